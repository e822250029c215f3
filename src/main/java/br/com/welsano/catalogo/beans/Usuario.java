package br.com.welsano.catalogo.beans;

/**
 * User of the panel who may log in on the device, with profile and seller.
 */
public class Usuario extends ModelBase {

    /**
     * No accessors here; the Repositorio fills every field from the column of the same name.
     */
    private String nome;
    private String email;
    private String login;
    private String senha;
    private String senhaCrypt;
    private String observacoes;
    private long fKPerfil;
    private String perfil;
    private boolean perfilAdministrador;
    private boolean administradorBss;
    private int nivelAcessoDispositivo;
    private long fKVendedor;
    private long fKEquipe;
    private boolean diretor;
    private boolean gerente;
    private boolean vendedorAtivo;
    private boolean ativo;
}

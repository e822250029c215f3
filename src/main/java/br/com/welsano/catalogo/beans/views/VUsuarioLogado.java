/*
 * Holds the logged-in user's view row, exposed through getters. It has the same login, profile,
 * seller and seller-class fields as VUsuario, minus the two password fields. setEmail is the only
 * mutator. hasClasseVendedor is the only method that computes anything: it uses the class code to
 * decide whether a seller class is attached.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VUsuarioLogado extends ModelBase
{
    private String login;
    private String nomeUsuario;
    private String email;
    private String observacoes;
    private int nivelAcessoDispositivo;
    private long fKEquipe;
    private long fKPerfil;
    private long fKVendedor;
    private String perfil;
    private boolean ativo;
    private boolean perfilAdministrador;
    private boolean diretor;
    private boolean gerente;
    private boolean administradorBss;
    // Informações do Vendedor
    private boolean vendedorAtivo;
    private String codigoCatalogoVendedor;
    private String nomeVendedor;
    // Classe
    private String codigoClasseVendedor;
    private String descricaoClasseVendedor;
    private long fKClasseVendedor;

    public String getLogin()
    {
        return login;
    }

    public String getNomeUsuario()
    {
        return nomeUsuario;
    }

    public String getEmail()
    {
        return email;
    }

    public String getObservacoes()
    {
        return observacoes;
    }

    public int getNivelAcessoDispositivo()
    {
        return nivelAcessoDispositivo;
    }

    public long getfKEquipe()
    {
        return fKEquipe;
    }

    public long getfKPerfil()
    {
        return fKPerfil;
    }

    public long getfKVendedor()
    {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor()
    {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor()
    {
        return nomeVendedor;
    }

    public String getPerfil()
    {
        return perfil;
    }

    public boolean isAtivo()
    {
        return ativo;
    }

    public boolean isVendedorAtivo()
    {
        return vendedorAtivo;
    }

    public boolean isPerfilAdministrador()
    {
        return perfilAdministrador;
    }

    public boolean isDiretor()
    {
        return diretor;
    }

    public boolean isGerente()
    {
        return gerente;
    }

    public boolean isAdministradorBss()
    {
        return administradorBss;
    }

    /**
     * Stores the given value unchanged, with no null or format check, so later getEmail calls
     * return exactly what was passed.
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    public long getfKClasseVendedor()
    {
        return fKClasseVendedor;
    }

    public String getCodigoClasseVendedor()
    {
        return codigoClasseVendedor;
    }

    public String getDescricaoClasseVendedor()
    {
        return descricaoClasseVendedor;
    }


    /**
     * Returns true only when codigoClasseVendedor is non-null and non-empty. null gives false and
     * "" gives false, but " " gives true because no trimming is done. fKClasseVendedor is not
     * consulted, so a nonzero class id with an empty code still yields false.
     */
    public boolean hasClasseVendedor()
    {
        return (codigoClasseVendedor == null || codigoClasseVendedor.equals("") ? false : true);
    }
}

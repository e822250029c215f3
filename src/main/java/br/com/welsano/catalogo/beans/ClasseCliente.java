/*
 * Read-only view of a client class: code, catalogue code, description, int type and active flag.
 */
package br.com.welsano.catalogo.beans;

public class ClasseCliente extends ModelBase {
    //region "Attributes"
    private String codigo;
    private String codigoCatalogo;
    private String descricao;
    private int tipo;
    private boolean ativo;
    //endregion

    //region "Getters"
    public String getCodigo(){return codigo;}
    public String getCodigoCatalogo(){return codigoCatalogo;}
    public String getDescricao() {return descricao;}
    /**
     * Converts the stored int through TipoClasseClienteEnum.fromKey on each call; ativo has no
     * getter.
     */
    public TipoClasseClienteEnum getTipoEnum() {return TipoClasseClienteEnum.fromKey(tipo);}
    //endregion

    //region "OVERRIDE: Métodos do sistema"
    @Override
    public String toString() {

        // Shows only the description, so a null descricao prints as the text null.
        return String.format("%s", descricao);
    }
    //endregion
}

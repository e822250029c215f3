package br.com.welsano.catalogo.beans;

/**
 * State with abbreviation and IBGE code.
 */
public class Estado extends ModelBase {
    //region "Attributes"
    private String nome;
    private String sigla;
    private int codigoIbge;
    //endregion

    //region "OVERRIDE - Métodos do Sistema"
    @Override
    public String toString() {
        return sigla;
    }
    //endregion
}

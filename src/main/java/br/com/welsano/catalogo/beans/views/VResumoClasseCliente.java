/*
 * Read-only count per seller and customer class, with seller and class codes, names and
 * descriptions. The id and both key fields have no getters, so callers see only codes, names,
 * descriptions and the count.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VResumoClasseCliente extends ModelBase {

    private String id;
    private long fKVendedor;
    private String codigoVendedor;
    private String nomeVendedor;
    private long fKClasseCliente;
    private String codigoClasse;
    private String descricaoClasse;
    private int quantidade;

    public String getCodigoVendedor() {
        return codigoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public String getCodigoClasse() {
        return codigoClasse;
    }

    public String getDescricaoClasse() {
        return descricaoClasse;
    }

    public int getQuantidade() {
        return quantidade;
    }
}

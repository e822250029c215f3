/*
 * Read-only row with the number of contacts for one seller and one reason: seller name and key,
 * reason description and count; the id field has no getter.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VResumoAtendimento extends ModelBase {

    private String id;
    private String nomeVendedor;
    private long fKVendedor;
    private String descricaoMotivo;
    private int quantidadeAtendimentos;

    public String getDescricaoMotivo() {
        return descricaoMotivo;
    }

    public int getQuantidadeAtendimentos() {
        return quantidadeAtendimentos;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }
}

package br.com.welsano.catalogo.beans;

/**
 * Links a billing type to the billing type that groups it.
 */
public class TipoCobrancaAgrupada extends ModelBase {

    /**
     * Each row pairs one grouping id with one member id. There are no setters, so rows come only
     * from the stored table.
     */
    private long fKTipoDeCobrancaAgrupamento;
    private long fKTipoDeCobranca;
    private String descricao;
    private boolean ativo;

    public long getfKTipoDeCobrancaAgrupamento() {
        return fKTipoDeCobrancaAgrupamento;
    }

    public long getfKTipoDeCobranca() {
        return fKTipoDeCobranca;
    }

    public String getDescricao() {
        return descricao;
    }
}

package br.com.welsano.catalogo.activitys.parcelas;

/**
 * Opção do filtro de tipos de cobrança do financeiro: a descrição que o spinner mostra e os ids
 * dos tipos de cobrança que ela filtra (nenhum id em "Todos").
 */
public class FiltroTipoCobranca {

    private final String descricao;
    private final long[] idsFiltro;

    public FiltroTipoCobranca(String descricao, long... idsFiltro) {
        this.descricao = descricao;
        this.idsFiltro = idsFiltro;
    }

    public long[] getIdsFiltro() {
        return idsFiltro;
    }

    @Override
    public String toString() {
        return descricao;
    }
}

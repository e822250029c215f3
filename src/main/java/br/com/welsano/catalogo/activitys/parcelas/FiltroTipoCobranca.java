package br.com.welsano.catalogo.activitys.parcelas;

/**
 * Uma opção do filtro de tipo de cobrança das parcelas: a descrição mostrada no spinner e os ids
 * dos tipos de cobrança que ela reúne (nenhum id: sem filtro).
 */
public class FiltroTipoCobranca {

    private final String descricao;
    private final long[] idsFiltro;

    /**
     * With no ids, varargs gives an empty array, not null. The array is kept as passed, without a
     * copy.
     */
    public FiltroTipoCobranca(String descricao, long... idsFiltro) {
        this.descricao = descricao;
        this.idsFiltro = idsFiltro;
    }

    public long[] getIdsFiltro() {
        return idsFiltro;
    }

    /**
     * The description is what list and spinner adapters show for this option.
     */
    @Override
    public String toString() {
        return descricao;
    }
}

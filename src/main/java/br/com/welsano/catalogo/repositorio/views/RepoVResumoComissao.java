/*
 * Builds commission summaries from commission entries joined to their commission type and seller,
 * handing a fixed SQL text and a caller's Criteria to findBySql with a true flag.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoComissao;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVResumoComissao extends Repositorio<VResumoComissao> {

    /**
     * Only commission types with tipo 0 or 1 are included. The case expression returns 0 when the
     * base sum is 0, so the percentage never divides by zero.
     */
    private final String query =
            "select b.id as id, c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
            "       b.id as fKTipoComissao, b.codigoCatalogo as codigoCatalogoTipoComissao, b.descricao as descricaoTipoComissao, b.tipo as tipoComissao, b.origem as origemComissao, b.cor as corComissao,       \n" +
            "       sum(coalesce(valor, 0)) as valorComissao, sum(coalesce(baseCalculo, 0)) as baseCalculoComissao, case when sum(coalesce(baseCalculo, 0)) = 0 then 0 else sum(coalesce(valor, 0)) * 100.0 / sum(coalesce(baseCalculo, 0)) end as percentualComissao, b.excluido as excluido\n" +
            "from comissoesLancamentos a\n" +
            "       join tiposComissao b on a.fKTipoComissao = b.id and b.tipo in (0,1)\n" +
            "       join vendedores    c on a.fKVendedor = c.id";

    public RepoVResumoComissao(Context context) {
        super(VResumoComissao.class, context);
    }

    /**
     * The query text has no where or group by, so criteria is the only filter supplied. Values are
     * summed with null as 0, and the percentage multiplies by 100.0 so it divides in floating
     * point, e.g. valor 50 on base 1000 gives 5.0; id repeats the commission type id.
     */
    public List<VResumoComissao> findVResumoComissao(Criteria criteria) {
        return findBySql(query, criteria, true);
    }
}

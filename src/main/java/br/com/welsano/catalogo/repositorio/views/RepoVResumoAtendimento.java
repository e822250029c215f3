/*
 * Summarizes one seller's visits per motive over a date range by running a fixed SQL text through
 * findBySql with a Criteria holding the seller and the two dates.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoAtendimento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.Calendar;
import java.util.List;

public class RepoVResumoAtendimento extends Repositorio<VResumoAtendimento> {

    /**
     * Deleted visits are dropped in the where, but deleted sellers and motives are excluded only
     * in the left join conditions, so their visits still count and just show a null nomeVendedor
     * or descricaoMotivo. The id joins seller and motive, e.g. seller 7 and motive 3 give 7-3.
     */
    private static final String sqlVResumoAtendimentos =
            "select a.fKVendedor || '-' || a.fKMotivo as id, a.fKVendedor as fKVendedor, b.nome as nomeVendedor, c.descricao as descricaoMotivo, count(a.id) as quantidadeAtendimentos, a.excluido as excluido\n" +
            "from visitas a left join vendedores b on a.fKVendedor = b.id and not b.excluido\n" +
            "               left join motivos    c on a.fKMotivo = c.id and not c.excluido\n" +
            "            where a.fKVendedor = ? \n" +
            "                  and date(a.dataInicioAtendimento) between ? and ?\n" +
            "                  and not a.excluido\n" +
            "group by a.fKMotivo";

    public RepoVResumoAtendimento(Context context) {
        super(context,VResumoAtendimento.class);
    }

    public List<VResumoAtendimento> loadVResumoAtendimento(long fKVendedor, Calendar calDataInicial, Calendar calDataFinal) {

        // The three expr values follow the placeholder order: seller, start date, end date.
        Criteria criteria = new Criteria()
                .expr("fKVendedor", " = ", fKVendedor)
                .expr("dataInicioAtendimento", " >= ", calDataInicial.getTime())
                .expr("dataInicioAtendimento", " <= ", calDataFinal.getTime());

        return findBySql(sqlVResumoAtendimentos, criteria);
    }
}

/*
 * Returns the latest limite monthly summaries of active customers for one seller in chronological
 * order: the query sorts anoMes descending with a limit to keep the newest rows, then the list is
 * re-sorted ascending in memory.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoClasseClienteEnum;
import br.com.welsano.catalogo.beans.views.VResumoClasseClienteMensal;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RepoVResumoClasseClienteMensal extends Repositorio<VResumoClasseClienteMensal> {

    public RepoVResumoClasseClienteMensal(Context context) {
        super(context, VResumoClasseClienteMensal.class);
    }

    public List<VResumoClasseClienteMensal> findVResumoClasseClienteMensalAtivos(long fkVendedor, int limite) {

        Criteria criteria = new Criteria()
                .expr("fKVendedor", " = ", fkVendedor)
                .expr("tipo", " = ", TipoClasseClienteEnum.Ativo.getValor())
                .limit(limite)
                .orderByDESC("anoMes");


        List<VResumoClasseClienteMensal> list = super.find(criteria);

        if ((list != null) && (!list.isEmpty())) {

            // Example: with anoMes values a < b < c < d and limite 2, the query yields d, c and
            // this sort turns it into c, d. A null anoMes on obj1 would throw here.
            Collections.sort(list,
                    new Comparator<VResumoClasseClienteMensal>() {
                        @Override
                        public int compare(VResumoClasseClienteMensal obj1, VResumoClasseClienteMensal obj2) {
                            return obj1.getAnoMes().compareTo(obj2.getAnoMes());
                        }
                    });

        }

        return list;
    }
}

/*
 * Runs queries over installments (VParcela) and builds the payment-type filter choices.
 * getFiltroTipoDeCobranca combines two sources. Normally it makes one filter per active grouping,
 * carrying the ids of every member payment type. When the grouping query returns null, it falls
 * back to one filter per non-deleted payment type. The per-client finders build a Criteria on
 * fKCliente, add a status or record-type condition, and sort by due date before querying
 * RepoVParcela.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.activitys.parcelas.FiltroTipoCobranca;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoCobrancaAgrupada;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoTipoCobranca;
import br.com.welsano.catalogo.repositorio.RepoTipoCobrancaAgrupada;
import br.com.welsano.catalogo.repositorio.views.RepoVParcela;

import java.util.ArrayList;
import java.util.List;

public class FinanceiroService {

    public FinanceiroService(Context context) {
        this.repoVParcela = new RepoVParcela(context);
        this.usuarioService = new UsuarioService(context);
        this.repoTipoCobranca = new RepoTipoCobranca(context);
        this.repoTipoCobrancaAgrupada = new RepoTipoCobrancaAgrupada(context);
    }

    private final RepoVParcela repoVParcela;
    private final UsuarioService usuarioService;
    private final RepoTipoCobranca repoTipoCobranca;
    private final RepoTipoCobrancaAgrupada repoTipoCobrancaAgrupada;

    /**
     * Selects which installments findByFkCliente returns, judged by the outstanding amount
     * valorAReceber.
     */
    public enum StatusParcela{
        PAGAS,
        ABERTAS,
        TODAS
    }

    public static final int VENCIDOS_SEM_LP = 0;
    public static final int A_VENCER = 1;
    public static final int TODOS_SEM_LP = 2;
    public static final int TODOS_COM_LP = 3;
    public static final int LP_SOMENTE = 4;

    public List<FiltroTipoCobranca> getFiltroTipoDeCobranca(){

        List<FiltroTipoCobranca> filtroTipoCobrancaList = new ArrayList<>();
        filtroTipoCobrancaList.add(new FiltroTipoCobranca("Todos", new long[]{}));

        // Grouping by fKTipoDeCobrancaAgrupamento yields one row per grouping, and that row's
        // descricao labels the grouping's filter.
        List<TipoCobrancaAgrupada> tipoCobrancaAgrupadaList = repoTipoCobrancaAgrupada
                .find(
                        new Criteria().expr("excluido", " = ", false)
                        .and()
                        .expr("ativo", " = ", true)
                        .groupBy("fKTipoDeCobrancaAgrupamento"));

        List<TipoCobranca> tipoCobrancaList = repoTipoCobranca.find(new Criteria().expr("excluido", " = ", false));

        if(tipoCobrancaAgrupadaList == null){
            if(tipoCobrancaList == null){
                return filtroTipoCobrancaList;
            }
           for(TipoCobranca tipoCobranca : tipoCobrancaList){
               filtroTipoCobrancaList.add(new FiltroTipoCobranca(tipoCobranca.getDescricao(), tipoCobranca.getId()));
           }
           return filtroTipoCobrancaList;
        }
        for(TipoCobrancaAgrupada tipoCobrancaAgrupada : tipoCobrancaAgrupadaList){
            // A second query per grouping collects every active, non-deleted member, so a grouping
            // with three members yields a three-element id array. A null result drops that
            // grouping from the list.
            List<TipoCobrancaAgrupada> tipoCobrancaAgrupadas = repoTipoCobrancaAgrupada
                    .find(
                            new Criteria()
                            .expr("excluido", " = ", false)
                            .and()
                            .expr("ativo", " = ", true)
                            .and()
                            .expr("fKTipoDeCobrancaAgrupamento", " = ", tipoCobrancaAgrupada.getfKTipoDeCobrancaAgrupamento())
                    );

            if(tipoCobrancaAgrupadas == null){
                continue;
            }

            long[] value = new long[tipoCobrancaAgrupadas.size()];

            for(int i = 0; i < tipoCobrancaAgrupadas.size(); i++){
                value[i] = tipoCobrancaAgrupadas.get(i).getfKTipoDeCobranca();
            }
            filtroTipoCobrancaList.add(new FiltroTipoCobranca(tipoCobrancaAgrupada.getDescricao(),
                    value
                    ));
        }

        return filtroTipoCobrancaList;
    }

    public List<VParcela> findByCriteria(Criteria criteria) {
        return repoVParcela.find(criteria);
    }

    /**
     * ABERTAS keeps rows with valorAReceber above 0, PAGAS keeps rows at or below 0, and TODAS
     * adds no condition, so a row with 0 remaining counts as paid. A null statusParcela throws
     * NullPointerException at the switch.
     */
    public  List<VParcela> findByFkCliente(long id, StatusParcela statusParcela){

        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", id);

        switch (statusParcela){
            case ABERTAS:
                criteria.expr("valorAReceber", " > ", 0);
                break;
            case PAGAS:
                criteria.expr("valorAReceber", " <= ", 0);
                break;
            case TODAS:
                break;
        }

        criteria.orderByASC("dataVencimento");
        return repoVParcela.find(criteria);
    }

    public  List<VParcela> findVParcelaCreditoByFkCliente(long id){

        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", id);

        // Any tipoRegistro other than TITULO counts as a credit record: titles are excluded and
        // every other registration type is kept.
        criteria.expr("tipoRegistro", " != ", TipoRegistroCreditoEnum.TITULO.getValue());

        criteria.orderByASC("dataVencimento");
        return repoVParcela.find(criteria);
    }
}

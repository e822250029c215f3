/*
 * Uploads Orcamento records that match a fixed filter and then flags them as sent. addDataToSender
 * loads the matching records with all their references, keeps them in dataList and hands them to
 * the TransporteHelper under the "Registros" key. onSendSuccess reads the array back from the same
 * helper under the same key, sets enviado on each and saves them. getCount and hasData report on
 * dataList, so they reflect the last addDataToSender call and read as empty before it.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoOrcamento;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class AROrcamentos extends UploadRegistrosAbstract {
    /**
     * Result of the last addDataToSender call; null until then, which getCount and hasData treat
     * as no data.
     */
    private List<Orcamento> dataList;
    private final RepoOrcamento repoOrcamento;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public AROrcamentos(Context context) {
        super(context);

        this.repoOrcamento = new RepoOrcamento(context);

        // The conditions are joined with and: only records with a negative id, not excluded, not
        // yet sent, with fKCliente above 0 and enviarAutomatico set are picked. Because enviado =
        // false is part of the filter, records saved by onSendSuccess drop out of later searches.
        criteria = new Criteria()
            .expr("id", " < ", 0).and()
            .expr("excluido", " = ", false).and()
            .expr("enviado", " = ", false).and()
            .expr("fKCliente", " > ", 0).and()
            .expr("enviarAutomatico", " = ", true)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        this.dataList = repoOrcamento.findByCriteriaWithAllReferences(criteria);
        // With nothing found the helper gets no entry, so onSendSuccess later finds no array and
        // returns early.
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", Orcamento[].class, dataList.toArray(new Orcamento[dataList.size()]), true, TipoTransicaoEnum.DD_Orcamentos);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        // Uses the array held by the helper under the key written in addDataToSender, not
        // dataList.
        Orcamento[] orcamentos = transporteHelper.getDados("Registros", Orcamento[].class);
        if (orcamentos == null || orcamentos.length == 0)
            return;

        for (Orcamento t : orcamentos)
            t.setEnviado(true);

        this.repoOrcamento.insertOrUpdate(orcamentos);
    }

    @Override
    public int getCount() {
        if (this.dataList == null)
            return 0;
        else
            return this.dataList.size();
    }

    @Override
    public boolean hasData() {
        return (this.dataList != null && this.dataList.size() != 0);
    }

    //endregion METODOS
}

/*
 * Uploads Responsavel records and writes the transferred records back to the local store.
 * addDataToSender runs the filter, keeps the result in dataList and places it on the
 * TransporteHelper under "Registros". onSendSuccess reads the array back from the helper and saves
 * it with insertOrUpdate, without changing any field first. getCount and hasData reflect dataList,
 * which is null until addDataToSender runs.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoResponsavel;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARResponsaveis extends UploadRegistrosAbstract {
    private List<Responsavel> dataList;
    private final RepoResponsavel repoResponsavel;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARResponsaveis(Context context) {
        super(context);

        this.repoResponsavel = new RepoResponsavel(context);

        // Joined with and: negative id, fKCliente above 0, not yet sent and not excluded.
        criteria = new Criteria()
            .expr("id", " < ", 0).and()
            .expr("fKCliente", " > ", 0).and()
            .expr("enviado", " = ", false).and()
            .expr("excluido", " = ", false)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        this.dataList = repoResponsavel.find(criteria);
        // An empty or null result leaves the helper without a "Registros" entry, and onSendSuccess
        // then returns early.
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", Responsavel[].class, dataList.toArray(new Responsavel[dataList.size()]), true, TipoTransicaoEnum.DD_Responsaveis);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        Responsavel[] responsaveis = transporteHelper.getDados("Registros", Responsavel[].class);
        if (responsaveis == null || responsaveis.length == 0)
            return;

        // The records are saved as the helper holds them; unlike most uploads here, enviado is not
        // set beforehand, so the stored value is whatever the returned records carry.
        this.repoResponsavel.insertOrUpdate(responsaveis);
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

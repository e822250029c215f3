/*
 * Uploads ReferenciaBancaria records and, after a successful send, saves what the transfer holds
 * and removes the records that were loaded for it. addDataToSender runs the filter with plain
 * find, keeps the list in dataList and adds it to the TransporteHelper under "Registros".
 * onSendSuccess reads the array back and, inside one scope passed to Session's
 * executeWithScopeTransaction, saves it and then deletes the entries of dataList. That delete step
 * uses dataList, so addDataToSender must have run on the same instance first.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoReferenciaBancaria;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARReferenciasBancarias extends UploadRegistrosAbstract {
    private List<ReferenciaBancaria> dataList;
    private final RepoReferenciaBancaria repoReferenciaBancaria;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARReferenciasBancarias(Context context) {
        super(context);

        this.repoReferenciaBancaria = new RepoReferenciaBancaria(context);

        // Picks records with a negative id, not excluded, not yet sent and with fKCliente above 0.
        criteria = new Criteria()
            .expr("id", " < ", 0).and()
            .expr("excluido", " = ", false).and()
            .expr("enviado", " = ", false).and()
            .expr("fKCliente", " > ", 0).and()
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        // Plain find here, so referenced records are not loaded along with the results.
        this.dataList = repoReferenciaBancaria.find(criteria);
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", ReferenciaBancaria[].class, dataList.toArray(new ReferenciaBancaria[dataList.size()]), true, TipoTransicaoEnum.DD_ReferenciasBancarias);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        // Declared final so the anonymous CodeScope below can read it.
        final ReferenciaBancaria[] referenciasBancarias = transporteHelper.getDados("Registros", ReferenciaBancaria[].class);
        if (referenciasBancarias == null || referenciasBancarias.length == 0)
            return;

        // Saving the returned array and deleting the loaded list run in one scope, in that order;
        // records not returned by the helper still get deleted if they are in dataList.
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                repoReferenciaBancaria.insertOrUpdate(referenciasBancarias);
                repoReferenciaBancaria.delete(dataList);
            }

            @Override
            public void onSuccess() {
            }
        });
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

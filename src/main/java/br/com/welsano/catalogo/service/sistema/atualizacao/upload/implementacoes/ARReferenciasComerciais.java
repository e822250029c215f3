/*
 * Uploads ReferenciaComercial records, then saves what the transfer holds and deletes the records
 * that were loaded to build it. addDataToSender runs the filter through find, stores the list in
 * dataList and adds it as an array to the TransporteHelper under "Registros". onSendSuccess takes
 * the array back and, in a single scope run by Session's executeWithScopeTransaction, calls
 * insertOrUpdate on it and then deletes dataList. Because the delete works on dataList,
 * addDataToSender has to be called on this instance before onSendSuccess.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoReferenciaComercial;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARReferenciasComerciais extends UploadRegistrosAbstract {
    private List<ReferenciaComercial> dataList;
    private final RepoReferenciaComercial repoReferenciaComercial;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARReferenciasComerciais(Context context) {
        super(context);

        this.repoReferenciaComercial = new RepoReferenciaComercial(context);

        // All conditions joined with and: negative id, not excluded, not sent and fKCliente above
        // 0.
        criteria = new Criteria()
            .expr("id", " < ", 0).and()
            .expr("excluido", " = ", false).and()
            .expr("enviado", " = ", false).and()
            .expr("fKCliente", " > ", 0)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        // Uses find, not findByCriteriaWithAllReferences, so only the records themselves are
        // loaded.
        this.dataList = repoReferenciaComercial.find(criteria);
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", ReferenciaComercial[].class, dataList.toArray(new ReferenciaComercial[dataList.size()]), true, TipoTransicaoEnum.DD_ReferenciasComerciais);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        // Final so the anonymous CodeScope can capture it.
        final ReferenciaComercial[] referenciasComerciaisComerciais = transporteHelper.getDados("Registros", ReferenciaComercial[].class);
        if (referenciasComerciaisComerciais == null || referenciasComerciaisComerciais.length == 0)
            return;

        // Both repository calls share one scope and run in order: first the returned records are
        // saved, then every entry of dataList is deleted.
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                repoReferenciaComercial.insertOrUpdate(referenciasComerciaisComerciais);
                repoReferenciaComercial.delete(dataList);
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

/*
 * Uploads SaldoFlexDebito records and marks them as sent once the transfer succeeds.
 * addDataToSender runs the filter through find, stores the list in dataList and adds it as an
 * array to the TransporteHelper under "Registros". onSendSuccess reads that array back, sets
 * enviado on each record and saves them with insertOrUpdate. getCount and hasData read dataList,
 * so they report on the latest addDataToSender call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexDebito;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexDebito;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARSaldoFlexDebitos extends UploadRegistrosAbstract {
    private List<SaldoFlexDebito> dataList;
    private final RepoSaldoFlexDebito repoSaldoFlexDebito;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARSaldoFlexDebitos(Context context) {
        super(context);

        this.repoSaldoFlexDebito = new RepoSaldoFlexDebito(context);

        // Joined with and: negative id, not excluded, not sent, and fKPedido and
        // fKPedidoBonificado both at least 0. Zero passes here, so a debit with fKPedido 0 is
        // still sent, unlike filters that require a key above 0.
        criteria = new Criteria()
                .expr("id", " < ", 0).and()
                .expr("excluido", " = ", false).and()
                .expr("enviado", " = ", false).and()
                .expr("fKPedido", " >= ", 0).and()
                .expr("fKPedidoBonificado", " >= ", 0)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        this.dataList = repoSaldoFlexDebito.find(criteria);
        // Nothing is added to the helper when the search yields null or no rows.
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", SaldoFlexDebito[].class, dataList.toArray(new SaldoFlexDebito[dataList.size()]), true, TipoTransicaoEnum.SaldoFlexDebitos);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        SaldoFlexDebito[] saldosFlexDebito = transporteHelper.getDados("Registros", SaldoFlexDebito[].class);
        if (saldosFlexDebito == null || saldosFlexDebito.length == 0)
            return;

        // Flagging before saving keeps these debits out of the next search, which only takes
        // enviado = false.
        for (SaldoFlexDebito t : saldosFlexDebito)
            t.setEnviado(true);

        this.repoSaldoFlexDebito.insertOrUpdate(saldosFlexDebito);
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

/*
 * Uploads PedidoBonificado records tied to both an order and a client, then marks them as sent.
 * addDataToSender loads matching records with all their references into dataList and places them
 * on the TransporteHelper under "Registros". After a successful send, onSendSuccess reads the same
 * key back, sets enviado on every record and writes them with insertOrUpdate. getCount and hasData
 * report on dataList, which is null until the first addDataToSender call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificado;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARPedidosBonificados extends UploadRegistrosAbstract {
    private List<PedidoBonificado> dataList;
    private final RepoPedidoBonificado repoPedidoBonificado;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARPedidosBonificados(Context context) {
        super(context);

        this.repoPedidoBonificado = new RepoPedidoBonificado(context);

        // Joined with and: negative id, not excluded, not sent, fKPedido above 0 and fKCliente
        // above 0. Unlike the order filters, there is no enviarAutomatico condition, so every
        // record meeting these is sent.
        criteria = new Criteria()
            .expr("id", " < ", 0).and()
            .expr("excluido", " = ", false).and()
            .expr("enviado", " = ", false).and()
            .expr("fKPedido", " > ", 0).and()
            .expr("fKCliente", " > ", 0)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        this.dataList = repoPedidoBonificado.findByCriteriaWithAllReferences(criteria);
        // No entry is added to the helper when the search returns null or an empty list.
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", PedidoBonificado[].class, dataList.toArray(new PedidoBonificado[dataList.size()]), true, TipoTransicaoEnum.PedidosBonificados);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        // Reads the records back from the helper, so what is saved is what the helper holds under
        // "Registros" after the send.
        PedidoBonificado[] pedidoBonificados = transporteHelper.getDados("Registros", PedidoBonificado[].class);
        if (pedidoBonificados == null || pedidoBonificados.length == 0)
            return;

        // The flag makes the next search skip these records, because the filter only takes enviado
        // = false.
        for (PedidoBonificado t : pedidoBonificados)
            t.setEnviado(true);

        this.repoPedidoBonificado.insertOrUpdate(pedidoBonificados);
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

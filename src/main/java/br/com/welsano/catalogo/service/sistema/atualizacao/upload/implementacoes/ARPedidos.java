/*
 * Uploads concluded Pedido records and marks them as sent once the transfer succeeds.
 * addDataToSender runs the stored filter, keeps the result in dataList and adds it as an array to
 * the TransporteHelper under "Registros". onSendSuccess takes that array back from the helper,
 * sets enviado on each order and saves them with insertOrUpdate. getCount and hasData only look at
 * dataList, so they are meaningful after addDataToSender has run.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARPedidos extends UploadRegistrosAbstract {
    private List<Pedido> dataList;
    private final RepoPedido repoPedido;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARPedidos(Context context) {
        super(context);

        this.repoPedido = new RepoPedido(context);

        // A record is picked only if every condition holds: negative id, not excluded, concluido
        // true, not yet sent, fKCliente above 0 and enviarAutomatico true. An order that is not
        // concluido stays out until it is.
        criteria = new Criteria()
            .expr("id", " < ", 0).and()
            .expr("excluido", " = ", false).and()
            .expr("concluido", " = ", true).and()
            .expr("enviado", " = ", false).and()
            .expr("fKCliente", " > ", 0).and()
            .expr("enviarAutomatico", " = ", true)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        this.dataList = repoPedido.findByCriteriaWithAllReferences(criteria);
        // Leaves the helper untouched when there is nothing to send; null and empty results are
        // handled alike.
        if (this.dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados("Registros", Pedido[].class, dataList.toArray(new Pedido[dataList.size()]), true, TipoTransicaoEnum.DD_Pedido);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        Pedido[] pedidos = transporteHelper.getDados("Registros", Pedido[].class);
        if (pedidos == null || pedidos.length == 0)
            return;

        // Setting enviado before saving is what keeps these orders out of the next search, since
        // the filter requires enviado = false.
        for (Pedido t : pedidos)
            t.setEnviado(true);

        this.repoPedido.insertOrUpdate(pedidos);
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

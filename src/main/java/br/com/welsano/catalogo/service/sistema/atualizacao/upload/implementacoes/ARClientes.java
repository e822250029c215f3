/*
 * Uploads clients with a negative id that are not deleted, not yet sent and flagged
 * enviarAutomatico. Unlike the annotation uploader it issues no delete after success. It only
 * passes the client array returned by the server to insertOrUpdate.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARClientes extends UploadRegistrosAbstract {

    private List<Cliente> dataList;
    private final RepoCliente repoCliente;
    private final Criteria criteria;

    public ARClientes(Context context) {
        super(context);
        this.repoCliente = new RepoCliente(context);
        // A client without enviarAutomatico set is left out of every upload, whatever its other
        // fields hold.
        this.criteria = new Criteria()
                .expr("id", " < ", 0).and()
                .expr("excluido", " = ", false).and()
                .expr("enviado", " = ", false).and()
                .expr("enviarAutomatico", " = ", true);
    }

    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {

        dataList = repoCliente.find(criteria);

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // KEY_REGISTROS is inherited from UploadRegistrosAbstract. Naming it through
        // ARAnotacoesClientes resolves to the same constant, "Registros".
        transporteHelper.adicionarDados(ARAnotacoesClientes.KEY_REGISTROS, Cliente[].class, dataList.toArray(new Cliente[dataList.size()]), true, TipoTransicaoEnum.DD_Cliente);
    }

    @Override
    public void onSendSuccess(TransporteHelper transportHelper) {

        final Cliente[] dados = transportHelper.getDados(ARAnotacoesClientes.KEY_REGISTROS, Cliente[].class);

        // An empty or missing array in the reply makes success a no-op.
        if (dados == null || dados.length == 0)
            return;

        repoCliente.insertOrUpdate(dados);

    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean hasData() {
        return dataList != null && dataList.size() != 0;
    }
}

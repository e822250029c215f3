/*
 * Uploads client annotations that have a negative id, are neither deleted nor sent, and reference
 * a client with a positive key. addDataToSender keeps the queried list in dataList. On success the
 * server's returned copies are written and the queried rows are deleted, both inside one
 * CodeScope.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.AnotacaoCliente;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoAnotacaoCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARAnotacoesClientes extends UploadRegistrosAbstract {

    /**
     * Filled by addDataToSender and read by getCount, hasData and onSendSuccess, so it reflects
     * this instance's last query. It is null before the first query.
     */
    private List<AnotacaoCliente> dataList;
    private final RepoAnotacaoCliente repoAnotacaoCliente;
    private final Criteria criteria;

    public ARAnotacoesClientes(Context context) {
        super(context);
        this.repoAnotacaoCliente = new RepoAnotacaoCliente(context);
        // The conditions are chained with and(), so a row is sent only when all four hold.
        this.criteria = new Criteria()
                .expr("id", " < ", 0).and()
                .expr("excluido", " = ", false).and()
                .expr("enviado", " = ", false).and()
                .expr("fKCliente", " > ", 0);
    }

    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {

        dataList = repoAnotacaoCliente.find(criteria);

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // The array is registered under KEY_REGISTROS, the same key onSendSuccess reads back from
        // the reply.
        transporteHelper.adicionarDados(ARAnotacoesClientes.KEY_REGISTROS, AnotacaoCliente[].class, dataList.toArray(new AnotacaoCliente[dataList.size()]), true, TipoTransicaoEnum.DD_AnotacaoCliente);
    }

    @Override
    public void onSendSuccess(TransporteHelper transportHelper) {

        final AnotacaoCliente[] anotacaoClientes = transportHelper.getDados(ARAnotacoesClientes.KEY_REGISTROS, AnotacaoCliente[].class);

        // A reply without records leaves the local rows as they are.
        if (anotacaoClientes == null || anotacaoClientes.length == 0)
            return;

        // Replace the locally created records with the ones returned by the server
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {

                // Inserting before deleting means an exception in insertOrUpdate leaves execute
                // before delete runs. The queried rows are therefore never removed without their
                // replacements having been written first.
                repoAnotacaoCliente.insertOrUpdate(anotacaoClientes);
                repoAnotacaoCliente.delete(dataList);

            }

            @Override
            public void onSuccess() {
            }
        });

    }


    @Override
    public int getCount() {
        // Zero before addDataToSender has run or when the query found nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean hasData() {
        return dataList != null && dataList.size() != 0;
    }
}

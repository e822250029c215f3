/*
 * Uploads access-log rows that are neither deleted nor sent, at most 500 per pass. On success it
 * deletes rows already flagged as sent, then flags the current batch. With 1200 pending rows,
 * three passes send 500, 500 and 200, and each success removes the batch sent before it.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LogAcesso;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.sistema.RepoLogAcesso;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARLogAcessos extends UploadRegistrosAbstract {

    private final RepoLogAcesso repoLogAcesso;
    private List<LogAcesso> dataList;
    private final Criteria criteria;

    public ARLogAcessos(Context context) {
        super(context);
        repoLogAcesso = new RepoLogAcesso(context);
        // The limit caps each query. Rows beyond it keep enviado false and are picked up by a
        // later call.
        criteria = new Criteria().expr("excluido", " = ", false).and().expr("enviado", " = ", false).limit(500);
    }

    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {

        dataList = repoLogAcesso.find(criteria);

        if (dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados(ARAnotacoesClientes.KEY_REGISTROS, LogAcesso[].class, dataList.toArray(new LogAcesso[dataList.size()]), true, TipoTransicaoEnum.DD_LogAcesso);
    }

    @Override
    public void onSendSuccess(TransporteHelper transportHelper) {

        // Drop records already marked as sent before marking the current batch
        repoLogAcesso.delete(new Criteria().expr("enviado", " = ", true));

        // dataList is set here, since the service calls onSendSuccess only after hasData returned
        // true.
        for (LogAcesso logAcesso : dataList) {
            logAcesso.setEnviado(true);
        }

        repoLogAcesso.update(dataList);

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

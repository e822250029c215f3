/*
 * Uploads command-execution records that are neither deleted nor sent, with no id condition. On
 * success it ignores the reply's contents and marks the queried rows as sent in the local
 * repository, so they stop matching the criteria.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.ComandoExecutado;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.sistema.RepoComandoExecutado;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARComandosExecucoes extends UploadRegistrosAbstract {

    private final RepoComandoExecutado repoComandoExecucao;
    private List<ComandoExecutado> dataList;
    private Criteria criteria;

    public ARComandosExecucoes(Context context) {
        super(context);
        repoComandoExecucao = new RepoComandoExecutado(context);
        criteria = new Criteria().expr("excluido", " = ", false).and().expr("enviado", " = ", false);
    }

    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {

        dataList = repoComandoExecucao.find(criteria);

        if (dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados(ARAnotacoesClientes.KEY_REGISTROS, ComandoExecutado[].class, dataList.toArray(new ComandoExecutado[dataList.size()]), true, TipoTransicaoEnum.DD_ComandosExecucoes);
    }

    @Override
    public void onSendSuccess(TransporteHelper transportHelper) {
        // dataList is non-null here because the service calls onSendSuccess only after hasData
        // returned true. Calling it before addDataToSender would throw a NullPointerException.
        for (ComandoExecutado comandoExecutado : dataList) {
            comandoExecutado.setEnviado(true);
        }
        repoComandoExecucao.update(dataList);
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

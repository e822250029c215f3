/*
 * Uploads location records that are neither deleted nor sent, with no cap on the batch size. On
 * success, rows this repository already holds as sent are deleted first. The current rows are then
 * flagged as sent and updated, so only the latest batch stays flagged on the device.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Localizacao;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.sistema.RepoLocalizacao;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARLocalizacoes extends UploadRegistrosAbstract {

    private final RepoLocalizacao repoLocalizacao;
    private List<Localizacao> dataList;
    private final Criteria criteria;

    public ARLocalizacoes(Context context) {
        super(context);
        repoLocalizacao = new RepoLocalizacao(context);
        criteria = new Criteria().expr("excluido", " = ", false).and().expr("enviado", " = ", false);
    }

    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {

        dataList = repoLocalizacao.find(criteria);

        if (dataList == null || dataList.size() == 0)
            return;

        transporteHelper.adicionarDados(ARAnotacoesClientes.KEY_REGISTROS, Localizacao[].class, dataList.toArray(new Localizacao[dataList.size()]), true, TipoTransicaoEnum.DD_Localizacao);
    }

    @Override
    public void onSendSuccess(TransporteHelper transportHelper) {

        // Drop records already marked as sent before marking the current batch
        repoLocalizacao.delete(new Criteria().expr("enviado", " = ", true));

        // Reversing the delete and the marking would delete the batch just marked. For example,
        // batch A is marked after the first success; the next success, with batch B, deletes A and
        // then marks B.
        for (Localizacao localizacao : dataList) {
            localizacao.setEnviado(true);
        }

        repoLocalizacao.update(dataList);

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

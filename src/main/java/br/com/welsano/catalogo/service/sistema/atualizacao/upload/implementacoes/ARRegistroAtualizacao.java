/*
 * Uploads unsent VRegistroAtualizacao rows in batches and then marks the matching
 * RegistroAtualizacaoItem rows as sent. addDataToSender loads up to 1000 view rows with the stored
 * filter, and when any are found also loads the item rows with the very same filter before adding
 * the view rows to the TransporteHelper under "Registros". onSendSuccess does not read the helper;
 * it purges items already flagged as sent, then flags the item list loaded earlier and updates it.
 * The item list is only loaded when view rows were found, so onSendSuccess relies on a prior
 * addDataToSender that found data.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.RegistroAtualizacaoItem;
import br.com.welsano.catalogo.beans.sistema.views.VRegistroAtualizacao;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.sistema.RepoRegistroAtualizacaoItem;
import br.com.welsano.catalogo.repositorio.sistema.views.RepoVRegistroAtualizacao;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARRegistroAtualizacao extends UploadRegistrosAbstract {
    private List<VRegistroAtualizacao> dataList;
    /**
     * Items loaded alongside dataList; these, not the uploaded view rows, are what onSendSuccess
     * flags as sent.
     */
    private List<RegistroAtualizacaoItem> registroAtualizacaoItemList;
    private final RepoVRegistroAtualizacao repoVRegistroAtualizacao;
    private final RepoRegistroAtualizacaoItem repoRegistroAtualizacaoItem;
    private final Criteria criteria;

    //region CONSTRUCTOR
    public ARRegistroAtualizacao(Context context) {
        super(context);

        this.repoVRegistroAtualizacao = new RepoVRegistroAtualizacao(context);
        this.repoRegistroAtualizacaoItem = new RepoRegistroAtualizacaoItem(context);

        // Takes unsent rows, lowest id first, at most 1000 per call. With 2500 unsent item rows,
        // the first call loads the 1000 lowest ids; once those are flagged they no longer match,
        // so a later call takes the next 1000 and a third the last 500.
        criteria = new Criteria()
            .expr("enviado", " = ", false)
            .orderByASC("id")
            .limit(1000)
        ;
    }

    //endregion CONSTRUCTOR
    //region METODOS
    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {
        this.dataList = repoVRegistroAtualizacao.find(criteria);
        if (this.dataList == null || dataList.size() == 0)
            return;

        // Same filter, order and limit as the view search, applied to the item table.
        this.registroAtualizacaoItemList = repoRegistroAtualizacaoItem.find(criteria);

        transporteHelper.adicionarDados("Registros", VRegistroAtualizacao[].class, dataList.toArray(new VRegistroAtualizacao[dataList.size()]), true, TipoTransicaoEnum.DD_VRegistroAtualizacao);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporteHelper) {
        // Deletes items flagged as sent by an earlier success before flagging the current batch,
        // so the items just sent remain stored until the next successful send.
        repoRegistroAtualizacaoItem.delete(new Criteria().expr("enviado",  " = ", true));

        for (RegistroAtualizacaoItem t : registroAtualizacaoItemList)
            t.setEnviado(true);

        repoRegistroAtualizacaoItem.update(registroAtualizacaoItemList);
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

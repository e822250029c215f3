/*
 * Uploads contacts of responsible persons that have a negative id, are neither deleted nor sent,
 * and reference a responsible with a positive key. The queried list drives getCount and hasData.
 * On success the contact array returned by the server goes to insertOrUpdate, and no local row is
 * deleted or marked.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ContatoResponsavel;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoContatoResponsavel;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARContatosResponsaveis extends UploadRegistrosAbstract {

    private List<ContatoResponsavel> dataList;
    private final RepoContatoResponsavel repoContatoResponsavel;
    private final Criteria criteria;

    public ARContatosResponsaveis(Context context) {
        super(context);
        this.repoContatoResponsavel = new RepoContatoResponsavel(context);
        // Contacts whose fKResponsavel is zero or below fall outside this query and stay pending.
        // In the service's list, DD_Responsaveis precedes this type.
        this.criteria = new Criteria()
                .expr("id", " < ", 0).and()
                .expr("excluido", " = ", false).and()
                .expr("enviado", " = ", false).and()
                .expr("fKResponsavel", " > ", 0);
    }


    @Override
    public void addDataToSender(TransporteHelper transporteHelper) {

        dataList = repoContatoResponsavel.find(criteria);

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        transporteHelper.adicionarDados(ARAnotacoesClientes.KEY_REGISTROS, ContatoResponsavel[].class, dataList.toArray(new ContatoResponsavel[dataList.size()]), true, TipoTransicaoEnum.DD_ContatosResponsaveis);
    }

    @Override
    public void onSendSuccess(TransporteHelper transportHelper) {

        final ContatoResponsavel[] dados = transportHelper.getDados(ARAnotacoesClientes.KEY_REGISTROS, ContatoResponsavel[].class);

        // If nothing is returned, nothing is written locally.
        if (dados == null || dados.length == 0)
            return;

        repoContatoResponsavel.insertOrUpdate(dados);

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

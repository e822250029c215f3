/*
 * Selects a batch of visits matching a fixed filter, hands them to a TransporteHelper under the
 * key "Registros" and, after the send succeeds, marks them as sent and deletes rows flagged as
 * excluded. addDataToSender must run before getCount and hasData, because both read the dataList
 * it fills. onSendSuccess does not use dataList: it reads the visits back from the transport. It
 * then saves them and runs the delete inside one executeWithScopeTransaction call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ARVisitas extends UploadRegistrosAbstract {

    private final RepoVisita repoVisita;
    private final Criteria criteria;
    private final Criteria criteriaDelete;
    private List<Visita> dataList;

    public ARVisitas(Context context) {
        super(context);
        this.repoVisita = new RepoVisita(context);

        // Keeps visits with negative id whose fKCliente is positive, or is zero with novoCliente
        // true. They must not be excluded, must have fKPedido non-negative or null, must not be
        // sent yet, and must have a non-null dataFimAtendimento. limit(5) is applied to the query.
        criteria = new Criteria()
                .expr("id", " < ", 0).and()
                .expr(new Criteria()
                        .expr("fKCliente", " > ", 0).or()
                        .expr(new Criteria()
                                .expr("fKCliente", " = ", 0)
                                .and().expr("novoCliente", " = ", true)
                        )
                )
                        .and().expr("excluido", " = ", false).and()
                        .expr(new Criteria()
                                .expr("fKPedido", " >= ", 0).or()
                                .isNull("fKPedido")
                        ).and()
                        .expr("enviado", " = ", false)
                        .and().limit(5).isNotNull("dataFimAtendimento");

        // Matches negative-id rows with excluido = 1; it is used only after a successful send, in
        // the same scope as the save.
        criteriaDelete = new Criteria()
                .expr("id", " < ", 0).and()
                .expr("excluido", " = ", 1);

    }

    @Override
    public void addDataToSender(TransporteHelper transporte) {
        // Stored in the field so getCount and hasData report this batch; a null or empty result
        // returns without adding anything to the transport.
        dataList = repoVisita.find(criteria);
        if ((dataList == null) || (dataList.size() == 0))
            return;

        // Converted to an array because the payload is registered as Visita[].class, the same type
        // onSendSuccess reads back.
        Visita[] visitas = dataList.toArray(new Visita[dataList.size()]);
        transporte.adicionarDados("Registros",
                Visita[].class,
                visitas,
                true,
                TipoTransicaoEnum.DD_Visitas);
    }

    @Override
    public void onSendSuccess(TransporteHelper transporte) {
        final Visita[] visitas = transporte.getDados("Registros", Visita[].class);
        if ((visitas == null) || (visitas.length == 0)) return;

        for (Visita visita : visitas) {
            // Setting enviado to true makes these rows fail the enviado = false test, so the next
            // addDataToSender call does not pick them again; the photo is cleared before saving.
            visita.setFotoAtendimento(null);
            visita.setEnviado(true);
        }

        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                repoVisita.insertOrUpdate(visitas);
                repoVisita.delete(criteriaDelete);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public int getCount() {
        // Returns 0 before addDataToSender has run or when it found nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean hasData() {
        return dataList != null && dataList.size() != 0;
    }

}

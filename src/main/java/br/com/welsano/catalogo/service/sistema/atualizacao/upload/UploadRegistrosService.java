/*
 * Runs one upload pass over a fixed, ordered list of transfer types. For each type it gets a fresh
 * uploader from ARFactory, builds a TransporteHelper tagged with the type, and lets the uploader
 * add its pending records. It sends only when hasData is true, and the reply decides whether
 * onSendSuccess runs. An exception in one type is logged and the loop continues with the next
 * type.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload;

import android.content.Context;
import android.util.Log;

import br.com.welsano.transporte.MensagemComunicacao;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UploadRegistrosService {

    private static final String KEY = "UploadRegistrosService";

    private final Context context;

    /**
     * List order is send order: DD_Cliente is uploaded before DD_AnotacaoCliente, and
     * DD_Responsaveis before DD_ContatosResponsaveis. Arrays.asList gives a fixed-size list.
     */
    private final List<TipoTransicaoEnum> tiposAtualizaveis = Arrays.asList(
            TipoTransicaoEnum.DD_Cliente,
            TipoTransicaoEnum.DD_LogAcesso,
            TipoTransicaoEnum.DD_Visitas,
            TipoTransicaoEnum.DD_AnotacaoCliente,
            TipoTransicaoEnum.DD_Localizacao,
            TipoTransicaoEnum.DD_ReferenciasComerciais,
            TipoTransicaoEnum.DD_ReferenciasBancarias,
            TipoTransicaoEnum.DD_Responsaveis,
            TipoTransicaoEnum.DD_ContatosResponsaveis,
            TipoTransicaoEnum.PedidosBonificados,
            TipoTransicaoEnum.DD_Pedido,
            TipoTransicaoEnum.SaldoFlexDebitos,
            TipoTransicaoEnum.DD_VRegistroAtualizacao,
            TipoTransicaoEnum.DD_ComandosExecucoes);

    public UploadRegistrosService(Context context) {
        this.context = context;
    }

    public void enviarRegistros() {

        if (tiposAtualizaveis == null)
            return;

        for (TipoTransicaoEnum tipo : tiposAtualizaveis) {

            try {

                UploadRegistrosAbstract upload = ARFactory.getInstance(context, tipo);
                final TransporteHelper transporteHelper = new TransporteHelper();

                // The type goes into the outgoing helper under KEY_TIPO_TRANSICAO, so every
                // request carries its type even though all uploaders put their records under the
                // shared KEY_REGISTROS key.
                transporteHelper.adicionarDados(UploadRegistrosAbstract.KEY_TIPO_TRANSICAO, TipoTransicaoEnum.class, tipo, TipoTransicaoEnum.TiposPrimitivos);

                // hasData reads the list loaded by addDataToSender, so these two calls must stay
                // in this order. An empty or null query result ends the type here, with no network
                // call.
                upload.addDataToSender(transporteHelper);

                if (!upload.hasData()) {
                    upload.onNothingToSend(tipo);
                    continue;
                }

                try {

                    final TransporteHelper transporeRecebimento;

                    // send returns the server's reply as its own helper, and that reply, not the
                    // outgoing one, is what onSendSuccess receives.
                    transporeRecebimento = upload.send(transporteHelper);

                    // When isSuccess is false, nothing is logged and no callback runs. The records
                    // stay unmarked and match their query again on the next call to
                    // enviarRegistros.
                    if (transporeRecebimento.isSuccess()) {

                        final MensagemComunicacao mensagem = transporeRecebimento.getMensagemComunicacao();

                        // A successful transport without a MensagemComunicacao counts as not sent:
                        // the count is logged and onSendSuccess is skipped.
                        if (mensagem == null) {

                            Log.e("Upload", String.format("Metodo sem retorno de mensagem...\n\n%s - %s registros nÃ£o enviados!", tipo.name(), upload.getCount()));

                            continue;
                        }

                        // Local rows are marked, replaced or deleted only on this branch. A
                        // refusal is logged with the server's text and leaves the rows untouched.
                        if (mensagem.isSucesso()) {
                            Log.i("Upload", String.format("%s - %s registros enviados com sucesso!", tipo.name(), upload.getCount()));
                            upload.onSendSuccess(transporeRecebimento);
                        } else {
                            Log.e("Upload", String.format("%s - %s registros nao enviados!\n%s", tipo.name(), upload.getCount(), mensagem.getMensagem()));
                        }

                    }

                } catch (IOException e) {
                    upload.onSendFailed(e);
                }


            } catch (ClassNotFoundException e) {
                Log.e(KEY, String.format("Tipo %s nao implementado para envio de informacoes..", tipo.name()), e);
            } catch (Exception e) {
                Log.e(KEY, String.format("Erro no envio do tipo %s", tipo.name()), e);
            }

        }


    }

}

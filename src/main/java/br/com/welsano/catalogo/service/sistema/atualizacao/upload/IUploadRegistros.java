/*
 * Contract for one uploader: fill the outgoing helper, report whether anything was found and how
 * many, then react to success, failure or an empty queue.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload;

import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

public interface IUploadRegistros {

    void addDataToSender(TransporteHelper helper);

    void onSendSuccess(TransporteHelper helper);

    void onSendFailed(Exception e);

    void onNothingToSend(TipoTransicaoEnum tipo);

    int getCount();

    boolean hasData();

}

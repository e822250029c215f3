/*
 * Descriptor for the BuscarLaminas operation on the SincronizacaoDispositivo service; the payload
 * goes under the inherited "transporte" parameter with its own SOAP action.
 */
package br.com.welsano.comunicacao;

public class MCBuscarLaminas extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.SincronicazacaoDispositivo.getInstance();
    }

    @Override
    public String getMethod() {
        return "BuscarLaminas";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacao/BuscarLaminas";
    }
}

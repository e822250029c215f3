/*
 * Descriptor for the Execute operation on the SincronizacaoDispositivo service; a new service
 * object is built per lookup, and the payload goes under "transporte".
 */
package br.com.welsano.comunicacao;

public class MCExecute extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.SincronicazacaoDispositivo.getInstance();
    }

    @Override
    public String getMethod() {
        return "Execute";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacaodispositivo/Execute";
    }
}

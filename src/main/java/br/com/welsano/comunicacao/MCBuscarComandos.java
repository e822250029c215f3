/*
 * Descriptor for the BuscarComandos operation on the SincronizacaoDispositivo service, sent with
 * the inherited "transporte" parameter and its own SOAP action.
 */
package br.com.welsano.comunicacao;

public class MCBuscarComandos extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.SincronicazacaoDispositivo.getInstance();
    }

    @Override
    public String getMethod() {
        return "BuscarComandos";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacao/BuscarComandos";
    }
}

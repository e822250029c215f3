/*
 * Descriptor for the BuscarRegistros operation on the SincronizacaoDispositivo service, using the
 * inherited "transporte" parameter name and its own SOAP action string.
 */
package br.com.welsano.comunicacao;

public class MCBuscarRegistros extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.SincronicazacaoDispositivo.getInstance();
    }

    @Override
    public String getMethod() {
        return "BuscarRegistros";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacao/BuscarRegistros";
    }
}

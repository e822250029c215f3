/*
 * Descriptor that calls the BuscarImportacaoBase operation on the SincronizacaoDispositivo
 * service, passing its payload under the inherited "transporte" parameter.
 */
package br.com.welsano.comunicacao;

public class MCBuscarDadosBaseDisponivel extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.SincronicazacaoDispositivo.getInstance();
    }

    @Override
    public String getMethod() {
        return "BuscarImportacaoBase";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacao/BuscarImportacaoBase";
    }
}

/*
 * Descriptor that sends orders through the ReceberPedidos operation of the Sincronizacao service,
 * using the inherited "transporte" parameter and its SOAP action.
 */
package br.com.welsano.comunicacao;

public class MCEnviarPedido extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.Sincronicazacao.getInstance();
    }

    @Override
    public String getMethod() {
        return "ReceberPedidos";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacao/ReceberPedidos";
    }
}

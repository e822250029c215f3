/*
 * Descriptor for the ValidarChaveAcesso operation on the Licenca service, sending its payload
 * under the inherited "transporte" parameter with a matching SOAP action.
 */
package br.com.welsano.comunicacao;

public class MCValidarChaveAcesso extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.Licenca.getInstance();
    }

    @Override
    public String getMethod() {
        return "ValidarChaveAcesso";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/licenca/ValidarChaveAcesso";
    }
}

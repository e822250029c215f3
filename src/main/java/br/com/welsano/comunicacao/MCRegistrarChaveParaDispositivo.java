/*
 * Descriptor for the RegistrarChaveParaDispositivo operation on the Licenca service, with the
 * payload carried under the inherited "transporte" parameter and its own SOAP action.
 */
package br.com.welsano.comunicacao;

public class MCRegistrarChaveParaDispositivo extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.Licenca.getInstance();
    }

    @Override
    public String getMethod() {
        return "RegistrarChaveParaDispositivo";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/licenca/RegistrarChaveParaDispositivo";
    }
}

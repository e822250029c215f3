/*
 * Descriptor that sends data through the ReceberDados operation of the Recepcao service, with the
 * payload carried under the inherited "transporte" parameter.
 */
package br.com.welsano.comunicacao;

public class MCEnviarDados extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.Recepcao.getInstance();
    }

    @Override
    public String getMethod() {
        return "ReceberDados";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/recepcao/ReceberDados";
    }
}

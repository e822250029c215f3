/*
 * Descriptor for the ExisteChaveValidaVinculadaAoDispositivo operation on the Licenca service; the
 * payload is sent under the inherited "transporte" parameter with its own SOAP action.
 */
package br.com.welsano.comunicacao;

public class MCExisteChaveValidaVinculadaAoDispositivo extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.Licenca.getInstance();
    }

    @Override
    public String getMethod() {
        return "ExisteChaveValidaVinculadaAoDispositivo";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/licenca/ExisteChaveValidaVinculadaAoDispositivo";
    }
}

/*
 * Descriptor for the BuscarTodasVersoesRegistrosDisponiveis operation on the
 * SincronizacaoDispositivo service; each service lookup builds a new descriptor, and the payload
 * travels under "transporte".
 */
package br.com.welsano.comunicacao;

public class MCBuscarTodasVersoesRegistrosDisponiveis extends AbstractMethodComunicacao {

    @Override
    public IServiceComunicacao getServiceComunicacao() {
        return ServiceComunicacaoEnum.SincronicazacaoDispositivo.getInstance();
    }

    @Override
    public String getMethod() {
        return "BuscarTodasVersoesRegistrosDisponiveis";
    }

    @Override
    public String getSoapAction() {
        return "http://www.blacksul.com.br/sincronizacao/BuscarTodasVersoesRegistrosDisponiveis";
    }
}

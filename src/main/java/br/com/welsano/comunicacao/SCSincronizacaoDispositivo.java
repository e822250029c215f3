/*
 * Service descriptor for the SincronizacaoDispositivo endpoint, whose URL ends in
 * "SincronizacaoDispositivo.asmx", with the inherited 60000 ms timeout and its own namespace.
 */
package br.com.welsano.comunicacao;

public class SCSincronizacaoDispositivo extends AbstractService {

    @Override
    public String getUrl() {
        return String.format("%s%s", "http://webservices.vendor.example/", "SincronizacaoDispositivo.asmx");
    }

    @Override
    public String getNamespace() {
        return "http://www.blacksul.com.br/sincronizacaodispositivo/";
    }
}

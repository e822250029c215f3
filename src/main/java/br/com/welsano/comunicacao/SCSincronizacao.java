/*
 * Service descriptor for the Sincronizacao endpoint, whose URL ends in "Sincronizacao.asmx", with
 * the inherited 60000 ms timeout and its own namespace.
 */
package br.com.welsano.comunicacao;

public class SCSincronizacao extends AbstractService{

    @Override
    public String getUrl() {
        return String.format("%s%s", "http://webservices.vendor.example/", "Sincronizacao.asmx");

    }

    @Override
    public String getNamespace() {
        return "http://www.blacksul.com.br/sincronizacao/";
    }
}

/*
 * Service descriptor for the Importacao endpoint: its URL joins a base address with
 * "Importacao.asmx", it uses the inherited 60000 ms timeout, and it declares its own namespace.
 */
package br.com.welsano.comunicacao;

public class SCImportacao extends AbstractService {

    IMethodComunicacao method;

    @Override
    public String getUrl() {
        return String.format("%s%s", "http://webservices.vendor.example/", "Importacao.asmx");
    }

    public IMethodComunicacao getMethod() {
        return method;
    }

    public void setMethod(IMethodComunicacao method) {
        this.method = method;
    }

    @Override
    public String getNamespace() {
        return "http://www.blacksul.com.br/importacao/";
    }
}

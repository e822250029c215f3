package br.com.welsano.utils.internet;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetAccess {

    private static final int TIMEOUT = 10000;

    /**
     * Faz um GET no endereço; lança exceção se não houver resposta ou se a resposta for um erro
     * HTTP (400 ou mais).
     */
    public static void checkInternetAccess(String endereco) throws IOException {
        // openConnection does not connect; the timeouts set next apply when getResponseCode sends
        // the request.
        HttpURLConnection conexao = (HttpURLConnection) new URL(endereco).openConnection();
        try {
            conexao.setConnectTimeout(TIMEOUT);
            conexao.setReadTimeout(TIMEOUT);
            int codigo = conexao.getResponseCode();
            // Any code below 400, redirects included, counts as access.
            if (codigo >= 400) {
                throw new IOException(String.format("Sem acesso à internet: %s respondeu %d", endereco, codigo));
            }
        } finally {
            conexao.disconnect();
        }
    }
}

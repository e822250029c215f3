package br.com.welsano.transporte;

/**
 * Mensagem de retorno do servidor, lida do {@link TransporteHelper} de resposta
 * (entrada "MensagemRetorno"): diz se o processo remoto foi aceito e, se não, por quê.
 */
public class MensagemComunicacao {

    /**
     * Gson fills these from the reply. A missing field stays false or null, which reads as not
     * accepted.
     */
    private boolean sucesso;
    private String mensagem;

    public boolean isSucesso() {
        return sucesso;
    }

    public String getMensagem() {
        return mensagem;
    }
}

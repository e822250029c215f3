/*
 * Picks a transport by constant; each call to obterComunicacao on KSOAP builds a new
 * KSOAPComunicacao, so callers share no transport state between lookups.
 */
package br.com.welsano.comunicacao;

public enum ComunicacaoEnum {

    KSOAP {
        @Override
        public IComunicacao obterComunicacao() {
            return new KSOAPComunicacao();
        }
    },
    HTTP {
        @Override
        public IComunicacao obterComunicacao() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    },;

    public abstract IComunicacao obterComunicacao();
}

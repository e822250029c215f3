/*
 * Maps each remote service to a factory; every getInstance call builds a new descriptor, so no two
 * lookups share an instance and state set on one is not seen by the next.
 */
package br.com.welsano.comunicacao;

public enum ServiceComunicacaoEnum {

    Licenca {
        @Override
        public IServiceComunicacao getInstance() {
            return new SCLicenca();
        }
    },
    SincronicazacaoDispositivo {
        @Override
        public IServiceComunicacao getInstance() {
            return new SCSincronizacaoDispositivo();
        }
    },
    Sincronicazacao {
        @Override
        public IServiceComunicacao getInstance() {
            return new SCSincronizacao();
        }
    },
    Importacao {
        @Override
        public IServiceComunicacao getInstance() {
            return new SCImportacao();
        }
    },
    Recepcao {
        @Override
        public IServiceComunicacao getInstance() {
            return new SCRecepcao();
        }
    },;

    /**
     * Each constant overrides this to return its own service descriptor type, so adding a service
     * means adding a constant with its factory body.
     */
    public abstract IServiceComunicacao getInstance();

}

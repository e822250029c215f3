/*
 * Schema version 70 adds two boolean columns through getCreateTables: validarLimiteDeCredito on
 * formasPagamentos, defaulting to 1, and notificarTitulosEmAbertoDoClienteNoAtendimento on
 * configuracoes, defaulting to 0, so existing rows take those values.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion70 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        return new String[]{
        };
    }

    @Override
    public String[] getCreateTables() {
        return new String[]{
            "alter table formasPagamentos add column validarLimiteDeCredito boolean default 1;",
            "alter table configuracoes add column notificarTitulosEmAbertoDoClienteNoAtendimento boolean default 0;"
        };
    }

    @Override
    public String[] getInsertRows() {
        return new String[]{};
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{};
    }

    @Override
    public int getVersion() {
        return 70;
    }
}

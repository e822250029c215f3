/*
 * Migration step 23 extends dadosAcessoDispositivo with a validadeLicenca datetime and four
 * boolean columns, licencaAtiva, dispositivoAtivo, bloqueado and limparDados, through five alter
 * statements; the create, insert and update lists stay empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion23 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * No default is given, so rows that exist before this step hold null in all five new columns.
     */
    @Override
    public String[] getAlterTables() {
        String[] alterTables = new String[]{
                "alter table dadosAcessoDispositivo add column validadeLicenca datetime;",
                "alter table dadosAcessoDispositivo add column licencaAtiva boolean;",
                "alter table dadosAcessoDispositivo add column dispositivoAtivo boolean;",
                "alter table dadosAcessoDispositivo add column bloqueado boolean;",
                "alter table dadosAcessoDispositivo add column limparDados boolean;"
        };
        return alterTables;
    }

    @Override
    public String[] getCreateTables() {
        String []createTables = new String[]{

        };

        return createTables;
    }

    @Override
    public String[] getInsertRows() {
        String[] insertRows = new String[]{

        };

        return insertRows;
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{

        };
    }

    @Override
    public int getVersion() {
        return 23;
    }
}

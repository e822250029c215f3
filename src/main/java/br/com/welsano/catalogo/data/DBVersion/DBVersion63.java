/*
 * Upgrades the schema to version 63 by adding a habilitarMultiplasTabelasDePreco flag to
 * configuracoes, defaulting to 0 so that existing rows hold 0; the other statement lists are
 * empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion63 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // SQLite accepts ADD without the COLUMN keyword.
        return new String[]{
                "alter table configuracoes add habilitarMultiplasTabelasDePreco boolean default 0;"
        };
    }

    @Override
    public String[] getCreateTables() {
        return new String[]{};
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
        return 63;
    }
}

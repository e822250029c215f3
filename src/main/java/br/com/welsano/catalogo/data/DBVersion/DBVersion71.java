/*
 * Schema version 71 adds latitude and longitude decimal columns to visitas, both defaulting to 0,
 * so visits stored before the upgrade read as coordinates 0, 0 rather than null; the other
 * statement lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion71 extends AbstractDBVersion {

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
            "alter table visitas add column latitude decimal default 0;",
            "alter table visitas add column longitude decimal default 0;"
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
        return 71;
    }
}

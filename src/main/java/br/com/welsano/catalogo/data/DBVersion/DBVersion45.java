/*
 * Adds an integer ordem column to tiposComissao, giving existing rows 0, with no new tables,
 * inserts or updates.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion45 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // SQLite rejects this if ordem already exists on the table.
        String sql[] = { "alter table tiposComissao add column ordem integer default 0;"

        };
        return sql;
    }

    @Override
    public String[] getCreateTables() {
        String sql[] = {};
        return sql;
    }

    @Override
    public String[] getInsertRows() {
        String sql[] = {};
        return sql;
    }

    @Override
    public String[] getUpdateRows() {
        String sql[] = {};
        return sql;
    }

    @Override
    public int getVersion() {
        return 45;
    }

}

/*
 * Defines schema version 36, which adds a layoutPedido table with htmlPedido and htmlItem columns
 * and an excluido flag that defaults to false. Every other array is empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion36 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 36;
    }

    @Override
    public String[] getFullCreateDBScript() {

        // Returns the inherited shared create script unchanged.
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {

        return new String[]{"create table layoutPedido(\n" +
                "        id integer primary key,\n" +
                "        htmlPedido varchar,\n" +
                "        htmlItem integer,\n" +
                "        excluido boolean default false\n);"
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
}

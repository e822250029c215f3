/*
 * Adds the marcas table for schema version 13, storing margin and commission as decimal(15,2) with
 * excluido defaulting to false. This is the only statement; it sits in createTables while the
 * other arrays stay empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion13 extends AbstractDBVersion {

    private String[] alterTables = new String[]{

    };

    private String[] createTables = new String[]{
            "create table marcas (\n" +
            "    id integer primary key,\n" +
            "    fKEmpresa integer, \n" +
            "    codigoCatalogo varchar(100),\n" +
            "    descricao varchar(200),        \n" +
            "    margemLucro decimal(15,2),\n" +
            "    percentualComissao decimal(15,2),\n" +
            "    excluido boolean default false\n" +
            ");",
    };

    private String[] insertRows = new String[]{

    };

    private String[] updateRows = new String[]{

    };

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited fullCreateDBScript unchanged.
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        return this.alterTables;
    }

    @Override
    public String[] getCreateTables() {
        return this.createTables;
    }

    @Override
    public String[] getInsertRows() {
        return this.insertRows;
    }

    @Override
    public String[] getUpdateRows() {
        return this.updateRows;
    }

    @Override
    public int getVersion() {
        // Version label 13 for this single-table step.
        return 13;
    }
}

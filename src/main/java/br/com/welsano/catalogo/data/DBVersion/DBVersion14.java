/*
 * Rebuilds the laminas, LaminasXProdutos and Promocoes tables for schema version 14 with SQLite's
 * rename-copy-drop pattern: each old table is renamed to an _old name, a new table is created
 * under the original name, the rows are copied across by position, and the _old table is dropped.
 * All of it sits in alterTables, and the other arrays are empty. SQLite table names ignore case,
 * so Laminas and laminas, or promocoes and Promocoes, name the same table, which is why each
 * rename must come before its CREATE.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion14 extends AbstractDBVersion {

    /**
     * Each insert ... select names no target columns, so values land by position and the select
     * list must follow the new CREATE TABLE column order: 9 columns for Laminas, 6 for
     * LaminasXProdutos and 17 for promocoes. The LaminasXProdutos indexes move with the renamed
     * table and keep their names, so they are dropped before being created again on the new table.
     * Copying into promocoes fails if any old row holds NULL in a column now declared not null.
     */
    private String[] alterTables = new String[]{
            "alter table laminas rename to laminas_old;",

            "CREATE TABLE Laminas (\n" +
            "       id integer primary key,        \n" +
            "       fKEmpresa integer,        \n" +
            "       nome varchar not null,\n" +
            "       descricao varchar(200),\n" +
            "       tag varchar(100),\n" +
            "       pagina integer, \n" +
            "       fKBinario integer,        \n" +
            "       tamanhoBytes integer,        \n" +
            "       excluido boolean default false\n" +
            ");",

            "insert into Laminas select id, fKEmpresa, nome, descricao, tag, pagina, fKBinario, tamanhoBytes, excluido from laminas_old;",
            "drop table laminas_old;",


            "alter table LaminasXProdutos rename to LaminasXProdutos_old;",

            "drop index if exists idx_LaminasXProdutos_fKlamina;",
            "drop index if exists idx_LaminasXProdutos_fKProduto;",

            "CREATE TABLE LaminasXProdutos (\n" +
            "       id integer not null primary key, \n" +
            "       fKEmpresa integer,    \n" +
            "       fKlamina integer,       \n" +
            "       fKProduto integer, \n" +
            "       codigoCatalogoProduto varchar(100), \n" +
            "       excluido boolean default false       \n" +
            ");",

            "CREATE INDEX idx_LaminasXProdutos_fKlamina on LaminasXProdutos(fKlamina);",
            "CREATE INDEX idx_LaminasXProdutos_fKProduto on LaminasXProdutos(fKProduto);",

            "insert into LaminasXProdutos select id, fKEmpresa, fKlamina, fKProduto, codigoCatalogoProduto, excluido from LaminasXProdutos_old;",
            "drop table LaminasXProdutos_old;",


            "alter table Promocoes rename to Promocoes_old;",

            "CREATE TABLE promocoes (\n" +
            "       id integer not null primary key, \n" +
            "       fKEmpresa integer not null, \n" +
            "       fKLaminaXProduto integer not null, \n" +
            "       fKPromocao integer not null, \n" +
            "       fKPromocaoItem integer not null, \n" +
            "       fKProduto integer not null, \n" +
            "       fKLamina integer not null, \n" +
            "       dataInicio date not null, \n" +
            "       dataFim date not null, \n" +
            "       valorPromocao decimal(14,2) not null, \n" +
            "       valorOriginalPromocao decimal(14,2) not null, \n" +
            "       precoVendaProduto decimal(14,2) not null, \n" +
            "       ean varchar(30), \n" +
            "       descricaoProduto varchar(200), \n" +
            "       codigoCatalogoProduto integer not null, \n" +
            "       ativa integer not null, \n" +
            "       excluido boolean default false\n" +
            ");",

            "insert into Promocoes select id, fKEmpresa, fKLaminaXProduto, fKPromocao, fKPromocaoItem, fKProduto, fKLamina, dataInicio, dataFim, valorPromocao, valorOriginalPromocao, precoVendaProduto, ean, descricaoProduto, codigoCatalogoProduto, ativa, excluido from Promocoes_old;",
            "drop table Promocoes_old;"
    };

    private String[] createTables = new String[]{

    };

    private String[] insertRows = new String[]{

    };

    private String[] updateRows = new String[]{

    };

    @Override
    public String[] getFullCreateDBScript() {
        // Inherited fullCreateDBScript, not set in this class.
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
        // Version label 14.
        return 14;
    }
}

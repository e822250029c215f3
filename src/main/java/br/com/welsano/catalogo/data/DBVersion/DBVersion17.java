/*
 * Rebuilds versoesRegistrosDisponiveis and versoesRegistrosAplicadas for schema version 17, along
 * with the vResumoAtualizacao view that sums them. First the rows are copied into _bkp tables with
 * CREATE TABLE AS SELECT, and the view and the old tables are dropped. Then the tables and view
 * are created again, the rows are copied back and the _bkp tables are dropped; everything sits in
 * alterTables.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion17 extends AbstractDBVersion {

    /**
     * CREATE TABLE AS SELECT keeps no primary key or not-null constraints, so the new tables
     * declare them again, and copying back fails for any row with NULL in a not-null column. The
     * select * copy-back relies on each _bkp table sharing its new table's column order, 7 and 8
     * columns. vResumoAtualizacao returns one row with id 1. coalesce turns the NULL sum of an
     * empty table into 0, and quantidadeArquivosAplicados adds up blocoAplicado: applied rows with
     * 2 and 5 give 7.
     */
    private String[] alterTables = new String[]{
            "create table versoesRegistrosDisponiveis_bkp as select id, tipoTransicao,  versao, quantidadeBlocos, tamanhoBytes, quantidadeRegistros, versaoCompleta from versoesRegistrosDisponiveis;",
            "create table versoesRegistrosApicadas_bkp as select id, tipoTransicao,  versao, quantidadeBlocos, blocoAplicado, tamanhoBytes, quantidadeRegistros, versaoCompleta from versoesRegistrosAplicadas;",
            "drop view vResumoAtualizacao;",
            "drop table versoesRegistrosDisponiveis;",
            "drop table versoesRegistrosAplicadas;",

            "create table versoesRegistrosDisponiveis (\n" +
                    "\tid integer not null primary key, \n" +
                    "\ttipoTransicao integer not null, \n" +
                    "\tversao integer not null, \n" +
                    "\tquantidadeBlocos integer not null, \n" +
                    "\ttamanhoBytes integer, \n" +
                    "\tquantidadeRegistros integer not null, \n" +
                    "\tversaoCompleta boolean\n" +
            ");",

            "create table versoesRegistrosAplicadas (\n" +
                    "\tid integer not null primary key,\n" +
                    "\ttipoTransicao integer not null,\n" +
                    "\tversao integer not null,\n" +
                    "\tquantidadeBlocos integer not null,\n" +
                    "\tblocoAplicado integer,\n" +
                    "\ttamanhoBytes integer,\n" +
                    "\tquantidadeRegistros integer not null,\n" +
                    "\tversaoCompleta boolean\n" +
            ");",


            "CREATE VIEW vResumoAtualizacao as\n" +
                    "select \n" +
                    "1 as id, \n" +
                    "(select coalesce(sum(quantidadeBlocos), 0) from versoesRegistrosDisponiveis) as quantidadeArquivosDisponiveis,\n" +
                    "(select coalesce(sum(quantidadeRegistros), 0) from versoesRegistrosDisponiveis) as quantidadeRegistrosDisponiveis,\n" +
                    "(select coalesce(sum(tamanhoBytes), 0) from versoesRegistrosDisponiveis) as tamanhoBytesDisponiveis,\n" +
                    "(select coalesce (sum(blocoAplicado), 0) from versoesRegistrosAplicadas) as quantidadeArquivosAplicados,\n" +
                    "(select coalesce (sum(quantidadeRegistros), 0) from versoesRegistrosAplicadas) as quantidadeRegistrosAplicados,\n" +
                    "(select coalesce (sum(tamanhoBytes), 0) from versoesRegistrosAplicadas) as tamanhoBytesAplicados;",

            "insert into versoesRegistrosDisponiveis select * from versoesRegistrosDisponiveis_bkp;",
            "insert into versoesRegistrosAplicadas select * from versoesRegistrosApicadas_bkp;",

            "drop table versoesRegistrosDisponiveis_bkp;",
            "drop table versoesRegistrosApicadas_bkp;"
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
        // Version label 17.
        return 17;
    }
}

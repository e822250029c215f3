/*
 * Schema version 15 step held entirely in alterTables: it drops versoesDisponiveis and
 * versoesAplicadas, indexes registroAtualizacaoItens by fKRegistroAtualizacao, and creates
 * registroUltimoAcesso. The drops have no IF EXISTS, so the step fails if either table is missing,
 * and the rows of both tables are not kept.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion15 extends AbstractDBVersion {

    private String[] alterTables = new String[]{
            "drop table versoesDisponiveis;",
            "drop table versoesAplicadas;",

            "create index idx_registroAtualizacaoItens_fKRegistroAtualizacao on registroAtualizacaoItens(fKRegistroAtualizacao);",

            "create table registroUltimoAcesso (\n" +
            "       id integer primary key,       \n" +
            "       ultimoAcesso datetime,\n" +
            "       excluido boolean default false\n" +
            ");"
    };

    private String[] createTables = new String[]{

    };

    private String[] insertRows = new String[]{

    };

    private String[] updateRows = new String[]{

    };

    @Override
    public String[] getFullCreateDBScript() {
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
        // Version label 15.
        return 15;
    }
}

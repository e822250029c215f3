/*
 * Supplies the migration for schema version 20, which rebuilds the logsAcessos table and recreates
 * the index on registroAtualizacaoItens.fKRegistroAtualizacao; the other getters return empty
 * arrays.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion20 extends AbstractDBVersion {


    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // The plain drop table expects logsAcessos to exist, and any rows it held are discarded;
        // the new definition requires fKView, dataLog and fKUsuario. The index drop uses if
        // exists, so the create after it succeeds whether or not the index was there.
        String[] alterTables = {
                "drop table logsAcessos;",

                "create table logsAcessos (\n" +
                "       id integer  not null primary key autoincrement,\n" +
                "       fKView integer not null,\n" +
                "       dataLog datetime not null,\n" +
                "       descricaoOperacao varchar(200),             \n" +
                "       enumOperacao integer,\n" +
                "       fKUsuario integer not null,       \n" +
                "       excluido boolean default false\n" +
                ");",

                "drop index if exists idx_registroAtualizacaoItens_fKRegistroAtualizacao;",

                "create index idx_registroAtualizacaoItens_fKRegistroAtualizacao on registroAtualizacaoItens(fKRegistroAtualizacao);",

        };

        return alterTables;
    }

    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    @Override
    public int getVersion() {
        return 20;
    }
}

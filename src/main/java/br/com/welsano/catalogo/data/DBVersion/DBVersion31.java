/*
 * Defines schema version 31 of the SQLite database. Its one change is a new link table between
 * charging types and payment forms, plus a view that reads that table. The full create script is
 * the inherited shared field, and the create-table, insert and update arrays are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion31 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 31;
    }

    @Override
    public String[] getFullCreateDBScript() {

        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {

        // The table is created first because the view selects from it. Both joins are inner and
        // skip deleted rows, so a link is absent from vTiposCobrancaXFormasPagamento when its
        // charging type or payment form is deleted or its key matches nothing. Only links whose
        // own excluido is false reach the view.
        return new String[]{"create table tiposCobrancaXFormasPagamento (\n" +
                "       id integer not null primary key, \n" +
                "       fKTipoCobranca integer, \n" +
                "       fKFormaPagamento integer,\n" +
                "       excluido boolean default false\n" +
                ");",

                "create view vTiposCobrancaXFormasPagamento as\n" +
                        "select a.id as id,\n" +
                        "       b.id as fKTipoCobranca,       \n" +
                        "       b.codigoCatalogo as codigoCatalogoTipoCobranca,       \n" +
                        "       b.descricao as descricaoTipoCobranca,       \n" +
                        "       c.id as fKFormaPagamento,               \n" +
                        "       c.codigoCatalogo as codigoCatalogoFormaPagamento,       \n" +
                        "       c.descricao as descricaoFormaPagamento,       \n" +
                        "       c.tipoCondicao as tipoCondicao,       \n" +
                        "       c.numeroParcelas as numeroParcelas,\n" +
                        "       c.percentualDesconto as percentualDesconto,       \n" +
                        "       c.percentualAcrescimo as percentualAcrescimo,       \n" +
                        "       c.valorMinimo as valorMinimo,\n" +
                        "       a.excluido as excluido\n" +
                        "from tiposCobrancaXFormasPagamento a join tiposCobrancas b on not b.excluido and a.fKTipoCobranca = b.id       \n" +
                        "                                     join formasPagamentos c on not c.excluido and a.fKFormaPagamento = c.id\n" +
                        "where not a.excluido;"
                };
    }

    /**
     * No separate tables, inserts or updates are needed here, since the new table is created in
     * getAlterTables.
     */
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

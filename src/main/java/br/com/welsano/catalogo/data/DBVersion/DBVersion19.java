package br.com.welsano.catalogo.data.DBVersion;

/**
 * Schema step 19 adds the ativo flag to laminas and LaminasXProdutos and creates the
 * versoesRegistrosEnviados table together with its view.
 */
public class DBVersion19 extends AbstractDBVersion {


    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // Rows that already exist take ativo = true from the column default. The view groups rows
        // by tipoTransicao, and each group keeps only its row with the highest id, chosen by the
        // max(id) subquery. The order by applies to the view's own output
        // rather than to the choice of row inside each group.
        String[] alterTables = {
                "alter table laminas add column ativo boolean default true;",
                "alter table LaminasXProdutos add column ativo boolean default true;",
                "create table versoesRegistrosEnviados (\n" +
                        "       id integer not null primary key autoincrement,       \n" +
                        "       tipoTransicao integer,       \n" +
                        "       dataGeracao datetime,\n" +
                        "       hash varcha(100),       \n" +
                        "       idRegistroInicial integer,       \n" +
                        "       idRegistroFinal integer,\n" +
                        "       quantidadeRegistros integer,       \n" +
                        "       enviado boolean default false,\n" +
                        "       excluido boolean default false\n" +
                        ");",
                "CREATE INDEX idx_versoesRegistrosEnviados_tipoTransicao   on versoesRegistrosEnviados(tipoTransicao);",
                "CREATE INDEX idx_versoesRegistrosEnviados_hash   on versoesRegistrosEnviados(hash);",

                "CREATE VIEW vUltimasVersoesRegistrosEnviados as\n" +
                        "       select tipoTransicao as id, tipoTransicao as tipoTransicao, dataGeracao as dataGeracao, hash as hash, \n" +
                        "              idRegistroInicial as idRegistroInicial, idRegistroFinal as idRegistroFinal, quantidadeRegistros as quantidadeRegistros, enviado as enviado, excluido as excluido\n" +
                        "       from versoesRegistrosEnviados where not excluido \n" +
                        "              and id in (select max(id) from versoesRegistrosEnviados where not excluido group by tipoTransicao) \n" +
                        "              group by tipoTransicao order by id desc;"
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
        return 19;
    }
}

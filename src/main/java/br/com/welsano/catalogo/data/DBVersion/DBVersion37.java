/*
 * Describes schema version 37 as SQL statements: the alter step rebuilds empresas from scratch and
 * adds configuracaoEmail, while the create, insert and update steps have nothing to run.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion37 extends AbstractDBVersion{

    @Override
    public String[] getFullCreateDBScript() {
        // Hands back the inherited array itself rather than a copy, so a caller that edits its
        // elements changes what every later call sees.
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // empresas is dropped first, so any rows it held are lost and the table comes back empty
        // with the columns below. configuracaoEmail has no drop or if-not-exists guard, so SQLite
        // rejects that statement when the table already exists.
        return  new String[]{
                "drop table if exists empresas;",
                "CREATE TABLE empresas ( \n" +
                "    id integer NOT NULL primary key,  \n" +
                "    nome varchar, \n" +
                "    logoEmpresa blob,    \n" +
                "    fKParceiro integer,\n" +
                "    parceiro varchar,    \n" +
                "    logoParceiro blob,\n" +
                "    cnpj varchar,\n" +
                "    inscricaoEstadual varchar,\n" +
                "    endereco varchar,\n" +
                "    cep varchar,\n" +
                "    numeroEstabelecimento integer,\n" +
                "    cidade varchar,\n" +
                "    estado varchar,\n" +
                "    telefone varchar,\n" +
                "    email varchar,\n" +
                "    responsavel varchar,\n" +
                "    excluido boolean default false\n" +
                ");",

                "create table configuracaoEmail (\n" +
                "    id integer NOT NULL primary key,  \n" +
                "    porta integer,\n" +
                "    habilitarSsl boolean,\n" +
                "    smtpCliente varchar,\n" +
                "    usuario varchar,\n" +
                "    senha varchar,\n" +
                "    excluido boolean default false\n" +
                ");",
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

    @Override
    public int getVersion() {
        return 37;
    }
}

/*
 * Migration step 25 creates two tables: comandos, with fKComandoTipo, fKDispositivo, fKUsuario,
 * nomeUsuario, loginUsuario, imei, dataComando and a transporte blob, and comandosExecucoes, which
 * ties fKComando and fKDispositivo to a dataExecucao. Both carry an excluido flag defaulting to
 * false; the other lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion25 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Although both statements create new tables, they sit in the alter list, leaving
     * getCreateTables empty; the trailing comma after the last element is allowed in a Java array
     * initializer and adds no element.
     */
    @Override
    public String[] getAlterTables() {
        String[] alterTables = new String[]{
                "create table comandos (\n" +
                        "       id integer primary key not null,\n" +
                        "       fKComandoTipo integer,\n" +
                        "       fKDispositivo integer,\n" +
                        "       fKUsuario integer,       \n" +
                        "       nomeUsuario varchar,       \n" +
                        "       loginUsuario varchar,\n" +
                        "       imei varchar,\n" +
                        "       dataComando datetime,\n" +
                        "       transporte blob,       \n" +
                        "       excluido boolean default false\n" +
                        ");",


                "create table comandosExecucoes (\n" +
                        "       id integer primary key not null,\n" +
                        "       fKComando integer,\n" +
                        "       fKDispositivo integer,\n" +
                        "       dataExecucao datetime,\n" +
                        "       excluido boolean default false\n" +
                        ");",
        };
        return alterTables;
    }

    @Override
    public String[] getCreateTables() {
        String []createTables = new String[]{

        };

        return createTables;
    }

    @Override
    public String[] getInsertRows() {
        String[] insertRows = new String[]{

        };

        return insertRows;
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{

        };
    }

    @Override
    public int getVersion() {
        return 25;
    }
}

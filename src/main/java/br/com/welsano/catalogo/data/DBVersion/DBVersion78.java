/*
 * Schema step 78 drops and recreates vUltimasVersoesRegistrosAplicadas, which reports, for each
 * tipoTransicao, the highest versao recorded in versoesRegistrosAplicadas; every other hook is
 * empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion78 extends AbstractDBVersion {
    @Override
    public int getVersion() {
        return 78;
    }

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getCreateTables() {
        return new String[] {

        };
    }

    @Override
    public String[] getInsertRows() {
        return new String[] {

        };
    }

    @Override
    public String[] getUpdateRows() {
        return new String[] {

        };
    }

    @Override
    public String[] getAlterTables() {
        // The type doubles as id, so the view holds one row per type; since there is no order by,
        // rows come back in no set order.
        return new String[] {
                "drop view vUltimasVersoesRegistrosAplicadas;",

                "CREATE VIEW vUltimasVersoesRegistrosAplicadas as\n" +
                        "select \n" +
                        "\ttipoTransicao as id, \n" +
                        "\ttipoTransicao as tipoTransicao, \n" +
                        "\tmax(versao) as versaoAplicada \n" +
                        "from \n" +
                        "\tversoesRegistrosAplicadas \n" +
                        "group by \n" +
                        "\ttipoTransicao;",

        };
    }
}

/*
 * Migration step 22 adds one column, dataCaptura of type datetime, to the localizacoes table
 * created in step 21; every other list is empty and the full script is the shared one.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion22 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        String[] alterTables = new String[]{

        		"alter table localizacoes add column dataCaptura datetime;"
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

    /**
     * Step number 22, one above DBVersion21.
     */
    @Override
    public int getVersion() {
        return 22;
    }
}

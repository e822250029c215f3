/*
 * Describes schema version 2 as a step that changes nothing: every script getter returns an empty
 * array, apart from the shared full-creation script.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion2 extends AbstractDBVersion {


    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // The empty initializer means no alter statements run for this version.
        String[] alterTables = {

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
        return 2;
    }
}

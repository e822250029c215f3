/*
 * Schema version 72 adds the configuracoes flag solicitarLocalizacaoNoAtendimento, defaulting to 0
 * for existing rows; the column change sits in getCreateTables while the alter, insert and update
 * lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion72 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        return new String[]{
        };
    }

    @Override
    public String[] getCreateTables() {
        return new String[]{
            "alter table configuracoes add column solicitarLocalizacaoNoAtendimento boolean default 0;"
        };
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
        return  72;
    }
}

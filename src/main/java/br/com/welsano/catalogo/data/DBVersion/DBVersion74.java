/*
 * Schema version 74 adds two configuracoes flags, permitirGerarMultiplosPedidosDoOrcamento and
 * habilitarProdutosSomenteComAtendimentoEmAndamento, both defaulting to 0 for existing rows. As in
 * versions 70 to 72, the column changes sit in getCreateTables and getAlterTables returns an empty
 * array.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion74 extends AbstractDBVersion {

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
            "alter table configuracoes add column permitirGerarMultiplosPedidosDoOrcamento boolean default 0;",
            "alter table configuracoes add column habilitarProdutosSomenteComAtendimentoEmAndamento boolean default 0;"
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
        return 74;
    }
}

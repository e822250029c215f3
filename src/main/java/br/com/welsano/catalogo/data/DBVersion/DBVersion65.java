/*
 * Defines database step 65, whose only statements add the bloquearOrcamentosComProdutosSemEstoque
 * flag to configuracoes and fill it from bloquearvendadeprodutossemestoque; the other lists are
 * empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion65 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // The update must run after the alter because it writes the new column, and with no WHERE
        // it copies the value into every configuracoes row.
        return new String[]{
                "alter table configuracoes add bloquearOrcamentosComProdutosSemEstoque boolean default false;",
                "update configuracoes set bloquearOrcamentosComProdutosSemEstoque = bloquearvendadeprodutossemestoque;"

        };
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
        return 65;
    }
}

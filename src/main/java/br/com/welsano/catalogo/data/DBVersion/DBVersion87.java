/*
 * Migration step 87 only adds the decimal column
 * percentualMaximoSobreOValorDoPedidoParaBonificacoes to configuracoes, with a default of .0 so
 * existing rows read 0. The create, insert and update lists are empty, and the full script is the
 * inherited one.
 */
package br.com.welsano.catalogo.data.DBVersion;

@SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection", "SpellCheckingInspection"})
public class DBVersion87 extends AbstractDBVersion {
    @Override public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override public String[] getAlterTables() {
        return new String[] {
                "alter table configuracoes add column percentualMaximoSobreOValorDoPedidoParaBonificacoes decimal default .0;"
        };
    }

    @Override public String[] getCreateTables() {
        return new String[] {
        };
    }

    @Override public String[] getInsertRows() {
        return new String[] {
        };
    }

    @Override public String[] getUpdateRows() {
        return new String[] {
        };
    }

    @Override public int getVersion() {
        return 87;
    }
}

/*
 * Schema step 93 adds indexes to usuarios, campanhas and the campaign link tables on columns that
 * the vCampanhasDisponiveis view from step 92 joins and filters on, such as fKVendedor,
 * fKCampanha, fKClasseVendedor, fKClasseCliente, fKEquipe and excluido. Only getAlterTables does
 * work; the other lists are empty and getFullCreateDBScript returns the inherited
 * fullCreateDBScript field.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion93 extends AbstractDBVersion {
    @Override
    public String[] getAlterTables() {
        // All drops come before all creates. These CREATE INDEX statements have no IF NOT EXISTS,
        // so an index name still present would make its create fail, while the IF EXISTS drops
        // succeed whether or not the index was ever built. Indexes change how SQLite finds rows,
        // not what the view returns.
        return new String[]{
                "drop index if exists idx_usuarios_fKVendedor_excluido;",
                "drop index if exists idx_usuarios_excluido;",
                "drop index if exists idx_usuarios_id_excluido;",

                "drop index if exists idx_campanhas_id_excluido;",
                "drop index if exists idx_campanhas_id_excluido_dataInicial_dataFinal_ativo;",

                "drop index if exists idx_campanhasXClassesVendedores_fKCampanha;",
                "drop index if exists idx_campanhasXClassesVendedores_fKCampanha_excluido;",
                "drop index if exists idx_campanhasXClassesVendedores_excluido;",
                "drop index if exists idx_campanhasXClassesVendedores_fKClasseVendedor_excluido;",

                "drop index if exists idx_campanhasXClassesClientes_fKCampanha;",
                "drop index if exists idx_campanhasXClassesClientes_fKCampanha_excluido;",
                "drop index if exists idx_campanhasXClassesClientes_excluido;",
                "drop index if exists idx_campanhasXClassesClientes_fKClasseCliente_excluido;",

                "drop index if exists idx_campanhasXEquipes_fKEquipe;",
                "drop index if exists idx_campanhasXEquipes_fKEquipe_excluido;",

                "CREATE INDEX idx_usuarios_fKVendedor_excluido on usuarios(fKVendedor, excluido);",
                "CREATE INDEX idx_usuarios_excluido on usuarios(excluido);",
                "CREATE INDEX idx_usuarios_id_excluido on usuarios(id, excluido);",

                "CREATE INDEX idx_campanhas_id_excluido on campanhas(id, excluido);",
                "CREATE INDEX idx_campanhas_id_dataInicial_dataFinal_ativo_excluido on campanhas(id, dataInicial, dataFinal, ativo, excluido);",

                "CREATE INDEX idx_campanhasXClassesVendedores_fKCampanha on campanhasXClassesVendedores(fKCampanha);",
                "CREATE INDEX idx_campanhasXClassesVendedores_fKCampanha_excluido on campanhasXClassesVendedores(fKCampanha, excluido);",
                "CREATE INDEX idx_campanhasXClassesVendedores_excluido on campanhasXClassesVendedores(excluido);",
                "CREATE INDEX idx_campanhasXClassesVendedores_fKClasseVendedor_excluido on campanhasXClassesVendedores(fKClasseVendedor, excluido);",

                "CREATE INDEX idx_campanhasXClassesClientes_fKCampanha on campanhasXClassesClientes(fKCampanha);",
                "CREATE INDEX idx_campanhasXClassesClientes_fKCampanha_excluido on campanhasXClassesClientes(fKCampanha, excluido);",
                "CREATE INDEX idx_campanhasXClassesClientes_excluido on campanhasXClassesClientes(excluido);",
                "CREATE INDEX idx_campanhasXClassesClientes_fKClasseCliente_excluido on campanhasXClassesClientes(fKClasseCliente, excluido);",

                "CREATE INDEX idx_campanhasXEquipes_fKEquipe on campanhasXEquipes(fKEquipe);",
                "CREATE INDEX idx_campanhasXEquipes_fKEquipe_excluido on campanhasXEquipes(fKEquipe, excluido);",
        };
    }

    /**
     * This step brings no new tables, and the two lists below it are empty too.
     */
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

    /**
     * Reports 93, the step after DBVersion92.
     */
    @Override
    public int getVersion() {
        return 93;
    }

    /**
     * Hands back the shared inherited field itself rather than a copy.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }
}

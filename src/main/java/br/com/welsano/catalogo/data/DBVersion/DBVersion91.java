/*
 * Defines database step 91 as SQL scripts returned through the AbstractDBVersion overrides; its
 * one schema change is replacing the vCampanhasDisponiveis view. The table, insert and update
 * lists are empty, and the full create script is the one kept by the base class. The view lists
 * campaigns for the user recorded in usuarioLogado, joined through usuarios to the campaign link
 * tables. Ten SELECT branches joined by UNION cover links by campanhasXVendedores,
 * campanhasXEquipes, campanhasXClassesVendedores and campanhasXClassesClientes. A campaign matched
 * by several branches gives identical rows, so UNION keeps only one of them.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Every branch of the view returns the same eleven columns in the same order, so the branches line
 * up column by column under UNION. Every branch applies the same three campaign filters: excluido
 * = 0, ativo = 1, and date('now') between dataInicial and dataFinal with both ends included. In
 * SQLite, date('now') is the current date in UTC, not local time. Each branch starts from
 * usuarioLogado, so an empty usuarioLogado table or a matching usuarios row with excluido other
 * than 0 leaves the view with no rows.
 */
public class DBVersion91 extends AbstractDBVersion {

    /**
     * Builds no create script of its own and hands back the fullCreateDBScript field inherited
     * through AbstractDBVersion.
     */
    @Override
    public String[] getFullCreateDBScript() {
        // The field's array reference is returned without a copy, so changing an element of the
        // result changes the field's contents as well.
        return this.fullCreateDBScript;
    }

    /**
     * Returns two statements whose order matters: the drop clears the name so the CREATE VIEW
     * after it does not fail, and 'if exists' keeps the drop from failing on a database without
     * the view. valorDebitoFlex sums quantidade * precoBonificado over the campaign's
     * campanhasXProdutos rows with excluido = 0 and tipo = 1. For example, rows 3 × 2.5 and 1 ×
     * 4.0 give 11.5, and a campaign with no such rows gets a null sum that coalesce turns into .0.
     * The first two branches match link rows with excluido = 0 against us.fKVendedor and
     * us.fKEquipe.
     */
    @Override
    public String[] getAlterTables() {
        // Branches three to six join campanhasXClassesVendedores on the fKClasseVendedor of the
        // user's vendedores row that is not excluido. Branches seven to ten join
        // campanhasXClassesClientes on a class picked by CASE: first the fKClasseCliente of the
        // client in the open visit (dataFimAtendimento null, novocliente = 0). Failing that, it
        // takes fKClasseClienteDefaultParaNovosClientes from configuracoes when an open visit has
        // novoCliente = 1; otherwise the result is null, which equals nothing and yields no rows.
        // In each group the last branch needs the campaign to have no vendedor or equipe link rows
        // with excluido = 0 for anyone. The others test exact counts, so two such rows for one
        // fKVendedor count 2 and fail '= 1'.
        return new String[]{
                "drop view if exists vCampanhasDisponiveis;",
                "CREATE VIEW vCampanhasDisponiveis as\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             us            on ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXVendedores cpv           on us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0\n" +
                "            join campanhas            cp            on cp.id = cpv.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "union\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             us            on ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXEquipes    cpe           on us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0\n" +
                "            join campanhas            cp            on cp.id = cpe.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "union\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesVendedores \tcpcv\ton cpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not cpcv.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcv.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 1\n" +
                "    and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 0\n" +
                "union\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesVendedores \tcpcv\ton cpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not cpcv.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcv.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 0\n" +
                "    and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 1\n" +
                "union\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesVendedores \tcpcv\ton cpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not cpcv.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcv.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 1\n" +
                "    and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 1\n" +
                "union\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesVendedores \tcpcv\ton cpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not cpcv.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcv.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1 \n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and cpv.excluido = 0) = 0\n" +
                "    and (select count(1) from campanhasXEquipes cpe where cpe.fKCampanha = cp.id and cpe.excluido = 0) = 0\n" +
                "union\n" +
                "/* VENDEDOR */\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesClientes cpcc  on cpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
                "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t            when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido) is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END and not cpcc.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcc.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 1\n" +
                "    and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 0\n" +
                "union\n" +
                "/* EQUIPE */\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesClientes cpcc  on cpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
                "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t            when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido) is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END and not cpcc.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcc.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 0\n" +
                "    and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 1\n" +
                "union\n" +
                "/* VENDEDOR E EQUIPE */\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesClientes cpcc  on cpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
                "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t            when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido) is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END and not cpcc.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcc.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1\n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 1\n" +
                "    and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 1\n" +
                "union\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
                "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
                "\tcp.ativo as ativo,\n" +
                "\tcp.excluido as excluido\n" +
                "from \n" +
                "\tusuarioLogado ul\n" +
                "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
                "            join campanhasXClassesClientes \t\tcpcc  \ton cpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
                "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t            when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido) is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END and not cpcc.excluido\n" +
                "            join campanhas            \t\t\tcp  \ton cp.id = cpcc.fKCampanha\n" +
                "where\n" +
                "\tcp.excluido = 0 \n" +
                "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
                "\tand cp.ativo = 1 \n" +
                "\tand (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and cpv.excluido = 0) = 0\n" +
                "    and (select count(1) from campanhasXEquipes cpe where cpe.fKCampanha = cp.id and cpe.excluido = 0) = 0;"
        };
    }

    /**
     * Step 91 adds no tables; its only schema change is the view rebuilt by getAlterTables.
     */
    @Override
    public String[] getCreateTables() {
        // A new zero-length array is returned on each call, never null, so code that loops over
        // the result gets no statements and needs no null check.
        return new String[]{};
    }

    /**
     * Step 91 inserts no rows; the view reads data already present in the campaign, user, visit
     * and configuration tables.
     */
    @Override
    public String[] getInsertRows() {
        // Empty and non-null, like the other statement lists returned here.
        return new String[]{};
    }

    /**
     * Step 91 changes no existing rows; campaign data stays as it is and only the view that reads
     * it is replaced.
     */
    @Override
    public String[] getUpdateRows() {
        // Returned empty in the same way as getCreateTables and getInsertRows, so the alter list
        // is the only one with statements.
        return new String[]{};
    }

    /**
     * Reports the schema version number that the scripts of this class belong to.
     */
    @Override
    public int getVersion() {
        // A fixed literal, so each call returns 91 whatever the state of the database.
        return 91;
    }
}

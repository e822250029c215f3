/*
 * Builds database schema step 106 as ordered arrays of SQL statements, returned by overrides of
 * AbstractDBVersion. Only the alter list does work. It adds quantidadeProdutosVenda,
 * quantidadeProdutosBonificacao and permiteSelecionarProdutosBonificados to campanhas and
 * campanhasSelecionadas, then drops and recreates the seven campaign views so they expose those
 * columns and count campaign uses against the carrinho table. The statements must run in array
 * order: the views select the new columns, each CREATE VIEW reuses a name the drops freed, and
 * each view follows the ones it reads, with VCampanhas last. Unquoted SQL names ignore case, so
 * dropping vCampanhas removes VCampanhas.
 */
package br.com.welsano.catalogo.data.DBVersion;

//region VERSÕES ATUALIZADAS
public class DBVersion106 extends AbstractDBVersion {

    /**
     * Returns the inherited fullCreateDBScript reference itself rather than a copy, so every
     * caller shares that one array and sees any change another caller writes into it.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Every campaign view reads from vCampanhasDisponiveis. It joins ten selects with UNION. Each
     * select needs the user in usuarioLogado and a campaign that is active, not excluded, and
     * whose date range covers date('now'). A select reaches the campaign through
     * campanhasXVendedores or campanhasXEquipes, the vendedores fKClasseVendedor, or the
     * fKClasseCliente of the open visitas row. For a novoCliente visit, the configuracoes default
     * is used instead. With no open visit the class is NULL and joins nothing. UNION collapses a
     * campaign that several selects match. valorDebitoFlex sums quantidade*precoBonificado over
     * tipo 1 rows, e.g. 2*5.0 + 3*1.5 = 14.5, or gives 0.0 if there are none.
     */
    @Override
    public String[] getAlterTables() {
        // vCampanhasXProdutos takes each tipo 0 row's carrinho quantidadeTotal, subtracts what
        // selected tipo 0 campaigns already use, then divides by the row's quantidade: cart 12,
        // used 6, quantidade 3 gives quantidadeLiberada 2. vCampanhasPorProdutos keeps the minimum
        // over its rows. vCampanhasPorValor truncates the summed valorTotalLiquido divided by
        // valorProdutos, so 250 / 100 gives 2. For tipo 1 it gives 1 or 0 instead, and
        // quantidadeLiberada is 0 once selected. A zero valorProdutos gives 0. For tipo 3 the
        // example is (9 − 3) / 2 − 1 own selection = 2. In SQLite any other zero divisor yields
        // NULL. VCampanhas stacks tipos 0, 1–2 and 3 with UNION ALL, so other tipos never appear.
        return new String[] {

                //region Alter Campanhas
                "alter table campanhas add quantidadeProdutosVenda decimal default .0;",
                "alter table campanhas add quantidadeProdutosBonificacao decimal default .0;",
                "alter table campanhas add permiteSelecionarProdutosBonificados boolean default 0;",
                //endregion

                //region Alter Campanhas Selecionadas
                "alter table campanhasSelecionadas add quantidadeProdutosVenda decimal default .0;",
                "alter table campanhasSelecionadas add quantidadeProdutosBonificacao decimal default .0;",
                "alter table campanhasSelecionadas add permiteSelecionarProdutosBonificados boolean default 0;",
                //endregion

                // region drop Views de Campanhas
                "drop view if exists vCampanhas;",
                "drop view if exists vCampanhasDisponiveis;",
                "drop view if exists vCampanhasPorValor;",
                "drop view if exists vCampanhasPorProdutos;",
                "drop view if exists vCampanhasPorProdutosDistintos;",
                "drop view if exists vCampanhasXProdutos;",
                "drop view if exists vCampanhasXProdutosList;",
                //endregion

                // region VIEW - CAMPANHAS DISPONÍVEIS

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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\tand (select count(1) from campanhasXClassesVendedores cpcv where cpcv.fKCampanha = cp.id and cpcv.excluido = 0) = 0\n" +
                        "    and (select count(1) from campanhasXClassesClientes cpcc where cpcc.fKCampanha = cp.id and cpcc.excluido = 0) = 0\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\tand (select count(1) from campanhasXClassesVendedores cpcv where cpcv.fKCampanha = cp.id and cpcv.excluido = 0) = 0\n" +
                        "    and (select count(1) from campanhasXClassesClientes cpcc where cpcc.fKCampanha = cp.id and cpcc.excluido = 0) = 0\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "    --and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and cpe.excluido = 0) = 0\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\t--and (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and cpv.excluido = 0) = 0\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "    --and (select count(1) from campanhasXEquipes cpe    where cpe.fKCampanha = cp.id and us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0) = 0\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\t--and (select count(1) from campanhasXVendedores cpv where cpv.fKCampanha = cp.id and us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0) = 0\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "\tcp.quantidadeProdutosVenda as quantidadeProdutosVenda,\n" +
                        "\tcp.quantidadeProdutosBonificacao as quantidadeProdutosBonificacao,\n" +
                        "\tcp.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados,\n" +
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
                        "    and (select count(1) from campanhasXEquipes cpe where cpe.fKCampanha = cp.id and cpe.excluido = 0) = 0;",

                // endregion

                // region VIEW - CAMPANHAS X PRODUTOS

                "CREATE VIEW vCampanhasXProdutos as\n" +
                        "select \n" +
                        "\ta.id,\n" +
                        "\ta.fKCampanha,\n" +
                        "\ta.codigoCatalogo,\n" +
                        "\ta.sequencia,\n" +
                        "\ta.fKProduto,\n" +
                        "\ta.quantidade,\n" +
                        "\ta.tipo,\n" +
                        "\ta.precoBonificado,\n" +
                        "\tifnull((select x.quantidadeTotal from carrinho x where x.fKproduto = a.fkProduto), .0) as quantidadeVendida,\n" +
                        "\tifnull((select x.quantidadeTotal from carrinho x where x.fKproduto = a.fkProduto), 0) / a.quantidade as quantidadeDisponivel,\n" +
                        "\t(ifnull((select x.quantidadeTotal from carrinho x where x.fKproduto = a.fkProduto), 0) - ifnull((select sum(y.quantidade * x.quantidadeSelecionada) from campanhasSelecionadas x join campanhasXProdutos y on x.id = y.fKCampanha and y.excluido = 0 where y.fKProduto = a.fkproduto and x.tipoCampanha = 0 and y.tipo = 0), 0)) / a.quantidade as quantidadeLiberada,\n" +
                        "\tb.permiteSelecionarProdutosBonificados as permiteSelecionarProdutosBonificados, \n" +
                        "\tc.codigoCatalogo as codigoCatalogoProduto, \n" +
                        "\tc.codigo as codigoProduto, \n" +
                        "\tc.descricao as descricaoProduto, \n" +
                        "\tc.unidadeMedida as unidadeMedidaProduto, \n" +
                        "\tc.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "\tc.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, \n" +
                        "\tc.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto,\n" +
                        "\ta.excluido\n" +
                        "from campanhasXProdutos a \n" +
                        "\tjoin vCampanhasDisponiveis b on a.fKCampanha = b.id\n" +
                        "\tjoin produtos c on a.fkproduto = c.id\n" +
                        "where\n" +
                        "\ta.tipo = 0\n" +
                        "\tand a.excluido = 0;",
                // endregion

                // region VIEW - CAMPANHAS X PRODUTOS LIST

                "CREATE VIEW vCampanhasXProdutosList as\n" +
                        "select \n" +
                        "\ta.id,\n" +
                        "\ta.fKCampanha,\n" +
                        "\ta.codigoCatalogo,\n" +
                        "\ta.sequencia,\n" +
                        "\ta.fKProduto,\n" +
                        "\tb.codigo as codigoProduto,\n" +
                        "\tb.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "\tb.descricao as descricaoProduto,\n" +
                        "\tb.unidadeMedida as unidadeMedidaProduto,\n" +
                        "\tb.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "\tb.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto,\n" +
                        "\tb.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto,\n" +
                        "\ta.quantidade,\n" +
                        "\tifnull((select x.quantidadeTotal from carrinho x where x.fKproduto = a.fkProduto), .0) as quantidadeVendida,\n" +
                        "\ta.tipo,\n" +
                        "\ta.precoBonificado,\n" +
                        "\ta.excluido\n" +
                        "from campanhasXProdutos a \n" +
                        "\tjoin produtos b on a.fKProduto = b.id \n" +
                        "where a.excluido = 0;",
                // endregion

                // region VIEW - CAMPANHAS POR PRODUTOS

                "CREATE VIEW vCampanhasPorProdutos as \n" +
                        "select \n" +
                        "\ta.id, \n" +
                        "\ta.codigoCatalogo, \n" +
                        "\ta.codigo, \n" +
                        "\ta.descricao, \n" +
                        "\ta.dataInicial, \n" +
                        "\ta.dataFinal, \n" +
                        "\ta.tipoCampanha, \n" +
                        "\ta.valorProdutos, \n" +
                        "\ta.valorDebitoFlex,\n" +
                        "\ta.quantidadeProdutosVenda,\n" +
                        "\ta.quantidadeProdutosBonificacao,\n" +
                        "\ta.permiteSelecionarProdutosBonificados,\n" +
                        "\ta.ativo,\n" +
                        "\t(select min(x.quantidadeDisponivel) from vCampanhasXProdutos x where x.fKCampanha = a.id) as quantidadeDisponivel,\n" +
                        "\t(select min(x.quantidadeLiberada) from vCampanhasXProdutos x where x.fKCampanha = a.id) as quantidadeLiberada,\n" +
                        "\tifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n" +
                        "\ta.excluido\n" +
                        "FROM \n" +
                        "\tvCampanhasDisponiveis a  \n" +
                        "where\n" +
                        "\ta.tipoCampanha = 0;",
                // endregion

                // region VIEW - CAMPANHAS POR VALOR

                "CREATE VIEW vCampanhasPorValor as \n" +
                        "select \n" +
                        "\ta.id, \n" +
                        "\ta.codigoCatalogo, \n" +
                        "\ta.codigo, \n" +
                        "\ta.descricao, \n" +
                        "\ta.dataInicial, \n" +
                        "\ta.dataFinal, \n" +
                        "\ta.tipoCampanha, \n" +
                        "\ta.valorProdutos, \n" +
                        "\ta.valorDebitoFlex,\n" +
                        "\ta.quantidadeProdutosVenda,\n" +
                        "\ta.quantidadeProdutosBonificacao,\n" +
                        "\ta.permiteSelecionarProdutosBonificados,\n" +
                        "\ta.ativo,\n" +
                        "\tcast((case when a.valorProdutos = 0 then 0 else case when a.tipoCampanha = 1 then case when ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) >= a.valorProdutos then 1 else 0 end else ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) / a.valorProdutos end end) as INTEGER) as quantidadeDisponivel,\n" +
                        "\tcast((case when a.valorProdutos = 0 then 0 else case when a.tipoCampanha = 1 then case when ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) = 1 then 0 else case when (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) >= a.valorProdutos then 1 else 0 end end else (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) / a.valorProdutos end end) as INTEGER) as quantidadeLiberada,\n" +
                        "\tifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n" +
                        "\ta.excluido\n" +
                        "FROM \n" +
                        "\tvCampanhasDisponiveis a  \n" +
                        "where\n" +
                        "\ta.tipoCampanha in (1, 2);",
                // endregion

                // region VIEW - CAMPANHAS POR PRODUTOS DISTINTOS

                "CREATE VIEW vCampanhasPorProdutosDistintos as \n" +
                        "select \n" +
                        "\ta.id, \n" +
                        "\ta.codigoCatalogo, \n" +
                        "\ta.codigo, \n" +
                        "\ta.descricao, \n" +
                        "\ta.dataInicial, \n" +
                        "\ta.dataFinal, \n" +
                        "\ta.tipoCampanha, \n" +
                        "\ta.valorProdutos, \n" +
                        "\ta.valorDebitoFlex,\n" +
                        "\ta.quantidadeProdutosVenda,\n" +
                        "\ta.quantidadeProdutosBonificacao,\n" +
                        "\ta.permiteSelecionarProdutosBonificados,\n" +
                        "\ta.ativo,\n" +
                        "\tCAST(ifnull((select sum(x.quantidadeTotal) from carrinho x join campanhasXProdutos y on a.id = y.fKCampanha and x.fKProduto = y.fKProduto and y.tipo = 0 and y.excluido = 0), .0) / a.quantidadeProdutosVenda as INTEGER) as quantidadeDisponivel,\n" +
                        "\tCAST(((ifnull((select sum(x.quantidadeTotal) from carrinho x join campanhasXProdutos y on a.id = y.fKCampanha and x.fKProduto = y.fKProduto and y.tipo = 0 and y.excluido = 0), .0) - ifnull((select sum(y.quantidade * x.quantidadeSelecionada) from campanhasSelecionadas x join campanhasXProdutos y on x.id = y.fKCampanha and y.excluido = 0 where x.tipoCampanha = 0 and y.fKProduto in (select z.fkproduto from campanhasXProdutos z where z.fKCampanha = a.id and z.tipo = 0 and z.excluido = 0) and y.tipo = 0), 0)) / a.quantidadeProdutosVenda) - ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id and x.excluido = 0), 0)  as INTEGER) as quantidadeLiberada,\n" +
                        "\tCAST(ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id and x.excluido = 0), 0) AS INTEGER) as quantidadeSelecionada,\n" +
                        "\ta.excluido\n" +
                        "FROM \n" +
                        "\tvCampanhasDisponiveis a  \n" +
                        "where\n" +
                        "\ta.tipoCampanha = 3;",
                // endregion

                // region VIEW - CAMPANHAS

                "CREATE VIEW VCampanhas as\n" +
                        "select \n" +
                        "\ta.id, \n" +
                        "\ta.codigoCatalogo, \n" +
                        "\ta.codigo, \n" +
                        "\ta.descricao, \n" +
                        "\ta.dataInicial, \n" +
                        "\ta.dataFinal, \n" +
                        "\ta.tipoCampanha, \n" +
                        "\ta.valorProdutos, \n" +
                        "\ta.valorDebitoFlex,\n" +
                        "\ta.quantidadeProdutosVenda,\n" +
                        "\ta.quantidadeProdutosBonificacao,\n" +
                        "\ta.permiteSelecionarProdutosBonificados,\n" +
                        "\ta.ativo,\n" +
                        "\ta.quantidadeDisponivel,\n" +
                        "\ta.quantidadeLiberada,\n" +
                        "\ta.quantidadeSelecionada,\n" +
                        "\ta.excluido\n" +
                        "from \n" +
                        "\tvCampanhasPorProdutos a\n" +
                        "union all\n" +
                        "select \n" +
                        "\ta.id, \n" +
                        "\ta.codigoCatalogo, \n" +
                        "\ta.codigo, \n" +
                        "\ta.descricao, \n" +
                        "\ta.dataInicial, \n" +
                        "\ta.dataFinal, \n" +
                        "\ta.tipoCampanha, \n" +
                        "\ta.valorProdutos, \n" +
                        "\ta.valorDebitoFlex,\n" +
                        "\ta.quantidadeProdutosVenda,\n" +
                        "\ta.quantidadeProdutosBonificacao,\n" +
                        "\ta.permiteSelecionarProdutosBonificados,\n" +
                        "\ta.ativo,\n" +
                        "\ta.quantidadeDisponivel,\n" +
                        "\ta.quantidadeLiberada,\n" +
                        "\ta.quantidadeSelecionada,\n" +
                        "\ta.excluido \n" +
                        "from \n" +
                        "\tvCampanhasPorValor a\n" +
                        "UNION ALL\n" +
                        "select \n" +
                        "\ta.id, \n" +
                        "\ta.codigoCatalogo, \n" +
                        "\ta.codigo, \n" +
                        "\ta.descricao, \n" +
                        "\ta.dataInicial, \n" +
                        "\ta.dataFinal, \n" +
                        "\ta.tipoCampanha, \n" +
                        "\ta.valorProdutos, \n" +
                        "\ta.valorDebitoFlex,\n" +
                        "\ta.quantidadeProdutosVenda,\n" +
                        "\ta.quantidadeProdutosBonificacao,\n" +
                        "\ta.permiteSelecionarProdutosBonificados,\n" +
                        "\ta.ativo,\n" +
                        "\ta.quantidadeDisponivel,\n" +
                        "\ta.quantidadeLiberada,\n" +
                        "\ta.quantidadeSelecionada,\n" +
                        "\ta.excluido \n" +
                        "from \n" +
                        "\tvCampanhasPorProdutosDistintos a;",
                // endregion

        };
    }

    /**
     * Returns a new empty array on each call, because this step creates no tables; its schema
     * changes all come from the alter list.
     */
    @Override
    public String[] getCreateTables() {
        return new String[] {

        };
    }

    /**
     * Adds no rows at this version, so a caller looping over the result runs no statement.
     */
    @Override
    public String[] getInsertRows() {
        return new String[] {
        };
    }

    /**
     * Existing rows need no update here: the ALTER statements' defaults already fill the new
     * columns, with 0.0 for the two quantities and 0 for permiteSelecionarProdutosBonificados.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[] {
        };
    }

    /**
     * Returns the fixed number 106 for this step, whatever the state of the database or of the
     * other getters.
     */
    @Override
    public int getVersion() {
        return 106;
    }
}
//endregion

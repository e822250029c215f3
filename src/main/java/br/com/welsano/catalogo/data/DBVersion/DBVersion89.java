/*
 * Defines migration step 89 of the catalog's SQLite schema, which changes only views: it rebuilds
 * the flex balance summary and the campaign views for the current logged-in user. The statements
 * from getAlterTables first drop the campaign views from the top down. They then recreate them
 * bottom-up, starting with vCampanhasDisponiveis, then the per-product and per-value views that
 * read from it, and finally VCampanhas, which stacks those two with UNION ALL. The table, insert
 * and update phases return empty arrays, and getVersion reports 89.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion89 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        // Hands back the fullCreateDBScript array reference itself, not a copy, so a caller that
        // modifies its elements changes what later calls see.
        return fullCreateDBScript;
    }

    /**
     * Order inside the array matters: each CREATE VIEW comes after the views it selects from, and
     * VCampanhas is dropped before its sources. vResumoSaldoFlex left-joins vUsuarioLogado to
     * vResumoSaldoFlexDebitosCreditos, so a seller with no credit or debit rows still appears,
     * with zeros. The cart, bonus-order and campaign debits are table-wide sums, and each falls
     * back to 0 through coalesce when its table is empty. The campaign debit multiplies the
     * selected quantity by each tipo 1 product's quantidade times precoBonificado, for example 2
     * selected × (3 × 5.0) = 30.0.
     */
    @Override
    public String[] getAlterTables() {
        // vCampanhasDisponiveis merges campaigns linked to the user's seller with those linked to
        // the user's team, keeping only active, non-deleted campaigns whose date range includes
        // today; UNION removes exact duplicate rows when both links exist. For tipoCampanha 0, the
        // smallest available and released quantity across the campaign's products is taken, so the
        // scarcest product sets the limit. For tipoCampanha 1, the cart total is divided by
        // valorProdutos and truncated by the INTEGER cast: a cart of 250, valorProdutos 100 and 1
        // × 100 already selected give quantidadeDisponivel 2 and quantidadeLiberada 1. A
        // valorProdutos of 0 yields 0 instead of dividing by zero.
        return new String[]{
            "drop view if exists vResumoSaldoFlex;",
            "CREATE VIEW vResumoSaldoFlex as\n"
            + "select \n"
            + "	a.id as id,\n"
            + "	a.fKVendedor as fKVendedor,\n"
            + "	coalesce(c.valorCredito, .0) as valorCredito,\n"
            + "	coalesce(c.valorDebito, .0) as valorDebito,\n"
            + "	coalesce((select sum(x.descontoFlex) from carrinho x), .0) as valorDebitoCarrinho,\n"
            + "	coalesce((select sum(x.descontoFlex) from pedidosBonificadosItensTemporarios x), .0) as valorDebitoBonificacao,\n"
            + "	coalesce((select sum(x.quantidadeSelecionada * (y.quantidade * y.precoBonificado)) FROM campanhasSelecionadas x join campanhasXProdutos y on x.id = y.fKCampanha and y.excluido = 0 and y.tipo = 1), .0) as valorDebitoCampanha,\n"
            + "	a.excluido as excluido\n"
            + "FROM \n"
            + "	vUsuarioLogado a \n"
            + "	left join vResumoSaldoFlexDebitosCreditos c on a.fKVendedor = c.fKVendedor;",
        
            "drop view if exists VCampanhas;",
            "drop view if exists vCampanhasPorProdutos;",
            "DROP VIEW IF EXISTS vCampanhasPorValor;",
            "drop view if exists vCampanhasDisponiveis;",
            "CREATE VIEW vCampanhasDisponiveis as\n"
            + "select \n"
            + "	cp.id as id, \n"
            + "	cp.codigoCatalogo as codigoCatalogo,\n"
            + "	cp.codigo as codigo,\n"
            + "	cp.descricao as descricao,\n"
            + "	cp.dataInicial as dataInicial,\n"
            + "	cp.dataFinal as dataFinal,\n"
            + "	cp.tipoCampanha as tipoCampanha,\n"
            + "	cp.valorProdutos as valorProdutos, \n"
            + "	coalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n"
            + "	cp.ativo as ativo,\n"
            + "	cp.excluido as excluido\n"
            + "from \n"
            + "	usuarioLogado ul\n"
            + "            join usuarios             us            on ul.fKUsuario = us.id and us.excluido = 0\n"
            + "            join campanhasXVendedores cpv           on us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0\n"
            + "            join campanhas            cp            on cp.id = cpv.fKCampanha\n"
            + "where\n"
            + "	cp.excluido = 0 \n"
            + "	AND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n"
            + "	and cp.ativo = 1\n"
            + "union\n"
            + "select \n"
            + "	cp.id as id, \n"
            + "	cp.codigoCatalogo as codigoCatalogo,\n"
            + "	cp.codigo as codigo,\n"
            + "	cp.descricao as descricao,\n"
            + "	cp.dataInicial as dataInicial,\n"
            + "	cp.dataFinal as dataFinal,\n"
            + "	cp.tipoCampanha as tipoCampanha,\n"
            + "	cp.valorProdutos as valorProdutos, \n"
            + "	coalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n"
            + "	cp.ativo as ativo,\n"
            + "	cp.excluido as excluido\n"
            + "from \n"
            + "	usuarioLogado ul\n"
            + "            join usuarios             us            on ul.fKUsuario = us.id and us.excluido = 0\n"
            + "            join campanhasXEquipes    cpe           on us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0\n"
            + "            join campanhas            cp            on cp.id = cpe.fKCampanha\n"
            + "where\n"
            + "	cp.excluido = 0 \n"
            + "	AND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n"
            + "	and cp.ativo = 1;",

            "CREATE VIEW vCampanhasPorProdutos as \n"
            + "select \n"
            + "	a.id, \n"
            + "	a.codigoCatalogo, \n"
            + "	a.codigo, \n"
            + "	a.descricao, \n"
            + "	a.dataInicial, \n"
            + "	a.dataFinal, \n"
            + "	a.tipoCampanha, \n"
            + "	a.valorProdutos, \n"
            + "	a.valorDebitoFlex,\n"
            + "	a.ativo,\n"
            + "	(select min(x.quantidadeDisponivel) from vCampanhasXProdutos x where x.fKCampanha = a.id) as quantidadeDisponivel,\n"
            + "	(select min(x.quantidadeLiberada) from vCampanhasXProdutos x where x.fKCampanha = a.id) as quantidadeLiberada,\n"
            + "	ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n"
            + "	a.excluido\n"
            + "FROM \n"
            + "	vCampanhasDisponiveis a  \n"
            + "where\n"
            + "	a.tipoCampanha = 0;",

            "CREATE VIEW vCampanhasPorValor as \n"
            + "select \n"
            + "	a.id, \n"
            + "	a.codigoCatalogo, \n"
            + "	a.codigo, \n"
            + "	a.descricao, \n"
            + "	a.dataInicial, \n"
            + "	a.dataFinal, \n"
            + "	a.tipoCampanha, \n"
            + "	a.valorProdutos, \n"
            + "	a.valorDebitoFlex,\n"
            + "	a.ativo,\n"
            + "	--ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) as valorCarrinho,\n"
            + "	--ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0) valorUtilizado,\n"
            + "	cast((case when a.valorProdutos = 0 then 0 else ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) / a.valorProdutos end) as INTEGER) as quantidadeDisponivel,\n"
            + "	cast((case when a.valorProdutos = 0 then 0 else (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) / a.valorProdutos end) as INTEGER) as quantidadeLiberada,\n"
            + "	ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n"
            + "	a.excluido\n"
            + "FROM \n"
            + "	vCampanhasDisponiveis a  \n"
            + "where\n"
            + "	a.tipoCampanha = 1;",

            "create view VCampanhas as\n"
            + "select \n"
            + "	a.id, \n"
            + "	a.codigoCatalogo, \n"
            + "	a.codigo, \n"
            + "	a.descricao, \n"
            + "	a.dataInicial, \n"
            + "	a.dataFinal, \n"
            + "	a.tipoCampanha, \n"
            + "	a.valorProdutos, \n"
            + "	a.valorDebitoFlex,\n"
            + "	a.ativo,\n"
            + "	a.quantidadeDisponivel,\n"
            + "	a.quantidadeLiberada,\n"
            + "	a.quantidadeSelecionada,\n"
            + "	a.excluido\n"
            + "from \n"
            + "	vCampanhasPorProdutos a\n"
            + "union all\n"
            + "select \n"
            + "	a.id, \n"
            + "	a.codigoCatalogo, \n"
            + "	a.codigo, \n"
            + "	a.descricao, \n"
            + "	a.dataInicial, \n"
            + "	a.dataFinal, \n"
            + "	a.tipoCampanha, \n"
            + "	a.valorProdutos, \n"
            + "	a.valorDebitoFlex,\n"
            + "	a.ativo,\n"
            + "	a.quantidadeDisponivel,\n"
            + "	a.quantidadeLiberada,\n"
            + "	a.quantidadeSelecionada,\n"
            + "	a.excluido \n"
            + "from \n"
            + "	vCampanhasPorValor a;",
        };
    }

    @Override
    public String[] getCreateTables() {
        // No new tables in this version, so the table-creation phase contributes zero statements.
        return new String[]{

        };
    }

    @Override
    public String[] getInsertRows() {
        // No seed rows are added at version 89.
        return new String[]{

        };
    }

    @Override
    public String[] getUpdateRows() {
        // No data updates are needed, since only view definitions change in this step.
        return new String[]{

        };
    }

    @Override
    public int getVersion() {
        // The number this step reports as its schema version; the view changes above belong to it.
        return 89;
    }
}

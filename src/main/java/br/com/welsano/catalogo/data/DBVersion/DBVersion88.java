/*
 * Migration step 88 introduces sales campaigns. It adds tables for campaigns, their products, and
 * the salespeople and teams they apply to, plus a pair of tables for selected campaigns and a
 * configuracoes flag. It then rebuilds the views that pick which campaigns the logged-in user sees
 * and how many times the current cart covers each one. It also rebuilds the flex-balance summary
 * and a product list per campaign. getAlterTables returns everything in execution order; the other
 * lists are empty, and the full script is the inherited one.
 */
package br.com.welsano.catalogo.data.DBVersion;

@SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection", "SpellCheckingInspection"})
public class DBVersion88 extends AbstractDBVersion {
    @Override public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override public String[] getAlterTables() {
        // tipoCampanha decides which view shows a campaign: 0 lists it in vCampanhasPorProdutos
        // and 1 in vCampanhasPorValor. For type 1, valorProdutos is the value the cart total is
        // divided by. ativo and excluido default to active and not deleted.
        final String create_campanhas = "create table campanhas (\n" +
                "\tid integer primary key,\n" +
                "\tcodigoCatalogo varchar(100),\n" +
                "\tcodigo varchar,\n" +
                "\tdescricao varchar,\n" +
                "\tdataInicial date,\n" +
                "\tdataFinal date,\n" +
                "\ttipoCampanha integer, \n" +
                "\tvalorProdutos decimal, \n" +
                "\tativo boolean default 1,\n" +
                "\texcluido boolean default 0\n" +
                ");";

        // The three campanhas indexes cover the date-range, ativo and excluido filters that
        // vCampanhasDisponiveis applies.
        final String idx_campanhas_dataInicial_dataFinal_excluido = "CREATE INDEX idx_campanhas_dataInicial_dataFinal_excluido on campanhas(dataInicial, dataFinal, excluido);";

        final String idx_campanhas_dataInicial_dataFinal_ativo_excluido = "CREATE INDEX idx_campanhas_dataInicial_dataFinal_ativo_excluido on campanhas(dataInicial, dataFinal, ativo, excluido);";

        final String idx_campanhas_excluido = "CREATE INDEX idx_campanhas_excluido on campanhas(excluido);";

        // Only rows with tipo 0 count toward a campaign's quantities in vCampanhasXProdutos.
        // quantidade is the divisor that cart quantities of fKProduto are divided by there.
        // precoBonificado is stored but not read by any view in this step.
        final String create_campanhasXProdutos = "create table campanhasXProdutos (\n" +
                "\tid integer primary key,\n" +
                "\tfKCampanha integer,\n" +
                "\tcodigoCatalogo varchar(100),\n" +
                "\tsequencia integer,\n" +
                "\tfKProduto integer,\n" +
                "\tquantidade decimal,\n" +
                "\ttipo integer,\n" +
                "\tprecoBonificado decimal,\n" +
                "\texcluido boolean default 0\n" +
                ");";

        // These indexes on fKCampanha, together with tipo and excluido, match the per-campaign
        // lookups and the tipo = 0 and excluido = 0 filters in the views.
        final String idx_campanhasXProdutos_fKCampanha = "CREATE INDEX idx_campanhasXProdutos_fKCampanha on campanhasXProdutos(fKCampanha);";

        final String idx_campanhasXProdutos_fKCampanha_excluido = "CREATE INDEX idx_campanhasXProdutos_fKCampanha_excluido on campanhasXProdutos(fKCampanha, excluido);";

        final String idx_campanhasXProdutos_fKCampanha_tipo_excluido = "CREATE INDEX idx_campanhasXProdutos_fKCampanha_tipo_excluido on campanhasXProdutos(fKCampanha, tipo, excluido);";

        final String idx_campanhasXProdutos_excluido = "CREATE INDEX idx_campanhasXProdutos_excluido on campanhasXProdutos(excluido);";

        // Links a campaign to a salesperson; vCampanhasDisponiveis matches fKVendedor against the
        // logged-in user's fKVendedor.
        final String create_campanhasXVendedores = "CREATE TABLE campanhasXVendedores (\n" +
                "\tid integer not null primary key,\n" +
                "\tfKCampanha integer,\n" +
                "\tfKVendedor integer,\n" +
                "\tativo boolean default 1,\n" +
                "\texcluido boolean default 0\n" +
                ");";

        String idx_campanhasXVendedores_fKCampanha = "CREATE INDEX idx_campanhasXVendedores_fKCampanha on campanhasXVendedores(fKCampanha, excluido);";

        String idx_campanhasXVendedores_fKCampanha_fKVendedor = "CREATE INDEX idx_campanhasXVendedores_fKCampanha_fKVendedor on campanhasXVendedores(fKCampanha, fKVendedor, excluido);";

        String idx_campanhasXVendedores_excluido = "CREATE INDEX idx_campanhasXVendedores_excluido on campanhasXVendedores(excluido);";

        // Works like the salesperson link but by team, matched against the user's fKEquipe.
        final String create_campanhasXEquipes = "CREATE TABLE campanhasXEquipes (\n" +
                "\tid integer not null primary key,       \n" +
                "\tfKCampanha integer,       \n" +
                "\tfKEquipe integer,\n" +
                "\tativo boolean default 1,\n" +
                "\texcluido boolean default 0       \n" +
                ");";

        final String idx_campanhasXEquipes_fKCampanha = "CREATE INDEX idx_campanhasXEquipes_fKCampanha on campanhasXEquipes(fKCampanha, excluido);";

        final String idx_campanhasXEquipes_fKCampanha_fKEquipe = "CREATE INDEX idx_campanhasXEquipes_fKCampanha_fKEquipe on campanhasXEquipes(fKCampanha, fKEquipe, excluido);";

        final String idx_campanhasXEquipes_excluido = "CREATE INDEX idx_campanhasXEquipes_excluido on campanhasXEquipes(excluido);";

        // campanhasSelecionadas repeats the campaign columns without ativo and adds
        // quantidadeSelecionada. Its id is matched to the campaign id in vCampanhasPorProdutos and
        // to campanhasXProdutos.fKCampanha in vCampanhasXProdutos, so a selected row must reuse
        // the campaign's id.
        final String create_campanhasSelecionadas = "create table campanhasSelecionadas (\n" +
                "\tid integer primary key,\n" +
                "\tcodigoCatalogo varchar(100),\n" +
                "\tcodigo varchar,\n" +
                "\tquantidadeSelecionada integer,\n" +
                "\tdescricao varchar,\n" +
                "\tdataInicial date,\n" +
                "\tdataFinal date,\n" +
                "\ttipoCampanha integer, \n" +
                "\tvalorProdutos decimal,\n" +
                "\texcluido boolean default 0\n" +
                ");";

        // Mirrors campanhasXProdutos for selected campaigns; none of the views created in this
        // step read it.
        final String create_campanhasSelecionadasXProdutos = "create table campanhasSelecionadasXProdutos (\n" +
                "\tid integer primary key,\n" +
                "\tfKCampanha integer,\n" +
                "\tcodigoCatalogo varchar(100),\n" +
                "\tsequencia integer,\n" +
                "\tfKProduto integer,\n" +
                "\tquantidade decimal,\n" +
                "\ttipo integer,\n" +
                "\tprecoBonificado decimal,\n" +
                "\texcluido boolean default 0\n" +
                ");";

        // Existing configuration rows get 0 for the new flag.
        final String alter_configuracoes_habilitarLancamentoDeCampanhas = "alter table configuracoes add habilitarLancamentoDeCampanhas boolean default 0;";

        // Views are dropped with if exists so the step runs whether or not they were created
        // before. Dependents go first: vCampanhasPorProdutos and vCampanhasPorValor read
        // vCampanhasDisponiveis or vCampanhasXProdutos, and vCampanhasXProdutos reads
        // vCampanhasDisponiveis.
        final String drop_vCampanhasPorProdutos = "drop view if exists vCampanhasPorProdutos;";

        final String drop_vCampanhasPorValor = "drop view if exists vCampanhasPorValor;";

        final String drop_vCampanhasXProdutos = "drop view if exists vCampanhasXProdutos;";

        final String drop_vCampanhasDisponiveis = "drop view if exists vCampanhasDisponiveis;";

        // vCampanhasDisponiveis returns the active, non-deleted campaigns whose date range
        // includes today and that are linked to the logged-in user by salesperson or by team.
        // union removes duplicate rows, so a campaign linked both ways appears once. date('now')
        // gives the UTC date, unlike the localtime date used for promotions in
        // vLaminasXProdutosResumido.
        final String v_campanhasDisponiveis = "create view vCampanhasDisponiveis as\n" +
                "select \n" +
                "\tcp.id as id, \n" +
                "\tcp.codigoCatalogo as codigoCatalogo,\n" +
                "\tcp.codigo as codigo,\n" +
                "\tcp.descricao as descricao,\n" +
                "\tcp.dataInicial as dataInicial,\n" +
                "\tcp.dataFinal as dataFinal,\n" +
                "\tcp.tipoCampanha as tipoCampanha,\n" +
                "\tcp.valorProdutos as valorProdutos, \n" +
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
                "\tand cp.ativo = 1;";

        // vCampanhasXProdutos covers the tipo 0 products of available campaigns. quantidadeVendida
        // is the product's cart quantity, or 0 when the product is not in the cart.
        // quantidadeDisponivel divides that quantity by quantidade. quantidadeLiberada first
        // subtracts the units already committed by selected campaigns, summing quantidade times
        // quantidadeSelecionada over their tipo 0 rows for the product. Example: 30 in the cart,
        // quantidade 10, and one selected campaign needing 10 of the product once give
        // quantidadeDisponivel 3 and quantidadeLiberada (30 - 10) / 10 = 2.
        final String v_campanhasXProdutos = "create view vCampanhasXProdutos as\n" +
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
                "\t(ifnull((select x.quantidadeTotal from carrinho x where x.fKproduto = a.fkProduto), 0) - ifnull((select sum(y.quantidade * x.quantidadeSelecionada) from campanhasSelecionadas x join campanhasXProdutos y on x.id = y.fKCampanha and y.excluido = 0 where y.fKProduto = a.fkproduto and y.tipo = 0), 0)) / a.quantidade as quantidadeLiberada,\n" +
                "\ta.excluido\n" +
                "from campanhasXProdutos a \n" +
                "\tjoin vCampanhasDisponiveis b on a.fKCampanha = b.id \n" +
                "where\n" +
                "\ta.tipo = 0\n" +
                "\tand a.excluido = 0;";

        // vCampanhasPorProdutos lists available campaigns of type 0. Its quantidadeDisponivel and
        // quantidadeLiberada take the minimum over the campaign's product rows, so the scarcest
        // product limits the whole campaign: products giving 3 and 2 yield 2. A campaign with no
        // tipo 0 products gets null there. quantidadeSelecionada is 0 unless a
        // campanhasSelecionadas row shares the campaign id.
        final String v_campanhasPorProduto = "create view vCampanhasPorProdutos as \n" +
                "select \n" +
                "\ta.id, \n" +
                "\ta.codigoCatalogo, \n" +
                "\ta.codigo, \n" +
                "\ta.descricao, \n" +
                "\ta.dataInicial, \n" +
                "\ta.dataFinal, \n" +
                "\ta.tipoCampanha, \n" +
                "\ta.valorProdutos, \n" +
                "\ta.ativo,\n" +
                "\t(select min(x.quantidadeDisponivel) from vCampanhasXProdutos x where x.fKCampanha = a.id) as quantidadeDisponivel,\n" +
                "\t(select min(x.quantidadeLiberada) from vCampanhasXProdutos x where x.fKCampanha = a.id) as quantidadeLiberada,\n" +
                "\tifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n" +
                "\ta.excluido\n" +
                "FROM \n" +
                "\tvCampanhasDisponiveis a  \n" +
                "where\n" +
                "\ta.tipoCampanha = 0;";

        // vCampanhasPorValor lists available campaigns of type 1 and divides the cart's
        // valorTotalLiquido by valorProdutos. A cart of 400 against a valorProdutos of 200 gives
        // quantidadeSatisfeita 2, and an empty carrinho makes valorTotalProdutos 0.
        final String v_campanhasPorValor = "create view vCampanhasPorValor as \n" +
                "select \n" +
                "\ta.id, \n" +
                "\ta.codigoCatalogo, \n" +
                "\ta.codigo, \n" +
                "\ta.descricao, \n" +
                "\ta.dataInicial, \n" +
                "\ta.dataFinal, \n" +
                "\ta.tipoCampanha, \n" +
                "\ta.valorProdutos, \n" +
                "\ta.ativo,\n" +
                "\tifnull((select x.valorTotalLiquido from carrinho x), .0) as valorTotalProdutos,\n" +
                "\tifnull((select x.valorTotalLiquido from carrinho x), 0) / a.valorProdutos as quantidadeSatisfeita,\n" +
                "\ta.excluido\n" +
                "FROM \n" +
                "\tvCampanhasDisponiveis a  \n" +
                "where\n" +
                "\ta.tipoCampanha = 1;\n";

        final String drop_vResumoSaldoFlex = "drop view if exists vResumoSaldoFlex;";

        // Produces one row per vUsuarioLogado row. Credit and debit come from
        // vResumoSaldoFlexDebitosCreditos for the same fKVendedor, or 0 when there is no match.
        // The flex discounts in carrinho and in pedidosBonificadosItensTemporarios are summed
        // separately; a sum over no rows is null, which coalesce turns into 0.
        final String v_resumoSaldoFlex = "CREATE VIEW vResumoSaldoFlex as\n" +
                "select \n" +
                "\ta.id as id,\n" +
                "\ta.fKVendedor as fKVendedor,\n" +
                "\tcoalesce(c.valorCredito, .0) as valorCredito,\n" +
                "\tcoalesce(c.valorDebito, .0) as valorDebito,\n" +
                "\tcoalesce((select sum(x.descontoFlex) from carrinho x), .0) as valorDebitoCarrinho,\n" +
                "\tcoalesce((select sum(x.descontoFlex) from pedidosBonificadosItensTemporarios x), .0) as valorDebitoBonificacao, \n" +
                "\ta.excluido as excluido\n" +
                "FROM \n" +
                "\tvUsuarioLogado a \n" +
                "\tleft join vResumoSaldoFlexDebitosCreditos c on a.fKVendedor = c.fKVendedor;";

        final String drop_vCampanhasXProdutosList = "drop view if exists vCampanhasXProdutosList;";

        // vCampanhasXProdutosList shows every non-deleted campaign product row of any tipo, with
        // the product's code and description, whether or not the campaign is available. The inner
        // join to produtos drops rows whose product id has no match. quantidadeVendida is the cart
        // quantity, or 0 if the product is absent.
        final String v_campanhasXProdutosList = "create view vCampanhasXProdutosList as\n" +
                "select \n" +
                "\ta.id,\n" +
                "\ta.fKCampanha,\n" +
                "\ta.codigoCatalogo,\n" +
                "\ta.sequencia,\n" +
                "\ta.fKProduto,\n" +
                "\tb.codigo as codigoProduto,\n" +
                "\tb.codigoCatalogo as codigoCatalogoProduto,\n" +
                "\tb.descricao as descricaoProduto,\n" +
                "\ta.quantidade,\n" +
                "\tifnull((select x.quantidadeTotal from carrinho x where x.fKproduto = a.fkProduto), .0) as quantidadeVendida,\n" +
                "\ta.tipo,\n" +
                "\ta.precoBonificado,\n" +
                "\ta.excluido\n" +
                "from campanhasXProdutos a \n" +
                "\tjoin produtos b on a.fKProduto = b.id \n" +
                "where a.excluido = 0;";

        // The run order puts each table ahead of its indexes, all tables and the new column ahead
        // of the views, and each view's drop and base views ahead of the views that read them.
        return new String[] {
                create_campanhas,
                idx_campanhas_dataInicial_dataFinal_excluido,
                idx_campanhas_dataInicial_dataFinal_ativo_excluido,
                idx_campanhas_excluido,

                create_campanhasXProdutos,
                idx_campanhasXProdutos_fKCampanha,
                idx_campanhasXProdutos_fKCampanha_excluido,
                idx_campanhasXProdutos_fKCampanha_tipo_excluido,
                idx_campanhasXProdutos_excluido,

                create_campanhasXVendedores,
                idx_campanhasXVendedores_fKCampanha,
                idx_campanhasXVendedores_fKCampanha_fKVendedor,
                idx_campanhasXVendedores_excluido,

                create_campanhasXEquipes,
                idx_campanhasXEquipes_fKCampanha,
                idx_campanhasXEquipes_fKCampanha_fKEquipe,
                idx_campanhasXEquipes_excluido,

                create_campanhasSelecionadas,
                create_campanhasSelecionadasXProdutos,

                alter_configuracoes_habilitarLancamentoDeCampanhas,
                drop_vCampanhasPorProdutos,
                drop_vCampanhasPorValor,
                drop_vCampanhasXProdutos,
                drop_vCampanhasDisponiveis,
                v_campanhasDisponiveis,
                v_campanhasXProdutos,
                v_campanhasPorProduto,
                v_campanhasPorValor,

                drop_vResumoSaldoFlex,
                v_resumoSaldoFlex,

                drop_vCampanhasXProdutosList,
                v_campanhasXProdutosList
        };
    }

    // There are no separate create, insert or update steps, because all of this version's changes
    // are in getAlterTables.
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

    // Reports 88 as the version this step brings the schema to.
    @Override public int getVersion() {
        return 88;
    }
}

/*
 * Migration step 86 adds a bonus sale price column, precoVendaBonificacao, to produtos and
 * rebuilds the two product views so they carry it. getAlterTables returns the statements in the
 * order they must run. The view that reads from vProdutos is dropped first, then vProdutos itself,
 * then the column is added, and the views are recreated from the bottom up. The create, insert and
 * update lists are empty, and the full creation script is the inherited one returned as-is.
 */
package br.com.welsano.catalogo.data.DBVersion;

@SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection", "SpellCheckingInspection"})
public class DBVersion86 extends AbstractDBVersion {
    // Returns the base class's fullCreateDBScript field unchanged, so this class adds nothing of
    // its own to it.
    @Override public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override public String[] getAlterTables() {
        // vLaminasXProdutosResumido selects from vProdutos, so it has to go before vProdutos can
        // be dropped. Without if exists, this statement expects the view to be present.
        String drop_vLaminasXProdutosResumido = "drop view vLaminasXProdutosResumido;";

        // The new column only shows in vProdutos once the view is recreated, because a view's
        // column list is fixed when the view is created.
        String drop_vProdutos = "drop view vProdutos;";

        // The default of .0 gives existing product rows 0 instead of null, so the views read a
        // number for those rows.
        String add_produtos_precoVendaBonificacao = "alter table produtos add column precoVendaBonificacao decimal default .0;";

        // vProdutos yields one row per non-deleted product. The left joins keep a product that has
        // no group, subgroup, brand, stock, price-table item or NCM; those columns come out null,
        // and the NCM fields fall back to 0 or ''. Each part of filtro is wrapped in ifnull
        // because concatenating a null would make the whole search string null. precoVenda takes
        // the table price only when an item matched and its precoTabela is above 0, so a
        // precoTabela of 0 or null falls back to a.precoVenda. Minimum and maximum prices are 0
        // unless the item gives a positive value.
        String v_produtos = "CREATE VIEW vProdutos as\n" +
                "select  a.id, \n" +
                "        a.codigoCatalogo,        \n" +
                "        a.codigo,\n" +
                "        a.ean,\n" +
                "        a.descricao,\n" +
                "        a.referencia,\n" +
                "        a.unidadeMedida as unidadeMedida,\n" +
                "        a.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                "        a.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem,\n" +
                "        a.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem,\n" +
                "        a.descricaoDetalhada,\n" +
                "        a.fatorConversaoPrecoVenda as fatorConversaoPrecoVenda,\n"+
                "        a.precoVendaBonificacao as precoVendaBonificacao, \n"+
                "        ifnull(a.codigo, '') || ifnull(a.ean, '') || ifnull(a.descricao, '') || ifnull(a.referencia, '') || ifnull(a.descricaoDetalhada, '') || ifnull(b.descricao, '') ||  ifnull(c.descricao, '') || ifnull(d.descricao, '') as filtro,\n" +

                "        f.id as fKTabelaPrecoItem,\n" +
                "        f.fKTabelaPreco as fKTabelaPreco,\n" +
                "        f.codigoCatalogo as codigoCatalogoTabelaPrecoItem,\n" +
                "        f.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                "        case when f.id is null or f.precoTabela is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
                "        case when f.id is null then 0 else 1 end as isTabelaPreco,\n" +
                "        case when f.tipoTabelaPreco = 1 then 1 else 0 end as isTabelaPrecoCliente,\n" +
                "        case when f.tipoTabelaPreco = 2 then 1 else 0 end as isTabelaPrecoFormaDePagamento,\n" +
                "        case when f.tipoTabelaPreco = 3 then 1 else 0 end as isTabelaPrecoVendedor,\n" +
                "        case when f.tipoTabelaPreco = 4 then 1 else 0 end as isTabelaPrecoEquipe,\n" +
                "        f.precoBase as precoBase,        \n" +
                "        f.precoOriginal as precoOriginal,        \n" +
                "        f.tipoValor as tipoValor,        \n" +
                "        f.tipoCusto as tipoCusto,        \n" +
                "        f.valorVariacao as valorVariacao,        \n" +

                "        b.id as fKGrupo, \n" +
                "        b.codigoCatalogo as codigoCatalogoGrupo,        \n" +
                "        b.codigo as codigoGrupo,\n" +
                "        b.descricao as descricaoGrupo, \n" +
                "        c.id as fKSubGrupo, \n" +
                "        c.codigoCatalogo as codigoCatalogoSubGrupo,        \n" +
                "        c.codigo as codigoSubGrupo,\n" +
                "        c.descricao as descricaoSubGrupo,\n" +
                "        d.id as fKMarca, \n" +
                "        d.codigoCatalogo as codigoCatalogoMarca,        \n" +
                "        d.codigo as codigoMarca,\n" +
                "        d.descricao as descricaoMarca,        \n" +
                "        e.estoque as quantidadeEmEstoque,\n" +
                "        e.custoMedio as custoMedio,\n" +
                "        e.custoSemIcms as custoSemIcms,\n" +
                "        e.custoAtual as custoAtual,                \n" +

                "        (case when f.id is not null and f.usarDescontoDaTabela then f.usarDescontoDaTabela else e.descontoIndividual end) as descontoIndividual,\n" +

                "        (case when f.id is not null and f.usarDescontoDaTabela then f.percentualDescontoMaximo else e.percentualDesconto end) as percentualDesconto,\n" +

                "        (case when f.id is not null and f.precoVendaDiferido > .0 then f.precoVendaDiferido else a.precoVendaDiferido end) as precoVendaDiferido,\n" +

                "        (case when f.id is not null and f.precoVendaMinimo > .0 then f.precoVendaMinimo else .0 end) as precoVendaMinimo,\n" +
                "        (case when f.id is not null and f.precoVendaMaximo > .0 then f.precoVendaMaximo else .0 end) as precoVendaMaximo,\n" +

                "        ifnull(g.id, 0) as fKNcm,\n" +
                "        ifnull(g.codigoCatalogo, '') as codigoCatalogoNcm,\n" +
                "        ifnull(g.ncm, '') as ncm,       \n" +

                "        a.ativo as ativo,\n" +
                "        a.calculaIPI as calculaIPI, \n" +
                "        a.permiteVendaFracionada as permiteVendaFracionada,\n" +

                "        e.quantidadePedidoFornecedor as quantidadePedidoFornecedor,\n" +
                "        e.quantidadeMinimaVenda as quantidadeMinimaVenda,\n" +

                "        a.excluido\n" +
                "from produtos a \n" +
                "            left join grupos b on a.fkGrupo = b.id and not b.excluido\n" +
                "            left join subgrupos c on a.fkSubGrupo = c.id and not c.excluido\n" +
                "            left join marcas d on a.fkMarca = d.id and not d.excluido            \n" +
                "            left join estoques e on e.fKProduto = a.id and not e.excluido            \n" +
                "            left join vTabelaPrecoItens f on f.fKProduto = a.id        \n" +
                "            left join ncms g on a.fKNcm = g.id and not g.excluido\n" +
                "where not a.excluido;";

        // vLaminasXProdutosResumido keeps only active, non-deleted products that LaminasXProdutos
        // links to at least one active, non-deleted lamina, and it groups by product so each one
        // appears once. Active promotions count only when today's local date lies within their
        // range. With two such promotions at 9.5 and 8, itemEmPromocao is 1 and valorPromocao is
        // 8. With none, count(b.id) is 0, so itemEmPromocao is 0 and the promotion columns are
        // null. configuracoes is joined on 1=1 to attach percentualMaximoDeDesconto, which is 0
        // when that table has no row.
        String v_laminasXProdutos_resumido = "CREATE VIEW vLaminasXProdutosResumido as\n" +
                "    select \n" +
                "    \ta.id as id,\n" +
                "    \ta.id as fKProduto, a.codigoCatalogo as codigoCatalogoProduto, a.codigo as codigoProduto, a.ean as eanProduto, a.descricao as descricaoProduto, \n" +
                "    \ta.referencia as referenciaProduto, a.unidadeMedida as unidadeMedidaProduto, a.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                "    \ta.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, a.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                "    \ta.descricaoDetalhada as descricaoDetalhadaProduto, a.precoVenda as precoVendaProduto, a.precoVendaBonificacao as precoVendaBonificacaoProduto, a.fKGrupo as fKGrupoProduto, \n" +
                "    \ta.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, a.codigoGrupo as codigoGrupoProduto, a.descricaoGrupo as descricaoGrupoProduto, a.fKSubGrupo as fKSubGrupoProduto, a.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto," +
                "a.codigoSubGrupo as codigoSubGrupoProduto, \n" +
                "    \ta.descricaoSubGrupo as descricaoSubGrupoProduto, a.fKMarca as fKMarcaProduto, a.codigoCatalogoMarca as codigoCatalogoMarcaProduto, a.codigoMarca as codigoMarcaProduto, a.descricaoMarca as descricaoMarcaProduto, \n" +
                "    \ta.quantidadeEmEstoque as quantidadeEmEstoqueProduto, a.custoMedio as custoMedioProduto, a.custoSemIcms as custoSemIcmsProduto, a.custoAtual as custoAtualProduto,\n" +
                "    \ta.descontoIndividual as descontoIndividualProduto, a.percentualDesconto as percentualDescontoProduto, a.precoVendaMinimo as precoVendaMinimo, a.precoVendaMaximo as precoVendaMaximo,\n" +
                "    \ta.fKTabelaPreco as fKTabelaPreco, a.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                "    \ta.fKTabelaPrecoItem as fKTabelaPrecoItem, a.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem,\n" +
                "    \tcast((case when count(b.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                "    \ta.permiteVendaFracionada as permiteVendaFracionada,\n" +
                "    \ta.fatorConversaoPrecoVenda as fatorConversaoPrecoVenda,\n" +
                "    \tmin(b.valorPromocao) as valorPromocao,\n" +
                "    \tmin(b.dataInicio) as dataInicioPromocao,\n" +
                "    \tmax(b.dataFim) as dataFinalPromocao,\n" +
                "    \tifnull(a.codigo, '') || ifnull(a.descricao, '') || ifnull(a.ean, '') || ifnull(a.descricaoDetalhada, '') || ifnull(a.referencia, '') as filtro,\n" +
                "    \tifnull(c.percentualMaximoDeDesconto, .0) as percentualMaximoDeDesconto,\n" +
                "    \ta.excluido\n" +
                "    from \n" +
                "    \tvProdutos a left join vPromocoes b on b.fkProduto = a.id and date('now',  'localtime') between b.dataInicio and b.dataFim and b.ativa and not b.excluido\n" +
                "    \t\t\t\tleft join configuracoes c on 1=1\n" +
                "    where\n" +
                "    \ta.excluido = 0\n" +
                "    \tand a.ativo = 1\n" +
                "    \tand a.id in (select DISTINCT(x.fKProduto) from LaminasXProdutos x join vLaminas y on x.fKlamina = y.id and x.excluido = 0 and y.excluido = 0 and x.ativo = 1 and y.ativo = 1)\n" +
                "    group by a.id;";

        // The array order is the run order: the drops come before the column, the column before
        // vProdutos refers to it, and vProdutos before the view built on it. Swapping any two of
        // these makes a statement refer to something that does not exist yet.
        return new String[] {
                drop_vLaminasXProdutosResumido,
                drop_vProdutos,
                add_produtos_precoVendaBonificacao,
                v_produtos,
                v_laminasXProdutos_resumido
        };
    }

    // This version has no new tables, inserted rows or updates, so this method and the next two
    // return empty arrays.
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

    // Reports 86 as the version this step brings the schema to.
    @Override public int getVersion() {
        return 86;
    }
}

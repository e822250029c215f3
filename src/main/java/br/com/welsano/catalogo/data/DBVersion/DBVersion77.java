/*
 * Schema step 77 adds a permiteVendaFracionada flag to produtos and rebuilds vProdutos,
 * vProdutosCatalogo and vLaminasXProdutos so that each view exposes the flag. All of its SQL is in
 * getAlterTables, as one array of statements; the create, insert and update hooks return empty
 * arrays, and the full create script is the inherited field. vProdutos is the base view:
 * vProdutosCatalogo and vLaminasXProdutos select their product columns from it, so the flag has to
 * appear in vProdutos before the other two can pass it on. Each view is dropped before it is
 * created again, because SQLite's CREATE VIEW fails when the name is already in use.
 * vLaminasXProdutos keeps a row only when the lamina, its link row and the product are all active.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Has no fields of its own, and each hook builds and returns a new array literal, so repeated
 * calls give the same statements.
 */
public class DBVersion77 extends AbstractDBVersion {
    /**
     * Returns the fixed step number 77, which matches the class name.
     */
    @Override
    public int getVersion() {
        return 77;
    }

    /**
     * Passes back the inherited fullCreateDBScript field unchanged, so this step adds nothing to
     * the full script.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * No tables are created here; the three views are rebuilt from getAlterTables, alongside the
     * new column.
     */
    @Override
    public String[] getCreateTables() {
        return new String[] {

        };
    }

    /**
     * No seed rows are needed: when the alter adds permiteVendaFracionada, the column default sets
     * it to 0 on existing products.
     */
    @Override
    public String[] getInsertRows() {
        return new String[] {

        };
    }

    /**
     * No updates are needed, since the new column's default already fills every existing row.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[] {

        };
    }

    /**
     * The array adds the column first, then drops and rebuilds each view, with vProdutos ahead of
     * the two views that select from it. In vProdutos, precoVenda uses the price-table value only
     * when an item matched and its precoTabela is above 0: no match or a precoTabela of 0 gives
     * a.precoVenda, while 12.50 gives 12.50. The discount columns follow the table only when
     * usarDescontoDaTabela is set; otherwise they come from estoques. filtro wraps each part in
     * ifnull, because || with a null operand yields null in SQLite. The excluido tests sit in the
     * ON clauses, so a deleted group or brand leaves nulls instead of hiding the product.
     */
    @Override
    public String[] getAlterTables() {
        // vProdutosCatalogo and vLaminasXProdutos join vPromocoes, which gives one row per
        // promotion active today, then group back to one row per product or per link b.id.
        // itemEmPromocao is 1 when any promotion matched, valorPromocao is the lowest price, and
        // the dates run from the earliest start to the latest end. Quantities are divided by
        // max(count(distinct promotion id), 1) to undo that repetition: with two promotions and an
        // order line of 3 the sum is 6, and 6 / 2 = 3; with no promotion the divisor is 1, not 0.
        // Order quantities win over cart quantities when their sum is positive.
        return new String[] {
                "alter table produtos add column permiteVendaFracionada boolean default 0;",

                "drop view vProdutos;",

                "CREATE VIEW vProdutos as\n" +
                        "select  \n" +
                        "\ta.id, \n" +
                        "    a.codigoCatalogo,        \n" +
                        "    a.codigo,\n" +
                        "    a.ean,\n" +
                        "    a.descricao,\n" +
                        "    a.referencia,\n" +
                        "    a.unidadeMedida as unidadeMedida,\n" +
                        "    a.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                        "    a.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem,\n" +
                        "    a.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem,\n" +
                        "    a.descricaoDetalhada,        \n" +
                        "    ifnull(a.codigo, '') || ifnull(a.ean, '') || ifnull(a.descricao, '') || ifnull(a.referencia, '') || ifnull(a.descricaoDetalhada, '') || ifnull(b.descricao, '') ||  ifnull(c.descricao, '') || ifnull(d.descricao, '') as filtro,\n" +
                        "    f.id as fKTabelaPrecoItem,\n" +
                        "    f.fKTabelaPreco as fKTabelaPreco,\n" +
                        "    f.codigoCatalogo as codigoCatalogoTabelaPrecoItem,\n" +
                        "    f.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "    case when f.id is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
                        "    case when f.id is null then 0 else 1 end as isTabelaPreco,\n" +
                        "    case when f.tipoTabelaPreco = 1 then 1 else 0 end as isTabelaPrecoCliente,\n" +
                        "    case when f.tipoTabelaPreco = 2 then 1 else 0 end as isTabelaPrecoFormaDePagamento,\n" +
                        "    case when f.tipoTabelaPreco = 3 then 1 else 0 end as isTabelaPrecoVendedor,\n" +
                        "    case when f.tipoTabelaPreco = 4 then 1 else 0 end as isTabelaPrecoEquipe,\n" +
                        "    f.precoBase as precoBase,        \n" +
                        "    f.precoOriginal as precoOriginal,        \n" +
                        "    f.tipoValor as tipoValor,        \n" +
                        "    f.tipoCusto as tipoCusto,        \n" +
                        "    f.valorVariacao as valorVariacao,        \n" +
                        "    b.id as fKGrupo, \n" +
                        "    b.codigoCatalogo as codigoCatalogoGrupo,        \n" +
                        "    b.codigo as codigoGrupo,\n" +
                        "    b.descricao as descricaoGrupo, \n" +
                        "    c.id as fKSubGrupo, \n" +
                        "    c.codigoCatalogo as codigoCatalogoSubGrupo,        \n" +
                        "    c.codigo as codigoSubGrupo,\n" +
                        "    c.descricao as descricaoSubGrupo,\n" +
                        "    d.id as fKMarca, \n" +
                        "    d.codigoCatalogo as codigoCatalogoMarca,        \n" +
                        "    d.codigo as codigoMarca,\n" +
                        "    d.descricao as descricaoMarca,        \n" +
                        "    e.estoque as quantidadeEmEstoque,\n" +
                        "    e.custoMedio as custoMedio,\n" +
                        "    e.custoSemIcms as custoSemIcms,\n" +
                        "    e.custoAtual as custoAtual,                \n" +
                        "    (case when f.id is not null and f.usarDescontoDaTabela then f.usarDescontoDaTabela else e.descontoIndividual end) as descontoIndividual,\n" +
                        "    (case when f.id is not null and f.usarDescontoDaTabela then f.percentualDescontoMaximo else e.percentualDesconto end) as percentualDesconto,\n" +
                        "    (case when f.id is not null and f.precoVendaDiferido > .0 then f.precoVendaDiferido else a.precoVendaDiferido end) as precoVendaDiferido,\n" +
                        "    (case when f.id is not null and f.precoVendaMinimo > .0 then f.precoVendaMinimo else .0 end) as precoVendaMinimo,\n" +
                        "    (case when f.id is not null and f.precoVendaMaximo > .0 then f.precoVendaMaximo else .0 end) as precoVendaMaximo,\n" +
                        "    ifnull(g.id, 0) as fKNcm,\n" +
                        "    ifnull(g.codigoCatalogo, '') as codigoCatalogoNcm,\n" +
                        "    ifnull(g.ncm, '') as ncm,       \n" +
                        "    a.ativo as ativo,\n" +
                        "    a.calculaIPI as calculaIPI, \n" +
                        "    a.permiteVendaFracionada as permiteVendaFracionada,\n" +
                        "    e.quantidadePedidoFornecedor as quantidadePedidoFornecedor,\n" +
                        "    e.quantidadeMinimaVenda as quantidadeMinimaVenda,\n" +
                        "    a.excluido\n" +
                        "from produtos a \n" +
                        "        left join grupos b on a.fkGrupo = b.id and not b.excluido\n" +
                        "        left join subgrupos c on a.fkSubGrupo = c.id and not c.excluido\n" +
                        "        left join marcas d on a.fkMarca = d.id and not d.excluido            \n" +
                        "        left join estoques e on e.fKProduto = a.id and not e.excluido            \n" +
                        "        left join vTabelaPrecoItens f on f.fKProduto = a.id        \n" +
                        "        left join ncms g on a.fKNcm = g.id and not g.excluido\n" +
                        "where not a.excluido;\n",

                "drop view vProdutosCatalogo;",

                "CREATE VIEW vProdutosCatalogo as\n" +
                        "select \n" +
                        "\ta.id as id,\n" +
                        "\ta.codigoCatalogo as codigoCatalogo, a.codigo as codigo, a.ean as ean, a.descricao as descricao, \n" +
                        "\ta.referencia as referencia, a.unidadeMedida as unidadeMedida, a.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                        "\ta.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem, a.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem, \n" +
                        "\ta.descricaoDetalhada as descricaoDetalhada, a.precoVenda as precoVenda, a.fKGrupo as fKGrupo, \n" +
                        "\ta.codigoCatalogoGrupo as codigoCatalogoGrupo, a.codigoGrupo as codigoGrupo, a.descricaoGrupo as descricaoGrupo, a.fKSubGrupo as fKSubGrupo, a.codigoCatalogoSubGrupo as codigoCatalogoSubGrupo,a.codigoSubGrupo as codigoSubGrupo, \n" +
                        "\ta.descricaoSubGrupo as descricaoSubGrupo, a.fKMarca as fKMarca, a.codigoCatalogoMarca as codigoCatalogoMarca, a.codigoMarca as codigoMarca, a.descricaoMarca as descricaoMarca, \n" +
                        "\ta.quantidadeEmEstoque as quantidadeEmEstoqueProduto, a.custoMedio as custoMedioProduto, a.custoSemIcms as custoSemIcmsProduto, a.custoAtual as custoAtualProduto,\n" +
                        "\ta.descontoIndividual as descontoIndividual, a.percentualDesconto as percentualDesconto, a.precoVendaMinimo as precoVendaMinimo, a.precoVendaMaximo as precoVendaMaximo,\n" +
                        "\ta.fKTabelaPreco as fKTabelaPreco, a.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "\ta.fKTabelaPrecoItem as fKTabelaPrecoItem, a.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem, \n" +
                        "\ta.isTabelaPreco as isTabelaPreco, a.isTabelaPrecoCliente as isTabelaPrecoCliente, a.isTabelaPrecoFormaDePagamento as isTabelaPrecoFormaDePagamento, a.isTabelaPrecoVendedor as isTabelaPrecoVendedor, a.isTabelaPrecoEquipe as isTabelaPrecoEquipe,\n" +
                        "\tcast((case when count(b.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                        "\tmin(b.valorPromocao) as valorPromocao,\n" +
                        "\tmin(b.dataInicio) as dataInicioPromocao,\n" +
                        "\tmax(b.dataFim) as dataFinalPromocao,\n" +
                        "\tifnull(a.codigo, '')||ifnull(a.descricao, '')||ifnull(a.ean, '')||ifnull(a.referencia, '') as filtro,\n" +
                        "\ta.ativo as ativo,\n" +
                        "\ta.permiteVendaFracionada as permiteVendaFracionada,\n" +
                        "\tifnull(d.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
                        "\tifnull(d.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
                        "\tcast(case when (ifnull(d.quantidadeDePedidos, 0)) > 0 then 1 else 0 end as boolean) as itemJaVendido,\n" +
                        "\tifnull(d.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
                        "\tcase when sum(ifnull(f.quantidadeTotal, 0.0)) > 0 then sum(ifnull(f.quantidadeTotal, 0.0)) / max(count(distinct b.id), 1) else sum(ifnull(c.quantidadeTotal, 0.0)) / max(count(distinct b.id), 1) end as quantidadeNoCarrinho,\n" +
                        "\ta.excluido as excluido\n" +
                        "FROM\n" +
                        "   vProdutos  a     \n" +
                        "   left join vPromocoes b on b.fkProduto = a.id and not b.excluido and b.ativa and date('now',  'localtime') between b.dataInicio and b.dataFim               \n" +
                        "   left join carrinho  c on c.fKproduto = a.id               \n" +
                        "   left join vVisitaResumoProdutos d on d.id = a.id               \n" +
                        "   left join orcamentoEmEdicao e on not e.excluido\n" +
                        "   left join orcamentosItens f on f.fKOrcamento = e.fKOrcamento and f.fKProduto = a.id\n" +
                        "where a.ativo\n" +
                        "group by a.id;",

                "drop view vLaminasXProdutos;",

                "CREATE VIEW vLaminasXProdutos as\n" +
                        "select \n" +
                        "\tb.id as id,\n" +
                        "\ta.id as fKLamina, a.nome as nomeLamina, a.descricao as descricaoLamina, a.tag as tagLamina, a.pagina as paginaLamina, a.tamanhoBytes as tamanhoBytesLamina, \n" +
                        "\tc.id as fKProduto, c.codigoCatalogo as codigoCatalogoProduto, c.codigo as codigoProduto, c.ean as eanProduto, c.descricao as descricaoProduto, \n" +
                        "\tc.referencia as referenciaProduto, c.unidadeMedida as unidadeMedidaProduto, c.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "\tc.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                        "\tc.descricaoDetalhada as descricaoDetalhadaProduto, c.precoVenda as precoVendaProduto, c.fKGrupo as fKGrupoProduto, \n" +
                        "\tc.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, c.codigoGrupo as codigoGrupoProduto, c.descricaoGrupo as descricaoGrupoProduto, c.fKSubGrupo as fKSubGrupoProduto, c.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto,c.codigoSubGrupo as codigoSubGrupoProduto, \n" +
                        "\tc.descricaoSubGrupo as descricaoSubGrupoProduto, c.fKMarca as fKMarcaProduto, c.codigoCatalogoMarca as codigoCatalogoMarcaProduto, c.codigoMarca as codigoMarcaProduto, c.descricaoMarca as descricaoMarcaProduto, \n" +
                        "\tc.quantidadeEmEstoque as quantidadeEmEstoqueProduto, c.custoMedio as custoMedioProduto, c.custoSemIcms as custoSemIcmsProduto, c.custoAtual as custoAtualProduto,\n" +
                        "\tc.descontoIndividual as descontoIndividualProduto, c.percentualDesconto as percentualDescontoProduto, c.precoVendaMinimo as precoVendaMinimo, c.precoVendaMaximo as precoVendaMaximo,\n" +
                        "\tc.fKTabelaPreco as fKTabelaPreco, c.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "\tc.fKTabelaPrecoItem as fKTabelaPrecoItem, c.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem, \n" +
                        "\tcast((case when count(d.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                        "\tmin(d.valorPromocao) as valorPromocao,\n" +
                        "\tmin(d.dataInicio) as dataInicioPromocao,\n" +
                        "\tmax(d.dataFim) as dataFinalPromocao,\n" +
                        "\tifnull(c.codigo, '')||ifnull(c.descricao, '')||ifnull(c.ean, '')||ifnull(c.referencia, '') as filtro,\n" +
                        "\tc.permiteVendaFracionada as permiteVendaFracionada,\n" +
                        "\ta.ativo as laminaAtiva,\n" +
                        "\tifnull(f.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
                        "\tifnull(f.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
                        "\tifnull(f.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
                        "\tcase when sum(ifnull(h.quantidadeTotal, 0.0)) > 0 then sum(ifnull(h.quantidadeTotal, 0.0)) / max(count(distinct d.id), 1) else sum(ifnull(e.quantidadeTotal, 0.0)) / max(count(distinct d.id), 1) end as quantidadeNoCarrinho,\n" +
                        "\t--sum(ifnull(h.quantidadeTotal, 0.0)) as quantidadeNoOrcamento,\n" +
                        "\tcase when c.ativo then b.ativo else c.ativo end as itemDaLaminaAtiva,\n" +
                        "\tb.excluido as excluido\t\n" +
                        "from laminas a \n" +
                        "   join LaminasXProdutos b on a.id = b.fKlamina and not a.excluido and not b.excluido\n" +
                        "   join VProdutos  c         on c.id = b.fkProduto     \n" +
                        "   left join vPromocoes d on d.fkProduto = c.id and not d.excluido and d.ativa and date('now',  'localtime') between d.dataInicio and d.dataFim               \n" +
                        "   left join carrinho  e on e.fKLaminasXProdutos = b.id               \n" +
                        "   left join vVisitaResumoProdutos f on f.id = b.fKProduto and not b.excluido               \n" +
                        "   left join orcamentoEmEdicao g on not g.excluido\n" +
                        "   left join orcamentosItens h on h.fKOrcamento = g.fKOrcamento and h.fKLaminaXProduto = b.id\n" +
                        "where a.ativo and b.ativo and c.ativo\n" +
                        "group by b.id;",
        };
    }
}

/*
 * Defines step 84 of the catalog database as SQL strings. The step rebuilds the views
 * vLaminasXProdutos and vLaminasXProdutosResumido and adds no tables, rows or updates. All of its
 * work is in getAlterTables, which drops both views before recreating them, because CREATE VIEW
 * fails in SQLite when a view of that name already exists. The full creation script is the
 * inherited fullCreateDBScript array, and getVersion ties the step to the number 84.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Only getAlterTables returns statements of its own. The three other statement getters each return
 * a new empty array, and the full script comes from the parent class.
 */
public class DBVersion84 extends AbstractDBVersion {

    /**
     * Returns the parent's fullCreateDBScript reference itself, with no copy. Anything that writes
     * into the returned array changes the array the parent holds.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Returns four statements in the order they must run. Both views are dropped with if exists,
     * so the step works whether or not they are present, and only then recreated.
     * vLaminasXProdutos gives one row per LaminasXProdutos id whose lamina, link and product are
     * active and whose lamina and link are not excluded. vLaminasXProdutosResumido gives one row
     * per active, non-excluded product linked to at least one active, non-excluded vLaminas row.
     * Its left join on 1=1 attaches configuracoes to every product, and ifnull returns .0 when
     * configuracoes has no row.
     */
    @Override
    public String[] getAlterTables() {
        // A promotion counts only when it is active, not excluded, and the local date falls
        // between dataInicio and dataFim; itemEmPromocao is 1 when at least one such row joins.
        // filtro wraps each field in ifnull because in SQLite a NULL operand makes the whole ||
        // result NULL. The cart and promotion joins multiply rows, so quantidadeNoCarrinho divides
        // by the distinct promotion count, floored at 1. For example, a cart quantity of 3 with
        // two promotions sums to 6, and 6 divided by 2 gives 3. With no promotion the count is 0,
        // so max turns it into 1.
        return new String[]{
                "drop view if exists vLaminasXProdutosResumido;",
                "drop view if exists vLaminasXProdutos;",
                "CREATE VIEW vLaminasXProdutos as\n" +
                        "select \n" +
                        "b.id as id,\n" +
                        "a.id as fKLamina, a.nome as nomeLamina, a.descricao as descricaoLamina, a.tag as tagLamina, a.pagina as paginaLamina, a.tamanhoBytes as tamanhoBytesLamina, \n" +
                        "c.id as fKProduto, c.codigoCatalogo as codigoCatalogoProduto, c.codigo as codigoProduto, c.ean as eanProduto, c.descricao as descricaoProduto, \n" +
                        "c.referencia as referenciaProduto, c.unidadeMedida as unidadeMedidaProduto, c.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                        "c.descricaoDetalhada as descricaoDetalhadaProduto, c.precoVenda as precoVendaProduto, c.fKGrupo as fKGrupoProduto, \n" +
                        "c.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, c.codigoGrupo as codigoGrupoProduto, c.descricaoGrupo as descricaoGrupoProduto, c.fKSubGrupo as fKSubGrupoProduto, c.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto,c.codigoSubGrupo as codigoSubGrupoProduto, \n" +
                        "c.descricaoSubGrupo as descricaoSubGrupoProduto, c.fKMarca as fKMarcaProduto, c.codigoCatalogoMarca as codigoCatalogoMarcaProduto, c.codigoMarca as codigoMarcaProduto, c.descricaoMarca as descricaoMarcaProduto, \n" +
                        "c.quantidadeEmEstoque as quantidadeEmEstoqueProduto, c.custoMedio as custoMedioProduto, c.custoSemIcms as custoSemIcmsProduto, c.custoAtual as custoAtualProduto,\n" +
                        "c.descontoIndividual as descontoIndividualProduto, c.percentualDesconto as percentualDescontoProduto, c.precoVendaMinimo as precoVendaMinimo, c.precoVendaMaximo as precoVendaMaximo,\n" +
                        "c.fKTabelaPreco as fKTabelaPreco, c.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "c.fKTabelaPrecoItem as fKTabelaPrecoItem, c.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem,\n" +
                        "c.fatorConversaoPrecoVenda as fatorConversaoPrecoVenda,\n" +
                        "cast((case when count(d.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                        "min(d.valorPromocao) as valorPromocao,\n" +
                        "min(d.dataInicio) as dataInicioPromocao,\n" +
                        "max(d.dataFim) as dataFinalPromocao,\n" +
                        "ifnull(c.codigo, '')||ifnull(c.descricao, '')  || ifnull(c.descricaoDetalhada, '') || ifnull(c.ean, '')||ifnull(c.referencia, '') as filtro,\n" +
                        "c.permiteVendaFracionada as permiteVendaFracionada,\n" +
                        "a.ativo as laminaAtiva,\n" +
                        "ifnull(f.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
                        "ifnull(f.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
                        "ifnull(f.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
                        "(case when sum(ifnull(h.quantidadeTotal, 0.0)) > 0 then sum(ifnull(h.quantidadeTotal, 0.0)) else sum(ifnull(e.quantidadeTotal, 0.0)) end) / max(count(distinct d.id), 1) as quantidadeNoCarrinho,\n" +//usa a quantidade do orcamento em edicao quando houver, senao a quantidade do carrinho
                        "--sum(ifnull(h.quantidadeTotal, 0.0)) as quantidadeNoOrcamento,\n" +
                        "case when c.ativo then b.ativo else c.ativo end as itemDaLaminaAtiva,\n" +
                        "b.excluido as excluido\n" +
                        "from laminas a join LaminasXProdutos b on a.id = b.fKlamina and not a.excluido and not b.excluido\n" +
                        "               join VProdutos  c         on c.id = b.fkProduto     \n" +
                        "               left join vPromocoes d on d.fkProduto = c.id and not d.excluido and d.ativa and date('now',  'localtime') between d.dataInicio and d.dataFim               \n" +
                        "               left join carrinho  e on e.fKLaminasXProdutos = b.id               \n" +
                        "               left join vVisitaResumoProdutos f on f.id = b.fKProduto and not b.excluido               \n" +
                        "               left join orcamentoEmEdicao g on not g.excluido\n" +
                        "               left join orcamentosItens h on h.fKOrcamento = g.fKOrcamento and h.fKLaminaXProduto = b.id\n" +
                        "where a.ativo and b.ativo and c.ativo\n" +
                        "group by b.id;",



                "CREATE VIEW vLaminasXProdutosResumido as\n" +
                        "    select \n" +
                        "    \ta.id as id,\n" +
                        "    \ta.id as fKProduto, a.codigoCatalogo as codigoCatalogoProduto, a.codigo as codigoProduto, a.ean as eanProduto, a.descricao as descricaoProduto, \n" +
                        "    \ta.referencia as referenciaProduto, a.unidadeMedida as unidadeMedidaProduto, a.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "    \ta.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, a.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                        "    \ta.descricaoDetalhada as descricaoDetalhadaProduto, a.precoVenda as precoVendaProduto, a.fKGrupo as fKGrupoProduto, \n" +
                        "    \ta.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, a.codigoGrupo as codigoGrupoProduto, a.descricaoGrupo as descricaoGrupoProduto, a.fKSubGrupo as fKSubGrupoProduto, a.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto,a.codigoSubGrupo as codigoSubGrupoProduto, \n" +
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
                        "    group by a.id;"

        };
    }

    /**
     * This step creates no tables, so a new empty array is returned rather than null.
     */
    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    /**
     * This step inserts no rows.
     */
    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    /**
     * This step updates no existing rows.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    /**
     * The step number paired with this class; DBVersion85 returns the next number.
     */
    @Override
    public int getVersion() {
        return 84;
    }
}

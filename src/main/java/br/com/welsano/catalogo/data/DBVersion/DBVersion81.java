/*
 * Defines the step that takes the catalogue database to schema 81. It adds a boolean setting to
 * configuracoes and a fatorConversaoPrecoVenda column to produtos. It then rebuilds vProdutos and
 * the two lamina views that read from it, so all three expose that column. Only getAlterTables
 * carries statements; the create, insert and update lists are empty, and the full script is the
 * inherited one. vLaminasXProdutos yields one row per LaminasXProdutos link.
 * vLaminasXProdutosResumido yields one row per active product from vProdutos, with configuracoes
 * joined on 1=1 so each row carries percentualMaximoDeDesconto, or .0 when that table has no row.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Every accessor except getFullCreateDBScript builds a new array literal on each call, so callers
 * get their own copy of the empty lists and of the alter statements.
 */
public class DBVersion81 extends AbstractDBVersion {

    public DBVersion81() {
        super();
    }

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the fullCreateDBScript field from AbstractDBVersion unchanged, because this step
        // defines no full script of its own.
        return fullCreateDBScript;
    }

    @Override
    public String[] getCreateTables() {
        // No tables are created here; both new columns are added by ALTER statements in
        // getAlterTables.
        return new String[]{};
    }

    /**
     * The statements are written to run in array order. The columns are added before any view is
     * rebuilt, because the new vProdutos selects a.fatorConversaoPrecoVenda.
     * vLaminasXProdutosResumido and vLaminasXProdutos are dropped before vProdutos and recreated
     * after it, since both select from vProdutos. The drops use if exists so they do not fail when
     * a view is absent. Existing rows receive the column defaults, 0 and 1.0. In vProdutos,
     * precoVenda takes f.precoTabela only when a price-table item exists and its price is above
     * zero. For example, an item with precoTabela 0 falls back to a.precoVenda.
     */
    @Override
    public String[] getAlterTables() {
        // vLaminasXProdutos uses inner joins, so a link appears only when its lamina, the link
        // itself and the product are active and the lamina and link are not deleted. The group by
        // b.id collapses the joined rows into one per link. Promotions are matched only while
        // today, in local time, is between dataInicio and dataFim. itemEmPromocao is 1 when any
        // promotion matched, paired with the lowest valorPromocao, earliest start and latest end.
        // quantidadeNoCarrinho uses the summed quantity of the budget being edited when that sum
        // is above 0, and otherwise the summed cart quantity. The line starting with -- is an SQL
        // comment that ends at its \n, so removing that \n would comment out the columns after it.
        return new String[]{  
            "alter table configuracoes add column utilizarFatorDeConversaoNoPrecoDeVenda boolean default 0;",
            "alter table produtos add column fatorConversaoPrecoVenda decimal default 1.0;",            
            "drop view if exists vLaminasXProdutosResumido;",
            "drop view if exists vLaminasXProdutos;",
            "drop view if exists vProdutos;",
            "CREATE VIEW vProdutos as\n" +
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
            "        a.fatorConversaoPrecoVenda as fatorConversaoPrecoVenda,\n" +
            "        ifnull(a.codigo, '') || ifnull(a.ean, '') || ifnull(a.descricao, '') || ifnull(a.referencia, '') || ifnull(a.descricaoDetalhada, '') || ifnull(b.descricao, '') ||  ifnull(c.descricao, '') || ifnull(d.descricao, '') as filtro,\n" +
            "        f.id as fKTabelaPrecoItem,\n" +
            "        f.fKTabelaPreco as fKTabelaPreco,\n" +
            "        f.codigoCatalogo as codigoCatalogoTabelaPrecoItem,\n" +
            "        f.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
            "        case when f.id is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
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
            "where not a.excluido;",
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
            "ifnull(c.codigo, '')||ifnull(c.descricao, '')||ifnull(c.ean, '')||ifnull(c.referencia, '') as filtro,\n" +
            "c.permiteVendaFracionada as permiteVendaFracionada,\n" +
            "a.ativo as laminaAtiva,\n" +
            "ifnull(f.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
            "ifnull(f.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
            "ifnull(f.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
            "case when sum(ifnull(h.quantidadeTotal, 0.0)) > 0 then sum(ifnull(h.quantidadeTotal, 0.0)) else sum(ifnull(e.quantidadeTotal, 0.0)) end as quantidadeNoCarrinho,\n" +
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
            "    \tifnull(a.codigo, '') || ifnull(a.descricao, '') || ifnull(a.ean, '') || ifnull(a.referencia, '') as filtro,\n" +
            "    \tifnull(c.percentualMaximoDeDesconto, .0) as percentualMaximoDeDesconto,\n" +
            "    \ta.excluido\n" +
            "    from \n" +
            "    \tvProdutos a left join vPromocoes b on b.fkProduto = a.id and date('now',  'localtime') between b.dataInicio and b.dataFim and b.ativa and not b.excluido\n" +
            "    \t\t\t\tleft join configuracoes c on 1=1\n" +
            "    where\n" +
            "    \ta.excluido = 0\n" +
            "    \tand a.ativo = 1\n" +
            "    group by a.id;"
        };
    }

    @Override
    public String[] getInsertRows() {
        // No seed rows are needed for the new columns; their column defaults fill existing rows.
        return new String[]{};
    }

    @Override
    public String[] getUpdateRows() {
        // Nothing to update row by row, since the ALTER defaults already give every existing row a
        // value.
        return new String[]{};
    }

    @Override
    public int getVersion() {
        // Schema number this step represents; it is also the number in the class name.
        return 81;
    }

}

/*
 * Defines schema step 60 for a catalog database. getVersion reports 60, and getAlterTables
 * supplies the SQL that adds the promocoesNew, promocoesItensNew and saldosFlex tables and
 * rebuilds a chain of views. The create-table, insert and update hooks return empty arrays. The
 * statements are plain strings in the SQLite dialect (date('now','localtime'), ifnull,
 * group_concat, ||), so nothing checks them until the database runs them. The views read one
 * another: vCarrinho and vLaminasXProdutos read vProdutos, which reads vTabelaPrecoItens;
 * vLaminasXProdutos reads vPromocoes; vLaminas reads vLaminasXProdutos. A column renamed in one
 * view must therefore be renamed in every view that selects it.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Fills in the AbstractDBVersion hooks for step 60. The only state this class touches is the
 * inherited fullCreateDBScript field, which it returns but never builds or changes here.
 */
public class DBVersion60 extends AbstractDBVersion {

    /**
     * Returns the inherited fullCreateDBScript reference itself, not a copy, so every caller
     * shares one array and a write into it is seen by later callers.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Builds a new array on each call, so a caller may change the result without affecting other
     * calls. Order matters: each table comes before its indexes, and promocoesNew and
     * promocoesItensNew come before vPromocoes, which selects from them. Every view is preceded by
     * drop view if exists because create view fails when the name is already taken. The create
     * table statements have no if-not-exists guard, so they expect promocoesNew, promocoesItensNew
     * and saldosFlex to be absent.
     */
    @Override
    public String[] getAlterTables() {
        // promocoesNew holds promotion headers with dataInicio, dataFim and the not-null ativa
        // flag. promocoesItensNew holds per-product prices tied to a header by fKPromocao, with
        // both values defaulting to 0. vPromocoes inner-joins item to header and drops a row when
        // either side is marked excluido. The indexes cover the columns later views filter or join
        // on: the dates, ativa, excluido, fKProduto and fKPromocao.
        return new String[]{
                "CREATE TABLE promocoesNew (\n" +
                        "       id integer not null primary key, \n" +
                        "       descricao varchar,               \n" +
                        "       codigoCatalogo varchar,       \n" +
                        "       codigo varchar,       \n" +
                        "       dataInicio date, \n" +
                        "       dataFim date,        \n" +
                        "       ativa integer not null, \n" +
                        "       excluido boolean default 0       \n" +
                        ");",
                "CREATE INDEX idx_promocoesNew_dataInicio on promocoesNew(dataInicio);",
                "CREATE INDEX idx_promocoesNew_dataFim on promocoesNew(dataFim);",
                "CREATE INDEX idx_promocoesNew_excluido on promocoesNew(excluido);",
                "CREATE INDEX idx_promocoesNew_ativa on promocoesNew(ativa);",

                "CREATE TABLE promocoesItensNew (\n" +
                        "       id integer not null primary key,             \n" +
                        "       codigoCatalogo varchar,       \n" +
                        "       codigo varchar,\n" +
                        "       fKProduto integer, \n" +
                        "       fKPromocao integer,\n" +
                        "       valorOriginal decimal default 0,\n" +
                        "       valorPromocao decimal default 0,       \n" +
                        "       excluido boolean default 0\n" +
                        ");",

                "CREATE INDEX idx_promocoesItensNew_fKProduto on promocoesItensNew(fKProduto);",
                "CREATE INDEX idx_promocoesItensNew_fKPromocao on promocoesItensNew(fKPromocao);",

                "drop view if exists vPromocoes;",
                "create view vPromocoes as\n" +
                        "select \n" +
                        "       a.id,       \n" +
                        "       a.codigoCatalogo,       \n" +
                        "       a.codigo,    \n" +
                        "       b.id as fKPromocao,          \n" +
                        "       b.codigoCatalogo as codigoCatalogoPromocao,       \n" +
                        "       b.codigo as codigoPromocao, \n" +
                        "       b.descricao as descricao,      \n" +
                        "       b.dataInicio as dataInicio,       \n" +
                        "       b.dataFim as dataFim,\n" +
                        "       a.fKProduto,       \n" +
                        "       a.valorOriginal,       \n" +
                        "       a.valorPromocao,\n" +
                        "       b.ativa as ativa,      \n" +
                        "       a.excluido\n" +
                        "from promocoesItensNew a join promocoesNew b on a.fKPromocao = b.id\n" +
                        "where not a.excluido and not b.excluido;",

                "drop view if exists vLaminas;",
                "CREATE VIEW vLaminas as\n" +
                        "select \n" +
                        "  a.id as id,    \n" +
                        "  a.nome as nome, a.descricao as descricao, a.tag, a.pagina, a.tamanhoBytes,  \n" +
                        "  case when max(b.itemEmPromocao) = 1 then 1 else 0 end as emPromocao,\n" +
                        "--  cast((case when (select count(x.id) from vPromocoes x join LaminasXProdutos y on x.fKLaminaXProduto = y.id and not y.excluido and y.ativo join produtos z on y.fKProduto = z.id and not z.excluido and z.ativo where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim) = 0 then 0 else 1 end) as boolean) as emPromocao,\n" +
                        "  count(distinct(case when b.itemEmPromocao = 1 then b.id end)) as quantidadeItensEmPromocao,\n" +
                        "--  (select count(x.id) from vPromocoes x join LaminasXProdutos y on x.fKLaminaXProduto = y.id and not y.excluido and y.ativo join produtos z on y.fKProduto = z.id and not z.excluido and z.ativo where x.fkLamina = a.id and not x.excluido and x.ativa and  date('now',  'localtime') between x.dataInicio and x.dataFim) as quantidadeItensEmPromocao,\n" +
                        "--  (select dataInicio from vPromocoes x where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim limit 1) as dataInicioPromocao,\n" +
                        "--  (select dataFim from vPromocoes x where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim limit 1) as dataFinalPromocao,\n" +
                        "  count(distinct(b.id)) as quantidadeTotalItens,  \n" +
                        "  count(distinct(case when b.itemDaLaminaAtiva and h.ativo then b.id end)) as quantidadeItensAtivos,  \n" +
                        "  count(distinct(case when not b.itemDaLaminaAtiva or not h.ativo then b.id end)) as quantidadeItensInativos,  \n" +
                        "  cast((case when sum(ifnull(i.quantidadeDePedidos, 0)) > 0 then 1 else 0 end) as boolean) as possuiItensComprados,\n" +
                        "  count(distinct i.id) as quantidadeItensComprados,\n" +
                        "  a.ativo as ativo,  \n" +
                        "  group_concat(distinct g.cor) as coresCategorias,  \n" +
                        "  group_concat(distinct g.id) as fKCategorias,  \n" +
                        "  group_concat(distinct g.nome) as nomeCategorias,  \n" +
                        "  group_concat(distinct g.ordem) as ordemCategorias,  \n" +
                        "  ifnull(a.nome, '')||ifnull(a.descricao, '')||ifnull(a.tag, '')||group_concat(ifnull(h.codigoCatalogo, '')||ifnull(h.ean, '')||ifnull(h.descricao, '')||ifnull(h.referencia, '')) as filtro,    \n" +
                        "  count(distinct g.id) as quantidadeCategorias,  \n" +
                        "  ifnull(j.acessarSomenteLaminasAtribuidas, 0) as acessarSomenteLaminasAtribuidas,  \n" +
                        "  case when d.id is null then 0 else 1 end as laminaAtribuida,\n" +
                        "  a.excluido as excluido\n" +
                        "  from laminas a \n" +
                        "  left join VLaminasXProdutos         b on a.id = b.fKLamina and not b.excluido\n" +
                        "  left join vLaminasXVendedores       c on a.id = c.fKLamina and not c.excluido  \n" +
                        "  left join vUsuarioLogado            d on c.fKVendedor = d.fKVendedor   \n" +
                        "  left join vUsuarioLogado            e on 1=1 \n" +
                        "  left join laminasXCategorias        f on a.id = f.fKLamina and not f.excluido\n" +
                        "  left join categoriasLaminas         g on f.fKCategoria = g.id and not g.excluido and g.ativo  \n" +
                        "  left join produtos                  h on h.id = b.fKProduto  \n" +
                        "  left join vVisitaResumoProdutos     i on i.id = b.fKProduto and not b.excluido  \n" +
                        "  left join configuracoesVendedores   j on j.fKVendedor = e.fKVendedor and not j.excluido\n" +
                        "where not a.excluido and a.ativo and case when acessarSomenteLaminasAtribuidas then (d.id is not null) else (c.id is null or d.id is not null) end\n" +
                        "group by a.id;",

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
                        "c.descontoIndividual as descontoIndividualProduto, c.percentualDesconto as percentualDescontoProduto,\n" +
                        "c.fKTabelaPreco as fKTabelaPreco, c.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "c.fKTabelaPrecoItem as fKTabelaPrecoItem, c.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem, \n" +
                        "cast((case when count(d.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                        "min(d.valorPromocao) as valorPromocao,\n" +
                        "min(d.dataInicio) as dataInicioPromocao,\n" +
                        "max(d.dataFim) as dataFinalPromocao,\n" +
                        "ifnull(c.codigo, '')||ifnull(c.descricao, '')||ifnull(c.ean, '')||ifnull(c.referencia, '') as filtro,\n" +
                        "a.ativo as laminaAtiva,\n" +
                        "ifnull(f.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
                        "ifnull(f.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
                        "ifnull(f.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
                        "(case when sum(ifnull(h.quantidadeTotal, 0.0)) > 0 then sum(ifnull(h.quantidadeTotal, 0.0)) else sum(ifnull(e.quantidadeTotal, 0.0)) end) / max(count(distinct d.id), 1) as quantidadeNoCarrinho,\n" +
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

                "create table saldosFlex (\n" +
                        "        id integer primary key,         \n" +
                        "        fKVendedor integer,        \n" +
                        "        fKEquipe integer,        \n" +
                        "        valorFixo decimal,        \n" +
                        "        percentual decimal,        \n" +
                        "        valorAdiantamento decimal,\n" +
                        "        excluido boolean default 0\n" +
                        ");",
                "CREATE INDEX idx_saldosFlex_fKVendedor on saldosFlex(fKVendedor);",
                "CREATE INDEX idx_saldosFlex_fKEquipe on saldosFlex(fKEquipe);",

                "drop view if exists vOrcamentosItens;",
                "CREATE VIEW vOrcamentosItens as\n" +
                        "  select a.id as id, a.fKOrcamento as fKOrcamento, a.fKLaminaXProduto as fKLaminaXProduto, a.sequencia as sequencia, a.quantidadeDaEmbalagem as quantidadeDaEmbalagem, a.quantidadeDeEmbalagens as quantidadeDeEmbalagens, a.quantidadeTotal as quantidadeTotal, a.valorUnitario as valorUnitario, (a.quantidadeTotal * a.valorUnitario) as valorTotalProdutos,\n" +
                        "         a.descontoUnitario as descontoUnitario, a.descontoTotal as descontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "         a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "         a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt,\n" +
                        "         b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "         b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "         c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.codigo as codigoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "         d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.codigo as codigoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        "   from orcamentosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                       join grupos    c on b.fkGrupo    = c.id              \n" +
                        "                       join subGrupos d on b.fkSubGrupo = d.id;",

                "drop view if exists vPedidosItens;",
                "CREATE VIEW vPedidosItens as\n" +
                        "select a.id as id, a.fKPedido as fKPedido, a.sequencia as sequenciaItem, a.quantidade as quantidadeItens, a.valorUnitarioBruto as valorUnitarioBruto, \n" +
                        "       a.valorTotalBruto as valorTotalBruto,  a.valorUnitarioLiquido as valorUnitarioLiquido, a.valorTotalLiquido as valorTotalLiquido,\n" +
                        "       a.descontoUnitario as valorDescontoUnitario, a.descontoTotal as valorDescontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "       a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "       a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt,\n" +
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "       c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.codigo as codigoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "       d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.codigo as codigoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        " from pedidosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                     join grupos    c on b.fkGrupo    = c.id                     \n" +
                        "                     join subGrupos d on b.fkSubGrupo = d.id;",

                "drop view if exists vPedidosERPItens;",
                "CREATE VIEW vPedidosERPItens as\n" +
                        "select a.id, a.codigoCatalogo, a.fKPedidoErp as fKPedidoErp,\n" +
                        "       a.sequencia, a.quantidade, a.valorUnitario, \n" +
                        "       a.valorTotal as valorTotalBruto,  \n" +
                        "       a.valorTotal - a.valorDesconto + a.valorAcrescimo + a.outrasDespesas as valorTotalLiquido,       \n" +
                        "       a.percentualDesconto as percentualDesconto,\n" +
                        "       a.valorDesconto, a.percentualAcrescimo, a.valorAcrescimo, \n" +
                        "       a.valorFrete, a.valorBaseCalculoComissao, \n" +
                        "       a.percentualComissao as percentualComissaoPedido, \n" +
                        "       a.valorComissao as valorComissaoPedido,\n" +
                        "       a.precoVendaOriginal,\n" +
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto,  b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,        \n" +
                        "       coalesce((select x.quantidade from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as quantidadeFaturado,\n" +
                        "       coalesce((select x.valorUnitario from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorUnitarioFaturado,\n" +
                        "       coalesce((select x.percentualDesconto from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as percentualDescontoFaturado,       \n" +
                        "       coalesce((select (x.valorTotalItem  - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorProdutosFaturado,       \n" +
                        "       coalesce((select x.valorTotalItem from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorBrutoProdutosFaturado,\n" +
                        "       coalesce((select (x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorTotalFaturado, \n" +
                        "       coalesce((select x.valorICMS from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorICMSFaturado,   \n" +
                        "       coalesce((select x.valorIPI from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorIPIFaturado,\n" +
                        "       coalesce((select x.valorFrete from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorFreteFaturado,\n" +
                        "       coalesce((select x.valorST from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorSTFaturado,       \n" +
                        "       coalesce((select x.percentualComissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as percentualComissaoFaturado, \n" +
                        "       coalesce((select x.valorComissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorComissaoFaturado,\n" +
                        "       a.cancelado as cancelado       \n" +
                        "       from pedidosERPItens a join produtos b on a.fKProduto =       b.id\n" +
                        "                                  join grupos c on b.fKGrupo =       c.id\n" +
                        "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                        "where not a.excluido and not b.excluido;",

                "drop view  if exists vProdutos;",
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
                        "        a.descricaoDetalhada,        \n" +
                        "        ifnull(a.codigo, '') || ifnull(a.ean, '') || ifnull(a.descricao, '') || ifnull(a.referencia, '') || ifnull(a.descricaoDetalhada, '') || ifnull(b.descricao, '') ||  ifnull(c.descricao, '') || ifnull(d.descricao, '') as filtro,\n" +
                        "        f.id as fKTabelaPrecoItem,\n" +
                        "        f.fKTabelaPreco as fKTabelaPreco,        \n" +
                        "        f.codigoCatalogo as codigoCatalogoTabelaPrecoItem,        \n" +
                        "        f.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "        case when f.id is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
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
                        "        (case when f.id is not null and f.usarDescontoDaTabela then f.percentualDescontoMaximo else e.percentualDesconto end) as percentualDesconto, \n" +
                        "        ifnull(g.id, 0) as fKNcm,\n" +
                        "        ifnull(g.codigoCatalogo, '') as codigoCatalogoNcm,\n" +
                        "        ifnull(g.ncm, '') as ncm,       \n" +
                        "        a.ativo as ativo,\n" +
                        "        a.calculaIPI as calculaIPI, \n" +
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

                "drop view if exists vTabelaPrecoItens;",
                "CREATE VIEW vTabelaPrecoItens as\n" +
                        "select \n" +
                        "b.id as id,\n" +
                        "b.codigoCatalogo as codigoCatalogo,\n" +
                        "a.id as fKTabelaPreco,\n" +
                        "a.codigoCatalogo as codigoCatalogoTabelaPreco,\n" +
                        "a.nome as nomeTabela,\n" +
                        "a.ativo as ativo,\n" +
                        "a.usarDescontoDaTabela as usarDescontoDaTabela,\n" +
                        "a.percentualDescontoMaximo as percentualDescontoMaximo, \n" +
                        "b.fKProduto as fKProduto,\n" +
                        "c.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "c.ean,\n" +
                        "c.descricao,\n" +
                        "c.referencia,\n" +
                        "c.unidadeMedida as unidadeMedida,\n" +
                        "c.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                        "c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem,\n" +
                        "c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem,\n" +
                        "c.descricaoDetalhada,\n" +
                        "c.precoVenda as precoBase,\n" +
                        "b.precoVenda as valorVariacao,\n" +
                        "b.precoOriginal as precoOriginal,\n" +
                        "(case when tpc.fKTabelaPreco = b.fKTabelaPreco then 1 else case when tpv.fKTabelaPreco = b.fKTabelaPreco then 2 else 3 end end) as tipoTabelaPreco,\n" +
                        "b.tipoValor as tipoValor, \n" +
                        "b.tipoCusto as tipoCusto,\n" +
                        "case b.tipoValor when 0 then b.precoVenda    \n" +
                        "               when 1 then c.precoVenda + (c.precoVenda * (b.precoVenda * 0.01))                   \n" +
                        "               when 2 then case b.tipoCusto when 0 then d.custoAtual / (1 - (b.precoVenda * 0.01))  \n" +
                        "                                            when 1 then d.custoMedio / (1 - (b.precoVenda * 0.01))\n" +
                        "                                            when 2 then d.custoSemIcms / (1 - (b.precoVenda * 0.01))                                              \n" +
                        "                           END                               \n" +
                        "END as precoTabela\n" +
                        "from usuarioLogado ul\n" +
                        "        join usuarios      us                  on ul.fKUsuario = us.id and not us.excluido        \n" +
                        "        left join tabelaPrecoXClientes tpc     on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido\n" +
                        "        left join tabelaPrecoXVendedores tpv   on us.fKVendedor = tpv.fKVendedor and not tpv.excluido\n" +
                        "        left join tabelaPrecoXEquipes    tpe   on us.fKEquipe = tpe.fKEquipe and not tpe.excluido        \n" +
                        "        left join tabelasPrecos          a     on (tpc.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido\n" +
                        "        join tabelaPrecoItens b                on a.id = b.fKTabelaPreco and not a.excluido and not b.excluido\n" +
                        "        join produtos         c on c.id = b.fKProduto and not c.excluido\n" +
                        "   left join estoques         d on c.id = d.fKProduto and not d.excluido  \n" +
                        "group by c.id\n" +
                        "order by min(tipoTabelaPreco) asc;",

                "drop view if exists vCarrinho;",
                "CREATE VIEW vCarrinho as\n" +
                        "select  \n" +
                        "        a.id as id,        \n" +
                        "        a.sequencia as sequencia,   \n" +
                        "        a.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "        a.fKTabelaPreco as fKTabelaPreco,\n" +
                        "        a.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem,\n" +
                        "        a.fKTabelaPrecoItem as fKTabelaPrecoItem,\n" +
                        "        a.quantidadeUnitaria as quantidadeUnitaria,\n" +
                        "        a.quantidadeDaEmbalagem as quantidadeDaEmbalagem,\n" +
                        "        a.quantidadeDeEmbalagens as quantidadeDeEmbalagens,\n" +
                        "        a.quantidadeTotal as quantidadeTotal,\n" +
                        "        a.precoUnitarioBruto as precoUnitarioBruto,\n" +
                        "        a.precoUnitarioLiquido as precoUnitarioLiquido,\n" +
                        "        a.valorTotalBruto as valorTotalBruto,\n" +
                        "        a.valorTotalLiquido as valorTotalLiquido,\n" +
                        "        a.descontoUnitario as descontoUnitario,\n" +
                        "        a.descontoTotal as descontoTotal,        \n" +
                        "        a.percentualDesconto as percentualDesconto,\n" +
                        "        a.baseCalculoSt as baseCalculoSt,\n" +
                        "        a.percentualSt as percentualSt,\n" +
                        "        a.valorSt as valorSt,\n" +
                        "        a.baseCalculoIpi as baseCalculoIpi,\n" +
                        "        a.percentualIpi as percentualIpi,\n" +
                        "        a.valorIpi as valorIpi,\n" +
                        "        b.id as fKProduto,\n" +
                        "        a.fKLaminasXProdutos as fKLaminasXProdutos, \n" +
                        "        b.codigoCatalogo as codigoCatalogoProduto,        \n" +
                        "        b.codigo as codigoProduto,\n" +
                        "        b.ean as eanProduto,\n" +
                        "        b.descricao as descricaoProduto,\n" +
                        "        b.referencia as referenciaProduto,\n" +
                        "        b.unidadeMedida as unidadeMedidaProduto,\n" +
                        "        b.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "        b.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto,\n" +
                        "        b.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto,\n" +
                        "        b.descricaoDetalhada as descricaoDetalhadaProduto,\n" +
                        "        b.precoVenda as precoVendaProduto,\n" +
                        "        b.fKGrupo as fKGrupo, \n" +
                        "        b.codigoCatalogoGrupo as codigoCatalogoGrupo,\n" +
                        "        b.codigoGrupo as codigoGrupo,\n" +
                        "        b.descricaoGrupo as descricaoGrupo, \n" +
                        "        b.fKSubGrupo as fKSubGrupo, \n" +
                        "        b.codigoCatalogoSubGrupo as codigoCatalogoSubGrupo,\n" +
                        "        b.codigoSubGrupo as codigoSubGrupo,\n" +
                        "        b.descricaoSubGrupo as descricaoSubGrupo,\n" +
                        "        b.fKMarca as fKMarca, \n" +
                        "        b.codigoCatalogoMarca as codigoCatalogoMarca,\n" +
                        "        b.codigoMarca as codigoMarca,\n" +
                        "        b.descricaoMarca as descricaoMarca,        \n" +
                        "        b.quantidadeEmEstoque as quantidadeEmEstoque,\n" +
                        "        b.custoMedio as custoMedio,\n" +
                        "        b.custoSemIcms as custoSemIcms,\n" +
                        "        b.custoAtual as custoAtual        \n" +
                        "from carrinho a\n" +
                        "         join vProdutos b on a.fKProduto = b.id;"

        };
    }

    /**
     * Step 60 creates its tables inside getAlterTables, so nothing is added here.
     */
    @Override
    public String[] getCreateTables() {
        // An empty array rather than null, so a loop over the result simply does nothing.
        return new String[0];
    }

    /**
     * This step seeds no rows. The new tables start empty apart from their column defaults.
     */
    @Override
    public String[] getInsertRows() {
        // An empty array, not null, so callers need no null check.
        return new String[0];
    }

    /**
     * This step rewrites no existing rows. Existing data is reached only through the rebuilt
     * views.
     */
    @Override
    public String[] getUpdateRows() {
        // An empty array, like the other unused hooks in this class.
        return new String[0];
    }

    /**
     * Identifies this step as number 60. Its SQL reads tables it does not create (laminas,
     * produtos, carrinho, orcamentosItens, usuarioLogado and others), so those must already exist
     * when it runs.
     */
    @Override
    public int getVersion() {
        return 60;
    }
}

/*
 * Defines database step 64 as lists of SQLite statements grouped by kind, and only the alter list
 * holds any. That list recreates a per-seller daily summary view and a seller price-table view. It
 * adds an observacoes text column, defaulting to empty text, to pedidosItens, carrinho and
 * orcamentosItens, and after each one drops and recreates the view that exposes it. It also adds a
 * boolean flag to configuracoes that defaults to 0. The create, insert and update lists are empty,
 * the full-create script is the inherited array, and getVersion reports 64.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Every view here is rebuilt as DROP VIEW IF EXISTS followed by CREATE VIEW, because SQLite has no
 * CREATE OR REPLACE VIEW and IF EXISTS keeps the drop from failing when the view is absent. Each
 * view text is joined from pieces, and every piece but the last ends in a newline. That newline
 * also ends each '--' SQL comment inside the view, so joining without it would comment out the
 * columns after it. The item views use inner joins, so an item whose product, group or subgroup
 * row is missing drops out of the view.
 */
public class DBVersion64 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        // Hands back the inherited fullCreateDBScript array itself, the same object on each call,
        // so this step supplies no create script of its own.
        return fullCreateDBScript;
    }

    /**
     * vResumoVendedoresPorDia pairs every calendario row with every vVendedores row through join
     * on 1=1, giving one row per seller per day; seller 7 on calendar row 120 gets id '7-120'. The
     * team is the membership whose dataEntrada..dataSaida covers the day, or that began by then
     * with no dataSaida. Without one, fKEquipe is -1 and equipe is 'Sem Equipe'. metaDiaria is the
     * lowest-id goal not marked excluido whose range covers the day, only on diaUtil days, else 0.
     * Sums sit in ifnull because SUM over no rows gives NULL. An order counts as open while any
     * item lacks a linked invoice item not marked excluido.
     */
    @Override
    public String[] getAlterTables() {
        // valorFaturado adds per item valorTotalItem - valorDesconto + valorAcrescimo + valorFrete
        // + valorST + valorIPI, so 100 - 10 + 5 + 8 + 3 + 2 gives 108. The Devolucoes columns
        // repeat this on entry notes matched by the day part of dataEntrada. In the price-table
        // view, precoTabela depends on tipoValor. For 0 it is d.precoVenda itself. For 1 it is the
        // product price raised by that percent, so 50 with 10 gives 55. For 2 it is the cost
        // picked by tipoCusto (atual, medio, semIcms) divided by 1 minus that percent, so 40 with
        // 20 gives 50. Other codes, a missing estoques row or a rate of 100 give NULL. Quote items
        // compute valorTotalProdutos as quantidadeTotal times valorUnitario, so 12 × 2.5 gives 30.
        return new String[]{
                "DROP VIEW IF EXISTS vResumoVendedoresPorDia;",
                "create VIEW vResumoVendedoresPorDia as\n" +
                        "select \n" +
                        "  b.id || '-' || a.id as id, \n" +
                        "  a.data as data,       \n" +
                        "  a.diaSemana as diaSemana,       \n" +
                        "  a.dia as dia,       \n" +
                        "  a.mes as mes,       \n" +
                        "  a.ano as ano,       \n" +
                        "  a.diaUtil as diaUtil,       \n" +
                        "  a.feriado as feriado,       \n" +
                        "  a.descricaoFeriado as descricaoFeriado,       \n" +
                        "  ifnull(d.id, -1) as fKEquipe,       \n" +
                        "  ifnull(d.nome, 'Sem Equipe') equipe,  \n" +
                        "  b.id as fKVendedor,       \n" +
                        "  b.codigoCatalogo as codigoCatalogoVendedor,\n" +
                        "  b.codigo as codigoVendedor,       \n" +
                        "  b.nome as vendedor,            \n" +
                        "  b.fKUsuario as fKUsuario,               \n" +
                        "  coalesce((select valor from metasVendedores x where not x.excluido and b.id = x.fKVendedor and a.data between x.dataInicio and x.dataLimite and a.diaUtil order by x.id limit 1), 0) as metaDiaria,       \n" +
                        "  ifnull((select count(x.id) from pedidosERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadePedidos,\n" +
                        "  ifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERP y join pedidosERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorPedidos,\n" +
                        "  ifnull((select sum(x.valorComissao) from pedidosERP y join pedidosERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorComissaoPedidos,                   \n" +
                        "  ifnull((select count(x.id) from notasFiscaisERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadeNotasFiscais,\n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFaturado,\n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorProdutosFaturado,\n" +
                        "  ifnull((select sum(x.valorFrete) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFreteFaturado,\n" +
                        "  ifnull((select sum(x.valorST) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorSTFaturado,\n" +
                        "  ifnull((select sum(x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorIPIFaturado,\n" +
                        "  ifnull((select sum(x.valorComissao) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorComissaoFaturado,\n" +
                        "  \n" +
                        "  ifnull((select count(x.id) from notasFiscaisEntradaERP x where date(x.dataEntrada) = a.data and x.fKVendedor = b.id and not x.excluido), 0) as quantidadeDevolucoes,       \n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on date(y.dataEntrada) = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorDevolucoes,\n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on date(y.dataEntrada) = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorProdutosDevolucoes,\n" +
                        "  ifnull((select sum(x.valorFrete) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on date(y.dataEntrada) = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFreteDevolucoes,       \n" +
                        "  ifnull((select sum(x.valorST) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on date(y.dataEntrada) = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorSTDevolucoes,       \n" +
                        "  ifnull((select sum(x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on date(y.dataEntrada) = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorIPIDevolucoes,\n" +
                        "  ifnull((select sum(x.valorComissao) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on date(y.dataEntrada) = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorComissaoDevolucoes,                      \n" +
                        "  \n" +
                        "  ifnull((select count(distinct y.id) from pedidosERP y join pedidosERPItens x on y.id = x.fKPedidoErp and not x.excluido left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem and not w.excluido  where not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) = a.data), 0) as quantidadePedidosEmAberto,\n" +
                        "  ifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from  pedidosERP y join pedidosERPItens x on y.id = x.fKPedidoErp and not x.excluido left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem and not w.excluido where not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) = a.data), 0) as valorPedidosAbertos,\n" +
                        "  (select count(x.id) from visitas x where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido) as quantidadeAtendimentos,\n" +
                        "  (select count(x.id) from visitas x where x.fKVendedor = b.id and x.fKMotivo in (select y.id from motivos y where y.tipo = 1 and not y.excluido) and date(x.dataInicioAtendimento) = a.data and not x.excluido) as quantidadeAtendimentosConcretizados,\n" +
                        "  --ifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido), 0) as tempoTotalAtendimentos,\n" +
                        "  0 as tempoTotalAtendimentos,\n" +
                        "  --ifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x where x.fKVendedor = b.id and x.fKMotivo in (select y.id from motivos y where y.tipo = 1 and not y.excluido) and date(x.dataInicioAtendimento) = a.data and not x.excluido),0) as tempoTotalAtendimentosConcretizados,\n" +
                        "  0 as tempoTotalAtendimentosConcretizados,\n" +
                        "  (select count(x.id) from clientes x where x.dataCadastro = a.data and x.fKVendedor = b.id and not x.excluido) as clientesNovos,\n" +
                        "  d.excluido as equipeExcluida,\n" +
                        "  b.ativo as vendedorAtivo,\n" +
                        "  b.excluido as vendedorExcluido,\n" +
                        "  b.excluido as excluido\n" +
                        "from calendario a\n" +
                        "\t join vVendedores b on 1=1\n" +
                        "left join equipesVendedores c on c.fKVendedor = b.id and ((a.data between c.dataEntrada and c.dataSaida) or (a.data >= c.dataEntrada and c.dataSaida is null)) and not c.excluido\n" +
                        "left join equipes           d on d.id = c.fKEquipe;",

                "alter table pedidosItens add column observacoes text default '';",
                "drop view if exists vPedidosItens;",
                "CREATE VIEW vPedidosItens as\n" +
                        "select a.id as id, a.fKPedido as fKPedido, a.sequencia as sequenciaItem, a.quantidade as quantidadeItens, a.valorUnitarioBruto as valorUnitarioBruto, \n" +
                        "       a.valorTotalBruto as valorTotalBruto,  a.valorUnitarioLiquido as valorUnitarioLiquido, a.valorTotalLiquido as valorTotalLiquido,\n" +
                        "       a.descontoUnitario as valorDescontoUnitario, a.descontoTotal as valorDescontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "       a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "       a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt, a.observacoes as observacoes,\n" +
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "       c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.codigo as codigoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "       d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.codigo as codigoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        " from pedidosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                     join grupos    c on b.fkGrupo    = c.id                     \n" +
                        "                     join subGrupos d on b.fkSubGrupo = d.id;",

                "alter table configuracoes add column habilitarObservacoesNoLancamentoDoItem boolean default 0;",

                "drop view if exists vVendedoresXMultiplasTabelasPreco;",
                "create view vVendedoresXMultiplasTabelasPreco as\n" +
                        "select \n" +
                        "   d.id as id,\n" +
                        "   a.id as fKVendedoresXMultiplasTabelasPreco, \n" +
                        "   a.codigocatalogo as codigoCatalogo,\n" +
                        "   b.id as fKVendedor,\n" +
                        "   b.codigoCatalogo as codigoCatalogoVendedor,\n" +
                        "   b.codigo as codigoVendedor,\n" +
                        "   b.nome as nomeVendedor,\n" +
                        "   c.id as fKTabelaPreco,\n" +
                        "   c.codigo as codigoTabelaPreco,\n" +
                        "   c.codigoCatalogo as codigoCatalogoTabelaPreco,\n" +
                        "   c.nome as nomeTabelaPreco,\n" +
                        "   c.usarDescontoDaTabela as usarDescontoDaTabela,\n" +
                        "   c.percentualDescontoMaximo as percentualDescontoMaximo, \n" +
                        "   d.id as fKTabelaPrecoItem,\n" +
                        "   d.codigoCatalogo as codigoCatalogoTabelaPrecoItem,\n" +
                        "   d.fKProduto as fKProduto,\n" +
                        "   d.precoOriginal as precoOriginal,\n" +
                        "   d.tipoValor as tipoValor, \n" +
                        "   d.tipoCusto as tipoCusto,\n" +
                        "   e.precoVenda as precoBase,\n" +
                        "   d.precoVenda as valorVariacao,\n" +
                        "   CASE WHEN a.ativo AND c.ativo then 1 ELSE 0 END as ativo,\n" +
                        "   case d.tipoValor when 0 then d.precoVenda    \n" +
                        "   when 1 then e.precoVenda + (e.precoVenda * (d.precoVenda * 0.01))                   \n" +
                        "               when 2 then case d.tipoCusto when 0 then f.custoAtual / (1 - (d.precoVenda * 0.01))  \n" +
                        "                                             when 1 then f.custoMedio / (1 - (d.precoVenda * 0.01))\n" +
                        "                                             when 2 then f.custoSemIcms / (1 - (d.precoVenda * 0.01))\n" +
                        "                           END                               \n" +
                        "   END as precoTabela,\n" +
                        "   a.excluido as excluido \n" +
                        "from vendedoresXMultiplasTabelasPreco a join vendedores    b on a.fKVendedor = b.id and a.fKVendedor = g.fKVendedor and not b.excluido\n" +
                        "join tabelasPrecos c on a.fKTabelaPreco = c.id and not c.excluido\n" +
                        "join tabelaPrecoItens d on c.id = d.fKTabelaPreco and not d.excluido\n" +
                        "join produtos e on d.fKProduto = e.id and not e.excluido\n" +
                        "   left join estoques         f on e.id = f.fKProduto and not f.excluido\n" +
                        "   join vUsuarioLogado     g on 1=1\n" +
                        "where not a.excluido and a.ativo and c.ativo;",

                "alter table carrinho add column observacoes TEXT default '';",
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
                        "        a.observacoes as observacoes,\n" +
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
                        "        b.codigoCatalogo as codigoCatalogoMarca,\n" +
                        "        b.codigo as codigoMarca,\n" +
                        "        b.descricao as descricaoMarca,        \n" +
                        "        b.quantidadeEmEstoque as quantidadeEmEstoque,\n" +
                        "        b.custoMedio as custoMedio,\n" +
                        "        b.custoSemIcms as custoSemIcms,\n" +
                        "        b.custoAtual as custoAtual        \n" +
                        "from carrinho a\n" +
                        "         join vProdutos b on a.fKProduto = b.id;",

                "alter table orcamentosItens add column observacoes TEXT default '';",

                "drop view if exists vOrcamentosItens;",
                "CREATE VIEW vOrcamentosItens as\n" +
                        "  select a.id as id, a.fKOrcamento as fKOrcamento, a.fKLaminaXProduto as fKLaminaXProduto, a.sequencia as sequencia, a.quantidadeDaEmbalagem as quantidadeDaEmbalagem, a.quantidadeDeEmbalagens as quantidadeDeEmbalagens, a.quantidadeTotal as quantidadeTotal, a.valorUnitario as valorUnitario, (a.quantidadeTotal * a.valorUnitario) as valorTotalProdutos,\n" +
                        "         a.descontoUnitario as descontoUnitario, a.descontoTotal as descontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "         a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "         a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt, a.observacoes as observacoes,\n" +
                        "         b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "         b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "         c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.codigo as codigoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "         d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.codigo as codigoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        "   from orcamentosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                       join grupos    c on b.fkGrupo    = c.id              \n" +
                        "                       join subGrupos d on b.fkSubGrupo = d.id;"
        };
    }

    /**
     * Returns a new empty array on each call, because step 64 creates no tables; an empty array
     * rather than null lets a caller loop over it with no null check.
     */
    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    /**
     * Step 64 inserts no rows, so this is likewise an empty array and not null.
     */
    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    /**
     * Step 64 updates no rows outside the alter list, so this too is an empty array and not null.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    /**
     * Reports the fixed step number 64 for this set of statements.
     */
    @Override
    public int getVersion() {
        return 64;
    }
}

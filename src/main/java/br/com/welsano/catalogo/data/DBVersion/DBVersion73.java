/*
 * Schema version 73 rebuilds the two order reporting views, vPedidosERP with one row per order and
 * vPedidosERPItens with one row per order item. getCreateTables returns a single ordered list:
 * both views are dropped, items view first, and then created again, order view first. CREATE VIEW
 * carries no if not exists, so skipping the drops would make the creates fail on a database that
 * already has the views. Both views compute their figures from pedidosERPItens, notasFiscaisERP
 * and notasFiscaisERPItens each time they are queried. The alter, insert and update lists are
 * empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * In the tables being summed or looked up, rows flagged excluido are left out. Invoiced figures
 * are wrapped in ifnull or coalesce, so an order or item with no matching invoice line reads as 0,
 * while order-side totals such as valorTotal are not wrapped and come out null for an order with
 * no remaining items. Order-level invoiced values sum every invoice line pointing at the order
 * through fkPedidoErp. Item-level invoiced values come from the invoice line whose fKPedidoERPItem
 * is the item and whose invoice header is not excluded.
 */
public class DBVersion73 extends AbstractDBVersion {

    /**
     * Hands back the inherited full creation script unchanged; this version contributes only the
     * view rebuild in getCreateTables.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // Empty: the view drops one might expect here are made in getCreateTables, right before
        // the matching creates.
        return new String[]{
        };
    }

    /**
     * vPedidosERP keeps only non-deleted orders with matching clientes and vendedores rows.
     * tiposCobrancas and formasPagamentos are left joins, so their columns are null when missing.
     * dataCPD is the emission date of the first active invoice linked to the order and falls back
     * to the order's own dataEmissao. valorTotal sums valorTotal - valorDesconto + valorAcrescimo
     * + outrasDespesas over active items. percentualDesconto is (1 - sum(valorUnitario) /
     * sum(precoVendaOriginal)) * 100 rounded to two places: unit prices 90 and 45 against
     * originals 100 and 50 give 1 - 135/150 = 0.1, so 10.00.
     */
    @Override
    public String[] getCreateTables() {
        // The four status columns read the order's statusPedidos rows ordered by sequencia
        // descending, so the latest step supplies statusAtual, fKStatusAtual, dataLancamentoStatus
        // and responsavel. vPedidosERPItens lists active items of active products. Its joins to
        // grupos and subgrupos add no columns but drop items whose product lacks either row.
        // valorTotalLiquido is valorTotal - valorDesconto + valorAcrescimo + outrasDespesas, so
        // 100 with a 10 discount, a 5 surcharge and 2 in other expenses gives 97.
        // valorTotalFaturado also adds freight, ST and IPI from the invoice line.
        return new String[]{
            "drop view if exists vPedidosERPItens;",
            "drop view if exists vPedidosERP;",
            "CREATE VIEW vPedidosERP as\n" +
            "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numero as numero, a.hash as hash,\n" +
            "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.codigo as codigoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
            "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
            "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.codigo as codigoVendedor, c.nome as nomeVendedor,\n" +
            "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.codigo as codigoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
            "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.codigo as codigoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
            "    (case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fkPedidoErp = a.id limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fkPedidoErp = a.id limit 1) end) as dataCPD,\n" +
            "    (select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotal,\n" +
            "    (select round((1 - (sum(x.valorUnitario) / sum(x.precoVendaOriginal))) * 100, 2) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as percentualDesconto,\n" +
            "    (select count(x.id) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeProdutos,\n" +
            "    (select sum(x.quantidade) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeItens,\n" +
            "    (select sum(x.valorIpi) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotalIPI,\n" +
            "    (select sum(x.valorST) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotalST,\n" +
            "    (select sum(x.valorFrete) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotalFrete,\n" +
            "    (select sum(x.valorBaseCalculoComissao) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorBaseCalculoComissaoPedido,\n" +
            "    (select sum(x.valorComissao) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorComissaoPedido,      \n" +
            "    (select ifnull(x.dataEmissao, '') from notasFiscaisERP x where x.id = (select y.fKNotaFiscal from notasFiscaisERPItens y where y.fkPedidoErp = a.id and not y.excluido limit 1) and not x.excluido limit 1) as dataEmissaoNF,\n" +
            "    (select ifnull(x.numeroDocumento, 0) from notasFiscaisERP x where x.id = (select y.fKNotaFiscal from notasFiscaisERPItens y where y.fkPedidoErp = a.id and not y.excluido limit 1) and not x.excluido limit 1) as numeroNF,\n" +
            "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorProdutosFaturado,\n" +
            "    ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorBrutoProdutosFaturado,\n" +
            "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorTotalFaturado,\n" +
            "    ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorICMSFaturado,\n" +
            "    ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorIPIFaturado,\n" +
            "    ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorFreteFaturado,\n" +
            "    ifnull((select sum(x.valorST) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorSTFaturado,\n" +
            "    ifnull((select sum(x.valorBaseCalculoComissao)  from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorBaseCalculoComissaoFaturado,\n" +
            "    ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorComissaoFaturado,  \n" +
            "    (select y.descricao from statusPedidos x join status y on x.fKStatus = y.id where not x.excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as statusAtual,\n" +
            "    (select x.fKStatus from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as fKStatusAtual,\n" +
            "    (select x.lancamento from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as dataLancamentoStatus,    \n" +
            "    (select x.responsavel from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as responsavel,    \n" +
            "    a.observacao as observacoes,\n" +
            "    a.cancelado as cancelado    \n" +
            "    from pedidosERP a            join clientes b             on a.fKCliente = b.id and not a.excluido\n" +
            "                                 join vendedores c           on a.fKVendedor = c.id\n" +
            "                            left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
            "                            left join formasPagamentos e     on a.fKFormaDePagamento = e.id;",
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
            "       a.valorIpi as valorIPI,\n" +
            "       a.valorST as valorST,\n" +
            "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto,  b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
            "       b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,        \n" +
            "       coalesce((select x.quantidade from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as quantidadeFaturado,\n" +
            "       coalesce((select x.valorUnitario from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorUnitarioFaturado,\n" +
            "       coalesce((select x.valorDesconto from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorDescontoFaturado, \n" +
            "       coalesce((select x.valorAcrescimo from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorAcrescimoFaturado, \n" +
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
            "where not a.excluido and not b.excluido;"
        };
    }

    @Override
    public String[] getInsertRows() {
        return new String[]{};
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{};
    }

    @Override
    public int getVersion() {
        return 73;
    }
}

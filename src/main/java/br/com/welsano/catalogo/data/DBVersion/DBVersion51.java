/*
 * Defines schema version 51, which only replaces the vPedidosERP view; the create, insert and
 * update arrays are empty and the inherited full create script is returned as is. The view lists
 * each non-deleted ERP order with its client and seller through inner joins, so an order missing
 * either does not appear. Billing type and payment method are left-joined and may be null.
 * Per-order scalar subqueries then add totals, counts and commissions from the order's non-deleted
 * items, invoiced amounts from non-deleted invoice items, and the current status from
 * statusPedidos.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion51 extends AbstractDBVersion {

    /**
     * Returns the inherited fullCreateDBScript field directly; this version adds nothing of its
     * own to it.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Dropping before creating lets the new definition replace an earlier vPedidosERP. The four
     * status columns sort the order's non-deleted statusPedidos rows by sequencia descending, and
     * SQLite uses the first row of a scalar subquery, so they reflect the highest sequencia. The
     * Faturado columns wrap their sums in ifnull(..., 0), so an order with no invoice items shows
     * 0 there. Item-based sums such as valorTotal stay null when the order has no non-deleted
     * items. valorTotalFaturado adds freight, ST and IPI to the discounted item total.
     */
    @Override
    public String[] getAlterTables() {
        // dataCPD is the emission date of the first invoice (limit 1) holding a non-deleted item
        // that points at one of this order's items; when none exists it falls back to the order's
        // own dataEmissao. valorTotal sums total less discount plus surcharge and other expenses
        // per item: 100 - 10 + 5 + 2 gives 97. percentualDesconto compares summed unit prices with
        // summed original prices, so 90.0 against 100.0 gives round((1 - 0.9) * 100, 2) = 10.0.
        // dataEmissaoNF and numeroNF come from the invoice of the first non-deleted invoice item
        // tied to the order.
        return new String[]{
                "drop view if exists vPedidosERP;",
                "CREATE VIEW vPedidosERP as\n" +
                        "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numero as numero, a.hash as hash,\n" +
                        "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                        "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                        "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                        "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                        "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
                        "    (case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select z.id from pedidosERPItens z where z.fKPedidoErp = a.id) limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select z.id from pedidosERPItens z where z.fKPedidoErp = a.id) limit 1) end) as dataCPD,\n" +
                        "    (select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotal,\n" +
                        "    (select round((1 - (sum(x.valorUnitario) / sum(x.precoVendaOriginal))) * 100, 2) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as percentualDesconto,\n" +
                        "    (select count(x.id) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeProdutos,\n" +
                        "    (select sum(x.quantidade) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeItens,\n" +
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
        };

    }

    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    @Override
    public int getVersion() {
        return 51;
    }
}

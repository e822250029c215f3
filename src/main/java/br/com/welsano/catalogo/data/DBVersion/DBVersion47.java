/*
 * Schema step 47 for the SQLite catalogue database leaves tables and rows alone and only rebuilds
 * two views: the invoice view vNotasFiscaisERP and the order view vPedidosERP. getAlterTables
 * returns the SQL in array order, and each view is dropped before it is created again, so the step
 * also works when the old view is still present. The other hooks return empty arrays, and
 * getFullCreateDBScript passes back the inherited full script.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion47 extends AbstractDBVersion {

	@Override
	public String[] getFullCreateDBScript() {
		// Returns the inherited fullCreateDBScript array itself, not a copy, so a caller that
		// writes into it changes the shared field.
		return fullCreateDBScript;
	}

	@Override
	public String[] getInsertRows() {
		// A fresh empty array is built on each call, so callers get length 0, never null, and this
		// step inserts no rows.
		return new String[] {};
	}

	/**
	 * vNotasFiscaisERP has one row per invoice that is not excluded, inner-joined to its client
	 * and seller, so an invoice whose client or seller row is missing drops out. Cobrança and
	 * pagamento are left joins and just give nulls. Item totals skip excluded items and most are
	 * wrapped in ifnull: an item with valorTotalItem 100, valorDesconto 10, frete 5, ST 2 and IPI
	 * 3 yields valorProdutos 90 and valorTotal 100. With no items, percentualDesconto and
	 * quantidadeDeItens are null and the count is 0. SQLite matches the drop's VNotasFiscaisERP to
	 * vNotasFiscaisERP regardless of case.
	 */
	@Override
	public String[] getAlterTables() {
		// vPedidosERP filters excluded orders in the client join condition and keeps cancelled
		// ones, flagged by cancelado. dataCPD is the date of an invoice linked through a
		// non-excluded item, or the order's own date when none exists. percentualDesconto compares
		// price sums: valorUnitario 90 against precoVendaOriginal 100 gives round((1 - 0.9) * 100,
		// 2) = 10. The status subqueries have no limit, but they are ordered by sequencia desc and
		// SQLite takes the first row, so they reflect the highest sequence. The -- comments in
		// both views end at the embedded \n, so each line needs its newline or the joins after it
		// would be commented out.
		return new String[] {

				"drop view if exists VNotasFiscaisERP;",

				"CREATE VIEW vNotasFiscaisERP as\n"
				+ "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numeroDocumento as numeroDocumento,\n"
				+ "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n"
				+ "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n"
				+ "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n"
				+ "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n"
				+ "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento, \n"
				+ "    (select round((1 - (sum(x.valorUnitario) / sum(x.precoVendaAtual))) * 100, 2) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido) as percentualDesconto,\n"
				+ "    (select count(x.id) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido) as quantidadeDeProdutos,\n"
				+ "    (select sum(x.quantidade) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido) as quantidadeDeItens,    \n"
				+ "    ifnull((select sum(x.valorDesconto) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorDescontos,    \n"
				+ "    ifnull((select sum(x.valorAcrescimo) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorAcrescimos,\n"
				+ "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorProdutos,\n"
				+ "    ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorBrutoProdutos,\n"
				+ "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorTotal,\n"
				+ "    ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorIcms,\n"
				+ "    ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorIpi,\n"
				+ "    ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorFrete,\n"
				+ "    ifnull((select sum(x.valorST) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorST,\n"
				+ "    ifnull((select sum(x.valorBaseCalculoComissao) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorBaseCalculoComissao,    \n"
				+ "    ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorComissao,  \n"
				+ "    a.excluido as excluido    \n"
				+ "from notasFiscaisERP a       \n"
				+ "                             --join notasFiscaisERPItens h on h.fKNotaFiscal = a.id and not h.excluido     \n"
				+ "                             join clientes b             on a.fKCliente = b.id and not a.excluido --and not b.excluido\n"
				+ "                             join vendedores c           on a.fKVendedor = c.id\n"
				+ "                        left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n"
				+ "                        left join formasPagamentos e     on a.fKCondicaoDePagamento = e.id                             \n"
				+ "where not a.excluido;",

				"drop view if exists vPedidosERP;",

				"create view vPedidosERP as\n"
				+ "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numero as numero, a.hash as hash,\n"
				+ "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n"
				+ "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n"
				+ "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n"
				+ "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n"
				+ "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n"
				+ "    (case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fkPedidoErp = a.id limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fkPedidoErp = a.id limit 1) end) as dataCPD,\n"
				+ "    (select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotal,\n"
				+ "    (select round((1 - (sum(x.valorUnitario) / sum(x.precoVendaOriginal))) * 100, 2) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as percentualDesconto,\n"
				+ "    (select count(x.id) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeProdutos,\n"
				+ "    (select sum(x.quantidade) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeItens,\n"
				+ "    (select sum(x.valorBaseCalculoComissao) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorBaseCalculoComissaoPedido,\n"
				+ "    (select sum(x.valorComissao) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorComissaoPedido,      \n"
				+ "    (select ifnull(x.dataEmissao, '') from notasFiscaisERP x where x.id = (select y.fKNotaFiscal from notasFiscaisERPItens y where y.fkPedidoErp = a.id and not y.excluido limit 1) and not x.excluido limit 1) as dataEmissaoNF,\n"
				+ "    (select ifnull(x.numeroDocumento, 0) from notasFiscaisERP x where x.id = (select y.fKNotaFiscal from notasFiscaisERPItens y where y.fkPedidoErp = a.id and not y.excluido limit 1) and not x.excluido limit 1) as numeroNF,\n"
				+ "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorProdutosFaturado,\n"
				+ "    ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorBrutoProdutosFaturado,\n"
				+ "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorTotalFaturado,\n"
				+ "    ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorICMSFaturado,\n"
				+ "    ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorIPIFaturado,\n"
				+ "    ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorFreteFaturado,\n"
				+ "    ifnull((select sum(x.valorST) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorSTFaturado,\n"
				+ "    ifnull((select sum(x.valorBaseCalculoComissao)  from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorBaseCalculoComissaoFaturado,\n"
				+ "    ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorComissaoFaturado,  \n"
				+ "    (select y.descricao from statusPedidos x join status y on x.fKStatus = y.id where not x.excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as statusAtual,\n"
				+ "    (select x.fKStatus from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as fKStatusAtual,\n"
				+ "    (select x.lancamento from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as dataLancamentoStatus,    \n"
				+ "    (select x.responsavel from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as responsavel,\n"
				+ "    a.cancelado as cancelado    \n"
				+ "    from pedidosERP a            join clientes b             on a.fKCliente = b.id and not a.excluido\n"
				+ "                                 join vendedores c           on a.fKVendedor = c.id\n"
				+ "                            left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n"
				+ "                            left join formasPagamentos e     on a.fKFormaDePagamento = e.id;" };

	}

	@Override
	public String[] getCreateTables() {
		// No tables are created at this step; the view changes live entirely in getAlterTables.
		return new String[] {};
	}

	@Override
	public String[] getUpdateRows() {
		// No existing rows are rewritten; the views compute their figures on read, so nothing
		// stored needs recalculating.
		return new String[] {};
	}

	@Override
	public int getVersion() {
		return 47;
	}

}

/*
 * Schema step 49 rebuilds the client view vClientes. It gives one row per visible client, with its
 * seller, counts of related records, open instalments, visit and order history, money totals and a
 * search text. getAlterTables drops the view and then creates it, in that order. The remaining
 * hooks return empty arrays, and getFullCreateDBScript returns the inherited script.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion49 extends AbstractDBVersion {

	@Override
	public String[] getFullCreateDBScript() {
		return fullCreateDBScript;
	}

	@Override
	public String[] getInsertRows() {
		return new String[] {};
	}

	/**
	 * Rows are clients that are not excluded and whose id is non-negative or whose hash is
	 * non-empty; a negative id with a null hash is dropped, because comparing null with '' gives
	 * null. The seller is left-joined only when not excluded, so a deleted or missing seller shows
	 * as fKVendedor 0 with an empty code and name. filtro wraps each field in ifnull because
	 * concatenating a null in SQLite makes the whole string null. emVisita counts visits with no
	 * dataFimAtendimento. pedidoRealizado is 1 when the latest visit has fKPedido above 0.
	 */
	@Override
	public String[] getAlterTables() {
		// An instalment is open while valorOriginal exceeds the rounded sum received: 100 with
		// receipts of 60 and 40 is closed. Its due date is the prorrogacao date only when that
		// date is present and not earlier than dataVencimento. So a due date of the 10th with
		// prorrogacao on the 15th counts as the 15th, and with prorrogacao on the 5th it counts as
		// the 10th. ticketMedio divides the order total by the order count, so 300 over 4 orders
		// gives 75. With no orders, SQLite yields null for the division and ifnull turns it into
		// 0.
		return new String[] {			

				//vClientes
				"drop view if exists vClientes;",

				"CREATE VIEW vClientes as\n" +
						"select a.id as id,    \n" +
						"      a.codigoCatalogo as codigoCatalogo, \n" +
						"      a.nome as nome, \n" +
						"      a.fantasia as fantasia, \n" +
						"      a.endereco as endereco, \n" +
						"      a.bairro as bairro, \n" +
						"      a.complemento as complemento,\n" +
						"      a.cep as cep, \n" +
						"      a.tipoPessoa as tipoPessoa, \n" +
						"      a.cpfCnpj as cpfCnpj, \n" +
						"      a.inscricaoEstadual as inscricaoEstadual,\n" +
						"      a.telefone as telefone,\n" +
						"      a.email as email,\n" +
						"      a.numeroEstabelecimento as numeroEstabelecimento, \n" +
						"      a.observacoesGerais as observacoesGerais, \n" +
						"      a.carteiraIdentidade as carteiraIdentidade,\n" +
						"      a.cidade as cidade, \n" +
						"      a.estado as estado, \n" +
						"      a.telefone2 as telefone2,\n" +
						"      a.telefone3 as telefone3,\n" +
						"      a.celular as celular,\n" +
						"      a.pontoReferencia as pontoReferencia,\n" +
						"      a.dataCadastro as dataCadastro,\n" +
						"      a.dataNascimento as dataNascimento,\n" +
						"      a.ativo as ativo,      \n" +
						"      a.situacao as situacao,\n" +
						"      a.finalidadeDaVenda as finalidadeDaVenda, \n" +
						"      a.excluido as excluido,\n" +
						"      a.hash as hash,\n" +
						"      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
						"      (select count(x.id) from referenciasBancarias x where x.fKCliente = a.id and not x.excluido) as quantidadeReferenciasBancarias,\n" +
						"      (select count(x.id) from referenciasComerciais x where x.fKCliente = a.id and not x.excluido) as quantidadeReferenciasComerciais,\n" +
						"      (select count(x.id) from responsaveis x where x.fKCliente = a.id and not x.excluido) as quantidadeContatos,         \n" +
						"      (select count(x.id) from anotacoesClientes x where x.fKCliente = a.id and not x.excluido) as quantidadeAnotacoes,   \n" +
						"      (select count(distinct y.fKProduto) as quantidadeDeItens from pedidosERP x join pedidosERPItens y on x.fKCliente = a.id and x.id = y.fKPedidoErp and not y.excluido) as quantidadeProdutosTop,   \n" +
						"      ifnull(a.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
						"      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
						"      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,\n" +
						"      (case when b.nome is null then '' else b.nome end) as nomeVendedor,\n" +  			        
						"      (select count(x.id) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as quantidadeParcelasEmAberto,      \n" +
						"      (select min(case when (x.dataProrrogacaoVencimento is null or x.dataProrrogacaoVencimento < x.dataVencimento) then x.dataVencimento else x.dataProrrogacaoVencimento end) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as dataProximoVencimento,      \n" +
						"      ifnull((select x.valorOriginal from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido order by (case when (x.dataProrrogacaoVencimento is null or x.dataProrrogacaoVencimento < x.dataVencimento) then x.dataVencimento else x.dataProrrogacaoVencimento end) asc limit 1), 0) as valorProximoVencimento,\n" +                
						"      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,\n" +
						"      (select count(x.id) from visitas x where x.fKCliente = a.id and not x.excluido) as quantidadeAtendimentos,              \n" +
						"      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
						"      ifnull((select case when x.fKPedido > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1), 0) as pedidoRealizado, \n" +
						"      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,\n" +
						"      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,        \n" +
						"      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
						"      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,        \n" +                
						"      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,\n" +
						"      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" + 
						"from clientes a \n" +
						"     left join vendedores             b on b.id = a.fKVendedor and not b.excluido      \n" + 
						" where not a.excluido and (a.id >= 0 or a.hash <> '');"				


		};
}

@Override
public String[] getCreateTables() {
	// Only the view changes at this step, so no table scripts are supplied.
	return new String[] {};
}

@Override
public String[] getUpdateRows() {
	return new String[] {};
}

@Override
public int getVersion() {
	return 49;
}
}

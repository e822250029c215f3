/*
 * Holds one read-only line of a sales-by-product summary, joining the launch, its document,
 * seller, customer and product with the line's quantities, prices, discounts, surcharges, taxes,
 * freight and commission. Every field is private and exposed only through a getter, so the values
 * are filled in outside these methods. isExcluido and getId override ModelBase members with the
 * stored values. The raw tipoLancamento key is also offered as a TipoLancamentoEnum, which has two
 * constants and yields null for any other key.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VResumoVendaProduto extends ModelBase {

	// region Atributos

	private long id;
	/**
	 * Raw key for the launch kind; getTipoLancamentoEnum maps 1 to Venda and 2 to Devolucao, and
	 * any other value, including the int default 0, to no constant.
	 */
	private int tipoLancamento;
	private String codigoCatalogo;
	private String codigoVendedor;
	private String codigoCliente;
	private String codigoProduto;
	private long fKNotaFiscal;
	private long fKPedidoErp;
	private long fKPedidoERPItem;
	private long fKVendedor;
	private String codigoCatalogoVendedor;
	private Date dataEmissao;
	private int numeroDocumento;
	private long fKCliente;
	private String codigoCatalogoCliente;
	private String nomeCliente;
	private String fantasiaCliente;
	private String cep;
	private String tipoPessoa;
	private String cpfCnpj;
	private String cidade;
	private String estado;
	private long fKProduto;
	private String codigoCatalogoProduto;
	private String ean;
	private String descricaoProduto;
	private String referenciaProduto;
	private String unidadeMedida;
	private int quantidadeUnidadeMedida;
	private int sequencia;
	/**
	 * Quantity is a double while quantidadeUnidadeMedida is an int, so fractional amounts are
	 * carried only here.
	 */
	private double quantidade;
	private double valorUnitario;
	private double valorDesconto;
	private double percentualDesconto;
	private double valorAcrescimo;
	private double percentualAcrescimo;
	private double valorProdutos;
	private double valorBrutoProdutos;
	private double valorTotal;
	private double valorICMS;
	private double valorIPI;
	private double precoVendaOriginal;
	private double valorFrete;
	private double valorST;
	private double percentualComissao;
	private double valorComissao;
	/**
	 * Backs the isExcluido override; no method in this class changes it.
	 */
	private boolean excluido;

	// endregion

	// region Overrides

	@Override
	public boolean isExcluido() {
		return excluido;
	}

	@Override
	public long getId() {
		return id;
	}

	// endregion

	// region Propriedades

	public int getTipoLancamento() {
		return tipoLancamento;
	}

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public String getCodigoVendedor() {
		return codigoVendedor;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public long getfKNotaFiscal() {
		return fKNotaFiscal;
	}

	public long getfKPedidoErp() {
		return fKPedidoErp;
	}

	public long getfKPedidoERPItem() {
		return fKPedidoERPItem;
	}

	public long getfKVendedor() {
		return fKVendedor;
	}

	public String getCodigoCatalogoVendedor() {
		return codigoCatalogoVendedor;
	}

	public Date getDataEmissao() {
		return dataEmissao;
	}

	public int getNumeroDocumento() {
		return numeroDocumento;
	}

	public long getfKCliente() {
		return fKCliente;
	}

	public String getCodigoCatalogoCliente() {
		return codigoCatalogoCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public String getFantasiaCliente() {
		return fantasiaCliente;
	}

	public String getCep() {
		return cep;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public String getCidade() {
		return cidade;
	}

	public String getEstado() {
		return estado;
	}

	public long getfKProduto() {
		return fKProduto;
	}

	public String getCodigoCatalogoProduto() {
		return codigoCatalogoProduto;
	}

	public String getEan() {
		return ean;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public String getReferenciaProduto() {
		return referenciaProduto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public int getQuantidadeUnidadeMedida() {
		return quantidadeUnidadeMedida;
	}

	public int getSequencia() {
		return sequencia;
	}

	public double getQuantidade() {
		return quantidade;
	}

	public double getValorUnitario() {
		return valorUnitario;
	}

	public double getValorDesconto() {
		return valorDesconto;
	}

	public double getPercentualDesconto() {
		return percentualDesconto;
	}

	public double getValorAcrescimo() {
		return valorAcrescimo;
	}

	public double getPercentualAcrescimo() {
		return percentualAcrescimo;
	}

	public double getValorProdutos() {
		return valorProdutos;
	}

	public double getValorBrutoProdutos() {
		return valorBrutoProdutos;
	}

	public double getValorTotal() {
		return valorTotal;
	}

	public double getValorICMS() {
		return valorICMS;
	}

	public double getValorIPI() {
		return valorIPI;
	}

	public double getPrecoVendaOriginal() {
		return precoVendaOriginal;
	}

	public double getValorFrete() {
		return valorFrete;
	}

	public double getValorST() {
		return valorST;
	}

	public double getPercentualComissao() {
		return percentualComissao;
	}

	public double getValorComissao() {
		return valorComissao;
	}

	// endregion

	public TipoLancamentoEnum getTipoLancamentoEnum() {
		// Returns null when tipoLancamento matches no key, so callers must check before switching
		// on the result; a stored 2 gives Devolucao.
		return TipoLancamentoEnum.fromKey(this.tipoLancamento);
	}

	/**
	 * Each constant carries the int stored in tipoLancamento; keys must stay unique, since fromKey
	 * returns the first match.
	 */
	public enum TipoLancamentoEnum {
		Venda(1),
		Devolucao(2);

		private final int key;

		TipoLancamentoEnum(int key) {
			this.key = key;
		}

		/**
		 * Scans the constants in declaration order and returns the first whose key equals the
		 * argument; values() hands back a fresh array on each call.
		 */
		public static TipoLancamentoEnum fromKey(int key) {
			for (TipoLancamentoEnum tle : values())
				if (tle.getKey() == key) return tle;

			// Unknown keys, such as 3 or 0, end here.
			return null;
		}

		public int getKey() {
			return key;
		}
	}
}

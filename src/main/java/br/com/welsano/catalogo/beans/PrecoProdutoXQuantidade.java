/*
 * Per-product quantity price rule holding a quantity, a reduction percentage and a fixed sale
 * price; only those three values are readable here.
 */
package br.com.welsano.catalogo.beans;

public class PrecoProdutoXQuantidade extends ModelBase {

	private String codigoCatalogo;
	private long fKProduto;
	private int sequencia;
	private double quantidade;
	private double percentualDeReducao;
	private double precoVendaFixo;

	public double getQuantidade() {
		return quantidade;
	}

	public double getPercentualDeReducao() {
		return percentualDeReducao;
	}

	public double getPrecoVendaFixo() {
		return precoVendaFixo;
	}
}

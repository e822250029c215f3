/*
 * Holds one tax entry for an order item: the item key, an int tax type code, a calculation base, a
 * percentage, the amount, and a flag for whether that amount is added to the product. Each
 * accessor reads or writes one field, so valor is never worked out here from baseDeCalculo and
 * percentual; callers set all three.
 */
package br.com.welsano.catalogo.beans;

public class PedidoImposto extends ModelBase {

	private long fKPedidoItem;
	private int tipoImposto;
	private double baseDeCalculo;
	private double percentual;
	private double valor;
	private boolean somarValorNoProduto;

	public long getfKPedidoItem() {
		return fKPedidoItem;
	}

	public void setfKPedidoItem(long fKPedidoItem) {
		this.fKPedidoItem = fKPedidoItem;
	}

	public int getTipoImposto() {
		return tipoImposto;
	}

	public void setTipoImposto(int tipoImposto) {
		this.tipoImposto = tipoImposto;
	}

	public double getBaseDeCalculo() {
		return baseDeCalculo;
	}

	public void setBaseDeCalculo(double baseDeCalculo) {
		this.baseDeCalculo = baseDeCalculo;
	}

	public double getPercentual() {
		return percentual;
	}

	public void setPercentual(double percentual) {
		this.percentual = percentual;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public boolean somarValorNoProduto() {
		return somarValorNoProduto;
	}

	public void setSomarValorNoProduto(boolean somarValorNoProduto) {
		this.somarValorNoProduto = somarValorNoProduto;
	}
}

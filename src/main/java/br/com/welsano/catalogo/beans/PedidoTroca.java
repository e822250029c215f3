/*
 * Records one exchange entry: when it was entered, the order, visit and budget keys it belongs to,
 * the product and exchange-type keys with their catalog codes, a position, a quantity, notes and a
 * hash. Each accessor reads or writes one field; hash and fKOrcamento can be set but not read
 * through this class.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;
import java.util.Date;

public class PedidoTroca extends ModelBase implements Serializable {

	/**
	 * java.util.Date is mutable and the accessors pass the same reference in and out, so changing
	 * the supplied or returned Date changes this entry.
	 */
	private Date dataLancamento;
	/**
	 * Keys are long primitives, so a key that was never set reads as 0 rather than null.
	 */
	private long fKPedido;
	private long fKVisita;
	private long fKProduto;
	private String codigoCatalogoProduto;
	private long fKTipoTroca;
	private String codigoCatalogoTipoTroca;
	private int sequencia;
	private double quantidade;
	private String observacoes;
	private long fKOrcamento;
	private String hash;

	public Date getDataLancamento() {
		return dataLancamento;
	}

	public void setDataLancamento(Date dataLancamento) {
		this.dataLancamento = dataLancamento;
	}

	public long getfKPedido() {
		return fKPedido;
	}

	public void setfKPedido(long fKPedido) {
		this.fKPedido = fKPedido;
	}

	public long getfKVisita() {
		return fKVisita;
	}

	public void setfKVisita(long fKVisita) {
		this.fKVisita = fKVisita;
	}

	public long getfKTipoTroca() {
		return fKTipoTroca;
	}

	public void setfKTipoTroca(long fKTipoTroca) {
		this.fKTipoTroca = fKTipoTroca;
	}

	public String getCodigoCatalogoTipoTroca() {
		return codigoCatalogoTipoTroca;
	}

	public void setCodigoCatalogoTipoTroca(String codigoCatalogoTipoTroca) {
		this.codigoCatalogoTipoTroca = codigoCatalogoTipoTroca;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public long getfKProduto() {
		return fKProduto;
	}

	public void setfKProduto(long fKProduto) {
		this.fKProduto = fKProduto;
	}

	public String getCodigoCatalogoProduto() {
		return codigoCatalogoProduto;
	}

	public void setCodigoCatalogoProduto(String codigoCatalogoProduto) {
		this.codigoCatalogoProduto = codigoCatalogoProduto;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(double quantidade) {
		this.quantidade = quantidade;
	 }

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setfKOrcamento(long fKOrcamento) {
		this.fKOrcamento = fKOrcamento;
	}
}

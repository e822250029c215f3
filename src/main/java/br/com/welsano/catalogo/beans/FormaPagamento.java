/*
 * Holds a payment term's codes, description and commercial rules: an order-enable flag, a
 * condition type, discount and surcharge percentages, an instalment count, a minimum value, an
 * average term, a billing-type key and a credit-limit flag.
 */
package br.com.welsano.catalogo.beans;

public class FormaPagamento extends ModelBase {
	private String codigo;
	private String codigoCatalogo;
	private String descricao;
	
	private boolean habilitarEmPedidos;
    private int tipoCondicao;
	private double percentualDesconto;
	private double percentualAcrescimo;
	private int numeroParcelas;
	private double valorMinimo;
	private int prazoMedio;
	private long fKTipoCobranca;
	private boolean validarLimiteDeCredito;

	public String getCodigo() {
		return codigo;
	}
	public double getValorMinimo() {
		return valorMinimo;
	}
	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}
	public long getfKTipoCobranca() {
		return fKTipoCobranca;
	}
	public String getDescricao() {
		return descricao;
	}	

	public int getTipoCondicao() {
		return tipoCondicao;
	}
	/**
	 * The raw int goes through TipoCondicaoEnum.fromKey on every call, so the enum is never cached
	 * and tipoCondicao stays the stored value.
	 */
	public TipoCondicaoEnum getTipoCondicaoEnum() {
		return TipoCondicaoEnum.fromKey(tipoCondicao);
	}	
	public int getNumeroParcelas() {
		return numeroParcelas;
	}
	public double getPercentualDesconto() {
		return percentualDesconto;
	}
	public double getPercentualAcrescimo() {
		return percentualAcrescimo;
	}

    /**
     * Only the discount has a setter, so it is the one rule that callers can change after loading.
     */
    public void setPercentualDesconto(double percentual) {
        percentualDesconto=percentual;
    }
    public boolean validarLimiteDeCredito() {
        return validarLimiteDeCredito;
    }
    /**
     * String.format renders a null descricao as the text "null".
     */
    @Override
    public String toString() {
        return String.format("%s",descricao);
    }

}

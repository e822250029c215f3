/*
 * Declares only getters, so none of its own methods ever changes a field. Each field keeps its
 * Java default (null, 0 or 0.0) unless something outside these methods, such as reflection,
 * assigns it.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class ParcelaDeCliente extends ModelBase {
    private String codigoCatalogo;
    private String serie;
    private Date dataEmissao;
    private int numeroDocumento;
    private int numeroParcela;
    private double valorOriginal;
    private Date dataVencimento;
    /**
     * Returned exactly as stored. Unlike Orcamento's forecast date, a null here gets no fallback,
     * so callers must handle null themselves.
     */
    private Date dataProrrogacaoVencimento;
    private long fKCliente;
    private long fKVendedor;
    private long fKCondicaoDePagamento;
    private long fKTipoDeCobranca;
    private double percentualJurosMensal;
    private double outrasDespesas;
    private double percentualMulta;
    private double valorFixoMulta;
    private String observacoes;
    /**
     * tipoRegistro is exposed raw and through getTipoRegistroEnum. tipoRegistroDescricao is a
     * separate String, and no code here ties it to the int.
     */
    private int tipoRegistro;
    private String tipoRegistroDescricao;
    /**
     * valorCredito and percentualPermitidoUso are only returned. Nothing in this class combines
     * them into a usable amount.
     */
    private double valorCredito;
    private double percentualPermitidoUso;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getSerie() {
        return serie;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public int getNumeroDocumento() {
        return numeroDocumento;
    }

    public int getNumeroParcela() {
        return numeroParcela;
    }

    public double getValorOriginal() {
        return valorOriginal;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public Date getDataProrrogacaoVencimento() {
        return dataProrrogacaoVencimento;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public long getfKCondicaoDePagamento() {
        return fKCondicaoDePagamento;
    }

    public long getfKTipoDeCobranca() {
        return fKTipoDeCobranca;
    }

    public double getPercentualJurosMensal() {
        return percentualJurosMensal;
    }

    public double getOutrasDespesas() {
        return outrasDespesas;
    }

    public double getPercentualMulta() {
        return percentualMulta;
    }

    public double getValorFixoMulta() {
        return valorFixoMulta;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public int getTipoRegistro() {
        return tipoRegistro;
    }

    public String getTipoRegistroDescricao() {
        return tipoRegistroDescricao;
    }

    public double getValorCredito() {
        return valorCredito;
    }

    public double getPercentualPermitidoUso() {
        return percentualPermitidoUso;
    }

    public TipoRegistroCreditoEnum getTipoRegistroEnum() {
        // Converts on every call. An unassigned tipoRegistro passes 0 to fromKey.
        return TipoRegistroCreditoEnum.fromKey(this.tipoRegistro);
    }
}

/*
 * Read-only view of one installment of a document, joined with its client, billing type, payment
 * method and seller, plus credit-record fields; the class has getters only. Stored amounts come
 * back unchanged. The late-charge getters derive values from dataVencimento and the current clock
 * on every call, so their results change from day to day and nothing is cached. getDiasAtraso
 * feeds getPercentualJurosTotal and getValorMulta, which in turn feed getValorTotalJuros and then
 * getValorParcelaCalculado. The codigo getters fall back to the catalog codes when their own field
 * is blank.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.NumberHelper;

import java.util.Date;
import java.util.GregorianCalendar;

public class VParcela extends ModelBase {

    private long id;
    private String codigoCatalogo;
    private String serie;
    private Date dataEmissao;
    private int numeroDocumento;
    private int numeroParcela;
    private Date dataVencimento;
    private double valorOriginal;
    private double valorRecebido;
    private double valorAReceber;
    private double valorAcrescimos;
    private double valorDescontos;
    private double valorTotalRecebido;
    private double outrasDespesas;
    private double percentualMulta;
    private double valorFixoMulta;
    private double percentualJurosMensal;
    private long fKCliente;
    private String codigoCatalogoCliente;
    private String nomeCliente;
    private String cpfCnpj;
    private String cep;
    private String endereco;
    private String cidade;
    private String estado;
    private long fKTipoCobranca;
    private String codigoCatalogoTipoCobranca;
    private String descricaoTipoCobranca;
    private long fKFormaPagamento;
    private String codigoCatalogoFormaPagamento;
    private String descricaoFormaPagamento;
    private long fKVendedor;
    private String codigoCatalogoVendedor;
    private String nomeVendedor;
    private String fantasiaCliente;

    private double valorCredito;
    private int tipoRegistro;
    private String tipoRegistroDescricao;

    // se for null ou vazio, usa codigoCatalogoCliente
    private String codigoCliente;
    // se for null ou vazio, usa codigoCatalogoTipoCobranca
    private String codigoTipoCobranca;
    // se for null ou vazio, usa codigoCatalogoFormaPagamento
    private String codigoFormaPagamento;
    // se for null ou vazio, usa codigoCatalogoVendedor
    private String codigoVendedor;
    private double percentualPermitidoUso;

    /**
     * Overrides the ModelBase id accessor with this view's own id field.
     */
    @Override
    public long getId() {
        return id;
    }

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

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public double getValorOriginal() {
        return valorOriginal;
    }

    public double getValorRecebido() {
        return valorRecebido;
    }

    public double getValorAReceber() {
        return valorAReceber;
    }

    public double getValorAcrescimos() {
        return valorAcrescimos;
    }

    public double getValorDescontos() {
        return valorDescontos;
    }

    public double getValorTotalRecebido() {
        return valorTotalRecebido;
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

    public double getPercentualJurosMensal() {
        return percentualJurosMensal;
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

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getCep() {
        return cep;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public long getfKTipoCobranca() {
        return fKTipoCobranca;
    }

    public String getCodigoCatalogoTipoCobranca() {
        return codigoCatalogoTipoCobranca;
    }

    public String getDescricaoTipoCobranca() {
        return descricaoTipoCobranca;
    }

    public long getfKFormaPagamento() {
        return fKFormaPagamento;
    }

    public String getCodigoCatalogoFormaPagamento() {
        return codigoCatalogoFormaPagamento;
    }

    public String getDescricaoFormaPagamento() {
        return descricaoFormaPagamento;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public String getFantasiaCliente() {
        return fantasiaCliente;
    }

    /**
     * Days between dataVencimento and now, computed by DataHelper.diferencaEmDias and narrowed
     * from long to int. The clock is read on each call. Callers in this class treat only a
     * positive result as overdue, so zero or negative yields no fine and no interest.
     */
    public int getDiasAtraso() {
        Date nowDate;
        long diff;
        int diffDays;

        nowDate = GregorianCalendar.getInstance().getTime();
        diff = DataHelper.diferencaEmDias(dataVencimento, nowDate);
        diffDays = (int) diff;
        return diffDays;
    }

    // mês comercial de 30 dias
    public double getPercentualJurosDiario() {
        // Example: a monthly rate of 3.0 gives 0.1 per day. The result stays in percent units; the
        // division by 100 happens in getPercentualJurosTotal.
        return getPercentualJurosMensal() / 30;
    }

    /**
     * Returns interest as a fraction, not a percent: days overdue times the daily rate, divided by
     * 100. Example: 10 days at 3.0 monthly gives 10 * 0.1 / 100 = 0.01. Returns 0 when
     * getDiasAtraso is zero or negative, so installments not yet due accrue nothing.
     */
    public double getPercentualJurosTotal() {
        double calc;

        if (getDiasAtraso() > 0) {
            calc = (getDiasAtraso() * getPercentualJurosDiario()) / 100;
            return calc;
        }
        return 0;
    }

    /**
     * Percentage fine on valorOriginal, applied in full as soon as the installment is overdue,
     * whatever the number of days, and rounded to two decimals by NumberHelper.round. Example:
     * 250.00 at percentualMulta 2.0 gives 5.00; not overdue gives 0.
     */
    public double getValorMulta() {
        double calc;

        if (getDiasAtraso() > 0) {
            calc = valorOriginal * (percentualMulta / 100);
            return NumberHelper.round(calc, 2);
        }
        return 0;
    }

    /**
     * Interest amount: the fraction from getPercentualJurosTotal times valorOriginal, with no
     * rounding. Example: 0.01 * 250.00 = 2.50. It is zero whenever the installment is not overdue,
     * since the fraction is then 0.
     */
    public double getValorTotalJuros() {
        double calc;
        calc = getPercentualJurosTotal() * valorOriginal;
        return calc;
    }

    /**
     * Sum of valorOriginal, fine, interest and outrasDespesas; valorRecebido, valorDescontos and
     * valorAcrescimos do not enter it. Example: 250.00 + 5.00 + 2.50 + 0 = 257.50.
     */
    public double getValorParcelaCalculado() {
        return valorOriginal + getValorMulta() + getValorTotalJuros() + getOutrasDespesas();
    }

    /**
     * Blank means null or empty; a string of spaces is not empty, so it is returned as is. The
     * same fallback rule holds for the three getters below.
     */
    public String getCodigoCliente() {
        if (codigoCliente == null || codigoCliente.isEmpty()) {
            return codigoCatalogoCliente;
        }
        return codigoCliente;
    }

    public String getCodigoTipoCobranca() {
        if (codigoTipoCobranca == null || codigoTipoCobranca.isEmpty()) {
            return codigoCatalogoTipoCobranca;
        }
        return codigoTipoCobranca;
    }

    public String getCodigoFormaPagamento() {
        if (codigoFormaPagamento == null || codigoFormaPagamento.isEmpty()) {
            return codigoCatalogoFormaPagamento;
        }
        return codigoFormaPagamento;
    }

    public String getCodigoVendedor() {
        if (codigoVendedor == null || codigoVendedor.isEmpty()) {
            return codigoCatalogoVendedor;
        }
        return codigoVendedor;
    }

    //<editor-fold defaultstate="collapsed" desc="region compensacao parcela">
    public int getTipoRegistro() {
        return tipoRegistro;
    }

    public String getTipoRegistroDescricao() {
        return tipoRegistroDescricao;
    }

    public double getValorCredito() {
        return valorCredito;
    }
//</editor-fold>

    public double getPercentualPermitidoUso() {
        return percentualPermitidoUso;
    }

    //<editor-fold defaultstate="collapsed" desc="region tipoRegistro">
    public TipoRegistroCreditoEnum getTipoRegistroEnum() {
        // Maps the stored integer tipoRegistro to its enum through TipoRegistroCreditoEnum.fromKey
        // on each call; the mapping itself lives in that enum.
        return TipoRegistroCreditoEnum.fromKey(tipoRegistro);
    }
//</editor-fold>
}

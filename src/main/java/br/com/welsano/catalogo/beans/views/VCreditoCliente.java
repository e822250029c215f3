/*
 * Credit entry of a client, with a type code, its description, an amount and a permitted-use
 * percentage. It has an extra constructor for a zero-valued "Nenhum" entry, and a toString that
 * shows the amount only when it is positive.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.utils.formatters.Formatter;

public class VCreditoCliente extends ModelBase {

    private long fKCliente;
    private int tipoRegistro;
    private String tipoRegistroDescricao;
    private double valorCredito,percentualPermitidoUso;

    public VCreditoCliente(){

    }

    /**
     * Builds a placeholder with id 0, type 1, zero amount and zero percentage. The description is
     * always "Nenhum", whatever argument is passed.
     */
    public VCreditoCliente(String descricao){
        this.id = 0;
        this.tipoRegistro = 1;
        this.tipoRegistroDescricao = "Nenhum";
        this.valorCredito = 0;
        this.percentualPermitidoUso = 0;
    }

    public long getfKCliente() {
        return fKCliente;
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

    public TipoRegistroCreditoEnum getTipoRegistroEnum(){
        // Maps the int tipoRegistro through TipoRegistroCreditoEnum.fromKey on each call.
        return TipoRegistroCreditoEnum.fromKey(tipoRegistro);
    }

    public double getPercentualPermitidoUso() {
        return percentualPermitidoUso;
    }

    @Override
    public String toString() {
        // A positive valorCredito produces the description, " - R$ " and the value formatted by
        // Formatter with DECIMAL_DOIS. Zero or negative produces the description alone, so the
        // placeholder entry prints "Nenhum".
        return (valorCredito > 0) ? String.format("%s - R$ %s",
                tipoRegistroDescricao, Formatter.getInstance(valorCredito, Formatter.FormatTypeEnum.DECIMAL_DOIS).format())
                : String.format("%s", tipoRegistroDescricao);


    }

}

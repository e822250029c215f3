/*
 * Shared base for the ICMS, IPI and ST calculations. getInstance picks the subclass from the tax
 * type. The constructor stores the inputs and immediately calls the subclass calcular, which fills
 * baseDeCalculo, percentual and valorImposto, so the getters hold results as soon as the object
 * exists. Those results do not follow later changes to the inputs unless calcular is called again.
 */
package br.com.welsano.catalogo.service.impostos.implementacoes;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VTributacaoUF;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.ITributacao;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;

public abstract class Tributacao implements ITributacao {

    protected VProduto vProduto;
    protected VTributacaoUF vTributacaoUF;
    protected Configuracoes configuracoes;
    protected BaseValor baseValor;
    protected FinalidadeVendaEnum finalidadeVendaEnum;
    protected TipoTributacaoEnum tipoTributacaoEnum;

    /**
     * These are the outputs of calcular; they stay 0 whenever a subclass skips the tax.
     */
    protected double baseDeCalculo = 0;
    protected double percentual    = 0;
    protected double valorImposto  = 0;

    public static Tributacao getInstance(final TipoTributacaoEnum _tipoTributacaoEnum,
                                         final VTributacaoUF _vTributacaoUF,
                                         final BaseValor _baseValor,
                                         final FinalidadeVendaEnum _finalidadeVendaEnum,
                                         final VProduto _vProduto) {

        // A null type throws NullPointerException at the switch, and a type with no case here
        // returns null.
        switch (_tipoTributacaoEnum) {
            case ICMS:
                return new ICMS(_vTributacaoUF, _baseValor, _finalidadeVendaEnum, _vProduto);
            case ST:
                return new ST(_vTributacaoUF, _baseValor, _finalidadeVendaEnum, _vProduto);
            case IPI:
                return new IPI(_vTributacaoUF, _baseValor, _finalidadeVendaEnum, _vProduto);
        }

        return null;
    }

    protected Tributacao(final VTributacaoUF _vTributacaoUF,
                         final BaseValor _baseValor,
                         final FinalidadeVendaEnum _finalidadeVendaEnum,
                         final VProduto _vProduto) {

        vTributacaoUF = _vTributacaoUF;
        baseValor = _baseValor;
        finalidadeVendaEnum = _finalidadeVendaEnum;
        vProduto = _vProduto;

        // This runs the subclass override before the subclass constructor body, so
        // tipoTributacaoEnum is still null during calcular, and subclass field initializers run
        // afterwards.
        calcular();
    }

    @Override
    public double getBaseDeCalculo() { return baseDeCalculo; }

    @Override
    public double getPercentual() { return percentual; }

    @Override
    public double getValorImposto() { return valorImposto; }

    /**
     * Returns the same field as getTipoTributacao.
     */
    public TipoTributacaoEnum getTipoTributacaoEnum() { return tipoTributacaoEnum; }

    @Override
    public TipoTributacaoEnum getTipoTributacao() { return tipoTributacaoEnum; }
}

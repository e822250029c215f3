/*
 * Computes ICMS substitution (ST) for one sale item. It builds fresh IPI and ICMS objects from the
 * same inputs and adds the IPI amount to the base. It scales that sum by MVA, applies the
 * destination ICMS rate and subtracts the ICMS computed for the sale.
 */
package br.com.welsano.catalogo.service.impostos.implementacoes;

import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VTributacaoUF;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;

public class ST extends Tributacao {

    /**
     * These are set inside calcular, which the super constructor calls before these initializers
     * run, so after construction they read 0.
     */
    private double baseDeCalculoST          = 0;
    private double percentualIcmsDoDestino  = 0;
    private double valorST = 0;

    protected ST(final VTributacaoUF _vTributacaoUF,
                 final BaseValor _baseValor,
                 final FinalidadeVendaEnum _finalidadeVendaEnum,
                 final VProduto _vProduto) {

        super(_vTributacaoUF, _baseValor, _finalidadeVendaEnum, _vProduto);

        tipoTributacaoEnum = TipoTributacaoEnum.ST;
    }

    @Override
    public boolean somarValorNoProduto() { return true; }

    @Override
    public void calcular() {

        // The results are zeroed for NAO_CONSIDERAR or USO_OU_CONSUMO sales, a null VTributacaoUF,
        // or any of the three rates at 0.
        if (finalidadeVendaEnum == FinalidadeVendaEnum.NAO_CONSIDERAR ||
            finalidadeVendaEnum == FinalidadeVendaEnum.USO_OU_CONSUMO ||
            vTributacaoUF == null || vTributacaoUF.getPercentualMVA() == 0 ||
            vTributacaoUF.getPercentualICMSDaVenda() == 0 || vTributacaoUF.getPercentualICMSDoDestino() == 0) {

            baseDeCalculo = 0;
            percentual = 0;
            valorImposto = 0;
        } else {

            final IPI ipi = new IPI (vTributacaoUF, baseValor, finalidadeVendaEnum, vProduto);
            final ICMS icms = new ICMS (vTributacaoUF, baseValor, finalidadeVendaEnum, vProduto);

            // MVA multiplies the sum directly and is not divided by 100.
            baseDeCalculoST = (baseValor.getValorProduto() +
                               baseValor.getValorFrete() +
                               ipi.getValorImposto() +
                               baseValor.getValorSeguro() +
                               baseValor.getValorOutrasDespesas() -
                               baseValor.getValorDescontos())
                              * vTributacaoUF.getPercentualMVA();


            percentualIcmsDoDestino = vTributacaoUF.getPercentualICMSDoDestino();


            // This value is not clamped at zero, so a sale ICMS larger than the destination ICMS
            // gives a negative value and a negative rate.
            valorST =  ((baseDeCalculoST * (percentualIcmsDoDestino / 100)) - icms.getValorImposto());

            baseDeCalculo = baseDeCalculoST;
            // The effective rate is value / base × 100, so 20 on 200 gives 10; with a zero base,
            // percentual keeps its initial 0.
            if (baseDeCalculoST > 0) {
                percentual = (valorST / baseDeCalculoST) * 100;
            }
            valorImposto  = valorST;
        }
    }
}

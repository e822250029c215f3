/*
 * Computes ICMS for one sale item. The base is product value plus freight, insurance and other
 * expenses, minus discounts. The tax is that base times the getPercentualICMSDaVenda rate divided
 * by 100. calcular runs from the inherited constructor, and the results are read through the
 * Tributacao getters.
 */
package br.com.welsano.catalogo.service.impostos.implementacoes;

import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VTributacaoUF;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;

public class ICMS extends Tributacao {

    protected ICMS(final VTributacaoUF _vTributacaoUF,
                   final BaseValor _baseValor,
                   final FinalidadeVendaEnum _finalidadeVendaEnum,
                   final VProduto _vProduto) {

        super(_vTributacaoUF, _baseValor, _finalidadeVendaEnum, _vProduto);

        tipoTributacaoEnum = TipoTributacaoEnum.ICMS;
    }

    @Override
    public boolean somarValorNoProduto() {
        return false;
    }

    @Override
    public void calcular() {

        // All three results are zeroed for a NAO_CONSIDERAR sale, a null VTributacaoUF, or a sale
        // rate of 0.
        if (finalidadeVendaEnum == FinalidadeVendaEnum.NAO_CONSIDERAR ||
            vTributacaoUF == null || vTributacaoUF.getPercentualICMSDaVenda() == 0) {

            baseDeCalculo = 0;
            percentual = 0;
            valorImposto = 0;
        } else {

            // For example, product 100, freight 10, insurance 5, other expenses 0 and discount 15
            // give a base of 100.
            baseDeCalculo = baseValor.getValorProduto() +
                            baseValor.getValorFrete() +
                            baseValor.getValorSeguro() +
                            baseValor.getValorOutrasDespesas() -
                            baseValor.getValorDescontos();

            percentual    = vTributacaoUF.getPercentualICMSDaVenda();
            valorImposto  = baseDeCalculo * (vTributacaoUF.getPercentualICMSDaVenda() / 100);
        }
    }
}

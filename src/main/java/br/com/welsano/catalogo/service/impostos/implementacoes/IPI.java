/*
 * Computes IPI for one sale item from the getPercentualIpi rate. The base is product value plus
 * freight only, so insurance, other expenses and discounts stay out. Unlike ICMS and ST, it
 * ignores the sale purpose.
 */
package br.com.welsano.catalogo.service.impostos.implementacoes;

import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VTributacaoUF;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;

public class IPI extends Tributacao {

    protected IPI(final VTributacaoUF _vTributacaoUF,
                  final BaseValor _baseValor,
                  final FinalidadeVendaEnum _finalidadeVendaEnum,
                  final VProduto _vProduto) {

        super(_vTributacaoUF, _baseValor, _finalidadeVendaEnum, _vProduto);

        tipoTributacaoEnum = TipoTributacaoEnum.IPI;
    }

    @Override
    public boolean somarValorNoProduto() { return true; }

    @Override
    public void calcular() {

        // The results are zeroed unless a product is given, its calculaIPI flag is set, a state
        // tax row exists and its IPI rate is nonzero.
        if (vProduto == null || !vProduto.calculaIPI() ||
            vTributacaoUF == null || vTributacaoUF.getPercentualIpi() == 0) {

            baseDeCalculo = 0;
            percentual = 0;
            valorImposto = 0;
        } else {

            // For example, product 200 and freight 20 give a base of 220.
            baseDeCalculo = baseValor.getValorProduto() + baseValor.getValorFrete();
            percentual    = vTributacaoUF.getPercentualIpi();
            valorImposto  = baseDeCalculo * (vTributacaoUF.getPercentualIpi() / 100);
        }
    }
}

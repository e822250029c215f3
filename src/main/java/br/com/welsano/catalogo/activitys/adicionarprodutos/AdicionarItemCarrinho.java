/*
 * Cart-backed variant of the item-entry logic. It fills the AdicionarItemAbstract hooks from an
 * existing cart row when one was loaded, and it sends validation, insert and update to
 * CarrinhoService. Each service call is chosen by getOrigemLancamentoEnum: lamina-based methods
 * when the item came from a VLaminaXProduto, product-catalog methods otherwise. Both constructors
 * also read the visit in progress to set the resale value type, falling back to Nenhum when no
 * visit is open. Getters that read vCarrinho without a null check expect hasItem() to be true.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import android.content.Context;

import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.List;

public class AdicionarItemCarrinho extends AdicionarItemAbstract {

    /**
     * vCarrinho is loaded only when the constructor gets an idCarrinho above zero. It stays null
     * for a new item, and the null-guarded getters then return defaults.
     */
    CarrinhoService carrinhoService = null;
    VCarrinho vCarrinho = null;
    /**
     * Manager for the client of the visit in progress. It is kept to look up the product's last
     * sale price later.
     */
    private GerenciadorCliente gerenciadorCliente;

    /**
     * Built for an item that comes from a VLaminaXProduto. An idCarrinho of 0 means adding a new
     * cart item; a positive id means editing that row.
     */
    public AdicionarItemCarrinho(final Context context, final long idCarrinho, final long idOrcamento, final VLaminaXProduto vLaminaXProduto) {
        super(context, idCarrinho, idOrcamento, vLaminaXProduto);
        carrinhoService = new CarrinhoService(context);
        if (idCarrinho > 0) {
            vCarrinho = carrinhoService.findVCarrinhoById(idCarrinho);
        }
        // The resale value type comes from the visit in progress, and becomes Nenhum when no visit
        // is open.
        gerenciadorCliente = GerenciadorCliente.loadByVisitaEmAndamento(context);
        final VVisita vVisitaEmAndamento = gerenciadorCliente.getvVisitaEmAndamento();
        if (vVisitaEmAndamento != null) {
            setTipoValorRevendaEnum(vVisitaEmAndamento.getTipoValorRevendaEnum());
        } else {
            setTipoValorRevendaEnum(TipoValorRevendaEnum.Nenhum);
        }
    }

    /**
     * Same setup as the lamina constructor, for an item taken from a VProdutoCatalogo.
     */
    public AdicionarItemCarrinho(Context context, final long idCarrinho, final long idOrcamento, VProdutoCatalogo vProdutoCatalogo) {
        super(context, idCarrinho, idOrcamento, vProdutoCatalogo);
        carrinhoService = new CarrinhoService(context);
        if (idCarrinho > 0) {
            vCarrinho = carrinhoService.findVCarrinhoById(idCarrinho);
        }
        gerenciadorCliente = GerenciadorCliente.loadByVisitaEmAndamento(context);
        final VVisita vVisitaEmAndamento = gerenciadorCliente.getvVisitaEmAndamento();
        if (vVisitaEmAndamento != null) {
            setTipoValorRevendaEnum(vVisitaEmAndamento.getTipoValorRevendaEnum());
        } else {
            setTipoValorRevendaEnum(TipoValorRevendaEnum.Nenhum);
        }
    }

    @Override
    public ResultService validarDesconto(double valorUnitarioInformado, double percentualDescontoInformado) {
        // Both branches validate against the source record's id, passing the same current sale
        // price, individual-discount flag and maximum discount after it.
        if (getOrigemLancamentoEnum() == OrigemLancamentoEnum.VLAMINAXPRODUTOS) {
            return carrinhoService.validarDescontoPorFKLaminaXProduto(vLaminaXProduto.getId(), valorUnitarioInformado, percentualDescontoInformado, getPrecoVendaVigenteProduto(), usarDescontoIndividualProduto(), getPercentualMaximoDesconto());
        } else {
            return carrinhoService.validarDescontoPorFKProdutoCatalogo(vProdutoCatalogo.getId(), valorUnitarioInformado, percentualDescontoInformado, getPrecoVendaVigenteProduto(), usarDescontoIndividualProduto(), getPercentualMaximoDesconto());
        }
    }

    @Override
    public ResultService adicionarItem(double quantidadeEmbalagemInformado, double quantidadeUnidadesInformado, double precoUnitarioLiquidoInformado, List<Tributacao> listTributacao, String observacoesInformado, PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagensEnum, boolean utilizarSaldoFlex) {
        // Only the lamina branch also passes getFKProduto(). Both then pass the price table ids
        // and codes, the tax list, notes, the unit-or-package priority and whether flex balance is
        // used.
        if (getOrigemLancamentoEnum() == OrigemLancamentoEnum.VLAMINAXPRODUTOS) {
            return carrinhoService.adicionarItemFKLaminaXProduto(vLaminaXProduto.getId(), getFKProduto(), quantidadeEmbalagemInformado, quantidadeUnidadesInformado, getPrecoVendaVigenteProduto(), precoUnitarioLiquidoInformado, usarDescontoIndividualProduto(), getPercentualMaximoDesconto(), listTributacao, observacoesInformado, getFKTabelaPreco(), getCodigoCatalogoTabelaPreco(), getFKTabelaPrecoItem(), getCodigoCatalogoTabelaPrecoItem(), priorizarUnidadesOuEmbalagensEnum, utilizarSaldoFlex);
        } else {
            return carrinhoService.adicionarItemFKProdutoCatalogo(vProdutoCatalogo.getId(), quantidadeEmbalagemInformado, quantidadeUnidadesInformado, getPrecoVendaVigenteProduto(), precoUnitarioLiquidoInformado, usarDescontoIndividualProduto(), getPercentualMaximoDesconto(), listTributacao, observacoesInformado, getFKTabelaPreco(), getCodigoCatalogoTabelaPreco(), getFKTabelaPrecoItem(), getCodigoCatalogoTabelaPrecoItem(), priorizarUnidadesOuEmbalagensEnum, utilizarSaldoFlex);
        }
    }

    @Override
    public ResultService alterarItem(double quantidadeEmbalagemInformado, double quantidadeUnidadesInformado, double precoUnitarioLiquidoInformado, List<Tributacao> listTributacao, String observacoesInformado, PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagensEnum, boolean utilizarSaldoFlex) {
        if (getOrigemLancamentoEnum() == OrigemLancamentoEnum.VLAMINAXPRODUTOS) {
            // fKRegistroItem, inherited from the base class, identifies the cart row being
            // changed. The branch is chosen the same way as in adicionarItem.
            return carrinhoService.alterarItemFKLaminaXProduto(fKRegistroItem, quantidadeEmbalagemInformado, quantidadeUnidadesInformado, getPrecoVendaVigenteProduto(), precoUnitarioLiquidoInformado, usarDescontoIndividualProduto(), getPercentualMaximoDesconto(), listTributacao, observacoesInformado, getFKTabelaPreco(), getCodigoCatalogoTabelaPreco(), getFKTabelaPrecoItem(), getCodigoCatalogoTabelaPrecoItem(), priorizarUnidadesOuEmbalagensEnum, utilizarSaldoFlex);
        } else {
            return carrinhoService.alterarItemFKProdutoCatalogo(fKRegistroItem, quantidadeEmbalagemInformado, quantidadeUnidadesInformado, getPrecoVendaVigenteProduto(), precoUnitarioLiquidoInformado, usarDescontoIndividualProduto(), getPercentualMaximoDesconto(), listTributacao, observacoesInformado, getFKTabelaPreco(), getCodigoCatalogoTabelaPreco(), getFKTabelaPrecoItem(), getCodigoCatalogoTabelaPrecoItem(), priorizarUnidadesOuEmbalagensEnum, utilizarSaldoFlex);
        }
    }

    @Override
    public String getObservacoesInformado() {
        // With no cart row the inherited default is returned; otherwise the notes saved on the row
        // are used.
        if (vCarrinho == null) {
            return super.getObservacoesInformado();
        }
        return vCarrinho.getObservacoes();
    }

    @Override
    public PrioridadeUnidadesOuEmbalagensEnum getPrioridadeUnidadesOuEmbalagensEnum() {
        // A new item defaults to giving packages priority.
        if (vCarrinho == null) {
            return PrioridadeUnidadesOuEmbalagensEnum.Embalagens;
        }
        return vCarrinho.getPriorizarUnidadesOuEmbalagensEnum();
    }

    @Override
    public boolean hasItem() {
        // True only when a cart row was loaded. The getters below that read vCarrinho directly
        // rely on this being checked first.
        return vCarrinho != null;
    }

    @Override
    public double getQuantidadeInformada() {
        // Returns the number of packages saved on the row, not units. It throws
        // NullPointerException when hasItem() is false.
        return vCarrinho.getQuantidadeDeEmbalagens();
    }

    @Override
    public double getValorUnitarioInformado() {
        return vCarrinho.getPrecoUnitarioLiquido();
    }

    @Override
    public double getPercentualInformado() {
        return vCarrinho.getPercentualDesconto();
    }

    @Override
    public double getValorTotalConsumidor() {
        // A new item starts with a consumer total of zero.
        if (vCarrinho == null) {
            return 0;
        }
        return vCarrinho.getValorTotalConsumidor();
    }

    /**
     * Stored IPI amount of the row. Like the quantity getter, this and the ST getter need
     * hasItem() to be true.
     */
    @Override
    public double getValorIPIInformado() {
        return vCarrinho.getValorIpi();
    }

    @Override
    public double getValorSTInformado() {
        return vCarrinho.getValorSt();
    }

    @Override
    public VPrecoUltimaVendaProduto getVPrecoUltimaVendaProduto() {
        // Looks up the last sale by product id through the visit's client manager, so the result
        // depends on which client's visit is open.
        return gerenciadorCliente.loadVPrecoUltimaVendaProduto(getFKProduto());
    }

    @Override
    public double getValorSaldoFlex() {
        // When editing, the flex discount this row already took is added back to the available
        // balance. For example, 50 available plus 20 used by the row gives 70.
        if (vCarrinho == null) {
            return saldoFlexService.getSaldoDisponivel();
        } else {
            return saldoFlexService.getSaldoDisponivel() + vCarrinho.getDescontoFlex();
        }
    }

    @Override
    public AdicionarItemEnum getAdicionarItemEnum() {
        // Marks this instance as one that writes to the cart.
        return AdicionarItemEnum.ITEM_CARRINHO;
    }
}

/*
 * Implements the cart and estimate operations shared by catalog services. It delegates to cart,
 * estimate, control and visit services, which are built once per instance from the Android
 * Context. The subclass supplies the product lookup. Adding or removing finds the product by id,
 * finds its cart line, works out the new quantity in whole packages, and prices it. It then passes
 * these figures to AdicionarItemCarrinho together with taxes recalculated from the new line total.
 */
package br.com.welsano.catalogo.service.ProdutoCatalogo;

import android.content.Context;

import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemAbstract;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemCarrinho;
import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.TributacaoService;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.ArrayList;
import java.util.List;

public abstract class ProdutoCatalogoServiceAbstract implements IProdutoCatalogoService {
    /**
     * These services are created in the constructor and reused by every call. Subclasses read
     * controleService and visitaService directly.
     */
    protected final Context context;
    protected final CarrinhoService carrinhoService;
    protected final OrcamentoService orcamentoService;
    protected final ControleService controleService;
    protected final VisitaService visitaService;

    protected ProdutoCatalogoServiceAbstract(Context context) {
        this.context = context;
        carrinhoService = new CarrinhoService(context);
        orcamentoService = new OrcamentoService(context);
        controleService = new ControleService(context);
        visitaService = new VisitaService(context);
    }

    /**
     * Returns a new ProdutoCatalogoService on every call. Nothing is cached, so each caller gets
     * its own set of services.
     */
    public static final IProdutoCatalogoService getInstance(Context context) {
        return new ProdutoCatalogoService(context);
    }

    @Override
    public ResultService adicionarQuantidadeCarrinhoFKProdutoCatalogo(long idVProdutoCatalogo) {
        ResultService resultService = new ResultService();

        // Uses the subclass lookup. An unknown id returns a result with MSGPodutoNaoLocalizado,
        // and the cart is left unchanged.
        VProdutoCatalogo vProdutoCatalogo = findVProdutoCatalogoById(idVProdutoCatalogo);
        if (vProdutoCatalogo == null){
            return resultService.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, "Produto não encontrado");
        }

        Carrinho carrinho = carrinhoService.findCarrinhoByFKProdutoCatalogo(vProdutoCatalogo.getId());

        if (carrinho == null) {
            // Produto NÃO existe o item no carrinho
            AdicionarItemAbstract adicionarItem = new AdicionarItemCarrinho(context, 0, 0, vProdutoCatalogo);

            // A first add puts one full package in the cart. For example, a package of 12 units at
            // 2.50 gives a total of 30.00, and taxes use that 30.00 as their base.
            double quantidadeItens = vProdutoCatalogo.getQuantidadeUnidadeMedidaEmbalagem();
            double valorUnitario = vProdutoCatalogo.getPrecoVendaVigente();
            double valorTotal = quantidadeItens * valorUnitario;

            // A new line starts with empty notes, priority on packages, and false as the last
            // argument.
            return adicionarItem.adicionarItem(quantidadeItens,
                    valorUnitario,
                    valorTotal,
                    getTributacoes(new BaseValor(valorTotal)),
                    "",
                    PrioridadeUnidadesOuEmbalagensEnum.Embalagens,
                    false);

        } else {
            // Produto já existe o item no carrinho, vamos alterar a quantidade
            AdicionarItemAbstract alterarItemCarrinho = new AdicionarItemCarrinho(context, carrinho.getId(), 0, vProdutoCatalogo);

            // Adds one package to the current count: 3 packages of 12 become 4 × 12 = 48 units.
            // The line keeps its stored net unit price, not the current catalog price.
            double quantidadeItens = (carrinho.getQuantidadeDeEmbalagens() + 1) * carrinho.getQuantidadeDaEmbalagem();
            double valorUnitario = carrinho.getPrecoUnitarioLiquido();
            double valorTotal = quantidadeItens * valorUnitario;

            // The line's existing notes and unit-or-package priority are carried over unchanged.
            return alterarItemCarrinho.alterarItem(quantidadeItens,
                    valorUnitario,
                    valorTotal,
                    getTributacoes(new BaseValor(valorTotal)),
                    carrinho.getObservacoes(),
                    carrinho.getPriorizarUnidadesOuEmbalagensEnum(),
                    false);
        }
    }

    @Override
    public ResultService removerQuantidadeCarrinhoFKProdutoCatalogo(long idVProdutoCatalogo) {
        ResultService resultService = new ResultService();

        VProdutoCatalogo vProdutoCatalogo = findVProdutoCatalogoById(idVProdutoCatalogo);
        if (vProdutoCatalogo == null){
            return resultService.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, "Produto não encontrado");
        }

        Carrinho carrinho = carrinhoService.findCarrinhoByFKProdutoCatalogo(vProdutoCatalogo.getId());

        // Removing a product that is not in the cart is not an error; the result is MSGOK.
        if (carrinho == null) {
            // Produto NÃO existe o item no carrinho
            resultService.addMessage(MessageCodeEnum.MSGOK);
            return resultService;
        }

        // When one package or fewer is left, the whole line is deleted. This avoids a
        // zero-quantity line and the tax recalculation.
        if (carrinho.getQuantidadeDeEmbalagens() <= 1){
            // Vamos remover este item do carrinho
            carrinhoService.removerItem(carrinho.getId());
            resultService.addMessage(MessageCodeEnum.MSGOK);
            return resultService;
        }

        // Produto já existe o item no carrinho, vamos alterar a quantidade
        AdicionarItemAbstract alterarItemCarrinho = new AdicionarItemCarrinho(context, carrinho.getId(), 0, vProdutoCatalogo);

        // Removes one package: 4 packages of 12 become 3 × 12 = 36 units, priced at the stored net
        // unit price.
        double quantidadeItens = (carrinho.getQuantidadeDeEmbalagens() - 1) * carrinho.getQuantidadeDaEmbalagem();
        double valorUnitario = carrinho.getPrecoUnitarioLiquido();
        double valorTotal = quantidadeItens * valorUnitario;

        return alterarItemCarrinho.alterarItem(quantidadeItens,
                valorUnitario,
                valorTotal,
                getTributacoes(new BaseValor(valorTotal)),
                carrinho.getObservacoes(),
                carrinho.getPriorizarUnidadesOuEmbalagensEnum(),
                false);

    }

    @Override
    public ResultService finalizarEdicaoDosProdutosDoOrcamento() {
        return orcamentoService.finalizarEdicaoDosProdutosDoOrcamento();
    }

    @Override
    public List<VCarrinho> getVCarrinhoList() {
        // The cart view is reloaded before the list is read, so the list comes from a fresh load.
        carrinhoService.reloadVCarrinho();
        return carrinhoService.getVCarrinhoList();
    }

    @Override
    public VResumoCarrinho getVResumoCarrinho() {
        // Unlike getVCarrinhoList, this triggers no reload, so it returns whatever the cart
        // service holds now.
        return carrinhoService.getVResumoCarrinho();
    }

    @Override
    public VOrcamento getVOrcamentoEmEdicao() {
        return orcamentoService.loadVOrcamentoEmEdicao();
    }

    @Override
    public VVisita getVVisitaEmAndamento() {
        return visitaService.loadVVisitaEmAndamento();
    }

    @Override
    public Configuracoes getConfiguracoes() {
        return controleService.getConfiguracoes();
    }

    @Override
    public List<Tributacao> getTributacoes(BaseValor baseValor) {
        // A new TributacaoService is created on each call. calcularTributacoes must run before the
        // getters so they report values for this base.
        TributacaoService tributacaoService = new TributacaoService(context);
        tributacaoService.calcularTributacoes(baseValor);

        // The order is fixed as ICMS, IPI, ST, and the capacity of 3 matches the three entries.
        List<Tributacao> listaTributacoes = new ArrayList<>(3);
        listaTributacoes.add(tributacaoService.getTributacaoIcms());
        listaTributacoes.add(tributacaoService.getTributacaoIpi());
        listaTributacoes.add(tributacaoService.getTributacaoSt());

        return listaTributacoes;
    }
}

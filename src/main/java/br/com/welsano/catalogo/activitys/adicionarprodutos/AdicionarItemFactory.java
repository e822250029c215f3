/*
 * Builds the right AdicionarItemAbstract for each way the item screen can be opened. For a lamina
 * or catalog product id it first checks for a budget in edition: if one exists the result works on
 * a budget item, otherwise on a cart item. An existing item is reused by its id, and 0 marks a new
 * one. For a stored budget item the configuration chooses the lamina or catalog source, while for
 * a cart row its own foreign keys decide. The services are obtained once in the constructor and
 * shared by these methods.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.LaminaService;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.ProdutoCatalogo.IProdutoCatalogoService;
import br.com.welsano.catalogo.service.ProdutoCatalogo.ProdutoCatalogoServiceAbstract;

public class AdicionarItemFactory {

    private final Context context;

    private final OrcamentoService orcamentoService;
    private final CarrinhoService carrinhoService;
    private final LaminaService laminaService;
    private final IProdutoCatalogoService produtoCatalogoService;
    private final ControleService controleService;

    /**
     * Service instances are obtained once here and shared by every getInstance call on this
     * factory.
     */
    public AdicionarItemFactory(final Context context) {
        this.context = context;
        orcamentoService = new OrcamentoService(context);
        carrinhoService = new CarrinhoService(context);
        laminaService = new LaminaService(context);
        produtoCatalogoService = ProdutoCatalogoServiceAbstract.getInstance(context);
        controleService = new ControleService(context);
    }

    public AdicionarItemAbstract getInstanceForFKLaminaXProduto(final long idLaminaXProduto) {
        final VLaminaXProduto vLaminaXProduto = laminaService.findVLaminaXProdutoById(idLaminaXProduto);
        final VOrcamento vOrcamentoEmEdicao = orcamentoService.loadVOrcamentoEmEdicao();

        // An open budget in edition takes priority over the cart, so items go to the budget while
        // one is being edited.
        if (vOrcamentoEmEdicao != null) {
            final long fkOrcamento = vOrcamentoEmEdicao.getId();
            final VOrcamentoItem vOrcamentoItem = orcamentoService.findVOrcamentoItemByFKProduto(vOrcamentoEmEdicao.getId(), vLaminaXProduto.getfKProduto());

            // 0 signals a new budget item; a found item is edited in place.
            long idOrcamentoItem = vOrcamentoItem != null ? vOrcamentoItem.getId() : 0;
            return new AdicionarItemOrcamento(context, idOrcamentoItem, fkOrcamento, vLaminaXProduto);
        } else {
            final VCarrinho vCarrinho = carrinhoService.findVCarrinhoByFKProduto(vLaminaXProduto.getfKProduto());
            final long idCarrinho = vCarrinho != null ? vCarrinho.getId() : 0;
            // Cart handlers built here always get 0 as the budget id.
            return new AdicionarItemCarrinho(context, idCarrinho, 0, vLaminaXProduto);
        }
    }

    public AdicionarItemAbstract getInstanceForFKProdutoCatalogo(final long idProdutoCatalogo) {
        final VProdutoCatalogo vProdutoCatalogo = produtoCatalogoService.findVProdutoCatalogoById(idProdutoCatalogo);
        final VOrcamento vOrcamentoEmEdicao = orcamentoService.loadVOrcamentoEmEdicao();

        if (vOrcamentoEmEdicao != null) {
            final long fkOrcamento = vOrcamentoEmEdicao.getId();
            // The budget item is searched with the catalog product's own id.
            final VOrcamentoItem vOrcamentoItem = orcamentoService.findVOrcamentoItemByFKProduto(vOrcamentoEmEdicao.getId(), vProdutoCatalogo.getId());

            long idOrcamentoItem = vOrcamentoItem != null ? vOrcamentoItem.getId() : 0;
            return new AdicionarItemOrcamento(context, idOrcamentoItem, fkOrcamento, vProdutoCatalogo);
        } else {
            final VCarrinho vCarrinho = carrinhoService.findVCarrinhoByFKProduto(vProdutoCatalogo.getId());
            final long idCarrinho = vCarrinho != null ? vCarrinho.getId() : 0;
            return new AdicionarItemCarrinho(context, idCarrinho, 0, vProdutoCatalogo);
        }
    }

    public AdicionarItemAbstract getInstanceForFKOrcamentoItem(final long idOrcamentoItem) {
        final VOrcamentoItem vOrcamentoItem = orcamentoService.findVOrcamentoItemById(idOrcamentoItem);

        // The configuration, not the stored item, decides which source view is loaded. With the
        // digital catalog on, the item's lamina key is used; otherwise its product key is used.
        if (controleService.getConfiguracoes().utilizarCatalogoDigital()) {
            final VLaminaXProduto vLaminaXProduto = laminaService.findVLaminaXProdutoById(vOrcamentoItem.getfKLaminaXProduto());
            return new AdicionarItemOrcamento(context, vOrcamentoItem.getId(), vOrcamentoItem.getfKOrcamento(), vLaminaXProduto);
        } else {
            final VProdutoCatalogo vProdutoCatalogo = produtoCatalogoService.findVProdutoCatalogoById(vOrcamentoItem.getfKProduto());
            return new AdicionarItemOrcamento(context, vOrcamentoItem.getId(), vOrcamentoItem.getfKOrcamento(), vProdutoCatalogo);
        }
    }

    public AdicionarItemAbstract getInstanceForFKCarrinho(final long inFKCarrinho) {
        VLaminaXProduto vLaminaXProduto = null;
        VProdutoCatalogo vProdutoCatalogo = null;
        long idCarrinho = 0;
        // If no row matches, both source views stay null and idCarrinho stays 0. The final branch
        // then builds a cart handler from a null VProdutoCatalogo.
        VCarrinho vCarrinho = carrinhoService.findVCarrinhoById(inFKCarrinho);

        if (vCarrinho != null) {
            idCarrinho = vCarrinho.getId();
            // A nonzero lamina key marks a row that came from a lamina; otherwise its
            // product-catalog key is used.
            if (vCarrinho.getfKLaminasXProdutos() != 0) {
                vLaminaXProduto = laminaService.findVLaminaXProdutoById(vCarrinho.getfKLaminasXProdutos());
            } else {
                vProdutoCatalogo = produtoCatalogoService.findVProdutoCatalogoById(vCarrinho.getfKProdutoCatalogo());
            }
        }
        if (vLaminaXProduto != null) {
            return new AdicionarItemCarrinho(context, idCarrinho, 0, vLaminaXProduto);
        } else {
            return new AdicionarItemCarrinho(context, idCarrinho, 0, vProdutoCatalogo);
        }
    }
}

/*
 * Builds a bonus order in two stages: items are first kept in a temporary table through save, and
 * then turned into a stored bonus order linked to a sales order. save checks each temporary item
 * against the view of the items already added and refuses a second row for the same product or a
 * quantity of zero or less. When gerarPedidoBonificadoWithPedido runs, it merges the bonus
 * products of the selected campaigns into the temporary items and copies them into real order
 * items under a new header. It then clears both the temporary items and the campaign selections,
 * so each batch of temporary items ends up in at most one bonus order.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaSelecionada;
import br.com.welsano.catalogo.beans.CampanhaXProduto;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.beans.PedidoBonificadoItem;
import br.com.welsano.catalogo.beans.PedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;
import br.com.welsano.catalogo.beans.views.VPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificado;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificadoItem;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.repositorio.views.RepoVLaminaXProdutosResumido;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.ArrayList;
import java.util.List;

public class PedidoBonificadoService {

    /**
     * The view repository is used to look items up by product and to list them for display, while
     * the table repository below does every insert, update and delete.
     */
    private final RepoVPedidoBonificadoItemTemporario repoVPedidoBonificadoItemTemporario;
    private final RepoPedidoBonificadoItemTemporario repoPedidoBonificadoItemTemporario;
    private final RepoVLaminaXProdutosResumido repoVLaminaXProdutosResumido;
    private final RepoPedidoBonificado repoPedidoBonificado;
    private final RepoPedidoBonificadoItem repoPedidoBonificadoItem;

    private final CampanhaService campanhaService;


    public PedidoBonificadoService(Context context) {
        this.repoVPedidoBonificadoItemTemporario = new RepoVPedidoBonificadoItemTemporario(context);
        this.repoPedidoBonificadoItemTemporario = new RepoPedidoBonificadoItemTemporario(context);
        this.repoVLaminaXProdutosResumido = new RepoVLaminaXProdutosResumido(context);
        this.repoPedidoBonificado = new RepoPedidoBonificado(context);
        this.repoPedidoBonificadoItem = new RepoPedidoBonificadoItem(context);
        this.campanhaService = new CampanhaService(context);
    }

    /**
     * The result carries one message code: a success code after an insert or update, or an error
     * code when the product is repeated or the quantity is not positive, in which case nothing is
     * written.
     */
    public ResultService save(PedidoBonificadoItemTemporario pedidoBonificadoItemTemporario) {
        ResultService rs = new ResultService();
        // Finds the temporary item already stored for the same product, or null when the product
        // has not been added yet.
        VPedidoBonificadoItemTemporario vPedidoBonificadoItemTemporario = this.repoVPedidoBonificadoItemTemporario.findByFKProduto(pedidoBonificadoItemTemporario.getfKProduto());

        // A nonzero id means the item already exists and is being edited rather than added.
        if (pedidoBonificadoItemTemporario.getId() != 0) {
            if (vPedidoBonificadoItemTemporario != null) {
                // Another row holds the same product only when the found row's id differs, so
                // editing an item's own row does not count as a repeat.
                if (vPedidoBonificadoItemTemporario.getId() != pedidoBonificadoItemTemporario.getId()) {
                    return rs.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoBonificadoItemTemporarioJaAdicionado,
                            String.format("O produto %s - %s ja foi adicionado, não é permitido adicionar o mesmo produto."
                                    , vPedidoBonificadoItemTemporario.getCodigoCatalogoProduto()
                                    , vPedidoBonificadoItemTemporario.getDescricaoProduto())));
                }
            }
            // This check comes after the repeat check, so a repeated product is reported first
            // even when its quantity is also invalid.
            if (pedidoBonificadoItemTemporario.getQuantidade() <= 0) {
                return rs.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoBonificadoItemTemporarioQuantidadeDoProdutoInvalida, "A quantidade deve ser maior que zero"));
            }
            this.repoPedidoBonificadoItemTemporario.update(pedidoBonificadoItemTemporario);

            return rs.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoBonificadoItemTemporarioAdicionadoComSucesso));
        } else {
            // A new item is accepted only when no row for its product exists yet.
            if (vPedidoBonificadoItemTemporario == null) {
                if (pedidoBonificadoItemTemporario.getQuantidade() <= 0) {
                    return rs.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoBonificadoItemTemporarioQuantidadeDoProdutoInvalida, "A quantidade deve ser maior que zero"));
                }

                this.repoPedidoBonificadoItemTemporario.insert(pedidoBonificadoItemTemporario);

                return rs.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoBonificadoItemTemporarioAdicionadoComSucesso));
            } else {
                return rs.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoBonificadoItemTemporarioJaAdicionado,
                        String.format("O produto %s - %s ja foi adicionado, não é permitido adicionar o mesmo produto."
                                , vPedidoBonificadoItemTemporario.getCodigoCatalogoProduto()
                                , vPedidoBonificadoItemTemporario.getDescricaoProduto())));
            }
        }
    }

    public void removerPedidoBonificadoItemTemporarioById(long id) {
        this.repoPedidoBonificadoItemTemporario.deleteByPrimaryKey(id);
    }

    public void removerTodosPedidoBonificadoItemTemporario() {
        this.repoPedidoBonificadoItemTemporario.delete();
    }

    public void removerTodasCampanhasSelecionadas() {
        this.campanhaService.removerTodasCampanhasSelecionadas();
    }

    public VLaminaXProdutoResumido loadVLaminaXProdutoResumido(long id) {
        return this.repoVLaminaXProdutosResumido.findByPrimaryKey(id);
    }

    public List<VPedidoBonificadoItemTemporario> loadVPedidoBonificadoItemTemporario() {
        return this.repoVPedidoBonificadoItemTemporario.findAll();
    }

    /**
     * Reads the table rows, not the view, because the totals and the order items need the stored
     * price and quantity fields.
     */
    private List<PedidoBonificadoItemTemporario> loadPedidoBonificadoItemTemporario() {
        return this.repoPedidoBonificadoItemTemporario.findAll();
    }

    // Acrescenta aos itens temporarios os produtos bonificados das campanhas selecionadas
    private void acrescentarProdutosBonificadosDasCampanhas() {
        // Runs only from gerarPedidoBonificadoWithPedido, just before the order items are built,
        // so campaign bonuses are merged once per generated order.
        List<CampanhaSelecionada> campanhasSelecionadas = this.campanhaService.loadCampanhasSelecionadas();

        if (campanhasSelecionadas == null || campanhasSelecionadas.size() == 0) {
            return;
        }

        for (CampanhaSelecionada campanhaSelecionada : campanhasSelecionadas) {
            List<CampanhaXProduto> campanhaXProdutos = this.campanhaService.loadCampanhaXProdutoBonificados(campanhaSelecionada.getId());

            if (campanhaXProdutos == null || campanhaXProdutos.size() == 0) {
                continue;
            }

            for (CampanhaXProduto cxp : campanhaXProdutos) {
                // The product data is read only to build a new item below, and an item already
                // present keeps its stored prices.
                VLaminaXProdutoResumido laminaXProdutoResumido = this.repoVLaminaXProdutosResumido.findByFKProduto(cxp.getfKProduto());
                PedidoBonificadoItemTemporario pedidoBonificadoItemTemporario = this.repoPedidoBonificadoItemTemporario.findByFKProduto(cxp.getfKProduto());

                if (pedidoBonificadoItemTemporario != null) {
                    // The added quantity is times selected multiplied by units per campaign:
                    // selected 2 times with 3 units each adds 6, so an existing quantity of 4
                    // becomes 10 and the total becomes the unit price times 10.
                    pedidoBonificadoItemTemporario.setQuantidade(pedidoBonificadoItemTemporario.getQuantidade() + (campanhaSelecionada.getQuantidadeSelecionada() * cxp.getQuantidade()));
                    pedidoBonificadoItemTemporario.setValorTotal(pedidoBonificadoItemTemporario.getValorUnitario() * pedidoBonificadoItemTemporario.getQuantidade());
                } else {
                    // New campaign items take the bonus unit price as their price, keep the
                    // current sale price as the original value and carry no flex discount.
                    pedidoBonificadoItemTemporario = new PedidoBonificadoItemTemporario();

                    pedidoBonificadoItemTemporario.setfKProduto(laminaXProdutoResumido.getfKProduto());
                    pedidoBonificadoItemTemporario.setCodigoCatalogoProduto(laminaXProdutoResumido.getCodigoCatalogoProduto());
                    pedidoBonificadoItemTemporario.setValorOriginal(laminaXProdutoResumido.getPrecoVendaVigenteProduto());
                    pedidoBonificadoItemTemporario.setQuantidade(campanhaSelecionada.getQuantidadeSelecionada() * cxp.getQuantidade());
                    pedidoBonificadoItemTemporario.setValorUnitario(laminaXProdutoResumido.getPrecoBonificacaoUnitario());
                    pedidoBonificadoItemTemporario.setDescontoFlex(0);
                    pedidoBonificadoItemTemporario.setValorTotal(laminaXProdutoResumido.getPrecoBonificacaoUnitario() * pedidoBonificadoItemTemporario.getQuantidade());
                }

                this.repoPedidoBonificadoItemTemporario.insertOrUpdate(pedidoBonificadoItemTemporario);
            }
        }
    }

    /**
     * The order of steps matters: campaign products are merged first so they are among the items
     * copied, and the temporary items and selections are cleared only after the items are stored.
     * Returns null and writes nothing when no items remain.
     */
    public PedidoBonificado gerarPedidoBonificadoWithPedido(Pedido pedido) {
        acrescentarProdutosBonificadosDasCampanhas();
        List<PedidoBonificadoItem> pedidoBonificadoItemList = buildPedidoBonificadoItemFromPedidoBonificadoItemTemporario();

        if (pedidoBonificadoItemList == null || pedidoBonificadoItemList.size() == 0) {
            return null;
        }

        PedidoBonificado pedidoBonificado = new PedidoBonificado();

        pedidoBonificado.setCodigoCatalogoCliente(pedido.getCodigoCatalogoCliente());
        pedidoBonificado.setfKCliente(pedido.getfKCliente());
        pedidoBonificado.setCodigoCatalogoVendedor(pedido.getCodigoCatalogoVendedor());
        pedidoBonificado.setfKVendedor(pedido.getfKVendedor());
        pedidoBonificado.setDataEmissao(pedido.getDataEmissao());
        pedidoBonificado.setDataLancamento(pedido.getDataLancamento());
        // Links the bonus order to its sales order through the sales order's id, so that order is
        // expected to be stored already.
        pedidoBonificado.setfKPedido(pedido.getId());
        pedidoBonificado.setObservacoes("");
        pedidoBonificado.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.PedidosBonificados));

        // The header is inserted before the items so that its id can be read into each item's
        // foreign key next.
        this.repoPedidoBonificado.insert(pedidoBonificado);

        for (PedidoBonificadoItem pedidoBonificadoItem : pedidoBonificadoItemList) {
            pedidoBonificadoItem.setfKPedidoBonificado(pedidoBonificado.getId());
        }

        pedidoBonificado.setItens(pedidoBonificadoItemList);

        this.repoPedidoBonificadoItem.insertOrUpdate(pedidoBonificadoItemList);

        // Clearing both tables means a second call with nothing added since finds no items and
        // returns null.
        removerTodosPedidoBonificadoItemTemporario();
        removerTodasCampanhasSelecionadas();

        return pedidoBonificado;
    }

    /**
     * Sums the stored totals of the temporary items, giving 0 when there are none; campaign
     * bonuses are not counted until gerarPedidoBonificadoWithPedido merges them.
     */
    public double getValorTotalPedidoBonificadoTemporario() {
        List<PedidoBonificadoItemTemporario> pedidoBonificadoItemTemporarioList = loadPedidoBonificadoItemTemporario();
        double valorTotal = 0;

        if (pedidoBonificadoItemTemporarioList == null || pedidoBonificadoItemTemporarioList.size() == 0) {
            return valorTotal;
        }

        for (PedidoBonificadoItemTemporario pbit : pedidoBonificadoItemTemporarioList) {
            valorTotal += pbit.getValorTotal();
        }

        return valorTotal;
    }

    /**
     * Copies each temporary item field by field into a new order item, leaving the header key for
     * the caller to set, and returns an empty list rather than null when there is nothing to copy.
     */
    private List<PedidoBonificadoItem> buildPedidoBonificadoItemFromPedidoBonificadoItemTemporario() {
        List<PedidoBonificadoItemTemporario> pedidoBonificadoItemTemporarioList = loadPedidoBonificadoItemTemporario();

        if (pedidoBonificadoItemTemporarioList == null || pedidoBonificadoItemTemporarioList.size() == 0) {
            return new ArrayList<>();
        }

        List<PedidoBonificadoItem> pedidoBonificadoItemList = new ArrayList<>(pedidoBonificadoItemTemporarioList.size());

        for (PedidoBonificadoItemTemporario pbit : pedidoBonificadoItemTemporarioList) {
            PedidoBonificadoItem pedidoBonificadoItem = new PedidoBonificadoItem();

            pedidoBonificadoItem.setfKProduto(pbit.getfKProduto());
            pedidoBonificadoItem.setCodigoCatalogoProduto(pbit.getCodigoCatalogoProduto());
            pedidoBonificadoItem.setDescontoFlex(pbit.getDescontoFlex());
            pedidoBonificadoItem.setQuantidade(pbit.getQuantidade());
            pedidoBonificadoItem.setValorOriginal(pbit.getValorOriginal());
            pedidoBonificadoItem.setValorTotal(pbit.getValorTotal());
            pedidoBonificadoItem.setValorUnitario(pbit.getValorUnitario());

            pedidoBonificadoItemList.add(pedidoBonificadoItem);
        }

        return pedidoBonificadoItemList;
    }


}

/*
 * Manages the shopping-cart items of the catalog: it validates and stores items that come either
 * from a lamina-product link or straight from a catalog product, recalculates their taxes, and
 * keeps a cached summary and item list read from the cart views. Each add or edit method gathers
 * every business-rule message from ControleService into one ResultService, and writes only when
 * all of them pass. Both kinds of item are built by two parallel builder methods that derive
 * totals, discounts and package counts from unit prices and quantity. The cached view data is read
 * in the constructor and refreshed only by updateTributacoesProdutos and reloadVCarrinho, so
 * callers reload after changing the cart.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.views.RepoVCarrinho;
import br.com.welsano.catalogo.repositorio.views.RepoVLaminaXProdutos;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoCatalogo;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoCarrinho;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.ArrayList;
import java.util.List;

public class CarrinhoService {

    /**
     * Source of every business-rule check (minimum quantity, discount, flex balance, price range,
     * service state, duplicates) and of the flex excess value; each check returns a message that
     * the callers append to their ResultService.
     */
    private final ControleService controleService;
    private final ProdutoService produtoService;
    /**
     * Writable cart table; every insert, update and delete in this class goes through it, while
     * the view repositories below are only read.
     */
    private final RepoCarrinho repoCarrinho;
    private final RepoVCarrinho repoVCarrinho;
    private final RepoVLaminaXProdutos repoVLaminaXProdutos;
    private final RepoVProdutoCatalogo repoVProdutoCatalogo;
    private final RepoVResumoCarrinho repoVResumoCarrinho;
    /**
     * Stateful tax calculator: a sale purpose and a product are loaded into it, and after
     * calcularTributacoes its ST and IPI results are read back, so those calls must happen in that
     * order for each item.
     */
    private final TributacaoService tributacaoService;
    /**
     * Cached cart summary, read in loadData; it goes stale after any add, edit or removal until
     * reloadVCarrinho or updateTributacoesProdutos runs.
     */
    private VResumoCarrinho vResumoCarrinho;
    /**
     * Cached rows of the cart view, with the same refresh rule as vResumoCarrinho; may be null if
     * the repository returns null, which getVCarrinhoList hides from callers.
     */
    private List<VCarrinho> vCarrinhoList;

    /**
     * Builds every collaborator on the same Android context and then fills the cache at once, so
     * getVResumoCarrinho and getVCarrinhoList return data as soon as the object exists.
     */
    public CarrinhoService(Context context) {
        controleService = new ControleService(context);
        produtoService = new ProdutoService(context);
        repoCarrinho = new RepoCarrinho(context);
        repoVCarrinho = new RepoVCarrinho(context);
        repoVLaminaXProdutos = new RepoVLaminaXProdutos(context);
        repoVProdutoCatalogo = new RepoVProdutoCatalogo(context);
        repoVResumoCarrinho = new RepoVResumoCarrinho(context);
        tributacaoService = new TributacaoService(context);
        loadData();
    }

    /**
     * Reads the first summary row and all cart-view rows; both reads happen together so the
     * summary and the list stay consistent with each other.
     */
    private void loadData() {
        vResumoCarrinho = repoVResumoCarrinho.findFirst();
        vCarrinhoList = repoVCarrinho.findAll();
    }

    /**
     * Recalculates ST and IPI for every stored item under a new sale purpose and writes the
     * results back row by row, then refreshes the cache so the summary reflects the new tax
     * totals.
     */
    public void updateTributacoesProdutos(FinalidadeVendaEnum finalidadeVendaEnum) {
        List<Carrinho> carrinhoList = repoCarrinho.findAll();
        // The purpose is set before the null check, so the tax service keeps the new purpose even
        // when the cart has no rows.
        tributacaoService.setFinalidadeVendaEnum(finalidadeVendaEnum);
        if (carrinhoList == null) {
            return;
        }
        for (Carrinho carrinho : carrinhoList) {
            // Taxes are loaded by the product id of the loaded view, while the cart row only holds
            // the product foreign key, so the product must be resolved first.
            VProduto vProduto = produtoService.loadVProdutoById(carrinho.getfKProduto());
            // A product that can no longer be loaded is skipped, and the pass goes on with the
            // later items.
            if (vProduto == null) {
                continue;
            }
            tributacaoService.carregarTributacaoDoProduto(vProduto.getId());
            // The tax base is the item's stored net total, not a unit price, so the taxes computed
            // here cover the whole line (quantity times net unit price).
            BaseValor baseValor = new BaseValor();
            baseValor.setValorProduto(carrinho.getValorTotalLiquido());
            tributacaoService.calcularTributacoes(baseValor);
            // The ST and IPI results are read after calcularTributacoes on the same service
            // instance; reading them before the calculation would give the previous item's values.
            carrinho.setBaseCalculoSt(tributacaoService.getTributacaoSt().getBaseDeCalculo());
            carrinho.setPercentualSt(tributacaoService.getTributacaoSt().getPercentual());
            carrinho.setValorSt(tributacaoService.getTributacaoSt().getValorImposto());
            carrinho.setBaseCalculoIpi(tributacaoService.getTributacaoIpi().getBaseDeCalculo());
            carrinho.setPercentualIpi(tributacaoService.getTributacaoIpi().getPercentual());
            carrinho.setValorIpi(tributacaoService.getTributacaoIpi().getValorImposto());
            // Only the six tax fields change; prices, quantities and discounts already on the row
            // are written back as they were.
            repoCarrinho.update(carrinho);
        }
        // Refreshes the cached summary and list so the recalculated tax values show up without
        // another call.
        loadData();

    }

    /**
     * Returns the first cart-view row whose product key equals fKProduto; if several rows match,
     * which one comes first is left to the repository.
     */
    public VCarrinho findVCarrinhoByFKProduto(long fKProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("fKProduto", " = ", fKProduto);
        return repoVCarrinho.findFirst(criteria);

    }

    /**
     * Looks up a stored cart row by its catalog-product key; items added through a lamina link
     * store 0 there, so they are not found by this lookup.
     */
    public Carrinho findCarrinhoByFKProdutoCatalogo(long fKProdutoCatalogo) {
        Criteria criteria = new Criteria();
        criteria.expr("fKProdutoCatalogo", " = ", fKProdutoCatalogo);
        return repoCarrinho.findFirst(criteria);
    }

    /**
     * Replaces an existing lamina-based cart item with one rebuilt from the given prices and
     * quantity, after running the same checks as an add except the duplicate check; returns the
     * collected messages, and writes only when all of them pass.
     */
    public ResultService alterarItemFKLaminaXProduto(long idCarrinho,
                                                     double quantidade,
                                                     double valorUnitarioLiquido,
                                                     double valorUnitarioBruto,
                                                     double valorUnitarioConsumidor,
                                                     boolean descontoEspecial,
                                                     double saldoFlexUsado,
                                                     List<Tributacao> tributacao,
                                                     String observacoes,
                                                     long idTabelaPreco,
                                                     String codigoTabela,
                                                     long idTabelaPrecoItem,
                                                     String codigoTabelaItem,
                                                     PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagens,
                                                     boolean enviarValorFlex) {
        ResultService result = new ResultService();
        // The existing item is read from the cart view to recover its lamina link, id and
        // sequence; the lamina row is then reloaded so price limits and product data come from
        // current data.
        VCarrinho vcarrinho = repoVCarrinho.findByPrimaryKey(idCarrinho);
        VLaminaXProduto vlaminaProduto = repoVLaminaXProdutos.findByPrimaryKey(vcarrinho.getfKLaminasXProdutos());
        // A missing lamina row stops at once with a single message, since the later price-range
        // check needs its limits.
        if (vlaminaProduto == null) {
            result.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, String.format("Identificador %s do produto não foi localizado.", vcarrinho.getCodigoProduto()));
            return result;
        }
        // This overload also receives the cart row id, so the minimum-quantity check can treat the
        // item being edited differently from a new one.
        result.addMessage(controleService.validarQuantidadeMinimaCarrinho(
                vcarrinho.getId(),
                vcarrinho.getfKProduto(),
                quantidade));
        // Stays 0 unless flex is requested, so items saved through the plain discount path store
        // no flex discount.
        double valorFlex = 0;
        // With flex on, the part of the discount beyond the allowed limit is turned into a flex
        // value instead of being rejected, and only the flex-balance minimum-value rule is
        // checked; with flex off, validarDesconto checks the discount itself.
        if (enviarValorFlex) {
            valorFlex = controleService.getValorExcedenteDesconto(
                    quantidade, quantidade * valorUnitarioLiquido,
                    valorUnitarioBruto,
                    descontoEspecial,
                    saldoFlexUsado);
            result.addMessage(controleService.validarSaldoFlexValorMinimoProdutos(
                    valorUnitarioBruto,
                    valorUnitarioLiquido));
        } else {
            result.addMessage(
                    controleService.validarDesconto(quantidade,
                            quantidade * valorUnitarioLiquido,
                            valorUnitarioBruto,
                            descontoEspecial,
                            saldoFlexUsado));
        }
        // Checks the line total (quantity times net unit price) against the lamina's minimum and
        // maximum sale prices.
        result.addMessage(
                controleService.validarPrecoMinimoPrecoMaximo(quantidade,
                        quantidade * valorUnitarioLiquido,
                        vlaminaProduto.getPrecoVendaMinimo(),
                        vlaminaProduto.getPrecoVendaMaximo()));

        result.addMessage(controleService.validarAtendimento());

        // All checks above run before this test, so the caller receives every failing rule at once
        // instead of only the first.
        if (!result.isSuccess()) {
            return result;
        }
        Carrinho carrinho = buildItemCarrinhoFromVLaminaXProduto(
                vlaminaProduto,
                quantidade,
                valorUnitarioLiquido,
                valorUnitarioBruto,
                valorUnitarioConsumidor,
                tributacao,
                idTabelaPreco,
                codigoTabela,
                idTabelaPrecoItem,
                codigoTabelaItem,
                valorFlex);
        // The rebuilt item takes over the stored row's sequence and id, so it keeps its position
        // in the cart and refers to the same row instead of adding a second one.
        carrinho.setSequencia(vcarrinho.getSequencia());
        carrinho.setId(vcarrinho.getId());
        carrinho.setObservacoes(observacoes);
        carrinho.setPriorizarUnidadesOuEmbalagens(priorizarUnidadesOuEmbalagens);
        // Copies the lamina key from the stored view row; it matches the id of the lamina row
        // loaded above, because that row was fetched by this key.
        carrinho.setfKLaminasXProdutos(vcarrinho.getfKLaminasXProdutos());
        repoCarrinho.insertOrUpdate(carrinho);
        return result;
    }

    /**
     * Same flow as alterarItemFKLaminaXProduto, but the item's data and price limits come from the
     * catalog-product view referenced by the stored row.
     */
    public ResultService alterarItemFKProdutoCatalogo(long idCarrinho,
                                                      double quantidade,
                                                      double valorUnitarioLiquido,
                                                      double valorUnitarioBruto,
                                                      double valorUnitarioConsumidor,
                                                      boolean descontoEspecial,
                                                      double saldoFlexUsado,
                                                      List<Tributacao> tributacao,
                                                      String observacoes,
                                                      long idTabelaPreco,
                                                      String codigoTabela,
                                                      long idTabelaPrecoItem,
                                                      String codigoTabelaItem,
                                                      PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagens,
                                                      boolean enviarValorFlex) {
        ResultService result = new ResultService();
        VCarrinho vcarrinho = repoVCarrinho.findByPrimaryKey(idCarrinho);
        // The stored row's catalog-product key selects the view; lamina-based rows store 0 there,
        // which leads to the not-found message below.
        VProdutoCatalogo vprodutoCatalogo = repoVProdutoCatalogo.findByPrimaryKey(vcarrinho.getfKProdutoCatalogo());
        if (vprodutoCatalogo == null) {
            result.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, String.format("Identificador %s do produto não foi localizado.", vcarrinho.getCodigoProduto()));
            return result;
        }
        // The quantity check uses the stored row's product key, which for catalog items is the
        // same catalog-product id set by the builder.
        result.addMessage(controleService.validarQuantidadeMinimaCarrinho(
                vcarrinho.getId(),
                vcarrinho.getfKProduto(),
                quantidade));
        double valorFlex = 0;
        if (enviarValorFlex) {
            valorFlex = controleService.getValorExcedenteDesconto(
                    quantidade, quantidade * valorUnitarioLiquido,
                    valorUnitarioBruto,
                    descontoEspecial,
                    saldoFlexUsado);
            result.addMessage(controleService.validarSaldoFlexValorMinimoProdutos(
                    valorUnitarioBruto,
                    valorUnitarioLiquido));
        } else {
            result.addMessage(
                    controleService.validarDesconto(quantidade,
                            quantidade * valorUnitarioLiquido,
                            valorUnitarioBruto,
                            descontoEspecial,
                            saldoFlexUsado));
        }
        // The price range is taken from the catalog product, not from a lamina link.
        result.addMessage(
                controleService.validarPrecoMinimoPrecoMaximo(quantidade,
                        quantidade * valorUnitarioLiquido,
                        vprodutoCatalogo.getPrecoVendaMinimo(),
                        vprodutoCatalogo.getPrecoVendaMaximo()));
        result.addMessage(controleService.validarAtendimento());

        if (!result.isSuccess()) {
            return result;
        }
        Carrinho carrinho = buildItemCarrinhoFromVProduto(
                vprodutoCatalogo,
                quantidade,
                valorUnitarioLiquido,
                valorUnitarioBruto,
                valorUnitarioConsumidor,
                tributacao,
                idTabelaPreco,
                codigoTabela,
                idTabelaPrecoItem,
                codigoTabelaItem,
                valorFlex);
        // The lamina key is not copied here because the catalog builder always sets it to 0.
        carrinho.setSequencia(vcarrinho.getSequencia());
        carrinho.setId(vcarrinho.getId());
        carrinho.setObservacoes(observacoes);
        carrinho.setPriorizarUnidadesOuEmbalagens(priorizarUnidadesOuEmbalagens);
        repoCarrinho.insertOrUpdate(carrinho);
        return result;
    }

    /**
     * Adds a new item linked to a lamina-product row; unlike the edit path, it also rejects a
     * product already in the cart and gives the new row the next sequence number.
     */
    public ResultService adicionarItemFKLaminaXProduto(long idLaminaXProduto,
                                                       long idProduto,
                                                       double quantidade,
                                                       double valorUnitarioLiquido,
                                                       double valorUnitarioBruto,
                                                       double valorUnitarioConsumidor,
                                                       boolean descontoEspecial,
                                                       double saldoFlexUsado,
                                                       List<Tributacao> tributacao,
                                                       String observacoes,
                                                       long idTabelaPreco,
                                                       String codigoTabela,
                                                       long idTabelaPrecoItem,
                                                       String codigoTabelaItem,
                                                       PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagens,
                                                       boolean enviarValorFlex) {
        ResultService result = new ResultService();
        VLaminaXProduto vlaminaProduto = repoVLaminaXProdutos.findByPrimaryKey(idLaminaXProduto);
        if (vlaminaProduto == null) {
            // The message shows the lamina link id that was searched for, since no product code is
            // known yet.
            result.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, String.format("Identificador %s do produto não foi localizado.", idLaminaXProduto));
            return result;
        }
        // The two-argument overload has no cart row id, since the item does not exist yet.
        result.addMessage(controleService.validarQuantidadeMinimaCarrinho(idProduto, quantidade));

        // As in the edit methods, a flex value is produced only when flex is requested; otherwise
        // it stays 0.
        double valorFlex = 0;
        if (enviarValorFlex) {
            valorFlex = controleService.getValorExcedenteDesconto(
                    quantidade, quantidade * valorUnitarioLiquido,
                    valorUnitarioBruto,
                    descontoEspecial,
                    saldoFlexUsado);
            result.addMessage(controleService.validarSaldoFlexValorMinimoProdutos(
                    valorUnitarioBruto,
                    valorUnitarioLiquido));
        } else {
            result.addMessage(
                    controleService.validarDesconto(quantidade,
                            quantidade * valorUnitarioLiquido,
                            valorUnitarioBruto,
                            descontoEspecial,
                            saldoFlexUsado));
        }

        result.addMessage(
                controleService.validarPrecoMinimoPrecoMaximo(quantidade,
                        quantidade * valorUnitarioLiquido,
                        vlaminaProduto.getPrecoVendaMinimo(),
                        vlaminaProduto.getPrecoVendaMaximo()));
        result.addMessage(controleService.validarAtendimento());
        // The duplicate check is keyed on idProduto, so the same product cannot be added twice,
        // whichever lamina link it comes from.
        result.addMessage(controleService.validarItemDuplicadoCarrinho(idProduto));

        if (!result.isSuccess()) {
            return result;
        }
        // The sequence is taken only after every check has passed; the new item gets no id here,
        // so the stored row is a new one.
        int sequencia = repoCarrinho.getNextSequencia();
        Carrinho carrinho = buildItemCarrinhoFromVLaminaXProduto(
                vlaminaProduto,
                quantidade,
                valorUnitarioLiquido,
                valorUnitarioBruto,
                valorUnitarioConsumidor,
                tributacao,
                idTabelaPreco,
                codigoTabela,
                idTabelaPrecoItem,
                codigoTabelaItem,
                valorFlex);
        carrinho.setSequencia(sequencia);
        carrinho.setObservacoes(observacoes);
        carrinho.setPriorizarUnidadesOuEmbalagens(priorizarUnidadesOuEmbalagens);
        repoCarrinho.insertOrUpdate(carrinho);
        return result;
    }

    /**
     * Runs only the discount rule for a lamina-linked product, for example while the user is still
     * editing a price, and writes nothing.
     */
    public ResultService validarDescontoPorFKLaminaXProduto(long idLaminaXProduto,
                                                            double quantidade,
                                                            double precoVenda,
                                                            double precoVendaSugerido,
                                                            boolean descontoEspecial,
                                                            double saldoFlexUsado) {
        ResultService result = new ResultService();
        VLaminaXProduto vlaminaProduto = repoVLaminaXProdutos.findByPrimaryKey(idLaminaXProduto);
        if (vlaminaProduto == null) {
            result.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, String.format("Identificador %s do produto não foi localizado.", idLaminaXProduto));
            return result;
        }
        // Line total is quantity times the offered price; precoVendaSugerido is the reference
        // price the discount is measured against.
        result.addMessage(
                controleService.validarDesconto(quantidade,
                        quantidade * precoVenda,
                        precoVendaSugerido,
                        descontoEspecial,
                        saldoFlexUsado));
        return result;
    }

    /**
     * Catalog-product counterpart of validarDescontoPorFKLaminaXProduto; also read-only and
     * limited to the discount rule.
     */
    public ResultService validarDescontoPorFKProdutoCatalogo(long idProdutoCatalogo,
                                                             double quantidade,
                                                             double precoVenda,
                                                             double precoVendaSugerido,
                                                             boolean descontoEspecial,
                                                             double saldoFlexUsado) {
        ResultService result = new ResultService();
        // The product is looked up only to confirm that it exists; none of its fields are used in
        // the check.
        VProdutoCatalogo vprodutoCatalogo = repoVProdutoCatalogo.findByPrimaryKey(idProdutoCatalogo);
        if (vprodutoCatalogo == null) {
            result.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, String.format("Identificador %s do produto não foi localizado.", idProdutoCatalogo));
            return result;
        }
        result.addMessage(
                controleService.validarDesconto(quantidade,
                        quantidade * precoVenda,
                        precoVendaSugerido,
                        descontoEspecial,
                        saldoFlexUsado));
        return result;
    }

    /**
     * Adds a new item taken straight from a catalog product, with the same checks as the lamina
     * add; the catalog-product id also serves as the product id for the quantity and duplicate
     * checks.
     */
    public ResultService adicionarItemFKProdutoCatalogo(long idProdutoCatalogo,
                                                        double quantidade,
                                                        double valorUnitarioLiquido,
                                                        double valorUnitarioBruto,
                                                        double valorUnitarioConsumidor,
                                                        boolean descontoEspecial,
                                                        double saldoFlexUsado,
                                                        List<Tributacao> tributacao,
                                                        String observacoes,
                                                        long idTabelaPreco,
                                                        String codigoTabela,
                                                        long idTabelaPrecoItem,
                                                        String codigoTabelaItem,
                                                        PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagens,
                                                        boolean enviarValorFlex) {
        ResultService result = new ResultService();
        VProdutoCatalogo vProdutoCatalogo = repoVProdutoCatalogo.findByPrimaryKey(idProdutoCatalogo);
        if (vProdutoCatalogo == null) {
            result.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, String.format("Identificador %s do produto não foi localizado.", idProdutoCatalogo));
            return result;
        }
        // Passes the catalog-product id where the lamina add passes the product id; the builder
        // stores the same id as the item's product key, so both checks look at the same value.
        result.addMessage(controleService.validarQuantidadeMinimaCarrinho(idProdutoCatalogo, quantidade));
        double valorFlex = 0;
        if (enviarValorFlex) {
            valorFlex = controleService.getValorExcedenteDesconto(
                    quantidade, quantidade * valorUnitarioLiquido,
                    valorUnitarioBruto,
                    descontoEspecial,
                    saldoFlexUsado);
            result.addMessage(controleService.validarSaldoFlexValorMinimoProdutos(
                    valorUnitarioBruto,
                    valorUnitarioLiquido));
        } else {
            result.addMessage(
                    controleService.validarDesconto(quantidade,
                            quantidade * valorUnitarioLiquido,
                            valorUnitarioBruto,
                            descontoEspecial,
                            saldoFlexUsado));
        }
        result.addMessage(
                controleService.validarPrecoMinimoPrecoMaximo(quantidade,
                        quantidade * valorUnitarioLiquido,
                        vProdutoCatalogo.getPrecoVendaMinimo(),
                        vProdutoCatalogo.getPrecoVendaMaximo()));

        result.addMessage(controleService.validarAtendimento());
        // Rejects a catalog product already in the cart; this runs after the other checks so their
        // messages are still collected.
        result.addMessage(controleService.validarItemDuplicadoCarrinho(idProdutoCatalogo));

        if (!result.isSuccess()) {
            return result;
        }
        // Next sequence for the new row; as in the lamina add, no id is set, so a new row is
        // stored.
        int sequencia = repoCarrinho.getNextSequencia();

        Carrinho carrinho = buildItemCarrinhoFromVProduto(
                vProdutoCatalogo,
                quantidade,
                valorUnitarioLiquido,
                valorUnitarioBruto,
                valorUnitarioConsumidor,
                tributacao,
                idTabelaPreco,
                codigoTabela,
                idTabelaPrecoItem,
                codigoTabelaItem,
                valorFlex);
        carrinho.setSequencia(sequencia);
        carrinho.setObservacoes(observacoes);
        carrinho.setPriorizarUnidadesOuEmbalagens(priorizarUnidadesOuEmbalagens);
        repoCarrinho.insertOrUpdate(carrinho);
        return result;
    }

    /**
     * Builds an unsaved cart item from a lamina-product row and the caller's prices: links,
     * price-table codes and product texts are copied, and totals, discount values and package
     * counts are derived. Sequence, id, notes and priority are left for the caller to set.
     */
    private Carrinho buildItemCarrinhoFromVLaminaXProduto(VLaminaXProduto vlaminaProduto,
                                                          double quantidade,
                                                          double valorUnitarioLiquido,
                                                          double valorUnitarioBruto,
                                                          double valorUnitarioConsumidor,
                                                          List<Tributacao> tributacaoList,
                                                          long idTabelaPreco,
                                                          String codigoTabela,
                                                          long idTabelaPrecoItem,
                                                          String codigoTabelaItem,
                                                          double valorFlex) {

        Carrinho carrinho = new Carrinho();

        // Example: quantity 12 at net 9.00 and gross 10.00 gives a net total of 108.00 and a gross
        // total of 120.00.
        double valorTotalLiquido = quantidade * valorUnitarioLiquido;
        double valorTotalBruto = quantidade * valorUnitarioBruto;

        carrinho.setfKProduto(vlaminaProduto.getfKProduto());
        carrinho.setfKLaminasXProdutos(vlaminaProduto.getId());
        // A lamina-based item always has no catalog-product link; the two keys are mutually
        // exclusive between the two builders.
        carrinho.setfKProdutoCatalogo(0);
        carrinho.setfKTabelaPrecoItem(idTabelaPrecoItem);
        carrinho.setfKTabelaPreco(idTabelaPreco);
        carrinho.setCodigoCatalogoTabelaPrecoItem(codigoTabelaItem);
        carrinho.setCodigoCatalogoTabelaPreco(codigoTabela);
        carrinho.setProduto(vlaminaProduto.getCodigoCatalogoProduto());
        carrinho.setReferenciaProduto(vlaminaProduto.getReferenciaProduto());
        carrinho.setDescricaoProduto(vlaminaProduto.getDescricaoProduto());
        // Unit quantity comes from the product's unit of measure, separate from the package size
        // set below.
        carrinho.setQuantidadeUnitaria(vlaminaProduto.getQuantidadeUnidadeMedidaProduto());
        carrinho.setPrecoUnitarioBruto(valorUnitarioBruto);
        // Embalagem sem quantidade informada conta como unidade
        double quantidadeDaEmbalagem = vlaminaProduto.getQuantidadeUnidadeMedidaEmbalagemProduto() == 0
                ? 1 : vlaminaProduto.getQuantidadeUnidadeMedidaEmbalagemProduto();
        // Stores the same fallback used for the division: a package size of 0 is saved as 1.
        if (vlaminaProduto.getQuantidadeUnidadeMedidaEmbalagemProduto() == 0) {
            carrinho.setQuantidadeDaEmbalagem(1);
        } else {
            carrinho.setQuantidadeDaEmbalagem(vlaminaProduto.getQuantidadeUnidadeMedidaEmbalagemProduto());
        }
        // Example: 12 units with a package of 6 gives 2 packages; with a package size of 0 the
        // divisor is 1, so 12 units count as 12 packages and no division by zero happens.
        carrinho.setQuantidadeDeEmbalagens(quantidade / quantidadeDaEmbalagem);
        carrinho.setQuantidadeTotal(quantidade);
        // tributacaoList must not be null. Only IPI and ST entries are copied; other types are
        // ignored, an empty list leaves the tax fields at their defaults, and with several entries
        // of one type the last one wins.
        for (Tributacao tributacao : tributacaoList) {
            if (tributacao.getTipoTributacaoEnum() == TipoTributacaoEnum.IPI) {
                carrinho.setBaseCalculoIpi(tributacao.getBaseDeCalculo());
                carrinho.setPercentualIpi(tributacao.getPercentual());
                carrinho.setValorIpi(tributacao.getValorImposto());
            }
            if (tributacao.getTipoTributacaoEnum() == TipoTributacaoEnum.ST) {
                carrinho.setBaseCalculoSt(tributacao.getBaseDeCalculo());
                carrinho.setPercentualSt(tributacao.getPercentual());
                carrinho.setValorSt(tributacao.getValorImposto());
            }
        }

        carrinho.setPrecoUnitarioLiquido(valorUnitarioLiquido);
        carrinho.setValorTotalBruto(valorTotalBruto);
        carrinho.setValorTotalLiquido(valorTotalLiquido);
        // With gross 10.00 and net 9.00 the unit discount is 1.00, and 12 units give a total
        // discount of 12.00.
        double descontoUnitario = valorUnitarioBruto - valorUnitarioLiquido;
        carrinho.setDescontoUnitario(descontoUnitario);
        carrinho.setDescontoTotal(descontoUnitario * quantidade);
        // Discount percentage from the totals: (1 - 108 / 120) * 100 = 10; a net price above gross
        // gives a negative percentage.
        carrinho.setPercentualDesconto((1 - (valorTotalLiquido / valorTotalBruto)) * 100);
        // The flex excess computed by the caller, or 0 when flex was not requested.
        carrinho.setDescontoFlex(valorFlex);
        carrinho.setValorTotalConsumidor(valorUnitarioConsumidor);
        return carrinho;
    }

    /**
     * Catalog-product counterpart of buildItemCarrinhoFromVLaminaXProduto, with the same derived
     * values; product data comes from the catalog view's own field names.
     */
    private Carrinho buildItemCarrinhoFromVProduto(VProdutoCatalogo vProdutoCatalogo,
                                                   double quantidade,
                                                   double valorUnitarioLiquido,
                                                   double valorUnitarioBruto,
                                                   double valorUnitarioConsumidor,
                                                   List<Tributacao> tributacaoList,
                                                   long idTabelaPreco,
                                                   String codigoTabela,
                                                   long idTabelaPrecoItem,
                                                   String codigoTabelaItem,
                                                   double valorFlex) {

        Carrinho carrinho = new Carrinho();
        double valorTotalLiquido = quantidade * valorUnitarioLiquido;
        double valorTotalBruto = quantidade * valorUnitarioBruto;

        // The catalog-product id is stored as both the product key and the catalog-product key,
        // which is why the add and edit paths can check quantity and duplicates by that id.
        carrinho.setfKProduto(vProdutoCatalogo.getId());
        // A catalog item always has no lamina link, the reverse of the lamina builder.
        carrinho.setfKLaminasXProdutos(0);
        carrinho.setfKProdutoCatalogo(vProdutoCatalogo.getId());
        carrinho.setfKTabelaPrecoItem(idTabelaPrecoItem);
        carrinho.setfKTabelaPreco(idTabelaPreco);
        carrinho.setCodigoCatalogoTabelaPrecoItem(codigoTabelaItem);
        carrinho.setCodigoCatalogoTabelaPreco(codigoTabela);
        carrinho.setProduto(vProdutoCatalogo.getCodigoCatalogo());
        carrinho.setReferenciaProduto(vProdutoCatalogo.getReferencia());
        carrinho.setDescricaoProduto(vProdutoCatalogo.getDescricao());
        carrinho.setQuantidadeUnitaria(vProdutoCatalogo.getQuantidadeUnidadeMedida());
        carrinho.setPrecoUnitarioBruto(valorUnitarioBruto);
        // Embalagem sem quantidade informada conta como unidade
        double quantidadeDaEmbalagem = vProdutoCatalogo.getQuantidadeUnidadeMedidaEmbalagem() == 0
                ? 1 : vProdutoCatalogo.getQuantidadeUnidadeMedidaEmbalagem();
        // Same rule as in the lamina builder: a package size of 0 is stored as 1.
        if (vProdutoCatalogo.getQuantidadeUnidadeMedidaEmbalagem() == 0) {
            carrinho.setQuantidadeDaEmbalagem(1);
        } else {
            carrinho.setQuantidadeDaEmbalagem(vProdutoCatalogo.getQuantidadeUnidadeMedidaEmbalagem());
        }
        // Example: 10 units in packages of 4 gives 2.5 packages; the count is a double and is not
        // rounded.
        carrinho.setQuantidadeDeEmbalagens(quantidade / quantidadeDaEmbalagem);
        carrinho.setQuantidadeTotal(quantidade);
        // Same tax copy as the lamina builder: only IPI and ST, last entry of each type wins, and
        // the list must not be null.
        for (Tributacao tributacao : tributacaoList) {
            if (tributacao.getTipoTributacaoEnum() == TipoTributacaoEnum.IPI) {
                carrinho.setBaseCalculoIpi(tributacao.getBaseDeCalculo());
                carrinho.setPercentualIpi(tributacao.getPercentual());
                carrinho.setValorIpi(tributacao.getValorImposto());
            }
            if (tributacao.getTipoTributacaoEnum() == TipoTributacaoEnum.ST) {
                carrinho.setBaseCalculoSt(tributacao.getBaseDeCalculo());
                carrinho.setPercentualSt(tributacao.getPercentual());
                carrinho.setValorSt(tributacao.getValorImposto());
            }
        }
        carrinho.setPrecoUnitarioLiquido(valorUnitarioLiquido);
        carrinho.setValorTotalBruto(valorTotalBruto);
        carrinho.setValorTotalLiquido(valorTotalLiquido);
        double descontoUnitario = valorUnitarioBruto - valorUnitarioLiquido;
        carrinho.setDescontoUnitario(descontoUnitario);
        carrinho.setDescontoTotal(descontoUnitario * quantidade);
        // Example: quantity 5 at net 18.00 and gross 20.00 gives 90 / 100, so the stored
        // percentage is 10.
        carrinho.setPercentualDesconto((1 - (valorTotalLiquido / valorTotalBruto)) * 100);
        carrinho.setDescontoFlex(valorFlex);
        carrinho.setValorTotalConsumidor(valorUnitarioConsumidor);
        return carrinho;
    }

    /**
     * Deletes one row by its primary key and returns a result with no message; the cache is not
     * refreshed, so call reloadVCarrinho afterwards.
     */
    public ResultService removerItem(long idCarrinho) {
        repoCarrinho.deleteByPrimaryKey(idCarrinho);
        return new ResultService();
    }

    /**
     * Deletes every cart row and reports success with an MSGOK message; the cached summary and
     * list still hold the old data until reloadVCarrinho runs.
     */
    public ResultService removerTodos() {
        repoCarrinho.delete();
        return new ResultService().addMessage(MessageCodeEnum.MSGOK, "Todos os itens foram excluidos com sucesso!");
    }

    /**
     * Reads the view directly, not from the cache, so it shows changes made since the last reload.
     */
    public VCarrinho findVCarrinhoById(long id) {
        return repoVCarrinho.findByPrimaryKey(id);
    }

    /**
     * Returns the cached summary from the last loadData; it can be null when the summary view
     * returns no row.
     */
    public VResumoCarrinho getVResumoCarrinho() {
        return vResumoCarrinho;
    }

    /**
     * Public entry for refreshing the cache after add, edit or removal calls, which do not refresh
     * it themselves.
     */
    public void reloadVCarrinho() {
        loadData();
    }

    /**
     * Returns a new empty list when nothing was loaded, so callers can iterate without a null
     * check; otherwise the cached list itself is returned, not a copy.
     */
    public List<VCarrinho> getVCarrinhoList() {
        return vCarrinhoList == null ? new ArrayList<>(0) : vCarrinhoList;
    }
}

/*
 * Base for adding or editing an item from one of two product sources, a lamina row or a catalog
 * row, chosen by which constructor runs. Each constructor records the source, loads the settings
 * record once, and fetches the product view, its quantity price tiers and its price table through
 * ProdutoService. Most getters then switch on the source and, once a seller multi-table price has
 * been set, read from it instead of the source row. Callers pass the typed quantity to
 * setQuantidadeInformada, which picks the matching quantity tier that later price calls use to
 * reduce the current sale price.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import android.content.Context;

import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.TabelaPreco;
import br.com.welsano.catalogo.beans.TabelaPrecoItem;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.service.ProdutoService;
import br.com.welsano.catalogo.service.SaldoFlexService;
import br.com.welsano.utils.NumberHelper;

import java.util.List;

/**
 * Subclasses choose the source by constructor; after either constructor the other source row is
 * always null, and origemLancamentoEnum records which one was used.
 */
public abstract class AdicionarItemAbstract implements IAdicionarItem {
    protected final OrigemLancamentoEnum origemLancamentoEnum;
    /**
     * Starts as Nenhum and changes only through setTipoValorRevendaEnum.
     */
    protected TipoValorRevendaEnum tipoValorRevendaEnum = TipoValorRevendaEnum.Nenhum;
    protected final Context context;
    protected final long fKRegistroItem;
    protected final long fKCabecalho;
    protected final ProdutoService produtoService;
    protected final SaldoFlexService saldoFlexService;
    protected final VLaminaXProduto vLaminaXProduto;
    protected final VProdutoCatalogo vProdutoCatalogo;
    protected final VProduto vProduto;
    protected final List<PrecoProdutoXQuantidade> precoProdutoXQuantidadeList;
    protected final TabelaPrecoItem tabelaPrecoItem;
    protected final TabelaPreco tabelaPreco;
    /**
     * Optional override set through setVVendedorXMultiplasTabelasPreco; while null, the price,
     * discount and table getters read the source row, and once set they read this object instead.
     */
    protected VVendedorXMultiplasTabelasPreco vVendedorXMultiplasTabelasPreco;
    /**
     * Cached result of the last tier selection; getPrecoDeProdutoXQuantidadeSelecionada overwrites
     * it on every call, and hasPrecoDeProdutoPorQuantidadeSelecionada reads it without
     * recomputing.
     */
    protected PrecoProdutoXQuantidade precoProdutoXQuantidadeSelecionado;
    private final RepoConfiguracoes repoConfiguracoes;
    private final Configuracoes configuracoes;
    final RepoVPrecoUltimaVendaProduto repoVPrecoUltimaVendaProduto;
    /**
     * Until setQuantidadeInformada runs, tier selection compares against this float literal
     * widened to double, so only tiers with a quantidade at or below it can match.
     */
    private double quantidadeInformada = 0.1f;

    /**
     * The source row is assigned before getFKProduto is called below because getFKProduto reads
     * it; moving the product loads above that assignment would make them look up product 0. The
     * settings object fetched here is reused by every settings getter.
     */
    public AdicionarItemAbstract(Context context, long fKRegistroItem, long fKCabecalho, VLaminaXProduto vLaminaXProduto) {
        this.context = context;
        origemLancamentoEnum = OrigemLancamentoEnum.VLAMINAXPRODUTOS;
        this.fKRegistroItem = fKRegistroItem;
        this.fKCabecalho = fKCabecalho;
        repoConfiguracoes = new RepoConfiguracoes(context);
        this.configuracoes = repoConfiguracoes.findFirst();
        this.repoVPrecoUltimaVendaProduto = new RepoVPrecoUltimaVendaProduto(context);
        produtoService = new ProdutoService(context);
        this.vLaminaXProduto = vLaminaXProduto;
        vProdutoCatalogo = null;
        vProduto = produtoService.loadVProdutoById(getFKProduto());
        precoProdutoXQuantidadeList = produtoService.findPrecosProdutosXQuantidadesByFKProduto(getFKProduto());
        tabelaPrecoItem = produtoService.findTabelaPrecoItemById(vLaminaXProduto.getfKTabelaPrecoItem());
        tabelaPreco = produtoService.findTabelaPrecoById(vLaminaXProduto.getfKTabelaPreco());
        saldoFlexService = new SaldoFlexService(context);
    }

    /**
     * Same sequence as the lamina constructor with the catalog row as the source; here the product
     * id is the row's own id rather than a foreign key field.
     */
    public AdicionarItemAbstract(Context context, long fKRegistroItem, long fKCabecalho, VProdutoCatalogo vProdutoCatalogo) {
        this.context = context;
        origemLancamentoEnum = OrigemLancamentoEnum.VPRODUTOSCATALOGO;
        this.fKRegistroItem = fKRegistroItem;
        this.fKCabecalho = fKCabecalho;
        repoConfiguracoes = new RepoConfiguracoes(context);
        this.configuracoes = repoConfiguracoes.findFirst();
        this.repoVPrecoUltimaVendaProduto = new RepoVPrecoUltimaVendaProduto(context);
        produtoService = new ProdutoService(context);
        vLaminaXProduto = null;
        this.vProdutoCatalogo = vProdutoCatalogo;
        vProduto = produtoService.loadVProdutoById(getFKProduto());
        precoProdutoXQuantidadeList = produtoService.findPrecosProdutosXQuantidadesByFKProduto(getFKProduto());
        tabelaPrecoItem = produtoService.findTabelaPrecoItemById(vProdutoCatalogo.getfKTabelaPrecoItem());
        tabelaPreco = produtoService.findTabelaPrecoById(vProdutoCatalogo.getfKTabelaPreco());
        saldoFlexService = new SaldoFlexService(context);
    }

    @Override
    public long getFKProduto() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vLaminaXProduto == null) ? 0 : vLaminaXProduto.getfKProduto();
            case VPRODUTOSCATALOGO:
                return (vProdutoCatalogo == null) ? 0 : vProdutoCatalogo.getId();
            default:
                return 0;
        }
    }

    @Override
    public OrigemLancamentoEnum getOrigemLancamentoEnum() {
        return origemLancamentoEnum;
    }

    @Override
    public VProduto getVProduto() {
        return vProduto;
    }

    @Override
    public boolean isAlteracao() {
        return fKRegistroItem != 0;
    }

    @Override
    public boolean hasPrecosDeProdutosPorQuantidades() {
        return (precoProdutoXQuantidadeList != null && precoProdutoXQuantidadeList.size() != 0);
    }

    @Override
    public List<PrecoProdutoXQuantidade> getPrecosDeProdutosXQuantidades() {
        return precoProdutoXQuantidadeList;
    }

    @Override
    public PrecoProdutoXQuantidade getPrecoDeProdutoXQuantidadeSelecionada() {
        precoProdutoXQuantidadeSelecionado = null;
        if (precoProdutoXQuantidadeList == null || precoProdutoXQuantidadeList.size() == 0) {
            return null;
        }

        for (PrecoProdutoXQuantidade p : precoProdutoXQuantidadeList) {
            if (quantidadeInformada >= p.getQuantidade()) {
                precoProdutoXQuantidadeSelecionado = p;
            }
        }
        return precoProdutoXQuantidadeSelecionado;
    }

    @Override
    public void setQuantidadeInformada(double quantidadeInformada) {
        this.quantidadeInformada = quantidadeInformada;
        // Recomputes the cached tier immediately, so hasPrecoDeProdutoPorQuantidadeSelecionada
        // reflects the new quantity without any further call.
        this.precoProdutoXQuantidadeSelecionado = getPrecoDeProdutoXQuantidadeSelecionada();
    }

    @Override
    public boolean hasPrecoDeProdutoPorQuantidadeSelecionada() {
        // Reads only the cached field, which setQuantidadeInformada and every tier lookup keep in
        // step with quantidadeInformada.
        return (precoProdutoXQuantidadeSelecionado != null);
    }

    @Override
    public double getPrecoVendaVigenteProduto() {
        // A seller multi-table price wins outright and gets no tier reduction. Otherwise an
        // applicable tier cuts the source price by its percentage: 20.00 with a 5 percent
        // reduction gives 20.00 × 0.95 = 19.00, which is passed to NumberHelper.round with 2;
        // without a tier the source price is returned as is.
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                if (vVendedorXMultiplasTabelasPreco == null) {
                    if (utilizarPrecosProdutosPorQuantidades()) {
                        double pv = vLaminaXProduto.getPrecoVendaVigenteProduto();
                        // The tier is looked up again here; utilizarPrecosProdutosPorQuantidades
                        // has just confirmed it is non-null for the same quantity.
                        double v = pv * (1 - getPrecoDeProdutoXQuantidadeSelecionada().getPercentualDeReducao() / 100);
                        return NumberHelper.round(v, 2);
                    } else {
                        return vLaminaXProduto.getPrecoVendaVigenteProduto();
                    }
                } else {
                    return vVendedorXMultiplasTabelasPreco.getPrecoTabela();
                }
            case VPRODUTOSCATALOGO:
                if (vVendedorXMultiplasTabelasPreco == null) {
                    if (utilizarPrecosProdutosPorQuantidades()) {
                        double pv = vProdutoCatalogo.getPrecoVendaVigente();
                        double v = pv * (1 - getPrecoDeProdutoXQuantidadeSelecionada().getPercentualDeReducao() / 100);
                        return NumberHelper.round(v, 2);
                    } else {
                        return vProdutoCatalogo.getPrecoVendaVigente();
                    }
                } else {
                    return vVendedorXMultiplasTabelasPreco.getPrecoTabela();
                }
            default:
                return 0;
        }
    }

    @Override
    public double getPrecoVendaAtualProduto() {
        // Same source choice as getPrecoVendaVigenteProduto, but it never applies the quantity
        // tier, giving the unreduced price.
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.getPrecoVendaVigenteProduto() : vVendedorXMultiplasTabelasPreco.getPrecoTabela();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.getPrecoVendaVigente() : vVendedorXMultiplasTabelasPreco.getPrecoTabela();
            default:
                return 0;

        }
    }

    @Override
    public boolean usarDescontoIndividualProduto() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.hasDescontoIndividualProduto() : vVendedorXMultiplasTabelasPreco.isUsarDescontoDaTabela();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.hasDescontoIndividual() : vVendedorXMultiplasTabelasPreco.isUsarDescontoDaTabela();
            default:
                return false;
        }
    }

    @Override
    public double getPercentualMaximoDesconto() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.getPercentualDescontoProduto() : vVendedorXMultiplasTabelasPreco.getPercentualDescontoMaximo();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.getPercentualDesconto() : vVendedorXMultiplasTabelasPreco.getPercentualDescontoMaximo();
            default:
                return 0;
        }
    }

    @Override
    public long getFKTabelaPrecoItem() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.getfKTabelaPrecoItem() : vVendedorXMultiplasTabelasPreco.getfKTabelaPrecoItem();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.getfKTabelaPrecoItem() : vVendedorXMultiplasTabelasPreco.getfKTabelaPrecoItem();
            default:
                return 0;
        }
    }

    @Override
    public long getFKTabelaPreco() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.getfKTabelaPreco() : vVendedorXMultiplasTabelasPreco.getfKTabelaPreco();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.getfKTabelaPreco() : vVendedorXMultiplasTabelasPreco.getfKTabelaPreco();
            default:
                return 0;
        }
    }

    @Override
    public String getCodigoCatalogoTabelaPrecoItem() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.getCodigoCatalogoTabelaPrecoItem() : vVendedorXMultiplasTabelasPreco.getCodigoCatalogoTabelaPrecoItem();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.getCodigoCatalogoTabelaPrecoItem() : vVendedorXMultiplasTabelasPreco.getCodigoCatalogoTabelaPrecoItem();
            default:
                return "";
        }
    }

    @Override
    public String getCodigoCatalogoTabelaPreco() {
        switch (origemLancamentoEnum) {
            case VLAMINAXPRODUTOS:
                return (vVendedorXMultiplasTabelasPreco == null) ? vLaminaXProduto.getCodigoCatalogoTabelaPreco() : vVendedorXMultiplasTabelasPreco.getCodigoCatalogoTabelaPreco();
            case VPRODUTOSCATALOGO:
                return (vVendedorXMultiplasTabelasPreco == null) ? vProdutoCatalogo.getCodigoCatalogoTabelaPreco() : vVendedorXMultiplasTabelasPreco.getCodigoCatalogoTabelaPreco();
            default:
                return "";
        }
    }

    @Override
    public void setVVendedorXMultiplasTabelasPreco(VVendedorXMultiplasTabelasPreco vVendedorXMultiplasTabelasPreco) {
        this.vVendedorXMultiplasTabelasPreco = vVendedorXMultiplasTabelasPreco;
    }


    @Override
    public String getCodigoProduto() {
        // When the product load returned null, each product getter returns an empty string, 0 or
        // false instead of throwing.
        if (vProduto == null) {
            return "";
        }
        return vProduto.getCodigo();
    }

    @Override
    public String getDescricaoProduto() {
        if (vProduto == null) {
            return "";
        }
        return vProduto.getDescricao();
    }

    @Override
    public String getReferenciaProduto() {
        if (vProduto == null) {
            return "";
        }
        return vProduto.getReferencia();
    }

    @Override
    public double getQuantidadeEmEstoqueProduto() {
        if (vProduto == null) {
            return 0;
        }

        return vProduto.getQuantidadeEmEstoque();
    }

    @Override
    public double getQuantidadeUnidadeMedidaEmbalagemProduto() {
        if (vProduto == null) {
            return 0;
        }
        return vProduto.getQuantidadeUnidadeMedidaEmbalagem();
    }

    @Override
    public String getUnidadeMedidaProduto() {
        if (vProduto == null) {
            return "";
        }
        return vProduto.getUnidadeMedida();
    }

    @Override
    public boolean permiteVendaFracionada() {
        if (vProduto == null) {
            return false;
        }
        return vProduto.permiteVendaFracionada();
    }

    @Override
    public TipoValorRevendaEnum getTipoValorRevendaEnum() {
        return tipoValorRevendaEnum;
    }

    @Override
    public void setTipoValorRevendaEnum(TipoValorRevendaEnum tipoValorRevendaEnum) {
        this.tipoValorRevendaEnum = tipoValorRevendaEnum;
    }

    @Override
    public boolean habilitarObservacoesNoLancamentoDoItem() {
        // Settings getters read the instance loaded once in the constructor.
        return configuracoes.habilitarObservacoesNoLancamentoDoItem();
    }

    @Override
    public boolean habilitarMultiplasTabelasDePreco() {
        return configuracoes.habilitarMultiplasTabelasDePreco();
    }

    @Override
    public boolean solicitarPrioridadeDeUnidadesOuEmbalagens() {
        return configuracoes.solicitarPrioridadeDeUnidadesOuEmbalagens();
    }

    @Override
    public boolean mostrarUltimoPrecoPraticado() {
        return configuracoes.mostrarUltimoPrecoPraticado();
    }

    @Override
    public boolean mostrarEstoqueEmProdutos() {
        return configuracoes.mostrarEstoqueEmProdutos();
    }

    @Override
    public boolean utilizarSaldoFlex() {
        // Decided by SaldoFlexService rather than by the settings record.
        return saldoFlexService.permiteUtilizarSaldoFlexEmDescontosDeProdutos();
    }

    @Override
    public double getFatorConversaoPrecoVenda() {
        // 0 doubles as "no factor", which getPrecoVendaComFatorDeConversaoProduto treats as no
        // conversion.
        return (vProduto == null ? 0 : vProduto.getFatorConversaoPrecoVenda());
    }

    @Override
    public boolean utilizarFatorDeConversaoNoPrecoDeVenda() {
        return configuracoes.utilizarFatorDeConversaoNoPrecoDeVenda();
    }

    @Override
    public double getPrecoVendaComFatorDeConversaoProduto() {
        // Divides the current sale price by the factor, with a guard against division by zero:
        // 30.00 with factor 6 gives 5.00, and factor 0 returns 30.00 unchanged. Each price call
        // reruns tier selection, which gives the same value both times because the quantity does
        // not change between them.
        return (getFatorConversaoPrecoVenda() == 0 ? getPrecoVendaVigenteProduto()
                : getPrecoVendaVigenteProduto() / getFatorConversaoPrecoVenda());
    }

    @Override
    public String getObservacoesInformado() {
        // The base returns an empty string; it holds no observation field.
        return "";
    }

    @Override
    public boolean utilizarPrecosProdutosPorQuantidades() {
        if (!hasPrecoDeProdutoPorQuantidadeSelecionada()) {
            return false;
        }

        if (getPrecoDeProdutoXQuantidadeSelecionada().getPercentualDeReducao() <= 0) {
            return false;
        }

        if (tabelaPreco == null) {
            return true;
        }

        return tabelaPreco.usarPrecoProdutoXQuantidade();

    }

}

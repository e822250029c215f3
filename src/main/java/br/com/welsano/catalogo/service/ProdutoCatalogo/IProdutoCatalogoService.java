/*
 * Declares the catalog operations offered to callers: adding or removing one package of a catalog
 * product in the cart, finishing the editing of an estimate's products, looking up catalog product
 * views, and reading the cart, its summary, the estimate under edit, the visit in progress, the
 * settings and the tax list. Actions return a ResultService, while reads return views directly.
 */
package br.com.welsano.catalogo.service.ProdutoCatalogo;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.List;

public interface IProdutoCatalogoService {
    /**
     * Takes the id of a catalog product view, not a cart line id. The implementation finds the
     * cart line from that product.
     */
    public ResultService adicionarQuantidadeCarrinhoFKProdutoCatalogo(long idVProdutoCatalogo);
    public ResultService removerQuantidadeCarrinhoFKProdutoCatalogo(long idVProdutoCatalogo);
    public ResultService finalizarEdicaoDosProdutosDoOrcamento();

    /**
     * The implementation shown accepts null criteria. It returns null, not an empty list, when the
     * settings require a visit in progress and none exists.
     */
    public List<VProdutoCatalogo> findVProdutosCatalogoByCriteria(Criteria criteria);
    public VProdutoCatalogo findVProdutoCatalogoById(long id);
    public List<VCarrinho> getVCarrinhoList();
    public VResumoCarrinho getVResumoCarrinho();

    public VOrcamento getVOrcamentoEmEdicao();
    public VVisita getVVisitaEmAndamento();
    public Configuracoes getConfiguracoes();

    /**
     * The abstract implementation returns three taxes in the order ICMS, IPI, ST.
     */
    public List<Tributacao> getTributacoes(BaseValor baseValor);
}

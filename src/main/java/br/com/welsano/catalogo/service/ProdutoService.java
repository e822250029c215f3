/*
 * Product and price-table lookups for the catalogue. Nine repositories are opened from one Android
 * Context. Each public method forwards its arguments to a single repository and returns the result
 * unchanged, with no caching, null replacement or state kept between calls. Results cover full
 * product views, abbreviated products found by a text filter, price tables and their items,
 * salesperson-to-price-table links, and quantity-based product prices.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.TabelaPreco;
import br.com.welsano.catalogo.beans.TabelaPrecoItem;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VProdutoResumido;
import br.com.welsano.catalogo.beans.views.VVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoEstoque;
import br.com.welsano.catalogo.repositorio.RepoPrecoProdutoXQuantidade;
import br.com.welsano.catalogo.repositorio.RepoTabelaPreco;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoItem;
import br.com.welsano.catalogo.repositorio.views.RepoVProduto;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoResumido;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoTOPX;
import br.com.welsano.catalogo.repositorio.views.RepoVTributacaoUF;
import br.com.welsano.catalogo.repositorio.views.RepoVVendedorXMultiplasTabelasPreco;

import java.util.List;

public class ProdutoService {

    private final RepoVProdutoTOPX repoVProdutoTOPX;
    private final RepoVProduto repoVProduto;
    private final RepoEstoque repoEstoque;
    private final RepoVTributacaoUF repoVTributacaoUF;
    private final RepoTabelaPreco repoTabelaPreco;
    private final RepoTabelaPrecoItem repoTabelaPrecoItem;
    private final RepoVVendedorXMultiplasTabelasPreco repoVVendedorXMultiplasTabelasPreco;
    private final RepoVProdutoResumido repoVProdutoResumido;
    private final RepoPrecoProdutoXQuantidade repoPrecoProdutoXQuantidade;

    public ProdutoService(Context context) {
        repoVProdutoTOPX = new RepoVProdutoTOPX(context);
        repoVProduto = new RepoVProduto(context);
        repoEstoque = new RepoEstoque(context);
        repoVTributacaoUF = new RepoVTributacaoUF(context);
        repoTabelaPreco = new RepoTabelaPreco(context);
        repoTabelaPrecoItem = new RepoTabelaPrecoItem(context);
        repoVVendedorXMultiplasTabelasPreco = new RepoVVendedorXMultiplasTabelasPreco(context);
        repoVProdutoResumido = new RepoVProdutoResumido(context);
        repoPrecoProdutoXQuantidade = new RepoPrecoProdutoXQuantidade(context);
    }

    /**
     * Passes the criteria to the full product view's find method.
     */
    public List<VProduto> findByCriteria(Criteria criteria){
        return repoVProduto.find(criteria);
    }

    /**
     * The filter text and count go to the abbreviated product view unchanged.
     */
    public List<VProdutoResumido> findByFiltro(String filtro, int quantidade){
        return repoVProdutoResumido.findByFiltro(filtro, quantidade);
    }

    public VProduto loadVProdutoById(long id){
        return repoVProduto.findByPrimaryKey(id);
    }

    /**
     * Returns every salesperson and price-table link for one product.
     */
    public List<VVendedorXMultiplasTabelasPreco> findVVendedorXMultiplasTabelasPreco(long fk_produto) {
        return repoVVendedorXMultiplasTabelasPreco.findByFKProduto(fk_produto);
    }

    /**
     * Looks up the single link row for one price-table item id.
     */
    public VVendedorXMultiplasTabelasPreco findVVendedorXMultiplasTabelasPrecoByFKTabelaPrecoItem(long fk_tabelaPrecoItem) {
        return repoVVendedorXMultiplasTabelasPreco.findByFKTabelaPrecoItem(fk_tabelaPrecoItem);
    }

    /**
     * Looks up a price-table item by primary key. The next method does the same for the table
     * itself.
     */
    public TabelaPrecoItem findTabelaPrecoItemById(long fk_tabelaPrecoItem) {
        return repoTabelaPrecoItem.findByPrimaryKey(fk_tabelaPrecoItem);
    }

    public TabelaPreco findTabelaPrecoById(long fk_tabelaPreco) {
        return repoTabelaPreco.findByPrimaryKey(fk_tabelaPreco);
    }

    /**
     * Returns the quantity-based price rows for one product.
     */
    public List<PrecoProdutoXQuantidade> findPrecosProdutosXQuantidadesByFKProduto(long fk_produto) {
        return repoPrecoProdutoXQuantidade.findPrecoProdutoXQuantidadeByFKProduto(fk_produto);
    }

}

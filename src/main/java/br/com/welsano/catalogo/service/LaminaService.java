/*
 * Reads VLamina records and their product links through view repositories built from the Context.
 * Most methods forward a Criteria, id or search value to RepoVLamina, including the
 * VLaminaXProduto lists. Only the by-id lookup and the resumido search use their own repositories.
 * The constructor also creates cart, invoice, product and SystemService objects that the methods
 * here do not read.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VLamina;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.RepoNotaFiscalERP;
import br.com.welsano.catalogo.repositorio.views.RepoVLamina;
import br.com.welsano.catalogo.repositorio.views.RepoVLaminaXProdutos;
import br.com.welsano.catalogo.repositorio.views.RepoVLaminaXProdutosResumido;
import br.com.welsano.catalogo.repositorio.views.RepoVProduto;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoCarrinho;

import java.util.List;

public class LaminaService {

    final RepoVLamina repoLamina;
    final RepoNotaFiscalERP repoNotaFiscalERP;
    final RepoCarrinho repoCarrinho;
    final RepoVResumoCarrinho repoVResumoCarrinho;
    final SystemService systemService;
    final RepoVProduto repoVProduto;
    final RepoVLaminaXProdutos repoVLaminaXProduto;
    final RepoVLaminaXProdutosResumido repoVLaminaXProdutosResumido;

    public LaminaService(Context context) {
        repoLamina = new RepoVLamina(context);
        repoNotaFiscalERP = new RepoNotaFiscalERP(context);
        repoCarrinho = new RepoCarrinho(context);
        repoVResumoCarrinho = new RepoVResumoCarrinho(context);
        systemService = new SystemService(context);
        repoVProduto = new RepoVProduto(context);
        repoVLaminaXProduto = new RepoVLaminaXProdutos(context);
        repoVLaminaXProdutosResumido = new RepoVLaminaXProdutosResumido(context);
    }

    public List<VLamina> findVLaminaByCriteria(Criteria criteria){
        return this.repoLamina.findByCriteria(criteria);
    }

    /**
     * An empty value ignores the text and passes emPromocao to the repository as a filter. A
     * non-empty value searches all columns, and emPromocao only picks between the
     * promotion-restricted query and the unrestricted one. A null value throws
     * NullPointerException at isEmpty.
     */
    public List<VLamina> findByAllColumns(String value, boolean emPromocao){

        if(value.isEmpty()){
            return this.repoLamina.findAllByEmPromocao(emPromocao);
        }else{
            if(emPromocao){
                return this.repoLamina.findAllByAllColumnsEmPromocoes(value);
            }else{
                return this.repoLamina.findAllByAllColumns(value);
            }
        }
    }

    /**
     * The only lookup here that uses the VLaminaXProduto repository directly, fetching a single
     * row by primary key.
     */
    public VLaminaXProduto findVLaminaXProdutoById(long id){
        return repoVLaminaXProduto.findByPrimaryKey(id);
    }

    public List<VLaminaXProduto> findVLaminaXProdutoByFkLamina(long fkLamina){
        return repoLamina.findVLaminaXProdutosByFkLamina(fkLamina);
    }

    public List<VLaminaXProduto> findVLaminaXProdutoByCriteria(Criteria criteria){
        return repoLamina.findVLaminaXProdutosByCriteria(criteria);
    }

    /**
     * Despite its name, it takes a search string and an int sheet id rather than a Criteria, and
     * passes both unchanged to findByFiltro on the resumido repository.
     */
    public List<VLaminaXProdutoResumido> findVLaminaXProdutoListByCriteria(String searchValue, int idLamina){

       return repoVLaminaXProdutosResumido.findByFiltro(searchValue, idLamina);
    }

    /**
     * Overload of the single-argument version that adds a promotion-only switch and search text;
     * RepoVLamina applies all three arguments.
     */
    public List<VLaminaXProduto> findVLaminaXProdutoByFkLamina(long fkLamina, boolean somentePromocao, String searchValue){
        return repoLamina.findVLaminaXProdutosByFkLamina(
                fkLamina,
                somentePromocao,
                searchValue
        );
    }
}

/*
 * Searches catalogue pages (VLamina) in three ways: by promotion flag, by a caller's Criteria, or
 * by one text term. The text term is matched against the page description and against the
 * description, catalogue code, EAN and reference of the page's linked products. The text searches
 * run hand-written joins of vLaminas, LaminasXProdutos and produtos. They keep only rows that are
 * not excluded and are active, return each page once and sort by page. Product-per-page lookups
 * are passed to a RepoVLaminaXProdutos built in the constructor with the same Context.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VLamina;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVLamina extends Repositorio<VLamina> {

    /**
     * Created once in the constructor and used by every VLaminaXProduto method in this class.
     */
    RepoVLaminaXProdutos repoVLaminaXProdutos;

    private final String sql =
                "select distinct a.* from vLaminas a                                           left join LaminasXProdutos b on a.id = b.fklamina\n" +
                "                                          left join produtos         c on c.id = b.fkProduto\n";

    /**
     * Takes five values, in this order: page description, product description, catalogue code, EAN
     * and reference. Because the joins are inner joins, a page with no linked product never
     * matches.
     */
    private final String sqlFindByAllTerm =
            "select distinct a.* from vLaminas a                                                join LaminasXProdutos b on a.id = b.fklamina\n" +
                    "                                               join produtos         c on c.id = b.fkProduto\n" +
                    "                where not a.excluido and not b.excluido and not c.excluido and a.ativo and b.ativo and \n" +
                    "                (a.descricao like ? or c.descricao like ? or c.codigoCatalogo like ? or c.ean like ? or c.referencia like ?) order by a.pagina asc";


    /**
     * Same as sqlFindByAllTerm but with one extra leading placeholder for a.emPromocao, so it
     * takes six values with the flag first.
     */
    private final String sqlFindByAllTermPromocoes =
            "select distinct a.* from vLaminas a join LaminasXProdutos b on a.id = b.fklamina\n" +
                    "                                                   join produtos         c on c.id = b.fkProduto\n" +
                    "                where not a.excluido and not b.excluido and not c.excluido and a.ativo and b.ativo and a.emPromocao = ? and \n" +
                    "                (a.descricao like ? or c.descricao like ? or c.codigoCatalogo like ? or c.ean like ? or c.referencia like ?) order by a.pagina asc";


    public RepoVLamina(Context context) {
        super(VLamina.class, context);
        repoVLaminaXProdutos = new RepoVLaminaXProdutos(context);
    }

    /**
     * With false the promotion condition is simply not added, so the result holds promoted and
     * non-promoted pages alike. Deleted pages are still left out and the list is still sorted by
     * pagina.
     */
    public List<VLamina> findAllByEmPromocao(boolean emPromocao) {
        Criteria criteria = new Criteria();
        criteria.expr("excluido", " = ", false);
        if (emPromocao) {
            criteria.expr("emPromocao"," = ", true);
        }
        criteria.orderByASC("pagina");
        return find(criteria);
    }

    public List<VLamina> findByCriteria(Criteria criteria) {
        return find(criteria);
    }

    public List<VLamina> findAllByAllColumns(String value) {
        Criteria criteria = new Criteria();
        //all
        criteria.expr("a.descricao", Criteria.like.all, value);
        criteria.expr("c.descricao", Criteria.like.all, value);
        criteria.expr("c.codigoCatalogo", Criteria.like.all, value);
        criteria.expr("c.ean", Criteria.like.all, value);
        criteria.expr("c.referencia", Criteria.like.all, value);

        return findBySql(sqlFindByAllTerm, criteria);
    }

    public List<VLamina> findAllByAllColumnsEmPromocoes(String value) {
        Criteria criteria = new Criteria();

        // Added first because the emPromocao placeholder comes before the five text placeholders
        // in sqlFindByAllTermPromocoes.
        criteria.expr("emPromocao", " = ", true);
        criteria.expr("a.descricao", Criteria.like.all, value);
        criteria.expr("c.descricao", Criteria.like.all, value);
        criteria.expr("c.codigoCatalogo", Criteria.like.all, value);
        criteria.expr("c.ean", Criteria.like.all, value);
        criteria.expr("c.referencia", Criteria.like.all, value);

        return findBySql(sqlFindByAllTermPromocoes, criteria);
    }

    public List<VLaminaXProduto> findVLaminaXProdutosByFkLamina(long fkLamina) {
        return repoVLaminaXProdutos.findByFkLamina(fkLamina);
    }

    public List<VLaminaXProduto> findVLaminaXProdutosByCriteria(Criteria criteria) {
        return repoVLaminaXProdutos.find(criteria);
    }

    /**
     * The flag is passed on as aplicarFiltro, where true limits the result to items in promotion.
     * A null or empty filtro skips the text search.
     */
    public List<VLaminaXProduto> findVLaminaXProdutosByFkLamina(long fkLamina, boolean emPromocao, String filtro) {
        return repoVLaminaXProdutos.findByFkLamina(fkLamina, emPromocao, filtro);
    }


}

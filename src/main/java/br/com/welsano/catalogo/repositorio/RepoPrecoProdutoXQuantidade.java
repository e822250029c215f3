/*
 * Repository for quantity-based price tiers of a product. It can list all active tiers, or pick
 * the tier that applies to a given quantity.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoPrecoProdutoXQuantidade extends Repositorio<PrecoProdutoXQuantidade> {

    public RepoPrecoProdutoXQuantidade(Context context) {
        super(PrecoProdutoXQuantidade.class, context);
    }

    public List<PrecoProdutoXQuantidade> findPrecoProdutoXQuantidadeByFKProduto(long idProduto){
        Criteria c = new Criteria();
        // Ascending order means callers get tiers from smallest quantity to largest.
        c.expr("fKProduto", " = ", idProduto)
        .expr("excluido", " = ", false)
        .orderByASC("quantidade");

        return this.find(c);

    }

    public PrecoProdutoXQuantidade findPrecoProdutoXQuantidadeByFKProdutoAndQuantidade(long idProduto, double quantidade){

        Criteria c = new Criteria();
        // Picks the highest tier not above the requested amount. With tiers 1, 10 and 50, a
        // quantity of 12 returns the 10 tier, 50 returns the 50 tier, and 0.5 returns no tier.
        c.expr("fKProduto", " = ", idProduto)
                .expr("quantidade", " <= ", quantidade)
                .expr("excluido", " = ", false)
                .orderByDESC("quantidade")
                .limit(1);

        return this.findFirst(c);

    }

}

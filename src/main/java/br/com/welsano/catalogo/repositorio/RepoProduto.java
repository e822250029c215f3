/*
 * Repository for products that adds a raw SQL query returning the products attached to a lamina
 * through the LaminasXProdutos link table.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Produto;
import br.com.welsano.catalogo.data.DataAccessException;

import java.util.List;

public class RepoProduto extends Repositorio<Produto> {
    public RepoProduto(Context context) {
        super(Produto.class, context);
    }

    // retorna todos os produtos de um lamina
    public List<Produto> getProdutosPorIdLamina(long idLamina) throws DataAccessException {
        try {

            // Keeps only products not flagged excluido whose id appears in a link row that is also
            // unflagged, is active and has the given lamina. distinct guards against duplicate
            // rows, and results are sorted by referencia. idLamina fills the single ? placeholder.
            String sql =
                        " select distinct a.* " +
                        " from produtos a " +
                        " where not a.excluido " +
                        " and   a.id in " +
                        " (select b.fKProduto " +
                        "  from LaminasXProdutos b " +
                        "  where not b.excluido " +
                        "  and ativo "  +
                        "  and   b.fkLamina = ? ) " +
                        " order by a.referencia "
                ;

            return  this.findBySql(sql, idLamina);


        } catch (DataAccessException dataAccessException) {
            throw dataAccessException;
        }
    }

}

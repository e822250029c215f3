package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VProdutoTOPX;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

/**
 * Builds each customer's most bought products from order items, using a raw SQL query rather than
 * a view.
 */
public class RepoVProdutoTOPX {

    /**
     * Parameters bind in order: customer id, then row limit. percentualDaVenda adds .0 to both
     * sides so the division is done in floating point; for example 3 of 12 orders gives 25.0, not
     * 0. mediaUnitariaPorPedido has no such cast, so integer quantities divide as integers.
     * precoUltimaVenda is the product's unit price in the latest of the customer's orders that hold
     * it, by dataEmissao and then numero.
     */
    private static final String sqlTopX =
            "select c.id as id,\n" +
            "       c.codigoCatalogo as codigoCatalogo,       \n" +
            "       c.codigo as codigo,       \n" +
            "       c.ean as ean,       \n" +
            "       c.referencia as referencia,\n" +
            "       c.descricao as descricao,\n" +
            "       count(distinct a.id) as quantidadeDePedidos,\n" +
            "       sum(b.quantidade) as quantidadeDeItens,\n" +
            "       (select count(id) from pedidosERP where not excluido and fkCliente = a.fkCliente) as quantidadeTotalDePedidos,       \n" +
            "       (count(distinct a.id) + .0) / ((select count(id) from pedidosERP where not excluido and fkCliente = a.fkCliente) + .0) * 100 as percentualDaVenda,      \n" +
            "       sum(b.quantidade) / count(distinct a.id) as mediaUnitariaPorPedido,\n" +
            "       (select y.valorUnitario from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.fKCliente and y.fKProduto = c.id and not x.excluido order by x.dataEmissao desc, x.numero desc limit 1) as precoUltimaVenda       \n" +
            "       from pedidosERP a join pedidosERPItens b on a.id = b.fKPedidoErp\n" +
            "                         join produtos         c on c.id = b.fkProduto                             \n" +
            "where not a.excluido and a.fKCliente = ?\n" +
            "group by c.id  order by percentualDaVenda desc limit ?";

    final Repositorio<VProdutoTOPX> vProdutoTOPXRepositorio;

    public RepoVProdutoTOPX(Context context) {
        vProdutoTOPXRepositorio = new Repositorio<>(context, VProdutoTOPX.class);
    }

    public List<VProdutoTOPX> findByIdCliente(long fkCliente, int limite) {
        // Argument order must match the two placeholders in sqlTopX.
        return vProdutoTOPXRepositorio.findBySql(sqlTopX, new Object[]{fkCliente, limite});
    }

    /**
     * Defaults to the top 100 products.
     */
    public List<VProdutoTOPX> findByIdCliente(long fkCliente) {
        return vProdutoTOPXRepositorio.findBySql(sqlTopX, new Object[]{fkCliente, 100});
    }
}

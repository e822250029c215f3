/*
 * Finds the latest invoiced sale of one product to one client, judged by dataLancamento and then
 * numeroDocumento. It returns the unit price charged, the current sale price and the discount
 * between them. The class does not extend Repositorio: it wraps a generic one and runs a
 * hand-written join of invoices and their items.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVPrecoUltimaVendaProduto {

    /**
     * percentualDesconto is how far the charged price sits below the current price, as a
     * percentage rounded to two decimals. For example, valorUnitario 90 and precoVendaAtual 120
     * give (1 - 0.75) * 100 = 25.00, and a price above the current one gives a negative value.
     */
    private static final String sql =
            "select \n" +
            "       a.id as id, \n" +
            "       a.fKCliente as fKCliente, \n" +
            "       a.dataEmissao as dataEmissao, \n" +
            "       a.numeroDocumento as numeroDocumento, \n" +
            "       b.quantidade as quantidade, \n" +
            "       b.valorUnitario as valorUnitario, \n" +
            "       b.precoVendaAtual as precoVendaAtual, \n" +
            "       round((1-(b.valorUnitario/b.precoVendaAtual))*100, 2) as percentualDesconto \n" +
            "from notasFiscaisERP a join notasFiscaisERPItens b  on a.id = b.fKNotaFiscal and not b.excluido\n" +
            "       where a.fKCliente = ? and fKProduto = ? and not a.excluido order by dataLancamento desc, numeroDocumento desc limit 1";


    final Repositorio<VPrecoUltimaVendaProduto> repositorio;

    public RepoVPrecoUltimaVendaProduto(Context context) {
        this.repositorio = new Repositorio<>(VPrecoUltimaVendaProduto.class, context);
    }

    public VPrecoUltimaVendaProduto find(long fkCliente, long fkProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("a.fKCliente", " = ", fkCliente);
        criteria.expr("a.fKProduto", " = ", fkProduto);

        // Values are added client first, then product, matching the order of the two placeholders.
        // Because of limit 1, the list holds at most the latest row.
        List<VPrecoUltimaVendaProduto> lista = repositorio.findBySql(sql, criteria);

        if (lista == null) {
            return null;
        }
        if (lista.isEmpty()) {
            return null;
        }

        return lista.get(0);
    }
}

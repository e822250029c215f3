/*
 * Groups sales-summary rows in memory into lists keyed by product key and by client key. The
 * constructor does all the work in one pass over the input and places each row in both groupings,
 * so a row appears once under its product and once under its client. Within each list, rows keep
 * their input order, and a null input leaves the maps created but empty.
 */
package br.com.welsano.catalogo.activitys.relatorios;

import br.com.welsano.catalogo.beans.views.VResumoVendaProduto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GerenciadorVResumoVendaProduto {

    /**
     * Maps a product key to the rows that share it; every list in it holds at least one row.
     */
    private HashMap<Long, List<VResumoVendaProduto>> vResumoVendaProdutoPorProdutosHashMap = null;
    private HashMap<Long, List<VResumoVendaProduto>> vResumoVendaProdutoPorClientesHashMap = null;
    private HashMap<Date, List<VResumoVendaProduto>> vResumoVendaProdutoPorDiaHashMap = null;
    private HashMap<String, List<VResumoVendaProduto>> vResumoVendaProdutoPorCidadeHashMap = null;


    public GerenciadorVResumoVendaProduto(List<VResumoVendaProduto> vResumoVendaProdutoList) {
        vResumoVendaProdutoPorProdutosHashMap = new HashMap<>();
        vResumoVendaProdutoPorClientesHashMap = new HashMap<>();
        vResumoVendaProdutoPorDiaHashMap = new HashMap<>();
        vResumoVendaProdutoPorCidadeHashMap = new HashMap<>();

        // The maps are created before this return, so a null list still leaves them non-null and
        // empty.
        if (vResumoVendaProdutoList == null) return;
        for (VResumoVendaProduto vResumoVendaProduto : vResumoVendaProdutoList) {
            addVResumoVendaProdutoPorProduto(vResumoVendaProduto);
            addVResumoVendaProdutoPorCliente(vResumoVendaProduto);
        }

    }

    private void addVResumoVendaProdutoPorProduto(VResumoVendaProduto vResumoVendaProduto) {
        // An existing key gets the row appended to its list, and a new key starts a one-row list.
        // For rows with product keys 7, 7 and 9, the map ends as 7 with two rows and 9 with one.
        // HashMap allows a null key, so rows without a product key are grouped together under
        // null.
        if (vResumoVendaProdutoPorProdutosHashMap.containsKey(vResumoVendaProduto.getfKProduto())) {
            vResumoVendaProdutoPorProdutosHashMap.get(vResumoVendaProduto.getfKProduto()).add(vResumoVendaProduto);
            return;
        }
        List<VResumoVendaProduto> vResumoVendaProdutoList = new ArrayList<>();
        vResumoVendaProdutoList.add(vResumoVendaProduto);
        vResumoVendaProdutoPorProdutosHashMap.put(vResumoVendaProduto.getfKProduto(), vResumoVendaProdutoList);

    }

    /**
     * Same grouping as by product but keyed by client; the same row object is held in both maps.
     */
    private void addVResumoVendaProdutoPorCliente(VResumoVendaProduto vResumoVendaProduto) {
        if (vResumoVendaProdutoPorClientesHashMap.containsKey(vResumoVendaProduto.getfKCliente())) {
            vResumoVendaProdutoPorClientesHashMap.get(vResumoVendaProduto.getfKCliente()).add(vResumoVendaProduto);
            return;
        }
        List<VResumoVendaProduto> vResumoVendaProdutoList = new ArrayList<>();
        vResumoVendaProdutoList.add(vResumoVendaProduto);
        vResumoVendaProdutoPorClientesHashMap.put(vResumoVendaProduto.getfKCliente(), vResumoVendaProdutoList );
    }

}

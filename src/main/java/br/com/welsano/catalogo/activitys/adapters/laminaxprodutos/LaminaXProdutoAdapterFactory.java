/*
 * Picks the RecyclerView adapter for the product list from the stored settings. It returns the
 * conversion-factor adapter when the first Configuracoes record asks for conversion factors in the
 * sale price, and the plain adapter otherwise.
 */
package br.com.welsano.catalogo.activitys.adapters.laminaxprodutos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;

import java.util.List;

public class LaminaXProdutoAdapterFactory
{
    private LaminaXProdutoAdapterFactory() {}

    public static RecyclerView.Adapter getInstance(final Context context, final List<VLaminaXProduto> vLaminaXProdutoList, final AdapterView.OnItemClickListener onItemClickListener)
    {
        // Settings are read afresh on every call; a missing record falls back to the plain adapter
        // with the same arguments.
        final RepoConfiguracoes repoConfiguracoes = new RepoConfiguracoes(context);
        final Configuracoes configuracoes = repoConfiguracoes.findFirst();

        if (configuracoes == null)
            return new LaminaXProdutosRecyclerAdapter(context, vLaminaXProdutoList, onItemClickListener);

        if (configuracoes.utilizarFatorDeConversaoNoPrecoDeVenda())
            return new LaminaXProdutosFatorConversaoRecyclerAdapter(context, vLaminaXProdutoList, onItemClickListener);

            return new LaminaXProdutosRecyclerAdapter(context, vLaminaXProdutoList, onItemClickListener);
    }
}

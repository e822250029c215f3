/*
 * Lists only the bonus items of a campaign in a RecyclerView. The constructor copies the entries
 * whose type is Bonificacao into produtosBonificados, and both the count and the binding read that
 * list by position. Each row shows the code and description, then the package quantity with its
 * unit.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;
import br.com.welsano.catalogo.beans.views.VCampanhaXProdutoList;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Produtos bonificados de uma campanha por produtos distintos, entre os quais o vendedor escolhe a
 * bonificação. Recebe a lista completa da campanha e mostra só os itens de bonificação; os de venda
 * a tela já lista à parte.
 */
public class CampanhaAdicionarProdutosDistintosRecyclerAdapter extends RecyclerView.Adapter<CampanhaAdicionarProdutosDistintosRecyclerAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Filled only in the constructor, so the item count is fixed for the adapter's life; a null
     * list leaves it empty.
     */
    private List<VCampanhaXProdutoList> produtosBonificados = new ArrayList<>();

    public CampanhaAdicionarProdutosDistintosRecyclerAdapter(Activity activity, List<VCampanhaXProdutoList> vCampanhaXProdutoLists) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (vCampanhaXProdutoLists == null) return;

        for (VCampanhaXProdutoList item : vCampanhaXProdutoLists) {
            if (item.getTipoCampanhaXProdutoEnum() == TipoCampanhaXProdutoEnum.Bonificacao) {
                produtosBonificados.add(item);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is one view type, so the type argument is not consulted.
        View v = inflater.inflate(R.layout.item_adapter_campanhas_adicionar_produtos_distintos, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);

        // Views are looked up once per holder here rather than on every bind.
        holder.tvDescricaoProduto = (TextView) v.findViewById(R.id.tvDescricaoProduto);
        holder.tvEmbalagem = (TextView) v.findViewById(R.id.tvEmbalagem);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VCampanhaXProdutoList item = produtosBonificados.get(position);

        // Code 123 with description Parafuso shows as "123-Parafuso".
        holder.tvDescricaoProduto.setText(String.format("%s-%s", item.getCodigoProduto(), item.getDescricaoProduto()));
        // The package quantity goes through the two-decimal formatter and is followed, after a
        // space, by the unit of measure.
        holder.tvEmbalagem.setText(String.format("%s %s",
                Formatter.getInstance(item.getQuantidadeUnidadeMedidaEmbalagemProduto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(),
                item.getUnidadeMedidaProduto()));
    }

    @Override
    public int getItemCount() {
        return produtosBonificados.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescricaoProduto;
        TextView tvEmbalagem;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

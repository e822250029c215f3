/*
 * Shows price table items in a ListView, with the description in title case, the product code and
 * the table price with two decimals, reusing rows through a ViewHolder kept in each view's tag.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VVTabelaPrecoItem;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class ProdutosTabelaDePrecoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<VVTabelaPrecoItem> itens = null;

    public ProdutosTabelaDePrecoAdapter(Context context, List<VVTabelaPrecoItem> itens) {
        // The list is stored only when a context is given; otherwise itens stays null and getCount
        // reports no rows.
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itens = itens;
        }
    }

    @Override
    public int getCount() {

        // A null list is treated as empty.
        if (this.itens == null)
            return 0;

        return this.itens.size();
    }

    @Override
    public Object getItem(int position) {
        return this.itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.item_produto_tabela_de_preco_aba_produtos_tabela_de_preco, null);
            // Setting the tag before filling the holder works because the tag holds the same
            // holder object that the lines below fill in.
            view.setTag(holder);
            holder.tvDescricao = (TextView) view.findViewById(R.id.tvDescricao);
            holder.tvCodigoProduto = (TextView) view.findViewById(R.id.tvCodigoProduto);
            holder.tvPrecoVendaProduto = (TextView) view.findViewById(R.id.tvPrecoVendaProduto);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Every field is set on each call, so recycled rows show no stale values.
        VVTabelaPrecoItem item = this.itens.get(position);
        holder.tvDescricao.setText(String.format("%s", Formatter.getInstance(item.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCodigoProduto.setText(String.format("%s", item.getCodigoProduto()));
        holder.tvPrecoVendaProduto.setText(String.format("%s", Formatter.getInstance(item.getPrecoTabela(),
                Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        return view;
    }

    private class ViewHolder {
        TextView tvDescricao;
        TextView tvCodigoProduto;
        TextView tvPrecoVendaProduto;
    }
}

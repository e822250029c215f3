/*
 * Binds a list of VOrcamentoItem beans to ListView rows, showing EAN, reference and product codes,
 * a title-cased description and quantity, discount and tax values formatted to two decimals. The
 * constructor stores the list, a LayoutInflater and an edit flag, and getView uses the flag to
 * show or hide each row's alter and remove icons. Rows are inflated only when no recycled row is
 * passed in; the looked-up views live in a ViewHolder kept as the row's tag, and every bound field
 * and both icon visibilities are set again on each call.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class DetalhesOrcamentoItemAdapter extends BaseAdapter {

    /**
     * Comes from the context's LAYOUT_INFLATER_SERVICE and stays null when the context is null.
     */
    private LayoutInflater inflater;
    private List<VOrcamentoItem> itens;
    /**
     * Fixed at construction and applied the same way to every row.
     */
    private boolean habilitarEdicao;

    /**
     * The list and inflater are stored only with a non-null context, but the edit flag is stored
     * in either case.
     */
    public DetalhesOrcamentoItemAdapter(Context context, List<VOrcamentoItem> itens,boolean habilitarEdicao) {
        if (context != null) {
            this.itens = itens;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.habilitarEdicao = habilitarEdicao;
    }

    @Override
    public int getCount() {
        // A null list, including the one left by a null context, counts as empty.
        if (this.itens != null) {
            return this.itens.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No null check, so only positions below getCount are valid.
        return this.itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to particular items.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        //declarar elementos da view
        ViewHolder holder;

        //Caso nada esteja disposto em "v" (ou esteja vazio), pegar o layout personalizado
        if (v == null) {
            //"inflar" o layout
            holder = new ViewHolder();
            // A null parent means the row root's layout_* attributes are not taken from the
            // ListView.
            v = inflater.inflate(R.layout.item_adapter_detalhes_orcamento_produtos, null);
            // The tag holds the holder reference, so the lookups below are seen again when the row
            // is recycled.
            v.setTag(holder);

            //pegar as views do layout e associar aos elementos da viewholder
            holder.tvCodigoEanProduto = v.findViewById(R.id.tvCodigoEanProduto);
            holder.tvCodigoReferenciaProduto = v.findViewById(R.id.tvCodigoReferenciaProduto);
            holder.tvProduto = v.findViewById(R.id.tvProduto);
            holder.tvValorTotal = v.findViewById(R.id.tvValorTotal);
            holder.tvCodigoProduto = v.findViewById(R.id.tvCodigoProduto);
            holder.tvQuantidade = v.findViewById(R.id.tvQuantidade);
            holder.tvValorProdutos = v.findViewById(R.id.tvValorProdutos);
            holder.tvPercentualDesconto = v.findViewById(R.id.tvPercentualDesconto);
            holder.tvValorIpi = v.findViewById(R.id.tvValorIpi);
            holder.tvValorSt = v.findViewById(R.id.tvValorSt);
            holder.ivRemoverItem = v.findViewById(R.id.ivRemoverItem);
            holder.ivAlterarItem = v.findViewById(R.id.ivAlterarItem);
        } else {
            // reaproveita o holder da view reciclada
            holder = (ViewHolder) v.getTag();
        }

        VOrcamentoItem item = this.itens.get(position);

        //setando os textos dos textviews
        holder.tvCodigoEanProduto.setText(String.format("%s", item.getEan()));
        holder.tvCodigoReferenciaProduto.setText(String.format("%s", item.getReferenciaProduto()));
        holder.tvProduto.setText(String.format("%s", Formatter.getInstance(item.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCodigoProduto.setText(String.format("%s", item.getCodigoProduto()));
        holder.tvQuantidade.setText(String.format("%s", Formatter.getInstance(item.getQuantidadeTotal(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorProdutos.setText(String.format("%s", Formatter.getInstance(item.getValorTotalProdutos(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // The total shown comes from getValorTotalLiquidoComIpiSt, while tvValorProdutos shows
        // getValorTotalProdutos.
        holder.tvValorTotal.setText(String.format("%s", Formatter.getInstance(item.getValorTotalLiquidoComIpiSt(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvPercentualDesconto.setText(String.format("%s", Formatter.getInstance(item.getPercentualDesconto(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorIpi.setText(String.format("%s", Formatter.getInstance(item.getValorIpi(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorSt.setText(String.format("%s", Formatter.getInstance(item.getValorSt(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        // Both icons are set in each branch, so a row shows the flag's state whatever the layout's
        // default visibility is. GONE also frees the space the icons would take, which INVISIBLE
        // would not.
        if (habilitarEdicao){
            holder.ivAlterarItem.setVisibility(View.VISIBLE);
            holder.ivRemoverItem.setVisibility(View.VISIBLE);
        }else{
            holder.ivAlterarItem.setVisibility(View.GONE);
            holder.ivRemoverItem.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * One per inflated row, reached through the row's tag; it holds the two ImageViews as well as
     * the TextViews.
     */
    private class ViewHolder {
        TextView tvCodigoEanProduto;
        TextView tvCodigoReferenciaProduto;
        TextView tvProduto;
        TextView tvValorTotal;
        TextView tvCodigoProduto;
        TextView tvQuantidade;
        TextView tvValorProdutos;
        TextView tvPercentualDesconto;
        TextView tvValorIpi;
        TextView tvValorSt;
        ImageView ivRemoverItem;
        ImageView ivAlterarItem;
    }

}

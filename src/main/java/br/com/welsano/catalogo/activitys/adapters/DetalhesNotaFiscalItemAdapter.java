/*
 * Binds a list of VNotaFiscalERPItem beans to ListView rows, one inflated row layout per item,
 * showing codes, a title-cased description and values formatted with Formatter's DECIMAL_DOIS
 * mode. The constructor stores the list and a LayoutInflater, and getCount, getItem and getView
 * all read that same list. getView inflates a row only when no recycled row is passed in, and
 * keeps the looked-up TextViews in a ViewHolder stored as the row's tag so later calls skip
 * findViewById. Every bound field is rewritten on each call, so a recycled row keeps no text from
 * its previous item.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VNotaFiscalERPItem;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class DetalhesNotaFiscalItemAdapter extends BaseAdapter {

    /**
     * Obtained from the context's LAYOUT_INFLATER_SERVICE; it stays null when the constructor
     * receives a null context.
     */
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, and the positions passed to getItem and getView
     * index straight into it.
     */
    private List<VNotaFiscalERPItem> itens;

    /**
     * With a null context neither field is set, so itens stays null and getCount reports zero
     * rows, and the list never needs getView with its null inflater.
     */
    public DetalhesNotaFiscalItemAdapter(Context context, List<VNotaFiscalERPItem> itens) {
        if (context != null) {
            this.itens = itens;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        if (itens != null) {
            return this.itens.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check here, so this is valid only for positions below
        // getCount.
        return this.itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the item, if the
        // list is reordered.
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
            // Inflating with a null parent means the layout_* attributes on the row layout's root
            // are not applied from the ListView.
            v = inflater.inflate(R.layout.item_adapter_detalhes_nota_fiscal_produtos, null);
            // The tag stores the holder reference, so the field assignments below are still
            // visible when this row is recycled.
            v.setTag(holder);

            //pegar os textviews do layout e associar aos elementos da viewholder
            holder.tvCodigoCatalogoPedidoErp = v.findViewById(R.id.tvCodigoCatalogoPedidoErp);
            holder.tvProduto = v.findViewById(R.id.tvProduto);
            holder.tvValorTotalItem = v.findViewById(R.id.tvValorTotalItem);
            holder.tvValorTotal = v.findViewById(R.id.tvValorTotal);
            holder.tvCodigoProduto = v.findViewById(R.id.tvCodigoProduto);
            holder.tvQuantidadeFaturado = v.findViewById(R.id.tvQuantidadeFaturado);
            holder.tvValorComissao = v.findViewById(R.id.tvValorComissao);
            holder.tvPercentualComissao = v.findViewById(R.id.tvPercentualComissao);
            holder.tvValorUnitarioFaturado = v.findViewById(R.id.tvValorUnitarioFaturado);
            holder.tvValorFreteFaturado = v.findViewById(R.id.tvValorFreteFaturado);
            holder.tvValorSTFaturado = v.findViewById(R.id.tvValorSTFaturado);
            holder.tvValorProdutosFaturado = v.findViewById(R.id.tvValorProdutosFaturado);
            holder.tvPercentualDesconto = v.findViewById(R.id.tvPercentualDesconto);
        } else {
            // reaproveita o holder da view reciclada
            holder = (ViewHolder) v.getTag();
        }

        // The item is read fresh on every call, whether the row was just inflated or recycled.
        VNotaFiscalERPItem item = this.itens.get(position);

        //setando os textos dos textviews
        holder.tvCodigoCatalogoPedidoErp.setText(String.format("%s", item.getCodigoCatalogo()));
        holder.tvProduto.setText(String.format("%s", Formatter.getInstance(item.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        // %s renders a null value as the text "null", so a missing code is shown literally rather
        // than as an empty field.
        holder.tvCodigoProduto.setText(String.format("%s", item.getCodigoProduto()));
        holder.tvValorComissao.setText(String.format("%s", Formatter.getInstance(item.getValorComissao(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvPercentualComissao.setText(String.format("%s", Formatter.getInstance(item.getPercentualComissao(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvPercentualDesconto.setText(String.format("%s", Formatter.getInstance(item.getPercentualDesconto(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // getValorTotal feeds both tvValorTotal and tvValorTotalItem, so the two always show the
        // same text.
        holder.tvValorTotal.setText(String.format("%s", Formatter.getInstance(item.getValorTotal(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorTotalItem.setText(String.format("%s", Formatter.getInstance(item.getValorTotal(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorFreteFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorFrete(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorSTFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorST(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorProdutosFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorProdutos(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvQuantidadeFaturado.setText(String.format("%s", Formatter.getInstance(item.getQuantidade(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorUnitarioFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorUnitario(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        return v;
    }

    /**
     * One instance exists per inflated row, reached only through that row's tag.
     */
    private class ViewHolder {
        TextView tvCodigoCatalogoPedidoErp;
        TextView tvProduto;
        TextView tvValorTotal;
        TextView tvCodigoProduto;
        TextView tvValorIPIFaturado;
        TextView tvValorProdutosFaturado;
        TextView tvQuantidadeFaturado;
        TextView tvValorComissao;
        TextView tvPercentualComissao;
        TextView tvValorUnitarioFaturado;
        TextView tvValorFreteFaturado;
        TextView tvValorSTFaturado;
        TextView tvValorTotalItem;
        TextView tvPercentualDesconto;
    }
}

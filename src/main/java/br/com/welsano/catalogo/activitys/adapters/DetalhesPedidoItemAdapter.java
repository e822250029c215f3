/*
 * Binds a list of VPedidoERPItem beans to ListView rows that show each item's requested values
 * beside its billed ones. Requested quantity, unit value, freight, IPI, ST and total, plus
 * commission and discount, are always written from the item through Formatter. The billed group
 * depends on getQuantidadeFaturado: above zero, its fields and the row total come from the billed
 * getters; otherwise the billed fields get the fixed text "0,00" and the total falls back to the
 * requested total. Rows are inflated only when no recycled row is passed in, with the looked-up
 * views kept in a ViewHolder stored as the row's tag.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class DetalhesPedidoItemAdapter extends BaseAdapter {

    /**
     * Taken from the context's LAYOUT_INFLATER_SERVICE and left null when the context is null.
     */
    private LayoutInflater inflater;
    /**
     * Held by reference, and positions in getItem and getView index straight into it.
     */
    private List<VPedidoERPItem> itens;

    /**
     * With a null context nothing is stored, so itens stays null and getCount reports zero rows.
     */
    public DetalhesPedidoItemAdapter(Context context, List<VPedidoERPItem> itens) {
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
        // Unlike getCount this has no null check, so only positions below getCount are valid.
        return this.itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position rather than the item.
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
            // Inflating with a null parent leaves the row root's layout_* attributes unapplied by
            // the ListView.
            v = inflater.inflate(R.layout.item_adapter_detalhes_pedido_produtos, null);
            // The tag keeps the holder reference, so the lookups below are reused when this row is
            // recycled.
            v.setTag(holder);

            //pegar os textviews do layout e associar aos elementos da viewholder
            holder.tvCodigoCatalogoPedidoErp = v.findViewById(R.id.tvCodigoCatalogoPedidoErp);
            holder.tvProduto = v.findViewById(R.id.tvProduto);
            holder.tvValorTotal = v.findViewById(R.id.tvValorTotal);
            holder.tvCodigoProduto = v.findViewById(R.id.tvCodigoProduto);
            holder.tvQuantidadeSolicitada = v.findViewById(R.id.tvQuantidadeSolicitada);
            holder.tvValorUnitario = v.findViewById(R.id.tvValorUnitario);
            holder.tvValorFrete = v.findViewById(R.id.tvValorFrete);
            holder.tvValorST = v.findViewById(R.id.tvValorST);
            holder.tvValorIPI = v.findViewById(R.id.tvValorIPI);
            holder.tvValorSolicitado = v.findViewById(R.id.tvValorSolicitado);
            holder.tvQuantidadeFaturado = v.findViewById(R.id.tvQuantidadeFaturado);
            holder.tvValorFaturado = v.findViewById(R.id.tvValorFaturado);
            holder.tvValorComissao = v.findViewById(R.id.tvValorComissao);
            holder.tvPercentualComissao = v.findViewById(R.id.tvPercentualComissao);
            holder.tvValorUnitarioFaturado = v.findViewById(R.id.tvValorUnitarioFaturado);
            holder.tvValorFreteFaturado = v.findViewById(R.id.tvValorFreteFaturado);
            holder.tvValorSTFaturado = v.findViewById(R.id.tvValorSTFaturado);
            holder.tvValorIPIFaturado = v.findViewById(R.id.tvValorIPIFaturado);
            holder.tvValorProdutosFaturado = v.findViewById(R.id.tvValorProdutosFaturado);
            holder.tvPercentualDesconto = v.findViewById(R.id.tvPercentualDesconto);
        } else {
            // reaproveita o holder da view reciclada
            holder = (ViewHolder) v.getTag();
        }

        // Read again on every call, so a recycled row is filled entirely from the current item.
        VPedidoERPItem item = this.itens.get(position);

        //setando os textos dos textviews
        holder.tvCodigoCatalogoPedidoErp.setText(String.format("%s", item.getCodigoCatalogo()));
        holder.tvProduto.setText(String.format("%s", Formatter.getInstance(item.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCodigoProduto.setText(String.format("%s", item.getCodigoProduto()));
        holder.tvQuantidadeSolicitada.setText(String.format("%s", Formatter.getInstance(item.getQuantidade(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorUnitario.setText(String.format("%s", Formatter.getInstance(item.getValorUnitarioSemImpostos(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorFrete.setText(String.format("%s", Formatter.getInstance(item.getValorFrete(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorIPI.setText(String.format("%s", Formatter.getInstance(item.getValorIPI(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorST.setText(String.format("%s", Formatter.getInstance(item.getValorST(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // The requested total uses getValorTotalLiquidoComFreteEImpostos, the same getter the
        // unbilled branch uses for tvValorTotal.
        holder.tvValorSolicitado.setText(String.format("%s", Formatter.getInstance(item.getValorTotalLiquidoComFreteEImpostos(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorComissao.setText(String.format("%s", Formatter.getInstance(item.getValorComissao(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvPercentualComissao.setText(String.format("%s", Formatter.getInstance(item.getPercentualComissao(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvPercentualDesconto.setText(String.format("%s", Formatter.getInstance(item.getPercentualDesconto(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        // A billed quantity of 3, for example, shows getValorTotalFaturado in both tvValorTotal
        // and tvValorFaturado. A quantity of 0, or any negative value, takes the else branch,
        // where tvValorTotal shows the requested total and every billed field reads "0,00".
        if (item.getQuantidadeFaturado() > 0){
            // tvValorTotal is written in both branches, so a recycled row never keeps the previous
            // item's total.
            holder.tvValorTotal.setText(String.format("%s", Formatter.getInstance(item.getValorTotalFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvValorFreteFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorFreteFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvValorSTFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorSTFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvValorIPIFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorIPIFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvValorProdutosFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorProdutosFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvQuantidadeFaturado.setText(String.format("%s", Formatter.getInstance(item.getQuantidadeFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            // The same getter as tvValorTotal above, so in this branch the two fields match.
            holder.tvValorFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorTotalFaturado(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            // The billed unit value uses the getter without taxes, as tvValorUnitario does for the
            // requested side.
            holder.tvValorUnitarioFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorUnitarioFaturadoSemImpostos(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }else{
            holder.tvValorTotal.setText(String.format("%s", Formatter.getInstance(item.getValorTotalLiquidoComFreteEImpostos(),Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            // These fixed strings bypass Formatter and always use a comma as the decimal
            // separator. Each billed field is still set here, so a recycled row cannot keep billed
            // figures from an earlier item.
            holder.tvValorFreteFaturado.setText("0,00");
            holder.tvValorSTFaturado.setText("0,00");
            holder.tvValorIPIFaturado.setText("0,00");
            holder.tvValorProdutosFaturado.setText("0,00");
            holder.tvValorUnitarioFaturado.setText("0,00");
            holder.tvQuantidadeFaturado.setText("0,00");
            holder.tvValorFaturado.setText("0,00");
        }

        return v;
    }

    /**
     * One per inflated row, reached through the row's tag; fields come in requested and billed
     * pairs, each pair filled from different getters in getView.
     */
    private class ViewHolder {
        TextView tvCodigoCatalogoPedidoErp;
        TextView tvProduto;
        TextView tvValorTotal;
        TextView tvCodigoProduto;
        TextView tvValorComissao;
        TextView tvPercentualComissao;
        TextView tvQuantidadeSolicitada;
        TextView tvQuantidadeFaturado;
        TextView tvValorSolicitado;
        TextView tvValorFaturado;
        TextView tvValorUnitarioFaturado;
        TextView tvValorUnitario;
        TextView tvValorFreteFaturado;
        TextView tvValorFrete;
        TextView tvValorSTFaturado;
        TextView tvValorST;
        TextView tvValorIPIFaturado;
        TextView tvValorIPI;
        TextView tvValorProdutosFaturado;
        TextView tvPercentualDesconto;
    }
}

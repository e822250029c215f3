/*
 * Shows the items of an ERP order, one per ListView row. It uses the same tag-held ViewHolder
 * recycling as the order list. Codes, product text, the requested quantity and amounts, the
 * commission and the discount are always filled in. The six invoiced fields depend on the invoiced
 * quantity: when it is above zero they show formatted values, otherwise each shows "-". getCount
 * returns 0 while the list is null, which happens when the constructor got a null context.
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

public class MapaDeVendasItemAdapter extends BaseAdapter {

    private List<VPedidoERPItem> itens;
    private LayoutInflater inflater;

    /**
     * With a null context, the list and inflater both stay null, so the adapter shows nothing.
     */
    public MapaDeVendasItemAdapter(Context context, List<VPedidoERPItem> itens) {
        if (context != null) {
            this.itens = itens;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        if (itens != null) {
            return itens.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Throws for an index outside the list. The ListView only asks for positions below
        // getCount.
        return itens.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it is not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // The inflate and lookup path runs only for brand-new rows. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_adapter_mapa_de_vendas_item, null);
            // The holder is tagged first and filled in afterwards. Both steps touch the same
            // object, so the order does not matter.
            convertView.setTag(viewHolder);
            viewHolder.tvCodigoCatalogoPedidoErp = (TextView) convertView.findViewById(R.id.tvCodigoCatalogoPedidoErp);
            viewHolder.tvProduto = (TextView) convertView.findViewById(R.id.tvProduto);
            viewHolder.tvCodigoEanProduto = (TextView) convertView.findViewById(R.id.tvCodigoEanProduto);
            viewHolder.tvCodigoReferenciaProduto = (TextView) convertView.findViewById(R.id.tvCodigoReferenciaProduto);
            viewHolder.tvCodigoProduto = (TextView) convertView.findViewById(R.id.tvCodigoProduto);
            viewHolder.tvQuantidadeSolicitada = (TextView) convertView.findViewById(R.id.tvQuantidadeSolicitada);
            viewHolder.tvValorUnitario = (TextView) convertView.findViewById(R.id.tvValorUnitario);
            viewHolder.tvValorSolicitado = (TextView) convertView.findViewById(R.id.tvValorSolicitado);
            viewHolder.tvQuantidadeFaturado = (TextView) convertView.findViewById(R.id.tvQuantidadeFaturado);
            viewHolder.tvValorFaturado = (TextView) convertView.findViewById(R.id.tvValorFaturado);
            viewHolder.tvValorComissao = (TextView) convertView.findViewById(R.id.tvValorComissao);

            viewHolder.tvPercentualComissao = (TextView) convertView.findViewById(R.id.tvPercentualComissao);
            viewHolder.tvValorUnitarioFaturado = (TextView) convertView.findViewById(R.id.tvValorUnitarioFaturado);
            viewHolder.tvValorFreteFaturado = (TextView) convertView.findViewById(R.id.tvValorFreteFaturado);
            viewHolder.tvValorSTFaturado = (TextView) convertView.findViewById(R.id.tvValorSTFaturado);
            viewHolder.tvValorProdutosFaturado = (TextView) convertView.findViewById(R.id.tvValorProdutosFaturado);
            viewHolder.tvPercentualDesconto = (TextView) convertView.findViewById(R.id.tvPercentualDesconto);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VPedidoERPItem item = itens.get(i);

        // The %s wrapper turns any value into text, and a null getter result shows up as "null".
        viewHolder.tvCodigoCatalogoPedidoErp.setText(String.format("%s", item.getCodigoCatalogo()));
        viewHolder.tvProduto.setText(String.format("%s", item.getDescricaoProduto()));
        viewHolder.tvCodigoProduto.setText(String.format("%s", item.getCodigoProduto()));
        viewHolder.tvCodigoReferenciaProduto.setText(String.format("%s", item.getReferenciaProduto()));
        viewHolder.tvCodigoEanProduto.setText(String.format("%s", item.getEan()));
        // The quantity uses the same two-decimal format as the amounts, so 3 shows with two
        // decimal places.
        viewHolder.tvQuantidadeSolicitada.setText(String.format("%s", Formatter.getInstance(item.getQuantidade(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvValorUnitario.setText(String.format("%s", Formatter.getInstance(item.getValorUnitarioSemImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvValorSolicitado.setText(String.format("%s", Formatter.getInstance(item.getValorTotalLiquidoComFreteEImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvValorComissao.setText(String.format("%s", Formatter.getInstance(item.getValorComissao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvPercentualComissao.setText(String.format("%s", Formatter.getInstance(item.getPercentualComissao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvPercentualDesconto.setText(String.format("%s", Formatter.getInstance(item.getPercentualDesconto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        // Only a strictly positive invoiced quantity counts as invoiced. Zero or a negative value
        // takes the dash branch. Example: quantidadeFaturado 0 → all six invoiced fields show "-".
        if (item.getQuantidadeFaturado() > 0) {
            viewHolder.tvValorFreteFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorFreteFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            viewHolder.tvValorSTFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorSTFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            viewHolder.tvValorProdutosFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorProdutosFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            viewHolder.tvQuantidadeFaturado.setText(String.format("%s", Formatter.getInstance(item.getQuantidadeFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            viewHolder.tvValorFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorTotalFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            viewHolder.tvValorUnitarioFaturado.setText(String.format("%s", Formatter.getInstance(item.getValorUnitarioFaturadoSemImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        } else {
            // The dash branch sets exactly the same six fields as the branch above, so a recycled
            // row never keeps another item's invoiced numbers.
            viewHolder.tvValorFreteFaturado.setText("-");
            viewHolder.tvValorSTFaturado.setText("-");
            viewHolder.tvValorProdutosFaturado.setText("-");
            viewHolder.tvValorUnitarioFaturado.setText("-");
            viewHolder.tvQuantidadeFaturado.setText("-");
            viewHolder.tvValorFaturado.setText("-");
        }


        return convertView;
    }

    /**
     * Holds the row's child views and travels with the row as its tag, so getView looks them up
     * only once per inflated row.
     */
    private class ViewHolder {
        TextView tvCodigoCatalogoPedidoErp;
        TextView tvProduto;
        TextView tvCodigoProduto;
        TextView tvCodigoReferenciaProduto;
        TextView tvCodigoEanProduto;
        TextView tvQuantidadeSolicitada;
        TextView tvValorUnitario;
        TextView tvValorSolicitado;
        TextView tvQuantidadeFaturado;
        TextView tvValorFaturado;
        TextView tvValorComissao;
        TextView tvPercentualComissao;
        TextView tvValorUnitarioFaturado;
        TextView tvValorFreteFaturado;
        TextView tvValorSTFaturado;
        TextView tvValorProdutosFaturado;
        TextView tvPercentualDesconto;
    }
}

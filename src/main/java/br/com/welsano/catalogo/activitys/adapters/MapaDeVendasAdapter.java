/*
 * Shows one ERP sales order per ListView row. getView inflates item_adapter_mapa_de_vendas only
 * when no recycled row is offered, and keeps the child views in a ViewHolder stored as the row's
 * tag. Every bind then rewrites each field of that row from the VPedidoERP at the position. Codes,
 * dates and amounts go through Formatter, and the status icon comes from pedidoERPService, looked
 * up by the order's status key. The row label is the 1-based list position, not an order number.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Status;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class MapaDeVendasAdapter extends BaseAdapter {

    private List<VPedidoERP> pedidoERPList;
    private LayoutInflater inflater;
    private PedidoERPService pedidoERPService;
    private Drawable iconDrawable;

    /**
     * With a null context, the list, service and inflater all stay null, and getCount returns 0.
     */
    public MapaDeVendasAdapter(Context context, List<VPedidoERP> pedidoERPList, PedidoERPService pedidoERPService) {
        if (context != null) {
            this.pedidoERPList = pedidoERPList;
            this.pedidoERPService = pedidoERPService;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        if (pedidoERPList != null) {
            return pedidoERPList.size();
        }
        return 0;
    }

    /**
     * Throws if the index is out of range. The ListView stays within getCount.
     */
    @Override
    public Object getItem(int i) {
        return pedidoERPList.get(i);
    }

    /**
     * The id is just the position, so it changes whenever the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means a fresh row, which is inflated with its holder. Otherwise the
        // holder is taken back from the tag. Since rows are reused, every field below must be set
        // on each call, or it would keep another order's value.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_adapter_mapa_de_vendas, null);
            // Tagging before the lookups is fine, because the same holder object is filled in
            // right after.
            convertView.setTag(viewHolder);
            viewHolder.tvNome = (TextView) convertView.findViewById(R.id.tvNome);
            viewHolder.tvNumero = (TextView) convertView.findViewById(R.id.tvNumero);
            viewHolder.tvEmissao = (TextView) convertView.findViewById(R.id.tvEmissao);
            viewHolder.tvValorTotal = (TextView) convertView.findViewById(R.id.tvValorTotal);
            viewHolder.tvNumeroNF = (TextView) convertView.findViewById(R.id.tvNumeroNF);
            viewHolder.tvDataNF = (TextView) convertView.findViewById(R.id.tvDataNF);
            viewHolder.tvValorFaturado = (TextView) convertView.findViewById(R.id.tvValorFaturado);
            viewHolder.tvValorComissao = (TextView) convertView.findViewById(R.id.tvValorComissao);
            viewHolder.tvPercentualComissao = (TextView) convertView.findViewById(R.id.tvPercentualComissao);
            viewHolder.tvStatusAtual = (TextView) convertView.findViewById(R.id.tvStatusAtual);
            viewHolder.tvCodigoCatalogoPedidoErp = (TextView) convertView.findViewById(R.id.tvCodigoCatalogoPedidoErp);
            viewHolder.tvVendedor = (TextView) convertView.findViewById(R.id.tvVendedor);
            viewHolder.tvValorFreteFaturado = (TextView) convertView.findViewById(R.id.tvValorFreteFaturado);
            viewHolder.tvValorSTFaturado = (TextView) convertView.findViewById(R.id.tvValorSTFaturado);
            viewHolder.tvEnderecoCliente = (TextView) convertView.findViewById(R.id.tvEnderecoCliente);
            viewHolder.ivStatusIcon = (ImageView) convertView.findViewById(R.id.ivStatusIcon);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VPedidoERP vPedidoERP = pedidoERPList.get(i);

        // Shows "code - name". String.format turns a null value into the text "null".
        viewHolder.tvNome.setText(String.format("%s - %s", vPedidoERP.getCodigoCliente(), vPedidoERP.getNome()));
        // The number is formatted as an integer, and the %s wrapper only converts the result to
        // text.
        viewHolder.tvNumero.setText(String.format("%s", Formatter.getInstance(vPedidoERP.getNumero(), Formatter.FormatTypeEnum.INTEIRO).format()));
        viewHolder.tvEmissao.setText(Formatter.getInstance(vPedidoERP.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format());
        viewHolder.tvValorTotal.setText(Formatter.getInstance(vPedidoERP.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        viewHolder.tvNumeroNF.setText(Formatter.getInstance(vPedidoERP.getNumeroNF(), Formatter.FormatTypeEnum.INTEIRO).format());
        viewHolder.tvDataNF.setText(Formatter.getInstance(vPedidoERP.getDataEmissaoNF(), Formatter.FormatTypeEnum.DATE).format());

        viewHolder.tvValorFaturado.setText(Formatter.getInstance(vPedidoERP.getValorTotalFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        viewHolder.tvValorComissao.setText(Formatter.getInstance(vPedidoERP.getValorComissao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        viewHolder.tvPercentualComissao.setText(Formatter.getInstance(vPedidoERP.getPercentualComissao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        viewHolder.tvStatusAtual.setText(vPedidoERP.getStatusAtual());


        // The service is queried on every bind, so scrolling repeats the lookup for each row that
        // is shown.
        Status status = pedidoERPService.getStatus(vPedidoERP.getFKStatusAtual());

        // The icon is decoded only when a status is found and its icon length is above zero.
        // Otherwise the image is cleared, so a recycled row cannot keep another order's icon.
        if (status != null && status.getLengthIcone() > 0) {
            viewHolder.ivStatusIcon.setImageBitmap(IOHelper.getBitMap(status.getBytesIcone()));
        } else {
            viewHolder.ivStatusIcon.setImageDrawable(null);
        }

        // One-based position: i = 0 shows "#1", i = 9 shows "#10".
        viewHolder.tvCodigoCatalogoPedidoErp.setText(String.format("#%s", i + 1));
        viewHolder.tvVendedor.setText(String.format("%s - %s", vPedidoERP.getCodigoVendedor(), vPedidoERP.getNomeVendedor()));
        viewHolder.tvValorFreteFaturado.setText(Formatter.getInstance(vPedidoERP.getValorFreteFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        viewHolder.tvValorSTFaturado.setText(Formatter.getInstance(vPedidoERP.getValorSTFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        // The layout is "Endereço: street, number - city / state", with each part taken straight
        // from the order.
        viewHolder.tvEnderecoCliente.setText(String.format("Endereço: %s, %s - %s / %s", vPedidoERP.getEndereco(), vPedidoERP.getNumeroEstabelecimento(), vPedidoERP.getCidade(), vPedidoERP.getEstado()));

        return convertView;
    }

    /**
     * Holds the row's child views so a reused row skips findViewById. It travels with the row as
     * its tag.
     */
    private class ViewHolder {
        TextView tvNome;
        TextView tvNumero;
        TextView tvEmissao;
        TextView tvDataNF;
        TextView tvNumeroNF;
        TextView tvValorTotal;
        TextView tvValorFaturado;
        TextView tvValorComissao;
        TextView tvPercentualComissao;
        TextView tvStatusAtual;
        TextView tvCodigoCatalogoPedidoErp;
        TextView tvVendedor;
        TextView tvValorFreteFaturado;
        TextView tvValorSTFaturado;
        TextView tvEnderecoCliente;
        ImageView ivStatusIcon;
    }
}

/*
 * Backs a ListView of orders (VPedido) and implements SectionIndexer, so fast scroll can jump
 * between emission dates. The constructor calls runIndex once. That method walks the list in order
 * and records, for each distinct label of the emission date, the first position where it appears;
 * getSections, getPositionForSection and getSectionForPosition all read this index. getView
 * renders each row, showing a date header only where the emission day differs from the previous
 * row, and picks one of three send-status markers. Since runIndex runs only in the constructor,
 * the sections reflect the list as it was at construction.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PedidoAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Maps an upper-cased date label to the first position that has that label.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Labels in order of first appearance; their indexes are the section numbers.
     */
    private List<String> sectionsList;

    private List<VPedido> vPedidoList;
    private LayoutInflater inflater;

    public PedidoAdapter(android.content.Context context, List<VPedido> vPedidoList) {
        this.vPedidoList = vPedidoList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        runIndex();
    }

    @Override
    public int getCount() {
        if (vPedidoList != null)
            return vPedidoList.size();

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return vPedidoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the first occurrence of a label is recorded, so a label that reappears later still
     * points at its first block. Example: labels X, X, Y at positions 0 to 2 give mapIndex {X=0,
     * Y=2} and sectionsList [X, Y].
     */
    private void runIndex() {
        if (vPedidoList == null)
            return;

        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();

        for (int i = 0; i < vPedidoList.size(); i++) {
            String section = Formatter.getInstance(vPedidoList.get(i).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format();
            section = section.toUpperCase();

            if (!mapIndex.containsKey(section)) {
                mapIndex.put(section, i);
                sectionsList.add(section);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return (sectionsList == null) ? null : sectionsList.toArray();
    }

    /**
     * A missing index or a section at or beyond the size falls back to position 0. With the
     * example above, section 1 gives position 2.
     */
    @Override
    public int getPositionForSection(int section) {
        if (sectionsList == null)
            return 0;

        if (section >= sectionsList.size())
            return 0;

        if (mapIndex == null)
            return 0;

        return mapIndex.get(sectionsList.get(section));
    }

    /**
     * Recomputes the row's label and looks up its index, so with the example, position 1 returns
     * section 0. The result is -1 if the label is not in sectionsList.
     */
    @Override
    public int getSectionForPosition(int i) {
        String section = Formatter.getInstance(vPedidoList.get(i).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format();
        section = section.toUpperCase();
        return sectionsList.indexOf(section);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_adapter_pedidos_dispositivo, null);
            convertView.setTag(viewHolder);
            viewHolder.tvTipoPedido = convertView.findViewById(R.id.tvTipoPedido);

            viewHolder.tvCorBloqueado = convertView.findViewById(R.id.tvCorBloqueado);
            viewHolder.tvCorEnviado = convertView.findViewById(R.id.tvCorEnviado);
            viewHolder.tvCorNaoEnviado = convertView.findViewById(R.id.tvCorNaoEnviado);
            viewHolder.tvCpfCnpj = convertView.findViewById(R.id.tvCpfCnpj);

            viewHolder.layoutCabecalhoPedido = convertView.findViewById(R.id.layoutCabecalhoPedido);
            viewHolder.layoutCabecalhoData = convertView.findViewById(R.id.layoutCabecalhoData);
            viewHolder.tvDataEmissao = convertView.findViewById(R.id.tvDataEmissao);
            viewHolder.tvHoraEmissao = convertView.findViewById(R.id.tvHoraEmissao);
            viewHolder.tvCodigoCliente = convertView.findViewById(R.id.tvCodigoCliente);
            viewHolder.tvNomeCliente = convertView.findViewById(R.id.tvNomeCliente);
            viewHolder.tvFantasiaCliente = convertView.findViewById(R.id.tvFantasiaCliente);
            viewHolder.tvEnderecoCliente = convertView.findViewById(R.id.tvEnderecoCliente);
            viewHolder.tvFormaDePagamento = convertView.findViewById(R.id.tvFormaDePagamento);
            viewHolder.tvValorTotal = convertView.findViewById(R.id.tvValorTotal);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        VPedido vPedido = this.vPedidoList.get(position);

        // The date header shows only at a day boundary. It is hidden when this order has the same
        // emission day, month and year as the row above, and it is also hidden on the first row.
        if (position > 0) {
            VPedido vPedidoAnterior = this.vPedidoList.get(position - 1);

            if (DataHelper.isSameDayMonthYear(vPedido.getDataEmissao(), vPedidoAnterior.getDataEmissao()))
                viewHolder.layoutCabecalhoData.setVisibility(View.GONE);
            else
                viewHolder.layoutCabecalhoData.setVisibility(View.VISIBLE);
        } else
            viewHolder.layoutCabecalhoData.setVisibility(View.GONE);

        // All three markers are reset before one is shown, since the row may be recycled.
        viewHolder.tvCorBloqueado.setVisibility(View.GONE);
        viewHolder.tvCorEnviado.setVisibility(View.GONE);
        viewHolder.tvCorNaoEnviado.setVisibility(View.GONE);

        // Priority order: an order already sent shows the sent marker. Otherwise automatic sending
        // shows the not-sent marker, and anything else shows blocked.
        if (vPedido.isEnviado())
            viewHolder.tvCorEnviado.setVisibility(View.VISIBLE);
        else if (vPedido.isEnviarAutomatico())
            viewHolder.tvCorNaoEnviado.setVisibility(View.VISIBLE);
        else
            viewHolder.tvCorBloqueado.setVisibility(View.VISIBLE);

        // Unrecognised order types are labelled as sales orders.
        switch (vPedido.getTipoPedidoEnum()) {
            case PedidoDeVenda:
                viewHolder.tvTipoPedido.setText("Pedido de venda");
                break;
            case PedidoDeBonificacao:
                viewHolder.tvTipoPedido.setText("Pedido de bonificação");
                break;
            default:
                viewHolder.tvTipoPedido.setText("Pedido de venda");
                break;
        }

        // The header date and time come from getDataLancamento, while the grouping and sections
        // use the emission date.
        viewHolder.tvDataEmissao.setText(Formatter.getInstance(vPedido.getDataLancamento(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        viewHolder.tvHoraEmissao.setText(Formatter.getInstance(vPedido.getDataLancamento(), Formatter.FormatTypeEnum.TIME_NO_DATE).format());
        viewHolder.tvEnderecoCliente.setText(String.format("%s - %s", Formatter.getInstance(vPedido.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vPedido.getEstado()));
        viewHolder.tvCodigoCliente.setText(String.format("%s", vPedido.getCodigoCliente()));
        viewHolder.tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vPedido.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        viewHolder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vPedido.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        viewHolder.tvCpfCnpj.setText(Formatter.getInstance(vPedido.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        // Shows the charge type and payment form as "type - form", both title-cased.
        viewHolder.tvFormaDePagamento.setText(String.format("%s - %s",
                Formatter.getInstance(vPedido.getDescricaoTipoCobranca(), Formatter.FormatTypeEnum.TITLE_CASE).format(),
                Formatter.getInstance(vPedido.getDescricaoFormaPagamento(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        viewHolder.tvValorTotal.setText(Formatter.getInstance(vPedido.getValorTotalLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        return convertView;
    }

    private class ViewHolder {
        View layoutCabecalhoData, layoutCabecalhoPedido;
        TextView tvTipoPedido;
        TextView tvDataEmissao, tvHoraEmissao;
        TextView tvCorEnviado, tvCorNaoEnviado, tvCorBloqueado;
        TextView tvCodigoCliente;
        TextView tvNomeCliente;
        TextView tvFantasiaCliente;
        TextView tvCpfCnpj;
        TextView tvEnderecoCliente;
        TextView tvFormaDePagamento;
        TextView tvValorTotal;
    }
}

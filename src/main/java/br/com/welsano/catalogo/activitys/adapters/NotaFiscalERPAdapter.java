/*
 * Supplies the rows of a scrolling list of ERP invoices and a fast-scroll section index over them.
 * The constructor keeps the given list and builds the index once: each distinct emission date,
 * formatted without the year and upper-cased, becomes a section that points at its first row.
 * getView inflates a row or reuses a recycled one through a ViewHolder tag, fills the customer,
 * document, value, seller and city fields, and shows a date header only where a row's day differs
 * from the row above. The list is read by position and never changed here, so sections and headers
 * only line up when rows with the same date are adjacent.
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
import br.com.welsano.catalogo.beans.views.VNotaFiscalERP;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotaFiscalERPAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    private List<VNotaFiscalERP> vNotaFiscalERPList;
    /**
     * Section key to the position of the first row carrying it; filled only by runIndex, so it
     * reflects the list as it was at construction.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Section keys in first-seen order; a key's index here is the section number the list view
     * passes back to getPositionForSection.
     */
    private List<String> sectionsList;

    public NotaFiscalERPAdapter(Context context, List<VNotaFiscalERP> vNotaFiscalERPList) {
        this.vNotaFiscalERPList = vNotaFiscalERPList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs once; with a null list both index fields stay null, which the section methods test
        // for.
        this.runIndex();
    }

    @Override
    public int getCount() {
        return vNotaFiscalERPList == null ? 0 : vNotaFiscalERPList.size();
    }

    @Override
    public Object getItem(int i) {
        return vNotaFiscalERPList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list order changes.
        return i;
    }

    /**
     * Walks the list once and records each new key. For keys A, A, B, A at positions 0 to 3 the
     * result is sections [A, B] and map {A=0, B=2}; the A at position 3 adds nothing, because only
     * a key's first occurrence is kept.
     */
    private void runIndex() {
        if (vNotaFiscalERPList == null)
            return;

        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();

        for (int x = 0; x < vNotaFiscalERPList.size(); x++) {
            // The key drops the year, so the same day and month in two different years fall into
            // one section.
            String ch = Formatter.getInstance(vNotaFiscalERPList.get(x).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

            if (!mapIndex.containsKey(ch)) {
                mapIndex.put(ch, x);
                sectionsList.add(ch);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return sectionsList == null ? null : sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionsList == null)
            return 0;

        // An index past the end maps to the top of the list instead of failing.
        if (sectionIndex >= sectionsList.size())
            return 0;

        if (mapIndex == null)
            return 0;

        // The stored Integer is unboxed; every key in sectionsList was put into mapIndex by
        // runIndex, so the lookup finds a value.
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Rebuilds the key exactly as runIndex does so that indexOf can find it.
        String ch = Formatter.getInstance(vNotaFiscalERPList.get(position).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();
        return sectionsList.indexOf(ch);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View rowView;
        ViewHolder holder;

        // A new row is inflated and its child views are looked up once, then cached in the holder
        // tag; a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.fragment_item_adapter_nota_fiscal, null);
            rowView.setTag(holder);

            holder.layoutCabecalhoPedido = rowView.findViewById(R.id.layoutCabecalhoPedido);
            holder.layoutCabecalhoData = rowView.findViewById(R.id.layoutCabecalhoData);
            holder.layoutStatus = rowView.findViewById(R.id.layoutStatus);

            holder.tvCodigoCliente = (TextView) rowView.findViewById(R.id.tvCodigoCliente);
            holder.tvNomeCliente = (TextView) rowView.findViewById(R.id.tvNomeCliente);
            holder.tvFantasiaCliente = (TextView) rowView.findViewById(R.id.tvFantasiaCliente);
            holder.tvCpfCnpj = (TextView) rowView.findViewById(R.id.tvCpfCnpj);

            holder.tvNumero = (TextView) rowView.findViewById(R.id.tvNumero);
            holder.tvDataEmissao = (TextView) rowView.findViewById(R.id.tvDataEmissao);
            holder.tvValorTotal = (TextView) rowView.findViewById(R.id.tvValorTotal);
            holder.tvStatusAtual = (TextView) rowView.findViewById(R.id.tvStatusAtual);
            holder.tvVendedor = (TextView) rowView.findViewById(R.id.tvVendedor);
            holder.tvEnderecoCliente = (TextView) rowView.findViewById(R.id.tvEnderecoCliente);

            holder.tvCorFaturadoParcialmente = (TextView) rowView.findViewById(R.id.tvCorFaturadoParcialmente);
            holder.tvCorFaturado = (TextView) rowView.findViewById(R.id.tvCorFaturado);
            holder.tvCorNaoFaturado = (TextView) rowView.findViewById(R.id.tvCorNaoFaturado);

        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        VNotaFiscalERP vNotaFiscalERP = vNotaFiscalERPList.get(position);
        // Defini o cabecalho da data
        if (position > 0) {
            VNotaFiscalERP previousItem = vNotaFiscalERPList.get(position - 1);

            if (DataHelper.isSameDayMonthYear(vNotaFiscalERP.getDataEmissao(), previousItem.getDataEmissao())) {
                holder.layoutCabecalhoData.setVisibility(View.GONE);
            } else {
                holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
            }
        } else {
            holder.layoutCabecalhoData.setVisibility(View.GONE);
        }

        // Recycled rows may carry an earlier visibility, so the three colour markers are set to
        // hidden on every bind.
        holder.tvCorFaturado.setVisibility(View.GONE);
        holder.tvCorFaturadoParcialmente.setVisibility(View.GONE);
        holder.tvCorNaoFaturado.setVisibility(View.GONE);

        holder.tvValorTotal.setText(Formatter.getInstance(vNotaFiscalERP.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        holder.tvCodigoCliente.setText(String.format("%s", vNotaFiscalERP.getCodigoCliente()));
        holder.tvNomeCliente.setText(Formatter.getInstance(vNotaFiscalERP.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        holder.tvFantasiaCliente.setText(Formatter.getInstance(vNotaFiscalERP.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        holder.tvCpfCnpj.setText(Formatter.getInstance(vNotaFiscalERP.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        holder.tvNumero.setText(Formatter.getInstance(vNotaFiscalERP.getNumeroDocumento(), Formatter.FormatTypeEnum.INTEIRO).format());
        // The row shows the full date with the year, while the section key uses the date without
        // the year.
        holder.tvDataEmissao.setText(Formatter.getInstance(vNotaFiscalERP.getDataEmissao(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        holder.tvVendedor.setText(String.format("%s - %s", vNotaFiscalERP.getCodigoVendedor(),
                Formatter.getInstance(vNotaFiscalERP.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvEnderecoCliente.setText(String.format("%s - %s", Formatter.getInstance(vNotaFiscalERP.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(),
                vNotaFiscalERP.getEstado()));

        return rowView;
    }

    private class ViewHolder {
        View layoutCabecalhoPedido;
        View layoutCabecalhoData;
        View layoutStatus;

        TextView tvNomeCliente;
        TextView tvFantasiaCliente;
        TextView tvCodigoCliente;
        TextView tvCpfCnpj;

        TextView tvNumero;
        TextView tvDataEmissao;
        TextView tvValorTotal;
        TextView tvStatusAtual;
        TextView tvVendedor;
        TextView tvEnderecoCliente;

        TextView tvCorFaturado;
        TextView tvCorFaturadoParcialmente;
        TextView tvCorNaoFaturado;
    }
}

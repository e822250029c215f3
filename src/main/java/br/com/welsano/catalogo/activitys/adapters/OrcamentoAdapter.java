/*
 * Supplies the rows of a scrolling list of quotes and a fast-scroll section index over them. The
 * constructor keeps the given list and builds the index once: each distinct emission date,
 * formatted without the year and upper-cased, becomes a section that points at its first row.
 * getView inflates a row or reuses a recycled one through a ViewHolder tag, then sets a date
 * header, an in-edit banner, a status label with its colour marker, and the customer, payment and
 * total fields. The list is read by position and never changed here, so sections and headers only
 * line up when rows with the same date are adjacent.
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
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrcamentoAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    private List<VOrcamento> vOrcamentoList;
    /**
     * Section key to the position of the first row carrying it; filled only by runIndex, so later
     * changes to the list are not indexed.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Section keys in first-seen order; a key's index here is the section number used by
     * getPositionForSection.
     */
    private List<String> sectionsList;

    public OrcamentoAdapter(Context context, List<VOrcamento> vOrcamentoList) {
        this.vOrcamentoList = vOrcamentoList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs once; with a null list both index fields stay null, which the section methods test
        // for.
        this.runIndex();
    }

    @Override
    public int getCount() {
        return vOrcamentoList != null ? vOrcamentoList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return vOrcamentoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the quote itself.
        return i;
    }

    /**
     * Walks the list once and records each new key. For keys A, B, B, A at positions 0 to 3 the
     * result is sections [A, B] and map {A=0, B=1}; the later A adds nothing, because only a key's
     * first occurrence is kept.
     */
    private void runIndex() {
        if (vOrcamentoList == null)
            return;

        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();

        for (int x = 0; x < vOrcamentoList.size(); x++) {
            // Dropping the year means the same day and month in different years share one section.
            String ch = Formatter.getInstance(vOrcamentoList.get(x).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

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

        // Every key in sectionsList was put into mapIndex by runIndex, so the stored Integer is
        // found and unboxed.
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        // This has to match the key format in runIndex exactly, or the lookup gives -1. A null list
        // gives 0.
        if (vOrcamentoList == null || sectionsList == null)
            return 0;

        String ch = Formatter.getInstance(vOrcamentoList.get(position).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();
        return sectionsList.indexOf(ch);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View rowView;
        ViewHolder holder;

        // A new row is inflated and its child views are looked up once, then cached in the holder
        // tag; a recycled row takes the holder back from the tag and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_adapter_orcamento, null);
            rowView.setTag(holder);

            holder.tvStatus = (TextView) rowView.findViewById(R.id.tvStatus);

            holder.tvCorStatusAberto = (TextView) rowView.findViewById(R.id.tvCorStatusAberto);
            holder.tvCorStatusCancelado = (TextView) rowView.findViewById(R.id.tvCorStatusCancelado);
            holder.tvCorStatusFinalizado = (TextView) rowView.findViewById(R.id.tvCorStatusFinalizado);
            holder.tvCorBloqueado = (TextView) rowView.findViewById(R.id.tvCorBloqueado);
            holder.tvCorEnviado = (TextView) rowView.findViewById(R.id.tvCorEnviado);
            holder.tvCorNaoEnviado = (TextView) rowView.findViewById(R.id.tvCorNaoEnviado);
            holder.tvCpfCnpj = (TextView) rowView.findViewById(R.id.tvCpfCnpj);
            holder.layoutCabecalhoOrcamento = rowView.findViewById(R.id.layoutCabecalhoOrcamento);
            holder.layoutOrcamentoEmEdicao = rowView.findViewById(R.id.layoutOrcamentoEmEdicao);
            holder.layoutCabecalhoData = rowView.findViewById(R.id.layoutCabecalhoData);
            holder.tvDataEmissao = (TextView) rowView.findViewById(R.id.tvDataEmissao);
            holder.tvHoraEmissao = (TextView) rowView.findViewById(R.id.tvHoraEmissao);
            holder.tvCodigoCliente = (TextView) rowView.findViewById(R.id.tvCodigoCliente);
            holder.tvNomeCliente = (TextView) rowView.findViewById(R.id.tvNomeCliente);
            holder.tvFantasiaCliente = (TextView) rowView.findViewById(R.id.tvFantasiaCliente);
            holder.tvEnderecoCliente = (TextView) rowView.findViewById(R.id.tvEnderecoCliente);
            holder.tvFormaDePagamento = (TextView) rowView.findViewById(R.id.tvFormaDePagamento);
            holder.tvValorTotal = (TextView) rowView.findViewById(R.id.tvValorTotal);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        VOrcamento vOrcamento = vOrcamentoList.get(position);

        // Defini o cabecalho da data
        if (position > 0) {
            VOrcamento previousItem = vOrcamentoList.get(position - 1);

            if (DataHelper.isSameDayMonthYear(vOrcamento.getDataEmissao(), previousItem.getDataEmissao())) {
                holder.layoutCabecalhoData.setVisibility(View.GONE);
            } else {
                holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
            }
        } else {
            holder.layoutCabecalhoData.setVisibility(View.GONE);
        }


        // Both branches set the banner explicitly, because a recycled row could still show it from
        // an earlier quote.
        if (vOrcamento.isEmEdicao()) {
            holder.layoutOrcamentoEmEdicao.setVisibility(View.VISIBLE);
        } else {
            holder.layoutOrcamentoEmEdicao.setVisibility(View.GONE);
        }

        // All three status markers are hidden first, so at most one is visible after the switch.
        holder.tvCorStatusCancelado.setVisibility(View.GONE);
        holder.tvCorStatusFinalizado.setVisibility(View.GONE);
        holder.tvCorStatusAberto.setVisibility(View.GONE);
        holder.tvStatus.setText(String.format("%s", vOrcamento.getStatusEnum().getText()));

        // Only Aberto, Finalizado and Cancelado have a marker; any other status value leaves all
        // three hidden, while tvStatus still shows its text.
        switch (vOrcamento.getStatusEnum()) {
            case Aberto:
                holder.tvCorStatusAberto.setVisibility(View.VISIBLE);
                break;
            case Finalizado:
                holder.tvCorStatusFinalizado.setVisibility(View.VISIBLE);
                break;
            case Cancelado:
                holder.tvCorStatusCancelado.setVisibility(View.VISIBLE);
                break;
        }

        // These three markers are hidden for every row and nothing in this method shows them
        // again.
        holder.tvCorBloqueado.setVisibility(View.GONE);
        holder.tvCorEnviado.setVisibility(View.GONE);
        holder.tvCorNaoEnviado.setVisibility(View.GONE);

        holder.tvDataEmissao.setText(Formatter.getInstance(vOrcamento.getDataEmissao(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        // The same emission timestamp supplies both the date line and the time line.
        holder.tvHoraEmissao.setText(Formatter.getInstance(vOrcamento.getDataEmissao(), Formatter.FormatTypeEnum.TIME_NO_DATE).format());
        holder.tvEnderecoCliente.setText(String.format("%s - %s", Formatter.getInstance(vOrcamento.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vOrcamento.getEstado()));
        holder.tvCodigoCliente.setText(String.format("%s", vOrcamento.getCodigoCliente()));
        holder.tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vOrcamento.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vOrcamento.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCpfCnpj.setText(Formatter.getInstance(vOrcamento.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());

        // Payment is shown as the collection type, then the payment form, each title-cased and
        // joined by a dash.
        holder.tvFormaDePagamento.setText(String.format("%s - %s", Formatter.getInstance(vOrcamento.getDescricaoTipoCobranca(), Formatter.FormatTypeEnum.TITLE_CASE).format(),
                Formatter.getInstance(vOrcamento.getDescricaoFormaPagamento(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvValorTotal.setText(Formatter.getInstance(vOrcamento.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());


        return rowView;
    }

    private class ViewHolder {
        View layoutCabecalhoOrcamento;
        View layoutOrcamentoEmEdicao;
        View layoutCabecalhoData;

        TextView tvStatus;

        TextView tvCorStatusAberto;
        TextView tvCorStatusFinalizado;
        TextView tvCorStatusCancelado;
        TextView tvCorBloqueado;
        TextView tvCorNaoEnviado;
        TextView tvCorEnviado;
        TextView tvCpfCnpj;
        TextView tvFormaDePagamento;
        TextView tvValorTotal;

        TextView tvDataEmissao;
        TextView tvHoraEmissao;
        TextView tvCodigoCliente;
        TextView tvNomeCliente;
        TextView tvFantasiaCliente;
        TextView tvEnderecoCliente;
    }
}

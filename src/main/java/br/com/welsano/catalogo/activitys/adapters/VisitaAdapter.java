/*
 * Feeds a ListView with one row per VVisita and also acts as a SectionIndexer, so the list can
 * fast-scroll by day. The constructor stores the list and calls runIndex once. runIndex builds the
 * section labels and records the first position of each. getSections, getPositionForSection and
 * getSectionForPosition only read that index. getView reuses rows through a ViewHolder kept in the
 * view tag, shows a date header only when a row's start day differs from the row above, and shows
 * or hides the status, contact and note blocks from the visit's fields.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoMotivoEnum;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitaAdapter extends BaseAdapter implements SectionIndexer
{
    /**
     * Rows in display order. If this is null, getCount returns 0 and runIndex leaves both index
     * fields unset.
     */
    private List<VVisita> itens;

    /**
     * Maps each upper-cased day-month label to the position of the first visit carrying it; only
     * runIndex fills it.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Distinct labels in the order they first appear in itens, so a label's index here is its
     * section number.
     */
    private List<String> sectionsList;

    private LayoutInflater inflater;

    public VisitaAdapter(Activity context, List<VVisita> visitas)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itens = visitas;
        // The index is built only here, from the list as it is now; later changes to that list's
        // contents do not rebuild the sections.
        runIndex();
    }

    @Override
    public int getCount()
    {
        if (itens == null)
            return 0;

        return itens.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (itens == null)
            return null;

        return itens.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the row's place rather than the visit.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A null convertView means there is no row to recycle. A new row is inflated, its child
        // views are looked up once, and the holder is parked in the tag so later calls skip
        // findViewById.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_item_adapter_atendimento, null);
            convertView.setTag(holder);

            holder.tvCodigoCliente = (TextView) convertView.findViewById(R.id.tvCodigoCliente);
            holder.tvNomeCliente = (TextView) convertView.findViewById(R.id.tvNomeCliente);
            holder.tvFantasiaCliente = (TextView) convertView.findViewById(R.id.tvFantasiaCliente);

            holder.tvAtendidoPor = (TextView) convertView.findViewById(R.id.tvAtendidoPor);
            holder.tvDescricaoMotivo = (TextView) convertView.findViewById(R.id.tvDescricaoMotivo);
            holder.tvTelefone = (TextView) convertView.findViewById(R.id.tvTelefone);

            holder.tvCpfCnpj = (TextView) convertView.findViewById(R.id.tvCpfCnpj);

            holder.tvHoraAtendimento = (TextView) convertView.findViewById(R.id.tvHoraAtendimento);
            holder.tvTempoEmAtendimento = (TextView) convertView.findViewById(R.id.tvTempoEmAtendimento);
            holder.tvObservacoes = (TextView) convertView.findViewById(R.id.tvObservacoes);
            holder.tvDataAtendimento = (TextView) convertView.findViewById(R.id.tvDataAtendimento);
            holder.tvEmAtendimento = (TextView) convertView.findViewById(R.id.tvEmAtendimento);
            holder.layoutCabecalhoAtendimento = convertView.findViewById(R.id.layoutCabecalhoAtendimento);
            holder.layoutCabecalhoData = convertView.findViewById(R.id.layoutCabecalhoData);
            holder.tvContato = (TextView) convertView.findViewById(R.id.tvContato);

            holder.layoutTipoMotivo = convertView.findViewById(R.id.layoutTipoMotivo);
            holder.layoutContato = convertView.findViewById(R.id.layoutContato);
            holder.layoutObservacoes = convertView.findViewById(R.id.layoutObservacoes);
            holder.layoutMotivo = convertView.findViewById(R.id.layoutMotivo);
            holder.layoutDataAtendimento = convertView.findViewById(R.id.layoutDataAtendimento);
            holder.layoutAtendimentoNaoFinalizado = convertView.findViewById(R.id.layoutAtendimentoNaoFinalizado);
            holder.layoutAtendimentoFinalizado = convertView.findViewById(R.id.layoutAtendimentoFinalizado);
            holder.layoutAtendimentoInvalido = convertView.findViewById(R.id.layoutAtendimentoInvalido);

            holder.tvCorComPedido = (TextView) convertView.findViewById(R.id.tvCorComPedido);
            holder.tvCorSemPedido = (TextView) convertView.findViewById(R.id.tvCorSemPedido);

            holder.layoutTelefone = convertView.findViewById(R.id.layoutTelefone);
        }
        else
        {
            // On a recycled row every field below must be set again, because the row still shows
            // the previous visit's values.
            holder = (ViewHolder) convertView.getTag();
        }

        VVisita visita = itens.get(position);

        // Cabeçalho comum para agrupar os atendimentos diários
        if (position > 0)
        {
            // Only the previous row is compared, so headers mark day changes between neighbours.
            // For example, visits starting on days A, A, B show headers on rows 0 and 2.
            VVisita visitaPrev = itens.get(position - 1);

            if (DataHelper.isSameDayMonthYear(visita.getDataInicioAtendimento(), visitaPrev.getDataInicioAtendimento()))
                holder.layoutCabecalhoData.setVisibility(View.GONE);
            else
                holder.layoutCabecalhoData.setVisibility(View.VISIBLE);

        }
        else
        {
            // The first row always shows the date header.
            holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
        }

        // Descrição de cada linha...
        holder.tvCpfCnpj.setText(Formatter.getInstance(visita.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        // The hour text and the long date text both derive from the visit's start.
        holder.tvHoraAtendimento.setText(String.format("%s", Formatter.getInstance(visita.getDataInicioAtendimento(), Formatter.FormatTypeEnum.TIME_NO_DATE).format()));
        holder.tvDataAtendimento.setText(String.format("%s", Formatter.getInstance(visita.getDataInicioAtendimento(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format()));

        if ((visita.getTelefone() != null) && !(visita.getTelefone().isEmpty()))
        {
            holder.tvTelefone.setText(visita.getTelefone());
            holder.layoutTelefone.setVisibility(View.GONE);
        }
        else
        {
            holder.layoutTelefone.setVisibility(View.GONE);
        }

        // New clients get a "Novo - " prefix before the title-cased name.
        if (visita.isNovoCliente())
        {
            holder.tvNomeCliente.setText(String.format("Novo - %s", Formatter.getInstance(visita.getNomeCliente(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            holder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(visita.getFantasiaCliente(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        }
        else
        {
            holder.tvNomeCliente.setText(String.format("%s", Formatter.getInstance(visita.getNomeCliente(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            holder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(visita.getNomeCliente(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        }

        holder.tvCodigoCliente.setText(Formatter.getInstance(visita.getCodigoCliente(), Formatter.FormatTypeEnum.NO_FORMAT).format());
        holder.tvAtendidoPor.setText(Formatter.getInstance(visita.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format());

        // A non-empty note is shown prefixed with "* ". Otherwise the line is hidden, so a
        // recycled row does not keep another visit's note.
        if ((visita.getObservacoes() == null) || (visita.getObservacoes().isEmpty()))
        {
            holder.tvObservacoes.setVisibility(View.GONE);
        }
        else
        {
            holder.tvObservacoes.setVisibility(View.VISIBLE);
            holder.tvObservacoes.setText(String.format("* %s", visita.getObservacoes()));
        }


        // The contact block is hidden only when both contact and phone are null or empty; if
        // either has text, the block is shown.
        if (
                ((visita.getContato() == null) || (visita.getContato().isEmpty()))
                        &&
                        ((visita.getTelefone() == null) || (visita.getTelefone().isEmpty()))
                )
        {
            holder.layoutContato.setVisibility(View.GONE);
        }
        else
        {
            holder.layoutContato.setVisibility(View.VISIBLE);

            // With a phone the text reads "contact [ phone ]"; without one it is just the contact.
            if ((visita.getTelefone() != null) && !(visita.getTelefone().isEmpty()))
                holder.tvContato.setText(String.format("%s [ %s ]", visita.getContato(), visita.getTelefone()));
            else
                holder.tvContato.setText(String.format("%s", visita.getContato()));

        }

        // A null or empty reason falls back to a fixed Portuguese placeholder text.
        if ((visita.getDescricaoMotivo() == null) || (visita.getDescricaoMotivo().isEmpty()))
        {
            holder.tvDescricaoMotivo.setText(String.format("%s", "Motivo não informado."));
        }
        else
        {
            holder.tvDescricaoMotivo.setText(String.format("%s", visita.getDescricaoMotivo()));
        }

        holder.tvTempoEmAtendimento.setText(String.format("%s", Formatter.getInstance(visita.getTempoEmAtendimento(), Formatter.FormatTypeEnum.DAYSHOURSMINUTESSECONDS).format()));

        // Each row shows exactly one of the finished and unfinished blocks.
        if (visita.isAtendimentoFinalizado())
        {
            holder.layoutAtendimentoFinalizado.setVisibility(View.VISIBLE);
            holder.layoutAtendimentoNaoFinalizado.setVisibility(View.GONE);
        }
        else
        {
            holder.layoutAtendimentoFinalizado.setVisibility(View.GONE);
            holder.layoutAtendimentoNaoFinalizado.setVisibility(View.VISIBLE);
        }

        if (visita.valido())
        {
            holder.layoutAtendimentoInvalido.setVisibility(View.GONE);
        }
        else
        {
            holder.layoutAtendimentoInvalido.setVisibility(View.VISIBLE);
        }

        // The colour tags follow the motive type: PedidoNaoRealizado shows the no-order tag and
        // PedidoRealizado the order tag, each hiding the other.
        if (visita.getTipoMotivoEnum() == TipoMotivoEnum.PedidoNaoRealizado)
        {
            holder.tvCorSemPedido.setVisibility(View.VISIBLE);
            holder.tvCorComPedido.setVisibility(View.GONE);
        }

        if (visita.getTipoMotivoEnum() == TipoMotivoEnum.PedidoRealizado)
        {
            holder.tvCorComPedido.setVisibility(View.VISIBLE);
            holder.tvCorSemPedido.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Walks itens once and records each new label with its first position. For example, four
     * visits labelled A, A, B, A give sectionsList [A, B] and mapIndex A->0, B->2; the later A at
     * position 3 adds nothing. The label has no year, so the same day and month in different years
     * share one section.
     */
    private void runIndex()
    {
        if (itens == null)
            return;

        mapIndex = new HashMap<String, Integer>();
        sectionsList = new ArrayList<String>();

        for (int i = 0; i < itens.size(); i++)
        {
            VVisita visita = itens.get(i);

            // Upper-casing keeps this key identical to the label that getSectionForPosition
            // computes the same way.
            String section = Formatter.getInstance(visita.getDataInicioAtendimento(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

            if (!mapIndex.containsKey(section))
            {
                mapIndex.put(section, i);
                sectionsList.add(section);
            }
        }
    }

    @Override
    public Object[] getSections()
    {
        // This is null when the constructor got a null list, because runIndex then returned before
        // creating the list.
        if (sectionsList == null)
            return null;

        // retorna string array com os titulos
        return sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex)
    {
        // Any missing index, or a section number past the end of the built list, maps to position
        // 0, the top of the list.
        if (sectionsList == null)
            return 0;

        //prevent out of boundary error when sections list changes
        if (sectionIndex >= sectionsList.size())
            return 0;

        if (mapIndex == null)
            return 0;

        // Every label in sectionsList was also put in mapIndex, so the lookup finds a position. In
        // the A, A, B, A example, section 1 gives position 2.
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position)
    {
        if (itens == null)
            return 0;

        // Recomputes the label of the visit at this position and returns its place in
        // sectionsList. In the A, A, B, A example, position 3 gives 0.
        VVisita visita = itens.get(position);

        String section = Formatter.getInstance(visita.getDataInicioAtendimento(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();
        return sectionsList.indexOf(section);
    }

    /**
     * Caches one row's child views. getView creates it together with the row and takes it back
     * from the row's tag on reuse.
     */
    private class ViewHolder
    {
        TextView tvCodigoCliente;
        TextView tvNomeCliente;
        TextView tvFantasiaCliente;

        TextView tvAtendidoPor;
        TextView tvDescricaoMotivo;
        TextView tvTelefone;

        TextView tvCpfCnpj;

        TextView tvHoraAtendimento;
        TextView tvTempoEmAtendimento;
        TextView tvObservacoes;
        TextView tvDataAtendimento;
        TextView tvEmAtendimento;

        View layoutCabecalhoAtendimento;
        View layoutCabecalhoData;

        TextView tvContato;

        View layoutTipoMotivo;
        View layoutContato;
        View layoutObservacoes;
        View layoutMotivo;
        View layoutDataAtendimento;
        View layoutAtendimentoNaoFinalizado;
        View layoutAtendimentoFinalizado;
        View layoutAtendimentoInvalido;

        TextView tvCorComPedido;
        TextView tvCorSemPedido;

        View layoutTelefone;
    }
}

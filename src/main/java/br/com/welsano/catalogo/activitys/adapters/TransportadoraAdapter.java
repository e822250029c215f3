/*
 * Lists Transportadora records in rows that can show a letter header, and implements
 * SectionIndexer so a fast-scroll list can jump between groups. The constructor calls runIndex
 * once, which walks the list and records each distinct upper-cased TITLE_CASE getNomeFantasia
 * value as a section together with the first position where it occurs; getSections,
 * getPositionForSection and getSectionForPosition all read those two structures. getView decides
 * per row whether to show the header by comparing the item with the one before it, so grouping
 * relies on equal values already sitting next to each other. runIndex is called only from the
 * constructor, so later changes to the list are not reindexed.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransportadoraAdapter extends BaseAdapter implements SectionIndexer {

    List<Transportadora> vTransportadorasList;
    private LayoutInflater inflater;
    /**
     * Maps each section key to the position of the first item carrying it.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Section keys in first-seen order; entry i here is section i for the SectionIndexer methods.
     */
    private List<String> sectionsList;

    public TransportadoraAdapter(Context context, List<Transportadora> obj) {
        this.vTransportadorasList = obj;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        runIndex();
    }

    @Override
    public int getCount() {
        if (vTransportadorasList != null)
            return vTransportadorasList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return vTransportadorasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View v = convertView;
        // A fresh row is inflated and every child view, the header container included, is cached
        // in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_adapter_transportadora_select, null);
            v.setTag(holder);

            holder.tvLetraNome = (TextView) v.findViewById(R.id.tvLetraNome);

            holder.layoutCabecalhoLetra = v.findViewById(R.id.layoutCabecalhoLetra);

            holder.tvCodigoTransportadora = (TextView) v.findViewById(R.id.tvCodigoTransportadora);
            holder.tvNomeTransportadora = (TextView) v.findViewById(R.id.tvNomeTransportadora);
            holder.tvFantasiaTransportadora = (TextView) v.findViewById(R.id.tvFantasiaTransportadora);
            holder.tvCpfCnpj = (TextView) v.findViewById(R.id.tvCpfCnpj);
            holder.tvCep = (TextView) v.findViewById(R.id.tvCep);
            holder.tvEndereco = (TextView) v.findViewById(R.id.tvEndereco);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        Transportadora item = vTransportadorasList.get(position);

        //Ver se deve sticar um cabeçalho
        int pos = position;

        // The header shows at position 0 and wherever the formatted getNomeFantasia differs,
        // ignoring case, from the previous item's; e.g. values Alfa, Alfa, Beta show headers at 0
        // and 2 only. Both branches set visibility because a recycled row keeps whatever
        // visibility it had before.
        if (pos > 0) {
            if (Formatter.getInstance(vTransportadorasList.get(pos - 1).getNomeFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format().equalsIgnoreCase(Formatter.getInstance(item.getNomeFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format())) {
                holder.layoutCabecalhoLetra.setVisibility(View.GONE);
            } else {
                holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
            }
        } else {
            holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
        }

        // Header text comes from getNome through the FIRST_LETTER formatter, not from the
        // getNomeFantasia value used to decide visibility.
        holder.tvLetraNome.setText(Formatter.getInstance(item.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format());

        holder.tvNomeTransportadora.setText(String.format("%s", Formatter.getInstance(item.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCodigoTransportadora.setText(String.format("%s", item.getCodigo()));
        holder.tvFantasiaTransportadora.setText(String.format("%s", Formatter.getInstance(item.getNomeFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCpfCnpj.setText(Formatter.getInstance(item.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        holder.tvCep.setText(String.format("%s", item.getCep()));
        holder.tvEndereco.setText(Formatter.getInstance(item.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format());

        return v;
    }

    private class ViewHolder {
        TextView tvLetraNome;
        View layoutCabecalhoLetra;
        TextView tvCodigoTransportadora, tvNomeTransportadora, tvFantasiaTransportadora, tvCpfCnpj, tvCep, tvEndereco;
    }

    /**
     * Builds the index; for values Alfa, Alfa, Beta it yields ALFA mapped to 0, BETA mapped to 2
     * and a sectionsList of [ALFA, BETA]. With a null list both structures stay null, which
     * getSections and getPositionForSection check.
     */
    private void runIndex() {
        if (vTransportadorasList == null)
            return;

        mapIndex = new HashMap<String, Integer>();
        sectionsList = new ArrayList<String>();

        for (int x = 0; x < vTransportadorasList.size(); x++) {
            String txt = Formatter.getInstance(vTransportadorasList.get(x).getNomeFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format().toUpperCase();
            String ch = txt;
            // Only the first occurrence registers, so a key that reappears later, after other
            // keys, still points to its earliest position.
            if (!mapIndex.containsKey(ch)) {
                mapIndex.put(ch, x);
                sectionsList.add(ch);
            }
        }

    }

    @Override
    public Object[] getSections() {
        // Returns null rather than an empty array when no index was built.
        if (sectionsList == null)
            return null;
        else
            return sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        if (sectionsList == null)
            return 0;

        // Indices past the last section fall back to the top of the list.
        if (sectionIndex >= sectionsList.size()) {
            return 0;
        }

        if (mapIndex == null)
            return 0;

        // Each key in sectionsList was put into mapIndex at the same moment, so this lookup finds
        // a value.
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Recomputes the key that runIndex used and looks it up; indexOf gives -1 when the key is
        // not among the sections, e.g. after the list changed since construction.
        String txt = Formatter.getInstance(vTransportadorasList.get(position).getNomeFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format().toUpperCase();
        int index = sectionsList.indexOf(txt);
        Log.d("getSectionForPosition", String.format("Posicao %s esta na sessao %s", position, index));
        return index;
    }
}

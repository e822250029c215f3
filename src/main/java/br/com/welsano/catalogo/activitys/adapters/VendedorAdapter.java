/*
 * Supplies seller rows (VVendedor) to an AdapterView and indexes them by the FIRST_LETTER
 * formatting of the name for fast scrolling. The constructor keeps the list and builds the letter
 * index once through runIndex. getView inflates a new row or reuses one, shows a letter header
 * only where the first letter differs from the previous row, and fills the seller fields. The
 * SectionIndexer methods answer from the mapIndex and sectionsList built by runIndex.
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
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *Configura a Lista todos os Vendedores da Base de Dados para o Usuario Selecionar
 */
public class VendedorAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    private HashMap<String, Integer> mapIndex;
    private List<String> sectionsList;
    /**
     * Held as passed, not copied; the letter index is not rebuilt if this list changes later.
     */
    List<VVendedor> vVendedorList;

    public VendedorAdapter(Context context, List<VVendedor> vVendedorList) {
        super();
        this.vVendedorList = vVendedorList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        runIndex();
    }

    @Override
    public int getCount() {
        if (vVendedorList != null)
            return vVendedorList.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return vVendedorList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null when no recycled row is available. The new holder is stored as the
        // tag so that later calls can recover it in the else branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_adapter_vendedor_select, null);
            convertView.setTag(holder);

            holder.tvLetraNome = (TextView) convertView.findViewById(R.id.tvLetraNome);
            holder.layoutCabecalhoLetra = convertView.findViewById(R.id.layoutCabecalhoLetra);
            holder.layoutCabecalhoVendedor = convertView.findViewById(R.id.layoutCabecalhoVendedor);
            holder.tvCodigoVendedor = (TextView) convertView.findViewById(R.id.tvCodigoVendedor);
            holder.tvNomeVendedor = (TextView) convertView.findViewById(R.id.tvNomeVendedor);
            holder.tvNomeEquipe = (TextView) convertView.findViewById(R.id.tvNomeEquipe);
            holder.tvNomeGerente = (TextView) convertView.findViewById(R.id.tvNomeGerente);
            holder.tvEmail = (TextView) convertView.findViewById(R.id.tvEmail);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VVendedor v = vVendedorList.get(position);

        if (position > 0) {
            VVendedor vAnt = vVendedorList.get(position - 1);
            String strAnt, strProximo;
            strAnt = Formatter.getInstance(vAnt.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format();
            strProximo = Formatter.getInstance(v.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format();
            // The comparison ignores case, so formatted letters A, a, B hide the header at
            // position 1 and show it at position 2.
            if (strAnt.equalsIgnoreCase(strProximo)) {
                holder.layoutCabecalhoLetra.setVisibility(View.GONE);
            } else {
                holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
            }

        } else {
            // Position 0 always starts the first letter group, so its header is shown.
            holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
        }

        // The letter text is set on every row, even when its header is hidden, so a reused view
        // shows the right letter once its header becomes visible.
        holder.tvLetraNome.setText(Formatter.getInstance(v.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format());
        holder.tvNomeVendedor.setText(String.format("%s", Formatter.getInstance(v.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvCodigoVendedor.setText(String.format("%s", v.getCodigo()));
        holder.tvNomeEquipe.setText(String.format("%s", Formatter.getInstance(v.getNomeEquipe(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvNomeGerente.setText(String.format("%s",Formatter.getInstance(v.getNomeGerente(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvEmail.setText(Formatter.getInstance(v.getEmail(), Formatter.FormatTypeEnum.NO_FORMAT).format());

        return convertView;
    }

    /**
     * Caches the row views found in getView and travels with the row as its tag.
     */
    private class ViewHolder {
        View layoutCabecalhoLetra, layoutCabecalhoVendedor;
        TextView tvLetraNome, tvNomeVendedor, tvCodigoVendedor, tvNomeEquipe, tvNomeGerente, tvEmail;
    }

    /**
     * Keys are upper-cased to match the case-insensitive header comparison in getView. Example:
     * letters b, B, c give sectionsList [B, C] and mapIndex {B=0, C=2}; only the first position of
     * each letter is stored.
     */
    private void runIndex() {
        if (vVendedorList == null) return;
        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();

        for (int x = 0; x < vVendedorList.size(); x++) {
            String s = Formatter.getInstance(vVendedorList.get(x).getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().toUpperCase();

            if (!mapIndex.containsKey(s)) {
                mapIndex.put(s, x);
                sectionsList.add(s);
            }
        }
    }

    @Override
    public Object[] getSections() {
        if (sectionsList == null)
            return null;
        else
            return sectionsList.toArray();
    }

    /**
     * Returns 0 when there is no index or the section index is past the end; otherwise it returns
     * the first row of that letter.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionsList == null)
            return 0;
        if (sectionIndex >= sectionsList.size()) return 0;
        if (mapIndex == null) return 0;
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    /**
     * Recomputes the upper-cased letter for the row and finds its section; indexOf gives -1 for a
     * letter not in sectionsList. Each call also writes a debug log line.
     */
    @Override
    public int getSectionForPosition(int position) {
        String s =Formatter.getInstance(vVendedorList.get(position).getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().toUpperCase();
        int x = sectionsList.indexOf(s);
        Log.d("getSectionForPosition", String.format("Posicao %s esta na sessao %s", position, x));
        return x;
    }


}

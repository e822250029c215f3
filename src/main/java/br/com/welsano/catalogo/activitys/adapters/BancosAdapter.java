/*
 * Feeds an autocomplete view with banks. It first shows the full list it was given, and its filter
 * swaps the shown list for either that full list or a repository search on the typed text. bancos
 * stays fixed as the fallback, while itens is replaced by each published result.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Banco;
import br.com.welsano.catalogo.repositorio.RepoBanco;

import java.util.List;

/**
 * Sugestões de bancos do autocomplete da referência bancária. O texto digitado é procurado no
 * código, no nome e no site do banco (RepoBanco.findByTerm); sem texto, ficam todos os bancos.
 */
public class BancosAdapter extends BaseAdapter implements Filterable {

    private final List<Banco> bancos;
    private List<Banco> itens;
    private final LayoutInflater inflater;
    private final RepoBanco repoBanco;

    public BancosAdapter(Activity activity, List<Banco> bancos) {
        this.bancos = bancos;
        this.itens = bancos;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.repoBanco = new RepoBanco(activity);
    }

    @Override
    public int getCount() {
        // A search may publish null, so a null list counts as empty.
        return (itens != null ? itens.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a filter result replaces itens.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are inflated only when there is no view to reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.item_banco, parent, false);
        }
        // O texto da linha é o mesmo toString que o autocomplete põe no campo ao escolher.
        ((TextView) view.findViewById(R.id.tvCodigoNomeBanco)).setText(itens.get(position).toString());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Text made only of spaces is not empty, so it reaches findByTerm as an empty
                // string after the trim.
                List<Banco> encontrados = (constraint == null || constraint.length() == 0)
                        ? bancos : repoBanco.findByTerm(constraint.toString().trim());
                results.values = encontrados;
                results.count = (encontrados != null ? encontrados.size() : 0);
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                itens = (List<Banco>) results.values;
                // With no matches the data is reported as invalidated instead of changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}

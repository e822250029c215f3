/*
 * Shows VResponsavel records as rows of the item_responsavel layout, each with five text fields
 * and a container that gets one generated TextView per contact in the record's contact list. Rows
 * are recycled through a ViewHolder kept in the row tag, so getView must clear and refill the
 * contact container on every bind. getCount, getItem and getView all read the list given to the
 * constructor.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VContatoResponsavel;
import br.com.welsano.catalogo.beans.views.VResponsavel;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class ResponsavelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<VResponsavel> itens;

    /**
     * With a null activity both fields stay null, so getCount returns 0 and no row is built.
     */
    public ResponsavelAdapter(Activity activity, List<VResponsavel> itens) {
        if (activity != null) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itens = itens;
        }
    }

    @Override
    public int getCount() {
        if (itens != null) {
            return itens.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View v = convertView;

        // Only a freshly inflated row runs the lookups; a recycled one gets its holder back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_responsavel, null);
            v.setTag(holder);

            holder.tvNomeResponsavel = (TextView) v.findViewById(R.id.tvNomeResponsavel);
            holder.tvCargoResponsavel = (TextView) v.findViewById(R.id.tvCargoResponsavel);
            holder.tvDataNascimentoResponsavel = (TextView) v.findViewById(R.id.tvDataNascimentoResponsavel);
            holder.tvTimeDoCoracaoResponsavel = (TextView) v.findViewById(R.id.tvTimeDoCoracaoResponsavel);
            holder.tvObservacoesResponsavel = (TextView) v.findViewById(R.id.tvObservacoesResponsavel);

            // Container that receives the per-contact lines built further down.
            holder.layoutAddContatos = (ViewGroup) v.findViewById(R.id.layoutAddContatos);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        VResponsavel item = itens.get(position);

        // Runs before the early return below so a recycled row never keeps contact lines from its
        // previous record; for example, a row that showed two contacts and is rebound to a record
        // whose list is null ends up with an empty container.
        holder.layoutAddContatos.removeAllViews();

        holder.tvNomeResponsavel.setText(item.getNome());
        holder.tvCargoResponsavel.setText(item.getCargo());
        // getDataNascimento is passed through the DATE formatter rather than shown as is.
        holder.tvDataNascimentoResponsavel.setText(Formatter.getInstance(item.getDataNascimento(), Formatter.FormatTypeEnum.DATE).format());
        holder.tvTimeDoCoracaoResponsavel.setText(item.getClubeFutebol());
        holder.tvObservacoesResponsavel.setText(item.getObservacoes());

        // A null contact list ends binding here, after the text fields are already set.
        if(item.getContatoResponsavelList() == null)
            return v;

        // Each contact becomes a new TextView created with the row's context and appended in list
        // order, so every bind builds these views afresh.
        for (VContatoResponsavel vContatoResponsavel :  item.getContatoResponsavelList()) {
            TextView textView = new TextView(v.getContext());
            // Each line reads type description, a colon and the contact, e.g. "Fone: 1234".
            textView.setText(String.format("%s: %s", vContatoResponsavel.getDescricaoTipo(), vContatoResponsavel.getContato()));
            holder.layoutAddContatos.addView(textView);
        }

        return v;
    }

    private class ViewHolder {
        TextView tvNomeResponsavel;
        TextView tvCargoResponsavel;
        TextView tvDataNascimentoResponsavel;
        TextView tvTimeDoCoracaoResponsavel;
        TextView tvObservacoesResponsavel;
        ViewGroup layoutAddContatos;

    }
}

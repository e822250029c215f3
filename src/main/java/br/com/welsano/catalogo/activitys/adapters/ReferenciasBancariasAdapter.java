/*
 * Shows bank references in a ListView, one row per item with bank name and code, branch and
 * responsible person, caching each row's views in a ViewHolder kept in the tag.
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
import br.com.welsano.catalogo.beans.views.VReferenciaBancaria;

import java.util.List;

/**
 * Listagem de referncias bancarios
 */
public class ReferenciasBancariasAdapter extends BaseAdapter {
    private List<VReferenciaBancaria> itens;
    private LayoutInflater inflater;

    public ReferenciasBancariasAdapter(Activity activity, List<VReferenciaBancaria> itens) {
        // With a null activity, neither the inflater nor the list is set, so getCount reports no
        // rows.
        if (activity != null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itens = itens;
        }
    }

    @Override
    public int getCount() {

        return (itens != null ? itens.size() : 0);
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
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Rows are inflated without a parent; the views found below are cached in the holder
            // for reuse.
            view = inflater.inflate(R.layout.item_referencia_bancaria, null);
            view.setTag(holder);
            holder.tvNomeBanco = (TextView) view.findViewById(R.id.tvNomeBanco);
            holder.tvCodigoBanco = (TextView) view.findViewById(R.id.tvCodigoBanco);
            holder.tvAgencia = (TextView) view.findViewById(R.id.tvAgencia);
            holder.tvNomeResponsavel = (TextView) view.findViewById(R.id.tvNomeResponsavel);


        } else {
            view = convertView;
            // A recycled row reuses its cached holder, and all four fields are overwritten below.
            holder = (ViewHolder) view.getTag();
        }

        VReferenciaBancaria item = itens.get(position);
        holder.tvCodigoBanco.setText(item.getCodigoBanco());
        holder.tvNomeBanco.setText(item.getNomeBanco());
        holder.tvAgencia.setText(item.getAgencia());
        holder.tvNomeResponsavel.setText(item.getNomeResponsavel());


        return view;
    }

    private class ViewHolder {
        TextView tvNomeBanco;
        TextView tvAgencia;
        TextView tvNomeResponsavel;
        TextView tvCodigoBanco;
    }
}

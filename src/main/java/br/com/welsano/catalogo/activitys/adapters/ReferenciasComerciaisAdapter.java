/*
 * Binds a list of VReferenciaComercial records to rows of the item_referencia_comercial layout,
 * one row per record, for an Android list widget. The widget sizes itself through getCount and
 * asks getView for each visible position, and getView reuses recycled rows through a ViewHolder
 * stored in the row's tag.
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
import br.com.welsano.catalogo.beans.views.VReferenciaComercial;

import java.util.List;

public class ReferenciasComerciaisAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<VReferenciaComercial> itens;

    /**
     * When activity is null neither inflater nor itens is set, so getCount reports 0 and no row is
     * ever requested.
     */
    public ReferenciasComerciaisAdapter(Activity activity, List<VReferenciaComercial> itens) {
        if (activity != null){
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itens = itens;
        }
    }

    @Override
    public int getCount() {
        if (itens != null){
            return itens.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Assumes position is in 0..getCount()-1; the list is read with no bounds or null check.
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;
        // No recycled row is available, so a new one is inflated without a parent and its holder
        // is tagged on before the lookups fill it; later reuses skip findViewById entirely.
        if(convertView == null){
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_referencia_comercial,null);
            v.setTag(holder);

            holder.tvRazaoSocialReferenciaComercial = (TextView)v.findViewById(R.id.tvRazaoSocialReferenciaComercial);
            holder.tvNomeContatoReferenciaComercial = (TextView)v.findViewById(R.id.tvNomeContatoReferenciaComercial);
            holder.tvTelefoneReferenciaComercial = (TextView)v.findViewById(R.id.tvTelefoneReferenciaComercial);
            holder.tvCidadeReferenciaComercial = (TextView)v.findViewById(R.id.tvCidadeReferenciaComercial);
            holder.tvUFReferenciaComercial = (TextView)v.findViewById(R.id.tvUFReferenciaComercial);
        }else {
            holder = (ViewHolder) v.getTag();
        }

        // All five fields are rewritten on every bind, so a recycled row never keeps text from the
        // record it showed before.
        VReferenciaComercial item = itens.get(position);

        holder.tvRazaoSocialReferenciaComercial.setText(item.getRazaoSocial());
        holder.tvNomeContatoReferenciaComercial.setText(item.getNomeContato());
        holder.tvTelefoneReferenciaComercial.setText(item.getTelefone());
        holder.tvCidadeReferenciaComercial.setText(item.getCidade());
        holder.tvUFReferenciaComercial.setText(item.getEstado());

        return v;
    }

    /**
     * Caches a row's child views so rebinding does not search the view tree again.
     */
    private class ViewHolder{
        TextView tvRazaoSocialReferenciaComercial;
        TextView tvNomeContatoReferenciaComercial;
        TextView tvTelefoneReferenciaComercial;
        TextView tvCidadeReferenciaComercial;
        TextView tvUFReferenciaComercial;

    }
}

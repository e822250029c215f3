/*
 * Spinner adapter for TipoContato entries that draws both the closed selection and each drop-down
 * row from the item_spinner_tipo_contato layout, filled with the entry's description and bitmap
 * icon. It hands the list to ArrayAdapter and also keeps its own reference, which getCount,
 * getItem and getCustomView read.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoContato;

import java.util.List;

public class TipoContatoAdapter extends ArrayAdapter<TipoContato> {

    private List<TipoContato> tipoContatoList;
    private Context context;
    private LayoutInflater inflater;

    public TipoContatoAdapter(Context context, int textViewResourceId, List<TipoContato> objects) {
        super(context, textViewResourceId, objects);
        this.tipoContatoList = objects;
        this.context = context;
    }

    /**
     * Counts from the stored reference, returning 0 when the list passed in was null.
     */
    @Override
    public int getCount() {
        if (tipoContatoList != null)
            return tipoContatoList.size();
        else
            return 0;
    }

    @Override
    public TipoContato getItem(int arg0) {
        return tipoContatoList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows and the closed view go through the same builder, so they look alike.
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so nothing is recycled;
     * inflating against parent with attach false gives the row the parent's layout parameters
     * without adding it.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.item_spinner_tipo_contato, parent, false);

        ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIconTipoContato);
        TextView tvDescricaoTipoContato = (TextView) layout.findViewById(R.id.tvDescricaoTipoContato);

        // position must be a valid index into the stored list; there is no bounds check.
        TipoContato currentItem = tipoContatoList.get(position);
        tvDescricaoTipoContato.setText(currentItem.getDescricao());
        ivIcon.setImageBitmap(currentItem.getIconBitMap());

        return layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

}

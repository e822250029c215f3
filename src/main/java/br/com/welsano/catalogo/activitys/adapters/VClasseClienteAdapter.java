/*
 * RecyclerView adapter that shows VClasseCliente entries as rows with a code, a description and a
 * checkbox reflecting the entry's selected flag. onCreateViewHolder inflates a row and caches its
 * child views in the holder, then onBindViewHolder fills them from the item at the given position.
 * getItemCount sizes the list from the same reference passed to the constructor.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VClasseCliente;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class VClasseClienteAdapter extends RecyclerView.Adapter<VClasseClienteAdapter.ViewHolder> {

    List<VClasseCliente> vClasseClienteList;
    private LayoutInflater inflater;

    public VClasseClienteAdapter(Context context, List<VClasseCliente> obj) {
        this.vClasseClienteList = obj;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public VClasseClienteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent with attach false, since RecyclerView adds the view to the
        // parent itself.
        View view = inflater.inflate(R.layout.item_adapter_vclasse_cliente_select, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // Child lookups happen once per holder here, not on every bind.
        viewHolder.tvCodigoClasse = (TextView) view.findViewById(R.id.tvCodigoClasse);
        viewHolder.tvDescricaoClasse = (TextView) view.findViewById(R.id.tvDescricaoClasse);
        viewHolder.cbSelecionado = (CheckBox) view.findViewById(R.id.cbSelecionado);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position comes from RecyclerView and stays below getItemCount, which reads this same
        // list.
        VClasseCliente item = vClasseClienteList.get(position);

        holder.tvCodigoClasse.setText(item.getCodigo());
        // The description is shown through the TITLE_CASE formatter, while the code is set
        // unchanged.
        holder.tvDescricaoClasse.setText(String.format("%s", Formatter.getInstance(item.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        // The checkbox is set from the model on each bind, so a recycled holder shows its new
        // item's state; this class attaches no listener that writes a change back to the item.
        holder.cbSelecionado.setChecked(item.isSelecionado());
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never asked to read it.
        if (vClasseClienteList != null)
            return vClasseClienteList.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the root view and the three child views found in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tvCodigoClasse, tvDescricaoClasse;
        CheckBox cbSelecionado;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Callback contract that receives the VClasseCliente behind a clicked row.
     */
    public interface OnClickListener {
        void onClick(VClasseCliente vClasseCliente);
    }
}

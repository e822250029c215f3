/*
 * Shows lâmina categories as selectable RecyclerView cards, each with a title-cased name, a lâmina
 * count, an image loaded through BitmapHelper and a colour strip. Tapping a card toggles its entry
 * in a SparseArray keyed by adapter position. The card is then rebound, and its checkbox is set
 * from that map. getCategoriasSelecionadas and getSelectedItemCount read the same map, and
 * clearSelections empties it and redraws every card.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VCategoriaLamina;
import br.com.welsano.utils.BitmapHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class CategoriaLaminaRecyclerAdapter extends RecyclerView.Adapter<CategoriaLaminaRecyclerAdapter.ViewHolder> {

    private List<VCategoriaLamina> vCategoriaLaminaList;
    /**
     * Selection keyed by adapter position, where a present key means checked. SparseArray keeps
     * its keys sorted, so iteration runs in ascending position.
     */
    private SparseArray<VCategoriaLamina> selectedItems;
    private LayoutInflater inflater;
    private Context context;

    private BitmapHelper bitmapHelper;

    public CategoriaLaminaRecyclerAdapter(Activity activity, List<VCategoriaLamina> vCategoriaLaminaList) {

        selectedItems = new SparseArray<>();

        this.context = activity;

        // With a null activity, the inflater, list and helper stay unset. getItemCount then
        // reports 0, so no holder is created or bound.
        if (activity != null) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.vCategoriaLaminaList = vCategoriaLaminaList;
            bitmapHelper = new BitmapHelper();

        }

    }

    @Override
    public int getItemCount() {

        if (this.vCategoriaLaminaList == null) {
            return 0;
        }

        else {
            return this.vCategoriaLaminaList.size();
        }

    }

    /**
     * Copies the values in key order. For example, after selecting positions 4 then 1, the result
     * is [item at 1, item at 4].
     */
    public List<VCategoriaLamina> getCategoriasSelecionadas() {

        if (selectedItems == null) {
            return new ArrayList<>();
        }


        List<VCategoriaLamina> lstSelecionadas = new ArrayList<>(selectedItems.size());

        for(int i = 0; i < selectedItems.size(); i++) {
            lstSelecionadas.add(selectedItems.valueAt(i));
        }

        return lstSelecionadas;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with a null parent drops the root's XML layout params, so the item falls back
        // to the RecyclerView's defaults.
        View view = inflater.inflate(R.layout.categoria_lamina_item_recycler, null);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvNomeCategoria = view.findViewById(R.id.tvNomeCategoria);
        viewHolder.imageCategoria = view.findViewById(R.id.imageCategoria);
        viewHolder.imageCategoria.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.tvQuantidadeLaminas = view.findViewById(R.id.tvQuantidadeLaminas);
        viewHolder.layoutCorCategoria = view.findViewById(R.id.layoutCorCategoria);
        viewHolder.checkBoxSelecionado = view.findViewById(R.id.checkBoxSelecionado);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

        VCategoriaLamina vCategoriaLamina = vCategoriaLaminaList.get(i);
        // Set on every bind because recycled holders would otherwise show another row's check
        // state.
        viewHolder.checkBoxSelecionado.setChecked(selectedItems.get(i) != null);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NO_POSITION means the item was removed or is awaiting layout, so the click is
                // ignored rather than indexing the list with -1.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                VCategoriaLamina vCategoriaLamina = vCategoriaLaminaList.get(viewHolder.getAdapterPosition());

                // Toggles the entry: an absent key adds this category, and a present one removes
                // it.
                if (selectedItems.get(viewHolder.getAdapterPosition()) == null) {
                    selectedItems.put(viewHolder.getAdapterPosition(), vCategoriaLamina);
                }
                else {
                    selectedItems.remove(viewHolder.getAdapterPosition());
                }

                // Rebinding this one item redraws its checkbox from selectedItems.
                notifyItemChanged(viewHolder.getLayoutPosition());

            }

        });

        viewHolder.tvNomeCategoria.setText(Formatter.getInstance(vCategoriaLamina.getNome(), FormatTypeEnum.TITLE_CASE).format());
        viewHolder.tvQuantidadeLaminas.setText(String.format("%s lâminas", vCategoriaLamina.getQuantidadeLaminas()));

        bitmapHelper.processBitmap(vCategoriaLamina.getFullFileName(context), viewHolder.imageCategoria);
        // getCor must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        viewHolder.layoutCorCategoria.setBackgroundColor(Color.parseColor(vCategoriaLamina.getCor()));

    }

    /**
     * A full rebind unchecks every visible card after the map is emptied.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {

        if (selectedItems == null) {
            return 0;
        }

        return selectedItems.size();
    }

    /**
     * Inner holder whose views are looked up and assigned in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNomeCategoria;
        TextView tvQuantidadeLaminas;
        LinearLayout layoutCorCategoria;
        ImageView imageCategoria;
        CheckBox checkBoxSelecionado;

        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

        }

    }

}

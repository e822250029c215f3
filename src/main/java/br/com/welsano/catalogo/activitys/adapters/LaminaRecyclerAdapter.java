/*
 * Lists laminas as selectable RecyclerView rows. onCreateViewHolder inflates lamina_item_recycler
 * and caches its child views. onBindViewHolder fills in the description, the image, one colour
 * stripe per category and the promotion block. selected_position is shared across binds: the row
 * at that position gets a grey background and every other row is transparent. Clicking a different
 * row rebinds the old and new rows, then reports the new position to onItemClickListener. Row 0
 * starts out selected.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VLamina;
import br.com.welsano.utils.BitmapHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class LaminaRecyclerAdapter extends RecyclerView.Adapter<LaminaRecyclerAdapter.ViewHolder> {

    /**
     * Called with a null parent, and with the clicked position passed as both position and id.
     */
    private final AdapterView.OnItemClickListener onItemClickListener;
    private List<VLamina> vLaminaList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before the user clicks anything.
     */
    private int selected_position = 0;
    private BitmapHelper bitmapHelper;

    /**
     * With a null activity, the inflater and list stay null and getItemCount returns 0, so no
     * holders are created.
     */
    public LaminaRecyclerAdapter(Activity context, List<VLamina> vLaminaList, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.vLaminaList = vLaminaList;
            this.bitmapHelper = new BitmapHelper();
        }
    }

    @Override
    public int getItemCount() {
        if (vLaminaList == null) {
            return 0;
        }
        return vLaminaList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent. RecyclerView attaches it itself after this method
        // returns.
        View view = inflater.inflate(R.layout.lamina_item_recycler, null);

        LaminaRecyclerAdapter.ViewHolder viewHolder = new LaminaRecyclerAdapter.ViewHolder(view);

        viewHolder.tDescricao = (TextView) view.findViewById(R.id.tvDescricao);
        viewHolder.imgLamina = (ImageView) view.findViewById(R.id.imgLamina);
        // FIT_START scales the image to fit and pins it to the top-left of the view.
        viewHolder.imgLamina.setScaleType(ImageView.ScaleType.FIT_START);
        viewHolder.layoutPromocao = view.findViewById(R.id.layoutPromocao);
        viewHolder.layoutCorCategoria = (LinearLayout) view.findViewById(R.id.layoutCorCategoria);
        viewHolder.ivPromocao = (ImageView) view.findViewById(R.id.ivPromocao);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final VLamina vLamina = vLaminaList.get(position);

        // Both branches set the background, because a recycled holder may still carry the grey of
        // a row that was selected earlier.
        if (selected_position == position) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#dcddde"));
        } else {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new listener is set on every bind, and it captures the position this holder was last
        // bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing, and the listener is not
                // called.
                if (selected_position == position) {
                    return;
                }

                // Updating old as well as new positions
                notifyItemChanged(selected_position);
                // The old position is notified before it is overwritten, so that row loses its
                // grey. Example: selected 0, click row 3 → rows 0 and 3 rebind, row 0 turns
                // transparent, row 3 grey, and the listener receives 3.
                selected_position = position;
                notifyItemChanged(selected_position);
                onItemClickListener.onItemClick(null, v, selected_position, selected_position);

            }
        });

        viewHolder.gettDescricao().setText(Formatter.getInstance(vLamina.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format());


        viewHolder.getImgLamina().setImageBitmap(vLamina.getBitMap(context, true));

        // Clears the stripes left by the lamina this holder showed before. Without it, stripes
        // would pile up on every rebind.
        viewHolder.layoutCorCategoria.removeAllViewsInLayout();

        // One equally weighted color stripe per category
        for (int i = 0; i < vLamina.getColorsRGBCategorias().length; i++) {
            LinearLayout layout = new LinearLayout(viewHolder.getView().getContext());

            // Width 0 with weight 1/n splits the row evenly. Example: 4 categories → weight 0.25
            // each. An empty array adds no stripes, and Color.parseColor throws
            // IllegalArgumentException on a malformed colour string.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1 / (float) vLamina.getColorsRGBCategorias().length);
            layout.setBackgroundColor(Color.parseColor(vLamina.getColorsRGBCategorias()[i]));

            viewHolder.layoutCorCategoria.addView(layout, layoutParams);
        }


        // GONE, unlike the pager's INVISIBLE, also frees the space the promotion block took up.
        if (vLamina.isEmPromocao()) {

            viewHolder.getLayoutPromocao().setVisibility(View.VISIBLE);

        } else {
            viewHolder.getLayoutPromocao().setVisibility(View.GONE);
        }

    }

    /**
     * Caches the row's child views so each bind skips the lookups. view is the same object that
     * itemView holds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tDescricao;
        ImageView imgLamina;
        View layoutPromocao;
        LinearLayout layoutCorCategoria;
        ImageView ivPromocao;
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public TextView gettDescricao() {
            return tDescricao;
        }

        public View getLayoutPromocao() {
            return layoutPromocao;
        }

        public View getLayoutCorCategoria() {
            return layoutCorCategoria;
        }

        public ImageView getImgLamina() {
            return imgLamina;
        }

        public ImageView getIvPromocao() {
            return ivPromocao;
        }
    }
}

/*
 * Supplies the pages of a ViewPager, one per VLamina in the list. instantiateItem inflates
 * lamina_item and adds it to the container, then fills in the title-cased description, the lamina
 * bitmap and the promotion visibility, and wraps the image in a PhotoViewAttacher. The inflated
 * view is itself returned as the page key, so isViewFromObject only has to compare identities.
 * destroyItem recycles that page's bitmap and removes the view, so a page that comes back is
 * rebuilt from scratch.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VLamina;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LaminaPagerAdapter extends PagerAdapter {

    private List<VLamina> vLaminaList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * With a null activity, both the inflater and the list stay null, and getCount then reports
     * zero pages.
     */
    public LaminaPagerAdapter(Activity context, List<VLamina> vLaminaList) {
        this.context = context;
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.vLaminaList = vLaminaList;
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager, so instantiateItem is never asked for a position.
        if (vLaminaList == null) {
            return 0;
        }
        return vLaminaList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this position.
        View view = (View) object;

        ImageView iv = (ImageView) view.findViewById(R.id.imgLamina);
        // The cast holds because instantiateItem fills this image with setImageBitmap. Once
        // recycled, the bitmap can no longer be drawn, so the page must not be shown again. A
        // returning position goes through instantiateItem, which calls getBitMap anew.
        BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
        if (drawable != null && drawable.getBitmap() != null)
            drawable.getBitmap().recycle();
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so reference equality is the whole test.
        return view != null && object != null && view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // The holder is only a local grouping here. It is never stored as a tag, so every page
        // repeats all the findViewById lookups.
        ViewHolder viewHolder = new ViewHolder();

        // The view is inflated without a parent and only attached to the container by addView
        // below.
        View view = inflater.inflate(R.layout.lamina_item, null);

        viewHolder.tDescricao = (TextView) view.findViewById(R.id.tvDescricao);
        viewHolder.imgLamina = (ImageView) view.findViewById(R.id.imgLamina);
        viewHolder.layoutPromocao = view.findViewById(R.id.layoutPromocao);
        viewHolder.layoutCorCategoria = view.findViewById(R.id.layoutCorCategoria);
        viewHolder.ivPromocao = (ImageView) view.findViewById(R.id.ivPromocao);
        viewHolder.ivPromocaoImagem = (ImageView) view.findViewById(R.id.ivPromocaoImagem);
        viewHolder.tvDataValidadePromocao = (TextView) view.findViewById(R.id.tvDataValidadePromocao);

        container.addView(view);

        // Position must lie within the list, or get throws. The pager keeps it below getCount.
        VLamina vLamina = vLaminaList.get(position);

        viewHolder.tDescricao.setText(Formatter.getInstance(vLamina.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format());

        // The pager passes false here, where the strip adapter passes true for the same lamina.
        viewHolder.imgLamina.setImageBitmap(vLamina.getBitMap(context, false));

        // In the promotion case the validity-date text is left as the layout defines it. Only the
        // non-promotion branch overwrites it with str_vazio.
        if (vLamina.isEmPromocao()) {
            viewHolder.ivPromocaoImagem.setVisibility(View.VISIBLE);
            viewHolder.layoutPromocao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromocaoImagem.setVisibility(View.INVISIBLE);
            viewHolder.layoutPromocao.setVisibility(View.INVISIBLE);
            viewHolder.tvDataValidadePromocao.setText(view.getContext().getString(R.string.str_vazio));
        }

        // The attacher must come after setImageBitmap, so that update() measures the loaded bitmap
        // for zooming.
        PhotoViewAttacher pAttacher = new PhotoViewAttacher(viewHolder.imgLamina);
        pAttacher.update();

        return view;
    }

    private class ViewHolder {
        TextView tDescricao;
        TextView tvDataValidadePromocao;
        ImageView imgLamina;
        View layoutPromocao;
        View layoutCorCategoria;
        ImageView ivPromocao;
        ImageView ivPromocaoImagem;
    }
}

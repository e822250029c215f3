/*
 * Shows one commission summary row per VResumoComissao: a description, base amount, percentage and
 * commission value, plus one of three layouts chosen by the commission type. Rows are built from
 * fragment_item_adapter_vresumo_comissao only when the list gives no view to recycle. The
 * looked-up views live in a ViewHolder stored as the row's tag. The list reference is kept as
 * passed, and a null list counts as zero rows.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoComissaoEnum;
import br.com.welsano.catalogo.beans.views.VResumoComissao;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.List;

public class VResumoComissaoAdapter extends BaseAdapter
{
    /**
     * Stored by reference, so later changes to the caller's list are what getCount and getView
     * read.
     */
    private List<VResumoComissao> vResumoComissaoList;
    private LayoutInflater inflater;

    public VResumoComissaoAdapter(Context context,
                                List<VResumoComissao> listaVResumoComissao)
    {

        vResumoComissaoList = listaVResumoComissao;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        if (vResumoComissaoList == null)
        {
            return 0;
        }
        else
        {
            return vResumoComissaoList.size();
        }
    }

    @Override
    public Object getItem(int position)
    {
        return vResumoComissaoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is returned as the id, so ids do not follow an item across reorders.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;

        View rowView = convertView;

        // Only a fresh inflation looks the views up; a recycled row already carries its holder in
        // the tag.
        if (rowView == null)
        {
            holder = new ViewHolder();
            rowView = inflater
                    .inflate(R.layout.fragment_item_adapter_vresumo_comissao,
                            null);
            rowView.setTag(holder);

            // Centralizo todos os campos
            holder.layoutPositivo =
                    rowView.findViewById(R.id.layoutPositivo);
            holder.layoutNegativo =
                    rowView.findViewById(R.id.layoutNegativo);
            holder.layoutNeutro =
                    rowView.findViewById(R.id.layoutNeutro);

            holder.tvDescricaoTipoComissao = (TextView) rowView
                    .findViewById(R.id.tvDescricaoTipoComissao);
            holder.tvBaseCalculoComissao = (TextView) rowView
                    .findViewById(R.id.tvBaseCalculoComissao);
            holder.tvPercentualComissao = (TextView) rowView
                    .findViewById(R.id.tvPercentualComissao);
            holder.tvValorComissao = (TextView) rowView
                    .findViewById(R.id.tvValorComissao);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        VResumoComissao vResumoComissao = vResumoComissaoList
                .get(position);

        // Each matching branch sets all three layouts, so a recycled row left showing another
        // type's layout is reset; for Positivo only layoutPositivo stays visible. A type matching
        // none of the three, including null, leaves the visibilities as the recycled view had
        // them.
        if (vResumoComissao.getTipoComissaoEnum() == TipoComissaoEnum.Negativo)
        {
            holder.layoutPositivo.setVisibility(View.GONE);
            holder.layoutNegativo.setVisibility(View.VISIBLE);
            holder.layoutNeutro.setVisibility(View.GONE);
        }

        if (vResumoComissao.getTipoComissaoEnum() == TipoComissaoEnum.Positivo)
        {
            holder.layoutPositivo.setVisibility(View.VISIBLE);
            holder.layoutNegativo.setVisibility(View.GONE);
            holder.layoutNeutro.setVisibility(View.GONE);
        }

        if (vResumoComissao.getTipoComissaoEnum() == TipoComissaoEnum.Neutro)
        {
            holder.layoutPositivo.setVisibility(View.GONE);
            holder.layoutNegativo.setVisibility(View.GONE);
            holder.layoutNeutro.setVisibility(View.VISIBLE);
        }

        // String.format with %s turns a null description into the text null.
        holder.tvDescricaoTipoComissao.setText(String.format("%s",
                vResumoComissao.getDescricaoTipoComissao()));

        // Base, percentage and value each pass through Double.valueOf and DECIMAL_DOIS; only the
        // base is set from the formatter's text without the String.format wrapper.
        holder.tvBaseCalculoComissao.setText(Formatter
                .getInstance(
                        Double.valueOf(vResumoComissao
                                .getBaseCalculoComissao()),
                        FormatTypeEnum.DECIMAL_DOIS).format());

        holder.tvPercentualComissao.setText(String.format("%s",
                Formatter.getInstance(
                        Double.valueOf(vResumoComissao
                                .getPercentualComissao()),
                        FormatTypeEnum.DECIMAL_DOIS).format()));

        holder.tvValorComissao.setText(String.format("%s",
                Formatter.getInstance(
                        Double.valueOf(vResumoComissao
                                .getValorComissao()),
                        FormatTypeEnum.DECIMAL_DOIS).format()));

        return rowView;
    }

    /**
     * Caches the three type layouts and the four TextViews of one row.
     */
    private class ViewHolder
    {
        View layoutPositivo;
        View layoutNegativo;
        View layoutNeutro;
        TextView tvDescricaoTipoComissao;
        TextView tvBaseCalculoComissao;
        TextView tvPercentualComissao;
        TextView tvValorComissao;
    }

}

/*
 * Fills one row per VProdutoResumido in item_adapter_produto_resumido_select with its code,
 * description, EAN, reference, group and subgroup. The list is kept as passed to the constructor,
 * and getCount returns 0 when it is null. getView inflates a row only when no recycled view is
 * given and keeps the found TextViews in a ViewHolder set as the view's tag. Later calls just read
 * the tag and overwrite the text of all six fields.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VProdutoResumido;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.List;

public class VProdutoResumidoAdapter extends BaseAdapter
{

    /**
     * Obtained once from the context's layout inflater service and used only when a new row must
     * be built.
     */
    private LayoutInflater inflater;
    List<VProdutoResumido> vProdutoResumidoList;

    public VProdutoResumidoAdapter(Context context,
                                   List<VProdutoResumido> listaVProdutoResumido)
    {

        vProdutoResumidoList = listaVProdutoResumido;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        if (vProdutoResumidoList != null)
        {
            return vProdutoResumidoList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return vProdutoResumidoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id is tied to the slot, not to the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;

        View rowView = convertView;
        // The tag and the holder are the same object, so setting the tag before filling the
        // holder's fields still leaves the tag with the found views.
        if (rowView == null)
        {
            holder = new ViewHolder();
            rowView = inflater
                    .inflate(R.layout.item_adapter_produto_resumido_select,null);

            rowView.setTag(holder);

            // Centralizo todos os textViews
            holder.tvCodigoProduto = (TextView) rowView
                    .findViewById(R.id.tvCodigoProduto);
            holder.tvDescricaoProduto = (TextView) rowView
                    .findViewById(R.id.tvDescricaoProduto);
            holder.tvCodigoEanProduto = (TextView) rowView
                    .findViewById(R.id.tvCodigoEanProduto);
            holder.tvCodigoReferenciaProduto = (TextView) rowView
                    .findViewById(R.id.tvCodigoReferenciaProduto);
            holder.tvGrupoProduto = (TextView) rowView
                    .findViewById(R.id.tvGrupoProduto);
            holder.tvSubGrupoProduto = (TextView) rowView
                    .findViewById(R.id.tvSubGrupoProduto);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        VProdutoResumido vProdutoResumido = vProdutoResumidoList
                .get(position);

        // The code goes through NO_FORMAT, while description, group and subgroup use TITLE_CASE;
        // EAN and reference are shown as String.format produces them.
        holder.tvCodigoProduto.setText(String.format("%s",
                Formatter.getInstance(vProdutoResumido.getCodigo(),
                        FormatTypeEnum.NO_FORMAT).format()));

        holder.tvDescricaoProduto.setText(String.format("%s",
                Formatter.getInstance(vProdutoResumido.getDescricao(),
                        FormatTypeEnum.TITLE_CASE).format()));

        holder.tvCodigoEanProduto.setText(String.format("%s",
                vProdutoResumido.getEan()));

        // String.format with %s turns a null reference into the text null.
        holder.tvCodigoReferenciaProduto.setText(String.format("%s",
                vProdutoResumido.getReferencia()));

        holder.tvGrupoProduto.setText(String.format("%s",
                Formatter.getInstance(vProdutoResumido.getDescricaoGrupo(),
                        FormatTypeEnum.TITLE_CASE).format()));

        holder.tvSubGrupoProduto.setText(String.format("%s",
                Formatter.getInstance(vProdutoResumido.getDescricaoSubGrupo(),
                        FormatTypeEnum.TITLE_CASE).format()));

        return rowView;
    }

    /**
     * Holds the six TextViews found when the row was inflated.
     */
    private class ViewHolder
    {
        TextView tvCodigoProduto;
        TextView tvDescricaoProduto;
        TextView tvCodigoEanProduto;
        TextView tvCodigoReferenciaProduto;
        TextView tvGrupoProduto;
        TextView tvSubGrupoProduto;
    }

}

/*
 * Fills one row per VLaminaXProdutoResumido with its code, title-cased description, EAN, package
 * quantity with unit, and a bonus price for the whole package. The list is held by reference as
 * given to the constructor, and getCount reports 0 for a null list. getView inflates
 * item_adapter_vlaminaxprodutoresumido_select only when no recycled view is passed in. It keeps
 * the row's TextViews in a ViewHolder stored as the view's tag, so recycled rows skip the lookups
 * and only have their text replaced.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.text.ParseException;
import java.util.List;

public class VLaminaXProdutoResumidoBonificacaoAdapter extends BaseAdapter
{

    /**
     * Taken from the context's layout inflater service at construction and reused for every new
     * row.
     */
    private LayoutInflater inflater;
    List<VLaminaXProdutoResumido> vLaminaXProdutoResumidoList;

    public VLaminaXProdutoResumidoBonificacaoAdapter(Context context,
            List<VLaminaXProdutoResumido> listaVLaminaXProdutoResumido)
    {

        vLaminaXProdutoResumidoList = listaVLaminaXProdutoResumido;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        if (vLaminaXProdutoResumidoList != null)
        {
            return vLaminaXProdutoResumidoList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return vLaminaXProdutoResumidoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so an id stays with the slot and does not follow an item if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;

        View rowView = convertView;
        // A null convertView means there is no row to recycle; otherwise the tag set below already
        // holds the looked-up TextViews.
        if (rowView == null)
        {
            holder = new ViewHolder();
            rowView = inflater
                    .inflate(R.layout.item_adapter_vlaminaxprodutoresumido_select,
                            null);
            rowView.setTag(holder);

            // Centralizo todos os textViews
            holder.tvCodigoProduto = (TextView) rowView.
                    findViewById(R.id.tvCodigoProduto);
            holder.tvDescricaoProduto = (TextView) rowView.
                    findViewById(R.id.tvDescricaoProduto);
            holder.tvCodigoEanProduto = (TextView) rowView.
                    findViewById(R.id.tvCodigoEanProduto);
            holder.tvEmbalagem = (TextView) rowView
                    .findViewById(R.id.tvEmbalagem);
            holder.tvPrecoVenda = (TextView) rowView
                    .findViewById(R.id.tvPrecoVenda);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        VLaminaXProdutoResumido vLaminaXProdutoResumido = vLaminaXProdutoResumidoList
                .get(position);

        holder.tvCodigoProduto.setText(String.format("%s",
                Formatter.getInstance(vLaminaXProdutoResumido
                        .getCodigoProduto(),
                        FormatTypeEnum.NO_FORMAT).format()));

        holder.tvDescricaoProduto.setText(String.format("%s",
                Formatter.getInstance(vLaminaXProdutoResumido
                        .getDescricaoProduto(),
                        FormatTypeEnum.TITLE_CASE).format()));

        holder.tvCodigoEanProduto.setText(String.format("%s",
                vLaminaXProdutoResumido.getEanProduto()));

        // Shows the package quantity in DECIMAL_DOIS form, then a space, then the unit of measure.
        holder.tvEmbalagem.setText(String.format("%s %s",
                Formatter.getInstance(
                        Double.valueOf(vLaminaXProdutoResumido
                                .getQuantidadeUnidadeMedidaEmbalagemProduto()),
                        FormatTypeEnum.DECIMAL_DOIS).format(),
                vLaminaXProdutoResumido.getUnidadeMedidaProduto()));

        // The unit bonus price is formatted and then parsed back with the same format, so the
        // product below uses the value as the DECIMAL_DOIS text gives it rather than the raw
        // field.
        final String precoBonificacaoFormatado = Formatter.
                        getInstance(vLaminaXProdutoResumido.getPrecoBonificacaoUnitario(),
                     FormatTypeEnum.DECIMAL_DOIS).format();

        // If convert throws ParseException the catch does nothing and this stays 0.0, so the
        // computed package price is 0.0 too.
        double precoBonificacao = 0.0D;
        try
        {
            precoBonificacao = (Double) Formatter.getInstance(precoBonificacaoFormatado,
                    FormatTypeEnum.DECIMAL_DOIS).convert();
        }
        catch (ParseException e)
        {
        }

        // The package price is the parsed unit price times the package quantity: for example, 1.5
        // and 12 give 18.0, which is then formatted with DECIMAL_DOIS.
        holder.tvPrecoVenda.setText(String.format("%s",
                Formatter.
                        getInstance(
                           Double.valueOf(precoBonificacao * vLaminaXProdutoResumido.
                            getQuantidadeUnidadeMedidaEmbalagemProduto()),
                        FormatTypeEnum.DECIMAL_DOIS).
                        format()));


        return rowView;
    }

    /**
     * Caches the row's TextViews so findViewById runs once per inflated view.
     */
    private class ViewHolder
    {
        TextView tvCodigoProduto;
        TextView tvDescricaoProduto;
        TextView tvCodigoEanProduto;
        TextView tvEmbalagem;
        TextView tvPrecoVenda;
    }

}

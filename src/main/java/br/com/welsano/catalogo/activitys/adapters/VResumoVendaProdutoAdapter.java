/*
 * Lists sales lines, one VResumoVendaProduto per row, reusing the generic product row layout. The
 * letter header, brand and stock areas are hidden, and the group and subgroup fields carry the
 * client and the document. It also implements SectionIndexer so a fast-scroll list can jump by
 * letter. runIndex builds the sections and the letter-to-position map from the first letter of
 * each catalog code. Until that has run, getSections returns null and getPositionForSection
 * returns 0. getView follows the ViewHolder pattern and inflates item_adapter_produto only when no
 * view is recycled.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VResumoVendaProduto;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VResumoVendaProdutoAdapter extends BaseAdapter implements
        SectionIndexer
{

    private List<VResumoVendaProduto> vResumoVendaProdutoList;

    private LayoutInflater inflater;

    /**
     * Section letters in the order they first occur in the list; index i here is section i for
     * SectionIndexer.
     */
    private List<String> sectionsList;

    /**
     * Maps each section letter to the position of the first row whose catalog code yields that
     * letter.
     */
    private HashMap<String, Integer> mapIndex;

    /**
     * Takes an Activity but uses it only as a Context to get the layout inflater.
     */
    public VResumoVendaProdutoAdapter(Activity activity,
                                   List<VResumoVendaProduto> listaVResumoVendaProduto)
    {
        this.vResumoVendaProdutoList = listaVResumoVendaProduto;

        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        if (vResumoVendaProdutoList != null)
        {
            return vResumoVendaProdutoList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return vResumoVendaProdutoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they stay with the slot rather than the sale line.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;

        View rowView = convertView;

        // A new row looks up all its views and then stores the holder as its tag; recycled rows
        // get the holder back from the tag.
        if (rowView == null)
        {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_adapter_produto,
                    null);

            holder.tvLetraNome = (TextView) rowView
                    .findViewById(R.id.tvLetraNome);
            holder.layoutCabecalhoLetra = rowView
                    .findViewById(R.id.layoutCabecalhoLetra);
            holder.layoutMarca = rowView
                    .findViewById(R.id.layoutMarca);
            holder.tvDescricaoProduto = (TextView) rowView
                    .findViewById(R.id.tvDescricaoProduto);
            holder.tvCodigoProduto = (TextView) rowView
                    .findViewById(R.id.tvCodigoProduto);
            holder.tvCodigoEanProduto = (TextView) rowView
                    .findViewById(R.id.tvCodigoEanProduto);
            holder.tvCodigoReferenciaProduto = (TextView) rowView
                    .findViewById(R.id.tvCodigoReferenciaProduto);
            holder.tvPrecoVendaProduto = (TextView) rowView
                    .findViewById(R.id.tvPrecoVendaProduto);
            holder.tvGrupoProduto = (TextView) rowView
                    .findViewById(R.id.tvGrupoProduto);
            holder.tvSubGrupoProduto = (TextView) rowView
                    .findViewById(R.id.tvSubGrupoProduto);
            holder.tvMarcaProduto = (TextView) rowView
                    .findViewById(R.id.tvMarcaProduto);
            holder.layoutEstoqueAtual= rowView
                    .findViewById(R.id.layoutEstoqueAtual);
            holder.tvEstoqueProduto= (TextView) rowView
                    .findViewById(R.id.tvEstoqueProduto);

            rowView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        VResumoVendaProduto vResumoVendaProduto = vResumoVendaProdutoList
                .get(position);

        // The row has no brand or stock to show; the client and the document take the group and
        // subgroup lines.
        holder.layoutCabecalhoLetra.setVisibility(View.GONE);
        holder.layoutMarca.setVisibility(View.GONE);
        holder.layoutEstoqueAtual.setVisibility(View.GONE);
        holder.tvDescricaoProduto.setText(Formatter.getInstance(vResumoVendaProduto.getDescricaoProduto(), FormatTypeEnum.TITLE_CASE).format());
        holder.tvCodigoProduto.setText(String.format("%s", vResumoVendaProduto.getCodigoCatalogoProduto()));
        holder.tvCodigoEanProduto.setText(String.format("%s", vResumoVendaProduto.getEan()));
        holder.tvCodigoReferenciaProduto.setText(String.format("%s", vResumoVendaProduto.getReferenciaProduto()));
        // Quantity, unit value and total are each formatted with DECIMAL_DOIS and joined as
        // quantity x R$ unit = R$ total. The total is read from getValorTotal and not recomputed,
        // so quantity 3 and unit 2.5 appear beside whatever total the record holds.
        holder.tvPrecoVendaProduto.setText(String.format("%s x R$ %s = R$ %s",
                Formatter.getInstance(vResumoVendaProduto.getQuantidade(), FormatTypeEnum.DECIMAL_DOIS).format(),
                Formatter.getInstance(vResumoVendaProduto.getValorUnitario(), FormatTypeEnum.DECIMAL_DOIS).format(),
                Formatter.getInstance(vResumoVendaProduto.getValorTotal(), FormatTypeEnum.DECIMAL_DOIS).format()));
        // Client code and name are joined with a dash first, so TITLE_CASE applies to the whole
        // combined string.
        holder.tvGrupoProduto.setText(Formatter.getInstance(String.format("%s - %s", vResumoVendaProduto.getCodigoCliente(), vResumoVendaProduto.getNomeCliente()), FormatTypeEnum.TITLE_CASE).format());
        // Builds type nº number de date, with the launch type enum in its String form and the
        // emission date through the DATE format.
        holder.tvSubGrupoProduto.setText(String.format("%s nº %s de %s", vResumoVendaProduto.getTipoLancamentoEnum(), vResumoVendaProduto.getNumeroDocumento(),
                Formatter.getInstance(vResumoVendaProduto.getDataEmissao(), FormatTypeEnum.DATE).format()));

        return rowView;
    }

    /**
     * Rebuilds both index structures from scratch on each call and replaces any earlier ones; a
     * null list returns early and leaves them as they were.
     */
    private void runIndex()
    {

        if (vResumoVendaProdutoList == null)
        {
            return;
        }

        mapIndex = new HashMap<String, Integer>();
        sectionsList = new ArrayList<String>();

        // Example: if the first letters come out as A, A, B for rows 0 to 2, sectionsList becomes
        // [A, B] and mapIndex holds A to 0 and B to 2.
        for (int x = 0; x < vResumoVendaProdutoList.size(); x++)
        {
            String item = vResumoVendaProdutoList.get(x).getCodigoCatalogoProduto();
            String ch = Formatter
                    .getInstance(item, FormatTypeEnum.FIRST_LETTER).
                    format()
                    .toUpperCase(Locale.getDefault());
            // HashMap will prevent duplicates
            if (!mapIndex.containsKey(ch))
            {
                mapIndex.put(ch, x);
                sectionsList.add(ch);
            }

        }
    }

    @Override
    public Object[] getSections()
    {
        // Before runIndex has built the sections there are none to report.
        if (sectionsList == null)
        {
            return null;
        }
        return sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int section)
    {
        if (sectionsList == null)
        {
            return 0;
        }
        // A section index past the end falls back to position 0, as do missing structures; for the
        // example sections [A, B], section 1 gives position 2.
        if (section >= sectionsList.size())
        {
            return 0;
        }
        if (mapIndex == null)
        {
            return 0;
        }

        return mapIndex.get(sectionsList.get(section));
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Here the letter is taken from the description, not the catalog code used to build the
        // sections, so the two can disagree. indexOf returns -1 when the letter is not a section,
        // and a null list gives 0.
        if (vResumoVendaProdutoList == null || sectionsList == null)
            return 0;

        // The letter is upper-cased with the default locale just as in runIndex, so only the
        // source field differs between the two.
        String item = vResumoVendaProdutoList.get(position).getDescricaoProduto();
        String letra = Formatter
                .getInstance(item, FormatTypeEnum.FIRST_LETTER).format()
                .toUpperCase(Locale.getDefault());
        return sectionsList.indexOf(letra);
    }

    /**
     * Holds all the views of item_adapter_produto, including the header, brand and stock views
     * that this adapter only hides.
     */
    public class ViewHolder
    {
        TextView tvLetraNome;
        View layoutCabecalhoLetra;
        View layoutMarca;
        TextView tvDescricaoProduto;
        TextView tvCodigoProduto;
        TextView tvCodigoEanProduto;
        TextView tvCodigoReferenciaProduto;
        TextView tvPrecoVendaProduto;
        TextView tvGrupoProduto;
        TextView tvSubGrupoProduto;
        TextView tvMarcaProduto;
        View layoutEstoqueAtual;
        TextView tvEstoqueProduto;
    }
}

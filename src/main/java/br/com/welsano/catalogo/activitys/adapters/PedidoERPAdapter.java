/*
 * Feeds a list widget with ERP order rows (VPedidoERP) and builds a fast-scroll index over them.
 * The constructor stores the list and calls runIndex. runIndex walks the list once and records the
 * first position of each distinct date key, which the Formatter builds from the emission date with
 * DATE_NO_YEAR and which is then upper-cased. getSections, getPositionForSection and
 * getSectionForPosition answer the SectionIndexer queries from that index. getView binds one order
 * per row and shows a date header only where the emission date changes from the row above.
 * runIndex is private and runs only in the constructor, so the index reflects the list as it was
 * then.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PedidoERPAdapter extends BaseAdapter implements SectionIndexer{

    private final LayoutInflater inflater;
    private List<VPedidoERP> vPedidoERPList;
    /**
     * Maps each section key to the first list position that carries it; it stays null when the
     * list given to the constructor is null.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Section keys in order of first appearance; a key's index in this list is its section number.
     */
    private  List<String> sectionsList;

    public PedidoERPAdapter(Context context, List<VPedidoERP> vPedidoERPList) {
        this.vPedidoERPList = vPedidoERPList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Must run after the list is stored, because runIndex reads vPedidoERPList.
        runIndex();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not follow an order if the list is reordered.
        return position;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of throwing.
        return null == vPedidoERPList ? 0 : vPedidoERPList.size();
    }

    @Override
    public Object getItem(int position) {
        return vPedidoERPList.get(position);
    }

    private void runIndex(){

        // With no list, both index structures stay null and the SectionIndexer methods fall back
        // to null or 0.
        if(null == vPedidoERPList){
            return;
        }

        mapIndex = new HashMap<String, Integer>();
        sectionsList = new ArrayList<String>();

        String mes;
        for(int i = 0; i < vPedidoERPList.size(); i++){
            // getSectionForPosition must build the key the same way, with the same format type and
            // upper-casing, or its lookups will not match.
            mes = Formatter.getInstance(vPedidoERPList.get(i).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

            // Only the first occurrence of a key is recorded. For example, if items 0 to 2 share
            // one key and item 3 has another, mapIndex holds first key to 0 and second key to 3,
            // and sectionsList has two entries. A key that shows up again after a different key
            // still points at its first position.
            if(!mapIndex.containsKey(mes)){
                mapIndex.put(mes, i);
                sectionsList.add(mes);
            }
        }

    }

    @Override
    public Object[] getSections() {

        // Returns null rather than an empty array when no index was built.
        if(null == sectionsList){
            return null;
        }

        return sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        if(null == sectionsList){
            return 0;
        }

        // Section numbers at or past the end scroll to position 0 instead of throwing.
        if(sectionIndex >= sectionsList.size()){
            return 0;
        }

        if(mapIndex == null){
            return 0;
        }

        // Unboxes the first position stored for that section's key.
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        if (vPedidoERPList == null || sectionsList == null)
            return 0;

        // Recomputes the row's key and looks up its section number; indexOf gives -1 for a key
        // that is not in sectionsList.
        String mes = Formatter.getInstance(vPedidoERPList.get(position).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();
        return sectionsList.indexOf(mes);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder viewHolder = null;

        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // tag. A recycled row reuses that tag, so findViewById runs only once per row view.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            row = inflater.inflate(R.layout.fragment_item_adapter_pedidos, null);
            row.setTag(viewHolder);

            viewHolder.layoutCabecalhoPedido = row.findViewById(R.id.layoutCabecalhoPedido);
            viewHolder.layoutCabecalhoData = row.findViewById(R.id.layoutCabecalhoData);
            viewHolder.layoutStatus = row.findViewById(R.id.layoutStatus);
            viewHolder.tvCodigoCliente = (TextView) row.findViewById(R.id.tvCodigoCliente);
            viewHolder.tvNomeCliente = (TextView) row.findViewById(R.id.tvNomeCliente);
            viewHolder.tvFantasiaCliente = (TextView) row.findViewById(R.id.tvFantasiaCliente);
            viewHolder.tvCpfCnpj = (TextView) row.findViewById(R.id.tvCpfCnpj);
            viewHolder.tvNumero = (TextView) row.findViewById(R.id.tvNumero);
            viewHolder.tvDataEmissao = (TextView) row.findViewById(R.id.tvDataEmissao);
            viewHolder.tvValorTotal = (TextView) row.findViewById(R.id.tvValorTotal);
            viewHolder.tvStatusAtual = (TextView) row.findViewById(R.id.tvStatusAtual);
            viewHolder.tvVendedor = (TextView) row.findViewById(R.id.tvVendedor);
            viewHolder.tvEnderecoCliente = (TextView) row.findViewById(R.id.tvEnderecoCliente);
            viewHolder.tvCorFaturadoParcialmente = (TextView) row.findViewById(R.id.tvCorFaturadoParcialmente);
            viewHolder.tvCorFaturado = (TextView) row.findViewById(R.id.tvCorFaturado);
            viewHolder.tvCorNaoFaturado = (TextView) row.findViewById(R.id.tvCorNaoFaturado);

        } else  {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VPedidoERP vPedidoERP = vPedidoERPList.get(position);

        // The date header shows only when this order's emission date differs in day, month or year
        // from the previous row's date. The first row never shows it.
        if (position > 0) {

            VPedidoERP pedidoERPAntigo = vPedidoERPList.get(position - 1);

            if (DataHelper.isSameDayMonthYear(vPedidoERP.getDataEmissao(), pedidoERPAntigo.getDataEmissao())) {
                viewHolder.layoutCabecalhoData.setVisibility(View.GONE);
            } else {
                viewHolder.layoutCabecalhoData.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder.layoutCabecalhoData.setVisibility(View.GONE);
        }


        // All three colour tags are hidden first, because a recycled row may still show the tag of
        // the order it showed before.
        viewHolder.tvCorFaturado.setVisibility(View.GONE);
        viewHolder.tvCorFaturadoParcialmente.setVisibility(View.GONE);
        viewHolder.tvCorNaoFaturado.setVisibility(View.GONE);

        // A positive billed total shows the billed tag and that amount. Otherwise the not-billed
        // tag and the order's full total are shown. For example, billed 0 and total 150.5 shows
        // the not-billed tag with 150.5 formatted by DECIMAL_DOIS.
        if(vPedidoERP.getValorTotalFaturado() > 0){
            viewHolder.tvCorFaturado.setVisibility(View.VISIBLE);
            viewHolder.tvValorTotal.setText(Formatter.getInstance(vPedidoERP.getValorTotalFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        }else{
            viewHolder.tvCorNaoFaturado.setVisibility(View.VISIBLE);
            viewHolder.tvValorTotal.setText(Formatter.getInstance(vPedidoERP.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        }

        viewHolder.tvCodigoCliente.setText(String.format("%s", vPedidoERP.getCodigoCliente()));
        viewHolder.tvNomeCliente.setText(Formatter.getInstance(vPedidoERP.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        viewHolder.tvFantasiaCliente.setText(Formatter.getInstance(vPedidoERP.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        viewHolder.tvCpfCnpj.setText(Formatter.getInstance(vPedidoERP.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        viewHolder.tvNumero.setText(Formatter.getInstance(vPedidoERP.getNumero(), Formatter.FormatTypeEnum.INTEIRO).format());
        viewHolder.tvDataEmissao.setText(Formatter.getInstance(vPedidoERP.getDataEmissao(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        // The status block is hidden for a null or empty status. Its text is still set on every
        // bind, so a recycled row does not keep an old status.
        if(null != vPedidoERP.getStatusAtual() && !vPedidoERP.getStatusAtual().isEmpty()) {
            viewHolder.layoutStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutStatus.setVisibility(View.GONE);
        }
        viewHolder.tvStatusAtual.setText(Formatter.getInstance(vPedidoERP.getStatusAtual(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        viewHolder.tvVendedor.setText(String.format("%s - %s", vPedidoERP.getCodigoVendedor(), Formatter.getInstance(vPedidoERP.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        viewHolder.tvEnderecoCliente.setText(String.format("%s - %s",
                Formatter.getInstance(vPedidoERP.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(),
                vPedidoERP.getEstado()));

        return row;
    }

    /**
     * Caches a row's child views so getView can rebind without searching the layout again.
     */
    private class ViewHolder {

        View layoutCabecalhoPedido;
        View layoutCabecalhoData;
        View layoutStatus;
        TextView tvCodigoCliente;
        TextView tvNomeCliente;
        TextView tvFantasiaCliente;
        TextView tvCpfCnpj;
        TextView tvNumero;
        TextView tvDataEmissao;
        TextView tvValorTotal;
        TextView tvStatusAtual;
        TextView tvVendedor;
        TextView tvEnderecoCliente;
        TextView tvCorFaturadoParcialmente, tvCorFaturado, tvCorNaoFaturado;
    }

}

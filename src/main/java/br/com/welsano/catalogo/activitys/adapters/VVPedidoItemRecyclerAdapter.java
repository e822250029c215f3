/*
 * Binds a list of order items (VVPedidoItem) to a RecyclerView and supports fast-scroll section
 * indexing by issue date. The constructor keeps the list and builds the index once through
 * runIndex, so mapIndex and sectionsList describe the list as it was at construction.
 * onCreateViewHolder inflates a row and caches its views in a ViewHolder. onBindViewHolder fills
 * those views and compares each item with the one before it to decide whether the date header
 * shows. The three SectionIndexer methods answer from the index that runIndex built.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VVPedidoItem;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Configura a Lista de Pedidos
 * Extende RecyclerView.Adapter que contem todos os itens do pedido
 */
public class VVPedidoItemRecyclerAdapter extends RecyclerView.Adapter<VVPedidoItemRecyclerAdapter.ViewHolder> implements SectionIndexer {

    private LayoutInflater inflater;
    private List<VVPedidoItem> vVPedidoItemList;
    /**
     * Maps each section label to the position of the first item that produced it; stays null when
     * the list was null at construction.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Section labels in order of first appearance; section indexes used by the SectionIndexer
     * methods refer to this order.
     */
    private List<String> sectionsList;


    /**
     * The list is held, not copied, and indexing runs only here; a null list leaves both index
     * fields null.
     */
    public VVPedidoItemRecyclerAdapter (Context context, List<VVPedidoItem> vVPedidoItemLista) {
        this.vVPedidoItemList = vVPedidoItemLista;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        runIndex();
    }

    @Override
    public int getItemCount() {
        if (vVPedidoItemList != null)
            return vVPedidoItemList.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Not part of the adapter contract; List.get throws IndexOutOfBoundsException for a position
     * outside the list.
     */
    public Object getItem(int position) {
        return vVPedidoItemList.get(position);
    }

    /**
     * Walks the list once, labelling each item by its issue date formatted with DATE_NO_YEAR in
     * upper case, and keeps only the first position seen for each label. Example: labels A, A, B
     * at positions 0, 1, 2 give sectionsList [A, B] and mapIndex {A=0, B=2}.
     */
    private void runIndex() {
        if (vVPedidoItemList == null) return;
        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();

        for (int x = 0; x < vVPedidoItemList.size(); x++) {
            final String s = Formatter.getInstance(vVPedidoItemList.get(x).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();
            if (!mapIndex.containsKey(s)) {
                mapIndex.put(s, x);
                sectionsList.add(s);
            }
        }
    }

    @Override
    public Object[] getSections() {
        if (sectionsList == null)
            return null;
        else
            return sectionsList.toArray();
    }

    /**
     * Returns 0 when there is no index or the section index is past the end; otherwise it returns
     * the first position of that section, so with the example above section 1 gives 2.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionsList == null)
            return 0;
        if (sectionIndex >= sectionsList.size()) return 0;
        if (mapIndex == null) return 0;
        return mapIndex.get(sectionsList.get(sectionIndex));
    }

    /**
     * Rebuilds the label for the item at this position and looks it up in sectionsList. With
     * labels A, A, B, position 1 gives section 0; List.indexOf yields -1 for a label that is not
     * in the list.
     */
    @Override
    public int getSectionForPosition(int position) {
        String s = Formatter.getInstance(vVPedidoItemList.get(position).getDataEmissao(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();
        return sectionsList.indexOf(s);
    }

    /**
     * Holds a row's views so binding does not search for them again; onCreateViewHolder fills the
     * fields, not this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tvDataEmissao, tvNomeCliente, tvCodigoProduto, tvQuantidadeDeEmbalagens, tvUnidadeMedidaEmbalagem, tvDescricaoProduto, tvValorUnitario,
                tvQuantidadeTotal, tvUnidadeMedidaProduto, tvValorTotal, tvObservacoes;
        View layoutCabecalhoData, layoutObservacoes;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }

    }

    @Override
    public VVPedidoItemRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_adapter_pedidos_item_dispositivo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.layoutCabecalhoData = view.findViewById(R.id.layoutCabecalhoData);
        holder.layoutObservacoes = view.findViewById(R.id.layoutObservacoes);
        holder.tvValorUnitario = (TextView) view.findViewById(R.id.tvValorUnitario);
        holder.tvObservacoes = (TextView) view.findViewById(R.id.tvObservacoes);
        holder.tvDataEmissao = (TextView) view.findViewById(R.id.tvDataEmissao);
        holder.tvNomeCliente = (TextView) view.findViewById(R.id.tvNomeCliente);
        holder.tvCodigoProduto = (TextView) view.findViewById(R.id.tvCodigoProduto);
        holder.tvQuantidadeDeEmbalagens = (TextView) view.findViewById(R.id.tvQuantidadeDeEmbalagens);
        holder.tvUnidadeMedidaEmbalagem = (TextView) view.findViewById(R.id.tvUnidadeMedidaEmbalagem);
        holder.tvDescricaoProduto = (TextView) view.findViewById(R.id.tvDescricaoProduto);
        holder.tvCodigoProduto = (TextView) view.findViewById(R.id.tvCodigoProduto);
        holder.tvQuantidadeTotal = (TextView) view.findViewById(R.id.tvQuantidadeTotal);
        holder.tvUnidadeMedidaProduto = (TextView) view.findViewById(R.id.tvUnidadeMedidaProduto);
        holder.tvValorTotal = (TextView) view.findViewById(R.id.tvValorTotal);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VVPedidoItem ped = vVPedidoItemList.get(position);

        // The header is shown only where the issue date changes from the item above. The first row
        // always gets one, since it starts the first group.
        if (position > 0) {
            VVPedidoItem pedAnt = vVPedidoItemList.get(position - 1);
            if (DataHelper.isSameDayMonthYear(ped.getDataEmissao(), pedAnt.getDataEmissao())) {
                holder.layoutCabecalhoData.setVisibility(View.GONE);
            } else {
                holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
            }
        } else {
            holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
        }

        // The header text shows the issue date, as grouping and sections do.
        holder.tvDataEmissao.setText(Formatter.getInstance(ped.getDataEmissao(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        // Client code, then the name in TITLE_CASE, joined by one space.
        holder.tvNomeCliente.setText(String.format("%s %s", ped.getCodigoCliente(), Formatter.getInstance(ped.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        // Both branches set visibility and text because holders are reused. Without the clear, a
        // recycled view could still show the notes from a previous row.
        if (TextUtils.isEmpty(ped.getObservacoesDoItem())) {
            holder.layoutObservacoes.setVisibility(View.GONE);
            holder.tvObservacoes.setText("");
        } else {
            holder.layoutObservacoes.setVisibility(View.VISIBLE);
            holder.tvObservacoes.setText(String.format("%s", ped.getObservacoesDoItem()));
        }
        holder.tvCodigoProduto.setText(String.format("%s", ped.getCodigoProduto()));
        // Package count uses INTEIRO formatting, while the unit value, total quantity and total
        // value use DECIMAL_DOIS.
        holder.tvQuantidadeDeEmbalagens.setText(String.format("%s", Formatter.getInstance(ped.getQuantidadeDeEmbalagens(), Formatter.FormatTypeEnum.INTEIRO).format()));
        holder.tvUnidadeMedidaEmbalagem.setText(ped.getUnidadeMedidaEmbalagem());
        holder.tvDescricaoProduto.setText(String.format("%s", ped.getDescricaoProduto()));
        holder.tvCodigoProduto.setText(String.format("%s", ped.getCodigoProduto()));
        holder.tvValorUnitario.setText(String.format("%s", Formatter.getInstance(ped.getValorUnitarioLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvQuantidadeTotal.setText(String.format("%s", Formatter.getInstance(ped.getQuantidadeItens(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvUnidadeMedidaProduto.setText(ped.getUnidadeMedida());
        holder.tvValorTotal.setText(Formatter.getInstance(ped.getValorTotalLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
    }

}

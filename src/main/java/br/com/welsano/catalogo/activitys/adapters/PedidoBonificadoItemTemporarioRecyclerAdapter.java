/*
 * Backs a RecyclerView of the temporary items of a bonus order (VPedidoBonificadoItemTemporario).
 * Each row shows code and description, quantity, unit value and total, plus a remove icon. A click
 * on the row is forwarded to an AdapterView.OnItemClickListener. A tap on the icon goes to the
 * adapter's own OnClickListener, which receives the item itself rather than a position. The list
 * is held by reference, so whoever changes it must also notify the adapter.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.components.TextViewFontAwesome;
import br.com.welsano.catalogo.beans.views.VPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class PedidoBonificadoItemTemporarioRecyclerAdapter extends RecyclerView.Adapter<PedidoBonificadoItemTemporarioRecyclerAdapter.ViewHolder> {

    List<VPedidoBonificadoItemTemporario> vPedidoBonificadoItemTemporarioList;
    private LayoutInflater inflater;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnClickListener onClickListenerExcluir;
    private final ControleService controleService;

    public PedidoBonificadoItemTemporarioRecyclerAdapter(Activity activity, List<VPedidoBonificadoItemTemporario> vPedidoBonificadoItemTemporarioList, AdapterView.OnItemClickListener onItemClickListener, OnClickListener onClickListenerExcluir) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vPedidoBonificadoItemTemporarioList = vPedidoBonificadoItemTemporarioList;
        this.onItemClickListener = onItemClickListener;
        this.onClickListenerExcluir = onClickListenerExcluir;
        this.controleService = new ControleService(activity);
    }

    /**
     * Inflates with the parent but with attachToRoot false, so the row gets the parent's layout
     * params while RecyclerView handles attaching. Child views are looked up once here rather than
     * on every bind.
     */
    @Override
    public PedidoBonificadoItemTemporarioRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_adapter_pedido_bonificado_item_temporario, parent, false);

        // Referências
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvDescricaoProduto = view.findViewById(R.id.tvDescricaoProduto);
        viewHolder.tvQuantidade = view.findViewById(R.id.tvQuantidade);
        viewHolder.tvValorUnitario = view.findViewById(R.id.tvValorUnitario);
        viewHolder.tvValorTotal = view.findViewById(R.id.tvValorTotal);
        viewHolder.tvIconRemoverItem = view.findViewById(R.id.tvIconRemoverItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VPedidoBonificadoItemTemporario vPedidoBonificadoItemTemporario = vPedidoBonificadoItemTemporarioList.get(position);

        // Listeners are set on each bind because holders are reused across positions. The captured
        // position is the one at bind time. It is passed as both position and id, with a null
        // AdapterView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(null, view, position, position);
            }
        });

        // The %S conversion prints the product code upper-cased, followed by the title-cased
        // description.
        holder.tvDescricaoProduto.setText(String.format("%S - %s", vPedidoBonificadoItemTemporario.getCodigoProduto(), Formatter.getInstance(vPedidoBonificadoItemTemporario.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvQuantidade.setText(Formatter.getInstance(vPedidoBonificadoItemTemporario.getQuantidade(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        holder.tvValorUnitario.setText(Formatter.getInstance(vPedidoBonificadoItemTemporario.getValorUnitario(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        holder.tvValorTotal.setText(Formatter.getInstance(vPedidoBonificadoItemTemporario.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        // Passing the bound item rather than its position lets the delete handler identify the
        // item even if positions shift before the tap.
        holder.tvIconRemoverItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerExcluir.onClick(vPedidoBonificadoItemTemporario);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (vPedidoBonificadoItemTemporarioList == null)
            return 0;

        return vPedidoBonificadoItemTemporarioList.size();
    }

    /**
     * Ids equal positions, so an item's id changes when items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback for the remove icon, which receives the row's item.
     */
    public interface OnClickListener {
        void onClick(VPedidoBonificadoItemTemporario vPedidoBonificadoItemTemporario);
    }

    /**
     * Holds the row's child views, so findViewById runs only in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        TextView tvDescricaoProduto;
        TextView tvQuantidade;
        TextView tvValorUnitario;
        TextView tvValorTotal;
        TextViewFontAwesome tvIconRemoverItem;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}

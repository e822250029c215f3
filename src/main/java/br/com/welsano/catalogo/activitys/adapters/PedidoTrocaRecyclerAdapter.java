/*
 * Binds exchange-order lines (VPedidoTroca) into a RecyclerView, one item per line showing
 * product, exchange type, quantity and notes. onCreateViewHolder looks up the views once and
 * stores them on the holder. onBindViewHolder fills them and sends a tap on the whole row to the
 * AdapterView.OnItemClickListener the caller supplied.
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
import br.com.welsano.catalogo.beans.views.VPedidoTroca;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class PedidoTrocaRecyclerAdapter extends RecyclerView.Adapter<PedidoTrocaRecyclerAdapter.ViewHolder> {

    private final android.view.LayoutInflater inflater;
    private AdapterView.OnItemClickListener onItemClickListener;
    List<VPedidoTroca> vPedidoTrocaList;
    private final ControleService controleService;

    public PedidoTrocaRecyclerAdapter(Activity activity, List<VPedidoTroca> vPedidoTrocaList, AdapterView.OnItemClickListener onItemClickListener) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vPedidoTrocaList = vPedidoTrocaList;
        this.onItemClickListener = onItemClickListener;
        controleService = new ControleService(activity);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false, so the item gets the parent's layout params without being added
        // to it; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_adapter_pedido_troca, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvDescricaoProduto = (TextView) view.findViewById(R.id.tvDescricaoProduto);
        viewHolder.tvTipoTroca = (TextView) view.findViewById(R.id.tvTipoTroca);
        viewHolder.tvQuantidade = (TextView) view.findViewById(R.id.tvQuantidade);
        viewHolder.tvObservacoes = (TextView) view.findViewById(R.id.tvObservacoes);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        final VPedidoTroca vPedidoTroca = vPedidoTrocaList.get(position);

        // The listener is set again on every bind because holders are reused. It passes null as
        // the parent and the position as both position and id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(null, v, position, position);
            }
        });

        // The upper-case %S conversion prints the product code in capitals, followed by the
        // title-cased description.
        viewHolder.tvDescricaoProduto.setText(String.format("%S - %s",
                vPedidoTroca.getCodigoProduto(),
                Formatter.getInstance(vPedidoTroca.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));

        viewHolder.tvQuantidade.setText(Formatter.getInstance(vPedidoTroca.getQuantidade(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        viewHolder.tvTipoTroca.setText(String.format("%s - %s", vPedidoTroca.getCodigoTipoTroca(), vPedidoTroca.getDescricaoTipoTroca()));
        // String.format prints a null observation as the text null rather than leaving the field
        // blank.
        viewHolder.tvObservacoes.setText(String.format("%s", vPedidoTroca.getObservacoes()));

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null == vPedidoTrocaList ? 0 : vPedidoTrocaList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an item when the list changes.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tvDescricaoProduto;
        TextView tvTipoTroca;
        TextView tvQuantidade;
        TextView tvObservacoes;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}

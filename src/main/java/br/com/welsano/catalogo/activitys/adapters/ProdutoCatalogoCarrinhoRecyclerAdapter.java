/*
 * Shows shopping-cart entries (VCarrinho) in a RecyclerView, with alternating row colours, prices,
 * quantities and two buttons per row. The caller supplies three callbacks. A row tap goes to an
 * AdapterView.OnItemClickListener, and the add and remove buttons call the nested OnClickListener
 * with the cart entry bound to that row. updateDataSource replaces the list reference and has the
 * RecyclerView rebind every row.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class ProdutoCatalogoCarrinhoRecyclerAdapter extends RecyclerView.Adapter<ProdutoCatalogoCarrinhoRecyclerAdapter.ViewHolder> {

    AdapterView.OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    /**
     * Used for resource lookups when rows are coloured in onBindViewHolder.
     */
    final Context context;
    OnClickListener onClickListenerAdicionar;
    OnClickListener onClickListenerRemover;
    List<VCarrinho> vCarrinhoList;

    public ProdutoCatalogoCarrinhoRecyclerAdapter(Context context, List<VCarrinho> vCarrinhoList,
                                                  AdapterView.OnItemClickListener onItemClickListener,
                                                  OnClickListener onClickListenerAdicionar, OnClickListener onClickListenerRemover) {
        this.context = context;
        this.vCarrinhoList = vCarrinhoList;
        this.onItemClickListener = onItemClickListener;
        this.onClickListenerAdicionar = onClickListenerAdicionar;
        this.onClickListenerRemover = onClickListenerRemover;
        // The inflater is obtained only when a context is given; onCreateViewHolder inflates every
        // row with it.
        if(null != context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Swaps the list reference instead of copying it. notifyDataSetChanged makes the RecyclerView
     * rebind all rows, with no per-item change events.
     */
    public void updateDataSource(List<VCarrinho> vCarrinhoList){
        this.vCarrinhoList = vCarrinhoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so the item takes the parent's layout params while RecyclerView
        // keeps control of adding it.
        View view = inflater.inflate(R.layout.item_adapter_produto_catalogo_carrinho, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tvDescricao = (TextView) view.findViewById(R.id.tvDescricao);
        viewHolder.tvCodigoProduto = (TextView) view.findViewById(R.id.tvCodigoProduto);
        viewHolder.tvValorUnitario = (TextView) view.findViewById(R.id.tvValorUnitario);
        viewHolder.tvValorTotal = (TextView) view.findViewById(R.id.tvValorTotal);
        viewHolder.tvUnidadeMedidaProduto =  (TextView) view.findViewById(R.id.tvUnidadeMedidaProduto);
        viewHolder.tvQuantidadeTotal = (TextView) view.findViewById(R.id.tvQuantidadeTotal);
        viewHolder.tvQuantidadeDeEmbalagens = (TextView) view.findViewById(R.id.tvQuantidadeDeEmbalagens);
        viewHolder.tvUnidadeMedidaEmbalagem = (TextView) view.findViewById(R.id.tvUnidadeMedidaEmbalagem);
        viewHolder.btnAdicionarProduto = (Button) view.findViewById(R.id.btnAdicionarProduto);
        viewHolder.btnRemoverPrduto = (Button) view.findViewById(R.id.btnRemoverPrduto);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        final VCarrinho vCarrinho = vCarrinhoList.get(position);

        // Row colours alternate by position: 0, 2 and 4 use atalo_primaria_leve, and 1, 3 and 5
        // use atalo_primaria. Both branches set a colour, so a reused holder never keeps the
        // colour of its previous row.
        if (position % 2 == 1) {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.atalo_primaria));
        } else {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.atalo_primaria_leve));
        }

        // Listeners are replaced on every bind because holders are recycled. The row tap passes
        // null as the parent and the position as both position and id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(null, v, position, position);
            }
        });

        // Each button handler captures the final vCarrinho from this bind, so add and remove act
        // on the entry shown in the row rather than looking it up by position later.
        viewHolder.btnAdicionarProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerAdicionar.onClick(vCarrinho);
            }
        });

        viewHolder.btnRemoverPrduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerRemover.onClick(vCarrinho);
            }
        });

        viewHolder.tvCodigoProduto.setText(vCarrinho.getCodigoProduto());
        viewHolder.tvDescricao.setText(String.format("%s", vCarrinho.getDescricaoProduto()));
        // The unit price, the getValorTotalLiquidoComIpiSt total and the total quantity use
        // DECIMAL_DOIS, while the package count below uses INTEIRO.
        viewHolder.tvValorUnitario.setText(String.format("%s",
                Formatter.getInstance(vCarrinho.getPrecoUnitarioLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvValorTotal.setText(String.format("%s",
                Formatter.getInstance(vCarrinho.getValorTotalLiquidoComIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvQuantidadeTotal.setText(String.format("%s",
                Formatter.getInstance(vCarrinho.getQuantidadeTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        viewHolder.tvUnidadeMedidaProduto.setText(vCarrinho.getUnidadeMedidaProduto());
        viewHolder.tvQuantidadeDeEmbalagens.setText(String.format("%s",
                Formatter.getInstance(vCarrinho.getQuantidadeDeEmbalagens(), Formatter.FormatTypeEnum.INTEIRO).format()));
        viewHolder.tvUnidadeMedidaEmbalagem.setText(vCarrinho.getUnidaDeMedidaEmbalagemProduto());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == vCarrinhoList ? 0 : vCarrinhoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's child views, looked up once in onCreateViewHolder so binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tvDescricao;
        TextView tvCodigoProduto;
        TextView tvValorUnitario;
        TextView tvValorTotal;
        TextView tvQuantidadeTotal;
        TextView tvUnidadeMedidaProduto;
        TextView tvQuantidadeDeEmbalagens;
        TextView tvUnidadeMedidaEmbalagem;
        Button btnAdicionarProduto;
        Button btnRemoverPrduto;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Callback for the add and remove buttons. It receives the row's cart entry rather than a view
     * or a position.
     */
    public interface OnClickListener {
        void onClick(VCarrinho vCarrinho);
    }

}

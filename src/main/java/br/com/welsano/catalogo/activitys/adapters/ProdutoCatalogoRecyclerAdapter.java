/*
 * Binds catalog products to a RecyclerView, showing each product's code, description, units, price
 * and packaging quantity, plus how many packages of it are already in the cart. Cart entries are
 * indexed into a map keyed by product catalog id, both in the constructor and in updateDataSource,
 * so each bind can look up a product's cart state by its id. A row click goes to an
 * AdapterView.OnItemClickListener, and the add and remove buttons pass the bound product to two
 * OnClickListener callbacks. Replacing data through updateDataSource rebuilds the map before
 * notifyDataSetChanged redraws rows, so rows never read cart state from the old list.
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
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.utils.formatters.Formatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoCatalogoRecyclerAdapter extends RecyclerView.Adapter<ProdutoCatalogoRecyclerAdapter.ViewHolder> {

    private LayoutInflater inflater;
    final Context context;
    AdapterView.OnItemClickListener onItemClickListener;
    OnClickListener onClickListenerAdicionar;
    OnClickListener onClickListenerRemover;
    /**
     * Products shown one per row, in list order; a null list gives zero rows.
     */
    List<VProdutoCatalogo> vProdutoCatalogoList;
    List<VCarrinho> vCarrinhoList;
    /**
     * Cart entries keyed by getfKProdutoCatalogo(); never null after construction, because
     * buildVCarrinhoHashMap assigns a map on both of its branches.
     */
    Map<Long,VCarrinho> vCarrinhoHashMap;

    public ProdutoCatalogoRecyclerAdapter(Context context,
                                          List<VProdutoCatalogo> vProdutoCatalogoList,
                                          List<VCarrinho> vCarrinhoList,
                                          AdapterView.OnItemClickListener onItemClickListener,
                                          OnClickListener onClickListenerAdicionar,
                                          OnClickListener onClickListenerRemover) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.onClickListenerAdicionar = onClickListenerAdicionar;
        this.onClickListenerRemover = onClickListenerRemover;
        this.vProdutoCatalogoList = vProdutoCatalogoList;
        this.vCarrinhoList = vCarrinhoList;
        buildVCarrinhoHashMap();

        // The inflater is only obtained when a context is given, and onCreateViewHolder relies on
        // it being set.
        if(context != null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Atualizar os dados da lista
     */
    public void updateDataSource(List<VProdutoCatalogo> vProdutoCatalogoList,
                                 List<VCarrinho> vCarrinhoList){
        this.vProdutoCatalogoList = vProdutoCatalogoList;
        this.vCarrinhoList = vCarrinhoList;
        // The map must be rebuilt before the notify call, since rebinding reads cart state from
        // it.
        buildVCarrinhoHashMap();
        notifyDataSetChanged();
    }

    /**
     * Constroi um HashMap a partir da da lista de VCarrinho
     */
    private void buildVCarrinhoHashMap(){

        // A null or empty cart list yields an empty map, so lookups report "not in cart" instead
        // of failing.
        if(this.vCarrinhoList != null && this.vCarrinhoList.size() != 0){
            vCarrinhoHashMap = new HashMap<>(this.vCarrinhoList.size());

            for (VCarrinho vCarrinho : this.vCarrinhoList){
                // If two cart entries share a product id, the later one in the list replaces the
                // earlier.
                vCarrinhoHashMap.put(vCarrinho.getfKProdutoCatalogo(), vCarrinho);
            }
        }else {
            vCarrinhoHashMap = new HashMap<>(0);
        }
    }

    /**
     * Interface para tratar o click nos botões adicionar e remover produto
     */
    public interface OnClickListener{
        /**
         * Receives the product of the row whose button was pressed, captured when that row was
         * bound.
         */
        void onClick(VProdutoCatalogo vProdutoCatalogo);
    }

    /**
     * Classe de apoio para reunir componentes de view
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvDescricao;
        TextView tvCodigoProduto;
        TextView tvUnidadeMedidaProduto;
        TextView tvUnidadeMedidaDaEmbalagem;
        TextView tvQuantidadeUnidadeMedidaEmbalagem;
        TextView tvUnidadeMedidaProdutoEmbalagem;
        TextView tvQuantidadeDeEmbalagensAdicionadas;
        TextView tvPrecoVendaProduto;
        /**
         * Container for the added-package count; hidden when the product is not in the cart.
         */
        View layoutQuantidadeDeEmbalagensAdicionadas;
        Button btnAdicionarProduto;
        Button btnRemoverPrduto;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

        }
    }

    /**
     * Returns the cart entry's package count, or 0 when the product is absent; for example, a cart
     * entry for product 7 with 3 packages gives 3, while product 8 with no entry gives 0.
     */
    private double getQuantidadeDeEmbalagensAdicionadas(long idProduto){
        if(vCarrinhoHashMap.containsKey(idProduto)){
            return vCarrinhoHashMap.get(idProduto).getQuantidadeDeEmbalagens();
        }else {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while leaving the attach step to RecyclerView.
        View view = inflater.inflate(R.layout.item_adapter_produto_catalogo, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once per holder and cached, so binding a recycled holder needs
        // no further lookups.
        viewHolder.tvDescricao = (TextView)view.findViewById(R.id.tvDescricao);
        viewHolder.tvCodigoProduto = (TextView) view.findViewById(R.id.tvCodigoProduto);
        viewHolder.tvUnidadeMedidaProduto = (TextView)view.findViewById(R.id.tvUnidadeMedidaProduto);
        viewHolder.tvUnidadeMedidaDaEmbalagem = (TextView) view.findViewById(R.id.tvUnidadeMedidaDaEmbalagem);
        viewHolder.tvQuantidadeUnidadeMedidaEmbalagem = (TextView) view.findViewById(R.id.tvQuantidadeUnidadeMedidaEmbalagem);
        viewHolder.tvUnidadeMedidaProdutoEmbalagem = (TextView) view.findViewById(R.id.tvUnidadeMedidaProdutoEmbalagem);
        viewHolder.tvQuantidadeDeEmbalagensAdicionadas = (TextView)view.findViewById(R.id.tvQuantidadeDeEmbalagensAdicionadas);
        viewHolder.layoutQuantidadeDeEmbalagensAdicionadas = view.findViewById(R.id.layoutQuantidadeDeEmbalagensAdicionadas);
        viewHolder.tvPrecoVendaProduto = (TextView)view.findViewById(R.id.tvPrecoVendaProduto);
        viewHolder.btnAdicionarProduto = (Button)view.findViewById(R.id.btnAdicionarProduto);
        viewHolder.btnRemoverPrduto = (Button)view.findViewById(R.id.btnRemoverPrduto);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Listeners are set again on every bind because holders are recycled; the item and
        // position captured here belong to the current binding only.
        final VProdutoCatalogo item = vProdutoCatalogoList.get(position);
        //click no item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no AdapterView parent, so null is passed, and the position doubles as
                // the id, matching getItemId.
                onItemClickListener.onItemClick(null,v,position, position);
            }
        });

        //listener botao adicionar
        holder.btnAdicionarProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerAdicionar.onClick(item);
            }
        });

        //listener botao remover
        holder.btnRemoverPrduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerRemover.onClick(item);
            }
        });

        holder.tvCodigoProduto.setText(item.getCodigo());
        holder.tvDescricao.setText(String.format("%s", item.getDescricao()));
        holder.tvUnidadeMedidaProduto.setText(item.getUnidadeMedida());
        holder.tvUnidadeMedidaDaEmbalagem.setText(item.getUnidadeMedidaEmbalagem());
        holder.tvPrecoVendaProduto.setText(String.format("%s",
                Formatter.getInstance(item.getPrecoVendaVigente(),
                        Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvUnidadeMedidaProdutoEmbalagem.setText(item.getUnidadeMedida());
        holder.tvQuantidadeUnidadeMedidaEmbalagem.setText(String.format("%s",
                Formatter.getInstance(item.getQuantidadeUnidadeMedidaEmbalagem(),
                        Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        //Verificar se o produto ja foi adicionado no carrinho
        if(!vCarrinhoHashMap.containsKey(item.getId())){
            holder.layoutQuantidadeDeEmbalagensAdicionadas.setVisibility(View.GONE);
        }else {
            holder.layoutQuantidadeDeEmbalagensAdicionadas.setVisibility(View.VISIBLE);
        }
        // Absent products show 0 formatted as an integer.
        holder.tvQuantidadeDeEmbalagensAdicionadas.setText(String.format("%s", Formatter.getInstance(getQuantidadeDeEmbalagensAdicionadas(item.getId()),
                        Formatter.FormatTypeEnum.INTEIRO).format()));
    }

    @Override
    public int getItemCount() {
        return vProdutoCatalogoList == null ? 0 : vProdutoCatalogoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

}

/*
 * Binds a list of VLaminaXProduto rows into RecyclerView items, each showing the code with a
 * title-cased description, the price, the package unit, the cart quantity and optional bought,
 * in-cart and promotion markers. onCreateViewHolder inflates the item layout and caches its
 * subviews in a ViewHolder, and onBindViewHolder fills them for one position. Each visibility is
 * set both ways so that a recycled holder does not keep the previous row's state. Clicks go to the
 * listener given to the constructor, with a null parent and the position passed as both position
 * and id.
 */
package br.com.welsano.catalogo.activitys.adapters.laminaxprodutos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class LaminaXProdutosRecyclerAdapter extends RecyclerView.Adapter<LaminaXProdutosRecyclerAdapter.ViewHolder> {

    final Context context;
    private LayoutInflater inflater;
    AdapterView.OnItemClickListener onItemClickListener;
    List<VLaminaXProduto> vLaminaXProdutoList;


    /**
     * The inflater and the list are assigned only when context is non-null. With a null context
     * the list stays null, so getItemCount reports 0.
     */
    public LaminaXProdutosRecyclerAdapter(Context context, List<VLaminaXProduto> vLaminaXProdutoList, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        if(context!=null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.vLaminaXProdutoList = vLaminaXProdutoList;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the root's layout params apply. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_adapter_lamina_x_produtos_new, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.layoutItemAdicionadoNoCarrinho = (View) view.findViewById(R.id.layoutItemAdicionadoNoCarrinho);
        viewHolder.tvQuantidadeNoCarrinho = (TextView) view.findViewById(R.id.tvQuantidadeNoCarrinho);
        viewHolder.tvReferencia = (TextView) view.findViewById(R.id.tvReferenciaProduto);
        viewHolder.tDescricao = (TextView) view.findViewById(R.id.tvDescricao);
        viewHolder.tPreco = (TextView) view.findViewById(R.id.tvPrecoProduto);
        viewHolder.tUnidadeEmbalagem = (TextView) view.findViewById(R.id.tvUnidadeProdutoEmbalagem);
        viewHolder.tvValorPromocao = (TextView) view.findViewById(R.id.tvValorPromocao);
        viewHolder.tvPercentualPromocao = (TextView) view.findViewById(R.id.tvPercentualPromocao);
        viewHolder.layoutPromocoes = (View) view.findViewById(R.id.layoutPromocoes);
        viewHolder.ivFavorito = (ImageView) view.findViewById(R.id.ivFavorito);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VLaminaXProduto vLaminaXProduto = vLaminaXProdutoList.get(position);


        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before. It captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(null, view, position, position);
            }
        });

        if(vLaminaXProduto.itemComprado()){
            holder.ivFavorito.setVisibility(View.VISIBLE);
        } else {
            holder.ivFavorito.setVisibility(View.GONE);
        }

        holder.tvReferencia.setText(vLaminaXProduto.getReferenciaProduto());
        // The reference is hidden when empty and shown otherwise, so a recycled holder never
        // keeps the visibility of the previous item.
        if(vLaminaXProduto.getReferenciaProduto()==null || vLaminaXProduto.getReferenciaProduto().isEmpty()){
            holder.tvReferencia.setVisibility(View.GONE);
        } else {
            holder.tvReferencia.setVisibility(View.VISIBLE);
        }


        // The description reads as the product code, a dash, then the title-cased description.
        holder.tDescricao.setText(String.format("%s - %s", vLaminaXProduto.getCodigoProduto(), Formatter.getInstance(vLaminaXProduto.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tPreco.setText(String.format("R$ %s", Formatter.getInstance(vLaminaXProduto.getPrecoVendaProduto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tUnidadeEmbalagem.setText(Formatter.getInstance(vLaminaXProduto.getQuantidadeUnidadeMedidaEmbalagemProduto(), Formatter.FormatTypeEnum.INTEIRO).format());

        // Products sold in fractions show the cart quantity with three decimals. All other
        // products show it as an integer.
        if(vLaminaXProduto.permiteVendaFracionada()){
            holder.tvQuantidadeNoCarrinho.setText(Formatter.getInstance(vLaminaXProduto.getQuantidadeNoCarrinho(), Formatter.FormatTypeEnum.DECIMAL_TRES).format());
        } else {
            holder.tvQuantidadeNoCarrinho.setText(Formatter.getInstance(vLaminaXProduto.getQuantidadeNoCarrinho(), Formatter.FormatTypeEnum.INTEIRO).format());
        }


        if(vLaminaXProduto.itemAdicionadoNoCarrinho()){
            holder.layoutItemAdicionadoNoCarrinho.setVisibility(View.VISIBLE);
        } else {
            holder.layoutItemAdicionadoNoCarrinho.setVisibility(View.GONE);
        }


        if(vLaminaXProduto.itemEmPromocao()){
            holder.layoutPromocoes.setVisibility(View.VISIBLE);
            holder.tvValorPromocao.setText(String.format("R$ %s", Formatter.getInstance(vLaminaXProduto.getValorPromocao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            // The discount is derived from the promotional price relative to the sale price. For
            // example, a price of 50 and a promotion of 40 give (1 - 40/50) * 100 = 20, shown as
            // "20% OFF".
            if(vLaminaXProduto.getValorPromocao()>0){
                double percentualDesconto = (1 - (vLaminaXProduto.getValorPromocao() / vLaminaXProduto.getPrecoVendaProduto()))*100;
                holder.tvPercentualPromocao.setText(String.format("%s%% OFF", Formatter.getInstance(percentualDesconto, Formatter.FormatTypeEnum.INTEIRO).format()));
            } else {
                // A promotion value of zero or less leaves no percentage to show. The text is
                // cleared so a recycled holder does not show an old one.
                holder.tvPercentualPromocao.setText("");
            }
        } else {
            // Only the container is hidden here. The texts inside keep whatever they were last
            // given.
            holder.layoutPromocoes.setVisibility(View.GONE);
        }

    }

    /**
     * The id equals the position, matching the id passed to the click listener.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list, as left by a null context, counts as empty.
        if(vLaminaXProdutoList==null){
            return 0;
        } else {
            return vLaminaXProdutoList.size();
        }
    }

    /**
     * The subview fields are filled by onCreateViewHolder rather than by this constructor, which
     * stores only the root view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view, layoutItemAdicionadoNoCarrinho, layoutPromocoes;
        ImageView ivFavorito;
        TextView tDescricao, tvReferencia, tPreco, tvQuantidadeNoCarrinho, tUnidadeEmbalagem, tvValorPromocao, tvPercentualPromocao;



        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}

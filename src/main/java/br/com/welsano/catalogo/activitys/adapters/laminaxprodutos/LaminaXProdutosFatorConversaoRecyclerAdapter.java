/*
 * Binds product cards for a RecyclerView, taking prices from the conversion-factor values of each
 * VLaminaXProduto. onCreateViewHolder inflates a card and fills the ViewHolder's view references.
 * onBindViewHolder then sets texts and visibility for cart state, the purchased marker and the
 * promotion. It also wires the row click to the AdapterView.OnItemClickListener given at
 * construction. The list and the inflater are set only when a non-null context is supplied.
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

public class LaminaXProdutosFatorConversaoRecyclerAdapter extends RecyclerView.Adapter<LaminaXProdutosFatorConversaoRecyclerAdapter.ViewHolder>
{
    /**
     * Stays null when the context is null, and getItemCount then reports 0.
     */
    List<VLaminaXProduto> vLaminaXProdutoList;
    final Context context;
    private LayoutInflater inflater;
    AdapterView.OnItemClickListener onItemClickListener;

    public LaminaXProdutosFatorConversaoRecyclerAdapter(final Context context, final List<VLaminaXProduto> vLaminaXProdutoList, final AdapterView.OnItemClickListener onItemClickListener)
    {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

        if (context != null)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.vLaminaXProdutoList = vLaminaXProdutoList;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // Inflated against the parent without attaching, because RecyclerView attaches the
        // returned view itself.
        final View view = inflater.inflate(R.layout.item_adapter_lamina_x_produtos_new, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.layoutItemAdicionadoNoCarrinho = view.findViewById(R.id.layoutItemAdicionadoNoCarrinho);
        viewHolder.tvQuantidadeNoCarrinho = (TextView) view.findViewById(R.id.tvQuantidadeNoCarrinho);

        viewHolder.tvReferencia = (TextView) view.findViewById(R.id.tvReferenciaProduto);
        viewHolder.tDescricao = (TextView) view.findViewById(R.id.tvDescricao);
        viewHolder.tPreco = (TextView) view.findViewById(R.id.tvPrecoProduto);

        viewHolder.tUnidadeEmbalagem = (TextView) view.findViewById(R.id.tvUnidadeProdutoEmbalagem);
        viewHolder.tvValorPromocao = (TextView) view.findViewById(R.id.tvValorPromocao);
        viewHolder.tvPercentualPromocao = (TextView) view.findViewById(R.id.tvPercentualPromocao);

        viewHolder.layoutPromocoes = view.findViewById(R.id.layoutPromocoes);
        viewHolder.ivFavorito = (ImageView) view.findViewById(R.id.ivFavorito);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Each visibility below is set in both branches, because holders are reused for other
        // products.
        final VLaminaXProduto vLaminaXProduto = vLaminaXProdutoList.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // Calls the AdapterView-style listener with no AdapterView and the bound position
                // as both position and id, so receivers must not use the parent argument. The
                // position is the one captured when this row was bound.
                onItemClickListener.onItemClick(null, view, position, position);
            }
        });

        // Ícone de item já comprado
        if (vLaminaXProduto.itemComprado())
            holder.ivFavorito.setVisibility(View.VISIBLE);
        else
            holder.ivFavorito.setVisibility(View.GONE);

        holder.tvReferencia.setText(vLaminaXProduto.getReferenciaProduto());

        // The text is set first and the view is then hidden when the reference is empty, so an
        // empty reference takes no space.
        if ((vLaminaXProduto.getReferenciaProduto() == null) || (vLaminaXProduto.getReferenciaProduto().isEmpty()))
        {
            holder.tvReferencia.setVisibility(View.GONE);
        }
        else
        {
            holder.tvReferencia.setVisibility(View.VISIBLE);
        }

        // Shows the product code, a dash, and the title-cased description.
        holder.tDescricao.setText(String.format("%s - %s", vLaminaXProduto.getCodigoProduto(), Formatter.getInstance(vLaminaXProduto.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        // The price shown is the conversion-factor price with two decimals. The unit text on the
        // next line shows the factor itself as an integer.
        holder.tPreco.setText(String.format("R$ %s", Formatter.getInstance(vLaminaXProduto.getPrecoVendaFatorConversaoProduto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tUnidadeEmbalagem.setText(Formatter.getInstance(vLaminaXProduto.getFatorConversaoPrecoVenda(), Formatter.FormatTypeEnum.INTEIRO).format());

        // Products sold in fractions show the cart quantity with three decimals; others show a
        // whole number.
        if (vLaminaXProduto.permiteVendaFracionada())
            holder.tvQuantidadeNoCarrinho.setText(Formatter.getInstance(vLaminaXProduto.getQuantidadeNoCarrinho(), Formatter.FormatTypeEnum.DECIMAL_TRES).format());
        else
            holder.tvQuantidadeNoCarrinho.setText(Formatter.getInstance(vLaminaXProduto.getQuantidadeNoCarrinho(), Formatter.FormatTypeEnum.INTEIRO).format());

        if (vLaminaXProduto.itemAdicionadoNoCarrinho())
            holder.layoutItemAdicionadoNoCarrinho.setVisibility(View.VISIBLE);
        else
            holder.layoutItemAdicionadoNoCarrinho.setVisibility(View.GONE);

        // Promoções
        if (vLaminaXProduto.itemEmPromocao())
        {
            holder.layoutPromocoes.setVisibility(View.VISIBLE);
            holder.tvValorPromocao.setText(String.format("R$ %s", Formatter.getInstance(vLaminaXProduto.getValorPromocaoFatorConversaoProduto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

            // The percentage appears only when the converted promotional value is positive.
            // Otherwise the text is cleared, so a reused holder does not keep another product's
            // percentage.
            if (vLaminaXProduto.getValorPromocaoFatorConversaoProduto() > 0)
            {
                // The discount uses the unconverted promotion and sale prices. For example, a
                // promotion of 75 over a price of 100 gives (1 - 0.75) * 100 = 25, shown as "25%
                // OFF".
                double percentual = ((1 - (vLaminaXProduto.getValorPromocao() / vLaminaXProduto.getPrecoVendaProduto())) * 100);
                holder.tvPercentualPromocao.setText(String.format("%s%% OFF", Formatter.getInstance(percentual, Formatter.FormatTypeEnum.INTEIRO).format()));
            }
            else
            {
                holder.tvPercentualPromocao.setText("");
            }
        }
        else
        {
            // Only the block is hidden; its texts stay as the previous bind left them.
            holder.layoutPromocoes.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        if (vLaminaXProdutoList == null)
            return 0;

        return vLaminaXProdutoList.size();
    }

    @Override
    public long getItemId(final int position)
    {
        // The position doubles as the id.
        return position;
    }

    /**
     * Holds one card's child views. onCreateViewHolder fills the fields; this constructor only
     * keeps the root view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        View view;

        TextView tvReferencia;
        TextView tDescricao;
        TextView tPreco;
        TextView tUnidadeEmbalagem;
        TextView tvQuantidadeNoCarrinho;
        TextView tvValorPromocao;
        TextView tvPercentualPromocao;

        View layoutPromocoes;
        View layoutItemAdicionadoNoCarrinho;
        ImageView ivFavorito;

        public ViewHolder(final View view)
        {
            super(view);
            this.view = view;
        }
    }
}

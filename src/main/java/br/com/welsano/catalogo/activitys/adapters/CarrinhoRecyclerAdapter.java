/*
 * Shows the shopping-cart rows (VCarrinho) as RecyclerView items built from item_adapter_carrinho,
 * formatting each row's codes, description, quantities, prices, taxes, discount and stock as text.
 * A tap on a row goes to the AdapterView.OnItemClickListener with a null parent and the position
 * passed as both position and id. A tap on the remove icon hands that row's VCarrinho to the
 * nested OnClickListener. A ControleService built from the activity is asked on every bind whether
 * the stock block should show. The list is kept as the same reference the caller passed, so any
 * change to it needs a notify call on the adapter.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.components.TextViewFontAwesome;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.List;

public class CarrinhoRecyclerAdapter extends RecyclerView.Adapter<CarrinhoRecyclerAdapter.ViewHolder> {



    /**
     * Backing list, stored as passed in. getItemCount treats null as empty, while onBindViewHolder
     * indexes it directly.
     */
    List<VCarrinho> vCarrinhoList;

    private LayoutInflater inflater;

    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Receives the bound VCarrinho itself, not a position, when a row's remove icon is tapped.
     */
    private CarrinhoRecyclerAdapter.OnClickListener onClickListenerExcluir;

    private final ControleService controleService;

    public CarrinhoRecyclerAdapter(Activity activity, List<VCarrinho> vCarrinhoList, AdapterView.OnItemClickListener onItemClickListener, CarrinhoRecyclerAdapter.OnClickListener onClickListenerExcluir) {

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.vCarrinhoList = vCarrinhoList;
        this.onItemClickListener = onItemClickListener;
        this.onClickListenerExcluir = onClickListenerExcluir;

        // Each bind uses this service to read the configuration, so a changed setting shows up on
        // the next rebind.
        this.controleService = new ControleService(activity);

    }

    @NonNull
    @Override
    public CarrinhoRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Passing the parent with attachToRoot false lets the layout params from the XML apply,
        // while RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_adapter_carrinho, viewGroup, false);

        CarrinhoRecyclerAdapter.ViewHolder viewHolder = new CarrinhoRecyclerAdapter.ViewHolder(view);

        // Every child view is looked up once here and cached in the holder, so binding never
        // repeats findViewById.
        viewHolder.tvCodigoProduto = view.findViewById(R.id.tvCodigoProduto);
        viewHolder.tvCodigoReferenciaProduto = view.findViewById(R.id.tvCodigoReferenciaProduto);
        viewHolder.tvCodigoEanProduto = view.findViewById(R.id.tvCodigoEanProduto);
        viewHolder.tvDescricaoProduto = view.findViewById(R.id.tvDescricaoProduto);
        viewHolder.tvIconRemoverItem = view.findViewById(R.id.tvIconRemoverItem);
        viewHolder.tvQuantidade = view.findViewById(R.id.tvQuantidade);
        viewHolder.tvValorUnitario = view.findViewById(R.id.tvValorUnitario);
        viewHolder.tvQuantidadeDeEmbalagens = view.findViewById(R.id.tvQuantidadeDeEmbalagens);
        viewHolder.tvUnidadeMedidaEmbalagem = view.findViewById(R.id.tvUnidadeMedidaEmbalagem);
        viewHolder.tvValorProdutos = view.findViewById(R.id.tvValorProdutos);
        viewHolder.tvValorIpi = view.findViewById(R.id.tvValorIpi);
        viewHolder.tvValorSt = view.findViewById(R.id.tvValorSt);

        viewHolder.tvValorTotal = view.findViewById(R.id.tvValorTotal);

        viewHolder.tvPercentualDesconto = view.findViewById(R.id.tvPercentualDesconto);
        viewHolder.layoutDesconto =  view.findViewById(R.id.layoutDesconto);

        viewHolder.layoutEstoque = view.findViewById(R.id.layoutEstoque);
        viewHolder.tvEstoqueProduto = view.findViewById(R.id.tvEstoqueProduto);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull CarrinhoRecyclerAdapter.ViewHolder viewHolder, int position) {

        VCarrinho vCarrinho = vCarrinhoList.get(position);

        // The listener captures the position given to this bind and passes it as both position and
        // id, with a null AdapterView.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(null, v, position, position);

            }
        });

        viewHolder.tvCodigoProduto.setText(vCarrinho.getCodigoProduto());
        viewHolder.tvCodigoReferenciaProduto.setText(vCarrinho.getReferenciaProduto());
        viewHolder.tvCodigoEanProduto.setText(vCarrinho.getEanProduto());

        // Description is shown in title case, quantities with three decimals (DECIMAL_TRES) and
        // money values with two (DECIMAL_DOIS).
        Formatter formatter = Formatter.getInstance(vCarrinho.getDescricaoProduto(), FormatTypeEnum.TITLE_CASE);
        viewHolder.tvDescricaoProduto.setText(String.format("%s", formatter.format()));

        formatter = Formatter.getInstance(vCarrinho.getQuantidadeTotal(), FormatTypeEnum.DECIMAL_TRES);
        viewHolder.tvQuantidade.setText(formatter.format());

        formatter = Formatter.getInstance(vCarrinho.getPrecoUnitarioLiquido(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvValorUnitario.setText(String.format("%s", formatter.format()));

        formatter = Formatter.getInstance(vCarrinho.getValorTotalProdutos(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvValorProdutos.setText(String.format("%s", formatter.format()));

        viewHolder.tvUnidadeMedidaEmbalagem.setText(vCarrinho.getUnidaDeMedidaEmbalagemProduto());

        formatter = Formatter.getInstance(vCarrinho.getQuantidadeDeEmbalagens(), FormatTypeEnum.DECIMAL_TRES);
        viewHolder.tvQuantidadeDeEmbalagens.setText(String.format("%s", formatter.format()));

        // "%%" is a literal percent sign, so the text is the formatted discount, a space, then
        // "%".
        formatter = Formatter.getInstance(vCarrinho.getPercentualDesconto(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvPercentualDesconto.setText(String.format("%s %%", formatter.format()));

        formatter = Formatter.getInstance(vCarrinho.getValorIpi(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvValorIpi.setText(String.format("%s", formatter.format()));

        formatter = Formatter.getInstance(vCarrinho.getValorSt(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvValorSt.setText(String.format("%s", formatter.format()));

        // The listener keeps the VCarrinho of this bind, so the callback gets the item object
        // rather than an index.
        viewHolder.tvIconRemoverItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerExcluir.onClick(vCarrinho);

            }
        });

        // Both branches must run on every bind because holders are recycled and would otherwise
        // keep the previous row's visibility. A discount of zero or less uses INVISIBLE, which
        // keeps the block's space in the layout.
        if (vCarrinho.getPercentualDesconto() > 0) {
            viewHolder.layoutDesconto.setVisibility(View.VISIBLE);

        }
        else {
            viewHolder.layoutDesconto.setVisibility(View.INVISIBLE);

        }

        // The grand total includes IPI and ST and is prefixed with "R$ ", unlike the other money
        // fields.
        formatter = Formatter.getInstance(vCarrinho.getValorTotalLiquidoComIpiSt(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvValorTotal.setText(String.format("R$ %s", formatter.format()));

        // When hidden, stock uses GONE, which collapses its space, unlike the discount block.
        if (controleService.getConfiguracoes().mostrarEstoqueEmProdutos()) {
            viewHolder.layoutEstoque.setVisibility(View.VISIBLE);

        }
        else {
            viewHolder.layoutEstoque.setVisibility(View.GONE);
        }

        // The stock text is filled even when its layout is hidden, so it is already correct if the
        // setting is turned on later.
        formatter = Formatter.getInstance(vCarrinho.getQuantidadeEmEstoque(), FormatTypeEnum.DECIMAL_DOIS);
        viewHolder.tvEstoqueProduto.setText(formatter.format());

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so no bind is attempted.
        if (this.vCarrinhoList == null) {
            return 0;

        }
        else {
            return this.vCarrinhoList.size();

        }

    }

    /**
     * The id equals the position, so it follows where a row sits, not which item it holds.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    /**
     * Callback for the remove icon, given the row's cart item.
     */
    public interface OnClickListener {
        void onClick(VCarrinho vCarrinho);

    }

    /**
     * Inner, non-static holder whose fields are filled in onCreateViewHolder rather than in its
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same object as itemView.
         */
        View view;
        TextView tvCodigoProduto;
        TextView tvCodigoReferenciaProduto;
        TextView tvCodigoEanProduto;
        TextView tvDescricaoProduto;
        TextView tvQuantidade;
        TextView tvValorUnitario;
        TextView tvUnidadeMedidaEmbalagem;
        TextView tvQuantidadeDeEmbalagens;
        TextView tvValorProdutos;
        TextView tvValorIpi;
        TextView tvValorSt;
        TextView tvValorTotal;
        TextView tvPercentualDesconto;
        View layoutDesconto;
        View layoutEstoque;
        TextViewFontAwesome tvIconRemoverItem;
        TextView tvEstoqueProduto;

        public ViewHolder(View itemView) {

            super(itemView);
            this.view = itemView;

        }

    }

}

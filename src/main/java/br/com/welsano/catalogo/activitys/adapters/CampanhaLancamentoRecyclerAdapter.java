/*
 * Shows a list of campaigns as selectable rows, each with its validity, available and selected
 * counts, and the products sold and given as bonus. onCreateViewHolder inflates the row layout and
 * caches its child views in the ViewHolder. onBindViewHolder then fills them from the VCampanha at
 * that position, building the sale and bonus text according to the campaign type. Row taps go to
 * the AdapterView.OnItemClickListener, while the add and remove icons pass the bound VCampanha to
 * the two OnClickListener callbacks given by the caller. The list is kept by reference, so the
 * caller must notify the adapter after changing it.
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
import br.com.welsano.catalogo.beans.TipoCampanhaEnum;
import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;
import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.beans.views.VCampanhaXProdutoList;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class CampanhaLancamentoRecyclerAdapter extends RecyclerView.Adapter<CampanhaLancamentoRecyclerAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Backing list read by position in onBindViewHolder; it may be null, in which case
     * getItemCount reports zero rows.
     */
    List<VCampanha> vCampanhaList;
    /**
     * Receives whole-row taps; it is called with no AdapterView and with the position used as both
     * position and id.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Called with the row's campaign when the add icon is tapped; the icon is hidden while
     * quantidadeLiberada is zero or less.
     */
    private OnClickListener onClickListenerAdicionar;
    /**
     * Called with the row's campaign when the remove icon is tapped; the icon is shown only while
     * quantidadeSelecionada is above zero.
     */
    private OnClickListener onClickListenerRemover;

    public CampanhaLancamentoRecyclerAdapter(Activity activity,
                                          List<VCampanha> vCampanhaList,
                                          AdapterView.OnItemClickListener onItemClickListener,
                                          OnClickListener onClickListenerAdicionar,
                                          OnClickListener onClickListenerRemover){
        // The inflater is taken from the activity once and reused by every onCreateViewHolder
        // call.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vCampanhaList = vCampanhaList;
        this.onItemClickListener = onItemClickListener;
        this.onClickListenerRemover = onClickListenerRemover;
        this.onClickListenerAdicionar = onClickListenerAdicionar;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View v = inflater.inflate(R.layout.item_adapter_campanhas_lancamento, viewGroup, false);
        ViewHolder pvh = new ViewHolder(v);

        // Views are looked up once per holder here, so binding a recycled row does not search the
        // hierarchy again.
        pvh.layoutValorDebitoFlex = v.findViewById(R.id.layoutValorDebitoFlex);
        pvh.tvMensagemValorDebitoFlex = (TextView) v.findViewById(R.id.tvMensagemValorDebitoFlex);
        pvh.tvDescricaoCampanha = (TextView) v.findViewById(R.id.tvDescricaoCampanha);
        pvh.tvValidade = (TextView) v.findViewById(R.id.tvValidade);
        pvh.tvQuantidadeDisponivel = (TextView) v.findViewById(R.id.tvQuantidadeDisponivel);
        pvh.tvQuantidadeSelecionada = (TextView) v.findViewById(R.id.tvQuantidadeSelecionada);
        pvh.tvAdicionarCampanha = (TextViewFontAwesome) v.findViewById(R.id.tvAdicionarCampanha);
        pvh.tvRemoverCampanha = (TextViewFontAwesome) v.findViewById(R.id.tvRemoverCampanha);

        pvh.tvVende = (TextView) v.findViewById(R.id.tvVenda);
        pvh.tvBonifica = (TextView) v.findViewById(R.id.tvBonifica);

        pvh.tvQuantidadeTotalBonificacao = (TextView) v.findViewById(R.id.tvQuantidadeTotalBonificacao);
        pvh.tvQuantidadeTotalVenda = (TextView) v.findViewById(R.id.tvQuantidadeTotalVenda);

        return pvh;
    }

    @Override
    public void onBindViewHolder(ViewHolder itemAdapterViewHolder, final int position) {

        // item is final because the listeners below capture it; each bind installs new listeners,
        // so a recycled row reports the campaign it now shows.
        final VCampanha item = vCampanhaList.get(position);

        itemAdapterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the AdapterView since a RecyclerView has none, and the bound
                // position as both position and id, matching getItemId.
                onItemClickListener.onItemClick(null, v, position, position);
            }
        });

        // Only a positive flex debit shows the notice; zero or negative hides the whole block.
        // Both cases set the visibility because holders are reused.
        if (item.getValorDebitoFlex() > 0) {
            itemAdapterViewHolder.layoutValorDebitoFlex.setVisibility(View.VISIBLE);
            itemAdapterViewHolder.tvMensagemValorDebitoFlex.setText(String.format("*Cada campanha selecionada irá gerar um débito de R$ %s no flex.",
                    Formatter.getInstance(item.getValorDebitoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        } else {
            itemAdapterViewHolder.layoutValorDebitoFlex.setVisibility(View.GONE);
        }

        // Each product line is appended with a trailing newline; when the campaign has no product
        // list the strings stay empty.
        String vende = "";
        String bonifica = "";
        String quantidadeVendaTotal = "";
        String quantidadeBonificadaTotal = "";

        // Distinct-product campaigns where permiteSelecionarProdutosBonificados() is true list
        // both sides as code-description with no per-product quantity, e.g. code 10 and
        // description Shampoo give "10-Shampoo"; counts appear only in the totals lines built
        // below.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProdutosDistintos && item.permiteSelecionarProdutosBonificados()) {
            if (item.getVCampanhaXProdutoLists() != null) {
                for (VCampanhaXProdutoList vCampanhaXProdutoList : item.getVCampanhaXProdutoLists()) {
                    String produtos = String.format("%s-%s"
                                    , vCampanhaXProdutoList.getCodigoProduto()
                                    , vCampanhaXProdutoList.getDescricaoProduto()

                            );

                    if (vCampanhaXProdutoList.getTipoCampanhaXProdutoEnum() == TipoCampanhaXProdutoEnum.Venda) {
                        vende += produtos + "\n";
                    } else {
                        bonifica += produtos + "\n";
                    }
                }
            }
        }

        // Same type without bonus selection: sale lines stay code-description, while each bonus
        // line is prefixed with its quantity formatted with two decimals, giving "qty -
        // code-description".
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProdutosDistintos && !item.permiteSelecionarProdutosBonificados()) {
            if (item.getVCampanhaXProdutoLists() != null) {
                for (VCampanhaXProdutoList vCampanhaXProdutoList : item.getVCampanhaXProdutoLists()) {
                    String produtos = String.format("%s-%s\n"
                            , vCampanhaXProdutoList.getCodigoProduto()
                            , vCampanhaXProdutoList.getDescricaoProduto()
                    );

                    if (vCampanhaXProdutoList.getTipoCampanhaXProdutoEnum() == TipoCampanhaXProdutoEnum.Venda) {
                        vende += produtos;
                    } else {
                        bonifica += String.format("%s - %s-%s\n",
                                Formatter.getInstance(vCampanhaXProdutoList.getQuantidade(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(),
                                vCampanhaXProdutoList.getCodigoProduto()
                                , vCampanhaXProdutoList.getDescricaoProduto()
                        );
                    }
                }
            }
        }

        // Every other campaign type prefixes both sale and bonus lines with the two-decimal
        // quantity, in the same "qty - code-description" form.
        if (item.getTipoCampanhaEnum() != TipoCampanhaEnum.PorProdutosDistintos) {
            if (item.getVCampanhaXProdutoLists() != null) {
                for (VCampanhaXProdutoList vCampanhaXProdutoList : item.getVCampanhaXProdutoLists()) {
                    String produtos = String.format("%s - %s-%s",
                            Formatter.getInstance(vCampanhaXProdutoList.getQuantidade(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(),
                            vCampanhaXProdutoList.getCodigoProduto()
                            , vCampanhaXProdutoList.getDescricaoProduto()
                    );

                    if (vCampanhaXProdutoList.getTipoCampanhaXProdutoEnum() == TipoCampanhaXProdutoEnum.Venda) {
                        vende += produtos + "\n";
                    } else {
                        bonifica += produtos + "\n";
                    }
                }
            }
        }

        // With bonus selection both the sale total and the bonus total are built and made visible.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProdutosDistintos && item.permiteSelecionarProdutosBonificados()) {
            quantidadeVendaTotal = String.format("%s unidades de forma combinada ou única dos produtos listados abaixo.",
                    Formatter.getInstance(item.getQuantidadeProdutosVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
            );

            quantidadeBonificadaTotal = String.format("%s unidade(s) de sua escolha entre os itens abaixo.",
                    Formatter.getInstance(item.getQuantidadeProdutosBonificacao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
            );

            itemAdapterViewHolder.tvQuantidadeTotalVenda.setVisibility(View.VISIBLE);
            itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setVisibility(View.VISIBLE);
        }

        // Without bonus selection only the sale total is visible; quantidadeBonificadaTotal stays
        // empty and its view is hidden.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProdutosDistintos && !item.permiteSelecionarProdutosBonificados()) {
            quantidadeVendaTotal = String.format("%s unidades de forma combinada ou única dos produtos listados abaixo.",
                    Formatter.getInstance(item.getQuantidadeProdutosVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
            );
            itemAdapterViewHolder.tvQuantidadeTotalVenda.setVisibility(View.VISIBLE);
            itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setVisibility(View.GONE);
        }

        // Per-product campaigns hide both totals; their lines already carry quantities from the
        // loop above.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProduto) {
            itemAdapterViewHolder.tvQuantidadeTotalVenda.setVisibility(View.GONE);
            itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setVisibility(View.GONE);
        }

        // Value-based campaigns replace the sale list built above with the product amount in
        // reais, while the bonus list from the loop is kept.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorValorUnico || item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorValorMultiplos) {
            vende = String.format("R$ %s em produtos",
                    Formatter.getInstance(item.getValorProdutos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
            );
        }

        itemAdapterViewHolder.tvVende.setText(vende);
        itemAdapterViewHolder.tvBonifica.setText(bonifica);

        // %S upper-cases the campaign code; the description is left as is.
        itemAdapterViewHolder.tvDescricaoCampanha.setText(String.format("%S - %s", item.getCodigo(), item.getDescricao()));
        itemAdapterViewHolder.tvValidade.setText(Formatter.getInstance(item.getDataFinal(), Formatter.FormatTypeEnum.DATE).format());
        // Available and selected counts use the integer format, unlike the two-decimal product
        // quantities above.
        itemAdapterViewHolder.tvQuantidadeDisponivel.setText(Formatter.getInstance(item.getQuantidadeLiberada(), Formatter.FormatTypeEnum.INTEIRO).format());
        itemAdapterViewHolder.tvQuantidadeSelecionada.setText(Formatter.getInstance(item.getQuantidadeSelecionada(), Formatter.FormatTypeEnum.INTEIRO).format());

        itemAdapterViewHolder.tvQuantidadeTotalVenda.setText(quantidadeVendaTotal);
        itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setText(quantidadeBonificadaTotal);

        // The lambdas capture the current item, so taps after a rebind report the campaign now in
        // the row.
        itemAdapterViewHolder.tvAdicionarCampanha.setOnClickListener(v -> onClickListenerAdicionar.onClick(item));
        itemAdapterViewHolder.tvRemoverCampanha.setOnClickListener(v -> onClickListenerRemover.onClick(item));

        // Add is offered only while quantidadeLiberada is positive and remove only while
        // quantidadeSelecionada is above zero, so a row can show either, both or neither icon.
        if (item.getQuantidadeLiberada() <= 0) {
            itemAdapterViewHolder.tvAdicionarCampanha.setVisibility(View.GONE);
        } else {
            itemAdapterViewHolder.tvAdicionarCampanha.setVisibility(View.VISIBLE);
        }

        if (item.getQuantidadeSelecionada() > 0 ) {
            itemAdapterViewHolder.tvRemoverCampanha.setVisibility(View.VISIBLE);
        } else {
            itemAdapterViewHolder.tvRemoverCampanha.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (vCampanhaList == null){
            return 0;
        } else {
            return vCampanhaList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; it is not tied to the campaign, so it changes when the
        // list is reordered.
        return position;
    }

    /**
     * Holds references to the row's child views, assigned by onCreateViewHolder rather than by
     * this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        View layoutValorDebitoFlex;

        TextView tvMensagemValorDebitoFlex;
        TextView tvDescricaoCampanha;
        TextView tvValidade;
        TextView tvQuantidadeDisponivel;
        TextView tvQuantidadeSelecionada;
        TextView tvVende;
        TextView tvBonifica;
        TextViewFontAwesome tvAdicionarCampanha;
        TextViewFontAwesome tvRemoverCampanha;
        TextView tvQuantidadeTotalVenda;
        TextView tvQuantidadeTotalBonificacao;

        public ViewHolder(View itemView) {
            super(itemView);
            // view holds the same reference as itemView.
            view = itemView;
        }
    }

    /**
     * Callback for the add and remove icons; it receives the VCampanha bound to the tapped row.
     */
    public interface OnClickListener {
        void onClick(VCampanha vCampanha);
    }
}

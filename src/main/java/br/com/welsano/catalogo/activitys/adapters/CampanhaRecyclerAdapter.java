/*
 * Displays campaigns as read-only rows with description, validity, flex debit notice and the
 * products sold and given as bonus. onCreateViewHolder inflates the row and caches its child
 * views. onBindViewHolder fills them from the VCampanha at the given position, using the same
 * type-dependent text rules as the selectable campaign list. It installs no click handling and
 * shows no available or selected counts. The list is kept by reference and may be null.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoCampanhaEnum;
import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;
import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.beans.views.VCampanhaPorProduto;
import br.com.welsano.catalogo.beans.views.VCampanhaXProdutoList;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class CampanhaRecyclerAdapter extends RecyclerView.Adapter<CampanhaRecyclerAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Read by position in onBindViewHolder; when it is null, getItemCount reports no rows.
     */
    List<VCampanha> vCampanhaList;

    public CampanhaRecyclerAdapter(Activity activity,
                                   List<VCampanha> vCampanhaList){
        // The inflater is taken from the activity and reused for every row created.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vCampanhaList = vCampanhaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // keeps the layout params from the XML.
        View v = inflater.inflate(R.layout.item_adapter_campanhas, viewGroup, false);
        ViewHolder pvh = new ViewHolder(v);

        // Child views are found once per holder, so rebinding a recycled row skips the lookups.
        pvh.tvDescricaoCampanha = (TextView) v.findViewById(R.id.tvDescricaoCampanha);
        pvh.tvValidade = (TextView) v.findViewById(R.id.tvValidade);
        pvh.tvVende = (TextView) v.findViewById(R.id.tvVenda);
        pvh.tvBonifica = (TextView) v.findViewById(R.id.tvBonifica);

        pvh.layoutValorDebitoFlex = v.findViewById(R.id.layoutValorDebitoFlex);
        pvh.tvMensagemValorDebitoFlex = (TextView) v.findViewById(R.id.tvMensagemValorDebitoFlex);

        pvh.tvQuantidadeTotalBonificacao = (TextView) v.findViewById(R.id.tvQuantidadeTotalBonificacao);
        pvh.tvQuantidadeTotalVenda = (TextView) v.findViewById(R.id.tvQuantidadeTotalVenda);

        return pvh;
    }

    @Override
    public void onBindViewHolder(ViewHolder itemAdapterViewHolder, final int position) {

        VCampanha item = vCampanhaList.get(position);

        // A positive flex debit shows the notice block; zero or less hides it.
        if (item.getValorDebitoFlex() > 0){
            itemAdapterViewHolder.layoutValorDebitoFlex.setVisibility(View.VISIBLE);
            itemAdapterViewHolder.tvMensagemValorDebitoFlex.setText(String.format("*Esta campanha irá gerar um débito de R$ %s no flex.",
                    Formatter.getInstance(item.getValorDebitoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        } else {
            itemAdapterViewHolder.layoutValorDebitoFlex.setVisibility(View.GONE);
        }

        // Runs with the same condition right after the block above, so this message replaces the
        // first one and is the text left in the view.
        if (item.getValorDebitoFlex() > 0){
            itemAdapterViewHolder.layoutValorDebitoFlex.setVisibility(View.VISIBLE);
            itemAdapterViewHolder.tvMensagemValorDebitoFlex.setText(String.format("*Cada campanha selecionada irá gerar um débito de R$ %s no flex.",
                    Formatter.getInstance(item.getValorDebitoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        } else {
            itemAdapterViewHolder.layoutValorDebitoFlex.setVisibility(View.GONE);
        }

        // Product lines are appended with a trailing newline; without a product list both strings
        // stay empty.
        String vende = "";
        String bonifica = "";
        String quantidadeVendaTotal = "";
        String quantidadeBonificadaTotal = "";

        // Distinct-product campaigns with permiteSelecionarProdutosBonificados() true list both
        // sides as code-description only, e.g. "10-Shampoo"; counts appear in the totals lines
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

        // Without bonus selection, bonus lines gain a two-decimal quantity prefix, "qty -
        // code-description", while sale lines keep the plain form.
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

        // All other campaign types prefix every sale and bonus line with its two-decimal quantity.
        if (item.getTipoCampanhaEnum() != TipoCampanhaEnum.PorProdutosDistintos) {
            if (item.getVCampanhaXProdutoLists() != null) {
                for (VCampanhaXProdutoList vCampanhaXProdutoList : item.getVCampanhaXProdutoLists()) {
                    String produtos = String.format("%s - %s-%s",
                                Formatter.getInstance(vCampanhaXProdutoList.getQuantidade(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(),
                                vCampanhaXProdutoList.getCodigoProduto()
                                , vCampanhaXProdutoList.getDescricaoProduto()
                    );

                    if (vCampanhaXProdutoList.getTipoCampanhaXProdutoEnum() == TipoCampanhaXProdutoEnum.Venda) {
                        vende += produtos  + "\n";
                    } else {
                        bonifica += produtos + "\n";
                    }
                }
            }
        }

        // Both totals are built and shown when bonus products can be selected.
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

        // Only the sale total is shown; the bonus total text stays empty and its view is hidden.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProdutosDistintos && !item.permiteSelecionarProdutosBonificados()) {
            quantidadeVendaTotal = String.format("%s unidades de forma combinada ou única dos produtos listados abaixo.",
                    Formatter.getInstance(item.getQuantidadeProdutosVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
            );
            itemAdapterViewHolder.tvQuantidadeTotalVenda.setVisibility(View.VISIBLE);
            itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setVisibility(View.GONE);
        }

        // Per-product campaigns hide both totals, since each line already carries its own
        // quantity.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorProduto) {
            itemAdapterViewHolder.tvQuantidadeTotalVenda.setVisibility(View.GONE);
            itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setVisibility(View.GONE);
        }

        // Value-based campaigns swap the sale list for the product amount in reais; the bonus list
        // from the loop is kept.
        if (item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorValorUnico || item.getTipoCampanhaEnum() == TipoCampanhaEnum.PorValorMultiplos) {
            vende = String.format("R$ %s em produtos",
                    Formatter.getInstance(item.getValorProdutos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
            );
        }

        itemAdapterViewHolder.tvVende.setText(vende);
        itemAdapterViewHolder.tvBonifica.setText(bonifica);

        itemAdapterViewHolder.tvQuantidadeTotalVenda.setText(quantidadeVendaTotal);
        itemAdapterViewHolder.tvQuantidadeTotalBonificacao.setText(quantidadeBonificadaTotal);

        // %S shows the campaign code in upper case, followed by the description unchanged.
        itemAdapterViewHolder.tvDescricaoCampanha.setText(String.format("%S - %s", item.getCodigo(), item.getDescricao()));
        // The end date of the campaign is shown with the date format.
        itemAdapterViewHolder.tvValidade.setText(Formatter.getInstance(item.getDataFinal(), Formatter.FormatTypeEnum.DATE).format());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows instead of failing.
        if (vCampanhaList == null){
            return 0;
        } else {
            return vCampanhaList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order, not the campaigns themselves.
        return position;
    }

    /**
     * Holds the row's child view references, assigned in onCreateViewHolder rather than in this
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        View layoutValorDebitoFlex;

        TextView tvMensagemValorDebitoFlex;
        TextView tvDescricaoCampanha;
        TextView tvValidade;
        TextView tvVende;
        TextView tvBonifica;

        TextView tvQuantidadeTotalVenda;
        TextView tvQuantidadeTotalBonificacao;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    /**
     * Callback contract that receives a VCampanhaPorProduto, unlike the VCampanha used to fill the
     * rows.
     */
    public interface OnClickListener {
        void onClick(VCampanhaPorProduto campanha);
    }
}

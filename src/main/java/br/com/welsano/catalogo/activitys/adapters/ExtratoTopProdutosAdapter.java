/*
 * Shows a ranked list of VProdutoTOPX products in a flat list, one row per product, with the row
 * position used as the rank. getView inflates the row layout only when no recycled view is given,
 * and stores the looked-up TextViews in a ViewHolder kept as the view's tag for later reuse. A
 * null context leaves the list null, so getCount reports 0.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VProdutoTOPX;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

/**
 * The rank is derived from list order, so the list must already be sorted in the order the ranking
 * should show.
 */
public class ExtratoTopProdutosAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Stays null if the context or the passed list is null; getCount treats that as empty.
     */
    List<VProdutoTOPX> itens = null;

    public ExtratoTopProdutosAdapter(Context context, List<VProdutoTOPX> list)
    {
        // Se a Activity pai existir, então ...
        if (context != null)
        {
            // Inicializa o layout inflater
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inicializa o iens da lista
            this.itens = list;
        }
    }

    @Override
    public int getCount() {
        // Se a lista for nula, define como 0 (zero)
        if (itens == null)
            return 0;

        // Retorna a quantidade de itens
        return itens.size();
    }

    /**
     * Indexes the list directly, with no null check.
     */
    @Override
    public Object getItem(int position) {
        // Retorna o iem no índice passado
        return itens.get(position);
    }

    /**
     * Ids are just positions, so they change whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the ten TextViews of one row, found once when the row is first inflated.
     */
    private class ViewHolder
    {
        TextView tvRanking;
        TextView tvCodigo;
        TextView tvCodigoEan;
        TextView tvCodigoReferencia;
        TextView tvDescricao;
        TextView tvQuantidadeDePedidos;
        TextView tvQuantidadeDeItens;
        TextView tvMediaUnitariaPorPedido;
        TextView tvPercentualDaVenda;
        TextView tvPrecoUltimaVenda;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Classe utilizada na otimização
        ViewHolder holder;
        // A local copy lets a new row replace a missing recycled view without reassigning the
        // parameter.
        View objView = convertView;
        // Primerio verifica se o objeto não existe (lembre-se da otimização)
        if (objView == null) {
            // Instância o holder
            holder = new ViewHolder();
            // Nenhum objeto LayoutParams oi passado
            objView = inflater.inflate(R.layout.item_extrato_aba_produtos_top_mais, null);
            // Adiciona a tag no objeto gerado
            objView.setTag(holder);

            holder.tvRanking = objView.findViewById(R.id.tvRanking);
            holder.tvCodigo = objView.findViewById(R.id.tvCodigo);
            holder.tvCodigoEan = objView.findViewById(R.id.tvCodigoEan);
            holder.tvCodigoReferencia = objView.findViewById(R.id.tvCodigoReferencia);
            holder.tvDescricao = objView.findViewById(R.id.tvDescricao);
            holder.tvQuantidadeDePedidos = objView.findViewById(R.id.tvQuantidadeDePedidos);
            holder.tvQuantidadeDeItens = objView.findViewById(R.id.tvQuantidadeDeItens);
            holder.tvMediaUnitariaPorPedido = objView.findViewById(R.id.tvMediaUnitariaPorPedido);
            holder.tvPercentualDaVenda = objView.findViewById(R.id.tvPercentualDaVenda);
            holder.tvPrecoUltimaVenda = objView.findViewById(R.id.tvPrecoUltimaVenda);
        } else {
            // Pega o holder (aproveitando a otimização)
            holder = (ViewHolder) convertView.getTag();
        }
        // Preenche os elementos da lista
        VProdutoTOPX produto = itens.get(position);

        // Codes go through "%s", so a null value is written as "null".
        holder.tvCodigo.setText(String.format("%s", produto.getCodigo()));
        holder.tvCodigoEan.setText(String.format("%s", produto.getEan()));
        holder.tvCodigoReferencia.setText(String.format("%s", produto.getReferencia()));

        // Rank is position + 1: the first row, at position 0, is formatted as ordinal 1.
        holder.tvRanking.setText(Formatter.getInstance(position+1, Formatter.FormatTypeEnum.ORDINAL_NUMBER).format());
        holder.tvDescricao.setText(String.format("%s", Formatter.getInstance(produto.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        holder.tvQuantidadeDePedidos.setText(String.format("%s", Formatter.getInstance(produto.getQuantidadeDePedidos(), Formatter.FormatTypeEnum.INTEIRO).format()));
        // Item quantity uses two decimals, while the order count above is formatted as an integer.
        holder.tvQuantidadeDeItens.setText(String.format("%s", Formatter.getInstance(produto.getQuantidadeDeItens(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvMediaUnitariaPorPedido.setText(String.format("%s", Formatter.getInstance(produto.getMediaUnitariaPorPedido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // "%%" adds a literal percent sign after the formatted share of sales.
        holder.tvPercentualDaVenda.setText(String.format("%s %%", Formatter.getInstance(produto.getPercentualDaVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // The last sale price is prefixed with the literal text "R$ ".
        holder.tvPrecoUltimaVenda.setText(String.format("R$ %s", Formatter.getInstance(produto.getPrecoUltimaVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        // Retorna o View renderizado
        return objView;
    }
}

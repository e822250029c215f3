/*
 * Shows a list of orders as an expandable list: each VPedidoERP is a group row, and the entries of
 * its getvPedidoERPItemList() are that group's child rows. The count, lookup and id methods check
 * for a null order list or a null item list and fall back to 0 or null, so a missing list shows as
 * no rows. Each view method inflates its row layout only when no recycled view is passed in, and
 * keeps the row's TextViews in a holder stored as the view's tag. Later calls reuse that holder
 * and only rewrite the texts. If the constructor gets a null context, both the list and the
 * inflater stay null, and getGroupCount reports 0.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

/**
 * Group rows hold order-level totals and invoice data, and child rows hold per-product ordered and
 * invoiced figures, so one order expands into its items.
 */
public class ExtratoPedidosAdapter extends BaseExpandableListAdapter {

    /**
     * Set only when the constructor receives a context; both getGroupView and getChildView use it
     * to inflate new rows.
     */
    private LayoutInflater inflater;
    /**
     * Left null when the context is null or when a null list is passed; the count and id methods
     * treat null as empty.
     */
    List<VPedidoERP> itens;

    PedidoERPService pedidoERPService;

    public ExtratoPedidosAdapter(Context context, List<VPedidoERP> list)
    {
        // Se a Activity pai não existir, então não faz nada
        if (context != null)
        {
            // Pega a lista recebida por parâmetro
            this.itens = list;
            // Gera o inflater para exibição do layout
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The itens list is kept by reference, so changes to it show only after the list view
            // is refreshed.
            pedidoERPService = new PedidoERPService(context.getApplicationContext());
        }
    }

    /**
     * One group per order, so a list of 5 orders gives 5 group rows.
     */
    @Override
    public int getGroupCount() {
        // Se a lista não existir, retorna 0
        if (itens == null) {
            return 0;
        }
        // Retorna a quantidade total de elementos desta lista
        return itens.size();
    }

    /**
     * An order with 3 items gives 3, and an order whose item list is null gives 0, so its group
     * expands to nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Se a lista não existir, retorna 0
        if (itens == null) {
            return 0;
        }
        // Retorna a quantidade total de elementos desta lista
        if (itens.get(groupPosition).getvPedidoERPItemList() == null) {
            return 0;
        }

        return itens.get(groupPosition).getvPedidoERPItemList().size();
    }

    /**
     * Index checks are left to List.get, so a position past the end throws instead of returning
     * null.
     */
    @Override
    public Object getGroup(int groupPosition) {
        if (itens != null) {
            return itens.get(groupPosition);
        }
        return null;
    }

    /**
     * Each null level (order list, item list, item) yields null; an out-of-range position still
     * throws from List.get.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Se a lista não existir, retorna nulo
        if (itens == null) {
            return null;
        }

        if (itens.get(groupPosition).getvPedidoERPItemList() == null) {
            return null;
        }

        if (itens.get(groupPosition).getvPedidoERPItemList().get(childPosition) == null) {
            return null;
        }

        return itens.get(groupPosition).getvPedidoERPItemList().get(childPosition);
    }

    /**
     * Uses the order's own getId() and falls back to 0 when the list or the order is null.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // se a lista não estiver nula, retorna o id do elemento no índece passado
        if (itens == null) {
            return 0;
        }

        if (itens.get(groupPosition) == null) {
            return 0;
        }

        return itens.get(groupPosition).getId();
    }

    /**
     * Same fallback chain as getChild, but it returns 0 instead of null and otherwise the item's
     * getId().
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // se a lista não estiver nula, retorna o id do elemento no índice passado
        if (itens == null) {
            return 0;
        }

        if (itens.get(groupPosition).getvPedidoERPItemList() == null) {
            return 0;
        }

        if (itens.get(groupPosition).getvPedidoERPItemList().get(childPosition) == null) {
            return 0;
        }

        return itens.get(groupPosition).getvPedidoERPItemList().get(childPosition).getId();
    }

    /**
     * Returning false tells the expandable list view not to treat these ids as stable when the
     * data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds one order to a group row; the isExpanded flag does not change what is shown.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Classe utilizada na otimização
        ViewGroupHolder holder;
        // Primerio verifica se o objeto não existe (lembre-se da otimização)
        if (convertView == null) {
            // Instância o holder
            holder = new ViewGroupHolder();
            // Nenhum objeto LayoutParams oi passado
            convertView = inflater.inflate(R.layout.item_extrato_aba_pedidos, null);
            // Adiciona a tag no objeto gerado
            convertView.setTag(holder);

            // These lookups run only once per inflated row; recycled rows get the same references
            // back through getTag().
            holder.tvNumero = convertView.findViewById(R.id.tvNumero);
            holder.tvValorTotal = convertView.findViewById(R.id.tvValorTotal);
            holder.tvNumeroNF = convertView.findViewById(R.id.tvNumeroNF);
            holder.tvValorFaturado = convertView.findViewById(R.id.tvValorFaturado);
            holder.tvStatusAtual = convertView.findViewById(R.id.tvStatusAtual);
            holder.tvTipoCobranca = convertView.findViewById(R.id.tvTipoCobranca);
            holder.tvValorFrete = convertView.findViewById(R.id.tvValorFrete);
            holder.tvValorSTFaturado = convertView.findViewById(R.id.tvValorSTFaturado);
        } else {
            // Pega o holder (aproveitando a otimização)
            holder = (ViewGroupHolder) convertView.getTag();
        }
        // Preenche os elementos da lista
        VPedidoERP pedido = itens.get(groupPosition);

        // Joins the integer-formatted order number and the date-formatted emission date with " -
        // ".
        holder.tvNumero.setText(String.format("%s - %s", Formatter.getInstance(pedido.getNumero(), Formatter.FormatTypeEnum.INTEIRO).format(),  Formatter.getInstance(pedido.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format()));
        holder.tvValorTotal.setText(Formatter.getInstance(pedido.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        // Same pattern for the invoice: invoice number and invoice emission date.
        holder.tvNumeroNF.setText(String.format("%s - %s", Formatter.getInstance(pedido.getNumeroNF(), Formatter.FormatTypeEnum.INTEIRO).format(), Formatter.getInstance(pedido.getDataEmissaoNF(), Formatter.FormatTypeEnum.DATE).format()));
        holder.tvValorFaturado.setText(Formatter.getInstance(pedido.getValorTotalFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        holder.tvStatusAtual.setText(pedido.getStatusAtual());
        // Both descriptions go in as raw strings; String.format writes a null description as
        // "null".
        holder.tvTipoCobranca.setText(String.format("%s - %s", pedido.getDescricaoTipoCobranca(),  pedido.getDescricaoFormaPagamento()));

        // Freight follows invoicing: once the invoiced total is above 0, the invoiced freight is
        // shown; otherwise, e.g. with an invoiced total of 0, the order's total freight is shown.
        if(pedido.getValorTotalFaturado() > 0)
            holder.tvValorFrete.setText(Formatter.getInstance(pedido.getValorFreteFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        else holder.tvValorFrete.setText(Formatter.getInstance(pedido.getValorTotalFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        holder.tvValorSTFaturado.setText(Formatter.getInstance(pedido.getValorSTFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        // Retorna o objeto pronto para ser exibido
        return convertView;
    }

    /**
     * Binds one item to a child row, showing its ordered figures next to its invoiced figures.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Classe utilizada na otimização
        ViewChildHolder holder;
        // Works on a local copy so the recycled view parameter stays untouched while a new row may
        // be inflated.
        View objView = convertView;
        // Primerio verifica se o objeto não existe (lembre-se da otimização)
        if (objView == null) {
            // Instância o holder
            holder = new ViewChildHolder();
            // Nenhum objeto LayoutParams oi passado
            objView = inflater.inflate(R.layout.item_extrato_aba_pedidos_itens, null);
            // Adiciona a tag no objeto gerado
            objView.setTag(holder);

            // Like the group holder, these lookups run once per inflated child row.
            holder.tvProduto = (TextView) objView.findViewById(R.id.tvProduto);
            holder.tvCodigoEanProduto = (TextView) objView.findViewById(R.id.tvCodigoEanProduto);
            holder.tvCodigoReferenciaProduto = (TextView) objView.findViewById(R.id.tvCodigoReferenciaProduto);
            holder.tvCodigoProduto = (TextView) objView.findViewById(R.id.tvCodigoProduto);

            holder.tvQuantidadePedido = (TextView) objView.findViewById(R.id.tvQuantidadePedido);
            holder.tvValorUnitarioPedido = (TextView) objView.findViewById(R.id.tvValorUnitarioPedido);
            holder.tvPercentualDescontoPedido = (TextView) objView.findViewById(R.id.tvPercentualDescontoPedido);
            holder.tvValorTotalPedido = (TextView) objView.findViewById(R.id.tvValorTotalPedido);

            holder.tvQuantidadeFaturado = (TextView) objView.findViewById(R.id.tvQuantidadeFaturado);
            holder.tvValorUnitarioFaturado = (TextView) objView.findViewById(R.id.tvValorUnitarioFaturado);
            holder.tvPercentualDescontoFaturado = (TextView) objView.findViewById(R.id.tvPercentualDescontoFaturado);
            holder.tvValorTotalFaturado = (TextView) objView.findViewById(R.id.tvValorTotalFaturado);

        } else {
            // Pega o holder (aproveitando a otimização)
            holder = (ViewChildHolder) objView.getTag();
        }
        // Preenche os elementos da lista

        // Se a lista não existir, retorna nulo
        if (itens == null) {
            // These checks repeat the ones in getChild before the item is read.
            return null;
        }

        if (itens.get(groupPosition).getvPedidoERPItemList() == null) {
            return null;
        }

        if (itens.get(groupPosition).getvPedidoERPItemList().get(childPosition) == null) {
            return null;
        }

        VPedidoERPItem pedido = itens.get(groupPosition).getvPedidoERPItemList().get(childPosition);

        // "%s" turns each value into text through toString, and a null value becomes "null".
        holder.tvProduto.setText(String.format("%s", pedido.getDescricaoProduto()));
        holder.tvCodigoProduto.setText(String.format("%s", pedido.getCodigoProduto()));
        holder.tvCodigoReferenciaProduto.setText(String.format("%s", pedido.getReferenciaProduto()));
        holder.tvCodigoEanProduto.setText(String.format("%s", pedido.getEan()));

        holder.tvQuantidadePedido.setText(String.format("%s", Formatter.getInstance(pedido.getQuantidade(), Formatter.FormatTypeEnum.INTEIRO).format()));
        holder.tvValorUnitarioPedido.setText(String.format("%s", Formatter.getInstance(pedido.getValorUnitarioSemImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // "%%" adds a literal percent sign after the formatted discount, separated by a space.
        holder.tvPercentualDescontoPedido.setText(String.format("%s %%", Formatter.getInstance(pedido.getPercentualDesconto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        holder.tvValorTotalPedido.setText(String.format("%s", Formatter.getInstance(pedido.getValorTotalLiquidoComFreteEImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        // Invoiced columns are filled only when some quantity was invoiced. Because the holder is
        // reused, both branches must set all four fields, or a recycled row would keep the
        // previous item's invoiced values.
        if(pedido.getQuantidadeFaturado() > 0){
            holder.tvQuantidadeFaturado.setText(String.format("%s", Formatter.getInstance(pedido.getQuantidadeFaturado(), Formatter.FormatTypeEnum.INTEIRO).format()));
            holder.tvValorUnitarioFaturado.setText(String.format("%s", Formatter.getInstance(pedido.getValorUnitarioFaturadoSemImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvPercentualDescontoFaturado.setText(String.format("%s %%", Formatter.getInstance(pedido.getPercentualDescontoFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            holder.tvValorTotalFaturado.setText(String.format("%s", Formatter.getInstance(pedido.getValorTotalFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
        else{
            holder.tvQuantidadeFaturado.setText("-");
            holder.tvValorUnitarioFaturado.setText("-");
            holder.tvPercentualDescontoFaturado.setText("-");
            holder.tvValorTotalFaturado.setText("-");
        }

        // Retorna o objeto pronto para ser exibido
        return objView;
    }

    /**
     * Child rows report as not selectable, so the list does not treat item rows as selectable
     * entries.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the group row's TextViews so rebinding a recycled row needs no findViewById calls.
     */
    private class ViewGroupHolder
    {
        TextView tvNumero;
        TextView tvValorTotal;
        TextView tvNumeroNF;
        TextView tvValorFaturado;
        TextView tvStatusAtual;
        TextView tvTipoCobranca;
        TextView tvValorFrete;
        TextView tvValorSTFaturado;
    }

    /**
     * Child-row cache, in three groups: product identification, ordered values and invoiced
     * values.
     */
    private class ViewChildHolder
    {
        TextView tvProduto;
        TextView tvCodigoEanProduto;
        TextView tvCodigoProduto;
        TextView tvCodigoReferenciaProduto;

        TextView tvQuantidadePedido;
        TextView tvValorUnitarioPedido;
        TextView tvPercentualDescontoPedido;
        TextView tvValorTotalPedido;

        TextView tvQuantidadeFaturado;
        TextView tvValorUnitarioFaturado;
        TextView tvPercentualDescontoFaturado;
        TextView tvValorTotalFaturado;
    }
}

/*
 * Backs a ListView of quotes (VOrcamento) where the user ticks the ones to turn into orders,
 * keeping the ticks in a SparseBooleanArray keyed by list position. Only quotes whose status is
 * Aberto can be ticked: validarOrcamentoParaPedido gates selecionarTodosOsOrcamentos,
 * desmarcarTodos and alternarSelecaoOrcamento alike. Each of those methods notifies the adapter,
 * so getView redraws every checkbox from the array. Callers read the outcome through
 * getSparseBooleanArrayOrcamentosSelecionados. Because the keys are positions, the array only
 * matches the exact list it was built for, which is held by reference.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class OrcamentoSelecaoAdapter extends BaseAdapter {

    private List<VOrcamento> vOrcamentoList;
    private LayoutInflater inflater;
    /**
     * Position-to-checked map, where a position with no entry reads as unchecked through
     * get(position, false). It stays null when the constructor receives a null list.
     */
    private SparseBooleanArray sparseBooleanArrayOrcamentosSelecionados;

    public OrcamentoSelecaoAdapter(Context context, List<VOrcamento> vOrcamentoList) {
        this.vOrcamentoList = vOrcamentoList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null list the selection array is left null, so getCount returns 0 and the
        // select-all and deselect-all methods return early.
        if (this.vOrcamentoList == null)
            return;

        // The size passed is only an initial capacity, and entries are added as positions get
        // ticked.
        sparseBooleanArrayOrcamentosSelecionados = new SparseBooleanArray(vOrcamentoList.size());
    }

    @Override
    public int getCount() {
        if (vOrcamentoList != null)
            return vOrcamentoList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return vOrcamentoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears first so that stale ticks don't survive, then marks every Aberto position. For
     * example, statuses Aberto, Cancelado, Aberto leave keys 0 and 2 set to true.
     */
    public void selecionarTodosOsOrcamentos() {
        if (sparseBooleanArrayOrcamentosSelecionados == null)
            return;

        sparseBooleanArrayOrcamentosSelecionados.clear();

        for (int position = 0; position < vOrcamentoList.size(); position++) {
            if (validarOrcamentoParaPedido(position))
                sparseBooleanArrayOrcamentosSelecionados.put(position, true);
        }

        // Invalidated followed by changed tells observers that the old data is stale and then asks
        // for a redraw, so every visible checkbox is rebound.
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    /**
     * Unlike a plain clear, this writes explicit false entries for Aberto positions. The returned
     * array can therefore hold keys with false values, and anyone reading it through valueAt has
     * to check each value.
     */
    public void desmarcarTodos() {
        if (sparseBooleanArrayOrcamentosSelecionados == null)
            return;

        sparseBooleanArrayOrcamentosSelecionados.clear();

        for (int position = 0; position < vOrcamentoList.size(); position++) {
            if (validarOrcamentoParaPedido(position))
                sparseBooleanArrayOrcamentosSelecionados.put(position, false);
        }

        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    /**
     * Somente orçamentos com status "Aberto", podem ser usados para gerar pedidos.
     */
    private boolean validarOrcamentoParaPedido(int position) {
        // Checks only for a null or empty list, so a position outside the list still reaches get()
        // and throws IndexOutOfBoundsException.
        if ((vOrcamentoList == null) || (vOrcamentoList.isEmpty()))
            return false;

        return (vOrcamentoList.get(position).getStatusEnum() == StatusOrcamentoEnum.Aberto);
    }

    /**
     * Flips one position's tick and returns true. When the quote is not Aberto, it returns false
     * without changing anything, so the caller can tell that the click was ignored.
     */
    public boolean alternarSelecaoOrcamento(int position) {
        if (!validarOrcamentoParaPedido(position))
            return false;

        boolean selected = !sparseBooleanArrayOrcamentosSelecionados.get(position, false);
        sparseBooleanArrayOrcamentosSelecionados.put(position, selected);

        notifyDataSetChanged();

        return true;
    }

    /**
     * Returns the live array, not a copy, so later toggles are visible to whoever holds it.
     */
    public SparseBooleanArray getSparseBooleanArrayOrcamentosSelecionados() {
        return sparseBooleanArrayOrcamentosSelecionados;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Views are inflated and looked up only once, and the ViewHolder stored as the tag is
        // reused when the row is recycled for another position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_adapter_orcamento_to_pedido, null);
            convertView.setTag(viewHolder);

            viewHolder.cbOrcamentoSelecionado = convertView.findViewById(R.id.cbOrcamentoSelecionado);
            viewHolder.tvCpfCnpj = convertView.findViewById(R.id.tvCpfCnpj);
            viewHolder.tvStatus = convertView.findViewById(R.id.tvStatus);

            // Status
            viewHolder.tvCorStatusAberto = convertView.findViewById(R.id.tvCorStatusAberto);
            viewHolder.tvCorStatusCancelado = convertView.findViewById(R.id.tvCorStatusCancelado);
            viewHolder.tvCorStatusFinalizado = convertView.findViewById(R.id.tvCorStatusFinalizado);

            viewHolder.layoutCabecalhoOrcamento = convertView.findViewById(R.id.layoutCabecalhoOrcamento);
            viewHolder.tvDataEmissao = convertView.findViewById(R.id.tvDataEmissao);

            viewHolder.tvCodigoCliente = convertView.findViewById(R.id.tvCodigoCliente);
            viewHolder.tvNomeCliente = convertView.findViewById(R.id.tvNomeCliente);
            viewHolder.tvFantasiaCliente = convertView.findViewById(R.id.tvFantasiaCliente);
            viewHolder.tvValorTotal = convertView.findViewById(R.id.tvValorTotal);

            viewHolder.cbOrcamentoSelecionado = convertView.findViewById(R.id.cbOrcamentoSelecionado);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        VOrcamento vOrcamento = this.vOrcamentoList.get(position);

        viewHolder.tvDataEmissao.setText(Formatter.getInstance(vOrcamento.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format());
        viewHolder.tvCodigoCliente.setText(String.format("%s", vOrcamento.getCodigoCliente()));
        viewHolder.tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vOrcamento.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        viewHolder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vOrcamento.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        viewHolder.tvCpfCnpj.setText(Formatter.getInstance(vOrcamento.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        viewHolder.tvValorTotal.setText(Formatter.getInstance(vOrcamento.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        // Checked state is always rebound from the array, because a recycled row would otherwise
        // still show the previous item's tick.
        boolean selected = sparseBooleanArrayOrcamentosSelecionados.get(position, false);
        viewHolder.cbOrcamentoSelecionado.setChecked(selected);

        // All three status markers are hidden before the switch shows one of them. Otherwise a
        // recycled row could keep the marker from its earlier status.
        viewHolder.tvCorStatusCancelado.setVisibility(View.GONE);
        viewHolder.tvCorStatusFinalizado.setVisibility(View.GONE);
        viewHolder.tvCorStatusAberto.setVisibility(View.GONE);
        viewHolder.tvStatus.setText(String.format("%s", vOrcamento.getStatusEnum().getText()));

        // Any status not listed here leaves every marker hidden.
        switch (vOrcamento.getStatusEnum()) {
            case Aberto:
                viewHolder.tvCorStatusAberto.setVisibility(View.VISIBLE);
                break;
            case Finalizado:
                viewHolder.tvCorStatusFinalizado.setVisibility(View.VISIBLE);
                break;
            case Cancelado:
                viewHolder.tvCorStatusCancelado.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        View layoutCabecalhoOrcamento;
        TextView tvDataEmissao;
        TextView tvCorStatusAberto, tvCorStatusCancelado, tvCorStatusFinalizado;
        TextView tvCodigoCliente;
        TextView tvNomeCliente;
        TextView tvFantasiaCliente;
        TextView tvCpfCnpj;
        TextView tvValorTotal;
        TextView tvStatus;

        CheckBox cbOrcamentoSelecionado;
    }
}

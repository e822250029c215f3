/*
 * Feeds a ListView of customer rows, each filled from a VClienteList through Formatter, and groups
 * rows under letter headers for a fast scroller. The constructor stores the list and calls
 * runIndex once, which records each distinct upper-cased FIRST_LETTER key in list order together
 * with the position where it first appears. getSections, getPositionForSection and
 * getSectionForPosition all answer from that snapshot. getView reuses recycled rows through
 * ViewHolder and shows a header wherever a row's key differs from the previous row's key, so
 * headers and sections agree when rows sharing a key are contiguous.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.views.VClienteList;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClienteListAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    /**
     * Rows to display; may be null, in which case getCount is 0 and no index is built.
     */
    List<VClienteList> vClienteList;

    /**
     * Distinct upper-cased keys in order of first appearance; its indexes are the section numbers
     * handed to the fast scroller.
     */
    private List<String> sectionsList;
    /**
     * Maps each key in sectionsList to the position of the first row carrying it.
     */
    private HashMap<String, Integer> mapIndex;

    /**
     * runIndex runs only here, so sections reflect the list as it was at construction; later
     * changes to the list need a new adapter.
     */
    public ClienteListAdapter(Context context, List<VClienteList> vClienteList) {
        this.vClienteList = vClienteList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        runIndex();
    }

    @Override
    public int getCount() {
        return vClienteList != null ? vClienteList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No null guard: callers only ask for positions below getCount, which is 0 when the list
        // is null.
        return vClienteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move with rows whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vView;
        ViewHolder vViewHolder;

        // A null convertView means a fresh row: inflate it, look up each child once and keep them
        // in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            vViewHolder = new ViewHolder();
            vView = inflater.inflate(R.layout.item_adapter_clientes_list, null);
            vView.setTag(vViewHolder);

            vViewHolder.tvLetraNome = (TextView) vView.findViewById(R.id.tvLetraNome);
            vViewHolder.layoutCabecalhoLetra = vView.findViewById(R.id.layoutCabecalhoLetra);

            vViewHolder.layoutCabecalhoCliente = vView.findViewById(R.id.layoutCabecalhoCliente);
            vViewHolder.tvCodigoCliente = (TextView) vView.findViewById(R.id.tvCodigoCliente);
            vViewHolder.tvNomeCliente = (TextView) vView.findViewById(R.id.tvNomeCliente);
            vViewHolder.tvFantasiaCliente = (TextView) vView.findViewById(R.id.tvFantasiaCliente);
            vViewHolder.tvCpfCnpj = (TextView) vView.findViewById(R.id.tvCpfCnpj);
            vViewHolder.tvDataUltimoAtendimento = (TextView) vView.findViewById(R.id.tvDataUltimoAtendimento);
            vViewHolder.layoutUltimoAtendimento = vView.findViewById(R.id.layoutUltimoAtendimento);
            vViewHolder.tvCidadeUF = (TextView) vView.findViewById(R.id.tvCidadeUF);
            vViewHolder.tvEndereco = (TextView) vView.findViewById(R.id.tvEndereco);
            vViewHolder.tvUltimoPedido = (TextView) vView.findViewById(R.id.tvUltimoPedido);
            vViewHolder.layoutEmAtendimento = vView.findViewById(R.id.layoutEmAtendimento);
            vViewHolder.layoutBloqueado = vView.findViewById(R.id.layoutBloqueado);
            vViewHolder.layoutInativo = vView.findViewById(R.id.layoutInativo);
            vViewHolder.layoutCreditoExcedido = vView.findViewById(R.id.layoutCreditoExcedido);
            vViewHolder.tvQuantidadePedidos = (TextView) vView.findViewById(R.id.tvQuantidadePedidos);
            vViewHolder.layoutSemPedido = vView.findViewById(R.id.layoutSemPedido);
            vViewHolder.layoutComPedido = vView.findViewById(R.id.layoutComPedido);
            vViewHolder.layoutTabelaPreco = vView.findViewById(R.id.layoutTabelaPreco);
            vViewHolder.tvTelefone = (TextView) vView.findViewById(R.id.tvTelefone);
            vViewHolder.layoutClasseCliente = vView.findViewById(R.id.layoutClasseCliente);
            vViewHolder.tvClasseCliente = (TextView) vView.findViewById(R.id.tvClasseCliente);
        } else {
            // A recycled row keeps every text and visibility from the customer it showed before,
            // which is why each branch below sets both states.
            vViewHolder = (ViewHolder) convertView.getTag();
            vView = convertView;
        }

        VClienteList vClienteArray = vClienteList.get(position);

        // Keys are compared ignoring case, so "a" and "A" share a header just as they share one
        // section in runIndex.
        if (position > 0) {
            VClienteList vClienteAnterior = vClienteList.get(position - 1);
            if (Formatter.getInstance(vClienteAnterior.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().equalsIgnoreCase(Formatter.getInstance(vClienteArray.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format())) {
                vViewHolder.layoutCabecalhoLetra.setVisibility(View.GONE);
            } else {
                vViewHolder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
            }
        } else {
            // In this list the first row never shows a letter header.
            vViewHolder.layoutCabecalhoLetra.setVisibility(View.GONE);
        }

        vViewHolder.tvLetraNome.setText(Formatter.getInstance(vClienteArray.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format());

        vViewHolder.tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vClienteArray.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        vViewHolder.tvCodigoCliente.setText(String.format("%s", vClienteArray.getCodigo()));
        vViewHolder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vClienteArray.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        vViewHolder.tvCpfCnpj.setText(Formatter.getInstance(vClienteArray.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());

        // A null or empty mobile number leaves only the landline; otherwise both show as "landline
        // / mobile".
        if (vClienteArray.getCelular() != null && !vClienteArray.getCelular().isEmpty()) {
            vViewHolder.tvTelefone.setText(String.format("%s / %s",
                    Formatter.getInstance(vClienteArray.getTelefone(), Formatter.FormatTypeEnum.TELEFONE).format(),
                    Formatter.getInstance(vClienteArray.getCelular(), Formatter.FormatTypeEnum.TELEFONE).format()));
        } else {
            vViewHolder.tvTelefone.setText(String.format("%s", Formatter.getInstance(vClienteArray.getTelefone(), Formatter.FormatTypeEnum.TELEFONE).format()));
        }

        vViewHolder.tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vClienteArray.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vClienteArray.getEstado()));
        vViewHolder.tvEndereco.setText(Formatter.getInstance(vClienteArray.getEnderecoEBairro(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // Shows the average ticket with two decimals and the order count, as "R$ <ticket> /
        // <count>".
        vViewHolder.tvQuantidadePedidos.setText(String.format("R$ %s / %s", Formatter.getInstance(vClienteArray.getTicketMedio(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), vClienteArray.getQuantidadePedidos()));

        // A last-order date switches the panels and prints "<number> - <date>, <days> atrás";
        // without one the no-order panel shows and the text resets to "-".
        if (vClienteArray.getDataUltimoPedido() != null) {
            vViewHolder.layoutSemPedido.setVisibility(View.GONE);
            vViewHolder.layoutComPedido.setVisibility(View.VISIBLE);

            vViewHolder.tvUltimoPedido.setText(String.format("%s - %s, %s atrás", vClienteArray.getNumeroUltimoPedido(),
                    Formatter.getInstance(vClienteArray.getDataUltimoPedido(), Formatter.FormatTypeEnum.DATE).format(),
                    Formatter.getInstance(vClienteArray.getDataUltimoPedido(), Formatter.FormatTypeEnum.DAYS).format()));
        } else {
            vViewHolder.layoutSemPedido.setVisibility(View.VISIBLE);
            vViewHolder.layoutComPedido.setVisibility(View.GONE);

            vViewHolder.tvUltimoPedido.setText("-");
        }

        if (vClienteArray.isEmVisita()) {
            vViewHolder.layoutEmAtendimento.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutEmAtendimento.setVisibility(View.GONE);
        }

        if (vClienteArray.isTabelaPreco()) {
            vViewHolder.layoutTabelaPreco.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutTabelaPreco.setVisibility(View.GONE);
        }

        // The three situation checks are independent, but for one situation value at most one of
        // these panels is visible.
        if (vClienteArray.getSituacaoEnum() == SituacaoEnum.BLOQUEADO) {
            vViewHolder.layoutBloqueado.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutBloqueado.setVisibility(View.GONE);
        }

        if (vClienteArray.getSituacaoEnum() == SituacaoEnum.INATIVO) {
            vViewHolder.layoutInativo.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutInativo.setVisibility(View.GONE);
        }

        if (vClienteArray.getSituacaoEnum() == SituacaoEnum.CREDITO_EXCEDITO) {
            vViewHolder.layoutCreditoExcedido.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutCreditoExcedido.setVisibility(View.GONE);
        }

        if (vClienteArray.getDataUltimoAtendimento() != null) {
            vViewHolder.tvDataUltimoAtendimento.setText(String.format("%s, %s atrás", Formatter.getInstance(vClienteArray.getDataUltimoAtendimento(), Formatter.FormatTypeEnum.DATE).format(), Formatter.getInstance(vClienteArray.getDataUltimoAtendimento(), Formatter.FormatTypeEnum.DAYS).format()));
        } else {
            vViewHolder.tvDataUltimoAtendimento.setText("Nenhum atendimento efetuado");
        }

        // The last-visit panel is hidden for customers with an order placed.
        if (vClienteArray.isPedidoRealizado()) {
            vViewHolder.layoutUltimoAtendimento.setVisibility(View.GONE);
        } else {
            vViewHolder.layoutUltimoAtendimento.setVisibility(View.VISIBLE);
        }

        if (vClienteArray.hasClasse()) {
            vViewHolder.layoutClasseCliente.setVisibility(View.VISIBLE);
            vViewHolder.tvClasseCliente.setText(String.format("%s - %s", vClienteArray.getCodigoClasse(), Formatter.getInstance(vClienteArray.getDescricaoClasse(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        } else {
            vViewHolder.layoutClasseCliente.setVisibility(View.GONE);
            // Clearing the text keeps a recycled row from showing a previous customer's class.
            vViewHolder.tvClasseCliente.setText("");
        }

        return vView;
    }

    /**
     * Child views of one row, cached in the row's tag; fields are filled only when the row is
     * inflated.
     */
    private class ViewHolder {
        View layoutCabecalhoCliente;
        View layoutBloqueado;
        View layoutInativo;
        View layoutTabelaPreco;
        View layoutComPedido;
        View layoutSemPedido;
        View layoutEmAtendimento;
        View layoutCabecalhoLetra;
        View layoutUltimoAtendimento;
        View layoutCreditoExcedido;
        View layoutClasseCliente;

        TextView tvNomeCliente;
        TextView tvCodigoCliente;
        TextView tvFantasiaCliente;
        TextView tvCpfCnpj;
        TextView tvCidadeUF;
        TextView tvEndereco;
        TextView tvUltimoPedido;
        TextView tvDataUltimoAtendimento;
        TextView tvQuantidadePedidos;
        TextView tvLetraNome;
        TextView tvTelefone;
        TextView tvClasseCliente;
    }

    /**
     * Walks the list once and keeps only the first occurrence of each key. Example: keys A, A, B,
     * B, C at positions 0 to 4 give sectionsList [A, B, C] and mapIndex A→0, B→2, C→4.
     */
    private void runIndex() {
        if (vClienteList == null)
            return;

        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();
        for (int i = 0; i < vClienteList.size(); i++) {
            // Upper-casing makes "a" and "A" one section, matching the case-insensitive header
            // check in getView.
            String index = Formatter.getInstance(vClienteList.get(i).getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().toUpperCase();
            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, i);
                sectionsList.add(index);
            }
        }
    }

    @Override
    public Object[] getSections() {
        // Null only when the list was null at construction.
        return sectionsList == null ? null : sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // A section past the end, or an index never built, falls back to position 0.
        if (sectionsList == null || section >= sectionsList.size())
            return 0;

        if (mapIndex == null)
            return 0;

        // Every entry in sectionsList was put into mapIndex at the same time, so this lookup finds
        // a value for any valid section.
        return mapIndex.get(sectionsList.get(section));
    }

    @Override
    public int getSectionForPosition(int position) {
        if (vClienteList == null || sectionsList == null)
            return 0;

        // The row's key is recomputed the same way runIndex built it.
        String letra = Formatter.getInstance(vClienteList.get(position).getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().toUpperCase();
        // indexOf gives -1 when the key is absent from the snapshot, for example after the list
        // changed since construction.
        return sectionsList.indexOf(letra);
    }

}

/*
 * Feeds a customer picker list from VClienteResumido rows, showing identity, address, contact and
 * status panels, and lets a fast scroller jump by first letter. The constructor stores the list
 * and builds the letter index once in runIndex, recording each distinct upper-cased FIRST_LETTER
 * key with the position where it first appears. The three SectionIndexer methods read only that
 * snapshot. getView recycles rows through ViewHolder and compares each row's key with the previous
 * row's key to decide whether to show a letter header.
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
import br.com.welsano.catalogo.beans.views.VClienteResumido;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClienteResumidoAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    /**
     * May be null; getCount then returns 0 and sectionsList and mapIndex stay unset.
     */
    List<VClienteResumido> vClienteResumidoList;

    /**
     * Section number to key, in order of first appearance in the list.
     */
    private List<String> sectionsList;
    /**
     * Key to the position of the first row with that key.
     */
    private HashMap<String, Integer> mapIndex;

    /**
     * The index is built only here, so it describes the list as passed in.
     */
    public ClienteResumidoAdapter(Context context, List<VClienteResumido> vClienteResumidoList) {
        this.vClienteResumidoList = vClienteResumidoList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        runIndex();
    }

    @Override
    public int getCount() {
        return vClienteResumidoList != null ? vClienteResumidoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unguarded: valid only for positions below getCount.
        return vClienteResumidoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vView;
        ViewHolder vViewHolder;

        // New rows resolve their children once into the tag; recycled rows reuse them.
        if (convertView == null) {
            vViewHolder = new ViewHolder();
            vView = inflater.inflate(R.layout.item_adapter_clientes_select, null);
            vView.setTag(vViewHolder);

            vViewHolder.tvLetraNome = (TextView) vView.findViewById(R.id.tvLetraNome);
            vViewHolder.layoutCabecalhoLetra = vView.findViewById(R.id.layoutCabecalhoLetra);

            vViewHolder.layoutCabecalhoCliente = vView.findViewById(R.id.layoutCabecalhoCliente);
            vViewHolder.tvCodigoCliente = (TextView) vView.findViewById(R.id.tvCodigoCliente);
            vViewHolder.tvNomeCliente = (TextView) vView.findViewById(R.id.tvNomeCliente);
            vViewHolder.tvFantasiaCliente = (TextView) vView.findViewById(R.id.tvFantasiaCliente);
            vViewHolder.tvCpfCnpj = (TextView) vView.findViewById(R.id.tvCpfCnpj);
            vViewHolder.tvCidadeUF = (TextView) vView.findViewById(R.id.tvCidadeUF);
            vViewHolder.tvEndereco = (TextView) vView.findViewById(R.id.tvEndereco);
            vViewHolder.tvTelefone = (TextView) vView.findViewById(R.id.tvTelefone);
            vViewHolder.tvEmail = (TextView) vView.findViewById(R.id.tvEmail);
            vViewHolder.layoutBloqueado = vView.findViewById(R.id.layoutBloqueado);
            vViewHolder.layoutInativo = vView.findViewById(R.id.layoutInativo);
            vViewHolder.layoutCreditoExcedido = vView.findViewById(R.id.layoutCreditoExcedido);
            vViewHolder.layoutTabelaPreco = vView.findViewById(R.id.layoutTabelaPreco);
        } else {
            // A recycled row still holds the previous customer's texts and panel visibility, so
            // every field and panel below is set on each call.
            vViewHolder = (ViewHolder) convertView.getTag();
            vView = convertView;
        }

        VClienteResumido vClienteResumidoArray = vClienteResumidoList.get(position);

        // A header shows only where the first letter changes from the previous row, ignoring case.
        // The first row always shows one.
        if (position > 0) {
            VClienteResumido vClienteAnterior = vClienteResumidoList.get(position - 1);
            if (Formatter.getInstance(vClienteAnterior.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().equalsIgnoreCase(Formatter.getInstance(vClienteResumidoArray.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format())) {
                vViewHolder.layoutCabecalhoLetra.setVisibility(View.GONE);
            } else {
                vViewHolder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
            }
        } else {
            vViewHolder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
        }

        // The header letter is set on every row, even where the header is hidden, so a recycled
        // row that later shows its header never shows a stale letter.
        vViewHolder.tvLetraNome.setText(Formatter.getInstance(vClienteResumidoArray.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format());

        vViewHolder.tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vClienteResumidoArray.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        vViewHolder.tvCodigoCliente.setText(String.format("%s", vClienteResumidoArray.getCodigo()));
        vViewHolder.tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vClienteResumidoArray.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        vViewHolder.tvCpfCnpj.setText(Formatter.getInstance(vClienteResumidoArray.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        vViewHolder.tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vClienteResumidoArray.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vClienteResumidoArray.getEstado()));
        vViewHolder.tvEndereco.setText(Formatter.getInstance(vClienteResumidoArray.getEnderecoEBairro(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // The e-mail is shown with surrounding whitespace trimmed.
        vViewHolder.tvEmail.setText(String.format("%s", vClienteResumidoArray.getEmail().trim()));

        // The mobile number is appended only when present and not empty, giving "landline /
        // mobile".
        if (vClienteResumidoArray.getCelular() != null && !vClienteResumidoArray.getCelular().isEmpty()) {
            vViewHolder.tvTelefone.setText(String.format("%s / %s",
                    Formatter.getInstance(vClienteResumidoArray.getTelefone(), Formatter.FormatTypeEnum.TELEFONE).format(),
                    Formatter.getInstance(vClienteResumidoArray.getCelular(), Formatter.FormatTypeEnum.TELEFONE).format()));
        } else {
            vViewHolder.tvTelefone.setText(String.format("%s", Formatter.getInstance(vClienteResumidoArray.getTelefone(), Formatter.FormatTypeEnum.TELEFONE).format()));
        }

        if (vClienteResumidoArray.isTabelaPreco()) {
            vViewHolder.layoutTabelaPreco.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutTabelaPreco.setVisibility(View.GONE);
        }

        // Each situation panel is toggled separately; a single situation value turns on at most
        // one of them.
        if (vClienteResumidoArray.getSituacaoEnum() == SituacaoEnum.BLOQUEADO) {
            vViewHolder.layoutBloqueado.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutBloqueado.setVisibility(View.GONE);
        }

        if (vClienteResumidoArray.getSituacaoEnum() == SituacaoEnum.INATIVO) {
            vViewHolder.layoutInativo.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutInativo.setVisibility(View.GONE);
        }

        if (vClienteResumidoArray.getSituacaoEnum() == SituacaoEnum.CREDITO_EXCEDITO) {
            vViewHolder.layoutCreditoExcedido.setVisibility(View.VISIBLE);
        } else {
            vViewHolder.layoutCreditoExcedido.setVisibility(View.GONE);
        }

        return vView;
    }

    /**
     * Cached children of one row, filled once at inflation and read back from the tag afterwards.
     */
    private class ViewHolder {
        View layoutCabecalhoCliente;
        View layoutBloqueado;
        View layoutInativo;
        View layoutTabelaPreco;
        View layoutCabecalhoLetra;
        View layoutCreditoExcedido;

        TextView tvNomeCliente;
        TextView tvCodigoCliente;
        TextView tvFantasiaCliente;
        TextView tvCpfCnpj;
        TextView tvCidadeUF;
        TextView tvEndereco;
        TextView tvLetraNome;
        TextView tvTelefone;
        TextView tvEmail;
    }

    /**
     * Example: keys B, B, C, D, D at positions 0 to 4 give sectionsList [B, C, D] and mapIndex
     * B→0, C→2, D→3.
     */
    private void runIndex() {
        if (vClienteResumidoList == null)
            return;

        mapIndex = new HashMap<>();
        sectionsList = new ArrayList<>();
        for (int i = 0; i < vClienteResumidoList.size(); i++) {
            // Upper-cased so keys match whatever case the formatter returns, as the header check
            // does with equalsIgnoreCase.
            String index = Formatter.getInstance(vClienteResumidoList.get(i).getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().toUpperCase();
            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, i);
                sectionsList.add(index);
            }
        }
    }

    @Override
    public Object[] getSections() {
        // Null when there was no list at construction.
        return sectionsList == null ? null : sectionsList.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections and a missing index both map to position 0.
        if (sectionsList == null || section >= sectionsList.size())
            return 0;

        if (mapIndex == null)
            return 0;

        // Each key in sectionsList was stored in mapIndex together with it, so the lookup has a
        // value for every valid section.
        return mapIndex.get(sectionsList.get(section));
    }

    @Override
    public int getSectionForPosition(int position) {
        // The fast scroller keeps asking the picker's first adapter, made before any search with
        // no list, after a search has set another one.
        if (vClienteResumidoList == null)
            return 0;
        String letra = Formatter.getInstance(vClienteResumidoList.get(position).getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format().toUpperCase();
        // Gives -1 when the row's key is not among the indexed sections.
        return sectionsList.indexOf(letra);
    }

}

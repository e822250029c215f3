/*
 * Binds a list of VParcela instalments to rows of item_adapter_parcela and lets a fast-scrolling
 * list jump between due dates. The constructor stores the list and calls runIndex. runIndex builds
 * sectionsList, which holds one upper-cased formatted due date per distinct value in first-seen
 * order, and mapIndex, which maps that date to the first row holding it. getSections,
 * getPositionForSection and getSectionForPosition read only these two structures. runIndex runs
 * only from the constructor, so the index reflects the list as it was passed in. getView reuses
 * rows through a ViewHolder, shows a date header where the due date changes, and switches the due,
 * due-today, overdue and fee blocks by the instalment's values.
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
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FinanceiroAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
    private List<VParcela> vParcelaList;
    /**
     * Maps an upper-cased formatted due date to the first row with that date; it stays null when
     * the list passed in was null.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Distinct section keys in list order; a section number given to the SectionIndexer methods is
     * an index into this list.
     */
    private List<String> sectionsList;

	public FinanceiroAdapter(Context context, List<VParcela> vParcelaList) {
		this.vParcelaList = vParcelaList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		runIndex();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if (vParcelaList != null)
			return vParcelaList.size();
		else
			return 0;
	}
	
	private void runIndex()
	{
		// A null list leaves both index structures null, and every SectionIndexer method checks
		// for that.
		if (vParcelaList == null)
			return;
			
		mapIndex = new HashMap<String, Integer>();
		sectionsList = new ArrayList<String>();

		for (int i = 0; i < vParcelaList.size(); i++) {
			VParcela v = vParcelaList.get(i);
			String section = Formatter.getInstance(v.getDataVencimento(), FormatTypeEnum.DATE).format().toUpperCase();

			// Only the first row of each date is kept. For rows 0..2 with dates D1, D1, D2 the
			// result is sectionsList [D1, D2] and mapIndex {D1→0, D2→2}.
			if (!mapIndex.containsKey(section)) {
				mapIndex.put(section, i);
				sectionsList.add(section);
			}
		}
	}

	@Override
	public Object[] getSections() {
		// Null when the list passed in was null.
		if (sectionsList == null)
			return null;

		return sectionsList.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (sectionsList == null) return 0;
		// A section past the last index falls back to row 0 instead of throwing.
		if (section >= sectionsList.size()) return 0;
		if (mapIndex == null) return 0;

		// In the example above, section 1 gives key D2, which maps to row 2.
		return mapIndex.get(sectionsList.get(section));
	}

	@Override
	public int getSectionForPosition(int position) {
		// This rebuilds the key in the same way as runIndex. If the two formats ever differ,
		// indexOf returns -1. A null list gives 0.
		if (vParcelaList == null || sectionsList == null)
			return 0;

		// In the same example, position 1 formats to D1, which is at index 0.
		String section = Formatter.getInstance(vParcelaList.get(position).getDataVencimento(), FormatTypeEnum.DATE).format().toUpperCase();
		return sectionsList.indexOf(section);
	}


	
	@Override
	public Object getItem(int position) {
		return vParcelaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are cached in a holder stored as the tag, so
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_adapter_parcela, null);
			convertView.setTag(holder);
			holder.layoutCabecalhoData = convertView.findViewById(R.id.layoutCabecalhoData);
			holder.tvDataCabecalho = (TextView) convertView.findViewById(R.id.tvDataCabecalho);
			holder.tvNomeCliente = (TextView) convertView.findViewById(R.id.tvNomeCliente);
			holder.tvCodigoCliente = (TextView) convertView.findViewById(R.id.tvCodigoCliente);
			holder.tvFantasiaCliente = (TextView) convertView.findViewById(R.id.tvFantasiaCliente);
			holder.tvCpfCnpj = (TextView) convertView.findViewById(R.id.tvCpfCnpj);
			holder.tvNumeroDocumento = (TextView) convertView.findViewById(R.id.tvNumeroDocumento);
			holder.tvEmissao = (TextView) convertView.findViewById(R.id.tvEmissao);
			holder.tvValor = (TextView) convertView.findViewById(R.id.tvValor);
			holder.tvVencimento = (TextView) convertView.findViewById(R.id.tvVencimento);
			holder.tvTipoCobranca = (TextView) convertView.findViewById(R.id.tvTipoCobranca);
			holder.tvValorCorrigido	= (TextView) convertView.findViewById(R.id.tvValorCorrigido);
			holder.layoutOutrasDespesas	= convertView.findViewById(R.id.layoutOutrasDespesas);
			holder.layoutMulta = convertView.findViewById(R.id.layoutMulta);
			holder.layoutJuros = convertView.findViewById(R.id.layoutJuros);
			holder.tvOutrasDespesas	= (TextView) convertView.findViewById(R.id.tvOutrasDespesas);
			holder.tvValorMulta	= (TextView) convertView.findViewById(R.id.tvValorMulta);
			holder.tvValorJuros	= (TextView) convertView.findViewById(R.id.tvValorJuros);
			holder.tvAVencer = (TextView) convertView.findViewById(R.id.tvAVencer);
			holder.tvVenceHoje	= (TextView) convertView.findViewById(R.id.tvVenceHoje);
			holder.tvEmAtraso = (TextView) convertView.findViewById(R.id.tvEmAtraso);
			holder.layoutInformacoesAtraso	= convertView.findViewById(R.id.layoutInformacoesAtraso);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VParcela vParcela = vParcelaList.get(position);
		// The header is shown only when the due date differs from the row above. Row 0 shows it,
		// as the payment form adapter does on its first row.
		if (position > 0) {
			VParcela secaoAnterior = vParcelaList.get(position - 1);
			if (DataHelper.isSameDayMonthYear(vParcela.getDataVencimento(), secaoAnterior.getDataVencimento())) {
				holder.layoutCabecalhoData.setVisibility(View.GONE);
			} else {
				holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
			}
		} else {
			holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
		}

		// The header text is written on every bind, whether or not the header is visible.
		holder.tvDataCabecalho.setText(Formatter.getInstance(vParcela.getDataVencimento(), FormatTypeEnum.DATE).format());
		holder.tvNomeCliente.setText(Formatter.getInstance(vParcela.getNomeCliente(), FormatTypeEnum.TITLE_CASE).format());
		holder.tvCpfCnpj.setText(Formatter.getInstance(vParcela.getCpfCnpj(), FormatTypeEnum.CPF_CPNJ).format());
		holder.tvCodigoCliente.setText(String.format("%s", vParcela.getCodigoCliente()));
		holder.tvFantasiaCliente.setText(Formatter.getInstance(vParcela.getFantasiaCliente(), FormatTypeEnum.TITLE_CASE).format());
		// Document and instalment numbers are joined by a hyphen, for example 123-2.
		holder.tvNumeroDocumento.setText(String.format("%s-%s", vParcela.getNumeroDocumento(), vParcela.getNumeroParcela()));
		holder.tvEmissao.setText(String.format("%s", Formatter.getInstance(vParcela.getDataEmissao(), FormatTypeEnum.DATE).format()));
		holder.tvValor.setText(String.format("%s", Formatter.getInstance(vParcela.getValorOriginal(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvVencimento.setText(String.format("%s", Formatter.getInstance(vParcela.getDataVencimento(), FormatTypeEnum.DATE).format()));
		holder.tvTipoCobranca.setText(String.format("%s", vParcela.getDescricaoTipoCobranca()));
		holder.tvOutrasDespesas.setText(String.format("%s", Formatter.getInstance(vParcela.getOutrasDespesas(), FormatTypeEnum.DECIMAL_DOIS).format()));

		// diasAtraso counts days past due, and negative values mean the date is still ahead. For
		// -3 this writes "3 dias até o vencimento". Zero also enters this block, and the next
		// block then hides that text and shows the due-today label, so these two ifs must stay in
		// this order.
		if (vParcela.getDiasAtraso() < 1) {
			holder.tvAVencer.setText(String.format("%s dias até o vencimento", vParcela.getDiasAtraso()*-1));
			holder.tvAVencer.setVisibility(View.VISIBLE);
			holder.tvVenceHoje.setVisibility(View.GONE);
			holder.tvEmAtraso.setVisibility(View.GONE);
		}
		
		if (vParcela.getDiasAtraso() == 0) {
			holder.tvAVencer.setVisibility(View.GONE);
			holder.tvVenceHoje.setVisibility(View.VISIBLE);
			holder.tvEmAtraso.setVisibility(View.GONE);
		}
		
		// For 5 this writes "5 dias em atraso" and hides the other two labels.
		if (vParcela.getDiasAtraso() > 0) {
			holder.tvAVencer.setVisibility(View.GONE);
			holder.tvVenceHoje.setVisibility(View.GONE);
			holder.tvEmAtraso.setText(String.format("%s dias em atraso", vParcela.getDiasAtraso()));
			holder.tvEmAtraso.setVisibility(View.VISIBLE);
		}

		holder.tvValorCorrigido.setText(String.format("%s", Formatter.getInstance(vParcela.getValorParcelaCalculado(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorMulta.setText(String.format("%s", Formatter.getInstance(vParcela.getValorMulta(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorJuros.setText(String.format("%s", Formatter.getInstance(vParcela.getValorTotalJuros(), FormatTypeEnum.DECIMAL_DOIS).format()));
				
		
		// INVISIBLE rather than GONE keeps each fee block's space, so rows keep the same layout
		// whether or not a fee applies. Both branches set visibility because a recycled row keeps
		// its old state.
		if (vParcela.getValorMulta() > 0) {
			holder.layoutMulta.setVisibility(View.VISIBLE);
		} else {
			holder.layoutMulta.setVisibility(View.INVISIBLE);
		}
		
		if (vParcela.getValorTotalJuros() > 0) {
			holder.layoutJuros.setVisibility(View.VISIBLE);
		} else {
			holder.layoutJuros.setVisibility(View.INVISIBLE);
		}
		
		if (vParcela.getOutrasDespesas() > 0) {
			holder.layoutOutrasDespesas.setVisibility(View.VISIBLE);
		} else {
			holder.layoutOutrasDespesas.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	} // getView


	private class ViewHolder {
		View layoutCabecalhoData;
		View layoutMulta;
		View layoutJuros;
		View layoutInformacoesAtraso;
		View layoutOutrasDespesas;
		TextView tvDataCabecalho;
		TextView tvNomeCliente;
		TextView tvCodigoCliente;
		TextView tvFantasiaCliente;
		TextView tvCpfCnpj;
		TextView tvNumeroDocumento;
		TextView tvEmissao;
		TextView tvValor;
		TextView tvVencimento;
		TextView tvAVencer;
		TextView tvVenceHoje;
		TextView tvEmAtraso;
		TextView tvValorCorrigido;
		TextView tvTipoCobranca;
		TextView tvOutrasDespesas;
		TextView tvValorMulta;
		TextView tvValorJuros;
	}
}

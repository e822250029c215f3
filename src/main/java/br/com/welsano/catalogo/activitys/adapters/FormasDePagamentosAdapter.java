/*
 * Binds charge-type and payment-form pairs to rows of item_adapter_forma_de_pagamento_select,
 * grouped under a header for each charge type. The constructor stores the list and calls runIndex.
 * runIndex maps each distinct upper-cased, title-cased charge description to the first row that
 * has it, and the SectionIndexer methods answer fast-scroll queries from that map and the ordered
 * section list. getView shows a group header only where the description differs from the previous
 * row, so a group gets a single header only when its rows are adjacent.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormasDePagamentosAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
    List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList;
    private HashMap<String, Integer> mapIndex;
    private List<String> sectionsList;

	public FormasDePagamentosAdapter(Context context, List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList) {
		this.vTipoCobrancaXFormaPagamentoList= vTipoCobrancaXFormaPagamentoList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		runIndex();
	}

	@Override
	public int getCount() {
		if (vTipoCobrancaXFormaPagamentoList != null)
			return vTipoCobrancaXFormaPagamentoList.size();
		else
			return 0;
	}

	
	@Override
	public Object getItem(int position) {
		return vTipoCobrancaXFormaPagamentoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_adapter_forma_de_pagamento_select, null);
			convertView.setTag(holder);
			holder.tvLetraNome = (TextView) convertView.findViewById(R.id.tvLetraNome);
			holder.layoutCabecalhoLetra = convertView.findViewById(R.id.layoutCabecalhoLetra);
			holder.tvDescricaoFormaDePagamento = (TextView) convertView.findViewById(R.id.tvDescricaoFormaDePagamento);
			holder.tvValorMinimo = (TextView) convertView.findViewById(R.id.tvValorMinimo);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		



		VTipoCobrancaXFormaPagamento v = vTipoCobrancaXFormaPagamentoList.get(position);

		// Define se exibira' ou naõ o cabecalho que identifica o nome da secao
		if (position > 0) {
			VTipoCobrancaXFormaPagamento secaoAnterior = vTipoCobrancaXFormaPagamentoList.get(position - 1);
			// Descriptions are compared after title-casing and ignoring case, so "BOLETO" and
			// "boleto" fall in the same group and hide the header.
			if (Formatter.getInstance(secaoAnterior.getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format().equalsIgnoreCase(Formatter.getInstance(v.getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format())) {
				holder.layoutCabecalhoLetra.setVisibility(View.GONE);
			} else {
				holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
			}
		} else {
			holder.layoutCabecalhoLetra.setVisibility(View.VISIBLE);
		}

		// The header reads as the charge type code, a hyphen, then the title-cased description.
		holder.tvLetraNome.setText(String.format("%s - %s", v.getCodigoTipoCobranca(), Formatter.getInstance(v.getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format()));
		holder.tvDescricaoFormaDePagamento.setText(String.format("%s", Formatter.getInstance(v.getDescricaoFormaPagamento(), FormatTypeEnum.TITLE_CASE).format()));
		// The minimum value is shown with two decimals after an "R$" prefix.
		holder.tvValorMinimo.setText(String.format("R$ %s", Formatter.getInstance(v.getValorMinimo(), FormatTypeEnum.DECIMAL_DOIS).format()));
		
		return convertView;
	} // getView

	private void runIndex()
	{
		if (vTipoCobrancaXFormaPagamentoList == null)
			return;
			
		mapIndex = new HashMap<String, Integer>();
		sectionsList = new ArrayList<String>();

		for (int i = 0; i < vTipoCobrancaXFormaPagamentoList.size(); i++) {
			VTipoCobrancaXFormaPagamento v = vTipoCobrancaXFormaPagamentoList.get(i);
			// The key is title-cased and then upper-cased, so descriptions that differ only in
			// case share one section, matching the header test in getView.
			String section = Formatter.getInstance(v.getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format().toUpperCase();

			if (!mapIndex.containsKey(section)) {
				mapIndex.put(section, i);
				sectionsList.add(section);
			}
		}
	}

	@Override
	public Object[] getSections() {
		if (sectionsList == null)
			return null;

		return sectionsList.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (sectionsList == null) return 0;
		// A section past the end falls back to row 0.
		if (section >= sectionsList.size()) return 0;
		if (mapIndex == null) return 0;

		return mapIndex.get(sectionsList.get(section));
	}

	@Override
	public int getSectionForPosition(int position) {
		// The key is rebuilt exactly as runIndex builds it, so it is found in sectionsList; if it
		// is not found, indexOf gives -1.
		String section = Formatter.getInstance(vTipoCobrancaXFormaPagamentoList.get(position).getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format().toUpperCase();
		int indexSection = sectionsList.indexOf(section);
		// Every call writes a debug log line with the position and the section it resolved to.
		Log.d("getSectionForPosition", String.format("Posicao %s esta na sessao %s", position, indexSection));
		
		return indexSection;
	}


	private class ViewHolder {
		View layoutCabecalhoLetra;
		TextView tvLetraNome;
		TextView tvDescricaoFormaDePagamento;
		TextView tvValorMinimo;
	}
}

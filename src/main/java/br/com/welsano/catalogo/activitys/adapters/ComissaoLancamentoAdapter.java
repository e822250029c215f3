/*
 * Shows commission postings (VComissaoLancamento) in an Android list view, one row per posting
 * with description, type, posting date, calculation base, percentage and value, plus date headers
 * between groups of rows. The constructor keeps the list and the inflater and calls runIndex once,
 * building fast-scroll sections keyed by posting date without year. The three SectionIndexer
 * methods answer from mapIndex and sectionsList, and getView reuses row views through a ViewHolder
 * stored in the view tag.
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
import br.com.welsano.catalogo.beans.views.VComissaoLancamento;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComissaoLancamentoAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
	private List<VComissaoLancamento> vComissaoLancamentoList;

	/**
	 * Section label to the index of the first posting with that label; every label in sectionsList
	 * is a key here.
	 */
	private HashMap<String, Integer> mapIndex;
	private List<String> sectionsList;

	public ComissaoLancamentoAdapter(final Context context, List<VComissaoLancamento> aVComissaoLancamentoList) {
		this.vComissaoLancamentoList = aVComissaoLancamentoList;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Indexing happens only here, so the sections reflect the list as passed in; a null list
		// leaves sectionsList null and getSections returns null.
		runIndex();
	}

	public int getCount() {
		if (this.vComissaoLancamentoList == null)
			return 0;

		return vComissaoLancamentoList.size();
	}

	public Object getItem(int position) {
		return vComissaoLancamentoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// Builds the fast-scroll sections, one per posting date (without year), pointing at its first row
	private void runIndex() {
		if (this.vComissaoLancamentoList == null)
			return;

		mapIndex = new HashMap<String, Integer>();
		sectionsList = new ArrayList<String>();

		for (int x = 0; x < vComissaoLancamentoList.size(); x++) {
			// Postings on the same day and month of different years share a key, so they land in
			// one section that points at the earliest of them.
			String key = Formatter.getInstance(vComissaoLancamentoList.get(x).getDataLancamento(), FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

			// First occurrence wins: postings dated A, B, B give sections [A, B] with positions 0
			// and 1.
			if (!mapIndex.containsKey(key)) {
				mapIndex.put(key, x);
				sectionsList.add(key);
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
		if (sectionsList == null)
			return 0;

		// Sections beyond the last one map to row 0 rather than throwing.
		if (section >= sectionsList.size())
			return 0;

		if (mapIndex == null)
			return 0;

		return mapIndex.get(sectionsList.get(section)).intValue();
	}

	@Override
	public int getSectionForPosition(int position) {
		if (vComissaoLancamentoList == null || sectionsList == null)
			return 0;

		// Uses the same key recipe as runIndex, so a row's label matches its section; a label
		// absent from sectionsList yields -1 from indexOf.
		String key = Formatter.getInstance(vComissaoLancamentoList.get(position).getDataLancamento(), FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

		return sectionsList.indexOf(key);
	}

	@Override
	public View getView(int position, View aConvertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = null;

		// New rows get inflated and their child views cached in a holder set as the tag; recycled
		// rows read that holder back.
		if (aConvertView == null) {
			holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.fragment_item_adapter_comissao_new_new, null);

			rowView.setTag(holder);

			holder.layoutCabecalhoData = (View) rowView.findViewById(R.id.layoutCabecalhoData);

			holder.tvDescricao = (TextView) rowView.findViewById(R.id.tvDescricao);
			holder.tvDescricaoTipo = (TextView) rowView.findViewById(R.id.tvDescricaoTipo);
			holder.tvDataEmissao = (TextView) rowView.findViewById(R.id.tvDataEmissao);
			holder.tvValorTotal = (TextView) rowView.findViewById(R.id.tvValorTotal);
			holder.tvValorComissao = (TextView) rowView.findViewById(R.id.tvValorComissao);
			holder.tvPercentualComissao = (TextView) rowView.findViewById(R.id.tvPercentualComissao);
		} else {
			rowView = aConvertView;

			holder = (ViewHolder) rowView.getTag();
		}

		VComissaoLancamento r = vComissaoLancamentoList.get(position);

		// A header is made visible only when the posting's full date differs from the row above,
		// so equal consecutive dates stay under one header.
		if (position > 0) {
			VComissaoLancamento rAnterior = vComissaoLancamentoList.get(position - 1);

			if (DataHelper.isSameDayMonthYear(r.getDataLancamento(), rAnterior.getDataLancamento())) {
				holder.layoutCabecalhoData.setVisibility(View.GONE);
			} else {
				holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
			}
		} else {
			// Position 0 never shows a header, so the first date group has none, while each later
			// date change does.
			holder.layoutCabecalhoData.setVisibility(View.GONE);
		}

		holder.tvDescricao.setText(r.getDescricao());
		holder.tvDescricaoTipo.setText(r.getDescricaoTipo());
		holder.tvDataEmissao.setText(Formatter.getInstance(r.getDataLancamento(), FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
		// tvValorTotal displays the calculation base of the posting, formatted with two decimals.
		holder.tvValorTotal.setText(Formatter.getInstance(r.getBaseCalculo(), FormatTypeEnum.DECIMAL_DOIS).format());

		holder.tvPercentualComissao.setText(String.format("%s", Formatter.getInstance(r.getPercentual(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorComissao.setText(String.format("%s", Formatter.getInstance(r.getValor(), FormatTypeEnum.DECIMAL_DOIS).format()));

		return rowView;
	}

	private class ViewHolder {
		View layoutCabecalhoData;

		TextView tvDescricao;
		TextView tvDescricaoTipo;
		TextView tvDataEmissao;
		TextView tvValorTotal;

		TextView tvValorComissao;
		TextView tvPercentualComissao;
	}
}

/*
 * Shows a list of VPedidoERP orders in an Android list view, one row per order with a date header,
 * billed or not-billed markers and commission figures, and gives fast-scroll sections keyed by
 * emission date without year. The constructor stores the list, gets the inflater and calls
 * runIndex once, so mapIndex and sectionsList describe the list as it was at construction.
 * getSections, getPositionForSection and getSectionForPosition read those two structures. getView
 * reuses row views through a ViewHolder kept in each view's tag.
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
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComissaoAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
	private List<VPedidoERP> vPedidoERPList;

	/**
	 * Maps each section label to the index of the first row carrying it; its keys are exactly the
	 * labels in sectionsList.
	 */
	private HashMap<String, Integer> mapIndex;
	/**
	 * Section labels in order of first appearance, so section numbers rise with row position.
	 */
	private List<String> sectionsList;

	public ComissaoAdapter(final Context context, List<VPedidoERP> aVPedidoERPList) {
		this.vPedidoERPList = aVPedidoERPList;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// runIndex reads the list, so it must run after the assignment above; with a null list it
		// leaves both index structures null, which the SectionIndexer methods treat as no
		// sections.
		runIndex();
	}

	public int getCount() {
		if (this.vPedidoERPList == null)
			return 0;

		return vPedidoERPList.size();
	}

	public Object getItem(int position) {
		return vPedidoERPList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// Builds the fast-scroll sections, one per emission date (without year), pointing at its first row
	private void runIndex() {
		if (this.vPedidoERPList == null)
			return;

		mapIndex = new HashMap<String, Integer>();
		sectionsList = new ArrayList<String>();

		for (int x = 0; x < vPedidoERPList.size(); x++) {
			// Rows dated on the same day and month of different years give the same key and so
			// share one section; upper-casing also merges labels that differ only in letter case.
			String key = Formatter.getInstance(vPedidoERPList.get(x).getDataEmissao(), FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

			// Only the first row with a label records a position: for rows dated A, A, B the map
			// holds A at 0 and B at 2, and sectionsList is [A, B].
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

		// A section number past the end falls back to the first row instead of throwing.
		if (section >= sectionsList.size())
			return 0;

		if (mapIndex == null)
			return 0;

		// The lookup finds a value because runIndex put every label of sectionsList into mapIndex
		// in the same step.
		return mapIndex.get(sectionsList.get(section)).intValue();
	}

	@Override
	public int getSectionForPosition(int position) {
		// Assumes a valid position, since it reads the row directly; a null list gives 0.
		if (vPedidoERPList == null || sectionsList == null)
			return 0;

		// Rebuilds the row's label the same way runIndex does; indexOf then gives its section
		// number, or -1 if the label is not in sectionsList.
		String key = Formatter.getInstance(vPedidoERPList.get(position).getDataEmissao(), FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

		return sectionsList.indexOf(key);
	}

	@Override
	public View getView(int position, View aConvertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = null;

		// A null convertView means a new row: inflate it, store a fresh holder as its tag and
		// cache its child views there; otherwise the tag returns the holder built when that view
		// was first inflated.
		if (aConvertView == null) {
			holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.fragment_item_adapter_comissao_new, null);

			rowView.setTag(holder);

			holder.layoutCabecalhoPedido = (View) rowView.findViewById(R.id.layoutCabecalhoPedido);
			holder.layoutCabecalhoData = (View) rowView.findViewById(R.id.layoutCabecalhoData);

			holder.tvCodigoCliente = (TextView) rowView.findViewById(R.id.tvCodigoCliente);
			holder.tvNomeCliente = (TextView) rowView.findViewById(R.id.tvNomeCliente);
			holder.tvNumero = (TextView) rowView.findViewById(R.id.tvNumero);
			holder.tvDataEmissao = (TextView) rowView.findViewById(R.id.tvDataEmissao);
			holder.tvValorTotal = (TextView) rowView.findViewById(R.id.tvValorTotal);
			holder.tvCorFaturado = (TextView) rowView.findViewById(R.id.tvCorFaturado);
			holder.tvCorNaoFaturado = (TextView) rowView.findViewById(R.id.tvCorNaoFaturado);
			holder.tvValorComissao = (TextView) rowView.findViewById(R.id.tvValorComissao);
			holder.tvPercentualComissao = (TextView) rowView.findViewById(R.id.tvPercentualComissao);
		} else {
			rowView = aConvertView;

			holder = (ViewHolder) rowView.getTag();
		}

		VPedidoERP r = vPedidoERPList.get(position);

		// Only the row above is compared, by day, month and year, so consecutive rows with the
		// same full date share one header.
		if (position > 0) {
			VPedidoERP rAnterior = vPedidoERPList.get(position - 1);

			if (DataHelper.isSameDayMonthYear(r.getDataEmissao(), rAnterior.getDataEmissao())) {
				holder.layoutCabecalhoData.setVisibility(View.GONE);
			} else {
				holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
			}
		} else {
			// The first row always shows a date header.
			holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
		}

		// Both markers are hidden first because a recycled view may still show the markers of the
		// row it displayed before.
		holder.tvCorFaturado.setVisibility(View.GONE);
		holder.tvCorNaoFaturado.setVisibility(View.GONE);

		// Exactly one of the three branches below applies to a non-negative billed value: with
		// total 100 and billed 0 the not-billed marker shows and 100 is displayed; with billed 60
		// no marker shows and 60 is displayed; with billed 100 or more the billed marker shows and
		// the billed value is displayed.
		if (r.getValorTotalFaturado() == 0.00) {
			holder.tvCorNaoFaturado.setVisibility(View.VISIBLE);
			holder.tvValorTotal.setText(Formatter.getInstance(r.getValorTotal(), FormatTypeEnum.DECIMAL_DOIS).format());
		}

		if (r.getValorTotalFaturado() > 0.00 && r.getValorTotal() > r.getValorTotalFaturado()) {
			holder.tvCorFaturado.setVisibility(View.GONE);
			holder.tvCorNaoFaturado.setVisibility(View.GONE);
			holder.tvValorTotal.setText(Formatter.getInstance(r.getValorTotalFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());
		}

		if (r.getValorTotalFaturado() > 0.00 && r.getValorTotal() <= r.getValorTotalFaturado()) {
			holder.tvCorFaturado.setVisibility(View.VISIBLE);
			holder.tvCorNaoFaturado.setVisibility(View.GONE);
			holder.tvValorTotal.setText(Formatter.getInstance(r.getValorTotalFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());
		}

		holder.tvCodigoCliente.setText(String.format("%s", r.getCodigoCliente()));
		holder.tvNomeCliente.setText(Formatter.getInstance(r.getNome(), FormatTypeEnum.TITLE_CASE).format());
		holder.tvNumero.setText(Formatter.getInstance(r.getNumero(), FormatTypeEnum.INTEIRO).format());
		holder.tvDataEmissao.setText(Formatter.getInstance(r.getDataEmissao(), FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());

		holder.tvPercentualComissao.setText(String.format("%s", Formatter.getInstance(r.getPercentualComissao(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorComissao.setText(String.format("%s", Formatter.getInstance(r.getValorComissao(), FormatTypeEnum.DECIMAL_DOIS).format()));

		return rowView;
	}

	private class ViewHolder {
		View layoutCabecalhoPedido;
		View layoutCabecalhoData;

		TextView tvCodigoCliente;
		TextView tvNomeCliente;
		TextView tvNumero;
		TextView tvDataEmissao;
		TextView tvValorTotal;
		TextView tvCorFaturado;
		TextView tvCorNaoFaturado;

		TextView tvValorComissao;
		TextView tvPercentualComissao;
	}
}

/*
 * Shows a list of VVisita records as rows of item_extrato_atendimento and lets a fast-scroll list
 * jump between days. The constructor stores the list and calls runIndex once. runIndex turns each
 * visit's start date into a DATE_NO_YEAR label in upper case and records the first position of
 * each label, and the SectionIndexer methods answer from that index. getView reuses rows through a
 * ViewHolder kept in the view tag. It shows a date header only where a visit's start day differs
 * from the row above it, so headers mark changes between adjacent rows.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoMotivoEnum;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtratoAtendimentoAdapter extends BaseAdapter implements SectionIndexer {

	private LayoutInflater inflater;
	private List<VVisita> itens;
	/**
	 * Maps each section label to the position of the first visit that produced it. It stays null
	 * when the list was null at construction.
	 */
	private HashMap<String, Integer> mapIndex;
	/**
	 * Holds the section labels in order of first appearance; a label's index here is its section
	 * number.
	 */
	private List<String> sectionsList;

	/**
	 * The index is built only here, so later changes to the list's contents are not reflected in
	 * the sections.
	 */
	public ExtratoAtendimentoAdapter(Activity context, List<VVisita> itens) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itens = itens;
		runIndex();
	}

	@Override
	public int getCount() {
		if (itens == null) {
			return 0;
		}

		return itens.size();
	}

	@Override
	public Object getItem(int position) {
		if (itens == null) {
			return null;
		}

		return itens.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the findViewById results of one inflated row so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		public TextView tvAtendidoPor;
		public TextView tvDescricaoMotivo;
		public TextView tvTelefone;
		public TextView tvHoraAtendimento;
		public TextView tvTempoEmAtendimento;
		public TextView tvObservacoes;
		public TextView tvDataAtendimento;
		public TextView tvData;
		public TextView tvEmAtendimento;
		public View layoutCabecalhoAtendimento;
		public View layoutCabecalhoData;
		public TextView tvContato;
		public View layoutTipoMotivo;
		public View layoutContato;
		public View layoutObservacoes;
		public View layoutMotivo;
		public View layoutDataAtendimento;
		public View layoutAtendimentoNaoFinalizado;
		public View layoutAtendimentoFinalizado;
		public TextView tvCorComPedido;
		public TextView tvCorSemPedido;
		public View layoutTelefone;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View result;
		if (convertView == null) {
			holder = new ViewHolder();

			// The row is inflated with a null parent, and the holder is attached as its tag so a
			// recycled convertView can return it.
			result = inflater.inflate(R.layout.item_extrato_atendimento, null);

			result.setTag(holder);

			holder.tvAtendidoPor = (TextView) result.findViewById(R.id.tvAtendidoPor);
			holder.tvDescricaoMotivo = (TextView) result.findViewById(R.id.tvDescricaoMotivo);
			holder.tvTelefone = (TextView) result.findViewById(R.id.tvTelefone);
			holder.tvHoraAtendimento = (TextView) result.findViewById(R.id.tvHoraAtendimento);
			holder.tvTempoEmAtendimento = (TextView) result.findViewById(R.id.tvTempoEmAtendimento);
			holder.tvObservacoes = (TextView) result.findViewById(R.id.tvObservacoes);
			holder.tvDataAtendimento = (TextView) result.findViewById(R.id.tvDataAtendimento);
			holder.tvData = (TextView) result.findViewById(R.id.tvData);
			holder.tvEmAtendimento = (TextView) result.findViewById(R.id.tvEmAtendimento);
			holder.layoutCabecalhoAtendimento = result.findViewById(R.id.layoutCabecalhoAtendimento);
			holder.layoutCabecalhoData = result.findViewById(R.id.layoutCabecalhoData);
			holder.tvContato = (TextView) result.findViewById(R.id.tvContato);
			holder.layoutTipoMotivo = result.findViewById(R.id.layoutTipoMotivo);
			holder.layoutContato = result.findViewById(R.id.layoutContato);
			holder.layoutObservacoes = result.findViewById(R.id.layoutObservacoes);
			holder.layoutMotivo = result.findViewById(R.id.layoutMotivo);
			holder.layoutDataAtendimento = result.findViewById(R.id.layoutDataAtendimento);
			holder.layoutAtendimentoNaoFinalizado = result.findViewById(R.id.layoutAtendimentoNaoFinalizado);
			holder.layoutAtendimentoFinalizado = result.findViewById(R.id.layoutAtendimentoFinalizado);
            holder.tvCorComPedido = (TextView) result.findViewById(R.id.tvCorComPedido);
            holder.tvCorSemPedido = (TextView) result.findViewById(R.id.tvCorSemPedido);
			holder.layoutTelefone = result.findViewById(R.id.layoutTelefone);
		} else {
			// A recycled row keeps the visibility and text left by the item it showed before,
			// which is why the steps below set each state explicitly.
			holder = (ViewHolder) convertView.getTag();
			result = convertView;
		}

		VVisita visita = itens.get(position);

		// The first row always shows its date header. Later rows show it only when the start day
		// differs from the previous visit's. For example, visits at 09:00 and 15:00 on the same
		// day leave the second row without a header.
		if (position > 0) {
			VVisita visitaAnterior = itens.get(position - 1);

			if (DataHelper.isSameDayMonthYear(visita.getDataInicioAtendimento(), visitaAnterior.getDataInicioAtendimento())) {
				holder.layoutCabecalhoData.setVisibility(View.GONE);
			} else {
				holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
			}
		} else {
			holder.layoutCabecalhoData.setVisibility(View.VISIBLE);
		}

		// The same start instant is written three ways: time only, long date without time, and
		// short date.
		holder.tvHoraAtendimento.setText(String.format("%s", Formatter.getInstance(visita.getDataInicioAtendimento(), FormatTypeEnum.TIME_NO_DATE).format()));
		holder.tvDataAtendimento.setText(String.format("%s", Formatter.getInstance(visita.getDataInicioAtendimento(), FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format()));
		holder.tvData.setText(String.format("%s", Formatter.getInstance(visita.getDataInicioAtendimento(), FormatTypeEnum.DATE).format()));

		

		if (visita.getTelefone() != null && !visita.getTelefone().isEmpty()) {
			holder.tvTelefone.setText(visita.getTelefone());
			holder.layoutTelefone.setVisibility(View.GONE);
		} else {
			holder.layoutTelefone.setVisibility(View.GONE);
		}

		holder.tvAtendidoPor.setText(Formatter.getInstance(visita.getNomeVendedor(), FormatTypeEnum.TITLE_CASE).format());

		// Non-empty observations are shown with a leading "* ". Otherwise the view is hidden, so
		// an empty row leaves no gap.
		if (visita.getObservacoes() != null && !visita.getObservacoes().isEmpty()) {
			holder.tvObservacoes.setVisibility(View.VISIBLE);
			holder.tvObservacoes.setText(String.format("* %s", visita.getObservacoes()));
		} else {
			holder.tvObservacoes.setVisibility(View.GONE);
		}

		// The contact block appears when either the contact or the phone is non-empty. With a
		// phone present, the text becomes "contact [ phone ]"; otherwise it is the contact alone.
		if ((visita.getContato() != null && !visita.getContato().isEmpty()) || (visita.getTelefone() != null && !visita.getTelefone().isEmpty())) {
			holder.layoutContato.setVisibility(View.VISIBLE);

			if (visita.getTelefone() != null && !visita.getTelefone().isEmpty()) {
				holder.tvContato.setText(String.format("%s [ %s ]", visita.getContato(), visita.getTelefone()));
			} else {
				holder.tvContato.setText(String.format("%s", visita.getContato()));
			}
		} else {
			holder.layoutContato.setVisibility(View.GONE);
		}

		// The reason text is chosen in priority order. A stored description wins; otherwise a
		// finished visit reads "Motivo não informado." and an unfinished one reads "Atendimento em
		// andamento".
		if ((visita.getDescricaoMotivo() != null) && !visita.getDescricaoMotivo().isEmpty()) {
			holder.tvDescricaoMotivo.setText(String.format("%s", visita.getDescricaoMotivo()));

		} else if (visita.isAtendimentoFinalizado()) {
			holder.tvDescricaoMotivo.setText(String.format("%s", "Motivo não informado."));

		} else {
			holder.tvDescricaoMotivo.setText(String.format("%s", "Atendimento em andamento"));
		}

		// Elapsed service time is rendered by the DAYSHOURSMINUTESSECONDS formatter.
		holder.tvTempoEmAtendimento.setText(String.format("%s", Formatter.getInstance(visita.getTempoEmAtendimento(), FormatTypeEnum.DAYSHOURSMINUTESSECONDS).format()));

		// Exactly one of the finished and unfinished layouts is visible, chosen by
		// isAtendimentoFinalizado.
		if (visita.isAtendimentoFinalizado()) {
			holder.layoutAtendimentoFinalizado.setVisibility(View.VISIBLE);
			holder.layoutAtendimentoNaoFinalizado.setVisibility(View.GONE);

		} else {
			holder.layoutAtendimentoFinalizado.setVisibility(View.GONE);
			holder.layoutAtendimentoNaoFinalizado.setVisibility(View.VISIBLE);
		}

        // The colour markers follow TipoMotivoEnum. PedidoNaoRealizado shows the no-order marker
        // and PedidoRealizado shows the with-order marker. Any other value changes neither marker.
        if (visita.getTipoMotivoEnum() == TipoMotivoEnum.PedidoNaoRealizado) {
            holder.tvCorSemPedido.setVisibility(View.VISIBLE);
            holder.tvCorComPedido.setVisibility(View.GONE);
        }

        if (visita.getTipoMotivoEnum() == TipoMotivoEnum.PedidoRealizado) {
            holder.tvCorComPedido.setVisibility(View.VISIBLE);
            holder.tvCorSemPedido.setVisibility(View.GONE);
        }
		return result;
	}

	/**
	 * Builds the index in one pass over the list. For example, visits on day A, day A and day B
	 * give the labels A at 0 and B at 2, and sections [A, B]. A repeated label keeps its first
	 * position. A null list leaves both fields null.
	 */
	private void runIndex() {
		if (itens == null)
			return;

		mapIndex = new HashMap<String, Integer>();
		sectionsList = new ArrayList<String>();

		for (int x = 0; x < itens.size(); x++) {
			String chave = Formatter.getInstance(itens.get(x).getDataInicioAtendimento(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

			if (!mapIndex.containsKey(chave)) {
				mapIndex.put(chave, x);
				sectionsList.add(chave);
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

		if (section >= sectionsList.size()) {
			return 0;
		}
		if (mapIndex == null)
			return 0;

		return mapIndex.get(sectionsList.get(section));
	}

	@Override
	public int getSectionForPosition(int position) {
		String chave = Formatter.getInstance(itens.get(position).getDataInicioAtendimento(), Formatter.FormatTypeEnum.DATE_NO_YEAR).format().toUpperCase();

		return sectionsList.indexOf(chave);
	}
}

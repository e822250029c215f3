/*
 * Binds payment forms to rows of item_adapter_forma_de_pagamento_flex_select, without grouping or
 * section indexing. Each row shows the title-cased payment form description. It also shows a note
 * with the debit and/or credit the condition would make on the flex balance, depending on the
 * row's two flags. Rows are recycled through a ViewHolder cached in the view's tag.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.List;

public class FormasDePagamentosFlexAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList;

	public FormasDePagamentosFlexAdapter(Context context, List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList) {
		this.vTipoCobrancaXFormaPagamentoList= vTipoCobrancaXFormaPagamentoList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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
			convertView = inflater.inflate(R.layout.item_adapter_forma_de_pagamento_flex_select, null);
			convertView.setTag(holder);
			holder.tvDescricaoFormaDePagamento = (TextView) convertView.findViewById(R.id.tvDescricaoFormaDePagamento);
			holder.tvValorDebitoSaldoFlex = (TextView) convertView.findViewById(R.id.tvValorDebitoSaldoFlex);
			holder.tvValorCreditoSaldoFlex = (TextView) convertView.findViewById(R.id.tvValorCreditoSaldoFlex);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

	
		VTipoCobrancaXFormaPagamento v = vTipoCobrancaXFormaPagamentoList.get(position);

		holder.tvDescricaoFormaDePagamento.setText(String.format("%s", Formatter.getInstance(v.getDescricaoFormaPagamento(), FormatTypeEnum.TITLE_CASE).format()));
		// Both notes are reset to GONE first because a recycled row keeps its previous visibility.
		// Each note then appears only when its flag is set, and both appear when both flags are
		// true.
		holder.tvValorDebitoSaldoFlex.setVisibility(View.GONE);
		holder.tvValorCreditoSaldoFlex.setVisibility(View.GONE);
		
		if (v.isCondicaoDebitaSaldoFlexFlex()) {
			holder.tvValorDebitoSaldoFlex.setVisibility(View.VISIBLE);
			// The debit amount is formatted with two decimals and placed in a fixed sentence.
			holder.tvValorDebitoSaldoFlex.setText(String.format("**Esta condição irá gerar um débito de R$ %s no saldo flex.", Formatter.getInstance(v.getValorDebitoSaldoFlex(), FormatTypeEnum.DECIMAL_DOIS).format()));
		}
		
		if (v.isCondicaoCreditaSaldoFlexFlex()) {
			holder.tvValorCreditoSaldoFlex.setVisibility(View.VISIBLE);
			// The credit note follows the same pattern, using the credit amount.
			holder.tvValorCreditoSaldoFlex.setText(String.format("**Esta condição irá gerar um crédito de R$ %s no saldo flex.", Formatter.getInstance(v.getValorCreditoSaldoFlex(), FormatTypeEnum.DECIMAL_DOIS).format()));
		}
		
		return convertView;
	} // getView


	private class ViewHolder {
		TextView tvDescricaoFormaDePagamento;
		TextView tvValorDebitoSaldoFlex;
		TextView tvValorCreditoSaldoFlex;
	}
}

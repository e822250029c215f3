/*
 * Shows a list of VParcela installments as rows of item_extrato_aba_financeiro, reusing inflated
 * rows through a ViewHolder kept in the view tag. Each row switches between a title layout and a
 * credit layout by record type. Amounts are filled with the DECIMAL_DOIS formatter and dates with
 * DATE. The row shows exactly one due-status line derived from the days-overdue count. The fine,
 * interest and other-expense lines appear only when their amount is positive.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.List;

public class ExtratoFinanceiroAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<VParcela> itens;
	
	/**
	 * With a null context, neither the list nor the inflater is set, so getCount reports 0.
	 */
	public ExtratoFinanceiroAdapter(Context context, List<VParcela> itens) {
		if(context != null){
			this.itens = itens;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	@Override
	public int getCount() {
		if(itens != null){
			return itens.size();	
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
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
		public TextView tvTipoRegistroDescricao;
		public TextView tvNumeroDocumento;
		public TextView tvEmissao;
		public TextView tvValor;
		public TextView tvVencimento;
		public TextView tvFormaPagamento;
		public TextView tvTipoCobranca;
		public View layoutValorOriginal;
		public TextView tvValorCredito;
		public View layoutTipoRegistroCredito;
		public View layoutTipoRegistroTitulo;
		public TextView tvAVencer;
		public TextView tvVenceHoje;
		public TextView tvEmAtraso;
		public TextView tvOutrasDespesas;
		public TextView tvValorCorrigido;
		public View layoutOutrasDespesas;
		public View layoutMulta;
		public View layoutJuros;
		public TextView tvValorMulta;
		public TextView tvValorJuros;
		public View layoutInformacoesAtraso;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View result;
		if(convertView == null) {
			holder = new ViewHolder();
			
			// The row is inflated with a null parent, and the holder is attached as its tag so a
			// recycled convertView can return it.
			result = inflater.inflate(R.layout.item_extrato_aba_financeiro, null);
			
			result.setTag(holder);
			
			holder.layoutTipoRegistroCredito = result.findViewById(R.id.layoutTipoRegistroCredito);
			holder.layoutTipoRegistroTitulo = result.findViewById(R.id.layoutTipoRegistroTitulo);
			holder.layoutValorOriginal = result.findViewById(R.id.layoutValorOriginal);
			holder.tvValorCredito = (TextView) result.findViewById(R.id.tvValorCredito);
			holder.tvTipoRegistroDescricao = (TextView) result.findViewById(R.id.tvTipoRegistroDescricao);
			holder.tvNumeroDocumento = (TextView) result.findViewById(R.id.tvNumeroDocumento);
			holder.tvEmissao = (TextView) result.findViewById(R.id.tvEmissao);
			holder.tvValor = (TextView) result.findViewById(R.id.tvValor);
			holder.tvVencimento = (TextView) result.findViewById(R.id.tvVencimento);
			holder.tvTipoCobranca = (TextView) result.findViewById(R.id.tvTipoCobranca);
			holder.tvValorCorrigido = (TextView) result.findViewById(R.id.tvValorCorrigido);
			holder.layoutOutrasDespesas = result.findViewById(R.id.layoutOutrasDespesas);
			holder.layoutMulta = result.findViewById(R.id.layoutMulta);
			holder.layoutJuros = result.findViewById(R.id.layoutJuros);
			holder.tvOutrasDespesas = (TextView) result.findViewById(R.id.tvOutrasDespesas);
			holder.tvValorMulta = (TextView) result.findViewById(R.id.tvValorMulta);
			holder.tvValorJuros = (TextView) result.findViewById(R.id.tvValorJuros);
			holder.tvAVencer = (TextView) result.findViewById(R.id.tvAVencer);
			holder.tvVenceHoje = (TextView) result.findViewById(R.id.tvVenceHoje);
			holder.tvEmAtraso = (TextView) result.findViewById(R.id.tvEmAtraso);
			holder.layoutInformacoesAtraso = result.findViewById(R.id.layoutInformacoesAtraso);
		} else {
			holder = (ViewHolder) convertView.getTag();
			result = convertView;
		}
		
		VParcela parcela = itens.get(position);
		
		// Any record type other than TITULO is treated as a credit: the original-value and title
		// layouts are hidden and the credit layout is shown.
		if (parcela.getTipoRegistroEnum() != TipoRegistroCreditoEnum.TITULO) {
			holder.layoutValorOriginal.setVisibility(View.GONE);
			holder.layoutTipoRegistroTitulo.setVisibility(View.GONE);
			holder.layoutTipoRegistroCredito.setVisibility(View.VISIBLE);
		} else {
			holder.layoutValorOriginal.setVisibility(View.VISIBLE);
			holder.layoutTipoRegistroTitulo.setVisibility(View.VISIBLE);
			holder.layoutTipoRegistroCredito.setVisibility(View.GONE);
		}
		
		// All text fields are filled whatever the record type, so the views in the hidden layout
		// still receive values.
		holder.tvValorCredito.setText(String.format("%s", Formatter.getInstance(parcela.getValorCredito(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvTipoRegistroDescricao.setText(String.format("%s", parcela.getTipoRegistroDescricao()));
		// Joins the document number and installment number with a hyphen; for example, document
		// 1234 and installment 2 become "1234-2".
		holder.tvNumeroDocumento.setText(String.format("%s-%s", parcela.getNumeroDocumento(), parcela.getNumeroParcela()));
		holder.tvEmissao.setText(String.format("%s", Formatter.getInstance(parcela.getDataEmissao(), FormatTypeEnum.DATE).format()));
		holder.tvValor.setText(String.format("%s", Formatter.getInstance(parcela.getValorOriginal(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvVencimento.setText(String.format("%s", Formatter.getInstance(parcela.getDataVencimento(), FormatTypeEnum.DATE).format()));
		holder.tvTipoCobranca.setText(String.format("%s", parcela.getDescricaoTipoCobranca()));
		holder.tvOutrasDespesas.setText(String.format("%s", Formatter.getInstance(parcela.getOutrasDespesas(), FormatTypeEnum.DECIMAL_DOIS).format()));

		// The three checks run in order, and together they leave exactly one status line visible.
		// For -5, the first check shows "5 dias até o vencimento". For 0, the first check also
		// runs because 0 < 1, and the second then replaces it with the due-today line, so that
		// check must stay after the first. For 7, only the third check runs, showing "7 dia(s) em
		// atraso".
		if(parcela.getDiasAtraso() < 1) {
			holder.tvAVencer.setText(String.format("%s dias até o vencimento", parcela.getDiasAtraso() * -1));
			holder.tvAVencer.setVisibility(View.VISIBLE);
			holder.tvVenceHoje.setVisibility(View.GONE);
			holder.tvEmAtraso.setVisibility(View.GONE);
		}
		if (parcela.getDiasAtraso() == 0) {
			holder.tvAVencer.setVisibility(View.GONE);
			holder.tvVenceHoje.setVisibility(View.VISIBLE);
			holder.tvEmAtraso.setVisibility(View.GONE);
		}
		if (parcela.getDiasAtraso() > 0) {
			holder.tvAVencer.setVisibility(View.GONE);
			holder.tvVenceHoje.setVisibility(View.GONE);
			holder.tvEmAtraso.setText(String.format("%s dia(s) em atraso", parcela.getDiasAtraso()));
			holder.tvEmAtraso.setVisibility(View.VISIBLE);
		}
		
		// The corrected installment value, fine and total interest are formatted here even when
		// their lines end up hidden below.
		holder.tvValorCorrigido.setText(String.format("%s", Formatter.getInstance(parcela.getValorParcelaCalculado(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorMulta.setText(String.format("%s", Formatter.getInstance(parcela.getValorMulta(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorJuros.setText(String.format("%s", Formatter.getInstance(parcela.getValorTotalJuros(), FormatTypeEnum.DECIMAL_DOIS).format()));

		/*
		 * Indicar em cada informação de atraso corresponde para este título.
		 */
		if (parcela.getValorMulta() > 0) {
			holder.layoutMulta.setVisibility(View.VISIBLE);
		} else {
			holder.layoutMulta.setVisibility(View.GONE);
		}

		// Zero or negative amounts hide each line; its text was already set above, so only
		// visibility changes here.
		if (parcela.getValorTotalJuros() > 0) {
			holder.layoutJuros.setVisibility(View.VISIBLE);
		} else {
			holder.layoutJuros.setVisibility(View.GONE);
		}

		if (parcela.getOutrasDespesas() > 0) {
			holder.layoutOutrasDespesas.setVisibility(View.VISIBLE);
		} else {
			holder.layoutOutrasDespesas.setVisibility(View.GONE);
		}
		
		return result;
	}
}

/*
 * Lists the items of an ERP order, one row per VPedidoERPItem, comparing requested quantity and
 * values with billed ones. The constructor keeps only the item list and the inflater; there is no
 * section index. getView builds or reuses a row through a ViewHolder stored in the view tag, fills
 * product identifiers and requested figures, then fills the billed columns only for items with a
 * positive billed quantity and shows a dash in them otherwise.
 */
package br.com.welsano.catalogo.activitys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;

import java.util.List;

public class ConsultaDePedidosItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<VPedidoERPItem> itens;

	public ConsultaDePedidosItemAdapter(final Context context, List<VPedidoERPItem> aItens) {

		// With a null context neither the list nor the inflater is stored, so getCount returns 0
		// and the view shows no rows.
		if (context != null) {
			this.itens = aItens;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	public int getCount() {
		// A null list counts as empty instead of failing.
		if (itens != null) {
			return itens.size();
		}

		return 0;
	}

	public Object getItem(int position) {
		return itens.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View aConvertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = null;

		// Fresh rows are inflated and their child views cached in a new holder set as the tag; a
		// recycled view gives back its holder through getTag.
		if (aConvertView == null) {
			holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.item_consulta_de_pedidos_item_a, null);

			rowView.setTag(holder);

			holder.tvCodigoCatalogoPedidoErp = (TextView) rowView.findViewById(R.id.tvCodigoCatalogoPedidoErp);

			holder.tvProduto = (TextView) rowView.findViewById(R.id.tvProduto);
			holder.tvCodigoEanProduto = (TextView) rowView.findViewById(R.id.tvCodigoEanProduto);
			holder.tvCodigoReferenciaProduto = (TextView) rowView.findViewById(R.id.tvCodigoReferenciaProduto);
			holder.tvCodigoProduto = (TextView) rowView.findViewById(R.id.tvCodigoProduto);

			holder.tvQuantidadeSolicitada = (TextView) rowView.findViewById(R.id.tvQuantidadeSolicitada);
			holder.tvValorUnitario = (TextView) rowView.findViewById(R.id.tvValorUnitario);
			holder.tvValorSolicitado = (TextView) rowView.findViewById(R.id.tvValorSolicitado);

			holder.tvQuantidadeFaturado = (TextView) rowView.findViewById(R.id.tvQuantidadeFaturado);
			holder.tvValorUnitarioFaturado = (TextView) rowView.findViewById(R.id.tvValorUnitarioFaturado);
			holder.tvValorFaturado = (TextView) rowView.findViewById(R.id.tvValorFaturado);

			holder.tvPercentualDesconto = (TextView) rowView.findViewById(R.id.tvPercentualDesconto);

			holder.tvValorFreteFaturado = (TextView) rowView.findViewById(R.id.tvValorFreteFaturado);
			holder.tvValorSTFaturado = (TextView) rowView.findViewById(R.id.tvValorSTFaturado);
			holder.tvValorProdutosFaturado = (TextView) rowView.findViewById(R.id.tvValorProdutosFaturado);
		} else {
			rowView = aConvertView;

			holder = (ViewHolder) rowView.getTag();
		}

		VPedidoERPItem r = itens.get(position);

		holder.tvCodigoCatalogoPedidoErp.setText(String.format("%s", r.getCodigoCatalogo()));

		// Joins reference and description, so reference A1 with description Mesa is shown as A1 -
		// Mesa.
		holder.tvProduto.setText(String.format("%s - %s", r.getReferenciaProduto(), r.getDescricaoProduto()));
		holder.tvCodigoProduto.setText(String.format("%s", r.getCodigoProduto()));
		holder.tvCodigoReferenciaProduto.setText(String.format("%s", r.getReferenciaProduto()));
		holder.tvCodigoEanProduto.setText(String.format("%s", r.getEan()));

		// Requested columns: quantity as a whole number, unit price without taxes, and the net
		// total including freight and taxes, each two-decimal value formatted by Formatter.
		holder.tvQuantidadeSolicitada.setText(String.format("%s", Formatter.getInstance(r.getQuantidade(), FormatTypeEnum.INTEIRO).format()));
		holder.tvValorSolicitado.setText(String.format("%s", Formatter.getInstance(r.getValorTotalLiquidoComFreteEImpostos(), FormatTypeEnum.DECIMAL_DOIS).format()));
		holder.tvValorUnitario.setText(String.format("%s", Formatter.getInstance(r.getValorUnitarioSemImpostos(), FormatTypeEnum.DECIMAL_DOIS).format()));

		// Every billed column is written in both branches, so a recycled row never keeps figures
		// from an item it displayed before; a billed quantity of zero or less counts as not
		// billed.
		if (r.getQuantidadeFaturado() > 0.00) {
			holder.tvValorFreteFaturado.setText(String.format("%s", Formatter.getInstance(r.getValorFreteFaturado(), FormatTypeEnum.DECIMAL_DOIS).format()));
			holder.tvValorSTFaturado.setText(String.format("%s", Formatter.getInstance(r.getValorSTFaturado(), FormatTypeEnum.DECIMAL_DOIS).format()));
			holder.tvValorProdutosFaturado.setText(String.format("%s", Formatter.getInstance(r.getValorProdutosFaturado(), FormatTypeEnum.DECIMAL_DOIS).format()));

			holder.tvQuantidadeFaturado.setText(String.format("%s", Formatter.getInstance(r.getQuantidadeFaturado(), FormatTypeEnum.INTEIRO).format()));
			holder.tvValorFaturado.setText(String.format("%s", Formatter.getInstance(r.getValorTotalFaturado(), FormatTypeEnum.DECIMAL_DOIS).format()));
			holder.tvValorUnitarioFaturado.setText(String.format("%s", Formatter.getInstance(r.getValorUnitarioFaturadoSemImpostos(), FormatTypeEnum.DECIMAL_DOIS).format()));
		} else {
			// Unbilled items show a dash in all six billed columns rather than zero values.
			holder.tvValorFreteFaturado.setText("-");
			holder.tvValorSTFaturado.setText("-");
			holder.tvValorProdutosFaturado.setText("-");

			holder.tvQuantidadeFaturado.setText("-");
			holder.tvValorFaturado.setText("-");
			holder.tvValorUnitarioFaturado.setText("-");
		}

		return rowView;
	}

	private class ViewHolder {
		TextView tvCodigoCatalogoPedidoErp;

		TextView tvProduto;
		TextView tvCodigoEanProduto;
		TextView tvCodigoReferenciaProduto;
		TextView tvCodigoProduto;

		TextView tvQuantidadeSolicitada;
		TextView tvValorUnitario;
		TextView tvValorSolicitado;

		TextView tvValorFreteFaturado;
		TextView tvValorSTFaturado;
		TextView tvValorProdutosFaturado;

		TextView tvQuantidadeFaturado;
		TextView tvValorUnitarioFaturado;
		TextView tvValorFaturado;

		TextView tvPercentualDesconto;
	}
}

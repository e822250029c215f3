/*
 * Adapts the add-item screen to budget items. Each constructor loads the existing item when the id
 * is non-zero, then its budget header, then the client's last sale price for the product, and sets
 * the resale value type from the header. adicionarItem, alterarItem and validarDesconto pass the
 * values the user typed to OrcamentoService, together with the current sale price, discount limits
 * and price-table data taken from inherited getters. Whether vOrcamentoItem was found decides
 * hasItem and what the form getters return.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import android.content.Context;

import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.beans.views.VPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.List;

public class AdicionarItemOrcamento extends AdicionarItemAbstract {
	
	/**
	 * Created in each constructor from the given context. Every save, update and discount check
	 * goes through this instance.
	 */
	OrcamentoService orcamentoService = null;
	
	VOrcamento vOrcamento = null;
	/**
	 * Stays null for a new item. It is set only when idRegistroItem is non-zero and the lookup
	 * returns a row.
	 */
	VOrcamentoItem vOrcamentoItem = null;
		
	/**
	 * Stays null when no budget header is found, so getVPrecoUltimaVendaProduto can return null.
	 */
	VPrecoUltimaVendaProduto vPrecoUltimaVendaProduto;
			
	public AdicionarItemOrcamento(Context context, long idRegistroItem, long fKOrcamento,
			VLaminaXProduto vLaminaXProduto) {
		super(context, idRegistroItem, fKOrcamento, vLaminaXProduto);
		
		orcamentoService = new OrcamentoService(context);
		
		// An id of 0 means a new item is being added, so no item lookup is done.
		if (idRegistroItem != 0) {
			vOrcamentoItem = orcamentoService
					.findVOrcamentoItemById(idRegistroItem);
		}
		
		// The budget header is read from the item's own fKOrcamento when editing, and from the
		// fKOrcamento constructor argument for a new item.
		if (vOrcamentoItem != null) {
			vOrcamento = orcamentoService
					.findVOrcamentoById(vOrcamentoItem.getfKOrcamento());
		} else {
			vOrcamento = orcamentoService.findVOrcamentoById(fKOrcamento);
		}
		
		// The last sale price needs both the client of the budget and the product of the item.
		// For a new item the product being added is used.
		if (vOrcamento != null) {
			vPrecoUltimaVendaProduto = repoVPrecoUltimaVendaProduto
					.find(vOrcamento.getfKCliente(), vOrcamentoItem != null
							? vOrcamentoItem.getfKProduto() : this.getFKProduto());
		}
		
		// Without a header the resale value type falls back to Nenhum, so it is never left unset.
		if (vOrcamento != null) {
			this.setTipoValorRevendaEnum(vOrcamento.getTipoValorRevendaEnum());
		} else {
			this.setTipoValorRevendaEnum(TipoValorRevendaEnum.Nenhum);
		}
	}
	
	/**
	 * Runs the same steps as the first constructor. The only difference is the catalog product
	 * view it hands to the superclass.
	 */
	public AdicionarItemOrcamento(Context context, long idRegistroItem, long fKOrcamento,
			VProdutoCatalogo vProdutoCatalogo) {
		super(context, idRegistroItem, fKOrcamento, vProdutoCatalogo);
		
		orcamentoService = new OrcamentoService(context);
		
		if (idRegistroItem != 0) {
			vOrcamentoItem = orcamentoService
					.findVOrcamentoItemById(idRegistroItem);
		}
		
		if (vOrcamentoItem != null) {
			vOrcamento = orcamentoService
					.findVOrcamentoById(vOrcamentoItem.getfKOrcamento());
		} else {
			vOrcamento = orcamentoService.findVOrcamentoById(fKOrcamento);
		}
		
		if (vOrcamento != null) {
			vPrecoUltimaVendaProduto = repoVPrecoUltimaVendaProduto
					.find(vOrcamento.getfKCliente(), vOrcamentoItem != null
							? vOrcamentoItem.getfKProduto() : this.getFKProduto());
		}
		
		if (vOrcamento != null) {
			this.setTipoValorRevendaEnum(vOrcamento.getTipoValorRevendaEnum());
		} else {
			this.setTipoValorRevendaEnum(TipoValorRevendaEnum.Nenhum);
		}
	}
	
	/**
	 * Inserts a new row under the header fKCabecalho from the superclass, passing the id of
	 * vLaminaXProduto and the current price-table selection.
	 */
	@Override
	public ResultService adicionarItem(double valorInformado,
			double percentualDesconto, double quantidade,
			List<Tributacao> tributacoes, String observacoes, 
			PrioridadeUnidadesOuEmbalagensEnum prioridadeUnidadesOuEmbalagens,
			boolean temPromocao) {

		return orcamentoService.adicionarItem(fKCabecalho, vLaminaXProduto
				.getId(), this.getFKProduto(), valorInformado, percentualDesconto,
				this.getPrecoVendaVigenteProduto(), quantidade, this.usarDescontoIndividualProduto(),
				this.getPercentualMaximoDesconto(), tributacoes, observacoes, this.getFKTabelaPreco(), 
				this.getCodigoCatalogoTabelaPreco(), this.getFKTabelaPrecoItem(), this.getCodigoCatalogoTabelaPrecoItem(), 
				prioridadeUnidadesOuEmbalagens, temPromocao);
		
	}

	/**
	 * Unlike adicionarItem, it identifies the row only by fKRegistroItem and passes no header,
	 * product or vLaminaXProduto id.
	 */
	@Override
	public ResultService alterarItem(double valorInformado,
			double percentualDesconto, double quantidade,
			List<Tributacao> tributacoes, String observacoes, 
			PrioridadeUnidadesOuEmbalagensEnum prioridadeUnidadesOuEmbalagens,
			boolean temPromocao) {
		
		return orcamentoService.alterarItem(fKRegistroItem,
				valorInformado, percentualDesconto, this.getPrecoVendaVigenteProduto(),
				quantidade, this.usarDescontoIndividualProduto(), this.getPercentualMaximoDesconto(), 
				tributacoes, observacoes, this.getFKTabelaPreco(), this.getCodigoCatalogoTabelaPreco(), 
				this.getFKTabelaPrecoItem(), this.getCodigoCatalogoTabelaPrecoItem(),
				prioridadeUnidadesOuEmbalagens, temPromocao);
	}

	/**
	 * Checks the typed price and percentage against the current sale price, the
	 * individual-discount flag and the maximum percentage. It does not save anything.
	 */
	@Override
	public ResultService validarDesconto(double valorUnitario,
			double percentualDesconto) {
		return orcamentoService.validarDesconto(valorUnitario, percentualDesconto, this.getPrecoVendaVigenteProduto(), 
						this.usarDescontoIndividualProduto(), this.getPercentualMaximoDesconto());
	}

	@Override
	public boolean hasItem() {
		return vOrcamentoItem != null;
	}

	/**
	 * For a new item this and the following getters return 0, so the form starts empty. When
	 * editing they return the stored values. The quantity here is the stored package count.
	 */
	@Override
	public double getQuantidadeInformada() {
		if (vOrcamentoItem  == null) {
			return 0;
		}
		return vOrcamentoItem.getQuantidadeDeEmbalagens();
	}

	@Override
	public double getValorUnitarioInformado() {
		if (vOrcamentoItem  == null) {
			return 0;
		}
		return vOrcamentoItem.getValorUnitario();
	}

	@Override
	public double getPercentualInformado() {
		if (vOrcamentoItem  == null){
			return 0;
		}
		return vOrcamentoItem.getPercentualDesconto();
	}

	@Override
	public double getValorTotalConsumidor() {
		if (vOrcamentoItem  == null) {
			return 0;
		}
		return vOrcamentoItem.getValorTotalConsumidor();
	}

	@Override
	public double getValorIPIInformado() {
		if (vOrcamentoItem == null){
			return 0;
		} 
		return vOrcamentoItem.getValorIpi();
	}

	@Override
	public double getValorSTInformado() {
		if (vOrcamentoItem == null) {
			return 0;
		}
		return vOrcamentoItem.getValorSt();
	}

	@Override
	public VPrecoUltimaVendaProduto getVPrecoUltimaVendaProduto() {
		return vPrecoUltimaVendaProduto;
	}

	/**
	 * When editing, the item's own flex discount is added back to the available balance. For
	 * example, an available 50 with an item flex of 10 yields 60.
	 */
	@Override
	public double getValorSaldoFlex() {
		return vOrcamentoItem == null ? saldoFlexService.getSaldoDisponivel() : saldoFlexService.getSaldoDisponivel() + vOrcamentoItem.getDescontoFlex(); 
	}
	
	@Override
	public String getObservacoesInformado() {
		// A new item takes the superclass default observations instead of a stored value.
		if (vOrcamentoItem == null) {
			return super.getObservacoesInformado();
		}
		return vOrcamentoItem.getObservacoes();
	}

	@Override
	public PrioridadeUnidadesOuEmbalagensEnum getPrioridadeUnidadesOuEmbalagensEnum() {
		// A new item defaults to packages rather than units.
		if (vOrcamentoItem == null) {
			return PrioridadeUnidadesOuEmbalagensEnum.Embalagens;
		}
		return vOrcamentoItem.getPriorizarUnidadesOuEmbalagensEnum();
	}

	/**
	 * Marks this implementation as the budget-item variant for callers that branch on the kind.
	 */
	@Override
	public AdicionarItemEnum getAdicionarItemEnum() {
		return AdicionarItemEnum.ITEM_ORCAMENTO;
	}

}

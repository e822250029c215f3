package br.com.welsano.catalogo.activitys.adicionarprodutos;

import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.views.VPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.List;

public interface IAdicionarItem {
	
	/**
	 * Inclui um item
	 * @param valorInformado
	 * @param percentualDesconto
	 * @param quantidade
	 * @return
	 */
	public ResultService adicionarItem(double valorInformado, double percentualDesconto, double quantidade, 
			List<Tributacao> tributacoes, String observacoes, PrioridadeUnidadesOuEmbalagensEnum prioridadeUnidadesOuEmbalagens, boolean temPromocao);
	
	/**
	 * Altera um item
	 * @param valorUnitario
	 * @param percentual
	 * @param quantidade
	 */
	public ResultService alterarItem(double valorUnitario, double percentual, double quantidade, 
			List<Tributacao> tributacoes, String observacoes, PrioridadeUnidadesOuEmbalagensEnum prioridadeUnidadesOuEmbalagens, boolean temPromocao);
	
	/**
	 * Valida um desconto
	 * @param valorUnitario
	 * @param percentualDesconto
	 * @return
	 */
	public ResultService validarDesconto(double valorUnitario, double percentualDesconto);
	
	/**
	 * quando true, informa que o desconto informado pelo usuario tem que 
	 * ser igual ao informado no produto, nao podendo ser alterado. <br />
	 *  <br />
	 * OBS.: quando não houver desconto minimo cadastrado no produto, 
	 * retorna sempre false.
	 * @return
	 */
	public boolean usarDescontoIndividualProduto();
	
	/**
	 * Retorna o percentual maximo de desconto para o produto
	 * @return
	 */
	public double getPercentualMaximoDesconto();
	
	/**
	 * quando true, informa que está sendo feito uma
	 * alteracao de um item, quando falso, está sendo feito
	 * a inclusao de um item
	 * @return
	 */
	public boolean hasItem();

	/**
	 * Current sale price of the product. The add, change and discount-validation calls check
	 * values against it.
	 */
	public double getPrecoVendaVigenteProduto();
	
	/**
	 * For a budget item this is the quantity of packages, not of units.
	 */
	public double getQuantidadeInformada();
	public void setQuantidadeInformada(double quantidade);
	
	public double getValorUnitarioInformado();
	
	public double getPercentualInformado();
	
	/**
	 * When true, discounts may draw on the flex balance returned by getValorSaldoFlex.
	 */
	public boolean utilizarSaldoFlex();
	
	public double getValorSaldoFlex();
	
	public double getValorTotalConsumidor();
	
	public double getValorIPIInformado();
	
	public double getValorSTInformado();
	
	public String getObservacoesInformado();
	
	public PrioridadeUnidadesOuEmbalagensEnum getPrioridadeUnidadesOuEmbalagensEnum();
	
	public boolean mostrarEstoqueEmProdutos();
	
	/**
	 * A separate flag from hasItem. Implementations decide how the two relate.
	 */
	public boolean isAlteracao();
	
	public AdicionarItemEnum getAdicionarItemEnum();
	
	public TipoValorRevendaEnum getTipoValorRevendaEnum();
	
	public void setTipoValorRevendaEnum(TipoValorRevendaEnum tipoValorRevendaEnum);
	
	/**
	 * Tells which product view the item came from, lamina or catalogue.
	 */
	public OrigemLancamentoEnum getOrigemLancamentoEnum();
	
	public long getFKProduto();
	
	/**
	 * The price table and table-item ids, together with their catalogue codes, are passed along
	 * with add and change calls.
	 */
	public long getFKTabelaPreco();
	
	public String getCodigoCatalogoTabelaPreco();
	
	public long getFKTabelaPrecoItem();
	
	public String getCodigoCatalogoTabelaPrecoItem();
	
	public double getQuantidadeEmEstoqueProduto();
	
	public String getUnidadeMedidaProduto();
	
	public double getQuantidadeUnidadeMedidaEmbalagemProduto();
	
	public VProduto getVProduto();
	
	public boolean habilitarObservacoesNoLancamentoDoItem();
	
	public List<PrecoProdutoXQuantidade> getPrecosDeProdutosXQuantidades();
	
	public boolean hasPrecosDeProdutosPorQuantidades();
	
	public boolean mostrarUltimoPrecoPraticado();
	
	public VPrecoUltimaVendaProduto getVPrecoUltimaVendaProduto();
	
	/**
	 * The quantity price tier chosen by the user. Check hasPrecoDeProdutoPorQuantidadeSelecionada
	 * before relying on it.
	 */
	public PrecoProdutoXQuantidade getPrecoDeProdutoXQuantidadeSelecionada();
	
	public boolean hasPrecoDeProdutoPorQuantidadeSelecionada();
	
	public boolean solicitarPrioridadeDeUnidadesOuEmbalagens();
	
	/**
	 * When true, the sale price is multiplied by getFatorConversaoPrecoVenda; see
	 * getPrecoVendaComFatorDeConversaoProduto.
	 */
	public boolean utilizarFatorDeConversaoNoPrecoDeVenda();
	
	public String getReferenciaProduto();
	
	public String getCodigoProduto();
	
	public double getPrecoVendaAtualProduto();
	
	public String getDescricaoProduto();
	
	public double getFatorConversaoPrecoVenda();
	
	public double getPrecoVendaComFatorDeConversaoProduto();

	public boolean habilitarMultiplasTabelasDePreco();
	
	/**
	 * Selects the price table when habilitarMultiplasTabelasDePreco is true.
	 */
	public void setVVendedorXMultiplasTabelasPreco(VVendedorXMultiplasTabelasPreco vVendedorXMultiplasTabelasPreco);
	
	/**
	 * When false, quantities are expected to be whole numbers.
	 */
	public boolean permiteVendaFracionada();
	
	public boolean utilizarPrecosProdutosPorQuantidades();

}

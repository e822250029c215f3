/*
 * Turns a TipoTransicaoEnum constant into the IDownloadRegistros implementation that downloads and
 * stores that kind of record, handing the caller's Context to its constructor. getInstance keeps
 * no state or cache, so every call builds a new object, and a given constant always yields the
 * same implementation class. Constants with no case reach the default branch and fail with a
 * checked ClassNotFoundException naming the constant, so the caller never receives null.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.service.sistema.atualizacao.download.IDownloadRegistros;
import br.com.welsano.transporte.TipoTransicaoEnum;

public class ARFactory {

	/**
	 * Builds a new handler on every call; the Context is only passed on to the chosen constructor
	 * and is neither checked nor kept here. A null tte makes the enum switch throw
	 * NullPointerException before any case or the default is reached, so the
	 * ClassNotFoundException path only covers real constants that have no mapping.
	 */
	public static IDownloadRegistros getInstance(TipoTransicaoEnum tte, Context context)
			throws ClassNotFoundException {

		// Adding a constant to TipoTransicaoEnum does not force a change here at compile time;
		// until a case is added, that constant reaches default at run time. Each case names the
		// class whose efetuarAtualizacao decodes its block with the same constant. For example,
		// VD_FormaDePagamento maps to ARFormasDePagamento, which reads its data with
		// TipoTransicaoEnum.VD_FormaDePagamento.
		switch (tte) {

			// Every branch returns directly, so no case falls through and the order of the cases
			// does not change which object is built.
			case VD_UsuariosPainel:
				return new ARUsuarios(context);
			case VD_Vendedores:
				return new ARVendedores(context);
			case VD_Grupo:
				 return new ARGrupos(context);
			case VD_SubGrupo:
				return new ARSubGrupos(context);
			case VD_ParcelasClientes:
				return new ARParcelas(context);
			case VD_RecebimentosParcelasClientes:
				return new ARRecebimentos(context);
			case VD_TipoDeCobranca:
				return new ARTiposDeCobrancas(context);
			case VD_TipoDeCobrancaAgrupada:
				return new ARTiposDeCobrancasAgrupadas(context);
			case VD_FormaDePagamento:
				return new ARFormasDePagamento(context);
			case VD_Produto:
				return new ARProdutos(context);
			case VD_EstoqueProdutos:
				return new AREstoques(context);
			case VD_Evento:
				return new AREventos(context);
			case VD_Cliente:
				return new ARClientes(context);
			// Header and item tables map to separate classes, as with invoices, ERP orders and
			// inbound invoices here, so one getInstance call covers one table and each part must
			// be requested on its own.
			case VD_NotaFiscal:
				return new ARNotasFiscais(context);
			case VD_NotaFiscalItem:
				return new ARNotasFiscaisItens(context);
			case VD_PedidosErp:
				return new ARPedidosERP(context);
			case VD_PedidosErpItens:
				return new ARPedidosERPItens(context);
			case VD_NotaFiscalEntrada:
				return new ARNotasFiscaisEntrada(context);
			case VD_NotaFiscalEntradaItem:
				return new ARNotasFiscaisEntradaItens(context);
			case VD_Status:
				return new ARStatus(context);
			case VD_StatusPedidos:
				return new ARStatusPedidos(context);
			case VD_Promocoes:
				return new ARPromocoes(context);
			// PromocoesNew and PromocoesItensNew get their own classes, separate from the
			// VD_Promocoes handler above.
			case PromocoesNew:
				return new ARPromocoesNew(context);
			case PromocoesItensNew:
				return new ARPromocoesItensNew(context);
			case SaldoFlexDebitos:
				return new ARSaldoFlexDebitos(context);
			case SaldoFlexCreditos:
				return new ARSaldoFlexCreditos(context);
			case SaldoFlexCreditosERP:
				return new ARSaldoFlexCreditosERP(context);
			case VD_Fornecedores:
				return new ARFornecedores(context);
			case VD_Calendario:
				return new ARCalendario(context);
			case VD_Transportadoras:
				return new ARTransportadoras(context);
			case VD_TipoContato:
				return new ARTiposContatos(context);
			case VD_TipoEndereco:
				return new ARTiposEnderecos(context);
			case VD_MetaVendedor:
				return new ARMetasVendedores(context);
			case VD_Equipe:
				return new AREquipes(context);
			case VD_EquipeXVendedor:
				return new AREquipesXVendedores(context);
			case VD_Lamina:
				return new ARLaminas(context);
			case VD_LaminaXProduto:
				return new ARLaminaXProdutos(context);
			case VD_DadosLamina:
				return new ARDadosLaminas(context);
			case VD_EnderecosClientes:
				return new AREnderecoCliente(context);
			case VD_VersaoAPKDisponivel:
				return new ARVersaoDisponivelAPK(context);
			case VD_Bancos:
				return new ARBancos(context);
			case VD_Marca:
				return new ARMarcas(context);
			case VD_ConfiguracoesDispositivos:
				return new ARConfiguracoes(context);
			case VD_ConfiguracaoVendedor:
				return new ARConfiguracoesVendedores(context);
			case VD_Motivos:
				return new ARMotivos(context);
			case VD_Visitas:
				return new ARVisitas(context);
			case VD_IntervaloVisitas:
				return new ARIntervaloVisitas(context);
			case VD_Estados:
				return new AREstados(context);
			case VD_Cidades:
				return new ARCidades(context);
			case VD_AnotacaoCliente:
				return new ARAnotacoesClientes(context);
			case VD_CoeficienteComissao:
				return new ARCoeficienteComissao(context);
			case VD_ReferenciasBancarias:
				return new ARReferenciasBancarias(context);
			case VD_ReferenciasComerciais:
				return new ARReferenciasComerciais(context);
			case VD_Responsaveis:
				return new ARResponsaveis(context);
			case VD_ContatosResponsaveis:
				return new ARContatosResponsaveis(context);
			case VD_TipoCobrancaXFormaPagamento:
				return new ARTipoCobrancaXFormaPagamento(context);
			case VD_LayoutPedido:
				return new ARLayoutPedido(context);
			case VD_LayoutOrcamentos:
				return new ARLayoutOrcamento(context);
			case VD_Empresa:
				return new AREmpresas(context);
			case VD_UsuarioDeEmail:
				return new ARUsuarioDeEmail(context);
			// Price tables are spread over several constants: the table, its items, its validity
			// periods and their items. The link tables that follow, for sellers, teams, payment
			// forms and clients, each have their own handler too.
			case VD_TabelaPreco:
				return new ARTabelaPreco(context);
			case VD_TabelaPrecoItem:
				return new ARTabelaPrecoItem(context);
			case VD_TabelaPrecoValidade:
				return new ARTabelaPrecoValidade(context);
			case VD_TabelaPrecoValidadeItem:
				return new ARTabelaPrecoValidadeItem(context);
			case VD_ClienteXFormaDePagamento:
				return new ARClientesXFormasDePagamento(context);
			case VD_ClienteXLimiteDeCredito:
				return new ARClientesXLimitesDeCredito(context);
			case VD_LaminaXVendedor:
				return new ARLaminaXVendedor(context);
			case VD_TabelaPrecoXVendedor:
				return new ARTabelaPrecoXVendedor(context);
			case VD_TabelaPrecoXEquipe:
				return new ARTabelaPrecoXEquipe(context);
			case VD_TabelaPrecoXFormaDePagamentos:
				return new ARTabelaPrecoXFormaDePagamento(context);
			case VD_TabelaPrecoXClientes:
				return new ARTabelaPrecoXCliente(context);
			case VD_DadosCategoriasLaminas:
				return new ARDadosCategoriasLaminas(context);
			case VD_CategoriasLaminas:
				return new ARCategoriaLamina(context);
			case VD_LaminasXCategoria:
				return new ARLaminaXCategoria(context);
			case VD_Turnos:
				return new ARTurnos(context);
			case VD_Horarios:
				return new ARHorarios(context);
			case VD_TurnosXVendedores:
				return new ARTurnosXVendedores(context);
			case VD_Ncms:
				return new ARNcm(context);
			case VD_TributacoesUF:
				return new ARTributacaoUF(context);
			case VD_TiposComissoes:
				return new ARTipoComissao(context);
			case VD_ComissoesLancamentos:
				return new ARComissaoLancamento(context);
			case VD_StatusAtendimentos:
				return new ARStatusAtendimento(context);
			case VD_VendedoresXMultiplasTabelasPreco:
				return new ARVendedorXMultiplasTabelaPreco(context);
			// Freight policy data also uses one handler per constant: the policy, its items, and
			// each link of a policy or item to clients, carriers, sellers, UF, products, groups
			// and subgroups.
			case VD_PoliticasFrete:
				return new ARPoliticaFrete(context);
			case VD_PoliticasFreteItens:
				return new ARPoliticaFreteItem(context);
			case VD_PoliticasFreteXClientes:
				return new ARPoliticaFreteXCliente(context);
			case VD_PoliticasFreteXTransportadoras:
				return new ARPoliticaFreteXTransportadora(context);
			case VD_PoliticasFreteXVendedores:
				return new ARPoliticaFreteXVendedor(context);
			case VD_PoliticasFreteXUF:
				return new ARPoliticaFreteXUF(context);
			case VD_PoliticasFreteItensXProdutos:
				return new ARPoliticaFreteItemXProduto(context);
			case VD_PoliticasFreteItensXGrupos:
				return new ARPoliticaFreteItemXGrupo(context);
			case VD_PoliticasFreteItensXSubGrupos:
				return new ARPoliticaFreteItemXSubGrupo(context);
			case VD_TiposTrocas:
				return new ARTipoTroca(context);
			case ClassesClientes:
				return new ARClasseCliente(context);
			case ClassesVendedores:
				return new ARClasseVendedor(context);
			case TabelasPrecoXClassesClientes:
				return new ARTabelaPrecoXClasseCliente(context);
			case TabelasPrecoXClassesVendedores:
				return new ARTabelaPrecoXClasseVendedor(context);
			// Campaigns map to one handler for the campaign itself plus one per link to products,
			// sellers, seller classes, client classes and teams.
			case Campanhas:
				return new ARCampanha(context);
			case CampanhasXProdutos:
				return new ARCampanhaXProduto(context);
			case CampanhasxVendedores:
				return new ARCampanhaXVendedor(context);
			case CampanhasXClassesVendedores:
				return new ARCampanhaXClasseVendedor(context);
			case CampanhasXClassesClientes:
				return new ARCampanhaXClasseCliente(context);
			case CampanhasXEquipes:
				return new ARCampanhaXEquipe(context);
			case ClassesClientesXVendedoresXMes:
				return new ARClasseClienteXVendedorXMes(context);
			case PrecosProdutosXQuantidades:
				return new ARPrecoProdutoXQuantidade(context);

			// Reached only by a non-null constant that has no case above.
			default:

				// ClassNotFoundException is checked, which is why getInstance declares it. The
				// message is built from tte.name(), so it reports the exact constant that had no
				// handler.
				throw new ClassNotFoundException(String.format(
						"Tipo %s n\u00c3\u00a3o encontrado na factory!", tte.name()));

		}
	}
}

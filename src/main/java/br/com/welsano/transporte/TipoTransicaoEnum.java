/*
 * Maps each numeric transfer code to one enum constant and, for most constants, to the bean class
 * whose records that code carries. Gson reads and writes a constant as the string in its
 * @SerializedName annotation. Code holding a bare int turns it back into a constant through
 * fromKey, which compares against valor, so the two paths agree only while each annotation string
 * is the decimal form of that constant's own code. getTypeClass then yields the class for the
 * payload, or null for constants built from a code alone. Both fields are final and set once per
 * constant, so the enum holds no changing state.
 */
package br.com.welsano.transporte;

import br.com.welsano.catalogo.beans.AnotacaoCliente;
import br.com.welsano.catalogo.beans.Banco;
import br.com.welsano.catalogo.beans.Calendario;
import br.com.welsano.catalogo.beans.Campanha;
import br.com.welsano.catalogo.beans.CampanhaXClasseCliente;
import br.com.welsano.catalogo.beans.CampanhaXClasseVendedor;
import br.com.welsano.catalogo.beans.CampanhaXEquipe;
import br.com.welsano.catalogo.beans.CampanhaXProduto;
import br.com.welsano.catalogo.beans.CampanhaXVendedor;
import br.com.welsano.catalogo.beans.CategoriaLamina;
import br.com.welsano.catalogo.beans.Cidade;
import br.com.welsano.catalogo.beans.ClasseCliente;
import br.com.welsano.catalogo.beans.ClasseClienteXVendedorXMes;
import br.com.welsano.catalogo.beans.ClasseVendedor;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.ClienteXFormaDePagamento;
import br.com.welsano.catalogo.beans.ClienteXLimiteDeCredito;
import br.com.welsano.catalogo.beans.CoeficienteComissao;
import br.com.welsano.catalogo.beans.ComissaoLancamento;
import br.com.welsano.catalogo.beans.ContatoResponsavel;
import br.com.welsano.catalogo.beans.EnderecoCliente;
import br.com.welsano.catalogo.beans.Equipe;
import br.com.welsano.catalogo.beans.EquipeXVendedor;
import br.com.welsano.catalogo.beans.Estado;
import br.com.welsano.catalogo.beans.Estoque;
import br.com.welsano.catalogo.beans.Evento;
import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.Fornecedor;
import br.com.welsano.catalogo.beans.Grupo;
import br.com.welsano.catalogo.beans.HashBloco;
import br.com.welsano.catalogo.beans.Horario;
import br.com.welsano.catalogo.beans.IntervaloVisita;
import br.com.welsano.catalogo.beans.Lamina;
import br.com.welsano.catalogo.beans.LaminaXCategoria;
import br.com.welsano.catalogo.beans.LaminaXProdutos;
import br.com.welsano.catalogo.beans.LaminaXVendedor;
import br.com.welsano.catalogo.beans.LocalizacaoCliente;
import br.com.welsano.catalogo.beans.Marca;
import br.com.welsano.catalogo.beans.MetaVendedor;
import br.com.welsano.catalogo.beans.Motivo;
import br.com.welsano.catalogo.beans.Ncm;
import br.com.welsano.catalogo.beans.NotaFiscalERP;
import br.com.welsano.catalogo.beans.NotaFiscalERPItem;
import br.com.welsano.catalogo.beans.NotaFiscalEntradaERP;
import br.com.welsano.catalogo.beans.NotaFiscalEntradaERPItem;
import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.ParcelaDeCliente;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.beans.PedidoBonificadoItem;
import br.com.welsano.catalogo.beans.PedidoERP;
import br.com.welsano.catalogo.beans.PedidoERPItem;
import br.com.welsano.catalogo.beans.PedidoItem;
import br.com.welsano.catalogo.beans.PedidoTroca;
import br.com.welsano.catalogo.beans.PoliticaFrete;
import br.com.welsano.catalogo.beans.PoliticaFreteItem;
import br.com.welsano.catalogo.beans.PoliticaFreteItemXGrupo;
import br.com.welsano.catalogo.beans.PoliticaFreteItemXProduto;
import br.com.welsano.catalogo.beans.PoliticaFreteItemXSubGrupo;
import br.com.welsano.catalogo.beans.PoliticaFreteXCliente;
import br.com.welsano.catalogo.beans.PoliticaFreteXTransportadora;
import br.com.welsano.catalogo.beans.PoliticaFreteXUF;
import br.com.welsano.catalogo.beans.PoliticaFreteXVendedor;
import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.Produto;
import br.com.welsano.catalogo.beans.Promocao;
import br.com.welsano.catalogo.beans.PromocaoItemNew;
import br.com.welsano.catalogo.beans.PromocaoNew;
import br.com.welsano.catalogo.beans.RecebimentoDeParcela;
import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.SaldoFlexCredito;
import br.com.welsano.catalogo.beans.SaldoFlexCreditoERP;
import br.com.welsano.catalogo.beans.SaldoFlexDebito;
import br.com.welsano.catalogo.beans.Status;
import br.com.welsano.catalogo.beans.StatusAtendimento;
import br.com.welsano.catalogo.beans.StatusPedido;
import br.com.welsano.catalogo.beans.SubGrupo;
import br.com.welsano.catalogo.beans.TabelaPreco;
import br.com.welsano.catalogo.beans.TabelaPrecoItem;
import br.com.welsano.catalogo.beans.TabelaPrecoValidade;
import br.com.welsano.catalogo.beans.TabelaPrecoValidadeItem;
import br.com.welsano.catalogo.beans.TabelaPrecoXClasseCliente;
import br.com.welsano.catalogo.beans.TabelaPrecoXClasseVendedor;
import br.com.welsano.catalogo.beans.TabelaPrecoXCliente;
import br.com.welsano.catalogo.beans.TabelaPrecoXEquipe;
import br.com.welsano.catalogo.beans.TabelaPrecoXFormaDePagamento;
import br.com.welsano.catalogo.beans.TabelaPrecoXVendedor;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoCobrancaAgrupada;
import br.com.welsano.catalogo.beans.TipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.TipoComissao;
import br.com.welsano.catalogo.beans.TipoContato;
import br.com.welsano.catalogo.beans.TipoEndereco;
import br.com.welsano.catalogo.beans.TipoTroca;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.TributacaoUF;
import br.com.welsano.catalogo.beans.Turno;
import br.com.welsano.catalogo.beans.TurnoXVendedor;
import br.com.welsano.catalogo.beans.Usuario;
import br.com.welsano.catalogo.beans.Vendedor;
import br.com.welsano.catalogo.beans.VendedorXMultiplasTabelaPreco;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.ComandoExecutado;
import br.com.welsano.catalogo.beans.sistema.ConfiguracaoVendedor;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.LayoutOrcamento;
import br.com.welsano.catalogo.beans.sistema.LayoutPedido;
import br.com.welsano.catalogo.beans.sistema.Localizacao;
import br.com.welsano.catalogo.beans.sistema.LogAcesso;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.beans.sistema.UsuarioDeEmail;
import br.com.welsano.catalogo.beans.sistema.VersaoAPKDisponivel;
import br.com.welsano.catalogo.beans.sistema.VersaoApk;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.beans.sistema.views.VRegistroAtualizacao;

import com.google.gson.annotations.SerializedName;

/**
 * The constants fall into three numeric ranges, one per editor fold: 100 to 501, 600 to 650, and
 * 1000 to 1015. Within each range some numbers are skipped. values() returns the constants in the
 * order written here, and fromKey scans them in that order. Moving a constant therefore changes
 * only which one would match first if two ever shared a code.
 */
public enum TipoTransicaoEnum {

///<editor-fold defaultstate="collapsed" desc="Modelos da Versão 1">       
    @SerializedName("100")
    VD_Atualizacao(100),
    /**
     * Like the constant just above it, this one uses the one-argument constructor, so getTypeClass
     * returns null for it. Callers that build a payload from the class must test for that before
     * calling methods on it.
     */
    @SerializedName("101")
    VD_AtualizacaoTabela(101),
    /**
     * Worked trace: Gson reads the JSON string "102" as VD_Cliente through the annotation, and
     * fromKey(102) finds the same constant through valor. getTypeClass() then returns
     * Cliente.class. The same class also appears under codes 600 and 1002, so a class does not
     * pick out a single constant.
     */
    @SerializedName("102")
    VD_Cliente(102, Cliente.class),
    /**
     * Dispositivo is not among the imports, so this class literal resolves to a type in this
     * enum's own package. The later constant named Dispositivo, at code 608, carries no class at
     * all.
     */
    @SerializedName("103")
    VD_Dispositivo(103, Dispositivo.class),
    @SerializedName("105")
    VD_FormaDePagamento(105, FormaPagamento.class),
    @SerializedName("106")
    VD_Grupo(106, Grupo.class),
    /**
     * PedidoItem is also the class of PedidosItens at code 616. Code that keys by class instead of
     * by constant would merge the records of the two codes.
     */
    @SerializedName("107")
    VD_ItensPedido(107, PedidoItem.class),
    @SerializedName("108")
    VD_Lamina(108, Lamina.class),
    @SerializedName("109")
    VD_LaminaXProduto(109, LaminaXProdutos.class),
    @SerializedName("110")
    VD_LaminaXProdutosExt(110),
    /**
     * DadosAcessoDispositivo comes from the sistema subpackage, unlike the plain beans imported
     * alongside it. Only the import list tells the two groups apart; the enum treats them the
     * same.
     */
    @SerializedName("112")
    VD_LicencaDeDispositivo(112, DadosAcessoDispositivo.class),
    @SerializedName("113")
    VD_LicencaEmpresa(113),
    @SerializedName("114")
    VD_Pedidos(114, Pedido.class),
    @SerializedName("115")
    VD_Produto(115, Produto.class),
    @SerializedName("116")
    VD_SubGrupo(116, SubGrupo.class),
    @SerializedName("117")
    VD_TipoDeCobranca(117, TipoCobranca.class),
    @SerializedName("119")
    VD_UsuariosPainelXEmpresas(119),
    @SerializedName("120")
    VD_HistoricoAtualizacaoDispositivo(120),
    @SerializedName("121")
    VD_Empresa(121, Empresa.class),
    @SerializedName("123")
    VD_ImportacaoTablet(123, SubGrupo.class),
    @SerializedName("124")
    VD_DadosLamina(124),
    /**
     * Codes 124 through 130 are all declared with a code alone, so each returns a null class.
     * Their names drop the underscore after the leading letter; Gson ignores the constant name
     * here and uses only the annotation string.
     */
    @SerializedName("125")
    VPermissaoUsuarioPainel(125),
    @SerializedName("126")
    VImportacaoTabletBase(126),
    @SerializedName("127")
    VImportacaoTabletNotas(127),
    @SerializedName("128")
    VImportacaoTabletParcelas(128),
    @SerializedName("129")
    VImportacaoTabletParcelasEmAberto(129),
    @SerializedName("130")
    VImportacaoTabletPedidos(130),
    @SerializedName("131")
    VD_ParcelasClientes(131, ParcelaDeCliente.class),
    @SerializedName("132")
    VD_RecebimentosParcelasClientes(132, RecebimentoDeParcela.class),
    @SerializedName("134")
    VD_Versoes(134, VersaoRegistroDisponivel.class),
    @SerializedName("135")
    VD_PedidosErp(135, PedidoERP.class),
    @SerializedName("136")
    VD_PedidosErpItens(136, PedidoERPItem.class),
    @SerializedName("137")
    VD_NotaFiscal(137, NotaFiscalERP.class),
    @SerializedName("138")
    VD_NotaFiscalItem(138, NotaFiscalERPItem.class),
    @SerializedName("139")
    VD_Promocoes(139, Promocao.class),
    /**
     * Codes 140 to 143 carry no class, while their neighbours 139 and 144 do. Whether a constant
     * has a class depends only on the constructor chosen, not on where it sits in the list.
     */
    @SerializedName("140")
    VD_VersaoRegistro(140),
    @SerializedName("141")
    VD_DadosVersaoRegistro(141),
    @SerializedName("142")
    VD_TodasVersoesRegistro(142),
    @SerializedName("143")
    VD_ImportacaoPedidoLog(143),
    @SerializedName("144")
    VD_Vendedores(144, Vendedor.class),
    @SerializedName("145")
    VD_NotaFiscalEntrada(145, NotaFiscalEntradaERP.class),
    @SerializedName("146")
    VD_NotaFiscalEntradaItem(146, NotaFiscalEntradaERPItem.class),
    @SerializedName("147")
    VD_ImportacaoTabletNotasDeEntrada(147),
    @SerializedName("148")
    VD_ImportacaoTabletStatusPedidos(148),
    @SerializedName("149")
    VD_Status(149, Status.class),
    @SerializedName("150")
    VD_StatusPedidos(150, StatusPedido.class),
    @SerializedName("151")
    VImportacaoTabletTransportadoras(151),
    @SerializedName("152")
    VD_Transportadoras(152, Transportadora.class),
    @SerializedName("153")
    VImportacaoTabletFornecedores(153),
    @SerializedName("154")
    VD_Fornecedores(154, Fornecedor.class),
    @SerializedName("155")
    VImportacaoTabletContatosEnderecosClientes(155),
    @SerializedName("157")
    VD_EnderecosClientes(157),
    @SerializedName("158")
    VD_TipoContato(158, TipoContato.class),
    @SerializedName("159")
    VD_TipoEndereco(159, TipoEndereco.class),
    @SerializedName("160")
    VD_Calendario(160, Calendario.class),
    @SerializedName("161")
    VD_MetaVendedor(161, MetaVendedor.class),
    @SerializedName("162")
    VImportacaoTabletMetasVendedores(162),
    @SerializedName("163")
    VD_Equipe(163, Equipe.class),
    @SerializedName("164")
    VD_EquipeXVendedor(164, EquipeXVendedor.class),
    @SerializedName("167")
    VD_VersaoAPKDisponivel(167, VersaoAPKDisponivel.class),
    @SerializedName("168")
    VD_Marca(168, Marca.class),
    /**
     * The four constants from 169 to 172 form the only run with this prefix, and none of them has
     * a class.
     */
    @SerializedName("169")
    VP_AgendamentoProcessos(169),
    @SerializedName("170")
    VP_TipoVersionamento(170),
    @SerializedName("171")
    VP_VersaoImportador(171),
    @SerializedName("172")
    VP_ConfiguracoesAtualizacaoParcial(172),
    @SerializedName("173")
    VD_Bancos(173, Banco.class),
    /**
     * Configuracoes and Comando (code 179) come from the sistema subpackage. Their class literals
     * work the same way as those of the plain bean imports.
     */
    @SerializedName("175")
    VD_ConfiguracoesDispositivos(175, Configuracoes.class),
    @SerializedName("176")
    VD_EstoqueProdutos(176, Estoque.class),
    @SerializedName("177")
    VD_TipoDeCobrancaAgrupada(177, TipoCobrancaAgrupada.class),
    @SerializedName("178")
    VD_VersoesRegistroDisponivel(178),
    @SerializedName("179")
    VD_Comandos(179, Comando.class),
    @SerializedName("180")
    VD_Motivos(180, Motivo.class),
    @SerializedName("181")
    VD_Visitas(181, Visita.class),
    @SerializedName("182")
    VD_IntervaloVisitas(182, IntervaloVisita.class),
    @SerializedName("183")
    VD_Estados(183, Estado.class),
    @SerializedName("184")
    VD_Cidades(184, Cidade.class),
    @SerializedName("185")
    VD_UsuariosPainel(185, Usuario.class),
    @SerializedName("186")
    VD_AnotacaoCliente(186, AnotacaoCliente.class),
    @SerializedName("187")
    VD_ReferenciasComerciais(187, ReferenciaComercial.class),
    @SerializedName("188")
    VD_ReferenciasBancarias(188, ReferenciaBancaria.class),
    @SerializedName("189")
    VD_Responsaveis(189, Responsavel.class),
    @SerializedName("190")
    VD_ContatosResponsaveis(190, ContatoResponsavel.class),
    @SerializedName("191")
    VD_LocalizacaoCliente(191, LocalizacaoCliente.class),
    @SerializedName("192")
    VD_CoeficienteComissao(192, CoeficienteComissao.class),
    @SerializedName("193")
    VD_TipoCobrancaXFormaPagamento(193, TipoCobrancaXFormaPagamento.class),
    @SerializedName("195")
    VD_LayoutPedido(195, LayoutPedido.class),
    @SerializedName("196")
    VD_UsuarioDeEmail(196, UsuarioDeEmail.class),
    @SerializedName("197")
    VD_LaminaXVendedor(197, LaminaXVendedor.class),
    @SerializedName("198")
    VD_TabelaPreco(198, TabelaPreco.class),
    @SerializedName("199")
    VD_TabelaPrecoItem(199, TabelaPrecoItem.class),
    @SerializedName("200")
    VD_TabelaPrecoXEquipe(200, TabelaPrecoXEquipe.class),
    @SerializedName("201")
    VD_TabelaPrecoXVendedor(201, TabelaPrecoXVendedor.class),
    @SerializedName("202")
    VD_CategoriasLaminas(202, CategoriaLamina.class),
    @SerializedName("203")
    VD_DadosCategoriasLaminas(203),
    @SerializedName("204")
    VD_LaminasXCategoria(204, LaminaXCategoria.class),
    @SerializedName("205")
    VD_Turnos(205, Turno.class),
    @SerializedName("206")
    VD_Horarios(206, Horario.class),
    @SerializedName("207")
    VD_TurnosXVendedores(207, TurnoXVendedor.class),
    @SerializedName("208")
    VD_TabelaPrecoXClientes(208, TabelaPrecoXCliente.class),
    /**
     * The codes jump from 208 to 218, so fromKey(209) through fromKey(217) find no constant and
     * return null. Gson would likewise find no annotation that matches those strings.
     */
    @SerializedName("218")
    VD_Ncms(218, Ncm.class),
    @SerializedName("219")
    VD_TributacoesUF(219, TributacaoUF.class),
    @SerializedName("223")
    VD_TiposComissoes(223, TipoComissao.class),
    @SerializedName("224")
    VD_ComissoesLancamentos(224, ComissaoLancamento.class),
    @SerializedName("237")
    VD_StatusAtendimentos(237, StatusAtendimento.class),
    /**
     * This constant has no prefix on its name. The JSON form is still the annotation string "258",
     * so renaming the constant would leave serialized data unchanged but would change what name()
     * and valueOf() report.
     */
    @SerializedName("258")
    PromocoesNew(258, PromocaoNew.class),
    @SerializedName("259")
    VD_VendedoresXMultiplasTabelasPreco(259, VendedorXMultiplasTabelaPreco.class),
    @SerializedName("260")
    PromocoesItensNew(260, PromocaoItemNew.class),
    @SerializedName("261")
    VD_PoliticasFrete(261, PoliticaFrete.class),
    @SerializedName("269")
    VD_ConfiguracaoVendedor(269, ConfiguracaoVendedor.class),
    @SerializedName("270")
    VD_PoliticasFreteItens(270, PoliticaFreteItem.class),
    @SerializedName("271")
    VD_PoliticasFreteXClientes(271, PoliticaFreteXCliente.class),
    @SerializedName("272")
    VD_PoliticasFreteItensXProdutos(272, PoliticaFreteItemXProduto.class),
    @SerializedName("273")
    VD_PoliticasFreteItensXGrupos(273, PoliticaFreteItemXGrupo.class),
    @SerializedName("274")
    VD_PoliticasFreteItensXSubGrupos(274, PoliticaFreteItemXSubGrupo.class),
    /**
     * Codes 294 to 298 use plain names like the promotion entries above. Each still carries its
     * own bean class, read through getTypeClass like any prefixed constant.
     */
    @SerializedName("294")
    SaldoFlexCreditos(294, SaldoFlexCredito.class),
    @SerializedName("295")
    SaldoFlexCreditosERP(295, SaldoFlexCreditoERP.class),
    @SerializedName("296")
    SaldoFlexDebitos(296, SaldoFlexDebito.class),
    @SerializedName("297")
    PedidosBonificados(297, PedidoBonificado.class),
    @SerializedName("298")
    PedidosBonificadosItens(298, PedidoBonificadoItem.class),
    @SerializedName("300")
    VD_LayoutOrcamentos(300, LayoutOrcamento.class),
    @SerializedName("315")
    VD_TabelaPrecoXFormaDePagamentos(315, TabelaPrecoXFormaDePagamento.class),
    @SerializedName("317")
    VD_TabelaPrecoValidade(317, TabelaPrecoValidade.class),
    @SerializedName("318")
    VD_TabelaPrecoValidadeItem(318, TabelaPrecoValidadeItem.class),
    @SerializedName("320")
    VD_ClienteXLimiteDeCredito(320, ClienteXLimiteDeCredito.class),
    @SerializedName("321")
    VD_ClienteXFormaDePagamento(321, ClienteXFormaDePagamento.class),
    @SerializedName("323")
    VD_Evento(323, Evento.class),
    @SerializedName("327")
    VD_PoliticasFreteXTransportadoras(327, PoliticaFreteXTransportadora.class),
    @SerializedName("329")
    VD_PoliticasFreteXVendedores(329, PoliticaFreteXVendedor.class),
    @SerializedName("330")
    VD_PoliticasFreteXUF(330, PoliticaFreteXUF.class),
	/**
	 * This line is indented with a tab while the others use spaces, which has no effect on the
	 * enum. Code 341 follows 330 with nothing declared in between.
	 */
	@SerializedName("341")
    VD_TiposTrocas(341, TipoTroca.class),
        /**
         * Codes 343 to 354 form an unbroken run, each with its own class; code 342 is unused. A
         * new entry here needs both its annotation string and its constructor code, set to the
         * same number.
         */
        @SerializedName("343")
    ClassesClientes(343, ClasseCliente.class),
        @SerializedName("344")
    ClassesVendedores(344, ClasseVendedor.class),
        @SerializedName("345")
    TabelasPrecoXClassesVendedores(345, TabelaPrecoXClasseVendedor.class),
        @SerializedName("346")
    TabelasPrecoXClassesClientes(346, TabelaPrecoXClasseCliente.class),
        @SerializedName("347")
    Campanhas(347, Campanha.class),
        @SerializedName("348")
    CampanhasXProdutos(348, CampanhaXProduto.class),
        @SerializedName("349")
    CampanhasxVendedores(349, CampanhaXVendedor.class),
        @SerializedName("350")
    CampanhasXEquipes(350, CampanhaXEquipe.class),
        @SerializedName("351")
    CampanhasXClassesClientes(351, CampanhaXClasseCliente.class),
        @SerializedName("352")
    CampanhasXClassesVendedores(352, CampanhaXClasseVendedor.class),
        @SerializedName("353")
    ClassesClientesXVendedoresXMes(353, ClasseClienteXVendedorXMes.class),
        @SerializedName("354")
    PrecosProdutosXQuantidades(354, PrecoProdutoXQuantidade.class),
        /**
         * Codes 500 and 501 close the first fold and have no class. The range from 502 up to 599
         * is empty, so fromKey returns null for any value in it.
         */
        @SerializedName("500")
    TiposPrimitivos(500),
    @SerializedName("501")
    AcaoPedidosBinarioLog(501),

    //</editor-fold>
    ///<editor-fold defaultstate="collapsed" desc="Tipos exclusivos para o PAINEL">        
    @SerializedName("600")
    Cliente(600, Cliente.class),
    /**
     * The second fold reuses several bean classes from the first. FormaPagamento, for example, is
     * the class for both 105 and 601, so the code, not the class, tells which list a payload
     * belongs to.
     */
    @SerializedName("601")
    FormaDePagamento(601, FormaPagamento.class),
    /**
     * In Grupo.class the name resolves to the imported bean type, not to the constant Grupo
     * declared here, because a class literal accepts only a type name. The same holds for the
     * other constants whose names match their bean classes.
     */
    @SerializedName("602")
    Grupo(602, Grupo.class),
    @SerializedName("603")
    Produto(603, Produto.class),
    @SerializedName("604")
    SubGrupo(604, SubGrupo.class),
    @SerializedName("605")
    TipoDeCobranca(605, TipoCobranca.class),
    @SerializedName("606")
    Usuario(606, Usuario.class),
    @SerializedName("607")
    Vendedor(607, Vendedor.class),
    /**
     * Unlike VD_Dispositivo at code 103, this constant uses the code-only constructor, so
     * getTypeClass returns null.
     */
    @SerializedName("608")
    Dispositivo(608),
    @SerializedName("609")
    Pedidos(609, Pedido.class),
    /**
     * Codes 610, 611 and 612 are also code-only and return a null class.
     */
    @SerializedName("610")
    ExportacaoErp(610),
    @SerializedName("611")
    PermissoesUsuario(611),
    @SerializedName("612")
    BinariosPedidos(612),
    @SerializedName("613")
    ParcelasClientes(613, ParcelaDeCliente.class),
    @SerializedName("614")
    RecebimentosParcelasClientes(614, RecebimentoDeParcela.class),
    /**
     * The constant VersaoApk and its class share a name. The class literal takes the type from the
     * sistema subpackage, as with Grupo above.
     */
    @SerializedName("615")
    VersaoApk(615, VersaoApk.class),
    @SerializedName("616")
    PedidosItens(616, PedidoItem.class),
    @SerializedName("617")
    VersaoImportador(617),
    @SerializedName("618")
    ParcelasClientesEmAberto(618),
    @SerializedName("619")
    NotasFiscais(619, NotaFiscalERP.class),
    @SerializedName("620")
    NotasFiscaisItens(620, NotaFiscalERPItem.class),
    @SerializedName("621")
    AtualizacaoProgramada(621),
    @SerializedName("622")
    Processo(622),
    @SerializedName("623")
    OrdemProcesso(623),
    @SerializedName("624")
    ProcessoEmExecucao(624),
    /**
     * HashBloco is the payload class here, even though its name differs from the constant's name.
     * Lookups depend only on the code and the class literal.
     */
    @SerializedName("625")
    HashRegistro(625, HashBloco.class),
    @SerializedName("626")
    UsuarioPainel(626),
    @SerializedName("627")
    PedidosErp(627, PedidoERP.class),
    @SerializedName("628")
    PedidosErpItens(628, PedidoERPItem.class),
    @SerializedName("629")
    ImportacaoPedidoLog(629),
    @SerializedName("630")
    NotasFiscaisEntrada(630, NotaFiscalEntradaERP.class),
    @SerializedName("631")
    NotasFiscaisEntradaItens(631, NotaFiscalEntradaERPItem.class),
    /**
     * Status.class names the imported bean type, not this constant, for the same reason given at
     * Grupo.
     */
    @SerializedName("632")
    Status(632, Status.class),
    @SerializedName("633")
    StatusPedido(633, StatusPedido.class),
    @SerializedName("634")
    Transportadora(634, Transportadora.class),
    @SerializedName("635")
    Fornecedores(635, Fornecedor.class),
    @SerializedName("636")
    ConfiguracaoIntegracaoErp(636),
    @SerializedName("637")
    ContatoCliente(637, ContatoResponsavel.class),
    @SerializedName("638")
    EnderecoCliente(638, EnderecoCliente.class),
    @SerializedName("639")
    TipoContato(639, TipoContato.class),
    @SerializedName("640")
    TipoEndereco(640, TipoEndereco.class),
    @SerializedName("641")
    Calendario(641, Calendario.class),
    /**
     * The codes skip 642 to 644 and later 646, so fromKey returns null for those values.
     */
    @SerializedName("645")
    MetaVendedor(645, MetaVendedor.class),
    @SerializedName("647")
    Equipe(647, Equipe.class),
    /**
     * MensagemComunicacao is not imported, so it resolves from this enum's own package, as
     * Dispositivo does.
     */
    @SerializedName("648")
    MensagemComunicacao(648, MensagemComunicacao.class),
    @SerializedName("649")
    TipoVersionamento(649),
    /**
     * Code 650 ends the second fold. Values from 651 to 999 match no constant.
     */
    @SerializedName("650")
    Marca(650, Marca.class),
    
    //</editor-fold>        

    ///<editor-fold defaultstate="collapsed" desc="Modelos do Aplicativo">        
    @SerializedName("1000")
    DD_LogAcesso(1000, LogAcesso.class),
    /**
     * The third fold runs from 1000 to 1015 with no gaps, and every constant in it has a class.
     * None of these return null from getTypeClass.
     */
    @SerializedName("1001")
    DD_RegistroUltimoAcesso(1001, RegistroUltimoAcesso.class),
    /**
     * DD_Cliente is the third constant bound to Cliente.class, after codes 102 and 600.
     */
    @SerializedName("1002")
    DD_Cliente(1002, Cliente.class),
    @SerializedName("1003")
    DD_Pedido(1003, Pedido.class),
    @SerializedName("1004")
    DD_Localizacao(1004, Localizacao.class),
    @SerializedName("1005")
    DD_VRegistroAtualizacao(1005, VRegistroAtualizacao.class),
    @SerializedName("1006")
    DD_ComandosExecucoes(1006, ComandoExecutado.class),
    @SerializedName("1007")
    DD_Visitas(1007, Visita.class),
    @SerializedName("1008")
    DD_AnotacaoCliente(1008, AnotacaoCliente.class),
    @SerializedName("1009")
    DD_LocalizacaoCliente(1009, LocalizacaoCliente.class),
    @SerializedName("1010")
    DD_ReferenciasComerciais(1010, ReferenciaComercial.class),
    @SerializedName("1011")
    DD_ReferenciasBancarias(1011, ReferenciaBancaria.class),
    @SerializedName("1012")
    DD_Responsaveis(1012, Responsavel.class),
    @SerializedName("1013")
    DD_ContatosResponsaveis(1013, ContatoResponsavel.class),
    @SerializedName("1014")
    DD_Orcamentos(1014, Orcamento.class),
    /**
     * This is the last constant, and the semicolon ends the constant list. A constant added after
     * it must take over the semicolon, and the one before it must end with a comma.
     */
    @SerializedName("1015")
    DD_PedidosTrocas(1015, PedidoTroca.class);
    
    //</editor-fold>        
    
    private final int valor;
    /**
     * valor holds the transfer code, and clazz holds the payload class, which is null when the
     * one-argument constructor was used. Class is used as a raw type, so callers get no generic
     * check on what getTypeClass returns.
     */
    private final Class clazz;

   /**
    * Used by every constant that names a payload class. The class is stored as passed, and nothing
    * checks that two constants differ in code or class.
    */
   TipoTransicaoEnum(int valor, Class clazz) {
        this.valor = valor;
        this.clazz = clazz;
    }

    /**
     * clazz is final, so this constructor must still assign it; it sets null explicitly. That null
     * is what getTypeClass later returns for these constants.
     */
    TipoTransicaoEnum(int valor) {
        this.valor = valor;
        this.clazz = null;
    }

    /**
     * Returns the same number that the constant's annotation spells as a string. For example,
     * VD_Pedidos gives 114 and is written by Gson as "114".
     */
    public int getValor() {
        return valor;
    }

    /**
     * The result is null for every constant built with the one-argument constructor, such as
     * VD_Atualizacao or Dispositivo. A non-null result is the class given in the constant's
     * declaration.
     */
    public Class getTypeClass() {
        return clazz;
    }

    /**
     * Linear search by code. values() builds a fresh array on every call, so each lookup costs one
     * array copy plus a scan of up to every constant. fromKey(1002) walks the first two folds
     * before returning DD_Cliente, and if two constants ever shared a code, the one declared first
     * would be returned.
     */
    public static TipoTransicaoEnum fromKey(int i) {
        for (TipoTransicaoEnum tte : TipoTransicaoEnum.values()) {
            if (tte.getValor() == i) {
                return tte;
            }
        }
        // A code with no constant, such as 102345 or 209, ends here and returns null. Unlike
        // valueOf, no exception is thrown, so callers must check the result.
        return null;
    }
}

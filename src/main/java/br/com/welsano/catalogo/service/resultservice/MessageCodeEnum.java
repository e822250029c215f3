/*
 * Catalogues every outcome the result service can report; each constant binds a short code, a
 * title and a severity from MessageTypeEnum. Constants are grouped by business area and mostly
 * come in pairs: success variants share the code "OK", while warning or error variants get an area
 * prefix plus a number. Message reads the type and title from a constant. fromMessageCode turns a
 * code string back into a constant by scanning in declaration order, so the order of constants
 * decides which one a shared code resolves to.
 */
package br.com.welsano.catalogo.service.resultservice;

/**
 * Codes are not unique keys: many constants use "OK" and PEDBON002 appears twice. Pass the
 * constant itself where the exact title matters, because the string lookup only recovers the first
 * constant with a given code.
 */
public enum MessageCodeEnum {
	/**
	 * Declared first, so fromMessageCode("OK") or fromMessageCode("ok") always returns this
	 * constant and its title "Sucesso", never a later area-specific OK constant.
	 */
	MSGOK("OK", "Sucesso", MessageTypeEnum.Success),
	/**
	 * Generic failure typed Error; no other constant uses the code "ERRO", so it resolves back to
	 * this constant through fromMessageCode.
	 */
	MSGError("ERRO", "Erro na execução do processo", MessageTypeEnum.Error),

	// Transportadora
	MSGOKTransportadora("OK", "Transportadora informada", MessageTypeEnum.Success),
	/**
	 * Its type is Warning despite the MSGOK name prefix, so Message.getMessageTypeEnum reports
	 * Warning, and code TRAN001 resolves back here.
	 */
	MSGOKTransportadoraNaoInformada("TRAN001", "A transportadora deve ser selecionada", MessageTypeEnum.Warning),

	// Produtos
	MSGPodutoNaoLocalizado("PRDNL001", "O produto não foi localizado", MessageTypeEnum.Warning),

	/**
	 * Product checks: each rule has OK success constants for the passing or disabled case and a
	 * PRD-prefixed warning; PRDQM002 is the minimum-quantity warning.
	 */
	MSGPodutoQuantidadeMinima("PRDQM002", "A quantidade mínima não foi atingida", MessageTypeEnum.Warning),
	MSGOKPodutoEstoqueDesativado("OK", "O controle de estoques está desativado", MessageTypeEnum.Success),
	MSGOKPodutoComEstoque("OK", "Produto com estoque suficiente", MessageTypeEnum.Success),
	MSGOKPodutoQuantidadeMinima("OK", "Quantidade mínima suficiente", MessageTypeEnum.Success),
	/**
	 * PRDSE003 and PRDSE004 separate insufficient stock from a product with no stock record at
	 * all.
	 */
	MSGPodutoSemEstoque("PRDSE003", "O produto não possui estoque suficiente", MessageTypeEnum.Warning),
	MSGPodutoEstoqueSemRegistro("PRDSE004", "O produto não possui registro de estoque",
			MessageTypeEnum.Warning),

	MSGOKPodutoDescontoDesativado("OK", "Controle desativado", MessageTypeEnum.Success),
	MSGOKPodutoDescontoPermitido("OK", "Desconto permitido", MessageTypeEnum.Success),
	/**
	 * Discount and price warnings share the PRDDE prefix, numbered 005 to 007. Lookup is exact
	 * apart from letter case, so PRDDE007 and the inactive-product code PRDPI007 resolve to
	 * different constants.
	 */
	MSGPodutoDescontoExcedido("PRDDE005", "O desconto máximo foi excedido", MessageTypeEnum.Warning),

	MSGOKPodutoPrecoMinimoPrecoMaximo("OK", "O preço mínimo e máximo permitido.",
			MessageTypeEnum.Success),
	MSGPodutoPrecoMaximoExcedido("PRDDE006", "O preço máximo foi excedido", MessageTypeEnum.Warning),
	MSGPodutoPrecoMinimoExcedido("PRDDE007", "O preço mínimo foi excedido", MessageTypeEnum.Warning),

	MSGPodutoInativo("PRDPI007", "O Produto está inátivo", MessageTypeEnum.Warning),
	
	// Clientes
	MSGCOKClienteSituacao("OK", "Situação do cliente está OK", MessageTypeEnum.Success),
	MSGCOKClienteCreditoDesativado("OK", "Controle sobre restrições de crédito está desativado",
			MessageTypeEnum.Success),
	MSGCOKClienteSemRestricoes("OK", "Cliente sem restrições de crédito", MessageTypeEnum.Success),
	/**
	 * Client warnings end in 001 and differ only by their middle letters, for example CLIRE for
	 * credit restrictions and CLIBL for a blocked client.
	 */
	MSGClienteComRestricoes("CLIRE001", "O cliente possui restrições de crédito", MessageTypeEnum.Warning),
	MSGClienteInativo("CLIIN001", "O Cliente está inativo", MessageTypeEnum.Warning),
	MSGClienteBloqueado("CLIBL001", "O cliente está bloqueado", MessageTypeEnum.Warning),
	MSGClienteCreditoExcedido("CLICE001", "O cliente está com o limite de crédito excedido",
			MessageTypeEnum.Warning),
	/**
	 * Unlike the other client failures, this one is typed Error, so a Message built from it
	 * reports Error rather than Warning.
	 */
	MSGClienteNaoLocalizado("CLINE001", "Cliente não localizado", MessageTypeEnum.Error),

	// Limite de crédito
	MSGCOKLimiteDeCreditoDesativado("OK", "Controle sobre restrições de crédito está desativado",
			MessageTypeEnum.Success),
	MSGLimiteDeCreditoOK("OK", "Limite de crédito OK", MessageTypeEnum.Success),
	/**
	 * LIMCLI001 is the only non-OK code for the credit-limit check; looking up the disabled and
	 * passing cases by their code "OK" yields MSGOK.
	 */
	MSGLimiteDeCreditoExcedido("LIMCLI001", "Limite de crédito excedido", MessageTypeEnum.Warning),

	// SaldoFlex
	MSGCOKSaldoFlexDesativado("OK", "Controle para utilizar saldo flex está desativado",
			MessageTypeEnum.Success),
	MSGSaldoFlexOK("OK", "Saldo flex disponível", MessageTypeEnum.Success),
	MSGSaldoFlexDescontoMaximoOK("OK", "Desconto máximo permitido", MessageTypeEnum.Success),
	MSGSaldoFlexNaoUtilizado("OK", "Saldo flex não utilizado", MessageTypeEnum.Success),
	/**
	 * SF001 and SF002 separate an exceeded flex balance from a discount above the allowed maximum.
	 */
	MSGSaldoFlexExcedido("SF001", "Saldo Flex excedido", MessageTypeEnum.Warning),
	MSGSaldoFlexDescontoMaximoExcedido("SF002", "Desconto máximo excedido", MessageTypeEnum.Warning),

	// Campanhas
	MSGCOKCampanhasDesativadas("OK", "Controle para utilizar campanhas está desativado",
			MessageTypeEnum.Success),
	MSGCampanhasOK("OK", "Campanhas OK", MessageTypeEnum.Success),
	/**
	 * CI001 covers one or more invalid selected campaigns with a single constant.
	 */
	MSGCampanhaSelecionadaInvalida("CI001", "Campanha(s) selecionada(s) inválida(s)",
			MessageTypeEnum.Warning),

	// Atendimento
	MSGOKAtendimentoEmAndamento("OK", "Atendimento está em andamento", MessageTypeEnum.Success),
	MSGOKAtendimentoIniciadoComSucesso("OK", "Atendimento registrado com sucesso",
			MessageTypeEnum.Success),
	/**
	 * Success-typed counterpart of MSGAtendimentoNaoIniciado (ATEND002, Warning); the caller
	 * chooses which severity this situation carries.
	 */
	MSGOKAtendimentoNaoIniciado("OK", "Não existe atendimento em andamento", MessageTypeEnum.Success),
	MSGOKAtendimentoAtualizadoComSucesso("OK", "Atendimento atualizado com sucesso",
			MessageTypeEnum.Success),
	MSGOKAtendimentoTransferidoComSucesso("OK", "Atendimento transferido com sucesso",
			MessageTypeEnum.Success),
	MSGOKAtendimentoFinalizadoComSucesso("OK", "Atendimento finalizado", MessageTypeEnum.Success),
	/**
	 * Same title as MSGAtendimentoDesativado below, but typed Success with code OK instead of
	 * Warning with ATEND008.
	 */
	MSGOKAtendimentoDesativado("OK", "O controle de atendimentos está desativado",
			MessageTypeEnum.Success),
	/**
	 * Attendance warnings are numbered ATEND001 to ATEND010 in declaration order, one code per
	 * constant.
	 */
	MSGAtendimentoEmAndamento("ATEND001", "Já existe um atendimento em andamento",
			MessageTypeEnum.Warning),
	MSGAtendimentoNaoIniciado("ATEND002", "Nenhum atendimento iniciado", MessageTypeEnum.Warning),
	MSGAtendimentoContatoNaoInformado("ATEND003", "Contato não informado", MessageTypeEnum.Warning),
	MSGAtendimentoNaoTransferido("ATEND004", "O atendimento não foi transferido!",
			MessageTypeEnum.Warning),
	MSGAtendimentoSemMotivo("ATEND005", "Nenhum motivo foi selecionado!", MessageTypeEnum.Warning),
	MSGAtendimentoSemInformacoes("ATEND006", "Nenhuma informação foi recebida...",
			MessageTypeEnum.Warning),
	MSGAtendimentoClienteNovoClienteJaExistente("ATEND007", "Cliente já cadastrado...",
			MessageTypeEnum.Warning),
	MSGAtendimentoDesativado("ATEND008", "O controle de atendimentos está desativado",
			MessageTypeEnum.Warning),
	MSGAtendimentoSemFormaDePagamentoInformado("ATEND009",
			"Tipo de cobrança e forma de pagamento devem ser informadas", MessageTypeEnum.Warning),
	MSGAtendimentoSemEventoInformado("ATEND010", "Evento não informado", MessageTypeEnum.Warning),

	// Pedidos no dispositivo
	MSGOKPedidoDispositivoExcluidoComSucesso("OK", "Exclusão efetuada", MessageTypeEnum.Success),
	MSGOKPedidoDispositivoRealizadoComSucesso("OK", "Pedido realizado com sucesso",
			MessageTypeEnum.Success),
	MSGOKPedidoDispositivoDesbloqueadoComSucesso("OK", "Desbloqueio efetuado", MessageTypeEnum.Success),
	MSGOKPedidoDispositivoDataPrevisaoFaturamentoInativo("OK",
			"O controle de previsão de faturamento está desativado", MessageTypeEnum.Success),
	MSGOKPedidoDispositivoDataPrevisaoFaturamentoOK("OK", "Data de previsão de faturamento OK",
			MessageTypeEnum.Success),
	MSGOKPedidoDispositivoItensCarrinho("OK", "Carrinho contém ítens", MessageTypeEnum.Success),
	/**
	 * Device-order codes switch prefix from PEDISP (001 to 003) to PEDDISP (004 to 006). A lookup
	 * must use the exact spelling shown here, since only letter case is ignored.
	 */
	MSGPedidoDispositivoNaoLocalizado("PEDISP001", "Pedido não localizado", MessageTypeEnum.Warning),
	MSGPedidoDispositivoJaEstaDesbloqueado("PEDISP002", "Pedido não desbloqueado",
			MessageTypeEnum.Warning),
	MSGPedidoDispositivoExcluidoSemSucesso("PEDISP003", "Exclusão não efetuada",
			MessageTypeEnum.Warning),
	MSGPedidoDispositivoDataPrevisaoFaturamentoInvalida("PEDDISP004",
			"Data previsão de faturamento inválida", MessageTypeEnum.Warning),
	/**
	 * Shares its title with PEDDISP004, so only the code or the constant distinguishes the two
	 * cases.
	 */
	MSGPedidoDispositivoDataPrevisaoFaturamentoMenorQueDataAtual("PEDDISP005",
			"Data previsão de faturamento inválida", MessageTypeEnum.Warning),
	MSGPedidoDispositivoNenhumItemLancado("PEDDISP006", "Nenhum ítem foi lançado ao pedido",
			MessageTypeEnum.Warning),

	// Trocas em pedidos
	MSGOKPedidoTrocaProdutoAdicionadoComSucesso("OK", "Produto adicionado com sucesso.",
			MessageTypeEnum.Success),
	MSGOKPedidoTrocaProdutoAlteradoComSucesso("OK", "Produto alterado com sucesso.",
			MessageTypeEnum.Success),
	/**
	 * PEDTROC001 and PEDTROC002 reject an already added exchange product and an invalid quantity.
	 */
	MSGPedidoTrocaProdutoJaAdicionado("PEDTROC001", "O Produto já foi adicionado.",
			MessageTypeEnum.Warning),
	MSGPedidoTrocaQuantidadeDoProdutoInvalida("PEDTROC002", "Quantidade inválida.",
			MessageTypeEnum.Warning),

	// Bonificações em pedidos
	MSGOKPedidoBonificadoComValorPermitido("OK", "Valor da bonificação permitida.",
			MessageTypeEnum.Success),
	MSGOKPedidoBonificadoItemTemporarioAdicionadoComSucesso("OK", "Produto adicionado com sucesso.",
			MessageTypeEnum.Success),
	MSGOKPedidoBonificadoItemTemporarioAlteradoComSucesso("OK", "Produto alterado com sucesso.",
			MessageTypeEnum.Success),
	MSGPedidoBonificadoItemTemporarioJaAdicionado("PEDBON001", "O Produto já foi adicionado.",
			MessageTypeEnum.Warning),
	MSGPedidoBonificadoItemTemporarioQuantidadeDoProdutoInvalida("PEDBON002", "Quantidade inválida.",
			MessageTypeEnum.Warning),
	/**
	 * Reuses PEDBON002 from the constant above, so fromMessageCode("PEDBON002") returns
	 * MSGPedidoBonificadoItemTemporarioQuantidadeDoProdutoInvalida, and this constant cannot be
	 * obtained through the code lookup.
	 */
	MSGPedidoBonificadoComValorMaiorQueOPermitido("PEDBON002",
			"O valor total da bonificação exedeu o valor máximo permitido.", MessageTypeEnum.Warning),

	// Orçamento
	MSGOKOrcamentoExcluidoComSucesso("OK", "Exclusão efetuada", MessageTypeEnum.Success),
	MSGOKOrcamentoStatusLiberado("OK", "Status liberado", MessageTypeEnum.Success),
	MSGOKOrcamentoDesbloqueadoComSucesso("OK", "Desbloqueio efetuado", MessageTypeEnum.Success),
	MSGOKOrcamentoCanceladoComSucesso("OK", "Cancelamento efetuado", MessageTypeEnum.Success),
	MSGOKOrcamentoDataPrevisaoFaturamentoInativo("OK",
			"O controle de previsão de faturamento está desativado", MessageTypeEnum.Success),
	MSGOKOrcamentoIniciadoEdicao("OK", "Orçamento em edição", MessageTypeEnum.Success),
	MSGOKOrcamentoFinalizadoEdicao("OK", "Finalizado a edição do orçamento", MessageTypeEnum.Success),
	MSGOKOrcamentoFormaDePagamentoAlterada("OK", "Forma de pagamento foi alterada com sucesso",
			MessageTypeEnum.Success),
	MSGOKOrcamentoObservacoesAlterada("OK", "Observações alteradas com sucesso",
			MessageTypeEnum.Success),
	MSGOKOrcamentoTransportadoraAlterada("OK", "Transportadora alterada com sucesso",
			MessageTypeEnum.Success),
	MSGOKOrcamentoDataDeValidade("OK", "Orçamento dentro do prazo de validade", MessageTypeEnum.Success),
	MSGOKOrcamentoDataDePrevisaoDeFaturamento("OK", "Data de previsão de faturamento alterada com sucesso",
			MessageTypeEnum.Success),
	MSGOKOrcamentoValorDoFrete("OK", "Valor do frete alterado com sucesso", MessageTypeEnum.Success),
	MSGOKOrcamentoItensCarrinho("OK", "Carrinho contém ítens", MessageTypeEnum.Success),
	/**
	 * This constant and the next carry the same code, title and type, so only the constant
	 * identity separates them.
	 */
	MSGOKOrcamentoJaEmEdicao("OK", "Já possui um orçamento em edição", MessageTypeEnum.Success),
	MSGOKOrcamentoStatusParaEdicao("OK", "Já possui um orçamento em edição", MessageTypeEnum.Success),
	MSGOKOrcamentoItemExcluido("OK", "Ítem do orçamento excluido com sucesso", MessageTypeEnum.Success),
	
	/**
	 * Budget codes start at ORCP001 and continue as ORC002 to ORC011, all typed Warning.
	 */
	MSGOrcamentoNaoLocalizado("ORCP001", "Orçamento não localizado", MessageTypeEnum.Warning),
	MSGOrcamentoJaEstaDesbloqueado("ORC002", "Orçamento não desbloqueado", MessageTypeEnum.Warning),
	MSGOrcamentoExcluidoSemSucesso("ORC003", "Exclusão não efetuada", MessageTypeEnum.Warning),
	MSGOrcamentoNenhumItemLancado("ORC004", "Nenhum ítem foi lançado no orçamento", MessageTypeEnum.Warning),
	MSGOrcamentoEstaEmEdicao("ORC005", "Orçamento está em edição", MessageTypeEnum.Warning),
	MSGOrcamentoItemNaoLocalizado("ORC006", "Ítem do orçamento não foi localizado", MessageTypeEnum.Warning),
	MSGOrcamentoNaoPodeSerEditado("ORC007", "O orçamento não pode ser editado", MessageTypeEnum.Warning),
	MSGOrcamentoComValidadeVencido("ORC008", "O orçamento está com a validade vencida", MessageTypeEnum.Warning),
	MSGOrcamentoControleAlteracaoFreteInativo("ORC009", "Controle para alteração do frete no orçamento está inativo.", MessageTypeEnum.Warning),
	MSGOrcamentoStatusCancelado("ORC010", "O orçamento está com o status cancelado.", MessageTypeEnum.Warning),
	MSGOrcamentoStatusFinalizado("ORC011", "O orçamento está com o status finalizado.", MessageTypeEnum.Warning),
	
	// Controle para não permitir lançar produtos duplicados no carrinho
	MSGOKControleProdutoDuplicadoDesativado("OK", "O controle de produtos duplicados está desativado", MessageTypeEnum.Success),
	MSGOKCarrinhoProdutoNaoDuplicado("OK", "Produto não está duplicado", MessageTypeEnum.Success),
	/**
	 * CAR001 is the warning for a duplicate cart item; the two OK constants above cover the
	 * disabled control and the non-duplicate case.
	 */
	MSGCarrinhoProdutoDuplicado("CAR001", "Não é permitido lançar ítens duplicados no carrinho", MessageTypeEnum.Warning),
	
	// Envio de email
	MSGOKConfiguracaoEmailPedidos("OK", "Configurações do email para envio de pedidos configuradado", MessageTypeEnum.Success),
	MSGConfiguracaoEmailPedidosNaoConfigurado("CONFMAIL001", "Envio de email não está configurado", MessageTypeEnum.Warning),
	MSGConfiguracaoEmailPedidosInvalida("CONFMAIL002", "Configuração do email está inválida", MessageTypeEnum.Warning),
	MSGOKEmailEnviadoComSucesso("OK", "Email enviado com sucesso", MessageTypeEnum.Success),
	/**
	 * A send failure is typed Error, while the configuration and connectivity problems around it
	 * (CONFMAIL, NET001, EMAILNC001) are Warning.
	 */
	MSGEmailErroNoEnvio("MAIL001", "Ocorreu erro no envio do email", MessageTypeEnum.Error),
	MSGOKInternetOK("OK", "A internet está acessível", MessageTypeEnum.Success),
	MSGInternetNaoAcessivel("NET001", "A internet está inacessível", MessageTypeEnum.Warning),
	MSGOKEmailUsuarioInformado("OK", "O usuário tem um email configurado", MessageTypeEnum.Success),
	MSGEmailUsuarioNaoConfigurado("EMAILNC001", "Usuário não possui um endereço de email configurado", MessageTypeEnum.Warning),
	
	// Configura visualização de pedidos
	MSGOKConfiguracaoDaVisualizacaoDoPedidoOK("OK", "A configuração da visualização do pedidos está configurada", MessageTypeEnum.Success),
	MSGConfiguracaoDaVisualizacaoDoPedidoInvalida("VIS001", "A configuração da visualização do pedidos está inválida", MessageTypeEnum.Warning),

	// Expediente
	MSGOKExpedienteOK("OK", "Horário liberado", MessageTypeEnum.Success),
	/**
	 * EXP001 reports a request outside working hours.
	 */
	MSGExpedienteForaDoHorario("EXP001", "Horário fora do expediente", MessageTypeEnum.Warning),

	// Forma de pagamento
	MSGOKFormaDePagamento("OK", "Forma de pagamento OK", MessageTypeEnum.Success),
	MSGOKFormaDePagamentoDescontoDesativado("OK", "Controle desativado", MessageTypeEnum.Success),
	MSGOKFormaDePagamentoDescontoPermitido("OK", "Desconto permitido", MessageTypeEnum.Success),
	MSGFormaDePagamentoValorMinimo("FORPAG001",
			"O valor total do pedido não satisfaz o valor mínimo da forma de pagamento",
			MessageTypeEnum.Warning),
	/**
	 * A payment method that is not found is typed Error; the minimum-value and discount failures
	 * next to it are Warning.
	 */
	MSGFormaDePagamentoNaoLocalizada("FORPAG002", "A forma de pagamento não foi localizada",
			MessageTypeEnum.Error),
	MSGFormaDePagamentoDescontoExcedido("FORPAG003", "O desconto máximo foi excedido",
			MessageTypeEnum.Warning),
	
	// Horário do dispositivo
	MSGOKDataHoraDispositivo("OK", "Horário do dispositivo OK", MessageTypeEnum.Success),
	/**
	 * Both the device clock failure and the offline-time failure at the end are typed Error.
	 */
	MSGDataHoraDispositivoInvalido("DHD001", "Seu dispositivo está com o horário inválido", MessageTypeEnum.Error),
	
	// Tempo sem conexão
	MSGOKTempoSemConexaoDispositivo("OK", "Tempo sem conexão OK", MessageTypeEnum.Success),
	/**
	 * The semicolon ends the constant list; fields and methods may only follow it.
	 */
	MSGTempoSemConexaoDispositivoInvalido("TSC001", "Seu dispositivo está muito tempo sem conexão", MessageTypeEnum.Error);
	
	/**
	 * The constructor sets these fields once and they have no setters, so each constant's code,
	 * title and type stay fixed.
	 */
	private String title;
	private MessageTypeEnum messageTypeEnum;
	private String messageCode;

	/**
	 * Arguments come in the order code, title, type, which differs from the assignment order
	 * below. Swapping the first two strings in a constant would make fromMessageCode match against
	 * titles instead of codes.
	 */
	private MessageCodeEnum(String messageCode, String title, MessageTypeEnum messageTypeEnum) {
		this.title = title;
		this.messageTypeEnum = messageTypeEnum;
		this.messageCode = messageCode;
	}

	/**
	 * The returned code may be shared with other constants; see fromMessageCode.
	 */
	public String getMessageCode() {
		return this.messageCode;
	}

	public MessageTypeEnum getMessageTypeEnum() {
		return messageTypeEnum;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Scans values() linearly in declaration order and returns the first constant whose code
	 * equals the argument, ignoring case; for example "prdse003" returns MSGPodutoSemEstoque and
	 * "OK" returns MSGOK. Returns null when nothing matches.
	 */
	public static MessageCodeEnum fromMessageCode(String messageCode) {
		for (MessageCodeEnum mce : MessageCodeEnum.values()) {
			// equalsIgnoreCase returns false for a null argument, so a null code falls through to
			// null instead of throwing here.
			if (mce.getMessageCode().equalsIgnoreCase(messageCode)) {
				return mce;
			}
		}
		// Callers must check for null; Message's String constructors turn it into a
		// ResultException.
		return null;
	}
}

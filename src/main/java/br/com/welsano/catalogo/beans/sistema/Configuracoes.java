/*
 * Holds one mutable set of sales-app settings: on/off flags, day and count limits, percentages,
 * and long foreign-key ids. getDefault builds an instance with a chosen set of starting values.
 * Every other field keeps the Java default of false, 0 or 0.0 until a setter writes it. Most
 * accessors return a field unchanged. bloquearAtendimentoDispositivosSemConexao derives its answer
 * from tempoSemConexaoParaBloqueio, and getTipoViewComissaoEnum turns the stored commission-view
 * key into a TipoViewComissaoEnum.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoViewComissaoEnum;

/**
 * No setter here checks its input, so negative day counts, percentages outside any range and
 * unknown ids are stored as given. Many fields have a getter but no setter in this class;
 * getDefault and a plain constructor leave those at false, 0 or 0.0.
 */
public class Configuracoes extends ModelBase {

    /**
     * getDefault sets this to false. It is read through bloquearVendaDeProdutosSemEstoque(), which
     * has no "is" or "get" prefix, unlike the getter for the budget flag below.
     */
    private boolean bloquearVendaDeProdutosSemEstoque;
    // Configura se ira ou não bloquear orçamentos para itens em falta
    private boolean bloquearOrcamentosComProdutosSemEstoque;
    private boolean bloquearFiltrosNoCatalogo;
    /**
     * The overdue-client blocks for sales, budgets and attendance are three separate flags, and
     * any mix of them is allowed. getDefault turns on only the sales block.
     */
    private boolean bloquearVendaParaClientesInadimplentes;
    private boolean bloquearOrcamentoParaClientesInadimplentes;
    private boolean bloquearAtendimentoParaClientesInadimplentes;
    /**
     * Paired with diasEmAtrasoParaBloqueio for sales. getDefault sets 1 here and 0 for the budget
     * threshold below, and only the sales threshold has a setter.
     */
    private int diasEmAtrasoParaBloqueio;
    private int diasEmAtrasoParaBloqueioOrcamento;
    private boolean calcularSubstituicaoTributariaNaVenda;
    /**
     * Stored as a double with no bounds check. getDefault starts it at 0.0, and
     * getPercentualMaximoDeDesconto returns whatever was last set.
     */
    private double percentualMaximoDeDesconto;
    /**
     * getDefault sets this to true, while a plain new Configuracoes() leaves it false.
     */
    private boolean acessarSomenteClientesDaCarteira;//No atendimento traz somente os clientes que o RCA é responsavel
    private boolean solicitarPrioridadeDeUnidadesOuEmbalagens;
    /**
     * getDefault sets 30000. The setter and getter pass the int through unchanged, with no check
     * against zero or negative values.
     */
    private int intervaloDeAtualizacao;
    /**
     * Stored as a plain int code; getDefault picks 1, and the class gives the code no further
     * meaning.
     */
    private int regraMapaDeVendas;

    /**
     * Ids of default visit reasons for visits that end in a sale or a budget. getDefault sets only
     * the sale one, to 1L, so the budget one stays 0 unless set elsewhere.
     */
    private long motivoDefaultVisitaComVenda;
    private long motivoDefaultVisitaComOrcamento;
    /**
     * Long id read through getfKUsuarioDeEmailPedido and written through
     * setfKUsuarioDeEmailPedido. Both keep the lowercase f from the field name. getDefault leaves
     * it 0.
     */
    private long fKUsuarioDeEmailPedido;

    private boolean solicitarFormaDePagamentoNoAtendimento;
    private boolean solicitarValorFreteNoPedido;
    /**
     * Only the order variant has a setter here; the budget variant is read-only in this class and
     * stays false.
     */
    private boolean solicitarValorFreteNoOrcamento;

    private boolean registrarVisitas;

    private boolean utilizarSaldoFlex;

    private boolean mostrarUltimoPrecoPraticado;

    private boolean solicitarAssinaturaNoOrcamento;
    private boolean solicitarAssinaturaNoPedido;
    /**
     * The annotated default holds only for getDefault. A Configuracoes made by its constructor
     * starts with this false.
     */
    private boolean utilizarCatalogoDigital;  // ( default true )

    /**
     * Coordinates and location are separate flags. The coordinates flag has a public setter but
     * only a private getter, so outside code reads solicitarLocalizacaoNoAtendimento, which is a
     * different field.
     */
    private boolean solicitarCoordenadasNoAtendimento;
    private boolean solicitarLocalizacaoNoAtendimento;

    private boolean mostrarEstoqueEmProdutos;
    /**
     * These three counts start at 0 in getDefault and in a plain instance. The setters store any
     * int, including negatives.
     */
    private int quantidadeReferenciasBancarias;
    private int quantidadeReferenciasComerciais;
    private int quantidadeContatos;
    private boolean bloquearAppQuandoServicoDeLocalizacaoInativo;

    /**
     * The flex-balance settings: a period, a financial percentage, a credit percentage and a
     * maximum product-discount percentage. All start at 0 or 0.0, and utilizarSaldoFlex starts as
     * false.
     */
    private int periodoFinanceiroSaldoFlex;
    private int diasValidadeOrcamento;
    /**
     * Doubles as a switch: any value above 0 makes bloquearAtendimentoDispositivosSemConexao
     * return true, so the 0 default leaves that block off.
     */
    private int tempoSemConexaoParaBloqueio;
    private int diasMovimentacaoGiro;
    private double percentualFinanceiroSaldoFlex;

    private boolean bloquearAtendimentoComHorarioDoServidorInvalido;
    private boolean solicitarDataDeFaturamentoDoPedido;
    private boolean mostrarMarcaEmProdutos;
    private boolean solicitarTransportadoraNoPedido;
    private boolean habilitarObservacoesNoLancamentoDoItem;
    /**
     * getDefault sets this to false explicitly, the same as the Java default, and no setter exists
     * for it in this class.
     */
    private boolean listarSomenteProdutosComTabelasDePreco;
    private boolean habilitarMenuPedidosDispositivosItens;
    private boolean solicitarEventoNoAtendimento;
    private boolean solicitarVendaComDiferimentoNoAtendimento;
    private boolean validarLimiteDeCreditoDoClientesNoOrcamento;
    private boolean validarLimiteDeCreditoDoClientesNoPedido;
    private boolean solicitarUsoDeCreditoDoClientesNoOrcamento;
    private boolean solicitarUsoDeCreditoDoClientesNoPedido;
    private boolean notificarTitulosEmAbertoDoClienteNoAtendimento;

    private boolean habilitarLancamentoDePedidosBonificados;

    private boolean habilitarGraficoAnaliseClassesClientes;
    private boolean habilitarGraficoAnaliseMensalClassesClientes;
    private boolean habilitarCodigoDoPedidoDeCompraNoPedido;
    private boolean gerarPedidoDesbloqueadoNaConversaoDeOrcamento;

    private boolean habilitarProdutosSomenteComAtendimentoEmAndamento;
    private boolean permitirGerarMultiplosPedidosDoOrcamento;
    /**
     * Percentage used with the flex balance. It has both a getter and a setter, and no range check
     * is made.
     */
    private double percentualFinanceiroCreditoSaldoFlex;
    private double percentualMaximoDescontosProdutosSaldoFlex;
    private boolean habilitarMultiplasTabelasDePreco;
    private boolean habilitarLancamentoDeTrocasDeProdutos;
    private boolean utilizarFatorDeConversaoNoPrecoDeVenda;
    /**
     * Long id of a client class for new clients. It is only read through
     * getfKClasseClienteDefaultParaNovosClientes and stays 0 unless set outside this class.
     */
    private long fKClasseClienteDefaultParaNovosClientes;
    /**
     * Double percentage cap on bonus items relative to the order value. It has a getter only and
     * keeps 0.0 from every creation path shown here.
     */
    private double percentualMaximoSobreOValorDoPedidoParaBonificacoes;
    private boolean habilitarLancamentoDeCampanhas;

    /**
     * Not set by getDefault, so it starts false in both creation paths until
     * setBloquearItensDuplicadosNoCarrinho is called.
     */
    private boolean bloquearItensDuplicadosNoCarrinho;
    private boolean solicitarFotoNoAtendimento;

    private boolean utilizarSomenteFormasDePagamentoPreDefinidasParaOCliente;

    private boolean mostrarFiltroSomenteItensDoCliente;
    /**
     * Raw int key for the commission view, exposed only as an enum through
     * getTipoViewComissaoEnum. No setter or default is given here, so its starting key is 0.
     */
    private int tipoViewComissoes;

    /**
     * Builds a fresh instance on each call and assigns only the fields listed below. Every other
     * field keeps false, 0 or 0.0. Callers that change the result do not affect later calls.
     */
    public static Configuracoes getDefault() {
        Configuracoes configuracoes = new Configuracoes();
        configuracoes.bloquearVendaDeProdutosSemEstoque = false;
        configuracoes.bloquearOrcamentosComProdutosSemEstoque = false;
        configuracoes.bloquearFiltrosNoCatalogo = false;
        // This is the only block flag getDefault turns on. Budgets, attendance and stock-based
        // blocks all start off.
        configuracoes.bloquearVendaParaClientesInadimplentes = true;
        configuracoes.bloquearOrcamentoParaClientesInadimplentes = false;
        configuracoes.bloquearAtendimentoParaClientesInadimplentes = false;
        configuracoes.diasEmAtrasoParaBloqueio = 1;
        configuracoes.diasEmAtrasoParaBloqueioOrcamento = 0;
        configuracoes.calcularSubstituicaoTributariaNaVenda = false;
        configuracoes.percentualMaximoDeDesconto = 0.0d;
        configuracoes.acessarSomenteClientesDaCarteira = true;
        configuracoes.solicitarPrioridadeDeUnidadesOuEmbalagens = false;
        // Pairs with getIntervaloDeAtualizacao, which returns this same 30000 until
        // setIntervaloDeAtualizacao replaces it.
        configuracoes.intervaloDeAtualizacao = 30000;
        configuracoes.regraMapaDeVendas = 1;
        configuracoes.registrarVisitas = false;
        // Gives the sale visit reason id 1 while the budget visit reason is left at 0.
        configuracoes.motivoDefaultVisitaComVenda = 1L;
        configuracoes.solicitarFotoNoAtendimento = false;
        configuracoes.utilizarSaldoFlex = false;
        configuracoes.mostrarUltimoPrecoPraticado = false;
        configuracoes.solicitarCoordenadasNoAtendimento = false;
        configuracoes.solicitarAssinaturaNoPedido = false;
        configuracoes.solicitarAssinaturaNoOrcamento = false;
        // The one display feature getDefault turns on, in contrast to the false start of a
        // constructed instance.
        configuracoes.utilizarCatalogoDigital = true;
        configuracoes.mostrarEstoqueEmProdutos = false;
        configuracoes.mostrarFiltroSomenteItensDoCliente = false;
        configuracoes.utilizarSomenteFormasDePagamentoPreDefinidasParaOCliente = false;
        configuracoes.listarSomenteProdutosComTabelasDePreco = false;

        return configuracoes;
    }

    public boolean bloquearVendaDeProdutosSemEstoque() {
        return bloquearVendaDeProdutosSemEstoque;
    }

    /**
     * This budget flag has an "is" getter but no setter in this class, so getDefault's false is
     * its only assigned value here.
     */
    public boolean isBloquearOrcamentosComProdutosSemEstoque() {
        return bloquearOrcamentosComProdutosSemEstoque;
    }

    public boolean solicitarAssinaturaNoPedido() {
        return solicitarAssinaturaNoPedido;
    }

    public boolean solicitarAssinaturaNoOrcamento() {
        return solicitarAssinaturaNoOrcamento;
    }

    public boolean solicitarFormaDePagamentoNoAtendimento() {
        return solicitarFormaDePagamentoNoAtendimento;

    }

    public boolean bloquearFiltrosNoCatalogo() {
        return bloquearFiltrosNoCatalogo;
    }

    public boolean bloquearVendaParaClientesInadimplentes() {
        return bloquearVendaParaClientesInadimplentes;
    }

    /**
     * Returns the sales overdue threshold in days. The budget threshold comes from
     * getDiasEmAtrasoParaBloqueioOrcamento, and the two are never combined.
     */
    public int getDiasEmAtrasoParaBloqueio() {
        return diasEmAtrasoParaBloqueio;
    }

    public boolean calcularSubstituicaoTributariaNaVenda() {
        return calcularSubstituicaoTributariaNaVenda;
    }

    public boolean habilitarMultiplasTabelasDePreco() {
        return habilitarMultiplasTabelasDePreco;
    }

    /**
     * Returns 0 for an instance from getDefault, since only the sale visit reason is set there.
     */
    public long getMotivoDefaultVisitaComOrcamento() {
        return motivoDefaultVisitaComOrcamento;
    }

    public boolean solicitarValorFreteNoPedido() {
        return solicitarValorFreteNoPedido;
    }

    public boolean solicitarValorFreteNoOrcamento() {
        return solicitarValorFreteNoOrcamento;
    }

    public void setSolicitarValorFreteNoPedido(boolean solicitarValorFreteNoPedido) {
        this.solicitarValorFreteNoPedido = solicitarValorFreteNoPedido;
    }

    public double getPercentualMaximoDeDesconto() {
        return percentualMaximoDeDesconto;
    }

    public boolean acessarSomenteClientesDaCarteira() {
        return acessarSomenteClientesDaCarteira;
    }

    /**
     * Returns the stored value with no conversion, for example 30000 for a getDefault instance.
     */
    public int getIntervaloDeAtualizacao() {
        return intervaloDeAtualizacao;
    }

    public int getRegraMapaDeVendas() {
        return regraMapaDeVendas;
    }

    public long getMotivoDefaultVisitaComVenda() {
        return motivoDefaultVisitaComVenda;
    }

    public boolean registrarVisitas() {
        return registrarVisitas;
    }

    public boolean utilizarSaldoFlex() {
        return utilizarSaldoFlex;
    }

    public boolean mostrarUltimoPrecoPraticado() {
        return mostrarUltimoPrecoPraticado;
    }

    public boolean utilizarCatalogoDigital() {
        return utilizarCatalogoDigital;
    }

    /**
     * Private, so only this class can call it. Code outside reads the location flag through
     * solicitarLocalizacaoNoAtendimento instead.
     */
    private boolean solicitarCoordenadasNoAtendimento() {
        return solicitarCoordenadasNoAtendimento;
    }

    public boolean solicitarLocalizacaoNoAtendimento() {
        return solicitarLocalizacaoNoAtendimento;
    }

    public int getQuantidadeReferenciasBancarias() {
        return quantidadeReferenciasBancarias;
    }

    public int getQuantidadeReferenciasComerciais() {
        return quantidadeReferenciasComerciais;
    }

    public int getQuantidadeContatos() {
        return quantidadeContatos;
    }

    public boolean mostrarEstoqueEmProdutos() {
        return mostrarEstoqueEmProdutos;
    }

    public void setRegistrarVisitas(boolean registrarVisitas) {
        this.registrarVisitas = registrarVisitas;
    }

    public void setMostrarUltimoPrecoPraticado(boolean mostrarUltimoPrecoPraticado) {
        this.mostrarUltimoPrecoPraticado = mostrarUltimoPrecoPraticado;
    }

    public boolean solicitarDataDeFaturamentoDoPedido() {
        return solicitarDataDeFaturamentoDoPedido;
    }

    public int getTempoSemConexaoParaBloqueio() {
        return tempoSemConexaoParaBloqueio;
    }

    /**
     * Derived, not stored. For example, 0 gives false, 15 gives true, and -5 gives false because
     * the test is strictly greater than zero. Setting the time through
     * setTempoSemConexaoParaBloqueio therefore also turns this block on or off.
     */
    public boolean bloquearAtendimentoDispositivosSemConexao() {
        return tempoSemConexaoParaBloqueio > 0;
    }

    /**
     * Writes the value read by both getTempoSemConexaoParaBloqueio and
     * bloquearAtendimentoDispositivosSemConexao, so a change here affects both.
     */
    public void setTempoSemConexaoParaBloqueio(int tempoSemConexaoParaBloqueio) {
        this.tempoSemConexaoParaBloqueio = tempoSemConexaoParaBloqueio;
    }

    public void setSolicitarDataDeFaturamentoDoPedido(boolean solicitarDataDeFaturamentoDoPedido) {
        this.solicitarDataDeFaturamentoDoPedido = solicitarDataDeFaturamentoDoPedido;
    }

    public boolean bloquearAppQuandoServicoDeLocalizacaoInativo() {
        return bloquearAppQuandoServicoDeLocalizacaoInativo;
    }

    public boolean bloquearItensDuplicadosNoCarrinho() {
        return bloquearItensDuplicadosNoCarrinho;
    }

    public void setBloquearItensDuplicadosNoCarrinho(boolean bloquearItensDuplicadosNoCarrinho) {
        this.bloquearItensDuplicadosNoCarrinho = bloquearItensDuplicadosNoCarrinho;
    }

    public void setBloquearVendaDeProdutosSemEstoque(boolean bloquearVendaDeProdutosSemEstoque) {
        this.bloquearVendaDeProdutosSemEstoque = bloquearVendaDeProdutosSemEstoque;
    }

    public void setBloquearFiltrosNoCatalogo(boolean bloquearFiltrosNoCatalogo) {
        this.bloquearFiltrosNoCatalogo = bloquearFiltrosNoCatalogo;
    }

    public void setBloquearVendaParaClientesInadimplentes(boolean bloquearVendaParaClientesInadimplentes) {
        this.bloquearVendaParaClientesInadimplentes = bloquearVendaParaClientesInadimplentes;
    }

    public void setBloquearAtendimentoParaClientesInadimplentes(boolean bloquearAtendimentoParaClientesInadimplentes) {
        this.bloquearAtendimentoParaClientesInadimplentes = bloquearAtendimentoParaClientesInadimplentes;
    }

    public void setDiasEmAtrasoParaBloqueio(int diasEmAtrasoParaBloqueio) {
        this.diasEmAtrasoParaBloqueio = diasEmAtrasoParaBloqueio;
    }

    public void setCalcularSubstituicaoTributariaNaVenda(boolean calcularSubstituicaoTributariaNaVenda) {
        this.calcularSubstituicaoTributariaNaVenda = calcularSubstituicaoTributariaNaVenda;
    }

    public void setPercentualMaximoDeDesconto(double percentualMaximoDeDesconto) {
        this.percentualMaximoDeDesconto = percentualMaximoDeDesconto;
    }

    public void setAcessarSomenteClientesDaCarteira(boolean acessarSomenteClientesDaCarteira) {
        this.acessarSomenteClientesDaCarteira = acessarSomenteClientesDaCarteira;
    }

    /**
     * Accepts any int, including 0 or negatives, and replaces the 30000 that getDefault set.
     */
    public void setIntervaloDeAtualizacao(int intervaloDeAtualizacao) {
        this.intervaloDeAtualizacao = intervaloDeAtualizacao;
    }

    public void setRegraMapaDeVendas(int regraMapaDeVendas) {
        this.regraMapaDeVendas = regraMapaDeVendas;
    }

    public void setMotivoDefaultVisitaComVenda(long motivoDefaultVisitaComVenda) {
        this.motivoDefaultVisitaComVenda = motivoDefaultVisitaComVenda;
    }

    public void setUtilizarSaldoFlex(boolean utilizarSaldoFlex) {
        this.utilizarSaldoFlex = utilizarSaldoFlex;
    }

    public void setUtilizarCatalogoDigital(boolean utilizarCatalogoDigital) {
        this.utilizarCatalogoDigital = utilizarCatalogoDigital;
    }

    public void setSolicitarCoordenadasNoAtendimento(boolean solicitarCoordenadasNoAtendimento) {
        this.solicitarCoordenadasNoAtendimento = solicitarCoordenadasNoAtendimento;
    }

    public void setMostrarEstoqueEmProdutos(boolean mostrarEstoqueEmProdutos) {
        this.mostrarEstoqueEmProdutos = mostrarEstoqueEmProdutos;
    }

    public void setQuantidadeReferenciasBancarias(int quantidadeReferenciasBancarias) {
        this.quantidadeReferenciasBancarias = quantidadeReferenciasBancarias;
    }

    public void setQuantidadeReferenciasComerciais(int quantidadeReferenciasComerciais) {
        this.quantidadeReferenciasComerciais = quantidadeReferenciasComerciais;
    }

    public void setQuantidadeContatos(int quantidadeContatos) {
        this.quantidadeContatos = quantidadeContatos;
    }

    public void setBloquearAppQuandoServicoDeLocalizacaoInativo(boolean bloquearAppQuandoServicoDeLocalizacaoInativo) {
        this.bloquearAppQuandoServicoDeLocalizacaoInativo = bloquearAppQuandoServicoDeLocalizacaoInativo;
    }

    public int getDiasMovimentacaoGiro() {
        return diasMovimentacaoGiro;
    }

    /**
     * Returns the email-user id as stored, 0 when it was never set.
     */
    public long getfKUsuarioDeEmailPedido() {
        return fKUsuarioDeEmailPedido;
    }

    public void setDiasMovimentacaoGiro(int diasMovimentacaoGiro) {
        this.diasMovimentacaoGiro = diasMovimentacaoGiro;
    }

    public void setfKUsuarioDeEmailPedido(long fKUsuarioDeEmailPedido) {
        this.fKUsuarioDeEmailPedido = fKUsuarioDeEmailPedido;
    }

    public boolean mostrarMarcaEmProdutos() {
        return mostrarMarcaEmProdutos;
    }

    public void setSolicitarAssinaturaNoPedido(boolean solicitarAssinaturaNoPedido) {
        this.solicitarAssinaturaNoPedido = solicitarAssinaturaNoPedido;
    }

    public boolean mostrarFiltroSomenteItensDoCliente() {
        return mostrarFiltroSomenteItensDoCliente;
    }

    public boolean utilizarSomenteFormasDePagamentoPreDefinidasParaOCliente() {
        return utilizarSomenteFormasDePagamentoPreDefinidasParaOCliente;
    }

    public void setMostrarMarcaEmProdutos(boolean mostrarMarcaEmProdutos) {
        this.mostrarMarcaEmProdutos = mostrarMarcaEmProdutos;
    }

    public void setMostrarFiltroSomenteItensDoCliente(boolean mostrarFiltroSomenteItensDoCliente) {
        this.mostrarFiltroSomenteItensDoCliente = mostrarFiltroSomenteItensDoCliente;
    }

    public boolean solicitarFotoNoAtendimento() {
        return solicitarFotoNoAtendimento;
    }

    public void setSolicitarFotoNoAtendimento(boolean solicitarFotoNoAtendimento) {
        this.solicitarFotoNoAtendimento = solicitarFotoNoAtendimento;
    }

    public boolean bloquearAtendimentoParaClientesInadimplentes() {
        return bloquearAtendimentoParaClientesInadimplentes;
    }

    /**
     * Converts the int key on each call through TipoViewComissaoEnum.fromKey, so the result
     * follows whatever key the field holds, 0 by default.
     */
    public TipoViewComissaoEnum getTipoViewComissaoEnum() {
        return TipoViewComissaoEnum.fromKey(tipoViewComissoes);
    }

    public int getDiasValidadeOrcamento() {
        return diasValidadeOrcamento;
    }

    public boolean bloquearOrcamentoParaClientesInadimplentes() {
        return bloquearOrcamentoParaClientesInadimplentes;
    }

    /**
     * Budget overdue threshold. getDefault sets 0, and no setter exists here to change it.
     */
    public int getDiasEmAtrasoParaBloqueioOrcamento() {
        return diasEmAtrasoParaBloqueioOrcamento;
    }

    public boolean bloquearAtendimentoComHorarioDoServidorInvalido() {
        return bloquearAtendimentoComHorarioDoServidorInvalido;
    }

    public boolean solicitarTransportadoraNoPedido() {
        return solicitarTransportadoraNoPedido;
    }

    public void setSolicitarTransportadoraNoPedido(boolean solicitarTransportadoraNoPedido) {
        this.solicitarTransportadoraNoPedido = solicitarTransportadoraNoPedido;
    }

    public boolean habilitarObservacoesNoLancamentoDoItem() {
        return habilitarObservacoesNoLancamentoDoItem;
    }

    public boolean listarSomenteProdutosComTabelasDePreco() {
        return listarSomenteProdutosComTabelasDePreco;
    }

    public boolean solicitarPrioridadeDeUnidadesOuEmbalagens() {
        return solicitarPrioridadeDeUnidadesOuEmbalagens;
    }

    public boolean habilitarMenuPedidosDispositivosItens() {
        return habilitarMenuPedidosDispositivosItens;
    }

    public boolean solicitarEventoNoAtendimento() {
        return solicitarEventoNoAtendimento;
    }

    public boolean solicitarVendaComDiferimentoNoAtendimento() {
        return solicitarVendaComDiferimentoNoAtendimento;
    }

    public boolean validarLimiteDeCreditoDoClientesNoOrcamento() {
        return validarLimiteDeCreditoDoClientesNoOrcamento;
    }

    public boolean validarLimiteDeCreditoDoClientesNoPedido() {
        return validarLimiteDeCreditoDoClientesNoPedido;
    }

    public boolean solicitarUsoDeCreditoDoClientesNoOrcamento() {
        return solicitarUsoDeCreditoDoClientesNoOrcamento;
    }

    public boolean solicitarUsoDeCreditoDoClientesNoPedido() {
        return solicitarUsoDeCreditoDoClientesNoPedido;
    }

    public boolean notificarTitulosEmAbertoDoClienteNoAtendimento() {
        return notificarTitulosEmAbertoDoClienteNoAtendimento;
    }

    public boolean permitirGerarMultiplosPedidosDoOrcamento() {
        return permitirGerarMultiplosPedidosDoOrcamento;
    }

    /**
     * Writes the flag later read by permitirGerarMultiplosPedidosDoOrcamento. It starts false in
     * both creation paths.
     */
    public void setPermitirGerarMultiplosPedidosDoOrcamento(boolean permitirGerarMultiplosPedidosDoOrcamento) {
        this.permitirGerarMultiplosPedidosDoOrcamento = permitirGerarMultiplosPedidosDoOrcamento;
    }

    public void setNotificarTitulosEmAbertoDoClienteNoAtendimento(boolean notificarTitulosEmAbertoDoClienteNoAtendimento) {
        this.notificarTitulosEmAbertoDoClienteNoAtendimento = notificarTitulosEmAbertoDoClienteNoAtendimento;
    }

    public boolean habilitarProdutosSomenteComAtendimentoEmAndamento() {
        return habilitarProdutosSomenteComAtendimentoEmAndamento;
    }

    public void setHabilitarProdutosSomenteComAtendimentoEmAndamento(boolean habilitarProdutosSomenteComAtendimentoEmAndamento) {
        this.habilitarProdutosSomenteComAtendimentoEmAndamento = habilitarProdutosSomenteComAtendimentoEmAndamento;
    }

    public boolean habilitarLancamentoDeTrocasDeProdutos() {
        return habilitarLancamentoDeTrocasDeProdutos;
    }

    public boolean habilitarLancamentoDePedidosBonificados() {
        return habilitarLancamentoDePedidosBonificados;
    }

    /**
     * Returns the same field as getPercentualFinanceiroSaldoFlex, so both always agree.
     */
    public double percentualFinanceiroSaldoFlex() {
        return percentualFinanceiroSaldoFlex;
    }

    public double getPercentualFinanceiroCreditoSaldoFlex() {
        return percentualFinanceiroCreditoSaldoFlex;
    }

    public void setPercentualFinanceiroCreditoSaldoFlex(double percentualFinanceiroCreditoSaldoFlex) {
        this.percentualFinanceiroCreditoSaldoFlex = percentualFinanceiroCreditoSaldoFlex;
    }

    /**
     * Updates the value returned by both percentualFinanceiroSaldoFlex() and
     * getPercentualFinanceiroSaldoFlex().
     */
    public void setPercentualFinanceiroSaldoFlex(double percentualFinanceiroSaldoFlex) {
        this.percentualFinanceiroSaldoFlex = percentualFinanceiroSaldoFlex;
    }

    public double getPercentualFinanceiroSaldoFlex() {
        return percentualFinanceiroSaldoFlex;
    }

    public int getPeriodoFinanceiroSaldoFlex() {
        return periodoFinanceiroSaldoFlex;
    }

    public void setPeriodoFinanceiroSaldoFlex(int periodoFinanceiroSaldoFlex) {
        this.periodoFinanceiroSaldoFlex = periodoFinanceiroSaldoFlex;
    }

    /**
     * Maximum discount percentage for flex-balance products, a separate field from
     * percentualMaximoDeDesconto. It is read and written with no range check.
     */
    public double getPercentualMaximoDescontosProdutosSaldoFlex() {
        return percentualMaximoDescontosProdutosSaldoFlex;
    }

    public void setPercentualMaximoDescontosProdutosSaldoFlex(double percentualMaximoDescontosProdutosSaldoFlex) {
        this.percentualMaximoDescontosProdutosSaldoFlex = percentualMaximoDescontosProdutosSaldoFlex;
    }

    public boolean utilizarFatorDeConversaoNoPrecoDeVenda() {
        return utilizarFatorDeConversaoNoPrecoDeVenda;
    }

    /**
     * Returns 0 unless the field was filled by some path other than this class, which has no
     * setter for it.
     */
    public long getfKClasseClienteDefaultParaNovosClientes() {
        return fKClasseClienteDefaultParaNovosClientes;
    }

    /**
     * Stays 0.0 in both creation paths shown, since no setter or default assigns it.
     */
    public double getPercentualMaximoSobreOValorDoPedidoParaBonificacoes() {
        return percentualMaximoSobreOValorDoPedidoParaBonificacoes;
    }

    public boolean habilitarLancamentoDeCampanhas() {
        return habilitarLancamentoDeCampanhas;
    }

    public boolean habilitarGraficoAnaliseClassesClientes() {
        return habilitarGraficoAnaliseClassesClientes;
    }

    public void setHabilitarGraficoAnaliseClassesClientes(boolean habilitarGraficoAnaliseClassesClientes) {
        this.habilitarGraficoAnaliseClassesClientes = habilitarGraficoAnaliseClassesClientes;
    }

    /**
     * Only sets the monthly chart flag. The general class-analysis chart flag is set by
     * setHabilitarGraficoAnaliseClassesClientes on its own.
     */
    public void setHabilitarGraficoAnaliseMensalClassesClientes(boolean habilitarGraficoAnaliseMensalClassesClientes) {
        this.habilitarGraficoAnaliseMensalClassesClientes = habilitarGraficoAnaliseMensalClassesClientes;
    }

    public boolean habilitarGraficoAnaliseMensalClassesClientes() {
        return habilitarGraficoAnaliseMensalClassesClientes;
    }

    public boolean habilitarCodigoDoPedidoDeCompraNoPedido() {
        return habilitarCodigoDoPedidoDeCompraNoPedido;
    }

    /**
     * Read-only here and false by default. It is independent of
     * permitirGerarMultiplosPedidosDoOrcamento, though both concern turning budgets into orders.
     */
    public boolean gerarPedidoDesbloqueadoNaConversaoDeOrcamento() {
        return gerarPedidoDesbloqueadoNaConversaoDeOrcamento;
    }
}

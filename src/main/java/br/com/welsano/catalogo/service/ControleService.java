/*
 * Validates sales actions on the device, such as adding to the cart, pricing items and closing
 * orders or quotes, by reading local repositories and the stored configuration. Each check returns
 * a Message built by ResultService that carries a MessageCodeEnum code and, for most refusals, a
 * Portuguese text. Each public method is an independent check: it reads configuration flags, looks
 * up the rows it needs (cart lines, stock, customer, payment form, price tables, last-access
 * record) and returns at the first case that decides the result. The shared configuracoes field is
 * refreshed through reloadConfiguracao by many checks before they read it, while others use
 * whatever was loaded last. The discount checks share one formula: percentage practised = (1 −
 * charged value ÷ undiscounted total) × 100, compared against a limit.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.Calendario;
import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.Estoque;
import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.TipoCondicaoEnum;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.sistema.LayoutPedido;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.beans.sistema.UsuarioDeEmail;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VTurnoXVendedor;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCalendario;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoEstoque;
import br.com.welsano.catalogo.repositorio.RepoFormasDePagamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoItem;
import br.com.welsano.catalogo.repositorio.RepoPrecoProdutoXQuantidade;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutPedido;
import br.com.welsano.catalogo.repositorio.sistema.RepoRegistroUltimoAcesso;
import br.com.welsano.catalogo.repositorio.sistema.RepoUsuarioDeEmail;
import br.com.welsano.catalogo.repositorio.views.RepoVCliente;
import br.com.welsano.catalogo.repositorio.views.RepoVLaminaXProdutos;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamentoItem;
import br.com.welsano.catalogo.repositorio.views.RepoVProduto;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoCatalogo;
import br.com.welsano.catalogo.repositorio.views.RepoVTurnoXVendedor;
import br.com.welsano.catalogo.repositorio.views.RepoVVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.service.resultservice.Message;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.NumberHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Keeps one instance of each repository it consults for every call, all created in the constructor
 * from the same Context. Services and view repositories used by only one check (bonus, flex
 * balance, discount lookups) are created inside those methods instead, so each call builds them
 * again.
 */
public class ControleService {

    /**
     * Kept after construction only so that PedidoBonificadoService, SaldoFlexService and the
     * discount view repositories can be created on demand inside individual checks.
     */
    private final Context context;
    private final RepoConfiguracoes repoConfiguracoes;
    private final RepoEstoque repoEstoque;
    private final RepoVProduto repoVProduto;
    private final RepoVisita repoVisita;
    private final RepoCliente repoCliente;
    private final RepoVCliente repoVCliente;
    private final RepoCarrinho repoCarrinho;
    private final RepoUsuarioDeEmail repoUsuarioDeEmail;
    private final RepoLayoutPedido repoLayoutPedido;
    private final RepoVTurnoXVendedor repoVTurnoXVendedor;
    private final RepoCalendario repoCalendario;
    private final RepoFormasDePagamento repoFormasDePagamento;
    private final RepoOrcamento repoOrcamento;
    private final RepoOrcamentoItem repoOrcamentoItem;
    private final RepoVOrcamentoItem repoVOrcamentoItem;
    private final RepoRegistroUltimoAcesso repoRegistroUltimoAcesso;
    /**
     * Read once in the constructor to obtain the logged-in user; no check calls it afterwards.
     */
    private final UsuarioService usuarioService;
    /**
     * Shared across calls; each credit check calls initialize with the customer id before querying
     * it, so results from the previous customer are not reused.
     */
    private final LimiteDeCreditoClienteService limiteDeCreditoClienteService;
    /**
     * Not final because reloadConfiguracao replaces it; after the constructor it is non-null,
     * since a missing row is replaced by a default Configuracoes.
     */
    private Configuracoes configuracoes;
    /**
     * Snapshot taken in the constructor and never reassigned, so a user change after this service
     * was created is not seen by validarConfiguracaoEmailEnvioPedido.
     */
    private VUsuarioLogado vUsuarioLogado;

    public ControleService(Context context) {
        this.context = context;
        this.repoConfiguracoes = new RepoConfiguracoes(context);
        this.repoEstoque = new RepoEstoque(context);
        this.repoVProduto = new RepoVProduto(context);
        this.repoVisita = new RepoVisita(context);
        this.repoCliente = new RepoCliente(context);
        this.repoVCliente = new RepoVCliente(context);
        this.repoCarrinho = new RepoCarrinho(context);
        this.repoUsuarioDeEmail = new RepoUsuarioDeEmail(context);
        this.repoLayoutPedido = new RepoLayoutPedido(context);
        this.repoVTurnoXVendedor = new RepoVTurnoXVendedor(context);
        this.repoCalendario = new RepoCalendario(context);
        this.repoFormasDePagamento = new RepoFormasDePagamento(context);
        this.repoOrcamento = new RepoOrcamento(context);
        this.repoOrcamentoItem = new RepoOrcamentoItem(context);
        this.repoVOrcamentoItem = new RepoVOrcamentoItem(context);
        this.repoRegistroUltimoAcesso = new RepoRegistroUltimoAcesso(context);
        this.usuarioService = new UsuarioService(context);
        // The logged-in user is captured here, before any check can run, because the e-mail
        // validation reads its address without fetching it again.
        this.vUsuarioLogado = usuarioService.getVUsuarioLogado();
        this.limiteDeCreditoClienteService = new LimiteDeCreditoClienteService(context);
        // Loading the configuration last makes configuracoes usable by checks that do not reload
        // it themselves, such as validarTransportadora or validarValorDaBonificacao.
        this.reloadConfiguracao();
    }

    /**
     * Reads the first configuration row. When the table is empty, the method falls back to a
     * freshly constructed object, so every check can dereference configuracoes without a null
     * test.
     */
    private void reloadConfiguracao() {
        this.configuracoes = this.repoConfiguracoes.findFirst();

        if (this.configuracoes == null) {
            this.configuracoes = new Configuracoes();
        }
    }

    /**
     * Returns the object loaded at construction or by the latest reload, not a fresh database
     * read.
     */
    public Configuracoes getConfiguracoes() {
        return configuracoes;
    }

    /**
     * Checks the e-mail sending setup in a fixed order and reports the first problem: no e-mail
     * account for the configured key, then blank server or password, then blank user name, and
     * finally a blank address on the logged-in user. Only when all four pass is the OK code
     * returned.
     */
    public Message validarConfiguracaoEmailEnvioPedido() {


        // Uses the configuration as currently loaded; this check does not call reloadConfiguracao.
        UsuarioDeEmail usuarioDeEmail = repoUsuarioDeEmail.findByPrimaryKey(configuracoes.getfKUsuarioDeEmailPedido());
        if (usuarioDeEmail != null) {
            // A null or empty SMTP server or password yields the same invalid-configuration code
            // and text as the blank user name case below.
            if (usuarioDeEmail.getSmtpServer() != null && !usuarioDeEmail.getSmtpServer().isEmpty() && usuarioDeEmail.getSenha() != null && !usuarioDeEmail.getSenha().isEmpty()) {
                if (usuarioDeEmail.getUsuario() != null && !usuarioDeEmail.getUsuario().isEmpty()) {

                    // The sender's own address comes from the user snapshot taken in the
                    // constructor.
                    if (vUsuarioLogado.getEmail() != null && !vUsuarioLogado.getEmail().isEmpty()) {
                        return ResultService.createNewMessage(MessageCodeEnum.MSGOKConfiguracaoEmailPedidos);
                    } else {
                        return ResultService.createNewMessage(MessageCodeEnum.MSGEmailUsuarioNaoConfigurado, "É obrigatório que o usuário tenha um endereço de email configurado. O envio não será efetuado!");
                    }

                } else {
                    return ResultService.createNewMessage(MessageCodeEnum.MSGConfiguracaoEmailPedidosInvalida, "A configuração do email está inválida. Entre em contato com o responsável de sua empresa!");
                }
            } else {
                return ResultService.createNewMessage(MessageCodeEnum.MSGConfiguracaoEmailPedidosInvalida, "A configuração do email está inválida. Entre em contato com o responsável de sua empresa!");
            }

        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGConfiguracaoEmailPedidosNaoConfigurado, "O envio de emails não está configurado. Entre em contato com o responsável de sua empresa!");
        }

    }

    /**
     * Decides whether the current moment falls inside a work shift of the seller. When no shift
     * rows exist, the check is off and the method returns OK without looking at the calendar
     * entry.
     */
    public Message validarExpedienteDoUsuario() {

        // One text serves both refusals: a non-working calendar day and a moment outside every
        // shift.
        String mensagem = "Lançamentos efetuados fora do horário de expediente não serão permitidos.";
        // Looks up a non-excluded calendar row matching the current date; the result is only
        // consulted once shifts are known to exist.
        Calendario calendarioDia = this.repoCalendario.findFirst(new Criteria().expr("data", " = ", Calendar.getInstance().getTime()).expr("excluido", " != ", true));

        List<VTurnoXVendedor> listOfVTurnoXVendedor = this.repoVTurnoXVendedor.findAll();
        if (listOfVTurnoXVendedor != null && !listOfVTurnoXVendedor.isEmpty()) {

            // A missing calendar row counts as a normal day; only an existing row marked as not a
            // working day blocks here.
            if (calendarioDia != null && !calendarioDia.isDiaUtil())
                return ResultService.createNewMessage(MessageCodeEnum.MSGExpedienteForaDoHorario, mensagem);

            Calendar dataAtual = Calendar.getInstance();
            // Both bounds are inclusive, comparing only the time part: with a shift from 08:00 to
            // 18:00, both 08:00 and 18:00 exactly pass, while 18:01 fails.
            Criteria criteria = new Criteria()
                    .expr("time(horaInicial)", " <= ", dataAtual.getTime(), true).and()
                    .expr("time(horaFinal)", " >= ", dataAtual.getTime(), true);

            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one of the
            // seven branches below matches and adds the flag column for today.
            int diaDaSemana = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            // se for domingo
            if (diaDaSemana == 1) {//se o numero do dia da semana for igual a um, entao é domingo.

                criteria.expr("domingo", " = ", true);

            }

            // se for segunda
            if (diaDaSemana == 2) {//se o numero do dia da semana for igual a dois, entao é segunda.

                criteria.expr("segunda", " = ", true);

            }

            // se for terça
            if (diaDaSemana == 3) {//se o numero do dia da semana for igual a tres, entao é terca.

                criteria.expr("terca", " = ", true);

            }

            // se for quarta
            if (diaDaSemana == 4) {//se o numero do dia da semana for igual a quatro, entao é quarta.

                criteria.expr("quarta", " = ", true);

            }

            // se for quinta
            if (diaDaSemana == 5) {//se o numero do dia da semana for igual a cinco, entao é quinta.

                criteria.expr("quinta", " = ", true);

            }

            // se for sexta
            if (diaDaSemana == 6) {//se o numero do dia da semana for igual a seis, entao é sexta.

                criteria.expr("sexta", " = ", true);

            }
            // se for sabado
            if (diaDaSemana == 7) {//se o numero do dia da semana for igual a sete, entao é sabado.

                criteria.expr("sabado", " = ", true);

            }

            // Any single shift row that matches the time window and today's flag is enough to
            // allow the action.
            VTurnoXVendedor obj = this.repoVTurnoXVendedor.findFirst(criteria);
            if (obj == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGExpedienteForaDoHorario, mensagem);
            } else {
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKExpedienteOK);
            }

        } else
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKExpedienteOK);

    }

    /**
     * Only the first layout row is examined; it must be non-excluded and hold non-empty HTML,
     * otherwise the order cannot be previewed.
     */
    public Message validarConfiguracaoDeVisualizacaoDoPedido() {

        LayoutPedido layoutPedido = repoLayoutPedido.findFirst();
        if (layoutPedido != null && !layoutPedido.isExcluido() && layoutPedido.getHtmlPedido() != null && !layoutPedido.getHtmlPedido().isEmpty())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKConfiguracaoDaVisualizacaoDoPedidoOK);
        else
            return ResultService.createNewMessage(MessageCodeEnum.MSGConfiguracaoDaVisualizacaoDoPedidoInvalida, "Configuração da visualização do pedido está inválida, não será possível visualizar o pedido.\nEntre em contato com o responsável de sua empresa!");

    }

    /**
     * When visit registration is off in the configuration, items can be added freely; when it is
     * on, a visit in progress must exist, and otherwise the user is told to start one.
     */
    public Message validarAtendimento() {
        reloadConfiguracao();
        if (!configuracoes.registrarVisitas())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKAtendimentoDesativado);
        else {
            if (repoVisita.findVisitaEmAndamento() != null)
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKAtendimentoEmAndamento);
            else
                return ResultService.createNewMessage(MessageCodeEnum.MSGAtendimentoNaoIniciado, "Para adicionar ítens ao carrinho você deve iniciar um atendimento");
        }
    }

    /**
     * Blocks adding a product already in the cart only when the configuration asks for it; the
     * configuration is reloaded first, so a change saved elsewhere takes effect immediately.
     */
    public Message validarItemDuplicadoCarrinho(long idProduto) {
        reloadConfiguracao();
        if (!configuracoes.bloquearItensDuplicadosNoCarrinho()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKControleProdutoDuplicadoDesativado);
        } else {

            // Any cart line for this product counts as a duplicate; the refusal text names the
            // product and formats that line's total quantity with DECIMAL_DOIS.
            Carrinho carrinho = repoCarrinho.findByFKProduto(idProduto);

            if (carrinho == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKCarrinhoProdutoNaoDuplicado);
            } else {
                return ResultService.createNewMessage(MessageCodeEnum.MSGCarrinhoProdutoDuplicado, String.format("O produto %s - %s já foi adicionado com %s ítens no carrinho!", carrinho.getProduto(), carrinho.getDescricaoProduto(), Formatter.getInstance(carrinho.getQuantidadeTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            }

        }
    }

    /**
     * Decides whether an order may be generated from a quote. An open quote always passes and a
     * cancelled one is always refused, whatever the configuration says.
     */
    public Message validarStatusDoOrcamento(StatusOrcamentoEnum statusOrcamentoEnum) {
        reloadConfiguracao();
        if (statusOrcamentoEnum == StatusOrcamentoEnum.Aberto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKOrcamentoStatusLiberado);
        else if (statusOrcamentoEnum == StatusOrcamentoEnum.Cancelado) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOrcamentoStatusCancelado, "O orçamento está com o status cancelado. Não será permitido gerar o pedido.");
        } else if (!this.configuracoes.permitirGerarMultiplosPedidosDoOrcamento()) {
            // With multiple orders per quote disallowed, a finalized quote is refused and any
            // other status passes; with them allowed, the final else lets finalized quotes through
            // as well.
            if (statusOrcamentoEnum == StatusOrcamentoEnum.Finalizado)
                return ResultService.createNewMessage(MessageCodeEnum.MSGOrcamentoStatusFinalizado, "O orçamento já foi finalizado, não será possível gerar novo pedido.");
            else
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKOrcamentoStatusLiberado);
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKOrcamentoStatusLiberado);
        }

    }

    /**
     * Requires a billing forecast date only when the configuration asks for it; null is then
     * refused with its own code.
     */
    public Message validarDataPrevisaoFaturamento(Date dataPrevisaoFaturamento) {
        reloadConfiguracao();
        if (!configuracoes.solicitarDataDeFaturamentoDoPedido()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoDispositivoDataPrevisaoFaturamentoInativo);
        } else {

            if (dataPrevisaoFaturamento == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGPedidoDispositivoDataPrevisaoFaturamentoInvalida, "A data de previsão de faturamento deve ser informada!");
            } else if (DataHelper.diferencaEmDias(dataPrevisaoFaturamento, Calendar.getInstance().getTime()) > 0) {
                // The date is rejected when DataHelper.diferencaEmDias(forecast, now) is positive;
                // a difference of zero, meaning the same day, passes.
                return ResultService.createNewMessage(MessageCodeEnum.MSGPedidoDispositivoDataPrevisaoFaturamentoMenorQueDataAtual, "A data de previsão do faturamento deve ser igual ou posterior a data de emissão do pedido!");
            } else {
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoDispositivoDataPrevisaoFaturamentoOK);
            }

        }
    }


    /**
     * Passes as soon as the cart holds at least one line; a null or empty list from the repository
     * gets the no-items code.
     */
    public Message validarProdutosDoCarrinho() {

        List<Carrinho> listOfCarrinho = repoCarrinho.findAll();
        if (listOfCarrinho != null && !listOfCarrinho.isEmpty()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoDispositivoItensCarrinho);
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPedidoDispositivoNenhumItemLancado, "Nenhum produto foi adicionado ao carrinho!");
        }
    }

    /**
     * Limits the bonus value of an order to a percentage of the cart's net total. A configured
     * percentage of zero disables the limit, and the configuration is not reloaded here.
     */
    public Message validarValorDaBonificacao() {

        double percentualMaximoSobreOValorDoPedidoParaBonificacoes = this.configuracoes.getPercentualMaximoSobreOValorDoPedidoParaBonificacoes();
        if (percentualMaximoSobreOValorDoPedidoParaBonificacoes == 0)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoBonificadoComValorPermitido);

        // An empty cart passes, before any bonus total is requested.
        List<Carrinho> listOfCarrinho = repoCarrinho.findAll();
        if (listOfCarrinho == null || listOfCarrinho.isEmpty())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoBonificadoComValorPermitido);

        // Sums the net value of every cart line; this sum is the base for the percentage.
        double valorTotalDoPedido = 0;
        for (Carrinho item : listOfCarrinho) {
            valorTotalDoPedido += item.getValorTotalLiquido();
        }

        PedidoBonificadoService pedidoBonificadoService = new PedidoBonificadoService(this.context);
        // Bonus items are totalled by PedidoBonificadoService rather than from the cart list; a
        // zero total passes at once.
        double totalBonificacao = pedidoBonificadoService.getValorTotalPedidoBonificadoTemporario();
        if (totalBonificacao == 0)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoBonificadoComValorPermitido);

        // Example: a cart net total of 1000.00 with a limit of 10 gives 1000.00 × 0.10 = 100.00; a
        // bonus of 120.00 is refused and the text cites 100.00, while exactly 100.00 passes
        // because the test is strict.
        double valorMaximoDaBonificacaoParaOPedido = valorTotalDoPedido * (percentualMaximoSobreOValorDoPedidoParaBonificacoes / 100);
        if (totalBonificacao > valorMaximoDaBonificacaoParaOPedido) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPedidoBonificadoComValorMaiorQueOPermitido, String.format("O valor da bonificação não pode ultrapassar R$ %s.", Formatter.getInstance(valorMaximoDaBonificacaoParaOPedido, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoBonificadoComValorPermitido);
        }
    }

    /**
     * When the configuration does not ask for a carrier, any id passes. Otherwise id 0 stands for
     * no carrier selected and returns MSGOKTransportadoraNaoInformada with a warning text.
     */
    public Message validarTransportadora(long id) {

        if (!configuracoes.solicitarTransportadoraNoPedido())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKTransportadora);

        if (id == 0) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKTransportadoraNaoInformada, "Nenhuma transportadora foi selecionada!");
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKTransportadora);
        }
    }

    /**
     * Checks every item of a saved quote against the discount limit of a payment form and collects
     * one paragraph per item over the limit, so a single refusal lists all offending products.
     */
    public Message validarDescontoFormaDePagamentoDoOrcamento(long idOrcamento, long idFormaPagamento) {
        List<VOrcamentoItem> listOfItens = this.repoVOrcamentoItem.findByFkOrcamento(idOrcamento);
        FormaPagamento formaPagamento = this.repoFormasDePagamento.findByPrimaryKey(idFormaPagamento);
        // Here a payment-form percentage of exactly 100 turns the check off; any other value,
        // including zero, is used as the per-item limit.
        boolean descontoHabilitado = formaPagamento.getPercentualDesconto() != 100;
        double percentualDesconto = formaPagamento.getPercentualDesconto();

        if (!descontoHabilitado)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoDesativado);


        // A quote with no items passes once the payment form has been read.
        if (listOfItens == null || listOfItens.size() == 0)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoPermitido);


        // Each item that exceeds the limit appends a paragraph here; an empty text after the loop
        // means no item broke the limit.
        String mensagem = "";

        for (VOrcamentoItem item : listOfItens) {

            double quantidade = item.getQuantidadeTotal();
            double valorPraticado = item.getValorTotalProdutos();
            double precoUnitario = item.getPrecoVendaOriginal();
            // The reference value is the original sale price times quantity, so the discount is
            // measured against the item's full price.
            double valorTotalSemDesconto = quantidade * precoUnitario;

            double percentualMaximoDeDesconto = percentualDesconto;

            // item sem desconto: segue para os demais itens
            if (valorPraticado >= valorTotalSemDesconto)
                continue;

            // Example: 10 units at 5.00 give 50.00; an item total of 45.00 gives (1 − 0.9) × 100 =
            // 10.00 percent after rounding to two places, which fails a limit of 8 and passes a
            // limit of 10.
            double percentualPraticado = (1 - (valorPraticado / valorTotalSemDesconto)) * 100;
            percentualPraticado = NumberHelper.round(percentualPraticado, 2);


            // Equal to the limit passes; only a strictly greater percentage is reported.
            if (percentualPraticado <= percentualMaximoDeDesconto)
                continue;
            else
                mensagem += String.format("O máximo de desconto para o produto %s-%s excedeu.\nPercentual máximo permitido: %s\nPercentual praticado: %s\n",
                        item.getCodigoProduto(), item.getDescricaoProduto(),
                        Formatter.getInstance(percentualMaximoDeDesconto, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(percentualPraticado, Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        }

        if (mensagem.isEmpty())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoPermitido);

        // All collected paragraphs go out in a single message, one per product.
        return ResultService.createNewMessage(MessageCodeEnum.MSGFormaDePagamentoDescontoExcedido, mensagem);
    }

    /**
     * Checks one line against the discount limit of a stored payment form, using the same formula
     * as the quote check.
     */
    public Message validarDescontoFormaDePagamento(double quantidade, double valorPraticado, double precoUnitario, long idFormaPagamento) {
        FormaPagamento formaPagamento = this.repoFormasDePagamento.findByPrimaryKey(idFormaPagamento);
        // In this overload a percentage above zero enables the check; zero or less returns the
        // disabled code.
        boolean descontoHabilitado = formaPagamento.getPercentualDesconto() > 0;
        double percentualDesconto = formaPagamento.getPercentualDesconto();

        double valorTotalSemDesconto = quantidade * precoUnitario;

        if (!descontoHabilitado)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoDesativado);

        // A charged value at or above quantity × unit price carries no discount and passes before
        // any division takes place.
        if (valorPraticado >= valorTotalSemDesconto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoPermitido);

        double percentualMaximoDeDesconto = percentualDesconto;
        // Example: quantity 2 at 30.00 gives 60.00; charging 54.00 gives (1 − 0.9) × 100 = 10.00
        // percent, rounded to two places, against the payment form's limit.
        double percentualPraticado = (1 - (valorPraticado / valorTotalSemDesconto)) * 100;
        percentualPraticado = NumberHelper.round(percentualPraticado, 2);

        if (percentualPraticado <= percentualMaximoDeDesconto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoPermitido);
        else
            return ResultService.createNewMessage(MessageCodeEnum.MSGFormaDePagamentoDescontoExcedido, String.format("O máximo de desconto excedeu.\nPercentual máximo permitido: %s\nPercentual praticado: %s", Formatter.getInstance(percentualMaximoDeDesconto, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(percentualPraticado, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
    }

    /**
     * Performs the same check as the previous overload, but the caller supplies the enable flag
     * and the limit, so no payment form is read from the database.
     */
    public Message validarDescontoFormaDePagamento(double quantidade, double valorPraticado, double precoUnitario, boolean descontoHabilitado, double percentualDesconto) {

        double valorTotalSemDesconto = quantidade * precoUnitario;

        if (!descontoHabilitado)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoDesativado);

        if (valorPraticado >= valorTotalSemDesconto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoPermitido);

        double percentualMaximoDeDesconto = percentualDesconto;
        double percentualPraticado = (1 - (valorPraticado / valorTotalSemDesconto)) * 100;
        percentualPraticado = NumberHelper.round(percentualPraticado, 2);

        if (percentualPraticado <= percentualMaximoDeDesconto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamentoDescontoPermitido);
        else
            return ResultService.createNewMessage(MessageCodeEnum.MSGFormaDePagamentoDescontoExcedido, String.format("O máximo de desconto excedeu.\nPercentual máximo permitido: %s\nPercentual praticado: %s", Formatter.getInstance(percentualMaximoDeDesconto, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(percentualPraticado, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
    }

    /**
     * Checks a product discount against either the product's own limit or the configured general
     * maximum, and reports how far the charged value falls short of the lowest allowed value.
     */
    public Message validarDesconto(double quantidade, double valorPraticado, double precoUnitario, boolean descontoHabilitado, double percentualDesconto) {
        reloadConfiguracao();

        double valorTotalSemDesconto = quantidade * precoUnitario;


        // The general maximum is reread after reloadConfiguracao; a value of 100 together with no
        // individual product discount turns the whole check off.
        double percentualMaximoDeDesconto = this.configuracoes.getPercentualMaximoDeDesconto();
        if (percentualMaximoDeDesconto == 100 && !descontoHabilitado)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoDescontoDesativado);

        // A charged value at or above the undiscounted total passes before the limit is chosen.
        if (valorPraticado >= valorTotalSemDesconto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoDescontoPermitido);

        // An individual product discount replaces the general maximum as the limit, rounded to
        // four places.
        if (descontoHabilitado)
            percentualMaximoDeDesconto = (NumberHelper.round(percentualDesconto, 4));

        double percentualPraticado = (1 - (valorPraticado / valorTotalSemDesconto)) * 100;
        // Unlike the payment-form checks, the practised percentage is rounded to four places here,
        // so 9.99995 stays above a limit of 9.9999.
        percentualPraticado = NumberHelper.round(percentualPraticado, 4);

        double diferenca = 0;
        // Example: 4 units at 25.00 give 100.00; charging 88.00 against a limit of 10 gives (0.90
        // × 100.00) − 88.00 = 2.00, the amount still missing. With a limit of zero the shortfall
        // stays 0 even though any discount is refused.
        if (percentualMaximoDeDesconto > 0) {
            diferenca = ((1 - (percentualMaximoDeDesconto / 100)) * valorTotalSemDesconto) - valorPraticado;

        }

        if (percentualPraticado <= percentualMaximoDeDesconto)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoDescontoPermitido);
        else
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoDescontoExcedido, String.format("O máximo de desconto excedeu.\nPercentual máximo permitido: %s\nPercentual praticado: %s \nDiferença: %s",
                    Formatter.getInstance(percentualMaximoDeDesconto, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(percentualPraticado, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(diferenca, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
    }

    /**
     * Validates a product discount using prices from the database instead of caller-supplied
     * values. The steps are: pick the product source, optionally override it with a price-table
     * line, apply a quantity price tier, then compare the practised percentage with the chosen
     * limit.
     */
    public Message validarDesconto(long idProduto, long idTabelaPrecoItem, double quantidade, double valorPraticado) {
        reloadConfiguracao();

        // The configuration decides which view describes the product: the catalogue-sheet view
        // when the digital catalogue is on, otherwise the product catalogue view.
        boolean catalogoDigital = this.configuracoes.utilizarCatalogoDigital();
        RepoVLaminaXProdutos repoVLaminaXProdutos = new RepoVLaminaXProdutos(this.context);
        RepoVProdutoCatalogo repoVProdutoCatalogo = new RepoVProdutoCatalogo(this.context);
        RepoVVendedorXMultiplasTabelasPreco repoVVendedorXMultiplasTabelasPreco = new RepoVVendedorXMultiplasTabelasPreco(this.context);
        RepoPrecoProdutoXQuantidade repoPrecoProdutoXQuantidade = new RepoPrecoProdutoXQuantidade(this.context);

        VVendedorXMultiplasTabelasPreco vVendedorXMultiplasTabelasPreco = null;
        // An id of 0 means no price-table line, and the product's own price and discount settings
        // are kept.
        if (idTabelaPrecoItem != 0) {
            vVendedorXMultiplasTabelasPreco = repoVVendedorXMultiplasTabelasPreco.findByFKTabelaPrecoItem(idTabelaPrecoItem);
        }

        // The quantity tier is looked up for every call, even when the product is then not found.
        PrecoProdutoXQuantidade precoProdutoXQuantidade = repoPrecoProdutoXQuantidade.findPrecoProdutoXQuantidadeByFKProdutoAndQuantidade(idProduto, quantidade);

        String codigoProduto;
        String descricaoProduto;
        double precoDeVendaVigenteProduto;
        boolean descontoHabilitadoProduto;
        double percentualDescontoProduto;

        // If the product is missing from the chosen view, the method returns the not-found code
        // before any discount logic, even when discount control is disabled.
        if (catalogoDigital) {
            VLaminaXProduto vLaminaXProduto = repoVLaminaXProdutos.findByFkProduto(idProduto);
            if (vLaminaXProduto == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, "Produto não localizado.");
            } else {
                codigoProduto = vLaminaXProduto.getCodigoProduto();
                descricaoProduto = vLaminaXProduto.getDescricaoProduto();
                precoDeVendaVigenteProduto = vLaminaXProduto.getPrecoVendaVigenteProduto();
                descontoHabilitadoProduto = vLaminaXProduto.hasDescontoIndividualProduto();
                percentualDescontoProduto = vLaminaXProduto.getPercentualDescontoProduto();
            }
        } else {
            VProdutoCatalogo vProdutoCatalogo = repoVProdutoCatalogo.findByPrimaryKey(idProduto);

            if (vProdutoCatalogo == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoNaoLocalizado, "Produto não localizado.");
            } else {
                codigoProduto = vProdutoCatalogo.getCodigo();
                descricaoProduto = vProdutoCatalogo.getDescricao();
                precoDeVendaVigenteProduto = vProdutoCatalogo.getPrecoVendaVigente();
                descontoHabilitadoProduto = vProdutoCatalogo.hasDescontoIndividual();
                percentualDescontoProduto = vProdutoCatalogo.getPercentualDesconto();
            }
        }

        // A price-table line found for the seller overrides price, discount flag and discount
        // limit all together, taking precedence over the product values.
        if (vVendedorXMultiplasTabelasPreco != null) {
            precoDeVendaVigenteProduto = vVendedorXMultiplasTabelasPreco.getPrecoTabela();
            descontoHabilitadoProduto = vVendedorXMultiplasTabelasPreco.isUsarDescontoDaTabela();
            percentualDescontoProduto = vVendedorXMultiplasTabelasPreco.getPercentualDescontoMaximo();
        }

        double valorTotalSemDesconto;
        // Example: a price of 20.00 with a tier reduction of 5 gives a unit price of 19.00 after
        // rounding to two places; 3 units then give 57.00 as the reference total instead of 60.00.
        if (precoProdutoXQuantidade != null && precoProdutoXQuantidade.getPercentualDeReducao() > 0) {
            double precoComDesconto = NumberHelper.round((precoDeVendaVigenteProduto * (1 - (precoProdutoXQuantidade.getPercentualDeReducao() / 100))), 2);
            valorTotalSemDesconto = quantidade * precoComDesconto;
        } else {
            valorTotalSemDesconto = quantidade * precoDeVendaVigenteProduto;
        }

        double percentualDeDesconto = this.configuracoes.getPercentualMaximoDeDesconto();
        // As in the other overload, a general maximum of 100 with no individual discount means no
        // control; this test runs after the product lookup.
        if (percentualDeDesconto == 100 && !descontoHabilitadoProduto) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoDescontoDesativado);
        }

        // Charging at or above the reference total passes, so the tier price itself is never
        // treated as a discount.
        if (valorPraticado >= valorTotalSemDesconto) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoDescontoPermitido);
        }

        double percentualDeDescontoFinal;
        // The individual or price-table limit replaces the general maximum only when discount is
        // enabled for this product.
        if (descontoHabilitadoProduto) {
            percentualDeDescontoFinal = percentualDescontoProduto;
        } else {
            percentualDeDescontoFinal = percentualDeDesconto;
        }

        // Continuing the example, charging 54.15 against 57.00 gives (1 − 0.95) × 100 = 5.00
        // percent, rounded to two places, which passes a limit of 5.
        double percentualPraticado = (1 - (valorPraticado / valorTotalSemDesconto)) * 100;
        percentualPraticado = NumberHelper.round(percentualPraticado, 2);

        double diferenca = 0;
        // The shortfall is computed only for a positive limit: (1 − limit ÷ 100) × reference total
        // − charged value.
        if (percentualDeDescontoFinal > 0) {
            diferenca = ((1 - (percentualDeDescontoFinal / 100)) * valorTotalSemDesconto) - valorPraticado;
        }

        if (percentualPraticado <= percentualDeDescontoFinal) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoDescontoPermitido);
        }

        // The refusal text names the product's code and description alongside the limit, the
        // practised percentage and the shortfall.
        return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoDescontoExcedido, String.format("O máximo de desconto para o produto %s - %s excedeu.\nPercentual máximo permitido: %s\nPercentual praticado: %s \nDiferença: %s",
                codigoProduto, descricaoProduto, Formatter.getInstance(percentualDeDescontoFinal, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(percentualPraticado, Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), Formatter.getInstance(diferenca, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
    }

    /**
     * Returns how much the charged value falls below the lowest value the discount limit allows,
     * using the same limit choice as validarDesconto. It returns 0 when control is off or there is
     * no discount. Example: 100.00 total, limit 10, charged 88.00 gives 2.00; charged 95.00 gives
     * −5.00, since the result is not clamped.
     */
    public double getValorExcedenteDesconto(double quantidade, double valorPraticado, double precoUnitario, boolean descontoHabilitado, double percentualDesconto) {
        reloadConfiguracao();

        double valorTotalSemDesconto = quantidade * precoUnitario;


        double percentualMaximoDeDesconto = this.configuracoes.getPercentualMaximoDeDesconto();
        if (percentualMaximoDeDesconto == 100 && !descontoHabilitado)
            return 0;

        if (valorPraticado >= valorTotalSemDesconto)
            return 0;

        // Without an individual discount, the configured general maximum becomes the limit.
        if (!descontoHabilitado)
            percentualDesconto = percentualMaximoDeDesconto;

        double percentualDescontoMultiplicador = 1 - (percentualDesconto / 100);
        return (percentualDescontoMultiplicador * valorTotalSemDesconto) - valorPraticado;
    }

    /**
     * Checks that the charged value lies between quantity × minimum price and quantity × maximum
     * price, both bounds inclusive.
     */
    public Message validarPrecoMinimoPrecoMaximo(double quantidade, double valorPraticado, double precoMinimo, double precoMaximo) {
        reloadConfiguracao();

        double totalMinimo = quantidade * precoMinimo;
        double totalMaximo = quantidade * precoMaximo;

        // The check is skipped only when both totals are zero; a quantity of zero also lands here,
        // which keeps the unit-price divisions in the messages from dividing by zero. A zero
        // maximum with a nonzero minimum makes any positive charged value exceed the maximum.
        if (totalMinimo == 0 && totalMaximo == 0)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoPrecoMinimoPrecoMaximo);

        // The maximum is tested first. The text shows the unit price charged, charged value ÷
        // quantity, formatted with DECIMAL_TRES; for example, 5 units at 61.00 against a maximum
        // of 12.00 (total 60.00) reports 12.200.
        if (valorPraticado > totalMaximo)
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoPrecoMaximoExcedido, String.format("O preço de venda máximo excedeu.\nPreço máximo permitido: %s\nPreço praticado: %s",
                    Formatter.getInstance(precoMaximo, Formatter.FormatTypeEnum.DECIMAL_TRES).format(), Formatter.getInstance(valorPraticado / quantidade, Formatter.FormatTypeEnum.DECIMAL_TRES).format()));

        if (valorPraticado < totalMinimo)
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoPrecoMinimoExcedido, String.format("O preço de venda mínimo excedeu.\nPreço mínimo permitido: %s\nPreço praticado: %s",
                    Formatter.getInstance(precoMinimo, Formatter.FormatTypeEnum.DECIMAL_TRES).format(), Formatter.getInstance(valorPraticado / quantidade, Formatter.FormatTypeEnum.DECIMAL_TRES).format()));


        return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoPrecoMinimoPrecoMaximo);

    }

    /**
     * Stock check for orders, enabled by its own configuration flag. The quantity is compared
     * directly with the stock figure, without subtracting what is already in the cart.
     */
    public Message validarEstoquePedido(long idProduto, double quantidade) {
        reloadConfiguracao();

        if (!configuracoes.bloquearVendaDeProdutosSemEstoque())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoEstoqueDesativado);

        Estoque estoque = repoEstoque.findEstoqueByFKProduto(idProduto);
        // A product with no stock record is refused outright rather than treated as unlimited.
        if (estoque == null) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoEstoqueSemRegistro, "O produto não possui registro de estoque, a venda será bloqueada");
        } else if (quantidade <= estoque.getEstoque())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoComEstoque);
        else {

            // The product view is read only to make the shortage text more specific; if it is
            // missing, a generic text still reports the current stock.
            VProduto vProduto = repoVProduto.findByPrimaryKey(idProduto);
            if (vProduto != null)
                return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoSemEstoque, String.format("Produto %s-%s com estoque insuficiente.\nO estoque atual é de %s itens", vProduto.getCodigo(), vProduto.getDescricao(), Formatter.getInstance(estoque.getEstoque(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            else
                return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoSemEstoque, String.format("Produto com estoque insuficiente.\nO estoque atual é de %s itens", Formatter.getInstance(estoque.getEstoque(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }

    }

    /**
     * Performs the same logic as validarEstoquePedido but is governed by the quote flag, so orders
     * and quotes can be blocked independently.
     */
    public Message validarEstoqueOrcamento(long idProduto, double quantidade) {
        reloadConfiguracao();

        if (!configuracoes.isBloquearOrcamentosComProdutosSemEstoque())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoEstoqueDesativado);

        Estoque estoque = repoEstoque.findEstoqueByFKProduto(idProduto);
        if (estoque == null) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoEstoqueSemRegistro, "O produto não possui registro de estoque, a venda será bloqueada");
        } else if (quantidade <= estoque.getEstoque())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoComEstoque);
        else {

            VProduto vProduto = repoVProduto.findByPrimaryKey(idProduto);
            if (vProduto != null)
                return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoSemEstoque, String.format("Produto %s-%s com estoque insuficiente.\nO estoque atual é de %s itens", vProduto.getCodigo(), vProduto.getDescricao(), Formatter.getInstance(estoque.getEstoque(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            else
                return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoSemEstoque, String.format("Produto com estoque insuficiente.\nO estoque atual é de %s itens", Formatter.getInstance(estoque.getEstoque(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }

    }

    /**
     * Requires that the quantity being added, plus what the cart already holds for the product,
     * reaches the product's minimum sale quantity. Example: a minimum of 12, 5 already in the cart
     * and 6 requested gives 11, which is refused; 7 requested gives 12 and passes.
     */
    public Message validarQuantidadeMinimaCarrinho(long idProduto, double quantidade) {
        reloadConfiguracao();

        Estoque estoque = repoEstoque.findEstoqueByFKProduto(idProduto);
        List<Carrinho> carrinhos = this.repoCarrinho.findAllByFKProduto(idProduto);

        double totalItensNocarrinho = 0;
        if (carrinhos != null && !carrinhos.isEmpty())
            for (Carrinho item : carrinhos) {
                totalItensNocarrinho += item.getQuantidadeTotal(); //itens
            }

        double totalItens = quantidade + totalItensNocarrinho;

        // Unlike the stock checks, a product with no stock record passes, because there is no
        // minimum to enforce.
        if (estoque == null)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else if (totalItens >= estoque.getQuantidadeMinimaVenda())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoQuantidadeMinima, String.format("Quantidade mínima insuficiente.\nQuantidade mínima deve ser %s", Formatter.getInstance(estoque.getQuantidadeMinimaVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
    }

    /**
     * Used when editing an existing cart line: that line is skipped while summing, so its old
     * quantity is not counted twice next to the new quantity passed in.
     */
    public Message validarQuantidadeMinimaCarrinho(long idCarrinho, long idProduto, double quantidade) {
        reloadConfiguracao();

        Estoque estoque = repoEstoque.findEstoqueByFKProduto(idProduto);
        List<Carrinho> carrinhos = this.repoCarrinho.findAllByFKProduto(idProduto);

        double totalItensNocarrinho = 0;
        if (carrinhos != null && !carrinhos.isEmpty())
            for (Carrinho item : carrinhos) {
                if (idCarrinho == item.getId())
                    continue;
                totalItensNocarrinho += item.getQuantidadeTotal(); //itens
            }

        double totalItens = quantidade + totalItensNocarrinho;

        if (estoque == null)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else if (totalItens >= estoque.getQuantidadeMinimaVenda())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoQuantidadeMinima, String.format("Quantidade mínima insuficiente.\nQuantidade mínima deve ser %s", Formatter.getInstance(estoque.getQuantidadeMinimaVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
    }

    /**
     * Performs the same minimum-quantity rule over the items of one quote for this product instead
     * of the cart.
     */
    public Message validarQuantidadeMinimaOrcamento(long idOrcamento, long idProduto, double quantidade) {
        reloadConfiguracao();

        Estoque estoque = repoEstoque.findEstoqueByFKProduto(idProduto);
        List<OrcamentoItem> orcamentoItems = this.repoOrcamentoItem.findByFkOrcamento(idOrcamento, idProduto);

        double totalItensNocarrinho = 0;
        if (orcamentoItems != null && !orcamentoItems.isEmpty())
            for (OrcamentoItem item : orcamentoItems) {
                totalItensNocarrinho += item.getQuantidadeTotal(); //itens
            }

        double totalItens = quantidade + totalItensNocarrinho;

        if (estoque == null)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else if (totalItens >= estoque.getQuantidadeMinimaVenda())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoQuantidadeMinima, String.format("Quantidade mínima insuficiente.\nQuantidade mínima deve ser %s", Formatter.getInstance(estoque.getQuantidadeMinimaVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
    }

    /**
     * Editing variant for quotes: the item with the given id is left out of the sum, so the new
     * quantity replaces its old one instead of adding to it.
     */
    public Message validarQuantidadeMinimaOrcamento(long idOrcamentoItem, long idOrcamento, long idProduto, double quantidade) {
        reloadConfiguracao();

        Estoque estoque = repoEstoque.findEstoqueByFKProduto(idProduto);
        List<OrcamentoItem> orcamentoItems = this.repoOrcamentoItem.findByFkOrcamento(idOrcamento, idProduto);

        double totalItensNocarrinho = 0;
        if (orcamentoItems != null && !orcamentoItems.isEmpty())
            for (OrcamentoItem item : orcamentoItems) {
                if (idOrcamentoItem == item.getId())
                    continue;
                totalItensNocarrinho += item.getQuantidadeTotal(); //itens
            }

        double totalItens = quantidade + totalItensNocarrinho;

        if (estoque == null)
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else if (totalItens >= estoque.getQuantidadeMinimaVenda())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKPodutoQuantidadeMinima);
        else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGPodutoQuantidadeMinima, String.format("Quantidade mínima insuficiente.\nQuantidade mínima deve ser %s", Formatter.getInstance(estoque.getQuantidadeMinimaVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
    }

    /**
     * Loads the customer by id and delegates nothing; its logic matches the overload that takes a
     * Cliente.
     */
    public Message validarStatusCliente(long idCliente) {
        Cliente cliente = repoCliente.findByPrimaryKey(idCliente);
        if (cliente == null)
            return ResultService.createNewMessage(MessageCodeEnum.MSGClienteNaoLocalizado, "O cliente não foi localizado.");
        else if (cliente.getSituacaoEnum() == SituacaoEnum.NORMAL)
            return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSituacao);
        else {
            // Blocked and inactive customers are refused with their name in the text; any
            // situation other than these two, normal included, passes.
            if (cliente.getSituacaoEnum() == SituacaoEnum.BLOQUEADO)
                return ResultService.createNewMessage(MessageCodeEnum.MSGClienteBloqueado, String.format("O cliente %s está bloqueado, a venda não será permitida!", cliente.getNome()));
            else if (cliente.getSituacaoEnum() == SituacaoEnum.INATIVO)
                return ResultService.createNewMessage(MessageCodeEnum.MSGClienteInativo, String.format("O cliente %s está inativo, a venda não será permitida!", cliente.getNome()));
            else
                return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSituacao);
        }
    }

    /**
     * Blocks work when the device clock is behind the server time of the last access by more than
     * 30 minutes, and only when the configuration enables the check; without a last-access record
     * it passes.
     */
    public Message validarDataHoraDoDispositivo() {

        if (!this.configuracoes.bloquearAtendimentoComHorarioDoServidorInvalido())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKDataHoraDispositivo);

        RegistroUltimoAcesso registroUltimoAcesso = this.repoRegistroUltimoAcesso.findFirst();
        if (registroUltimoAcesso == null) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKDataHoraDispositivo);
        } else {

            //data do servidor
            Date dateServidor = registroUltimoAcesso.getDataServidor();
            //Date com hora GMT
            Calendar calendarUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            //Aplicar o deslocamento
            calendarUTC.set(Calendar.ZONE_OFFSET, TimeZone.getTimeZone("UTC").getRawOffset());

            //date local
            Calendar calendarLocal = Calendar.getInstance();
            // dateLocal keeps the device's current date and minutes but takes the UTC hour, read
            // in the device's own time zone. For a device at UTC−3 and 10:20 local, it becomes
            // 13:20 local.
            calendarLocal.set(Calendar.HOUR_OF_DAY, calendarUTC.get(Calendar.HOUR_OF_DAY));
            Date dateLocal = calendarLocal.getTime();

            Log.d("dateLocal", String.format("%s", dateLocal.toString()));
            Log.d("dateServidor", String.format("%s", dateServidor.toString()));


            // A positive value means the server time lies ahead of dateLocal; a negative value
            // (device ahead) never exceeds the threshold.
            long millis = dateServidor.getTime() - dateLocal.getTime();

            int difSegundos = (int) (millis / 1000);

            // Example: server 10:45:00 and dateLocal 10:11:40 give 2000 seconds, which is above
            // 1800 and refused; 10:20:00 gives 1500 and passes. The refusal text shows the
            // device's current date and time.
            if (difSegundos > (30 * 60)) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGDataHoraDispositivoInvalido, String.format("Seu dispositivo está com o horário incorreto. Ajuste o horário para continuar!\n%s", Formatter.getInstance(Calendar.getInstance(), Formatter.FormatTypeEnum.DATETIME).format()));
            } else {
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKDataHoraDispositivo);
            }
        }

    }

    /**
     * Blocks work when too many minutes have passed since the last recorded server access, if the
     * configuration enables it; without a record it passes.
     */
    public Message validarTempoSemConexaoDispositivoAtendimentos() {

        if (!this.configuracoes.bloquearAtendimentoDispositivosSemConexao())
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKTempoSemConexaoDispositivo);

        RegistroUltimoAcesso registroUltimoAcesso = this.repoRegistroUltimoAcesso.findFirst();
        if (registroUltimoAcesso == null) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKTempoSemConexaoDispositivo);
        } else {

            //date local
            Date dateLocal = Calendar.getInstance().getTime();

            //data do ultimo acesso
            Date dateServidor = registroUltimoAcesso.getUltimoAcesso();

            Log.d("dataAtual", String.format("%s", dateLocal.toString()));
            Log.d("dataUltimoAcesso", String.format("%s", dateServidor.toString()));


            long millis = dateLocal.getTime() - dateServidor.getTime();

            int difSegundos = (int) (millis / 1000);
            // Whole minutes, truncated: 91 minutes and 59 seconds count as 91.
            int difMinutos = difSegundos / 60;

            // Strictly greater than the configured minutes: with a limit of 90, a gap of 90 passes
            // and 91 is refused, and the text reports the minutes formatted as an integer.
            if (difMinutos > this.configuracoes.getTempoSemConexaoParaBloqueio()) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGTempoSemConexaoDispositivoInvalido, String.format("Seu dispositivo está sem conexão a %s minutos. Conecte na internet para prosseguir!", Formatter.getInstance(difMinutos, Formatter.FormatTypeEnum.INTEIRO).format()));
            } else {
                return ResultService.createNewMessage(MessageCodeEnum.MSGOKTempoSemConexaoDispositivo);
            }
        }


    }

    /**
     * Performs the same rules as the id-based overload for a customer the caller already holds;
     * null yields the not-found code.
     */
    public Message validarStatusCliente(Cliente cliente) {
        if (cliente == null)
            return ResultService.createNewMessage(MessageCodeEnum.MSGClienteNaoLocalizado, "O cliente não foi localizado.");
        else if (cliente.getSituacaoEnum() == SituacaoEnum.NORMAL)
            return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSituacao);
        else {
            if (cliente.getSituacaoEnum() == SituacaoEnum.BLOQUEADO)
                return ResultService.createNewMessage(MessageCodeEnum.MSGClienteBloqueado, String.format("O cliente %s está bloqueado, a venda não será permitida!", cliente.getNome()));
            else if (cliente.getSituacaoEnum() == SituacaoEnum.INATIVO)
                return ResultService.createNewMessage(MessageCodeEnum.MSGClienteInativo, String.format("O cliente %s está inativo, a venda não será permitida!", cliente.getNome()));
            else
                return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSituacao);
        }
    }

    /**
     * Blocks order sales for customers over their credit limit or overdue, if the configuration
     * enables it. An unknown customer passes, since there is nothing to judge.
     */
    public Message validarInadimplenciaCliente(long idCliente, TipoCondicaoEnum tipoCondicaoEnum) {

        if (!configuracoes.bloquearVendaParaClientesInadimplentes()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteCreditoDesativado);
        } else {
            VCliente vCliente = repoVCliente.findByPrimaryKey(idCliente);
            if (vCliente == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSemRestricoes);
            } else if (vCliente.getSituacaoEnum() == SituacaoEnum.CREDITO_EXCEDITO) {
                // An exceeded credit limit is refused whatever the payment condition is, before
                // any overdue-days test.
                return ResultService.createNewMessage(MessageCodeEnum.MSGClienteCreditoExcedido, String.format("O cliente %s está com o limite de crédito excedido, a venda não será permitida!", vCliente.getNome()));
            } else {
                // Overdue days matter only for credit-term sales (APrazo) and only when a next due
                // date is known; cash sales and customers without a due date pass.
                if (vCliente.getDataProximoVencimento() != null && tipoCondicaoEnum == TipoCondicaoEnum.APrazo) {
                    long totalDiasVencidos = DataHelper.diferencaEmDias(vCliente.getDataProximoVencimento(), Calendar.getInstance().getTime());

                    // Example: with 5 days configured, a difference of 7 days is refused and a
                    // difference of 4 passes; the threshold itself (5) is refused because the test
                    // is at or above it.
                    if (totalDiasVencidos >= configuracoes.getDiasEmAtrasoParaBloqueio())
                        return ResultService.createNewMessage(MessageCodeEnum.MSGClienteComRestricoes, String.format("O cliente %s - %s possui débitos com %s dias em atraso.", vCliente.getCodigoCatalogo(), vCliente.getNome(), totalDiasVencidos));
                    else
                        return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSemRestricoes);
                } else {
                    return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSemRestricoes);
                }
            }

        }
    }

    /**
     * Applies the same rules as validarInadimplenciaCliente but uses the quote flag and the
     * quote's own overdue-days threshold.
     */
    public Message validarInadimplenciaOrcamentoCliente(long idCliente, TipoCondicaoEnum tipoCondicaoEnum) {

        if (!configuracoes.bloquearOrcamentoParaClientesInadimplentes()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteCreditoDesativado);
        } else {
            VCliente vCliente = repoVCliente.findByPrimaryKey(idCliente);
            if (vCliente == null) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSemRestricoes);
            } else if (vCliente.getSituacaoEnum() == SituacaoEnum.CREDITO_EXCEDITO) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGClienteCreditoExcedido, String.format("O cliente %s está com o limite de crédito excedido, a venda não será permitida!", vCliente.getNome()));
            } else {
                if (vCliente.getDataProximoVencimento() != null && tipoCondicaoEnum == TipoCondicaoEnum.APrazo) {
                    long totalDiasVencidos = DataHelper.diferencaEmDias(vCliente.getDataProximoVencimento(), Calendar.getInstance().getTime());

                    if (totalDiasVencidos >= configuracoes.getDiasEmAtrasoParaBloqueioOrcamento())
                        return ResultService.createNewMessage(MessageCodeEnum.MSGClienteComRestricoes, String.format("O cliente %s - %s possui débitos com %s dias em atraso.", vCliente.getCodigoCatalogo(), vCliente.getNome(), totalDiasVencidos));
                    else
                        return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSemRestricoes);
                } else {
                    return ResultService.createNewMessage(MessageCodeEnum.MSGCOKClienteSemRestricoes);
                }
            }

        }
    }

    /**
     * Validates the customer's available credit for a quote. The configuration flag, the payment
     * form, and then the customer's own setting in LimiteDeCreditoClienteService must all call for
     * it before the amount is compared.
     */
    public Message validarLimiteDeCreditoNoOrcamento(long idCliente, long idFormaPagamento, double valorTotalPedido) {

        if (!configuracoes.validarLimiteDeCreditoDoClientesNoOrcamento()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGCOKLimiteDeCreditoDesativado);
        } else {

            FormaPagamento formaPagamento = this.repoFormasDePagamento.findByPrimaryKey(idFormaPagamento);
            // A payment form that does not require credit validation passes. An unknown payment
            // form (null) does not pass here and goes on to the credit check.
            if (formaPagamento != null && !formaPagamento.validarLimiteDeCredito()) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGLimiteDeCreditoOK);
            } else {

                VCliente vCliente = this.repoVCliente.findByPrimaryKey(idCliente);
                if (vCliente == null)
                    return ResultService.createNewMessage(MessageCodeEnum.MSGClienteNaoLocalizado, "O cliente não foi localizado.");

                // initialize must run before the three queries below, because the shared service
                // answers for the customer it was last initialized with.
                this.limiteDeCreditoClienteService.initialize(vCliente.getId());

                if (!limiteDeCreditoClienteService.validarLimiteDeCreditoDoClientesNoOrcamento()) {
                    return ResultService.createNewMessage(MessageCodeEnum.MSGCOKLimiteDeCreditoDesativado);
                } else {
                    // When the amount does not fit, the refusal text shows the available credit
                    // reported by the same initialized service.
                    if (this.limiteDeCreditoClienteService.validarLimiteDeCreditoDisponivel(valorTotalPedido)) {
                        return ResultService.createNewMessage(MessageCodeEnum.MSGLimiteDeCreditoOK);
                    } else {
                        return ResultService.createNewMessage(MessageCodeEnum.MSGLimiteDeCreditoExcedido, String.format("O limite de crédito do cliente excedeu. \nLimite disponível R$ %s", Formatter.getInstance(limiteDeCreditoClienteService.getLimiteDeCreditoDisponivel(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
                    }
                }
            }
        }
    }

    /**
     * Applies the same flow as the quote version but uses the order flags from the configuration
     * and from the customer's credit service.
     */
    public Message validarLimiteDeCreditoNoPedido(long idCliente, long idFormaPagamento, double valorTotalPedido) {

        if (!configuracoes.validarLimiteDeCreditoDoClientesNoPedido()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGCOKLimiteDeCreditoDesativado);
        } else {

            FormaPagamento formaPagamento = this.repoFormasDePagamento.findByPrimaryKey(idFormaPagamento);
            if (formaPagamento != null && !formaPagamento.validarLimiteDeCredito()) {
                return ResultService.createNewMessage(MessageCodeEnum.MSGLimiteDeCreditoOK);
            } else {

                VCliente vCliente = this.repoVCliente.findByPrimaryKey(idCliente);
                if (vCliente == null)
                    return ResultService.createNewMessage(MessageCodeEnum.MSGClienteNaoLocalizado, "O cliente não foi localizado.");

                this.limiteDeCreditoClienteService.initialize(vCliente.getId());

                if (!limiteDeCreditoClienteService.validarLimiteDeCreditoDoClientesNoPedido()) {
                    return ResultService.createNewMessage(MessageCodeEnum.MSGCOKLimiteDeCreditoDesativado);
                } else {
                    if (this.limiteDeCreditoClienteService.validarLimiteDeCreditoDisponivel(valorTotalPedido)) {
                        return ResultService.createNewMessage(MessageCodeEnum.MSGLimiteDeCreditoOK);
                    } else {
                        return ResultService.createNewMessage(MessageCodeEnum.MSGLimiteDeCreditoExcedido, String.format("O limite de crédito do cliente excedeu. \nLimite disponível R$ %s", Formatter.getInstance(limiteDeCreditoClienteService.getLimiteDeCreditoDisponivel(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
                    }
                }
            }
        }
    }

    /**
     * Delegates to a new SaldoFlexService to check whether the excess discount value fits in the
     * flex balance; the refusal text shows the balance it reports.
     */
    public Message validarSaldoFlexDescontosDeProdutos(double valorExcedete) {

        SaldoFlexService saldoFlexService = new SaldoFlexService(this.context);

        if (saldoFlexService.validarSaldoDisponivel(valorExcedete)) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexOK);
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexExcedido, String.format("Saldo flex insuficiente. \nSaldo disponível R$ %s", Formatter.getInstance(saldoFlexService.getSaldoDisponivel(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
    }

    /**
     * Asks SaldoFlexService whether the discount percentage keeps the product above its allowed
     * minimum; the refusal text shows the minimum unit value derived from the product value.
     */
    public Message validarSaldoFlexValorMinimoProdutos(double valorDoProduto, double percentualDesconto) {

        SaldoFlexService saldoFlexService = new SaldoFlexService(this.context);

        if (saldoFlexService.validarPercentualDescontoMaximo(valorDoProduto, percentualDesconto)) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexDescontoMaximoOK);
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexDescontoMaximoExcedido, String.format("Valor mínimo do produto excedeu. \nValor mínimo unitário R$ %s", Formatter.getInstance(saldoFlexService.getValorMinimoProdutoPermitido(valorDoProduto), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
    }

    /**
     * Checks that the payment form exists and that the order total reaches its minimum value.
     */
    public Message validarFormaDePagamento(long idFormaPagamento, double valorTotalPedido) {

        FormaPagamento formaPagamento = this.repoFormasDePagamento.findByPrimaryKey(idFormaPagamento);
        if (formaPagamento == null) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGFormaDePagamentoNaoLocalizada, String.format("A forma de pagamento não foi localizada"));
        } else if (formaPagamento.getValorMinimo() > valorTotalPedido) {
            // A total exactly equal to the minimum passes; only a strictly smaller total is
            // refused, with the minimum formatted with DECIMAL_DOIS.
            return ResultService.createNewMessage(MessageCodeEnum.MSGFormaDePagamentoValorMinimo, String.format("O valor total dos produtos é menor que o valor mínimo permitido (%s) para a forma de pagamento selecionada", Formatter.getInstance(formaPagamento.getValorMinimo(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        } else {
            return ResultService.createNewMessage(MessageCodeEnum.MSGOKFormaDePagamento);
        }


    }

}

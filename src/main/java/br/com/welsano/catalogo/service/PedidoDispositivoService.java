/*
 * Creates, validates, deletes and looks up sales orders stored on the device. save runs its checks
 * inside the current Session's transaction scope and collects every outcome in one ResultService;
 * only when all checks pass does it call executeSave, then clear the cart, generate the bonus
 * order, save provisioned flex debits and close any visit in progress. gerarPedidoDoOrcamento
 * builds an order from a budget with caller-supplied items and exchanges, skipping those checks
 * and side effects, but still goes through the same executeSave. excluir and desbloquearEnvio
 * reject orders in the wrong state and report the result through a ResultService. The constructor
 * builds every repository and helper service once from the Context, and all methods share them.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.beans.PedidoItem;
import br.com.welsano.catalogo.beans.PedidoTroca;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.TipoPedidoEnum;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VVPedidoItem;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificado;
import br.com.welsano.catalogo.repositorio.RepoPedidoItem;
import br.com.welsano.catalogo.repositorio.RepoPedidoTroca;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexDebito;
import br.com.welsano.catalogo.repositorio.views.RepoVPedido;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoTroca;
import br.com.welsano.catalogo.repositorio.views.RepoVVPedidoItem;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.Hash;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PedidoDispositivoService implements Serializable {

    private static final long serialVersionUID = 4522141313531074188L;

    private final RepoPedido repoPedido;
    private final RepoPedidoItem repoPedidoItem;
    private final RepoVPedido repoVPedido;
    private final RepoVVPedidoItem repoVVPedidoItem;
    final UsuarioService usuarioService;
    private final CarrinhoService carrinhoService;
    private final ControleService controleService;
    private final VisitaService visitaService;
    private final TipoDeCobrancaService tipoDeCobrancaService;
    private final PedidoTrocaService pedidoTrocaService;
    private final RepoSaldoFlexDebito repoSaldoFlexDebito;
    private final RepoPedidoBonificado repoPedidoBonificado;
    private final RepoPedidoTroca repoPedidoTroca;
    private final RepoVPedidoTroca repoVPedidoTroca;
    /**
     * Kept so that save can create per-call PedidoBonificadoService and CampanhaService instances
     * and so that save and executeSave can load the client through GerenciadorCliente.
     */
    final Context context;

    /**
     * Every collaborator is created eagerly from the same Context, so building this service also
     * builds all of its repositories and helper services.
     */
    public PedidoDispositivoService(Context context) {
        repoPedido = new RepoPedido(context);
        repoPedidoItem = new RepoPedidoItem(context);
        repoVPedido = new RepoVPedido(context);
        repoVVPedidoItem = new RepoVVPedidoItem(context);
        usuarioService = new UsuarioService(context);
        carrinhoService = new CarrinhoService(context);
        controleService = new ControleService(context);
        visitaService = new VisitaService(context);
        tipoDeCobrancaService = new TipoDeCobrancaService(context);
        pedidoTrocaService = new PedidoTrocaService(context);
        repoSaldoFlexDebito = new RepoSaldoFlexDebito(context);
        repoPedidoBonificado = new RepoPedidoBonificado(context);
        repoPedidoTroca = new RepoPedidoTroca(context);
        repoVPedidoTroca = new RepoVPedidoTroca(context);
        this.context = context;
    }

    /**
     * Sets the flag on the caller's object before persisting it, so that instance stays marked as
     * sent even if the update throws DataAccessException.
     */
    public void atualizarEnviado(Pedido pedido) throws DataAccessException {
        pedido.setEnviado(true);
        repoPedido.update(pedido);
    }

    /**
     * Reads the signature from the Pedido row rather than from the view; returns null when no
     * order has this id.
     */
    public byte[] loadAssinaturaPedido(long pedidoId) {
        Pedido pedido = repoPedido.findByPrimaryKey(pedidoId);
        if (pedido == null) {
            return null;
        }
        return pedido.getAssinatura();
    }


    /**
     * Returns a null input unchanged; otherwise it mutates and returns the same instance. The
     * signature is set to null when no Pedido row shares the view's id.
     */
    public VPedido loadAssinaturaFromVPedido(VPedido vPedido) {

        if (vPedido == null)
            return vPedido;

        byte[] array = loadAssinaturaPedido(vPedido.getId());
        vPedido.setAssinatura(array);

        return vPedido;
    }

    /**
     * The two loaders differ only in which repository lookup they use, the one that also loads
     * referenced data or the plain primary-key lookup.
     */
    public VPedido loadVPedidoWithAllReferencesById(long fKPedido) {
        return this.repoVPedido.findByPrimaryKeyWithAllReferences(fKPedido);
    }

    public VPedido loadVPedidoWithoutReferencesById(long fKPedido) {
        return this.repoVPedido.findByPrimaryKey(fKPedido);
    }

    public VPedido loadVPedidoByHash(String hash) {
        return this.repoVPedido.findByHash(hash);
    }

    /**
     * The lookup and all deletes run inside one CodeScope passed to executeWithScopeTransaction.
     * The outcome is reported only through messages on the returned ResultService, never as an
     * exception to the caller.
     */
    public ResultService excluir(final long fKPedido) {
        final ResultService resultService = new ResultService();
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                VPedido vPedido = PedidoDispositivoService.this.repoVPedido.findByPrimaryKey(fKPedido);

                // An unknown id adds a not-found message and deletes nothing.
                if (vPedido == null) {
                    resultService.addMessage(MessageCodeEnum.MSGPedidoDispositivoNaoLocalizado,
                            String.format("Pedido com código %s nao foi localizado", fKPedido));
                    return;
                }

                // Orders already marked as sent are never deleted; the message names the order
                // number and the client.
                if (vPedido.isEnviado()) {
                    resultService.addMessage(MessageCodeEnum.MSGPedidoDispositivoExcluidoSemSucesso,
                            String.format("O pedido %s do cliente %s não pode ser excluido pois já foi enviado!",
                                    vPedido.getNumeroPedido(),
                                    vPedido.getNome()));
                    return;
                }

                // Removes the items and then the order, followed by the flex debits, bonus orders
                // and exchanges, each selected by the order id.
                repoPedidoItem.deleleteByFkPedido(fKPedido);
                repoPedido.deleteByPrimaryKey(fKPedido);
                repoSaldoFlexDebito.deleleteByFKPedido(fKPedido);
                repoPedidoBonificado.deleteByFKPedido(fKPedido);
                repoPedidoTroca.deleteByFKPedido(fKPedido);

                resultService.addMessage(MessageCodeEnum.MSGOKPedidoDispositivoExcluidoComSucesso);

            }


            // Left empty because the caller reads the result from the captured resultService after
            // executeWithScopeTransaction returns.
            @Override
            public void onSuccess() {
            }

        });

        return resultService;
    }

    /**
     * Allows a blocked order to be sent automatically by setting enviarAutomatico on the stored
     * Pedido. The check reads the view, while the update writes the entity row.
     */
    public ResultService desbloquearEnvio(final long fKPedido) {

        final ResultService resultService = new ResultService();
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {

                VPedido vPedido = PedidoDispositivoService.this.repoVPedido.findByPrimaryKey(fKPedido);

                if (vPedido == null) {
                    resultService.addMessage(MessageCodeEnum.MSGPedidoDispositivoNaoLocalizado,
                            String.format("Pedido com código %s nao foi localizado", fKPedido));
                    return;
                }

                // The entity is loaded before the flag check but is used only when an update is
                // needed.
                Pedido pedido = repoPedido.findByPrimaryKey(fKPedido);

                // A second call on the same order lands here and returns an already-unblocked
                // message without writing anything.
                if (vPedido.isEnviarAutomatico()) {
                    resultService.addMessage(MessageCodeEnum.MSGPedidoDispositivoJaEstaDesbloqueado,
                            String.format("O pedido %s do cliente %s já está desbloqueado!",
                                    vPedido.getNumeroPedido(),
                                    vPedido.getNome()));
                    return;
                }

                pedido.setEnviarAutomatico(true);
                repoPedido.update(pedido);

                resultService.addMessage(MessageCodeEnum.MSGOKPedidoDispositivoDesbloqueadoComSucesso);

            }

            @Override
            public void onSuccess() {
            }

        });

        return resultService;
    }

    /**
     * Mutates the given orcamento, since its forecast date may be replaced. The items and
     * exchanges come from the caller rather than the cart. No validation, cart clearing, bonus
     * generation, flex-debit saving or visit handling happens here.
     */
    public Pedido gerarPedidoDoOrcamento(Orcamento orcamento, List<PedidoItem> itens, List<PedidoTroca> trocas) {

        // The forecast becomes the current time when it is missing or when
        // DataHelper.diferencaEmDias(forecast, now) returns a positive value; otherwise the
        // budget's date is kept.
        if (orcamento.getDataPrevisaoFaturamento() == null ||
                DataHelper.diferencaEmDias(orcamento.getDataPrevisaoFaturamento(), Calendar.getInstance().getTime()) > 0) {
            orcamento.setDataPrevisaoFaturamento(Calendar.getInstance().getTime());
        }

        // Whether the new order is unblocked comes from configuration, not from the budget. Below,
        // the purchase-order number is always empty and the type is always PedidoDeVenda.
        boolean gerarPedidoDesbloqueadoNaConversaoDeOrcamento = controleService.getConfiguracoes().gerarPedidoDesbloqueadoNaConversaoDeOrcamento();
        Pedido pedido = executeSave(orcamento.getfKCliente(),
                orcamento.getfKTipoDeCobranca(),
                orcamento.getfKFormaDePagamento(),
                orcamento.getObservacoes(),
                FinalidadeVendaEnum.fromKey(orcamento.getFinalidade()),
                gerarPedidoDesbloqueadoNaConversaoDeOrcamento,
                orcamento.getDataPrevisaoFaturamento(),
                "",
                orcamento.getAssinatura(),
                orcamento.getValorFrete(),
                orcamento.getCodigoCatalogoTransportadora(),
                orcamento.getfKTransportadora(),
                orcamento.getCodigoCatalogoEvento(),
                orcamento.getfKEvento(),
                orcamento.getCodigoCatalogoClienteRevenda(),
                orcamento.getfKClienteRevenda(),
                orcamento.getTipoValorRevendaEnum(),
                orcamento.getTipoFreteEnum(),
                orcamento.fretePorContaDaRevenda(),
                orcamento.getValorUsoCredito(),
                orcamento.getTipoRegistroCreditoEnum(),
                orcamento.operacaoEfetuadaComDiferimento(),
                TipoPedidoEnum.PedidoDeVenda,
                orcamento.getValorFreteOriginal(),
                orcamento.getDescontoFlexFrete(),
                orcamento.getDescontoFlexPrazoDePagamento(),
                itens,
                trocas
        );

        return pedido;
    }

    /**
     * Validates and saves the current cart as an order. saldoFlexService supplies both a
     * validation and the provisioned flex debits that are stored on the order. Problems are
     * returned as messages, not thrown.
     */
    public ResultService save(
            final long fKCliente,
            final long fKTipoCobranca,
            final long fKFormaPagamento,
            final String observacoesGerais,
            final FinalidadeVendaEnum finalidadeVendaEnum,
            final boolean enviarAutomatico,
            final Date dataPrevisaoFaturamento,
            final String numeroPedidoCompra,
            final byte[] assinatura,
            final double valorFrete,
            final String codigoCatalogoTransportadora,
            final long fKTransportadora,
            final String codigoCatalogoEvento,
            final long fKEvento,
            final String codigoCatalogoClienteRevenda,
            final long fKClienteRevenda,
            final TipoValorRevendaEnum tipoValorRevendaEnum,
            final TipoFreteEnum tipoFreteEnum,
            final boolean fretePorContaDaRevenda,
            final double valorUsoCredito,
            final TipoRegistroCreditoEnum tipoRegistroCreditoEnum,
            final boolean operacaoEfetuadaComDiferimento,
            final TipoPedidoEnum tipoPedidoEnum,
            final double valorFreteOriginal,
            final SaldoFlexService saldoFlexService
    ) {
        final ResultService resultService;

        // resultService and resultadoServico refer to the same object; the inner scope writes
        // through one name and the method returns the other.
        final ResultService resultadoServico = resultService = new ResultService();
        final PedidoBonificadoService pedidoBonificadoService = new PedidoBonificadoService(context);
        final CampanhaService campanhaService = new CampanhaService(context);

        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {

                // Stops with a message before any other validation when no client exists for
                // fKCliente.
                GerenciadorCliente gerenciadorCliente = GerenciadorCliente.loadById(context, fKCliente);

                if (gerenciadorCliente.getCliente() == null) {
                    resultService.addMessage(MessageCodeEnum.MSGClienteNaoLocalizado,
                            String.format("O cliente com código %s não foi localizado.", fKCliente));
                    return;
                }

                // The payment form loaded here feeds the default-risk, discount and credit-limit
                // checks below.
                FormaPagamento formaPagamento = tipoDeCobrancaService.findFormaPagamentoByPrimaryKey(fKFormaPagamento);

                // The user's working-hours check applies only when the configuration does not
                // require visits to be registered.
                if (!controleService.getConfiguracoes().registrarVisitas())
                    resultService.addMessage(controleService.validarExpedienteDoUsuario());

                // Each validator's message is added without stopping, so the caller receives every
                // failed check at once; success is tested once, after the credit limit.
                resultService.addMessage(controleService.validarTransportadora(fKTransportadora));
                resultService.addMessage(controleService.validarProdutosDoCarrinho());
                resultService.addMessage(controleService.validarValorDaBonificacao());
                resultService.addMessage(controleService.validarStatusCliente(fKCliente));
                resultService.addMessage(controleService.validarInadimplenciaCliente(fKCliente, formaPagamento.getTipoCondicaoEnum()));
                resultService.addMessage(controleService.validarDataPrevisaoFaturamento(dataPrevisaoFaturamento));
                resultService.addMessage(saldoFlexService.validarSaldoFlexDisponivel());
                resultService.addMessage(campanhaService.validarCampanhasSelecionadas());


                // Items are built from the cart before the cart is cleared further down; reversing
                // that order would save an order with no items.
                List<PedidoItem> itens = buildItensFromCarrinho();
                List<PedidoTroca> trocas = pedidoTrocaService.loadPedidoTrocaListAtendimentoEmAndamento();

                // The total used for the credit check adds each item's value, ST and IPI, then the
                // freight. Example: items (100, ST 10, IPI 5) and (50, 0, 0) with freight 20 give
                // 115 + 50 + 20 = 185.
                double valorPedido = 0;
                for (PedidoItem item : itens) {
                    resultService.addMessage(controleService.validarEstoquePedido(item.getFkProduto(), item.getQuantidade()));
                    // Passes the payment form's discount percentage, and whether it is above zero,
                    // so each item's price can be checked against that discount.
                    resultService.addMessage(controleService.validarDescontoFormaDePagamento(
                            item.getQuantidade(),
                            item.getValorTotal(),
                            item.getPrecoVendaOriginal(),
                            formaPagamento.getPercentualDesconto() > 0,
                            formaPagamento.getPercentualDesconto()));

                    valorPedido += item.getValorTotal() + item.getValorSt() + item.getValorIpi();
                }

                valorPedido += valorFrete;

                resultService.addMessage(controleService.validarLimiteDeCreditoNoPedido(fKCliente, formaPagamento.getId(), valorPedido));
                // Returns before anything is written when any collected message marks a failure.
                if (!resultService.isSuccess()) return;

                // The provisioned freight and payment-term debits from saldoFlexService are stored
                // as the order's descontoFlexFrete and descontoFlexPrazoDePagamento.
                Pedido pedido = executeSave(fKCliente,
                        fKTipoCobranca,
                        fKFormaPagamento,
                        observacoesGerais,
                        finalidadeVendaEnum,
                        enviarAutomatico,
                        dataPrevisaoFaturamento,
                        numeroPedidoCompra,
                        assinatura,
                        valorFrete,
                        codigoCatalogoTransportadora,
                        fKTransportadora,
                        codigoCatalogoEvento,
                        fKEvento,
                        codigoCatalogoClienteRevenda,
                        fKClienteRevenda,
                        tipoValorRevendaEnum,
                        tipoFreteEnum,
                        fretePorContaDaRevenda, valorUsoCredito,
                        tipoRegistroCreditoEnum,
                        operacaoEfetuadaComDiferimento,
                        tipoPedidoEnum,
                        valorFreteOriginal,
                        saldoFlexService.getDebitoFreteProvisionado(),
                        saldoFlexService.getDebitoFinanceiroProvisionado(),
                        itens,
                        trocas
                );

                // Clears the cart only after the order and its items have been inserted.
                carrinhoService.removerTodos();

                // The bonus order is generated from the saved order. The flex service receives the
                // order id, and the bonus id when one was generated, before it saves the debits,
                // so the debits carry those keys.
                PedidoBonificado pedidoBonificado = pedidoBonificadoService.gerarPedidoBonificadoWithPedido(pedido);
                saldoFlexService.setFKPedido(pedido.getId());

                if (pedidoBonificado != null)
                    saldoFlexService.setFKPedidoBonificado(pedidoBonificado.getId());

                saldoFlexService.saveSaldoFlexDebitosProvisionados();

                // Without a visit in progress the save ends here; otherwise the visit is closed as
                // a sale and its messages are merged into the result.
                if (visitaService.loadVisitaEmAndamento() == null) return;

                resultService.addMessages(visitaService.finalizarAtendimentoEmAndamentoComVenda(pedido));

            }

            @Override
            public void onSuccess() {
            }
        });


        return resultadoServico;
    }

    /**
     * Builds, inserts and links one order with its items and exchanges, and returns the persisted
     * Pedido. Both save and gerarPedidoDoOrcamento go through it. The id starts at 0 and the Data,
     * launch and emission dates are taken from the current time.
     */
    private Pedido executeSave(
            final long fKCliente,
            final long fKTipoCobranca,
            final long fKFormaPagamento,
            final String observacoesGerais,
            final FinalidadeVendaEnum finalidadeVendaEnum,
            final boolean enviarAutomatico,
            final Date dataPrevisaoFaturamento,
            final String numeroPedidoCompra,
            final byte[] assinatura,
            final double valorFrete,
            final String codigoCatalogoTransportadora,
            final long fKTransportadora,
            final String codigoCatalogoEvento,
            final long fKEvento,
            final String codigoCatalogoClienteRevenda,
            final long fKClienteRevenda,
            final TipoValorRevendaEnum tipoValorRevendaEnum,
            final TipoFreteEnum tipoFreteEnum,
            final boolean fretePorContaDaRevenda,
            final double valorUsoCredito,
            final TipoRegistroCreditoEnum tipoRegistroCreditoEnum,
            final boolean operacaoEfetuadaComDiferimento,
            final TipoPedidoEnum tipoPedidoEnum,
            final double valorFreteOriginal,
            final double descontoFlexFrete,
            final double descontoFlexPrazoDePagamento,
            final List<PedidoItem> itens,
            final List<PedidoTroca> trocas) {

        Pedido pedido = new Pedido();
        pedido.setId(0);
        pedido.setData(DataHelper.getDataGestor(Calendar.getInstance()));
        pedido.setDataLancamento(Calendar.getInstance().getTime());
        pedido.setDataEmissao(Calendar.getInstance().getTime());
        pedido.setDataPrevisaoFaturamento(dataPrevisaoFaturamento);
        pedido.setCodigoCatalogoTransportadora(codigoCatalogoTransportadora);
        pedido.setfKTransportadora(fKTransportadora);
        pedido.setfKEvento(fKEvento);
        pedido.setCodigoCatalogoEvento(codigoCatalogoEvento);
        pedido.setOperacaoEfetuadaComDiferimento(operacaoEfetuadaComDiferimento);
        pedido.setTipoValorRevenda(tipoValorRevendaEnum);
        pedido.setCodigoCatalogoClienteRevenda(codigoCatalogoClienteRevenda);
        pedido.setfKClienteRevenda(fKClienteRevenda);
        pedido.setTipoPedidoEnum(tipoPedidoEnum);
        pedido.setAssinatura(assinatura);
        pedido.setValorFrete(valorFrete);

        // The client is loaded again here and its id is dereferenced directly; save has already
        // checked that it exists. The vendor comes from the logged-in user.
        GerenciadorCliente gerenciadorCliente = GerenciadorCliente.loadById(context, fKCliente);
        pedido.setfKCliente(gerenciadorCliente.getCliente().getId());
        pedido.setCodigoCatalogoCliente(gerenciadorCliente.getCliente().getCodigoCatalogo());
        pedido.setfKVendedor(usuarioService.getVUsuarioLogado().getfKVendedor());
        pedido.setCodigoCatalogoVendedor(usuarioService.getVUsuarioLogado().getCodigoCatalogoVendedor());
        pedido.setfKTipoDeCobranca(fKTipoCobranca);

        // The catalog codes of the billing type and payment form are filled only when those
        // records are found; the foreign keys are set either way.
        TipoCobranca tipoCobranca = tipoDeCobrancaService.findTipoCobrancaByPrimaryKey(fKTipoCobranca);
        if (tipoCobranca != null)
            pedido.setCodigoCatalogoTipoDeCobranca(tipoCobranca.getCodigoCatalogo());


        pedido.setfKFormaDePagamento(fKFormaPagamento);

        FormaPagamento formaPagamento = tipoDeCobrancaService.findFormaPagamentoByPrimaryKey(fKFormaPagamento);
        if (formaPagamento != null)
            pedido.setCodigoCatalogoFormaDePagamento(formaPagamento.getCodigoCatalogo());

        // Example: null or empty notes with exchanges give "*Este pedido possui trocas.\n", or ""
        // without exchanges. "Entregar cedo" with exchanges gives "Entregar cedo\n\n*Este pedido
        // possui trocas.\n", and without exchanges it gives "Entregar cedo\n\n".
        String observacoes = observacoesGerais == null || observacoesGerais.isEmpty() ? buildObservacoesOfTrocas(trocas) : observacoesGerais + "\n\n" + buildObservacoesOfTrocas(trocas);

        pedido.setObservacoes(observacoes);
        pedido.setFinalidade(finalidadeVendaEnum.getValue());
        // New orders always start unsent and concluded, and get a fresh hash generated for the
        // DD_Pedido transition type.
        pedido.setEnviado(false);
        pedido.setEnviarAutomatico(enviarAutomatico);
        pedido.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Pedido));
        pedido.setTipoValorRevenda(tipoValorRevendaEnum);
        pedido.setFretePorContaDaRevenda(fretePorContaDaRevenda);
        pedido.setTipoFreteEnum(tipoFreteEnum);
        pedido.setValorUsoCredito(valorUsoCredito);
        pedido.setTipoRegistroCredito(tipoRegistroCreditoEnum);
        pedido.setValorFreteOriginal(valorFreteOriginal);
        pedido.setDescontoFlexFrete(descontoFlexFrete);
        pedido.setDescontoFlexPrazoDePagamento(descontoFlexPrazoDePagamento);
        pedido.setCodigoPedidoDeCompra(numeroPedidoCompra);
        pedido.setConcluido(true);

        // The loops below read pedido.getId() after this call, so the insert must place the
        // generated id on this object.
        repoPedido.insert(pedido);

        // Each item is given the new order's id before the batch insert so it is stored linked to
        // that order.
        for (PedidoItem item : itens) {
            item.setFKPedido(pedido.getId());
        }
        pedido.setItens(itens);

        repoPedidoItem.insert(itens);

        // With no exchanges the order is returned without calling setTrocas.
        if (trocas == null || trocas.size() == 0)
            return pedido;

        for (PedidoTroca troca : trocas) {
            troca.setfKPedido(pedido.getId());
        }

        // The exchanges are existing records, so they are updated to point at the new order rather
        // than inserted.
        pedidoTrocaService.updatePedidoTroca(trocas);

        pedido.setTrocas(trocas);

        return pedido;
    }

    /**
     * Maps each cart view row to a new PedidoItem. Unit value and net unit value both take the net
     * unit price, the original sale price takes the gross unit price, and valorDesconto and
     * descontoUnitario both take the unit discount.
     */
    private List<PedidoItem> buildItensFromCarrinho() {
        List<PedidoItem> itens = null;

        List<VCarrinho> vCarrinhoList = carrinhoService.getVCarrinhoList();

        if (vCarrinhoList != null) {

            int size = vCarrinhoList.size();

            itens = new ArrayList<>(size);

            for (VCarrinho vCarrinho : vCarrinhoList) {
                PedidoItem pedidoItem = new PedidoItem();
                pedidoItem.setFKProduto(vCarrinho.getfKProduto());
                pedidoItem.setCodigoCatalogoProduto(vCarrinho.getCodigoCatalogoProduto());
                // The sequence is computed before the add, so items are numbered 1, 2, 3 in cart
                // order.
                pedidoItem.setSequencia(itens.size() + 1);
                pedidoItem.setObservacoes(vCarrinho.getObservacoes());
                pedidoItem.setPriorizarUnidadesOuEmbalagensEnum(vCarrinho.getPriorizarUnidadesOuEmbalagensEnum());
                pedidoItem.setQuantidade(vCarrinho.getQuantidadeTotal());
                pedidoItem.setQuantidadeDaEmbalagem(vCarrinho.getQuantidadeDaEmbalagem());
                pedidoItem.setQuantidadeDeEmbalagens(vCarrinho.getQuantidadeDeEmbalagens());
                pedidoItem.setValorUnitario(vCarrinho.getPrecoUnitarioLiquido());
                pedidoItem.setValorUnitarioLiquido(vCarrinho.getPrecoUnitarioLiquido());
                pedidoItem.setBaseCalculoSt(vCarrinho.getBaseCalculoSt());
                pedidoItem.setPercentualSt(vCarrinho.getPercentualSt());
                pedidoItem.setValorSt(vCarrinho.getValorSt());
                pedidoItem.setBaseCalculoIpi(vCarrinho.getBaseCalculoIpi());
                pedidoItem.setPercentualIpi(vCarrinho.getPercentualIpi());
                pedidoItem.setValorIpi(vCarrinho.getValorIpi());
                pedidoItem.setValorTotalConsumidor(vCarrinho.getValorTotalConsumidor());
                pedidoItem.setCodigoCatalogoTabelaPreco(vCarrinho.getCodigoCatalogoTabelaPreco());
                pedidoItem.setCodigoCatalogoTabelaPrecoItem(vCarrinho.getCodigoCatalogoTabelaPrecoItem());
                pedidoItem.setfKTabelaPreco(vCarrinho.getfKTabelaPreco());
                pedidoItem.setfKTabelaPrecoItem(vCarrinho.getfKTabelaPrecoItem());
                pedidoItem.setValorTotal(vCarrinho.getValorTotalProdutos());
                pedidoItem.setPrecoVendaOriginal(vCarrinho.getPrecoUnitarioBruto());
                pedidoItem.setValorTotalBruto(vCarrinho.getValorTotalBruto());
                pedidoItem.setValorDesconto(vCarrinho.getDescontoUnitario());
                pedidoItem.setDescontoUnitario(vCarrinho.getDescontoUnitario());
                pedidoItem.setDescontoFlex(vCarrinho.getDescontoFlex());
                pedidoItem.setDescontoTotal(vCarrinho.getDescontoTotal());
                pedidoItem.setPercentualDesconto(vCarrinho.getPercentualDesconto());

                itens.add(pedidoItem);
            }
        }

        // A null cart list yields an empty list, so callers never receive null.
        return itens == null ? new ArrayList<PedidoItem>() : itens;
    }

    /**
     * Both finders pass the criteria straight to the matching view repository.
     */
    public List<VPedido> findVPedidoByCriteria(Criteria criteria) {
        return this.repoVPedido.find(criteria);
    }

    public List<VVPedidoItem> findVVPedidoItemByCriteria(Criteria criteria) {
        return this.repoVVPedidoItem.find(criteria);
    }

    /**
     * The note is the same for one exchange or many; null or an empty list gives an empty string.
     */
    public String buildObservacoesOfTrocas(List<PedidoTroca> trocas) {
        if (trocas == null || trocas.size() == 0)
            return "";
        else
            return "*Este pedido possui trocas.\n";
    }
}

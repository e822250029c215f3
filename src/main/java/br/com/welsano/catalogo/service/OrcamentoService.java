/*
 * Manages orçamento records on the device. It creates one from the shopping cart, edits its header
 * fields and items while it is open, cancels or deletes it, and turns it into a pedido. Most
 * mutating methods share one guard sequence: the orçamento must exist, be in Aberto status and
 * usually be within its validity. They then collect ControleService validation messages into a
 * ResultService and write only when that result reports success. save, gerarPedidoDoOrcamento,
 * cancelar and excluir run their bodies inside Session's transaction scope and fill a result
 * object captured by the anonymous CodeScope. An OrcamentoEmEdicao record marks the orçamento
 * whose products are being edited; it is written on iniciar, cleared on finalizar, cancelar and
 * excluir, and checked by gerarPedidoDoOrcamento.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.OrcamentoEmEdicao;
import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.beans.PedidoItem;
import br.com.welsano.catalogo.beans.PedidoTroca;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoOrcamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoEmEdicao;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoItem;
import br.com.welsano.catalogo.repositorio.views.RepoVLaminaXProdutos;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamento;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamentoItem;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;
import br.com.welsano.utils.formatters.Formatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only final references created in the constructor; any state the methods share lives in the
 * repositories they query.
 */
public class OrcamentoService implements Serializable {

    private static final long serialVersionUID = 4522141313531074188L;

    /**
     * Entity repository used for the lookups that precede writes and for every orçamento insert,
     * update and delete in this class.
     */
    private final RepoOrcamento repoOrcamento;
    private final RepoOrcamentoItem repoOrcamentoItem;
    /**
     * View repository read for computed totals, client display data and item views; this class
     * only calls its find methods.
     */
    private final RepoVOrcamento repoVOrcamento;
    /**
     * Used only by deleteOrcamentoItemById; alterarItem reads item views through repoVOrcamento
     * instead.
     */
    private final RepoVOrcamentoItem repoVOrcamentoItem;
    private final UsuarioService usuarioService;
    private final TipoDeCobrancaService tipoDeCobrancaService;
    private final CarrinhoService carrinhoService;
    private final ControleService controleService;
    private final VisitaService visitaService;
    private final PedidoTrocaService pedidoTrocaService;
    private final RepoVLaminaXProdutos repoVLaminaXProdutos;
    /**
     * Holds the marker of which orçamento is in product edition: written by
     * iniciarEdicaoDosProdutosDoOrcamento, removed by finalizar, cancelar and excluir.
     */
    private final RepoOrcamentoEmEdicao repoOrcamentoEmEdicao;
    /**
     * Kept for the collaborators created per call (PedidoDispositivoService,
     * PedidoBonificadoService, CampanhaService) and for GerenciadorCliente lookups.
     */
    final Context context;

    /**
     * Every repository and service is built from the one Context passed in, so all of them receive
     * the same context as the per-call services created later.
     */
    public OrcamentoService(final Context context) {
        this.repoOrcamento = new RepoOrcamento(context);
        this.repoOrcamentoItem = new RepoOrcamentoItem(context);
        this.repoVOrcamento = new RepoVOrcamento(context);
        this.repoVOrcamentoItem = new RepoVOrcamentoItem(context);
        this.usuarioService = new UsuarioService(context);
        this.tipoDeCobrancaService = new TipoDeCobrancaService(context);
        this.carrinhoService = new CarrinhoService(context);
        this.controleService = new ControleService(context);
        this.visitaService = new VisitaService(context);
        this.pedidoTrocaService = new PedidoTrocaService(context);
        this.repoVLaminaXProdutos = new RepoVLaminaXProdutos(context);
        this.repoOrcamentoEmEdicao = new RepoOrcamentoEmEdicao(context);

        this.context = context;
    }

    /**
     * Sets the sent flag on the instance passed in and persists it; it runs no status check, and a
     * DataAccessException from the update reaches the caller instead of being turned into a
     * ResultService message.
     */
    public void atualizarEnviado(final Orcamento orcamento) throws DataAccessException {
        orcamento.setEnviado(true);
        repoOrcamento.update(orcamento);
    }

    /**
     * Reads the signature bytes from the stored entity; an unknown id gives null, which a caller
     * cannot tell apart from an orçamento whose getAssinatura returns null.
     */
    public byte[] loadAssinaturaOrcamento(final long orcamentoId) {
        final Orcamento orcamento = this.repoOrcamento.findByPrimaryKey(orcamentoId);
        if (orcamento == null) {
            return null;
        }
        return orcamento.getAssinatura();
    }

    /**
     * Fills the view's signature in place and returns the same instance, so callers may ignore the
     * return value; a null view is returned at once without any query.
     */
    public VOrcamento loadAssinaturaFromVOrcamento(final VOrcamento orcamento) {
        if (orcamento == null) {
            return orcamento;
        }
        byte[] assinatura = loadAssinaturaOrcamento(orcamento.getId());
        orcamento.setAssinatura(assinatura);
        return orcamento;
    }

    public VOrcamento loadVOrcamentoWithAllReferencesById(long id) {
        return repoVOrcamento.findByPrimaryKeyWithAllReferences(id);
    }

    public VOrcamento loadVOrcamentoEmEdicao() {
        return repoVOrcamento.findVOrcamentoEmEdicao();
    }

    /**
     * Marks an orçamento as the one whose products are being edited. Guards run in order (exists,
     * status Aberto, validity not expired, no edition already open), and the first failure returns
     * with a single message. Only one edition may be open. If any orçamento is already marked,
     * including this same one, the call returns the MSGOKOrcamentoJaEmEdicao message naming that
     * client and writes nothing.
     */
    public ResultService iniciarEdicaoDosProdutosDoOrcamento(final long fKOrcamento) {
        ResultService service = new ResultService();
        final Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);
        if (orcamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento não foi encontrado."));
            return service;
        }
        // Any status other than Aberto, such as Finalizado or Cancelado, stops editing here.
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return service;
        }
        if (orcamento.isPrazoExpirado()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento está com a validade vencida e não poderá ser editado."));
            return service;
        }
        final VOrcamento vorcamento = repoVOrcamento.findVOrcamentoEmEdicao();
        if (vorcamento != null) {
            service.addMessage(MessageCodeEnum.MSGOKOrcamentoJaEmEdicao,
                    String.format("O orçamento de %s - %s já está em edição",
                            vorcamento.getCodigoCatalogoCliente(), Formatter.getInstance(vorcamento.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            return service;
        }
        // The marker copies the orçamento key and the client's key and catalog code from the
        // entity loaded above, not from the caller.
        final OrcamentoEmEdicao ore = new OrcamentoEmEdicao();
        ore.setfKOrcamento(fKOrcamento);
        ore.setfKCliente(orcamento.getfKCliente());
        ore.setCodigoCatalogoCliente(orcamento.getCodigoCatalogoCliente());
        repoOrcamentoEmEdicao.insertOrUpdate(ore);
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoIniciadoEdicao);

        return service;
    }

    /**
     * Clears the edition marker. findOrcamentoEmEdicao is consulted first, so with nothing marked
     * the call returns a not-found message and deletes nothing.
     */
    public ResultService finalizarEdicaoDosProdutosDoOrcamento() {
        ResultService service = new ResultService();
        final Orcamento orcamentoEmEdicao = repoOrcamento.findOrcamentoEmEdicao();
        if (orcamentoEmEdicao == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Nenhum orçamento está em edição."));
            return service;
        }

        // delete() is called without a key, so this method needs no orçamento id from the caller.
        repoOrcamentoEmEdicao.delete();
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoFinalizadoEdicao);

        return service;
    }

    /**
     * Switches the payment form and the charge type together. After the exists, Aberto and
     * validity guards, a null selection is refused. Three ControleService checks then run against
     * the view's totals, and all their messages are collected before deciding, so every failure is
     * reported at once. Only when all pass are the four catalog-code and key fields copied from
     * the selection and saved.
     */
    public ResultService alterarFormaDePagamento(final long fKOrcamento, final VTipoCobrancaXFormaPagamento tipoCobrancaXFormaPagamento) {
        ResultService service = new ResultService();
        final Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);
        // The view is loaded with the entity because the checks below need its computed totals and
        // its client key.
        final VOrcamento vOrcamento = repoVOrcamento.findByPrimaryKey(fKOrcamento);
        if (orcamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento não foi encontrado."));
            return service;
        }
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return service;
        }
        if (orcamento.isPrazoExpirado()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento está com a data de validade vencida e não poderá ser editado."));
            return service;
        }
        if (tipoCobrancaXFormaPagamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("Nenhuma forma de pagamento selecionada."));
            return service;
        }

        // Credit limit is checked against the newly chosen payment form.
        service.addMessage(controleService.validarLimiteDeCreditoNoOrcamento(vOrcamento.getfKCliente(), tipoCobrancaXFormaPagamento.getfKFormaPagamento(), vOrcamento.getValorTotal()));
        // This check uses the product total, while the credit check above uses the overall total;
        // both come from the view.
        service.addMessage(controleService.validarFormaDePagamento(tipoCobrancaXFormaPagamento.getfKFormaPagamento(), vOrcamento.getValorTotalProdutos()));
        // Unlike the two checks above, this one receives the orçamento key rather than a total.
        service.addMessage(controleService.validarDescontoFormaDePagamentoDoOrcamento(fKOrcamento, tipoCobrancaXFormaPagamento.getfKFormaPagamento()));

        if (!service.isSuccess()) {
            return service;
        }

        // Catalog codes and local keys are written as pairs, so both identifiers of the payment
        // form and of the charge type change in the same update.
        orcamento.setCodigoCatalogoFormaDePagamento(tipoCobrancaXFormaPagamento.getCodigoCatalogoFormaPagamento());
        orcamento.setCodigoCatalogoTipoDeCobranca(tipoCobrancaXFormaPagamento.getCodigoCatalogoTipoCobranca());
        orcamento.setfKFormaDePagamento(tipoCobrancaXFormaPagamento.getfKFormaPagamento());
        orcamento.setfKTipoDeCobranca(tipoCobrancaXFormaPagamento.getfKTipoCobranca());
        repoOrcamento.update(orcamento);
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoFormaDePagamentoAlterada);

        return service;
    }

    /**
     * Replaces the free-text notes after the exists, Aberto and validity guards; the text is
     * stored exactly as passed, null or empty included.
     */
    public ResultService alterarObservacoes(final long fKOrcamento, final String observacoes) {
        ResultService service = new ResultService();
        final Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);
        if (orcamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento não foi encontrado."));
            return service;
        }
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return service;
        }
        if (orcamento.isPrazoExpirado()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento está com a data de validade vencida e não poderá ser editado."));
            return service;
        }
        if (!service.isSuccess()) {
            return service;
        }

        orcamento.setObservacoes(observacoes);
        repoOrcamento.update(orcamento);
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoObservacoesAlterada);

        return service;
    }

    /**
     * Sets only the freight value. Besides the usual guards it requires the
     * solicitarValorFreteNoOrcamento setting. That setting is checked before validity, so an
     * expired orçamento with the setting off reports the setting message. valorFrete is stored as
     * passed, with no range check.
     */
    public ResultService alterarValorDoFrete(final long fKOrcamento, final double valorFrete) {
        ResultService service = new ResultService();
        final Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);
        if (orcamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento não foi encontrado."));
            return service;
        }
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return service;
        }
        if (!controleService.getConfiguracoes().solicitarValorFreteNoOrcamento()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoControleAlteracaoFreteInativo,
                    "O valor do frete do orçamento não pode ser alterado.");
            return service;
        }

        if (orcamento.isPrazoExpirado()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento está com a data de validade vencida e não poderá ser editado."));
            return service;
        }
        if (!service.isSuccess()) {
            return service;
        }

        orcamento.setValorFrete(valorFrete);
        repoOrcamento.update(orcamento);
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoValorDoFrete);

        return service;
    }

    /**
     * Stores the forecast invoicing date after the exists, Aberto and validity guards; the value
     * is written as given, so a null date is stored as null.
     */
    public ResultService alterarDataDePrevisaoDeFaturamento(final long fKOrcamento, final Date dataPrevisaoFaturamento) {
        ResultService service = new ResultService();
        final Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);
        if (orcamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento não foi encontrado."));
            return service;
        }
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return service;
        }
        if (orcamento.isPrazoExpirado()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento está com a data de validade vencida e não poderá ser editado."));
            return service;
        }
        if (!service.isSuccess()) {
            return service;
        }

        orcamento.setDataPrevisaoFaturamento(dataPrevisaoFaturamento);
        repoOrcamento.update(orcamento);
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoDataDePrevisaoDeFaturamento);

        return service;
    }

    /**
     * Transportadora must not be null. Its id and catalog code, the freight value, who pays
     * freight and the freight type are written together.
     */
    public ResultService alterarTransportadoraFrete(final long fKOrcamento, final Transportadora transportadora, final double valorFrete, final boolean fretePorContaDaRevenda, final TipoFreteEnum tipoFreteEnum) {
        ResultService service = new ResultService();
        final Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);
        if (orcamento == null) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento não foi encontrado."));
            return service;
        }
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return service;
        }
        if (orcamento.isPrazoExpirado()) {
            service.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento está com a data de validade vencida e não poderá ser editado."));
            return service;
        }

        if (!service.isSuccess()) {
            return service;
        }

        // This path does not consult solicitarValorFreteNoOrcamento, so freight set through the
        // carrier change is accepted whatever that setting says.
        orcamento.setfKTransportadora(transportadora.getId());
        orcamento.setCodigoCatalogoTransportadora(transportadora.getCodigoCatalogo());
        orcamento.setValorFrete(valorFrete);
        orcamento.setFretePorContaDaRevenda(fretePorContaDaRevenda);
        // The freight type is stored through getValue(), the same encoding executeSave uses.
        orcamento.setTipoFrete(tipoFreteEnum.getValue());
        repoOrcamento.update(orcamento);
        service.addMessage(MessageCodeEnum.MSGOKOrcamentoTransportadoraAlterada);

        return service;
    }

    /**
     * Converts an orçamento into a pedido inside one transaction scope. It loads the entity and
     * view with references, then rejects a missing or itemless orçamento, a missing client, or one
     * currently marked for edition. Next it gathers every ControleService check into
     * resultService. Only if the result is still successful does PedidoDispositivoService build
     * the pedido. After that the orçamento is set to Finalizado and updated, so its status changes
     * only once the pedido has been generated.
     */
    public ResultService gerarPedidoDoOrcamento(final long fKOrcamento) {

        final ResultService resultService = new ResultService();
        // Created per call rather than held as a field; it receives the same context as the rest
        // of the class.
        final PedidoDispositivoService pedidoDispositivoService = new PedidoDispositivoService(context);

        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                final Orcamento orcamento = repoOrcamento.findByPrimaryKeyWithAllReferences(fKOrcamento);
                final VOrcamento vOrcamento = repoVOrcamento.findByPrimaryKeyWithAllReferences(fKOrcamento);
                // The payment form is looked up only when the entity exists, so a missing
                // orçamento reaches the not-found check below instead of failing in this lookup.
                final FormaPagamento formaPagamento = orcamento == null ? null : tipoDeCobrancaService.findFormaPagamentoByPrimaryKey(orcamento.getfKFormaDePagamento());

                // Emptiness is judged from the items attached by
                // findByPrimaryKeyWithAllReferences; the pedido items are built later by a
                // separate query in buildItensPedidoFromOrcamento.
                if (orcamento == null || orcamento.getItens() == null || orcamento.getItens().size() == 0) {
                    resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                            String.format("O orçamento %s não foi localizado ou não possui ítens.", fKOrcamento));
                    return;
                }

                // The client is loaded through GerenciadorCliente by the orçamento's client key; a
                // null client stops generation before any validation runs.
                Cliente cliente = GerenciadorCliente.loadById(context, orcamento.getfKCliente()).getCliente();
                if (cliente == null) {
                    resultService.addMessage(MessageCodeEnum.MSGClienteNaoLocalizado,
                            String.format("O cliente com código %s não foi localizado.", orcamento.getfKCliente()));
                    return;
                }

                Orcamento orcamentoEmEdicao = repoOrcamento.findOrcamentoEmEdicao();
                // Keys are compared, not instances: generation is blocked only when the marked
                // orçamento is this one, and an edition open on another orçamento does not block
                // it.
                if (orcamentoEmEdicao != null && orcamentoEmEdicao.getId() == orcamento.getId()) {
                    resultService.addMessage(MessageCodeEnum.MSGOrcamentoEstaEmEdicao,
                            String.format("O orçamento %s do cliente %s - %s está sendo editado. Para prosseguir você deve finalizar a edição do orçamento!",
                                    vOrcamento.getId(), vOrcamento.getCodigoCatalogoCliente(), vOrcamento.getNome()));
                    return;
                }

                // Expiry only adds a message and does not return, so the remaining validations
                // still run and their messages are reported together with it.
                if (orcamento.isPrazoExpirado()) {
                    resultService.addMessage(MessageCodeEnum.MSGOrcamentoComValidadeVencido,
                            String.format("O orçamento está com a validade vencida e não poderá ser editado."));
                }

                // Each validation result is added without short-circuiting; the single decision is
                // taken at isSuccess below, after the item loop and the credit check.
                resultService.addMessage(controleService.validarExpedienteDoUsuario());
                resultService.addMessage(controleService.validarFormaDePagamento(orcamento.getfKFormaDePagamento(), vOrcamento.getValorTotalProdutos()));
                resultService.addMessage(controleService.validarStatusCliente(orcamento.getfKCliente()));
                resultService.addMessage(controleService.validarInadimplenciaCliente(orcamento.getfKCliente(), formaPagamento.getTipoCondicaoEnum()));
                resultService.addMessage(controleService.validarStatusDoOrcamento(orcamento.getStatusEnum()));
                // The forecast invoicing date stored on the orçamento is validated again here, at
                // pedido time.
                resultService.addMessage(controleService.validarDataPrevisaoFaturamento(orcamento.getDataPrevisaoFaturamento()));

                final List<PedidoItem> itensPedido = buildItensPedidoFromOrcamento(fKOrcamento);
                // Exchange pedidos linked to this orçamento key, a link that executeSave sets, are
                // passed on to the pedido generation.
                final List<PedidoTroca> pedidoTrocas = pedidoTrocaService.loadPedidoTrocaByFKOrcamento(fKOrcamento);

                // Per-item checks use the pedido items built above, so totals are quantidadeTotal
                // x valorUnitario. The payment form's discount flag is derived as
                // percentualDesconto > 0, so 5.0 gives true and 0.0 gives false.
                for (PedidoItem item : itensPedido) {
                    resultService.addMessage(controleService.validarEstoquePedido(item.getFkProduto(), item.getQuantidade()));
                    resultService.addMessage(controleService.validarDescontoFormaDePagamento(item.getQuantidade(), item.getValorTotal(), item.getPrecoVendaOriginal(), formaPagamento.getPercentualDesconto() > 0d, formaPagamento.getPercentualDesconto()));
                }

                // The credit limit uses the view's overall total and is checked once for the whole
                // pedido, after the item loop.
                resultService.addMessage(controleService.validarLimiteDeCreditoNoPedido(orcamento.getfKCliente(), formaPagamento.getId(), vOrcamento.getValorTotal()));

                if (resultService.isSuccess()) {
                    // The orçamento passed here still carries Aberto status; Finalizado is set and
                    // persisted only after this call returns.
                    pedidoDispositivoService.gerarPedidoDoOrcamento(orcamento, itensPedido, pedidoTrocas);
                    resultService.addMessage(MessageCodeEnum.MSGOKPedidoDispositivoRealizadoComSucesso);
                    orcamento.setStatus(StatusOrcamentoEnum.Finalizado.getValue());
                    repoOrcamento.update(orcamento);
                }
            }

            // Nothing runs after the scope completes; callers read the outcome from resultService.
            @Override
            public void onSuccess() {
            }
        });


        // Returned after executeWithScopeTransaction, holding whatever messages the scope added.
        return resultService;

    }

    /**
     * Maps stored orçamento items to pedido items. Sequence numbers are reassigned 1..n in the
     * order the repository returns them, so stored sequences 1 and 3 become 1 and 2. A null list
     * yields an empty list, which the caller's item loop then skips.
     */
    private List<PedidoItem> buildItensPedidoFromOrcamento(final long fKOrcamento) {
        final List<OrcamentoItem> itensOrcamento = repoOrcamento.findOrcamentoItensByFkOrcamento(fKOrcamento);
        if (itensOrcamento == null) return new ArrayList<>(0);

        final List<PedidoItem> itensPedido = new ArrayList<>(itensOrcamento.size());
        for (OrcamentoItem item : itensOrcamento) {
            PedidoItem pedidoItem = new PedidoItem();
            pedidoItem.setFKProduto(item.getfKProduto());
            pedidoItem.setCodigoCatalogoProduto(item.getCodigoCatalogoProduto());
            pedidoItem.setSequencia(itensPedido.size() + 1);
            pedidoItem.setQuantidade(item.getQuantidadeTotal());
            pedidoItem.setQuantidadeDeEmbalagens(item.getQuantidadeDeEmbalagens());
            pedidoItem.setQuantidadeDaEmbalagem(item.getQuantidadeDaEmbalagem());
            pedidoItem.setValorUnitario(item.getValorUnitario());
            // The net unit value is the same valorUnitario, because the orçamento item stores the
            // price after discount; its original price goes to precoVendaOriginal below.
            pedidoItem.setValorUnitarioLiquido(item.getValorUnitario());
            pedidoItem.setValorTotalConsumidor(item.getValorTotalConsumidor());
            pedidoItem.setPriorizarUnidadesOuEmbalagensEnum(item.getPriorizarUnidadesOuEmbalagensEnum());

            pedidoItem.setBaseCalculoSt(item.getBaseCalculoSt());
            pedidoItem.setPercentualSt(item.getPercentualSt());
            pedidoItem.setValorSt(item.getValorSt());

            pedidoItem.setBaseCalculoIpi(item.getBaseCalculoIpi());
            pedidoItem.setPercentualIpi(item.getPercentualIpi());
            pedidoItem.setValorIpi(item.getValorIpi());

            pedidoItem.setCodigoCatalogoTabelaPreco(item.getCodigoCatalogoTabelaPreco());
            pedidoItem.setCodigoCatalogoTabelaPrecoItem(item.getCodigoCatalogoTabelaPrecoItem());
            pedidoItem.setfKTabelaPreco(item.getfKTabelaPreco());
            pedidoItem.setfKTabelaPrecoItem(item.getfKTabelaPrecoItem());
            pedidoItem.setObservacoes(item.getObservacoes());
            pedidoItem.setPriorizarUnidadesOuEmbalagensEnum(item.getPriorizarUnidadesOuEmbalagensEnum());

            // Net total is quantity times the discounted unit price, so 4 x 8.50 gives 34.00.
            pedidoItem.setValorTotal(item.getQuantidadeTotal() * item.getValorUnitario());
            pedidoItem.setPrecoVendaOriginal(item.getPrecoOriginal());
            // Gross value is quantity times the discounted unit price, plus addition, plus total
            // discount. For example 4 x 8.50 + 0 + 6.00 = 40.00.
            pedidoItem.setValorTotalBruto(item.getQuantidadeTotal() * item.getValorUnitario() + item.getValorAcrescimo() + item.getDescontoTotal());
            // valorDesconto receives the per-unit discount, not the total. With precoOriginal
            // 10.00 and valorUnitario 8.50 that is 1.50 here, and descontoTotal holds 6.00 for
            // four units.
            pedidoItem.setValorDesconto(item.getDescontoUnitario());
            pedidoItem.setDescontoUnitario(item.getDescontoUnitario());
            pedidoItem.setDescontoTotal(item.getDescontoTotal());
            pedidoItem.setPercentualDesconto(item.getPercentualDesconto());

            itensPedido.add(pedidoItem);
        }

        return itensPedido;
    }

    /**
     * Sets status Cancelado on an Aberto orçamento and, in the same scope, removes any edition
     * marker for it, so a cancelled orçamento does not stay marked. Validity is not checked, so an
     * expired open orçamento can still be cancelled, and its items are kept.
     */
    public ResultService cancelar(final long fKOrcamento) {
        final ResultService resultService = new ResultService();

        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                final Orcamento orcamento = (Orcamento) repoOrcamento.findByPrimaryKey(fKOrcamento);
                if (orcamento == null) {
                    resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                            String.format("Orçamento com código %s nao foi localizado", fKOrcamento));
                    return;
                }
                if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
                    resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                            String.format("O orçamento já foi finalizado e não poderá ser cancelado."));
                    return;
                }

                // The status change and the marker removal run in the same scope body, in this
                // order, after the Aberto check has passed.
                orcamento.setStatus(StatusOrcamentoEnum.Cancelado.getValue());
                repoOrcamento.update(orcamento);
                repoOrcamentoEmEdicao.deleteByFkOrcamento(fKOrcamento);
                resultService.addMessage(MessageCodeEnum.MSGOKOrcamentoCanceladoComSucesso);
            }


            @Override
            public void onSuccess() {
            }
        });

        return resultService;

    }

    /**
     * Deletes the orçamento, its edition marker and its items inside one transaction scope. Status
     * is not checked, so Finalizado or Cancelado orçamentos can be removed as well.
     */
    public ResultService excluir(final long fKOrcamento) {
        final ResultService resultService = new ResultService();

        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                final Orcamento orcamento = (Orcamento) repoOrcamento.findByPrimaryKey(fKOrcamento);
                if (orcamento == null) {
                    resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                            String.format("Orçamento com código %s nao foi localizado", fKOrcamento));
                    return;
                }

                // The marker is removed by orçamento key first, then the entity, then its items by
                // the loaded entity's id.
                repoOrcamentoEmEdicao.deleteByFkOrcamento(fKOrcamento);
                repoOrcamento.delete(orcamento);
                repoOrcamentoItem.deleteByFkOrcamento(orcamento.getId());
                resultService.addMessage(MessageCodeEnum.MSGOKOrcamentoExcluidoComSucesso);
            }


            @Override
            public void onSuccess() {
            }
        });

        return resultService;

    }

    /**
     * Creates an orçamento from the current cart. Validation runs first and only collects
     * messages. It checks working hours (only when visit registration is off), carrier, cart
     * products, client status, delinquency for the chosen payment form and the forecast date. Then
     * stock and two discount checks run for every cart item. If all pass, executeSave writes the
     * orçamento and items and empties the cart, temporary bonus items and selected campaigns are
     * cleared, and any visit in progress is finalized with the new orçamento.
     */
    public ResultService save(
            final long fKCliente,
            final long fKTipoCobranca,
            final long fKFormaPagamento,
            final String observacoesGerais,
            final FinalidadeVendaEnum finalidadeVendaEnum,
            final boolean enviarAutomatico,
            final Date dataPrevisaoFaturamento,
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
            final boolean operacaoEfetuadaComDiferimento) {

        final ResultService service = new ResultService();
        // Created per call and used only after a successful save, to clear temporary state.
        final PedidoBonificadoService pedidoBonificadoService = new PedidoBonificadoService(context);
        final CampanhaService campanhaService = new CampanhaService(context);

        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                // Client and payment form are both loaded before the client null check; the
                // payment form's condition type and discount percentage feed the checks below.
                Cliente cliente = GerenciadorCliente.loadById(context, fKCliente).getCliente();
                final FormaPagamento formaPagamento = tipoDeCobrancaService.findFormaPagamentoByPrimaryKey(fKFormaPagamento);

                if (cliente == null) {
                    service.addMessage(MessageCodeEnum.MSGClienteNaoLocalizado,
                            String.format("O cliente com código %s não foi localizado.", fKCliente));
                    return;
                }
                // When visit registration is on, the working-hours check is skipped at this point.
                if (!controleService.getConfiguracoes().registrarVisitas()) {
                    service.addMessage(controleService.validarExpedienteDoUsuario());
                }

                service.addMessage(controleService.validarTransportadora(fKTransportadora));
                service.addMessage(controleService.validarProdutosDoCarrinho());
                service.addMessage(controleService.validarStatusCliente(fKCliente));
                // This is the orçamento variant of the delinquency check; gerarPedidoDoOrcamento
                // calls validarInadimplenciaCliente instead.
                service.addMessage(controleService.validarInadimplenciaOrcamentoCliente(fKCliente, formaPagamento.getTipoCondicaoEnum()));
                service.addMessage(controleService.validarDataPrevisaoFaturamento(dataPrevisaoFaturamento));

                // Items come from the cart view; a null or empty cart gives an empty list, so the
                // per-item loop adds no messages.
                final List<OrcamentoItem> itensOrcamento = buildItensFromCarrinho();
                // Exchange pedidos of the attendance in progress are gathered now and linked to
                // the new orçamento inside executeSave.
                final List<PedidoTroca> pedidoTrocaList = pedidoTrocaService.loadPedidoTrocaListAtendimentoEmAndamento();

                for (OrcamentoItem item : itensOrcamento) {
                    service.addMessage(controleService.validarEstoqueOrcamento(item.getfKProduto(), item.getQuantidadeTotal()));

                    // Uses the item's product total and the cart's gross unit price; the payment
                    // form's discount flag is true only for a positive percentage.
                    service.addMessage(controleService.validarDescontoFormaDePagamento(
                                    item.getQuantidadeTotal(),
                                    item.getValorTotalProdutos(),
                                    item.getPrecoOriginal(),
                                    formaPagamento.getPercentualDesconto() > 0d,
                                    formaPagamento.getPercentualDesconto()
                    )
                    );

                    // A second discount check, this one keyed by product and by the price table
                    // item the cart row came from.
                    service.addMessage(controleService.validarDesconto(
                                    item.getfKProduto(),
                                    item.getfKTabelaPrecoItem(),
                                    item.getQuantidadeTotal(),
                                    item.getValorTotalProdutos()
                    )
                    );

                }

                // All writes happen only past this point, in executeSave, and only when every
                // collected message allowed success.
                if (service.isSuccess()) {
                    final Orcamento orcamento = executeSave(fKCliente,
                            fKTipoCobranca,
                            fKFormaPagamento,
                            observacoesGerais,
                            finalidadeVendaEnum,
                            enviarAutomatico,
                            dataPrevisaoFaturamento,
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
                            fretePorContaDaRevenda,
                            valorUsoCredito,
                            tipoRegistroCreditoEnum,
                            operacaoEfetuadaComDiferimento,
                            itensOrcamento,
                            pedidoTrocaList
                    );

                    final Visita visita = visitaService.loadVisitaEmAndamento();

                    // Bonus items and campaigns are cleared before the visit check, so they are
                    // cleared whether or not a visit is in progress.
                    pedidoBonificadoService.removerTodosPedidoBonificadoItemTemporario();
                    campanhaService.removerTodasCampanhasSelecionadas();

                    // With no visit in progress the scope ends here and the result holds only the
                    // earlier validation messages.
                    if (visita == null) {
                        return;
                    }
                    // addMessages merges every message from the visit finalization into the save
                    // result, so an outcome from that step is reported alongside the saved
                    // orçamento.
                    service.addMessages(
                            visitaService.finalizarAtendimentoEmAndamentoComOrcamento(orcamento)

                    );
                }

            }


            @Override
            public void onSuccess() {
            }
        });

        return service;

    }

    /**
     * Builds and persists the orçamento, then its items, then its exchange links, and empties the
     * cart in between. It expects save to have already confirmed that the client exists and that
     * all validations passed. The returned instance carries the inserted items and, when there are
     * any, the linked exchange pedidos.
     */
    private Orcamento executeSave(
            final long fKCliente,
            final long fKTipoCobranca,
            final long fKFormaPagamento,
            final String observacoes,
            final FinalidadeVendaEnum finalidadeVendaEnum,
            final boolean enviarAutomatico,
            final Date dataPrevisaoFaturamento,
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
            final List<OrcamentoItem> itensOrcamento,
            final List<PedidoTroca> pedidoTrocaList) {

        final Orcamento orcamento = new Orcamento();
        orcamento.setId(0L);
        // Validity starts from the current time: a setting of 15 gives a date 15 days after
        // emission, and Calendar rolls into the next month or year as needed.
        orcamento.setDataEmissao(Calendar.getInstance().getTime());
        final Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DAY_OF_MONTH, controleService.getConfiguracoes().getDiasValidadeOrcamento());
        // The calendar is advanced whatever the setting, but the date is stored only for a
        // positive setting, so with 0 or a negative value the orçamento gets no validity date.
        if (controleService.getConfiguracoes().getDiasValidadeOrcamento() > 0) {
            orcamento.setDataValidade(calendario.getTime());
        }

        // The remaining header fields are copied from the parameters unchanged, with enums stored
        // through their own setters or getValue().
        orcamento.setAssinatura(assinatura);
        orcamento.setValorFrete(valorFrete);
        orcamento.setCodigoCatalogoTransportadora(codigoCatalogoTransportadora);
        orcamento.setfKTransportadora(fKTransportadora);
        orcamento.setfKEvento(fKEvento);
        orcamento.setCodigoCatalogoEvento(codigoCatalogoEvento);
        orcamento.setCodigoCatalogoClienteRevenda(codigoCatalogoClienteRevenda);
        orcamento.setfKClienteRevenda(fKClienteRevenda);
        orcamento.setTipoValorRevenda(tipoValorRevendaEnum);
        orcamento.setTipoFrete(tipoFreteEnum.getValue());
        orcamento.setFretePorContaDaRevenda(fretePorContaDaRevenda);
        orcamento.setTipoRegistroCredito(tipoRegistroCreditoEnum);
        orcamento.setValorUsoCredito(valorUsoCredito);
        orcamento.setOperacaoEfetuadaComDiferimento(operacaoEfetuadaComDiferimento);

        // The client key and catalog code are copied from the loaded client rather than from
        // fKCliente directly.
        GerenciadorCliente gerenciadorCliente = GerenciadorCliente.loadById(context, fKCliente);
        orcamento.setfKCliente(gerenciadorCliente.getCliente().getId());
        orcamento.setCodigoCatalogoCliente(gerenciadorCliente.getCliente().getCodigoCatalogo());

        // Seller fields come from the logged-in user's view, so the orçamento belongs to whoever
        // is logged in when it is saved; findByAllColumns filters on the same field.
        orcamento.setfKVendedor(usuarioService.getVUsuarioLogado().getfKVendedor());
        orcamento.setCodigoCatalogoVendedor(usuarioService.getVUsuarioLogado().getCodigoCatalogoVendedor());

        orcamento.setfKTipoDeCobranca(fKTipoCobranca);
        // Catalog codes for the charge type and the payment form are filled only when their lookup
        // finds the record; the local key is stored either way.
        TipoCobranca tipoCobranca = tipoDeCobrancaService.findTipoCobrancaByPrimaryKey(fKTipoCobranca);
        if (tipoCobranca != null) {
            orcamento.setCodigoCatalogoTipoDeCobranca(tipoCobranca.getCodigoCatalogo());
        }

        orcamento.setfKFormaDePagamento(fKFormaPagamento);
        FormaPagamento formaPagamento = tipoDeCobrancaService.findFormaPagamentoByPrimaryKey(fKFormaPagamento);
        if (formaPagamento != null) {
            orcamento.setCodigoCatalogoFormaDePagamento(formaPagamento.getCodigoCatalogo());
        }
        orcamento.setObservacoes(observacoes);
        orcamento.setFinalidade(finalidadeVendaEnum.getValue());
        orcamento.setDataPrevisaoFaturamento(dataPrevisaoFaturamento);
        // A new orçamento starts as not sent; atualizarEnviado sets the flag later.
        orcamento.setEnviado(false);
        orcamento.setEnviarAutomatico(enviarAutomatico);
        orcamento.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Pedido));

        repoOrcamento.insert(orcamento);

        // Item keys are read from orcamento after the insert, so moving this loop above the insert
        // would give every item the id as it stood before insertion, 0.
        for (OrcamentoItem item : itensOrcamento) {
            item.setfKOrcamento(orcamento.getId());
        }
        orcamento.setItens(itensOrcamento);
        repoOrcamentoItem.insert(itensOrcamento);

        //remove todos os items do carrinho
        carrinhoService.removerTodos();

        // With no exchange pedidos the method returns here and leaves the orçamento's
        // pedidoTrocaList unset.
        if (pedidoTrocaList == null || pedidoTrocaList.size() == 0) {
            return orcamento;
        }

        // Each exchange pedido is re-pointed to the new orçamento key, and the whole list is
        // updated in one call.
        for (PedidoTroca pedidoTroca : pedidoTrocaList) {
            pedidoTroca.setfKOrcamento(orcamento.getId());
        }
        pedidoTrocaService.updatePedidoTroca(pedidoTrocaList);
        orcamento.setPedidoTrocaList(pedidoTrocaList);

        return orcamento;
    }


    /**
     * Replaces an existing orçamento item's quantity, prices, taxes and notes. The item is located
     * through its view, which also supplies the VLaminaXProduto key used to fetch price limits.
     * The orçamento must exist and be Aberto; validity is not checked here. Five validations
     * collect messages, and only when all pass is a fresh OrcamentoItem built and written,
     * carrying the old item's id, sequence and keys into insertOrUpdate.
     */
    public ResultService alterarItem(
            final long vOrcamentoItemId,
            final double quantidade,
            final double precoUnitario,
            final double precoOriginal,
            final double valorTotalConsumidor,
            final boolean permiteDescontoFlex,
            final double percentualDescontoMaximo,
            final List<Tributacao> tributacaoList,
            final String observacoes,
            final long fKTabelaPreco,
            final String codigoCatalogoTabelaPreco,
            final long fKTabelaPrecoItem,
            final String codigoCatalogoTabelaPrecoItem,
            final PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagensEnum,
            final boolean criarNovoItem) {

        ResultService resultService = new ResultService();
        VOrcamentoItem vOrcamentoItem = repoVOrcamento.findVOrcamentoItemById(vOrcamentoItemId);
        // The VLaminaXProduto lookup is skipped when the item view is missing, so the item's own
        // not-found message comes first.
        VLaminaXProduto vLaminaXProduto = vOrcamentoItem == null ? null : repoVLaminaXProdutos.findByPrimaryKey(vOrcamentoItem.getfKLaminaXProduto());

        if (vOrcamentoItem == null) {
            resultService.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado,
                    String.format("Identificador %s do item do orçamento não foi localizado.", vOrcamentoItemId));
            return resultService;
        }

        if (vLaminaXProduto == null) {
            resultService.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado,
                    String.format("Identificador %s do produto não foi localizado.", vOrcamentoItem.getCodigoProduto()));
            return resultService;
        }

        // The owning orçamento is found through the item view's key, not through a parameter.
        Orcamento orcamento = repoOrcamento.findByPrimaryKey(vOrcamentoItem.getfKOrcamento());

        if (orcamento == null) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento com código %s nao foi localizado", vOrcamentoItem.getfKOrcamento()));
            return resultService;
        }
        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return resultService;
        }

        resultService.addMessage(controleService.validarEstoqueOrcamento(vOrcamentoItem.getfKProduto(), quantidade));
        // This overload also receives the item's own id, unlike the call in adicionarItem.
        resultService.addMessage(controleService.validarQuantidadeMinimaOrcamento(vOrcamentoItem.getId(), vOrcamentoItem.getfKOrcamento(), vOrcamentoItem.getfKProduto(), quantidade));
        // The totals passed to these checks are quantidade x precoUnitario, so 6 x 4.25 gives
        // 25.50; precoOriginal is passed separately as the reference price.
        resultService.addMessage(controleService.validarDesconto(quantidade, quantidade * precoUnitario, precoOriginal, permiteDescontoFlex, percentualDescontoMaximo));
        // The minimum and maximum sale prices come from the VLaminaXProduto row, not from the
        // caller.
        resultService.addMessage(controleService.validarPrecoMinimoPrecoMaximo(quantidade, quantidade * precoUnitario, vLaminaXProduto.getPrecoVendaMinimo(), vLaminaXProduto.getPrecoVendaMaximo()));
        resultService.addMessage(controleService.validarDescontoFormaDePagamento(quantidade, quantidade * precoUnitario, precoOriginal, orcamento.getfKFormaDePagamento()));

        if (!resultService.isSuccess()) {
            return resultService;
        }

        OrcamentoItem orcamentoItem = buildItemCarrinhoFromVLaminaXProduto(
                vLaminaXProduto,
                quantidade,
                precoUnitario,
                precoOriginal,
                valorTotalConsumidor,
                tributacaoList,
                fKTabelaPreco,
                codigoCatalogoTabelaPreco,
                fKTabelaPrecoItem,
                codigoCatalogoTabelaPrecoItem
        );

        // The rebuilt item has no identity of its own; these setters copy it from the stored item,
        // so the existing sequence position is kept.
        orcamentoItem.setSequencia(vOrcamentoItem.getSequencia());
        orcamentoItem.setId(vOrcamentoItem.getId());
        orcamentoItem.setfKOrcamento(vOrcamentoItem.getfKOrcamento());
        orcamentoItem.setfKLaminaXProduto(vOrcamentoItem.getfKLaminaXProduto());
        orcamentoItem.setObservacoes(observacoes);
        orcamentoItem.setPriorizarUnidadesOuEmbalagens(priorizarUnidadesOuEmbalagensEnum);

        repoOrcamentoItem.insertOrUpdate(orcamentoItem);

        return resultService;
    }

    /**
     * Wraps one ControleService discount check in a new ResultService without touching any
     * orçamento. The total passed is quantidade x precoUnitario, so 3 x 9.00 gives 27.00.
     */
    public ResultService validarDesconto(
            final double quantidade,
            final double precoUnitario,
            final double precoOriginal,
            final boolean permiteDescontoFlex,
            final double percentualDescontoMaximo) {

        ResultService resultService = new ResultService();
        resultService.addMessage(controleService.validarDesconto(quantidade, quantidade * precoUnitario, precoOriginal, permiteDescontoFlex, percentualDescontoMaximo));
        return resultService;
    }


    /**
     * Builds an unsaved OrcamentoItem from a VLaminaXProduto row and the caller's prices, deriving
     * package counts, tax fields and discount figures; the caller sets sequence, id, orçamento key
     * and notes. For example, precoOriginal 10.00, precoUnitario 8.50, quantidade 24 and package
     * size 12 give 2 packages, a unit discount of 1.50, a total discount of 36.00 and (1 -
     * 204/240) x 100 = 15 percent.
     */
    private OrcamentoItem buildItemCarrinhoFromVLaminaXProduto(
            final VLaminaXProduto vLaminaXProduto,
            final double quantidade,
            final double precoUnitario,
            final double precoOriginal,
            final double valorTotalConsumidor,
            final List<Tributacao> tributacaoList,
            final long fKTabelaPreco,
            final String codigoCatalogoTabelaPreco,
            final long fKTabelaPrecoItem,
            final String codigoCatalogoTabelaPrecoItem) {

        OrcamentoItem orcamentoItem = new OrcamentoItem();
        // valorTotal is the undiscounted total and valorTotalComDesconto below is the discounted
        // one; the discount percentage is their ratio.
        double valorTotal = precoOriginal * quantidade;
        double quantidadeDaEmbalagem;

        orcamentoItem.setfKProduto(vLaminaXProduto.getfKProduto());
        orcamentoItem.setfKLaminaXProduto(vLaminaXProduto.getId());
        orcamentoItem.setCodigoCatalogoProduto(vLaminaXProduto.getCodigoCatalogoProduto());

        orcamentoItem.setfKTabelaPreco(fKTabelaPreco);
        orcamentoItem.setCodigoCatalogoTabelaPreco(codigoCatalogoTabelaPreco);
        orcamentoItem.setfKTabelaPrecoItem(fKTabelaPrecoItem);
        orcamentoItem.setCodigoCatalogoTabelaPrecoItem(codigoCatalogoTabelaPrecoItem);

        orcamentoItem.setPrecoOriginal(precoOriginal);
        orcamentoItem.setValorTotalConsumidor(valorTotalConsumidor);

        quantidadeDaEmbalagem = vLaminaXProduto.getQuantidadeUnidadeMedidaEmbalagemProduto();
        double valorTotalComDesconto = precoUnitario * quantidade;

        // produto sem quantidade de embalagem definida conta como unidade
        if (quantidadeDaEmbalagem == 0) {
            orcamentoItem.setQuantidadeDaEmbalagem(1d);
        } else {
            orcamentoItem.setQuantidadeDaEmbalagem(vLaminaXProduto.getQuantidadeUnidadeMedidaEmbalagemProduto());
        }

        // The package count may be fractional: 18 units of a 12-pack give 1.5, and with the
        // package size forced to 1 it equals the quantity.
        orcamentoItem.setQuantidadeDeEmbalagens(quantidade / orcamentoItem.getQuantidadeDaEmbalagem());
        orcamentoItem.setQuantidadeTotal(quantidade);

        // Only IPI and ST entries are read; a later entry of the same type overwrites an earlier
        // one, and with no entry the tax fields keep their defaults. The for-each needs a non-null
        // list, which may be empty.
        for (Tributacao tributacao : tributacaoList) {
            if (tributacao.getTipoTributacaoEnum() == TipoTributacaoEnum.IPI) {
                orcamentoItem.setBaseCalculoIpi(tributacao.getBaseDeCalculo());
                orcamentoItem.setPercentualIpi(tributacao.getPercentual());
                orcamentoItem.setValorIpi(tributacao.getValorImposto());
            }
            if (tributacao.getTipoTributacaoEnum() == TipoTributacaoEnum.ST) {
                orcamentoItem.setBaseCalculoSt(tributacao.getBaseDeCalculo());
                orcamentoItem.setPercentualSt(tributacao.getPercentual());
                orcamentoItem.setValorSt(tributacao.getValorImposto());
            }

        }

        orcamentoItem.setValorUnitario(precoUnitario);

        // A precoUnitario above precoOriginal yields a negative discount and percentage, so 11.00
        // against 10.00 gives -1.00 per unit and -10 percent.
        final double descontoUnitario = precoOriginal - precoUnitario;
        orcamentoItem.setDescontoUnitario(descontoUnitario);
        orcamentoItem.setDescontoTotal(descontoUnitario * quantidade);
        // When quantidade or precoOriginal is 0, valorTotal is 0 and this double division yields
        // NaN or an infinity instead of throwing.
        orcamentoItem.setPercentualDesconto((1d - (valorTotalComDesconto / valorTotal)) * 100d);

        return orcamentoItem;
    }

    /**
     * Adds a new item to an open orçamento. It runs the existence and Aberto checks (validity is
     * not checked) and the VLaminaXProduto lookup. The same five kinds of validation as
     * alterarItem then run, using the orçamento key instead of an item id. On success the built
     * item gets the next sequence from the item repository, the orçamento key and the notes, and
     * is written.
     */
    public ResultService adicionarItem(
            final long fKOrcamento,
            final long fKLaminaXProduto,
            final long fKProduto,
            final double quantidade,
            final double precoUnitario,
            final double precoOriginal,
            final double valorTotalConsumidor,
            final boolean permiteDescontoFlex,
            final double percentualDescontoMaximo,
            final List<Tributacao> tributacaoList,
            final String observacoes,
            final long fKTabelaPreco,
            final String codigoCatalogoTabelaPreco,
            final long fKTabelaPrecoItem,
            final String codigoCatalogoTabelaPrecoItem,
            final PrioridadeUnidadesOuEmbalagensEnum priorizarUnidadesOuEmbalagensEnum,
            final boolean criarNovoItem) {

        ResultService resultService = new ResultService();
        Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);

        if (orcamento == null) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento com código %s nao foi localizado", fKOrcamento));
            return resultService;
        }

        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return resultService;
        }

        // Price limits for the checks below come from this row, found by the key the caller
        // passes.
        VLaminaXProduto vLaminaXProduto = repoVLaminaXProdutos.findByPrimaryKey(fKLaminaXProduto);
        if (vLaminaXProduto == null) {
            resultService.addMessage(MessageCodeEnum.MSGPodutoNaoLocalizado,
                    String.format("Identificador %s do produto não foi localizado.", fKLaminaXProduto));
            return resultService;
        }


        // Stock is checked against fKProduto as passed by the caller, not against the product
        // recorded on the VLaminaXProduto row.
        resultService.addMessage(controleService.validarEstoqueOrcamento(fKProduto, quantidade));
        resultService.addMessage(controleService.validarQuantidadeMinimaOrcamento(fKOrcamento, fKProduto, quantidade));
        resultService.addMessage(controleService.validarDesconto(quantidade, quantidade * precoUnitario, precoOriginal, permiteDescontoFlex, percentualDescontoMaximo));
        resultService.addMessage(controleService.validarPrecoMinimoPrecoMaximo(quantidade, quantidade * precoUnitario, vLaminaXProduto.getPrecoVendaMinimo(), vLaminaXProduto.getPrecoVendaMaximo()));
        resultService.addMessage(controleService.validarDescontoFormaDePagamento(quantidade, quantidade * precoUnitario, precoOriginal, orcamento.getfKFormaDePagamento()));


        if (!resultService.isSuccess()) {
            return resultService;
        }

        // The sequence comes from getNextSequencia, which receives no orçamento key, and it is
        // read only after every validation has passed.
        final int nextSequencia = repoOrcamentoItem.getNextSequencia();
        final OrcamentoItem orcamentoItem = buildItemCarrinhoFromVLaminaXProduto(
                vLaminaXProduto,
                quantidade,
                precoUnitario,
                precoOriginal,
                valorTotalConsumidor,
                tributacaoList,
                fKTabelaPreco,
                codigoCatalogoTabelaPreco,
                fKTabelaPrecoItem,
                codigoCatalogoTabelaPrecoItem
        );

        orcamentoItem.setSequencia(nextSequencia);
        orcamentoItem.setfKOrcamento(fKOrcamento);
        orcamentoItem.setObservacoes(observacoes);
        orcamentoItem.setPriorizarUnidadesOuEmbalagens(priorizarUnidadesOuEmbalagensEnum);

        repoOrcamentoItem.insertOrUpdate(orcamentoItem);

        return resultService;

    }

    /**
     * Copies each cart view row into an unsaved OrcamentoItem numbered 1..n in list order. The
     * cart's net unit price becomes valorUnitario and its gross unit price becomes precoOriginal.
     * The package size is copied as is, without the 0-to-1 substitution used in
     * buildItemCarrinhoFromVLaminaXProduto.
     */
    private List<OrcamentoItem> buildItensFromCarrinho() {
        List<OrcamentoItem> orcamentoItens;
        List<VCarrinho> vCarrinhoList = carrinhoService.getVCarrinhoList();

        if (vCarrinhoList != null) {
            orcamentoItens = new ArrayList<>(vCarrinhoList.size());
            for (VCarrinho vCarrinho : vCarrinhoList) {
                OrcamentoItem item = new OrcamentoItem();
                item.setfKProduto(vCarrinho.getfKProduto());
                item.setfKLaminaXProduto(vCarrinho.getfKLaminasXProdutos());
                item.setCodigoCatalogoProduto(vCarrinho.getCodigoCatalogoProduto());
                item.setSequencia(orcamentoItens.size() + 1);
                item.setCodigoCatalogoTabelaPreco(vCarrinho.getCodigoCatalogoTabelaPreco());
                item.setCodigoCatalogoTabelaPrecoItem(vCarrinho.getCodigoCatalogoTabelaPrecoItem());
                item.setfKTabelaPreco(vCarrinho.getfKTabelaPreco());
                item.setfKTabelaPrecoItem(vCarrinho.getfKTabelaPrecoItem());
                item.setQuantidadeDaEmbalagem(vCarrinho.getQuantidadeUnidadeMedidaEmbalagemProduto());
                item.setQuantidadeDeEmbalagens(vCarrinho.getQuantidadeDeEmbalagens());
                item.setQuantidadeTotal(vCarrinho.getQuantidadeTotal());
                item.setValorTotalConsumidor(vCarrinho.getValorTotalConsumidor());
                item.setValorUnitario(vCarrinho.getPrecoUnitarioLiquido());
                item.setBaseCalculoSt(vCarrinho.getBaseCalculoSt());
                item.setPercentualSt(vCarrinho.getPercentualSt());
                item.setValorSt(vCarrinho.getValorSt());
                item.setBaseCalculoIpi(vCarrinho.getBaseCalculoIpi());
                item.setPercentualIpi(vCarrinho.getPercentualIpi());
                item.setValorIpi(vCarrinho.getValorIpi());
                item.setfKLaminaXProduto(vCarrinho.getfKLaminasXProdutos());
                item.setDescontoUnitario(vCarrinho.getDescontoUnitario());
                item.setDescontoTotal(vCarrinho.getDescontoTotal());
                item.setPercentualDesconto(vCarrinho.getPercentualDesconto());
                item.setPrecoOriginal(vCarrinho.getPrecoUnitarioBruto());
                item.setDescontoFlex(vCarrinho.getDescontoFlex());
                item.setObservacoes(vCarrinho.getObservacoes());
                item.setPriorizarUnidadesOuEmbalagens(vCarrinho.getPriorizarUnidadesOuEmbalagensEnum());
                orcamentoItens.add(item);
            }
        } else {
            orcamentoItens = null;
        }

        // A null cart list gives an empty list here, so callers never receive null.
        return orcamentoItens == null ? new ArrayList<>() : orcamentoItens;
    }


    public List<VOrcamento> findByCriteria(final Criteria criteria) {
        return repoVOrcamento.find(criteria);
    }

    /**
     * Searches the logged seller's orçamentos with one free-text value. The value is matched
     * against several text columns in one OR group, and also against the emission date and the net
     * total when it parses as those types. enviar adds a filter on the sent flag. Results are
     * ordered by dataLancamento, newest first.
     */
    public List<VOrcamento> findByAllColumns(final String criteria, final boolean enviar) {
        Criteria criteria1 = new Criteria();

        if (enviar) {
            // With enviar set, only orçamentos whose enviado flag is not true are kept.
            criteria1.expr("enviado", " != ", true);
        }

        // Blank or whitespace-only text adds no text filter, so the result is every orçamento of
        // the logged seller.
        if (!criteria.trim().isEmpty()) {
            // Text columns are joined by OR, each with the like mode written beside it; the date
            // and decimal terms below join the same group only when the text converts.
            Criteria orCriteria = new Criteria()
                    .expr("codigoCatalogoCliente", Criteria.like.exact, criteria).or()
                    .expr("nome", Criteria.like.all, criteria).or()
                    .expr("fantasia", Criteria.like.all, criteria).or()
                    .expr("cpfCnpj", Criteria.like.start, criteria).or()
                    .expr("email", Criteria.like.exact, criteria).or()
                    .expr("cidade", Criteria.like.exact, criteria).or()
                    .expr("observacoes", Criteria.like.all, criteria).or();

            // Any exception from the date conversion or the cast is ignored, so text that is not a
            // date simply leaves this term out; the decimal attempt below follows the same
            // pattern.
            try {
                orCriteria.expr("dataEmissao", " = ", (Date) Formatter.getInstance(criteria, Formatter.FormatTypeEnum.DATE).convert()).or();
            } catch (Exception ignored) {
            }

            try {
                orCriteria.expr("valorTotalLiquido", " = ", ((Double) Formatter.getInstance(criteria, Formatter.FormatTypeEnum.DECIMAL_DOIS).convert()).doubleValue()).or();
            } catch (Exception ignored) {
            }

            // The OR group is added as one nested expression, so it combines with the sent-flag
            // and seller filters as a single term.
            criteria1.expr(orCriteria);
        }

        // Always limited to the logged seller, whatever the text.
        criteria1.expr("fKVendedor", " = ", usuarioService.getVUsuarioLogado().getfKVendedor());
        criteria1.orderByDESC("dataLancamento");

        return repoVOrcamento.find(criteria1);
    }

    public VOrcamento findVOrcamentoById(final long vOrcamentoId) {
        return this.repoVOrcamento.findByPrimaryKey(vOrcamentoId);
    }

    public List<VOrcamentoItem> findVOrcamentoItens(final long fkOrcamento) {
        return this.repoVOrcamento.findItensByFkOrcamento(fkOrcamento);
    }

    public VOrcamentoItem findVOrcamentoItemByFKProduto(final long fkOrcamento, final long fkProduto) {
        return this.repoVOrcamento.findVOrcamentoItemByFKProduto(fkOrcamento, fkProduto);
    }

    public VOrcamentoItem findVOrcamentoItemById(final long id) {
        return this.repoVOrcamento.findVOrcamentoItemById(id);
    }


    /**
     * Removes one item from an open orçamento. The item is read through its view first, both to
     * confirm it exists and to build the confirmation message from its product code and
     * description.
     */
    public ResultService deleteOrcamentoItemById(final long fKOrcamento, final long vOrcamentoItemId) {
        ResultService resultService = new ResultService();

        Orcamento orcamento = repoOrcamento.findByPrimaryKey(fKOrcamento);

        if (orcamento == null) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoLocalizado,
                    String.format("Orçamento com código %s nao foi localizado", fKOrcamento));
            return resultService;
        }

        if (orcamento.getStatusEnum() != StatusOrcamentoEnum.Aberto) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoNaoPodeSerEditado,
                    String.format("O orçamento já foi finalizado e não poderá ser editado."));
            return resultService;
        }

        // The item is looked up by its own id only; the orçamento key was used above just for the
        // existence and status checks.
        VOrcamentoItem vOrcamentoItem = repoVOrcamentoItem.findByPrimaryKey(vOrcamentoItemId);
        if (vOrcamentoItem == null) {
            resultService.addMessage(MessageCodeEnum.MSGOrcamentoItemNaoLocalizado,
                    String.format("Ítem do orçamento %s nao foi localizado", vOrcamentoItemId));
            return resultService;
        }

        repoOrcamentoItem.deleteByPrimaryKey(vOrcamentoItem.getId());
        // The message reads the product code and description from the view object loaded before
        // the delete, so they are still available after the row is gone.
        resultService.addMessage(MessageCodeEnum.MSGOKOrcamentoItemExcluido, String.format("Ítem %s - %s do orçamento foi excluído com sucesso",
                vOrcamentoItem.getCodigoCatalogoProduto(), vOrcamentoItem.getDescricaoProduto()));

        return resultService;
    }

}

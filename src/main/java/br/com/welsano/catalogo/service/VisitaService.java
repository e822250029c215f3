/*
 * Manages the lifecycle of a customer visit: starting one for a registered or new customer,
 * changing its sale purpose, moving a new-customer visit onto a registered customer, and closing
 * it with an order, a quote or a reason. Each entry point reads the single in-progress visit
 * through repoVisita.findVisitaEmAndamento, validates against ControleService settings, fills the
 * Visita bean and saves it with insertOrUpdate. Results go back as a ResultService holding
 * messages. Callers are expected to start a visit before calling the alter, transfer or finish
 * methods; those methods report or ignore a missing visit.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.Motivo;
import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoCondicaoEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.views.VEvento;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCampanhaSelecionada;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoMotivo;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.repositorio.RepoPedidoTroca;
import br.com.welsano.catalogo.repositorio.RepoTipoCobranca;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.views.RepoVEvento;
import br.com.welsano.catalogo.repositorio.views.RepoVVisita;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VisitaService {

	private final RepoMotivo repoMotivo;
	private final RepoVisita repoVisita;
	private final RepoCarrinho repoCarrinho;
	private final RepoPedidoTroca repoPedidoTroca;
	private final RepoVVisita repoVVisita;
	private final RepoVEvento repoVEvento;
	private final RepoTipoCobranca repoTipoCobranca;
	private final RepoCliente repoCliente;
	private final RepoPedidoBonificadoItemTemporario repoPedidoBonificadoItemTemporario;
	private final RepoCampanhaSelecionada repoCampanhaSelecionada;
	private final ControleService controleService;
	private final UsuarioService usuarioService;
	/**
	 * Logged-in user snapshot, read once in the constructor; every visit started by this instance
	 * takes its user, seller id and seller catalog code from it, so a user change after
	 * construction is not seen.
	 */
	private final VUsuarioLogado vUsuarioLogado;
	private final Context context;

	public VisitaService(Context context) {
		repoMotivo = new RepoMotivo(context);
		repoVisita = new RepoVisita(context);
		repoCarrinho = new RepoCarrinho(context);
		repoPedidoTroca = new RepoPedidoTroca(context);
		repoVVisita = new RepoVVisita(context);
		repoVEvento = new RepoVEvento(context);
		repoTipoCobranca = new RepoTipoCobranca(context);
		repoCliente = new RepoCliente(context);
		repoPedidoBonificadoItemTemporario = new RepoPedidoBonificadoItemTemporario(context);
		repoCampanhaSelecionada = new RepoCampanhaSelecionada(context);
		controleService = new ControleService(context);
		usuarioService = new UsuarioService(context);
		vUsuarioLogado = usuarioService.getVUsuarioLogado();
		this.context = context;
	}

	/**
	 * Starts a visit for a registered customer. Some checks return at once (visits disabled,
	 * missing event or payment when settings require them, a visit already in progress). Others
	 * only add messages, and isSuccess decides at the end whether to stop. The visit copies the
	 * customer's name, tax id, city and state at this moment.
	 */
	public ResultService iniciarAtendimento(final long idCliente, final byte[] fotoAtendimento,  final FinalidadeVendaEnum finalidadeVenda,
											final VTipoCobrancaXFormaPagamento pagamento, final VEvento evento, boolean operacaoEfetuadaComDiferimento, String codigoCatalogoClienteRevenda,
											long fkClienteRevenda, TipoValorRevendaEnum tipoValorRevenda, double latitude, double longitude) {
		ResultService service = new ResultService();

		// The customer is loaded before any check runs, and it is dereferenced later without a
		// null test.
		Cliente cliente = repoCliente.findByPrimaryKey(idCliente);

		Visita visita = repoVisita.findVisitaEmAndamento();

		if (!controleService.getConfiguracoes().registrarVisitas()) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoDesativado,  String.format(context.getString(R.string.msg_controle_atendimento_nao_habilitado)));
			return service;
		}

		// Messages from this device-offline-time check stay in the result even when a later early
		// return fires, so the caller may receive several messages together.
		service.addMessage(controleService.validarTempoSemConexaoDispositivoAtendimentos());

		if (controleService.getConfiguracoes().solicitarEventoNoAtendimento() && evento == null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoSemEventoInformado,"Um evento deve ser informado para o atendimento");
			return service;
		}

		if (controleService.getConfiguracoes().solicitarFormaDePagamentoNoAtendimento() && pagamento == null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoSemFormaDePagamentoInformado,"Forma de pagamento invÃ¡lida para o atendimento.");
			return service;
		}

		service.addMessage(controleService.validarExpedienteDoUsuario());

		// Only one visit may be in progress; the check runs after the event, payment and
		// work-hours checks, so those messages can accompany this one.
		if (visita != null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoEmAndamento, String.format("Existe um atendimento em andamento para o cliente %s", visita.getNome()));
			return service;
		}

		service.addMessage(controleService.validarStatusCliente(cliente));

		// The default-check result is added only when the setting blocks defaulting customers;
		// TipoCondicaoEnum.NaoConsiderar is passed as the condition.
		if (controleService.getConfiguracoes().bloquearAtendimentoParaClientesInadimplentes())
			service.addMessage(controleService.validarInadimplenciaCliente(cliente.getId(), TipoCondicaoEnum.NaoConsiderar));

		service.addMessage(controleService.validarDataHoraDoDispositivo());

		// Gate for the accumulated, non-returning validations (offline time, work hours, customer
		// status, default, device clock): if any marked the result as failed, nothing is saved.
		if (!service.isSuccess())
			return service;

		Visita novaVisita = new Visita();
		novaVisita.setFinalidadeDaVendaEnum(finalidadeVenda);
		novaVisita.setDataInicioAtendimento(Calendar.getInstance().getTime());
		novaVisita.setfKCliente(cliente.getId());
		novaVisita.setCodigoCatalogoCliente(cliente.getCodigoCatalogo());
		novaVisita.setfKUsuario(vUsuarioLogado.getId());
		novaVisita.setfKVendedor(vUsuarioLogado.getfKVendedor());
		novaVisita.setCodigoCatalogoVendedor(vUsuarioLogado.getCodigoCatalogoVendedor());
		novaVisita.setNome(cliente.getNome());
		novaVisita.setFantasia(cliente.getFantasia());
		novaVisita.setCpfCnpj(cliente.getCpfCnpj());
		novaVisita.setCidade(cliente.getCidade());
		novaVisita.setEstado(cliente.getEstado());
		novaVisita.setLongitude(longitude);
		novaVisita.setLatitude(latitude);
		novaVisita.setOperacaoEfetuadaComDiferimento(operacaoEfetuadaComDiferimento);

		// Without a payment choice the payment and billing fields are stored as empty codes and
		// zero keys rather than left unset; events are handled the same way below.
		if (pagamento == null) {
			novaVisita.setCodigoCatalogoFormaDePagamento("");
			novaVisita.setfKFormaDePagamento(0);
			novaVisita.setCodigoCatalogoTipoDeCobranca("");
			novaVisita.setfKTipoDeCobranca(0);
		}
		else {

			novaVisita.setCodigoCatalogoFormaDePagamento(pagamento.getCodigoCatalogoFormaPagamento());
			novaVisita.setfKFormaDePagamento(pagamento.getfKFormaPagamento());
			novaVisita.setCodigoCatalogoTipoDeCobranca(pagamento.getCodigoCatalogoTipoCobranca());
			novaVisita.setfKTipoDeCobranca(pagamento.getfKTipoCobranca());
		}

		if (evento == null) {
			novaVisita.setfKEvento(0);
			novaVisita.setCodigoCatalogoEvento("");
		}
		else {
			novaVisita.setfKEvento(evento.getId());
			novaVisita.setCodigoCatalogoEvento(evento.getCodigoCatalogo());
		}

		novaVisita.setTipoValorRevenda(tipoValorRevenda);
		novaVisita.setCodigoCatalogoClienteRevenda(codigoCatalogoClienteRevenda);
		novaVisita.setfKClienteRevenda(fkClienteRevenda);
		novaVisita.setFotoAtendimento(fotoAtendimento);
		// The flags mark a registered-customer visit queued for automatic sending and not yet
		// sent. The hash gives the record a unique identifier tied to the DD_Visitas transition
		// type.
		novaVisita.setNovoCliente(false);
		novaVisita.setEnviarAutomatico(true);
		novaVisita.setEnviado(false);
		novaVisita.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Visitas));

		repoVisita.insertOrUpdate(novaVisita);

		service.addMessage(MessageCodeEnum.MSGOKAtendimentoIniciadoComSucesso, String.format("Atendimento para o cliente %s iniciado com sucesso!", cliente.getNome()));

		return service;
	}

	/**
	 * Changes only the sale purpose of the in-progress visit and updates it; with no visit in
	 * progress it returns silently, with no result to report.
	 */
	public void alterarFinalidadeDaVendaAtendimentoEmAndamento(final FinalidadeVendaEnum finalidadeVenda) {
		Visita visita = loadVisitaEmAndamento();

		if (visita == null)
				return;

		visita.setFinalidadeDaVendaEnum(finalidadeVenda);

		repoVisita.update(visita);
	}

	/**
	 * Starts a visit for a customer not yet registered, using a Visita the caller has already
	 * filled with customer data. Unlike iniciarAtendimento, the duplicate-customer and
	 * visit-in-progress checks add messages instead of returning, so both can be reported together
	 * before the isSuccess gate.
	 */
	public ResultService iniciarAtendimentoParaNovoCliente(Visita visita, final VTipoCobrancaXFormaPagamento pagamento) {
		ResultService service = new ResultService();

		if (visita == null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoSemInformacoes);
			return service;
		}

		if (!controleService.getConfiguracoes().registrarVisitas()) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoDesativado, String.format(context.getString(R.string.msg_controle_atendimento_nao_habilitado)));
			return service;
		}

		Visita visitaEmAndamento = repoVisita.findVisitaEmAndamento();

		service.addMessage(controleService.validarExpedienteDoUsuario());

		// A duplicate is detected only when a tax id is given: a blank or null CpfCnpj skips the
		// lookup, so two new-customer visits can share no identifier.
		if (visita.getCpfCnpj() != null && !visita.getCpfCnpj().isEmpty()) {
			Cliente cliente = repoCliente.findFirstByCpfCnpj(visita.getCpfCnpj());
			if (cliente != null)
				service.addMessage(MessageCodeEnum.MSGAtendimentoClienteNovoClienteJaExistente, String.format("Cliente %s jÃ¡ estÃ¡ cadastrado, inicie o atendimento com o cliente existente!", cliente.getNome()));
		}

		if(visitaEmAndamento != null)
			service.addMessage(MessageCodeEnum.MSGAtendimentoEmAndamento, String.format("Existe um atendimento em andamento para o cliente %s", visitaEmAndamento.getNome()));

		if (controleService.getConfiguracoes().solicitarFormaDePagamentoNoAtendimento() && pagamento == null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoSemFormaDePagamentoInformado,"Forma de pagamento invÃ¡lida para o atendimento.");
			return service;
		}

		if (!service.isSuccess())
			return service;

		// Customer key 0 and an empty catalog code mark the visit as not yet linked to a
		// registered customer; transferirAtendimentoParaNovoCliente fills them in later.
		visita.setDataInicioAtendimento(Calendar.getInstance().getTime());
		visita.setfKCliente(0);
		visita.setCodigoCatalogoCliente("");
		visita.setfKUsuario(vUsuarioLogado.getId());
		visita.setfKVendedor(vUsuarioLogado.getfKVendedor());
		visita.setCodigoCatalogoVendedor(vUsuarioLogado.getCodigoCatalogoVendedor());

		if (pagamento == null) {
			visita.setCodigoCatalogoFormaDePagamento("");
			visita.setfKFormaDePagamento(0);
			visita.setCodigoCatalogoTipoDeCobranca("");
			visita.setfKTipoDeCobranca(0);
		}
		else {

			visita.setCodigoCatalogoFormaDePagamento(pagamento.getCodigoCatalogoFormaPagamento());
			visita.setfKFormaDePagamento(pagamento.getfKFormaPagamento());
			visita.setCodigoCatalogoTipoDeCobranca(pagamento.getCodigoCatalogoTipoCobranca());
			visita.setfKTipoDeCobranca(pagamento.getfKTipoCobranca());
		}

		visita.setNovoCliente(true);
		visita.setEnviarAutomatico(true);
		visita.setEnviado(false);
		visita.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Visitas));

		repoVisita.insertOrUpdate(visita);

		service.addMessage(MessageCodeEnum.MSGOKAtendimentoIniciadoComSucesso);

		return service;
	}

	/**
	 * Closes the in-progress visit as a sale: refreshes the customer snapshot, applies the
	 * configured default reason for visits with a sale, links the order and stamps the end time.
	 * Unlike finalizarAtendimentoEmAndamento it does not clear the cart or other temporary tables
	 * and runs outside a transaction.
	 */
	public ResultService finalizarAtendimentoEmAndamentoComVenda(final Pedido pedido) {
		final ResultService service = new ResultService();

		Visita visita = repoVisita.findVisitaEmAndamento();

		if (visita == null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoNaoIniciado, context.getString(R.string.msg_atendimento_nao_iniciado));
			return service;
		}

		Cliente cliente = repoCliente.findByPrimaryKey(visita.getfKCliente());

		// For a new-customer visit (customer key 0) the lookup can return null; the name and tax
		// id typed at the start are then kept.
		if (cliente != null) {
			visita.setCodigoCatalogoCliente(cliente.getCodigoCatalogo());
			visita.setNome(cliente.getNome());
			visita.setFantasia(cliente.getFantasia());
			visita.setCpfCnpj(cliente.getCpfCnpj());
			visita.setCidade(cliente.getCidade());
			visita.setEstado(cliente.getEstado());
		}

		visita.setfKMotivo(controleService.getConfiguracoes().getMotivoDefaultVisitaComVenda());
		visita.setObservacoes("");
		visita.setContato("");
		// The order is dereferenced without a null test; its id becomes the visit's order key.
		visita.setfKPedido(pedido.getId());
		visita.setDataFimAtendimento(Calendar.getInstance().getTime());

		repoVisita.insertOrUpdate(visita);

		service.addMessage(MessageCodeEnum.MSGOKAtendimentoFinalizadoComSucesso, context.getString(R.string.msg_ok_atendimento_finalizado_com_sucesso));

		return service;
	}

	/**
	 * Same flow as the sale closure but with the configured default reason for quotes; the order
	 * key is forced to 0 so the visit points only to the quote.
	 */
	public ResultService finalizarAtendimentoEmAndamentoComOrcamento(final Orcamento orcamento) {
		final ResultService service = new ResultService();

		Visita visita = repoVisita.findVisitaEmAndamento();

		if (visita == null) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoNaoIniciado, context.getString(R.string.msg_atendimento_nao_iniciado));
			return service;
		}

		Cliente cliente = repoCliente.findByPrimaryKey(visita.getfKCliente());

		if (cliente != null) {
			visita.setCodigoCatalogoCliente(cliente.getCodigoCatalogo());
			visita.setNome(cliente.getNome());
			visita.setFantasia(cliente.getFantasia());
			visita.setCpfCnpj(cliente.getCpfCnpj());
			visita.setCidade(cliente.getCidade());
			visita.setEstado(cliente.getEstado());
		}

		visita.setfKMotivo(controleService.getConfiguracoes().getMotivoDefaultVisitaComOrcamento());
		visita.setObservacoes("");
		visita.setContato("");
		visita.setfKPedido(0);
		visita.setfKOrcamento(orcamento.getId());
		visita.setDataFimAtendimento(Calendar.getInstance().getTime());

		repoVisita.insertOrUpdate(visita);

		service.addMessage(MessageCodeEnum.MSGOKAtendimentoFinalizadoComSucesso, context.getString(R.string.msg_ok_atendimento_finalizado_com_sucesso));

		return service;
	}

	/**
	 * Links a new-customer visit to a registered customer by copying that customer's key, catalog
	 * code and identity fields. A missing visit returns MSGOK with an informational text rather
	 * than an error, and a visit that did not start as a new-customer visit is refused.
	 */
	public ResultService transferirAtendimentoParaNovoCliente(long idCliente) {
		ResultService service = new ResultService();

		Cliente cliente = repoCliente.findByPrimaryKey(idCliente);
		Visita visita = repoVisita.findVisitaEmAndamento();

		if (visita == null) {
			service.addMessage(MessageCodeEnum.MSGOK, context.getString(R.string.msg_nao_existe_atendimento_iniciado_para_transferir));
			return service;
		}

		if (!visita.isNovoCliente()) {
			service.addMessage(MessageCodeEnum.MSGAtendimentoNaoTransferido, context.getString(R.string.msg_atendimento_nao_transferido));
			return service;
		}

		// The customer is not null-checked; an unknown idCliente makes this line fail after the
		// visit checks have passed.
		visita.setfKCliente(cliente.getId());
		visita.setCodigoCatalogoCliente(cliente.getCodigoCatalogo());
		visita.setNome(cliente.getNome());
		visita.setFantasia(cliente.getFantasia());
		visita.setCpfCnpj(cliente.getCpfCnpj());
		visita.setCidade(cliente.getCidade());
		visita.setEstado(cliente.getEstado());

		repoVisita.insertOrUpdate(visita);

		service.addMessage(MessageCodeEnum.MSGOKAtendimentoTransferidoComSucesso, context.getString(R.string.msg_ok_atendimento_transferido_com_sucesso));

		return service;
	}

	/**
	 * Finaliza o atendimento em andamento com contato, observação e motivo, e limpa os dados
	 * temporários do atendimento.
	 */
	public ResultService finalizarAtendimentoEmAndamento(final Motivo motivo, final String observacoes, final String nomeContato) {
		// The result is filled inside the transactional callback and returned afterwards, so the
		// caller sees whatever messages the callback added before it returned.
		final ResultService resultService = new ResultService();

		Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
			@Override
			public void execute() throws Exception {
				Visita visita = repoVisita.findVisitaEmAndamento();

				if (visita == null) {
					resultService.addMessage(MessageCodeEnum.MSGAtendimentoNaoIniciado, context.getString(R.string.msg_nao_existe_atendimento_iniciado_para_ser_finalizado));
					return;
				}

				// Checks run in order (visit, contact name, reason), and the first failure stops
				// the closure with one message, so nothing is saved or deleted.
				if (nomeContato == null || nomeContato.isEmpty()) {
					resultService.addMessage(MessageCodeEnum.MSGAtendimentoContatoNaoInformado, context.getString(R.string.msg_o_nome_do_contato_nao_foi_informado));
					return;
				}

				// A reason with id 0 or negative, such as the fallback built by loadMotivos, is
				// rejected here.
				if (motivo == null || motivo.getId() <= 0) {
					resultService.addMessage(MessageCodeEnum.MSGAtendimentoSemMotivo, context.getString(R.string.msg_para_finalizar_o_atendimento_voce_deve_informar_o_motivo));
					return;
				}

				visita.setfKMotivo(motivo.getId());
				visita.setObservacoes(observacoes);
				visita.setContato(nomeContato);
				visita.setDataFimAtendimento(Calendar.getInstance().getTime());

				repoVisita.insertOrUpdate(visita);
				// These deletions run in the same transaction as the visit save: the cart, the
				// exchange orders of this visit, the temporary bonus items and the selected
				// campaigns are cleared. The cart, bonus items and campaigns are deleted without a
				// visit filter.
				repoCarrinho.delete();
				repoPedidoTroca.deleteByFKVisita(visita.getId());
				repoPedidoBonificadoItemTemporario.delete();
				repoCampanhaSelecionada.delete();

				resultService.addMessage(MessageCodeEnum.MSGOKAtendimentoFinalizadoComSucesso, context.getString(R.string.msg_o_atendimento_foi_finalizado_com_sucesso));
			}

			// Left empty: all work, including the result messages, happens in execute.
			@Override
			public void onSuccess() {

			}
		});

		return resultService;
	}

	/**
	 * Retorna os motivos de pedido não realizado; se não houver, retorna um motivo padrão.
	 */
	public List<Motivo> loadMotivos() {
		// Only a null list triggers the fallback; an empty list from the repository is returned as
		// is. The fallback reason is built with a text only and no id, so
		// finalizarAtendimentoEmAndamento rejects it.
		List<Motivo> motivos = repoMotivo.findAllByPedidoNaoRealizado();

		if (motivos == null) {
			motivos = new ArrayList<>(1);
			motivos.add(new Motivo("Motivo nÃ£o disponÃ­vel"));
		}

		return motivos;
	}

	public List<Visita> loadVisitaByFkCliente(final long fkCliente) {
		return repoVisita.findByFkCliente(fkCliente);
	}

    public List<VVisita> loadVVisitaByFkCliente(final long fkCliente) {
        return repoVVisita.findByFkCliente(fkCliente);
    }

	public List<VVisita> findVVisitasByCriteria(Criteria criteria) {
		return repoVVisita.find(criteria);
	}

	public List<TipoCobranca> buscarTiposDeCobrancasDisponiveis() {
		// Passes a minimum value of 0.00 to the repository lookup for billing types.
		return repoTipoCobranca.findByValorMinimo(0.00);
	}

	public List<VEvento> loadVEventos() {
		// Passes true to the repository lookup for events.
		return repoVEvento.findBy(true);
	}

	/**
	 * Same lookup that the service methods use internally to find the single in-progress visit.
	 */
	public Visita loadVisitaEmAndamento() {
		return repoVisita.findVisitaEmAndamento();
	}

	public VVisita loadVVisitaEmAndamento() {
		return repoVVisita.findVVisitaEmAndamento();
	}

	/**
	 * Saves a batch of visits in one repository call, without any of the validations or field
	 * defaults applied when a visit is started.
	 */
	public void insertOrUpdate(List<Visita> visitas) {
		repoVisita.insertOrUpdate(visitas);
	}
}

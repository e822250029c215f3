/*
 * Every action goes through executarProcesso, which stores a process code in the inherited
 * processoAExecutar field and starts a TransacaoTask. executeTask then reloads or writes the
 * matching data in the shared GerenciadorCliente, and executeOnSuccess redraws views for the same
 * code. The client manager and the credit-limit service are created only by the INICIALIZACAO
 * process, and every later process assumes they exist. Query processes open their panel through
 * getPainel and abrirPainel, while writes and the refresh after onRestart redraw the summary and a
 * panel in place. The panel methods derive counts, money totals, percentages and an average term
 * from the manager's lists.
 */
package br.com.welsano.catalogo.activitys.clientes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.visitas.IniciarAtendimentoActivityComponentes;
import br.com.welsano.catalogo.activitys.adapters.ExtratoAtendimentoAdapter;
import br.com.welsano.catalogo.activitys.adapters.ExtratoFinanceiroAdapter;
import br.com.welsano.catalogo.activitys.adapters.ExtratoPedidosAdapter;
import br.com.welsano.catalogo.activitys.adapters.ExtratoTopProdutosAdapter;
import br.com.welsano.catalogo.activitys.adapters.ProdutosTabelaDePrecoAdapter;
import br.com.welsano.catalogo.activitys.adapters.ReferenciasBancariasAdapter;
import br.com.welsano.catalogo.activitys.adapters.ReferenciasComerciaisAdapter;
import br.com.welsano.catalogo.activitys.adapters.ResponsavelAdapter;
import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.views.VAnotacaoCliente;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VClienteList;
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.service.LimiteDeCreditoClienteService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Extrato do cliente: os dados gerais e, pelo menu, um painel de cada vez com pedidos, financeiro,
 * produtos mais comprados, anotações, atendimentos, contatos, referências e a tabela de preço.
 * Cada painel busca os seus registros ao ser aberto; anotações e contatos podem ser adicionados.
 */
public class InformacoesDeClientesActivity extends InformacoesDeClientesActivityComponentes implements ITransacao {

    /**
     * Holds the loaded client and every list the panels show; created by INICIALIZACAO and
     * afterwards reloaded one list at a time by the other processes.
     */
    private GerenciadorCliente gerenciadorCliente;
    /**
     * Supplies the available credit shown in the summary; initialized with the loaded client's id
     * at start and again on each refresh.
     */
    private LimiteDeCreditoClienteService limiteDeCreditoClienteService;
    /**
     * Client to load when not in attendance; stays 0 when neither id extra was sent.
     */
    private long idCliente;
    /**
     * Set by the mere presence of KEY_EM_ATENDIMENTO, whatever its value; when true the client
     * comes from the visit in progress and idCliente is not used.
     */
    private boolean emAtendimento;
    /**
     * Trimmed note text, kept in a field so executeTask for GRAVAR_ANOTACAO can read it after the
     * click handler has returned.
     */
    private String anotacao;
    /**
     * Contact built from the form before ADICIONAR_RESPONSAVEIS_CONTATOS starts, read later by
     * executeTask.
     */
    private Responsavel responsavel;
    /**
     * Title of the last menu item picked, applied to the action bar when a panel opens;
     * overwritten by every item, home included, so it only matters when a query follows.
     */
    private CharSequence tituloPainel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sem extra nenhum, o id 0 mostra um cliente em branco.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(KEY_VCLIENTE)) {
                // When both extras are present, KEY_IDCLIENTE is read second and overrides this
                // id.
                idCliente = ((VClienteList) extras.getSerializable(KEY_VCLIENTE)).getId();
            }
            if (extras.containsKey(KEY_IDCLIENTE)) {
                idCliente = extras.getLong(KEY_IDCLIENTE);
            }
            emAtendimento = extras.containsKey(KEY_EM_ATENDIMENTO);
        }

        // Must run first: the other processes read gerenciadorCliente and
        // limiteDeCreditoClienteService, which only this process creates.
        executarProcesso(INICIALIZACAO);
    }

    /**
     * Ao voltar de outra tela (como o cadastro de referência comercial), o cliente e o painel
     * aberto são lidos de novo.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // REFRESH_DATA reuses the manager and service from INICIALIZACAO without creating them, so
        // it depends on that first task having succeeded.
        executarProcesso(REFRESH_DATA);
    }

    private void executarProcesso(int processo) {
        // The code must be stored before the task starts, because executeTask and executeOnSuccess
        // both switch on it; each new call overwrites the previous code.
        processoAExecutar = processo;
        new TransacaoTask(this, this, R.string.msgPesquisandoRegistros).execute();
    }

    @Override
    protected void setCurrentPositionVisibleView(int position) {
        // Rebuilding the menu after the switch makes onCreateOptionsMenu run again for the new
        // view.
        super.setCurrentPositionVisibleView(position);
        // O painel das referências comerciais tem o seu próprio menu.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the commercial references panel swaps in its own menu and stores it in the
        // inherited menu field; every other view falls back to the parent's menu.
        if (getCurrentPositionVisibleView() == R.id.layoutReferenciasComerciais) {
            this.menu = menu;
            getMenuInflater().inflate(R.menu.menu_detalhes_clientes_referencias_comerciais, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        tituloPainel = item.getTitle();
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.btnPedidos:
                executarProcesso(CONSULTANDO_PEDIDOS);
                return true;
            case R.id.btnFinanceiro:
                executarProcesso(CONSULTANDO_PARCELAS);
                return true;
            case R.id.btnTopProdutos:
                executarProcesso(CONSULTANDO_PRODUTOS);
                return true;
            case R.id.btnAnotacoes:
                executarProcesso(CONSULTANDO_ANOTACOES);
                return true;
            case R.id.btnAtendimentos:
                executarProcesso(CONSULTANDO_VISITAS);
                return true;
            case R.id.btnContatos:
                executarProcesso(CONSULTANDO_CONTATOS);
                return true;
            case R.id.btnReferenciasComerciais:
                executarProcesso(CONSULTANDO_REFERENCIAS_COMERCIAIS);
                return true;
            case R.id.btnReferenciasBancarias:
                executarProcesso(CONSULTANDO_REFERENCIAS_BANCARIAS);
                return true;
            case R.id.btnProdutosTabelaDePreco:
                executarProcesso(CONSULTANDO_PRODUTOS_TABELA_DE_PRECO);
                return true;
            case R.id.btnNovo:
                // Uses the loaded client's id rather than idCliente, which matters in attendance
                // mode where idCliente may still be 0.
                CadastroReferenciasComerciaisActivity.startActivity(this, gerenciadorCliente.getCliente().getId());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void btnAdicionarAnotacaoOnClick(View view) {
        // Whitespace-only text counts as empty: the field shows an error and no task starts.
        anotacao = etObservacoes.getText().toString().trim();
        if (anotacao.isEmpty()) {
            etObservacoes.setError("A anotação deve ser preenchida...");
            return;
        }
        executarProcesso(GRAVAR_ANOTACAO);
    }

    public void btnAdicionarContatoOnClick(View view) {
        // Invalid contact input stops here and no task runs.
        if (!validarContatos()) {
            return;
        }
        responsavel = getContatosResponsavelFromView();
        executarProcesso(ADICIONAR_RESPONSAVEIS_CONTATOS);
    }

    @Override
    public void executeTask() throws Exception {
        // Each case only loads or writes data; views are redrawn afterwards in executeOnSuccess
        // under the same code.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                if (emAtendimento) {
                    // In attendance the client is the one of the visit in progress and
                    // reloadAllData is called on it; the by-id path does not call it here.
                    gerenciadorCliente = GerenciadorCliente.loadByVisitaEmAndamento(this);
                    gerenciadorCliente.reloadAllData();
                } else {
                    gerenciadorCliente = GerenciadorCliente.loadById(this, idCliente);
                }
                limiteDeCreditoClienteService = new LimiteDeCreditoClienteService(this);
                // The service needs the loaded client's id, so it is initialized only after the
                // manager is set.
                limiteDeCreditoClienteService.initialize(gerenciadorCliente.getCliente().getId());
                break;
            case REFRESH_DATA:
                gerenciadorCliente.reloadAllData();
                // Notes are reloaded on top of reloadAllData, and the credit service is
                // re-initialized so the summary's limit follows the reloaded data.
                gerenciadorCliente.reloadVAnotacoesCliente();
                limiteDeCreditoClienteService.initialize(gerenciadorCliente.getCliente().getId());
                break;
            case CONSULTANDO_PEDIDOS:
                gerenciadorCliente.reloadVPedidosERP();
                break;
            case CONSULTANDO_PARCELAS:
                // Both lists feed the financial panel: open installments give the totals, and
                // credits are appended for display only.
                gerenciadorCliente.reloadVParcelaEmAberto();
                gerenciadorCliente.reloadVParcelaCredito();
                break;
            case CONSULTANDO_PRODUTOS:
                gerenciadorCliente.reloadVProdutoTOPXList();
                break;
            case CONSULTANDO_ANOTACOES:
                gerenciadorCliente.reloadVAnotacoesCliente();
                break;
            case CONSULTANDO_VISITAS:
                gerenciadorCliente.reloadVVisitas();
                // The visit in progress decides whether the start-attendance button is shown on
                // the visits panel.
                gerenciadorCliente.reloadVisitaEmAndamento();
                break;
            case CONSULTANDO_CONTATOS:
                gerenciadorCliente.reloadVResponsaveis();
                break;
            case CONSULTANDO_REFERENCIAS_COMERCIAIS:
                gerenciadorCliente.reloadVReferenciasComerciais();
                break;
            case CONSULTANDO_REFERENCIAS_BANCARIAS:
                gerenciadorCliente.reloadVReferenciasBancarias();
                break;
            case CONSULTANDO_PRODUTOS_TABELA_DE_PRECO:
                gerenciadorCliente.reloadVVTabelaPrecoItemList();
                break;
            case GRAVAR_ANOTACAO:
                gerenciadorCliente.adicionarAnotacao(anotacao);
                // After the write, the list and the client are both reloaded, so the panel and the
                // summary counters (read from VCliente) include the new note.
                gerenciadorCliente.reloadVAnotacoesCliente();
                gerenciadorCliente.reloadCliente();
                break;
            case ADICIONAR_RESPONSAVEIS_CONTATOS:
                gerenciadorCliente.adicionarResponsavelContatos(responsavel);
                // Same reload order as for notes: the contact list for the panel, then the client
                // for its counters.
                gerenciadorCliente.reloadVResponsaveis();
                gerenciadorCliente.reloadCliente();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZACAO:
                updateViewDadosCliente();
                break;
            case REFRESH_DATA:
                updateViewDadosCliente();
                // Redraws whichever view is current; if that view is not one of the panels,
                // updateViewPainel matches nothing and only the summary changes.
                updateViewPainel(getCurrentPositionVisibleView());
                break;
            case GRAVAR_ANOTACAO:
                // The input is cleared only on success, so a failed write keeps the typed note.
                etObservacoes.setText("");
                Toast.makeText(this, "Anotação gravada!", Toast.LENGTH_SHORT).show();
                updateViewDadosCliente();
                // Redraws the notes panel by id without calling abrirPainel, so the visible view
                // and the action bar title stay as they are.
                updateViewPainel(layoutAnotacoes.getId());
                break;
            case ADICIONAR_RESPONSAVEIS_CONTATOS:
                // The contact form is reset only after a successful save, as with the note field.
                resetViewResponsaveisContatos();
                Toast.makeText(this, "Contato gravado!", Toast.LENGTH_SHORT).show();
                updateViewDadosCliente();
                updateViewPainel(layoutContatos.getId());
                break;
            default:
                // Reached by each CONSULTANDO_ process: the freshly loaded data is drawn, then its
                // panel becomes current under the title picked from the menu.
                abrirPainel(getPainel(processoAExecutar));
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // One message for every process; executeOnSuccess does not run, so a failed query does not
        // switch panels.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }

    /**
     * Maps a query process to its panel; any code without its own case,
     * CONSULTANDO_PRODUTOS_TABELA_DE_PRECO included, yields the price table panel.
     */
    private View getPainel(int processo) {
        switch (processo) {
            case CONSULTANDO_PEDIDOS:
                return layoutPedidos;
            case CONSULTANDO_PARCELAS:
                return layoutFinanceiro;
            case CONSULTANDO_PRODUTOS:
                return layoutTopProdutos;
            case CONSULTANDO_ANOTACOES:
                return layoutAnotacoes;
            case CONSULTANDO_VISITAS:
                return layoutAtendimentos;
            case CONSULTANDO_CONTATOS:
                return layoutContatos;
            case CONSULTANDO_REFERENCIAS_COMERCIAIS:
                return layoutReferenciasComerciais;
            case CONSULTANDO_REFERENCIAS_BANCARIAS:
                return layoutReferenciasBancarias;
            default:
                return layoutProdutosTabelaDePreco;
        }
    }

    private void abrirPainel(View painel) {
        // Data is drawn before the panel becomes current, and setCurrentPositionVisibleView also
        // rebuilds the options menu for it.
        updateViewPainel(painel.getId());
        setCurrentPositionVisibleView(painel.getId());
        actionBar.setTitle(tituloPainel);
    }

    private void updateViewPainel(int painel) {
        // Dispatches on the view id; an id that matches no panel leaves every view untouched.
        if (painel == layoutPedidos.getId()) {
            updateViewPedidos();
        } else if (painel == layoutFinanceiro.getId()) {
            updateViewFinanceiro();
        } else if (painel == layoutTopProdutos.getId()) {
            // The list panels share one pattern: updateViewLista sets the count and the empty
            // state, then a new adapter is built over the same list.
            updateViewLista(gerenciadorCliente.getvProdutoTOPXList(), layoutProdutoComprados, layoutNenhumProdutoComprado, tvQuantidadeDeProdutos);
            listViewProdutosVendidos.setAdapter(new ExtratoTopProdutosAdapter(this, gerenciadorCliente.getvProdutoTOPXList()));
        } else if (painel == layoutAnotacoes.getId()) {
            updateViewLista(gerenciadorCliente.getvAnotacaoClienteList(), layoutAnotacoesEfetuadas, layoutNenhumaAnotacaoEfetuada, tvQuantidadeDeAnotacoes);
            listViewAnotacoes.setAdapter(new AnotacoesAdapter(gerenciadorCliente.getvAnotacaoClienteList()));
        } else if (painel == layoutAtendimentos.getId()) {
            updateViewLista(gerenciadorCliente.getvVisitaList(), layoutAtendimentosEfetuados, layoutNenhumAtendimentoEfetuado, tvQuantidadeDeAtendimentos);
            listViewVisitas.setAdapter(new ExtratoAtendimentoAdapter(this, gerenciadorCliente.getvVisitaList()));
            // The visits panel also decides whether the start-attendance button is visible.
            updateViewIniciarFinalizarAtendimento();
        } else if (painel == layoutContatos.getId()) {
            updateViewLista(gerenciadorCliente.getvResponsavelList(), layoutContatosRegistrados, layoutNenhumContatoRegistrado, tvQuantidadeDeContatos);
            listViewContatos.setAdapter(new ResponsavelAdapter(this, gerenciadorCliente.getvResponsavelList()));
        } else if (painel == layoutReferenciasComerciais.getId()) {
            updateViewLista(gerenciadorCliente.getvReferenciaComercialList(), layoutReferenciasComerciaisCadastradas, layoutNenhumaReferenciaComercial, tvQuantidadeDeReferenciasComerciais);
            listViewReferenciasComerciais.setAdapter(new ReferenciasComerciaisAdapter(this, gerenciadorCliente.getvReferenciaComercialList()));
        } else if (painel == layoutReferenciasBancarias.getId()) {
            updateViewLista(gerenciadorCliente.getvReferenciaBancariaList(), layoutReferenciasBancariasCadastradas, layoutNenhumaReferenciaBancaria, tvQuantidadeDeReferenciasBancarias);
            listViewReferenciasBancarias.setAdapter(new ReferenciasBancariasAdapter(this, gerenciadorCliente.getvReferenciaBancariaList()));
        } else if (painel == layoutProdutosTabelaDePreco.getId()) {
            updateViewLista(gerenciadorCliente.getVvTabelaPrecoItemList(), layoutQuantidadeProdutosTabelaPreco, layoutNenhumProdutoNaTabelaDePreco, tvQuantidadeDeProdutosNaTabelaDePreco);
            listViewProdutosTabelaPreco.setAdapter(new ProdutosTabelaDePrecoAdapter(this, gerenciadorCliente.getVvTabelaPrecoItemList()));
        }
    }

    /**
     * Mostra a lista com a sua quantidade, ou o aviso de nenhum registro quando ela é nula ou vazia.
     */
    private void updateViewLista(List<?> lista, View layoutComRegistros, View layoutSemRegistros, TextView tvQuantidade) {
        // Example: a list of 3 items shows the INTEIRO text of 3 and the records layout; a null or
        // empty list shows 0 and the empty-state layout.
        int quantidade = (lista == null ? 0 : lista.size());
        tvQuantidade.setText(Formatter.getInstance(quantidade, FormatTypeEnum.INTEIRO).format());
        layoutComRegistros.setVisibility(quantidade == 0 ? View.GONE : View.VISIBLE);
        layoutSemRegistros.setVisibility(quantidade == 0 ? View.VISIBLE : View.GONE);
    }

    private void updateViewDadosCliente() {
        // Requires limiteDeCreditoClienteService to be initialized, since the credit block below
        // reads it.
        VCliente vCliente = gerenciadorCliente.getVCliente();

        tvCodigoCliente.setText(String.format("%s", Formatter.getInstance(vCliente.getCodigo(), FormatTypeEnum.NO_FORMAT).format()));
        tvNomeCliente.setText(Formatter.getInstance(vCliente.getNome(), FormatTypeEnum.TITLE_CASE).format());
        tvFantasiaCliente.setText(Formatter.getInstance(vCliente.getFantasia(), FormatTypeEnum.TITLE_CASE).format());
        tvCpfCnpj.setText(Formatter.getInstance(vCliente.getCpfCnpj(), FormatTypeEnum.CPF_CPNJ).format());
        tvInscricaoEstadual.setText(Formatter.getInstance(vCliente.getInscricaoEstadual(), FormatTypeEnum.NO_FORMAT).format());
        // The state registration row is hidden when the value is null or only spaces.
        layoutIncricaoEstadual.setVisibility(isVazio(vCliente.getInscricaoEstadual()) ? View.GONE : View.VISIBLE);
        tvEndereco.setText(String.format("%s - Nº: %s", Formatter.getInstance(vCliente.getEndereco(), FormatTypeEnum.TITLE_CASE).format(), vCliente.getNumeroEstabelecimento()));
        tvBairro.setText(Formatter.getInstance(vCliente.getBairro(), FormatTypeEnum.TITLE_CASE).format());
        tvCep.setText(Formatter.getInstance(vCliente.getCep(), FormatTypeEnum.CEP).format());
        tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vCliente.getCidade(), FormatTypeEnum.TITLE_CASE).format(),
                Formatter.getInstance(vCliente.getEstado(), FormatTypeEnum.NO_FORMAT).format()));
        tvTelefone.setText(Formatter.getInstance(vCliente.getTelefone(), FormatTypeEnum.TELEFONE).format());
        tvEmail.setText(Formatter.getInstance(vCliente.getEmail(), FormatTypeEnum.NO_FORMAT).format());
        tvNomeVendedor.setText(String.format("%s - %s", Formatter.getInstance(vCliente.getCodigoVendedor(), FormatTypeEnum.NO_FORMAT).format(),
                Formatter.getInstance(vCliente.getNomeVendedor(), FormatTypeEnum.TITLE_CASE).format()));
        tvObservacoesGerais.setText(Formatter.getInstance(vCliente.getObservacoesGerais(), FormatTypeEnum.NO_FORMAT).format());

        layoutClasseCliente.setVisibility(vCliente.hasClasse() ? View.VISIBLE : View.GONE);
        // The class text is filled even while its row is hidden.
        tvClasseCliente.setText(String.format("%s - %s", vCliente.getCodigoClasse(), vCliente.getDescricaoClasse()));

        // Each banner is set on its own: the attendance banner follows isEmVisita, and of the
        // three situation banners at most one can match the enum value.
        layoutEmAtendimento.setVisibility(vCliente.isEmVisita() ? View.VISIBLE : View.GONE);
        layoutBloqueado.setVisibility(vCliente.getSituacaoEnum() == SituacaoEnum.BLOQUEADO ? View.VISIBLE : View.GONE);
        layoutInativo.setVisibility(vCliente.getSituacaoEnum() == SituacaoEnum.INATIVO ? View.VISIBLE : View.GONE);
        layoutCreditoExcedido.setVisibility(vCliente.getSituacaoEnum() == SituacaoEnum.CREDITO_EXCEDITO ? View.VISIBLE : View.GONE);
        layoutTabelaPreco.setVisibility(vCliente.isTabelaPreco() ? View.VISIBLE : View.GONE);

        // Sem pedido no ERP, o último pedido e o ticket médio dão lugar ao aviso "sem pedido".
        if (vCliente.getQuantidadePedidos() == 0) {
            layoutSemPedido.setVisibility(View.VISIBLE);
            layoutComPedido.setVisibility(View.GONE);
            // tvTicketMedioQuantidadePedidos is only written in the other branch, so here it keeps
            // whatever text it had.
            tvUltimoPedido.setText("");
        } else {
            layoutSemPedido.setVisibility(View.GONE);
            layoutComPedido.setVisibility(View.VISIBLE);
            tvUltimoPedido.setText(String.format("Nº %s em %s", vCliente.getNumeroUltimoPedido(),
                    Formatter.getInstance(vCliente.getDataUltimoPedido(), FormatTypeEnum.DATE).format()));
            // Built from the ticket formatted with DECIMAL_DOIS and the raw order count; for 4
            // orders it ends with "em 4 pedido(s)".
            tvTicketMedioQuantidadePedidos.setText(String.format("R$ %s em %s pedido(s)",
                    Formatter.getInstance(vCliente.getTicketMedio(), FormatTypeEnum.DECIMAL_DOIS).format(), vCliente.getQuantidadePedidos()));
        }

        // Without a credit limit the whole block is hidden rather than showing zero.
        if (limiteDeCreditoClienteService.hasLimiteDeCredito()) {
            tvValorLimiteDeCreditoCliente.setText(String.format("R$ %s", Formatter.getInstance(limiteDeCreditoClienteService.getLimiteDeCreditoDisponivel(), FormatTypeEnum.DECIMAL_DOIS).format()));
            layoutLimiteDeCreditoCliente.setVisibility(View.VISIBLE);
        } else {
            layoutLimiteDeCreditoCliente.setVisibility(View.GONE);
        }

        // These counters come from VCliente, not from the panel lists, so they change only when
        // the client itself is reloaded.
        tvQuantidadePedidos.setText(Formatter.getInstance(vCliente.getQuantidadePedidos(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeTitulos.setText(Formatter.getInstance(vCliente.getQuantidadeParcelasEmAberto(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeTopProdutos.setText(Formatter.getInstance(vCliente.getQuantidadeProdutosTop(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeAnotacoes.setText(Formatter.getInstance(vCliente.getQuantidadeAnotacoes(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeAtendimentos.setText(Formatter.getInstance(vCliente.getQuantidadeAtendimentos(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeContatos.setText(Formatter.getInstance(vCliente.getQuantidadeContatos(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeReferenciasComerciais.setText(Formatter.getInstance(vCliente.getQuantidadeReferenciasComerciais(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeReferenciasBancarias.setText(Formatter.getInstance(vCliente.getQuantidadeReferenciasBancarias(), FormatTypeEnum.INTEIRO).format());
        tvQuantidadeDeProdutosTabelaDePreco.setText(Formatter.getInstance(vCliente.getQuantidadeDeProdutosNaTabelaPreco(), FormatTypeEnum.INTEIRO).format());
    }

    private static boolean isVazio(String texto) {
        // Null and whitespace-only both count as empty.
        return texto == null || texto.trim().isEmpty();
    }

    /**
     * Totais dos pedidos do ERP, cancelados fora: o que foi faturado, o que ainda não tem nota
     * (em aberto), a soma dos dois como vendas, e o frete faturado sobre os produtos faturados.
     */
    private void updateViewPedidos() {
        // The list may be null; the loop is skipped and updateViewLista treats it as empty.
        List<VPedidoERP> pedidos = gerenciadorCliente.getvPedidoERPList();
        double valorPedidos = 0, valorFaturado = 0, valorEmAberto = 0, valorFrete = 0, valorProdutosFaturados = 0;
        int quantidade = 0;
        if (pedidos != null) {
            for (VPedidoERP pedido : pedidos) {
                // Cancelled orders are left out of every total and of the displayed count.
                if (pedido.cancelado()) {
                    continue;
                }
                quantidade++;
                valorPedidos += pedido.getValorTotal();
                valorFaturado += pedido.getValorTotalFaturado();
                valorFrete += pedido.getValorFreteFaturado();
                valorProdutosFaturados += pedido.getValorProdutosFaturado();
                // Example: an order of 100 with an NF and one of 50 with NF 0 give pedidos 150 and
                // em aberto 50; vendas is then the faturado total plus 50.
                if (pedido.getNumeroNF() == 0) {
                    valorEmAberto += pedido.getValorTotal();
                }
            }
        }
        // Visibility follows the full list size with cancelled orders; the next line replaces the
        // count text with the non-cancelled count. Example: 3 orders, 1 cancelled, shows the list
        // with 2.
        updateViewLista(pedidos, layoutPedidosEfetuados, layoutNenhumPedidoEfetuado, tvQuantidadeDePedidos);
        tvQuantidadeDePedidos.setText(Formatter.getInstance(quantidade, FormatTypeEnum.INTEIRO).format());
        tvValorPedidos.setText(Formatter.getInstance(valorPedidos, FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalFaturado.setText(Formatter.getInstance(valorFaturado, FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorPedidosEmAberto.setText(Formatter.getInstance(valorEmAberto, FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalVendas.setText(Formatter.getInstance(valorFaturado + valorEmAberto, FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalFrete.setText(Formatter.getInstance(valorFrete, FormatTypeEnum.DECIMAL_DOIS).format());
        // Example: frete 10 over 200 of invoiced products gives 5.00 percent; with no invoiced
        // products the percentage is 0 instead of dividing by zero.
        double percentualFrete = (valorProdutosFaturados > 0 ? (valorFrete / valorProdutosFaturados) * 100 : 0);
        tvPercentualFrete.setText(String.format("%s%%", Formatter.getInstance(percentualFrete, FormatTypeEnum.DECIMAL_DOIS).format()));
        listViewPedidos.setAdapter(new ExtratoPedidosAdapter(this, pedidos));
    }

    /**
     * Totais dos títulos em aberto: valor original, vencido (dias de atraso acima de zero),
     * atualizado com multa, juros e outras despesas, os acréscimos (atualizado menos original), o
     * prazo médio da emissão ao vencimento e o percentual vencido. A lista mostra também os
     * créditos do cliente, que ficam fora dos totais.
     */
    private void updateViewFinanceiro() {
        // Built fresh on each call, so the adapter gets open items followed by credits without
        // altering the manager's lists.
        List<VParcela> parcelas = new ArrayList<>();
        double valorTotal = 0, valorVencido = 0, valorAtualizado = 0, somaPrazos = 0;
        int quantidade = 0;
        if (gerenciadorCliente.getvParcelaEmAbertoList() != null) {
            for (VParcela parcela : gerenciadorCliente.getvParcelaEmAbertoList()) {
                parcelas.add(parcela);
                // Items of any other record type stay in the displayed list but are left out of
                // the totals and the count.
                if (parcela.getTipoRegistroEnum() != TipoRegistroCreditoEnum.TITULO) {
                    continue;
                }
                quantidade++;
                valorTotal += parcela.getValorOriginal();
                valorAtualizado += parcela.getValorParcelaCalculado();
                // The day count between emission and due date comes from DataHelper; their average
                // below becomes the displayed term.
                somaPrazos += DataHelper.diferencaEmDias(parcela.getDataEmissao(), parcela.getDataVencimento());
                if (parcela.getDiasAtraso() > 0) {
                    // Overdue sums the original value, not the updated one.
                    valorVencido += parcela.getValorOriginal();
                }
            }
        }
        if (gerenciadorCliente.getvParcelaCreditoList() != null) {
            parcelas.addAll(gerenciadorCliente.getvParcelaCreditoList());
        }
        // Visibility follows the combined list, credits included, while the count text is replaced
        // next by the number of TITULO items.
        updateViewLista(parcelas, layoutFinanceiroLocalizado, layoutNenhumFinanceiroLocalizado, tvQuantidadeDeParcelas);
        tvQuantidadeDeParcelas.setText(Formatter.getInstance(quantidade, FormatTypeEnum.INTEIRO).format());
        tvValorTotalParcelas.setText(Formatter.getInstance(valorTotal, FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorParcelasVencidas.setText(Formatter.getInstance(valorVencido, FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorParcelasAtualizado.setText(Formatter.getInstance(valorAtualizado, FormatTypeEnum.DECIMAL_DOIS).format());
        // Example: an original 800 updated to 850 shows additions of 50.
        tvValorAcrescimosParcelas.setText(Formatter.getInstance(valorAtualizado - valorTotal, FormatTypeEnum.DECIMAL_DOIS).format());
        // Math.round of the mean: terms of 30 and 45 days average 37.5 and show as 38; with no
        // titles the term shows 0.
        tvPrazoMedioParcelas.setText(String.format("%s dia(s)", Formatter.getInstance(quantidade > 0 ? Math.round(somaPrazos / quantidade) : 0, FormatTypeEnum.INTEIRO).format()));
        // Example: 200 overdue of 800 gives 25.00 percent; a zero total yields 0.
        double percentualAtraso = (valorTotal > 0 ? (valorVencido / valorTotal) * 100 : 0);
        tvPercentualAtrasoParcelas.setText(String.format("%s%%", Formatter.getInstance(percentualAtraso, FormatTypeEnum.DECIMAL_DOIS).format()));
        listViewFinanceiro.setAdapter(new ExtratoFinanceiroAdapter(this, parcelas));
    }

    /**
     * Com um atendimento já em andamento (só há um de cada vez) o botão fica escondido; ele é
     * finalizado na tela de atendimentos.
     */
    private void updateViewIniciarFinalizarAtendimento() {
        // Read from the visit in progress reloaded by CONSULTANDO_VISITAS.
        layoutIniciarFinalizarAtendimentos.setVisibility(gerenciadorCliente.hasAtendimentoEmAndamento() ? View.GONE : View.VISIBLE);
    }

    /**
     * Abre o início de atendimento já com este cliente.
     */
    public void btnIniciarFinalizarAtendimentoOnClick(View view) {
        // Passes the VCliente, not just the id; on return, onRestart refreshes the summary and the
        // current panel.
        IniciarAtendimentoActivityComponentes.startActivity(this, gerenciadorCliente.getVCliente());
    }

    /**
     * Linhas das anotações: data, quem anotou e o texto.
     */
    private class AnotacoesAdapter extends ArrayAdapter<VAnotacaoCliente> {

        AnotacoesAdapter(List<VAnotacaoCliente> anotacoes) {
            // A null list becomes an empty one, so the adapter shows no rows instead of holding
            // null.
            super(InformacoesDeClientesActivity.this, R.layout.item_adapter_anotacoes,
                    anotacoes == null ? new ArrayList<VAnotacaoCliente>() : anotacoes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // The recycled row is reused when the list view hands one in; a row is inflated only
            // when none is given.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_adapter_anotacoes, parent, false);
            }
            // The date is formatted as DATETIME and the author in title case, while the note text
            // is shown as stored.
            VAnotacaoCliente anotacao = getItem(position);
            ((TextView) view.findViewById(R.id.tvDataLancamento)).setText(Formatter.getInstance(anotacao.getDataLancamento(), FormatTypeEnum.DATETIME).format());
            ((TextView) view.findViewById(R.id.tvAnotadoPor)).setText(Formatter.getInstance(anotacao.getNomeVendedor(), FormatTypeEnum.TITLE_CASE).format());
            ((TextView) view.findViewById(R.id.tvObservacoes)).setText(anotacao.getObservacoes());
            return view;
        }
    }
}

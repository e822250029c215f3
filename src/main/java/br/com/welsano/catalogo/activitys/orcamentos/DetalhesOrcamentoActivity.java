/*
 * Shows one quote with its customer, status, dates, payment, freight and item list, and lets the
 * user edit those parts, turn the quote into an order, cancel or delete it, and open or share it
 * as a PDF. Every call to OrcamentoService runs inside one TransacaoTask. A task* method stores a
 * process code in processoAExecutar and starts the task, and this activity, as the ITransacao,
 * then runs the matching executeTask* work and handles the outcome in executeOnSuccess or
 * executeOnError by switching on that same code. Values picked in selection screens or dialogs are
 * parked in fields before the task starts, and the work step leaves a ResultService in a field for
 * the success step to validate. Most edits reload the quote and its items afterwards and reapply
 * the freight policy before the views are redrawn.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.DetalhesOrcamentoItemAdapter;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemActivity;
import br.com.welsano.catalogo.activitys.clientes.InformacoesDeClientesActivity;
import br.com.welsano.catalogo.activitys.email.EmailActivity;
import br.com.welsano.catalogo.activitys.mainmenu.MenuSliderActivity;
import br.com.welsano.catalogo.activitys.pedidostrocas.PedidosTrocasActivity;
import br.com.welsano.catalogo.activitys.selects.DataPrevisaoFaturamentoSelectActivity;
import br.com.welsano.catalogo.activitys.selects.FormaDePagamentoSelectActivity;
import br.com.welsano.catalogo.activitys.selects.IDataPrevisaoFaturamentoSelectListener;
import br.com.welsano.catalogo.activitys.selects.IFormaPagamentoSelectListener;
import br.com.welsano.catalogo.activitys.selects.IOrcamentoObservacaoSelectListener;
import br.com.welsano.catalogo.activitys.selects.ITransportadoraSelectListener;
import br.com.welsano.catalogo.activitys.selects.IValorFreteSelectListener;
import br.com.welsano.catalogo.activitys.selects.OrcamentoObservacaoSelectActivity;
import br.com.welsano.catalogo.activitys.selects.OrcamentoValorDoFreteSelectActivity;
import br.com.welsano.catalogo.activitys.selects.TransportadoraSelectActivity;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.PoliticaFreteService;
import br.com.welsano.catalogo.service.pdf.PdfProviderEnum;
import br.com.welsano.catalogo.service.pdf.PdfService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.GenericFileProvider;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * The view fields used here (text views, layouts, buttons, listView) are not declared in this
 * class and come from the parent class. Implementing ITransacao lets the shared TransacaoTask call
 * back into executeTask, executeOnSuccess and executeOnError.
 */
public class DetalhesOrcamentoActivity extends DetalhesOrcamentoActivityComponentes implements ITransacao {

    /**
     * Process codes for processoAExecutar. executeTask, executeOnSuccess and executeOnError all
     * switch on them, so each code must stay unique, and a new action needs a case in each switch
     * that should react to it.
     */
    private static final int INICIALIZACAO = 1;
    private static final int EXCLUIR_ITEM_ORCAMENTO = 2;
    private static final int LOAD_ORCAMENTO = 3;
    private static final int CANCELAR_ORCAMENTO = 4;
    private static final int INICIAR_EDICAO_PRODUTOS = 5;
    private static final int TERMINAR_EDICAO_PRODUTOS = 6;
    private static final int GERAR_PEDIDO = 7;
    private static final int ALTERAR_FORMA_PAGAMENTO = 8;
    private static final int ALTERAR_OBSERVACOES = 9;
    private static final int ALTERAR_TRANSPORTADORA_FRETE = 10;
    private static final int ALTERAR_DATA_PREVISAO_FATURAMENTO = 11;
    private static final int ALTERAR_VALOR_DO_FRETE = 12;
    private static final int EXCLUIR_ORCAMENTO = 13;
    /**
     * The quote being shown. onCreate may set it from the intent, but executeTaskInicializar
     * replaces it with a fresh read, and each reload replaces it again. It stays null if the id
     * was not found.
     */
    private VOrcamento vOrcamento;
    /**
     * The row chosen by the delete or edit button. It is stored before the confirmation dialog so
     * the background removal step can read its id later.
     */
    private VOrcamentoItem vOrcamentoItemSelecionado;
    private List<VOrcamentoItem> vOrcamentoItemList;
    /**
     * The most recent task. Most task* methods check its status so that a second action cannot
     * overwrite processoAExecutar while a run is still in progress.
     */
    private TransacaoTask task = null;
    /**
     * Chooses which branch the running task takes. It is written by the task* methods and must not
     * change between executeTask and the callback that follows it.
     */
    private int processoAExecutar = INICIALIZACAO;
    /**
     * Id of the quote to load. It stays 0 when the intent carries neither extra, and in that case
     * the lookup in executeTaskInicializar is done with id 0.
     */
    private long fKOrcamento = 0;
    private OrcamentoService orcamentoService;
    private PoliticaFreteService politicaFreteService;
    private ControleService controleService;
    private DetalhesOrcamentoItemAdapter detalhesOrcamentoItemAdapter;
    /**
     * The next six fields hold input from the selection screens. Each one is written in a listener
     * just before its task starts and read by the matching executeTask* method.
     */
    private VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamentoSelecionada;
    private String stringNovaObservacao = "";
    private Date dataPrevisaoFaturamento = null;
    private Transportadora novaTransportadoraSelecionada;
    /**
     * Shared by two paths: a carrier change writes it together with the other carrier fields, and
     * a plain freight change writes it alone. Each path reads it right after setting it.
     */
    private double novoValorDoFrete = 0;
    private boolean novoValorFretePorContaDaRevenda = false;
    private TipoFreteEnum novoTipoFrete;

    /**
     * Result holders. The background step assigns each one and executeOnSuccess reads it. A case
     * in executeOnSuccess depends on its own field having been set by the matching branch of
     * executeTask.
     */
    ResultService resultServiceRemoverItem;
    ResultService resultServiceCancelarOrcamento;
    ResultService resultServiceExcluirOrcamento;
    ResultService resultServiceIniciarEdicaoProdutosDoOrcamento;
    ResultService resultServiceTerminarEdicaoProdutosDoOrcamento;
    ResultService resultServiceGerarPedidoDoOrcamento;
    ResultService resultServiceAlterarFormaDePagamento;
    ResultService resultServiceAlterarObservacoes;
    ResultService resultServiceAlterarTransportadora;
    ResultService resultServiceAlterarDataPrevisaoFaturamento;
    ResultService resultServiceAlterarValorDoFrete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When both extras are present, ARG_ID_ORCAMENTO is read second and so its id wins over
        // the id of the serialized quote.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ARG_VORCAMENTO")) {
                this.vOrcamento = (VOrcamento) extras.getSerializable("ARG_VORCAMENTO");
                this.fKOrcamento = vOrcamento.getId();
            }

            if (extras.containsKey("ARG_ID_ORCAMENTO")) {
                this.fKOrcamento = extras.getLong("ARG_ID_ORCAMENTO");
            }
        }

        // vOrcamento is read when the button is clicked, not when the listener is created, so the
        // click uses whatever quote the last load stored.
        this.btnExtratoCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformacoesDeClientesActivity.startActivity(DetalhesOrcamentoActivity.this, vOrcamento.getfKCliente());
            }
        });

        // Loading starts only after the extras are read, because executeTaskInicializar queries by
        // fKOrcamento.
        taskInicializar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as item editing or a selection screen, reloads the
        // quote and its items so the views show any change made there. taskReload skips this if a
        // task is still running.
        taskReload();
    }

    /**
     * Starting the task here has no running-task check. It is only called from onCreate, before
     * any other task exists.
     */
    private void taskInicializar() {
        this.processoAExecutar = INICIALIZACAO;
        this.task = new TransacaoTask(this, this, "Consultando registros...", "Efetuando a busca dos detalhes do orçamento!\n\nAguarde...");
        this.task.execute();
    }

    /**
     * Called from the delete confirmation after vOrcamentoItemSelecionado has been set. Unlike
     * most starters, it does not check for a running task.
     */
    private void taskExcluirItemOrcamento() {
        this.processoAExecutar = EXCLUIR_ITEM_ORCAMENTO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Removendo o ítem...");
        this.task.execute();
    }

    private void taskCancelarOrcamento() {
        this.processoAExecutar = CANCELAR_ORCAMENTO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Efetuando o cancelamento do orçamento");
        this.task.execute();
    }

    private void taskExcluirOrcamento() {
        this.processoAExecutar = EXCLUIR_ORCAMENTO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Efetuando a exclusão do orçamento");
        this.task.execute();
    }

    /**
     * Returns without doing anything while another task is running. For example, onRestart during
     * the initial load leaves INICIALIZACAO in place so that its success branch still runs.
     */
    private void taskReload() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = LOAD_ORCAMENTO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Atualizando registros...");
        this.task.execute();
    }

    /**
     * Same guard and start sequence as taskReload. Only the process code and the progress text
     * differ. The starters that follow use the same pattern.
     */
    private void taskIniciarEdicaoProdutos() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = INICIAR_EDICAO_PRODUTOS;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Atualizando registros...");
        this.task.execute();
    }

    private void taskTerminarEdicaoProdutos() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = TERMINAR_EDICAO_PRODUTOS;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Terminando edição dos produtos...");
        this.task.execute();
    }

    private void taskGerarPedido() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = GERAR_PEDIDO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Gerando o pedido...");
        this.task.execute();
    }

    private void taskAlterarFormaDePagamento() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = ALTERAR_FORMA_PAGAMENTO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Efetuando a alteração da forma de pagamento...");
        this.task.execute();
    }

    private void taskAlterarObservacoes() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = ALTERAR_OBSERVACOES;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Alterando observações do orçamento...");
        this.task.execute();
    }

    private void taskAlterarDataPrevisaoFaturamento() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = ALTERAR_DATA_PREVISAO_FATURAMENTO;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Alterando observações do orçamento...");
        this.task.execute();
    }

    private void taskAlterarValorDoFrete() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = ALTERAR_VALOR_DO_FRETE;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Alterando o valor do frete...");
        this.task.execute();
    }

    private void taskAlterarTransportadoraFrete() {
        if (this.task != null) {
            if (this.task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        this.processoAExecutar = ALTERAR_TRANSPORTADORA_FRETE;
        this.task = new TransacaoTask(this, this, "Aguarde...", "Alterando a transportadora...");
        this.task.execute();
    }

    /**
     * Copies the quote's header fields into the views and shows or hides action buttons according
     * to configuration and freight policy. It returns early when no quote was found, which leaves
     * the header untouched.
     */
    private void updateViewInformacoesOrcamento() {
        if (vOrcamento == null) {
            return;
        }

        // The product editing panel is visible only while the quote is flagged as being edited.
        // updateViewItensOrcamento switches the start-editing button the opposite way.
        if (vOrcamento.isEmEdicao()) {
            layoutProdutosEmEdicao.setVisibility(View.VISIBLE);
        } else {
            layoutProdutosEmEdicao.setVisibility(View.GONE);
        }

        tvNumeroOrcamento.setText(Formatter.getInstance(vOrcamento.getId(), Formatter.FormatTypeEnum.INTEIRO).format());
        // All three status color markers are hidden first, so that only the one matching the
        // current status is shown. Without this, a status change after a reload would leave the
        // old marker visible.
        tvCorStatusCancelado.setVisibility(View.GONE);
        tvCorStatusFinalizado.setVisibility(View.GONE);
        tvCorStatusAberto.setVisibility(View.GONE);

        tvStatus.setText(String.format("%s", vOrcamento.getStatusEnum().getText()));
        switch (vOrcamento.getStatusEnum()) {
            case Aberto:
                tvCorStatusAberto.setVisibility(View.VISIBLE);
                break;
            case Finalizado:
                tvCorStatusFinalizado.setVisibility(View.VISIBLE);
                break;
            case Cancelado:
                tvCorStatusCancelado.setVisibility(View.VISIBLE);
                break;
        }

        tvDataEmissaoOrcamento.setText(Formatter.getInstance(vOrcamento.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format());

        // Both the date row and its change button follow the same configuration flag, so the date
        // can only be changed where it is displayed.
        if (controleService.getConfiguracoes().solicitarDataDeFaturamentoDoPedido()) {
            layoutDataPrevisaoFaturamento.setVisibility(View.VISIBLE);
            btnAlterarDataPrevisaoFaturamento.setVisibility(View.VISIBLE);
        } else {
            layoutDataPrevisaoFaturamento.setVisibility(View.GONE);
            btnAlterarDataPrevisaoFaturamento.setVisibility(View.GONE);
        }

        if (controleService.getConfiguracoes().habilitarLancamentoDeTrocasDeProdutos()) {
            btnVisualizarTrocas.setVisibility(View.VISIBLE);
        } else {
            btnVisualizarTrocas.setVisibility(View.GONE);
        }


        tvDataValidadeOrcamento.setText(Formatter.getInstance(vOrcamento.getDataValidade(), Formatter.FormatTypeEnum.DATE).format());

        tvDataPrevisaoFaturamento.setText(Formatter.getInstance(vOrcamento.getDataPrevisaoFaturamento(), Formatter.FormatTypeEnum.DATE).format());
        tvVendedor.setText(String.format("%s - %s", vOrcamento.getCodigoVendedor(), Formatter.getInstance(vOrcamento.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        tvTipoDeCobranca.setText(String.format("%s", Formatter.getInstance(vOrcamento.getDescricaoTipoCobranca(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        tvFormaDePagamento.setText(String.format("%s", Formatter.getInstance(vOrcamento.getDescricaoFormaPagamento(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        tvValorTotalOrcamento.setText(Formatter.getInstance(vOrcamento.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorFrete.setText(Formatter.getInstance(vOrcamento.getValorFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        tvNomeCliente.setText(String.format("%s - %s", vOrcamento.getCodigoCliente(), Formatter.getInstance(vOrcamento.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));

        tvFantasiaCliente.setText(Formatter.getInstance(vOrcamento.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // The trade name row is hidden for a null or empty name. The text is still set just above,
        // so the view's content does not depend on the row being visible.
        if (vOrcamento.getFantasia() == null || vOrcamento.getFantasia().isEmpty()) {
            layoutNomeFantasia.setVisibility(View.GONE);
        } else {
            layoutNomeFantasia.setVisibility(View.VISIBLE);
        }

        tvCPFCnpj.setText(String.format("%s", Formatter.getInstance(vOrcamento.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format()));
        tvInscricaoEstadual.setText(String.format("%s", vOrcamento.getInscricaoEstadual()));
        tvEnderecoCliente.setText(String.format("%s - Nº: %s", Formatter.getInstance(vOrcamento.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vOrcamento.getNumeroEstabelecimento()));
        tvBairroCliente.setText(String.format("%s", Formatter.getInstance(vOrcamento.getBairro(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        tvCep.setText(String.format("%s", Formatter.getInstance(vOrcamento.getCep(), Formatter.FormatTypeEnum.CEP).format()));
        tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vOrcamento.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vOrcamento.getEstado().toUpperCase()));
        tvTelefone.setText(String.format("%s", vOrcamento.getTelefone()));
        tvEmail.setText(String.format("%s", vOrcamento.getEmail()));

        tvObservacoesDoOracmento.setText(String.format("%s", vOrcamento.getObservacoes()));
        // The notes row follows the same rule as the trade name: it is hidden for null or empty
        // notes and shown otherwise.
        if (vOrcamento.getObservacoes() == null || vOrcamento.getObservacoes().isEmpty()) {
            layoutObservacoesDoOrcamento.setVisibility(View.GONE);
        } else {
            layoutObservacoesDoOrcamento.setVisibility(View.VISIBLE);
        }

        // Decides which freight control is shown. If a carrier is required, only the carrier
        // button appears. Otherwise the freight value button follows its own flag. For example,
        // carrier off and freight value on shows the freight value button, unless the policy check
        // below hides it.
        if (controleService.getConfiguracoes().solicitarTransportadoraNoPedido()) {
            btnAlterarTransportadora.setVisibility(View.VISIBLE);
            btnAlterarValorDoFrete.setVisibility(View.GONE);
        } else {
            btnAlterarTransportadora.setVisibility(View.GONE);

            if (controleService.getConfiguracoes().solicitarValorFreteNoOrcamento()) {
                btnAlterarValorDoFrete.setVisibility(View.VISIBLE);
            } else {
                btnAlterarValorDoFrete.setVisibility(View.GONE);
            }
        }

        // A freight policy overrides the choice above. Its value is applied automatically in
        // executeRecalcularFrete, so manual editing is hidden whenever a policy exists.
        if (politicaFreteService.hasPolicitaFrete()) {
            btnAlterarValorDoFrete.setVisibility(View.GONE);
        }

        // The payment button is shown unconditionally on every refresh.
        btnAlterarFormaPagamento.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the item count and list. The empty and non-empty layouts are switched before the
     * null-quote check, so a quote that was not found still shows the "no records" state with
     * count 0.
     */
    private void updateViewItensOrcamento() {
        if (vOrcamentoItemList == null || vOrcamentoItemList.isEmpty()) {
            tvQuantidadeRegistros.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
            tvQuantidadeRegistros.setText(Formatter.getInstance(vOrcamentoItemList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
        }

        // Orçamento não encontrado na inicialização
        if (vOrcamento == null) {
            return;
        }

        // Outside edit mode the user sees only the start-editing button. In edit mode the
        // add-product options appear instead.
        if (vOrcamento.isEmEdicao()) {
            btnIniciarEdicaoProdutos.setVisibility(View.GONE);
            layoutOpcoesAdicionarProdutos.setVisibility(View.VISIBLE);
        } else {
            btnIniciarEdicaoProdutos.setVisibility(View.VISIBLE);
            layoutOpcoesAdicionarProdutos.setVisibility(View.GONE);
        }

        // A new adapter is built on every refresh because the edit flag is passed in at
        // construction. Reusing the old adapter would keep the item rows in their previous mode.
        this.detalhesOrcamentoItemAdapter = new DetalhesOrcamentoItemAdapter(this, this.vOrcamentoItemList, vOrcamento.isEmEdicao());
        listView.setAdapter(detalhesOrcamentoItemAdapter);
    }

    private void updateViewCompartilharPDF() {
        // Builds the quote's PDF before sharing it. If the build fails, a toast is shown and the
        // method returns, so no share is attempted without a file.
        PdfService pdfService = new PdfService(this, PdfProviderEnum.PDF_ORCAMENTOS, this.vOrcamento.getId(), true);

        try {
            pdfService.createPdfFile();
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        // The file path from PdfService is turned into a content URI through GenericFileProvider,
        // and the authority string must match the one the provider is registered under.
        shareIntent.putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(this,
                "br.com.welsano.utils.genericfileprovider",
                new File(pdfService.getURLGeneratedFile())));
        // Pre-fills the customer's email as recipient, along with a subject and body, for apps
        // that accept these extras. The chooser lets the user pick the target app.
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{vOrcamento.getEmail()});
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Orçamento"));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Segue seu orçamento em anexo");

        Intent intent = Intent.createChooser(shareIntent, "Compartilhar com?");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * Same PDF build as the share path, but the file is opened in a viewer instead of being sent.
     */
    private void updateViewAbrirPDF() {
        PdfService pdfService = new PdfService(this, PdfProviderEnum.PDF_ORCAMENTOS, this.vOrcamento.getId(), true);

        try {
            pdfService.createPdfFile();
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent;
        shareIntent = new Intent(Intent.ACTION_VIEW);
        // Adding these two distinct single-bit flags gives the same value as OR-ing them. The read
        // grant lets the chosen viewer open the content URI, and no-history keeps the viewer out
        // of the back stack.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.setDataAndType(GenericFileProvider.getUriForFile(this,
                "br.com.welsano.utils.genericfileprovider",
                new File(pdfService.getURLGeneratedFile())), "application/pdf");
        Intent intent = Intent.createChooser(shareIntent, "Abrir com?");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * Has the public void (View) form that layout onClick handlers need. The cancellation task
     * starts only when the positive button of the yes/no dialog is pressed.
     */
    public void btnCancelarOrcamentoOnClick(View view) {
        AndroidHelper.alertDialogYesNo(this, "Você deseja cancelar o orçamento?", R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    taskCancelarOrcamento();
                }
            }
        });
    }

    /**
     * Opens the exchanges screen for this quote. The button is shown only when product exchanges
     * are enabled in the configuration.
     */
    public void btnVisualizarTrocasOnClick(View view) {
        PedidosTrocasActivity.startActivity(this, this.vOrcamento.getId());
    }

    public void btnExcluirOrcamentoOnClick(View view) {
        AndroidHelper.alertDialogYesNo(this, "Você deseja excluir o orçamento?", R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    taskExcluirOrcamento();
                }
            }
        });
    }

    /**
     * The product total is passed so the selection screen can work with the quote's value.
     * Choosing an option stores it and starts the change right away, and backing out clears the
     * stored option.
     */
    public void btnAlterarFormaDePagamentoOnClick(View view) {
        FormaDePagamentoSelectActivity.startActivity(this, this.vOrcamento.getValorTotalProdutos(), new IFormaPagamentoSelectListener() {
            @Override
            public void onSelected(VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamento) {
                vTipoCobrancaXFormaPagamentoSelecionada = vTipoCobrancaXFormaPagamento;
                taskAlterarFormaDePagamento();
            }

            @Override
            public void onNotSelected() {
                vTipoCobrancaXFormaPagamentoSelecionada = null;
            }
        });
    }

    /**
     * The current notes are passed in so they can be edited. The edited text is stored before the
     * task starts because executeTaskAlterarObservacoes reads it from the field.
     */
    public void btnAlterarObservacoesOnClick(View view) {
        OrcamentoObservacaoSelectActivity.startActivity(this, vOrcamento.getObservacoes(), new IOrcamentoObservacaoSelectListener() {
            @Override
            public void onSelected(String observacao) {
                stringNovaObservacao = observacao;
                taskAlterarObservacoes();
            }

            @Override
            public void onNotSelected() {

            }
        });
    }

    /**
     * The current forecast date pre-fills the picker. The chosen date is stored before the task
     * starts because the background step reads dataPrevisaoFaturamento.
     */
    public void btnAlterarDataPrevisaoFaturamentoOnClick(View view) {
        DataPrevisaoFaturamentoSelectActivity.startActivity(this, vOrcamento.getDataPrevisaoFaturamento(), new IDataPrevisaoFaturamentoSelectListener() {
            @Override
            public void onSelected(Date date) {
                dataPrevisaoFaturamento = date;
                taskAlterarDataPrevisaoFaturamento();
            }

            @Override
            public void onNotSelected() {

            }
        });
    }

    /**
     * The selection screen receives the quote id and returns the carrier together with freight
     * value, who pays it, and the freight type.
     */
    public void btnAlterarTransportadoraOnClick(View view) {
        TransportadoraSelectActivity.startActivity(this, this.vOrcamento.getId(), new ITransportadoraSelectListener() {
            @Override
            public void onSelected(Transportadora transportadora, double valorFrete, boolean porContaDaRevenda, TipoFreteEnum tipoFrete) {
                // All four values must be stored before the task starts;
                // executeTaskAlterarTransportadora reads them together.
                DetalhesOrcamentoActivity.this.novaTransportadoraSelecionada = transportadora;
                DetalhesOrcamentoActivity.this.novoValorDoFrete = valorFrete;
                DetalhesOrcamentoActivity.this.novoValorFretePorContaDaRevenda = porContaDaRevenda;
                DetalhesOrcamentoActivity.this.novoTipoFrete = tipoFrete;
                DetalhesOrcamentoActivity.this.taskAlterarTransportadoraFrete();
            }

            @Override
            public void onNotSelected() {

            }
        });
    }

    /**
     * Sets only the freight value, starting from the current one. Because this writes
     * novoValorDoFrete, a later carrier change overwrites it with its own value, so the two paths
     * never mix.
     */
    public void btnAlterarValorDoFreteOnClick(View view) {
        OrcamentoValorDoFreteSelectActivity.startActivity(this, this.vOrcamento.getValorFrete(), new IValorFreteSelectListener() {
            @Override
            public void onSelected(double valorFrete) {
                DetalhesOrcamentoActivity.this.novoValorDoFrete = valorFrete;
                DetalhesOrcamentoActivity.this.taskAlterarValorDoFrete();
            }

            @Override
            public void onNotSelected() {

            }
        });
    }

    /**
     * Order generation needs a positive confirmation. If it succeeds, executeOnSuccess closes this
     * screen.
     */
    public void btnGerarPedidoOnClick(View view) {
        AndroidHelper.alertDialogYesNo(this, "Você deseja gerar um pedido do orçamento?", R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    taskGerarPedido();
                }
            }
        });
    }

    /**
     * Passes the whole quote object, as currently loaded, to the email screen.
     */
    public void btnEnviarEmailOnClick(View view) {
        EmailActivity.startActivityFromVOrcamento(this, this.vOrcamento);
    }

    /**
     * The toast appears before the PDF is built, so the user gets feedback while the work runs on
     * the UI thread.
     */
    public void btnCompartilharPDFOnClick(View view) {
        Toast toast = Toast.makeText(DetalhesOrcamentoActivity.this, "Compartilhando orçamento...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        updateViewCompartilharPDF();
    }

    public void btnVisualizarPDFOnClick(View view) {
        Toast toast = Toast.makeText(DetalhesOrcamentoActivity.this, "Abrindo orçamento...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        updateViewAbrirPDF();
    }

    public void btnDeleteItemOnClick(View view) {
        // getPositionForView finds the list row that contains the clicked button, so the same
        // handler works for every row. The item is taken from the adapter that is current at click
        // time.
        this.vOrcamentoItemSelecionado = (VOrcamentoItem) listView.getAdapter().getItem(listView.getPositionForView(view));
        AndroidHelper.alertDialogYesNo(this, String.format("Remover o ítem %s-%s do orçamento?", vOrcamentoItemSelecionado.getCodigoProduto(), vOrcamentoItemSelecionado.getDescricaoProduto()), R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    taskExcluirItemOrcamento();
                }
            }
        });
    }

    /**
     * Editing an item leaves this screen. When the user returns, onRestart reloads the quote so
     * new values and totals appear.
     */
    public void btnAlterarItemOnClick(View view) {
        this.vOrcamentoItemSelecionado = (VOrcamentoItem) listView.getAdapter().getItem(listView.getPositionForView(view));
        AdicionarItemActivity.startAdicionarItemOrcamentoActivity(this, vOrcamentoItemSelecionado.getId());
    }

    /**
     * Opens the catalog fragment through the menu activity's instance, then closes this screen.
     * The quote is reloaded whenever it is opened again.
     */
    public void btnAdicionarNovosProdutosOnClick(View view) {
        MenuSliderActivity.getInstance().openCatalogoFragment();
        finish();
    }

    public void btnIniciarEdicaoProdutosOnClick(View view) {
        taskIniciarEdicaoProdutos();
    }

    public void btnTerminarEdicaoProdutosOnClick(View view) {
        taskTerminarEdicaoProdutos();
    }

    /**
     * Runs on the task. The three services are created here, not in onCreate, so every other
     * executeTask* method depends on this run having happened first.
     */
    private void executeTaskInicializar() {
        this.controleService = new ControleService(this);
        this.orcamentoService = new OrcamentoService(this);
        this.politicaFreteService = new PoliticaFreteService(this);

        // The quote is always read from storage by id, even if one came in the intent. A null
        // result returns early, leaving the item list unset, which the update methods treat as
        // "not found".
        this.vOrcamento = this.orcamentoService.findVOrcamentoById(this.fKOrcamento);
        if (this.vOrcamento == null) {
            return;
        }

        this.vOrcamentoItemList = this.orcamentoService.findVOrcamentoItens(this.vOrcamento.getId());
        // The freight policy is applied once the quote is known, so the first screen already shows
        // the policy freight.
        executeRecalcularFrete();
    }

    /**
     * When a freight policy applies, its value replaces the stored freight whenever the two
     * differ. For example, stored 15.00 and policy 20.00 writes 20.00. After the write, vOrcamento
     * is read again from storage so it holds the new value. Equal values cause no
     * write.
     */
    private void executeRecalcularFrete() {
        // The policy is initialized from client, seller, carrier, state and total of the current
        // quote. A change to any of these, such as a new total after removing an item, can yield a
        // different freight value on the next reload.
        this.politicaFreteService.initialize(vOrcamento.getfKCliente(), vOrcamento.getfKVendedor(), vOrcamento.getfKTransportadora(), vOrcamento.getEstado(), vOrcamento.getValorTotal());
        if (this.politicaFreteService.hasPolicitaFrete()) {
            // This is an exact comparison of two doubles, so any difference at all, however small,
            // causes a write and a re-read.
            if (this.vOrcamento.getValorFrete() != this.politicaFreteService.getValorFrete()) {
                this.orcamentoService.alterarValorDoFrete(this.vOrcamento.getId(), this.politicaFreteService.getValorFrete());
                this.vOrcamento = this.orcamentoService.findVOrcamentoById(this.vOrcamento.getId());
            }
        }
    }

    /**
     * Re-reads the quote by its current id, then its items, then reapplies the freight policy. The
     * policy has to come after the items and totals have been re-read, because it is initialized
     * from the fresh total.
     */
    private void executeTaskReloadVOrcamento() {
        this.vOrcamento = orcamentoService.findVOrcamentoById(this.vOrcamento.getId());
        this.vOrcamentoItemList = this.orcamentoService.findVOrcamentoItens(this.vOrcamento.getId());
        executeRecalcularFrete();
    }

    private void executeTaskRemoverItemOrcamento() {
        // Uses the item stored by btnDeleteItemOnClick. The returned result is only checked later,
        // in executeOnSuccess.
        resultServiceRemoverItem = this.orcamentoService.deleteOrcamentoItemById(this.vOrcamento.getId(), this.vOrcamentoItemSelecionado.getId());
    }

    private void executeTaskCancelarOrcamento() {
        resultServiceCancelarOrcamento = this.orcamentoService.cancelar(this.vOrcamento.getId());
    }

    private void executeTaskExcluirOrcamento() {
        resultServiceExcluirOrcamento = this.orcamentoService.excluir(this.vOrcamento.getId());
    }

    private void executeTaskIniciarEdicaoProdutosDoOrcamento() {
        this.resultServiceIniciarEdicaoProdutosDoOrcamento = this.orcamentoService.iniciarEdicaoDosProdutosDoOrcamento(this.vOrcamento.getId());
    }

    private void executeTaskTerminarEdicaoProdutosDoOrcamento() {
        // Unlike the other writes, this call takes no quote id. The reload that follows in
        // executeTask picks up the new edit state.
        this.resultServiceTerminarEdicaoProdutosDoOrcamento = this.orcamentoService.finalizarEdicaoDosProdutosDoOrcamento();
    }

    private void executeTaskGerarPedido() {
        this.resultServiceGerarPedidoDoOrcamento = this.orcamentoService.gerarPedidoDoOrcamento(this.vOrcamento.getId());
    }

    private void executeTaskAlterarFormaDePagamento() {
        // Uses the option stored by the payment selection listener. That listener clears the field
        // to null only when the user backs out, and in that case this task is not started.
        resultServiceAlterarFormaDePagamento = this.orcamentoService.alterarFormaDePagamento(this.vOrcamento.getId(), vTipoCobrancaXFormaPagamentoSelecionada);
    }

    private void executeTaskAlterarObservacoes() {
        resultServiceAlterarObservacoes = this.orcamentoService.alterarObservacoes(this.vOrcamento.getId(), this.stringNovaObservacao);
    }

    private void executeTaskAlterarDataPrevisaoFaturamento() {
        resultServiceAlterarDataPrevisaoFaturamento = this.orcamentoService.alterarDataDePrevisaoDeFaturamento(this.vOrcamento.getId(), this.dataPrevisaoFaturamento);
    }

    private void executeTaskAlterarTransportadora() {
        // Reads the four carrier values that the selection listener stored together.
        resultServiceAlterarTransportadora = this.orcamentoService.alterarTransportadoraFrete(this.vOrcamento.getId(), this.novaTransportadoraSelecionada, this.novoValorDoFrete, this.novoValorFretePorContaDaRevenda, this.novoTipoFrete);
    }

    private void executeTaskAlterarValorDoFrete() {
        resultServiceAlterarValorDoFrete = this.orcamentoService.alterarValorDoFrete(this.vOrcamento.getId(), this.novoValorDoFrete);
    }

    @Override
    public void executeTask() throws Exception {
        // Runs the background work for the code chosen by the last task* call. Edits that leave
        // the quote on screen are followed by executeTaskReloadVOrcamento, so the success step
        // draws fresh data. Cancel, delete and order generation skip the reload because their
        // success path closes the screen.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                this.executeTaskInicializar();
                break;
            case EXCLUIR_ITEM_ORCAMENTO:
                // The item is removed first and the quote is reloaded after, so the new total and
                // count, and any freight that the policy recomputes from the new total, show up
                // together.
                this.executeTaskRemoverItemOrcamento();
                this.executeTaskReloadVOrcamento();
                break;
            case LOAD_ORCAMENTO:
                this.executeTaskReloadVOrcamento();
                break;
            case CANCELAR_ORCAMENTO:
                this.executeTaskCancelarOrcamento();
                break;
            case INICIAR_EDICAO_PRODUTOS:
                this.executeTaskIniciarEdicaoProdutosDoOrcamento();
                this.executeTaskReloadVOrcamento();
                break;
            case TERMINAR_EDICAO_PRODUTOS:
                this.executeTaskTerminarEdicaoProdutosDoOrcamento();
                this.executeTaskReloadVOrcamento();
                break;
            case GERAR_PEDIDO:
                this.executeTaskGerarPedido();
                break;
            case ALTERAR_FORMA_PAGAMENTO:
                this.executeTaskAlterarFormaDePagamento();
                this.executeTaskReloadVOrcamento();
                break;
            case ALTERAR_OBSERVACOES:
                this.executeTaskAlterarObservacoes();
                this.executeTaskReloadVOrcamento();
                break;
            case ALTERAR_TRANSPORTADORA_FRETE:
                this.executeTaskAlterarTransportadora();
                this.executeTaskReloadVOrcamento();
                break;
            case ALTERAR_DATA_PREVISAO_FATURAMENTO:
                this.executeTaskAlterarDataPrevisaoFaturamento();
                this.executeTaskReloadVOrcamento();
                break;
            case ALTERAR_VALOR_DO_FRETE:
                this.executeTaskAlterarValorDoFrete();
                this.executeTaskReloadVOrcamento();
                break;
            case EXCLUIR_ORCAMENTO:
                this.executeTaskExcluirOrcamento();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs after executeTask finished without throwing. It reacts to the same process code,
        // most often by checking the stored ResultService and redrawing.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                // The first load and a plain reload have no ResultService to check, so both only
                // redraw.
                updateViewInformacoesOrcamento();
                updateViewItensOrcamento();
                break;

            case EXCLUIR_ITEM_ORCAMENTO:
                // Item removal redraws only when the result reports success. The quote was already
                // reloaded in the background, but the screen keeps its old content if the removal
                // failed.
                resultServiceRemoverItem.validateResultWithAllMessage(this, new IResult() {
                    @Override
                    public void onSuccess() {
                        updateViewInformacoesOrcamento();
                        updateViewItensOrcamento();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                break;
            case LOAD_ORCAMENTO:
                updateViewInformacoesOrcamento();
                updateViewItensOrcamento();
                break;
            case CANCELAR_ORCAMENTO:
                // A successful cancellation closes the screen. An error or warning keeps the
                // screen open with its current data.
                resultServiceCancelarOrcamento.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                break;
            case INICIAR_EDICAO_PRODUTOS:
                // The validation call reports any warnings or errors, and the redraw below runs
                // whatever the outcome, because the reload in executeTask already brought the
                // stored state into the fields.
                this.resultServiceIniciarEdicaoProdutosDoOrcamento.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });

                updateViewInformacoesOrcamento();
                updateViewItensOrcamento();
                break;
            case TERMINAR_EDICAO_PRODUTOS:
                this.resultServiceTerminarEdicaoProdutosDoOrcamento.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });

                updateViewInformacoesOrcamento();
                updateViewItensOrcamento();
                break;
            case GERAR_PEDIDO:
                this.resultServiceGerarPedidoDoOrcamento.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {
                        Toast toast = Toast.makeText(DetalhesOrcamentoActivity.this, "Pedido gerado com sucesso.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                break;
            case ALTERAR_FORMA_PAGAMENTO:
                // After a payment change only the header is redrawn. The item list was reloaded
                // but not re-rendered, since items are not expected to change here.
                resultServiceAlterarFormaDePagamento.validateResultWithAllMessage(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                // The redraw runs after the validation call regardless of outcome, and so do the
                // header-only redraws in the carrier, notes, date and freight cases below.
                updateViewInformacoesOrcamento();
                break;
            case ALTERAR_OBSERVACOES:
                resultServiceAlterarObservacoes.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                updateViewInformacoesOrcamento();
                break;
            case ALTERAR_TRANSPORTADORA_FRETE:
                this.resultServiceAlterarTransportadora.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                updateViewInformacoesOrcamento();
                break;
            case ALTERAR_DATA_PREVISAO_FATURAMENTO:
                this.resultServiceAlterarDataPrevisaoFaturamento.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                updateViewInformacoesOrcamento();
                break;
            case ALTERAR_VALOR_DO_FRETE:
                this.resultServiceAlterarValorDoFrete.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                updateViewInformacoesOrcamento();
                break;
            // Deletion closes the screen only when the result reports success, the same as
            // cancellation.
            case EXCLUIR_ORCAMENTO:
                this.resultServiceExcluirOrcamento.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                break;

        }
    }

    @Override
    public void executeOnError(Throwable throwable) {
        // Only cancellation and payment changes get a dedicated dialog. Those two then also show
        // the general dialog below, because it is placed after the switch and runs for every code.
        switch (processoAExecutar) {
            case CANCELAR_ORCAMENTO:
                AndroidHelper.alertDialog(this, "Erro no cancelamento", String.format("Erro ao tentar cancelar o orçamento:\n\n%s", throwable.getMessage()), R.drawable.error_small);
                break;
            case ALTERAR_FORMA_PAGAMENTO:
                AndroidHelper.alertDialog(this, "Erro na alteração", String.format("Erro ao tentar efetuar a troca da condição de pagamento\n\n%s", throwable.getMessage()), R.drawable.error_small);
                break;
        }

        // Shown for every failed task, whatever its process code, with the exception message
        // appended to a fixed text about loading the quote.
        AndroidHelper.alertDialog(this, "Erro na inicialização dos dados!", "Ocorreu erro ao carregar o orçamento!\n" + throwable.getMessage(), R.drawable.error_small);
    }
}

/*
 * Screen for emailing a quote or order PDF. The static starters put the PDF type, record id,
 * customer email and description into the Intent, and onCreate reads them back. An INICIALIZAR
 * task loads the control service and the logged-in user. Its success shows whether that user has
 * an email and then builds the PDF on the screen's thread. Sending first checks the recipients and
 * that a PDF exists. It then runs an ENVIAR_EMAIL task that checks the sending configuration and
 * calls MailService. The screen closes only when the resulting ResultService reports success.
 */
package br.com.welsano.catalogo.activitys.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.pdf.PdfProviderEnum;
import br.com.welsano.catalogo.service.pdf.PdfService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.catalogo.service.sistema.MailService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Envio por email do PDF de um orçamento ou de um pedido do dispositivo. A conta que envia é a
 * configurada para os pedidos (usuário de email baixado na sincronização); as respostas vão para o
 * email do usuário logado.
 */
public class EmailActivity extends ViewControl implements ITransacao {

    /**
     * Intent extra keys shared by startActivity, which writes them, and onCreate, which reads
     * them.
     */
    private static final String ARG_TIPO_PDF = "ARG_TIPO_PDF";
    private static final String ARG_ID_REGISTRO = "ARG_ID_REGISTRO";
    private static final String ARG_EMAIL_CLIENTE = "ARG_EMAIL_CLIENTE";
    private static final String ARG_DESCRICAO = "ARG_DESCRICAO";

    private static final int INICIALIZAR = 1;
    private static final int ENVIAR_EMAIL = 2;

    /**
     * Read by executeTask and executeOnSuccess, so both callbacks act on the same step.
     */
    private int processoAExecutar = INICIALIZAR;
    private TransacaoTask task;

    private PdfProviderEnum pdfProviderEnum;
    private long fKRegistro;
    private String descricao;

    private TextView tvCliente, tvEmailUsuario;
    private EditText etEmail, etObservacoes;
    private View layoutUsuarioComEmail, layoutUsuarioSemEmail;

    private ControleService controleService;
    private VUsuarioLogado vUsuarioLogado;
    private ResultService resultServiceEnvio;
    private PdfService pdfService;

    public static void startActivityFromVOrcamento(Context context, VOrcamento vOrcamento) {
        // The description is both the header text and the email subject, for example Orçamento nº
        // 15 followed by the customer name.
        startActivity(context, PdfProviderEnum.PDF_ORCAMENTOS, vOrcamento.getId(), vOrcamento.getEmail(),
                String.format("Orçamento nº %s - %s", vOrcamento.getId(), vOrcamento.getNome()));
    }

    public static void startActivityFromVPedido(Context context, VPedido vPedido) {
        startActivity(context, PdfProviderEnum.PDF_PEDIDOS, vPedido.getId(), vPedido.getEmail(),
                String.format("Pedido nº %s - %s", vPedido.getId(), vPedido.getNome()));
    }

    private static void startActivity(Context context, PdfProviderEnum pdfProviderEnum, long fKRegistro, String emailCliente, String descricao) {
        Intent intent = new Intent(context, EmailActivity.class);
        // The enum goes in as a Serializable extra and comes back through getSerializableExtra.
        intent.putExtra(ARG_TIPO_PDF, pdfProviderEnum);
        intent.putExtra(ARG_ID_REGISTRO, fKRegistro);
        intent.putExtra(ARG_EMAIL_CLIENTE, emailCliente);
        intent.putExtra(ARG_DESCRICAO, descricao);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_enviar_email);

        tvCliente = (TextView) findViewById(R.id.tvCliente);
        tvEmailUsuario = (TextView) findViewById(R.id.tvEmailUsuario);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etObservacoes = (EditText) findViewById(R.id.etObservacoes);
        layoutUsuarioComEmail = findViewById(R.id.layoutUsuarioComEmail);
        layoutUsuarioSemEmail = findViewById(R.id.layoutUsuarioSemEmail);

        pdfProviderEnum = (PdfProviderEnum) getIntent().getSerializableExtra(ARG_TIPO_PDF);
        // Falls back to 0 when the extra is absent.
        fKRegistro = getIntent().getLongExtra(ARG_ID_REGISTRO, 0);
        descricao = getIntent().getStringExtra(ARG_DESCRICAO);

        tvCliente.setText(descricao);
        String emailCliente = getIntent().getStringExtra(ARG_EMAIL_CLIENTE);
        // A null customer email leaves the field empty.
        etEmail.setText(emailCliente == null ? "" : emailCliente.trim());

        processoAExecutar = INICIALIZAR;
        // Runs initialization so the user's email and the PDF are ready before sending.
        task = new TransacaoTask(this, this, "Aguarde...", "Verificando as configurações do email...");
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_email, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnEnviarEmail:
                // The menu item reuses the button handler, which never reads its View argument.
                btnEnviarEmailOnClick(null);
                return true;
            case android.R.id.home:
            case R.id.btnFechar:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void btnEnviarEmailOnClick(View view) {
        // Recipients are checked before the task starts, so an empty field never reaches
        // MailService.
        if (getDestinatarios().isEmpty()) {
            AndroidHelper.alertDialog(this, "Verifique", "Informe o email do destinatário.", R.drawable.warning_small);
            return;
        }
        // The PDF service is null until initialization succeeds, and it goes back to null if PDF
        // creation fails, so either case blocks sending.
        if (pdfService == null) {
            AndroidHelper.alertDialog(this, "Verifique", "O arquivo PDF não foi gerado; o email não pode ser enviado.", R.drawable.warning_small);
            return;
        }

        processoAExecutar = ENVIAR_EMAIL;
        task = new TransacaoTask(this, this, "Aguarde...", "Enviando o email...");
        task.execute();
    }

    /**
     * Os endereços digitados, separados por vírgula, ponto e vírgula ou espaço.
     */
    private List<String> getDestinatarios() {
        List<String> destinatarios = new ArrayList<>();
        for (String email : etEmail.getText().toString().split("[,;\\s]+")) {
            if (!email.isEmpty()) {
                destinatarios.add(email);
            }
        }
        return destinatarios;
    }

    /**
     * O PDF é criado na thread da tela (o PdfConverter usa um WebView), ao abrir a tela; o envio só
     * o anexa.
     */
    private void updateViewCriarPdf() {
        pdfService = new PdfService(this, pdfProviderEnum, fKRegistro, true);
        try {
            pdfService.createPdfFile();
        } catch (Exception e) {
            // Clearing the service makes btnEnviarEmailOnClick refuse to send.
            pdfService = null;
            Toast.makeText(this, "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
        }
    }

    private void executeTaskEnviarEmail() throws Exception {
        // If the configuration check fails, sending is skipped and executeOnSuccess shows the
        // messages from this result.
        resultServiceEnvio = new ResultService().addMessage(controleService.validarConfiguracaoEmailEnvioPedido());
        if (!resultServiceEnvio.isSuccess()) {
            return;
        }

        String texto = etObservacoes.getText().toString().trim();
        if (texto.isEmpty()) {
            // Empty observations are replaced with a default message chosen by the document type.
            texto = pdfProviderEnum == PdfProviderEnum.PDF_ORCAMENTOS ? "Segue seu orçamento em anexo" : "Segue seu pedido em anexo";
        }

        // The result replaces the configuration-check result, so executeOnSuccess reports the
        // outcome of the send.
        resultServiceEnvio = new MailService(this).sendEmail(getDestinatarios(), descricao, texto,
                pdfService.getHTML(), pdfService.getURLGeneratedFile());
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR:
                // Both objects are created inside the task. executeTaskEnviarEmail later uses
                // controleService.
                controleService = new ControleService(this);
                vUsuarioLogado = new UsuarioService(this).getVUsuarioLogado();
                break;
            case ENVIAR_EMAIL:
                executeTaskEnviarEmail();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZAR:
                // As respostas do cliente vão para o email do usuário; sem ele o envio é recusado.
                boolean usuarioComEmail = vUsuarioLogado != null && vUsuarioLogado.getEmail() != null && !vUsuarioLogado.getEmail().isEmpty();
                // Exactly one of the two layouts is visible, depending on whether the user has an
                // email.
                layoutUsuarioComEmail.setVisibility(usuarioComEmail ? View.VISIBLE : View.GONE);
                layoutUsuarioSemEmail.setVisibility(usuarioComEmail ? View.GONE : View.VISIBLE);
                tvEmailUsuario.setText(usuarioComEmail ? vUsuarioLogado.getEmail() : "");
                // The PDF is created only after initialization succeeds, so an initialization
                // error leaves no PDF and blocks sending.
                updateViewCriarPdf();
                break;
            case ENVIAR_EMAIL:
                // Only success closes the screen. On an error or warning the screen stays open so
                // the user can fix the data and try again.
                resultServiceEnvio.validateResultWithAllMessage(this, new IResult() {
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
        // Used for exceptions thrown by either task, with the exception message in the alert body.
        AndroidHelper.alertDialog(this, "Erro no envio do email", String.format("Ocorreu erro ao enviar o email:\n\n%s", throwable.getMessage()), R.drawable.error_small);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_EMAIL;
    }

    @Override
    public String getViewName() {
        return "Envio de email";
    }
}

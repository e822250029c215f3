/*
 * Sends a quote's PDF by e-mail through a GreenMail SMTP server on a dynamic port and checks what
 * arrives there. Before each test the orcamentos store is synced and a two-item quote for client 1
 * is inserted. The store's e-mail account is then pointed at the server's port, with the password
 * the server accepts. After each test the server stops. abrir starts EmailActivity from a plain
 * host, as the app would, then waits for its tasks.
 */
package br.com.welsano.catalogo.activitys.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.orcamentos.DadosDeTeste;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.sistema.UsuarioDeEmail;
import br.com.welsano.catalogo.repositorio.sistema.RepoUsuarioDeEmail;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamento;
import jakarta.mail.Address;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * The quote's e-mail: its PDF goes through the account set for orders (a usuário de e-mail record)
 * to an SMTP server on loopback (GreenMail).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private GreenMail servidor;
    /**
     * Id of the quote inserted in prepara. The expected subject embeds it.
     */
    private long fKOrcamento;

    @Before
    public void prepara() throws Exception {
        DadosDeTeste.carregar(context);
        // The trailing numbers are triples of product, quantity and unit price: (1, 2, 42.5) and
        // (2, 1, 35.9). Quantity 2 at 42.5 gives the 85,00 the PDF line is checked for.
        fKOrcamento = DadosDeTeste.orcamento(context, 1, StatusOrcamentoEnum.Aberto, 0, "Entrega na loja", 1, 2, 42.5, 2, 1, 35.9);

        // A dynamic port avoids clashing with a fixed one. The port actually bound is read back in
        // configurarConta.
        servidor = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        servidor.setUser("vendas@exemplo.test", "vendas@exemplo.test", "segredo");
        servidor.start();
        // Called after start, so getSmtp().getPort() returns the bound port.
        configurarConta("segredo");
    }

    @After
    public void para() {
        servidor.stop();
    }

    /**
     * Edits the first stored e-mail account in place, setting its port and password.
     * naoEnviaSemDestinatarioNemComAContaIncompleta calls it with "" to make the account
     * incomplete.
     */
    private void configurarConta(String senha) {
        RepoUsuarioDeEmail repo = new RepoUsuarioDeEmail(context);
        UsuarioDeEmail conta = repo.findFirst();
        conta.setPorta(servidor.getSmtp().getPort());
        conta.setSenha(senha);
        repo.update(conta);
    }

    private EmailActivity abrir() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EmailActivity.startActivityFromVOrcamento(host, new RepoVOrcamento(context).findByPrimaryKey(fKOrcamento));
        // Builds EmailActivity from the intent the host recorded, so the activity receives the
        // extras set by startActivityFromVOrcamento.
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        DadosDeTeste.esperarTarefas();
        return activity;
    }

    /**
     * Some dialogs show their text as a list of message rows (tvDescricaoMensagem) and others as a
     * plain message. The first row is read when a list exists; otherwise the message is read.
     */
    private static String mensagemDoDialogo() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ListView mensagens = dialogo.getListView();
        return mensagens != null ? ((TextView) mensagens.getAdapter().getView(0, null, mensagens).findViewById(R.id.tvDescricaoMensagem)).getText().toString()
                : shadowOf(dialogo).getMessage().toString();
    }

    @Test
    public void enviaOPdfDoOrcamentoAoClientePelaContaDosPedidos() throws Exception {
        EmailActivity activity = abrir();
        // The recipient is filled in from the client's record, and the shown user address is that
        // of "joao", the logged user.
        assertEquals("compras@boavista.test", ((EditText) activity.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("joao@exemplo.test", ((TextView) activity.findViewById(R.id.tvEmailUsuario)).getText().toString());
        ((EditText) activity.findViewById(R.id.etEmail)).append("; gerente@boavista.test");

        activity.btnEnviarEmailOnClick(null);
        DadosDeTeste.esperarTarefas();

        assertEquals("O email foi enviado com sucesso!", mensagemDoDialogo());
        // Confirming the success dialog finishes the activity, which the next wait lets happen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DadosDeTeste.esperarTarefas();
        assertTrue(activity.isFinishing());

        MimeMessage[] recebidos = servidor.getReceivedMessages();
        // GreenMail keeps one copy per delivered recipient, so the two TO addresses give two
        // messages. The first is inspected.
        assertEquals(2, recebidos.length);
        MimeMessage email = recebidos[0];
        assertEquals(String.format("Orçamento nº %s - MERCADO BOA VISTA LTDA", fKOrcamento), email.getSubject());
        // From may read "Name <address>". The regex removes everything up to "<" and the ">" so
        // that only the address is compared.
        assertEquals("vendas@exemplo.test", email.getFrom()[0].toString().replaceAll(".*<|>", ""));
        // Reply-To carries the logged user's address, while From is the configured orders account.
        assertEquals("joao@exemplo.test", email.getReplyTo()[0].toString());
        StringBuilder para = new StringBuilder();
        for (Address endereco : email.getRecipients(jakarta.mail.Message.RecipientType.TO)) {
            para.append(endereco).append(' ');
        }
        assertEquals("compras@boavista.test gerente@boavista.test ", para.toString());

        // Two parts: an alternative part holding plain text and HTML, and the PDF attachment.
        MimeMultipart partes = (MimeMultipart) email.getContent();
        assertEquals(2, partes.getCount());
        MimeMultipart texto = (MimeMultipart) partes.getBodyPart(0).getContent();
        assertTrue(texto.getContentType().startsWith("multipart/alternative"));
        assertEquals("Segue seu orçamento em anexo", texto.getBodyPart(0).getContent());
        assertTrue(((String) texto.getBodyPart(1).getContent()).contains("<td>Martelo Unha 27mm</td>"));
        assertTrue(partes.getBodyPart(1).getFileName().endsWith("MERCADOBOAVISTALTDA.pdf"));
        // Decoding as windows-1252 maps each byte to one character, so the accented "Orçamento" in
        // the PDF's literal strings can be matched.
        String pdf = new String(partes.getBodyPart(1).getInputStream().readAllBytes(), "windows-1252");
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf, pdf.contains("(Orçamento para Mercado Boa Vista Ltda") && pdf.contains("(5001 Martelo Unha 27mm 2,00 UN 85,00)"));
    }

    @Test
    public void naoEnviaSemDestinatarioNemComAContaIncompleta() throws Exception {
        EmailActivity activity = abrir();
        ((EditText) activity.findViewById(R.id.etEmail)).setText(" ");
        activity.btnEnviarEmailOnClick(null);
        DadosDeTeste.esperarTarefas();
        assertEquals("Informe o email do destinatário.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A blank password makes the account incomplete, so the second attempt is refused too.
        configurarConta("");
        ((EditText) activity.findViewById(R.id.etEmail)).setText("compras@boavista.test");
        activity.btnEnviarEmailOnClick(null);
        DadosDeTeste.esperarTarefas();
        assertEquals("A configuração do email está inválida. Entre em contato com o responsável de sua empresa!", mensagemDoDialogo());

        // Neither refused attempt reached the server.
        assertEquals(0, servidor.getReceivedMessages().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutUsuarioComEmail).getVisibility());
    }
}

/*
 * Sends an email with plain-text and HTML bodies and file attachments through SMTP, using the
 * first stored email account for the server, port, login and sender. The public method wraps a
 * single attachment path in a list and hands off to the private one, which builds the MIME message
 * and then connects and sends. When the logged user has an email address, replies go to that
 * address rather than to the sending account. The outcome comes back as a ResultService holding
 * one message, either success or the transport error text, while errors in building the message
 * are thrown instead.
 */
package br.com.welsano.catalogo.service.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.UsuarioDeEmail;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.repositorio.sistema.RepoUsuarioDeEmail;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailService {

    private RepoUsuarioDeEmail repoUsuarioDeEmail;
    private UsuarioDeEmail usuarioDeEmail;
    private UsuarioService usuarioService;
    private VUsuarioLogado vUsuarioLogado;

    private Properties emailProperties;

    public MailService(Context context) {
        this.repoUsuarioDeEmail = new RepoUsuarioDeEmail(context);
        // Loaded once per instance, so later changes to the stored account are not seen by this
        // object.
        this.usuarioDeEmail = this.repoUsuarioDeEmail.findFirst();
        this.usuarioService = new UsuarioService(context);
        this.vUsuarioLogado = usuarioService.getVUsuarioLogado();
    }

    private ResultService sendEmail(List<String> listPara,
                                    String assunto,
                                    String textoPlain,
                                    String textoHtml,
                                    List<String> listAnexos) throws MessagingException, UnsupportedEncodingException {

        ResultService resultado = new ResultService();

        // This is the JVM-wide system properties object itself, so these SMTP settings stay set
        // for the whole process.
        emailProperties = System.getProperties();
        emailProperties.put("mail.smtp.port", usuarioDeEmail.getPorta());
        emailProperties.put("mail.smtp.auth", true);
        emailProperties.put("mail.smtp.starttls.enable", usuarioDeEmail.isUsaSSL());

        // getDefaultInstance creates the shared default session on its first call and returns that
        // same session afterwards.
        Session mailSession = Session.getDefaultInstance(emailProperties, null);
        MimeMessage emailMessage = new MimeMessage(mailSession);
        // The account login is used both as the sender address and as its display name.
        emailMessage.setFrom(new InternetAddress(usuarioDeEmail.getUsuario(), usuarioDeEmail.getUsuario()));
        if (vUsuarioLogado != null && vUsuarioLogado.getEmail() != null && !vUsuarioLogado.getEmail().isEmpty()) {
            emailMessage.setReplyTo(new InternetAddress[] {new InternetAddress(vUsuarioLogado.getEmail())});
        }


        for (String para : listPara) {
            // Null or empty addresses are skipped rather than failing the send.
            if (para == null || para.isEmpty()) continue;

            emailMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(para));
        }

        emailMessage.setSubject(assunto);

        // Conteúdo
        Multipart multiPart = new MimeMultipart();

        MimeBodyPart partePlainText = new MimeBodyPart();
        partePlainText.setText(textoPlain);

        MimeBodyPart parteHtmlText = new MimeBodyPart();
        parteHtmlText.setContent(textoHtml, "text/html");


        // The plain text and the HTML go in an "alternative" part, so mail clients show only one
        // of them.
        Multipart multiPartAlternativo = new MimeMultipart("alternative");
        multiPartAlternativo.addBodyPart(partePlainText);
        multiPartAlternativo.addBodyPart(parteHtmlText);
        MimeBodyPart parteConteudo = new MimeBodyPart();
        parteConteudo.setContent(multiPartAlternativo);
        // The body is a mixed multipart whose first part holds the alternative text and HTML,
        // followed by one part per attachment.
        multiPart.addBodyPart(parteConteudo);

        // Anexos

        for (String path : listAnexos) {
            MimeBodyPart attachPart = new MimeBodyPart();
            DataSource ds = new FileDataSource(path);
            attachPart.setDisposition(Part.ATTACHMENT);
            attachPart.setDataHandler(new DataHandler(ds));
            // The attachment's name in the email is the file name taken from the path.
            attachPart.setFileName(ds.getName());
            multiPart.addBodyPart(attachPart);
        }

        emailMessage.setContent(multiPart);

        try {
            Transport transport = mailSession.getTransport("smtp");
            transport.connect(usuarioDeEmail.getSmtpServer(), usuarioDeEmail.getUsuario(), usuarioDeEmail.getSenha());

            // Sends to every TO address added above in one call.
            transport.sendMessage(emailMessage, emailMessage.getAllRecipients());
            transport.close();
            resultado.addMessage(MessageCodeEnum.MSGOKEmailEnviadoComSucesso, "O email foi enviado com sucesso!");
        } catch (Exception e) {
            resultado.addMessage(MessageCodeEnum.MSGEmailErroNoEnvio, e.getMessage());
        }
        return resultado;
    }

    public ResultService sendEmail(List<String> listPara,
                                   String assunto,
                                   String textoPlain,
                                   String textoHtml,
                                   String anexo) throws MessagingException, UnsupportedEncodingException {

        return sendEmail(listPara, assunto, textoPlain, textoHtml, Arrays.asList(anexo));
    }

}

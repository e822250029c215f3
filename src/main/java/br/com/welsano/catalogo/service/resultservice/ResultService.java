/*
 * Collects result messages from an operation into one list and then reports the outcome to an
 * IResult callback, either silently or by showing the messages in a dialog. Callers chain
 * addMessage or addMessages calls, since each returns the same instance, and then call one of the
 * validateResult methods. The outcome comes from the message types: success means every message is
 * of type Success, while error or warning means at least one message of that type. The silent path
 * and the dialog path both run these checks on the shared list, so messages added before the
 * dialog is closed still count.
 */
package br.com.welsano.catalogo.service.resultservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ResultMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResultService {

    /**
     * Shared by every check and by the dialog; it starts empty, so a fresh instance reports
     * success.
     */
    private List<Message> mMessages = new ArrayList<Message>();

    public ResultService addMessage(MessageCodeEnum codigo, String texto) {
       mMessages.add(new Message(codigo, texto));
        return this;
    }

    public ResultService addMessage(MessageCodeEnum codigo) {
        mMessages.add(new Message(codigo));
        return this;
    }

    public ResultService addMessage(Message message) {
        // A null message is dropped, so this overload adds no null entries.
        if (message == null) return this;

        mMessages.add(message);
        return this;
    }

    public ResultService addMessages(List<Message> listMessages) {

        if (listMessages == null) return this;
        if (listMessages.isEmpty()) return this;


       for (Message message : listMessages) {
           this.mMessages.add(message);
       }

        return this;
    }

    public ResultService addMessages(ResultService outroResultado) {
        if (outroResultado == null) return this;
        if (outroResultado.getMessages() == null) return this;
        if (outroResultado.getMessages().isEmpty()) return this;

        // Copies references only, so both results then share the same Message objects.
        for (Message message : outroResultado.getMessages()) {
            this.mMessages.add(message);
        }

        return this;
    }

    public static Message createNewMessage(MessageCodeEnum codigo) {
        return new Message(codigo);
    }

    public static Message createNewMessage(MessageCodeEnum codigo, String texto) {
        return new Message(codigo, texto);
    }

    /**
     * An empty list counts as success; with types [Success, Warning] the loop stops at the Warning
     * and returns false.
     */
    public boolean isSuccess() {
        if (mMessages == null) return true;

        for (Message mensagem : mMessages) {
            if (mensagem.getMessageTypeEnum() != MessageTypeEnum.Success)
                return false;
        }
        return true;
    }

    public boolean containErrorsMessage() {
        if (mMessages == null) return false;

        for (Message mensagem : mMessages) {
            if (mensagem.getMessageTypeEnum() == MessageTypeEnum.Error)
                return true;
        }
        return false;
    }

    public boolean containWarningMessage() {
        if (mMessages == null) return false;

        for (Message mensagem : mMessages) {
            if (mensagem.getMessageTypeEnum() == MessageTypeEnum.Warning)
                return true;
        }
        return false;
    }

    public void validateResultWithAllMessage(Context context, IResult result) {

        if (mMessages == null) {
            addMessage(MessageCodeEnum.MSGOK);
        }
        buildAndShowMessage(context, result, mMessages);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect later checks.
     */
    public List<Message> getMessages() {
        return mMessages;
    }

    public String getStringMessages() {
        String mensagens = "";
        if (mMessages == null) {
            return mensagens;
        }
        if (mMessages.size() == 0) {
            return mensagens;
        }

        for (Message msg : mMessages) {
            // Each message ends with a newline, so messages A and B give A, newline, B, newline.
            mensagens += String.format("%s\n", msg.getMessage());
        }
        return mensagens;
    }

    public void validateResultWithoutMessage(Context context, IResult result) {

        if (isSuccess()) {
            result.onSuccess();
            return;
        }
        // This is not an else branch: a result holding both errors and warnings gets onError and
        // then onWarning, and one with neither gets no callback.
        if (containErrorsMessage()) {
            result.onError();
        }
        if (containWarningMessage()) {
            result.onWarning();
        }
    }


    public void validateResultWithMessageWarningsOrErrors(Context context, IResult result) {
        if (isSuccess()) {
            result.onSuccess();
            return;
        }

        List<Message> mensagensComErro = new ArrayList<>();
        // Only non-Success messages go to the dialog, so a mix of two successes and one error
        // shows just the error.
        for (Message message : mMessages) {
            if (message.getMessageTypeEnum() != MessageTypeEnum.Success) {
                mensagensComErro.add(message);
            }
        }

        if (mensagensComErro.isEmpty()) {
            result.onSuccess();
            return;
        }


        buildAndShowMessage(context, result, mensagensComErro);
    }


    private void buildAndShowMessage(Context context, final IResult result, List<Message> listMessage) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setAdapter(new ResultMessageAdapter(context, listMessage), null);

        alert.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checks run again when the button is pressed, and each true check fires its
                // callback, so errors plus warnings call onWarning and then onError.
                if (isSuccess()) result.onSuccess();
                if (containWarningMessage()) result.onWarning();
                if (containErrorsMessage()) result.onError();
            }
        });

        // Each later call replaces the icon, so error outranks warning, which outranks success.
        if (isSuccess()) alert.setIcon(R.drawable.ok_small);
        if (containWarningMessage()) alert.setIcon(R.drawable.warning_small);
        if (containErrorsMessage()) alert.setIcon(R.drawable.error_small);
        alert.setTitle("Mensagens");
        alert.show();
    }

}

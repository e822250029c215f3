package br.com.welsano.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Caixas de mensagem das telas. Sem título, o título é o nome do aplicativo.
 */
public class AndroidHelper {

    public static void alertDialog(Context context, String mensagem, int icone) {
        alertDialog(context, null, mensagem, icone, null);
    }

    public static void alertDialog(Context context, String titulo, String mensagem, int icone) {
        alertDialog(context, titulo, mensagem, icone, null);
    }

    public static void alertDialog(Context context, String mensagem, int icone, DialogInterface.OnClickListener onClickListener) {
        alertDialog(context, null, mensagem, icone, onClickListener);
    }

    /**
     * Mensagem com o botão OK. Com um listener, a caixa só fecha pelo OK, para que o listener
     * sempre rode (por exemplo, fechando a tela depois da mensagem).
     */
    public static void alertDialog(Context context, String titulo, String mensagem, int icone, DialogInterface.OnClickListener onClickListener) {
        // The dialog must be shown on the main thread with an Activity context. A null listener
        // still gives an OK button that just closes the box.
        builder(context, titulo, mensagem, icone)
                .setPositiveButton("OK", onClickListener)
                .setCancelable(onClickListener == null)
                .show();
    }

    /**
     * Pergunta com Sim (BUTTON_POSITIVE) e Não (BUTTON_NEGATIVE); os dois chamam o listener.
     */
    public static void alertDialogYesNo(Context context, String mensagem, int icone, DialogInterface.OnClickListener onClickListener) {
        alertDialogTwoButtons(context, mensagem, icone, onClickListener, "Sim", "Não");
    }

    public static void alertDialogTwoButtons(Context context, String mensagem, int icone, DialogInterface.OnClickListener onClickListener,
                                             String textoPositivo, String textoNegativo) {
        alertDialogTwoButtons(context, null, mensagem, icone, onClickListener, textoPositivo, textoNegativo);
    }

    /**
     * Pergunta com dois botões de textos dados: o primeiro é o BUTTON_POSITIVE e o segundo o
     * BUTTON_NEGATIVE. Só fecha por um dos botões.
     */
    public static void alertDialogTwoButtons(Context context, String titulo, String mensagem, int icone, DialogInterface.OnClickListener onClickListener,
                                             String textoPositivo, String textoNegativo) {
        // Both buttons call the same listener, which tells them apart by its which argument:
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder(context, titulo, mensagem, icone)
                .setPositiveButton(textoPositivo, onClickListener)
                .setNegativeButton(textoNegativo, onClickListener)
                .setCancelable(false)
                .show();
    }

    private static AlertDialog.Builder builder(Context context, String titulo, String mensagem, int icone) {
        // With a null title, the application label is used.
        return new AlertDialog.Builder(context)
                .setTitle(titulo != null ? titulo : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(mensagem)
                .setIcon(icone);
    }
}

package br.com.welsano.utils.progressHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Roda ITransacao.executeTask em segundo plano e depois, na thread da tela, executeOnSuccess ou
 * executeOnError com a exceção lançada. Enquanto roda, mostra um diálogo de progresso com o título
 * e a mensagem dados, que o usuário não fecha (setShowProgressDialog(false) tira o diálogo).
 */
public class TransacaoTask extends AsyncTask<Void, Integer, Exception> {

    private static final String TITULO_PADRAO = "Aguarde...";

    private final Context context;
    private final ITransacao transacao;
    private final String titulo;
    private final String mensagem;
    private IOnClickAction onClickAction;
    private IOnProgressUpdate onProgressUpdate;
    /**
     * 0 unless given; it is used only as the bar's maximum.
     */
    private int maximo;
    private boolean progressoNoDialogo;
    private boolean showProgressDialog = true;
    private ProgressDialog progressDialog;

    public TransacaoTask(Context context, ITransacao transacao, String titulo, String mensagem) {
        this.context = context;
        this.transacao = transacao;
        this.titulo = titulo;
        this.mensagem = mensagem;
    }

    /**
     * A mensagem vem dos recursos; o título é "Aguarde...".
     */
    public TransacaoTask(Context context, ITransacao transacao, int mensagem) {
        this(context, transacao, TITULO_PADRAO, context.getString(mensagem));
    }

    /**
     * O diálogo ganha um botão Cancelar, que cancela a tarefa (sem executeOnSuccess nem
     * executeOnError) e chama a ação.
     */
    public TransacaoTask(Context context, ITransacao transacao, String titulo, String mensagem, IOnClickAction onClickAction) {
        this(context, transacao, titulo, mensagem);
        this.onClickAction = onClickAction;
    }

    /**
     * Cada updateProgress chamado em executeTask chega ao IOnProgressUpdate na thread da tela.
     */
    public TransacaoTask(Context context, ITransacao transacao, String titulo, String mensagem, IOnProgressUpdate onProgressUpdate, int maximo) {
        this(context, transacao, titulo, mensagem);
        this.onProgressUpdate = onProgressUpdate;
        this.maximo = maximo;
    }

    /**
     * @param progressoNoDialogo true mostra o progresso também no diálogo, numa barra de 0 ao
     *                           máximo.
     */
    public TransacaoTask(Context context, ITransacao transacao, String titulo, String mensagem, IOnProgressUpdate onProgressUpdate, int maximo,
                         boolean progressoNoDialogo) {
        this(context, transacao, titulo, mensagem, onProgressUpdate, maximo);
        this.progressoNoDialogo = progressoNoDialogo;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    /**
     * Para ser chamado de dentro de executeTask.
     */
    public void updateProgress(int progresso) {
        // After the task is cancelled, AsyncTask no longer delivers progress, so later calls reach
        // nobody.
        publishProgress(progresso);
    }

    @Override
    protected void onPreExecute() {
        if (!showProgressDialog) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(titulo);
        progressDialog.setMessage(mensagem);
        // Back and touches outside do not close it; the dialog stays until fecharDialogo.
        progressDialog.setCancelable(false);
        if (progressoNoDialogo) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(maximo);
        }
        if (onClickAction != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancelling first makes AsyncTask call onCancelled instead of onPostExecute,
                    // so neither result callback runs. The true argument also interrupts the
                    // background thread.
                    cancel(true);
                    onClickAction.onClick(dialogInterface, which);
                }
            });
        }
        progressDialog.show();
    }

    @Override
    protected Exception doInBackground(Void... params) {
        // The exception is returned rather than thrown so that it reaches executeOnError on the UI
        // thread.
        try {
            transacao.executeTask();
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // progressDialog is null when the dialog is disabled.
        if (progressDialog != null && progressoNoDialogo) {
            progressDialog.setProgress(values[0]);
        }
        if (onProgressUpdate != null) {
            onProgressUpdate.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Exception erro) {
        // The dialog closes before the callbacks, so they can open other dialogs or screens.
        fecharDialogo();
        if (erro == null) {
            transacao.executeOnSuccess();
        } else {
            transacao.executeOnError(erro);
        }
    }

    @Override
    protected void onCancelled(Exception erro) {
        // Runs instead of onPostExecute after a cancel; erro is whatever doInBackground returned,
        // and it is ignored.
        fecharDialogo();
    }

    protected void fecharDialogo() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so that a second call is a no-op.
        progressDialog = null;
    }
}

package br.com.welsano.utils.progressHelper;

import android.app.Activity;

/**
 * TransacaoTask dos fragments e dos diálogos de filtro. Se a activity que hospeda o fragment já
 * terminou quando o trabalho acaba, o diálogo só é fechado: executeOnSuccess e executeOnError
 * mexeriam em views de um fragment que não está mais na tela.
 */
public class TransacaoFragmentTask extends TransacaoTask {

    private final Activity activity;

    public TransacaoFragmentTask(Activity activity, ITransacao transacao, String titulo, String mensagem) {
        super(activity, transacao, titulo, mensagem);
        this.activity = activity;
    }

    /**
     * A mensagem vem dos recursos; o título é o de TransacaoTask.
     */
    public TransacaoFragmentTask(Activity activity, ITransacao transacao, int mensagem) {
        super(activity, transacao, mensagem);
        this.activity = activity;
    }

    /**
     * Roda em segundo plano sem o diálogo de progresso.
     */
    public void disableDialog() {
        // Takes effect only if called before execute, since onPreExecute reads the flag.
        setShowProgressDialog(false);
    }

    @Override
    protected void onPostExecute(Exception erro) {
        // isFinishing covers a finish() still under way; isDestroyed covers an activity already
        // gone, as after a rotation.
        if (activity.isFinishing() || activity.isDestroyed()) {
            fecharDialogo();
            return;
        }
        super.onPostExecute(erro);
    }
}

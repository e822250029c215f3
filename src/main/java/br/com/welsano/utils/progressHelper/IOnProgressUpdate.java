package br.com.welsano.utils.progressHelper;

/**
 * Recebe, na thread da tela, cada valor passado a TransacaoTask.updateProgress.
 */
public interface IOnProgressUpdate {

    /**
     * The raw value passed in; it is not clamped to the dialog's maximum.
     */
    void onProgressUpdate(int progress);
}

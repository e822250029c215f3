package br.com.welsano.utils.progressHelper;

import android.content.DialogInterface;

/**
 * Ação do botão Cancelar do diálogo de progresso; a tarefa já foi cancelada quando ela roda.
 */
public interface IOnClickAction {

    /**
     * which is DialogInterface.BUTTON_NEGATIVE; this is called on the UI thread.
     */
    void onClick(DialogInterface dialogInterface, int which);
}

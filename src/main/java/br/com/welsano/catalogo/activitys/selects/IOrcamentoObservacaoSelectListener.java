/*
 * Serializable callback that receives the entered observation text, or a notice of cancellation.
 */
package br.com.welsano.catalogo.activitys.selects;

import java.io.Serializable;

public interface IOrcamentoObservacaoSelectListener extends Serializable {
    public void onSelected(String observacao);
    public void onNotSelected();
}

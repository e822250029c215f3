/*
 * Callback that receives the parsed freight value, or a cancellation notice.
 */
package br.com.welsano.catalogo.activitys.selects;

import java.io.Serializable;

public interface IValorFreteSelectListener extends Serializable {
    public void onSelected(double valorFrete);
    public void onNotSelected();
}

/*
 * Serializable callback that receives the chosen Date, or a notice that nothing was chosen.
 */
package br.com.welsano.catalogo.activitys.selects;

import java.io.Serializable;
import java.util.Date;

public interface IDataPrevisaoFaturamentoSelectListener extends Serializable {
    public void onSelected(Date dataPrevisao);
    public void onNotSelected();
}

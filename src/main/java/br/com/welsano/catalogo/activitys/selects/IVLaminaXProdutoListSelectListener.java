/*
 * Serializable callback that receives the chosen VLaminaXProdutoResumido, or onNotSelected when
 * the selection ends without one.
 */
package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;

import java.io.Serializable;

public interface IVLaminaXProdutoListSelectListener extends Serializable {
    public void onSelected(VLaminaXProdutoResumido vLaminaXProdutoResumido);
    public void onNotSelected();
}

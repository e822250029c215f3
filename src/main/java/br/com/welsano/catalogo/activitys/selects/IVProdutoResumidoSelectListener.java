/*
 * Serializable callback for ProdutosResumidoSelectActivity: onSelected receives the tapped
 * product, and onNotSelected is called on up-navigation.
 */
package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VProdutoResumido;

import java.io.Serializable;

public interface IVProdutoResumidoSelectListener extends Serializable {
    public void onSelected(VProdutoResumido vProdutoResumido);
    public void onNotSelected();
}

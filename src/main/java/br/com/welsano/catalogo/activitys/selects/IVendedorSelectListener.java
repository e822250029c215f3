/*
 * Serializable callback that receives the chosen VVendedor, or onNotSelected when none is picked.
 */
package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VVendedor;

import java.io.Serializable;

public interface IVendedorSelectListener extends Serializable {
    public void onSelected(VVendedor vVendedor);
    public void onNotSelected();
}

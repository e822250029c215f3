package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.Transportadora;

import java.io.Serializable;

/**
 * Reports the chosen carrier together with the freight value and whether freight is CIF.
 */
public interface ITransportadoraSelectListener extends Serializable {
    public void onSelected(Transportadora transportadora, double valorFrete, boolean freteCif);
    public void onNotSelected();
}

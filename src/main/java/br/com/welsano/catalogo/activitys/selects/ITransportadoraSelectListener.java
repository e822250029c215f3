package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.Transportadora;

import java.io.Serializable;

/**
 * Reports the chosen carrier together with the freight value, whether the reseller pays the
 * freight, and the freight type.
 */
public interface ITransportadoraSelectListener extends Serializable {
    public void onSelected(Transportadora transportadora, double valorFrete, boolean fretePorContaDaRevenda, TipoFreteEnum tipoFrete);
    public void onNotSelected();
}

/*
 * Pairs a seller key with one access flag; neither field has an accessor here.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

public class ConfiguracaoVendedor extends ModelBase {

    private long fKVendedor;
    private boolean acessarSomenteLaminasAtribuidas;

}

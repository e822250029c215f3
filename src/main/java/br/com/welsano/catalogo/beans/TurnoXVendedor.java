/*
 * Links one seller to one shift through the fKVendedor and fKTurno keys.
 */
package br.com.welsano.catalogo.beans;

public class TurnoXVendedor extends ModelBase {
    private long fKVendedor;
    private long fKTurno;
}

/*
 * Freight item basis, by measures or by values, coded from 1 rather than 0.
 */
package br.com.welsano.catalogo.beans;

public enum TipoFreteItemEnum {
    Medidas(1),
    Valores(2);

    private final int value;
    public int getValor(){ return this.value; }
    TipoFreteItemEnum(int value) { this.value = value; }

    /**
     * Code 0 and any other unmatched code map to Medidas, the same as 1.
     */
    public static TipoFreteItemEnum fromKey(final int key) {
        for (TipoFreteItemEnum e: TipoFreteItemEnum.values()) {
            if (e.getValor() == key) {
                return e;
            }
        }

        //retorna Medidas como padr√£o
        return Medidas;
    }
}

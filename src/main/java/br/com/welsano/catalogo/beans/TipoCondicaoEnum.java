/*
 * Payment condition kinds: not considered, cash or term, stored as int codes.
 */
package br.com.welsano.catalogo.beans;

public enum TipoCondicaoEnum {
    NaoConsiderar(0),
    AVista(1),
    APrazo(2);

    private final int value;
    TipoCondicaoEnum(int value) {this.value = value;}
    public int getValue() { return this.value; }

    /**
     * Any code other than 1 or 2, for example -1, maps to NaoConsiderar.
     */
    public static TipoCondicaoEnum fromKey(final int key) {
        for (TipoCondicaoEnum e: TipoCondicaoEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retorna NaoConsiderar como padrao
        return NaoConsiderar;
    }
}

/*
 * Situation codes with fixed ints, mapped back from a stored code.
 */
package br.com.welsano.catalogo.beans;

public enum SituacaoEnum {
    NORMAL(0),
    BLOQUEADO(1),
    INATIVO(2),
    CREDITO_EXCEDITO(3);

    private final int value;
    SituacaoEnum(int value) {this.value = value;}
    public int getValue(){ return this.value;}

    /**
     * Scans the constants in declaration order; an unknown key such as 7 falls back to NORMAL, the
     * same result as key 0.
     */
    public static SituacaoEnum fromKey(final int key) {
        for (SituacaoEnum e: SituacaoEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retorna NORMAL como padr√£o
        return NORMAL;
    }
}

/*
 * Credit record kinds coded 0 to 2 with a lookup from the stored code.
 */
package br.com.welsano.catalogo.beans;

public enum TipoRegistroCreditoEnum {
    TITULO(0),
    CREDITO(1),
    PATROCINIO(2);

    private final int value;
    TipoRegistroCreditoEnum(int value) {this.value = value;}
    public int getValue() { return this.value; }

    /**
     * Codes outside 0 to 2, such as 3, return TITULO, indistinguishable from code 0.
     */
    public static TipoRegistroCreditoEnum fromKey(final int key) {
        for (TipoRegistroCreditoEnum e: TipoRegistroCreditoEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retornar TITULO padr√£o
        return TITULO;
    }
}

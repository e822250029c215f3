/*
 * Client-class states stored as int codes with a lookup back to the constant.
 */
package br.com.welsano.catalogo.beans;

public enum TipoClasseClienteEnum {
    Inativo(0),
    Ativo(1),
    NaoConsidera(2);

    private final int value;
    public int getValor(){ return this.value; }
    TipoClasseClienteEnum(int value) { this.value = value; }

    /**
     * Codes outside 0 to 2, such as 3, map to NaoConsidera, the last constant, not to the one
     * coded 0.
     */
    public static TipoClasseClienteEnum fromKey(final int key) {
        for (TipoClasseClienteEnum e: TipoClasseClienteEnum.values()) {
            if (e.getValor() == key) {
                return e;
            }
        }

        //retorna NaoConsidera como padr√£o
        return NaoConsidera;
    }
}

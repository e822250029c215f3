/*
 * Commission effect sign stored as an int code.
 */
package br.com.welsano.catalogo.beans;

public enum TipoComissaoEnum {
    Negativo(0),
    Positivo(1),
    Neutro(2);

    private final int value;
    public int getValor(){ return this.value; }
    TipoComissaoEnum(int value) { this.value = value; }

    /**
     * An unknown code such as 5 maps to Neutro, the same as code 2.
     */
    public static TipoComissaoEnum fromKey(final int key) {
        for (TipoComissaoEnum e: TipoComissaoEnum.values()) {
            if (e.getValor() == key) {
                return e;
            }
        }

        //retorna Neutro como padr√£o
        return Neutro;
    }
}

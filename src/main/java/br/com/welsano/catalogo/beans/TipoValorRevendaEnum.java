/*
 * Maps the integer codes 0 to 2 to resale value kinds. fromKey returns the constant whose getValue
 * equals the key and falls back to Nenhum, so an unknown code like 7 reads as code 0.
 */
package br.com.welsano.catalogo.beans;

public enum TipoValorRevendaEnum {
    Nenhum(0),
    Comissao(1),
    Credito(2);

    private final int _value;

    TipoValorRevendaEnum(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    public static TipoValorRevendaEnum fromKey(int key) {
        for (TipoValorRevendaEnum tvre : TipoValorRevendaEnum.values()) {
            if (tvre.getValue() == key) {
                return tvre;
            }
        }
        return Nenhum;
    }
}

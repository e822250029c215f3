/*
 * Maps the codes 0 and 1 to the two commission views. fromKey matches on getValor and returns
 * Faturamento for anything else, so both 0 and an unknown 5 give Faturamento.
 */
package br.com.welsano.catalogo.beans;

public enum TipoViewComissaoEnum {
    Faturamento(0),
    Lancamento(1);

    private final int _valor;

    public int getValor() {
        return _valor;
    }

    TipoViewComissaoEnum(int valor) {
        _valor = valor;
    }

    public static TipoViewComissaoEnum fromKey(int key) {
        for (TipoViewComissaoEnum tvce : TipoViewComissaoEnum.values()) {
            if (tvce.getValor() == key) {
                return tvce;
            }
        }
        return Faturamento;
    }
}

/*
 * Command types, each bound to a fixed integer code; fromKey maps a stored code back to its
 * constant.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.utils.IEnum;

public enum ComandoEnum implements IEnum {
    AlterarApelido(1),
    DesativarChave(2),
    BloquearDispositivo(3),
    ExecutarComandoSQL(5),
    BuscarDadosDeTabelas(6);

    private final int value;

    ComandoEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals i. An
     * unmatched code, such as 4 or 0, returns null.
     */
    public static ComandoEnum fromKey(int i) {
        for (ComandoEnum ce : values()) {
            if (ce.getValue() == i)
                return ce;
        }
        return null;
    }
}

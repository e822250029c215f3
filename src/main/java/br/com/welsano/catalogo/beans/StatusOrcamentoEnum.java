/*
 * Quote statuses with int codes and display text; toString returns the text, so lists show labels
 * such as "Em aberto".
 */
package br.com.welsano.catalogo.beans;

import java.util.Arrays;
import java.util.List;

public enum StatusOrcamentoEnum {
    Todos(-1, "Todos"),
    Aberto(0, "Em aberto"),
    Cancelado(1, "Cancelado"),
    Finalizado(2, "Finalizado");

    private final int value;
    private final String text;

    public int getValue() { return value; }
    public String getText() { return text; }

    StatusOrcamentoEnum(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public static List<StatusOrcamentoEnum> getStatusOrcamentoEnumList() {
        return Arrays.asList(StatusOrcamentoEnum.values());
    }

    public static StatusOrcamentoEnum fromKey(final int key) {
        for (StatusOrcamentoEnum e: StatusOrcamentoEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retorna Todos como padr√£o
        return Todos;
    }

    @Override
    public String toString() {
        return this.text;
    }
}

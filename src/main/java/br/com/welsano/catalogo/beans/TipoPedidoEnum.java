/*
 * Order kind, sale or bonus, stored as an int code.
 */
package br.com.welsano.catalogo.beans;

public enum TipoPedidoEnum {
    PedidoDeVenda(0),
    PedidoDeBonificacao(1);

    private final int value;
    TipoPedidoEnum(int value) { this.value = value; }
    public int getValue() { return this.value; }

    /**
     * Codes other than 1, for example 2, yield PedidoDeVenda, the same as code 0.
     */
    public static TipoPedidoEnum fromKey(final int key) {
        for (TipoPedidoEnum e: TipoPedidoEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retorna PedidoDeVenda padrao
        return PedidoDeVenda;
    }
}

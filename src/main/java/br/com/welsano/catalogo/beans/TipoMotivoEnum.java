/*
 * Reason categories split by whether an order was placed, coded 0 and 1.
 */
package br.com.welsano.catalogo.beans;

public enum TipoMotivoEnum {
    PedidoNaoRealizado(0),
    PedidoRealizado(1);

    private final int value;
    TipoMotivoEnum(int value) {this.value = value;}
    public int getValue() { return this.value; }

    /**
     * Any code other than 1, such as -1, maps to PedidoNaoRealizado.
     */
    public static TipoMotivoEnum fromKey(final int key) {
        for (TipoMotivoEnum e: TipoMotivoEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retorna PedidoNaoRealizado padrao
        return PedidoNaoRealizado;
    }
}

/*
 * Pairs each constant with a fixed int. fromKey scans values() for the first matching int and
 * falls back to Outros, so fromKey(9) and fromKey(5) both return Outros.
 */
package br.com.welsano.catalogo.beans;

public enum OrigemComissaoEnum {
    Pedido(0),
    NotaFiscal(1),
    Recebimento(2),
    Devolucao(3),
    Premios(4),
    Outros(5);

    private final int valor;
    OrigemComissaoEnum(int valor) {
        this.valor = valor;
    }
    public int getValor(){ return valor; }
    public static OrigemComissaoEnum fromKey(int i) {
        for (OrigemComissaoEnum oce : values()) {
            if (oce.getValor() == i) {
                return oce;
            }
        }

        return OrigemComissaoEnum.Outros;
    }
}

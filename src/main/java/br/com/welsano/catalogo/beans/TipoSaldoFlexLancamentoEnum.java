/*
 * Maps the integer codes 1 to 4 to saldo flex entry kinds. fromKey checks the constants in
 * declaration order and returns DESCONTO_PRODUTO for any code without a match, such as 0 or 9.
 */
package br.com.welsano.catalogo.beans;

public enum TipoSaldoFlexLancamentoEnum {
    DESCONTO_PRODUTO(1),
    DESCONTO_FRETE(2),
    PRAZO_PAGAMENTO(3),
    BONIFICACAO(4);

    private final int _valor;

    TipoSaldoFlexLancamentoEnum(int valor) {
        _valor = valor;
    }

    public int getValue() {
        return _valor;
    }

    public static TipoSaldoFlexLancamentoEnum fromKey(int key) {
        for (TipoSaldoFlexLancamentoEnum tsfle : TipoSaldoFlexLancamentoEnum.values()) {
            if (tsfle.getValue() == key) {
                return tsfle;
            }
        }
        return DESCONTO_PRODUTO;
    }
}

/*
 * Campaign kinds with int codes, read back from storage through fromKey.
 */
package br.com.welsano.catalogo.beans;

public enum TipoCampanhaEnum {
    PorProduto(0),
    PorValorUnico(1),
    PorValorMultiplos(2),
    PorProdutosDistintos(3);

    private final int value;
    public int getValor(){ return this.value; }
    TipoCampanhaEnum(int value) { this.value = value; }

    /**
     * Unmatched codes, for example 4 or -1, yield PorProduto, so they cannot be told apart from
     * code 0.
     */
    public static TipoCampanhaEnum fromKey(final int key) {
        for (TipoCampanhaEnum e: TipoCampanhaEnum.values()) {
            if (e.getValor() == key) {
                return e;
            }
        }

        //retorna PorProduto como padr√£o
        return PorProduto;
    }
}

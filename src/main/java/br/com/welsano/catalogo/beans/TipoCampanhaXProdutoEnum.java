/*
 * Marks a campaign product as sold or given as bonus, coded 0 and 1.
 */
package br.com.welsano.catalogo.beans;

public enum TipoCampanhaXProdutoEnum {
    Venda(0),
    Bonificacao(1);

    private final int value;
    public int getValor(){ return this.value; }
    TipoCampanhaXProdutoEnum(int value) { this.value = value; }

    /**
     * Any code other than 1, such as 2, maps to Venda.
     */
    public static TipoCampanhaXProdutoEnum fromKey(final int key) {
        for (TipoCampanhaXProdutoEnum e: TipoCampanhaXProdutoEnum.values()) {
            if (e.getValor() == key) {
                return e;
            }
        }

        //retorna Venda como padrao
        return Venda;
    }
}

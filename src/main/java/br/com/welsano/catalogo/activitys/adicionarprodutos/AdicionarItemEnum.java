/*
 * The two places an entered item can be written to: cart or budget.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

public enum AdicionarItemEnum {
    ITEM_CARRINHO,
    ITEM_ORCAMENTO
}

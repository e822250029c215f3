/*
 * Lists the two origins an item entry can report through getOrigemLancamentoEnum.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

public enum OrigemLancamentoEnum {
	
	VLAMINAXPRODUTOS,
	VPRODUTOSCATALOGO

}

/*
 * Replaces vCampanhasPorValor for version 95. For campaigns of tipoCampanha 1 taken from
 * vCampanhasDisponiveis, the view reports whether the cart total reaches valorProdutos and whether
 * the campaign can still be picked. getAlterTables drops the view and creates it again. The other
 * statement groups are empty, and the full-create script is the inherited one.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion95 extends AbstractDBVersion
{
	@Override
	public String[] getFullCreateDBScript()
	{
		return fullCreateDBScript;
	}

	@Override
	public int getVersion()
	{
		return 95;
	}

	@Override
	public String[] getAlterTables()
	{
		// quantidadeDisponivel is 1 when the summed valorTotalLiquido of carrinho is at least
		// valorProdutos, otherwise 0, and it is 0 outright when valorProdutos is 0.
		// quantidadeLiberada is 0 once this campaign is selected. Otherwise it subtracts every
		// selected campaign's quantidadeSelecionada * valorProdutos from the cart total. Example:
		// a cart of 500 with a 300 campaign already selected leaves 200, so a 250 campaign gets 0.
		return new String[]
		{
			"drop view if exists vCampanhasPorValor;",
            "CREATE VIEW vCampanhasPorValor as \n" +
            "select \n" +
            "\ta.id, \n" +
            "\ta.codigoCatalogo, \n" +
            "\ta.codigo, \n" +
            "\ta.descricao, \n" +
            "\ta.dataInicial, \n" +
            "\ta.dataFinal, \n" +
            "\ta.tipoCampanha, \n" +
            "\ta.valorProdutos, \n" +
            "\ta.valorDebitoFlex,\n" +
            "\ta.ativo,\n" +
            "\t--cast((case when a.valorProdutos = 0 then 0 else ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) / a.valorProdutos end) as INTEGER) as quantidadeDisponivel,\n" +
            "\t--cast((case when a.valorProdutos = 0 then 0 else (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) / a.valorProdutos end) as INTEGER) as quantidadeLiberada,\n" +
            "\tcast((case when a.valorProdutos = 0 then 0 else case when ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) >= a.valorProdutos then 1 else 0 end end) as INTEGER) as quantidadeDisponivel,\n" +
            "\tcast((case when a.valorProdutos = 0 then 0 else case when ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) = 1 then 0 else case when (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) >= a.valorProdutos then 1 else 0 end end end) as INTEGER) as quantidadeLiberada,\n" +
            "\tifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n" +
            "\ta.excluido\n" +
            "FROM \n" +
            "\tvCampanhasDisponiveis a  \n" +
            "where\n" +
            "\ta.tipoCampanha = 1;",

        };
	}

	@Override
	public String[] getCreateTables()
	{
		return new String[]
		{

		};
	}

	@Override
	public String[] getInsertRows()
	{
		return new String[]
		{

		};
	}

	@Override
	public String[] getUpdateRows()
	{
		return new String[]
		{

		};
	}

}

/*
 * Recreates vCampanhasPorValor for version 96 so that it covers tipoCampanha 1 and 2 from
 * vCampanhasDisponiveis. Type 1 keeps its 0-or-1 result, while type 2 counts how many times
 * valorProdutos fits into the cart. Only getAlterTables carries statements, and dropping the view
 * before the create lets it be replaced in place.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion96 extends AbstractDBVersion
{
	@Override
	public String[] getFullCreateDBScript()
	{
		return fullCreateDBScript;
	}

	@Override
	public int getVersion()
	{
		return 96;
	}

	@Override
	public String[] getAlterTables()
	{
		// For type 2, both quantities divide by valorProdutos and cast as INTEGER, which
		// truncates. Example: a cart total of 1000 against valorProdutos 300 gives
		// quantidadeDisponivel 3. With 300 already used by selected campaigns, quantidadeLiberada
		// is (1000 - 300) / 300, which is 2. Unlike type 1, type 2 does not zero
		// quantidadeLiberada when this campaign is itself selected. A valorProdutos of 0 still
		// gives 0 for both, so no division by zero is attempted.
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
            "\tcast((case when a.valorProdutos = 0 then 0 else case when a.tipoCampanha = 1 then case when ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) >= a.valorProdutos then 1 else 0 end else ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) / a.valorProdutos end end) as INTEGER) as quantidadeDisponivel,\n" +
            "\tcast((case when a.valorProdutos = 0 then 0 else case when a.tipoCampanha = 1 then case when ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) = 1 then 0 else case when (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) >= a.valorProdutos then 1 else 0 end end else (ifnull((select sum(x.valorTotalLiquido) from carrinho x), 0) - ifnull((select sum(x.quantidadeSelecionada * x.valorProdutos)  from campanhasSelecionadas x), .0)) / a.valorProdutos end end) as INTEGER) as quantidadeLiberada,\n" +
            "\tifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id), 0) as quantidadeSelecionada,\n" +
            "\ta.excluido\n" +
            "FROM \n" +
            "\tvCampanhasDisponiveis a  \n" +
            "where\n" +
            "\ta.tipoCampanha in (1, 2);",
        };
	}

	/**
	 * Empty: version 96 adds no tables.
	 */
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

/*
 * Adds to configuracoes a decimal column, percentualFinanceiroCreditoSaldoFlex, that defaults to
 * 0. Every other statement group is empty, and the full-create script is inherited.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion97 extends AbstractDBVersion
{
	@Override
	public String[] getFullCreateDBScript()
	{
		return fullCreateDBScript;
	}

	@Override
	public int getVersion()
	{
		return 97;
	}

	@Override
	public String[] getAlterTables()
	{
		return new String[]
		{
			"alter table configuracoes add column percentualFinanceiroCreditoSaldoFlex decimal default .0;",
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

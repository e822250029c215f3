/*
 * Recreates the vClientesResumido view, a condensed client listing with a price table link, a
 * search string, and the codes of the sellers referenced by fKVendedor and fKVendedorPrePosto.
 * getAlterTables drops the view and then creates it; the other statement groups are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion98 extends AbstractDBVersion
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
		// Both seller joins are left joins filtered on not excluido, so through the case
		// expressions a missing or excluded seller becomes 0 in the id columns and '' in the code
		// columns. fKTabelaPreco takes one non-excluded tabelaPrecoXClientes row with limit 1 and
		// no order by, so with several links the winner is not fixed; with none it is 0. The where
		// clause keeps non-excluded clients with an id of at least 0. A client with a negative id
		// is kept only when its hash is non-empty, and a null hash also excludes it.
		return new String[]
		{
			"DROP VIEW IF EXISTS vClientesResumido;",
            "CREATE VIEW vClientesResumido as\n" +
                "select a.id as id,    \n" +
                "      a.codigoCatalogo as codigoCatalogo,\n" +
                "      a.codigo as codigo, \n" +
                "      a.nome as nome, \n" +
                "      a.fantasia as fantasia, \n" +
                "      a.endereco as endereco, \n" +
                "      a.tipoPessoa as tipoPessoa, \n" +
                "      a.cpfCnpj as cpfCnpj, \n" +
                "      a.email as email,\n" +
                "      a.telefone as telefone,\n" +
                "      a.celular as celular,\n" +
                "      a.cidade as cidade, \n" +
                "      a.estado as estado, \n" +
                "      a.dataCadastro as dataCadastro,\n" +
                "      a.dataNascimento as dataNascimento,\n" +
                "      a.ativo as ativo,      \n" +
                "      a.situacao as situacao,\n" +
                "      a.excluido as excluido, \n" +
                "      a.permiteVendaDireta as permiteVendaDireta,\n" +
                "      a.permiteVendaComDiferimento as permiteVendaComDiferimento,\n" +
                "      a.revenda as revenda,\n" +
                "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
                "      ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
                "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
                "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,\n" +
                "      (case when b.codigo is null then '' else b.codigo end) as codigoVendedor, \n" +
                "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
                "      (case when c.codigoCatalogo is null then '' else c.codigoCatalogo end) as codigoCatalogoVendedorPrePosto,      \n" +
                "      (case when c.codigo is null then '' else c.codigo end) as codigoVendedorPrePosto\n" +
                "from clientes a \n" +
                "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
                "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +
                " where not a.excluido and (a.id >= 0 or a.hash <> '');"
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

/*
 * Adds a tipo classification to client classes and a table of monthly counts per class and seller.
 * It then builds vResumoClassesClientesMensal to set each month beside the one before it.
 * getAlterTables holds every statement in the order it must run: the tipo column and its index, a
 * configuracoes flag, the table, its indexes, and finally the view that reads both the table and
 * tipo. The other statement groups are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion99 extends AbstractDBVersion
{
	@Override
	public String[] getFullCreateDBScript()
	{
		return fullCreateDBScript;
	}

	@Override
	public int getVersion()
	{
		return 99;
	}

	/**
	 * Existing classesClientes rows get tipo 2 from the column default, and the new configuracoes
	 * flag starts at 0. The new table stores one quantidade per fKClasseCliente, fKVendedor, ano
	 * and mes. Its indexes are fKVendedor alone plus successively longer column lists built over
	 * fKClasseCliente, fKVendedor, ano, mes and excluido.
	 */
	@Override
	public String[] getAlterTables()
	{
		// The view groups by seller, ano, mes and tipo, so classes sharing a tipo are summed
		// together. Its id joins ano, mes, tipo and the seller's codigoCatalogo with dashes, and
		// anoMes pads months below 10, so mes 3 prints as '03'. Month names cover only 1 to 12.
		// quantidadeMesAnterior sums the same seller and tipo for the previous month, wrapping mes
		// 1 to mes 12 of ano - 1. With no earlier rows it falls back to the current month's sum,
		// so the change then reads as zero.
		return new String[]
		{
			"alter table classesClientes add column tipo integer default 2;",
            "CREATE INDEX idx_classesClientes_tipo on classesClientes(tipo);",
            "alter table configuracoes add column habilitarGraficoAnaliseMensalClassesClientes boolean default 0;",
            "create table classesClientesXVendedoresXMes (\n" +
            "\tid integer primary key,\n" +
            "\tcodigoCatalogo varchar(100),\n" +
            "\tfKClasseCliente integer,\n" +
            "\tfKVendedor integer,\n" +
            "\tano integer,\n" +
            "\tmes integer,\n" +
            "\tquantidade integer,\n" +
            "\texcluido boolean default 0\n" +
            ");",
            "create index idx_classesClientesXVendedoresXMes_fKVendedor on classesClientesXVendedoresXMes(fKVendedor);",
            "create index idx_classesClientesXVendedoresXMes_fKVendedor_excluido on classesClientesXVendedoresXMes(fKVendedor, excluido);",
            "create index idx_classesClientesXVendedoresXMes_fKClasseCliente_fKVendedor on classesClientesXVendedoresXMes(fKClasseCliente, fKVendedor);",
            "create index idx_classesClientesXVendedoresXMes_fKClasseCliente_fKVendedor_excluido on classesClientesXVendedoresXMes(fKClasseCliente, fKVendedor, excluido);",
            "create index idx_classesClientesXVendedoresXMes_fKClasseCliente_fKVendedor_ano_excluido on classesClientesXVendedoresXMes(fKClasseCliente, fKVendedor, ano, excluido);",
            "create index idx_classesClientesXVendedoresXMes_fKClasseCliente_fKVendedor_ano_mes on classesClientesXVendedoresXMes(fKClasseCliente, fKVendedor, ano, mes);",
            "create index idx_classesClientesXVendedoresXMes_fKClasseCliente_fKVendedor_ano_mes_excluido on classesClientesXVendedoresXMes(fKClasseCliente, fKVendedor, ano, mes, excluido);",
            "drop view if exists VResumoClassesClientesMensal;",
            "create view vResumoClassesClientesMensal as\n" +
                "SELECT\n" +
                "\ta.ano || '-' || a.mes || '-' || b.tipo || '-' || c.codigoCatalogo as id, \n" +
                "\tc.id as fKVendedor,\n" +
                "\tc.codigoCatalogo as codigoCatalogoVendedor,\n" +
                "\tc.codigo as codigoVendedor,\n" +
                "\tc.nome as nomeVendedor,\n" +
                "\ta.ano,\n" +
                "\ta.mes,\n" +
                "\ta.ano || '-' || CASE WHEN a.mes >= 10 THEN a.mes ELSE '0' || a.mes END anoMes,\n" +
                "\tcase a.mes when 1 then 'Janeiro'\n" +
                "    when 2 then 'Fevereiro'\n" +
                "    when 3 then 'Mar\u00e7o'\n" +
                "    when 4 then 'Abril'\n" +
                "    when 5 then 'Maio'\n" +
                "    when 6 then 'Junho'\n" +
                "    when 7 then 'Julho'\n" +
                "    when 8 then 'Agosto'\n" +
                "    when 9 then 'Setembro'\n" +
                "    when 10 then 'Outubro'\n" +
                "    when 11 then 'Novembro'\n" +
                "    when 12 then 'Dezembro' end as descricaoMes,\n" +
                "    case a.mes when 1 then 'Jan'\n" +
                "    when 2 then 'Fev'\n" +
                "    when 3 then 'Mar'\n" +
                "    when 4 then 'Abr'\n" +
                "    when 5 then 'Mai'\n" +
                "    when 6 then 'Jun'\n" +
                "    when 7 then 'Jul'\n" +
                "    when 8 then 'Ago'\n" +
                "    when 9 then 'Set'\n" +
                "    when 10 then 'Out'\n" +
                "    when 11 then 'Nov'\n" +
                "    when 12 then 'Dez' end as descricaoMesAbreviado,\n" +
                "\tb.tipo,\n" +
                "\tCOALESCE((select sum(x.quantidade) from  classesClientesXVendedoresXMes x join classesClientes y on x.fKClasseCliente = y.id where x.fKVendedor = a.fKVendedor and y.tipo = b.tipo and x.excluido = 0 and x.ano = (case a.mes WHEN 1 THEN a.ano - 1 ELSE a.ano END) and x.mes = (case a.mes WHEN 1 THEN 12 ELSE a.mes -1 END)), sum(a.quantidade)) as quantidadeMesAnterior,\n" +
                "\tsum(a.quantidade) as quantidade,\n" +
                "\ta.excluido \n" +
                "FROM classesClientesXVendedoresXMes a\n" +
                "\t\tjoin classesClientes       b on a.fKClasseCliente = b.id \n" +
                "\t\tjoin vendedores            c on a.fKVendedor = c.id\n" +
                "WHERE a.excluido = 0\n" +
                "GROUP BY \n" +
                "\tc.id,\n" +
                "\tc.codigoCatalogo,\n" +
                "\tc.codigo,\n" +
                "\tc.nome,\n" +
                "\ta.ano,\n" +
                "\ta.mes,\n" +
                "\tb.tipo,\n" +
                "\ta.excluido;",
		};
	}

	/**
	 * No tables come through this group; the new table is created among the alterations so it
	 * exists before the view that reads it.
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

/*
 * Schema step 48 adds budgets (orcamentos) and their items, links visits to a budget through a new
 * visitas column, and installs two triggers. The triggers give locally inserted budgets negative
 * ids, and later hand their items and visits over to a row inserted with a positive id and the
 * same hash. All SQL comes from getAlterTables in array order: first the column, then the item
 * table, the budget table, the indexes and the triggers. The other hooks return empty arrays.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion48 extends AbstractDBVersion {

	@Override
	public String[] getFullCreateDBScript() {
		// Hands back the inherited script array by reference, the same as the other steps.
		return fullCreateDBScript;
	}

	@Override
	public String[] getInsertRows() {
		return new String[] {};
	}

	/**
	 * visitas.fKOrcamento defaults to 0, so existing visits point at no budget. orcamentos.id is a
	 * plain integer primary key that the triggers overwrite with negative values, while
	 * orcamentosItens uses autoincrement for its own ids. Each foreign key column gets its own
	 * index, as does hash, which the second trigger searches by.
	 */
	@Override
	public String[] getAlterTables() {
		// trigger_sequencia_orcamentos renumbers a row inserted with id 0 or null to one below the
		// smallest negative id, or to -1 if there is none: with -3 present, the new row becomes
		// -4. trigger_insert_orcamentos fires for a positive id with a non-empty hash. It flags
		// the negative-id row with that hash as excluded and sent, then repoints items and visits
		// to the new id. The first update leaves ids unchanged, so the later subqueries still find
		// the negative row.
		return new String[] {"alter table visitas add column fKOrcamento integer default 0;",

				// TABELA ORCAMENTOSITENS
				"CREATE TABLE orcamentosItens(\n" +
						"       id integer primary key autoincrement, \n" +
						"       fKOrcamento integer, \n" +
						"       sequencia integer not null,\n" +
						"       codigoCatalogoProduto varchar,\n" +
						"       fKProduto integer, \n" +
						"       quantidade decimal not null,\n" +
						"       valorUnitario decimal not null,\n" +
						"       descontoUnitario decimal, \n" +
						"       descontoTotal decimal, \n" +
						"       percentualDesconto decimal, \n" +
						"       baseCalculoSt decimal default 0, \n" +
						"       percentualSt decimal default 0,\n" +
						"       valorSt decimal default 0,       \n" +
						"       baseCalculoIpi decimal default 0,\n" +
						"       percentualIpi decimal default 0,\n" +
						"       valorIpi decimal default 0,\n" +
						"       precoOriginal decimal         \n" +
						");",

					// indices
					"CREATE INDEX idx_orcamentosItens_fKProduto on orcamentosItens(fKProduto);",

					"CREATE INDEX idx_orcamentosItens_fKOrcamento on orcamentosItens(fKOrcamento);",

					// TABELA ORCAMENTOS
					"CREATE TABLE orcamentos(\n" +
							"       id integer primary key, \n" +
							"       dataEmissao datetime,              \n" +
							"       codigoCatalogoCliente varchar, \n" +
							"       fKCliente integer, \n" +
							"       codigoCatalogoVendedor varchar, \n" +
							"       fKVendedor integer, \n" +
							"       observacoes varchar,\n" +
							"       observacoesDoEmail varchar default '',\n" +
							"       codigoCatalogoTipoDeCobranca varchar, \n" +
							"       fKTipoDeCobranca integer, \n" +
							"       codigoCatalogoFormaDePagamento varchar, \n" +
							"       fKFormaDePagamento integer,   \n" +
							"       finalidade integer not null, \n" +
							"       valorFrete decimal default 0, \n" +
							"       hash varchar,\n" +
							"       assinatura blob,       \n" +
							"       enviado boolean default 0,\n" +
							"       enviarAutomatico boolean default 1,\n" +
							"       excluido boolean default 0\n" +
							");",

					// indices
					"CREATE INDEX idx_orcamentos_fKCliente on orcamentos(fkCliente);",

					"CREATE INDEX idx_orcamentos_fKVendedor on orcamentos(fkVendedor);",

					"CREATE INDEX idx_orcamentos_fKTipoDeCobranca on orcamentos(fkTipoDeCobranca);",

					"CREATE INDEX idx_orcamentos_fKFormaDePagamento on orcamentos(fkFormaDePagamento);",

					"CREATE INDEX idx_orcamentos_hash on orcamentos(hash);",

					"CREATE TRIGGER trigger_sequencia_orcamentos\n" +
							"       after insert on orcamentos when (NEW.id = 0 or NEW.id is null)       \n" +
							"BEGIN       \n" +
							"           update orcamentos set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from orcamentos) where id = NEW.id; \n" +
							"END;",

					"CREATE TRIGGER trigger_insert_orcamentos\n" +
							"       after insert on orcamentos when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
							"BEGIN\n" +
							"          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
							"          update orcamentos set excluido = 1, enviado = 1 where id < 0 and hash = NEW.hash;          \n" +
							"          --Atualiza as FKs para o id do novo registro\n" +
							"          update orcamentosItens set fKOrcamento = NEW.id where fKOrcamento = (select id from orcamentos where id < 0 and hash = NEW.hash limit 1);\n" +
							"          update visitas set fKOrcamento = NEW.id where fKOrcamento = (select id from orcamentos where id < 0 and hash = NEW.hash limit 1); \n" +
							"END;",			
		};
	}

	@Override
	public String[] getCreateTables() {
		return new String[] {};
	}

	@Override
	public String[] getUpdateRows() {
		return new String[] {};
	}

	@Override
	public int getVersion() {
		return 48;
	}
}

package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion5 extends AbstractDBVersion {

	@Override
	public String[] getFullCreateDBScript() {
		// Returns the inherited script array itself rather than a copy.
		return fullCreateDBScript;
	}

	@Override
	public String[] getInsertRows() {
		return new String[] {};
	}

	@Override
	public String[] getAlterTables() {
		return new String[] { 
				"PRAGMA writable_schema = 1;", 

				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataEmissao DateTime', 'dataEmissao Date') WHERE NAME = 'parcelasDeClientesEmAberto';",
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataVencimentoParcela DateTime', 'dataVencimentoParcela Date') WHERE NAME = 'parcelasDeClientesEmAberto';",
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataProrrogacaoVencimento DateTime', 'dataProrrogacaoVencimento Date') WHERE NAME = 'parcelasDeClientesEmAberto';",
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataLimiteBloqueio DateTime', 'dataLimiteBloqueio Date') WHERE NAME = 'parcelasDeClientesEmAberto';",
				
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataEmissao DateTime', 'dataEmissao Date') WHERE NAME = 'parcelasDeClientes';",
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataVencimentoParcela DateTime', 'dataVencimentoParcela Date') WHERE NAME = 'parcelasDeClientes';",
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataProrrogacaoVencimento DateTime', 'dataProrrogacaoVencimento Date') WHERE NAME = 'parcelasDeClientes';",
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataLimiteBloqueio DateTime', 'dataLimiteBloqueio Date') WHERE NAME = 'parcelasDeClientes';",
				
				"UPDATE SQLITE_MASTER SET SQL = replace(SQL, 'dataRecebimento DateTime', 'dataRecebimento Date') WHERE NAME = 'recebimentoDeParcelas';",
				
				"PRAGMA writable_schema = 0;" };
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
		return 5;
	}

}

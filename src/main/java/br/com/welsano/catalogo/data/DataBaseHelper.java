/*
 * Opens the Catalogos SQLite database at version 107. On first use it builds the database from the
 * current version's full create script; on upgrade it replays each later version's scripts in
 * turn. Both paths run inside one transaction, so a failing statement is logged, rolled back and
 * rethrown. dataBaseVersion is shared state: the constructor sets it to the current version and
 * onUpgrade reassigns it at each step. Writable connections are opened with foreign key checks
 * turned off.
 */
package br.com.welsano.catalogo.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.welsano.catalogo.data.DBVersion.DBVersionFactory;
import br.com.welsano.catalogo.data.DBVersion.IUpdateDBVersion;

public final class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "Catalogos";
	private static final int DB_VERSION = 107;

	private IUpdateDBVersion dataBaseVersion;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		dataBaseVersion = DBVersionFactory.getInstanceByVersionCode(DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		initDb(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			// Desabilita as restrições de chave estrangeira
			db.execSQL("PRAGMA foreign_keys = OFF;");
		}
	}

	/**
	 * setTransactionSuccessful is reached only if every script ran, so endTransaction in finally
	 * rolls back a partial create.
	 */
	private void initDb(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			String[] scripts = dataBaseVersion.getFullCreateDBScript();

			for (String script : scripts) {
				db.execSQL(script);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("CREATE_BD", "Erro ao tentar executeTask a criaÃ§Ã£o do BD. \n Script invÃ¡lido:\n " + e.getMessage());
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For oldVersion 105 and newVersion 107, the loop loads versions 106 and then 107. Within
		// each version, alters run before creates, then inserts, then updates.
		int startVersion = oldVersion;
		int endVersion = newVersion;

		try {
			db.beginTransaction();
			// Aplica em sequência os scripts de cada versão posterior à atual
			for (int i = startVersion + 1; i <= endVersion; i++) {
				dataBaseVersion = DBVersionFactory.getInstanceByVersionCode(i);
				for (String tab : dataBaseVersion.getAlterTables()) {
					db.execSQL(tab);
				}
				for (String tab : dataBaseVersion.getCreateTables()) {
					db.execSQL(tab);
				}

				for (String tab : dataBaseVersion.getInsertRows())
					db.execSQL(tab);

				for(String tab : dataBaseVersion.getUpdateRows())
					db.execSQL(tab);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("CREATE_BD", "Erro ao tentar executeTask a criaÃ§Ã£o do BD. \n Script invÃ¡lido:\n " + e.getMessage());
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public static String getDBName() {
		return DB_NAME;
	}

	public static int getDBVersion() {
		return DB_VERSION;
	}
}

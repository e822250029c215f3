package br.com.welsano.catalogo.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the one DataBaseHelper of the process; every Session uses the database it opens.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final DataBaseHelper helper;

    private DatabaseManager(DataBaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Replaces the helper in use; SystemConfiguration calls it once at start.
     */
    public static synchronized void initializeInstance(DataBaseHelper helper) {
        // A second call swaps the helper without closing the previous one; Sessions reach the new
        // one at their next call.
        instance = new DatabaseManager(helper);
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized DatabaseManager getInstance() {
        // Fails at once instead of handing out null before start-up.
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " não foi inicializado, chame initializeInstance(..) antes.");
        }
        return instance;
    }

    /**
     * The helper creates or upgrades the database on the first call and keeps it open after.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}

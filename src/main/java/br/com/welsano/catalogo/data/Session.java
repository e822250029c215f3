package br.com.welsano.catalogo.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Access to the open database for repositories and for units of work that span several of them.
 */
public class Session {

    private static final String TAG = "Session";
    private static final Session session = new Session();

    private Session() {}

    public static Session getCurrentSession() {
        return session;
    }

    public SQLiteDatabase getDatabase() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Runs the scope in one transaction: everything it writes is committed when execute returns and
     * rolled back when it throws. The error is logged, and rethrown only by a nested scope so the
     * outer one sees it; onSuccess runs only after a commit. Scopes may nest; the outermost one decides.
     */
    public void executeWithScopeTransaction(CodeScope scope) {
        SQLiteDatabase db = getDatabase();
        // Read before beginTransaction, which would make it always true.
        boolean aninhada = db.inTransaction();
        boolean sucesso = false;
        db.beginTransaction();
        try {
            scope.execute();
            db.setTransactionSuccessful();
            sucesso = true;
        } catch (Exception e) {
            Log.e(TAG, "Erro na execução da transação, alterações desfeitas.", e);
            if (aninhada) {
                // The inner rollback already dooms the outer transaction; rethrowing stops the
                // outer scope from going on. Checked exceptions are wrapped.
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        } finally {
            db.endTransaction();
        }
        if (sucesso) {
            // Outside the try, so an exception from onSuccess is not logged and does not undo what
            // was committed.
            scope.onSuccess();
        }
    }

    public void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }
}

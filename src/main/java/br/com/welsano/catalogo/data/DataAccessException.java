package br.com.welsano.catalogo.data;

/**
 * Failure of a database operation; the cause carries the SQLite error. Unchecked: callers that
 * can report it catch it.
 */
public class DataAccessException extends RuntimeException {

    /**
     * No cause attached; use the other form when wrapping an SQLite error.
     */
    public DataAccessException(String message) {
        super(message);
    }

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}

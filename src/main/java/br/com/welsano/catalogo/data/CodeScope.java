/*
 * Declares work that may throw in execute, plus a separate onSuccess callback.
 */
package br.com.welsano.catalogo.data;

public interface CodeScope {
    void execute() throws Exception;
    void onSuccess();
}

/*
 * Declares a single no-argument action method with no result, for implementers to run.
 */
package br.com.welsano.catalogo.activitys.mainmenu;

public interface OnMenuItemClickListener {
    void executeAction();
}

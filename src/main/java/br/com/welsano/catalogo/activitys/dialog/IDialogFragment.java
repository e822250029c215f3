/*
 * Contract for dialog fragments: a view tag, reset, button handlers and showing.
 */
package br.com.welsano.catalogo.activitys.dialog;

public interface IDialogFragment {

    String getViewTag();

    void resetView();

    void onPositiveClick();

    void onNegativeClick();

    void showDialog();
}

package br.com.welsano.catalogo.activitys.dialog;

import android.app.FragmentManager;

/**
 * Callback para DialogFragment enxergar o pai.
 */
public interface IDialogFragmentCallback {
    /**
     * Lets a dialog fragment reach its parent's FragmentManager and forward the positive and
     * negative clicks to it.
     */
    FragmentManager getFragmentManager();

    void onPositiveClick();

    void onNegativeClick();
}

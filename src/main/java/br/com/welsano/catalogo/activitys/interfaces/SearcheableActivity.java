/*
 * Contract for a screen with search: build its options menu, handle a chosen item and react to a
 * submitted query.
 */
package br.com.welsano.catalogo.activitys.interfaces;

import android.view.Menu;
import android.view.MenuItem;

public interface SearcheableActivity {

    boolean createOptionMenu(Menu menu);

    boolean optionsItemSelected(MenuItem menuItem);

    boolean queryTextSubmit(String query);

}

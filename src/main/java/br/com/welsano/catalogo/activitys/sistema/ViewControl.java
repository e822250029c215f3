/*
 * Base activity that logs lifecycle events under the ViewControl tag and makes each subclass
 * identify itself through getEnumView and getViewName. onCreate and onResume log a line after
 * calling the superclass. onWindowFocusChanged logs a check message inside a try block that logs
 * any exception instead of rethrowing it.
 */
package br.com.welsano.catalogo.activitys.sistema;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ViewControl extends Activity {

    private static final String KEY = "ViewControl";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(KEY, "onCreate chamado");
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            Log.i(KEY, "Verificando se o dispositivo requer bloqueio de atualizacao...");
        } catch (Exception ex){
            Log.e(KEY, String.format("%s", ex.getMessage()), ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(KEY, "onResume chamado");
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }


    public abstract EnumView getEnumView();

    public abstract String getViewName();

}

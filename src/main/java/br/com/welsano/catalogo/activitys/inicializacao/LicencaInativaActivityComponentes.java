/*
 * Base class for the inactive-licence screen. Its onCreate sets the layout and binds the key,
 * company and device text views before LicencaInativaActivity's onCreate continues, so the
 * subclass can use those fields right after super.onCreate. It also supplies the static launcher
 * and the view identity that ViewControl asks for.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class LicencaInativaActivityComponentes
        extends ViewControl {

    protected TextView tvChave;
    protected TextView tvEmpresa;
    protected TextView tvDispositivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponents();
    }

    private void initializeComponents() {
        setContentView(R.layout.activity_licenca_inativa);
        tvChave = (TextView) findViewById(R.id.tvChave);
        tvEmpresa = (TextView) findViewById(R.id.tvEmpresa);
        tvDispositivo = (TextView) findViewById(R.id.tvDispositivo);
    }

    /**
     * Starts the subclass LicencaInativaActivity, not this class, with FLAG_ACTIVITY_NEW_TASK so
     * that non-Activity contexts can call it.
     */
    public static void startActivity(Context context) {
        Intent it;
        it = new Intent(context, LicencaInativaActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_LICENCA_INATIVA;
    }

    @Override
    public String getViewName() {
        return "Licença Inativa";
    }
}

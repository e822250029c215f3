/*
 * Base activity for the outdated-APK screen: its onCreate sets the layout and binds the three
 * version and device TextViews, so they exist before the subclass's onCreate starts its first
 * task; it also builds the launch intent and names the view for ViewControl.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class DispositivoApkDesatualizadoActivityComponentes extends ViewControl {

    protected TextView tvVersaoInstalada;
    protected TextView tvVersaoDisponivel;
    protected TextView tvDispositivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponents();
    }

    private void initializeComponents() {
        setContentView(R.layout.activity_dispositivo_apk_desatualizado);
        tvVersaoInstalada = (TextView) findViewById(R.id.tvVersaoInstalada);
        tvVersaoDisponivel = (TextView) findViewById(R.id.tvVersaoDisponivel);
        tvDispositivo = (TextView) findViewById(R.id.tvDispositivo);
    }

    public static void startActivity(Context context) {
        Intent it = new Intent(context, DispositivoApkDesatualizadoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the Application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_DISPOSITIVO_APK_DESATUALIZADO;
    }

    @Override
    public String getViewName() {
        return "View APK Desatualizado";
    }
}

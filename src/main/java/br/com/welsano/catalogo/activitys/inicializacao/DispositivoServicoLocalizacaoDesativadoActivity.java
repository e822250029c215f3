/*
 * Checks through SystemService, each time the screen starts, whether the location service is
 * active, and offers a button that opens the system location settings. onStart launches a
 * TransacaoTask unless one is still running. executeTask stores the answer in
 * servicoLocalizacaoAtivo, and executeOnSuccess returns to InitActivity and closes this screen
 * only when it is true.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

/**
 * Shown while the settings require the location service and it is off. Each start (also the
 * return from the system's location settings) checks again, and once the service is on the app
 * goes back to InitActivity.
 */
public class DispositivoServicoLocalizacaoDesativadoActivity
        extends ViewControl
        implements ITransacao {

    private SystemService systemService;
    private TransacaoTask task;
    /**
     * Result of the last check, written by executeTask and read by executeOnSuccess.
     */
    private boolean servicoLocalizacaoAtivo;

    public static void startActivity(Context context) {
        Intent it = new Intent(context, DispositivoServicoLocalizacaoDesativadoActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispositivo_servico_localizacao_desativado);
        systemService = new SystemService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips a new check while one is still RUNNING, so quick restarts do not stack tasks.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
            return;
        task = new TransacaoTask(this, this, getString(R.string.str_aguarde), getString(R.string.str_verificando_status_servico_de_localizacao));
        task.execute();
    }

    public void btnAtivarLocalizacaoOnClick(View v) {
        // Opens the system settings; coming back runs onStart again, and so a fresh check.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void executeTask() throws Exception {
        servicoLocalizacaoAtivo = systemService.verificarControleServicoLocalizacao();
    }

    @Override
    public void executeOnSuccess() {
        // When the service is still off, nothing happens and the screen stays up.
        if (servicoLocalizacaoAtivo) {
            InitActivity.startActivity(this);
            finish();
        }
    }

    @Override
    public void executeOnError(Throwable t) {
        AndroidHelper.alertDialog(this, String.format(getString(R.string.str_erro_durante_o_processo), t.getMessage()), R.drawable.error_small);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_DISPOSITIVO_SERVICO_LOCALIZACAO_INATIVO;
    }

    @Override
    public String getViewName() {
        return "Serviço de Localização Desativado";
    }
}

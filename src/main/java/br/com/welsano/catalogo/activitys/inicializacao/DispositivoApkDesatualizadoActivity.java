/*
 * Shows the installed app version beside the latest available one and waits for the two to match.
 * Each load runs inside a TransacaoTask. The task calls back into executeTask, then
 * executeOnSuccess or executeOnError, and all three branch on the shared processoAExecutar. The
 * initialize run creates the SystemService that every later reload reuses, so the first task must
 * finish before any reload. Once the versions match, a dialog closes this screen and opens
 * InitActivity.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.VersaoAPKDisponivel;
import br.com.welsano.catalogo.beans.sistema.VersaoApk;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoAPKDisponivel;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.IntentHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

public class DispositivoApkDesatualizadoActivity extends DispositivoApkDesatualizadoActivityComponentes implements ITransacao {

    private VersaoAPKDisponivel versaoAPKDisponivel;
    private DadosAcessoDispositivo dadosAcessoDispositivo;
    private VersaoApk versaoApk;
    private TransacaoTask task;
    /**
     * Picks the branch taken by executeTask and executeOnSuccess. It is set just before each task
     * starts, so a task started while another runs would send the first task's callbacks down the
     * new branch.
     */
    private int processoAExecutar = INICIALIZAR;
    private SystemService systemService;
    private static final int INICIALIZAR = 1;
    private static final int RELOAD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskInitializeControls();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate. Skipping here keeps the reload from replacing
        // the initialize task and its processoAExecutar value while that task still runs.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
            return;
        taskReload();
    }

    private void taskInitializeControls() {
        processoAExecutar = INICIALIZAR;
        task = new TransacaoTask(this, this, "Aguarde", "Inicializando controles...");
        task.execute();
    }

    private void taskReload() {
        processoAExecutar = RELOAD;
        task = new TransacaoTask(this, this, "Aguarde", "Carregando informações");
        task.execute();
    }

    private void executeInitializeControls() {
        // systemService is created only here. executeReload and updateViewAPKAtualizada read it,
        // so they need a finished initialize run.
        systemService = new SystemService(this);
        versaoAPKDisponivel = systemService.loadVersaoAPKDisponivel();
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
        versaoApk = new VersaoApk(this);
    }

    /**
     * Re-reads the available version and device data and rebuilds the installed version, reusing
     * the SystemService from initialization.
     */
    private void executeReload() {
        versaoAPKDisponivel = systemService.loadVersaoAPKDisponivel();
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
        versaoApk = new VersaoApk(this);
    }

    private void updateViewInitialize() {
        // Each version shows as name, then code, for example "2.1 - 21".
        tvVersaoDisponivel.setText(String.format("%s - %s", versaoAPKDisponivel.getVersionName(), versaoAPKDisponivel.getVersionCode()));
        tvVersaoInstalada.setText(String.format("%s - %s", versaoApk.getVersionName(), versaoApk.getVersionCode()));
        // The version check comes before the device's activation (InitActivity): without the
        // licence row the device name stays empty.
        if (dadosAcessoDispositivo != null) {
            tvDispositivo.setText(String.format("%s", dadosAcessoDispositivo.getApelido()));
        }
        // Only the version codes are compared. With available 21 and installed 20, nothing happens
        // here and the screen stays until an update.
        if (versaoAPKDisponivel.getVersionCode() == versaoApk.getVersionCode()) {
            AndroidHelper.alertDialog(this, "Dispositivo atualizado", "Seu dispostiivo está atualizado!", R.drawable.ok_small, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DispositivoApkDesatualizadoActivity.this.finish();
                    InitActivity.startActivity(getApplication());
                }
            });
        }
    }

    private void updateViewReload() {
        updateViewInitialize();
    }

    /**
     * Runs after every successful task; when the versions already match, updateViewInitialize has
     * shown its dialog and this one stays away.
     */
    private void updateViewAPKAtualizada() {
        // Shows the success dialog only when the service reports the APK as up to date while the
        // loaded codes still differ. Equal codes were already handled by updateViewInitialize.
        if (!systemService.verificarSeAPKEstaAtualizada() || versaoAPKDisponivel.getVersionCode() == versaoApk.getVersionCode())
            return;
        AndroidHelper.alertDialog(this, "Dispositivo atualizado", "Seu dispositivo foi atualizado com sucesso!", R.drawable.ok_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DispositivoApkDesatualizadoActivity.this.finish();
                InitActivity.startActivity(getApplicationContext());
            }
        });
    }


    public void btnAtualizarAplicativoOnClick(View v) {
        IntentHelper.openGooglePlay(this);
    }

    /**
     * Copies the installed name and code into the stored available version, saves it and reloads.
     * For example, installed 20 and available 21 both become 20 after the reload, so
     * updateViewInitialize shows the up-to-date dialog.
     */
    public void btnSimularAtualizacaoOnClick(View v) {
        RepoVersaoAPKDisponivel repoVersaoAPKDisponivel = new RepoVersaoAPKDisponivel(this);
        versaoAPKDisponivel.setVersionCode(versaoApk.getVersionCode());
        versaoAPKDisponivel.setVersionName(versaoApk.getVersionName());
        repoVersaoAPKDisponivel.insertOrUpdate(versaoAPKDisponivel);
        taskReload();
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeInitializeControls();
                break;
            case RELOAD:
                executeReload();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInitialize();
                break;
            case RELOAD:
                updateViewReload();
                break;
        }
        // Runs after either branch, so the service's own up-to-date check follows every successful
        // load.
        updateViewAPKAtualizada();
    }

    @Override
    public void executeOnError(Throwable t) {
        // Any exception from executeTask ends up here as a dialog with the exception message, and
        // the screen stays open.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + t.getMessage(), R.drawable.error_small);
    }

}

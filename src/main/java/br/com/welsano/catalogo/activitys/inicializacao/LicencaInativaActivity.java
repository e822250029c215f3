/*
 * Shows the device's licence key, company and device nickname, and lets the user wipe the local
 * licence. Each step runs in a TransacaoTask whose callbacks dispatch on processoAExecutar.
 * INICIALIZAR creates SystemService and loads company and access data. RELOAD reloads the access
 * data on each onStart, unless a task is still running. REMOVER_LICENCA drops the database and
 * deletes the base storage folder, then a dialog ends the process. Fields filled by the work steps
 * are read by the matching update steps.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.io.File;

/**
 * Activity de licença inativa, na qual pode ser removido a licença de uso do sistema e ativado um novo dispositivo.
 */
public class LicencaInativaActivity
        extends LicencaInativaActivityComponentes
        implements ITransacao {

    /**
     * Codes start at 1; the field below defaults to INICIALIZAR.
     */
    private static final int INICIALIZAR = 1;
    private static final int RELOAD = 2;
    private static final int REMOVER_LICENCA = 3;
    private TransacaoTask task;
    /**
     * Created only in executeInitializeControls; RELOAD and REMOVER_LICENCA call it, so they
     * depend on initialization having run first.
     */
    private SystemService systemService;
    private DadosAcessoDispositivo dadosAcessoDispositivo;
    private Empresa empresa;
    private int processoAExecutar = INICIALIZAR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskInitializeControls();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart comes right after onCreate has started the initialize task, so the
        // reload is normally skipped then. Later onStart calls reload the access data.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        taskReload();
    }

    /*
     *
     * TASK
     *
     */
    private void taskInitializeControls() {
        processoAExecutar = INICIALIZAR;
        this.task = new TransacaoTask(this /*context*/, this /*ITransacao*/, "Aguarde", "Inicializando controles...");
        this.task.execute();
    }

    private void taskReload() {
        processoAExecutar = RELOAD;
        // Overwrites task and processoAExecutar, which is why onStart checks first that no task is
        // running.
        this.task = new TransacaoTask(this /*context*/, this /*ITransacao*/, "Aguarde", "Carregando informações");
        this.task.execute();
    }

    private void taskRemoverLicenca() {
        processoAExecutar = REMOVER_LICENCA;
        this.task = new TransacaoTask(this /*context*/, this /*ITransacao*/, "Aguarde um momento", "Revisando informações da licença de uso...");
        this.task.execute();
    }

    /*
     *
     * EXECUTE
     *
     */
    private void executeInitializeControls() {
        systemService = new SystemService(this);
        empresa = systemService.loadDadosEmpresa();
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
    }

    /**
     * The database is dropped before the storage folder is deleted. An exception from either step
     * reaches executeOnError, which shows a dialog and leaves the activity open.
     */
    private void executeRemoverLicenca() {
        //removendo banco de dados do sistema
        systemService.dropDatabase();
        //removendo pasta de arquivos do sistema
        IOHelper.deleteRecursive(new File(SystemConfiguration.getFullPathFilesStorage(this, PathStorageEnum.BASE)));
    }

    private void executeReload() {
        // Refreshes only the access data; empresa keeps the value loaded at initialization.
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
    }

    /*
     *
     * UPDATE VIEW
     *
     */
    private void updateViewInitialize() {
        // An empty placeholder keeps the getNome and getCnpj calls from failing;
        // dadosAcessoDispositivo has no such guard.
        if (empresa == null) {
            empresa = new Empresa();
        }
        tvChave.setText(String.format("%s", dadosAcessoDispositivo.getChave()));
        // The company CNPJ goes through Formatter with CPF_CPNJ and is shown after the name, as
        // "name - formatted number".
        tvEmpresa.setText(String.format("%s - %s", empresa.getNome(), Formatter.getInstance(empresa.getCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format()));
        tvDispositivo.setText(String.format("%s", dadosAcessoDispositivo.getApelido()));
    }

    private void updateViewReload() {
        updateViewInitialize();
    }

    private void updateViewRemoverLicenca() {
        // When OK is pressed, the activity finishes, moves the task to the back and kills its own
        // process, then calls System.exit.
        AndroidHelper.alertDialog(this, "Processo finalizado", "Seu dispositivo será encerrado!", R.drawable.ok_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
    }

    public void btnAtivarNovaLicencaOnClick(View view) {
        AndroidHelper.alertDialogYesNo(this, "Você deseja ativar uma nova licença?", R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts the removal; any other answer leaves everything
                // unchanged.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    taskRemoverLicenca();
                }
            }
        });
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
            case REMOVER_LICENCA:
                executeRemoverLicenca();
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
            case REMOVER_LICENCA:
                updateViewRemoverLicenca();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable throwable) {
        AndroidHelper.alertDialog(this, "Erro durante o processo!" + "\n\nErro Técnico: " + throwable.getMessage(), R.drawable.error_small);
    }
}

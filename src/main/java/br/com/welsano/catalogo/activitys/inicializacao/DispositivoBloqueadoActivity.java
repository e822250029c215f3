/*
 * Screen for a device marked as blocked. It loads the device's access data, the company data and
 * the available version, then fills in registration details. It re-reads the access data each time
 * the screen starts or when the user asks for a check. Every load runs through a TransacaoTask
 * whose callbacks branch on processoAExecutar. After each load the screen moves to registration if
 * no access data exists, stays put with a warning while the device is blocked, and goes to
 * InitActivity once it is unblocked.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

public class DispositivoBloqueadoActivity extends ViewControl implements ITransacao {

    static final int INICIALIZAR = 0;
    static final int VERIFICAR_DESBLOQUEIO = 1;
    /**
     * Left at the int default 0, which equals INICIALIZAR; each task method sets it explicitly
     * before executing.
     */
    private int processoAExecutar;
    private SystemService systemService;
    DadosAcessoDispositivo dadosAcessoDispositivo;
    TransacaoTask task;
    private Empresa empresa;
    TextView tvIdentificacao;
    TextView tvImei;
    TextView tvVersionCode;
    TextView tvVersionName;
    TextView tvRegistradoPara;
    TextView tvDataUltimoAcesso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispositivo_bloqueado);
        tvVersionCode = (TextView) findViewById(R.id.tvVersionCode);
        tvVersionName = (TextView) findViewById(R.id.tvVersionName);
        tvRegistradoPara = (TextView) findViewById(R.id.tvRegistradoPara);
        tvImei = (TextView) findViewById(R.id.tvImei);
        tvIdentificacao = (TextView) findViewById(R.id.tvIdentificacao);
        tvDataUltimoAcesso = (TextView) findViewById(R.id.tvDataUltimoAcesso);
        taskInicializar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, so the running-task check in taskOnStart keeps this from
        // overriding the initialize task just started there.
        taskOnStart();
    }

    private void taskInicializar() {
        processoAExecutar = INICIALIZAR;
        task = new TransacaoTask(this, this, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        task.execute();
    }

    private void taskOnStart() {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
            return;
        // Starting a task while one runs would overwrite task and processoAExecutar, which the
        // running task's callbacks still read.
        taskVerificarLiberacao();
    }

    private void taskVerificarLiberacao() {
        processoAExecutar = VERIFICAR_DESBLOQUEIO;
        task = new TransacaoTask(this, this, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        task.execute();
    }

    private void executeInicializar() {
        // The only place systemService is created. executeVerificarDesbloqueio dereferences it, so
        // a check needs a completed initialize run first.
        systemService = new SystemService(this);
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
        systemService.loadVersaoAPKDisponivel();
        empresa = systemService.loadDadosEmpresa();
    }

    /**
     * Re-reads only the access data, because the blocked flag is what a check can change; company
     * and version fields keep their first values.
     */
    private void executeVerificarDesbloqueio() {
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
    }

    public void btnVerificarLiberacaoOnClick(View v) {
        taskVerificarLiberacao();
    }

    private void updateViewDadosRegistros() {
        // Without device data the next step redirects to the registration screen
        if (systemService == null || dadosAcessoDispositivo == null)
            return;

        // A fresh Empresa stands in so getNome can be called when no company record is stored.
        if (empresa == null) {
            empresa = new Empresa();
        }

        tvRegistradoPara.setText(String.format(getString(R.string.str_registrado_para), empresa.getNome()));
        tvIdentificacao.setText(String.format(getString(R.string.str_identificacao_dispositivo), dadosAcessoDispositivo.getApelido()));
        tvImei.setText(String.format(getString(R.string.str_imei_dispositivo), dadosAcessoDispositivo.getImei()));

        RegistroUltimoAcesso registroUltimoAcesso = systemService.loadRegistroUltimoAcesso();

        // A null record means no server access is recorded yet, so a fixed message replaces the
        // formatted date.
        if (registroUltimoAcesso == null)
            tvDataUltimoAcesso.setText(String.format(getString(R.string.str_msg_seu_dispositivo_nao_teve_acesso_ao_servidor_ate_o_momento)));
        else
            tvDataUltimoAcesso.setText(String.format(getString(R.string.str_data_ultimo_acesso_dispositivo), Formatter.getInstance(registroUltimoAcesso.getUltimoAcesso(), Formatter.FormatTypeEnum.DATETIME).format()));

        // These come from the service, so they show the installed APK and not the available
        // version that was loaded.
        tvVersionCode.setText(String.format("Version Code: %s", systemService.getVersionCodeAPK()));
        tvVersionName.setText(String.format("Version Name: %s", systemService.getVersionNameAPK()));
    }

    /**
     * Decides where the user goes after each load. Missing access data opens registration, and
     * finish plus return stop this screen from showing the dialogs.
     */
    private void updateViewDispositivoBloqueado() {
        if (dadosAcessoDispositivo == null) {
            CadastroDispositivoActivity.startActivity(this);
            finish();
            return;
        }

        if (dadosAcessoDispositivo.isBloqueado()) {
            // The empty OK handler leaves the user here, where the verify button can start another
            // check.
            AndroidHelper.alertDialog(this, "Dispositivo bloqueado", "Seu dispositivo está bloqueado!", R.drawable.warning_small, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            AndroidHelper.alertDialog(this, "Dispositivo desbloqueado", "Seu dispositivo foi desbloqueado com sucesso!", R.drawable.ok_small, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DispositivoBloqueadoActivity.this.finish();
                    // Once unblocked, this screen closes and startup restarts from InitActivity.
                    InitActivity.startActivity(DispositivoBloqueadoActivity.this);
                }
            });
        }

    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeInicializar();
                break;
            case VERIFICAR_DESBLOQUEIO:
                executeVerificarDesbloqueio();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Both branches refresh the same way; they differ only in how much executeTask reloaded
        // before this ran.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewDadosRegistros();
                updateViewDispositivoBloqueado();
                break;
            case VERIFICAR_DESBLOQUEIO:
                updateViewDadosRegistros();
                updateViewDispositivoBloqueado();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable t) {
        // The error message is placed into the localized template, and the screen stays as it was.
        AndroidHelper.alertDialog(this, String.format(getString(R.string.str_erro_durante_o_processo), t.getMessage()), R.drawable.error_small);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action; only the positive button closes this activity, and the
        // negative button leaves the screen open.
        AndroidHelper.alertDialogTwoButtons(this, getString(R.string.str_sair_do_sistema), R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        DispositivoBloqueadoActivity.this.finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        }, getString(R.string.str_sim), getString(R.string.str_nao));
    }

    public static void startActivity(Context context) {
        Intent it = new Intent(context, DispositivoBloqueadoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows callers holding a non-Activity context to start this
        // screen.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_DISPOSITIVO_BLOQUEADO;
    }

    @Override
    public String getViewName() {
        return "Dispositivo Bloqueado";
    }
}

/*
 * Login screen. onCreate binds the views and runs an initialize task that creates SystemService
 * and UsuarioService and loads the user, device access data, last-access record, APK version and
 * company. Every onStart runs a reload task unless a task is still running. Both success paths
 * fill in the device details and prefill the login when it is remembered. If access data is
 * missing, the user is sent back to InitActivity. The login button hands the input to
 * UsuarioService.efetuarLogin with this activity as the ILoginResult; success opens the main menu
 * and failure shows the message.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.mainmenu.MenuSliderActivity;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

/**
 * Activity responsável por fazer login do usuário.
 */
public class LoginActivity
        extends ViewControl
        implements ITransacao,
        View.OnClickListener,
        ILoginResult {


    private TransacaoTask task;
    /**
     * Process codes read by executeTask and executeOnSuccess through processoAExecutar.
     */
    static final int INICIALIZAR = 0;
    static final int ONSTART = 1;

    /**
     * Both services are created only in executeInicializar and are later used by executeOnStart
     * and onClick.
     */
    private SystemService systemService;
    private UsuarioService usuarioService;
    private DadosAcessoDispositivo dadosAcessoDispositivo;
    private RegistroUltimoAcesso registroUltimoAcesso;
    private Empresa empresa;
    private UsuarioLogado usuarioLogado;
    private VUsuarioLogado vUsuarioLogado;

    private int processoAExecutar;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows InitActivity and updateViewDadosRegistros to start this
     * activity from a non-Activity context.
     */
    public static void startActivity(final Context context) {
        Intent it;
        it = new Intent(context, LoginActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    //Views
    View layoutDadosLogin;
    EditText etUsuarioLogin;
    EditText etSenhaLogin;
    TextView tvVersionCode;
    TextView tvVersionName;
    TextView tvRegistradoPara;
    TextView tvImei;
    TextView tvIdentificacao;
    TextView tvDataUltimoAcesso;
    CheckBox cbMemorizar;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new);

        layoutDadosLogin = findViewById(R.id.layoutDadosLogin);
        etUsuarioLogin = findViewById(R.id.etUsuarioLogin);
        etSenhaLogin = findViewById(R.id.etSenhaLogin);
        tvVersionCode = findViewById(R.id.tvVersionCode);
        tvVersionName = findViewById(R.id.tvVersionName);
        tvRegistradoPara = findViewById(R.id.tvRegistradoPara);
        tvImei = findViewById(R.id.tvImei);
        tvIdentificacao = findViewById(R.id.tvIdentificacao);
        tvDataUltimoAcesso = findViewById(R.id.tvDataUltimoAcesso);
        cbMemorizar = findViewById(R.id.cbMemorizar);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        // The initialize task is still running when onStart follows, so taskOnStart normally skips
        // its reload the first time.
        taskInicializar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        taskOnStart();
    }

    /*
     *
     * Inicializadores
     *
     */
    private void taskInicializar() {
        processoAExecutar = INICIALIZAR;
        this.task = new TransacaoTask(this /*context*/, this /*ITransacao*/, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        this.task.execute();
    }

    private void taskOnStart() {
        // The running check keeps processoAExecutar from being overwritten mid-run; otherwise the
        // running task's success callback would take the wrong branch.
        if (this.task != null) {
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        processoAExecutar = ONSTART;
        this.task = new TransacaoTask(this /*context*/, this /*ITransacao*/, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        this.task.execute();
    }

    private void executeInicializar() {
        systemService = new SystemService(this);
        usuarioService = new UsuarioService(this);
        usuarioLogado = usuarioService.getUsuarioLogado();
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
        registroUltimoAcesso = systemService.loadRegistroUltimoAcesso();
        // The return value is not kept; the APK version is read only through the service.
        systemService.loadVersaoAPKDisponivel();
        empresa = systemService.loadDadosEmpresa();
    }

    private void executeOnStart() {
        // Unlike initialization, empresa is not reloaded and keeps its earlier value.
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
        registroUltimoAcesso = systemService.loadRegistroUltimoAcesso();
        usuarioLogado = usuarioService.getUsuarioLogado();
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        systemService.loadVersaoAPKDisponivel();
    }

    private void updateViewDadosRegistros() {
        // Without access data the device is not set up. This screen finishes and InitActivity runs
        // the startup checks again, started with the application context.
        if (dadosAcessoDispositivo == null) {
            this.finish();
            InitActivity.startActivity(getApplicationContext());
            return;
        }

        if (empresa == null) {
            // An empty placeholder so the company name can still be formatted.
            empresa = new Empresa();
        }

        tvRegistradoPara.setText(String.format(getString(R.string.str_registrado_para), empresa.getNome()));
        tvIdentificacao.setText(String.format(getString(R.string.str_identificacao_dispositivo), dadosAcessoDispositivo.getApelido()));
        tvImei.setText(String.format(getString(R.string.str_imei_dispositivo), dadosAcessoDispositivo.getImei()));
        // A missing record shows a message instead of a date; otherwise the last access is
        // formatted as DATETIME.
        if (registroUltimoAcesso == null) {
            tvDataUltimoAcesso.setText(String.format(getString(R.string.str_msg_seu_dispositivo_nao_teve_acesso_ao_servidor_ate_o_momento)));
        } else {
            tvDataUltimoAcesso.setText(String.format(
                    getString(R.string.str_data_ultimo_acesso_dispositivo),
                    Formatter.getInstance(registroUltimoAcesso.getUltimoAcesso(), Formatter.FormatTypeEnum.DATETIME).format()));
        }
        // Version code and name are read from SystemService.
        tvVersionCode.setText(String.format("Version Code: %s", systemService.getVersionCodeAPK()));
        tvVersionName.setText(String.format("Version Name: %s", systemService.getVersionNameAPK()));

    }

    private void updateViewUsuarioLogado() {
        // Prefilling only happens when the user chose to be remembered. The login comes from
        // vUsuarioLogado, and focus moves to the password field.
        if (usuarioLogado != null && usuarioLogado.isMemorizar()) {
            cbMemorizar.setChecked(true);
            etUsuarioLogin.setText(vUsuarioLogado.getLogin());
            etSenhaLogin.requestFocus();
        } else {
            cbMemorizar.setChecked(false);
        }
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeInicializar();
                break;
            case ONSTART:
                executeOnStart();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Both processes refresh the screen in the same way.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewDadosRegistros();
                updateViewUsuarioLogado();
                break;
            case ONSTART:
                updateViewDadosRegistros();
                updateViewUsuarioLogado();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable throwable) {
        // Errors only show a dialog; the screen stays open so the user can retry.
        AndroidHelper.alertDialog(this, String.format(getString(R.string.str_erro_durante_o_processo), throwable.getMessage()), R.drawable.error_small);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLogin:
                //executar login
                usuarioService.efetuarLogin(
                        etUsuarioLogin.getText().toString().trim(),
                        etSenhaLogin.getText().toString(),
                        cbMemorizar.isChecked(),
                        this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the positive button finishes the activity.
        AndroidHelper.alertDialogTwoButtons(
                this,
                getString(R.string.str_sair_do_sistema),
                R.drawable.question_small,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                },
                getString(R.string.str_sim),
                getString(R.string.str_nao));
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_LOGIN;
    }

    @Override
    public void onLoginSuccess(UsuarioLogado usuarioLogado) {
        // Opens the main menu without finishing this activity.
        MenuSliderActivity.startActivity(this);
    }

    @Override
    public void onLoginFailed(String message) {
        // Shows the failure message from the login service in a warning dialog.
        AndroidHelper.alertDialog(this, message, R.drawable.warning_small);
    }

    @Override
    public String getViewName() {
        return "Login";
    }
}

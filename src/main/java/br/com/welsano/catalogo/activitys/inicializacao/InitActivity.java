/*
 * Startup gate that asks for missing permissions, prepares the app, and then opens exactly one
 * next screen. onCreate lists the permissions not yet granted and requests them; initialization
 * starts straight away when the list is empty or the API level is 17 or lower. Otherwise it starts
 * only after onRequestPermissionsResult sees every grant. Initialization builds the config
 * mapping, creates directories, starts the background download service and runs a TransacaoTask.
 * That task's ITransacao callbacks dispatch on processoAExecutar: the work step loads data through
 * SystemService, and the success step sends the user on to one screen and finishes this activity.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.servicos.DownloadRegistrosIntentService;
import br.com.welsano.transporte.Dispositivo;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InitActivity
        extends Activity
        implements ITransacao {

    private static final String TAG = "InitActivity";

    private TransacaoTask task;
    /**
     * Zero, which is also the default value of processoAExecutar; it is the only process code this
     * activity handles.
     */
    static final int INICIALIZAR = 0;

    /**
     * Created in executeInicializar and read in updateViewInicializar, so the work step must have
     * run before the success step.
     */
    private SystemService systemService;

    private int processoAExecutar;

    /**
     * Request code that onRequestPermissionsResult matches; results carrying any other code are
     * ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context, such as the
     * application context that LoginActivity passes.
     */
    public static void startActivity(final Context context) {
        Intent it;

        it = new Intent(context, InitActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Runs on the calling thread before the task is created. The service therefore starts whether
     * or not the later task succeeds. The mapping is built before the directories are created.
     */
    private void inicializarConfiguracoesDoSistema() {
        SystemConfiguration.buildInitMapping(this);
        SystemConfiguration.criarDiretoriosDoSistema(this);
        //iniciando serviço em segundo plano de registros do usuário
        DownloadRegistrosIntentService.startServiceAction(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the permission check, so the callbacks already point at the initialize branch
        // if the task starts.
        processoAExecutar = INICIALIZAR;

        // Either starts initialization at once or leaves it to onRequestPermissionsResult.
        verificarPermissoes();
    }

    /*
     *
     * Inicializadores
     *
     */
    private void taskInicializar() {
        // Reset on every start so executeTask and executeOnSuccess both take the INICIALIZAR
        // branch.
        processoAExecutar = INICIALIZAR;
        inicializarConfiguracoesDoSistema();
        // This activity is passed both as the context and as the ITransacao callback, along with
        // two string resources for the task.
        this.task = new TransacaoTask(this /*context*/, this /*ITransacao*/, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        this.task.execute();
    }

    private void executeInicializar() {
        // A new service on each run. The results of the load calls are not kept here;
        // updateViewInicializar reads access data back through getDadosAcessoDispositivo on this
        // same instance.
        systemService = new SystemService(this);
        systemService.loadDadosAcessoDispositivo();
        systemService.loadVersaoAPKDisponivel();
        // Initializes the MPAndroidChart Utils helper with this context.
        Utils.init(this);
    }

    private void verificarPermissoes() {
        // Gets only the permissions still missing; for example, if only location is denied, the
        // list holds ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION.
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // READ_EXTERNAL_STORAGE is added only up to API 31 (S); from API 32 on it is never
        // requested, even if not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.VIBRATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WAKE_LOCK);
        }

        if (permissions.isEmpty()) {
            taskInicializar();
        } else {
            // On API 17 or lower, initialization proceeds without requesting anything, even with a
            // non-empty list.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                taskInicializar();
            } else {
                // The answer arrives in onRequestPermissionsResult under MY_PERMISSIONS_REQUEST.
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), MY_PERMISSIONS_REQUEST);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // A single denial finishes the activity without initializing. An empty grantResults
            // array skips the loop and goes on to initialize.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
            taskInicializar();
        }
    }

    /*
     *
     * Update View's
     *
     */
    private void updateViewInicializar() {
        //se APK desatualizado, exibir tela de APK desatualizado
        if (!systemService.verificarSeAPKEstaAtualizada()) {
            // The checks run in a fixed order: outdated APK, device not activated, inactive
            // licence, never synchronized. The first failing check opens its screen, finishes this
            // activity and returns, so later checks are not evaluated.
            DispositivoApkDesatualizadoActivity.startActivity(this);
            finish();
            return;
        }

        //se não existe uma chave de acesso, solicitar cadastro da licença de uso
        if (!systemService.dispositivoAtivado()) {
            CadastroDispositivoActivity.startActivity(this);
            finish();
            return;
        }

        //verificando se licença está ativa
        if (!systemService.licencaAtiva()) {
            LicencaInativaActivity.startActivity(this);
            finish();
            return;
        }

        //se nunca sincronizou, solicitar sincronização
        if (!systemService.verificarSeDispositivoSincronizou()) {
            SincronizacaoInicialActivity.startActivity(this, true);
            finish();
            return;
        }

        // When the stored key exactly equals the fixed literal, Dispositivo is given a fixed
        // identifier to use as the IMEI before login opens.
        if (systemService.getDadosAcessoDispositivo() != null && systemService.getDadosAcessoDispositivo().getChave() != null && systemService.getDadosAcessoDispositivo().getChave().contentEquals("0000-0000-0000-0000-XXXX")) {
            //forçar qual descritivo será usado como IMEI
            Dispositivo.setForcedIMEI("00000000-5089-f7bb-0033-c5870033c587");
        }
        // Reached only when every check passed.
        LoginActivity.startActivity(this);
        finish();
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeInicializar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
        }
    }

    /**
     * If the task fails, the error message is shown and this activity finishes, since no next
     * screen can be opened.
     */
    @Override
    public void executeOnError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null". The activity then finishes
        // because no next screen can be chosen.
        Toast.makeText(this, String.valueOf(throwable.getMessage()), Toast.LENGTH_LONG).show();
        finish();
    }
}

/*
 * Registers the device on the server with an activation key and a name typed by the user. The
 * button handler trims and checks both inputs, copies them into fields and starts a TransacaoTask.
 * executeTask sends them through SystemService and keeps the server's yes or no in
 * dispositivoAtivado. executeOnSuccess reads that flag to either warn about a wrong key or confirm
 * and move on to InitActivity.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

/**
 * Device registration: the licence key and a name for the device are registered on the server.
 * Only the server's answer stores the licence; once it is stored, InitActivity goes on to the next
 * checks.
 */
public class CadastroDispositivoActivity
        extends Activity
        implements ITransacao {

    private SystemService systemService;
    private TransacaoTask task;
    private EditText etChave;
    private EditText etIdentificacao;
    /**
     * Trimmed copies of the two inputs, set by the button handler before the task starts and read
     * by executeTask.
     */
    private String chave;
    private String identificacao;
    /**
     * Server answer from the last attempt; false keeps the user on this screen.
     */
    private boolean dispositivoAtivado;

    public static void startActivity(Context context) {
        Intent it = new Intent(context, CadastroDispositivoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_dispositivo);
        etChave = (EditText) findViewById(R.id.etChave);
        etIdentificacao = (EditText) findViewById(R.id.etIdentificacao);
        systemService = new SystemService(this);
    }

    public void btnAtivarDispositivoOnClick(View v) {
        chave = etChave.getText().toString().trim();
        identificacao = etIdentificacao.getText().toString().trim();
        // Values are trimmed first, so input made only of spaces counts as empty; the key is
        // checked before the name, so with both blank only the key warning appears.
        if (chave.isEmpty()) {
            AndroidHelper.alertDialog(this, getString(R.string.str_chave_invalida), getString(R.string.str_msg_chave_de_ativacao_invalida_informe_uma_chave_valida_e_tente_novamente), R.drawable.warning_small);
            return;
        }
        if (identificacao.isEmpty()) {
            AndroidHelper.alertDialog(this, getString(R.string.str_identificacao_invalida), getString(R.string.str_msg_informe_uma_identificacao_para_seu_dispositivo), R.drawable.warning_small);
            return;
        }
        // Task is created only after both checks pass, so executeTask always receives non-empty
        // values.
        task = new TransacaoTask(this, this, getString(R.string.str_aguarde), getString(R.string.str_msg_validando_informacoes_e_ativando_seu_dispositivo_aguarde_um_momento));
        task.execute();
    }

    @Override
    public void executeTask() throws Exception {
        dispositivoAtivado = systemService.registrarChaveDeAtivacaoNoServidor(chave, identificacao);
    }

    @Override
    public void executeOnSuccess() {
        if (!dispositivoAtivado) {
            // The server refused the key: nothing was stored and the user stays on this screen.
            AndroidHelper.alertDialog(this, getString(R.string.str_msg_dispositivo_nao_ativado), getString(R.string.str_msg_a_chave_de_ativacao_digitada_esta_incorreta_verifique), R.drawable.warning_small);
            return;
        }
        // InitActivity starts only when the user presses the success dialog's button, and finish
        // removes this screen so back does not return to it.
        AndroidHelper.alertDialog(this, getString(R.string.str_dispositivo_ativado), getString(R.string.str_msg_seu_dispositivo_foi_ativado_com_sucesso), R.drawable.ok_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InitActivity.startActivity(CadastroDispositivoActivity.this);
                finish();
            }
        });
    }

    /**
     * Without a connection the key is not checked; the technical message tells why.
     */
    @Override
    public void executeOnError(Throwable throwable) {
        AndroidHelper.alertDialog(this, String.format(getString(R.string.str_erro_durante_o_processo), throwable.getMessage()), R.drawable.error_small);
    }
}

/*
 * Runs a device's first synchronization as a chain of steps: wait for internet access, wait until
 * the update summary is collected, watch the download, then watch the records being applied. The
 * processo field holds the current step. executeTask does that step's blocking wait, and
 * executeOnSuccess moves processo on and starts a new TransacaoTask for the next step, so the
 * steps run strictly in that order. The polling loops refresh vResumoAtualizacao, which the
 * success and progress callbacks read to fill counters and bars. An error from any step shows a
 * toast and closes the screen.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.views.VResumoAtualizacao;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.internet.InternetAccess;
import br.com.welsano.utils.progressHelper.IOnClickAction;
import br.com.welsano.utils.progressHelper.IOnProgressUpdate;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

public class SincronizacaoInicialActivity extends Activity implements ITransacao {

    SystemService systemService;
    /**
     * Task for the download and apply steps; executeTask pushes polled progress through it, so it
     * must be assigned before those steps run.
     */
    TransacaoTask transacaoTask;
    /**
     * Task for the connectivity check; this is the task onDestroy cancels.
     */
    TransacaoTask task;

    private ProgressBar pbDownload;
    private ProgressBar pbAplicando;

    private TextView tvQuantidadeArquivos;
    private TextView tvQuantidadeRegistros;
    private TextView tvTamanhoBytes;
    private TextView tvQuantidadeDeArquivosAplicados;
    private TextView tvQuantidadeDeRegistrosAplicados;

    private View layoutInformacoesDownload;
    private View layoutDownloadConcluido;
    private View layoutProgressDownload;
    private View layoutAplicando;
    @SuppressWarnings("unused")
    private View layoutInformacoesAplicacao;

    /**
     * Update summary, reloaded by the polling steps and callbacks so the screen shows current
     * counts.
     */
    VResumoAtualizacao vResumoAtualizacao;

    private static final int VERIFICAR_INTERNET = 0;
    private static final int INICIALIZAR = 1;
    private static final int MONITORAR_DOWNLOAD = 2;
    private static final int MONITORAR_APLICACAO = 3;
    /**
     * Step code, advanced 0 to 1 to 2 to 3 by executeOnSuccess and reset to VERIFICAR_INTERNET by
     * inicializar.
     */
    private int processo = VERIFICAR_INTERNET;

    private static final String KEY = "openLogin";

    /**
     * When true, closing the final success dialog also opens InitActivity.
     */
    private boolean openLogin = false;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SincronizacaoInicialActivity.class));
    }

    public static void startActivity(Context context, boolean openLogin) {
        Intent intent = new Intent(context, SincronizacaoInicialActivity.class);
        intent.putExtra(KEY, openLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the access-data check from onCreate, so a return to this screen after the access
        // data is gone sends the user to InitActivity.
        if (systemService.loadDadosAcessoDispositivo() == null) {
            finish();
            InitActivity.startActivity(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.openLogin = getIntent().getBooleanExtra(KEY, false);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        systemService = new SystemService(this);
        vResumoAtualizacao = systemService.buscarResumoDaAtualizacao();
        if (systemService.loadDadosAcessoDispositivo() == null) {
            finish();
            InitActivity.startActivity(getApplicationContext());
        } else {
            // An already updated device closes at once without showing the layout, so inicializar
            // and the task chain never run.
            if (!systemService.verificarSeDispositivoEstaAtualizado()) {
                setContentView(R.layout.activity_sincronizacao_inicial);
                inicializar();
            } else {
                finish();
            }
        }
    }

    private void inicializar() {

        pbDownload = (ProgressBar) findViewById(R.id.pbDownload);
        pbAplicando = (ProgressBar) findViewById(R.id.pbAplicando);

        tvQuantidadeArquivos = (TextView) findViewById(R.id.tvQuantidadeArquivos);
        tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);
        tvTamanhoBytes = (TextView) findViewById(R.id.tvTamanhoBytes);
        tvQuantidadeDeArquivosAplicados = (TextView) findViewById(R.id.tvQuantidadeDeArquivosAplicados);
        tvQuantidadeDeRegistrosAplicados = (TextView) findViewById(R.id.tvQuantidadeDeRegistrosAplicados);

        layoutInformacoesDownload = findViewById(R.id.layoutInformacoesDownload);
        // The result panels stay hidden until the step that fills them completes.
        layoutInformacoesDownload.setVisibility(View.GONE);

        layoutDownloadConcluido = findViewById(R.id.layoutDownloadConcluido);
        layoutDownloadConcluido.setVisibility(View.GONE);

        layoutAplicando = findViewById(R.id.layoutAplicando);
        layoutAplicando.setVisibility(View.GONE);

        layoutInformacoesAplicacao = findViewById(R.id.layoutInformacoesAplicacao);
        layoutProgressDownload = findViewById(R.id.layoutProgressDownload);
        layoutDownloadConcluido.setVisibility(View.GONE);
        processo = VERIFICAR_INTERNET;
        // First task of the chain; its dialog button action does nothing.
        task = new TransacaoTask(this, this, getString(R.string.str_msg_aguarde_a_verificacao_de_acesso_a_internet), getString(R.string.str_msg_aguarde_a_verificacao_de_acesso_a_internet_aguardando_uma_conexao_valida_com_a_internet), new IOnClickAction() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null)
            if (!task.isCancelled()) {
                task.cancel(true);
            }
    }

    @Override
    public void executeTask() throws Exception {
        switch (processo) {
            case VERIFICAR_INTERNET:
                // Retries every 2 seconds with no limit, leaving only when checkInternetAccess
                // returns without throwing; its exceptions are swallowed, but an
                // InterruptedException from the sleep in the catch block escapes executeTask.
                while (true) {
                    try {
                        InternetAccess.checkInternetAccess("http://www.google.com.br");
                        break;
                    } catch (Exception e) {
                        Thread.sleep(2000); //2 segundos
                    }
                }
                break;
            case INICIALIZAR:
                // ENQUANTO NÃO FOR COLETADO, ESPERE
                while (true) {
                    // Sleeps before each check, so this step always waits at least 1 second even
                    // if the summary is already collected.
                    Thread.sleep(1000);
                    if (systemService.verificarSeResumoDaAtualizacaoFoiColetada())
                        break;
                }
                // Loaded only after collection is confirmed, so the INICIALIZAR success case reads
                // complete totals.
                vResumoAtualizacao = systemService.buscarResumoDaAtualizacao();
                break;
            case MONITORAR_DOWNLOAD:
                // Pushes the downloaded-file count, sleeps 3 seconds, then stops once no download
                // is running; the last value pushed can trail the real count by up to one
                // interval.
                while (true) {
                    vResumoAtualizacao = systemService.buscarResumoDaAtualizacao();
                    int quantidadeArquivosBaixados = systemService.buscarQuantidadeDeArquivosBaixados();
                    transacaoTask.updateProgress(quantidadeArquivosBaixados);
                    Thread.sleep(3000); //3 segundos
                    if (!systemService.verificarSeDispositivoEstaEfetuandoDownload())
                        break;
                }
                break;
            case MONITORAR_APLICACAO:
                while (true) {
                    vResumoAtualizacao = systemService.buscarResumoDaAtualizacao();
                    // Progress here is counted in records, matching pbAplicando, whose max is the
                    // number of available records.
                    transacaoTask.updateProgress(vResumoAtualizacao.getRegistrosAplicados());
                    // Same pattern as the download loop, but it polls every 6 seconds and stops
                    // once the update is no longer being applied.
                    Thread.sleep(6000); //6 segundos
                    if (!systemService.verificarSeDispositivoEstaAplicandoAtualizacao())
                        break;
                }
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processo) {
            case VERIFICAR_INTERNET:
                processo = INICIALIZAR;
                new TransacaoTask(this, this, getString(R.string.str_aguarde), getString(R.string.str_msg_verificando_registros_para_a_atualizacao)).execute();
                break;
            case INICIALIZAR:
                // Counts pass through Formatter as integers, while the final counters at the end
                // use plain %d.
                tvQuantidadeArquivos.setText(String.format("Atualizações encontradas: %s", Formatter.getInstance(vResumoAtualizacao.getBlocosDisponiveis(), Formatter.FormatTypeEnum.INTEIRO).format()));
                tvQuantidadeRegistros.setText(String.format("Total de Registros: %s", Formatter.getInstance(vResumoAtualizacao.getRegistrosDisponiveis(), Formatter.FormatTypeEnum.INTEIRO).format()));
                // Bytes to megabytes with two decimals; for example, 5,242,880 bytes / 1024 / 1024
                // prints as 5.00 MB.
                tvTamanhoBytes.setText(String.format("Tamanho do Download: %.2f MB",vResumoAtualizacao.getBytesDisponiveis() / 1024.0 / 1024.0));
                // Bar maxima are set in the same units the polling loops push: blocks for the
                // download, records for the apply step.
                pbDownload.setMax(vResumoAtualizacao.getBlocosDisponiveis());
                pbAplicando.setMax(vResumoAtualizacao.getRegistrosDisponiveis());
                layoutInformacoesDownload.setVisibility(View.VISIBLE);
                processo = MONITORAR_DOWNLOAD;
                transacaoTask = new TransacaoTask(this, this, getString(R.string.str_aguarde), getString(R.string.str_msg_efetuando_download_das_atualizacoes), new IOnProgressUpdate() {
                    @Override
                    public void onProgressUpdate(int progress) {
                        pbDownload.setProgress(progress);
                    }
                }, vResumoAtualizacao.getBlocosDisponiveis());
                transacaoTask.execute();
                break;
            case MONITORAR_DOWNLOAD:
                // Forces the bar full because the last polled value may lag behind the finished
                // download.
                pbDownload.setProgress(pbDownload.getMax());
                layoutDownloadConcluido.setVisibility(View.VISIBLE);
                layoutAplicando.setVisibility(View.VISIBLE);
                layoutProgressDownload.setVisibility(View.GONE);
                processo = MONITORAR_APLICACAO;
                transacaoTask = new TransacaoTask(this, this, getString(R.string.str_aguarde), getString(R.string.str_msg_aplicando_atualizacoes_no_sistema), new IOnProgressUpdate() {
                    @Override
                    public void onProgressUpdate(int progress) {
                        pbAplicando.setProgress(progress);
                        // Reloads the summary on each progress callback so the applied-records
                        // text matches the newest count.
                        vResumoAtualizacao = systemService.buscarResumoDaAtualizacao();
                        tvQuantidadeDeRegistrosAplicados.setText(String.format("Total de registros atualizados: %s", Formatter.getInstance(vResumoAtualizacao.getRegistrosAplicados(), Formatter.FormatTypeEnum.INTEIRO).format()));
                    }
                }, vResumoAtualizacao.getRegistrosDisponiveis(), true);
                transacaoTask.execute();
                break;
            case MONITORAR_APLICACAO:
                pbAplicando.setProgress(pbAplicando.getMax());
                vResumoAtualizacao = systemService.buscarResumoDaAtualizacao();
                tvQuantidadeDeArquivosAplicados.setText(String.format("Quantidade de atualizações aplicados: %d", vResumoAtualizacao.getBlocosAplicados()));
                tvQuantidadeDeRegistrosAplicados.setText(String.format("Total de registros atualizados: %d", vResumoAtualizacao.getRegistrosAplicados()));
                // On confirmation the screen closes, opening InitActivity first when openLogin was
                // requested.
                AndroidHelper.alertDialog(this, "Atualização efetuada", "Seu dispositivo foi atualizado com sucesso!", R.drawable.ok_small, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (openLogin) {
                            InitActivity.startActivity(SincronizacaoInicialActivity.this);
                        }
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // String.valueOf turns a null message into the text "null" instead of failing; the screen
        // closes after any error.
        Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
        finish();
    }
}

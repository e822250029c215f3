/*
 * Finishes the visit in progress without an order. It records a reason, a contact name and
 * observations. On start, a TransacaoTask loads the visit and the reasons, then fills the screen.
 * The finish button and the menu item copy the form into fields, then run a second task that calls
 * the service. processoExecutar chooses the branch in both executeTask and executeOnSuccess. On
 * success, the screen shows a toast, notifies NotificadorView observers so open lists can reload,
 * and closes.
 */
package br.com.welsano.catalogo.activitys.visitas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.Motivo;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.notificador.NotificadorView;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

/**
 * Finaliza o atendimento em andamento sem pedido: o vendedor informa o motivo (pedido não
 * realizado), o nome do contato e as observações. As regras ficam em
 * VisitaService.finalizarAtendimentoEmAndamento.
 */
public class FinalizarAtendimentoActivity extends ViewControl implements ITransacao {

    private static final int INICIALIZAR = 1;
    private static final int FINALIZAR = 2;

    /**
     * Shared by executeTask and executeOnSuccess, so it must be set before each task starts.
     */
    private int processoExecutar = INICIALIZAR;
    private VisitaService visitaService;
    private VVisita vVisitaEmAndamento;
    private List<Motivo> motivoList;
    private ResultService resultService;
    /**
     * Form values are copied from the views on click, so the task body does not read the widgets.
     */
    private Motivo motivoSelecionado;
    private String nomeContato;
    private String observacoes;

    private View layoutAtendimentoEmAndamento;
    private TextView tvNomeCliente;
    private TextView tvFantasiaCliente;
    private TextView tvDataAtendimento;
    private TextView tvHoraAtendimento;
    private Spinner spinnerMotivos;
    private EditText etNomeContato;
    private EditText etObservacoes;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FinalizarAtendimentoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up button is handled as android.R.id.home in onOptionsItemSelected, which closes the
        // screen.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_finaliza_visitas_atendimentos);

        layoutAtendimentoEmAndamento = findViewById(R.id.layoutAtendimentoEmAndamento);
        tvNomeCliente = (TextView) findViewById(R.id.tvNomeCliente);
        tvFantasiaCliente = (TextView) findViewById(R.id.tvFantasiaCliente);
        tvDataAtendimento = (TextView) findViewById(R.id.tvDataAtendimento);
        tvHoraAtendimento = (TextView) findViewById(R.id.tvHoraAtendimento);
        spinnerMotivos = (Spinner) findViewById(R.id.spinnerMotivos);
        etNomeContato = (EditText) findViewById(R.id.etNomeContato);
        etObservacoes = (EditText) findViewById(R.id.etObservacoes);

        processoExecutar = INICIALIZAR;
        new TransacaoTask(this, this, R.string.msgPesquisandoRegistros).execute();
    }

    public void btnFinalizarAtendimentoOnClick(View view) {
        // Spinner.getSelectedItem returns null when the reasons list is empty. The service's rules
        // decide what happens then.
        motivoSelecionado = (Motivo) spinnerMotivos.getSelectedItem();
        nomeContato = etNomeContato.getText().toString();
        observacoes = etObservacoes.getText().toString();
        processoExecutar = FINALIZAR;
        new TransacaoTask(this, this, "Aguarde...", "Finalizando atendimento...").execute();
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoExecutar) {
            case INICIALIZAR:
                // The service is created only here, so finishing needs the initialization task to
                // have completed.
                visitaService = new VisitaService(this);
                vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();
                motivoList = visitaService.loadMotivos();
                break;
            case FINALIZAR:
                // The service takes its arguments in the order reason, observations, contact name.
                resultService = visitaService.finalizarAtendimentoEmAndamento(motivoSelecionado, observacoes, nomeContato);
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoExecutar) {
            case INICIALIZAR:
                updateViewAtendimentoEmAndamento();
                break;
            case FINALIZAR:
                // ResultService shows any warnings or errors. Only onSuccess goes further, and the
                // screen stays open otherwise.
                resultService.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onWarning() {
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(FinalizarAtendimentoActivity.this, getString(R.string.msg_o_atendimento_foi_finalizado_com_sucesso), Toast.LENGTH_SHORT).show();
                        // Lets registered observers, such as the visit list, reload before this
                        // screen closes.
                        NotificadorView.getInstance().notifyObservers();
                        finish();
                    }
                });
                break;
        }
    }

    private void updateViewAtendimentoEmAndamento() {
        // The reasons are bound before the null check, so the spinner is filled even when no visit
        // is in progress.
        spinnerMotivos.setAdapter(new ArrayAdapter<Motivo>(this, R.layout.item_spinner_normal, R.id.tvText1, motivoList));

        // Without a visit in progress, the details are hidden and a warning is shown, but the
        // screen stays open.
        if (vVisitaEmAndamento == null) {
            layoutAtendimentoEmAndamento.setVisibility(View.GONE);
            AndroidHelper.alertDialog(this, getString(R.string.msg_nao_existe_atendimento_iniciado_para_ser_finalizado), R.drawable.warning_small);
            return;
        }

        layoutAtendimentoEmAndamento.setVisibility(View.VISIBLE);
        tvNomeCliente.setText(Formatter.getInstance(vVisitaEmAndamento.getNomeCliente(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        tvFantasiaCliente.setText(Formatter.getInstance(vVisitaEmAndamento.getFantasiaCliente(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // The same start timestamp is shown twice: as a long date here and as a time of day on the
        // next line.
        tvDataAtendimento.setText(Formatter.getInstance(vVisitaEmAndamento.getDataInicioAtendimento(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvHoraAtendimento.setText(Formatter.getInstance(vVisitaEmAndamento.getDataInicioAtendimento(), Formatter.FormatTypeEnum.TIME_NO_DATE).format());
    }

    @Override
    public void executeOnError(Throwable throwable) {
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + throwable.getMessage(), R.drawable.error_small);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_atendimentos_finalizar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnFinalizarAtendimento:
                // The menu item reuses the button handler, which ignores its View argument, so
                // null is acceptable.
                btnFinalizarAtendimentoOnClick(null);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_CLIENTES_ATENDIMENTO_VISITA;
    }

    @Override
    public String getViewName() {
        return "Finalizar Atendimento";
    }
}

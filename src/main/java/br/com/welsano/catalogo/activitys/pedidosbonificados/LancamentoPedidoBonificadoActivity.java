/*
 * Lets the user finish a bonus order for a client, or for the client of an order already on the
 * device, using the ids passed as intent extras. Each step runs in a background TransacaoTask: the
 * task* method sets processoAExecutar before execute, so executeTask and executeOnSuccess branch
 * on the same step. Initialization creates the services, loads the order and client, and reads the
 * total of the temporary bonus products; each resume reloads that total and the flex balance.
 * Finishing builds a base order when none was loaded, hands it to the bonus order service, and
 * closes the screen once a record is generated.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificado;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.PedidoBonificadoService;
import br.com.welsano.catalogo.service.SaldoFlexService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.Calendar;

/**
 * Lançamento de um pedido bonificado para um cliente (KEY_FKCLIENTE) ou para o cliente de um
 * pedido do dispositivo (KEY_FKPEDIDO). Os produtos são lançados na tela de resumo dos produtos
 * bonificados; ao finalizar, eles viram o pedido bonificado, ligado ao pedido quando houver um.
 */
public class LancamentoPedidoBonificadoActivity extends LancamentoPedidoBonificadoActivityComponentes implements ITransacao {

    /**
     * Step codes held by processoAExecutar; one value chooses both the background branch and the
     * view update that follows it.
     */
    private static final int INICIALIZACAO = 1;
    private static final int RELOAD = 2;
    private static final int FINALIZAR = 3;

    /**
     * Last task started; onResume checks its status so a reload is not started while another task
     * is still running.
     */
    private TransacaoTask task = null;
    private int processoAExecutar = INICIALIZACAO;

    /**
     * 0 means no id was given; loadData replaces it with the client of the loaded order.
     */
    private long fKCliente = 0;
    private long fKPedido = 0;

    private ClienteService clienteService;
    private PedidoBonificadoService pedidoBonificadoService;
    private SaldoFlexService saldoFlexService;
    private RepoPedido repoPedido;

    private Pedido pedido;
    private VCliente vClienteSelecionado;
    /**
     * Total of the temporary bonus products, refreshed on every reload; finishing is refused while
     * it is zero or below.
     */
    private double valorDosProdutos;
    /**
     * Stays null until finalizar runs; still null afterwards means the service generated nothing,
     * and updateViewFinalizar reports that as no products launched.
     */
    private PedidoBonificado pedidoBonificadoGerado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras, both ids stay 0 and the screen opens with no client and no order.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fKCliente = extras.getLong(KEY_FKCLIENTE, 0);
            fKPedido = extras.getLong(KEY_FKPEDIDO, 0);
        }

        // The services are created inside this task, so nothing that uses them may run before it
        // finishes.
        taskInicializar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Na volta da tela de produtos o valor lançado é recalculado.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
            return;
        // Right after onCreate the initialization task is still running and this is skipped;
        // initialization already reads the same values.
        taskReload();
    }

    public void btnFecharOnClick(View view) {
        finish();
    }

    public void btnVisualizarResumoOnClick(View view) {
        PedidoBonificadoResumoActivity.startActivity(this);
    }

    public void btnFinalizarLancamentoOnClick(View view) {
        // The client check comes first; the first failed check shows its warning and nothing is
        // saved.
        if (vClienteSelecionado == null) {
            AndroidHelper.alertDialog(this, "O cliente deve ser selecionado...", R.drawable.warning_small);
            return;
        }
        if (valorDosProdutos <= 0) {
            AndroidHelper.alertDialog(this, "Nenhum produto bonificado foi lançado...", R.drawable.warning_small);
            return;
        }
        taskFinalizar();
    }

    private void taskInicializar() {
        // The step is set before execute because executeTask reads it on the background thread.
        processoAExecutar = INICIALIZACAO;
        task = new TransacaoTask(this, this, "Aguarde...", "Inicializando informações...");
        task.execute();
    }

    private void taskReload() {
        processoAExecutar = RELOAD;
        task = new TransacaoTask(this, this, "Aguarde...", "Atualizando registros...");
        task.execute();
    }

    private void taskFinalizar() {
        processoAExecutar = FINALIZAR;
        task = new TransacaoTask(this, this, "Aguarde...", "Gravando pedido bonificado...");
        task.execute();
    }

    /**
     * Runs on the background thread as the first part of INICIALIZACAO.
     */
    private void initializeControls() {
        clienteService = new ClienteService(this);
        pedidoBonificadoService = new PedidoBonificadoService(this);
        saldoFlexService = new SaldoFlexService(this);
        repoPedido = new RepoPedido(this);
    }

    private void loadData() {
        // An order id takes priority: when the order is found, its client replaces the one from
        // the extras. Example: fKCliente 5 and fKPedido 9, where order 9 belongs to client 7,
        // loads client 7. If the order is not found, client 5 is kept.
        if (fKPedido != 0) {
            pedido = repoPedido.findByPrimaryKey(fKPedido);
            if (pedido != null) fKCliente = pedido.getfKCliente();
        }
        if (fKCliente != 0) {
            vClienteSelecionado = clienteService.findVClienteById(fKCliente);
        }
        reloadValores();
    }

    private void reloadValores() {
        // The flex balance is reloaded along with the total so updateViewValores shows the current
        // available balance.
        valorDosProdutos = pedidoBonificadoService.getValorTotalPedidoBonificadoTemporario();
        saldoFlexService.reload();
    }

    /**
     * Sem pedido, o pedido bonificado é gerado para o cliente e o vendedor logado, com a data de
     * hoje.
     */
    private void finalizar() {
        // When an order was loaded, it is the base and the bonus order is tied to it.
        Pedido pedidoBase = pedido;
        if (pedidoBase == null) {
            VVendedor vVendedor = new UsuarioService(this).getVVendedorLogado();
            pedidoBase = new Pedido();
            pedidoBase.setfKCliente(vClienteSelecionado.getId());
            pedidoBase.setCodigoCatalogoCliente(vClienteSelecionado.getCodigoCatalogo());
            // The seller comes from the logged-in user, not from the client.
            pedidoBase.setfKVendedor(vVendedor.getId());
            pedidoBase.setCodigoCatalogoVendedor(vVendedor.getCodigoCatalogo());
            pedidoBase.setDataEmissao(Calendar.getInstance().getTime());
            pedidoBase.setDataLancamento(Calendar.getInstance().getTime());
        }

        // The service turns the base order and the temporary products into the bonus order and may
        // return null.
        pedidoBonificadoGerado = pedidoBonificadoService.gerarPedidoBonificadoWithPedido(pedidoBase);
        if (pedidoBonificadoGerado != null) {
            pedidoBonificadoGerado.setObservacoes(etObservacoes.getText().toString());
            // The observations are set after generation, so the generated record is written again
            // with them.
            new RepoPedidoBonificado(this).update(pedidoBonificadoGerado);
        }
    }

    private void updateViewClienteSelecionado() {
        // With no client, only the area for choosing a client is shown.
        if (vClienteSelecionado == null) {
            layoutSelecionarCliente.setVisibility(View.VISIBLE);
            layoutClienteSelecionado.setVisibility(View.GONE);
            return;
        }

        layoutSelecionarCliente.setVisibility(View.GONE);
        layoutClienteSelecionado.setVisibility(View.VISIBLE);

        tvCodigoCliente.setText(String.format("%s", vClienteSelecionado.getCodigo()));
        tvNomeCliente.setText(Formatter.getInstance(vClienteSelecionado.getNome(), FormatTypeEnum.TITLE_CASE).format());
        tvFantasiaCliente.setText(Formatter.getInstance(vClienteSelecionado.getFantasia(), FormatTypeEnum.TITLE_CASE).format());
        tvCpfCnpj.setText(Formatter.getInstance(vClienteSelecionado.getCpfCnpj(), FormatTypeEnum.CPF_CPNJ).format());
        tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vClienteSelecionado.getCidade(), FormatTypeEnum.TITLE_CASE).format(), vClienteSelecionado.getEstado()));
        // A null email is shown as empty text; otherwise it is trimmed.
        tvEmail.setText(vClienteSelecionado.getEmail() == null ? "" : vClienteSelecionado.getEmail().trim());

        // At most one of these warnings is visible, since the situation has a single value.
        layoutBloqueado.setVisibility(vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.BLOQUEADO ? View.VISIBLE : View.GONE);
        layoutInativo.setVisibility(vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.INATIVO ? View.VISIBLE : View.GONE);
    }

    private void updateViewValores() {
        // Shows the emission date of the loaded order, or today when there is none, matching the
        // date finalizar uses for a new base order.
        tvDataDoPedido.setText(Formatter.getInstance(pedido != null ? pedido.getDataEmissao() : Calendar.getInstance().getTime(), FormatTypeEnum.DATE).format());
        tvValorDosProdutos.setText(Formatter.getInstance(valorDosProdutos, FormatTypeEnum.DECIMAL_DOIS).format());
        // The products value and the order total are the same here, because this screen adds
        // nothing on top of the products.
        tvValorTotalPedido.setText(Formatter.getInstance(valorDosProdutos, FormatTypeEnum.DECIMAL_DOIS).format());

        // The flex balance row appears only when the configuration allows spending flex balance on
        // bonus orders.
        if (saldoFlexService.permiteUtilizarSaldoFlexEmBonificaoes()) {
            layoutSaldoFlex.setVisibility(View.VISIBLE);
            tvSaldoFlex.setText(Formatter.getInstance(saldoFlexService.getSaldoDisponivel(), FormatTypeEnum.DECIMAL_DOIS).format());
        } else {
            layoutSaldoFlex.setVisibility(View.GONE);
        }
    }

    private void updateViewFinalizar() {
        // A null result after finalizar is reported with the same message as an empty product
        // list.
        if (pedidoBonificadoGerado == null) {
            AndroidHelper.alertDialog(this, "Nenhum produto bonificado foi lançado...", R.drawable.warning_small);
            return;
        }
        Toast toast = Toast.makeText(this, "Pedido bonificado gravado com sucesso!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();
    }

    @Override
    public void executeTask() throws Exception {
        // Runs on the background thread, in the step set by the last task* call.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                initializeControls();
                loadData();
                break;
            case RELOAD:
                reloadValores();
                break;
            case FINALIZAR:
                finalizar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs after a successful step; INICIALIZACAO also fills the client area, while RELOAD
        // only refreshes the values.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                updateViewClienteSelecionado();
                updateViewValores();
                break;
            case RELOAD:
                updateViewValores();
                break;
            case FINALIZAR:
                updateViewFinalizar();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // Any failure in any step ends here, showing the exception message to the user.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Menu items forward to the button handlers, passing a null view.
        switch (item.getItemId()) {
            case android.R.id.home:
                btnFecharOnClick(null);
                break;
            case R.id.btnVisualizarResumo:
                btnVisualizarResumoOnClick(null);
                break;
            case R.id.btnFinalizarLancamento:
                btnFinalizarLancamentoOnClick(null);
                break;
        }
        // Returns true for every item, including ones not listed here.
        return true;
    }
}

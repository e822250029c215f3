/*
 * Records one product exchange line, either new (optionally tied to an orçamento id) or editing an
 * existing VPedidoTroca passed in the extras. Work is split into two steps, initialization and
 * saving, each started through a TransacaoTask with this activity as its ITransacao. executeTask
 * runs the loading or saving for the step named in processoAExecutar, and executeOnSuccess then
 * refreshes the views for that same step. Shared state links the steps: the service created during
 * initialization is reused when saving, and the selected exchange type and product are filled by
 * the spinner, the product picker callbacks or, in edit mode, by loading. On a successful save the
 * activity closes.
 */
package br.com.welsano.catalogo.activitys.pedidostrocas;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.selects.IVProdutoResumidoSelectListener;
import br.com.welsano.catalogo.activitys.selects.ProdutosResumidoSelectActivity;
import br.com.welsano.catalogo.beans.TipoTroca;
import br.com.welsano.catalogo.beans.views.VPedidoTroca;
import br.com.welsano.catalogo.beans.views.VProdutoResumido;
import br.com.welsano.catalogo.service.PedidoTrocaService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.text.ParseException;
import java.util.List;

public class PedidosTrocasLancamentoActivity extends PedidosTrocasLancamentosActivityComponentes implements ITransacao, IVProdutoResumidoSelectListener {

    /**
     * Step codes compared in executeTask and executeOnSuccess; processoAExecutar holds the step
     * currently running.
     */
    private final static int INICIALIZACAO = 1;
    private final static int GRAVAR_PRODUTO = 2;
    private TransacaoTask task = null;
    private List<TipoTroca> tipoTrocaList;
    private PedidoTrocaService pedidoTrocaService;
    private TipoTroca tipoTrocaSelecionado;
    private VProdutoResumido produtoSelecionado;
    /**
     * Stays 0 when the extra is absent (edit mode or the plain launcher), and is only passed to
     * the service when creating a new line.
     */
    private long fKOrcamento = 0;
    private int processoAExecutar = INICIALIZACAO;
    /**
     * Non-null means edit mode: it picks the update overload of save and makes initialization load
     * its stored type and product.
     */
    private VPedidoTroca vPedidoTrocaSelecionado;

    /**
     * Written by gravarProduto and read by updateViewGravarProduto, so the save must finish before
     * its result is shown.
     */
    ResultService resultServiceValidarGravacaoPedidoTroca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        // The orçamento id is read before any task starts, so it is already set when a later save
        // uses it.
        if (extras != null && extras.containsKey(PedidosTrocasLancamentosActivityComponentes.KEY_FK_ORCAMENTO)) {
            fKOrcamento = extras.getLong(PedidosTrocasLancamentosActivityComponentes.KEY_FK_ORCAMENTO);
        }
        // The product area reopens the picker; this activity is its listener, so the choice comes
        // back through onSelected or onNotSelected.
        layoutSelecionarProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdutosResumidoSelectActivity.startActivity(
                        PedidosTrocasLancamentoActivity.this,
                        PedidosTrocasLancamentoActivity.this);
            }
        });

        spinnerTipoTroca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from tipoTrocaList, so each item is a TipoTroca;
                // onNothingSelected leaves the previous value untouched.
                tipoTrocaSelecionado = (TipoTroca) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Edit mode skips the product picker because the product is loaded from the stored line
        // during initialization.
        if (extras != null && extras.containsKey(PedidosTrocasLancamentosActivityComponentes.KEY_VPEDIDOTROCA)) {
            vPedidoTrocaSelecionado = (VPedidoTroca) extras.getSerializable(PedidosTrocasLancamentosActivityComponentes.KEY_VPEDIDOTROCA);
            taskInicializar();
            return;
        }

        // A new line opens the picker at once, while initialization is still started to load the
        // exchange types.
        ProdutosResumidoSelectActivity.startActivity(this,this);

        taskInicializar();

    }

    public void btnFecharOnClick(View v) {
        finish();
    }

    private void taskGravarProduto() {
        // The step must be set before execute, because both task callbacks branch on it.
        processoAExecutar = GRAVAR_PRODUTO;
        task = new TransacaoTask(this, this, "Aguarde...", "Gravando produto...");
        task.execute();
    }

    private void gravarProduto() {
        // New lines are saved against the orçamento id; existing ones are saved over the selected
        // VPedidoTroca with the edited values.
        if (vPedidoTrocaSelecionado == null) {
            resultServiceValidarGravacaoPedidoTroca = pedidoTrocaService.save(
                    fKOrcamento,
                    tipoTrocaSelecionado,
                    produtoSelecionado,
                    getQuantidadeFromView(),
                    getObservacoesFromView());
        } else {
            resultServiceValidarGravacaoPedidoTroca = pedidoTrocaService.save(
                    vPedidoTrocaSelecionado,
                    tipoTrocaSelecionado,
                    produtoSelecionado,
                    getQuantidadeFromView(),
                    getObservacoesFromView());
        }
    }

    private void updateViewGravarProduto() {
        // Only onSuccess acts, showing a centered toast and closing; on error or warning the
        // screen stays open with the entered values.
        resultServiceValidarGravacaoPedidoTroca.validateResultWithMessageWarningsOrErrors(this, new IResult() {
            @Override
            public void onSuccess() {
                Toast toast = Toast.makeText(PedidosTrocasLancamentoActivity.this, "Produto adicionado com sucesso!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onWarning() {

            }
        });
    }

    public void btnFinalizarLancamentoOnClick(View v) {
        // A failed check stops here, so no save task runs with incomplete input.
        if (!validarControles()) {
            return;
        }

        taskGravarProduto();
    }

    /**
     * Checks run in order and the first failure shows its own warning, e.g. a type and product
     * chosen but quantity "0" or "abc" fails the third check.
     */
    private boolean validarControles() {
        if (tipoTrocaSelecionado == null) {
            AndroidHelper.alertDialog(this, "O tipo da troca deve ser selecionado...", R.drawable.warning_small);
            return false;
        }
        if (produtoSelecionado == null) {
            AndroidHelper.alertDialog(this, "O produto deve ser selecionado...", R.drawable.warning_small);
            return false;
        }
        if (getQuantidadeFromView() <= 0) {
            AndroidHelper.alertDialog(this, "A quantidade da troca deve ser maior que zero...", R.drawable.warning_small);
            return false;
        }

        return true;
    }

    /**
     * Text that cannot be parsed as an integer gives 0, which validarControles then rejects as not
     * greater than zero.
     */
    private int getQuantidadeFromView() {
        try {
            String quantidadeText = etQuantidade.getText().toString();
            Formatter formatter = Formatter.getInstance(quantidadeText.trim(), Formatter.FormatTypeEnum.INTEIRO);
            return (int) formatter.convert();
        } catch (ParseException e) {
            return 0;
        }
    }

    private String getObservacoesFromView() {
        return etObservacoes.getText().toString();
    }

    private void taskInicializar() {
        processoAExecutar = INICIALIZACAO;
        task = new TransacaoTask(this, this, "Aguarde...", "Inicializando informações...");
        task.execute();
    }

    private void initializeControls() {
        // The service exists only after the initialization task has run, and gravarProduto relies
        // on it.
        pedidoTrocaService = new PedidoTrocaService(this);
    }

    private void laodData() {
        // Edit mode also loads the stored type and product by their foreign keys so the views can
        // show them.
        tipoTrocaList = pedidoTrocaService.loadTipoTrocaList();

        if (vPedidoTrocaSelecionado == null) {
            return;
        }

        tipoTrocaSelecionado = pedidoTrocaService.loadTipoTrocaById(vPedidoTrocaSelecionado.getfKTipoTroca());
        produtoSelecionado = pedidoTrocaService.loadVProdutoResumidoById(vPedidoTrocaSelecionado.getfKProduto());
    }

    private void updateViewInicializacao() {
        // The spinner is filled first so the loaded type can be selected in it.
        updateViewSpinnerTipoTroca();
        updateViewPedidoTrocaSelecionado();
        updateViewProdutoSelecionado();
    }

    private void updateViewPedidoTrocaSelecionado() {

        // A new line starts with quantity 1, focused and selected so typing replaces it.
        if (vPedidoTrocaSelecionado == null) {
            etObservacoes.setText("");
            etQuantidade.setText("1");
            etQuantidade.requestFocus();
            etQuantidade.selectAll();
            return;
        }

        etObservacoes.setText(vPedidoTrocaSelecionado.getObservacoes());
        // The stored quantity is shown as integer text through the same formatter type used when
        // reading it back.
        etQuantidade.setText(Formatter.getInstance(Double.valueOf(vPedidoTrocaSelecionado.getQuantidade()), Formatter.FormatTypeEnum.INTEIRO).format());

        etQuantidade.requestFocus();
        etQuantidade.selectAll();

    }

    private void updateViewSpinnerTipoTroca() {

        // A null or empty list clears the spinner, so tipoTrocaSelecionado is never set and
        // validation will block saving.
        if (tipoTrocaList == null || tipoTrocaList.size() == 0) {
            spinnerTipoTroca.setAdapter(null);
            return;
        }

        spinnerTipoTroca.setAdapter(new ArrayAdapter(this, R.layout.item_spinner_normal, R.id.tvText1, tipoTrocaList));

        if (tipoTrocaSelecionado == null) {
            return;
        }

        // Matches by id because the loaded type is a separate object from the list items, e.g. a
        // type with id 3 at index 2 selects position 2; no match keeps the spinner's current
        // position.
        for (int i = 0; i < tipoTrocaList.size(); i++) {
            if (tipoTrocaList.get(i).getId() == tipoTrocaSelecionado.getId()) {
                spinnerTipoTroca.setSelection(i);
                return;
            }
        }
    }

    private void updateViewProdutoSelecionado() {
        // No product hides the whole detail panel instead of showing empty fields.
        if (produtoSelecionado == null) {
            layoutProdutoSelecionado.setVisibility(View.GONE);
            return;
        }

        layoutProdutoSelecionado.setVisibility(View.VISIBLE);

        tvCodigoProduto.setText(String.format("%s", Formatter.getInstance(produtoSelecionado.getCodigo(), Formatter.FormatTypeEnum.NO_FORMAT).format()));
        tvDescricaoProduto.setText(String.format("%s", Formatter.getInstance(produtoSelecionado.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format()));

        tvCodigoEanProduto.setText(String.format("%s", produtoSelecionado.getEan()));
        tvCodigoReferenciaProduto.setText(String.format("%s", produtoSelecionado.getReferencia()));
        tvGrupoProduto.setText(String.format("%s", Formatter.getInstance(produtoSelecionado.getDescricaoGrupo(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        tvSubGrupoProduto.setText(String.format("%s", Formatter.getInstance(produtoSelecionado.getDescricaoSubGrupo(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
    }

    @Override
    public void executeTask() throws Exception {
        // Same switch as executeOnSuccess, so each step pairs its work with its view update.
        switch (processoAExecutar) {

            case INICIALIZACAO:
                initializeControls();
                laodData();
                break;
            case GRAVAR_PRODUTO:
                gravarProduto();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZACAO:
                updateViewInicializacao();
                break;
            case GRAVAR_PRODUTO:
                updateViewGravarProduto();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable ex) {
        // Either step's failure ends here with the exception message, leaving the entered values
        // on screen.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + ex.getMessage(), R.drawable.error_small);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The up arrow closes like the close button, and the menu's finalize item takes the same
        // validated save path as the button.
        switch (item.getItemId()) {

            case android.R.id.home:
                btnFecharOnClick(null);
                break;

            case R.id.btnFinalizarLancamento:
                btnFinalizarLancamentoOnClick(null);
                break;

        }
        return true;
    }

    @Override
    public void onSelected(VProdutoResumido produto) {
        // Picker callbacks keep the selection and the detail panel in step; cancelling clears the
        // product and hides the panel.
        produtoSelecionado = produto;
        updateViewProdutoSelecionado();
    }

    @Override
    public void onNotSelected() {
        produtoSelecionado = null;
        updateViewProdutoSelecionado();
    }
}

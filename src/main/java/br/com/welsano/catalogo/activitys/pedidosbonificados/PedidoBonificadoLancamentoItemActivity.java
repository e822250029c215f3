/*
 * Adds or edits one item of a bonus order. If it is opened with a serialized
 * VPedidoBonificadoItemTemporario extra, it edits that item; otherwise it opens the product
 * selector at once. Background work runs through TransacaoTask. processoAExecutar picks the branch
 * in both executeTask (worker side) and executeOnSuccess (UI side): initialization creates the
 * service and loads the edited item's product, and saving calls the service. The chosen product
 * arrives through onSelected or onNotSelected and is kept in vLaminaXProdutoResumido, which every
 * view update and the save read. Typing a package count recomputes the total units and the value.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.selects.IVLaminaXProdutoListSelectListener;
import br.com.welsano.catalogo.activitys.selects.VLaminaXProdutoResumidoBonificacaoSelectActivity;
import br.com.welsano.catalogo.beans.PedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;
import br.com.welsano.catalogo.beans.views.VPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.service.PedidoBonificadoService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.text.ParseException;

public class PedidoBonificadoLancamentoItemActivity extends PedidoBonificadoLancamentoItemActivityComponentes implements ITransacao, IVLaminaXProdutoListSelectListener {

    /**
     * Codes for the two background processes. The current one is held in processoAExecutar.
     */
    private static final int INICIALIZACAO = 1;
    private static final int GRAVAR_PRODUTO = 2;

    private TransacaoTask task = null;
    /**
     * This must be set before task.execute(), because executeTask and executeOnSuccess both switch
     * on it. A second task started while one is running would overwrite it.
     */
    private int processoAExecutar = INICIALIZACAO;

    private PedidoBonificadoService pedidoBonificadoService;
    /**
     * The save result is written on the background side by gravarProduto and read on the UI side
     * by updateViewGravarProduto.
     */
    ResultService resultServiceValidarGravacaoPedidoBonificadoLancamentoItem;

    private VLaminaXProdutoResumido vLaminaXProdutoResumido;
    private VPedidoBonificadoItemTemporario vPedidoBonificadoItemTemporarioSelecionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etQuantidade.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are ignored while the field lacks focus, so text that code sets while
                // another view holds focus does not trigger recomputation.
                if (!etQuantidade.hasFocus()) return;
                updateViewQuantidades();
                updateViewValorTotal();
            }
        });

        layoutSelecionarProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VLaminaXProdutoResumidoBonificacaoSelectActivity.startActivity(PedidoBonificadoLancamentoItemActivity.this, PedidoBonificadoLancamentoItemActivity.this);
            }
        });

        Bundle extras = getIntent().getExtras();
        // Edit mode applies when an existing temporary item is passed in. Initialization then
        // loads its product before the view is filled.
        if (extras != null && extras.containsKey("KEY_VPEDIDOBONIFICADOITEMTEMPORARIO")) {
            vPedidoBonificadoItemTemporarioSelecionado = (VPedidoBonificadoItemTemporario) extras.getSerializable("KEY_VPEDIDOBONIFICADOITEMTEMPORARIO");
            isAlteracao = true;
            taskInicializar();
        } else {
            // Add mode opens the selector right away and still runs initialization. With no
            // selected item, initialization only creates the service.
            VLaminaXProdutoResumidoBonificacaoSelectActivity.startActivity(this, this);
            taskInicializar();
        }
    }

    public void btnFecharOnClick(View view) {
        finish();
    }

    private void taskGravarProduto() {
        processoAExecutar = GRAVAR_PRODUTO;
        task = new TransacaoTask(PedidoBonificadoLancamentoItemActivity.this, PedidoBonificadoLancamentoItemActivity.this, "Aguarde...", "Gravando produto...");
        task.execute();
    }

    private void gravarProduto() {
        // This runs inside executeTask off the UI thread. The item is built from the current view
        // values and saved, and the result is kept for the success step.
        resultServiceValidarGravacaoPedidoBonificadoLancamentoItem = pedidoBonificadoService.save(getPedidoBonificadoItemTemporarioFromView());
    }

    private void updateViewGravarProduto() {
        resultServiceValidarGravacaoPedidoBonificadoLancamentoItem.validateResultWithMessageWarningsOrErrors(this, new IResult() {
            @Override
            public void onSuccess() {
                Toast toast = Toast.makeText(PedidoBonificadoLancamentoItemActivity.this, "Produto adicionado com sucesso!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // After a successful save, edit mode closes the screen. Add mode reopens the
                // selector so the next product can be entered.
                if (isAlteracao) {
                    finish();
                } else {
                    VLaminaXProdutoResumidoBonificacaoSelectActivity.startActivity(PedidoBonificadoLancamentoItemActivity.this, PedidoBonificadoLancamentoItemActivity.this);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onWarning() {

            }
        });
    }

    public void btnFinalizarLancamentoOnClick(View view) {
        if (!validarControles()) {
            return;
        }
        taskGravarProduto();
    }

    private boolean validarControles() {
        if (vLaminaXProdutoResumido == null) {
            AndroidHelper.alertDialog(PedidoBonificadoLancamentoItemActivity.this,
                    "O produto deve ser selecionado...", R.drawable.warning_small);
            return false;
        }

        // This checks total units (packages times package size) read back from tvQuantidadeTotal,
        // not the package count typed in etQuantidade.
        if (getQuantidadeTotalFromView() <= 0.0) {
            AndroidHelper.alertDialog(PedidoBonificadoLancamentoItemActivity.this,
                    "A quantidade deve ser maior que zero...", R.drawable.warning_small);
            return false;
        }

        return true;
    }

    private double getQuantidadeTotalFromView() {
        try {
            // Unparsable text returns 0.0, which validarControles then rejects as a non-positive
            // quantity.
            return (double) Formatter.getInstance(
                    tvQuantidadeTotal.getText().toString().trim(),
                    FormatTypeEnum.DECIMAL_TRES).convert();
        } catch (ParseException e) {
            return 0.0;
        }
    }

    private double getQuantidadeDeEmbalagensFromView() {
        try {
            // Reads the typed package count with three decimals and returns 0.0 if it cannot be
            // parsed.
            return (double) Formatter.getInstance(
                    etQuantidade.getText().toString().trim(),
                    FormatTypeEnum.DECIMAL_TRES).convert();
        } catch (ParseException e) {
            return 0.0;
        }
    }

    private double getValorTotalFromView() {
        // This is computed from the displayed texts. For example, 12 units at 2.50 gives 30.00.
        return getQuantidadeTotalFromView() * getValorUnitarioFromView();
    }

    private double getValorUnitarioFromView() {
        try {
            return (double) Formatter.getInstance(
                    tvValorUnitario.getText().toString(),
                    FormatTypeEnum.DECIMAL_DOIS).convert();
        } catch (ParseException e) {
            return 0.0;
        }
    }

    private PedidoBonificadoItemTemporario getPedidoBonificadoItemTemporarioFromView() {
        PedidoBonificadoItemTemporario pedidoBonificadoItemTemporario = new PedidoBonificadoItemTemporario();
        // vLaminaXProdutoResumido must not be null here. The save path gets there only after
        // validarControles has checked it.
        pedidoBonificadoItemTemporario.setfKProduto(vLaminaXProdutoResumido.getfKProduto());
        pedidoBonificadoItemTemporario.setCodigoCatalogoProduto(vLaminaXProdutoResumido.getCodigoCatalogoProduto());
        pedidoBonificadoItemTemporario.setValorOriginal(vLaminaXProdutoResumido.getPrecoVendaVigenteProduto());
        pedidoBonificadoItemTemporario.setQuantidade(getQuantidadeTotalFromView());
        pedidoBonificadoItemTemporario.setValorUnitario(getValorUnitarioFromView());
        pedidoBonificadoItemTemporario.setDescontoFlex(getValorTotalFromView());
        pedidoBonificadoItemTemporario.setValorTotal(getValorTotalFromView());
        // The id is copied only in edit mode, so the saved item carries the edited item's id.
        if (vPedidoBonificadoItemTemporarioSelecionado != null) {
            pedidoBonificadoItemTemporario.setId(vPedidoBonificadoItemTemporarioSelecionado.getId());
        }
        return pedidoBonificadoItemTemporario;
    }

    private void taskInicializar() {
        processoAExecutar = INICIALIZACAO;
        task = new TransacaoTask(PedidoBonificadoLancamentoItemActivity.this, PedidoBonificadoLancamentoItemActivity.this, "Aguarde...", "Inicializando informações...");
        task.execute();
    }

    private void initializeControls() {
        pedidoBonificadoService = new PedidoBonificadoService(PedidoBonificadoLancamentoItemActivity.this);
    }

    private void laodData() {
        // In add mode there is no stored item, so no product is loaded. The product comes later
        // from onSelected.
        if (vPedidoBonificadoItemTemporarioSelecionado == null) return;
        vLaminaXProdutoResumido = pedidoBonificadoService.loadVLaminaXProdutoResumido(vPedidoBonificadoItemTemporarioSelecionado.getfKProduto());
    }

    private void updateViewInicializacao() {
        updateViewVLaminaXProdutoSelecionado();
        updateViewVPedidoBonificadoItemTemporarioSelecionado();
    }

    private void updateViewVPedidoBonificadoItemTemporarioSelecionado() {
        if (vPedidoBonificadoItemTemporarioSelecionado == null) return;

        // Stored quantities are total units, so they are divided back into packages. For example,
        // 24 units with a package size of 12 gives 2 packages.
        double quantidadeEmbalagens = vPedidoBonificadoItemTemporarioSelecionado.getQuantidade() / vLaminaXProdutoResumido.getQuantidadeUnidadeMedidaEmbalagemProduto();
        // Fractional products show three decimals; other products show an integer.
        etQuantidade.setText(Formatter.getInstance(quantidadeEmbalagens,
                vLaminaXProdutoResumido.permiteVendaFracionada() ? FormatTypeEnum.DECIMAL_TRES : FormatTypeEnum.INTEIRO).format());
        tvQuantidadeTotal.setText(Formatter.getInstance(vPedidoBonificadoItemTemporarioSelecionado.getQuantidade(), FormatTypeEnum.DECIMAL_QUATRO).format());
        // The total value is recomputed from the restored units and the unit price that
        // updateViewVLaminaXProdutoSelecionado has already shown.
        updateViewValorTotal();
        etQuantidade.requestFocus();
        etQuantidade.selectAll();
    }

    private void updateViewVLaminaXProdutoSelecionado() {
        if (vLaminaXProdutoResumido == null) {
            layoutProdutoSelecionado.setVisibility(View.GONE);
            // With no product, the panel is hidden and the quantity, units and values are reset to
            // defaults.
            etQuantidade.setText(Formatter.getInstance(1, FormatTypeEnum.INTEIRO).format());
            tvQuantidadeTotal.setText(Formatter.getInstance(1, FormatTypeEnum.DECIMAL_DOIS).format());
            tvValorUnitario.setText(Formatter.getInstance(0.0, FormatTypeEnum.DECIMAL_DOIS).format());
            tvValorTotal.setText(Formatter.getInstance(0.0, FormatTypeEnum.DECIMAL_DOIS).format());
        } else {
            layoutProdutoSelecionado.setVisibility(View.VISIBLE);
            tvCodigoProduto.setText(String.format("%s",
                    Formatter.getInstance(vLaminaXProdutoResumido.getCodigoProduto(), FormatTypeEnum.NO_FORMAT).format()));
            tvDescricaoProduto.setText(String.format("%s",
                    Formatter.getInstance(vLaminaXProdutoResumido.getDescricaoProduto(), FormatTypeEnum.TITLE_CASE).format()));
            tvCodigoEanProduto.setText(String.format("%s", vLaminaXProdutoResumido.getEanProduto()));
            tvCodigoReferenciaProduto.setText(String.format("%s", vLaminaXProdutoResumido.getReferenciaProduto()));
            tvGrupoProduto.setText(String.format("%s",
                    Formatter.getInstance(vLaminaXProdutoResumido.getDescricaoGrupoProduto(), FormatTypeEnum.TITLE_CASE).format()));
            tvSubGrupoProduto.setText(String.format("%s",
                    Formatter.getInstance(vLaminaXProdutoResumido.getDescricaoSubGrupoProduto(), FormatTypeEnum.TITLE_CASE).format()));
            tvEmbalagem.setText(String.format("%s %s",
                    Formatter.getInstance(vLaminaXProdutoResumido.getQuantidadeUnidadeMedidaEmbalagemProduto(), FormatTypeEnum.DECIMAL_DOIS).format(),
                    vLaminaXProdutoResumido.getUnidadeMedidaProduto()));

            // Choosing a product resets the count to one package. The total units then equal the
            // package size, for example 12.
            etQuantidade.setText(Formatter.getInstance(1, FormatTypeEnum.INTEIRO).format());
            tvQuantidadeTotal.setText(Formatter.getInstance(vLaminaXProdutoResumido.getQuantidadeUnidadeMedidaEmbalagemProduto(), FormatTypeEnum.DECIMAL_DOIS).format());
            tvValorUnitario.setText(Formatter.getInstance(vLaminaXProdutoResumido.getPrecoBonificacaoUnitario(), FormatTypeEnum.DECIMAL_DOIS).format());
            // This reads back the texts set on the two lines above, so it must come after them.
            tvValorTotal.setText(Formatter.getInstance(getValorTotalFromView(), FormatTypeEnum.DECIMAL_DOIS).format());

            // Focus is cleared first and then requested on the quantity field, so the user can
            // overwrite the selected count at once.
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                focusedView.clearFocus();
            }

            etQuantidade.requestFocus();
            etQuantidade.selectAll();
        }
    }

    private void updateViewQuantidades() {
        try {
            double quantidade;
            if (vLaminaXProdutoResumido == null) {
                // Without a product there is no package size, so the units display is set to 1.
                tvQuantidadeTotal.setText("1");
                return;
            } else if (vLaminaXProdutoResumido.permiteVendaFracionada()) {
                quantidade = (double) Formatter.getInstance(etQuantidade.getText().toString(), FormatTypeEnum.DECIMAL_TRES).convert();
            } else {
                // For integer-only products the text is parsed both as a decimal and as an
                // integer. If the two results differ, the input holds a fraction and is rejected.
                double quantidadeDecimal = (double) Formatter.getInstance(etQuantidade.getText().toString(), FormatTypeEnum.DECIMAL_TRES).convert();
                quantidade = (int) Formatter.getInstance(etQuantidade.getText().toString(), FormatTypeEnum.INTEIRO).convert();
                if (quantidadeDecimal != quantidade)
                    throw new ParseException("Tentou adicionar um valor fracionando em configuração inteira", 0);
            }
            // Total units equal packages times package size. For example, 3 packages of 12 give
            // 36, shown with four decimals.
            tvQuantidadeTotal.setText(Formatter.getInstance(
                    quantidade * vLaminaXProdutoResumido.getQuantidadeUnidadeMedidaEmbalagemProduto(),
                    FormatTypeEnum.DECIMAL_QUATRO).format());
        } catch (ParseException e) {
            // Any unparsable or fractional input resets the product view, which puts the count
            // back to one package.
            updateViewVLaminaXProdutoSelecionado();
        }
    }

    private void updateViewValorTotal() {
        if (vLaminaXProdutoResumido == null) {
            tvValorTotal.setText(Formatter.getInstance(0.0, FormatTypeEnum.DECIMAL_DOIS).format());
        } else {
            tvValorTotal.setText(Formatter.getInstance(getQuantidadeTotalFromView() * getValorUnitarioFromView(), FormatTypeEnum.DECIMAL_DOIS).format());
        }
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            // On the background side, initialization creates the service before laodData uses it.
            case INICIALIZACAO:
                initializeControls();
                laodData();
                break;
            case GRAVAR_PRODUTO:
                gravarProduto();
                break;
            default:
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // This runs after executeTask has finished without throwing, and applies the view updates
        // for the same process.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                updateViewInicializacao();
                break;
            case GRAVAR_PRODUTO:
                updateViewGravarProduto();
                break;
            default:
                break;
        }
    }

    @Override
    public void executeOnError(Throwable arg0) {
        // Any exception from either process is shown to the user with its message.
        AndroidHelper.alertDialog(PedidoBonificadoLancamentoItemActivity.this, "Erro durante o processo!" +
                        "\n\nErro Técnico: " + arg0.getMessage(),
                R.drawable.error_small);
    }

    /**
     * metodo that make the behavior of menu options and itens
     */
    @Override
    public boolean onMenuItemSelected(int featureId, final MenuItem item) {
        // Home closes the screen, and the finish item validates and saves. True is returned for
        // every item, including ones not matched here.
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
    public void onSelected(VLaminaXProdutoResumido vLaminaXProdutoResumido) {
        // This is called when the selector returns a product. It replaces the current product and
        // resets the quantity and value fields.
        this.vLaminaXProdutoResumido = vLaminaXProdutoResumido;
        updateViewVLaminaXProdutoSelecionado();
    }

    @Override
    public void onNotSelected() {
        // Leaving the selector without a choice closes this screen, including after an add-mode
        // save has reopened the selector.
        vLaminaXProdutoResumido = null;
        updateViewVLaminaXProdutoSelecionado();
        finish();
    }
}

/*
 * Drives one screen that loads an item in a task, recomputes its prices as the user types, and
 * saves it in a second task. processoAExecutar picks what executeTask and executeOnSuccess run.
 * INICIALIZACAO fills adicionarItem, the tax service, and the optional price tables and last sale,
 * and then updateViewInicializacao fills the screen. GRAVAR_ITEM checks the flex balance, computes
 * taxes and saves through adicionarItem, and then updateViewGravarItem reports the result. In
 * between, the text watchers, the entry-mode radio and the table spinner all call
 * updateViewValores, and atualizandoCampos keeps the fields it writes from triggering it again.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.views.VPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.beans.views.VVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.ProdutoService;
import br.com.welsano.catalogo.service.TributacaoService;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.NumberHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tela de inclusão ou alteração de um item do carrinho ou do orçamento em edição. A chave recebida
 * no intent (ver AdicionarItemActivityComponentes) escolhe, pela AdicionarItemFactory, o
 * IAdicionarItem que responde pelos preços e grava o item.
 * A quantidade digitada é de embalagens; os serviços recebem a quantidade total em unidades, o
 * preço unitário líquido e o valor total ao consumidor.
 */
public class AdicionarItemActivity extends AdicionarItemActivityComponentes implements ITransacao {

    /**
     * Values of processoAExecutar; each one names a pair of work and screen update that a task
     * runs.
     */
    private static final int INICIALIZACAO = 1;
    private static final int GRAVAR_ITEM = 2;

    /**
     * Holds the task started last; each new task replaces it.
     */
    private TransacaoTask task = null;
    private int processoAExecutar = INICIALIZACAO;

    /**
     * Null until initialization finishes; the text watchers and updateViewModoDigitacao check for
     * this.
     */
    private IAdicionarItem adicionarItem;
    private ControleService controleService;
    private TributacaoService tributacaoService;
    /**
     * Loaded only when the item enables multiple price tables and null otherwise;
     * updateViewTabelasPreco treats null and empty alike.
     */
    private List<VVendedorXMultiplasTabelasPreco> vVendedorXMultiplasTabelasPrecoList;
    /**
     * Loaded only when the item shows the last price; updateViewUltimoPrecoPraticado shows the
     * no-history layout when it is null.
     */
    private VPrecoUltimaVendaProduto vPrecoUltimaVendaProduto;
    /**
     * Set by gravarItem on each of its return paths, including the flex refusal, and read by
     * updateViewGravarItem.
     */
    private ResultService resultServiceGravarItem;

    /**
     * Ligado enquanto a tela escreve nos campos, para que os TextWatchers não recalculem a partir
     * de um valor que a própria tela pôs.
     */
    private boolean atualizandoCampos = false;

    /**
     * Listeners are registered before the loading task starts, so they can fire while
     * adicionarItem is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One watcher is shared by quantity, discount and unit price, because any of them changes
        // every derived value.
        TextWatcher recalcular = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips changes the screen writes itself and any made before loading ends.
                if (atualizandoCampos || adicionarItem == null) return;
                updateViewValores();
            }
        };
        etQuantidade.addTextChangedListener(recalcular);
        etPercentualDesconto.addTextChangedListener(recalcular);
        etValorUnitario.addTextChangedListener(recalcular);

        rbDigitarDesconto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateViewModoDigitacao();
            }
        });

        spinnerTabelasPreco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a table changes the price in force, so the item is told first and
                // everything is recomputed after.
                adicionarItem.setVVendedorXMultiplasTabelasPreco((VVendedorXMultiplasTabelasPreco) parent.getItemAtPosition(position));
                updateViewValores();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                adicionarItem.setVVendedorXMultiplasTabelasPreco(null);
                updateViewValores();
            }
        });

        // Started last, once every listener exists.
        taskInicializar();
    }

    public void btnFecharOnClick(View view) {
        finish();
    }

    public void btnAdicionarItemOnClick(View view) {
        // A rejected form never creates the save task.
        if (!validarControles()) {
            return;
        }
        taskGravarItem();
    }

    //region Tarefas
    private void taskInicializar() {
        // Set before the task starts so that both callbacks go to the initialization branch.
        processoAExecutar = INICIALIZACAO;
        task = new TransacaoTask(this, this, "Aguarde...", "Carregando o produto...");
        task.execute();
    }

    private void taskGravarItem() {
        processoAExecutar = GRAVAR_ITEM;
        task = new TransacaoTask(this, this, "Aguarde...", "Gravando o ítem...");
        task.execute();
    }

    @Override
    public void executeTask() throws Exception {
        // Branches on the step chosen when the task was created; executeOnSuccess uses the same
        // value, so the screen update matches the work done.
        switch (processoAExecutar) {
            case INICIALIZACAO:
                inicializar();
                break;
            case GRAVAR_ITEM:
                gravarItem();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZACAO:
                updateViewInicializacao();
                break;
            case GRAVAR_ITEM:
                updateViewGravarItem();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // Both steps share this handler, and the technical message is shown as is.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }
    //endregion

    /**
     * Roda na tarefa: escolhe o item pela chave do intent e carrega o que a tela mostra.
     */
    private void inicializar() {
        Bundle extras = getIntent().getExtras();
        AdicionarItemFactory adicionarItemFactory = new AdicionarItemFactory(this);
        // Keys are tested in this order and the first one present wins. With none of the first
        // three, KEY_FKORCAMENTOITEM is read, and Bundle.getLong gives 0 if it is absent.
        if (extras.containsKey(KEY_FKLAMINAXPRODUTO)) {
            adicionarItem = adicionarItemFactory.getInstanceForFKLaminaXProduto(extras.getLong(KEY_FKLAMINAXPRODUTO));
        } else if (extras.containsKey(KEY_FKPRODUTOCATALOGO)) {
            adicionarItem = adicionarItemFactory.getInstanceForFKProdutoCatalogo(extras.getLong(KEY_FKPRODUTOCATALOGO));
        } else if (extras.containsKey(KEY_FKCARRINHO)) {
            adicionarItem = adicionarItemFactory.getInstanceForFKCarrinho(extras.getLong(KEY_FKCARRINHO));
        } else {
            adicionarItem = adicionarItemFactory.getInstanceForFKOrcamentoItem(extras.getLong(KEY_FKORCAMENTOITEM));
        }

        controleService = new ControleService(this);
        tributacaoService = new TributacaoService(this);
        // The product's tax data is loaded once here; calcularTributacoes reuses it on every
        // recomputation.
        tributacaoService.carregarTributacaoDoProduto(adicionarItem.getFKProduto());

        // Only items that enable multiple tables query them, and only items that show the last
        // price load it.
        if (adicionarItem.habilitarMultiplasTabelasDePreco()) {
            vVendedorXMultiplasTabelasPrecoList = new ProdutoService(this).findVVendedorXMultiplasTabelasPreco(adicionarItem.getFKProduto());
        }
        if (adicionarItem.mostrarUltimoPrecoPraticado()) {
            vPrecoUltimaVendaProduto = adicionarItem.getVPrecoUltimaVendaProduto();
        }
    }

    /**
     * Roda na tarefa. Com saldo flex, o desconto além do permitido tem de caber no saldo do item
     * (o disponível mais o que o próprio item já usa); o resto das validações é do serviço.
     */
    private void gravarItem() {
        double quantidade = getQuantidadeTotalFromView();
        double valorUnitario = getValorUnitarioFromView();
        boolean utilizarSaldoFlex = adicionarItem.utilizarSaldoFlex();

        // Example: if the excess discount comes to 40.00 and the item's flex balance is 25.00, the
        // save is refused with the available balance in the message and nothing is written.
        if (utilizarSaldoFlex) {
            double valorExcedente = controleService.getValorExcedenteDesconto(quantidade, quantidade * valorUnitario,
                    adicionarItem.getPrecoVendaVigenteProduto(), adicionarItem.usarDescontoIndividualProduto(), adicionarItem.getPercentualMaximoDesconto());
            if (valorExcedente > adicionarItem.getValorSaldoFlex()) {
                resultServiceGravarItem = new ResultService().addMessage(MessageCodeEnum.MSGSaldoFlexExcedido,
                        String.format("Saldo flex insuficiente. \nSaldo disponível R$ %s",
                                Formatter.getInstance(adicionarItem.getValorSaldoFlex(), FormatTypeEnum.DECIMAL_DOIS).format()));
                return;
            }
        }

        // Taxes are computed on the net products value, which is quantity times the typed unit
        // price.
        List<Tributacao> tributacoes = calcularTributacoes(quantidade * valorUnitario);
        String observacoes = etObservacoes.getText().toString().trim();
        // The priority is read from the radio even when its layout is hidden; it is then whatever
        // updateViewInicializacao checked.
        PrioridadeUnidadesOuEmbalagensEnum prioridade = rbPriorizarUnidades.isChecked()
                ? PrioridadeUnidadesOuEmbalagensEnum.Unidades : PrioridadeUnidadesOuEmbalagensEnum.Embalagens;

        // An item that already exists is altered; otherwise a new one is added with the same
        // arguments.
        if (adicionarItem.hasItem()) {
            resultServiceGravarItem = adicionarItem.alterarItem(quantidade, valorUnitario, getValorTotalConsumidorFromView(),
                    tributacoes, observacoes, prioridade, utilizarSaldoFlex);
        } else {
            resultServiceGravarItem = adicionarItem.adicionarItem(quantidade, valorUnitario, getValorTotalConsumidorFromView(),
                    tributacoes, observacoes, prioridade, utilizarSaldoFlex);
        }
    }

    private void updateViewGravarItem() {
        // Only success closes the screen; errors and warnings leave it open.
        resultServiceGravarItem.validateResultWithMessageWarningsOrErrors(this, new IResult() {
            @Override
            public void onSuccess() {
                Toast toast = Toast.makeText(AdicionarItemActivity.this,
                        adicionarItem.hasItem() ? "Produto alterado com sucesso!" : "Produto adicionado com sucesso!", Toast.LENGTH_SHORT);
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

    private boolean validarControles() {
        double quantidadeDeEmbalagens = getQuantidadeDeEmbalagensFromView();
        // Checks run in this order and stop at the first failure. An unreadable quantity converts
        // to 0 and fails here.
        if (quantidadeDeEmbalagens <= 0) {
            AndroidHelper.alertDialog(this, "A quantidade deve ser maior que zero...", R.drawable.warning_small);
            return false;
        }
        // Applies to the packages typed, not to units: 2.5 fails because its floor is 2.
        if (!adicionarItem.permiteVendaFracionada() && quantidadeDeEmbalagens != Math.floor(quantidadeDeEmbalagens)) {
            AndroidHelper.alertDialog(this, "Este produto não permite venda fracionada, informe uma quantidade inteira...", R.drawable.warning_small);
            return false;
        }
        // An empty or unreadable price also converts to 0 and is refused.
        if (getValorUnitarioFromView() <= 0) {
            AndroidHelper.alertDialog(this, "O valor unitário deve ser maior que zero...", R.drawable.warning_small);
            return false;
        }
        return true;
    }

    //region Valores da tela
    private double converter(TextView textView, FormatTypeEnum formatTypeEnum) {
        // Parse failures count as 0 rather than as errors, so callers see a blank field and bad
        // input alike as zero.
        try {
            return ((Number) Formatter.getInstance(textView.getText().toString().trim(), formatTypeEnum).convert()).doubleValue();
        } catch (ParseException e) {
            return 0.0;
        }
    }

    private double getQuantidadeDeEmbalagensFromView() {
        return converter(etQuantidade, FormatTypeEnum.DECIMAL_TRES);
    }

    /**
     * Unidades: embalagens vezes a quantidade da embalagem; embalagem sem quantidade conta como
     * unidade. Ex.: 3 embalagens de 12 dão 36.
     */
    private double getQuantidadeTotalFromView() {
        double quantidadeDaEmbalagem = adicionarItem.getQuantidadeUnidadeMedidaEmbalagemProduto();
        // A package with zero quantity counts as one unit, so the total is not forced to zero.
        return getQuantidadeDeEmbalagensFromView() * (quantidadeDaEmbalagem == 0 ? 1 : quantidadeDaEmbalagem);
    }

    private double getValorUnitarioFromView() {
        return converter(etValorUnitario, FormatTypeEnum.DECIMAL_DOIS);
    }

    private double getValorTotalConsumidorFromView() {
        // A hidden field contributes 0, so a value left in it is not sent when the item has no
        // resale value type.
        if (layoutValorTotalConsumidor.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return converter(etValorTotalConsumidor, FormatTypeEnum.DECIMAL_DOIS);
    }

    /**
     * ICMS, IPI e ST sobre o valor dos produtos, nessa ordem.
     */
    private List<Tributacao> calcularTributacoes(double valorProdutos) {
        // The order is fixed: updateViewValores reads IPI at index 1 and ST at index 2.
        tributacaoService.calcularTributacoes(new BaseValor(valorProdutos));
        List<Tributacao> tributacoes = new ArrayList<>(3);
        tributacoes.add(tributacaoService.getTributacaoIcms());
        tributacoes.add(tributacaoService.getTributacaoIpi());
        tributacoes.add(tributacaoService.getTributacaoSt());
        return tributacoes;
    }

    private void setText(TextView textView, double valor, FormatTypeEnum formatTypeEnum) {
        textView.setText(Formatter.getInstance(valor, formatTypeEnum).format());
    }
    //endregion

    //region Atualização da tela
    private void updateViewInicializacao() {
        // Headers and visibility are set first; the editable fields are filled later, under
        // atualizandoCampos.
        actionBar.setTitle(adicionarItem.isAlteracao() ? "Alterar ítem" : getString(R.string.title_activity_carrinho_adicionar_item));
        actionBar.setSubtitle(adicionarItem.getAdicionarItemEnum() == AdicionarItemEnum.ITEM_ORCAMENTO ? "Orçamento em edição" : "Carrinho");

        tvCodigoProduto.setText(adicionarItem.getCodigoProduto());
        tvReferencia.setText(adicionarItem.getReferenciaProduto());
        tvDescricaoProduto.setText(Formatter.getInstance(adicionarItem.getDescricaoProduto(), FormatTypeEnum.TITLE_CASE).format());
        tvEmbalagem.setText(String.format("%s %s",
                Formatter.getInstance(adicionarItem.getQuantidadeUnidadeMedidaEmbalagemProduto(), FormatTypeEnum.DECIMAL_DOIS).format(),
                adicionarItem.getUnidadeMedidaProduto()));

        // The stock text is filled even when its layout is hidden.
        layoutEstoqueAtual.setVisibility(adicionarItem.mostrarEstoqueEmProdutos() ? View.VISIBLE : View.GONE);
        setText(tvEstoqueAtual, adicionarItem.getQuantidadeEmEstoqueProduto(), FormatTypeEnum.DECIMAL_DOIS);
        layoutObservacoes.setVisibility(adicionarItem.habilitarObservacoesNoLancamentoDoItem() ? View.VISIBLE : View.GONE);
        layoutPrioridadeUnidadesOuEmbalagem.setVisibility(adicionarItem.solicitarPrioridadeDeUnidadesOuEmbalagens() ? View.VISIBLE : View.GONE);
        layoutValorUnitarioComFatorDeConversaoProduto.setVisibility(adicionarItem.utilizarFatorDeConversaoNoPrecoDeVenda() ? View.VISIBLE : View.GONE);
        layoutSaldoFlex.setVisibility(adicionarItem.utilizarSaldoFlex() ? View.VISIBLE : View.GONE);
        setText(tvSaldoFlex, adicionarItem.getValorSaldoFlex(), FormatTypeEnum.DECIMAL_DOIS);
        updateViewValorTotalConsumidor();
        updateViewUltimoPrecoPraticado();
        updateViewPrecosProdutosPorQuantidades();

        // Writes in this block, including radio changes that can reach updateViewModoDigitacao,
        // must not recompute from half-filled fields.
        atualizandoCampos = true;
        etObservacoes.setText(adicionarItem.getObservacoesInformado());
        if (adicionarItem.getPrioridadeUnidadesOuEmbalagensEnum() == PrioridadeUnidadesOuEmbalagensEnum.Unidades) {
            rbPriorizarUnidades.setChecked(true);
        } else {
            rbPriorizarEmbalagens.setChecked(true);
        }
        // Um item já lançado volta com a quantidade e o preço gravados; um novo começa com uma
        // embalagem a preço de tabela.
        if (adicionarItem.hasItem()) {
            etQuantidade.setText(Formatter.getInstance(adicionarItem.getQuantidadeInformada(),
                    adicionarItem.permiteVendaFracionada() ? FormatTypeEnum.DECIMAL_TRES : FormatTypeEnum.INTEIRO).format());
            setText(etValorUnitario, adicionarItem.getValorUnitarioInformado(), FormatTypeEnum.DECIMAL_DOIS);
            setText(etPercentualDesconto, adicionarItem.getPercentualInformado(), FormatTypeEnum.DECIMAL_DOIS);
            // Value mode keeps the saved unit price as typed and derives the discount from it.
            rbDigitarValor.setChecked(true);
        } else {
            etQuantidade.setText(Formatter.getInstance(1, FormatTypeEnum.INTEIRO).format());
            setText(etPercentualDesconto, 0, FormatTypeEnum.DECIMAL_DOIS);
            // Discount mode at 0% makes updateViewValores fill the unit price from the price in
            // force.
            rbDigitarDesconto.setChecked(true);
        }
        atualizandoCampos = false;

        // Table selection and entry mode come after the flag is cleared; updateViewModoDigitacao
        // then does the first full recomputation.
        updateViewTabelasPreco();
        updateViewModoDigitacao();

        // Selecting the whole quantity lets typing replace the default.
        etQuantidade.requestFocus();
        etQuantidade.selectAll();
    }

    private void updateViewTabelasPreco() {
        // The list is null when tables were not queried and empty when none exist; either case
        // hides the spinner.
        if (vVendedorXMultiplasTabelasPrecoList == null || vVendedorXMultiplasTabelasPrecoList.isEmpty()) {
            layoutMultiplasTabelasDePreco.setVisibility(View.GONE);
            return;
        }
        layoutMultiplasTabelasDePreco.setVisibility(View.VISIBLE);
        spinnerTabelasPreco.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, vVendedorXMultiplasTabelasPrecoList));
        // Começa na tabela do item, quando ela está entre as do vendedor.
        for (int i = 0; i < vVendedorXMultiplasTabelasPrecoList.size(); i++) {
            // The loop does not stop at a match, so if several entries share the item's table the
            // last one is selected. Selecting can fire onItemSelected, which sets the table on the
            // item and recomputes.
            if (vVendedorXMultiplasTabelasPrecoList.get(i).getfKTabelaPrecoItem() == adicionarItem.getFKTabelaPrecoItem()) {
                spinnerTabelasPreco.setSelection(i);
            }
        }
    }

    private void updateViewValorTotalConsumidor() {
        TipoValorRevendaEnum tipoValorRevendaEnum = adicionarItem.getTipoValorRevendaEnum();
        // Nenhum hides the field; Comissao labels it as commission, and any other type labels it
        // as credit.
        if (tipoValorRevendaEnum == TipoValorRevendaEnum.Nenhum) {
            layoutValorTotalConsumidor.setVisibility(View.GONE);
            return;
        }
        layoutValorTotalConsumidor.setVisibility(View.VISIBLE);
        tvValorTotalConsumidor.setText(String.format("Valor total ao consumidor (%s)",
                tipoValorRevendaEnum == TipoValorRevendaEnum.Comissao ? "comissão" : "crédito"));
        setText(etValorTotalConsumidor, adicionarItem.getValorTotalConsumidor(), FormatTypeEnum.DECIMAL_DOIS);
    }

    private void updateViewUltimoPrecoPraticado() {
        if (!adicionarItem.mostrarUltimoPrecoPraticado()) {
            layoutUltimoPrecoPraticado.setVisibility(View.GONE);
            return;
        }
        layoutUltimoPrecoPraticado.setVisibility(View.VISIBLE);
        // When the last price is to be shown but none was loaded, the screen switches to the
        // no-history layout.
        if (vPrecoUltimaVendaProduto == null) {
            layoutSemHistoricoDeVenda.setVisibility(View.VISIBLE);
            layoutComHistoricoDeVenda.setVisibility(View.GONE);
            return;
        }
        layoutSemHistoricoDeVenda.setVisibility(View.GONE);
        layoutComHistoricoDeVenda.setVisibility(View.VISIBLE);
        setText(tvPrecoPraticadoUltimaVenda, vPrecoUltimaVendaProduto.getValorUnitario(), FormatTypeEnum.DECIMAL_DOIS);
        setText(tvPercentualDescontoUltimaVenda, vPrecoUltimaVendaProduto.getPercentualDesconto(), FormatTypeEnum.DECIMAL_DOIS);
        setText(tvQuantidadeUltimaVenda, vPrecoUltimaVendaProduto.getQuantidade(), FormatTypeEnum.DECIMAL_DOIS);
        tvDataUltimaVenda.setText(Formatter.getInstance(vPrecoUltimaVendaProduto.getDataEmissao(), FormatTypeEnum.DATE).format());
    }

    /**
     * Uma linha por faixa: a partir de que quantidade (em unidades) e a redução do preço.
     */
    private void updateViewPrecosProdutosPorQuantidades() {
        if (!adicionarItem.hasPrecosDeProdutosPorQuantidades()) {
            layoutPrecosProdutosPorQuantidades.setVisibility(View.GONE);
            return;
        }
        layoutPrecosProdutosPorQuantidades.setVisibility(View.VISIBLE);
        // Lines are appended to the layout, which must be a LinearLayout for the cast to hold.
        for (PrecoProdutoXQuantidade precoProdutoXQuantidade : adicionarItem.getPrecosDeProdutosXQuantidades()) {
            TextView textView = new TextView(this);
            textView.setText(String.format("A partir de %s %s: %s%% de redução",
                    Formatter.getInstance(precoProdutoXQuantidade.getQuantidade(), FormatTypeEnum.DECIMAL_DOIS).format(),
                    adicionarItem.getUnidadeMedidaProduto(),
                    Formatter.getInstance(precoProdutoXQuantidade.getPercentualDeReducao(), FormatTypeEnum.DECIMAL_DOIS).format()));
            ((LinearLayout) layoutPrecosProdutosPorQuantidades).addView(textView);
        }
    }

    /**
     * Digita-se o desconto ou o valor unitário; o outro é calculado.
     */
    private void updateViewModoDigitacao() {
        layoutDigitarDesconto.setVisibility(rbDigitarDesconto.isChecked() ? View.VISIBLE : View.GONE);
        layoutDigitarValor.setVisibility(rbDigitarDesconto.isChecked() ? View.GONE : View.VISIBLE);
        // The radio listener can fire before loading ends, so values are recomputed only once
        // adicionarItem exists.
        if (adicionarItem != null) {
            updateViewValores();
        }
    }

    /**
     * Recalcula preços, impostos e totais da quantidade digitada. O preço vigente depende da
     * quantidade (faixas de preço por quantidade) e da tabela escolhida.
     */
    private void updateViewValores() {
        double quantidade = getQuantidadeTotalFromView();
        // The quantity goes to the item before the price is read, because the price in force
        // depends on quantity bands.
        adicionarItem.setQuantidadeInformada(quantidade);
        double precoVigente = adicionarItem.getPrecoVendaVigenteProduto();

        double valorUnitario;
        // The previous flag is restored rather than cleared, so a call made inside
        // updateViewInicializacao's guarded block leaves it on. Setting it here keeps the field
        // written below from triggering the watcher again.
        boolean atualizando = atualizandoCampos;
        atualizandoCampos = true;
        if (rbDigitarDesconto.isChecked()) {
            // Example: a price in force of 10.00 with a 15% discount gives 10.00 * 0.85 = 8.50,
            // rounded to cents.
            valorUnitario = NumberHelper.round(precoVigente * (1 - converter(etPercentualDesconto, FormatTypeEnum.DECIMAL_DOIS) / 100), 2);
            setText(etValorUnitario, valorUnitario, FormatTypeEnum.DECIMAL_DOIS);
        } else {
            valorUnitario = getValorUnitarioFromView();
            // Example: 9.00 typed against 10.00 gives (1 - 0.9) * 100 = 10%; a zero price shows 0%
            // instead of dividing by zero.
            setText(etPercentualDesconto, precoVigente == 0 ? 0 : (1 - valorUnitario / precoVigente) * 100, FormatTypeEnum.DECIMAL_DOIS);
        }
        atualizandoCampos = atualizando;

        double valorProdutos = quantidade * valorUnitario;
        List<Tributacao> tributacoes = calcularTributacoes(valorProdutos);
        // IPI and ST rely on the fixed order from calcularTributacoes.
        double valorIpi = tributacoes.get(1).getValorImposto();
        double valorSt = tributacoes.get(2).getValorImposto();

        setText(tvQuantidadeTotal, quantidade, FormatTypeEnum.DECIMAL_TRES);
        setText(tvValorUnitarioOriginal, adicionarItem.getPrecoVendaAtualProduto(), FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorUnitarioProduto, precoVigente, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorUnitarioDesconto, precoVigente - valorUnitario, FormatTypeEnum.DECIMAL_DOIS);
        // Per-unit taxes divide by units, and a zero quantity shows 0.
        setText(tvValorUnitarioIpi, quantidade == 0 ? 0 : valorIpi / quantidade, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorUnitarioSt, quantidade == 0 ? 0 : valorSt / quantidade, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorUnitarioLiquido, valorUnitario, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorUnitarioComFatorDeConversaoProduto, adicionarItem.getPrecoVendaComFatorDeConversaoProduto(), FormatTypeEnum.DECIMAL_DOIS);

        // Example with 36 units at 10.00 and 8.50 net: gross 360.00, products 306.00, discount
        // 54.00. With IPI 15.30 and no ST, the net total is 321.30.
        setText(tvValorTotalBruto, quantidade * precoVigente, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorTotalProdutos, valorProdutos, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorTotalDesconto, quantidade * precoVigente - valorProdutos, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorTotalIPI, valorIpi, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorTotalST, valorSt, FormatTypeEnum.DECIMAL_DOIS);
        setText(tvValorTotalLiquido, valorProdutos + valorIpi + valorSt, FormatTypeEnum.DECIMAL_DOIS);
    }
    //endregion

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The home arrow closes the screen like the close button, and the add action goes through
        // the same validation as the add button.
        switch (item.getItemId()) {
            case android.R.id.home:
                btnFecharOnClick(null);
                return true;
            case R.id.btnAdicionarItem:
                btnAdicionarItemOnClick(null);
                return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}

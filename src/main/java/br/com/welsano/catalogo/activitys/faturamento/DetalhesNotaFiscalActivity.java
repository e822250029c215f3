/*
 * Loads one ERP invoice by the id passed in the intent, together with its items, and shows it on
 * two panels: a summary with the invoice data, the totals and the customer, and a list of the
 * products. onCreate finds every view first and only then starts a TransacaoTask. executeTask
 * fills the vNotaFiscalERP and vNotaFiscalERPItemList fields, and executeOnSuccess reads them to
 * fill the views; executeOnError shows an alert with the exception message. Two buttons switch
 * which panel is visible and change the action bar title to match.
 */
package br.com.welsano.catalogo.activitys.faturamento;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.DetalhesNotaFiscalItemAdapter;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VNotaFiscalERP;
import br.com.welsano.catalogo.beans.views.VNotaFiscalERPItem;
import br.com.welsano.catalogo.service.NotaFiscalERPService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

/**
 * Mostra uma nota fiscal do ERP (a origem de um lançamento de comissão): o resumo com o cliente e
 * os totais e, na outra aba, os produtos faturados; a nota e os itens são lidos por um
 * TransacaoTask.
 */
public class DetalhesNotaFiscalActivity extends ViewControl implements ITransacao {

    /**
     * Intent extra key written by performStartActivity and read back in onCreate; both must use
     * this same constant.
     */
    private static final String ARG_ID_NOTA_FISCAL = "ARG_ID_NOTA_FISCAL";

    private ActionBar actionBar;
    private View layoutResumoNotaFiscal, layoutDetalhesNotaFiscal;
    private View layoutNenhumRegistro, layoutComRegistros, layoutNomeFantasia;
    private TextView tvQuantidadeRegistros;
    private ListView listView;

    private TextView tvNumeroNotaFiscal, tvDataEmissaoNotaFiscal, tvVendedor, tvTipoDeCobranca, tvFormaDePagamento;
    private TextView tvValorProdutos, tvValorFrete, tvValorST, tvValorIPI, tvValorTotalNotaFiscal, tvValorComissao;
    private TextView tvNomeCliente, tvFantasiaCliente, tvCPFCnpj, tvInscricaoEstadual, tvEnderecoCliente;
    private TextView tvBairroCliente, tvCep, tvCidadeUF, tvTelefone, tvEmail;

    /**
     * Invoice id taken from the intent; it is 0 when the extra is absent, and the lookup then runs
     * with 0.
     */
    private long fKNotaFiscal;
    /**
     * Filled by executeTask and read by executeOnSuccess; it stays null when no invoice is found
     * for fKNotaFiscal.
     */
    private VNotaFiscalERP vNotaFiscalERP;
    /**
     * Items of the invoice; they are queried only when the header was found, so this stays null
     * otherwise.
     */
    private List<VNotaFiscalERPItem> vNotaFiscalERPItemList;

    /**
     * Starts this screen for the given invoice id, which onCreate reads back from the same intent
     * extra.
     */
    public static void performStartActivity(Context context, long fKNotaFiscal) {
        Intent intent = new Intent(context, DetalhesNotaFiscalActivity.class);
        intent.putExtra(ARG_ID_NOTA_FISCAL, fKNotaFiscal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        // The up arrow enabled here is handled in onOptionsItemSelected, which closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.activity_detalhes_da_nota_fiscal);

        layoutResumoNotaFiscal = findViewById(R.id.layoutResumoNotaFiscal);
        layoutDetalhesNotaFiscal = findViewById(R.id.layoutDetalhesNotaFiscal);
        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);
        listView = (ListView) findViewById(R.id.listView);

        // Resumo e produtos se alternam, e o título acompanha.
        findViewById(R.id.btnVisualizarDetalhes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResumoNotaFiscal.setVisibility(View.GONE);
                layoutDetalhesNotaFiscal.setVisibility(View.VISIBLE);
                actionBar.setTitle(getString(R.string.title_activity_detalhe_consulta_notas_fiscais_produtos));
            }
        });
        findViewById(R.id.btnVisualizarResumo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResumoNotaFiscal.setVisibility(View.VISIBLE);
                layoutDetalhesNotaFiscal.setVisibility(View.GONE);
                actionBar.setTitle(getString(R.string.title_activity_detalhe_consulta_notas_fiscais));
            }
        });

        // Informações da nota fiscal
        tvNumeroNotaFiscal = (TextView) findViewById(R.id.tvNumeroNotaFiscal);
        tvDataEmissaoNotaFiscal = (TextView) findViewById(R.id.tvDataEmissaoNotaFiscal);
        tvVendedor = (TextView) findViewById(R.id.tvVendedor);
        tvTipoDeCobranca = (TextView) findViewById(R.id.tvTipoDeCobranca);
        tvFormaDePagamento = (TextView) findViewById(R.id.tvFormaDePagamento);
        tvValorProdutos = (TextView) findViewById(R.id.tvValorProdutos);
        tvValorFrete = (TextView) findViewById(R.id.tvValorFrete);
        tvValorST = (TextView) findViewById(R.id.tvValorST);
        tvValorIPI = (TextView) findViewById(R.id.tvValorIPI);
        tvValorTotalNotaFiscal = (TextView) findViewById(R.id.tvValorTotalNotaFiscal);
        tvValorComissao = (TextView) findViewById(R.id.tvValorComissao);

        // Informações do cliente
        layoutNomeFantasia = findViewById(R.id.layoutNomeFantasia);
        tvNomeCliente = (TextView) findViewById(R.id.tvNomeCliente);
        tvFantasiaCliente = (TextView) findViewById(R.id.tvFantasiaCliente);
        tvCPFCnpj = (TextView) findViewById(R.id.tvCPFCnpj);
        tvInscricaoEstadual = (TextView) findViewById(R.id.tvInscricaoEstadual);
        tvEnderecoCliente = (TextView) findViewById(R.id.tvEnderecoCliente);
        tvBairroCliente = (TextView) findViewById(R.id.tvBairroCliente);
        tvCep = (TextView) findViewById(R.id.tvCep);
        tvCidadeUF = (TextView) findViewById(R.id.tvCidadeUF);
        tvTelefone = (TextView) findViewById(R.id.tvTelefone);
        tvEmail = (TextView) findViewById(R.id.tvEmail);

        // getLongExtra falls back to 0 when the screen was started without the extra.
        fKNotaFiscal = getIntent().getLongExtra(ARG_ID_NOTA_FISCAL, 0);
        // The task starts only after every view reference above is set, because executeOnSuccess
        // writes into them.
        new TransacaoTask(this, this, "Consultando registros...", "Efetuando a busca dos detalhes da nota fiscal!\n\nAguarde...").execute();
    }

    @Override
    public void executeTask() throws Exception {
        NotaFiscalERPService notaFiscalERPService = new NotaFiscalERPService(this);
        // A null result is not an error: executeOnSuccess then leaves the summary fields as the
        // layout defines them and shows the empty-list panel.
        vNotaFiscalERP = notaFiscalERPService.findNotaFiscalERPById(fKNotaFiscal);
        if (vNotaFiscalERP != null) {
            // Items are looked up by the id of the invoice that was loaded, not by the raw intent
            // value.
            vNotaFiscalERPItemList = notaFiscalERPService.findNotaFiscalERPItensByFKNotaFiscalERP(vNotaFiscalERP.getId());
        }
    }

    @Override
    public void executeOnSuccess() {
        // Fills the summary first; that method returns at once when no invoice was loaded.
        updateViewInformacoesNotaFiscal();

        // A missing or empty list shows the no-records panel; with three items, for example, the
        // list panel shows instead and the counter reads 3.
        if (vNotaFiscalERPItemList == null || vNotaFiscalERPItemList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
        }
        // The counter falls back to 0 when the list is null, so size is never called on null.
        tvQuantidadeRegistros.setText(Formatter.getInstance(vNotaFiscalERPItemList == null ? 0 : vNotaFiscalERPItemList.size(), FormatTypeEnum.INTEIRO).format());
        listView.setAdapter(new DetalhesNotaFiscalItemAdapter(this, vNotaFiscalERPItemList));
    }

    private void updateViewInformacoesNotaFiscal() {
        if (vNotaFiscalERP == null) {
            return;
        }

        tvNumeroNotaFiscal.setText(Formatter.getInstance(vNotaFiscalERP.getNumeroDocumento(), FormatTypeEnum.INTEIRO).format());
        tvDataEmissaoNotaFiscal.setText(Formatter.getInstance(vNotaFiscalERP.getDataEmissao(), FormatTypeEnum.DATE).format());
        // Seller shown as code, a hyphen and the name in title case; code 15, for example, gives
        // "15 - " followed by the formatted name.
        tvVendedor.setText(String.format("%s - %s", vNotaFiscalERP.getCodigoVendedor(), Formatter.getInstance(vNotaFiscalERP.getNomeVendedor(), FormatTypeEnum.TITLE_CASE).format()));
        tvTipoDeCobranca.setText(Formatter.getInstance(vNotaFiscalERP.getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format());
        tvFormaDePagamento.setText(Formatter.getInstance(vNotaFiscalERP.getDescricaoFormaPagamento(), FormatTypeEnum.TITLE_CASE).format());
        // All six money values below use the DECIMAL_DOIS format.
        tvValorProdutos.setText(Formatter.getInstance(vNotaFiscalERP.getValorProdutos(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorFrete.setText(Formatter.getInstance(vNotaFiscalERP.getValorFrete(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorST.setText(Formatter.getInstance(vNotaFiscalERP.getValorST(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorIPI.setText(Formatter.getInstance(vNotaFiscalERP.getValorIpi(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalNotaFiscal.setText(Formatter.getInstance(vNotaFiscalERP.getValorTotal(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorComissao.setText(Formatter.getInstance(vNotaFiscalERP.getValorComissao(), FormatTypeEnum.DECIMAL_DOIS).format());

        tvNomeCliente.setText(String.format("%s - %s", vNotaFiscalERP.getCodigoCliente(), Formatter.getInstance(vNotaFiscalERP.getNome(), FormatTypeEnum.TITLE_CASE).format()));
        tvFantasiaCliente.setText(Formatter.getInstance(vNotaFiscalERP.getFantasia(), FormatTypeEnum.TITLE_CASE).format());
        // The trade name is written before this check, but its row is hidden when the name is null
        // or empty, so no blank label shows.
        if (vNotaFiscalERP.getFantasia() == null || vNotaFiscalERP.getFantasia().isEmpty()) {
            layoutNomeFantasia.setVisibility(View.GONE);
        } else {
            layoutNomeFantasia.setVisibility(View.VISIBLE);
        }
        tvCPFCnpj.setText(Formatter.getInstance(vNotaFiscalERP.getCpfCnpj(), FormatTypeEnum.CPF_CPNJ).format());
        // String.format writes a null value as the text null, so a missing registration, phone or
        // e-mail shows that word.
        tvInscricaoEstadual.setText(String.format("%s", vNotaFiscalERP.getInscricaoEstadual()));
        // Street in title case followed by the number as stored; street "Rua A" and number 120
        // give "Rua A - Nº: 120".
        tvEnderecoCliente.setText(String.format("%s - Nº: %s", Formatter.getInstance(vNotaFiscalERP.getEndereco(), FormatTypeEnum.TITLE_CASE).format(), vNotaFiscalERP.getNumeroEstabelecimento()));
        tvBairroCliente.setText(Formatter.getInstance(vNotaFiscalERP.getBairro(), FormatTypeEnum.TITLE_CASE).format());
        tvCep.setText(Formatter.getInstance(vNotaFiscalERP.getCep(), FormatTypeEnum.CEP).format());
        // City in title case, a slash, and the state exactly as stored.
        tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vNotaFiscalERP.getCidade(), FormatTypeEnum.TITLE_CASE).format(), vNotaFiscalERP.getEstado()));
        tvTelefone.setText(String.format("%s", vNotaFiscalERP.getTelefone()));
        tvEmail.setText(String.format("%s", vNotaFiscalERP.getEmail()));
    }

    @Override
    public void executeOnError(Throwable throwable) {
        // The exception message is appended to the fixed text after a line break.
        AndroidHelper.alertDialog(this, "Erro na inicialização dos dados!", "Ocorreu erro ao carregar a nota fiscal!\n" + throwable.getMessage(), R.drawable.error_small);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the customer details menu; its btnFechar item is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_clientes_detalhes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow and the close item both just finish this screen.
            case android.R.id.home:
            case R.id.btnFechar:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public EnumView getEnumView() {
        // Identifier of this screen for ViewControl, paired with the readable name below.
        return EnumView.VIEW_NOTA_FISCAL_ERP_DETALHES;
    }

    @Override
    public String getViewName() {
        return "Notas fiscais - Detalhes";
    }
}

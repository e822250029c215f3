/*
 * Shows one ERP order. It resolves the order from the launching intent, loads the order's items
 * through a progress task, and fills the header, invoice, customer and item-list views that the
 * parent class bound. The activity passes itself to TransacaoTask as the ITransacao callback:
 * executeTask loads the items, executeOnSuccess renders everything, and executeOnError shows an
 * alert. The resolved order in vPedidoERP is state shared by the click handlers, the loader and
 * the renderers, and each of them returns early when it is null. Two buttons build a PDF of the
 * order and hand it to other apps, one to share it and one to view it.
 */
package br.com.welsano.catalogo.activitys.pedidos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.DetalhesPedidoItemAdapter;
import br.com.welsano.catalogo.activitys.clientes.InformacoesDeClientesActivity;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.catalogo.service.pdf.PdfProviderEnum;
import br.com.welsano.catalogo.service.pdf.PdfService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.GenericFileProvider;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.io.File;
import java.util.List;

public class DetalhesPedidoActivity extends DetalhesPedidoActivityComponentes implements ITransacao {

    private DetalhesPedidoItemAdapter detalhesPedidoItemAdapter;
    private PedidoERPService pedidoERPService;
    private VPedidoERP vPedidoERP;
    private List<VPedidoERPItem> vPedidoERPItemList;
    /**
     * Holds the most recently started initialization task; it is null until taskInicializar runs.
     */
    TransacaoTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate sets the layout and binds all views, so it must run before the
        // listener below touches btnExtratoCliente.
        super.onCreate(savedInstanceState);

        // Both extras are checked in order, so when an intent carries both, the order fetched by
        // id replaces the serialized one. With neither key, or with no extras, vPedidoERP stays
        // null and the screen renders nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(ARG_VPEDIDOERP)) {
                vPedidoERP = (VPedidoERP) extras.getSerializable(ARG_VPEDIDOERP);
            }
            if (extras.containsKey(ARG_ID_PEDIDOERP)) {
                // The service is created here only for the id lookup; executeTaskInicializar
                // creates its own instance again.
                pedidoERPService = new PedidoERPService(this);
                vPedidoERP = pedidoERPService.findVPedidoERPById(extras.getLong(ARG_ID_PEDIDOERP));
            }
        }

        btnExtratoCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made when no order was resolved.
                if (vPedidoERP == null) {
                    return;
                }
                InformacoesDeClientesActivity.startActivity(DetalhesPedidoActivity.this, vPedidoERP.getFKCliente());
            }
        });

        // Loading starts on every onCreate, after the order is resolved, because the task reads
        // vPedidoERP to fetch the items.
        taskInicializar();
    }

    public void btnCompartilharPDFOnClick(View v) {
        // The centered toast appears before PDF generation, which runs inside the click handler.
        Toast toast = Toast.makeText(this, "Compartilhando pedido...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        updateViewCompartilharPDF();
    }

    public void btnVisualizarPDFOnClick(View v) {
        Toast toast = Toast.makeText(this, "Abrindo pdf do pedido...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        updateViewAbrirPDF();
    }

    /**
     * Builds the order PDF through PdfService, wraps the generated file path in a content URI, and
     * offers it to an ACTION_SEND chooser prefilled with the customer's e-mail, a subject and body
     * text. If generation fails, a toast is shown and the method stops before any intent is built.
     */
    private void updateViewCompartilharPDF() {
        if (vPedidoERP == null) {
            Toast.makeText(this, "Pedido não encontrado.", Toast.LENGTH_SHORT).show();
            return;
        }
        PdfService pdfService = new PdfService(this, PdfProviderEnum.PDF_PEDIDOS_ERP, vPedidoERP.getId(), true);
        try {
            pdfService.createPdfFile();
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");

        // Uses the same provider authority as the view flow below, so both flows expose the
        // generated file through one provider.
        Uri uri = GenericFileProvider.getUriForFile(
                this,
                "br.com.welsano.utils.genericfileprovider",
                new File(pdfService.getURLGeneratedFile()));

        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{vPedidoERP.getEmail()});
        share.putExtra(Intent.EXTRA_SUBJECT, String.format("Pedido"));
        share.putExtra(Intent.EXTRA_TEXT, "Segue seu pedido em anexo");

        Intent chooser = Intent.createChooser(share, "Compartilhar com?");
        // When no activity can handle the chooser, the exception is caught and the tap has no
        // further effect.
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Uses the same generation steps as sharing, but the URI is sent as ACTION_VIEW data with the
     * PDF MIME type.
     */
    private void updateViewAbrirPDF() {
        if (vPedidoERP == null) {
            Toast.makeText(this, "Pedido não encontrado.", Toast.LENGTH_SHORT).show();
            return;
        }
        PdfService pdfService = new PdfService(this, PdfProviderEnum.PDF_PEDIDOS_ERP, vPedidoERP.getId(), true);
        try {
            pdfService.createPdfFile();
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent share = new Intent(Intent.ACTION_VIEW);
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the content URI, and
        // FLAG_ACTIVITY_NO_HISTORY keeps that viewer out of the back stack once the user leaves
        // it.
        share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri = GenericFileProvider.getUriForFile(
                this,
                "br.com.welsano.utils.genericfileprovider",
                new File(pdfService.getURLGeneratedFile()));
        share.setDataAndType(uri, "application/pdf");
        Intent chooser = Intent.createChooser(share, "Abrir com?");
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
        }

    }

    /**
     * The activity is passed both as the context and as the ITransacao callback, and the two
     * strings are the progress texts shown while the task works.
     */
    private void taskInicializar() {
        task = new TransacaoTask(
                this,
                this,
                "Consultando registros...",
                "Efetuando a busca dos detalhes do pedido!\n\nAguarde...");
        task.execute();
    }

    /**
     * Fills the order, invoice and customer views from vPedidoERP. Formatter handles integers,
     * dates, two-decimal money, title case, CPF/CNPJ and CEP.
     */
    private void updateViewInformacoesPedido() {

        if (vPedidoERP == null) {
            return;
        }

        // An invoice number of 0 marks the order as not yet invoiced and swaps which section is
        // visible; the invoice fields below are filled in either case.
        if (vPedidoERP.getNumeroNF() == 0) {
            layoutFaturado.setVisibility(View.GONE);
            layoutNaoFaturado.setVisibility(View.VISIBLE);
        } else {
            layoutFaturado.setVisibility(View.VISIBLE);
            layoutNaoFaturado.setVisibility(View.GONE);
        }
        // Informações do pedido
        tvNumeroPedido.setText(Formatter.getInstance(vPedidoERP.getNumero(), FormatTypeEnum.INTEIRO).format());
        tvDataEmissaoPedido.setText(Formatter.getInstance(vPedidoERP.getDataEmissao(), FormatTypeEnum.DATE).format());
        tvVendedor.setText(String.format("%s - %s", vPedidoERP.getCodigoVendedor(), Formatter.getInstance(vPedidoERP.getNomeVendedor(), FormatTypeEnum.TITLE_CASE).format()));
        tvTipoDeCobranca.setText(String.format("%s", Formatter.getInstance(vPedidoERP.getDescricaoTipoCobranca(), FormatTypeEnum.TITLE_CASE).format()));
        tvFormaDePagamento.setText(String.format("%s", Formatter.getInstance(vPedidoERP.getDescricaoFormaPagamento(), FormatTypeEnum.TITLE_CASE).format()));
        tvStatusAtual.setText(Formatter.getInstance(vPedidoERP.getStatusAtual(), FormatTypeEnum.TITLE_CASE).format());
        tvValorFrete.setText(Formatter.getInstance(vPedidoERP.getValorTotalFrete(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalPedido.setText(Formatter.getInstance(vPedidoERP.getValorTotal(), FormatTypeEnum.DECIMAL_DOIS).format());

        // Informações da nota fiscal - Faturado
        tvNumeroNF.setText(Formatter.getInstance(vPedidoERP.getNumeroNF(), FormatTypeEnum.INTEIRO).format());
        tvDataEmissaoNF.setText(Formatter.getInstance(vPedidoERP.getDataEmissaoNF(), FormatTypeEnum.DATE).format());
        tvValorTotalFreteFaturado.setText(Formatter.getInstance(vPedidoERP.getValorFreteFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalSTFaturado.setText(Formatter.getInstance(vPedidoERP.getValorSTFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalIPIFaturado.setText(Formatter.getInstance(vPedidoERP.getValorIPIFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalProdutosFaturado.setText(Formatter.getInstance(vPedidoERP.getValorBrutoProdutosFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalFaturado.setText(Formatter.getInstance(vPedidoERP.getValorTotalFaturado(), FormatTypeEnum.DECIMAL_DOIS).format());

        // Informações do Cliente
        tvNomeCliente.setText(String.format("%s - %s", vPedidoERP.getCodigoCliente(), Formatter.getInstance(vPedidoERP.getNome(), FormatTypeEnum.TITLE_CASE).format()));
        tvFantasiaCliente.setText(Formatter.getInstance(vPedidoERP.getFantasia(), FormatTypeEnum.TITLE_CASE).format());
        // The trade-name row is hidden when that value is null or empty, so no blank line is left.
        if (vPedidoERP.getFantasia() == null || vPedidoERP.getFantasia().isEmpty()) {
            layoutNomeFantasia.setVisibility(View.GONE);
        } else {
            layoutNomeFantasia.setVisibility(View.VISIBLE);
        }
        tvCPFCnpj.setText(String.format("%s", Formatter.getInstance(vPedidoERP.getCpfCnpj(), FormatTypeEnum.CPF_CPNJ).format()));

        tvInscricaoEstadual.setText(String.format("%s", vPedidoERP.getInscricaoEstadual()));
        tvEnderecoCliente.setText(String.format("%s - Nº: %s", Formatter.getInstance(vPedidoERP.getEndereco(), FormatTypeEnum.TITLE_CASE).format(), vPedidoERP.getNumeroEstabelecimento()));
        tvBairroCliente.setText(String.format("%s", Formatter.getInstance(vPedidoERP.getBairro(), FormatTypeEnum.TITLE_CASE).format()));
        tvCep.setText(String.format("%s", Formatter.getInstance(vPedidoERP.getCep(), FormatTypeEnum.CEP).format()));
        tvCidadeUF.setText(String.format("%s / %s",
                Formatter.getInstance(vPedidoERP.getCidade(), FormatTypeEnum.TITLE_CASE).format(),
                vPedidoERP.getEstado().toUpperCase()));
        tvTelefone.setText(String.format("%s", vPedidoERP.getTelefone()));
        tvEmail.setText(String.format("%s", vPedidoERP.getEmail()));
        tvObservacoesDoPedido.setText(String.format("%s", vPedidoERP.getObservacoes()));
        // Observations follow the same rule: the row is hidden when they are null or empty.
        if (vPedidoERP.getObservacoes() == null || vPedidoERP.getObservacoes().isEmpty()) {
            layoutObservacoesDoPedido.setVisibility(View.GONE);
        } else {
            layoutObservacoesDoPedido.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the item count and either the list or the no-records layout. A null list is treated
     * like an empty one and shows a count of 0.
     */
    private void updateViewItensPedido() {

        if (vPedidoERPItemList == null || vPedidoERPItemList.isEmpty()) {
            tvQuantidadeRegistros.setText(Formatter.getInstance(vPedidoERPItemList == null ? 0 : vPedidoERPItemList.size(), FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
            tvQuantidadeRegistros.setText(Formatter.getInstance(vPedidoERPItemList.size(), FormatTypeEnum.INTEIRO).format());
        }

        // The adapter is set after both branches, so it receives the list even when that list is
        // null or empty.
        detalhesPedidoItemAdapter = new DetalhesPedidoItemAdapter(this, this.vPedidoERPItemList);
        listView.setAdapter(detalhesPedidoItemAdapter);
    }

    /**
     * This is the work step of the transaction, and it only loads items because the order itself
     * was resolved in onCreate.
     */
    @Override
    public void executeTask() throws Exception {
        executeTaskInicializar();
    }

    @Override
    public void executeOnSuccess() {

        // Header and customer data are drawn first, then the item list; both read fields that
        // onCreate and executeTaskInicializar filled.
        updateViewInformacoesPedido();
        updateViewItensPedido();
    }

    /**
     * With no order, the item list stays null, and updateViewItensPedido later shows the
     * no-records layout with a count of 0.
     */
    private void executeTaskInicializar() {
        pedidoERPService = new PedidoERPService(this);

        if (vPedidoERP == null) {
            return;
        }

        vPedidoERPItemList = pedidoERPService.findPedidoERPItens(vPedidoERP.getId());
    }

    @Override
    public void executeOnError(Throwable t) {
        AndroidHelper.alertDialog(this,
                "Erro na inicialização dos dados!",
                "Ocorreu erro ao carregar o pedido!\n" + t.getMessage(),
                R.drawable.error_small);
    }

}

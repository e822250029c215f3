/*
 * Turns a quote (VOrcamento) into HTML by filling bracketed placeholders in a stored layout
 * template with company, customer, quote and item data. The constructor loads the company data and
 * the first stored layout once, and every later call reuses them. buildHTMLFromOrcamento hands off
 * to parceOrcamento, which fills the main template, asks parseItens to render each item from the
 * layout's item template, and inserts the joined item HTML at [ORCAMENTO.ITENS]. Every
 * substitution goes through replace; text fields pass through htmlEncode, while dates and amounts
 * go in as the formatter returns them.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;
import android.text.TextUtils;

import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.LayoutOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutOrcamento;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class LayoutOrcamentoService {

    private final SystemService systemService;
    private final RepoLayoutOrcamento repoLayoutOrcamento;
    /**
     * Loaded once in the constructor and kept for the life of this instance, so a layout saved to
     * the repository afterwards is not seen here. A null layout, or one without quote HTML, makes
     * every render return an empty string.
     */
    private final LayoutOrcamento layoutOrcamento;
    private final Empresa empresa;

    /**
     * The company and layout lookups happen here rather than per render, so every document built
     * by this instance uses the same company data and template.
     */
    public LayoutOrcamentoService(Context context) {
        systemService = new SystemService(context);
        empresa = systemService.loadDadosEmpresa();
        repoLayoutOrcamento = new RepoLayoutOrcamento(context);
        layoutOrcamento = repoLayoutOrcamento.findFirst();
    }

    /**
     * A null quote gives an empty string instead of an exception; otherwise the result is the
     * filled template.
     */
    public String buildHTMLFromOrcamento(VOrcamento orcamento, boolean mostrarObservacao) {
        if (orcamento == null)
            return "";

        return parceOrcamento(orcamento, mostrarObservacao);
    }

    private String parceOrcamento(VOrcamento orcamento, boolean mostrarObservacao) {
        // Without a main template there is nothing to fill, so the method stops before reading
        // anything from the quote.
        if (layoutOrcamento == null || layoutOrcamento.getHtmlOrcamento() == null) return "";

        // The template is copied into a builder that each replace call edits in place; the
        // layout's stored string is left as it was.
        final StringBuilder html = new StringBuilder(layoutOrcamento.getHtmlOrcamento());

        String logoEmpresa = "";
        String asinatura = "";

        // Both conversions share one try, so if the logo conversion throws, the signature is never
        // converted and both placeholders are later filled with empty strings. The exception is
        // dropped so a bad image does not stop the document from being built.
        try {
            logoEmpresa = IOHelper.byteToString(empresa.getLogoEmpresa());
            asinatura = IOHelper.byteToString(orcamento.getAssinatura());
        } catch (Exception e) {
            // Do nothing
        }

        // Both label placeholders are fixed to CNPJ, whatever the company's document number holds.
        replace("[EMPRESA.CPF_CNPJ_LABEL_EMPRESA]", "CNPJ", html);
        replace("[EMPRESA.LOGO]", logoEmpresa, html);
        replace("[EMPRESA.NOME]", htmlEncode(Formatter.getInstance(empresa.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
        replace("[EMPRESA.CPF_CNPJ_LABEL]", "CNPJ", html);
        replace("[EMPRESA.CPF_CNPJ]", htmlEncode(Formatter.getInstance(empresa.getCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format()), html);
        replace("[EMPRESA.ENDERECO]", htmlEncode(String.format("%s", Formatter.getInstance(empresa.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format())), html);
        replace("[EMPRESA.NUMERO_ESTABELECIMENTO]", htmlEncode(Formatter.getInstance(empresa.getNumeroEstabelecimento(), Formatter.FormatTypeEnum.INTEIRO).format()), html);
        replace("[EMPRESA.CEP]", htmlEncode(Formatter.getInstance(empresa.getCep(), Formatter.FormatTypeEnum.CEP).format()), html);
        replace("[EMPRESA.CIDADE]", htmlEncode(Formatter.getInstance(empresa.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
        replace("[EMPRESA.ESTADO]", htmlEncode(empresa.getEstado()), html);
        replace("[EMPRESA.TELEFONE]", htmlEncode(empresa.getTelefone()), html);
        replace("[EMPRESA.EMAIL]", htmlEncode(empresa.getEmail()), html);
        // Dates are not HTML-encoded; they go in exactly as the DATE formatter returns them.
        replace("[ORCAMENTO.EMISSAO]", Formatter.getInstance(orcamento.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format(), html);
        replace("[ORCAMENTO.DATA_VALIDADE]", Formatter.getInstance(orcamento.getDataValidade(), Formatter.FormatTypeEnum.DATE).format(), html);
        replace("[ORCAMENTO.TIPO_COBRANCA]", htmlEncode(String.format("%s", Formatter.getInstance(orcamento.getDescricaoTipoCobranca(), Formatter.FormatTypeEnum.TITLE_CASE).format())), html);
        replace("[ORCAMENTO.FORMA_PAGAMENTO]", htmlEncode(String.format("%s", Formatter.getInstance(orcamento.getDescricaoFormaPagamento(), Formatter.FormatTypeEnum.TITLE_CASE).format())), html);
        replace("[CLIENTE.CODIGO]", htmlEncode(orcamento.getCodigoCliente()), html);
        replace("[CLIENTE.NOME]", htmlEncode(Formatter.getInstance(orcamento.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
        replace("[CLIENTE.CPFCNPJ]", htmlEncode(Formatter.getInstance(orcamento.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format()), html);
        replace("[CLIENTE.ENDERECO]", htmlEncode(Formatter.getInstance(orcamento.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
        replace("[CLIENTE.NUMERO_ESTABELECIMENTO]", htmlEncode(Formatter.getInstance(orcamento.getNumeroEstabelecimento(), Formatter.FormatTypeEnum.INTEIRO).format()), html);
        replace("[CLIENTE.CEP]", htmlEncode(Formatter.getInstance(orcamento.getCep(), Formatter.FormatTypeEnum.CEP).format()), html);
        replace("[CLIENTE.CIDADE]", htmlEncode(Formatter.getInstance(orcamento.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
        replace("[CLIENTE.ESTADO]", htmlEncode(orcamento.getEstado()), html);
        replace("[CLIENTE.TELEFONE]", htmlEncode(orcamento.getTelefone()), html);
        replace("[CLIENTE.EMAIL]", htmlEncode(orcamento.getEmail()), html);
        // Items are rendered separately and pasted in as finished HTML, so their markup is not
        // encoded a second time.
        replace("[ORCAMENTO.ITENS]", parseItens(orcamento.getvOrcamentoItemList()), html);
        // A null item list counts as zero items here, as it yields no items in parseItens.
        replace("[ORCAMENTO.QUANTIDADE_ITENS]", Formatter.getInstance(orcamento.getvOrcamentoItemList() == null ? 0 : orcamento.getvOrcamentoItemList().size(), Formatter.FormatTypeEnum.INTEIRO).format(), html);
        replace("[ORCAMENTO.CODIGO_VENDEDOR]", htmlEncode(orcamento.getCodigoVendedor()), html);
        replace("[ORCAMENTO.NOME_VENDEDOR]", htmlEncode(Formatter.getInstance(orcamento.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);

        // The products-value block is shown when any of freight, ST or IPI is non-zero: freight 0,
        // ST 0 and IPI 2.5 gives grid, while all three at 0 gives none.
        if (orcamento.getValorFrete() == 0 && orcamento.getValorTotalSt() == 0 && orcamento.getValorTotalIpi() == 0) {
            replace("[ORCAMENTO.MOSTRAR_VALOR_PRODUTOS]", "none", html);
        } else {
            replace("[ORCAMENTO.MOSTRAR_VALOR_PRODUTOS]", "grid", html);
        }

        // Freight appears in at most one of the two blocks. Zero freight hides both; freight 15
        // with fretePorContaDaRevenda true shows the reseller block and hides the consumer block,
        // and false does the reverse.
        if (orcamento.getValorFrete() == 0) {
            replace("[ORCAMENTO.MOSTRAR_FRETE]", "none", html);
            replace("[ORCAMENTO.MOSTRAR_FRETE_CONSUMIDOR]", "none", html);
        } else {
            if (orcamento.fretePorContaDaRevenda()) {
                replace("[ORCAMENTO.MOSTRAR_FRETE]", "grid", html);
                replace("[ORCAMENTO.MOSTRAR_FRETE_CONSUMIDOR]", "none", html);
            } else {
                replace("[ORCAMENTO.MOSTRAR_FRETE]", "none", html);
                replace("[ORCAMENTO.MOSTRAR_FRETE_CONSUMIDOR]", "grid", html);
            }
        }

        if (orcamento.getValorTotalSt() == 0) {
            replace("[ORCAMENTO.MOSTRAR_ST]", "none", html);
        } else {
            replace("[ORCAMENTO.MOSTRAR_ST]", "grid", html);
        }

        if (orcamento.getValorTotalIpi() == 0) {
            replace("[ORCAMENTO.MOSTRAR_IPI]", "none", html);
        } else {
            replace("[ORCAMENTO.MOSTRAR_IPI]", "grid", html);
        }

        // Customers for whom hasClienteRevenda is true see the consumer-price block, all others
        // see the plain values block; the two flags are always set to opposite values.
        if (orcamento.hasClienteRevenda()) {
            replace("[ORCAMENTO.MOSTRAR_VALORES_CONSUMIDOR]", "grid", html);
            replace("[ORCAMENTO.MOSTRAR_VALORES]", "none", html);
        } else {
            replace("[ORCAMENTO.MOSTRAR_VALORES_CONSUMIDOR]", "none", html);
            replace("[ORCAMENTO.MOSTRAR_VALORES]", "grid", html);
        }

        // These amounts are filled whether or not their blocks are shown, so no raw placeholder
        // for them stays in the output.
        replace("[ORCAMENTO.VALOR_PRODUTOS]", Formatter.getInstance(orcamento.getValorTotalProdutos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_FRETE]", Formatter.getInstance(orcamento.getValorFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_IPI]", Formatter.getInstance(orcamento.getValorTotalIpi(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_ST]", Formatter.getInstance(orcamento.getValorTotalSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_TOTAL]", Formatter.getInstance(orcamento.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_TOTAL_SEM_FRETE]", Formatter.getInstance(orcamento.getValorTotalSemFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_TOTAL_COM_FRETE]", Formatter.getInstance(orcamento.getValorTotalComFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);

        replace("[ORCAMENTO.VALOR_PRODUTOS_CONSUMIDOR]", Formatter.getInstance(orcamento.getValorTotalProdutosConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_FRETE_CONSUMIDOR]", Formatter.getInstance(orcamento.getValorFreteConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
        replace("[ORCAMENTO.VALOR_TOTAL_CONSUMIDOR]", Formatter.getInstance(orcamento.getValorTotalConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);


        // Encoding runs before newlines become <br /> tags; in the other order the tags would be
        // escaped and appear as text. With observations turned off the placeholder is cleared
        // instead of being left in the page.
        if(mostrarObservacao) {
            replace("[ORCAMENTO.OBSERVACAO]", htmlEncode(Formatter.getInstance(orcamento.getObservacoes(), Formatter.FormatTypeEnum.TITLE_CASE).format()).replace("\n", "<br />"), html);
        } else {
            replace("[ORCAMENTO.OBSERVACAO]", "", html);
        }

        // The signature block shows only when the signature has at least 30 bytes: a null or
        // 29-byte signature gives none, a 30-byte one gives block. The image placeholder below is
        // filled either way, with an empty string if conversion failed.
        if(orcamento.getAssinatura() != null && orcamento.getAssinatura().length >= 30) {
            replace("[ORCAMENTO.MOSTRAR_ASSINATURA]", "block", html);
        } else {
            replace("[ORCAMENTO.MOSTRAR_ASSINATURA]", "none", html);
        }

        replace("[ORCAMENTO.ASSINATURA]", asinatura, html);


        return html.toString();
    }

    /**
     * Builds the item rows by filling a fresh copy of the layout's item template for each item, in
     * list order, and joining the copies. A null or empty list yields an empty string.
     */
    private String parseItens(List<VOrcamentoItem> vOrcamentoItemList) {
        final StringBuilder sbItens = new StringBuilder("");

        if (vOrcamentoItemList == null) {
            return "";
        }

        for (VOrcamentoItem vOrcamentoItem : vOrcamentoItemList) {
            // A new builder per item is needed because replace consumes the placeholders; reusing
            // one copy would leave nothing to fill for the second item.
            final StringBuilder html = new StringBuilder(layoutOrcamento.getHtmlItem());

            // The catalogue-code and code placeholders both receive the product code.
            replace("[ORCAMENTOITEM.CODIGO_CATALOGO]", htmlEncode(vOrcamentoItem.getCodigoProduto()), html);
            replace("[ORCAMENTOITEM.CODIGO]", htmlEncode(vOrcamentoItem.getCodigoProduto()), html);
            replace("[ORCAMENTOITEM.CODIGO_REFERENCIA]", htmlEncode(vOrcamentoItem.getReferenciaProduto()), html);
            replace("[ORCAMENTOITEM.DESCRICAO]", htmlEncode(Formatter.getInstance(vOrcamentoItem.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            // The formatted quantity, a space and the unit of measure are joined first and then
            // encoded together as one string.
            replace("[ORCAMENTOITEM.QUANTIDADE]", htmlEncode(String.format("%s %s", Formatter.getInstance(Double.valueOf(vOrcamentoItem.getQuantidadeTotal()), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), vOrcamentoItem.getUnidadeMedida())), html);
            replace("[ORCAMENTOITEM.VALOR_UNITARIO]", Formatter.getInstance(vOrcamentoItem.getValorUnitario(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[ORCAMENTOITEM.VALOR_UNITARIO_IPI_ST]", Formatter.getInstance(vOrcamentoItem.getValorUnitarioComIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[ORCAMENTOITEM.VALOR_IPI_ST]", Formatter.getInstance(vOrcamentoItem.getValorIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            // Per-item IPI and ST use three decimals, while the other amounts in this method use
            // two.
            replace("[ORCAMENTOITEM.VALOR_IPI]", Formatter.getInstance(vOrcamentoItem.getValorIpi(), Formatter.FormatTypeEnum.DECIMAL_TRES).format(), html);
            replace("[ORCAMENTOITEM.VALOR_ST]", Formatter.getInstance(vOrcamentoItem.getValorSt(), Formatter.FormatTypeEnum.DECIMAL_TRES).format(), html);
            replace("[ORCAMENTOITEM.VALOR_TOTAL_ITEM]", Formatter.getInstance(vOrcamentoItem.getValorTotalLiquidoComIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);

            replace("[ORCAMENTOITEM.VALOR_UNITARIO_CONSUMIDOR]", Formatter.getInstance(vOrcamentoItem.getValorUnitarioConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[ORCAMENTOITEM.VALOR_TOTAL_ITEM_CONSUMIDOR]", Formatter.getInstance(vOrcamentoItem.getValorTotalConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);

            sbItens.append(html.toString());
        }
        return sbItens.toString();
    }

    /**
     * A null input becomes an empty string.
     */
    private static String htmlEncode(String value) {
        // TextUtils.htmlEncode escapes characters such as <, > and & so company and customer text
        // is shown as text instead of being read as markup.
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /**
     * Replaces every occurrence by searching again from the start of the builder after each edit,
     * until indexOf reports none. For example, replacing [X] with a in "[X]-[X]" takes two passes
     * and gives "a-a".
     */
    public void replace(String oldString, String newString, StringBuilder stringBuilder) {
        int index;
        while ((index = stringBuilder.indexOf(oldString)) >= 0) {
            stringBuilder.replace(index, index + oldString.length(), newString);
        }
    }

}

/*
 * Turns one order into an HTML document by filling a stored layout template with company,
 * customer, order and item values. The constructor loads the company record and the first stored
 * layout once, and every later call reads those same objects. buildHTMLFromPedido hands off to
 * parsePedido, which copies the layout's order HTML into a buffer and swaps each bracketed
 * placeholder through replace. The item rows come from parseItens, which repeats the layout's item
 * HTML once per item. Free text goes through escapeHtml, while numbers, dates and documents are
 * shaped by Formatter first.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;
import android.text.TextUtils;

import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.LayoutPedido;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutPedido;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class LayoutPedidoERPService {

    /**
     * Loaded once in the constructor, so a layout or company change saved later is not seen until
     * a new instance is built.
     */
    private final Empresa empresa;
    private final RepoLayoutPedido repoLayoutPedido;
    private final LayoutPedido layoutPedido;
    private final SystemService systemService;

    public LayoutPedidoERPService(final Context context) {
        systemService = new SystemService(context);
        empresa = systemService.loadDadosEmpresa();
        repoLayoutPedido = new RepoLayoutPedido(context);
        // Only the first stored layout is used. It may be null, and then every render returns an
        // empty string.
        layoutPedido = repoLayoutPedido.findFirst();
    }

    /**
     * A null order gives an empty string. The visivel flag only decides whether the observations
     * text is shown.
     */
    public String buildHTMLFromPedido(final VPedidoERP pedido, final boolean visivel) {
        if (pedido == null) {
            return "";
        }
        return parsePedido(pedido, visivel);
    }

    private String parsePedido(final VPedidoERP pedido, final boolean visivel) {
        // With no layout or no order HTML, nothing is rendered and the result is the empty string.
        if (layoutPedido != null && layoutPedido.getHtmlPedido() != null) {
            final StringBuilder html = new StringBuilder(layoutPedido.getHtmlPedido());
            // EMPRESA
            String logo = "";
            // If the logo bytes cannot be converted, the exception is swallowed and [EMPRESA.LOGO]
            // is replaced with an empty string, so the placeholder still disappears from the
            // output.
            try {
                logo = IOHelper.byteToString(empresa.getLogoEmpresa());
            } catch (Exception e) {
                // the logo stays empty when it cannot be read
            }
            // Both label placeholders get the fixed text CNPJ, whatever value the company document
            // field holds.
            final String cpfCnpjLabel = "CNPJ";
            replace("[EMPRESA.CPF_CNPJ_LABEL_EMPRESA]", cpfCnpjLabel, html);
            replace("[EMPRESA.LOGO]", logo, html);
            replace("[EMPRESA.NOME]", escapeHtml(Formatter.getInstance(empresa.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            replace("[EMPRESA.CPF_CNPJ_LABEL]", cpfCnpjLabel, html);
            replace("[EMPRESA.CPF_CNPJ]", escapeHtml(Formatter.getInstance(empresa.getCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format()), html);
            replace("[EMPRESA.ENDERECO]", escapeHtml(String.format("%s",
                            Formatter.getInstance(empresa.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format())), html);
            replace("[EMPRESA.NUMERO_ESTABELECIMENTO]", Formatter.getInstance(empresa.getNumeroEstabelecimento(), Formatter.FormatTypeEnum.INTEIRO).format(), html);
            replace("[EMPRESA.CEP]", Formatter.getInstance(empresa.getCep(), Formatter.FormatTypeEnum.CEP).format(), html);
            replace("[EMPRESA.CIDADE]", escapeHtml(Formatter.getInstance(empresa.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            replace("[EMPRESA.ESTADO]", escapeHtml(empresa.getEstado()), html);
            replace("[EMPRESA.TELEFONE]", escapeHtml(empresa.getTelefone()), html);
            replace("[EMPRESA.EMAIL]", escapeHtml(empresa.getEmail()), html);
            // PEDIDO
            replace("[PEDIDO.MOSTRAR_NUMERO]", "block", html);
            replace("[PEDIDO.NUMERO]", Formatter.getInstance(pedido.getNumero(), Formatter.FormatTypeEnum.INTEIRO).format(), html);
            replace("[PEDIDO.EMISSAO]", Formatter.getInstance(pedido.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format(), html);
            replace("[PEDIDO.DATA_PREVISAO_FATURAMENTO]", Formatter.getInstance(pedido.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format(), html);
            replace("[PEDIDO.TIPO_COBRANCA]", escapeHtml(String.format("%s",
                            Formatter.getInstance(pedido.getDescricaoTipoCobranca(), Formatter.FormatTypeEnum.TITLE_CASE).format())), html);
            replace("[PEDIDO.FORMA_PAGAMENTO]", escapeHtml(String.format("%s",
                            Formatter.getInstance(pedido.getDescricaoFormaPagamento(), Formatter.FormatTypeEnum.TITLE_CASE).format())), html);
            // CLIENTE
            replace("[CLIENTE.CODIGO]", escapeHtml(pedido.getCodigoCliente()), html);
            replace("[CLIENTE.NOME]", escapeHtml(Formatter.getInstance(pedido.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            replace("[CLIENTE.CPFCNPJ]", escapeHtml(Formatter.getInstance(pedido.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format()), html);
            replace("[CLIENTE.ENDERECO]", escapeHtml(Formatter.getInstance(pedido.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            replace("[CLIENTE.NUMERO_ESTABELECIMENTO]", Formatter.getInstance(pedido.getNumeroEstabelecimento(), Formatter.FormatTypeEnum.INTEIRO).format(), html);
            replace("[CLIENTE.CEP]", Formatter.getInstance(pedido.getCep(), Formatter.FormatTypeEnum.CEP).format(), html);
            replace("[CLIENTE.CIDADE]", escapeHtml(Formatter.getInstance(pedido.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            replace("[CLIENTE.ESTADO]", escapeHtml(pedido.getEstado()), html);
            replace("[CLIENTE.TELEFONE]", escapeHtml(pedido.getTelefone()), html);
            replace("[CLIENTE.EMAIL]", escapeHtml(pedido.getEmail()), html);
            // ITENS
            replace("[PEDIDO.ITENS]", parseItens(pedido.getvPedidoERPItemList()), html);
            // A null item list counts as zero, matching parseItens, which renders nothing for
            // null.
            replace("[PEDIDO.QUANTIDADE_ITENS]", Formatter.getInstance(pedido.getvPedidoERPItemList() == null ? 0 : pedido.getvPedidoERPItemList().size(), Formatter.FormatTypeEnum.INTEIRO).format(), html);
            replace("[PEDIDO.CODIGO_VENDEDOR]", escapeHtml(pedido.getCodigoVendedor()), html);
            replace("[PEDIDO.NOME_VENDEDOR]", escapeHtml(Formatter.getInstance(pedido.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format()), html);
            // MOSTRAR VALORES
            if (pedido.getValorTotalFrete() == 0 && pedido.getValorTotalST() == 0 && pedido.getValorTotalIPI() == 0) {
                replace("[PEDIDO.MOSTRAR_VALOR_PRODUTOS]", "none", html);
            } else {
                replace("[PEDIDO.MOSTRAR_VALOR_PRODUTOS]", "grid", html);
            }
            // When freight is zero, both freight placeholders become none. With any other freight
            // value this block leaves them unreplaced.
            if (pedido.getValorTotalFrete() == 0) {
                replace("[PEDIDO.MOSTRAR_FRETE]", "none", html);
                replace("[PEDIDO.MOSTRAR_FRETE_CONSUMIDOR]", "none", html);
            }
            if (pedido.getValorTotalST() == 0) {
                replace("[PEDIDO.MOSTRAR_ST]", "none", html);
            } else {
                replace("[PEDIDO.MOSTRAR_ST]", "grid", html);
            }
            if (pedido.getValorTotalIPI() == 0) {
                replace("[PEDIDO.MOSTRAR_IPI]", "none", html);
            } else {
                replace("[PEDIDO.MOSTRAR_IPI]", "grid", html);
            }
            // VALORES
            replace("[PEDIDO.VALOR_PRODUTOS]", Formatter.getInstance(pedido.getValorTotalProdutos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[PEDIDO.VALOR_FRETE]", Formatter.getInstance(pedido.getValorTotalFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[PEDIDO.VALOR_IPI]", Formatter.getInstance(pedido.getValorTotalIPI(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[PEDIDO.VALOR_ST]", Formatter.getInstance(pedido.getValorTotalST(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            replace("[PEDIDO.VALOR_TOTAL]", Formatter.getInstance(pedido.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), html);
            // When visivel is false the observations are blanked. Otherwise line breaks become br
            // tags after encoding, so those tags are not escaped.
            if (visivel) {
                replace("[PEDIDO.OBSERVACAO]", escapeHtml(Formatter.getInstance(pedido.getObservacoes(), Formatter.FormatTypeEnum.TITLE_CASE).format()).replace("\n", "<br />"), html);
            } else {
                replace("[PEDIDO.OBSERVACAO]", "", html);
            }
            // The signature block is always hidden for this kind of order.
            replace("[PEDIDO.MOSTRAR_ASSINATURA]", "none", html);
            return html.toString();
        } else {
            return "";
        }
    }

    /**
     * Relies on layoutPedido being non-null, which holds because this is only called from
     * parsePedido after that check. A null list gives an empty string, and an empty list gives an
     * empty string through the loop.
     */
    private String parseItens(final List<VPedidoERPItem> itens) {
        final StringBuilder html = new StringBuilder("");
        if (itens == null) {
            return "";
        }
        for (final VPedidoERPItem item : itens) {
            // Each item starts from a fresh copy of the item template, because replace changes the
            // buffer it is given and the template must stay intact for the next item.
            final StringBuilder htmlItem = new StringBuilder(layoutPedido.getHtmlItem());
            // The catalog code and the plain code both take the product code. The closing bracket
            // keeps [PEDIDOITEM.CODIGO] from matching inside [PEDIDOITEM.CODIGO_CATALOGO], so the
            // order of the two calls does not matter.
            replace("[PEDIDOITEM.CODIGO_CATALOGO]", escapeHtml(item.getCodigoProduto()), htmlItem);
            replace("[PEDIDOITEM.CODIGO]", escapeHtml(item.getCodigoProduto()), htmlItem);
            replace("[PEDIDOITEM.CODIGO_REFERENCIA]", escapeHtml(item.getReferenciaProduto()), htmlItem);
            replace("[PEDIDOITEM.DESCRICAO]", escapeHtml(Formatter.getInstance(item.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format()), htmlItem);
            // The quantity is formatted with two decimals and joined to the unit of measure, and
            // then the whole text is encoded. For example, 3 and UN become the two-decimal form of
            // 3 followed by a space and UN.
            replace("[PEDIDOITEM.QUANTIDADE]", escapeHtml(String.format("%s %s",
                    Formatter.getInstance(Double.valueOf(item.getQuantidade()), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(),
                    item.getUnidadeMedida()
            )), htmlItem);

            replace("[PEDIDOITEM.VALOR_UNITARIO]", Formatter.getInstance(item.getValorUnitarioSemImpostos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), htmlItem);
            replace("[PEDIDOITEM.VALOR_UNITARIO_IPI_ST]", Formatter.getInstance(item.getValorUnitarioIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), htmlItem);
            replace("[PEDIDOITEM.VALOR_IPI_ST]", Formatter.getInstance(item.getValorIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), htmlItem);
            // The per-item IPI and ST values use three decimals, while the other money fields use
            // two. Because of the closing bracket, [PEDIDOITEM.VALOR_IPI] does not match inside
            // [PEDIDOITEM.VALOR_IPI_ST].
            replace("[PEDIDOITEM.VALOR_IPI]", Formatter.getInstance(item.getValorIPI(), Formatter.FormatTypeEnum.DECIMAL_TRES).format(), htmlItem);
            replace("[PEDIDOITEM.VALOR_ST]", Formatter.getInstance(item.getValorST(), Formatter.FormatTypeEnum.DECIMAL_TRES).format(), htmlItem);
            replace("[PEDIDOITEM.VALOR_TOTAL_ITEM]", Formatter.getInstance(item.getValorTotalLiquidoComIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), htmlItem);
            html.append(htmlItem.toString());
        }
        return html.toString();
    }

    /**
     * Null gives an empty string. Otherwise the characters that are special in HTML are
     * encoded, so customer text cannot add markup.
     */
    private static String escapeHtml(final String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /**
     * Replaces every occurrence of the placeholder in place, and each pass searches again from the
     * start of the buffer. A template that holds [PEDIDO.NUMERO] twice therefore gets both copies
     * replaced. A placeholder that is missing from the buffer leaves it unchanged.
     */
    public void replace(final String fieldToReplace, final String replacement, final StringBuilder fontContent) {
        int index;
        index = fontContent.indexOf(fieldToReplace);
        while (index >= 0) {
            fontContent.replace(index, (index + fieldToReplace.length()), replacement);
            index = fontContent.indexOf(fieldToReplace);
        }
    }
}

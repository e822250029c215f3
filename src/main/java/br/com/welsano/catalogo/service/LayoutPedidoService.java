/*
 * Builds an HTML order document by filling a stored HTML layout with company, order, customer,
 * item and total values, swapping each bracketed placeholder for its formatted value. The
 * constructor loads the company data and the first stored layout once, and every later call reuses
 * them. buildHTMLFromPedido rejects a null order, then parsePedido copies the layout's order HTML
 * into a StringBuilder and calls replace once per placeholder. parseItens fills the item HTML once
 * per item and joins the results for [PEDIDO.ITENS]. The MOSTRAR_* placeholders get CSS display
 * values ("none", "grid", "block"), so the template can show or hide sections depending on the
 * amounts.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.LayoutPedido;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VPedidoItem;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutPedido;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.util.List;

public class LayoutPedidoService {

    /**
     * Set once in the constructor and shared by every call; layoutPedido can be null when no
     * layout is stored, and parsePedido then returns an empty string.
     */
    private final RepoLayoutPedido repoLayoutPedido;
    private final SystemService systemService;
    private final Empresa empresa;
    private final LayoutPedido layoutPedido;

    /**
     * systemService must be built before empresa because the company data is loaded through it.
     */
    public LayoutPedidoService(Context context) {
        this.systemService = new SystemService(context);
        this.empresa = this.systemService.loadDadosEmpresa();
        this.repoLayoutPedido = new RepoLayoutPedido(context);
        this.layoutPedido = this.repoLayoutPedido.findFirst();
    }

    /**
     * Returns an empty string for a null order; otherwise the filled HTML, which can also be empty
     * when there is no layout.
     */
    public String buildHTMLFromPedido(VPedido vPedido, boolean mostrarObservacao) {
        if (vPedido == null) {
            return "";
        }
        return parsePedido(vPedido, mostrarObservacao);
    }

    private String parsePedido(VPedido vPedido, boolean mostrarObservacao) {
        // Without a layout or its order HTML there is nothing to fill, so callers get the same
        // empty result as for a null order.
        if (this.layoutPedido == null || this.layoutPedido.getHtmlPedido() == null) {
            return "";
        }

        // Works on a copy, so the stored layout HTML keeps its placeholders for the next order.
        StringBuilder senTemp = new StringBuilder(this.layoutPedido.getHtmlPedido());

        // Both conversions share one try: if the logo conversion throws, logo stays "" and
        // assinatura is set to ""; if only the signature conversion throws, the logo is kept.
        String logo = "", assinatura;
        try {
            logo = IOHelper.byteToString(this.empresa.getLogoEmpresa());
            assinatura = IOHelper.byteToString(vPedido.getAssinatura());
        } catch (Exception e) {
            assinatura = "";
        }

        // Both CNPJ label placeholders always get the fixed text "CNPJ", whatever kind of number
        // the company has.
        replace("[EMPRESA.CPF_CNPJ_LABEL_EMPRESA]", "CNPJ", senTemp);
        replace("[EMPRESA.LOGO]", logo, senTemp);
        replace("[EMPRESA.NOME]", Formatter.getInstance(this.empresa.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTemp);
        replace("[EMPRESA.CPF_CNPJ_LABEL]", "CNPJ", senTemp);
        replace("[EMPRESA.CPF_CNPJ]", Formatter.getInstance(this.empresa.getCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format(), senTemp);
        replace("[EMPRESA.ENDERECO]", String.format("%s", Formatter.getInstance(this.empresa.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format()), senTemp);
        replace("[EMPRESA.NUMERO_ESTABELECIMENTO]", Formatter.getInstance(this.empresa.getNumeroEstabelecimento(), Formatter.FormatTypeEnum.INTEIRO).format(), senTemp);
        replace("[EMPRESA.CEP]", Formatter.getInstance(this.empresa.getCep(), Formatter.FormatTypeEnum.CEP).format(), senTemp);
        replace("[EMPRESA.CIDADE]", Formatter.getInstance(this.empresa.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTemp);
        replace("[EMPRESA.ESTADO]", this.empresa.getEstado(), senTemp);
        replace("[EMPRESA.TELEFONE]", this.empresa.getTelefone(), senTemp);
        replace("[EMPRESA.EMAIL]", this.empresa.getEmail(), senTemp);

        // The order number section is always hidden.
        replace("[PEDIDO.MOSTRAR_NUMERO]", "none", senTemp);
        replace("[PEDIDO.EMISSAO]", Formatter.getInstance(vPedido.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format(), senTemp);
        replace("[PEDIDO.DATA_PREVISAO_FATURAMENTO]", Formatter.getInstance(vPedido.getDataPrevisaoFaturamento(), Formatter.FormatTypeEnum.DATE).format(), senTemp);
        replace("[PEDIDO.TIPO_COBRANCA]", String.format("%s", Formatter.getInstance(vPedido.getDescricaoTipoCobranca(), Formatter.FormatTypeEnum.TITLE_CASE).format()), senTemp);
        replace("[PEDIDO.FORMA_PAGAMENTO]", String.format("%s", Formatter.getInstance(vPedido.getDescricaoFormaPagamento(), Formatter.FormatTypeEnum.TITLE_CASE).format()), senTemp);

        // Only these two order types fill [PEDIDO.TIPO_PEDIDO]; any other value leaves the
        // placeholder text in the output.
        switch (vPedido.getTipoPedidoEnum()) {
            case PedidoDeVenda: {
                replace("[PEDIDO.TIPO_PEDIDO]", String.format("%s", "Pedido de venda"), senTemp);
                break;
            }
            case PedidoDeBonificacao: {
                replace("[PEDIDO.TIPO_PEDIDO]", String.format("%s", "Pedido de bonificação"), senTemp);
                break;
            }
        }

        replace("[CLIENTE.CODIGO]", vPedido.getCodigoCliente(), senTemp);
        replace("[CLIENTE.NOME]", Formatter.getInstance(vPedido.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTemp);
        replace("[CLIENTE.CPFCNPJ]", Formatter.getInstance(vPedido.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format(), senTemp);
        replace("[CLIENTE.ENDERECO]", Formatter.getInstance(vPedido.getEndereco(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTemp);
        replace("[CLIENTE.NUMERO_ESTABELECIMENTO]", Formatter.getInstance(vPedido.getNumeroEstabelecimento(), Formatter.FormatTypeEnum.INTEIRO).format(), senTemp);
        replace("[CLIENTE.CEP]", Formatter.getInstance(vPedido.getCep(), Formatter.FormatTypeEnum.CEP).format(), senTemp);
        replace("[CLIENTE.CIDADE]", Formatter.getInstance(vPedido.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTemp);
        replace("[CLIENTE.ESTADO]", vPedido.getEstado(), senTemp);
        replace("[CLIENTE.TELEFONE]", vPedido.getTelefone(), senTemp);
        replace("[CLIENTE.EMAIL]", vPedido.getEmail(), senTemp);

        // A null item list gives an empty item block here and a count of 0 on the next line; for 3
        // items the count becomes 3 in INTEIRO format.
        replace("[PEDIDO.ITENS]", parseItens(vPedido.getvPedidoItemList()), senTemp);
        replace("[PEDIDO.QUANTIDADE_ITENS]", Formatter.getInstance(vPedido.getvPedidoItemList() == null ? 0 : vPedido.getvPedidoItemList().size(), Formatter.FormatTypeEnum.INTEIRO).format(), senTemp);

        replace("[PEDIDO.CODIGO_VENDEDOR]", vPedido.getCodigoVendedor(), senTemp);
        replace("[PEDIDO.NOME_VENDEDOR]", Formatter.getInstance(vPedido.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTemp);

        // The products subtotal row appears when freight, ST or IPI is nonzero; for example
        // freight 0, ST 0 and IPI 12.5 give "grid".
        if (vPedido.getValorFrete() == 0 && vPedido.getValorTotalSt() == 0 && vPedido.getValorTotalIpi() == 0) {
            replace("[PEDIDO.MOSTRAR_VALOR_PRODUTOS]", "none", senTemp);
        } else {
            replace("[PEDIDO.MOSTRAR_VALOR_PRODUTOS]", "grid", senTemp);
        }

        // Zero freight hides both freight rows; otherwise fretePorContaDaRevenda decides whether
        // the reseller row or the consumer row is shown, and never both.
        if (vPedido.getValorFrete() == 0) {
            replace("[PEDIDO.MOSTRAR_FRETE]", "none", senTemp);
            replace("[PEDIDO.MOSTRAR_FRETE_CONSUMIDOR]", "none", senTemp);
        } else if (vPedido.fretePorContaDaRevenda()) {
            replace("[PEDIDO.MOSTRAR_FRETE]", "grid", senTemp);
            replace("[PEDIDO.MOSTRAR_FRETE_CONSUMIDOR]", "none", senTemp);
        } else {
            replace("[PEDIDO.MOSTRAR_FRETE]", "none", senTemp);
            replace("[PEDIDO.MOSTRAR_FRETE_CONSUMIDOR]", "grid", senTemp);
        }

        if (vPedido.getValorTotalSt() == 0) {
            replace("[PEDIDO.MOSTRAR_ST]", "none", senTemp);
        } else {
            replace("[PEDIDO.MOSTRAR_ST]", "grid", senTemp);
        }

        if (vPedido.getValorTotalIpi() == 0) {
            replace("[PEDIDO.MOSTRAR_IPI]", "none", senTemp);
        } else {
            replace("[PEDIDO.MOSTRAR_IPI]", "grid", senTemp);
        }

        // For a reseller customer the consumer value block is shown and the regular one hidden;
        // for other customers it is the reverse.
        if (vPedido.hasClienteRevenda()) {
            replace("[PEDIDO.MOSTRAR_VALORES_CONSUMIDOR]", "grid", senTemp);
            replace("[PEDIDO.MOSTRAR_VALORES]", "none", senTemp);
        } else {
            replace("[PEDIDO.MOSTRAR_VALORES_CONSUMIDOR]", "none", senTemp);
            replace("[PEDIDO.MOSTRAR_VALORES]", "grid", senTemp);
        }


        // Both sets of totals are filled every time, even the set hidden by the display flags
        // above.
        replace("[PEDIDO.VALOR_PRODUTOS]", Formatter.getInstance(vPedido.getValorTotalProdutos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);
        replace("[PEDIDO.VALOR_FRETE]", Formatter.getInstance(vPedido.getValorFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);
        replace("[PEDIDO.VALOR_IPI]", Formatter.getInstance(vPedido.getValorTotalIpi(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);
        replace("[PEDIDO.VALOR_ST]", Formatter.getInstance(vPedido.getValorTotalSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);
        replace("[PEDIDO.VALOR_TOTAL]", Formatter.getInstance(vPedido.getValorTotalLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);

        replace("[PEDIDO.VALOR_PRODUTOS_CONSUMIDOR]", Formatter.getInstance(vPedido.getValorTotalProdutosConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);
        replace("[PEDIDO.VALOR_FRETE_CONSUMIDOR]", Formatter.getInstance(vPedido.getValorFreteConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);
        replace("[PEDIDO.VALOR_TOTAL_CONSUMIDOR]", Formatter.getInstance(vPedido.getValorTotalConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTemp);


        if (mostrarObservacao) {
            // The observations are title-cased and each newline becomes <br /> so that line breaks
            // show in the HTML.
            replace("[PEDIDO.OBSERVACAO]", Formatter.getInstance(vPedido.getObservacoes(), Formatter.FormatTypeEnum.TITLE_CASE).format().replace("\n", "<br />"), senTemp);
        } else {
            replace("[PEDIDO.OBSERVACAO]", "", senTemp);
        }

        // A signature shorter than 30 bytes counts as absent: a 29-byte array gives "none" and a
        // 30-byte array gives "block".
        if (vPedido.getAssinatura() == null || vPedido.getAssinatura().length < 30) {
            replace("[PEDIDO.MOSTRAR_ASSINATURA]", "none", senTemp);
        } else {
            replace("[PEDIDO.MOSTRAR_ASSINATURA]", "block", senTemp);
        }

        // Filled whether or not the signature is visible; the value is "" when the conversion
        // above failed.
        replace("[PEDIDO.ASSINATURA]", assinatura, senTemp);

        return senTemp.toString();
    }

    /**
     * A null or empty list gives an empty string; otherwise each item's filled HTML is appended in
     * list order.
     */
    private String parseItens(List<VPedidoItem> vPedidoItemList) {
        StringBuilder result = new StringBuilder("");
        if (vPedidoItemList == null) {
            return "";
        }
        for (VPedidoItem vPedidoItem : vPedidoItemList) {
            // A fresh copy per item keeps the placeholders of the item template intact for the
            // next item.
            StringBuilder senTempItem = new StringBuilder(this.layoutPedido.getHtmlItem());
            // The catalog code and the plain code placeholders both get the product code.
            replace("[PEDIDOITEM.CODIGO_CATALOGO]", vPedidoItem.getCodigoProduto(), senTempItem);
            replace("[PEDIDOITEM.CODIGO]", vPedidoItem.getCodigoProduto(), senTempItem);
            replace("[PEDIDOITEM.CODIGO_REFERENCIA]", vPedidoItem.getReferenciaProduto(), senTempItem);
            replace("[PEDIDOITEM.DESCRICAO]", Formatter.getInstance(vPedidoItem.getDescricaoProduto(), Formatter.FormatTypeEnum.TITLE_CASE).format(), senTempItem);
            // The quantity is shown with two decimals, followed by a space and the unit of
            // measure.
            replace("[PEDIDOITEM.QUANTIDADE]", String.format("%s %s", Formatter.getInstance(Double.valueOf(vPedidoItem.getQuantidadeItens()), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), vPedidoItem.getUnidadeMedida()), senTempItem);
            replace("[PEDIDOITEM.VALOR_UNITARIO]", Formatter.getInstance(vPedidoItem.getValorUnitarioLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTempItem);
            replace("[PEDIDOITEM.VALOR_UNITARIO_IPI_ST]", Formatter.getInstance(vPedidoItem.getValorUnitarioIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTempItem);
            replace("[PEDIDOITEM.VALOR_IPI_ST]", Formatter.getInstance(vPedidoItem.getValorIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTempItem);
            // Per-item IPI and ST use three decimals, while the other item amounts use two.
            replace("[PEDIDOITEM.VALOR_IPI]", Formatter.getInstance(vPedidoItem.getValorIpi(), Formatter.FormatTypeEnum.DECIMAL_TRES).format(), senTempItem);
            replace("[PEDIDOITEM.VALOR_ST]", Formatter.getInstance(vPedidoItem.getValorSt(), Formatter.FormatTypeEnum.DECIMAL_TRES).format(), senTempItem);
            replace("[PEDIDOITEM.VALOR_TOTAL_ITEM]", Formatter.getInstance(vPedidoItem.getValorTotalLiquidoComIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTempItem);

            replace("[PEDIDOITEM.VALOR_UNITARIO_CONSUMIDOR]", Formatter.getInstance(vPedidoItem.getValorUnitarioConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTempItem);
            replace("[PEDIDOITEM.VALOR_TOTAL_ITEM_CONSUMIDOR]", Formatter.getInstance(vPedidoItem.getValorTotalConsumidor(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format(), senTempItem);

            result.append(senTempItem.toString());
        }
        return result.toString();
    }

    // Substitui repetidamente oldString por newString enquanto for encontrada após a posição 0.
    public void replace(String oldString, String newString, StringBuilder stringBuilder) {
        // Replaces every occurrence, rescanning from the start after each swap. A match at index 0
        // counts as not found, so a placeholder at the very start of the text is never replaced.
        // A null value is written as an empty string.
        while (true) {
            int i = stringBuilder.indexOf(oldString);
            if (i > 0) {
                stringBuilder.replace(i, i + oldString.length(), newString == null ? "" : newString);
            } else {
                return;
            }
        }
    }
}

/*
 * Selects which provider PdfService builds: PdfProviderOrcamento, PdfProviderPedido or
 * PdfProviderPedidoERP.
 */
package br.com.welsano.catalogo.service.pdf;

public enum PdfProviderEnum {

    PDF_ORCAMENTOS,
    PDF_PEDIDOS,
    PDF_PEDIDOS_ERP
}

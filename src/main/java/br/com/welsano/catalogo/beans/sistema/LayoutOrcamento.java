/*
 * Read-only pair of HTML templates for a quote, one for the quote body and one for an item.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

public class LayoutOrcamento extends ModelBase {

    private String htmlOrcamento;
    private String htmlItem;

    public String getHtmlOrcamento() {
        return htmlOrcamento;
    }

    public String getHtmlItem() {
        return htmlItem;
    }
}

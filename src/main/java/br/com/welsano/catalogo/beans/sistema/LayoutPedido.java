/*
 * Read-only pair of HTML templates for an order, one for the order body and one for an item.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

public class LayoutPedido extends ModelBase {

    private String htmlPedido;
    private String htmlItem;

    public String getHtmlPedido() {
        return htmlPedido;
    }

    public String getHtmlItem() {
        return htmlItem;
    }
}

/*
 * Repository for VNotaFiscalERP rows with no queries of its own. It builds a RepoVPedidoERPItens
 * from the same Context when constructed.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VNotaFiscalERP;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVNotaFiscalERP extends Repositorio<VNotaFiscalERP> {

    private final RepoVPedidoERPItens repoVPedidoERPItens;

    public RepoVNotaFiscalERP(Context context) {
        super(VNotaFiscalERP.class, context);

        this.repoVPedidoERPItens = new RepoVPedidoERPItens(context);
    }
}

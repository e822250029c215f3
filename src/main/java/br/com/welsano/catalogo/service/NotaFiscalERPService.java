/*
 * Reads ERP invoices and their items for the screens by passing each request straight to one of
 * two view repositories, one for invoice headers and one for invoice lines, with no state of its
 * own.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VNotaFiscalERP;
import br.com.welsano.catalogo.beans.views.VNotaFiscalERPItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.views.RepoVNotaFiscalERP;
import br.com.welsano.catalogo.repositorio.views.RepoVNotaFiscalERPItens;

import java.util.List;

public class NotaFiscalERPService {
    private RepoVNotaFiscalERP repoVNotaFiscalERP;
    private RepoVNotaFiscalERPItens repoVNotaFiscalERPItens;

    public NotaFiscalERPService(Context context) {
        this.repoVNotaFiscalERP = new RepoVNotaFiscalERP(context);
        this.repoVNotaFiscalERPItens = new RepoVNotaFiscalERPItens(context);
    }

    public VNotaFiscalERP findNotaFiscalERPById(long id) {
        return repoVNotaFiscalERP.findByPrimaryKey(id);
    }

    /**
     * Items are looked up by the header's key, so a caller usually loads the header with
     * findNotaFiscalERPById first and passes its id here.
     */
    public List<VNotaFiscalERPItem> findNotaFiscalERPItensByFKNotaFiscalERP(long idFKNotaFiscalERP) {
        return repoVNotaFiscalERPItens.findByFKNotaFiscalERP(idFKNotaFiscalERP);
    }

    public List<VNotaFiscalERP> find(Criteria criteria) {
        return repoVNotaFiscalERP.find(criteria);
    }
}

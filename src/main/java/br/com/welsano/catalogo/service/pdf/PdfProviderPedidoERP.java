/*
 * Supplies the HTML and the target file path used to render one VPedidoERP to PDF. The four
 * constructors mirror the other providers. Key-based ones query RepoVPedidoERP at once through
 * loadData, and object-based ones cast a given instance and skip the query. The flag decides
 * whether LayoutPedidoERPService includes observations. Its files go to the same folder as
 * PdfProviderPedido.
 */
package br.com.welsano.catalogo.service.pdf;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoERP;
import br.com.welsano.catalogo.service.LayoutPedidoERPService;
import br.com.welsano.utils.formatters.Formatter;

public final class PdfProviderPedidoERP extends PdfProvider {


    /**
     * Only the key-based constructors assign this; object-based instances keep 0, so a later
     * loadData call would query key 0.
     */
    private long fKRegistro;
    private final RepoVPedidoERP repoVPedidoERP;
    private VPedidoERP vPedidoERP;
    private final LayoutPedidoERPService layoutPedidoERPService;
    private boolean gerarComAsObservacoes;

    /**
     * Construtor
     *
     * @param context
     * @param _fkRegistro
     * @param _gerarComAsObservacoes
     */
    public PdfProviderPedidoERP(Context context, long _fkRegistro, final boolean _gerarComAsObservacoes) {

        super(context);

        fKRegistro = _fkRegistro;
        gerarComAsObservacoes = _gerarComAsObservacoes;
        layoutPedidoERPService = new LayoutPedidoERPService(context);
        repoVPedidoERP = new RepoVPedidoERP(context);

        // The record loads before the constructor returns, so getHTML and getURLFile work on it.
        loadData();
    }

    /**
     * Construtor
     *
     * @param context
     * @param _fkRegistro
     */
    public PdfProviderPedidoERP(final Context context, long _fkRegistro) {

        super(context);

        fKRegistro = _fkRegistro;
        gerarComAsObservacoes = false;
        layoutPedidoERPService = new LayoutPedidoERPService(context);
        repoVPedidoERP = new RepoVPedidoERP(context);

        loadData();
    }

    /**
     * Construtor
     *
     * @param context
     * @param vOjb
     */
    public PdfProviderPedidoERP(final Context context, final Object vOjb) {

        super(context);

        gerarComAsObservacoes = false;
        layoutPedidoERPService = new LayoutPedidoERPService(context);
        repoVPedidoERP = new RepoVPedidoERP(context);
        // Throws ClassCastException if the object is not a VPedidoERP.
        vPedidoERP = (VPedidoERP) vOjb;
    }

    /**
     * Construtor
     *
     * @param context
     * @param vOjb
     */
    public PdfProviderPedidoERP(final Context context, final Object vOjb, final boolean _gerarComAsObservacoes) {

        super(context);

        gerarComAsObservacoes = _gerarComAsObservacoes;
        layoutPedidoERPService = new LayoutPedidoERPService(context);
        repoVPedidoERP = new RepoVPedidoERP(context);
        vPedidoERP = (VPedidoERP)vOjb;
    }

    /**
     * Efetuar a carga dos dados para o pedido
     */
    @Override
    public void loadData() {
        // Replaces any vPedidoERP already held with the repository result for fKRegistro.
        vPedidoERP = repoVPedidoERP.findByPrimaryKeyWithAllReferences(fKRegistro);
    }

    @Override
    public String getHTML() {
        // Passes the constructor's gerarComAsObservacoes flag through to the layout builder.
        return layoutPedidoERPService.buildHTMLFromPedido(vPedidoERP, gerarComAsObservacoes);
    }

    @Override
    public String getURLFile() {

        // Returns an empty path rather than throwing when no ERP order is held. The date uses
        // DATE_DATABASE, not the DATETIME_DATABASE of the other providers. The name keeps only
        // [A-Za-z0-9], so "Loja_Centro 2" becomes "LojaCentro2".
        if (vPedidoERP == null) {
            return "";
        }

        // This shares the PDF_PEDIDOS folder with normal orders. The "ERP" prefix and the
        // date-only format keep the names apart, and the order number keeps a customer's orders
        // of one day apart, as in "ERP_<date>_<number>_Name.pdf".
        final String URLFile = String.format("%s%s_%s_%s_%s.pdf",
                SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.PDF_PEDIDOS),
                 "ERP",
                Formatter.getInstance(vPedidoERP.getDataEmissao(), Formatter.FormatTypeEnum.DATE_DATABASE).format(),
                vPedidoERP.getNumero(),
                vPedidoERP.getNome().replaceAll("[\\W]|_",""));

        return URLFile;
    }
}

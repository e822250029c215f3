/*
 * Supplies the HTML and the target file path used to render one VPedido to PDF through the
 * PdfProvider base. Key-based constructors load the order with RepoVPedido at once. Object-based
 * constructors take a given instance and skip the query. LayoutPedidoService builds the HTML, and
 * the file name joins the orders folder, the getDataLancamento date and the sanitized name.
 */
package br.com.welsano.catalogo.service.pdf;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.views.RepoVPedido;
import br.com.welsano.catalogo.service.LayoutPedidoService;
import br.com.welsano.utils.formatters.Formatter;

public final class PdfProviderPedido extends PdfProvider {

    /**
     * Only the key-based constructors set this; it stays 0 otherwise.
     */
    private long fKRegistro;
    private final RepoVPedido repoVPedido;
    private VPedido vPedido;
    private final LayoutPedidoService layoutPedidoService;
    private boolean gerarComAsObservacoes;

    /**
     * Construtor
     *
     * @param context
     * @param _fkRegistro
     * @param _gerarComAsObservacoes
     */
    public PdfProviderPedido(Context context, long _fkRegistro, final boolean _gerarComAsObservacoes) {

        super(context);

        fKRegistro = _fkRegistro;
        gerarComAsObservacoes = _gerarComAsObservacoes;
        layoutPedidoService = new LayoutPedidoService(context);
        repoVPedido = new RepoVPedido(context);

        // The repository is queried here, before the constructor returns.
        loadData();
    }

    /**
     * Construtor
     *
     * @param context
     * @param _fkRegistro
     */
    public PdfProviderPedido(final Context context, long _fkRegistro) {

        super(context);

        fKRegistro = _fkRegistro;
        gerarComAsObservacoes = false;
        layoutPedidoService = new LayoutPedidoService(context);
        repoVPedido = new RepoVPedido(context);

        loadData();
    }

    /**
     * Construtor
     *
     * @param context
     * @param vOjb
     */
    public PdfProviderPedido(final Context context, final Object vOjb, final boolean _gerarComAsObservacoes) {

        super(context);

        gerarComAsObservacoes = _gerarComAsObservacoes;
        layoutPedidoService = new LayoutPedidoService(context);
        repoVPedido = new RepoVPedido(context);
        // The cast is unchecked, so any other type throws ClassCastException. The record is not
        // reloaded, so its references are used as given.
        vPedido = (VPedido)vOjb;
    }

    /**
     * Construtor
     *
     * @param context
     * @param vOjb
     */
    public PdfProviderPedido(final Context context, final Object vOjb) {

        super(context);

        gerarComAsObservacoes = false;
        layoutPedidoService = new LayoutPedidoService(context);
        repoVPedido = new RepoVPedido(context);
        vPedido = (VPedido) vOjb;
    }

    /**
     * Efetuar a carga dos dados para o pedido
     */
    @Override
    public void loadData() {
        vPedido = repoVPedido.findByPrimaryKeyWithAllReferences(fKRegistro);
    }

    @Override
    public String getHTML() {
        return layoutPedidoService.buildHTMLFromPedido(vPedido, gerarComAsObservacoes);
    }

    @Override
    public String getURLFile() {

        // A null order, whether passed in or returned by the lookup, yields an empty path instead
        // of an exception; hasPDFFile and createPdfFile then work on File("").
        if (vPedido == null) {
            return "";
        }

        // Sanitizing keeps only [A-Za-z0-9], so "Ana_Maria Souza" becomes "AnaMariaSouza" and the
        // single underscore separates date from name.
        final String URLFile = String.format("%s%s_%s.pdf",
                SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.PDF_PEDIDOS),
                Formatter.getInstance(vPedido.getDataLancamento(), Formatter.FormatTypeEnum.DATETIME_DATABASE).format(),
                vPedido.getNome().replaceAll("[\\W]|_",""));

        return URLFile;
    }
}

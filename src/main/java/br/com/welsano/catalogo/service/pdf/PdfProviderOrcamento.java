/*
 * Supplies the HTML and the target file path used to render one VOrcamento to PDF. Key-based
 * constructors read the record through RepoVOrcamento during construction via loadData.
 * Object-based constructors take an already loaded instance and do not query the repository.
 * LayoutOrcamentoService builds the HTML, with or without observations, and the file name joins
 * the storage folder, the emission date and the sanitized name.
 */
package br.com.welsano.catalogo.service.pdf;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamento;
import br.com.welsano.catalogo.service.LayoutOrcamentoService;
import br.com.welsano.utils.formatters.Formatter;

public final class PdfProviderOrcamento extends PdfProvider {

    /**
     * Only the key-based constructors set this; object-based instances keep 0, so a later loadData
     * call would query key 0 and replace the given object.
     */
    private long fKRegistro;
    private final RepoVOrcamento repoVOrcamento;
    private VOrcamento vOrcamento;
    private final LayoutOrcamentoService layoutOrcamentoService;
    private boolean gerarComAsObservacoes;

    /**
     * Construtor
     * @param context
     * @param _fkRegistro
     * @param _gerarComAsObservacoes
     */
    public PdfProviderOrcamento(Context context, long _fkRegistro, final boolean _gerarComAsObservacoes) {

        super(context);

        fKRegistro = _fkRegistro;
        gerarComAsObservacoes = _gerarComAsObservacoes;
        layoutOrcamentoService = new LayoutOrcamentoService(context);
        repoVOrcamento = new RepoVOrcamento(context);

        // The repository is queried here, before the constructor returns.
        loadData();
    }

    /**
     * Construtor
     * @param context
     * @param _fkRegistro
     */
    public PdfProviderOrcamento(final Context context, long _fkRegistro) {

        super(context);

        fKRegistro = _fkRegistro;
        gerarComAsObservacoes = false;
        layoutOrcamentoService = new LayoutOrcamentoService(context);
        repoVOrcamento = new RepoVOrcamento(context);

        loadData();
    }

    /**
     * Construtor
     * @param context
     * @param vOjb
     * @param _gerarComAsObservacoes
     */
    public PdfProviderOrcamento(final Context context, final Object vOjb, final boolean _gerarComAsObservacoes) {

        super(context);

        gerarComAsObservacoes = _gerarComAsObservacoes;
        layoutOrcamentoService = new LayoutOrcamentoService(context);
        repoVOrcamento = new RepoVOrcamento(context);
        // The cast is unchecked, so an object of another type throws ClassCastException here.
        vOrcamento = (VOrcamento)vOjb;
    }

    /**
     * Construtor
     * @param context
     * @param vOjb
     */
    public PdfProviderOrcamento(final Context context, final Object vOjb) {

        super(context);

        gerarComAsObservacoes = false;
        layoutOrcamentoService = new LayoutOrcamentoService(context);
        repoVOrcamento = new RepoVOrcamento(context);
        vOrcamento = (VOrcamento)vOjb;
    }

    /**
     * Efetuar a carga dos dados para o o orçamento
     */
    @Override
    public void loadData() {
        vOrcamento = repoVOrcamento.findByPrimaryKeyWithAllReferences(fKRegistro);
    }

    @Override
    public String getHTML() {
        return layoutOrcamentoService.buildHTMLFromOrcamento(vOrcamento, gerarComAsObservacoes);
    }

    @Override
    public String getURLFile() {

        // This requires a loaded vOrcamento; with null it throws NullPointerException. The folder
        // string is joined with no separator added. The name loses every character outside
        // [A-Za-z0-9], underscores included, so the only underscore separates date and name: "João
        // da Silva" becomes "JoodaSilva".
        final String URLFile = String.format("%s%s_%s.pdf",
                SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.PDF_ORCAMENTOS),
                Formatter.getInstance(vOrcamento.getDataEmissao(), Formatter.FormatTypeEnum.DATETIME_DATABASE).format(),
                vOrcamento.getNome().replaceAll("[\\W]|_",""));

        return URLFile;
    }
}

package br.com.welsano.catalogo.service.pdf;

import android.content.Context;
import android.print.PdfConverter;

import java.io.File;

/**
 * Classe que irá conter a implementação básica de IPdfProvide e fornecer o pdfconverter
 */
public abstract class PdfProvider implements IPdfProvider {

    /**
     * Subclasses use the context to resolve the storage path.
     */
    protected Context context;
    protected final PdfConverter pdfConverter;

    public PdfProvider (final Context _context) {

        context = _context;
        pdfConverter = PdfConverter.getInstance();
    }

    public void createPdfFile() {
        // The HTML and the target path are produced at call time, so the entity must already be
        // loaded.
        pdfConverter.createPDF(context, getHTML(), new File(getURLFile()));
    }

    @Override
    public boolean hasPDFFile() {
        // This only checks whether a file exists at the computed path. It does not check whether
        // the content is current.
        final File file = new File(getURLFile());
        return file.exists();
    }

    /**
     * método que busca os dados
     */
    protected abstract void loadData();
}

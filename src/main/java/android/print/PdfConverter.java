/*
 * Turns an HTML string into a PDF file through one shared instance. When the WebView yields a
 * print adapter, createPDF loads the markup, and once the page finishes imprimir runs the
 * adapter's layout step and, from its callback, the write step into the file. fechar then closes
 * the descriptor and drops the held view, and failures on this path are only logged. Otherwise
 * escreverTexto reduces the HTML to wrapped text lines, and montarPdf serializes them by hand as a
 * minimal PDF with a byte-offset cross-reference table.
 */
package android.print;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Converte um HTML em arquivo PDF, em folhas A4: um WebView carrega o HTML e o seu
 * PrintDocumentAdapter escreve o documento no arquivo. A classe fica no pacote android.print para
 * criar os callbacks de layout e de escrita do adapter.
 *
 * Where the WebView gives no print adapter (a system without a WebView engine, as under
 * Robolectric), the text of the HTML is written instead, as a plain PDF of lines of text.
 */
public class PdfConverter {
    private static final String TAG = "PdfConverter";
    /**
     * Encodes every byte of the fallback PDF, matching the font's WinAnsiEncoding; characters this
     * charset cannot map are written as '?'.
     */
    private static final Charset WIN_ANSI = Charset.forName("windows-1252");
    /**
     * At the 12 pt leading set in each content stream, 60 lines run from the first baseline at
     * y=802 down to 802 - 59*12 = 94.
     */
    private static final int LINHAS_POR_PAGINA = 60;
    /**
     * Wrap width for the fallback text, counted in characters, not points.
     */
    private static final int CARACTERES_POR_LINHA = 95;

    private static PdfConverter instance;

    /**
     * The WebView being printed, kept until its PDF is written.
     */
    private WebView webView;

    private PdfConverter() {
    }

    /**
     * Lazily creates the one shared instance; it is synchronized so concurrent first calls still
     * return the same object.
     */
    public static synchronized PdfConverter getInstance() {
        if (instance == null) {
            instance = new PdfConverter();
        }
        return instance;
    }

    /**
     * Must run on the main thread. With a WebView engine, the file is written once the page has
     * loaded, after this returns; without one, before it returns.
     */
    public void createPDF(final Context context, final String html, final File file) {
        final WebView view = new WebView(context);
        // The adapter is requested before anything loads because its absence is what selects the
        // text fallback.
        final PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(file.getName());
        if (adapter == null) {
            escreverTexto(html, file);
            return;
        }
        webView = view;
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView loaded, String url) {
                imprimir(adapter, file);
            }
        });
        // Printing starts only from onPageFinished, so the adapter never lays out a page that has
        // not loaded.
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private void imprimir(final PrintDocumentAdapter adapter, final File file) {
        // A4 at 600 dpi with no minimum margins; these attributes go straight to onLayout.
        final PrintAttributes atributos = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // The write is started from inside onLayoutFinished, so it always follows a finished
        // layout; a failed layout writes nothing.
        adapter.onLayout(null, atributos, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor destino;
                try {
                    // Truncation matters when the file already exists, so no bytes of an older,
                    // longer PDF remain after the new one.
                    destino = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (IOException e) {
                    Log.e(TAG, "Erro ao abrir o arquivo PDF", e);
                    // Each path that ends printing clears webView: here, in onLayoutFailed and in
                    // fechar.
                    webView = null;
                    return;
                }
                // The cancellation signal is a fresh one that nothing cancels, and all pages are
                // requested.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destino, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                fechar(destino);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                Log.e(TAG, "Erro ao escrever o arquivo PDF: " + error);
                                // A failed write still closes the descriptor, so the file handle
                                // is not left open.
                                fechar(destino);
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                Log.e(TAG, "Erro ao paginar o PDF: " + error);
                webView = null;
            }
        }, null);
    }

    private void fechar(ParcelFileDescriptor destino) {
        try {
            destino.close();
        } catch (IOException e) {
            Log.e(TAG, "Erro ao fechar o arquivo PDF", e);
        }
        webView = null;
    }

    /**
     * Writes the text of the HTML (table rows and breaks as lines, cells apart) in Helvetica 10 pt,
     * lines wrapped at the page's width.
     */
    private void escreverTexto(String html, File file) {
        // Head, style and script blocks are dropped together with their content so their text does
        // not reach the output. Closing table rows become line breaks and closing cells a space,
        // so a row reads as one line.
        final String semEstilos = html
                .replaceAll("(?is)<(head|style|script)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)</tr>", "<br>")
                .replaceAll("(?i)</t[dh]>", " ");
        // U+FFFC is removed because windows-1252 cannot map it and it would otherwise print as
        // '?'.
        final String texto = Html.fromHtml(semEstilos, Html.FROM_HTML_MODE_LEGACY).toString()
                .replace("\uFFFC", "");
        final List<String> linhas = new ArrayList<>();
        for (String linha : texto.split("\n")) {
            String resto = linha.trim();
            // Example: a 120-character line whose last space at or before index 95 is at 88 yields
            // characters 0-87, then a remainder of 31 characters after the trim.
            while (resto.length() > CARACTERES_POR_LINHA) {
                int corte = resto.lastIndexOf(' ', CARACTERES_POR_LINHA);
                // -1 means there is no space in range; index 0 cannot be a space after the trim.
                // In either case the line is cut hard at 95 characters.
                if (corte <= 0) {
                    corte = CARACTERES_POR_LINHA;
                }
                linhas.add(resto.substring(0, corte));
                resto = resto.substring(corte).trim();
            }
            // The remainder is always added, so blank source lines survive as empty lines and an
            // empty text still gives one line.
            linhas.add(resto);
        }
        try (FileOutputStream saida = new FileOutputStream(file)) {
            saida.write(montarPdf(linhas));
        } catch (IOException e) {
            // Unlike the WebView path, a write failure here reaches the caller as an unchecked
            // exception.
            throw new RuntimeException("Erro ao escrever o arquivo PDF", e);
        }
    }

    /**
     * Objects: 1 catalog, 2 page tree, 3 font, then for each page its page object and its
     * content stream.
     */
    private static byte[] montarPdf(List<String> linhas) throws IOException {
        // Each entry in posicoes is the byte offset where an object starts; objeto numbers objects
        // by their position in this list, so write order fixes the numbers.
        final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        final List<Integer> posicoes = new ArrayList<>();
        // Ceiling division with a floor of one page: 130 lines give (130 + 59) / 60 = 3 pages.
        final int paginas = Math.max(1, (linhas.size() + LINHAS_POR_PAGINA - 1) / LINHAS_POR_PAGINA);

        pdf.write("%PDF-1.4\n".getBytes(WIN_ANSI));
        final StringBuilder kids = new StringBuilder();
        for (int p = 0; p < paginas; p++) {
            // Page objects are predicted as 4, 6, 8 and so on because, after objects 1 to 3, each
            // page writes its page object and then its content stream. Two pages give "4 0 R 6 0 R
            // ".
            kids.append(4 + 2 * p).append(" 0 R ");
        }
        objeto(pdf, posicoes, "<< /Type /Catalog /Pages 2 0 R >>");
        objeto(pdf, posicoes, "<< /Type /Pages /Kids [" + kids + "] /Count " + paginas + " >>");
        objeto(pdf, posicoes, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < paginas; p++) {
            // Begins text in font F1 at 10 pt with 12 pt leading, starting 40 pt from the left
            // edge and 40 pt below the top of the 842 pt page.
            final StringBuilder conteudo = new StringBuilder("BT /F1 10 Tf 12 TL 40 802 Td\n");
            // Page p takes lines p*60 up to (p+1)*60, clipped to the end of the list; T* moves
            // down one leading after each line.
            for (String linha : linhas.subList(p * LINHAS_POR_PAGINA, Math.min(linhas.size(), (p + 1) * LINHAS_POR_PAGINA))) {
                // The backslash is escaped before the parentheses so the backslashes added for
                // them are not doubled.
                conteudo.append('(')
                        .append(linha.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                        .append(") Tj T*\n");
            }
            conteudo.append("ET");
            final byte[] fluxo = conteudo.toString().getBytes(WIN_ANSI);
            // A MediaBox of 595 by 842 points is A4; Contents points at the stream written next,
            // number 5 + 2p.
            objeto(pdf, posicoes, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>");
            // Length is the stream's byte count, and decoding fluxo and re-encoding it with the
            // same charset gives back the same bytes, so the count still holds.
            objeto(pdf, posicoes, "<< /Length " + fluxo.length + " >>\nstream\n"
                    + new String(fluxo, WIN_ANSI) + "\nendstream");
        }
        // startxref must hold the offset of the xref keyword, so it is taken before that keyword
        // is written.
        final int inicioXref = pdf.size();
        // Entry 0 is the required free head of the list, so the section counts one more than the
        // objects.
        final StringBuilder xref = new StringBuilder("xref\n0 " + (posicoes.size() + 1) + "\n0000000000 65535 f \n");
        for (int posicao : posicoes) {
            // Each entry is exactly 20 bytes: a 10-digit offset, generation 00000, "n" and a
            // space-newline ending.
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", posicao));
        }
        xref.append("trailer\n<< /Size ").append(posicoes.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(inicioXref).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes(WIN_ANSI));
        return pdf.toByteArray();
    }

    private static void objeto(ByteArrayOutputStream pdf, List<Integer> posicoes, String corpo) throws IOException {
        // The offset is recorded before the write, and the new list size is this object's number.
        posicoes.add(pdf.size());
        pdf.write(((posicoes.size()) + " 0 obj\n" + corpo + "\nendobj\n").getBytes(WIN_ANSI));
    }
}

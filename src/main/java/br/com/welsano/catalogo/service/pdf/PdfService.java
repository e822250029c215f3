/*
 * Front door for PDF generation. Each constructor asks the nested factory for the provider
 * matching a PdfProviderEnum, either by record key or by an already loaded object, with or without
 * observations. Every other method delegates to that provider. Providers built from a key load
 * their record inside the factory call, so data is read when the service is constructed, not when
 * createPdfFile runs. The provider is fixed for the service's lifetime.
 */
package br.com.welsano.catalogo.service.pdf;

import android.content.Context;

import org.apache.commons.lang3.NotImplementedException;

public class PdfService {

    private PdfProvider pdfProvider;

    /**
     *
     * @param context
     * @param pdfProviderEnum
     * @param _fkRegistro
     */
    public PdfService(final Context context, final PdfProviderEnum pdfProviderEnum, long _fkRegistro) {
        // Overload choice matters here. An int or long primitive lands here, but a boxed Long
        // matches the Object constructor first and is then cast to the view type, throwing
        // ClassCastException.
        pdfProvider = PdfProviderFactory.getInstance(context, pdfProviderEnum, _fkRegistro);
    }

    /**
     *
     * @param context
     * @param pdfProviderEnum
     * @param _object
     */
    public PdfService(final Context context, final PdfProviderEnum pdfProviderEnum, final Object _object) {
        pdfProvider = PdfProviderFactory.getInstance(context, pdfProviderEnum, _object);
    }

    /**
     *
     * @param context
     * @param pdfProviderEnum
     * @param _fkRegistro
     * @param _gerarComAsObservacoes
     */
    public PdfService(final Context context, final PdfProviderEnum pdfProviderEnum, final long _fkRegistro, final boolean _gerarComAsObservacoes) {
        // Routes to the factory overload that takes the observations flag into account.
        pdfProvider = PdfProviderFactory.getInstance(context, pdfProviderEnum, _fkRegistro, _gerarComAsObservacoes);
    }

    /**
     *
     * @param context
     * @param pdfProviderEnum
     * @param _object
     * @param _gerarComAsObservacoes
     */
    public PdfService(final Context context, final PdfProviderEnum pdfProviderEnum, final Object _object, final boolean _gerarComAsObservacoes) {
        pdfProvider = PdfProviderFactory.getInstance(context, pdfProviderEnum, _object, _gerarComAsObservacoes);
    }

    /**
     * Cria o arquivo PDF
     * @throws Exception
     */
    public void createPdfFile() throws Exception {

        // Any runtime failure from the provider or the converter is rethrown as a checked
        // Exception carrying the original as its cause, so callers must handle it.
        try {
            pdfProvider.createPdfFile();
        }catch (Exception e) {
            throw new Exception("Erro ao tentar criar o arquivo PDF", e);
        }
    }

    /**
     * Builds the HTML fresh on each call through the layout service; nothing is cached.
     */
    public String getHTML() { return pdfProvider.getHTML(); }

    /**
     * Can be an empty string for the two order providers when no record is held.
     */
    public String getURLGeneratedFile() { return pdfProvider.getURLFile(); }

    /**
     * Verifica se já existe o arquivo em PDF
     * @return
     */
    public boolean hasPDFFile() { return pdfProvider.hasPDFFile(); }

    /**
     * Factory
     *
     */
    private static class PdfProviderFactory {

        /**
         * Maps each enum value to its provider's object-based constructor. The default branch
         * throws the commons-lang3 NotImplementedException for any value without a case. A null
         * enum throws NullPointerException at the switch instead.
         */
        private static PdfProvider getInstance(final Context context, final PdfProviderEnum pdfProviderEnum, final Object _object) {

            switch (pdfProviderEnum) {

                case PDF_ORCAMENTOS:
                    return new PdfProviderOrcamento(context, _object);
                case PDF_PEDIDOS:
                    return new PdfProviderPedido(context, _object);
                case PDF_PEDIDOS_ERP:
                    return new PdfProviderPedidoERP(context, _object);
                default:
                    throw new NotImplementedException("IPdfProvider não implementando para o tipo especificado.");
            }
        }

        /**
         * Same mapping, using the key-based constructors, each of which queries its repository
         * before returning.
         */
        private static PdfProvider getInstance(final Context context, final PdfProviderEnum pdfProviderEnum, long _fkRegistro) {

            switch (pdfProviderEnum) {

                case PDF_ORCAMENTOS:
                    return new PdfProviderOrcamento(context, _fkRegistro);
                case PDF_PEDIDOS:
                    return new PdfProviderPedido(context, _fkRegistro);
                case PDF_PEDIDOS_ERP:
                    return new PdfProviderPedidoERP(context, _fkRegistro);
                default:
                    throw new NotImplementedException("IPdfProvider não implementando para o tipo especificado.");
            }
        }

        protected static PdfProvider getInstance(final Context context, final PdfProviderEnum pdfProviderEnum, long _fkRegistro, final boolean _gerarComAsObservacoes) {

            // The true branch uses the three-argument constructors. False falls back to the
            // two-argument ones, which set gerarComAsObservacoes to false, so the result matches
            // passing false directly.
            if (_gerarComAsObservacoes) {

                switch (pdfProviderEnum) {

                    case PDF_ORCAMENTOS:
                        return new PdfProviderOrcamento(context, _fkRegistro, _gerarComAsObservacoes);
                    case PDF_PEDIDOS:
                        return new PdfProviderPedido(context, _fkRegistro, _gerarComAsObservacoes);
                    case PDF_PEDIDOS_ERP:
                        return new PdfProviderPedidoERP(context, _fkRegistro, _gerarComAsObservacoes);
                    default:
                        throw new NotImplementedException("IPdfProvider não implementando para o tipo especificado.");
                }
            }

            switch (pdfProviderEnum) {

                case PDF_ORCAMENTOS:
                    return new PdfProviderOrcamento(context, _fkRegistro);
                case PDF_PEDIDOS:
                    return new PdfProviderPedido(context, _fkRegistro);
                case PDF_PEDIDOS_ERP:
                    return new PdfProviderPedidoERP(context, _fkRegistro);
                default:
                    throw new NotImplementedException("IPdfProvider não implementando para o tipo especificado.");
            }
        }

        protected static PdfProvider getInstance(final Context context, final PdfProviderEnum pdfProviderEnum, final Object _object, final boolean _gerarComAsObservacoes) {

            // Same split as the key-based overload, here for a given object, which the providers
            // do not reload.
            if (_gerarComAsObservacoes) {

                switch (pdfProviderEnum) {

                    case PDF_ORCAMENTOS:
                        return new PdfProviderOrcamento(context, _object, _gerarComAsObservacoes);
                    case PDF_PEDIDOS:
                        return new PdfProviderPedido(context, _object, _gerarComAsObservacoes);
                    case PDF_PEDIDOS_ERP:
                        return new PdfProviderPedidoERP(context, _object, _gerarComAsObservacoes);
                    default:
                        throw new NotImplementedException("IPdfProvider não implementando para o tipo especificado.");
                }
            } else {

                switch (pdfProviderEnum) {

                    case PDF_ORCAMENTOS:
                        return new PdfProviderOrcamento(context, _object);
                    case PDF_PEDIDOS:
                        return new PdfProviderPedido(context, _object);
                    case PDF_PEDIDOS_ERP:
                        return new PdfProviderPedidoERP(context, _object);
                    default:
                        throw new NotImplementedException("IPdfProvider não implementando para o tipo especificado.");
                }
            }
        }
    }
}

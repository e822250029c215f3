package br.com.welsano.utils;

import android.support.v4.content.FileProvider;

/**
 * Compartilha os arquivos do aplicativo (PDFs de pedidos e orçamentos, fotos dos atendimentos)
 * com outros aplicativos pela autoridade br.com.welsano.utils.genericfileprovider; as pastas
 * liberadas estão em res/xml/provider_paths.xml.
 */
public class GenericFileProvider extends FileProvider {
}

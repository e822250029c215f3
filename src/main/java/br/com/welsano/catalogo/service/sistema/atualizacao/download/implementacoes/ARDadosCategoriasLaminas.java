/*
 * Keeps the category-sheet files in local storage in step with a downloaded version.
 * efetuarAtualizacao decodes one block into DadosCategoriaLamina records and handles them in
 * order. For each record it writes the binary to the file named by getFullFileName, or deletes
 * that file when the record is flagged excluded or carries no binary. verificarVersaoCompleta
 * empties the CATALOGO_CATEGORIAS storage directory when the version is marked complete and does
 * nothing otherwise.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.DadosCategoriaLamina;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.IOHelper;

import java.io.IOException;

public class ARDadosCategoriasLaminas extends DownloadRegistros {

    /**
     * Serves both as the identifier handed to DownloadRegistros and as the log tag for file
     * deletions.
     */
    private final static String KEY = "ARDadosCategoriasLamina";

    public ARDadosCategoriasLaminas(Context context) {
        super(context, KEY);
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        byte[] binario = null;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            DadosCategoriaLamina[] arrayDados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_DadosCategoriasLaminas, DadosCategoriaLamina[].class);

            // A null decode result skips the whole loop and the gc hint, so no file changes.
            if (arrayDados != null) {
                try {
                    for (DadosCategoriaLamina dadosCategoriaLamina : arrayDados) {
                        // Example: in a block of three records where the second is excluded, the
                        // first and third are written and the second's file is deleted. A delete
                        // that returns false is only logged and the loop goes on.
                        if (dadosCategoriaLamina.isExcluido()||dadosCategoriaLamina.getBinario()==null) {
                            boolean delete = IOHelper.deletarArquivo(dadosCategoriaLamina.getFullFileName(context));
                            // getFullFileName is evaluated again for the message; the boolean
                            // logged is what deletarArquivo returned.
                            Log.d(KEY,String.format("Arquivo %s foi excluido: %s",dadosCategoriaLamina.getFullFileName(context),delete));
                            continue;
                        }
                        //Cria o arquivo
                        IOHelper.byteToArchive(dadosCategoriaLamina.getFullFileName(context), dadosCategoriaLamina.getBinario());
                    }
                } catch (DataAccessException e) {
                    // File-writing failures surfacing as DataAccessException are rewrapped with a
                    // fixed message; the original stays as the cause.
                    throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
                }
                System.gc();
            }

        } catch (IOException ex) {
            // I/O errors from fetching or decoding the block pass up unchanged.
            throw ex;
        }
    }

    @Override
    public void verificarVersaoCompleta(VersaoRegistroDisponivel versaoRegistroDisponivel) throws DataAccessException, ClassNotFoundException {
        //Deleta todos os arquivos
        if (versaoRegistroDisponivel.isVersaoCompleta()) {
            String path = SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO_CATEGORIAS);

            // Only a complete version clears the directory. An incremental version leaves in place
            // files that none of its records mention.
            IOHelper.clearDirectory(path);
        }
    }
}

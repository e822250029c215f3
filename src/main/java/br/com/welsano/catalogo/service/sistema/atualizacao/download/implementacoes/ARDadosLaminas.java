/*
 * Keeps the sheet files in local storage in line with a downloaded version. efetuarAtualizacao
 * decodes one block into DadosLamina records and walks them in order. It writes each record's
 * binary to the path from getFullFileName, or deletes that path when the record is excluded or has
 * a null binary. verificarVersaoCompleta wipes the CATALOGO storage directory only for versions
 * marked complete.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.DadosLamina;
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

public class ARDadosLaminas extends DownloadRegistros {

    /**
     * Used as the identifier passed to DownloadRegistros and as the log tag when files are
     * deleted.
     */
    private final static String KEY = "ARDadosLamina";

    public ARDadosLaminas(Context context) {
        super(context, KEY);
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        byte[] binario = null;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]


            DadosLamina[] arrayDados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_DadosLamina, DadosLamina[].class);

            // When decoding yields null, no file is touched and the gc hint is skipped.
            if (arrayDados != null) {
                try {
                    for (DadosLamina dadosLamina : arrayDados) {

                        // A null binary is handled like an exclusion. Example: records A (binary
                        // present), B (excluded), C (binary null) write A's file and delete B's
                        // and C's files.
                        if (dadosLamina.isExcluido()||dadosLamina.getBinario()==null) {
                            boolean delete = IOHelper.deletarArquivo(dadosLamina.getFullFileName(context));
                            // The logged flag is the result of deletarArquivo; a false result does
                            // not stop the remaining records.
                            Log.d(KEY,String.format("Arquivo %s foi excluido: %s",dadosLamina.getFullFileName(context),delete));
                            continue;
                        }

                        //Cria o arquivo
                        IOHelper.byteToArchive(dadosLamina.getFullFileName(context), dadosLamina.getBinario());
                    }
                } catch (DataAccessException e) {
                    // Rewraps the failure with a generic message, keeping the original exception
                    // as the cause.
                    throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
                }
                // Runs only when a non-null array was processed without error.
                System.gc();
            }

        } catch (IOException ex) {
            throw ex;
        }
    }

    @Override
    public void verificarVersaoCompleta(VersaoRegistroDisponivel versaoRegistroDisponivel) throws DataAccessException, ClassNotFoundException {
        //Deleta todos os arquivos
        if (versaoRegistroDisponivel.isVersaoCompleta()) {
            // Resolves the CATALOGO directory, not the category one used by the category-sheet
            // updater.
            String path = SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO);

            // Incremental versions skip this, so their existing files stay unless a record deletes
            // them.
            IOHelper.clearDirectory(path);
        }
    }
}

/*
 * Downloads one block of Vendedor records for an available version, decodes them as the
 * VD_Vendedores transition and stores them with RepoVendedor.insertOrUpdate. The base-class key is
 * the literal KEY rather than the class name.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Vendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARVendedores extends DownloadRegistros
{
    /**
     * Fixed literal key, independent of the class name.
     */
    private static final String KEY = "ARVendedores";

    public ARVendedores(Context context) { super(context, KEY); }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // New repository per call; none is shared between blocks.
        RepoVendedor repoVendedor = new RepoVendedor(context);

        try
        {
            byte[] binarioRegistros = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
            TransporteHelper transporteHelper = new TransporteHelper(binarioRegistros);
            // The whole block is decoded before any write, so a decode failure stops the method
            // before the repository is called.
            Vendedor[] listaDeRegistros = transporteHelper.getDados(TipoTransicaoEnum.VD_Vendedores, Vendedor[].class);

            try {
                repoVendedor.insertOrUpdate(listaDeRegistros);
            } catch (DataAccessException e) {
                // Repository errors are rewrapped with a fixed message and the original as cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Releasing the array and requesting gc lets it be reclaimed early.
            listaDeRegistros = null;
            System.gc();
        }
        catch (IOException e) { throw e; }
    }
}

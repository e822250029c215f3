/*
 * Updates TurnoXVendedor rows from one downloaded block: the bytes are wrapped in a
 * TransporteHelper, read as the VD_TurnosXVendedores transition and passed in full to
 * RepoTurnoXVendedor.insertOrUpdate. Only the repository call sits in the inner try, so only its
 * DataAccessException gets the fixed message. An IOException from the fetch passes through the
 * outer catch unchanged.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TurnoXVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTurnoXVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTurnosXVendedores extends DownloadRegistros
{
    /**
     * Uses the simple class name as the base-class key.
     */
    public ARTurnosXVendedores(Context context) { super(context, ARTurnosXVendedores.class.getSimpleName()); }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // Created per call, so each block is written through its own repository object.
        RepoTurnoXVendedor repoTurnoXVendedor = new RepoTurnoXVendedor(context);

        try
        {
            byte[] binarioRegistros = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
            TransporteHelper transporteHelper = new TransporteHelper(binarioRegistros);
            // The whole block is decoded into one array before anything is stored.
            TurnoXVendedor[] listaDeRegistros = transporteHelper.getDados(TipoTransicaoEnum.VD_TurnosXVendedores, TurnoXVendedor[].class);

            try {
                repoTurnoXVendedor.insertOrUpdate(listaDeRegistros);
            } catch (DataAccessException e) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Dropping the reference and requesting gc lets the array go before the method
            // returns.
            listaDeRegistros = null;
            System.gc();
        }
        catch (IOException e) { throw e; }
    }
}

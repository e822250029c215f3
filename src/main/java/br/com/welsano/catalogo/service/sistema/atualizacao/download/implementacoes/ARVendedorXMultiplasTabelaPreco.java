/*
 * Stores one downloaded block of VendedorXMultiplasTabelaPreco records. efetuarAtualizacao fetches
 * the block bytes for the given version and block number, decodes them as the
 * VD_VendedoresXMultiplasTabelasPreco transition and passes the whole array to
 * RepoVendedorXMultiplasTabelaPreco.insertOrUpdate. Repository errors are rewrapped with a fixed
 * message, and fetch errors propagate as IOException.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.VendedorXMultiplasTabelaPreco;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoVendedorXMultiplasTabelaPreco;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARVendedorXMultiplasTabelaPreco extends DownloadRegistros
{
    /**
     * The key passed to the base class is the simple class name, so it follows any rename.
     */
    public ARVendedorXMultiplasTabelaPreco(Context context) { super(context, ARVendedorXMultiplasTabelaPreco.class.getSimpleName()); }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // A new repository is built on every call from the inherited context.
        RepoVendedorXMultiplasTabelaPreco repo = new RepoVendedorXMultiplasTabelaPreco(context);

        try
        {
            // The blocks fetched span from the locally held bloco up to the available
            // version.
            byte[] binarioRegistros = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
            TransporteHelper transporteHelper = new TransporteHelper(binarioRegistros);
            // The class argument makes getDados return this typed array.
            VendedorXMultiplasTabelaPreco[] listaDeRegistros = transporteHelper.getDados(TipoTransicaoEnum.VD_VendedoresXMultiplasTabelasPreco, VendedorXMultiplasTabelaPreco[].class);

            try {
                repo.insertOrUpdate(listaDeRegistros);
            } catch (DataAccessException e) {
                // Only the insertOrUpdate call is covered here; the original exception stays as
                // cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Nulling the array before System.gc allows early reclaim; the call is only a request.
            listaDeRegistros = null;
            System.gc();
        }
        catch (IOException e) { throw e; }
    }
}

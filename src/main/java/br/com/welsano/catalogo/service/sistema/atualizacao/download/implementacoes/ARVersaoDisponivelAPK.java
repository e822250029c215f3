/*
 * Records which APK versions are available. It fetches one block of an available version, decodes
 * it as the VD_VersaoAPKDisponivel transition into VersaoAPKDisponivel entries, and saves them
 * with RepoVersaoAPKDisponivel.insertOrUpdate. The key given to the base class is the literal KEY.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.VersaoAPKDisponivel;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoAPKDisponivel;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARVersaoDisponivelAPK extends DownloadRegistros
{
    /**
     * A literal equal to the simple class name, so a rename leaves it unchanged.
     */
    private static final String KEY = "ARVersaoDisponivelAPK";

    public ARVersaoDisponivelAPK(Context context) { super(context, KEY); }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // Created on each call from the inherited context field.
        RepoVersaoAPKDisponivel repoVersaoAPKDisponivel = new RepoVersaoAPKDisponivel(this.context);

        try
        {
            // The bytes hold block bloco of the available version. A failed fetch rethrows
            // IOException.
            byte[] binDowload = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
            TransporteHelper helper = new TransporteHelper(binDowload);
            // Every entry of the block ends up in one array, which is written in a single
            // insertOrUpdate call.
            VersaoAPKDisponivel[] versoes = helper.getDados(TipoTransicaoEnum.VD_VersaoAPKDisponivel, VersaoAPKDisponivel[].class);
            try {
                repoVersaoAPKDisponivel.insertOrUpdate(versoes);
            } catch (DataAccessException e) {
                // Wraps only the repository's failure under a fixed message, keeping it as cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Nulling the array before System.gc lets it be reclaimed early; the runtime may
            // ignore the request.
            versoes = null;
            System.gc();
        } catch (IOException e) {
            throw e;
        }

    }
}

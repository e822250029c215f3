/*
 * Downloads a block of Usuario records decoded as the VD_UsuariosPainel transition, logs how many
 * arrived, and stores them with RepoUsuario.insertOrUpdate. The base-class key is the fixed string
 * KEY rather than the class name.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.Usuario;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoUsuario;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARUsuarios extends DownloadRegistros
{
    /**
     * A literal that matches the simple class name, so renaming the class does not change it.
     */
    private static final String KEY = "ARUsuarios";

    public ARUsuarios(Context context) { super(context, KEY); }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // Built per call from the inherited context.
        RepoUsuario repoUsuario = new RepoUsuario(this.context);

        try
        {
            byte[] binarioRegistros = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
            TransporteHelper transporteHelper = new TransporteHelper(binarioRegistros);
            Usuario[] listaDeRegistros = transporteHelper.getDados(TipoTransicaoEnum.VD_UsuariosPainel, Usuario[].class);

            // The log label comes from versaoDisponivel's transition type, not the
            // VD_UsuariosPainel constant used to decode, and the count is the array length; for
            // example 120 decoded users put 120 in the message. TAG comes from the base class.
            Log.d(TAG, String.format("%s -> Efetuando atualizaÃ§Ãµes de %d registros!", versaoDisponivel.getTipoTransicaoEnum().name(), listaDeRegistros.length));

            try {
                repoUsuario.insertOrUpdate(listaDeRegistros);
            } catch (DataAccessException e) {
                // Only repository failures get this message, with the original kept as cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Clearing the local and requesting gc lets the records be reclaimed before return.
            listaDeRegistros = null;
            System.gc();
        }
        catch (IOException e) { throw e; }
    }
}

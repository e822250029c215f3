/*
 * Loads UsuarioDeEmail records from one block of an available version into RepoUsuarioDeEmail. The
 * repository is created once in the constructor and kept in a field, so every efetuarAtualizacao
 * call on an instance writes through that same object. Each call fetches the block, decodes it as
 * VD_UsuarioDeEmail, then inserts or updates the whole array.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.UsuarioDeEmail;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoUsuarioDeEmail;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARUsuarioDeEmail extends DownloadRegistros
{
    /**
     * Assigned in the constructor after super(...) returns, from the inherited context field.
     */
    private RepoUsuarioDeEmail repoUsuarioDeEmail = null;

    public ARUsuarioDeEmail(Context context) {
        super(context, ARUsuarioDeEmail.class.getSimpleName());

        this.repoUsuarioDeEmail = new RepoUsuarioDeEmail(this.context);
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        try
        {
            // Fetches block bloco of versaoDisponivel as raw bytes; an IOException propagates to
            // the caller.
            byte[] binDowload = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(this.context, versaoDisponivel, bloco);
            TransporteHelper helper = new TransporteHelper(binDowload);
            // The decoded array holds every record of this block.
            UsuarioDeEmail[] usuarios = helper.getDados(TipoTransicaoEnum.VD_UsuarioDeEmail, UsuarioDeEmail[].class);
            try {
                this.repoUsuarioDeEmail.insertOrUpdate(usuarios);
            } catch (DataAccessException e) {
                // Keeps the repository failure as cause under a fixed message.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Releases the array before System.gc, which the runtime may ignore.
            usuarios = null;
            System.gc();
        } catch (IOException e) {
            throw e;
        }
    }
}

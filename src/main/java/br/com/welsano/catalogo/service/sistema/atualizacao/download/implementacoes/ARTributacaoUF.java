/*
 * Downloads one block of an available version, decodes it as the VD_TributacoesUF transition into
 * TributacaoUF records, and writes them with RepoTributacaoUF.insertOrUpdate. The caller passes
 * the version and block number to efetuarAtualizacao, which runs in a fixed order: fetch, decode,
 * persist, then drop the decoded array.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TributacaoUF;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTributacaoUF;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTributacaoUF extends DownloadRegistros
{
    public ARTributacaoUF(Context context) {
        // The key given to the base class is the simple class name, so renaming the class changes
        // the key.
        super(context, ARTributacaoUF.class.getSimpleName());
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // A new repository is built on each call from the inherited context; none is kept in a
        // field.
        RepoTributacaoUF repo = new RepoTributacaoUF(context);

        try
        {
            // The binary covers block bloco of the available version.
            // IOException from the fetch is rethrown unchanged to the caller.
            byte[] binarioRegistros = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
            TransporteHelper transporteHelper = new TransporteHelper(binarioRegistros);
            // The transition type tells the helper which records to read from the binary, and the
            // class argument sets the array type it returns.
            TributacaoUF[] listaDeRegistros = transporteHelper.getDados(TipoTransicaoEnum.VD_TributacoesUF, TributacaoUF[].class);
            try {
                repo.insertOrUpdate(listaDeRegistros);
            } catch (DataAccessException e) {
                // Only the repository call is wrapped: its failure is rethrown with a fixed
                // message and the original exception as cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Clearing the local before System.gc lets the decoded array be reclaimed early; the
            // gc call is only a request to the runtime.
            listaDeRegistros = null;
            System.gc();
        } catch (IOException e) {
            throw e;
        }
    }
}

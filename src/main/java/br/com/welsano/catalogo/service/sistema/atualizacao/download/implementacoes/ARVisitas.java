/*
 * Saves Visita records from one downloaded block: efetuarAtualizacao fetches the block bytes,
 * decodes them as the VD_Visitas transition and passes the array to RepoVisita.insertOrUpdate. The
 * repository is created once in the constructor and reused by every call on the instance.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARVisitas extends DownloadRegistros
{
    /**
     * A package-private field, set in the constructor and shared by all calls.
     */
    RepoVisita repoVisita = null;

    public ARVisitas(Context context)
    {
        // The key is the literal "ARVisitasERP", which differs from the simple class name.
        super(context, "ARVisitasERP");
        this.repoVisita = new RepoVisita(this.context);
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        try
        {
            // An IOException from the fetch propagates unchanged.
            byte[] binDowload = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(this.context, versaoDisponivel, bloco);
            TransporteHelper helper = new TransporteHelper(binDowload);
            Visita[] visitas = helper.getDados(TipoTransicaoEnum.VD_Visitas, Visita[].class);
            try {
                this.repoVisita.insertOrUpdate(visitas);
            } catch (DataAccessException e) {
                // Keeps the repository failure as cause under a fixed message.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Clears the local before a gc request so the array can be reclaimed early.
            visitas = null;
            System.gc();
        } catch (IOException e) {
            throw e;
        }
    }
}

/*
 * Fetches one block of an available version, decodes it as the VD_Turnos transition into Turno
 * records and saves them with RepoTurno.insertOrUpdate. If the fetch throws, the repository is
 * never called.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Turno;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTurno;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTurnos extends DownloadRegistros
{
    /**
     * The base-class key is the simple class name.
     */
    public ARTurnos(Context context) { super(context, ARTurnos.class.getSimpleName()); }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco) throws IOException, DataAccessException
    {
        // A fresh repository on each call, built from the inherited context field.
        RepoTurno repoTurno = new RepoTurno(this.context);

        try
        {
            byte[] binDowload = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(this.context, versaoDisponivel, bloco);
            TransporteHelper helper = new TransporteHelper(binDowload);
            Turno[] turnos = helper.getDados(TipoTransicaoEnum.VD_Turnos, Turno[].class);
            try {
                repoTurno.insertOrUpdate(turnos);
            } catch (DataAccessException e) {
                // Repository errors are rewrapped with a fixed message, keeping the original as
                // cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", e);
            }
            // Nulling the array before System.gc lets the records be reclaimed early; the call is
            // only a hint.
            turnos = null;
            System.gc();
        } catch (IOException e) {
            // This catch adds no handling, so the IOException reaches the caller unchanged.
            throw e;
        }
    }
}

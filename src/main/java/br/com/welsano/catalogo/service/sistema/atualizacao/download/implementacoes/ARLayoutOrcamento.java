/*
 * Loads budget-layout records, one downloaded block at a time, into the local database. A single
 * RepoLayoutOrcamento, built in the constructor, is used by both overridden methods.
 * verificarVersaoCompleta clears the repository when the version is marked complete.
 * efetuarAtualizacao fetches a block, decodes it as LayoutOrcamento, and upserts it into that
 * repository.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LayoutOrcamento;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutOrcamento;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARLayoutOrcamento extends DownloadRegistros {

    /**
     * Shared by efetuarAtualizacao and verificarVersaoCompleta, so both work against the same
     * repository instance for this object's lifetime.
     */
    private RepoLayoutOrcamento repoLayoutOrcamento;

    public ARLayoutOrcamento(Context context) {
        super(context, "ARLayoutOrcamento");
        repoLayoutOrcamento = new RepoLayoutOrcamento(context);
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        try {

            // Block bloco of the version is fetched whole into memory; an IOException here happens
            // before any row changes.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // Decoding uses the VD_LayoutOrcamentos constant, and the resulting array goes
            // directly to insertOrUpdate.
            LayoutOrcamento[] layoutOrcamentos = tm.getDados(TipoTransicaoEnum.VD_LayoutOrcamentos, (LayoutOrcamento[].class));

            try {
                repoLayoutOrcamento.insertOrUpdate(layoutOrcamentos);
            } catch (DataAccessException dae) {
                // Repository failures are rewrapped with the original as cause, and System.gc is
                // skipped on this path.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Only a version flagged complete triggers delete(); for any other version this does nothing,
     * and the existing rows stay for insertOrUpdate to merge into.
     */
    @Override
    public void verificarVersaoCompleta(VersaoRegistroDisponivel versaoRegistroDisponivel) throws DataAccessException, ClassNotFoundException {
        if (versaoRegistroDisponivel.isVersaoCompleta()) {
            repoLayoutOrcamento.delete();
        }
    }
}

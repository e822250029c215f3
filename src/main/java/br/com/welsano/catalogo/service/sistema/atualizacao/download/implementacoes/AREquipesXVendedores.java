/*
 * Stores one downloaded block of team–salesperson links. efetuarAtualizacao fetches the bytes and
 * decodes them as an EquipeXVendedor array for VD_EquipeXVendedor. It then hands the whole array
 * to RepoEquipeVendedor.insertOrUpdate.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.EquipeXVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoEquipeVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class AREquipesXVendedores extends DownloadRegistros {

    public AREquipesXVendedores(Context context) {
        super(context, "AREquipesXVendedores");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        // Each block gets its own repository instance.
        RepoEquipeVendedor dao = new RepoEquipeVendedor(context);
        byte[] binario;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]
            EquipeXVendedor[] dados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_EquipeXVendedor, EquipeXVendedor[].class);

            try {
                dao.insertOrUpdate(dados);
            } catch (DataAccessException e) {
                // Any save failure comes out with the same fixed message, and the underlying error
                // is kept as the cause.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
            }

            // Skipped when the save throws.
            System.gc();
        } catch (IOException ex) {
            // Fetch and decode I/O errors pass straight through.
            throw ex;
        }
    }
}

/*
 * Updates the local client-class table from one downloaded block. The block's bytes are fetched
 * for the given version, decoded into ClasseCliente records and passed as one array to
 * RepoClasseCliente.insertOrUpdate. Database errors are rewrapped, and fetch errors are rethrown
 * as they are.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClasseCliente;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoClasseCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARClasseCliente extends DownloadRegistros {

    public ARClasseCliente(Context context) {
        // Passes the base class the context and this class's name.
        super(context, "ARClasseCliente");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        RepoClasseCliente repoClasseClientes = new RepoClasseCliente(context);

        try {
            // One call handles exactly one block, identified by bloco within the version.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            // The whole block is decoded into one array before anything is written, so a decode
            // failure leaves the table untouched for this block.
            ClasseCliente[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.ClassesClientes, ClasseCliente[].class);

            //Efetua o insert no banco de dados
            try {
                repoClasseClientes.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            System.gc();

        } catch (IOException ex) {
            // Rethrown unchanged. Only IOException is caught here, so the rewrapped
            // DataAccessException above also reaches the caller.
            throw ex;
        }
    }
}

/*
 * Base for the per-type record downloaders. Subclasses supply efetuarAtualizacao, and this class
 * handles the rest of a version's life. atualizarVersaoAplicada moves a version from the available
 * table to the applied table. verificarVersaoCompleta deletes existing rows of the version's type,
 * but only when the version is flagged complete. Both methods use the shared context for
 * repositories and string resources, and both log under TAG.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroAplicada;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.catalogo.repositorio.RepositorioFactory;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoRegistroAplicada;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoRegistroDisponivel;

public abstract class DownloadRegistros implements IDownloadRegistros {

    /**
     * Log tag for every message this class writes. Each subclass sets it through the public
     * constructor.
     */
    public String TAG = "Default";
    public Context context;

    /**
     * Private, so a subclass has to call the constructor that sets both context and TAG.
     */
    private DownloadRegistros() {}

    public DownloadRegistros(Context context, String TAG) {
        this.context = context;
        this.TAG = TAG;
    }

    @Override
    public void atualizarVersaoAplicada(VersaoRegistroDisponivel versaoDisponivel) 
			throws DataAccessException {
		RepoVersaoRegistroAplicada repVersaoRegistroAplicado = new RepoVersaoRegistroAplicada(context);						
		RepoVersaoRegistroDisponivel repVersaoRegistroDisponivel = new RepoVersaoRegistroDisponivel(context);			
		try {			
			VersaoRegistroAplicada versaoRegistroAplicado = new VersaoRegistroAplicada();
			versaoRegistroAplicado.setId(versaoDisponivel.getId());			
			versaoRegistroAplicado.setTipoTransicao(versaoDisponivel.getTipoTransicao());
			versaoRegistroAplicado.setVersao(versaoDisponivel.getVersao());
			versaoRegistroAplicado.setQuantidadeBlocos(versaoDisponivel.getQuantidadeBlocos());
			// blocoAplicado is set to the block count, so the applied record says every block is
			// done. For example, a version with 5 blocks is stored as block 5 of 5.
			versaoRegistroAplicado.setBlocoAplicado(versaoDisponivel.getQuantidadeBlocos());
			versaoRegistroAplicado.setTamanhoBytes(versaoDisponivel.getTamanhoBytes());
			versaoRegistroAplicado.setQuantidadeRegistros(versaoDisponivel.getQuantidadeRegistros());
			versaoRegistroAplicado.setVersaoCompleta(versaoDisponivel.isVersaoCompleta());

			// The applied record is written before the available one is deleted. A failure between
			// the two steps leaves the version listed in both tables instead of in neither.
			repVersaoRegistroAplicado.insertOrUpdate(versaoRegistroAplicado);
			repVersaoRegistroDisponivel.deleteByPrimaryKey(versaoDisponivel.getId());
			
			Log.d(TAG, String.format(context.getString(R.string.str_msg_versao_do_registro_aplicado_gravado_com_sucesso), 
					versaoDisponivel.getTipoTransicaoEnum().name(), versaoDisponivel.getVersao()));				
		}
		catch(DataAccessException e) {
			Log.e(TAG, context.getString(R.string.str_msg_erro_ao_efetuar_a_atualizacao_da_versao_aplicada), e);
			// The error is logged, then rethrown with the same resource message, and the
			// repository exception is kept as the cause.
			throw new DataAccessException(context.getString(R.string.str_msg_erro_ao_efetuar_a_atualizacao_da_versao_aplicada), e);
		}
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void verificarVersaoCompleta(VersaoRegistroDisponivel versaoDisponivel) throws DataAccessException, ClassNotFoundException {
		if (versaoDisponivel.isVersaoCompleta()) {
			Log.d(TAG, String.format(context.getString(R.string.str_msg_versao_completa_encontrada), versaoDisponivel.getTipoTransicaoEnum().name(), versaoDisponivel.getVersao()));
			
			// The repository is chosen from the version's transition type. The delete below
			// matches only id > 0, so a row with id 0 or below is kept.
			Repositorio repositorio = RepositorioFactory.getInstance(context, versaoDisponivel.getTipoTransicaoEnum());
			// A type for which the factory returns no repository is skipped without deleting
			// anything and without an error.
			if (repositorio == null)
				return;
			
			// Versão completa: remove todos os registros existentes do tipo
			repositorio.delete(new Criteria().expr("id", " > ", 0));			
		}		
	}
	
	/**
	 * Empty by default. A subclass overrides it only when it needs work done after the records are
	 * applied.
	 */
	@Override	
	public void onRegistrosAplicados() { };
}

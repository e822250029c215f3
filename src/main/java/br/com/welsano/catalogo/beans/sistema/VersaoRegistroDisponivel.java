/*
 * Describes a version available for a transition type, with its block, record and byte counts and
 * a complete-version flag. tamanhoBytes has no setter and agregado starts false, and no method
 * here changes either one. toString labels the version by its enum name.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.transporte.TipoTransicaoEnum;

public class VersaoRegistroDisponivel extends ModelBase {	
	
	private boolean agregado = false;
	
	private int quantidadeBlocos;
	
	private int quantidadeRegistros;
	
	private int tamanhoBytes;

	private int tipoTransicao;
	
	private int versao;
	
	private boolean versaoCompleta;

	public int getTamanhoBytes() {
		return tamanhoBytes;
	}
	
	public TipoTransicaoEnum getTipoTransicaoEnum() {
		return TipoTransicaoEnum.fromKey(getTipoTransicao());
	}

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public int getQuantidadeBlocos() {
		return quantidadeBlocos;
	}

	public void setQuantidadeBlocos(int quantidadeBlocos) {
		this.quantidadeBlocos = quantidadeBlocos;
	}

	public int getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public void setQuantidadeRegistros(int quantidadeRegistros) {
		this.quantidadeRegistros = quantidadeRegistros;
	}

	public int getTipoTransicao() {
		return tipoTransicao;
	}

	public void setTipoTransicao(int tipoTransicao) {
		this.tipoTransicao = tipoTransicao;
	}

	public boolean isVersaoCompleta() {
		return versaoCompleta;
	}

	public void setVersaoCompleta(boolean versaoCompleta) {
		this.versaoCompleta = versaoCompleta;
	}
	
	public boolean isAgregado() {
		return agregado;
	}
	
	/**
	 * Produces "<enum name> - Versao: <versao>", so versao 7 ends in " - Versao: 7". The call to
	 * name() relies on fromKey returning a constant for the stored int.
	 */
	@Override
	public String toString() {		
		return String.format("%s - Versao: %s", TipoTransicaoEnum.fromKey(getTipoTransicao()).name(), versao);
	}
}

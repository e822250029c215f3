/*
 * Describes one catalogue page image and locates and decodes its file on device storage. The file
 * path is the CATALOGO storage directory followed by the record id, so the id, not nome or
 * fKBinario, picks the file. Decoding goes through IOHelper at one of two sizes.
 */
package br.com.welsano.catalogo.beans;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.utils.IOHelper;

import java.io.Serializable;

/**
 * Serializable lets instances be written out as objects, for example to pass them between Android
 * components.
 */
public class Lamina extends ModelBase implements Serializable {
	private String descricao;
	private String nome;
	private String informacoes;	
	private long fKBinario;		
	private String tag;
	private int pagina;
	private int tamanhoBytes;
	private boolean ativo;

	@Override
	public String toString(){
		// Reports id, name and size in bytes.
		return String.format("Id: %s, Nome: %s, Tamanho: %s",id,nome,tamanhoBytes);
	}

	/**
	 * The id is appended with no separator, so any separator must come from the directory path; a
	 * directory "/data/cat/" and id 42 give "/data/cat/42".
	 */
	public String getFileName(Context contexto){
		return String.format("%s%s",SystemConfiguration.getFullPathFilesStorage(contexto,PathStorageEnum.CATALOGO),id);
	}
	/**
	 * Rebuilds the same path as getFileName. A thumbnail passes 50 and 75 to
	 * IOHelper.decodeBitmapFromUrl, and a full image passes 1280 and 1800.
	 */
	public Bitmap getBitMap(Context context,boolean thumb){
		if (thumb)
			//se for para thumbnail!
			return IOHelper.decodeBitmapFromUrl(String.format("%s%s", SystemConfiguration.getFullPathFilesStorage(context,PathStorageEnum.CATALOGO), id),50,75);
		else
			return IOHelper.decodeBitmapFromUrl(String.format("%s%s", SystemConfiguration.getFullPathFilesStorage(context,PathStorageEnum.CATALOGO), id),1280,1800);
	}

	public void setNome(String vNome){
		nome=vNome;
	}
	public void setDescricao(String vDescricao){
		descricao=vDescricao;
	}
	public int getTamanhoBytes(){
		return tamanhoBytes;
	}
	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getTag() {
		return tag;
	}

	public int getPagina() {
		return pagina;
	}

	public long getfKBinario() {
		return fKBinario;
	}

	/**
	 * tamanhoBytes is settable on its own, apart from the file, so it can differ from the real
	 * file length.
	 */
	public void setTamanhoBytes(int tamanhoBytes) {
		this.tamanhoBytes = tamanhoBytes;
	}

	public String getInformacoes() {
		return informacoes;
	}
}

/*
 * Same file-naming scheme as DadosCategoriaLamina but under the CATALOGO storage path: the full
 * name is that path directly followed by id.
 */
package br.com.welsano.catalogo.beans;

import android.content.Context;

import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;

public class DadosLamina extends ModelBase
{
    //region "Attributes"
    private String nome;
    /**
     * An int key, unlike the long keys used elsewhere, exposed by getfKBinario alongside the
     * binario bytes.
     */
    private int fKBinario;
    private byte[] binario;
    //endregion

    //region "Getters"
    public String getFullFileName(Context context) { return String.format("%s%s", SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO), id); }

    public String getFileName() { return String.format("%s", id); }

    public int getfKBinario(){ return fKBinario; }

    public String getNome(){ return nome; }

    public byte[] getBinario(){ return binario; }
    //endregion
}

/*
 * Holds a nome and raw bytes, and builds file names from the inherited id. The full name is the
 * CATALOGO_CATEGORIAS storage path from SystemConfiguration followed directly by id, with no
 * separator inserted between them.
 */
package br.com.welsano.catalogo.beans;

import android.content.Context;

import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;

public class DadosCategoriaLamina extends ModelBase
{
    //region "Attributes"
    private String nome;
    private byte[] binario;
    //endregion

    //region "Getters"
    public String getFullFileName(Context context) { return String.format("%s%s", SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO_CATEGORIAS), id); }

    /**
     * The short name is id alone, with no extension.
     */
    public String getFileName() { return String.format("%s", id); }

    public String getNome(){ return nome; }

    public byte[] getBinario(){ return binario; }
    //endregion
}

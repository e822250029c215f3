/*
 * Describes a slide category (name, order, colour, slide count, active flag and its list of
 * slides) and locates the category's image on device storage. The image path is the
 * CATALOGO_CATEGORIAS storage directory joined directly to the inherited id, and getBitMap decodes
 * that file at one of two target sizes.
 */
package br.com.welsano.catalogo.beans.views;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.utils.IOHelper;

import java.util.List;

public class VCategoriaLamina extends ModelBase {
    private String nome;
    private int ordem;
    private String cor;
    private int quantidadeLaminas;
    private boolean ativo;
    private List<VLamina> vLaminaList;

    public VCategoriaLamina() {
    }

    public String getNome() {
        return nome;
    }

    public int getOrdem() {
        return ordem;
    }

    public String getCor() {
        return cor;
    }

    public int getQuantidadeLaminas() {
        return quantidadeLaminas;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public List<VLamina> getvLaminaList() {
        return vLaminaList;
    }

    /**
     * Concatenates the storage path and the id with no separator between them, so the directory
     * path must already end with one for the result to name a file inside it.
     */
    public String getFullFileName(Context context) {

        return String.format("%s%s",
                SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO_CATEGORIAS),
                this.id);
    }

    /**
     * Rebuilds the same path as getFullFileName. It asks IOHelper.decodeBitmapFromUrl for a 50 by
     * 75 image when miniatura is true and a 1280 by 1800 image otherwise, and returns whatever
     * that call gives back unchanged.
     */
    public Bitmap getBitMap(Context context, boolean miniatura) {

        Bitmap bitmap = null;

        if (miniatura) {
            bitmap = IOHelper.decodeBitmapFromUrl(
                    String.format("%s%s",
                            SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO_CATEGORIAS),
                            this.id),
                    50, 75);
        } else {
            bitmap = IOHelper.decodeBitmapFromUrl(
                    String.format("%s%s",
                            SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO_CATEGORIAS),
                            this.id),
                    1280, 1800);
        }

        return bitmap;

    }

}

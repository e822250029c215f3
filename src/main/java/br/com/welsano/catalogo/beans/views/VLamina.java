/*
 * Catalogue page (lamina) with its name, description, category data, item counts and attached
 * product list. Its image file is located under the CATALOGO storage path from
 * SystemConfiguration, named by the record id, and decoded through IOHelper in one of two sizes.
 * Name, description, byte size and product list can be changed; the other fields are read-only.
 */
package br.com.welsano.catalogo.beans.views;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.utils.IOHelper;

import java.util.List;

public class VLamina extends ModelBase {

    /**
     * Access flags: whether the user may see only assigned pages, and whether this page is one of
     * them.
     */
    private boolean acessarSomenteLaminasAtribuidas,laminaAtribuida;
    /**
     * Category data is held as strings. Only coresCategorias is split here, by
     * getColorsRGBCategorias.
     */
    private String nome,descricao,tag,informacoes,coresCategorias,fKCategorias,nomeCategorias,ordemCategorias;
    private boolean ativo,emPromocao,possuiItensComprados;
    /**
     * Counts are returned as stored. Nothing here checks that active plus inactive equals
     * quantidadeTotalItens.
     */
    private int tamanhoBytes,pagina,quantidadeTotalItens,quantidadeItensAtivos,quantidadeItensInativos,quantidadeItensEmPromocao,quantidadeCategorias,quantidadeItensComprados;
    private String filtro;
    /**
     * Product links of this page. Starts null until setvLaminaXProdutoList is called.
     */
    private List<VLaminaXProduto> vLaminaXProdutoList;

    @Override
    public String toString() {
        // Reports id, name and size in bytes, for example "Id: 5, Nome: Capa, Tamanho: 2048".
        return String.format("Id: %s, Nome: %s, Tamanho: %s", id, nome,tamanhoBytes);
    }

    public String getFullFileName(Context context){
        // Concatenates the CATALOGO storage path and the id with no separator added. With path
        // "/x/catalogo/" and id 5 the result is "/x/catalogo/5".
        return String.format("%s%s", SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO), id);
    }

    /**
     * Decodes the same file that getFullFileName names. A miniatura request passes 200 and 400 to
     * IOHelper.decodeBitmapFromUrl, while the full image passes 1280 and 1800.
     */
    public Bitmap getBitMap(Context context, boolean miniatura){
        if (miniatura){
            return IOHelper.decodeBitmapFromUrl(String.format("%s%s",SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO),
                    id),200,400);
        }
        else{
            return IOHelper.decodeBitmapFromUrl(String.format("%s%s",SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.CATALOGO),
                    id),1280,1800);
        }
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getTamanhoBytes() {
        return tamanhoBytes;
    }

    public boolean isEmPromocao() {
        return emPromocao;
    }

    public String getInformacoes() {
        return informacoes;
    }

    public int getQuantidadeItensEmPromocao() {
        return quantidadeItensEmPromocao;
    }

    public int getQuantidadeItensAtivos(){
        return quantidadeItensAtivos;
    }

    public int getQuantidadeItensInativos(){
        return quantidadeItensInativos;
    }

    public boolean ativo(){
        return this.ativo;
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

    public int getQuantidadeTotalItens() {
        return quantidadeTotalItens;
    }

    public List<VLaminaXProduto> getvLaminaXProdutoList() {
        return vLaminaXProdutoList;
    }

    public void setvLaminaXProdutoList(List<VLaminaXProduto> vLaminaXProdutoList) {
        this.vLaminaXProdutoList = vLaminaXProdutoList;
    }

    /**
     * The only setter for a numeric field. The size shown by toString can therefore be changed
     * after loading.
     */
    public void setTamanhoBytes(int tamanhoBytes){
        this.tamanhoBytes = tamanhoBytes;
    }

    public String getCoresCategorias() {
        return coresCategorias;
    }

    public String getfKCategorias() {
        return fKCategorias;
    }

    public String getNomeCategorias() {
        return nomeCategorias;
    }

    public String getOrdemCategorias() {
        return ordemCategorias;
    }

    public int getQuantidadeCategorias() {
        return quantidadeCategorias;
    }

    public String[] getColorsRGBCategorias() {
        // A null or empty string yields an empty array, so callers can loop without a null check.
        // "#FF0000,#00FF00" yields two entries, and spaces after commas are kept, because the
        // entries are not trimmed.
        return (coresCategorias == null || coresCategorias.isEmpty()) ? new String[]{} :
                coresCategorias.split(",");
    }

    /**
     * Tells whether any item on the page has been bought. getQuantidadeItensComprados gives the
     * count.
     */
    public boolean possuiItensComprados(){
        return this.possuiItensComprados;
    }

    public int getQuantidadeItensComprados() {
        return quantidadeItensComprados;
    }

    public boolean isAcessarSomenteLaminasAtribuidas() {
        return acessarSomenteLaminasAtribuidas;
    }

    public boolean isLaminaAtribuida() {
        return laminaAtribuida;
    }

}

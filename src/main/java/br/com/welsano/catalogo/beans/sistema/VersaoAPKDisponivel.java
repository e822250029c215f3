/*
 * Setters fill in every field except the critical-update flag.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

/**
 * Registra versões do APK disponibilizadas para os dispositivos
 */
public class VersaoAPKDisponivel extends ModelBase {

    private String versionName;
    /**
     * The version code is an int, kept apart from the text versionName, and nothing here checks
     * that the two agree.
     */
    private int versionCode;
    private String descricao;

    /**
     * versionDB and versionDBCompativel are separate ints, and no method here relates or compares
     * them.
     */
    private int versionDB;
    private int versionDBCompativel;

    /**
     * atualizacaoCritica has a getter but no setter, so this class never changes it from false.
     */
    private boolean atualizacaoCritica;
    private Date dataDisponibilizacao;
    /**
     * The two dates have separate setters, and nothing here checks their order.
     */
    private Date dataDisponivel;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getDataDisponibilizacao() {
        return dataDisponibilizacao;
    }

    public Date getDataDisponivel() {
        return dataDisponivel;
    }

    public int getVersionDB() {
        return versionDB;
    }

    public int getVersionDBCompativel() {
        return versionDBCompativel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDataDisponibilizacao(Date dataDisponibilizacao) {
        this.dataDisponibilizacao = dataDisponibilizacao;
    }

    public void setDataDisponivel(Date dataDisponivel) {
        this.dataDisponivel = dataDisponivel;
    }

    public void setVersionDB(int versionDB) {
        this.versionDB = versionDB;
    }

    public void setVersionDBCompativel(int versionDBCompativel) {
        this.versionDBCompativel = versionDBCompativel;
    }

    public boolean isAtualizacaoCritica() {
        return atualizacaoCritica;
    }
}

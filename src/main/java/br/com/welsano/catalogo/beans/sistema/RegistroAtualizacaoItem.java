/*
 * One item of an update, linked to its header through fKRegistroAtualizacao. It records a
 * transition type, how many records and bytes the item carries, and a version number with a
 * complete-version flag. Every field has a getter and a setter, and no setter checks its input.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

public class RegistroAtualizacaoItem extends ModelBaseIntegracao {

    private long fKRegistroAtualizacao;
    /**
     * The transition type is a raw int, matching LogAtualizacao.tipoTransicao.
     */
    private int tipoTransicao;
    private int quantidadeRegistros;
    /**
     * The byte size is an int, so one item can record at most 2147483647 bytes.
     */
    private int tamanhoBytes;

    private int versao;
    /**
     * versaoCompleta and versao are set separately, and nothing here keeps them consistent.
     */
    private boolean versaoCompleta;

    public long getfKRegistroAtualizacao() {
        return fKRegistroAtualizacao;
    }

    public int getTipoTransicao() {
        return tipoTransicao;
    }

    public int getQuantidadeRegistros() {
        return quantidadeRegistros;
    }

    public int getTamanhoBytes() {
        return tamanhoBytes;
    }

    public int getVersao() {
        return versao;
    }

    public boolean isVersaoCompleta() {
        return versaoCompleta;
    }

    public void setfKRegistroAtualizacao(long fKRegistroAtualizacao) {
        this.fKRegistroAtualizacao = fKRegistroAtualizacao;
    }

    public void setTipoTransicao(int tipoTransicao) {
        this.tipoTransicao = tipoTransicao;
    }

    public void setQuantidadeRegistros(int quantidadeRegistros) {
        this.quantidadeRegistros = quantidadeRegistros;
    }

    public void setTamanhoBytes(int tamanhoBytes) {
        this.tamanhoBytes = tamanhoBytes;
    }

    public void setVersao(int versao) {
        this.versao = versao;
    }

    public void setVersaoCompleta(boolean versaoCompleta) {
        this.versaoCompleta = versaoCompleta;
    }
}

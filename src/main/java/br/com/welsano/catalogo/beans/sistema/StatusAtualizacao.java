/*
 * Mutable progress snapshot for an update. It has three phase flags and pairs of available and
 * applied counters for blocks, records and bytes. Every field is a plain getter and setter with no
 * checks.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

public class StatusAtualizacao extends ModelBase {

    /**
     * The three phase flags are independent: setting one does not clear the others. Callers must
     * keep the flags consistent, for example by clearing inApplying when they set completed.
     */
    private boolean inDownloading;
    private boolean inApplying;
    private boolean completed;

    /**
     * Each counter pair is set separately, and nothing checks that the applied count stays at or
     * below the available count.
     */
    private int blocosDisponiveis;
    private int blocosAplicados;

    private int registrosDisponiveis;
    private int registrosAplicados;

    /**
     * Byte counters are ints, so they hold at most 2147483647.
     */
    private int bytesDisponiveis;
    private int bytesAplicados;

    public boolean isInDownloading() {
        return inDownloading;
    }

    public void setInDownloading(boolean inDownloading) {
        this.inDownloading = inDownloading;
    }

    public boolean isInApplying() {
        return inApplying;
    }

    public void setInApplying(boolean inApplying) {
        this.inApplying = inApplying;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getBlocosDisponiveis() {
        return blocosDisponiveis;
    }

    public void setBlocosDisponiveis(int blocosDisponiveis) {
        this.blocosDisponiveis = blocosDisponiveis;
    }

    public int getBlocosAplicados() {
        return blocosAplicados;
    }

    public void setBlocosAplicados(int blocosAplicados) {
        this.blocosAplicados = blocosAplicados;
    }

    public int getRegistrosDisponiveis() {
        return registrosDisponiveis;
    }

    public void setRegistrosDisponiveis(int registrosDisponiveis) {
        this.registrosDisponiveis = registrosDisponiveis;
    }

    public int getRegistrosAplicados() {
        return registrosAplicados;
    }

    public void setRegistrosAplicados(int registrosAplicados) {
        this.registrosAplicados = registrosAplicados;
    }

    public int getBytesDisponiveis() {
        return bytesDisponiveis;
    }

    public void setBytesDisponiveis(int bytesDisponiveis) {
        this.bytesDisponiveis = bytesDisponiveis;
    }

    public int getBytesAplicados() {
        return bytesAplicados;
    }

    public void setBytesAplicados(int bytesAplicados) {
        this.bytesAplicados = bytesAplicados;
    }
}

/*
 * Result of a device's last access. It holds the last-access time, the server date, a success flag
 * and an error message. It can also report how many seconds have passed since the last access.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Calendar;
import java.util.Date;

public class RegistroUltimoAcesso extends ModelBase {

    private Date ultimoAcesso;
    private Date dataServidor;
    private String mensagemErro;
    private boolean sucesso;

    public Date getUltimoAcesso() {
        return ultimoAcesso;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public void setMensagemErro(String mensagemErro) {
        this.mensagemErro = mensagemErro;
    }

    public void setUltimoAcesso(Date ultimoAcesso) {
        this.ultimoAcesso = ultimoAcesso;
    }

    /**
     * Subtracts ultimoAcesso from the local clock's current time and integer-divides by 1000. For
     * example, 90500 ms gives 90. A null time returns 0, the same as an access happening now. A
     * time in the future gives a negative result.
     */
    public int getTempoUltimoAcesso() {
        if (ultimoAcesso == null)
            return 0;

        // The long result is narrowed to int, which covers gaps of up to about 68 years.
        return (int)((Calendar.getInstance()
                .getTime()
                .getTime() - ultimoAcesso.getTime()) / 1000); // em segundos
    }

    public Date getDataServidor() {
        return dataServidor;
    }

    public void setDataServidor(Date dataServidor) {
        this.dataServidor = dataServidor;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

    public boolean isSucesso() {
        return sucesso;
    }
}

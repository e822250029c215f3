/*
 * Mutable email record built on ModelBaseIntegracao. It holds keys to the sending email account
 * and the user, the recipient and sender addresses, a send date and a sent flag. Every field
 * except the sent flag has both a getter and a setter.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

import java.util.Date;

public class Email extends ModelBaseIntegracao {

    private long fKEmailUsuario;
    private long fKUsuario;

    private String emailTo;
    private String emailFrom;

    /**
     * setDataEnvio stores the caller's Date object itself, so changing that object later also
     * changes this record.
     */
    private Date dataEnvio;
    /**
     * No setter exists for emailEnviado, so this class never changes it from its false default.
     */
    private boolean emailEnviado;

    public void setfKEmailUsuario(long fKEmailUsuario) {
        this.fKEmailUsuario = fKEmailUsuario;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public void setEmailFrom(String emailFrom) {
        this.emailFrom = emailFrom;
    }

    public void setDataEnvio(Date dataEnvio) {
        this.dataEnvio = dataEnvio;
    }

    public long getfKEmailUsuario() {
        return fKEmailUsuario;
    }

    public long getfKUsuario() {
        return fKUsuario;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public Date getDataEnvio() {
        return dataEnvio;
    }

    public boolean isEmailEnviado() {
        return emailEnviado;
    }
}

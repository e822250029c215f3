/*
 * SMTP account settings. They cover a server key, port, SSL flag, host, domain, user name and
 * password, plus a flag that decides whether the login name includes the domain.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

public class UsuarioDeEmail extends ModelBase {

    private long fKEmailServidor;

    private int porta;
    private boolean usaSSL;
    private String smtpServer;

    private String dominio;
    private String usuario;
    private String senha;

    /**
     * This flag affects only getUsuario; getDominio returns the domain alone either way.
     */
    private boolean usarDominioNoUsuario;

    public long getfKEmailServidor() {
        return fKEmailServidor;
    }

    public int getPorta() {
        return porta;
    }

    public boolean isUsaSSL() {
        return usaSSL;
    }

    public String getSmtpServer() {
        return smtpServer;
    }

    public String getDominio() {
        return dominio;
    }

    /**
     * With the flag on, the user and domain are joined by "@", so user "u" and domain "d" give
     * "u@d". A null part is printed as "null". With the flag off, the stored user is returned
     * unchanged.
     */
    public String getUsuario() {
        //Verificar se usa dominio no usuário
        if (usarDominioNoUsuario)
            return String.format("%s@%s", this.usuario, this.dominio);
        return this.usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setfKEmailServidor(long fKEmailServidor) {
        this.fKEmailServidor = fKEmailServidor;
    }

    public void setPorta(int porta) {
        this.porta = porta;
    }

    public void setUsaSSL(boolean usaSSL) {
        this.usaSSL = usaSSL;
    }

    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    public void setDominio(String dominio) {
        this.dominio = dominio;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setUsarDominioNoUsuario(boolean usarDominioNoUsuario) {
        this.usarDominioNoUsuario = usarDominioNoUsuario;
    }
}

/*
 * Keeps a user's login state as plain mutable properties: the user key, login, senha, the login
 * time and the memorizar flag. Each getter returns the stored field unchanged. getDataLogin hands
 * back the same Date instance that setDataLogin received, so later changes to that object show
 * through.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class UsuarioLogado extends ModelBase {
    private long fKUsuario;
    private String login;
    private String senha;
    private Date dataLogin;
    private boolean memorizar;

    public long getfKUsuario() {
        return fKUsuario;
    }

    public String getLogin() {
        return login;
    }

    public String getSenha() {
        return senha;
    }

    public Date getDataLogin() {
        return dataLogin;
    }

    public boolean isMemorizar() {
        return memorizar;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setDataLogin(Date dataLogin) {
        this.dataLogin = dataLogin;
    }

    public void setMemorizar(boolean memorizar) {
        this.memorizar = memorizar;
    }
}

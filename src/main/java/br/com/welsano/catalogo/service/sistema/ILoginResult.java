/*
 * Callback for a login attempt: the logged user on success, an error text on failure.
 */
package br.com.welsano.catalogo.service.sistema;

import br.com.welsano.catalogo.beans.UsuarioLogado;

public interface ILoginResult {
    void onLoginSuccess(UsuarioLogado usuarioLogado);
    void onLoginFailed(String messageError);
}

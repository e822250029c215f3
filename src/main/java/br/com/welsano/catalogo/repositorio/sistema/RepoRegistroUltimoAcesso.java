/*
 * Repository for RegistroUltimoAcesso beans, with all persistence inherited from Repositorio bound
 * to this class and context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoRegistroUltimoAcesso extends Repositorio<RegistroUltimoAcesso> {

    public RepoRegistroUltimoAcesso(Context context) {
        super(RegistroUltimoAcesso.class, context);
    }

}

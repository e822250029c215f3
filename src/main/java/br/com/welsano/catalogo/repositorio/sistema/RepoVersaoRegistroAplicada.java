/*
 * Manages VersaoRegistroAplicada rows and reads VUltimaVersaoRegistroAplicada beans through a
 * second, plain Repositorio on the same context; deletion is scoped to one transition type.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.VersaoRegistroAplicada;
import br.com.welsano.catalogo.beans.sistema.views.VUltimaVersaoRegistroAplicada;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.transporte.TipoTransicaoEnum;

import java.util.List;

public class RepoVersaoRegistroAplicada extends Repositorio<VersaoRegistroAplicada> {

    /**
     * This is a separate generic repository for the view bean, because this class itself is typed
     * to VersaoRegistroAplicada.
     */
    final Repositorio<VUltimaVersaoRegistroAplicada> repoVersaoRegistroAplicada;

    public RepoVersaoRegistroAplicada(Context context) {
        super(VersaoRegistroAplicada.class, context);
        repoVersaoRegistroAplicada = new Repositorio<>(VUltimaVersaoRegistroAplicada.class, context);
    }

    public List<VUltimaVersaoRegistroAplicada> buscarUltimasVersoesAplicadas() {
        return this.repoVersaoRegistroAplicada.findAll();
    }

    /**
     * Deletes rows whose tipoTransicao equals the enum's getValor(), bound as a string argument,
     * and returns what the inherited delete returns.
     */
    public int delete(TipoTransicaoEnum tte) throws DataAccessException {
        return this.delete("tipoTransicao = ?", new String[]{String.valueOf(tte.getValor())});
    }

}

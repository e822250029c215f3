package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.data.mapping.Mapping;
import br.com.welsano.transporte.TipoTransicaoEnum;

/**
 * The repository of the records that a transition type carries.
 */
public final class RepositorioFactory {

    private RepositorioFactory() {}

    /**
     * null when the type carries no records that a table keeps.
     */
    @SuppressWarnings("unchecked")
    public static Repositorio getInstance(Context context, TipoTransicaoEnum tipo) {
        // A null type, a class outside ModelBase or one with no table all give null.
        Class<?> classe = tipo == null ? null : tipo.getTypeClass();
        if (classe == null || !ModelBase.class.isAssignableFrom(classe) || Mapping.getTabela(classe) == null) {
            return null;
        }
        // A new raw repository on every call; callers cast it to the bean type.
        return new Repositorio(classe, context);
    }
}

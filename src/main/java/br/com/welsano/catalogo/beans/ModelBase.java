package br.com.welsano.catalogo.beans;

import java.io.Serializable;

/**
 * Base of every record kept in the database: the Repositorio maps each field to the column of the
 * same name. id 0 marks a record not yet stored; rows created on the device get a negative id.
 */
public class ModelBase implements Serializable {
    protected long id;
    /**
     * Matches the "excluido boolean default false" column of the tables; true marks a row as
     * deleted.
     */
    protected boolean excluido;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isExcluido() {
        return excluido;
    }

    public void setExcluido(boolean excluido) {
        this.excluido = excluido;
    }
}

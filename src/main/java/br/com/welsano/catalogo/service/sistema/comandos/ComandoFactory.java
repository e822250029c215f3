/*
 * Turns a ComandoEnum into a new executor built with the stored Context; ComandoService calls
 * getInstance once per pending command. Each call creates a fresh instance, so fields an executor
 * fills in processCommand and reads in onSuccess belong to a single command.
 */
package br.com.welsano.catalogo.service.sistema.comandos;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.ComandoEnum;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.AbstractComando;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.ComandoAlterarApelido;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.ComandoBloquearDispositivo;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.ComandoBuscarDados;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.ComandoDesativarChave;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.ComandoExecutarSQL;

public class ComandoFactory {

    private static final String KEY = "ComandoFactory";
    private final Context context;

    public ComandoFactory(Context context) {
        this.context = context;
    }

    public AbstractComando getInstance(ComandoEnum comandoEnum) {
        // A null enum and any value without a case both return null, which ComandoService logs and
        // reports as not executed.
        if (comandoEnum == null) return null;

        switch (comandoEnum) {
            case AlterarApelido:
                return new ComandoAlterarApelido(context);
            case DesativarChave:
                return new ComandoDesativarChave(context);
            case BloquearDispositivo:
                return new ComandoBloquearDispositivo(context);
            case ExecutarComandoSQL:
                return new ComandoExecutarSQL(context);
            case BuscarDadosDeTabelas:
                return new ComandoBuscarDados(context);
            default:
                return null;
        }
    }

}

/*
 * Thin wrapper over the carrier repository that lists carriers with findBy(true) and fetches one
 * carrier by its primary key.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.repositorio.RepoTransportadora;

import java.util.List;

public class TransportadoraService {
    final RepoTransportadora repoTransportadora;

    public TransportadoraService(Context context) {
        this.repoTransportadora = new RepoTransportadora(context);
    }

    public List<Transportadora> buscarTransportadorasDisponiveis() {
        return this.repoTransportadora.findBy(true);
    }

    public Transportadora findById(long id) {
        return this.repoTransportadora.findByPrimaryKey(id);
    }
}

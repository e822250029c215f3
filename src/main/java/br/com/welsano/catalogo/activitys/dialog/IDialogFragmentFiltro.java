package br.com.welsano.catalogo.activitys.dialog;

import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

/**
 * Filter dialogs build their query from the current state of the screen through these methods.
 */
public interface IDialogFragmentFiltro {

    /**
     * Função para buscar o filtro na tela.
     * @return criteria
     */
    Criteria getCriteriaFromView();
    /**
     * Função para buscar o filtro na tela, usando o index da view que está sendo percorrida.
     */
    Criteria getCriteriaFromView(int index);
    /**
     * Função para buscar os filtros na tela, retornando uma lista de criterias.
     * @return criterias
     */
    List<Criteria> getCriteriasFromView();
}

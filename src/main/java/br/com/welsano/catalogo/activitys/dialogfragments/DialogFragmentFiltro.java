/*
 * Base for filter dialogs that turn their widgets into a Criteria. A subclass only has to
 * implement getCriteriaFromView().
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import br.com.welsano.catalogo.activitys.dialog.DialogFragmentAbstract;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragment;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentFiltro;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public abstract class DialogFragmentFiltro extends DialogFragmentAbstract implements IDialogFragment, IDialogFragmentFiltro {

    public DialogFragmentFiltro() {
        super();
    }

    @Override
    public Criteria getCriteriaFromView(int index) {
        // The index is ignored; every index yields the same single criteria.
        return getCriteriaFromView();
    }

    @Override
    public List<Criteria> getCriteriasFromView() {
        // Callers get null unless a subclass overrides this.
        return null;
    }
}

/*
 * Shows a dialog holding the activity_campanhas_lancamento_por_produtos_distintos layout and adds
 * no logic of its own. It inflates that layout once, passes it to the inherited attachActionBar,
 * and leaves resetView empty.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.dialog.DialogFragmentAbstract;

public class DialogFragmentAdicionarCampanhaPorProdutosDistintos extends DialogFragmentAbstract {

    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned on later calls, so widget state
        // survives repeated showing. attachActionBar still runs on every call.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.activity_campanhas_lancamento_por_produtos_distintos, container, false);
        attachActionBar(view);
        return view;
    }

    @Override
    public String getViewTag() {
        return "dialog_fragment_adicionar_campanha_por_produtos_distintos";
    }

    @Override
    public void resetView() {

    }
}

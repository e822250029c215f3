/*
 * Provides the product filter dialog: getCriteriaFromView reads free text, an in-stock-only check
 * box and three ordering radio buttons into a Criteria that always keeps only active products. The
 * view is inflated once and cached, and each onResume focuses the filter text and selects it. The
 * ITransacao callbacks here do no work.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

public class DialogFragmentFiltroProdutos extends DialogFragmentFiltro implements ITransacao {


    private View view;
    private EditText etFiltro;
    private CheckBox cbSomenteComEstoque;
    private RadioButton rbOrdenarPorCodigoReferencia;
    private RadioButton rbOrdenarPorCodigoPrincipal;
    private RadioButton rbOrdenarPorDescricao;
    TransacaoFragmentTask task;




    public DialogFragmentFiltroProdutos() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The widgets are bound only on the first inflate; later calls reattach the action bar to
        // the cached view and return it.
        if(view == null){
            view = inflater.inflate(R.layout.dialog_filtros_produtos, container, false);

            etFiltro = (EditText)view.findViewById(R.id.etFiltro);
            cbSomenteComEstoque = (CheckBox)view.findViewById(R.id.cbSomenteComEstoque);
            rbOrdenarPorCodigoReferencia = (RadioButton)view.findViewById(R.id.rbOrdenarPorCodigoReferencia);
            rbOrdenarPorCodigoPrincipal = (RadioButton)view.findViewById(R.id.rbOrdenarPorCodigoPrincipal);
            rbOrdenarPorDescricao = (RadioButton)view.findViewById(R.id.rbOrdenarPorDescricao);

        }else{
            attachActionBar(view);
            return view;
        }

        attachActionBar(view);

        return view;
    }

    private void updateViewFiltro() {
        // Returns when the widgets are not bound yet. Otherwise it selects all the text, so typing
        // replaces the previous filter instead of appending to it.
        if(etFiltro == null)
            return;
        etFiltro.requestFocus();
        etFiltro.selectAll();
    }


    @Override
    public void onResume() {
        super.onResume();
        updateViewFiltro();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();

        criteria.expr("ativo", " = ", true);

        // With no widgets to read, the criteria gets the default ordering by description.
        if(view == null){
            criteria.orderByASC("descricao");
            return criteria;
        }

        String filtro = etFiltro.getText().toString();
        if(!filtro.isEmpty()){
            // Each whitespace-separated token adds one like expression on filtro inside a nested
            // Criteria; empty tokens, such as the one produced by leading spaces, are skipped.
            String[] filtros = filtro.split("\\s+");
            Criteria criteriaFiltro = new Criteria();
            for(String s : filtros){
                if(s != null && !s.isEmpty())
                    criteriaFiltro.expr("filtro", Criteria.like.all, s);
            }
            criteria.expr(criteriaFiltro);
        }

        // Each checked button appends its own ordering key, so with none checked no ordering is
        // applied.
        if (rbOrdenarPorDescricao.isChecked()) {
            criteria.orderByASC("descricao");
        }

        if (rbOrdenarPorCodigoPrincipal.isChecked()) {
            criteria.orderByASC("codigo");
        }

        if (rbOrdenarPorCodigoReferencia.isChecked()) {
            criteria.orderByASC("referencia");
        }

        if(cbSomenteComEstoque.isChecked()){
            // Keeps only products whose stock count is strictly positive.
            criteria.expr("quantidadeEmEstoque", " > ", 0);
        }

        return criteria;
    }


    @Override
    public String getViewTag() {
        return "dialog_filtros_produtos";
    }

    @Override
    public void resetView() {
        // Needs the widgets from onCreateView; the ordering goes back to description.
        etFiltro.setText("");
        cbSomenteComEstoque.setChecked(false);
        rbOrdenarPorDescricao.setChecked(true);
    }


    @Override
    public void executeOnSuccess() {
        updateView();
    }

    private void updateView() {
    }

    @Override
    public void executeOnError(Throwable exception) {
    }

    @Override
    public void executeTask() throws Exception {
    }


}

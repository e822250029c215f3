/*
 * Provides the catalog product filter dialog: getCriteria reads free text, an only-on-promotion
 * check box, an only-the-client's-products check box and three ordering options into a Criteria.
 * When the view exists with an ordering option checked, or when it does not exist yet, products
 * with more orders come first. Each onResume starts a TransacaoFragmentTask with its dialog
 * disabled. executeTask creates ControleService and loads the visit in progress, and
 * executeOnSuccess then uses both to decide whether the client-products option is shown. The
 * inflated view is cached and reused on later onCreateView calls.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

public class DialogFragmentFiltroProdutosCatalogo extends DialogFragmentFiltro implements ITransacao {


    /**
     * Visit in progress, loaded by executeTask; when it is null, the client-products option is
     * hidden.
     */
    private VVisita vVisitaEmAndamento;

    private View view;
    private EditText etFiltro;
    private CheckBox cbSomenteEmPromocao;
    private CheckBox cbSomenteProdutosDoCliente;
    private View LayoutFiltroSomenteProdutosDoCliente;

    private RadioButton rbOrdenarPorCodigoReferencia;
    private RadioButton rbOrdenarPorCodigoPrincipal;
    private RadioButton rbOrdenarPorDescricao;

    TransacaoFragmentTask task;
    private VisitaService visitaService;
    private ControleService controleService;

    /**
     * Replaced with a new instance on every getCriteria call, so it holds the Criteria built last.
     */
    Criteria criteria = new Criteria();

    private LinearLayoutManager linearLayoutManager;


    public DialogFragmentFiltroProdutosCatalogo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The widgets are bound only on the first inflate; later calls reattach the action bar to
        // the cached view and return it.
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_filtros_catalogo_produtos, container, false);

            etFiltro = (EditText) view.findViewById(R.id.etFiltro);
            cbSomenteEmPromocao = (CheckBox) view.findViewById(R.id.cbSomenteEmPromocao);
            LayoutFiltroSomenteProdutosDoCliente = (View) view.findViewById(R.id.LayoutFiltroSomenteProdutosDoCliente);
            cbSomenteProdutosDoCliente = (CheckBox) view.findViewById(R.id.cbSomenteProdutosDoCliente);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rbOrdenarPorCodigoReferencia = (RadioButton) view.findViewById(R.id.rbOrdenarPorCodigoReferencia);
            rbOrdenarPorCodigoPrincipal = (RadioButton) view.findViewById(R.id.rbOrdenarPorCodigoPrincipal);
            rbOrdenarPorDescricao = (RadioButton) view.findViewById(R.id.rbOrdenarPorDescricao);


        } else {
            attachActionBar(view);
            return view;
        }

        attachActionBar(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private Criteria getCriteria() {
        criteria = new Criteria();

        // With no widgets yet, the default is most-ordered products first, then by description.
        if (view == null) {
            criteria.orderByDESC("quantidadeDePedidos").orderByASC("descricao");
            return criteria;
        }

        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {
            // Each whitespace-separated token adds one like expression on filtro inside a nested
            // Criteria; empty tokens from leading spaces are skipped.
            String[] filtros = filtro.split("\\s+");
            Criteria criteriaFiltro = new Criteria();
            for (String s : filtros) {
                if (s != null && !s.isEmpty())
                    criteriaFiltro.expr("filtro", Criteria.like.all, s);
            }
            criteria.expr(criteriaFiltro);
        }

        if (cbSomenteProdutosDoCliente.isChecked()) {
            // Goes through and() before the condition; the client's products are those with a
            // positive quantidadeDePedidos.
            criteria.and().expr("quantidadeDePedidos", " > ", 0);
        }

        if (cbSomenteEmPromocao.isChecked()) {
            criteria.expr("itemEmPromocao", " = ", true);
        }

        // Every ordering option puts quantidadeDePedidos descending first and uses its own field
        // only to break ties; with no button checked there is no ordering at all.
        if (rbOrdenarPorDescricao.isChecked()) {
            criteria.orderByDESC("quantidadeDePedidos").orderByASC("descricao");
        }

        if (rbOrdenarPorCodigoPrincipal.isChecked()) {
            criteria.orderByDESC("quantidadeDePedidos").orderByASC("codigo");
        }

        if (rbOrdenarPorCodigoReferencia.isChecked()) {
            criteria.orderByDESC("quantidadeDePedidos").orderByASC("referencia");
        }

        return criteria;
    }

    @Override
    public List<Criteria> getCriteriasFromView() {
        return null;
    }

    @Override
    public Criteria getCriteriaFromView() {
        return getCriteria();
    }

    @Override
    public String getViewTag() {
        return "dialog_filtros_catalogo_produtos";
    }

    @Override
    public void resetView() {
        // Clears the text and both check boxes but leaves the chosen ordering option as it is;
        // needs the widgets from onCreateView.
        etFiltro.setText("");
        cbSomenteEmPromocao.setChecked(false);
        cbSomenteProdutosDoCliente.setChecked(false);
    }

    public void resetViewSomenteProdutosDoCliente() {
        // Returns quietly when the widgets have not been bound yet.
        if (cbSomenteProdutosDoCliente == null) {
            return;
        }
        cbSomenteProdutosDoCliente.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViewFiltro();
        // Runs on every resume, so the configuration and the visit in progress are read again each
        // time the dialog comes back.
        task = new TransacaoFragmentTask(getActivity(), this, "", "");
        task.disableDialog();
        task.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void executeOnSuccess() {
        updateViewControleFiltroProdutosDoCliente();
    }

    private void updateViewControleFiltroProdutosDoCliente() {
        // Each failing check hides the option and also unchecks it, because getCriteria reads
        // isChecked whatever the visibility, so a hidden but checked box would still restrict to
        // quantidadeDePedidos > 0. The option is hidden when visits are not registered, when the
        // configuration turns the filter off, when no visit is in progress or when the visit is
        // for a new client.
        if (!controleService.getConfiguracoes().registrarVisitas()) {
            LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.GONE);
            cbSomenteProdutosDoCliente.setChecked(false);
            return;
        }

        if (!controleService.getConfiguracoes().mostrarFiltroSomenteItensDoCliente()) {
            LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.GONE);
            cbSomenteProdutosDoCliente.setChecked(false);
            return;
        }

        if (vVisitaEmAndamento == null) {
            cbSomenteProdutosDoCliente.setChecked(false);
            LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.GONE);
            return;
        }

        if (vVisitaEmAndamento.isNovoCliente()) {
            cbSomenteProdutosDoCliente.setChecked(false);
            LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.GONE);
            return;
        }

        // The option is shown only when all four checks pass; the check box keeps whatever state
        // it had.
        LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.VISIBLE);

    }


    @Override
    public void executeOnError(Throwable exception) {
    }

    @Override
    public void executeTask() throws Exception {
        // Both controleService and vVisitaEmAndamento are set here, and
        // updateViewControleFiltroProdutosDoCliente reads them, so it depends on this step having
        // run first.
        controleService = new ControleService(getActivity());

        visitaService = new VisitaService(getActivity());
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();

    }


    private void updateViewFiltro() {
        // Returns when the widgets are not bound yet. Otherwise it selects all the text, so new
        // typing replaces the previous filter.
        if (etFiltro == null)
            return;
        etFiltro.requestFocus();
        etFiltro.selectAll();
    }


}

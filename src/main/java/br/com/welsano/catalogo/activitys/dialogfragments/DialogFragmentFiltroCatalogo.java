/*
 * Backs the catalogue filter dialog and turns its widgets into two query criteria: one for laminas
 * (pages) and one for the products on them, returned in that order by getCriteriasFromView. Each
 * onResume refocuses the text box and starts a background task. executeTask loads the visit in
 * progress and the active categories. executeOnSuccess then builds the category grid adapter and
 * shows or hides the "client's products only" option. The criteria builders read the checkboxes,
 * radio buttons, search text and the adapter's selected categories. Before the view is inflated
 * they return only their default ordering.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.CategoriaLaminaRecyclerAdapter;
import br.com.welsano.catalogo.beans.views.VCategoriaLamina;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.views.RepoVCategoriaLamina;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentFiltroCatalogo extends DialogFragmentFiltro implements ITransacao {

    private View LayoutFiltroSomenteProdutosDoCliente;
    private CheckBox cbFiltrarItensNaLamina;
    private CheckBox cbSomenteEmPromocao;
    private CheckBox cbSomenteProdutosDoCliente;
    private EditText etFiltro;
    private View view;
    private LinearLayout layoutCategorias;
    private TextView tvCategorias;
    private LinearLayout layoutCategoriasPreView;
    private RecyclerView recylerViewCategorias;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private List<VCategoriaLamina> vCategoriaLaminaList;
    private RepoVCategoriaLamina repoVCategoriaLamina;
    CategoriaLaminaRecyclerAdapter categoriaLaminaRecyclerAdapter;
    private RadioButton rbOrdenarPorCodigoReferencia;
    private RadioButton rbOrdenarPorCodigoPrincipal;
    private RadioButton rbOrdenarPorDescricao;
    TransacaoFragmentTask task;
    private VisitaService visitaService;
    private ControleService controleService;
    private VVisita vVisitaEmAndamento;
    Criteria criteriaVLamina = new Criteria();
    Criteria criteriaVLaminaXProdutos = new Criteria();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached in a field, so a re-created dialog gets back the same
        // widgets with their checked states and text; only the action bar is attached again.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_catalogo, container, false);

        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        cbSomenteEmPromocao = (CheckBox) view.findViewById(R.id.cbSomenteEmPromocao);
        cbFiltrarItensNaLamina = (CheckBox) view.findViewById(R.id.cbFiltrarItensNaLamina);
        LayoutFiltroSomenteProdutosDoCliente = view.findViewById(R.id.LayoutFiltroSomenteProdutosDoCliente);
        cbSomenteProdutosDoCliente = (CheckBox) view.findViewById(R.id.cbSomenteProdutosDoCliente);
        recylerViewCategorias = (RecyclerView) view.findViewById(R.id.recylerViewCategorias);
        tvCategorias = (TextView) view.findViewById(R.id.tvCategorias);
        layoutCategorias = (LinearLayout) view.findViewById(R.id.layoutCategorias);
        layoutCategoriasPreView = (LinearLayout) view.findViewById(R.id.layoutCategoriasPreView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recylerViewCategorias.setLayoutManager(gridLayoutManager);

        rbOrdenarPorCodigoReferencia = (RadioButton) view.findViewById(R.id.rbOrdenarPorCodigoReferencia);
        rbOrdenarPorCodigoPrincipal = (RadioButton) view.findViewById(R.id.rbOrdenarPorCodigoPrincipal);
        rbOrdenarPorDescricao = (RadioButton) view.findViewById(R.id.rbOrdenarPorDescricao);

        attachActionBar(view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the soft keyboard as soon as the dialog window exists, matching the focus on
        // etFiltro given in onResume.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private Criteria getCriteriaVLaminaFromView() {

        // The field is replaced on every call, so conditions from an earlier call never pile up;
        // the default order is by page.
        criteriaVLamina = new Criteria();
        criteriaVLamina.orderBy("pagina");

        // Before onCreateView the widget fields are null, so only the page ordering can be
        // returned.
        if (view == null) {
            return criteriaVLamina;
        }

        if (cbSomenteEmPromocao.isChecked()) {
            criteriaVLamina.expr("emPromocao", " = ", true);
        }

        // Splitting on runs of whitespace turns " azul  camisa" into "", "azul", "camisa"; the
        // empty first token is skipped below, leaving two like conditions on filtro grouped in one
        // nested criteria.
        String separadores = "\\s+";
        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {

            final String palavras[] = filtro.split(separadores);
            Criteria criteria = new Criteria();

            for (String palavra : palavras) {
                if (palavra != null && !palavra.isEmpty()) {
                    criteria.expr("filtro", Criteria.like.all, palavra);
                }
            }
            criteriaVLamina.expr(criteria);
        }

        // Before executeOnSuccess has built the adapter, the adapter field is still null and no
        // category condition is added.
        List<VCategoriaLamina> categoriaLaminaList = categoriaLaminaRecyclerAdapter == null ? null
                : categoriaLaminaRecyclerAdapter.getCategoriasSelecionadas();
        if (categoriaLaminaList != null && categoriaLaminaList.size() > 0) {
            Criteria criteria = new Criteria();
            for (VCategoriaLamina vCategoriaLamina : categoriaLaminaList) {
                // Each selected category id, formatted as text, is matched against fKCategorias
                // with Criteria.like.all and chained with or(), so the group accepts a lamina in
                // any of the chosen categories.
                criteria.expr("fKCategorias", Criteria.like.all, String.format("%s", vCategoriaLamina.getId())).or();
            }
            criteriaVLamina.expr(criteria);
        }

        if (cbSomenteProdutosDoCliente.isChecked()) {
            // This condition is joined with an explicit and() after the nested groups. The
            // checkbox is forced off whenever its row is hidden, so it only applies when a non-new
            // client's visit is in progress.
            criteriaVLamina.and().expr("possuiItensComprados", " = ", true);
        }

        return criteriaVLamina;
    }

    private Criteria getCriteriaVLaminaXProdutosFromView() {
        // Rebuilt on every call like the lamina criteria; descricaoProduto is the default order
        // before any radio button is read.
        criteriaVLaminaXProdutos = new Criteria();
        criteriaVLaminaXProdutos.orderBy("descricaoProduto");

        if (view == null)
            return criteriaVLaminaXProdutos;


        // The text search and the "client's products only" rule reach the product query only while
        // "filter items in the lamina" is checked. For products, the client rule means at least
        // one order (quantidadeDePedidos > 0).
        if (cbFiltrarItensNaLamina.isChecked()) {
            String separadores = "\\s+";
            String filtro = etFiltro.getText().toString();
            if (!filtro.isEmpty()) {

                final String palavras[] = filtro.split(separadores);
                Criteria criteria = new Criteria();

                for (String palavra : palavras) {
                    if (palavra != null && !palavra.isEmpty()) {
                        criteria.expr("filtro", Criteria.like.all, palavra);
                    }
                }

                criteriaVLaminaXProdutos.expr(criteria);
            }
            if (cbSomenteProdutosDoCliente.isChecked()) {
                criteriaVLaminaXProdutos.and().expr("quantidadeDePedidos", " > ", 0);
            }
        }


        // The promotion flag applies to products whether or not cbFiltrarItensNaLamina is checked.
        if (cbSomenteEmPromocao.isChecked()) {
            criteriaVLaminaXProdutos.expr("itemEmPromocao", " = ", true);
        }

        // Each checked ordering radio button adds an ascending order on its own column after the
        // default descricaoProduto order.
        if (rbOrdenarPorDescricao.isChecked()) {
            criteriaVLaminaXProdutos.orderByASC("descricaoProduto");
        }

        if (rbOrdenarPorCodigoPrincipal.isChecked()) {
            criteriaVLaminaXProdutos.orderByASC("codigoProduto");
        }

        if (rbOrdenarPorCodigoReferencia.isChecked()) {
            criteriaVLaminaXProdutos.orderByASC("referenciaProduto");
        }

        return criteriaVLaminaXProdutos;
    }

    @Override
    public List<Criteria> getCriteriasFromView() {

        // Callers get index 0 for the lamina query and index 1 for the product query.
        final List<Criteria> criteriaList = new ArrayList<>(2);
        criteriaList.add(getCriteriaVLaminaFromView());
        criteriaList.add(getCriteriaVLaminaXProdutosFromView());
        return criteriaList;
    }


    @Override
    public String getViewTag() {
        return "dialog_filtros_catalogo";
    }


    @Override
    public void resetView() {
        // Restores the defaults: empty search, no promotion or client filter, and item filtering
        // inside laminas switched on.
        etFiltro.setText("");
        cbSomenteEmPromocao.setChecked(false);
        cbFiltrarItensNaLamina.setChecked(true);
        cbSomenteProdutosDoCliente.setChecked(false);
    }

    public void resetViewSomenteProdutosDoCliente(){
        // Can be called before the view exists; the checkbox is then still null and there is
        // nothing to clear.
        if(cbSomenteProdutosDoCliente == null)
            return;
        cbSomenteProdutosDoCliente.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the search text is reselected and the categories and visit
        // state are reloaded each time the dialog comes back.
        updateViewFiltro();
        taskLoadCategoriasLaminas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repoVCategoriaLamina = new RepoVCategoriaLamina(getActivity());
    }

    private void taskLoadCategoriasLaminas() {
        // Runs executeTask and then executeOnSuccess of this fragment, with empty title and
        // message and the progress dialog turned off.
        this.task = new TransacaoFragmentTask(getActivity(), this, "", "");
        this.task.disableDialog();
        this.task.execute();
    }

    @Override
    public void executeTask() throws Exception {
        // Only loads data: the services, the visit in progress (null when none) and the active
        // categories. The views are changed later in executeOnSuccess.
        controleService = new ControleService(getActivity());
        visitaService = new VisitaService(getActivity());
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();
        vCategoriaLaminaList = repoVCategoriaLamina.findVCategoriaLaminasAtivas();
    }

    private void updateViewFiltro() {
        if (etFiltro == null) {
            return;
        }
        etFiltro.requestFocus();
        etFiltro.selectAll();
    }

    private void updateViewControleFiltroProdutosDoCliente() {

        // The checks run in order, and each early exit unchecks the box as well as hiding its row,
        // so a hidden option never narrows the lamina query.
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

        if (vVisitaEmAndamento != null && !vVisitaEmAndamento.isNovoCliente()) {
            LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.VISIBLE);
        } else {
            //Sem visita em andamento ou cliente novo: oculta o filtro de produtos do cliente.
            cbSomenteProdutosDoCliente.setChecked(false);
            LayoutFiltroSomenteProdutosDoCliente.setVisibility(View.GONE);
        }

    }

    private void updateViewCarregarCategorias() {

        // A new adapter replaces the previous one on each load, even for a null or empty list;
        // getCriteriaVLaminaFromView reads its selections from then on.
        categoriaLaminaRecyclerAdapter = new CategoriaLaminaRecyclerAdapter(getActivity(), vCategoriaLaminaList);
        recylerViewCategorias.setAdapter(categoriaLaminaRecyclerAdapter);

        if (vCategoriaLaminaList == null || vCategoriaLaminaList.size() == 0) {
            tvCategorias.setText("Nenhuma categoria encontrada");
            layoutCategoriasPreView.setVisibility(View.GONE);
            return;
        }

        if (vCategoriaLaminaList.size() > 0) {
            // With five categories the label reads "5 categorias" and the preview row is shown.
            tvCategorias.setText(String.format("%s categorias", vCategoriaLaminaList.size()));
            layoutCategoriasPreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs after executeTask, so controleService and vVisitaEmAndamento, which the second call
        // needs, are already set.
        updateViewCarregarCategorias();
        updateViewControleFiltroProdutosDoCliente();

    }

    @Override
    public void executeOnError(Throwable throwable) {
    }

    @Override
    public Criteria getCriteriaFromView() {
        // This dialog gives its criteria as a list through getCriteriasFromView; the
        // single-criteria form yields null.
        return null;
    }
}

/*
 * Builds the filter dialog for receivable titles and turns its controls into a Criteria query
 * through getCriteriaFromView. On creation a TransacaoFragmentTask loads the collection-type
 * options in the background, and on success the situation and collection-type spinners are filled.
 * The field processoAExecutar is shared between executeTask and executeOnSuccess, so it must be
 * set before each task starts. Seller scope comes from the selected seller or, failing that, from
 * the logged-in seller's role and subordinates. Date, text, collection-type and situation choices
 * are then added on top of that scope.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.parcelas.FiltroTipoCobranca;
import br.com.welsano.catalogo.activitys.selects.IVendedorSelectListener;
import br.com.welsano.catalogo.activitys.selects.VendedorSelectActivity;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.FinanceiroService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.Calendar;
import java.util.List;

public class DialogFragmentFiltroFinanceiro extends DialogFragmentFiltro implements ITransacao {
    private View layoutFiltrarPorPeriodo;
    private View layoutSituacaoTitulos;
    private View layoutVendedor;
    private View layoutDataInicial;
    private View layoutDataFinal;
    private TextView tvDataInicial;
    private TextView tvDataFinal;
    private TextView tvVendedorSelecionado;
    private EditText etFiltro;
    private RadioButton rbSemPeriodo;
    private RadioButton rbFiltrarPorDataEmissao;
    private RadioButton rbFiltrarPorDataVencimento;
    private RadioGroup rgFiltrarPorPeriodo;
    private Spinner spinnerSituacao;
    private Spinner spinnerTipoCobranca;
    private final static int INICIALIZAR = 1;
    private final static int CARREGAR_DADOS = 2;
    private View view;
    private TransacaoFragmentTask task;
    /**
     * Selects which branch executeTask and executeOnSuccess run; the task starters set it just
     * before execute.
     */
    private int processoAExecutar = INICIALIZAR;
    /**
     * Holds the raw spinner position, which getCriteriaFromView compares against the
     * FinanceiroService constants.
     */
    private int situacaoSelecionada = FinanceiroService.VENCIDOS_SEM_LP;
    private FinanceiroService financeiroService;
    private UsuarioService usuarioService;
    private Calendar dataInicial;
    private Calendar dataFinal;
    private VVendedor vVendedorSelecionado;
    private List<FiltroTipoCobranca> filtroTipoCobrancaList;
    private FiltroTipoCobranca filtroTipoCobrancaSelecionado;
    private VVendedor vVendedorLogado;
    private List<VVendedor> vVendedorList;
    /**
     * Spinner labels for the situation filter, in the order whose positions become
     * situacaoSelecionada.
     */
    private final String[] situacaoTitulosList = new String[]{"Vencidos sem L.P / Cobrança Ativa", "Á Vencer", "Todos Sem L.P", "Todos Com L.P", "L.P / Lucros e Perdas (Mais de 365 dias em atraso)"};


    /**
     * Starts the period on day one of the current month through now, keeping the current time of
     * day on both ends, and loads the seller scope once per instance.
     */
    public DialogFragmentFiltroFinanceiro() {
        this.dataInicial = Calendar.getInstance();
        this.dataFinal = Calendar.getInstance();
        this.dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        this.financeiroService = new FinanceiroService(getActivity());
        this.usuarioService = new UsuarioService(getActivity());
        this.vVendedorList = this.usuarioService.getVendedoresSubordinados();
        this.vVendedorLogado = this.usuarioService.getVVendedorLogado();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the already built view so listeners are not bound twice and field state such as
        // dates and selections survives re-creation.
        if (this.view != null) {
            attachActionBar(this.view);
            return this.view;
        }

        this.view = inflater.inflate(R.layout.dialog_filtros_financeiro, container, false);

        this.layoutFiltrarPorPeriodo = view.findViewById(R.id.layoutFiltrarPorPeriodo);
        this.layoutSituacaoTitulos = view.findViewById(R.id.layoutSituacaoTitulos);
        this.etFiltro = (EditText) view.findViewById(R.id.etFiltro);

        this.layoutVendedor = view.findViewById(R.id.layoutVendedor);
        this.tvVendedorSelecionado = (TextView) view.findViewById(R.id.tvVendedorSelecionado);

        this.tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        this.tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
        this.layoutDataInicial = view.findViewById(R.id.layoutDataInicial);
        this.layoutDataFinal = view.findViewById(R.id.layoutDataFinal);

        this.layoutDataInicial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting year, month and day leaves the time-of-day fields of dataInicial
                // unchanged, so the bound still carries the time it was created with.
                DatePickerDialog data = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dataInicial.set(year, monthOfYear, dayOfMonth);
                        DialogFragmentFiltroFinanceiro.this.updateViewDatasSelecionadas();
                    }
                }, dataInicial.get(Calendar.YEAR), dataInicial.get(Calendar.MONTH), dataInicial.get(Calendar.DAY_OF_MONTH));
                // The start date can never be picked later than now.
                data.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                data.show();
            }
        });

        this.layoutDataFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog data = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dataFinal.set(year, monthOfYear, dayOfMonth);
                        DialogFragmentFiltroFinanceiro.this.updateViewDatasSelecionadas();
                    }
                }, dataFinal.get(Calendar.YEAR), dataFinal.get(Calendar.MONTH), dataFinal.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = data.getDatePicker();
                // The end date is capped at now only for emission-date filtering, since due dates
                // may lie in the future.
                if (rbFiltrarPorDataEmissao.isChecked())
                    datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
                data.show();
            }
        });

        this.rgFiltrarPorPeriodo = (RadioGroup) view.findViewById(R.id.rgFiltrarPorPeriodo);
        this.rbFiltrarPorDataEmissao = (RadioButton) view.findViewById(R.id.rbFiltrarPorDataEmissao);
        this.rbFiltrarPorDataVencimento = (RadioButton) view.findViewById(R.id.rbFiltrarPorDataVencimento);
        this.rbSemPeriodo = (RadioButton) view.findViewById(R.id.rbSemPeriodo);

        // Choosing any period option hides the situation spinner, matching getCriteriaFromView,
        // which returns before the situation switch when a period is checked.
        rgFiltrarPorPeriodo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbSemPeriodo) {
                    layoutFiltrarPorPeriodo.setVisibility(View.GONE);
                    layoutSituacaoTitulos.setVisibility(View.VISIBLE);
                } else {
                    layoutFiltrarPorPeriodo.setVisibility(View.VISIBLE);
                    layoutSituacaoTitulos.setVisibility(View.GONE);
                }
            }
        });

        this.spinnerSituacao = (Spinner) view.findViewById(R.id.spinnerSituacao);
        this.spinnerTipoCobranca = (Spinner) view.findViewById(R.id.spinnerTipoCobranca);

        this.spinnerSituacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position as is; with five labels, a position matching no case in
                // getCriteriaFromView adds no due-date bound there.
                DialogFragmentFiltroFinanceiro.this.situacaoSelecionada = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                DialogFragmentFiltroFinanceiro.this.situacaoSelecionada = -1;
            }
        });

        this.spinnerTipoCobranca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the adapter item itself so its filter ids can be read when the criteria is
                // built.
                DialogFragmentFiltroFinanceiro.this.filtroTipoCobrancaSelecionado = (FiltroTipoCobranca) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                DialogFragmentFiltroFinanceiro.this.filtroTipoCobrancaSelecionado = null;
            }
        });

        this.layoutVendedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the pick and the cancel update the label, so cancelling clears any earlier
                // selection back to the role-based scope.
                VendedorSelectActivity.startActivity(getActivity(), new IVendedorSelectListener() {
                    @Override
                    public void onSelected(VVendedor VVendedor) {
                        DialogFragmentFiltroFinanceiro.this.vVendedorSelecionado = VVendedor;
                        DialogFragmentFiltroFinanceiro.this.updateViewVendedorSelecionado();
                    }

                    @Override
                    public void onNotSelected() {
                        DialogFragmentFiltroFinanceiro.this.vVendedorSelecionado = null;
                        DialogFragmentFiltroFinanceiro.this.updateViewVendedorSelecionado();
                    }
                });
            }
        });

        // Forces the start date back to day one of its month each time the view is built.
        this.dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        this.updateViewVendedorSelecionado();
        attachActionBar(this.view);
        return this.view;
    }

    /**
     * Shows a fixed placeholder when no seller is chosen, otherwise the seller name in title case.
     */
    private void updateViewVendedorSelecionado() {
        if (vVendedorSelecionado == null) {
            this.tvVendedorSelecionado.setText(Formatter.getInstance("Nenhum vendedor selecionado", Formatter.FormatTypeEnum.TITLE_CASE).format());
        } else {
            this.tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills dates and spinners with whatever is loaded now; if the startup task has not
        // finished, the collection-type spinner gets a null adapter until its success callback
        // fills it again.
        this.updateViewInicializar();
        // Keeps the soft keyboard shown while the dialog is open.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the background load in onCreate so the collection-type list is fetched before or
        // while the view is built.
        this.taskInicializar();
    }

    /**
     * A chosen seller yields a single equality. Otherwise directors and BSS administrators get an
     * empty criteria, meaning no seller limit. Other sellers get one OR-joined equality per
     * subordinate, or their own id when they have none. That last path needs vVendedorLogado to be
     * non-null.
     */
    private Criteria getCriteriaVendedor() {
        Criteria criteria = new Criteria();

        if (vVendedorSelecionado != null) {
            criteria.expr("fKVendedor", " = ", vVendedorSelecionado.getId());
        } else {
            if (!(vVendedorLogado.isDiretor() || vVendedorLogado.isAdministradorBss())) {
                if (vVendedorList != null && !vVendedorList.isEmpty()) {
                    for (VVendedor vendedor : vVendedorList) {
                        criteria.or().expr("fKVendedor", " = ", vendedor.getId());
                    }
                } else {
                    criteria.expr("fKVendedor", " = ", vVendedorLogado.getId());
                }
            }
        }

        return criteria;
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();
        criteria.expr(getCriteriaVendedor());
        // Only titles with an amount still to receive are kept, whatever the other choices are.
        criteria.expr("valorAReceber", " > ", 0);

        // Without a built view, the default matches the first situation option: due dates after
        // one year ago and up to one day ago, newest first. For example, with today as day D at
        // time T, it keeps due dates in the range (D minus one year at T, D minus one day at T].
        if (this.view == null) {
            Calendar calendario = Calendar.getInstance();
            calendario.add(Calendar.YEAR, -1);
            criteria.expr("dataVencimento", " > ", calendario.getTime());
            calendario = Calendar.getInstance();
            calendario.add(Calendar.DAY_OF_YEAR, -1);
            criteria.expr("dataVencimento", " <= ", calendario.getTime());
            criteria.orderByDESC("dataVencimento");
            return criteria;
        }

        // The chosen range is inclusive on both ends and compares full timestamps, including the
        // time of day each Calendar holds.
        if (rbFiltrarPorDataEmissao.isChecked()) {
            criteria.expr("dataEmissao", " >= ", this.dataInicial.getTime());
            criteria.expr("dataEmissao", " <= ", this.dataFinal.getTime());
        }

        if (rbFiltrarPorDataVencimento.isChecked()) {
            criteria.expr("dataVencimento", " >= ", this.dataInicial.getTime());
            criteria.expr("dataVencimento", " <= ", this.dataFinal.getTime());
        }

        String filtro = etFiltro.getText().toString();

        if (!filtro.isEmpty()) {
            // Splitting on runs of whitespace turns " ab  cd" into "", "ab" and "cd"; the empty
            // leading token is skipped below, so two like expressions on filtro are added.
            String[] split = filtro.split("\\s+");
            Criteria criteriaFiltro = new Criteria();

            for (String s : split) {
                if (s != null && !s.isEmpty())
                    criteriaFiltro.expr("filtro", Criteria.like.all, s);
            }
            // The text tokens are nested as one sub-criteria so they stay grouped apart from the
            // other conditions.
            criteria.expr(criteriaFiltro);
        }

        // An option whose id array is empty adds no restriction, so it acts as "all types".
        if (filtroTipoCobrancaSelecionado != null && filtroTipoCobrancaSelecionado.getIdsFiltro().length > 0) {
            Criteria criteriaTiposCobranca = new Criteria();

            for (long id : filtroTipoCobrancaSelecionado.getIdsFiltro()) {
                // or() is called before each id, so the ids inside this nested group are
                // alternatives to one another.
                criteriaTiposCobranca.or();
                criteriaTiposCobranca.expr("fKTipoCobranca", " = ", id);
            }
            criteria.expr(criteriaTiposCobranca);
        }

        // Both period modes sort by due date ascending and return early, so the situation
        // selection is ignored whenever a period is active.
        if (rbFiltrarPorDataEmissao.isChecked()) {
            criteria.orderByASC("dataVencimento");
            return criteria;
        } else if (rbFiltrarPorDataVencimento.isChecked()) {
            criteria.orderByASC("dataVencimento");
            return criteria;
        }

        // Relative bounds use the current moment. Overdue means due in the year before yesterday's
        // same time. To-come means due from now on. All without L.P. means due within the last
        // year. L.P only means due more than a year ago.
        switch (situacaoSelecionada) {
            case FinanceiroService.VENCIDOS_SEM_LP:
                Calendar calendario = Calendar.getInstance();
                calendario.add(Calendar.YEAR, -1);
                criteria.expr("dataVencimento", " > ", calendario.getTime());
                calendario = Calendar.getInstance();
                calendario.add(Calendar.DAY_OF_YEAR, -1);
                criteria.expr("dataVencimento", " <= ", calendario.getTime());
                break;
            case FinanceiroService.A_VENCER:
                criteria.expr("dataVencimento", " >= ", Calendar.getInstance().getTime());
                break;
            case FinanceiroService.TODOS_SEM_LP:
                calendario = Calendar.getInstance();
                calendario.add(Calendar.YEAR, -1);
                criteria.expr("dataVencimento", " > ", calendario.getTime());
                break;
            case FinanceiroService.LP_SOMENTE:
                calendario = Calendar.getInstance();
                calendario.add(Calendar.YEAR, -1);
                criteria.expr("dataVencimento", " < ", calendario.getTime());
                break;
        }

        // Titles yet to fall due are listed soonest first; every other situation lists the most
        // recent due date first.
        if (situacaoSelecionada == FinanceiroService.A_VENCER)
            criteria.orderByASC("dataVencimento");
        else
            criteria.orderByDESC("dataVencimento");

        return criteria;
    }

    @Override
    public void resetView() {
        // Restores the defaults: empty text, day one of this month through now, no period, and the
        // first item of each spinner.
        etFiltro.setText("");
        // New Calendar objects replace the old ones; the date listeners read the field through the
        // enclosing instance, so they pick up the new objects.
        dataInicial = Calendar.getInstance();
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        dataFinal = Calendar.getInstance();
        rbSemPeriodo.setChecked(true);
        spinnerSituacao.setSelection(0);
        spinnerTipoCobranca.setSelection(0);
        updateViewDatasSelecionadas();
    }

    /**
     * Shows both bounds in long date form without the time, even though the time still takes part
     * in the query.
     */
    private void updateViewDatasSelecionadas() {
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    /**
     * Runs executeTask in the background and then executeOnSuccess, both taking the INICIALIZAR
     * branch.
     */
    private void taskInicializar() {
        this.processoAExecutar = INICIALIZAR;
        this.task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        this.task.execute();
    }

    /**
     * Same flow as taskInicializar, but with the CARREGAR_DADOS branch and its own progress texts.
     */
    private void taskCarregarDados() {
        this.processoAExecutar = CARREGAR_DADOS;
        this.task = new TransacaoFragmentTask(getActivity(), this, "Pesquisando", "Buscando informações!\nAguarde um momento...");
        this.task.execute();
    }

    /**
     * Startup work consists only of loading the collection-type options.
     */
    private void executeTaskInicializar() {
        this.executeTaskCarregarDados();
    }

    /**
     * Refreshes the date labels first, then rebuilds both spinner adapters.
     */
    private void updateViewInicializar() {
        this.updateViewDatasSelecionadas();
        this.updateViewCarregarDados();
    }

    /**
     * Runs off the UI thread inside the task; it only stores the list, which
     * updateViewCarregarDados later binds.
     */
    private void executeTaskCarregarDados() {
        this.filtroTipoCobrancaList = this.financeiroService.getFiltroTipoDeCobranca();
    }

    /**
     * Setting a new adapter resets each spinner's selection, which fires the item listeners and
     * updates situacaoSelecionada and filtroTipoCobrancaSelecionado again.
     */
    private void updateViewCarregarDados() {
        if (situacaoTitulosList == null) {
            this.spinnerSituacao.setAdapter(null);
        } else {
            this.spinnerSituacao.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner_normal, R.id.tvText1, situacaoTitulosList));
        }

        if (filtroTipoCobrancaList == null) {
            this.spinnerTipoCobranca.setAdapter(null);
        } else {
            this.spinnerTipoCobranca.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner_normal, R.id.tvText1, this.filtroTipoCobrancaList));
        }

    }

    @Override
    public void executeTask() throws Exception {
        // Called by TransacaoFragmentTask off the UI thread; unknown process codes do nothing.
        switch (this.processoAExecutar) {
            case INICIALIZAR:
                this.executeTaskInicializar();
                break;
            case CARREGAR_DADOS:
                this.executeTaskCarregarDados();
                break;
            default:
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs the UI update that belongs to the background step just completed, chosen by the
        // same processoAExecutar value.
        switch (this.processoAExecutar) {
            case INICIALIZAR:
                this.updateViewInicializar();
                break;
            case CARREGAR_DADOS:
                this.updateViewCarregarDados();
                break;
            default:
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {

    }

    @Override
    public String getViewTag() {
        // Tag string under which this dialog is identified, matching its layout name.
        return "dialog_filtros_financeiro";
    }
}

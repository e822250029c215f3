/*
 * Collects a base date and a seller and turns them into criteria for a commission listing and its
 * summary. The date comes from a DatePickerDialog, updateCalendars derives the month bounds from
 * it, and the seller comes from VendedorSelectActivity, with the logged-in seller as the fallback.
 * The listing criteria filters on dataLancamento and skips rows flagged excluido. The summary
 * criteria uses the table aliases a, b and c, groups by c.id and b.id, and orders by b.ordem.
 * getDataBase and getvVendedorSelecionado expose the base date and the effective seller alongside
 * Parametros, and initialization runs through TransacaoFragmentTask.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.selects.IVendedorSelectListener;
import br.com.welsano.catalogo.activitys.selects.VendedorSelectActivity;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogFragmentFiltroComissoesNew extends DialogFragmentFiltro implements ITransacao {

    VUsuarioLogado vUsuarioLogado;
    /**
     * Null when the user has not picked a seller or has cancelled the picker; readers then use
     * vVendedorLogado.
     */
    VVendedor vVendedorSelecionado;
    VVendedor vVendedorLogado;

    /**
     * The single process code that executeTask and executeOnSuccess recognise.
     */
    private static final int INICIALIZAR = 1;

    /**
     * Only dataBase is set by the user; the other two always hold the first and last day of its
     * month.
     */
    private Calendar dataInicial, dataFinal, dataBase;

    private TextView tvDataSelecionada, tvVendedorSelecionado;

    UsuarioService usuarioService;

    private View layoutVendedor;
    private View layoutPeriodo;

    private View view;

    private TransacaoFragmentTask task;
    private int processoAExecutar = INICIALIZAR;

    /**
     * Shares its Calendar and seller references with this fragment, so it reflects in-place
     * updates without being rebuilt.
     */
    private Parametros parametros = new Parametros();

    public Parametros getParametros() {
        return parametros;
    }

    /**
     * A read-only holder filled by the enclosing fragment, which can write its private fields
     * directly.
     */
    public class Parametros {

        private Calendar dataInicial;
        private Calendar dataFinal;
        private Calendar dataBase;
        private VUsuarioLogado vUsuario;
        private VVendedor vVendedor;

        public Calendar getDataInicial() {
            return dataInicial;
        }

        public Calendar getDataFinal() {
            return dataFinal;
        }

        public Calendar getDataBase() {
            return dataBase;
        }

        public VUsuarioLogado getvUsuario() {
            return vUsuario;
        }

        public VVendedor getvVendedor() {
            return vVendedor;
        }
    }

    /**
     * Derives the current month's bounds and then loads the logged-in user and seller, writing
     * both into parametros so the default filter is ready before the UI is built.
     */
    public DialogFragmentFiltroComissoesNew() {

        this.dataInicial = Calendar.getInstance();
        this.dataFinal = Calendar.getInstance();
        this.dataBase = Calendar.getInstance();

        this.updateCalendars();

        this.usuarioService = new UsuarioService(getActivity());

        this.vUsuarioLogado = usuarioService.getVUsuarioLogado();

        this.vVendedorLogado = usuarioService.getVVendedorLogado();
        parametros.vVendedor = this.vVendedorLogado;
        parametros.vUsuario = this.vUsuarioLogado;

    }

    /**
     * The label shows the picked base date, not the month range, without time.
     */
    private void updateViewDataSelecionada() {
        tvDataSelecionada.setText(Formatter.getInstance(
                dataBase.getTime(),
                Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME
        ).format());
    }

    private void updateViewVendedorSelecionado() {

        // With no explicit choice, the logged-in seller's name is displayed, title-cased.
        if (vVendedorSelecionado == null) {
            tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorLogado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        } else {
            tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        }
    }

    /**
     * Example: a base on day 20 of a 31-day month gives dataInicial on day 1 and dataFinal on day
     * 31 of that month, both with the base's time of day; copying the full millis first keeps the
     * year and month correct.
     */
    private void updateCalendars() {

        dataInicial.setTimeInMillis(dataBase.getTimeInMillis());
        dataFinal.setTimeInMillis(dataBase.getTimeInMillis());

        dataInicial.set(Calendar.DATE, dataBase.getActualMinimum(Calendar.DATE));
        dataFinal.set(Calendar.DATE, dataBase.getActualMaximum(Calendar.DATE));

        // Must be reassigned on every call, because resetView creates new Calendar objects that
        // parametros would otherwise miss.
        parametros.dataBase = dataBase;
        parametros.dataInicial = dataInicial;
        parametros.dataFinal = dataFinal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the cached view on later calls, keeping its listeners and texts; attachActionBar
        // runs on both the cached path and the fresh path.
        if (view != null) {

            attachActionBar(view);

            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_comissoes, container, false);

        layoutVendedor = view.findViewById(R.id.layoutVendedor);
        layoutPeriodo = view.findViewById(R.id.layoutPeriodo);

        tvDataSelecionada = (TextView) view.findViewById(R.id.tvDataSelecionada);
        tvVendedorSelecionado = (TextView) view.findViewById(R.id.tvVendedorSelecionado);

        layoutPeriodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the picker at dataBase; Calendar months and picker months are both
                // zero-based.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Sets the new base, derives the month bounds from it, then shows
                                // the new date.
                                dataBase.set(year, monthOfYear, dayOfMonth);

                                updateCalendars();
                                updateViewDataSelecionada();
                            }
                        }, dataBase.get(Calendar.YEAR), dataBase.get(Calendar.MONTH), dataBase.get(Calendar.DAY_OF_MONTH));

                // Dates after the present moment cannot be selected.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

                datePickerDialog.show();

            }
        });

        layoutVendedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VendedorSelectActivity.startActivity(getActivity(), new IVendedorSelectListener() {
                    @Override
                    public void onSelected(VVendedor vVendedor) {
                        // The chosen seller becomes the effective one for the labels, parametros
                        // and both criteria builders.
                        vVendedorSelecionado = vVendedor;
                        parametros.vVendedor = vVendedorSelecionado;
                        updateViewVendedorSelecionado();
                    }

                    @Override
                    public void onNotSelected() {
                        // Cancelling falls back to the logged-in seller in both the field and
                        // parametros.
                        vVendedorSelecionado = null;
                        parametros.vVendedor = vVendedorLogado;
                        updateViewVendedorSelecionado();
                    }
                });
            }
        });

        // Initial label text comes from the constructor's state.
        updateViewDataSelecionada();
        updateViewVendedorSelecionado();

        attachActionBar(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launches the initialization task, which refreshes the labels when it succeeds.
        taskInicializar();

    }

    private Criteria criteriaComissoes;

    /**
     * Builds a new listing criteria on each call: the seller matches, dataLancamento lies within
     * the month bounds inclusive, and excluido is false.
     */
    private Criteria getCriteriaComissoes() {

        criteriaComissoes = new Criteria();

        // An explicit selection wins over the logged-in seller.
        if (vVendedorSelecionado == null) {
            criteriaComissoes.expr("fKVendedor", " = ", vVendedorLogado.getId());
        } else {
            criteriaComissoes.expr("fKVendedor", " = ", vVendedorSelecionado.getId());
        }

        criteriaComissoes
                .and()
                .expr("dataLancamento", " >= ", dataInicial.getTime())
                .and()
                .expr("dataLancamento", " <= ", dataFinal.getTime());

        // Leaves out rows flagged as excluded, in addition to the date range.
        criteriaComissoes.and().expr("excluido", " = ", false);

        // Sorts by newest launch date first, then by codigoCatalogo descending within a date.
        criteriaComissoes.orderByDESC("dataLancamento");
        criteriaComissoes.orderByDESC("codigoCatalogo");

        return criteriaComissoes;
    }

    private Criteria criteriaResumoComissoes;

    /**
     * The summary uses aliased columns: the seller id is matched on c.id and the date range and
     * exclusion flag on a, grouped by c.id and b.id and ordered by b.ordem ascending.
     */
    private Criteria getCriteriaResumoComissoes() {

        criteriaResumoComissoes = new Criteria();

        if (vVendedorSelecionado == null) {
            criteriaResumoComissoes.expr("c.id", " = ", vVendedorLogado.getId());
        } else {
            criteriaResumoComissoes.expr("c.id", " = ", vVendedorSelecionado.getId());
        }

        criteriaResumoComissoes
                .and()
                .expr("a.dataLancamento", " >= ", dataInicial.getTime())
                .and()
                .expr("a.dataLancamento", " <= ", dataFinal.getTime());

        criteriaResumoComissoes.and().expr("a.excluido", " = ", false);

        criteriaResumoComissoes.orderByASC("b.ordem");

        criteriaResumoComissoes.groupBy("c.id, b.id");


        return criteriaResumoComissoes;
    }

    @Override
    public List<Criteria> getCriteriasFromView() {
        // Index 0 is the listing criteria and index 1 the summary; both are rebuilt from the
        // current state.
        List<Criteria> criterias = new ArrayList<Criteria>(2);

        criterias.add(getCriteriaComissoes());
        criterias.add(getCriteriaResumoComissoes());

        return criterias;
    }

    public Calendar getDataBase() {
        return dataBase;
    }

    /**
     * Returns the effective seller: the explicit choice if present, otherwise the logged-in
     * seller, so callers never need the fallback themselves.
     */
    public VVendedor getvVendedorSelecionado() {
        return vVendedorSelecionado != null ? vVendedorSelecionado : vVendedorLogado;
    }

    @Override
    public void resetView() {

        // Resets to the current moment with new Calendar objects; the seller selection is not
        // touched.
        dataBase = Calendar.getInstance();
        dataInicial = Calendar.getInstance();
        dataFinal = Calendar.getInstance();

        // updateCalendars must run because the objects were replaced; it rederives the bounds and
        // repoints parametros before the labels refresh.
        updateCalendars();
        updateViewInicializar();
    }

    @Override
    public Criteria getCriteriaFromView() {
        // Conditions are offered only as the list from getCriteriasFromView, so this returns null.
        return null;
    }

    private void taskInicializar() {
        // Must be set before the task is created so its callbacks run the initialization branch.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        task.execute();
    }

    private void updateViewInicializar() {
        updateViewDataSelecionada();
        updateViewVendedorSelecionado();
    }


    @Override
    public String getViewTag() {
        return "dialog_filtros_comissoes_new";
    }

    @Override
    public void executeTask() throws Exception {
        // Only INICIALIZAR is handled; other values do nothing.
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // When initialization succeeds, both labels are redrawn from the current state.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
        }
    }

    private void executeTaskInicializar() {

    }

    @Override
    public void executeOnError(Throwable error) {

    }
}

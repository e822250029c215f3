/*
 * Builds the Criteria used to list atendimentos, filtered by the logged-in user's seller scope, a
 * date range, typed words and two checkboxes. The user and subordinate-seller data are loaded once
 * by the constructor and again by a TransacaoFragmentTask started in onCreate. That task calls
 * back into executeTask, which dispatches on processoExecutar. The date range starts as the first
 * day of the current month through today, and pickers cannot go past today. getCriteriaFromView
 * can be called before the view exists; in that case it returns only the seller and date parts.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import br.com.welsano.catalogo.beans.TipoMotivoEnum;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.Calendar;
import java.util.List;

public class DialogFragmentFiltroAtendimentos extends DialogFragmentFiltro implements ITransacao {
    /**
     * All widget fields stay null until onCreateView runs.
     */
    private EditText etFiltro;
    private CheckBox cbSomenteAtendimentosComPedidos;
    private CheckBox cbSomenteAtendimentosParaClientesNovos;

    private TextView tvDataInicial, tvDataFinal;
    private View layoutDataInicial, layoutDataFinal;

    private UsuarioService usuarioService;
    private VUsuarioLogado vUsuarioLogado;
    private List<VVendedor> vVendedorList;

    private View view;

    private static final int INICIALIZAR = 1;
    /**
     * Read by executeTask to pick which work the background task does; INICIALIZAR is the only
     * case.
     */
    private int processoExecutar = INICIALIZAR;
    private TransacaoFragmentTask task = null;

    /**
     * Both start at the current instant; executeTaskInicializar then moves dataInicial to day 1.
     * For example, on the 17th of a month the range is the 1st through the 17th.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();

    /**
     * Runs initialization synchronously at construction, before the fragment is attached to an
     * activity. This way vUsuarioLogado and vVendedorList are set even if criteria are requested
     * early.
     */
    public DialogFragmentFiltroAtendimentos() {
        executeTaskInicializar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Repeats the same loading in the background now that the fragment has an activity.
        taskInicializar();
    }

    /**
     * Focusing and selecting all lets new typing replace the previous filter text. It skips the
     * work while the view has not been inflated.
     */
    private void updateViewFiltro() {
        if (etFiltro == null)
            return;

        etFiltro.requestFocus();
        etFiltro.selectAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViewFiltro();
    }

    private void taskInicializar() {
        // Must be set before the task starts, since executeTask reads it to choose the work.
        processoExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this,
                "Inicializando", "Inicializando Configurações...");
        task.execute();

    }

    private void executeTaskInicializar() {
        usuarioService = new UsuarioService(getActivity());
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        vVendedorList = usuarioService.getVendedoresSubordinados();

        // getActualMinimum(DAY_OF_MONTH) is 1 for the Gregorian calendar, so this moves
        // dataInicial to the first of the current month. It uses dataFinal's month, which is the
        // same month because both were created at the same time.
        dataInicial.set(Calendar.DATE, dataFinal.getActualMinimum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, keeping typed text, checkboxes and dates between
        // showings.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_atendimentos, container, false);
        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        cbSomenteAtendimentosComPedidos = (CheckBox) view.findViewById(R.id.cbSomenteAtendimentosComPedidos);
        cbSomenteAtendimentosParaClientesNovos = (CheckBox) view.findViewById(R.id.cbSomenteAtendimentosParaClientesNovos);

        tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);

        layoutDataInicial = view.findViewById(R.id.layoutDataInicial);
        layoutDataFinal = view.findViewById(R.id.layoutDataFinal);

        layoutDataInicial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current dataInicial and writes the choice back into it,
                // then refreshes both labels.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        dataInicial.set(year, monthOfYear, dayOfMonth);
                        updateViewDatasSelecionadas();
                    }
                }, dataInicial.get(Calendar.YEAR), dataInicial.get(Calendar.MONTH), dataInicial.get(Calendar.DAY_OF_MONTH));
                // Caps selection at the moment the picker is opened, so future dates cannot be
                // chosen.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        layoutDataFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        dataFinal.set(year, monthOfYear, dayOfMonth);
                        updateViewDatasSelecionadas();
                    }

                }, dataFinal.get(Calendar.YEAR), dataFinal.get(Calendar.MONTH), dataFinal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Fills the date labels with the default range before the dialog first appears.
        updateViewDatasSelecionadas();

        attachActionBar(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard open while the dialog window is shown, ready for typing into
        // etFiltro.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Administrators and directors get an empty criteria, meaning no seller restriction. A user
     * with no subordinates is limited to their own fKVendedor. Otherwise each subordinate id is
     * chained with or(); for example, subordinates 4 and 7 give fKVendedor = 4 or fKVendedor = 7.
     * The user's own fKVendedor is added only when the list is null or empty. vUsuarioLogado must
     * already be loaded.
     */
    private Criteria buildCriteriaVendedores() {
        Criteria criteria = new Criteria();

        if (vUsuarioLogado.isAdministradorBss())//Administrador bss ve tudo
            return criteria;

        if (vUsuarioLogado.isDiretor())//diretor ve tudo
            return criteria;

        //sem vendedores subordinados, filtra pelo vendedor do usuário logado
        if (vVendedorList == null || vVendedorList.isEmpty()) {
            criteria.expr("fKVendedor", " = ", vUsuarioLogado.getfKVendedor());
            return criteria;
        }

        for (VVendedor vVendedor : vVendedorList)//inclui cada vendedor subordinado
            criteria.or().expr("fKVendedor", " = ", vVendedor.getId());

        return criteria;
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();

        //Filtra atendimentos dos vendedores
        criteria.expr(buildCriteriaVendedores());

        // Both bounds are inclusive and compare against the date part of dataInicioAtendimento.
        criteria.expr("date(dataInicioAtendimento)", " >= ", dataInicial.getTime());
        criteria.expr("date(dataInicioAtendimento)", " <= ", dataFinal.getTime());

        // Newest atendimentos come first. Everything up to here needs no widgets, which is why the
        // method can return early when view is null.
        criteria.orderByDESC("dataInicioAtendimento");

        //se a view ainda não estiver criada
        if (view == null)
            return criteria;


        String textoFiltro = etFiltro.getText().toString();

        if (!textoFiltro.isEmpty()) {
            // Splitting on whitespace runs turns "  ana   maria" into "", "ana", "maria". The
            // empty first element is skipped below. Every remaining word adds its own like
            // expression on filtro, and all of them are nested as one group.
            String[] palavrasFiltrar = textoFiltro.split("\\s+");

            Criteria criteriaFiltro = new Criteria();
            for (String filtro : palavrasFiltrar) {
                if (filtro != null && !filtro.isEmpty())
                    criteriaFiltro.expr("filtro", Criteria.like.all, filtro);
            }

            criteria.expr(criteriaFiltro);
        }

        // Restricts results to the tipoMotivo value of TipoMotivoEnum.PedidoRealizado.
        if (cbSomenteAtendimentosComPedidos.isChecked())
            criteria.expr("tipoMotivo", " = ", TipoMotivoEnum.PedidoRealizado.getValue());

        if (cbSomenteAtendimentosParaClientesNovos.isChecked())
            criteria.expr("novoCliente", " = ", true);

        return criteria;
    }

    @Override
    public void resetView() {
        // Requires onCreateView to have run, because the widget fields are dereferenced directly.
        etFiltro.setText("");
        cbSomenteAtendimentosComPedidos.setChecked(false);
        cbSomenteAtendimentosParaClientesNovos.setChecked(false);

        // Fresh Calendar objects restore the default range of the month start through now. The
        // picker listeners read dataInicial and dataFinal when clicked, so they pick up the new
        // objects.
        dataInicial = Calendar.getInstance();
        dataFinal = Calendar.getInstance();

        dataInicial.set(Calendar.DATE, dataFinal.getActualMinimum(Calendar.DAY_OF_MONTH));

        updateViewDatasSelecionadas();
    }

    @Override
    public String getViewTag() {
        return "dialog_filtros_atendimentos";
    }

    private void updateViewDatasSelecionadas() {
        // Both labels use DATE_EXTENSIVE_NO_TIME. This needs tvDataInicial and tvDataFinal, so it
        // is only called once the view exists.
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    @Override
    public void executeTask() throws Exception {
        // Runs on the TransacaoFragmentTask started by taskInicializar; any value other than
        // INICIALIZAR does nothing.
        switch (processoExecutar) {

            case INICIALIZAR:
                executeTaskInicializar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        updateView();
    }

    private void updateView() {

    }

    @Override
    public void executeOnError(Throwable error) {

    }
}

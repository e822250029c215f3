/*
 * Provides the filter dialog for order items: the user picks a start and end date with date
 * pickers capped at today and types free text, and getCriteriaFromView turns these into a Criteria
 * limited to the logged-in user's vendor. executeTaskInicializar loads the logged user, both
 * directly from the constructor and again through a TransacaoFragmentTask started in onCreate.
 * processoAExecutar tells executeTask and executeOnSuccess which step to run, and on success the
 * date labels are filled in. The inflated view is cached in a field, so a later onCreateView
 * reuses it and the two Calendar fields keep their values.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.Calendar;

public class DialogFragmentFiltroPedidosDispositivosItens extends DialogFragmentFiltro implements ITransacao {


    private EditText etFiltro;

    private TextView tvDataInicial;

    private TextView tvDataFinal;

    private View layoutDataInicial;

    private View layoutDataFinal;

    private View view;


    UsuarioService usuarioService;
    VUsuarioLogado vUsuarioLogado;


    /**
     * Both bounds start at the date and time the dialog object is created, and the date labels
     * show these values until the user picks a date.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();


    /**
     * This is the only step the task knows; processoAExecutar is set to it before each run so the
     * switch blocks choose the initialization work.
     */
    private static final int INICIALIZAR = 1;
    private int processoAExecutar = INICIALIZAR;
    private TransacaoFragmentTask task;


    public DialogFragmentFiltroPedidosDispositivosItens() {
        executeTaskInicializar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The widgets are inflated and wired only once; when the cached view exists, the else
        // branch just reattaches the action bar and returns it.
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_filtros_pedidos_itens_dispositivos, container, false);

            etFiltro = (EditText) view.findViewById(R.id.etFiltro);
            tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
            tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
            layoutDataInicial = view.findViewById(R.id.layoutDataInicial);
            layoutDataFinal = view.findViewById(R.id.layoutDataFinal);

            layoutDataInicial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Calendar.set(year, month, day) keeps the hour, minute and second
                            // already in dataInicial, so the lower bound carries that time of day.
                            // For example, a Calendar created at 14:30 and picked as 3 March gives
                            // dataEmissao >= 3 March 14:30. The month is zero-based in both
                            // DatePicker and Calendar, so it passes through unchanged.
                            dataInicial.set(year, monthOfYear, dayOfMonth);
                            updateViewDatasSelecionadas();
                        }
                    }, dataInicial.get(Calendar.YEAR), dataInicial.get(Calendar.MONTH), dataInicial.get(Calendar.DAY_OF_MONTH));
                    // Dates after the moment the picker opens cannot be chosen.
                    datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                    datePickerDialog.show();
                }
            });

            layoutDataFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // As with the start date, only year, month and day change, so the
                            // upper bound keeps the time of day already held in dataFinal.
                            dataFinal.set(year, monthOfYear, dayOfMonth);
                            updateViewDatasSelecionadas();
                        }
                    }, dataFinal.get(Calendar.YEAR), dataFinal.get(Calendar.MONTH), dataFinal.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                    datePickerDialog.show();
                }
            });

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
        // Keeps the soft keyboard shown whenever the dialog opens, so the user can type into
        // etFiltro.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskInicializar();
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();


        // Both date comparisons are inclusive and use the full Date, time included. The vendor key
        // is read from vUsuarioLogado, so it depends on the initialization having loaded the
        // logged user.
        criteria.expr("dataEmissao", " >= ", dataInicial.getTime());
        criteria.expr("dataEmissao", " <= ", dataFinal.getTime());
        criteria.expr("fKVendedor", " = ", vUsuarioLogado.getfKVendedor());

        // Orders by newest dataLancamento first, then by order key descending, and within one
        // order by item sequence ascending.
        criteria.orderByDESC("dataLancamento").orderByDESC("fKPedido").orderByASC("sequenciaItem");

        // Before the view exists there is no text to read, so only the date, vendor and ordering
        // conditions apply.
        if (view == null)
            return criteria;

        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {
            // Splits on runs of whitespace; text that starts with whitespace yields an empty first
            // token, which the check below skips. For example, " cap 10" gives ["", "cap", "10"]
            // and so two like expressions.
            String[] filtros = filtro.split("\\s+");
            Criteria criteriaFiltro = new Criteria();
            for (String f : filtros) {
                if (f != null && !f.isEmpty()) {
                    criteriaFiltro.expr("filtro", Criteria.like.all, f);
                }
            }
            // The token expressions are grouped in their own Criteria and added to the main one as
            // a single nested expression.
            criteria.expr(criteriaFiltro);
        }

        return criteria;

    }


    @Override
    public void resetView() {
        // Needs the view to exist, since etFiltro is set only in onCreateView; both bounds go back
        // to the current date and time.
        etFiltro.setText("");
        dataInicial = Calendar.getInstance();
        dataFinal = Calendar.getInstance();

        updateViewDatasSelecionadas();

    }


    private void updateViewDatasSelecionadas() {
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    private void taskInicializar() {
        // Set before executing so that the callbacks run the initialization branch.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        task.execute();
    }

    private void executeTaskInicializar() {
        usuarioService = new UsuarioService(getActivity());
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
    }


    private void updateViewInicializar() {
        updateViewDatasSelecionadas();
    }


    @Override
    public String getViewTag() {
        return "dialog_filtros_pedidos_itens_dispositivos";
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable exception) {

    }


}

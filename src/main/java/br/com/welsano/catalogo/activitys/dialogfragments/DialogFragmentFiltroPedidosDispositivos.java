/*
 * Builds the filter dialog for orders kept on the device and turns it into a Criteria query. The
 * constructor loads the logged user, whose seller key limits every query. onCreate starts an
 * initialization task whose success step paints the date labels, and onCreateView inflates the
 * layout once and wires the two date pickers. getCriteriaFromView always applies the date range,
 * the seller and the ordering, and adds the not-sent and text-word conditions only once the view
 * exists.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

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
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.Calendar;

public class DialogFragmentFiltroPedidosDispositivos extends DialogFragmentFiltro implements ITransacao {

    /**
     * Modes read by executeTask and executeOnSuccess to pick the matching load and repaint steps.
     */
    private final static int INICIALIZAR = 1;
    private final static int CARREGAR_DADOS = 2;

    private View view;

    private EditText etFiltro;
    private CheckBox cbSomenteNaoEnviados;
    private TextView tvDataInicial;
    private TextView tvDataFinal;
    private View layoutDataInicial;
    private View layoutDataFinal;

    private TransacaoFragmentTask task;
    private int processoAExecutar = INICIALIZAR;

    /**
     * Both start at the current instant; the constructor moves dataInicial to day 1 of this month.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();

    PedidoDispositivoService pedidoDispositivoService;
    UsuarioService usuarioService;
    /**
     * Its seller key is added to every criteria, so only the logged seller's orders are listed.
     */
    VUsuarioLogado vUsuarioLogado;

    /**
     * Day 1 makes a search cover the start of the month up to now.
     */
    public DialogFragmentFiltroPedidosDispositivos() {
        //PESQUISA DEVE INICIAR COM O DIA 1 DO MES ATUAL
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);

        pedidoDispositivoService = new PedidoDispositivoService(getActivity());
        usuarioService = new UsuarioService(getActivity());
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once; later calls reuse it with its text, dates and checkbox intact
        // and only reattach the action bar.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_pedidos_dispositivos, container, false);

        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        cbSomenteNaoEnviados = (CheckBox) view.findViewById(R.id.cbSomenteNaoEnviados);
        tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
        layoutDataInicial = view.findViewById(R.id.layoutDataInicial);
        layoutDataFinal = view.findViewById(R.id.layoutDataFinal);

        layoutDataInicial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the held date and writes the picked day back into the same Calendar,
                // then refreshes both labels.
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new  DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        dataInicial.set(year, month, dayOfMonth);
                        updateViewDatasSelecionadas();
                    }
                },
                        dataInicial.get(Calendar.YEAR), dataInicial.get(Calendar.MONTH), dataInicial.get(Calendar.DAY_OF_MONTH));

                // Neither bound can be set to a future day.
                datePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePicker.show();
            }
        });

        layoutDataFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        dataFinal.set(year, month, dayOfMonth);
                        updateViewDatasSelecionadas();
                    }
                },
                        dataFinal.get(Calendar.YEAR), dataFinal.get(Calendar.MONTH), dataFinal.get(Calendar.DAY_OF_MONTH));

                datePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePicker.show();
            }
        });

        //PESQUISA DEVE INICIAR COM O DIA 1 DO MES ATUAL
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);

        attachActionBar(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the INICIALIZAR task; its success step calls updateViewDatasSelecionadas to fill
        // the date labels.
        taskInicializar();
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();
        // date() is applied to the column, dropping its time of day, while the bounds are full
        // Date values taken from the Calendars.
        criteria.expr("date(dataEmissao)", " >= ", dataInicial.getTime());
        criteria.expr("date(dataEmissao)", " <= ", dataFinal.getTime());
        criteria.expr("fKVendedor", " = ", vUsuarioLogado.getfKVendedor());
        // Results are ordered by launch date, although the range filters on emission date.
        criteria.orderByDESC("dataLancamento");
        // Before the layout is inflated the widgets are null, so only the date, seller and order
        // parts are returned.
        if (view == null) {
            return criteria;
        }
        if(cbSomenteNaoEnviados.isChecked()) {
            // Not-sent-only keeps rows whose enviado is not true.
            criteria.expr("enviado", " != ", true);
        }
        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {
            // Splitting on whitespace runs yields an empty first element when the text starts with
            // spaces: " maria 12" gives "", "maria" and "12", and the check below drops the empty
            // one.
            String[] itensFiltro = filtro.split("\\s+");
            Criteria filtroCriteria = new Criteria();
            for(String itemFiltro : itensFiltro) {
                if(itemFiltro != null && !itemFiltro.isEmpty()) {
                    // Tokens are added by consecutive expr calls with no or() between them, each
                    // as a match anywhere in the filtro column.
                    filtroCriteria.expr("filtro", Criteria.like.all, itemFiltro);
                }
            }
            // The token conditions go in as one nested Criteria.
            criteria.expr(filtroCriteria);
        }
        return criteria;
    }

    @Override
    public void resetView() {
        // Recreates both Calendars, so the range returns to the first of the current month through
        // now, and clears the text and the checkbox.
        etFiltro.setText("");
        cbSomenteNaoEnviados.setChecked(false);
        dataInicial = Calendar.getInstance();
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        dataFinal = Calendar.getInstance();
        updateViewDatasSelecionadas();
    }

    private void updateViewDatasSelecionadas() {
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    //TASK
    private void taskInicializar() {
        // The mode is set before execute, because both callbacks read it.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        task.execute();
    }

    private void taskCarregarDados() {
        processoAExecutar = CARREGAR_DADOS;
        task = new TransacaoFragmentTask(getActivity(), this, "Pesquisando", "Buscando informações!\nAguarde um momento...");
        task.execute();
    }

    /**
     * Initialization only delegates to the reload step.
     */
    private void executeTaskInicializar() {
        executeTaskCarregarDados();
    }

    /**
     * Fills the date labels, so the views from onCreateView must exist by the time this runs.
     */
    private void updateViewInicializar() {
        updateViewDatasSelecionadas();
        updateViewCarregarDados();
    }

    private void executeTaskCarregarDados() {
    }

    private void updateViewCarregarDados() {
    }

    @Override
    public void executeTask() throws Exception {
        // Called through the ITransacao this fragment passes to TransacaoFragmentTask; it runs the
        // load step for the current mode.
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
            case CARREGAR_DADOS:
                executeTaskCarregarDados();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs the repaint step that matches the mode executeTask used.
        switch (processoAExecutar) {
            case INICIALIZAR: //TASK UTILIZADA NO ONCREATE
                updateViewInicializar();
                break;
            case CARREGAR_DADOS:
                updateViewCarregarDados();
                break;
        }
    }

    /**
     * Failures leave the views unchanged.
     */
    @Override
    public void executeOnError(Throwable error) {
    }

    @Override
    public String getViewTag() {
        // Tag that names this dialog's view.
        return "dialog_filtros_pedidos_dispositivos";
    }

}

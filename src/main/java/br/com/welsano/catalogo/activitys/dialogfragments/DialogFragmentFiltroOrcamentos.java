/*
 * Filter dialog that turns its widgets into a Criteria for the device's quotes. The criteria
 * always include the emission period and the logged-in salesperson, and add status and text
 * conditions only once the view exists. The two dates live in Calendar fields that the date
 * pickers change in place, and resetView replaces them. The inflated view is kept and returned
 * again when the dialog reopens, and attachActionBar is called each time to move it out of the
 * previous dialog and rewire the buttons.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Calendar;

/**
 * Filtro dos orçamentos do dispositivo: período de emissão (do dia 1 do mês atual até hoje),
 * situação e texto; sempre só os orçamentos do vendedor logado.
 */
public class DialogFragmentFiltroOrcamentos extends DialogFragmentFiltro {

    private View view;
    private EditText etFiltro;
    private Spinner spinnerStatusOrcamento;
    private TextView tvDataInicial, tvDataFinal;

    /**
     * Both dates keep the clock time from when they were created, because the picker changes only
     * the year, month and day.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();
    /**
     * Final, so every criteria built by this dialog uses the salesperson read once in the
     * constructor.
     */
    private final long fKVendedor;

    /**
     * Criado pela tela fora da thread da tela, antes de ser anexado: o usuário logado é lido aqui.
     */
    public DialogFragmentFiltroOrcamentos() {
        // The start date moves to day 1 of the current month, and the end date stays at now.
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        fKVendedor = new UsuarioService(getActivity()).getVUsuarioLogado().getfKVendedor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reopening, the cached view is reused and attachActionBar detaches it from the old
        // dialog before it is returned.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_orcamentos, container, false);
        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
        spinnerStatusOrcamento = (Spinner) view.findViewById(R.id.spinnerStatusOrcamento);
        spinnerStatusOrcamento.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner_normal, R.id.tvText1, StatusOrcamentoEnum.getStatusOrcamentoEnumList()));

        view.findViewById(R.id.layoutDataInicial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field when clicked, so it picks up the new Calendar after
                // resetView replaces it.
                escolherData(dataInicial);
            }
        });
        view.findViewById(R.id.layoutDataFinal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escolherData(dataFinal);
            }
        });
        // Shows the initial dates as soon as the view is built.
        updateViewDatasSelecionadas();

        attachActionBar(view);
        return view;
    }

    private void escolherData(final Calendar data) {
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Changes the Calendar passed in, which is the field itself, so
                // getCriteriaFromView sees the new date.
                data.set(year, month, dayOfMonth);
                updateViewDatasSelecionadas();
            }
        }, data.get(Calendar.YEAR), data.get(Calendar.MONTH), data.get(Calendar.DAY_OF_MONTH));
        // Neither date can be set later than the current moment.
        datePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePicker.show();
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();
        criteria.expr("dataEmissao", " >= ", dataInicial.getTime());
        criteria.expr("dataEmissao", " <= ", dataFinal.getTime());
        // Applied even when the view was never built, so only the logged-in salesperson's quotes
        // are ever returned.
        criteria.expr("fKVendedor", " = ", fKVendedor);
        criteria.orderByDESC("dataEmissao");
        // Before the view is inflated the widgets are null, so only the date, salesperson and
        // order conditions apply.
        if (view == null) {
            return criteria;
        }

        StatusOrcamentoEnum status = (StatusOrcamentoEnum) spinnerStatusOrcamento.getSelectedItem();
        if (status != null && status != StatusOrcamentoEnum.Todos) {
            criteria.expr("status", " = ", status.getValue());
        }
        // Cada palavra digitada deve aparecer na coluna filtro (cliente, observações, pagamento).
        for (String palavra : etFiltro.getText().toString().trim().split("\\s+")) {
            // Splitting blank text gives a single empty token, which is skipped. For example, "
            // joão  silva " becomes two like conditions.
            if (!palavra.isEmpty()) {
                criteria.expr("filtro", Criteria.like.all, palavra);
            }
        }
        return criteria;
    }

    @Override
    public void resetView() {
        // Uses the widgets directly, so it needs the view to have been built.
        etFiltro.setText("");
        spinnerStatusOrcamento.setSelection(0);
        // New Calendar objects, so the start date again becomes day 1 of the current month and the
        // end date becomes now.
        dataInicial = Calendar.getInstance();
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        dataFinal = Calendar.getInstance();
        updateViewDatasSelecionadas();
    }

    private void updateViewDatasSelecionadas() {
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    @Override
    public String getViewTag() {
        // Used by showDialog as the FragmentManager tag.
        return "dialog_filtros_orcamentos";
    }
}

/*
 * Dialog that collects report filters: a date range, an optional salesperson, a report type and
 * free text. It turns them into either a Criteria query or a Parametros snapshot. The logged-in
 * user and their subordinate salespeople are loaded first, and they decide which salesperson keys
 * the query may include. Date and salesperson pickers write into shared fields and refresh the
 * labels. getCriteriaFromView and getParametros read those fields on demand, so they reflect
 * whatever the user has chosen so far.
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
import android.widget.RadioGroup;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogFragmentFiltroRelatorios extends DialogFragmentFiltro implements ITransacao {

    private static final int INICIALIZAR = 1;
    private EditText etFiltro;
    private View view;

    /**
     * One Parametros instance is reused; getParametros refreshes its fields in place instead of
     * building a new one.
     */
    private Parametros parametros = new Parametros();
    private TextView tvDataInicial;
    private TextView tvDataFinal;
    /**
     * Both dates start as the current moment; Calendar.set(year, month, day) later keeps this time
     * of day, changing only the date fields.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();
    private View layoutDataInicial;
    private View layoutDataFinal;
    private View layoutVendedor;
    private TextView tvVendedorSelecionado;
    private List<VVendedor> vVendedorList;
    private VVendedor vVendedorSelecionado;
    private VUsuarioLogado vUsuarioLogado;
    private UsuarioService usuarioService;
    private TransacaoFragmentTask task;
    private int processoAExecutar = INICIALIZAR;
    private RadioGroup rgTipoRelatorio;

    /**
     * Maps each report type to the id of its radio button in the layout, so the checked button can
     * be turned back into a type.
     */
    public enum TipoRelatorioEnum{
        PorCidades(R.id.rbPorCidades),
        PorClientes(R.id.rbPorClientes),
        PorProdutos(R.id.rbPorProdutos),
        PorDias(R.id.rbPorDias);

        private final int id;

        TipoRelatorioEnum(int id) {
            this.id=id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear scan over the four values; an id that matches none, such as the -1 RadioGroup
         * reports when nothing is checked, yields null.
         */
        public static TipoRelatorioEnum fromKey(int id) {
            for (TipoRelatorioEnum tre : TipoRelatorioEnum.values()) {
                if (tre.getId() == id)
                    return tre;
            }
            return null;
        }
    }

    /**
     * Loads user data, then moves dataInicial to day 1 of the current month; for example, on the
     * 17th the range becomes the 1st through today.
     */
    public DialogFragmentFiltroRelatorios() {
        executeTaskInicializar();
        // data inicial no primeiro dia do mês corrente

        dataInicial.set(Calendar.DAY_OF_MONTH, dataFinal.getActualMinimum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view already inflated is returned as is, keeping the chosen dates, text and selection;
        // only the action bar is attached again.
        View v = view;
        if(v!=null){
            attachActionBar(v);
            return v;
        }
        view = inflater.inflate(R.layout.dialog_filtros_relatorios, container, false);
        layoutVendedor = view.findViewById(R.id.layoutVendedor);
        tvVendedorSelecionado = (TextView) view.findViewById(R.id.tvVendedorSelecionado);

        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        rgTipoRelatorio = (RadioGroup) view.findViewById(R.id.rgTipoRelatorio);
        rgTipoRelatorio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
        tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
        layoutDataInicial = view.findViewById(R.id.layoutDataInicial);
        layoutDataFinal = view.findViewById(R.id.layoutDataFinal);
        layoutDataInicial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months are zero-based, as Calendar.set expects, so the picked values
                // pass straight through.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        dataInicial.set(i, i1, i2);
                        updateViewDatasSelecionadas();
                    }
                }, dataInicial.get(Calendar.YEAR), dataInicial.get(Calendar.MONTH), dataInicial.get(Calendar.DAY_OF_MONTH));
                // Future dates cannot be picked; the limit is computed each time the picker opens.
                dpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                dpd.show();
            }
        });
        layoutDataFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        dataFinal.set(i, i1, i2);
                        updateViewDatasSelecionadas();
                    }
                }, dataFinal.get(Calendar.YEAR), dataFinal.get(Calendar.MONTH), dataFinal.get(Calendar.DAY_OF_MONTH));
                dpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                dpd.show();
            }
        });
        layoutVendedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Choosing a salesperson stores it, and cancelling clears it back to all
                // salespeople; both paths refresh the label.
                VendedorSelectActivity.startActivity(getActivity(), new IVendedorSelectListener() {
                    @Override
                    public void onSelected(VVendedor vVendedor) {
                        vVendedorSelecionado = vVendedor;
                        updateViewVendedorSelecionado();
                    }

                    @Override
                    public void onNotSelected() {
                        vVendedorSelecionado = null;
                        updateViewVendedorSelecionado();
                    }
                });
            }
        });
        attachActionBar(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Labels are filled here because the text views exist only after onCreateView has run.
        updateViewInicializar();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void updateViewVendedorSelecionado() {
        if (vVendedorSelecionado == null) {
            tvVendedorSelecionado.setText("Todos os vendedores");
        } else {
            tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        }
    }

    public Parametros getParametros() {
        updateParametros();
        return parametros;
    }

    /**
     * Builds the salesperson restriction in priority order. An explicit selection gives a single
     * equality on fKVendedor. Administrators and directors get an empty criteria, so no
     * restriction. Other users with no subordinates are limited to their own fKVendedor. Otherwise
     * each subordinate id is added through or(); for example, ids 7 and 9 give two fKVendedor
     * equalities joined by or.
     */
    private Criteria buildCriteriaVendedores() {
        Criteria criteria = new Criteria();
        if (vVendedorSelecionado != null) {
            criteria.expr("fKVendedor", " = ", vVendedorSelecionado.getId());
            return criteria;
        }
        if (vUsuarioLogado.isAdministradorBss()) {
            return criteria;
        }
        if (vUsuarioLogado.isDiretor()) {
            return criteria;
        } else {
            if (vVendedorList == null || vVendedorList.isEmpty()) {
                criteria.expr("fKVendedor", " = ", vUsuarioLogado.getfKVendedor());
                return criteria;
            }
            for (VVendedor vv : vVendedorList) {
                criteria.or().expr("fKVendedor", " = ", vv.getId());
            }
            return criteria;
        }
    }

    @Override
    public Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();
        // Salesperson rules are nested as one expression, then combined with the inclusive
        // emission-date range, newest first.
        criteria.expr(buildCriteriaVendedores());
        criteria.expr("dataEmissao", " >= ", dataInicial.getTime());
        criteria.expr("dataEmissao", " <= ", dataFinal.getTime());
        criteria.orderByDESC("dataEmissao");
        View v = view;
        // Before the view is created there is no text field, so the query carries only salesperson
        // and date conditions.
        if (v == null) {
            return criteria;
        }
        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {
            // The same text is tried against client, product, location and document fields, each
            // with the like mode shown and joined by or(). A row therefore matches if any one
            // field matches.
            Criteria criteriaFiltro = new Criteria()
                    .expr("codigoCliente", Criteria.like.exact, filtro).or()
                    .expr("nomeCliente", Criteria.like.all, filtro).or()
                    .expr("codigoProduto", Criteria.like.all, filtro).or()
                    .expr("descricaoProduto", Criteria.like.all, filtro).or()
                    .expr("ean", Criteria.like.start, filtro).or()
                    .expr("referenciaProduto", Criteria.like.start, filtro).or()
                    .expr("estado", Criteria.like.all, filtro).or()
                    .expr("cpfCnpj", Criteria.like.start, filtro).or()
                    .expr("cidade", Criteria.like.start, filtro).or();
            // ignorado quando o filtro não é um número
            try {
                // A conversion that throws leaves this condition out; for example, "123" also
                // matches document number 123, while "abc" does not.
                criteriaFiltro.expr("numeroDocumento", " = ",
                        ((Integer) Formatter.getInstance(filtro, Formatter.FormatTypeEnum.INTEIRO).convert()).intValue()).or();
            } catch (Exception e) {
            }
            // ignorado quando o filtro não é uma data
            try {
                // The same pattern applies to dates: text that converts to a Date also matches
                // that emission date; otherwise the condition is skipped.
                criteriaFiltro.expr("dataEmissao", " = ",
                        (Date) Formatter.getInstance(filtro, Formatter.FormatTypeEnum.DATE).convert()).or();
            } catch (Exception e) {
            }
            criteria.expr(criteriaFiltro);
        }
        return criteria;
    }

    @Override
    public void resetView() {
        etFiltro.setText("");
        // dataFinal becomes a fresh Calendar for now, while dataInicial is only moved to day 1 of
        // its current month. getParametros must be called again before Parametros sees the new
        // dataFinal object.
        dataFinal = Calendar.getInstance();
        dataInicial.set(Calendar.DAY_OF_MONTH, dataFinal.getActualMinimum(Calendar.DAY_OF_MONTH));
        updateViewDatasSelecionadas();
    }

    private void updateViewDatasSelecionadas() {
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(),
                Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(),
                Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    /**
     * Fetches the logged-in user and their subordinate salespeople through UsuarioService.
     * buildCriteriaVendedores depends on both.
     */
    private void executeTaskInicializar() {
        usuarioService = new UsuarioService(getActivity());
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        vVendedorList = usuarioService.getVendedoresSubordinados();
    }

    /**
     * Copies the current selections into parametros; the date fields share the same Calendar
     * objects the pickers modify.
     */
    private void updateParametros() {
        parametros.dataInicial = dataInicial;
        parametros.dataFinal = dataFinal;
        // Before the view exists there is no text filter.
        parametros.filtro = etFiltro == null ? "" : etFiltro.getText().toString();

        parametros.vUsuario = vUsuarioLogado;
        parametros.vVendedorList = vVendedorList;
        parametros.vVendedorSelecionado = vVendedorSelecionado;
        // When the radio group does not exist yet, the report type defaults to PorProdutos.
        if (rgTipoRelatorio == null)
            parametros.tipoRelatorioEnum = TipoRelatorioEnum.PorProdutos;
        else
            parametros.tipoRelatorioEnum = TipoRelatorioEnum.fromKey(rgTipoRelatorio.getCheckedRadioButtonId());

    }

    private void updateViewInicializar() {
        updateViewVendedorSelecionado();
        updateViewDatasSelecionadas();
    }

    @Override
    public void executeTask() throws Exception {
        // processoAExecutar picks the step to run; INICIALIZAR reloads the user and subordinate
        // data.
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // For INICIALIZAR, success refreshes the salesperson and date labels with the loaded data.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable throwable) {

    }

    /**
     * Read-only holder of the filter state. The outer class writes its private fields directly in
     * updateParametros, and callers only read them through the getters.
     */
    public class Parametros {
        private String filtro;
        private Calendar dataInicial;
        private Calendar dataFinal;

        private VUsuarioLogado vUsuario;
        private VVendedor vVendedorSelecionado;
        private List<VVendedor> vVendedorList;
        private TipoRelatorioEnum tipoRelatorioEnum;

        public String getFiltro() {
            return filtro;
        }

        public Calendar getDataInicial() {
            return dataInicial;
        }

        public Calendar getDataFinal() {
            return dataFinal;
        }

        public VUsuarioLogado getvUsuario() {
            return vUsuario;
        }

        public VVendedor getvVendedorSelecionado() {
            return vVendedorSelecionado;
        }

        public List<VVendedor> getvVendedorList() {
            return vVendedorList;
        }

        public TipoRelatorioEnum getTipoRelatorioEnum() {
            return tipoRelatorioEnum;
        }
    }

    @Override
    public String getViewTag() {
        // Fixed tag for this dialog, the same text as the name of the layout it inflates.
        return "dialog_filtros_relatorios";
    }
}

/*
 * Builds the filter dialog for ERP orders and turns its widgets into a Criteria query.
 * Construction loads the logged user, the subordinate sellers and the status list straight away.
 * onCreateView inflates the layout once and wires the date pickers, the status spinner and the
 * seller picker, and onActivityCreated then paints the labels and the spinner from the loaded
 * data. getCriteriaFromView always restricts by seller scope and emission date range, and adds the
 * text, billed-only and status conditions only once the view exists. The task methods switch on
 * processoAExecutar, so one ITransacao implementation can run either the initialization step or
 * the reload step.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.selects.IVendedorSelectListener;
import br.com.welsano.catalogo.activitys.selects.VendedorSelectActivity;
import br.com.welsano.catalogo.beans.Status;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogFragmentFiltroPedidos extends DialogFragmentFiltro implements ITransacao {

    /**
     * Values for processoAExecutar; executeTask and executeOnSuccess both switch on them, so a
     * task started in one mode loads and repaints the matching pair of steps.
     */
    private final static int INICIALIZAR = 1;
    private final static int CARREGAR_DADOS = 2;

    private View view;
    private View layoutVendedor;
    private TextView tvVendedorSelecionado;
    private View layoutStatus;

    private EditText etFiltro;
    private CheckBox cbSomentePedidosFaturados;
    private TextView tvDataInicial;
    private TextView tvDataFinal;
    private View layoutDataInicial;
    private View layoutDataFinal;
    private Spinner spinnerStatus;

    private TransacaoFragmentTask task;
    /**
     * Must be set before a TransacaoFragmentTask is executed, since both callbacks read it to
     * decide what to do.
     */
    private int processoAExecutar = INICIALIZAR;

    /**
     * Both start at the current instant, time of day included; the constructor then moves
     * dataInicial back to the first day of the month.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();

    PedidoERPService pedidoERPService;
    UsuarioService usuarioService;
    private VUsuarioLogado vUsuarioLogado;
    /**
     * Null means no particular seller, which lets buildCriteriaVendedores fall back to its role
     * and subordinate rules.
     */
    VVendedor vVendedorSelecionado;
    List<VVendedor> vVendedorList;
    /**
     * Null means no status condition; the spinner entry with id 0 is also stored as null.
     */
    Status statusSelecionado;
    List<Status> statusList;

    /**
     * Runs the initialization steps synchronously rather than through a task, so the user,
     * subordinates and statuses are already loaded when onActivityCreated paints the view.
     */
    public DialogFragmentFiltroPedidos() {
        //PESQUISA DEVE INICIAR COM O DIA 1 DO MES ATUAL
        executeTaskInicializar();
        // getActualMinimum of DAY_OF_MONTH gives the first day. If today is the 17th, the range
        // runs from the 1st of this month up to now, and both ends keep the current clock time.
        dataInicial.set(Calendar.DAY_OF_MONTH, dataFinal.getActualMinimum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and kept. A later call reuses it with its typed text, dates
        // and selections intact and only reattaches the action bar.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_pedidos, container, false);

        layoutVendedor = view.findViewById(R.id.layoutVendedor);
        tvVendedorSelecionado = (TextView) view.findViewById(R.id.tvVendedorSelecionado);
        layoutStatus = view.findViewById(R.id.layoutStatus);

        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        cbSomentePedidosFaturados = (CheckBox) view.findViewById(R.id.cbSomentePedidosFaturados);
        tvDataInicial = (TextView) view.findViewById(R.id.tvDataInicial);
        tvDataFinal = (TextView) view.findViewById(R.id.tvDataFinal);
        layoutDataInicial = view.findViewById(R.id.layoutDataInicial);
        layoutDataFinal = view.findViewById(R.id.layoutDataFinal);

        layoutDataInicial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date currently held and writes the picked day back into the same
                // Calendar, leaving its time of day as it was, then refreshes both labels.
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        dataInicial.set(year, month, dayOfMonth);
                        updateViewDatasSelecionadas();
                    }
                },
                        dataInicial.get(Calendar.YEAR), dataInicial.get(Calendar.MONTH), dataInicial.get(Calendar.DAY_OF_MONTH));

                // Caps the picker at today, so the start date cannot be chosen in the future.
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

                // Same cap for the end date.
                datePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePicker.show();
            }
        });

        spinnerStatus = (Spinner) view.findViewById(R.id.spinnerStatus);

        spinnerStatus.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        statusSelecionado = (Status) adapterView.getItemAtPosition(position);
                        // An entry with id 0 stands for no status filter, so it is stored as null
                        // and getCriteriaFromView adds no fKStatusAtual condition.
                        if (statusSelecionado.getId() == 0) {
                            statusSelecionado = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        statusSelecionado = null;
                    }
                });

        layoutVendedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select screen reports back through this listener. Either outcome updates the
                // field and the label, and onNotSelected clears any earlier choice.
                VendedorSelectActivity.startActivity(getActivity(), new IVendedorSelectListener() {
                    @Override
                    public void onSelected(VVendedor vVendedorSelecionado) {
                        DialogFragmentFiltroPedidos.this.vVendedorSelecionado = vVendedorSelecionado;
                        updateViewVendedorSelecionado();
                    }
                    @Override
                    public void onNotSelected() {
                        DialogFragmentFiltroPedidos.this.vVendedorSelecionado = null;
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
        // Relies on the constructor having filled statusList, because the spinner adapter is built
        // from it here.
        updateViewInicializar();
        // Keeps the soft keyboard open while the dialog is shown.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void updateViewVendedorSelecionado() {
        if (vVendedorSelecionado == null) {
            tvVendedorSelecionado.setText("Todos os vendedores");
        } else {
            tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        }
    }

    /**
     * Branch order matters. An explicit seller choice wins over every role, and administrators and
     * directors get an empty Criteria, so they see all sellers. Other users are limited to their
     * subordinates, or to their own seller id when they have none. With subordinates 4 and 7, each
     * id is appended through or(), as fKVendedor = 4 and then fKVendedor = 7.
     */
    private Criteria buildCriteriaVendedores() {
        Criteria criteria = new Criteria();
        //SE TIVER SELECIONADO UM VENDEDOR ESPECIFICO, OBVIAMENTE, PEGA ELE
        if(vVendedorSelecionado != null) {
            criteria.expr("fKVendedor", " = ", vVendedorSelecionado.getId());
        //SE FOR ADMIN BSS NÃO FILTRA POR VENDEDOR
        } else if(vUsuarioLogado.isAdministradorBss()) {

        //SE FOR DIRETOR, NÃO FILTRA POR VENDEDOR
        } else if(vUsuarioLogado.isDiretor()) {

        //DEMAIS USUARIOS: PROPRIOS PEDIDOS OU PEDIDOS DOS SUBORDINADOS
        } else {
            // A null or empty list falls back to the logged user's own seller key.
            if(vVendedorList == null || vVendedorList.isEmpty()) {
                criteria.expr("fKVendedor", " = ", vUsuarioLogado.getfKVendedor());
            } else {
                for (VVendedor vVendedor : vVendedorList) {
                    criteria.or().expr("fKVendedor", " = ", vVendedor.getId());
                }
            }
        }
        return criteria;
    }

    @Override
    public Criteria getCriteriaFromView() {
        // Built in a fixed order: the seller scope as a nested Criteria, then an inclusive
        // emission-date range, then descending order by emission date.
        Criteria criteria = new Criteria();

        criteria.expr(buildCriteriaVendedores());

        // Both bounds carry the clock time of the Calendars, not just the day.
        criteria.expr("dataEmissao", " >= ", dataInicial.getTime());
        criteria.expr("dataEmissao", " <= ", dataFinal.getTime());

        criteria.orderByDESC("dataEmissao");

        // Before the layout is inflated the widgets are null, so only the seller and date
        // conditions are returned.
        if (view == null) {
            return criteria;
        }

        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {
            // Every field is joined with or(), so the text matches when any one of them matches.
            // codigoCliente must match exactly, cpfCnpj and statusAtual match by prefix, and the
            // rest match anywhere in the value.
            Criteria orCriteria = new Criteria()
                    .expr("codigoCliente", Criteria.like.exact, filtro).or()
                    .expr("nome", Criteria.like.all, filtro).or()
                    .expr("email", Criteria.like.all, filtro).or()
                    .expr("fantasia", Criteria.like.all, filtro).or()
                    .expr("cpfCnpj", Criteria.like.start, filtro).or()
                    .expr("statusAtual", Criteria.like.start, filtro).or()
                    .expr("nomeVendedor", Criteria.like.all, filtro).or();

            //TENTA FORMATAR COMO INTEIRO
            try {
                // If the text is not an integer, the conversion or the unboxing of a null result
                // throws, and the catch skips this field. Typing 123 adds numero = 123 to the OR
                // group.
                Integer numero = (Integer) Formatter.getInstance(filtro, Formatter.FormatTypeEnum.INTEIRO).convert();
                orCriteria.expr("numero", " = ", numero.intValue()).or();
            } catch (Exception e) {
            }
            //TENTA FORMATAR COMO INTEIRO
            try {
                // Same integer attempt for the invoice number, so 123 also matches numeroNF = 123.
                Integer numeroNF = (Integer) Formatter.getInstance(filtro, Formatter.FormatTypeEnum.INTEIRO).convert();
                orCriteria.expr("numeroNF", " = ", numeroNF.intValue()).or();
            } catch (Exception e) {
            }
            //TENTA FORMATAR COMO DATA
            try {
                // Text that converts as a date also matches orders emitted on that date; any
                // failure just leaves the field out.
                Date data = (Date) Formatter.getInstance(filtro, Formatter.FormatTypeEnum.DATE).convert();
                orCriteria.expr("dataEmissao", " = ", data).or();
            } catch (Exception e) {
            }
            //TENTA FORMATAR COMO DATA
            try {
                // Same date attempt against the invoice emission date.
                Date data = (Date) Formatter.getInstance(filtro, Formatter.FormatTypeEnum.DATE).convert();
                orCriteria.expr("dataEmissaoNF", " = ", data).or();
            } catch (Exception e) {
            }
            // The whole OR group is added as one nested condition alongside the seller and date
            // conditions.
            criteria.expr(orCriteria);
        }

        // Billed-only means a faturado total above zero.
        if (cbSomentePedidosFaturados.isChecked()) {
            criteria.expr("valorTotalFaturado", " > ", 0);
        }
        if(statusSelecionado != null) {
            criteria.expr("fKStatusAtual", " = ", statusSelecionado.getId());
        }

        return criteria;
    }

    @Override
    public void resetView() {
        // Clears the text and the checkbox, rebuilds dataFinal as now and sets dataInicial's day
        // to the month's first. The seller and status choices are left as they are.
        etFiltro.setText("");
        cbSomentePedidosFaturados.setChecked(false);
        dataFinal = Calendar.getInstance();
        dataInicial.set(Calendar.DAY_OF_MONTH, dataFinal.getActualMinimum(Calendar.DAY_OF_MONTH));
        updateViewDatasSelecionadas();
    }

    private void updateViewDatasSelecionadas() {
        tvDataInicial.setText(Formatter.getInstance(dataInicial.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
        tvDataFinal.setText(Formatter.getInstance(dataFinal.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    //TASK
    private void taskInicializar() {
        // Sets the mode before starting the task, so executeTask and executeOnSuccess run the
        // initialization pair.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        task.execute();
    }

    private void taskCarregarDados() {
        // Same pattern for the reload pair.
        processoAExecutar = CARREGAR_DADOS;
        task = new TransacaoFragmentTask(getActivity(), this, "Pesquisando", "Buscando informações!\nAguarde um momento...");
        task.execute();
    }

    /**
     * The services are built from the host activity. The logged user and the subordinate list feed
     * buildCriteriaVendedores, and the reload step then refreshes the subordinates and the
     * statuses.
     */
    private void executeTaskInicializar() {
        pedidoERPService = new PedidoERPService(getActivity());
        usuarioService = new UsuarioService(getActivity());
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        vVendedorList = usuarioService.getVendedoresSubordinados();
        executeTaskCarregarDados();
    }

    /**
     * Paints the seller label, the date labels and the status spinner, so it needs the view fields
     * set by onCreateView.
     */
    private void updateViewInicializar() {
        updateViewVendedorSelecionado();
        updateViewDatasSelecionadas();
        updateViewCarregarDados();
    }

    private void executeTaskCarregarDados() {
        //buscar a lista atualizada pra ver se o filtro por vendedor vai continuar ou não
        vVendedorList = usuarioService.getVendedoresSubordinados(true);
        statusList = pedidoERPService.getStatusList(true);
    }

    private void updateViewCarregarDados() {
        // The adapter is built from statusList as loaded, and each Status is shown in tvText1 of
        // the item layout.
        ArrayAdapter<Status> spinnerArrayAdapter = new ArrayAdapter<Status>(getActivity(), R.layout.item_spinner_normal, R.id.tvText1, statusList);
        spinnerStatus.setAdapter(spinnerArrayAdapter);
        //se a lista de status for vazia, oculta o spinner de status
        if (statusList == null || statusList.isEmpty()) {
            layoutStatus.setVisibility(View.GONE);
        } else {
            layoutStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void executeTask() throws Exception {
        // Called through the ITransacao this fragment hands to TransacaoFragmentTask; it does the
        // loading for the current mode.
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
        // Repaints the views that match whatever executeTask loaded.
        switch (processoAExecutar) {
            case INICIALIZAR:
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
        return "dialog_filtros_pedidos";
    }

}

/*
 * Holds the filter chosen on the dashboard, a base date and a seller, and exposes it as a
 * Parametros object that also carries the first and last day of the base date's month. The
 * constructor loads the logged-in user and seller through UsuarioService and fills parametros at
 * once, so getParametros returns values before any view exists. Tapping the period row opens a
 * date picker that stops at the current moment, and each pick recomputes the month bounds and the
 * label. Tapping the seller row opens a seller selection screen whose callback writes straight
 * into parametros. The ITransacao hooks branch on processoAExecutar.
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

import java.util.Calendar;

public class DialogFragmentFiltroDashboard extends DialogFragmentFiltro implements ITransacao {
    /**
     * Task identifier stored in processoAExecutar so executeTask and executeOnSuccess know which
     * work to run.
     */
    private static final int INICIALIZAR = 1;
    VUsuarioLogado vUsuarioLogado;
    VVendedor vVendedorLogado;
    VVendedor vVendedorSelecionado;
    private View view;
    /**
     * dataBase is the date the user picks, and dataInicial and dataFinal are derived from it;
     * parametros holds these same Calendar objects, so changing them in place also changes what
     * callers of getParametros read.
     */
    private Calendar dataInicial = Calendar.getInstance();
    private Calendar dataFinal = Calendar.getInstance();
    private Calendar dataBase = Calendar.getInstance();
    private Parametros parametros = new Parametros();
    private int processoAExecutar = INICIALIZAR;
    private TransacaoFragmentTask task;
    UsuarioService usuarioService;
    private View layoutVendedor;
    private View layoutPeriodo;
    private TextView tvDataSelecionada;
    private TextView tvVendedorSelecionado;

    public DialogFragmentFiltroDashboard() {
        usuarioService = new UsuarioService(getActivity());
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        vVendedorLogado = usuarioService.getVVendedorLogado();
        updateParametros();
    }

    public Parametros getParametros() {
        return parametros;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built earlier, so its listeners and displayed values are kept; only the
        // action bar is attached again.
        if (view != null) {
            attachActionBar(view);
            return view;
        }
        view = inflater.inflate(R.layout.dialog_filtros_dashboard, container, false);

        layoutVendedor = view.findViewById(R.id.layoutVendedor);
        layoutPeriodo = view.findViewById(R.id.layoutPeriodo);

        tvDataSelecionada =
                (TextView) view.findViewById(R.id.tvDataSelecionada);

        tvVendedorSelecionado =
                (TextView) view.findViewById(R.id.tvVendedorSelecionado);


        layoutPeriodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog;
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Order matters here: the base date changes first, then the month bounds
                        // are recomputed from it, then the label is refreshed.
                        dataBase.set(year, monthOfYear, dayOfMonth);
                        updateParametros();
                        updateViewDataSelecionada();
                    }
                }, dataBase.get(Calendar.YEAR), dataBase.get(Calendar.MONTH), dataBase.get(Calendar.DAY_OF_MONTH));
                // Limits the picker to the current moment, so no future base date can be chosen.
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
                        vVendedorSelecionado = vVendedor;
                        // Writes the choice into parametros directly instead of calling
                        // updateParametros, so the month bounds are left untouched.
                        parametros.vVendedor = vVendedor;
                        updateViewVendedorSelecionado();
                    }

                    @Override
                    public void onNotSelected() {
                        vVendedorSelecionado = null;
                        // Cancelling the selection falls back to the logged-in seller, as
                        // updateParametros does when nothing is selected.
                        parametros.vVendedor = vVendedorLogado;
                        updateViewVendedorSelecionado();
                    }
                });
            }
        });

        updateViewDataSelecionada();
        updateViewVendedorSelecionado();
        attachActionBar(view);
        return view;
    }

    private void updateViewVendedorSelecionado() {
        // A null selection means no explicit choice, so the logged-in seller's name is shown in
        // title case.
        if (vVendedorSelecionado == null) {
            tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorLogado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        } else {
            tvVendedorSelecionado.setText(Formatter.getInstance(vVendedorSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        }
    }

    private void updateViewDataSelecionada() {
        tvDataSelecionada.setText(Formatter.getInstance(dataBase.getTime(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
    }

    /**
     * Both bounds start as copies of dataBase and then only the day of month changes, so they keep
     * its time of day; for example, a base of day 15 in February of a leap year gives day 1 and
     * day 29.
     */
    private void updateParametros() {
        dataInicial.setTimeInMillis(dataBase.getTimeInMillis());
        dataFinal.setTimeInMillis(dataBase.getTimeInMillis());

        dataInicial.set(Calendar.DAY_OF_MONTH, dataBase.getActualMinimum(Calendar.DAY_OF_MONTH));
        dataFinal.set(Calendar.DAY_OF_MONTH, dataBase.getActualMaximum(Calendar.DAY_OF_MONTH));

        parametros.vUsuario = vUsuarioLogado;
        if (vVendedorSelecionado == null) {
            parametros.vVendedor = vVendedorLogado;
        } else {
            parametros.vVendedor = vVendedorSelecionado;
        }
        // Points parametros at the current Calendar objects again, which matters after resetView
        // has replaced them with new instances.
        parametros.dataBase = dataBase;
        parametros.dataInicial = dataInicial;
        parametros.dataFinal = dataFinal;
    }

    @Override
    public Criteria getCriteriaFromView() {
        // The criteria only sorts by "data" in ascending order; the chosen date range and seller
        // are not added to it.
        Criteria criteria = new Criteria();
        criteria.orderByASC("data");
        return criteria;
    }


    @Override
    public void resetView() {
        // New instances are created for all three dates, and updateParametros then repoints
        // parametros at them; the chosen seller is kept.
        dataBase = Calendar.getInstance();
        dataInicial = Calendar.getInstance();
        dataFinal = Calendar.getInstance();

        updateParametros();

        updateViewInicializar();
    }

    private void taskInicializar() {
        // Set before the task starts so that executeTask and executeOnSuccess take the
        // initialization branch.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        task.execute();
    }

    private void updateViewInicializar() {
        updateViewDataSelecionada();
        updateViewVendedorSelecionado();
    }

    @Override
    public void executeTask() throws Exception {
        // Runs the work selected by processoAExecutar; for INICIALIZAR the called method has an
        // empty body.
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // After the task succeeds, the date and seller labels are refreshed from the current
        // fields.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
        }

    }

    private void executeTaskInicializar() {
    }

    @Override
    public void executeOnError(Throwable e) {
    }

    @Override
    public String getViewTag() {
        return "dialog_filtros_dashboard";
    }

    /**
     * Read-only view of the filter for callers; its fields are written only by the enclosing
     * dialog, which reaches them directly.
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
}

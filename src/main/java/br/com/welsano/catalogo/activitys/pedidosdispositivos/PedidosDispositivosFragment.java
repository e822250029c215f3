/*
 * Lists the orders saved on the device, lets the user filter and reload them, and offers actions
 * on each order through a popup menu: view, e-mail, share or open as PDF, unblock, and delete.
 * Work runs in TransacaoFragmentTask tasks. Creating the fragment starts an initialisation task,
 * and its success callback starts the load task. The delete and unblock tasks do their action and
 * then reload the list in the same background step. Each load ends in updateListViewPedidos, which
 * rebuilds the adapter from vPedidosList. The order the user is working on lives in
 * vPedidoSelecionado, which is set on item click and read by every action.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.PedidoAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltro;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroPedidosDispositivos;
import br.com.welsano.catalogo.activitys.email.EmailActivity;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VVPedidoItem;
import br.com.welsano.catalogo.repositorio.views.RepoVVPedidoItem;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.catalogo.service.pdf.PdfProviderEnum;
import br.com.welsano.catalogo.service.pdf.PdfService;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.GenericFileProvider;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.io.File;
import java.util.List;

public class PedidosDispositivosFragment extends Fragment implements IDialogFragmentCallback {
    //Service
    private PedidoDispositivoService pedidoDispositivoService;
    /**
     * Created by the initialisation task along with the service and the filter dialog; all three
     * stay null until that task has run, and every load uses them.
     */
    private RepoVVPedidoItem repoVVPedidoItem;
    //Transaction
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;
    /**
     * One handle per kind of task, so a new request of a kind is dropped while the previous one of
     * that kind still reports RUNNING; tasks of different kinds are not guarded against each
     * other.
     */
    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    private TransacaoFragmentTask transacaoFragmentTaskExcluirPedido;
    private TransacaoFragmentTask transacaoFragmentTaskDesbloquearPedido;
    //Dialogs
    private DialogFragmentFiltro dialogFragmentFiltro = null;
    //ResultService
    private ResultService excluirPedidoResultService;
    /**
     * Written by the delete and unblock background steps and read by their success callbacks to
     * decide whether to show a confirmation toast.
     */
    private ResultService desbloquearPedidoResultService;
    //Componentes view
    private View view;
    private ListView listView;
    private TextView tvDataCabecalho;
    private PedidoAdapter pedidoAdapter;
    private View layoutNenhumRegistro;
    private View layoutComRegistros;
    private TextView tvQuantidadeRegistros;
    //Lists
    private List<VPedido> vPedidosList;
    /**
     * Filled in the same load as vPedidosList, using the same filter criteria.
     */
    private List<VVPedidoItem> vvPedidoItemList;
    /**
     * Set when a row is clicked and read by every popup-menu action; the delete and unblock tasks
     * read its id in their background step, and it keeps pointing at the last clicked order until
     * another row is clicked.
     */
    private VPedido vPedidoSelecionado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again when the view is recreated, so
        // the lookups and listeners below are set up only the first time.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_pedidos_dispositivos, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        tvDataCabecalho = (TextView) view.findViewById(R.id.tvDataCabecalho);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Before the first load there is no list yet, so the header is left unchanged.
                if (vPedidosList == null) {
                    return;
                }
                if (pedidoAdapter != null) {
                    if (!pedidoAdapter.isEmpty()) {
                        // The header shows the emission date of the topmost visible row: if row 3
                        // is first on screen, the header shows row 3's date in the long date
                        // format without time.
                        VPedido vPedido = (VPedido) pedidoAdapter.getItem(listView.getFirstVisiblePosition());
                        tvDataCabecalho.setText(String.format("%s", Formatter.getInstance(vPedido.getDataEmissao(),
                                Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format()));
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked order is stored before the menu opens because every menu action
                // works on vPedidoSelecionado; the popup is anchored to the row's own menu button.
                vPedidoSelecionado = (VPedido)parent.getItemAtPosition(position);
                View v = view.findViewById(R.id.btnOpenPopupMenu);
                btnOpenPopupMenuOnClick(v);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        // Starts before any view exists. Loading follows only from this task's success callback,
        // so the first load runs after the service, repository and filter dialog have been
        // created.
        taskInicializar();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
        }
    }

    //region Task

    private void taskInicializar() {
        // A second start while initialisation is still running is ignored; a finished or
        // never-started task is replaced by a new instance.
        if (transacaoFragmentTaskInicializar != null) {
            if (transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {

                executeTaskInicializar();
            }

            @Override
            public void executeOnSuccess() {

                // Chaining the load here means the first load always sees the objects created by
                // executeTaskInicializar.
                taskCarregarDados();
            }

            @Override
            public void executeOnError(Throwable e) {

                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, R.string.str_msg_inicializando_configuracoes_iniciais);

        transacaoFragmentTaskInicializar.execute();
    }

    private void taskCarregarDados() {
        // A reload asked for while one is running, whether from the filter dialog or the reload
        // button, is dropped, not queued.
        if (transacaoFragmentTaskCarregarDados != null) {
            if (transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {

                executeTaskLoadPedidos();
            }

            @Override
            public void executeOnSuccess() {

                updateListViewPedidos();
            }

            @Override
            public void executeOnError(Throwable e) {

                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, R.string.msgPesquisandoRegistros);

        transacaoFragmentTaskCarregarDados.execute();
    }

    private void taskDesbloquearPedido() {
        if (transacaoFragmentTaskDesbloquearPedido != null) {
            if (transacaoFragmentTaskDesbloquearPedido.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        transacaoFragmentTaskDesbloquearPedido = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {

                // The reload runs only after the unblock call has returned, so the rebuilt list
                // reflects the order's new state.
                executeTaskDesbloquearPedido();
                executeTaskLoadPedidos();
            }

            @Override
            public void executeOnSuccess() {

                // As with deletion, the list is reloaded inside the background task, so the
                // adapter is rebuilt from the current data.
                updateViewDesbloquearPedido();
                updateListViewPedidos();
            }

            @Override
            public void executeOnError(Throwable e) {

                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Aguarde", "Efetuando o desbloqueio do pedido...");

        transacaoFragmentTaskDesbloquearPedido.execute();
    }

    private void taskExcluirPedido() {
        if (transacaoFragmentTaskExcluirPedido != null) {
            if (transacaoFragmentTaskExcluirPedido.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        transacaoFragmentTaskExcluirPedido = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {

                // The reloaded list no longer contains the deleted order, though
                // vPedidoSelecionado still refers to it until another row is clicked.
                executeTaskExcluirPedido();
                executeTaskLoadPedidos();
            }

            @Override
            public void executeOnSuccess() {

                updateViewExcluirPedido();
                updateListViewPedidos();
            }

            @Override
            public void executeOnError(Throwable e) {

                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Aguarde", "Efetuando a exclusão do pedido...");

        transacaoFragmentTaskExcluirPedido.execute();
    }
    //endregion

    //region Execute Task

    private void executeTaskInicializar() {
        // Runs in the task's background step. The filter dialog is handed this fragment, which
        // implements IDialogFragmentCallback.
        pedidoDispositivoService = new PedidoDispositivoService(getActivity());

        dialogFragmentFiltro = new DialogFragmentFiltroPedidosDispositivos();
        dialogFragmentFiltro.initilizeDialogFragment(this);
        repoVVPedidoItem = new RepoVVPedidoItem(getActivity());
    }

    private void executeTaskLoadPedidos() {

        // Both queries use the criteria currently set in the filter dialog, so orders and items
        // are filtered alike; each call replaces the list fields rather than merging into them.
        vPedidosList = pedidoDispositivoService.findVPedidoByCriteria(dialogFragmentFiltro.getCriteriaFromView());
        vvPedidoItemList = repoVVPedidoItem.find(dialogFragmentFiltro.getCriteriaFromView());

    }

    private void executeTaskExcluirPedido() {

        // The outcome is kept so that updateViewExcluirPedido can check it after the reload.
        excluirPedidoResultService = pedidoDispositivoService.excluir(vPedidoSelecionado.getId());
    }

    private void executeTaskDesbloquearPedido() {

        desbloquearPedidoResultService = pedidoDispositivoService.desbloquearEnvio(vPedidoSelecionado.getId());
    }
    //endregion

    //region Click

    public void btnExcluirOnClick(View v) {

        // Guards the case where no row has been clicked yet.
        if (vPedidoSelecionado == null) {

            AndroidHelper.alertDialog(getActivity(), "Verifique", "Nenhum pedido foi selecionado", R.drawable.warning_small);
            return;
        }

        // Asks for confirmation first: only the positive button starts the delete task, and any
        // other button does nothing here.
        AndroidHelper.alertDialogYesNo(getActivity(), String.format("Você deseja cancelar o pedido do cliente %s?", vPedidoSelecionado.getNome()), R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        taskExcluirPedido();
                        break;
                }
            }
        });
    }

    public void btnDesbloquearOnClick(View v) {

        if (vPedidoSelecionado == null) {

            AndroidHelper.alertDialog(getActivity(), "Verifique", "Nenhum pedido foi selecionado", R.drawable.warning_small);
            return;
        }

        // Same confirmation pattern as deletion; only the positive button starts the unblock task.
        AndroidHelper.alertDialogYesNo(getActivity(), String.format("Você deseja desbloquear o pedido do cliente %s para ser enviado automaticamente?", vPedidoSelecionado.getNome()), R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        taskDesbloquearPedido();
                        break;
                }
            }
        });
    }

    public void btnEnviarEmail(View v) {

        if (vPedidoSelecionado == null) {

            AndroidHelper.alertDialog(getActivity(), "Verifique", "Nenhum pedido foi selecionado", R.drawable.warning_small);
            return;
        }

        // Hands the whole selected order to EmailActivity, which builds the message from it.
        EmailActivity.startActivityFromVPedido(getActivity(), vPedidoSelecionado);
    }

    public void btnVisualizarPedidoOnClick(View v) {

        VisualizacaoPedidoActivity.startActivity(getActivity(), vPedidoSelecionado);
    }

    private void btnCompartilharPedidoOnClick(View v) {

        //Criar arquivo pdf
        PdfService pdf = new PdfService(getActivity(), PdfProviderEnum.PDF_PEDIDOS, vPedidoSelecionado.getId(), true);
        // The PDF for the selected order is generated before sharing; if generation throws, a
        // toast is shown and nothing is shared.
        try {
            pdf.createPdfFile();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        //Compartilhar
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        // The file is passed as a content URI from GenericFileProvider, and the customer's e-mail
        // is filled in as the recipient.
        intent.putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(getActivity(), "br.com.welsano.utils.genericfileprovider", new File(pdf.getURLGeneratedFile())));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{vPedidoSelecionado.getEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format("Pedido"));
        intent.putExtra(Intent.EXTRA_TEXT, "Segue seu pedido em anexo");
        Intent shareIntent = Intent.createChooser(intent, "Compartilhar com?");
        // If no app can handle the chooser, the exception is caught and nothing else happens.
        try {
            startActivity(shareIntent);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    private void btnAbrirPDFPedidoOnClick(View v) {

        //Criar arquivo pdf
        PdfService pdf = new PdfService(getActivity(), PdfProviderEnum.PDF_PEDIDOS, vPedidoSelecionado.getId(), true);
        try {
            pdf.createPdfFile();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Erro ao gerar o arquivo PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intentPdf = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the chosen viewer open the content URI; NO_HISTORY keeps the viewer
        // out of the back stack once the user leaves it.
        intentPdf.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
        intentPdf.setDataAndType(GenericFileProvider.getUriForFile(getActivity(), "br.com.welsano.utils.genericfileprovider", new File(pdf.getURLGeneratedFile())), "application/pdf");
        Intent shareIntent = Intent.createChooser(intentPdf, "Abrir com?");
        try {
            startActivity(shareIntent);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }
    //endregion

    //region Update View

    private void updateListViewPedidos() {

        // A new adapter is built on every load, even for a null list, and set on the list view at
        // the end.
        pedidoAdapter = new PedidoAdapter(getActivity(), vPedidosList);

        // A null result and an empty result are handled alike: the empty-state layout shows and
        // the count reads 0. Otherwise, for example with 12 orders, the records layout shows and
        // the count reads 12, formatted as an integer.
        if (vPedidosList != null && !vPedidosList.isEmpty()) {

            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);

            tvQuantidadeRegistros.setText(Formatter.getInstance(vPedidosList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
        } else {

            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);

            tvQuantidadeRegistros.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
        }

        listView.setAdapter(pedidoAdapter);
    }

    private void updateViewExcluirPedido() {

        // Only success is announced; on failure no message appears here, but the caller still
        // rebuilds the list.
        if (excluirPedidoResultService.isSuccess()) {

            Toast.makeText(getActivity(), "Pedido excluído com sucesso!", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateViewDesbloquearPedido() {

        // Mirrors updateViewExcluirPedido, using the unblock result.
        if (desbloquearPedidoResultService.isSuccess()) {

            Toast.makeText(getActivity(), "Pedido desbloqueado com sucesso!", Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    //PopupMenu
    public void btnOpenPopupMenuOnClick(final View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        // This condition and the next one are exact opposites, so exactly one menu is inflated. An
        // order already sent, or set to send automatically, gets the "enviado" menu; only an
        // unsent order not set to send automatically gets the other one.
        if (vPedidoSelecionado.isEnviado() || (!vPedidoSelecionado.isEnviado() && vPedidoSelecionado.isEnviarAutomatico())) {
            menuInflater.inflate(R.menu.menu_item_pedido_dispositivo_enviado, popupMenu.getMenu());
        }

        if (!vPedidoSelecionado.isEnviado() && !vPedidoSelecionado.isEnviarAutomatico()) {
            menuInflater.inflate(R.menu.menu_item_pedido_dispositivo_nao_enviado, popupMenu.getMenu());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Item ids from either menu are handled here; any other id returns false, so the
                // event is not consumed.
                switch (item.getItemId()) {

                    case R.id.btnAbrirPDFPedido:

                        btnAbrirPDFPedidoOnClick(v);
                        return true;
                    case R.id.btnCompartilharPedido:

                        btnCompartilharPedidoOnClick(v);
                        return true;
                    case R.id.btnDesbloquear:

                        btnDesbloquearOnClick(v);
                        return true;
                    case R.id.btnEnviarEmail:

                        btnEnviarEmail(v);
                        return true;
                    case R.id.btnExcluir:

                        btnExcluirOnClick(v);
                        return true;
                    case R.id.btnVisualizarPedido:

                        btnVisualizarPedidoOnClick(v);
                        return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Both filter dialog buttons reload the list using the criteria the dialog now holds.
     */
    @Override
    public void onPositiveClick() {

        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {

        taskCarregarDados();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first leaves only this fragment's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_pedidos_dispositivos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:

                taskCarregarDados();
                return true;
            case R.id.btnFiltro:

                // The filter dialog is created by the initialisation task, so until then this
                // button does nothing, though it still consumes the event.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

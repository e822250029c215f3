/*
 * Lists the item rows of device orders, filtered by criteria from a filter dialog, and shows four
 * summary totals above the list. onCreate starts an initialization task that creates the order
 * service and the filter dialog. When that task succeeds, it chains into the load task. The load
 * task queries the service with the dialog's criteria into vVpedidoItemList, then rebuilds the
 * adapter and the totals. The reload menu item and both filter dialog buttons run only the load
 * task again, so a search always reuses the service and dialog made by the first task.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.VVPedidoItemRecyclerAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltro;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroPedidosDispositivosItens;
import br.com.welsano.catalogo.beans.views.VVPedidoItem;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PedidosDispositivosItensFragment extends Fragment implements IDialogFragmentCallback {

	/**
	 * Root view kept after the first inflation, so a later onCreateView returns the same tree and
	 * every widget field below stays bound to it.
	 */
	private View								view;

	private RecyclerView						recyclerViewVVPedidoItem;
	private View								layoutNenhumRegistro;
	private View								layoutComRegistros;

	private TextView							tvQuantidadeDePedidos;
	private TextView							tvQuantidadeTotalEmbalagens;
	private TextView							tvValorTotalPedidos;
	private TextView							tvQuantidadeTotalItens;

	private LinearLayoutManager					layoutManagerPedidosDispositivosItens;

	/**
	 * Result of the last query, and null until the first load finishes. The totals methods and the
	 * adapter all read this one list, so they always describe the same data.
	 */
	private List<VVPedidoItem>					vVpedidoItemList;
	private PedidoDispositivoService			pedidoDispositivoService;
	private VVPedidoItemRecyclerAdapter			vvPedidoItemRecyclerAdapter;

	/**
	 * One reference per kind of task, so each starter can refuse to launch a second copy while its
	 * own previous run is still RUNNING.
	 */
	private TransacaoFragmentTask				transacaoFragmentTaskInicializar;
	private TransacaoFragmentTask				transacaoFragmentTaskCarregarDados;

	/**
	 * Null until the initialization task has run, which is why the filter menu handler checks it
	 * before use.
	 */
	private DialogFragmentFiltro				dialogFragmentFiltro	= null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment can be asked for its view again, for example after its view was destroyed, so
		// the cached tree is handed back instead of inflating a new one.
		if (view != null) {
			return view;
		}
		view = inflater.inflate(R.layout.fragment_pedidos_dispositivos_itens, container, false);

		recyclerViewVVPedidoItem = (RecyclerView) view.findViewById(R.id.recyclerViewVVPedidoItem);
		layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
		layoutComRegistros = view.findViewById(R.id.layoutComRegistros);

		tvQuantidadeDePedidos = (TextView) view.findViewById(R.id.tvQuantidadeDePedidos);
		tvQuantidadeTotalEmbalagens = (TextView) view.findViewById(R.id.tvQuantidadeTotalEmbalagens);
		tvValorTotalPedidos = (TextView) view.findViewById(R.id.tvValorTotalPedidos);
		tvQuantidadeTotalItens = (TextView) view.findViewById(R.id.tvQuantidadeTotalItens);

		layoutManagerPedidosDispositivosItens = new LinearLayoutManager(getActivity());
		layoutManagerPedidosDispositivosItens.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerViewVVPedidoItem.setLayoutManager(layoutManagerPedidosDispositivosItens);
		recyclerViewVVPedidoItem.setHasFixedSize(true);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);
		// Initialization starts here, before onCreateView, so the service and dialog are built in
		// parallel with view creation.
		taskInicializar();
	}

	private void taskInicializar() {
		// Only a run still in progress blocks a new start; a finished or never-started task lets a
		// fresh one run.
		if (transacaoFragmentTaskInicializar != null && (transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING)) {
			return;
		}
		(transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
			@Override
			public void executeTask() {
				executeTaskInicializar();
			}

			@Override
			public void executeOnSuccess() {
				// Loading is chained from this callback because executeTaskLoadVVPedidosItens
				// dereferences pedidoDispositivoService and dialogFragmentFiltro, which only exist
				// once this task has succeeded.
				taskCarregarDados();
			}

			@Override
			public void executeOnError(Throwable error) {
				AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + error.getMessage(), R.drawable.error_small);
			}
		}, R.string.str_msg_inicializando_configuracoes_iniciais)).execute();
	}

	private void taskCarregarDados() {
		// A reload asked for while a search is running is dropped, not queued, so the screen shows
		// the result of the search already under way.
		if (transacaoFragmentTaskCarregarDados != null && (transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING)) {
			return;
		}
		(transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {
			@Override
			public void executeTask() {
				executeTaskLoadVVPedidosItens();
			}

			@Override
			public void executeOnSuccess() {
				updateListViewPedidos();
			}

			@Override
			public void executeOnError(Throwable error) {
				AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + error.getMessage(), R.drawable.error_small);
			}
		}, R.string.msgPesquisandoRegistros)).execute();
	}

	/**
	 * Counts distinct orders, not item rows, by collecting each row's fKPedido in a set. For
	 * example, rows with fKPedido 7, 7 and 9 give 2.
	 */
	private int getTotalDePedidos() {
		if (vVpedidoItemList == null) {
			return 0;
		}
		Set<Long> elements = new HashSet<Long>();

		for (VVPedidoItem vVPedidoItem : vVpedidoItemList) {
			elements.add(vVPedidoItem.getfKPedido());
		}
		return elements.size();
	}

	/**
	 * Sum of the net total value over every item row.
	 */
	private double getValorTotalPedidos() {
		if (vVpedidoItemList == null) {
			return 0;
		}
		double valorTotal = 0;
		for (VVPedidoItem vvPedidoItem : vVpedidoItemList) {
			valorTotal += vvPedidoItem.getValorTotalLiquido();
		}
		return valorTotal;
	}

	private double getQuantidadeTotalDeEmbalagens() {
		if (vVpedidoItemList == null) {
			return 0;
		}
		double quantidadeTotal = 0;
		for (VVPedidoItem vvPedidoItem : vVpedidoItemList) {
			quantidadeTotal += vvPedidoItem.getQuantidadeDeEmbalagens();
		}
		return quantidadeTotal;
	}

	private double getQuantidadeItensTotal() {
		if (vVpedidoItemList == null) {
			return 0;
		}
		double quantidadeTotal = 0;
		for (VVPedidoItem vvPedidoItem : vVpedidoItemList) {
			quantidadeTotal += vvPedidoItem.getQuantidadeItens();
		}
		return quantidadeTotal;
	}

	private void executeTaskInicializar() {
		pedidoDispositivoService = new PedidoDispositivoService(getActivity());

		dialogFragmentFiltro = new DialogFragmentFiltroPedidosDispositivosItens();
		// Registers this fragment as the dialog's callback, which is how the dialog's buttons
		// reach onPositiveClick and onNegativeClick.
		dialogFragmentFiltro.initilizeDialogFragment(this);
	}

	private void executeTaskLoadVVPedidosItens() {
		// Replaces the whole list with a fresh query built from whatever criteria the dialog's
		// view holds at this moment.
		vVpedidoItemList = pedidoDispositivoService.findVVPedidoItemByCriteria(dialogFragmentFiltro.getCriteriaFromView());
	}

	private void updateListViewPedidos() {
		// A new adapter is built on every load and set on the RecyclerView below, rather than
		// updating the old one.
		vvPedidoItemRecyclerAdapter = new VVPedidoItemRecyclerAdapter(getActivity(), vVpedidoItemList);

		// A null list and an empty list are treated alike: the empty-state layout is shown and
		// every total is written as a formatted zero.
		if (vVpedidoItemList == null || vVpedidoItemList.isEmpty()) {
			layoutNenhumRegistro.setVisibility(View.VISIBLE);
			layoutComRegistros.setVisibility(View.GONE);
			tvQuantidadeDePedidos.setText(Formatter.getInstance(0, FormatTypeEnum.INTEIRO).format());
			tvQuantidadeTotalEmbalagens.setText(Formatter.getInstance(0d, FormatTypeEnum.DECIMAL_DOIS).format());
			tvQuantidadeTotalItens.setText(Formatter.getInstance(0d, FormatTypeEnum.DECIMAL_DOIS).format());
			tvValorTotalPedidos.setText(Formatter.getInstance(0d, FormatTypeEnum.DECIMAL_DOIS).format());
		} else {
			layoutNenhumRegistro.setVisibility(View.GONE);
			layoutComRegistros.setVisibility(View.VISIBLE);
			// The order count uses the integer format and the three other totals use two decimals.
			// For example, rows worth 10.5 and 4.25 show a value total of 14.75.
			tvQuantidadeDePedidos.setText(Formatter.getInstance(getTotalDePedidos(), FormatTypeEnum.INTEIRO).format());
			tvQuantidadeTotalEmbalagens.setText(Formatter.getInstance(getQuantidadeTotalDeEmbalagens(), FormatTypeEnum.DECIMAL_DOIS).format());
			tvQuantidadeTotalItens.setText(Formatter.getInstance(getQuantidadeItensTotal(), FormatTypeEnum.DECIMAL_DOIS).format());
			tvValorTotalPedidos.setText(Formatter.getInstance(getValorTotalPedidos(), FormatTypeEnum.DECIMAL_DOIS).format());
		}
		// Runs in both branches, so the empty case also replaces any adapter from a previous
		// search.
		recyclerViewVVPedidoItem.setAdapter(vvPedidoItemRecyclerAdapter);
	}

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
		// Removes items already in the menu, so only this fragment's menu resource is shown.
		menu.clear();
		inflater.inflate(R.menu.menu_pedidos_dispositivos_itens, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btnFiltro:
			// Tapping the filter before initialization finishes does nothing, but the event is
			// still reported as handled.
			if (dialogFragmentFiltro != null) {
				dialogFragmentFiltro.showDialog();
			}
			return true;
		case R.id.btnReload:
			taskCarregarDados();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}

/*
 * Shows the trocas (exchange items) launched for one orçamento, or for the attendance in progress
 * when no orçamento id was given, and lets the user add, edit, remove one or remove all of them.
 * Every data operation goes through one TransacaoTask. A task* method stores an operation code in
 * processoAExecutar and starts the task with this activity as its ITransacao. executeTask then
 * does the PedidoTrocaService work for that code, and executeOnSuccess refreshes the views for the
 * same code. Tapping a row stores it in vPedidoTrocaSelecionado, and the edit and remove actions
 * in its popup menu read that field.
 */
package br.com.welsano.catalogo.activitys.pedidostrocas;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.PedidoTrocaRecyclerAdapter;
import br.com.welsano.catalogo.beans.views.VPedidoTroca;
import br.com.welsano.catalogo.service.PedidoTrocaService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

/**
 *
 *         Lançamentos de trocas dos produtos no pedido.
 */
public class PedidosTrocasActivity extends PedidosTrocasActivityComponentes implements ITransacao {

	/**
	 * Operation codes stored in processoAExecutar. executeTask and executeOnSuccess both switch on
	 * them, so a new code must be handled in both.
	 */
	private static final int INICIALIZACAO = 1;
	private static final int REMOVER_PRODUTO = 3;
	private static final int LOAD_PRODUTOS = 4;
	private static final int REMOVER_TODOS_PRODUTOS = 5;

	/**
	 * Last task started; taskReload checks its status so that it does not start a reload on top of
	 * it.
	 */
	private TransacaoTask task = null;
	/**
	 * Created only in the INICIALIZACAO step of executeTask, so it is null until that step has
	 * run; loadProdutos and both remove methods depend on it.
	 */
	private PedidoTrocaService pedidoTrocaService;

	private List<VPedidoTroca> vPedidoTrocaList;
	/**
	 * Row last tapped in the list. The edit and delete actions and their messages read it.
	 */
	private VPedidoTroca vPedidoTrocaSelecionado;

	private PedidoTrocaRecyclerAdapter pedidoTrocaRecyclerAdapter = null;

	/**
	 * executeTask and executeOnSuccess read the value set when the task was started, so starting
	 * another task before they run changes which branch they take.
	 */
	private int processoAExecutar = INICIALIZACAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskInicializar();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If the initialization task started in onCreate is still running, taskReload returns
		// early and the list comes from that task. On later starts, such as coming back from the
		// launch screen, the list is reloaded.
		taskReload();
	}


	public void btnFecharOnClick(View view) {
		finish();
	}

	public void btnReloadOnClick(View view) {
		taskReload();
	}

	public void btnAdicionarOnClick(View view) {
		// A non-zero fKOrcamento means the screen was opened for a specific orçamento, so the new
		// item is launched against it.
		if (fKOrcamento != 0) {
			PedidosTrocasLancamentoActivity.startActivity(this, fKOrcamento);
		} else {
			PedidosTrocasLancamentoActivity.startActivity(this);
		}
	}

	public void btnRemoverTodosOnClick(View view) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					// Only the positive button starts the removal; the negative one just closes
					// the dialog.
					case DialogInterface.BUTTON_POSITIVE:
						taskRemoverTodosProdutos();
						/* #Acao SIM */
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						/* #Acao NAO */
						break;
				}
			}
		};
		AndroidHelper.alertDialogYesNo(this, "Você deseja remover todos os produtos lançados?", R.drawable.question_small, dialogClickListener);
	}

	private void taskInicializar() {
		processoAExecutar = INICIALIZACAO;
		task = new TransacaoTask(this, this, "Aguarde...", "Inicializando informações...");
		task.execute();
	}

	private void taskRemoverProduto() {
		processoAExecutar = REMOVER_PRODUTO;
		task = new TransacaoTask(this, this, "Aguarde...", "Removendo o ítem...");
		task.execute();
	}

	private void taskRemoverTodosProdutos() {
		processoAExecutar = REMOVER_TODOS_PRODUTOS;
		task = new TransacaoTask(this, this, "Aguarde...", "Removendo todos os ítens ítem...");
		task.execute();
	}

	private void taskReload() {

		// Returns without reloading while the last task is still running, whether that task is the
		// initialization or a removal.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		processoAExecutar = LOAD_PRODUTOS;
		task = new TransacaoTask(this, this, "Aguarde...", "Atualizando registros...");
		task.execute();
	}

	private void initializeControls() {
		pedidoTrocaService = new PedidoTrocaService(this);
	}

	private void loadProdutos() {
		// Zero means no orçamento, so the list falls back to the trocas of the attendance in
		// progress.
		if (fKOrcamento != 0) {
			vPedidoTrocaList = pedidoTrocaService.loadVPedidoTrocaListByFKOrcamento(fKOrcamento);
		} else {
			vPedidoTrocaList = pedidoTrocaService.loadVPedidoTrocaListAtendimentoEmAndamento();
		}
	}

	private void removerProduto() {
		// Needs vPedidoTrocaSelecionado to have been set by a tap on the list before the delete
		// action was chosen.
		pedidoTrocaService.removerPedidoTrocaById(vPedidoTrocaSelecionado.getId());
	}

	private void removerTodosOsProdutos() {
		pedidoTrocaService.removerTodosPedidoTroca();
	}

	private void updateViewRemoverProduto() {
		Toast toast = Toast.makeText(this, String.format("Produto %s - %s removido.", vPedidoTrocaSelecionado.getCodigoProduto(), vPedidoTrocaSelecionado.getDescricaoProduto()), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void updateViewListViewPedidosTrocas() {
		// A null or empty list shows the no-records layout and detaches the adapter. Otherwise a
		// new adapter is built over the freshly loaded list each time.
		if (vPedidoTrocaList != null && !vPedidoTrocaList.isEmpty()) {
			layoutNenhumRegistro.setVisibility(View.GONE);
			layoutComRegistros.setVisibility(View.VISIBLE);

			pedidoTrocaRecyclerAdapter = new PedidoTrocaRecyclerAdapter(this, vPedidoTrocaList, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the same vPedidoTrocaList handed to the adapter, so the
					// selection matches the tapped row.
					vPedidoTrocaSelecionado = vPedidoTrocaList.get(position);
					View layoutPopupMenu = view.findViewById(R.id.layoutPopupMenu);
					layoutPopupMenuOnClick(layoutPopupMenu);
				}
			});

			// Totals come from the service, not from the list. Units are shown with two decimals
			// and products as an integer.
			tvQuantidadeUnidades.setText(Formatter.getInstance(pedidoTrocaService.getQuantidadeDeUnidades(), FormatTypeEnum.DECIMAL_DOIS).format());
			tvQuantidadeProdutos.setText(Formatter.getInstance(pedidoTrocaService.getQuantidadeDeProdutos(), FormatTypeEnum.INTEIRO).format());

			recyclerViewProdutosTrocas.setAdapter(pedidoTrocaRecyclerAdapter);

		} else {

			recyclerViewProdutosTrocas.setAdapter(null);

			layoutNenhumRegistro.setVisibility(View.VISIBLE);
			layoutComRegistros.setVisibility(View.GONE);

			// With no records, both totals show zero formatted as an integer.
			tvQuantidadeUnidades.setText(Formatter.getInstance(0, FormatTypeEnum.INTEIRO).format());
			tvQuantidadeProdutos.setText(Formatter.getInstance(0, FormatTypeEnum.INTEIRO).format());
		}
	}

	private void updateViewRemoverTodosOsProdutos() {
		Toast toast = Toast.makeText(this, "Todos os produtos lançados foram removidos.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Opens the launch screen to edit the selected item. The reload in onStart picks up the change
	 * when this screen comes back.
	 */
	public void btnAlterarOnClick(View view) {
		PedidosTrocasLancamentoActivity.startActivity(this, vPedidoTrocaSelecionado);

		Toast.makeText(this, String.format("Alterando o produto %s - %s.", vPedidoTrocaSelecionado.getCodigoProduto(), vPedidoTrocaSelecionado.getDescricaoProduto()), Toast.LENGTH_SHORT).show();
	}

	public void btnExlcuirOnClick(View view) {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						taskRemoverProduto();
						/* #Acao SIM */
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						/* #Acao NAO */
						break;
				}
			}
		};

		AndroidHelper.alertDialogYesNo(this, String.format("Você deseja remover o produto %s %s?", vPedidoTrocaSelecionado.getCodigoProduto(), vPedidoTrocaSelecionado.getDescricaoProduto()), R.drawable.question_small, dialogClickListener);
	}

	/**
	 * Both menu actions work on vPedidoTrocaSelecionado; v only anchors the menu.
	 */
	public void layoutPopupMenuOnClick(final View v) {

		PopupMenu popupMenu = new PopupMenu(this, v);
		popupMenu.getMenuInflater().inflate(R.menu.menu_item_pedido_trocas, popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.btnAlterar:
						btnAlterarOnClick(v);
						return true;
					case R.id.btnExcluir:
						btnExlcuirOnClick(v);
						return true;
				}

				// Items not matched above are reported as not handled.
				return false;
			}
		});

		popupMenu.show();
	}

	@Override
	public void executeTask() throws Exception {


		// Each removal is followed by loadProdutos so that executeOnSuccess rebuilds the list from
		// current data. INICIALIZACAO creates the service before loading, since every other step
		// uses it.
		switch (processoAExecutar) {
			case INICIALIZACAO:
				initializeControls();
				loadProdutos();
				break;
			case REMOVER_PRODUTO:
				removerProduto();
				loadProdutos();
				break;
			case REMOVER_TODOS_PRODUTOS:
				removerTodosOsProdutos();
				loadProdutos();
				break;
			case LOAD_PRODUTOS:
				loadProdutos();
				break;
		}
	}

	@Override
	public void executeOnSuccess() {

		switch (processoAExecutar) {
			case INICIALIZACAO:
				updateViewListViewPedidosTrocas();
				break;
			case REMOVER_PRODUTO:
				// The message still reads vPedidoTrocaSelecionado, which holds the row that was
				// just removed.
				updateViewRemoverProduto();
				updateViewListViewPedidosTrocas();
				break;
			case REMOVER_TODOS_PRODUTOS:
				updateViewListViewPedidosTrocas();
				updateViewRemoverTodosOsProdutos();
				break;
			case LOAD_PRODUTOS:
				updateViewListViewPedidosTrocas();
				break;
		}

	}

	@Override
	public void executeOnError(Throwable throwable) {
		// The dialog shows only the exception message, appended after a fixed header.
		AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + throwable.getMessage(), R.drawable.error_small);
	}

	/**
	 * Opcoes do menu.
	 *
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The button handlers ignore their View argument, so null is passed. true is returned for
		// every item, matched or not.
		int id = item.getItemId();

		switch (id) {
			case R.id.btnReload: {
				btnReloadOnClick(null);
				break;
			}
			case R.id.btnAdicionar: {
				btnAdicionarOnClick(null);
				break;
			}
			case R.id.btnRemoverTodos: {
				btnRemoverTodosOnClick(null);
				break;
			}

			case android.R.id.home: {
				this.btnFecharOnClick(null);
				break;
			}
		}

		return true;
	}


}

/*
 * Shows the temporary list of bonus-order items with their total value and count, and lets the
 * user reload, add, edit, remove one item or remove all of them. Each data operation goes through
 * a TransacaoTask: a task* method sets processoAExecutar and starts the task, executeTask does the
 * service work for that code, and executeOnSuccess updates the views for the same code, while
 * executeOnError reports a failure. pedidoBonificadoService is created only by the INICIALIZACAO
 * process, so that process has to run before any load or removal. The row picked in the list is
 * kept in vPedidoBonificadoItemTemporarioSelecionado and read by the edit, remove and toast steps.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.PedidoBonificadoItemTemporarioRecyclerAdapter;
import br.com.welsano.catalogo.beans.views.VPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.service.PedidoBonificadoService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.formatters.Formatter.FormatTypeEnum;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

public class PedidoBonificadoResumoActivity extends PedidoBonificadoResumoActivityComponentes implements ITransacao {

	/**
	 * Last task started; taskReload checks its status so it does not start a second one over it.
	 */
	private TransacaoTask task = null;
	private List<VPedidoBonificadoItemTemporario> vPedidoBonificadoItemTemporarioList;
	private PedidoBonificadoService pedidoBonificadoService;
	private PedidoBonificadoItemTemporarioRecyclerAdapter pedidoBonificadoItemTemporarioRecyclerAdapter = null;
	private VPedidoBonificadoItemTemporario vPedidoBonificadoItemTemporarioSelecionado;

	/**
	 * Shared by the task* starters and both task callbacks; it picks the branch in executeTask and
	 * in executeOnSuccess, so it must hold the same value for both of them.
	 */
	private int processoAExecutar = INICIALIZACAO;

	/**
	 * Distinct codes that matter only as switch labels.
	 */
	private static final int INICIALIZACAO = 1;
	private static final int REMOVER_PRODUTO = 3;
	private static final int LOAD_PRODUTOS = 4;
	private static final int REMOVER_TODOS_PRODUTOS = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, so the views looked up in
		// PedidoBonificadoResumoActivityComponentes already exist when this task's success step
		// fills them.
		taskInicializar();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On the first start, the initialization task started in onCreate is still RUNNING, so
		// taskReload returns at once. On later starts, such as coming back from the entry screen,
		// it reloads the list so that changes made there show up.
		taskReload();
	}

	public void btnFecharOnClick(View view) {
		finish();
	}

	public void btnReloadOnClick(View view) {
		taskReload();
	}

	public void btnAdicionarOnClick(View view) {
		PedidoBonificadoLancamentoItemActivity.startActivity(this);
	}

	/**
	 * Asks for confirmation first; only the positive button starts the removal task, and the
	 * negative one does nothing.
	 */
	public void btnRemoverTodosOnClick(View view) {

		AndroidHelper.alertDialogYesNo(this, "Você deseja remover todos os produtos lançados?", R.drawable.question_small,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							taskRemoverTodosProdutos();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}

					}
				});

	}

	/* Tasks */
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

	/**
	 * Skips while a task is RUNNING, which on the first onStart keeps LOAD_PRODUTOS from running
	 * before INICIALIZACAO has created pedidoBonificadoService. A finished task reports FINISHED,
	 * so reloads after that go ahead.
	 */
	private void taskReload() {

		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
			return;

		processoAExecutar = LOAD_PRODUTOS;
		task = new TransacaoTask(this, this, "Aguarde...", "Atualizando registros...");
		task.execute();

	}

	/* Métodos de apoio */
	private void initializeControls() {
		pedidoBonificadoService = new PedidoBonificadoService(this);
	}

	private void loadProdutos() {
		vPedidoBonificadoItemTemporarioList = pedidoBonificadoService.loadVPedidoBonificadoItemTemporario();
	}

	/**
	 * Needs vPedidoBonificadoItemTemporarioSelecionado, which the delete listener in
	 * updateViewListViewPedidoBonificadoItemTemporario sets before asking for confirmation.
	 */
	private void removerProduto() {
		pedidoBonificadoService.removerPedidoBonificadoItemTemporarioById(vPedidoBonificadoItemTemporarioSelecionado.getId());
	}

	private void removerTodosOsProdutos() {
		pedidoBonificadoService.removerTodosPedidoBonificadoItemTemporario();
	}

	private void updateViewRemoverProduto() {
		Toast toast = Toast.makeText(
				this,
				String.format("Produto %s - %s removido.", vPedidoBonificadoItemTemporarioSelecionado.getCodigoProduto(),
						vPedidoBonificadoItemTemporarioSelecionado.getDescricaoProduto()), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void updateViewRemoverTodosOsProdutos() {
		Toast toast = Toast.makeText(this, "Todos os produtos lançados foram removidos.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * A null list and an empty list are handled the same way: no adapter, the no-records layout
	 * shown and both totals set to 0. Otherwise a new adapter is built from the current list each
	 * time, and the totals are recomputed.
	 */
	private void updateViewListViewPedidoBonificadoItemTemporario() {
		if (vPedidoBonificadoItemTemporarioList == null || vPedidoBonificadoItemTemporarioList.isEmpty()) {
			recyclerView.setAdapter(null);
			layoutNenhumRegistro.setVisibility(View.VISIBLE);
			layoutComRegistros.setVisibility(View.GONE);
			tvValorTotal.setText(Formatter.getInstance(0, FormatTypeEnum.INTEIRO).format());
			tvQuantidadeProdutos.setText(Formatter.getInstance(0, FormatTypeEnum.INTEIRO).format());

		} else {
			layoutNenhumRegistro.setVisibility(View.GONE);
			layoutComRegistros.setVisibility(View.VISIBLE);
			pedidoBonificadoItemTemporarioRecyclerAdapter = new PedidoBonificadoItemTemporarioRecyclerAdapter(
					this, this.vPedidoBonificadoItemTemporarioList,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Takes the row by its position in the same list given to the adapter,
							// then opens that row for editing.
							vPedidoBonificadoItemTemporarioSelecionado = vPedidoBonificadoItemTemporarioList.get(position);
							btnAlterarOnClick(null);
						}

					},
					new PedidoBonificadoItemTemporarioRecyclerAdapter.OnClickListener() {

						@Override
						public void onClick(VPedidoBonificadoItemTemporario x) {
							vPedidoBonificadoItemTemporarioSelecionado = x;
							btnExlcuirOnClick(null);
						}

					});

			// For example, items worth 10.50 and 4.50 give 15.0 in the DECIMAL_DOIS format, and
			// the count shows 2, the list size.
			tvValorTotal.setText(Formatter.getInstance(Double.valueOf(getValorTotal()), FormatTypeEnum.DECIMAL_DOIS).format());
			tvQuantidadeProdutos.setText(Formatter.getInstance(Integer.valueOf(vPedidoBonificadoItemTemporarioList.size()),
					FormatTypeEnum.INTEIRO).format());
			recyclerView.setAdapter(pedidoBonificadoItemTemporarioRecyclerAdapter);
		}

	}

	/**
	 * Adds up getValorTotal of each item in the current list; a null or empty list gives 0.
	 */
	private double getValorTotal() {
		double valorTotal = 0;
		if (this.vPedidoBonificadoItemTemporarioList == null || this.vPedidoBonificadoItemTemporarioList.size() == 0)
			return valorTotal;
		for (VPedidoBonificadoItemTemporario x : this.vPedidoBonificadoItemTemporarioList) {
			valorTotal = valorTotal + x.getValorTotal();
		}

		return valorTotal;
	}

	/**
	 * Called with null from the item listener, so vPedidoBonificadoItemTemporarioSelecionado must
	 * already be set, because it is both sent to the entry screen and named in the toast.
	 */
	public void btnAlterarOnClick(View view) {
		PedidoBonificadoLancamentoItemActivity.startActivity(this, vPedidoBonificadoItemTemporarioSelecionado);
		Toast.makeText(
				this,
				String.format("Alterando o produto %s - %s.", vPedidoBonificadoItemTemporarioSelecionado.getCodigoProduto(),
						vPedidoBonificadoItemTemporarioSelecionado.getDescricaoProduto()), Toast.LENGTH_SHORT).show();
	}

	public void btnExlcuirOnClick(View view) {
		AndroidHelper.alertDialogYesNo(this, String.format("Você deseja remover o produto %s %s?", vPedidoBonificadoItemTemporarioSelecionado.getCodigoProduto(),
				vPedidoBonificadoItemTemporarioSelecionado.getDescricaoProduto()), R.drawable.question_small, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					taskRemoverProduto();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}

			}
		});

	}

	/* Implementações dos métodos da TASK */
	@Override
	public void executeTask() throws Exception {
		// Both removal branches reload the list afterwards, so the success step draws the list
		// without the removed items.
		switch (processoAExecutar) {
		case INICIALIZACAO:
			initializeControls();
			loadProdutos();
			break;
		case REMOVER_PRODUTO:
			removerProduto();
			loadProdutos();
			break;
		case LOAD_PRODUTOS:
			loadProdutos();
			break;
		case REMOVER_TODOS_PRODUTOS:
			removerTodosOsProdutos();
			loadProdutos();
			break;
		}

	}

	@Override
	public void executeOnSuccess() {

		switch (processoAExecutar) {
		case INICIALIZACAO:
			updateViewListViewPedidoBonificadoItemTemporario();
			break;
		// The toast reads the selected item, which is still held in the field after its removal.
		case REMOVER_PRODUTO:
			updateViewRemoverProduto();
			updateViewListViewPedidoBonificadoItemTemporario();
			break;
		case LOAD_PRODUTOS:
			updateViewListViewPedidoBonificadoItemTemporario();
			break;
		case REMOVER_TODOS_PRODUTOS:
			updateViewListViewPedidoBonificadoItemTemporario();
			updateViewRemoverTodosOsProdutos();
			break;
		}

	}

	@Override
	public void executeOnError(Throwable t) {
		// Only the throwable's message is shown; if that message is null, string concatenation
		// puts the text null in the dialog.
		AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + t.getMessage(), R.drawable.error_small);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		/* Seleção do ActionBar */
		case android.R.id.home:
			btnFecharOnClick(null);
			break;
		case R.id.btnReload:
			btnReloadOnClick(null);
			break;
		case R.id.btnAdicionar:
			btnAdicionarOnClick(null);
			break;
		case R.id.btnRemoverTodos:
			btnRemoverTodosOnClick(null);
			break;
		}
		// Returns true for every item, including ids not matched above.
		return true;
	}

}

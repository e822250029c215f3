/*
 * Cart screen that lists the cart items and their totals, and lets the user edit or remove items
 * or clear the cart. Each load or change runs through TransacaoTask as one of four steps chosen by
 * processoAExecutar. Every successful step rebuilds the list and the totals. onCreate starts
 * initialisation, and onStart reloads the cart unless a task is still running. Clicking an item
 * opens AdicionarItemActivity to change it, and the remove button asks for confirmation first. The
 * screen closes itself when the cart is null or holds zero products.
 */
package br.com.welsano.catalogo.activitys.carrinho;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.CarrinhoRecyclerAdapter;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemActivity;
import br.com.welsano.catalogo.activitys.orcamentos.LancamentoOrcamentoActivity;
import br.com.welsano.catalogo.activitys.pedidosdispositivos.LancamentoPedidoDispositivoActivity;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

/**
 * Ao clicar no item para editar, invoca a tela AdicionarItemActivity.
 */
public class CarrinhoActivity extends CarrinhoActivityComponentes implements ITransacao
{
    private static final int INICIALIZACAO = 1;
    private static final int REMOVER_ITEM = 2;
    private static final int LOAD_CARRINHO = 3;
    private static final int REMOVER_TODOS_ITENS = 4;

    //Controle de execução via background
    private TransacaoTask task = null;
    /**
     * Set just before each execute() and read by both executeTask and executeOnSuccess to choose
     * the same branch.
     */
    private int processoAExecutar = INICIALIZACAO;
    private CarrinhoService carrinhoService;
    private CampanhaService campanhaService;
    private CarrinhoRecyclerAdapter adapter = null;
    /**
     * Set on the main thread by a click and read later by removerItem inside the task, so it must
     * be set before taskRemoverItem starts.
     */
    private VCarrinho vCarrinhoSelecionado;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On first open onStart follows right away, finds this task still RUNNING and skips its
        // reload, so only initialisation runs. Later onStart calls, for example when coming back
        // from AdicionarItemActivity, reload the cart.
        taskInicializar();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        taskReload();
    }

    public void btnFecharOnClick(View view)
    {
        finish();
    }

    public void btnLimparCarrinhoOnClick(View view)
    {
        AndroidHelper.alertDialogYesNo(
                this,
                "Voc\u00ea deseja remover todos os \u00edtens do carrinho?",
                R.drawable.question_small,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only the positive button clears the cart. Any other answer just closes
                        // the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            taskLimparCarrinho();
                        }
                    }
                });
    }

    private void taskInicializar()
    {
        processoAExecutar = INICIALIZACAO;
        task = new TransacaoTask(
                this,
                this,
                "Aguarde...",
                "Inicializando informa\u00e7\u00f5es...");
        task.execute();
    }

    private void taskRemoverItem()
    {
        processoAExecutar = REMOVER_ITEM;
        task = new TransacaoTask(
                this,
                this,
                "Aguarde...",
                "Removendo o \u00edtem...");
        task.execute();
    }

    private void taskLimparCarrinho()
    {
        processoAExecutar = REMOVER_TODOS_ITENS;
        task = new TransacaoTask(
                this,
                this,
                "Aguarde...",
                "Removendo todos os \u00edtens \u00edtem...");
        task.execute();
    }

    private void taskReload()
    {
        // Prevents a second task from overwriting processoAExecutar while one is still running,
        // which would make its success step pick the wrong branch.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
        {
            return;
        }
        processoAExecutar = LOAD_CARRINHO;
        task = new TransacaoTask(
                this,
                this,
                "Aguarde...",
                "Atualizando registros...");
        task.execute();
    }

    private void initializeControls()
    {
        carrinhoService = new CarrinhoService(this);
        campanhaService = new CampanhaService(this);
        // Selected campaigns are cleared both on opening and on every reload, so each entry to the
        // cart starts with none selected.
        campanhaService.removerTodasCampanhasSelecionadas();
    }

    private void reloadCarrinho()
    {
        carrinhoService.reloadVCarrinho();
        campanhaService.removerTodasCampanhasSelecionadas();
    }

    private void removerItem()
    {
        // Removes by the id of the item confirmed in the dialog, then reloads so the list and
        // summary match the stored cart.
        carrinhoService.removerItem(vCarrinhoSelecionado.getId());
        carrinhoService.reloadVCarrinho();
    }

    private void removerTodosOsItens()
    {
        carrinhoService.removerTodos();
        carrinhoService.reloadVCarrinho();
    }

    private void updateListViewCarrinho()
    {
        // A null list shows an informational dialog, and any button on it closes the screen.
        if (carrinhoService.getVCarrinhoList() == null)
        {
            adapter = new CarrinhoRecyclerAdapter(this, carrinhoService.getVCarrinhoList(),
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                        }
                    }, new CarrinhoRecyclerAdapter.OnClickListener()
            {
                @Override
                public void onClick(VCarrinho vCarrinho)
                {
                }
            });
            AndroidHelper.alertDialog(
                    this,
                    "N\u00e3o existem \u00edtens para a visualiza\u00e7\u00e3o!\n\nA tela ser\u00e1 fechada",
                    R.drawable.information_small,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
        }
        if (carrinhoService.getVCarrinhoList() != null)
        {
            adapter = new CarrinhoRecyclerAdapter(this, carrinhoService.getVCarrinhoList(),
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            //Ao clicar no item, vamos selecionar o VCarrinho e enviar para a tela de alterar
                            //o item do carrinho.
                            vCarrinhoSelecionado = carrinhoService.getVCarrinhoList().get(position);
                            AdicionarItemActivity.startAlterarItemCarrinhoActivity(CarrinhoActivity.this, vCarrinhoSelecionado.getId());
                        }
                    }, new CarrinhoRecyclerAdapter.OnClickListener()
            {
                @Override
                public void onClick(final VCarrinho vCarrinho)
                {
                    // Kept in the field before the dialog opens, because taskRemoverItem takes no
                    // argument and removerItem reads the item from here.
                    vCarrinhoSelecionado = vCarrinho;
                    AndroidHelper.alertDialogYesNo(
                            CarrinhoActivity.this,
                            String.format("Remover o \u00edtem %s-%s do carrinho?", vCarrinhoSelecionado.getCodigoProduto(), vCarrinhoSelecionado.getDescricaoProduto()),
                            R.drawable.question_small,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (which == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        taskRemoverItem();
                                    }
                                }
                            });
                }
            });
            recyclerViewCarrinho.setAdapter(adapter);
        }
    }

    private void updateViewTotalizadores()
    {
        String textoValor = "R$ %s";
        String textoQuantidadeDeProdutos = "%s";

        // All four totals come from the summary that the task's reload just recomputed. Value and
        // product count use two-decimal and integer formats, while packages and items use
        // DECIMAL_TRES.
        tvValorTotal.setText(String.format(
                textoValor,
                Formatter.getInstance(
                        this.carrinhoService.getVResumoCarrinho().getValorTotalLiquidoComIpiSt(),
                        Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        tvQuantidadeDeProdutos.setText(String.format(
                textoQuantidadeDeProdutos,
                Formatter.getInstance(
                        this.carrinhoService.getVResumoCarrinho().getQuantidadeProdutos(),
                        Formatter.FormatTypeEnum.INTEIRO).format()));

        tvQuantidadeDeEmbalagens.setText(String.format(
                textoQuantidadeDeProdutos,
                Formatter.getInstance(
                        this.carrinhoService.getVResumoCarrinho().getQuantidadeTotalDeEmbalagens(),
                        Formatter.FormatTypeEnum.DECIMAL_TRES).format()));

        tvQuantidadeTotalDeItens.setText(String.format(
                textoQuantidadeDeProdutos,
                Formatter.getInstance(
                        this.carrinhoService.getVResumoCarrinho().getQuantidadeTotalItens(),
                        Formatter.FormatTypeEnum.DECIMAL_TRES).format()));

        //Verificando se deverá fechar a tela do carrinho automaticamente.
        if (this.carrinhoService.getVResumoCarrinho().getQuantidadeProdutos() == 0)
        {
            Toast toast = Toast.makeText(this, "Nenhum produto foi adicionado no carrinho.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }
    }

    @Override
    public void executeTask() throws Exception
    {
        // Each branch finishes its own reload before returning, so the success step always reads
        // fresh data.
        switch (processoAExecutar)
        {
            case INICIALIZACAO:
                initializeControls();
                break;
            case REMOVER_ITEM:
                removerItem();
                break;
            case LOAD_CARRINHO:
                reloadCarrinho();
                break;
            case REMOVER_TODOS_ITENS:
                removerTodosOsItens();
                break;
        }
    }

    @Override
    public void executeOnSuccess()
    {
        // All four steps end with the same refresh of the list followed by the totals, and that
        // refresh may finish the screen.
        switch (processoAExecutar)
        {
            case INICIALIZACAO:
                updateListViewCarrinho();
                updateViewTotalizadores();
                break;
            case REMOVER_ITEM:
                updateListViewCarrinho();
                updateViewTotalizadores();
                break;
            case LOAD_CARRINHO:
                updateListViewCarrinho();
                updateViewTotalizadores();
                break;
            case REMOVER_TODOS_ITENS:
                updateListViewCarrinho();
                updateViewTotalizadores();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable ex)
    {
        // Any failed step only shows the message. The list and totals keep whatever they showed
        // before.
        AndroidHelper.alertDialog(
                this,
                "Erro durante o processo!\n\nErro T\u00e9cnico: " + ex.getMessage(),
                R.drawable.error_small);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch (item.getItemId())
        {
            // The Up arrow closes the cart the same way as the close button.
            case android.R.id.home:
                btnFecharOnClick(null);
                break;
            case R.id.btnLimparCarrinho:
                btnLimparCarrinhoOnClick(null);
                break;
            case R.id.btnFinalizarOrcamento:
                //Vamos finalizar um orçamento.
                LancamentoOrcamentoActivity.startActivity(this);
                break;
            case R.id.btnFinalizarPedido:
                //Vamos finalizar um pedido.
                LancamentoPedidoDispositivoActivity.startActivity(this);
                break;
        }

        return true;
    }
}

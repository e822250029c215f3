/*
 * Shows the products matching the filter dialog's criteria, with the cart and its totals below
 * them, and applies one-step cart changes from either list. onCreate starts taskInicializar, which
 * builds the filter dialog and the service. taskCarregarDados and taskCarrinho both use that
 * dialog and service. taskCarregarDados runs whenever the fragment becomes visible, on reload, or
 * when the filter dialog closes; it fetches products and cart together, then redraws both lists.
 * taskCarrinho changes the cart and re-reads only the cart state. Each task writes the shared data
 * fields in executeTask and reads them in executeOnSuccess.
 */
package br.com.welsano.catalogo.activitys.produtoscatalogo;

import android.app.Fragment;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ProdutoCatalogoCarrinhoRecyclerAdapter;
import br.com.welsano.catalogo.activitys.adapters.ProdutoCatalogoRecyclerAdapter;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemActivity;
import br.com.welsano.catalogo.activitys.carrinho.CarrinhoActivity;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroProdutosCatalogo;
import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.service.ProdutoCatalogo.IProdutoCatalogoService;
import br.com.welsano.catalogo.service.ProdutoCatalogo.ProdutoCatalogoServiceAbstract;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Catálogo de produtos (quando a configuração não usa o catálogo digital de lâminas): a lista de
 * produtos do filtro e, abaixo, o carrinho com o resumo. Os botões de cada linha somam ou tiram
 * uma embalagem do carrinho; o toque na linha abre a AdicionarItemActivity.
 */
public class ProdutosCatalogoFragment extends Fragment implements IDialogFragmentCallback {

    /**
     * Assigned by the initialization task and used by every later load and cart operation.
     */
    private IProdutoCatalogoService produtoCatalogoService;
    private DialogFragmentFiltroProdutosCatalogo dialogFragmentFiltro;

    /**
     * Data fields are filled inside executeTask and shown in executeOnSuccess. Each load or cart
     * change replaces them with new references.
     */
    private List<VProdutoCatalogo> vProdutoCatalogoList;
    /**
     * This list is handed to both adapters, so the product rows and the cart rows are built from
     * the same cart snapshot.
     */
    private List<VCarrinho> vCarrinhoList;
    private VResumoCarrinho vResumoCarrinho;
    /**
     * Null when no quote is being edited, which hides the editing banner.
     */
    private VOrcamento vOrcamentoEmEdicao;
    /**
     * Holds the outcome of the last cart operation until executeOnSuccess shows its warnings or
     * errors.
     */
    private ResultService resultServiceCarrinho;
    /**
     * Rebuilt on every full load. A cart change only updates its data source.
     */
    private ProdutoCatalogoRecyclerAdapter produtoCatalogoRecyclerAdapter;
    /**
     * Created on the first cart refresh and reused after that through updateDataSource.
     */
    private ProdutoCatalogoCarrinhoRecyclerAdapter produtoCatalogoCarrinhoRecyclerAdapter;

    //region Componentes
    private View view;
    /**
     * Banner shown only while a quote is being edited. Tapping it asks whether to finish that
     * edit.
     */
    private View layoutProdutosEmEdicao;
    private TextView tvOrcamentoEmEdicao;
    private View layoutNenhumRegistro;
    private TextView tvTotalPesquisa;
    private RecyclerView recyclerViewProdutosCatalogo;
    private RecyclerView recyclerViewProdutosCatalogoCarrinho;
    private View layoutResumo;
    private TextView tvQuantidadeProdutosResumoCarrinho;
    private TextView tvQuantidadeDeEmbalagensProdutosResumoCarrinho;
    private TextView tvValorTotalResumoCarrinho;
    //endregion

    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    /**
     * Each task kind has its own reference, so the RUNNING check blocks only repeats of the same
     * kind. A load and a cart change can run at the same time.
     */
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;
    private TransacaoFragmentTask transacaoFragmentTaskCarrinho;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // Runs once per fragment instance, before any view exists.
        taskInicializar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated the first time, so the lookups and the banner listener are set
        // up only once per instance.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_produtos_catalogo, container, false);
        layoutProdutosEmEdicao = view.findViewById(R.id.layoutProdutosEmEdicao);
        tvOrcamentoEmEdicao = (TextView) view.findViewById(R.id.tvOrcamentoEmEdicao);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        tvTotalPesquisa = (TextView) view.findViewById(R.id.tvTotalPesquisa);
        recyclerViewProdutosCatalogo = (RecyclerView) view.findViewById(R.id.recyclerViewProdutosCatalogo);
        recyclerViewProdutosCatalogo.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewProdutosCatalogoCarrinho = (RecyclerView) view.findViewById(R.id.recyclerViewProdutosCatalogoCarrinho);
        recyclerViewProdutosCatalogoCarrinho.setLayoutManager(new LinearLayoutManager(getActivity()));
        layoutResumo = view.findViewById(R.id.layoutResumo);
        tvQuantidadeProdutosResumoCarrinho = (TextView) view.findViewById(R.id.tvQuantidadeProdutosResumoCarrinho);
        tvQuantidadeDeEmbalagensProdutosResumoCarrinho = (TextView) view.findViewById(R.id.tvQuantidadeDeEmbalagensProdutosResumoCarrinho);
        tvValorTotalResumoCarrinho = (TextView) view.findViewById(R.id.tvValorTotalResumoCarrinho);

        layoutProdutosEmEdicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidHelper.alertDialogYesNo(getActivity(), "Terminar a edição dos produtos do orçamento?", R.drawable.question_small,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The id 0 is never read: TERMINAR_EDICAO takes the default
                                    // branch of taskCarrinho, which takes no product.
                                    taskCarrinho(0, TERMINAR_EDICAO);
                                }
                            }
                        });
            }
        });
        return view;
    }

    /**
     * Recarrega ao voltar da AdicionarItemActivity ou do carrinho, e quando o menu torna a mostrar
     * o fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden. The load is skipped then, and
        // onHiddenChanged(false) starts it when the fragment is shown.
        if (!isHidden()) {
            taskCarregarDados();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            taskCarregarDados();
        }
    }

    //region Inicialização
    private void taskInicializar() {
        // A second call while initialization is running is dropped, not queued.
        if (transacaoFragmentTaskInicializar != null && transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                dialogFragmentFiltro = new DialogFragmentFiltroProdutosCatalogo();
                dialogFragmentFiltro.initilizeDialogFragment(ProdutosCatalogoFragment.this);
                produtoCatalogoService = ProdutoCatalogoServiceAbstract.getInstance(getActivity());
            }

            // Nothing to show on success. The first data load comes from onResume or
            // onHiddenChanged.
            @Override
            public void executeOnSuccess() {
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        transacaoFragmentTaskInicializar.execute();
    }
    //endregion

    //region Carregar os produtos e o carrinho
    private void taskCarregarDados() {
        // A load requested while another is running is dropped, not queued.
        if (transacaoFragmentTaskCarregarDados != null && transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                // The criteria are read from the dialog's current view state at the moment the
                // task executes.
                vProdutoCatalogoList = produtoCatalogoService.findVProdutosCatalogoByCriteria(dialogFragmentFiltro.getCriteriaFromView());
                // The cart is read in the same task, so a single success callback refreshes both
                // lists from one pass.
                carregarCarrinho();
            }

            @Override
            public void executeOnSuccess() {
                // updateViewProdutos runs first because it builds the product adapter that later
                // cart changes update.
                updateViewProdutos();
                updateViewCarrinho();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Pesquisando", "Buscando informações!\t\t\t\t\n\nAguarde um momento...");
        transacaoFragmentTaskCarregarDados.execute();
    }

    /**
     * A lista vem antes do resumo: getVCarrinhoList recarrega o carrinho que o resumo lê.
     */
    private void carregarCarrinho() {
        vCarrinhoList = produtoCatalogoService.getVCarrinhoList();
        vResumoCarrinho = produtoCatalogoService.getVResumoCarrinho();
        // May be null. updateViewCarrinho uses null to hide the editing banner.
        vOrcamentoEmEdicao = produtoCatalogoService.getVOrcamentoEmEdicao();
    }

    private void updateViewProdutos() {
        // A null list counts as empty. For example, 0 gives "0 produtos", shows the empty layout
        // and hides the list; 12 gives "12 produtos" and the reverse.
        int quantidade = vProdutoCatalogoList == null ? 0 : vProdutoCatalogoList.size();
        tvTotalPesquisa.setText(String.format("%s produtos", Formatter.getInstance(quantidade, Formatter.FormatTypeEnum.INTEIRO).format()));
        layoutNenhumRegistro.setVisibility(quantidade == 0 ? View.VISIBLE : View.GONE);
        recyclerViewProdutosCatalogo.setVisibility(quantidade == 0 ? View.GONE : View.VISIBLE);

        // Listeners receive product ids. A row tap opens the item screen, and the two button
        // listeners send ADICIONAR and REMOVER to taskCarrinho.
        produtoCatalogoRecyclerAdapter = new ProdutoCatalogoRecyclerAdapter(getActivity(), vProdutoCatalogoList, vCarrinhoList,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the field as it is at click time. Each load builds a
                        // new adapter over the new list, so the indexes match.
                        AdicionarItemActivity.startAdicionarItemCarrinhoFKProdutoCatalogoActivity(getActivity(), vProdutoCatalogoList.get(position).getId());
                    }
                },
                new ProdutoCatalogoRecyclerAdapter.OnClickListener() {
                    @Override
                    public void onClick(VProdutoCatalogo vProdutoCatalogo) {
                        taskCarrinho(vProdutoCatalogo.getId(), ADICIONAR);
                    }
                },
                new ProdutoCatalogoRecyclerAdapter.OnClickListener() {
                    @Override
                    public void onClick(VProdutoCatalogo vProdutoCatalogo) {
                        taskCarrinho(vProdutoCatalogo.getId(), REMOVER);
                    }
                });
        recyclerViewProdutosCatalogo.setAdapter(produtoCatalogoRecyclerAdapter);
    }

    private void updateViewCarrinho() {
        if (vOrcamentoEmEdicao == null) {
            layoutProdutosEmEdicao.setVisibility(View.GONE);
        } else {
            layoutProdutosEmEdicao.setVisibility(View.VISIBLE);
            // Shows the quote's catalog client code and its name in title case.
            tvOrcamentoEmEdicao.setText(String.format("Orçamento em edição: %s - %s", vOrcamentoEmEdicao.getCodigoCatalogoCliente(),
                    Formatter.getInstance(vOrcamentoEmEdicao.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        }

        // The cart listeners read the vCarrinhoList field at click time, so reusing the adapter
        // still resolves positions against the latest list.
        if (produtoCatalogoCarrinhoRecyclerAdapter == null) {
            produtoCatalogoCarrinhoRecyclerAdapter = new ProdutoCatalogoCarrinhoRecyclerAdapter(getActivity(), vCarrinhoList,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AdicionarItemActivity.startAlterarItemCarrinhoActivity(getActivity(), vCarrinhoList.get(position).getId());
                        }
                    },
                    new ProdutoCatalogoCarrinhoRecyclerAdapter.OnClickListener() {
                        @Override
                        public void onClick(VCarrinho vCarrinho) {
                            // Cart rows use the product foreign key, so a cart row's buttons run
                            // the same operations as the product row's buttons.
                            taskCarrinho(vCarrinho.getfKProdutoCatalogo(), ADICIONAR);
                        }
                    },
                    new ProdutoCatalogoCarrinhoRecyclerAdapter.OnClickListener() {
                        @Override
                        public void onClick(VCarrinho vCarrinho) {
                            taskCarrinho(vCarrinho.getfKProdutoCatalogo(), REMOVER);
                        }
                    });
            recyclerViewProdutosCatalogoCarrinho.setAdapter(produtoCatalogoCarrinhoRecyclerAdapter);
        } else {
            produtoCatalogoCarrinhoRecyclerAdapter.updateDataSource(vCarrinhoList);
        }

        // With no summary or zero products, the summary is hidden and the return skips the text
        // fields, which keep their old values while hidden.
        if (vResumoCarrinho == null || vResumoCarrinho.getQuantidadeProdutos() == 0) {
            layoutResumo.setVisibility(View.GONE);
            return;
        }
        layoutResumo.setVisibility(View.VISIBLE);
        tvQuantidadeProdutosResumoCarrinho.setText(Formatter.getInstance(vResumoCarrinho.getQuantidadeProdutos(), Formatter.FormatTypeEnum.INTEIRO).format());
        tvQuantidadeDeEmbalagensProdutosResumoCarrinho.setText(Formatter.getInstance(vResumoCarrinho.getQuantidadeTotalDeEmbalagens(), Formatter.FormatTypeEnum.INTEIRO).format());
        // The net total with IPI and ST is formatted to two decimals, with "R$ " in front.
        tvValorTotalResumoCarrinho.setText(String.format("R$ %s", Formatter.getInstance(vResumoCarrinho.getValorTotalLiquidoComIpiSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
    }
    //endregion

    //region Mais e menos uma embalagem no carrinho, terminar a edição do orçamento
    private static final int ADICIONAR = 1;
    private static final int REMOVER = 2;
    private static final int TERMINAR_EDICAO = 3;

    /**
     * operacao is ADICIONAR, REMOVER or TERMINAR_EDICAO. Any value other than the first two
     * finishes the quote edit and ignores idVProdutoCatalogo.
     */
    private void taskCarrinho(final long idVProdutoCatalogo, final int operacao) {
        // A tap while a cart change is running is ignored. For example, a quick double tap on the
        // plus button adds one package, not two.
        if (transacaoFragmentTaskCarrinho != null && transacaoFragmentTaskCarrinho.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskCarrinho = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                switch (operacao) {
                    case ADICIONAR:
                        resultServiceCarrinho = produtoCatalogoService.adicionarQuantidadeCarrinhoFKProdutoCatalogo(idVProdutoCatalogo);
                        break;
                    case REMOVER:
                        resultServiceCarrinho = produtoCatalogoService.removerQuantidadeCarrinhoFKProdutoCatalogo(idVProdutoCatalogo);
                        break;
                    default:
                        resultServiceCarrinho = produtoCatalogoService.finalizarEdicaoDosProdutosDoOrcamento();
                        break;
                }
                // The cart, summary and quote in edit are re-read after the change, so the views
                // show the service's state, not a local guess.
                carregarCarrinho();
            }

            @Override
            public void executeOnSuccess() {
                // The product list is not fetched again; only the cart snapshot is new. This needs
                // the adapter from a previous load.
                produtoCatalogoRecyclerAdapter.updateDataSource(vProdutoCatalogoList, vCarrinhoList);
                updateViewCarrinho();
                // Shows the service's warnings or errors. All three callbacks are empty, so
                // nothing else happens after the message.
                resultServiceCarrinho.validateResultWithMessageWarningsOrErrors(getActivity(), new IResult() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onWarning() {
                    }
                });
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Aguarde...", "Atualizando o carrinho...");
        transacaoFragmentTaskCarrinho.execute();
    }
    //endregion

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by the host activity or by another fragment before inflating this
        // fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_produtos_catalogo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnFiltro:
                // Null until the initialization task has run, so the filter button does nothing
                // before that.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
            case R.id.btnCarrinho:
                CarrinhoActivity.startActivity(getActivity());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region IDialogFragmentCallback Implementation
    @Override
    public void onPositiveClick() {
        // Both dialog buttons reload, so the list always matches whatever criteria the dialog's
        // views hold.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarDados();
    }
    //endregion
}

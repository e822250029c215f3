/*
 * Shows a catalog of laminas (pages) in a horizontal thumbnail strip and a full-screen pager, with
 * the shown lamina's products listed below and a banner for the quote being edited. A filter
 * dialog supplies the search criteria. LaminaService loads the laminas and the lamina-to-product
 * rows, and OrcamentoService loads and closes the quote in edit. Each load runs in a
 * TransacaoFragmentTask whose executeTask fills the shared fields and whose executeOnSuccess
 * pushes them into the views. The loads use the services and the dialog that taskInicializar
 * creates, and a null vLaminaList marks that no lamina load has filled the list yet.
 */
package br.com.welsano.catalogo.activitys.catalogonew;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import br.com.welsano.catalogo.activitys.adapters.LaminaPagerAdapter;
import br.com.welsano.catalogo.activitys.adapters.LaminaRecyclerAdapter;
import br.com.welsano.catalogo.activitys.adapters.laminaxprodutos.LaminaXProdutoAdapterFactory;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemActivity;
import br.com.welsano.catalogo.activitys.carrinho.CarrinhoActivity;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroCatalogo;
import br.com.welsano.catalogo.beans.views.VLamina;
import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.LaminaService;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Catálogo digital: as lâminas (páginas) do filtro numa faixa de miniaturas e em tela cheia, e os
 * produtos da lâmina mostrada. O toque num produto abre a AdicionarItemActivity, que o põe no
 * carrinho ou no orçamento em edição.
 */
public class CatalogoFragment extends Fragment implements IDialogFragmentCallback {

    private LaminaService laminaService;
    private OrcamentoService orcamentoService;
    /**
     * Filter dialog whose getCriteriasFromView list holds the lamina criteria at index 0 and the
     * product criteria at index 1; it calls back into this fragment on close.
     */
    private DialogFragmentFiltroCatalogo dialogFragmentFiltro;

    /**
     * Stays null until a lamina load assigns it; recarregar uses that null to choose a full load
     * over a products-only reload.
     */
    private List<VLamina> vLaminaList;
    /**
     * The lamina on the pager's current page, or null when the search found none; every product
     * load filters by its id.
     */
    private VLamina vLaminaSelecionada;
    /**
     * Rows for the selected lamina, in the same order as the product adapter, so a click position
     * indexes it directly.
     */
    private List<VLaminaXProduto> vLaminaXProdutoList;
    private VOrcamento vOrcamentoEmEdicao;
    /**
     * Carries the outcome of ending the quote edit from executeTask to executeOnSuccess.
     */
    private ResultService resultServiceTerminarEdicao;

    //region Componentes
    private View view;
    private View layoutProdutosEmEdicao;
    private TextView tvOrcamentoEmEdicao;
    private View layoutNenhumRegistro;
    private RecyclerView recyclerViewPreView;
    private ViewPager viewPagerImage;
    private TextView tvDescricaoLamina;
    private View layoutPromocoesLamina;
    private TextView tvQuantidadeProdutosPromocao;
    private RecyclerView recyclerViewProdutos;
    private View layoutSemItemRelacionado;
    //endregion

    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    /**
     * Each load task is kept so a new request is dropped while the previous one still reports
     * RUNNING.
     */
    private TransacaoFragmentTask transacaoFragmentTaskCarregarLaminas;
    private TransacaoFragmentTask transacaoFragmentTaskCarregarProdutos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Services and filter dialog are created once per fragment instance, before any view
        // exists.
        taskInicializar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same widgets with their
        // listeners and adapters instead of binding them again.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_catalogo, container, false);
        layoutProdutosEmEdicao = view.findViewById(R.id.layoutProdutosEmEdicao);
        tvOrcamentoEmEdicao = (TextView) view.findViewById(R.id.tvOrcamentoEmEdicao);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        recyclerViewPreView = (RecyclerView) view.findViewById(R.id.recyclerViewPreView);
        // Horizontal strip of lamina thumbnails, fed the same list as the pager so their positions
        // match.
        recyclerViewPreView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        viewPagerImage = (ViewPager) view.findViewById(R.id.viewPagerImage);
        tvDescricaoLamina = (TextView) view.findViewById(R.id.tvDescricaoLamina);
        layoutPromocoesLamina = view.findViewById(R.id.layoutPromocoesLamina);
        tvQuantidadeProdutosPromocao = (TextView) view.findViewById(R.id.tvQuantidadeProdutosPromocao);
        recyclerViewProdutos = (RecyclerView) view.findViewById(R.id.recyclerViewProdutos);
        recyclerViewProdutos.setLayoutManager(new LinearLayoutManager(getActivity()));
        layoutSemItemRelacionado = view.findViewById(R.id.layoutSemItemRelacionado);

        viewPagerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position indexes vLaminaList directly; the thumbnail strip is scrolled
                // to the same spot, and the products of the newly shown lamina are loaded.
                vLaminaSelecionada = vLaminaList.get(position);
                recyclerViewPreView.scrollToPosition(position);
                taskCarregarProdutos();
            }
        });

        layoutProdutosEmEdicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button ends the edit; any other answer leaves the quote in
                // edit.
                AndroidHelper.alertDialogYesNo(getActivity(), "Terminar a edição dos produtos do orçamento?", R.drawable.question_small,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    taskTerminarEdicao();
                                }
                            }
                        });
            }
        });
        return view;
    }

    /**
     * A primeira vez carrega as lâminas; depois, ao voltar da AdicionarItemActivity ou quando o
     * menu torna a mostrar o fragment, só os produtos da lâmina mostrada (quantidades no
     * carrinho) e o orçamento em edição.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden; a hidden fragment waits for
        // onHiddenChanged(false) to reload.
        if (!isHidden()) {
            recarregar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            recarregar();
        }
    }

    private void recarregar() {
        // Before the first successful lamina load, reloading means searching laminas; after it,
        // only the current lamina's products and the quote banner are refreshed.
        if (vLaminaList == null) {
            taskCarregarLaminas();
        } else {
            taskCarregarProdutos();
        }
    }

    //region Inicialização
    private void taskInicializar() {
        // A second tap while initialization is still running is ignored instead of starting
        // another task.
        if (transacaoFragmentTaskInicializar != null && transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                dialogFragmentFiltro = new DialogFragmentFiltroCatalogo();
                // Registers this fragment as the dialog's callback, which is how onPositiveClick
                // and onNegativeClick get called.
                dialogFragmentFiltro.initilizeDialogFragment(CatalogoFragment.this);
                laminaService = new LaminaService(getActivity());
                orcamentoService = new OrcamentoService(getActivity());
            }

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

    //region Lâminas
    private void taskCarregarLaminas() {
        if (transacaoFragmentTaskCarregarLaminas != null && transacaoFragmentTaskCarregarLaminas.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskCarregarLaminas = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                // O filtro devolve o criteria das lâminas no índice 0 e o dos produtos no 1.
                vLaminaList = laminaService.findVLaminaByCriteria(dialogFragmentFiltro.getCriteriasFromView().get(0));
                // The first lamina becomes the selection, matching the pager's first page; a null
                // or empty result leaves no selection, so carregarProdutos clears the product
                // list.
                vLaminaSelecionada = (vLaminaList == null || vLaminaList.isEmpty()) ? null : vLaminaList.get(0);
                // Products are loaded in the same task so one progress dialog covers both and both
                // views refresh together.
                carregarProdutos();
            }

            @Override
            public void executeOnSuccess() {
                // Laminas are bound before products so the pager and strip show the new list when
                // the lamina title and product rows are refreshed.
                updateViewLaminas();
                updateViewProdutos();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Pesquisando", "Buscando as lâminas do catálogo!\t\t\t\t\n\nAguarde um momento...");
        transacaoFragmentTaskCarregarLaminas.execute();
    }

    private void updateViewLaminas() {
        boolean semLaminas = vLaminaList == null || vLaminaList.isEmpty();
        // With no laminas, the empty-state layout replaces both the strip and the pager.
        layoutNenhumRegistro.setVisibility(semLaminas ? View.VISIBLE : View.GONE);
        recyclerViewPreView.setVisibility(semLaminas ? View.GONE : View.VISIBLE);
        viewPagerImage.setVisibility(semLaminas ? View.GONE : View.VISIBLE);

        // Adapters are rebuilt even for a null or empty list, so old laminas never stay on screen
        // after a search that finds none.
        viewPagerImage.setAdapter(new LaminaPagerAdapter(getActivity(), vLaminaList));
        recyclerViewPreView.setAdapter(new LaminaRecyclerAdapter(getActivity(), vLaminaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moving the pager fires onPageSelected, which loads the products; tapping the
                // thumbnail already shown fires nothing, because the page does not change.
                viewPagerImage.setCurrentItem(position);
            }
        }));
    }
    //endregion

    //region Produtos da lâmina mostrada
    private void taskCarregarProdutos() {
        // Same RUNNING guard as the lamina load: a page change while products are still loading
        // starts no new load.
        if (transacaoFragmentTaskCarregarProdutos != null && transacaoFragmentTaskCarregarProdutos.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskCarregarProdutos = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                carregarProdutos();
            }

            @Override
            public void executeOnSuccess() {
                updateViewProdutos();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Pesquisando", "Buscando os produtos da lâmina!\t\t\t\t\n\nAguarde um momento...");
        transacaoFragmentTaskCarregarProdutos.execute();
    }

    private void carregarProdutos() {
        // The quote in edit is reloaded on every product load, so the banner reflects changes made
        // in AdicionarItemActivity before the user returns.
        vOrcamentoEmEdicao = orcamentoService.loadVOrcamentoEmEdicao();
        if (vLaminaSelecionada == null) {
            // With no lamina selected, the list is cleared and no product query runs.
            vLaminaXProdutoList = null;
            return;
        }
        Criteria criteria = dialogFragmentFiltro.getCriteriasFromView().get(1);
        // Adds to the product criteria a match on the selected lamina's id and on excluido = false
        // before querying.
        criteria.expr("fKLamina", " = ", vLaminaSelecionada.getId()).expr("excluido", " = ", false);
        vLaminaXProdutoList = laminaService.findVLaminaXProdutoByCriteria(criteria);
    }

    private void updateViewProdutos() {
        // The banner is hidden when no quote is being edited; otherwise it shows the client's
        // catalog code and the name in title case.
        if (vOrcamentoEmEdicao == null) {
            layoutProdutosEmEdicao.setVisibility(View.GONE);
        } else {
            layoutProdutosEmEdicao.setVisibility(View.VISIBLE);
            tvOrcamentoEmEdicao.setText(String.format("Orçamento em edição: %s - %s", vOrcamentoEmEdicao.getCodigoCatalogoCliente(),
                    Formatter.getInstance(vOrcamentoEmEdicao.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
        }

        if (vLaminaSelecionada == null) {
            tvDescricaoLamina.setText("");
            layoutPromocoesLamina.setVisibility(View.GONE);
        } else {
            tvDescricaoLamina.setText(String.format("Página %s - %s", vLaminaSelecionada.getPagina(),
                    Formatter.getInstance(vLaminaSelecionada.getDescricao(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            // The promotion panel appears only for a positive count, for example 3 gives "3
            // produtos em promoção"; with 0 the text is still set but stays hidden.
            layoutPromocoesLamina.setVisibility(vLaminaSelecionada.getQuantidadeItensEmPromocao() > 0 ? View.VISIBLE : View.GONE);
            tvQuantidadeProdutosPromocao.setText(String.format("%s produtos em promoção", vLaminaSelecionada.getQuantidadeItensEmPromocao()));
        }

        boolean semProdutos = vLaminaXProdutoList == null || vLaminaXProdutoList.isEmpty();
        // The no-related-products notice shows only when a lamina is on screen and it has no rows;
        // with no laminas, layoutNenhumRegistro already covers the screen.
        layoutSemItemRelacionado.setVisibility(semProdutos && vLaminaSelecionada != null ? View.VISIBLE : View.GONE);
        recyclerViewProdutos.setAdapter(LaminaXProdutoAdapterFactory.getInstance(getActivity(), vLaminaXProdutoList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the add-item screen with the id of the clicked lamina-to-product row.
                AdicionarItemActivity.startAdicionarItemCarrinhoFKLaminaXProdutoActivity(getActivity(), vLaminaXProdutoList.get(position).getId());
            }
        }));
    }
    //endregion

    private void taskTerminarEdicao() {
        // Built and run at once; unlike the load tasks it is kept in no field.
        new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                // Ends the edit, then reloads the products in the same task so the banner and
                // quantities show the state after the quote is closed.
                resultServiceTerminarEdicao = orcamentoService.finalizarEdicaoDosProdutosDoOrcamento();
                carregarProdutos();
            }

            @Override
            public void executeOnSuccess() {
                updateViewProdutos();
                // The result goes to validateResultWithMessageWarningsOrErrors; all three
                // callbacks are empty, so no outcome triggers any step beyond that call.
                resultServiceTerminarEdicao.validateResultWithMessageWarningsOrErrors(getActivity(), new IResult() {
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
        }, "Aguarde...", "Terminando a edição do orçamento...").execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu so that only the catalog's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_catalogo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:
                // Reload repeats the full lamina search, so the selection goes back to the first
                // lamina.
                taskCarregarLaminas();
                return true;
            case R.id.btnFiltro:
                // The dialog exists only after taskInicializar's executeTask has run, so an early
                // tap is ignored.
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
        // Either dialog button reruns the lamina search with whatever criteria the dialog's view
        // now holds.
        taskCarregarLaminas();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarLaminas();
    }
    //endregion
}

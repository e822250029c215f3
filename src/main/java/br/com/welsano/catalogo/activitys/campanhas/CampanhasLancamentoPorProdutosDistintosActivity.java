/*
 * Shows a single campaign, loaded by the id passed in the intent, and lets the user confirm it.
 * Work runs in two steps through TransacaoTask. INICIALIZAR creates the services and loads the
 * campaign with its dependencies, and on success fills the views. GRAVANDO_CAMPANHA calls
 * adicionarCampanha, and on success shows a toast and closes the screen. processoAExecutar is set
 * before each execute() and read again by both executeTask and executeOnSuccess, so it picks the
 * same branch in both callbacks. The views come from the Componentes superclass, and they exist
 * only after its onCreate has run.
 */
package br.com.welsano.catalogo.activitys.campanhas;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.CampanhaAdicionarProdutosDistintosRecyclerAdapter;
import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;
import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.beans.views.VCampanhaXProdutoList;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

/**
 * Activity para campanhas de lançamento por produtos distintos.
 */
public class CampanhasLancamentoPorProdutosDistintosActivity extends CampanhasLancamentoPorProdutosDistintosActivityComponentes implements ITransacao
{
    private static final int INICIALIZAR = 0;
    private static final int GRAVANDO_CAMPANHA = 1;
    private TransacaoTask task;
    /**
     * Must not change between a task's executeTask and its executeOnSuccess, or the success step
     * would run for a different process than the work that was done.
     */
    private int processoAExecutar = INICIALIZAR;

    /**
     * 0 means no campaign was passed. executeCarregarCampanha then skips the load,
     * vCampanhaSelecionada stays null, and updateViewCampanhaSelecionada returns without touching
     * the views.
     */
    private long fKCampanhaSelecionada = 0;
    private VCampanha vCampanhaSelecionada;

    private ControleService controleService;
    private CampanhaService campanhaService;

    private ResultService resultService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass onCreate inflates the layout and binds the view fields, so it has to run
        // before any task that later writes to those views.
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The extra is written under KEY_FKCAMPANHA by startActivityWithFKCampanha. Without it the
        // id keeps its default of 0.
        if(bundle != null && bundle.containsKey(KEY_FKCAMPANHA))
        {
            fKCampanhaSelecionada = bundle.getLong(KEY_FKCAMPANHA);
        }

        // Services are not created here but inside the INICIALIZAR task, so campanhaService is
        // null until that task has run.
        taskInicializar();
    }

    private void taskInicializar()
    {
        processoAExecutar = INICIALIZAR;
        task = new TransacaoTask(
                this,
                this,
                "Aguarde...",
                "Inicializando...");
        task.execute();
    }

    private void taskGravarCampanha()
    {
        processoAExecutar = GRAVANDO_CAMPANHA;
        task = new TransacaoTask(
                this,
                this,
                "Aguarde...",
                "Gravando campanha...");
        task.execute();
    }

    private void updateViewCampanhaSelecionada()
    {
        // Null when no id was given or the load returned nothing. The views then keep their layout
        // defaults.
        if(vCampanhaSelecionada == null){ return; }

        //Verificando se a campanha gera debito flex.
        if(this.vCampanhaSelecionada.getValorDebitoFlex() > 0)
        {
            layoutValorDebitoFlex.setVisibility(View.VISIBLE);
            tvMensagemValorDebitoFlex.setText(String.format(
                    "*Esta campanha ir\u00e1 gerar um d\u00e9bito de R$ %s no flex.",
                    Formatter.getInstance(this.vCampanhaSelecionada.getValorDebitoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
        else
        {
            layoutValorDebitoFlex.setVisibility(View.GONE);
        }

        //Verificando se cada campanha selecionada gera debito flex.
        if(this.vCampanhaSelecionada.getValorDebitoFlex() > 0)
        {
            layoutValorDebitoFlex.setVisibility(View.VISIBLE);
            tvMensagemValorDebitoFlex.setText(String.format(
                    "*Cada campanha selecionada ir\u00e1 gerar um d\u00e9bito de R$ %s no flex.",
                    Formatter.getInstance(this.vCampanhaSelecionada.getValorDebitoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }
        else
        {
            layoutValorDebitoFlex.setVisibility(View.GONE);
        }

        //Separando os produtos de venda dos produtos de bonificação.
        String produtosDeVenda = "";
        String produtosDeBonificacao = "";
        // Any type other than Venda counts as a bonus item. Each entry is "code-description" plus
        // a newline, so two sale items give "10-Caneta\n20-Lapis\n" for tvVende.
        if(this.vCampanhaSelecionada.getVCampanhaXProdutoLists() != null)
        {
            for(VCampanhaXProdutoList itemAtual : this.vCampanhaSelecionada.getVCampanhaXProdutoLists())
            {
                String produtoAtual = String.format("%s-%s", itemAtual.getCodigoProduto(), itemAtual.getDescricaoProduto());

                TipoCampanhaXProdutoEnum tipoProduto = itemAtual.getTipoCampanhaXProdutoEnum();
                if(tipoProduto == TipoCampanhaXProdutoEnum.Venda)
                {
                    produtosDeVenda += produtoAtual +"\n";
                }
                else //Produto de bonificação
                {
                    produtosDeBonificacao += produtoAtual +"\n";
                }
            }
        }

        String textoQuantidadeVenda = String.format(
                "%s unidades de forma combinada ou \u00fanica dos produtos listados abaixo.",
                Formatter.getInstance(this.vCampanhaSelecionada.getQuantidadeProdutosVenda(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        String textoQuantidadeBonificacao = String.format(
                "%s unidade(s) de sua escolha entre os itens abaixo.",
                Formatter.getInstance(this.vCampanhaSelecionada.getQuantidadeProdutosBonificacao(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        tvQuantidadeTotalVenda.setVisibility(View.VISIBLE);
        tvQuantidadeTotalBonificacao.setVisibility(View.VISIBLE);

        tvVende.setText(produtosDeVenda);
        tvQuantidadeTotalVenda.setText(textoQuantidadeVenda);
        tvQuantidadeTotalBonificacao.setText(textoQuantidadeBonificacao);
        // %S upper-cases its argument, so a campaign code "abc" with description "Verão" is shown
        // as "ABC - Verão".
        tvDescricaoCampanha.setText(String.format(
                "%S - %s",
                this.vCampanhaSelecionada.getCodigo(),
                this.vCampanhaSelecionada.getDescricao()));
        tvValidade.setText(Formatter.getInstance(this.vCampanhaSelecionada.getDataFinal(), Formatter.FormatTypeEnum.DATE).format());

        // The adapter receives the campaign's whole product list, sale and bonus items alike, in
        // the order the campaign returns them.
        CampanhaAdicionarProdutosDistintosRecyclerAdapter adapter = new CampanhaAdicionarProdutosDistintosRecyclerAdapter(
                this,
                this.vCampanhaSelecionada.getVCampanhaXProdutoLists());

        recyclerViewProdutosBonificados.setAdapter(adapter);
    }

    private void initializeControls()
    {
        controleService = new ControleService(this);
        campanhaService = new CampanhaService(this);

        // Runs in the task's work step, so the campaign load happens off the success callback. The
        // view is filled later by executeOnSuccess.
        executeCarregarCampanha();
    }

    private void executeCarregarCampanha()
    {
        // Guards against loading with the "no campaign" id 0.
        if (fKCampanhaSelecionada == 0){ return; }
        vCampanhaSelecionada = campanhaService.loadVCampanhaComSuasDependencias(fKCampanhaSelecionada);
    }

    /**
     * Inicia a gravação da campanha selecionada em background.
     * @param view
     */
    public void btnSelecionarCampanha(View view)
    {
        // Also reached from the action-bar menu with a null view, so the parameter must not be
        // used here.
        taskGravarCampanha();
    }

    @Override
    public void executeTask() throws Exception
    {
        switch (processoAExecutar)
        {
            case INICIALIZAR:
                initializeControls();
                break;
            case GRAVANDO_CAMPANHA:
                executeGravarCampanha();
                break;
        }
    }

    private void executeGravarCampanha()
    {
        // If adicionarCampanha throws, the task reports through executeOnError, so no toast is
        // shown and the screen stays open.
        campanhaService.adicionarCampanha(vCampanhaSelecionada);
        resultService = new ResultService();
    }

    @Override
    public void executeOnSuccess()
    {
        switch (processoAExecutar)
        {
            case INICIALIZAR:
                updateViewCampanhaSelecionada();
                break;
            case GRAVANDO_CAMPANHA:
                // Only the onSuccess branch reacts. It confirms with a centred toast and finishes,
                // returning to the calling screen.
                resultService.validateResultWithMessageWarningsOrErrors(this, new IResult()
                {
                    @Override
                    public void onSuccess()
                    {
                        Toast toast = Toast.makeText(CampanhasLancamentoPorProdutosDistintosActivity.this, "Campanha selecionada com sucesso!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();
                        finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onWarning() {

                    }
                });
                break;
        }
    }

    @Override
    public void executeOnError(Throwable ex)
    {
        // Shared by both steps. The exception message is appended to a fixed error text, whatever
        // step failed.
        AndroidHelper.alertDialog(
                this,
                "Erro durante o processo!\n\nErro T\u00e9cnico: " + ex.getMessage(),
                R.drawable.error_small);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // The home (Up) arrow enabled in the superclass closes the screen. The menu item inflated
        // by the superclass starts the same save task as the button.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.btnSelecionarCampanha:
                btnSelecionarCampanha(null);
                break;
        }

        return true;
    }
}

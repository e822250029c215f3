/*
 * Base activity that inflates the campaign-by-distinct-products layout, binds its views into
 * protected fields for the subclass, and inflates the options menu. It also provides the intent
 * helper that opens the screen with a campaign id. The subclass reads these fields only after
 * calling super.onCreate.
 */
package br.com.welsano.catalogo.activitys.campanhas;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.pedidosbonificados.LancamentoPedidoBonificadoActivity;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class CampanhasLancamentoPorProdutosDistintosActivityComponentes extends ViewControl
{
    protected static final String KEY = "CampanhasLancamentoPorProdutosDistintosActivity";
    /**
     * Extra name shared by startActivityWithFKCampanha, which writes the id, and the subclass
     * onCreate, which reads it back as a long.
     */
    protected static final String KEY_FKCAMPANHA = "KEY_FKCAMPANHA";
    protected ActionBar actionBar;

    protected View layoutValorDebitoFlex;
    protected TextView tvMensagemValorDebitoFlex;
    protected TextView tvQuantidadeTotalBonificacao;
    protected TextView tvQuantidadeTotalVenda;

    protected TextView tvVende;
    protected RecyclerView recyclerViewProdutosBonificados;
    protected TextView tvValidade;
    protected TextView tvDescricaoCampanha;
    private LinearLayoutManager layoutManagerProdutosBonificados;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        // Shows the Up arrow. Its android.R.id.home click is handled in the subclass
        // onMenuItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        initializeComponents();
    }

    private void initializeComponents()
    {
        // Must come before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_campanhas_lancamento_por_produtos_distintos);

        tvDescricaoCampanha = (TextView) findViewById(R.id.tvDescricaoCampanha);
        tvValidade = (TextView) findViewById(R.id.tvValidade);
        // The field tvVende is bound to the layout id tvVenda.
        tvVende = (TextView) findViewById(R.id.tvVenda);

        layoutManagerProdutosBonificados = new LinearLayoutManager(this);
        layoutManagerProdutosBonificados.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProdutosBonificados = (RecyclerView) findViewById(R.id.recyclerViewProdutosBonificados);

        layoutValorDebitoFlex = findViewById(R.id.layoutValorDebitoFlex);
        tvMensagemValorDebitoFlex = (TextView) findViewById(R.id.tvMensagemValorDebitoFlex);
        tvQuantidadeTotalBonificacao = (TextView) findViewById(R.id.tvQuantidadeTotalBonificacao);
        tvQuantidadeTotalVenda = (TextView) findViewById(R.id.tvQuantidadeTotalVenda);

        // A RecyclerView needs a layout manager before it can show anything. The adapter itself is
        // set later by the subclass once the campaign is loaded.
        recyclerViewProdutosBonificados.setLayoutManager(layoutManagerProdutosBonificados);
        recyclerViewProdutosBonificados.setHasFixedSize(true);
    }

    @Override
    public EnumView getEnumView()
    {
        return EnumView.VIEW_CAMPANHAS_LANCAMENTO_POR_PRODUTOS_DISTINTOS;
    }

    public static void startActivityWithFKCampanha(Context context, long fkCampanha)
    {
        // The id is stored as a long, matching the getLong read in the subclass.
        final Intent it = new Intent(context, CampanhasLancamentoPorProdutosDistintosActivity.class);
        it.putExtra(KEY_FKCAMPANHA, fkCampanha);
        context.startActivity(it);
    }

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, LancamentoPedidoBonificadoActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_campanha_por_produtos_distintos, menu);
        return true;
    }

    @Override
    public String getViewName()
    {
        return "Campanhas - Por produtos distintos";
    }
}

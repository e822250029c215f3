/*
 * Builds the cart screen's shell: onCreate turns on the action bar's up button, inflates the cart
 * layout, gives the cart list a vertical linear layout and keeps the four summary TextViews for
 * the subclass to fill. startActivity opens CarrinhoActivity, not this class, so callers always
 * land on the subclass that holds the behaviour.
 */
package br.com.welsano.catalogo.activitys.carrinho;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

/**
 * Layout, menu e ponto de entrada da tela do carrinho; a lógica fica em CarrinhoActivity.
 */
public class CarrinhoActivityComponentes extends ViewControl {

    protected ActionBar actionBar;

    protected RecyclerView recyclerViewCarrinho;
    protected TextView tvValorTotal;
    protected TextView tvQuantidadeDeProdutos;
    protected TextView tvQuantidadeDeEmbalagens;
    protected TextView tvQuantidadeTotalDeItens;

    public static void startActivity(Context context) {
        // Targets the subclass CarrinhoActivity so its logic runs on top of the widgets bound
        // here.
        Intent intent = new Intent(context, CarrinhoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getActionBar();
        // The up button's click reaches the activity's onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_carrinho);

        recyclerViewCarrinho = (RecyclerView) findViewById(R.id.recyclerViewCarrinho);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager stacks cart rows one per line; the list shows nothing
        // until a layout manager is set.
        recyclerViewCarrinho.setLayoutManager(layoutManager);

        tvValorTotal = (TextView) findViewById(R.id.tvValorTotal);
        tvQuantidadeDeProdutos = (TextView) findViewById(R.id.tvQuantidadeDeProdutos);
        tvQuantidadeDeEmbalagens = (TextView) findViewById(R.id.tvQuantidadeDeEmbalagens);
        tvQuantidadeTotalDeItens = (TextView) findViewById(R.id.tvQuantidadeTotalDeItens);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_carrinho, menu);
        return true;
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_CATALOGO_CARRINHO;
    }

    @Override
    public String getViewName() {
        return "Carrinho";
    }
}

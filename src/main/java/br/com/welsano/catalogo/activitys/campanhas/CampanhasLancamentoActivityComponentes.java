/*
 * Base activity holding the layout and widgets of the campaign entry screen, kept apart from the
 * logic in CampanhasLancamentoActivity. Its onCreate enables up navigation, inflates the layout,
 * sets up a vertical RecyclerView and binds the protected widget fields that the subclass fills
 * after its tasks finish. startActivity launches the subclass, so callers never start this base
 * class directly. It also supplies the options menu and the screen's identifiers to ViewControl.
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
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class CampanhasLancamentoActivityComponentes extends ViewControl {

    private static String KEY = "CampanhasLancamentoActivityComponentes";
    protected ActionBar actionBar;
    
    protected View layoutValorDebitoFlex;
    protected TextView tvValorDebitoFlex;
    
    protected RecyclerView recyclerView;
	private LinearLayoutManager layoutManagerCampanhas;
	
	protected View layoutNenhumRegistro;
	protected View layoutComRegistros;
	
	protected TextView tvQuantidadeDeCampanhas;
    
    protected Menu menu;
    
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CampanhasLancamentoActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The ViewControl setup runs before the action bar is read and the layout is set, and the
    	// subclass only starts its tasks after this whole method returns.
    	super.onCreate(savedInstanceState);
    	
    	actionBar = this.getActionBar();
    	actionBar.setDisplayHomeAsUpEnabled(true);
    	
        // The findViewById calls below depend on this layout being set first; before that they
        // find none of these widgets.
        setContentView(R.layout.activity_campanhas_lancamentos);
        
        /* 
		 * Inicializado o recyclerView.
		 */
		this.recyclerView		 				= (RecyclerView) this.findViewById(br.com.welsano.catalogo.R.id.recyclerView);
		this.layoutManagerCampanhas				= new LinearLayoutManager(this);
		this.layoutManagerCampanhas.setOrientation(LinearLayoutManager.VERTICAL);
		
		this.recyclerView.setLayoutManager(this.layoutManagerCampanhas);
		this.recyclerView.setHasFixedSize(true);
        
        this.layoutValorDebitoFlex 	 			= findViewById(R.id.layoutValorDebitoFlex);
        this.tvValorDebitoFlex 	 				= (TextView) findViewById(R.id.tvValorDebitoFlex);
        this.layoutNenhumRegistro 	 			= findViewById(br.com.welsano.catalogo.R.id.layoutNenhumRegistro);
        this.layoutComRegistros 	 			= findViewById(br.com.welsano.catalogo.R.id.layoutComRegistros);
        this.tvQuantidadeDeCampanhas 			= (TextView) findViewById(br.com.welsano.catalogo.R.id.tvQuantidadeDeCampanhas);
    }
    
    /**
     * Reports this screen to ViewControl as the campaign entry view.
     */
    public EnumView getEnumView() {
    	return EnumView.VIEW_CAMPANHAS_LANCAMENTO;
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the reload and remove-all items that CampanhasLancamentoActivity handles in
		// onMenuItemSelected.
		this.getMenuInflater().inflate(R.menu.menu_campanhas_lancamentos, menu);
		return true;
	}
    
    public String getViewName() {
		return "Campanhas";
	}
}

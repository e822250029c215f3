/*
 * Shows the list of current campaigns loaded from CampanhaService, with a count and an empty-state
 * layout. onCreate starts an initialization task that creates and initializes the service and then
 * loads the campaigns. onViewCreated and the reload menu item start a lighter reload task that
 * only reloads the campaigns through the service already stored in campanhaService. Both tasks
 * share the campanhaService and vCampanhaList fields. Both finish in updateViewCampanhas, which
 * rebuilds the adapter and switches between the empty and populated layouts.
 */
package br.com.welsano.catalogo.activitys.campanhas;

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
import br.com.welsano.catalogo.activitys.adapters.CampanhaRecyclerAdapter;
import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

public class CampanhasFragment extends Fragment {

	private View view;
	
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManagerCampanhas;
	
	private View layoutNenhumRegistro;
	private View layoutComRegistros;
	
	private TextView tvQuantidadeDeCampanhas;
    
    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    private TransacaoFragmentTask transacaoFragmentTaskReload;
    
    private CampanhaService campanhaService;

    private List<VCampanha> vCampanhaList;
	
	private CampanhaRecyclerAdapter campanhasRecyclerAdapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so when the framework asks for the view again the same
		// widgets are returned rather than inflated and looked up anew; onViewCreated still runs
		// each time and so still triggers a reload.
		if (view != null) {
			return view;
		}
		
		this.view = inflater.inflate(br.com.welsano.catalogo.R.layout.fragment_campanhas, container, false);
		
		/* 
		 * Inicializado o recyclerView.
		 */
		this.recyclerView		 				= (RecyclerView) view.findViewById(br.com.welsano.catalogo.R.id.recyclerView);
		this.layoutManagerCampanhas				= new LinearLayoutManager(this.getActivity());
		this.layoutManagerCampanhas.setOrientation(LinearLayoutManager.VERTICAL);
		
		this.recyclerView.setLayoutManager(this.layoutManagerCampanhas);
		// Tells the RecyclerView that adapter content changes do not change its own size, so it
		// can skip relayout of the whole list.
		this.recyclerView.setHasFixedSize(true);
        
        this.layoutNenhumRegistro 	 			= view.findViewById(br.com.welsano.catalogo.R.id.layoutNenhumRegistro);
        this.layoutComRegistros 	 			= view.findViewById(br.com.welsano.catalogo.R.id.layoutComRegistros);
        this.tvQuantidadeDeCampanhas 			= (TextView) view.findViewById(br.com.welsano.catalogo.R.id.tvQuantidadeDeCampanhas);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        
        // The reload runs every time the view is created, including when the cached view is
        // returned again.
        taskReload();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
		// on this fragment, and the reload button would not appear.
		setHasOptionsMenu(true);
        
        taskInicializar();
	}
    
    /**
     * Runs initialization and the first load as one task, so the service exists before campaigns
     * are read from it; errors from either step end in the same alert and skip the view update.
     */
    private void taskInicializar() {
    	transacaoFragmentTaskInicializar = new TransacaoFragmentTask(this.getActivity() , new ITransacao() {

            @Override
        	public void executeTask() throws Exception {
            	executeTaskInicializar();
            	executeTaskLoadCampanhas();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(CampanhasFragment.this.getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), br.com.welsano.catalogo.R.drawable.error_small);
            }

            @Override
            public void executeOnSuccess() {
                updateViewCampanhas();
            }}, "Aguarde...", "Inicializando informações...");
    	
    	transacaoFragmentTaskInicializar.execute();
    }
    
    private void taskReload() {
    	// If a reload task is still running, a second tap is ignored instead of starting a
    	// parallel load; only the reload task is checked, not the initialization task.
    	if (transacaoFragmentTaskReload != null && transacaoFragmentTaskReload.getStatus() == AsyncTask.Status.RUNNING)
    		return;
    	
    	transacaoFragmentTaskReload = new TransacaoFragmentTask(this.getActivity() , new ITransacao() {

            @Override
        	public void executeTask() throws Exception {
            	executeTaskLoadCampanhas();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(CampanhasFragment.this.getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), br.com.welsano.catalogo.R.drawable.error_small);
            }

            @Override
            public void executeOnSuccess() {
                updateViewCampanhas();
            }}, "Aguarde...", "");
    	
    	transacaoFragmentTaskReload.execute();
    }
    
    /**
     * Creates the service bound to the host activity and must run before any call to
     * executeTaskLoadCampanhas, which reads from this field.
     */
    private void executeTaskInicializar() {
    	campanhaService = new CampanhaService(this.getActivity());
    	campanhaService.initialize();
    }
    
    /**
     * The service fills its own internal list, and the fragment then keeps the reference returned
     * by getVCampanhaList for the UI step.
     */
    private void executeTaskLoadCampanhas() {
        this.campanhaService.loadVCampanhaVigentesComSuasDependencias();
        this.vCampanhaList = campanhaService.getVCampanhaList();
    }

    private void updateViewCampanhas() {
    	// Null covers the case where no load has stored a list yet. In that case and for an empty
    	// list, the adapter is detached, the empty layout is shown, and the counter reads zero.
    	if (vCampanhaList == null || vCampanhaList.isEmpty()) {
    		this.recyclerView.setAdapter(null);
    		
    		layoutNenhumRegistro.setVisibility(View.VISIBLE);
    		layoutComRegistros.setVisibility(View.GONE);
    		
    		this.tvQuantidadeDeCampanhas.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
    		
    		return;
    	}
    	
    	layoutNenhumRegistro.setVisibility(View.GONE);
		layoutComRegistros.setVisibility(View.VISIBLE);
		
		// A new adapter is built on every update, so the RecyclerView always shows the list from
		// the latest load.
		this.campanhasRecyclerAdapter = new CampanhaRecyclerAdapter(CampanhasFragment.this.getActivity(), this.vCampanhaList);
    	
    	this.tvQuantidadeDeCampanhas.setText(Formatter.getInstance(vCampanhaList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
    	
    	this.recyclerView.setAdapter(campanhasRecyclerAdapter);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        // The menu was cleared just above, so only the items from menu_campanhas remain, even if
        // the activity or an earlier call had added others.
        menuInflater.inflate(R.menu.menu_campanhas, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        
        // The reload item reuses the running-task guard in taskReload, so repeated taps while
        // loading have no effect.
        case R.id.btnReload:
        	taskReload();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Activity where the user adds and removes campaigns, showing the available campaigns and the
 * provisioned flex debit. One TransacaoTask runs with this activity as its ITransacao. The
 * processoAExecutar field tells executeTask and executeOnSuccess which operation to perform, so
 * each task method sets it before building and executing the task. Every operation ends by
 * reloading the available campaigns through CampanhaService and the balance through
 * SaldoFlexService. On success the list, counter and debit value are rebuilt. The widgets come
 * from CampanhasLancamentoActivityComponentes, whose onCreate runs first.
 */
package br.com.welsano.catalogo.activitys.campanhas;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.CampanhaLancamentoRecyclerAdapter;
import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.catalogo.service.SaldoFlexService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

public class CampanhasLancamentoActivity extends CampanhasLancamentoActivityComponentes implements ITransacao {
	
	private CampanhaService campanhaService;
    private SaldoFlexService saldoFlexService;
    
    private List<VCampanha> vCampanhaList;
    /**
     * Set by the list listeners just before an add or remove is started, and read again by the
     * background work and by the success toasts.
     */
    private VCampanha 		vCampanhaSelecionada;
    
    private TransacaoTask task = null;
    
    private CampanhaLancamentoRecyclerAdapter campanhasLancamentoRecyclerAdapter = null;
    
    /**
     * Operation mode shared by the task callbacks. Each task method sets it to one of the
     * constants below just before its task starts.
     */
    private int 		processoAExecutar 					= 1;
    
    private final static int 		INICIALIZACAO 				= 1;
    private final static int 		ADICIONAR_CAMPANHA			= 2;
    private final static int 		REMOVER_CAMPANHA			= 3;
    private final static int 		RELOAD						= 4;
    private final static int 		REMOVER_TODAS_CAMPANHAS_SELECIONADAS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// super.onCreate has already inflated the layout and bound the widgets that the success
    	// callbacks will write to.
    	taskInicializar();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// onResume also follows onCreate, when the initialization task is still running, so the
    	// first start does not queue a second load. Later resumes, such as returning from the
    	// per-product screen, refresh the list and the balance.
    	if (this.task != null && this.task.getStatus() == AsyncTask.Status.RUNNING)
    		return;
    	
    	taskReload();
    }
    
    private void btnReloadOnClick(View view) {
    	taskReload();
	}
    
    private void btnRemoverTodasCampanhasSelecionadas(View view) {
    	// Only the positive button starts the removal; any other answer just closes the dialog.
    	AndroidHelper.alertDialogYesNo(CampanhasLancamentoActivity.this, "Você deseja remover todas as campanhas selecionadas?", R.drawable.question_small, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
            	if (which == DialogInterface.BUTTON_POSITIVE) {
            		taskRemoverTodasAsCampanhasSelecionadas();
            	}
            }
        });
    }
    
    private void btnAdicionarCampanhaOnClick(View view) {
    	// Campaigns that allow choosing bonus products are handed to a separate screen along with
    	// their id; all others are added at once through a background task.
    	if (this.vCampanhaSelecionada.permiteSelecionarProdutosBonificados()) {
    		CampanhasLancamentoPorProdutosDistintosActivity.startActivityWithFKCampanha(CampanhasLancamentoActivity.this, vCampanhaSelecionada.getId());
    	} else {
    		taskAdicionarCampanha();
    	}
    }
    
    /**
     * A plain row click only records the selected campaign, because the row listener sets
     * vCampanhaSelecionada before calling this empty handler.
     */
    public void btnItemClicado(View view) {
    	
    }
    
    private void btnRemoverCampanhaOnClick(View view) {
    	taskRemoverCampanha();
    	
    }
    
    private void taskInicializar() {
    	processoAExecutar = INICIALIZACAO;
    	
        this.task = new TransacaoTask(CampanhasLancamentoActivity.this, CampanhasLancamentoActivity.this, "Aguarde...", "Inicializando informações...");
        this.task.execute();
    }
    
    private void taskAdicionarCampanha() {
    	processoAExecutar = ADICIONAR_CAMPANHA;
    	
        this.task = new TransacaoTask(CampanhasLancamentoActivity.this, CampanhasLancamentoActivity.this, "Aguarde...", "Adicionando campanha...");
        this.task.execute();
    }
    
    private void taskRemoverCampanha() {
    	processoAExecutar = REMOVER_CAMPANHA;
    	
        this.task = new TransacaoTask(CampanhasLancamentoActivity.this, CampanhasLancamentoActivity.this, "Aguarde...", "Removendo campanha...");
        this.task.execute();
    }
    
    private void taskReload() {
    	processoAExecutar = RELOAD;
    	
        this.task = new TransacaoTask(CampanhasLancamentoActivity.this, CampanhasLancamentoActivity.this, "Aguarde...", "");
        this.task.execute();
    }
    
    private void taskRemoverTodasAsCampanhasSelecionadas() {
    	processoAExecutar = REMOVER_TODAS_CAMPANHAS_SELECIONADAS;
    	
        this.task = new TransacaoTask(CampanhasLancamentoActivity.this, CampanhasLancamentoActivity.this, "Aguarde...", "Removendo todas as campanhas selecionadas..");
        this.task.execute();
    }
    
    /**
     * The service must be initialized before loadCampanhas reads from it. The saldo flex is loaded
     * here too, so updateViewValorCampanha has a value on the first success.
     */
    private void initializeControls() {
        this.campanhaService = new CampanhaService(this);
    	this.campanhaService.initialize();
    	
    	this.saldoFlexService = new SaldoFlexService(this);
    	this.saldoFlexService.reload();
    	
    	loadCampanhas();
    }
    
    private void loadCampanhas() {
        this.campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        this.vCampanhaList = campanhaService.getVCampanhaList();
    }
    
    /**
     * After the change the available list is reloaded, so the adapter built on success reflects
     * the new state rather than the list from before.
     */
    private void executeAdicionarCampanha() {
        this.campanhaService.adicionarCampanha(this.vCampanhaSelecionada);
        
        this.campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        this.vCampanhaList = campanhaService.getVCampanhaList();
    }
    
    private void executeRemoverCampanha() {
        this.campanhaService.removerCampanha(this.vCampanhaSelecionada);
        
        this.campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        this.vCampanhaList = campanhaService.getVCampanhaList();
    }
    
    private void executeReloadSaldoFlex() {
    	this.saldoFlexService.reload();
    }
    
    private void executeRemoverTodasCampanhasSelecionadas() {
        this.campanhaService.removerTodasCampanhasSelecionadas();
        
        this.campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        this.vCampanhaList = campanhaService.getVCampanhaList();
    }
    
    /**
     * Reads vCampanhaSelecionada, which still holds the campaign whose add button was tapped.
     */
    private void updateViewAdicionarCampanha() {
    	Toast toast = Toast.makeText(this, String.format("Campanha %s - %s adicionada.", vCampanhaSelecionada.getCodigo(), vCampanhaSelecionada.getDescricao()), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    private void updateViewRemoverCampanha() {
    	Toast toast = Toast.makeText(this, String.format("Campanha %s - %s removida.", vCampanhaSelecionada.getCodigo(), vCampanhaSelecionada.getDescricao()), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void updateViewCampanhas() {
    	if (vCampanhaList == null || vCampanhaList.isEmpty()) {
    		this.recyclerView.setAdapter(null);
    		
    		layoutNenhumRegistro.setVisibility(View.VISIBLE);
    		layoutComRegistros.setVisibility(View.GONE);
    		
    		this.tvQuantidadeDeCampanhas.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
    		
    		return;
    	}
    	
    	layoutNenhumRegistro.setVisibility(View.GONE);
		layoutComRegistros.setVisibility(View.VISIBLE);
		
		// Three listeners are passed in order: row click, add button, and remove button. The row
		// listener maps the position into the same vCampanhaList given to the adapter, while the
		// button listeners receive the VCampanha directly.
		this.campanhasLancamentoRecyclerAdapter = new CampanhaLancamentoRecyclerAdapter(CampanhasLancamentoActivity.this, this.vCampanhaList, 
			new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					vCampanhaSelecionada = vCampanhaList.get(position);
					btnItemClicado(view);
				}
			}, 
			new CampanhaLancamentoRecyclerAdapter.OnClickListener() {
				public void onClick(VCampanha vCampanha) {
					vCampanhaSelecionada = vCampanha;
					btnAdicionarCampanhaOnClick(null);
				}
			},
			new CampanhaLancamentoRecyclerAdapter.OnClickListener() {
				public void onClick(VCampanha vCampanha) {
					vCampanhaSelecionada = vCampanha;
					btnRemoverCampanhaOnClick(null);
				}
			}
		);
    	
    	this.tvQuantidadeDeCampanhas.setText(Formatter.getInstance(vCampanhaList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
    	
    	this.recyclerView.setAdapter(campanhasLancamentoRecyclerAdapter);
    }
    
    private void updateViewValorCampanha() {
    	// Shows the provisioned campaign debit from the most recent SaldoFlexService reload,
    	// formatted with two decimals.
    	this.tvValorDebitoFlex.setText(Formatter.getInstance(this.saldoFlexService.getDebitoCampanhaProvisionado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
    }

    /**
     * Background work for the current mode. Every change and the reload are followed by a saldo
     * flex reload, so the debit shown on success is read after the campaign list changed.
     */
    public void executeTask() throws Exception {
		switch (processoAExecutar) {
		case INICIALIZACAO:
			initializeControls();
			break;
			
		case ADICIONAR_CAMPANHA:
			executeAdicionarCampanha();
			executeReloadSaldoFlex();
			break;
			
		case REMOVER_CAMPANHA:
			executeRemoverCampanha();
			executeReloadSaldoFlex();
			break;
			
		case RELOAD:
			loadCampanhas();
			executeReloadSaldoFlex();
			break;
			
		case REMOVER_TODAS_CAMPANHAS_SELECIONADAS:
			executeRemoverTodasCampanhasSelecionadas();
			executeReloadSaldoFlex();
			break;
		}
    }

    /**
     * UI step for the same mode. Only single add and remove show a toast naming the campaign, and
     * every mode rebuilds the list and the debit value.
     */
    public void executeOnSuccess() {
    	switch (processoAExecutar) {
		case INICIALIZACAO:
			updateViewCampanhas();
			updateViewValorCampanha();
			break;
			
		case ADICIONAR_CAMPANHA:
			updateViewCampanhas();
			updateViewAdicionarCampanha();
			updateViewValorCampanha();
			break;
			
		case REMOVER_CAMPANHA:
			updateViewCampanhas();
			updateViewRemoverCampanha();
			updateViewValorCampanha();
			break;
			
		case RELOAD:
			updateViewCampanhas();
			updateViewValorCampanha();
			break;
			
		case REMOVER_TODAS_CAMPANHAS_SELECIONADAS:
			updateViewCampanhas();
			updateViewValorCampanha();
			break;
		}
    }

    /**
     * Any exception from executeTask ends here with its message, and none of the success view
     * updates run.
     */
    public void executeOnError(Throwable exception) {
        AndroidHelper.alertDialog(CampanhasLancamentoActivity.this, "Erro durante o processo!\n\nErro Técnico: " + exception.getMessage(), R.drawable.error_small);
    }

    public void btnFecharOnClick(View view) {
        finish();
    }
    
    /**
     * Returns true for every item, including unknown ones, so no item is ever passed on to the
     * superclass handler.
     */
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	btnFecharOnClick(null);
            break;
        
        case R.id.btnReload:
        	btnReloadOnClick(null);
        	break;
        	
        case R.id.btnRemoverTodasCampanhasSelecionadas:
        	btnRemoverTodasCampanhasSelecionadas(null);
        	break;
        }
        
		return true;
    }
}

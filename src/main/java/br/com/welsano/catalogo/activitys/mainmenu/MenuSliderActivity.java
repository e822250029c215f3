/*
 * Hosts the main screen: a navigation drawer whose list of entries switches which fragment is
 * shown in one shared container, under a header showing the logged-in user, seller, team, class
 * and device. onCreate binds the views first, then initializeMenu creates the services and fills
 * the header, and only then builds the entry list, because the optional entries depend on settings
 * read from controleService. openFragment hides every entry's fragment, adds or shows the chosen
 * one, sets the action bar title and icon, and records the access. A countdown that restarts
 * itself ticks about once a second, and each tick runs a background transaction. Every tenth run
 * reloads user and device state and, if a control check fails, moves to the matching screen and
 * finishes this activity.
 */
package br.com.welsano.catalogo.activitys.mainmenu;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.campanhas.CampanhasFragment;
import br.com.welsano.catalogo.activitys.catalogonew.CatalogoFragment;
import br.com.welsano.catalogo.activitys.clientes.ClientesFragment;
import br.com.welsano.catalogo.activitys.comissoes.ComissoesFragment;
import br.com.welsano.catalogo.activitys.comissoes.ComissoesNewFragment;
import br.com.welsano.catalogo.activitys.dashboard.DashboardFragment;
import br.com.welsano.catalogo.activitys.inicializacao.CadastroDispositivoActivity;
import br.com.welsano.catalogo.activitys.inicializacao.DispositivoApkDesatualizadoActivity;
import br.com.welsano.catalogo.activitys.inicializacao.DispositivoBloqueadoActivity;
import br.com.welsano.catalogo.activitys.inicializacao.DispositivoInformacoesFragment;
import br.com.welsano.catalogo.activitys.inicializacao.DispositivoServicoLocalizacaoDesativadoActivity;
import br.com.welsano.catalogo.activitys.inicializacao.LicencaInativaActivity;
import br.com.welsano.catalogo.activitys.inicializacao.SincronizacaoInicialActivity;
import br.com.welsano.catalogo.activitys.orcamentos.OrcamentosFragment;
import br.com.welsano.catalogo.activitys.parcelas.FinanceiroFragment;
import br.com.welsano.catalogo.activitys.pedidos.PedidosFragment;
import br.com.welsano.catalogo.activitys.pedidosdispositivos.PedidosDispositivosFragment;
import br.com.welsano.catalogo.activitys.pedidosdispositivos.PedidosDispositivosItensFragment;
import br.com.welsano.catalogo.activitys.produtos.ProdutosFragment;
import br.com.welsano.catalogo.activitys.produtoscatalogo.ProdutosCatalogoFragment;
import br.com.welsano.catalogo.activitys.relatorios.RelatoriosFragment;
import br.com.welsano.catalogo.activitys.sistema.EnumOperacao;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.visitas.AtendimentosFragment;
import br.com.welsano.catalogo.beans.TipoViewComissaoEnum;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.LogService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ITransacao so the periodic status task can run its work through executeTask and
 * executeOnSuccess on this activity.
 */
public class MenuSliderActivity extends Activity implements ITransacao {

    /**
     * Drives the status refresh: one tick about every second over a 60-second round, restarted at
     * the end of each round while isRunning is true.
     */
    CountDownTimer countDownTimer;

    /**
     * Boolean intent extra set by performStartActivity and read back in onStart.
     */
    private static final String KEY_OPENCATALOGOFRAGMENT = "OPENCATALOGOFRAGMENT";
    private static final String TAG = "MenuSliderActivity";
    protected DrawerLayout drawerLayout;
    protected ListView listViewMenu;
    protected ActionBar actionBar;
    protected FrameLayout frameLayout;
    /**
     * Entries in display order, each owning one fragment instance. onStart and onCreate use
     * position 0 and onResume uses position 1, so the two entries added first must stay first.
     */
    private List<MenuItem> menuItemList = new ArrayList<MenuItem>();
    private FragmentManager fragmentManager;
    /**
     * Guard for openFragment: while it is true the method returns at once; openFragment sets it
     * back to false after each switch.
     */
    private boolean changing = false;
    /**
     * Set by openCatalogoFragment and consumed by the next onResume, which clears it before
     * switching so the request runs only once.
     */
    private boolean openCatalogoFragment = false;
    private SystemService systemService;
    private ControleService controleService;
    private UsuarioService usuarioService;
    private VUsuarioLogado vUsuariLogado;
    private VVendedor vVendedorLogado;
    private DadosAcessoDispositivo dadosAcessoDispositivo;
    private RegistroUltimoAcesso registroUltimoAcesso;
    protected TextView tvNomeUsuario;
    protected TextView tvNomeVendedor;
    protected TextView tvNomeEquipe;
    protected TextView tvClasseVendedor;
    protected TextView tvNomeDispositivo;
    protected TextView tvMensagemOnline;
    protected TextView tvMensagemOffline;
    private View layoutAtualizandoStatus;
    protected TextView tvUltimoAcessoServidor;
    protected View layoutOffline;
    protected View layoutOnline;
    private View layoutInformacoesStatus;
    private TransacaoTask transacaoTask;
    private LogService logService;

    /**
     * Reorder-to-front brings an existing instance of this activity forward instead of stacking a
     * new one on top.
     */
    public static void startActivity(Context context) {
        Intent it = new Intent(context, MenuSliderActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(it);
    }

    @Override
    protected void onResume() {
        // Entry 1 is always one of the two catalogue screens: CatalogoFragment when the digital
        // catalogue setting is on, otherwise ProdutosCatalogoFragment.
        if(this.openCatalogoFragment){
            this.openCatalogoFragment = false;
            this.openFragment((MenuItem) this.listViewMenu.getAdapter().getItem(1));
        }
        super.onResume();
    }

    /**
     * Holds the most recently created instance. It is set in onCreate and never cleared, so
     * getInstance returns null only before the first onCreate.
     */
    private static MenuSliderActivity instance;

    public static MenuSliderActivity getInstance(){
        return instance;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.instance = this;
        setContentView(R.layout.activity_main_menu_slider);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        this.frameLayout = (FrameLayout) findViewById(R.id.drawer_drawer);
        this.listViewMenu = (ListView) findViewById(R.id.listViewMenu);
        this.tvNomeUsuario = (TextView) findViewById(R.id.tvNomeUsuario);
        this.tvNomeVendedor = (TextView) findViewById(R.id.tvNomeVendedor);
        this.tvNomeEquipe = (TextView) findViewById(R.id.tvNomeEquipe);
        this.tvClasseVendedor = (TextView) findViewById(R.id.tvClasseVendedor);
        this.tvNomeDispositivo = (TextView) findViewById(R.id.tvNomeDispositivo);
        this.tvMensagemOnline = (TextView) findViewById(R.id.tvMensagemOnline);
        this.tvMensagemOffline = (TextView) findViewById(R.id.tvMensagemOffline);
        this.layoutAtualizandoStatus = findViewById(R.id.layoutAtualizandoStatus);
        this.tvUltimoAcessoServidor = (TextView) findViewById(R.id.tvUltimoAcessoServidor);
        this.layoutOffline = findViewById(R.id.layoutOffline);
        this.layoutOnline = findViewById(R.id.layoutOnline);
        // Must run after the findViewById calls, because it writes to those views. It must also
        // run before the entry list is built, which reads the controleService it creates.
        initializeMenu();
        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.fragmentManager = this.getFragmentManager();
        this.fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            }
        });
        // Entries 0 and 1 are always added: the dashboard and one of the two catalogue screens.
        // Nine more fixed entries and up to three optional ones follow, giving 11 to 14 entries.
        this.menuItemList.add(new MenuItem(new DashboardFragment(), this.getString(R.string.title_activity_dashboard), "Mapa de vendas - Resumo geral de vendas", R.drawable.vendas_black_48dp, EnumView.VIEW_DASHBOARD));
        if (controleService.getConfiguracoes().utilizarCatalogoDigital()) {
            this.menuItemList.add(new MenuItem(new CatalogoFragment(), this.getString(R.string.title_activity_catalogo), "Catálogo de produtos", R.drawable.ic_art_track_black_24dp, EnumView.VIEW_CATALOGO_LAMINAS));
        } else {
            this.menuItemList.add(new MenuItem(new ProdutosCatalogoFragment(), this.getString(R.string.title_activity_produtos_catalogo), "Produtos catálogo", R.drawable.ic_art_track_black_24dp, EnumView.VIEW_PRODUTOS_CATALOGO));
        }
        this.menuItemList.add(new MenuItem(new ClientesFragment(), this.getString(R.string.title_activity_clientes), "Consulta de clientes", R.drawable.ic_supervisor_account_black_24dp, EnumView.VIEW_CLIENTES_CONSULTA));
        this.menuItemList.add(new MenuItem(new PedidosFragment(), this.getString(R.string.title_activity_pedidos), "Consulta de pedidos", R.drawable.ic_shopping_cart_black_48dp, EnumView.VIEW_PEDIDOS_ERP_CONSULTA));
        this.menuItemList.add(new MenuItem(new PedidosDispositivosFragment(), this.getString(R.string.title_activity_pedidos_dispositivos), "Consulta de pedidos emitidos no dispositivo", R.drawable.ic_shopping_cart__black_48dp, EnumView.VIEW_PEDIDOS_DISPOSITIVO_CONSULTA));
        if (controleService.getConfiguracoes().habilitarMenuPedidosDispositivosItens()) {
            this.menuItemList.add(new MenuItem(new PedidosDispositivosItensFragment(), this.getString(R.string.title_activity_pedidos_dispositivos_itens), "Consulta de itens dos pedidos emitidos no dispositivo", R.drawable.ic_assignment_late_black_48dp, EnumView.VIEW_PEDIDOS_DISPOSITIVO_CONSULTA));
        }
        if (controleService.getConfiguracoes().habilitarLancamentoDeCampanhas()) {
            this.menuItemList.add(new MenuItem(new CampanhasFragment(), this.getString(R.string.title_activity_campanhas), "Campanhas vigentes", R.drawable.ic_swap_horiz_black_24dp, EnumView.VIEW_PEDIDOS_DISPOSITIVO_CONSULTA));
        }
        this.menuItemList.add(new MenuItem(new OrcamentosFragment(), this.getString(R.string.title_activity_orcamentos), "Consulta de orçamentos emitidos", R.drawable.ic_shopping_cart_orc_black_48dp, EnumView.VIEW_ORCAMENTOS_DISPOSITIVO_CONSULTA));
        this.menuItemList.add(new MenuItem(new AtendimentosFragment(), this.getString(R.string.title_activity_atendimentos), "Consulta de atendimentos", R.drawable.ic_history_black_48dp, EnumView.VIEW_ATENDIMENTO_VISITA_CONSULTA));
        this.menuItemList.add(new MenuItem(new FinanceiroFragment(), this.getString(R.string.title_activity_financeiro), "Consulta de títulos financeiros", R.drawable.ic_payment_black_24dp, EnumView.VIEW_TITULOS_CONSULTA));
        // At most one commissions screen is added, because the setting cannot equal both values;
        // with any other value neither screen appears.
        if (controleService.getConfiguracoes().getTipoViewComissaoEnum() == TipoViewComissaoEnum.Faturamento) {
            this.menuItemList.add(new MenuItem(new ComissoesFragment(), this.getString(R.string.title_activity_comissoes), "Consulta das comissões", R.drawable.ic_work_black_24dp, EnumView.VIEW_COMISSOES));
        }
        if (controleService.getConfiguracoes().getTipoViewComissaoEnum() == TipoViewComissaoEnum.Lancamento) {
            this.menuItemList.add(new MenuItem(new ComissoesNewFragment(), this.getString(R.string.title_activity_comissoes), "Consulta das comissões", R.drawable.ic_work_black_24dp, EnumView.VIEW_COMISSOES));
        }
        this.menuItemList.add(new MenuItem(new ProdutosFragment(), this.getString(R.string.title_activity_produtos), "Consulta de produtos", R.drawable.ic_view_quilt_black_24dp, EnumView.VIEW_PRODUTOS_CONSULTA));
        this.menuItemList.add(new MenuItem(new RelatoriosFragment(), this.getString(R.string.title_activity_relatorios), "Relatórios de movimentação de produtos", R.drawable.ic_assessment_black_48dp, EnumView.VIEW_RELATORIOS));
        this.menuItemList.add(new MenuItem(new DispositivoInformacoesFragment(), this.getString(R.string.title_activity_dispositivo_informacoes), "Informações gerais do sistema", R.drawable.ic_info_black_48dp, EnumView.VIEW_DISPOSITIVO_INFORMACOES));
        this.listViewMenu.setAdapter(new MenuItemListAdapter(this, this.menuItemList));
        this.listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Switches the fragment, then toggles the drawer; since the drawer is open when an
                // entry is tapped, the toggle closes it.
                MenuItem item = (MenuItem) adapterView.getItemAtPosition(position);
                openFragment(item);
                openOrCloseMenu();
            }
        });
        // Starts on the dashboard. The toggle then opens the drawer if it is closed, so the menu
        // is shown at launch.
        this.openFragment((MenuItem) this.listViewMenu.getAdapter().getItem(0));
        openOrCloseMenu();
        // Starts only after the services exist, because the first tick already calls systemService
        // and usuarioService.
        scheduleTaskRefreshStatus();
    }

    /**
     * Only records the request. The switch to entry 1 happens in the next onResume, for example
     * when the activity is brought back to the front.
     */
    public void openCatalogoFragment(){
        this.openCatalogoFragment = true;
    }

    /**
     * Switches the visible fragment in two committed transactions. Pending transactions are run
     * before each step so that findFragmentByTag and the back-stack count reflect earlier commits.
     */
    private void openFragment(MenuItem item) {
        if (this.changing) return;

        fragmentManager.executePendingTransactions();
        FragmentTransaction transactionHide = fragmentManager.beginTransaction();
        // Looked up by the entry's tag, before anything changes, to decide between adding the
        // fragment to the container for the first time and only showing it again.
        Fragment fragment = fragmentManager.findFragmentByTag(item.getTag());
        // Hides every entry, not only the current one, so afterwards only the chosen fragment is
        // left visible among the menu fragments.
        for (MenuItem menuItem : this.menuItemList) {
            transactionHide.hide(menuItem.getFragment());
        }
        transactionHide.commit();

        fragmentManager.executePendingTransactions();
        FragmentTransaction transactionShow = fragmentManager.beginTransaction();
        if (fragment == null) {
            transactionShow.add(R.id.drawer_drawer, item.getFragment(), item.getTag());
            transactionShow.show(item.getFragment());
        } else {
            transactionShow.show(item.getFragment());
        }
        // This method pushes a back-stack entry only when the stack is empty, so it adds at most
        // one; onBackPressed relies on that count to toggle the drawer.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            transactionShow.addToBackStack(null);
        }
        transactionShow.commit();
        // A failure while applying the transactions is only logged; the title, icon and access
        // record below are still updated.
        try {
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        actionBar.setTitle(item.getTitle());
        actionBar.setIcon(item.getIcon());
        this.changing = false;

        // logService is created in initializeMenu; before that, switches happen without an access
        // record.
        if (this.logService == null) return;
        // Records an access of the entry's view type, with the entry title placed inside the
        // quoted message.
        this.logService.registrarLog(item.getEnumView(), EnumOperacao.Acessou, String.format("Usuário acessou o menu \"%s\"", item.getTitle()));
    }

    public void btnEfetuarLogoffOnClick(View view) {
        // Asks for confirmation first; only the positive button finishes this activity, and any
        // other choice leaves it open.
        AndroidHelper.alertDialogYesNo(this, "Você deseja sair do sistema?", R.drawable.question_small, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    MenuSliderActivity.this.finish();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failing one acts: it starts its screen and
     * finishes this activity. An inactive user only finishes this activity, with no screen
     * started. If every check passes, nothing changes.
     */
    private void updateViewVerificacaoDeControles() {
        if (!this.systemService.verificarSeAPKEstaAtualizada()) {
            DispositivoApkDesatualizadoActivity.startActivity(this);
            this.finish();
            return;
        }
        if (!this.systemService.dispositivoAtivado()) {
            CadastroDispositivoActivity.startActivity(this);
            this.finish();
            return;
        }
        if (!this.systemService.licencaAtiva()) {
            LicencaInativaActivity.startActivity(this);
            this.finish();
            return;
        }
        if (this.systemService.dispositivoBloqueado()) {
            DispositivoBloqueadoActivity.startActivity(this);
            this.finish();
            return;
        }
        if (!this.systemService.usuarioAtivo()) {
            this.finish();
            return;
        }
        if (this.systemService.bloquearIteracaoDoUsuarioParaAplicarAtualizacoes()) {
            SincronizacaoInicialActivity.startActivity(this);
            this.finish();
            return;
        }
        if (!this.systemService.verificarControleServicoLocalizacao()) {
            DispositivoServicoLocalizacaoDesativadoActivity.startActivity(this);
            this.finish();
            return;
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.openOrCloseMenu();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    private void openOrCloseMenu() {
        // Chooses by the visibility of the start-side drawer; closeDrawers closes every drawer in
        // the layout.
        if (this.drawerLayout.isDrawerVisible(Gravity.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            this.drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // With at most one back-stack entry, Back toggles the drawer instead of popping the only
        // fragment. Only a deeper stack uses the default pop.
        if(this.fragmentManager.getBackStackEntryCount() <= 1){
            openOrCloseMenu();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Creates the four services and loads the user, seller, device and last-access records once.
     * The periodic refresh later reloads all of these except the seller but does not rewrite the
     * header text.
     */
    protected void initializeMenu() {
        usuarioService = new UsuarioService(this);
        systemService = new SystemService(this);
        this.controleService = new ControleService(this);
        this.logService = new LogService(this);
        this.vUsuariLogado = this.usuarioService.getVUsuarioLogado();
        this.vVendedorLogado = this.usuarioService.getVVendedorLogado();
        this.dadosAcessoDispositivo = this.systemService.loadDadosAcessoDispositivo();
        this.registroUltimoAcesso = this.systemService.loadRegistroUltimoAcesso();
        // The user record is dereferenced without a null check, so a logged-in user must exist
        // before this activity is created.
        tvNomeUsuario.setText(Formatter.getInstance(this.vUsuariLogado.getNomeUsuario(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        tvNomeVendedor.setText(Formatter.getInstance(this.vUsuariLogado.getNomeVendedor(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // The team and class lines depend on the seller record; with no seller the team text keeps
        // its layout value and the class line is hidden.
        if (this.vVendedorLogado != null) {
            tvNomeEquipe.setText(Formatter.getInstance(this.vVendedorLogado.getNomeEquipe(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        }
        // Without the device's licence row the name stays empty; the status refresh then sends
        // to the device registration.
        if (this.dadosAcessoDispositivo != null) {
            tvNomeDispositivo.setText(this.dadosAcessoDispositivo.getApelido());
        }
        // The class line is shown only when a seller exists and reports a class; otherwise it is
        // removed from layout with GONE.
        if (this.vVendedorLogado != null && this.vVendedorLogado.hasClasse()) {
            this.tvClasseVendedor.setVisibility(View.VISIBLE);
            this.tvClasseVendedor.setText(Formatter.getInstance(this.vVendedorLogado.getDescricaoClasse(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        } else {
            this.tvClasseVendedor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the extra from the activity's intent; when it is true, every start switches to
        // entry 0, the dashboard.
        Intent intent = getIntent();
        boolean openCatalogoFragment = intent.getBooleanExtra(KEY_OPENCATALOGOFRAGMENT, false);
        if (openCatalogoFragment) {
            this.openFragment((MenuItem) this.listViewMenu.getAdapter().getItem(0));
        }
    }

    /**
     * Same as startActivity, but also sets the extra that onStart reads.
     */
    public static void performStartActivity(Context context) {
        Intent it = new Intent(context, MenuSliderActivity.class);
        it.putExtra(KEY_OPENCATALOGOFRAGMENT, true);
        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void taskRefreshStatus() {
        // Builds a new task on every call, with no progress dialog, and passes this activity as
        // the ITransacao whose methods do the work.
        this.transacaoTask = new TransacaoTask(this, this, "", "");
        this.transacaoTask.setShowProgressDialog(false);
        this.transacaoTask.execute();
    }

    /**
     * Counts refresh runs; only runs where the count is a multiple of 10 reload state and repeat
     * the control checks.
     */
    private int executar = 0;

    private void executeTaskRefreshStatus(){
        // After onDestroy clears the flag, ticks still arrive here but return without doing
        // anything.
        if(!this.isRunning) return;

        // Example: runs 0, 10 and 20 reload. At about one tick per second, this is roughly every
        // ten seconds, starting with the very first tick.
        if (this.executar % 10 == 0) {
            this.systemService.loadVersaoAPKDisponivel();
            // The records are reloaded before the checks so that updateViewVerificacaoDeControles
            // and the next label update read fresh values.
            this.vUsuariLogado = this.usuarioService.getVUsuarioLogado();
            this.dadosAcessoDispositivo = this.systemService.loadDadosAcessoDispositivo();
            this.registroUltimoAcesso = this.systemService.loadRegistroUltimoAcesso();
            this.updateViewVerificacaoDeControles();
        }
        executar++;
    }

    /**
     * Runs after each successful task. Without a last-access record it shows a placeholder;
     * otherwise it shows the elapsed time in days, hours, minutes and seconds followed by "atrás".
     */
    private void updateViewRefreshStatus() {
        if (this.registroUltimoAcesso == null) {
            this.tvUltimoAcessoServidor.setText("nenhum acesso efetuado ao servidor");
            return;
        }
        this.tvUltimoAcessoServidor.setText(String.format("%s atrás", Formatter.getInstance(this.registroUltimoAcesso.getTempoUltimoAcesso(), Formatter.FormatTypeEnum.DAYSHOURSMINUTESSECONDS).format()));
    }

    /**
     * Cleared in onDestroy. It stops the countdown from restarting in onFinish and makes any
     * remaining ticks skip the refresh.
     */
    private boolean isRunning = true;
    private void scheduleTaskRefreshStatus() {
        // 60 000 ms in total with a 1 000 ms interval gives about 60 ticks per round, each
        // starting a new task.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                taskRefreshStatus();
            }

            @Override
            public void onFinish() {
                if(isRunning){
                    // Inside the anonymous class, this is the timer itself, so start() begins
                    // another 60-second round.
                    this.start();
                }

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes pending ticks do nothing and keeps onFinish from starting
        // another round.
        this.isRunning = false;
    }

    @Override
    public void executeTask() throws Exception {
        executeTaskRefreshStatus();
    }

    @Override
    public void executeOnSuccess() {
        updateViewRefreshStatus();
    }

    @Override
    public void executeOnError(Throwable e) {

    }
}

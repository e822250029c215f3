/*
 * Builds a client information screen as an Android activity. onCreate loads one layout, binds
 * every widget to a protected field, and registers ten tab containers in a map keyed by view id.
 * Only one of those containers is visible at a time. Back presses return to the general container
 * before they close the screen. The contact tab adds and removes email, Skype and phone input rows
 * on demand. The entered responsible person is validated and collected from those rows. Every
 * method other than the static starters reads fields bound in onCreate, so it must not run before
 * onCreate has finished.
 */
package br.com.welsano.catalogo.activitys.clientes;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.ContatoResponsavel;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.views.VClienteList;
import br.com.welsano.utils.Mask;
import br.com.welsano.utils.ValidacoesHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Base activity holding the bound widgets and the tab-switching state. Its fields are protected or
 * package-private, so subclasses and code in this package can read them once onCreate has run.
 */
public class InformacoesDeClientesActivityComponentes extends ViewControl{
    
    /**
     * Distinct int codes from 1 to 14 for the processing steps of this screen. processoAExecutar
     * holds one of them and starts at INICIALIZACAO.
     */
    protected static final int INICIALIZACAO = 1 ;
    protected static final int CONSULTANDO_PEDIDOS = 2 ;
    protected static final int CONSULTANDO_PARCELAS = 3 ;
    protected static final int CONSULTANDO_PRODUTOS = 4 ;
    protected static final int CONSULTANDO_ANOTACOES = 5 ;
    protected static final int CONSULTANDO_VISITAS = 6;
    /**
     * Intent extra keys written by the three startActivity overloads: one for a client list
     * object, one for a numeric client id, and one for the in-service flag.
     */
    static final String KEY_VCLIENTE             = "VCLIENTE";
    static final String KEY_IDCLIENTE            = "IDCLIENTE";
    static final String KEY_EM_ATENDIMENTO       = "EM_ATENDIMENTO";
    protected static final int CONSULTANDO_CONTATOS = 7;
    protected static final int CONSULTANDO_REFERENCIAS_COMERCIAIS = 8;
    protected static final int CONSULTANDO_REFERENCIAS_BANCARIAS = 9;
    protected static final int CONSULTANDO_PRODUTOS_TABELA_DE_PRECO = 10;
    protected static final int REFRESH_DATA = 11;
    protected static final int GRAVAR_ANOTACAO = 12;
    protected static final int ATUALIZAR_VIEW = 13;
    protected static final int ADICIONAR_RESPONSAVEIS_CONTATOS = 14 ;
             /**
              * Header and summary widgets of the general tab, all bound in initializeDadosCliente.
              * Each stays null until onCreate has run.
              */
             protected TextView  tvCodigoCliente;
             protected TextView  tvNomeCliente;
             protected TextView  tvFantasiaCliente;
             protected TextView  tvCpfCnpj;
             protected TextView tvInscricaoEstadual;
             protected TextView  tvEndereco;
             protected TextView  tvBairro;
             protected TextView  tvCep;
             protected TextView  tvCidadeUF;
             protected TextView  tvTelefone;
             protected TextView  tvEmail;
             protected TextView  tvNomeVendedor;
             protected TextView  tvUltimoPedido;
             protected TextView  tvTicketMedioQuantidadePedidos;
             protected TextView  tvObservacoesGerais;
             protected TextView  tvQuantidadePedidos;
             protected TextView  tvQuantidadeTitulos;
             protected TextView  tvQuantidadeTopProdutos;
             protected TextView tvQuantidadeAnotacoes;
             protected TextView  tvQuantidadeAtendimentos;
             protected TextView  tvQuantidadeContatos;
             protected TextView  tvQuantidadeReferenciasComerciais;
             protected TextView  tvQuantidadeReferenciasBancarias;
             protected TextView  tvQuantidadeDeProdutosTabelaDePreco;
             protected TextView  tvValorLimiteDeCreditoCliente;
             
             /**
              * Order tab widgets, bound in initializeTabPedidos. listViewPedidos is an
              * ExpandableListView, so its adapter must be an expandable one rather than a plain
              * list adapter.
              */
             protected TextView tvQuantidadeDePedidos;
             protected TextView tvValorPedidos;
             protected TextView tvValorTotalFaturado;
             protected TextView tvValorPedidosEmAberto;
             protected TextView tvValorTotalVendas;
             protected TextView tvValorTotalFrete;
             protected TextView tvPercentualFrete;
             protected ExpandableListView listViewPedidos;
             
             /**
              * Financial tab widgets, bound in initializeTabFinanceiro together with
              * listViewFinanceiro and the found/not-found containers.
              */
             protected TextView tvQuantidadeDeParcelas;
             protected TextView tvValorTotalParcelas;
             protected TextView tvValorParcelasVencidas;
             protected TextView tvValorParcelasAtualizado;
             protected TextView tvPrazoMedioParcelas;
             protected TextView tvPercentualAtrasoParcelas;
             protected TextView tvValorAcrescimosParcelas;
    
             protected ListView listViewProdutosVendidos;
             
             /**
              * Notes tab widgets, bound in initializeTabAnotacoes. etObservacoes is the input box
              * for new note text.
              */
             protected TextView tvQuantidadeDeAnotacoes;
             protected EditText etObservacoes ;
             protected ListView listViewAnotacoes ;
                          
             protected TextView tvQuantidadeDeAtendimentos;
             protected ListView listViewVisitas ;
             protected ListView listViewProdutosTabelaPreco;
             protected TextView tvQuantidadeDeProdutosNaTabelaDePreco;
             
             /**
              * Button in the service tab, bound in initializeTabAtendimentos alongside the visit
              * list.
              */
             protected Button btnIniciarFinalizarAtendimento;
             
             /**
              * Contact tab widgets bound in initializeTabContatos. The EditTexts and the checkbox
              * hold the responsible person that getContatosResponsavelFromView reads and
              * resetViewResponsaveisContatos clears.
              */
             protected TextView tvQuantidadeDeContatos;
             protected ListView listViewContatos;
             protected EditText etNomeResponsavel      ;
             protected EditText etCargoResponsavel     ;
             protected EditText etDataDeNascimentoResponsavel ;
             protected EditText etClubeResponsavel    ;
             protected EditText etObservacoesResponsavel;
             protected CheckBox cbPrincipalResponsavel;
             
             /**
              * Package-private rather than protected, but bound the same way in
              * initializeTabReferenciasComerciais and initializeTabReferenciasBancarias.
              */
             TextView tvQuantidadeDeReferenciasComerciais;
             TextView tvQuantidadeDeReferenciasBancarias;
             protected ListView listViewReferenciasComerciais;
             protected ListView listViewReferenciasBancarias;
             
             /**
              * The ten tab containers. Each one is registered in viewHashMap under its own view
              * id, and setCurrentPositionVisibleView shows exactly one of them.
              */
             protected View layoutGeral;
             protected View layoutFinanceiro;
             protected View layoutPedidos;
             protected View layoutTopProdutos;
             protected View layoutAnotacoes;
             protected View layoutReferenciasComerciais;
             protected View layoutReferenciasBancarias;
             protected View layoutContatos;
             protected View layoutAtendimentos ;
             protected View layoutProdutosTabelaDePreco ;
            
             
             /**
              * Empty-versus-filled containers, status banners and limit rows for the general tab,
              * bound in initializeDadosCliente and the per-tab initializers.
              */
             protected View layoutSemPedido;
             protected View layoutComPedido;
             protected View layoutTabelaPreco;
             protected View layoutNenhumProdutoNaTabelaDePreco;
             protected View layoutQuantidadeProdutosTabelaPreco;
             
             protected View layoutLimiteDeCreditoCliente;
             
             protected View layoutEmAtendimento; 
             protected View layoutIniciarFinalizarAtendimentos;
             protected View layoutNenhumAtendimentoEfetuado;
             protected View layoutAtendimentosEfetuados;
             
             protected View layoutIncricaoEstadual;
             protected View layoutClasseCliente;
             protected TextView tvClasseCliente;
             protected View layoutBloqueado;
             protected View layoutCreditoExcedido;
             protected View layoutInativo;
             
             protected View layoutNovoContato;
             protected View layoutContatosRegistrados;
             protected View layoutNenhumContatoRegistrado;
             View layoutReferenciasComerciaisCadastradas;
             View layoutNenhumaReferenciaComercial;
             View layoutNenhumaReferenciaBancaria;
             View layoutReferenciasBancariasCadastradas;
             
             protected View layoutNenhumaAnotacaoEfetuada;
             protected View layoutAnotacoesEfetuadas;
             protected View layoutAdicionarAnotacao;
             
             protected View layoutPedidosEfetuados;
             protected View layoutNenhumPedidoEfetuado;
             
             protected View layoutFinanceiroLocalizado;
             protected View layoutNenhumFinanceiroLocalizado;
             
             protected View layoutProdutoComprados;
             protected View layoutNenhumProdutoComprado;
             
             /**
              * Add icons of the contact tab. Each one is moved to the front after a new input row
              * is appended to its list.
              */
             protected ImageView  ivAddEmail ;
             protected ImageView ivAddSkype ;
             protected ImageView ivAddTelefone ;

    protected ListView listViewFinanceiro;

    protected TextView tvQuantidadeDeProdutos;
    /**
     * Maps the view id of each tab container to the container itself. initializeViews fills it,
     * and setCurrentPositionVisibleView reads it to hide all containers and show one.
     */
    private  HashMap<Integer,View> viewHashMap = new HashMap<>();
    /**
     * Holds a view id, not a list index. It stays -1 until onCreate selects the general container.
     */
    private  int currentPositionVisibleView = -1;
    /**
     * Cached in onCreate. onBackPressed uses it to restore the icon and title of the general view.
     */
    protected ActionBar actionBar;
    /**
     * Step code for the current processing; starts at INICIALIZACAO, one of the constants above.
     */
    protected int processoAExecutar = INICIALIZACAO ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass must run first, before the action bar is requested or any content is set.
        super.onCreate(savedInstanceState);

        // Enables the up arrow in the action bar; the cached reference is reused later by
        // onBackPressed.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must come before every findViewById call below, because the lookups search this inflated
        // hierarchy.
        setContentView(R.layout.activity_informacoes_de_clientes);

        // Fills viewHashMap. This call has to run before the final line of onCreate, which looks
        // up the general container in that map.
        initializeViews();
        initializeDadosCliente();
        initializeDadosGerais();
        initializeTabPedidos();
        initializeTabFinanceiro();
        initializeTabTopProdutos();
        initializeTabAnotacoes();
        initializeTabAtendimentos();
        // Besides binding the widgets, this call appends the first empty email, Skype and phone
        // rows to their lists.
        initializeTabContatos();
        initializeTabReferenciasComerciais();
        initializeTabReferenciasBancarias();
        initializeTabProdutosTabelaPreco();
        // Opens the screen on the general container and hides the other nine.
        setCurrentPositionVisibleView(layoutGeral.getId());

    }

    @Override
    public String getViewName() {
        return "Informações do Cliente";
    }

    /**
     * Returns the view id of the visible container, or -1 before onCreate has selected one.
     */
    protected int getCurrentPositionVisibleView(){
        return currentPositionVisibleView;
    }

    /**
     * position must be a container id registered in initializeViews. For any other id, the map
     * lookup returns null and the final call throws NullPointerException after every container has
     * already been hidden.
     */
    protected void setCurrentPositionVisibleView(int position) {

        // Hides every container first, so only the one chosen below stays visible whatever was
        // shown before.
        for (View view : viewHashMap.values()) {
            view.setVisibility(View.GONE);
        }

        this.currentPositionVisibleView = position;
        viewHashMap.get(position).setVisibility(View.VISIBLE);
  }

    /**
     * Binds the ten tab containers and registers them by id. If two containers shared an id, the
     * later put would replace the earlier entry.
     */
    private void initializeViews(){

        layoutGeral = findViewById(R.id.layoutGeral);
        layoutPedidos = findViewById(R.id.layoutPedidos);
        layoutFinanceiro = findViewById(R.id.layoutFinanceiro);
        layoutTopProdutos = findViewById(R.id.layoutTopProdutos);
        layoutAnotacoes = findViewById(R.id.layoutAnotacoes);
        layoutAtendimentos = findViewById(R.id.layoutAtendimentos);
        layoutContatos = findViewById(R.id.layoutContatos);
        layoutReferenciasBancarias = findViewById(R.id.layoutReferenciasBancarias);
        layoutReferenciasComerciais = findViewById(R.id.layoutReferenciasComerciais);
        layoutProdutosTabelaDePreco = findViewById(R.id.layoutProdutosTabelaDePreco);

        viewHashMap.put(layoutGeral.getId(),layoutGeral);
        viewHashMap.put(layoutPedidos.getId(),layoutPedidos);
        viewHashMap.put(layoutFinanceiro.getId(),layoutFinanceiro);
        viewHashMap.put(layoutTopProdutos.getId(),layoutTopProdutos);
        viewHashMap.put(layoutAnotacoes.getId(),layoutAnotacoes);
        viewHashMap.put(layoutAtendimentos.getId(),layoutAtendimentos);
        viewHashMap.put(layoutContatos.getId(),layoutContatos);
        viewHashMap.put(layoutReferenciasBancarias.getId(),layoutReferenciasBancarias);
        viewHashMap.put(layoutReferenciasComerciais.getId(),layoutReferenciasComerciais);
        viewHashMap.put(layoutProdutosTabelaDePreco.getId(),layoutProdutosTabelaDePreco);

    }
    /**
     * Opens InformacoesDeClientesActivity with the given client list object as an extra. putExtra
     * only accepts it because VClienteList is Serializable or Parcelable.
     */
    public static void startActivity(Context context, VClienteList clienteList) {
        Intent intent = new Intent(context, InformacoesDeClientesActivity.class);
        intent.putExtra(KEY_VCLIENTE, clienteList);
        context.startActivity(intent);
    }

    /**
     * Opens InformacoesDeClientesActivity with only the numeric client id stored as a long extra.
     */
    public static void startActivity(Context context, long idCliente) {
        Intent intent = new Intent(context, InformacoesDeClientesActivity.class);
        intent.putExtra(KEY_IDCLIENTE, idCliente);
        context.startActivity(intent);
    }

    /**
     * Opens InformacoesDeClientesActivity with the in-service extra. The value stored is the key
     * string itself.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InformacoesDeClientesActivity.class);
        intent.putExtra(KEY_EM_ATENDIMENTO, KEY_EM_ATENDIMENTO);
        context.startActivity(intent);
    }

    /**
     * Binds the header, status and summary widgets of the general tab. Every later write to these
     * fields depends on this lookup.
     */
    private void initializeDadosCliente(){
        tvCodigoCliente = (TextView)findViewById(R.id.tvCodigoCliente);
        tvNomeCliente   = (TextView)findViewById(R.id.tvNomeCliente);
        tvFantasiaCliente = (TextView)findViewById(R.id.tvFantasiaCliente);
        tvCpfCnpj         = (TextView)findViewById(R.id.tvCpfCnpj);
         layoutIncricaoEstadual   = (View)findViewById(R.id.layoutIncricaoEstadual);
        tvInscricaoEstadual   = (TextView)findViewById(R.id.tvInscricaoEstadual);
        tvEndereco        = (TextView)findViewById(R.id.tvEndereco);
        tvBairro          = (TextView)findViewById(R.id.tvBairro);
        tvCep             = (TextView)findViewById(R.id.tvCep);
        tvCidadeUF        = (TextView)findViewById(R.id.tvCidadeUF);
        tvTelefone        = (TextView)findViewById(R.id.tvTelefone);
        tvEmail           = (TextView)findViewById(R.id.tvEmail);
        tvNomeVendedor    = (TextView)findViewById(R.id.tvNomeVendedor);
        tvUltimoPedido    = (TextView)findViewById(R.id.tvUltimoPedido);
        layoutEmAtendimento = (View) findViewById(R.id.layoutEmAtendimento);
        layoutBloqueado   = (View)findViewById(R.id.layoutBloqueado);
        layoutCreditoExcedido   = (View)findViewById(R.id.layoutCreditoExcedido);
        layoutInativo   = (View)findViewById(R.id.layoutInativo);
        tvTicketMedioQuantidadePedidos = (TextView) findViewById(R.id.tvTicketMedioQuantidadePedidos);
        tvObservacoesGerais = (TextView) findViewById(R.id.tvObservacoesGerais);
        // Lets the general notes text scroll inside its own bounds instead of growing the layout.
        tvObservacoesGerais.setMovementMethod(new ScrollingMovementMethod());
        layoutSemPedido = (View) findViewById(R.id.layoutSemPedido);
        layoutComPedido = (View) findViewById(R.id.layoutComPedido);
        layoutTabelaPreco = (View) findViewById(R.id.layoutTabelaPreco);
        tvQuantidadePedidos  = (TextView) findViewById(R.id.tvQuantidadePedidos);
        tvQuantidadeTitulos  = (TextView) findViewById(R.id.tvQuantidadeTitulos);
        tvQuantidadeTopProdutos = (TextView) findViewById(R.id.tvQuantidadeTopProdutos);
        tvQuantidadeAnotacoes = (TextView) findViewById(R.id.tvQuantidadeAnotacoes);
        tvQuantidadeAtendimentos = (TextView) findViewById(R.id.tvQuantidadeAtendimentos);
        tvQuantidadeContatos = (TextView) findViewById(R.id.tvQuantidadeContatos);
        tvQuantidadeReferenciasComerciais = (TextView) findViewById(R.id.tvQuantidadeReferenciasComerciais);
        tvQuantidadeReferenciasBancarias = (TextView) findViewById(R.id.tvQuantidadeReferenciasBancarias);
        tvQuantidadeDeProdutosTabelaDePreco = (TextView) findViewById(R.id.tvQuantidadeDeProdutosTabelaDePreco);
        tvValorLimiteDeCreditoCliente = (TextView) findViewById(R.id.tvValorLimiteDeCreditoCliente);
        layoutLimiteDeCreditoCliente = (View) findViewById(R.id.layoutLimiteDeCreditoCliente);
        layoutClasseCliente = (View) findViewById(R.id.layoutClasseCliente);
        tvClasseCliente = (TextView) findViewById(R.id.tvClasseCliente);
    }

    /**
     * Binds the order tab: the summary totals, the expandable order list, and the pair of
     * containers that are switched for the empty and filled cases.
     */
    private void initializeTabPedidos(){
        layoutPedidosEfetuados = (View) findViewById(R.id.layoutPedidosEfetuados);
        layoutNenhumPedidoEfetuado = (View) findViewById(R.id.layoutNenhumPedidoEfetuado);
        tvQuantidadeDePedidos = (TextView) findViewById(R.id.tvQuantidadeDePedidos);
        tvValorPedidos        = (TextView) findViewById(R.id.tvValorPedidos);
        tvValorTotalFaturado  = (TextView) findViewById(R.id.tvValorTotalFaturado);
        tvValorPedidosEmAberto= (TextView) findViewById(R.id.tvValorPedidosEmAberto);
        tvValorTotalVendas    = (TextView) findViewById(R.id.tvValorTotalVendas);
        tvValorTotalFrete     = (TextView) findViewById(R.id.tvValorTotalFrete);
        tvPercentualFrete     = (TextView) findViewById(R.id.tvPercentualFrete);
        listViewPedidos       = (ExpandableListView) findViewById(R.id.listViewPedidos);
    }

    /**
     * Binds the financial tab: the installment summary fields, the installment list, and the
     * found/not-found container pair.
     */
    private void initializeTabFinanceiro(){
        layoutNenhumFinanceiroLocalizado = (View) findViewById(R.id.layoutNenhumFinanceiroLocalizado);
        layoutFinanceiroLocalizado = (View) findViewById(R.id.layoutFinanceiroLocalizado);

        tvQuantidadeDeParcelas     = (TextView) findViewById(R.id.tvQuantidadeDeParcelas);
        tvValorTotalParcelas       = (TextView) findViewById(R.id.tvValorTotalParcelas);
        tvValorParcelasVencidas    = (TextView) findViewById(R.id.tvValorParcelasVencidas);
        tvValorParcelasAtualizado  = (TextView) findViewById(R.id.tvValorParcelasAtualizado);
        tvPrazoMedioParcelas       = (TextView) findViewById(R.id.tvPrazoMedioParcelas);
        tvPercentualAtrasoParcelas = (TextView) findViewById(R.id.tvPercentualAtrasoParcelas);
        tvValorAcrescimosParcelas  = (TextView) findViewById(R.id.tvValorAcrescimosParcelas);
        listViewFinanceiro         = (ListView) findViewById(R.id.listViewFinanceiro);

    }

    /**
     * Binds the top products tab list, its count and its empty/filled containers.
     */
    private void initializeTabTopProdutos(){
        listViewProdutosVendidos = (ListView) findViewById(R.id.listViewProdutosVendidos);
        layoutNenhumProdutoComprado = (View) findViewById(R.id.layoutNenhumProdutoComprado);
        layoutProdutoComprados = (View) findViewById(R.id.layoutProdutoComprados);
        tvQuantidadeDeProdutos = (TextView) findViewById(R.id.tvQuantidadeDeProdutos);
    }

    /**
     * Binds the price table tab list, its count row and the container shown when the table has no
     * product.
     */
    private void initializeTabProdutosTabelaPreco(){
        listViewProdutosTabelaPreco = (ListView) findViewById(R.id.listViewProdutosTabelaPreco);
        layoutNenhumProdutoNaTabelaDePreco= (View) findViewById(R.id.layoutNenhumProdutoNaTabelaDePreco) ;
        layoutQuantidadeProdutosTabelaPreco = (View) findViewById(R.id.layoutQuantidadeProdutosTabelaPreco);
        tvQuantidadeDeProdutosNaTabelaDePreco = (TextView) findViewById(R.id.tvQuantidadeDeProdutosNaTabelaDePreco);
    }

    /**
     * Binds the notes tab: the list, its count, the new note input and the three state containers.
     */
    private void initializeTabAnotacoes(){
        layoutNenhumaAnotacaoEfetuada = (View) findViewById(R.id.layoutNenhumaAnotacaoEfetuada);
        layoutAdicionarAnotacao       = (View) findViewById(R.id.layoutAdicionarAnotacao);
        layoutAnotacoesEfetuadas      = (View) findViewById(R.id.layoutAnotacoesEfetuadas);
        tvQuantidadeDeAnotacoes       = (TextView) findViewById(R.id.tvQuantidadeDeAnotacoes);
        etObservacoes                 = (EditText) findViewById(R.id.etObservacoes);
        listViewAnotacoes             = (ListView) findViewById(R.id.listViewAnotacoes);
    }

    /**
     * Binds the service tab: the visit list, the start/finish button and the containers for the
     * empty and filled cases.
     */
    private void initializeTabAtendimentos(){
        listViewVisitas = (ListView) findViewById(R.id.listViewVisitas);
        layoutIniciarFinalizarAtendimentos= (View) findViewById(R.id.layoutIniciarFinalizarAtendimentos);
        btnIniciarFinalizarAtendimento = (Button) findViewById(R.id.btnIniciarFinalizarAtendimento);
        layoutNenhumAtendimentoEfetuado= (View) findViewById(R.id.layoutNenhumAtendimentoEfetuado) ;
        layoutAtendimentosEfetuados= (View) findViewById(R.id.layoutAtendimentosEfetuados);
        tvQuantidadeDeAtendimentos = (TextView) findViewById(R.id.tvQuantidadeDeAtendimentos);
    }

    /**
     * Binds the contact tab fields, attaches the date mask and focus handler, then seeds one empty
     * row in each of the three dynamic contact lists.
     */
    private void initializeTabContatos(){
        layoutNenhumContatoRegistrado = (View) findViewById(R.id.layoutNenhumContatoRegistrado);
        tvQuantidadeDeContatos = (TextView) findViewById(R.id.tvQuantidadeDeContatos);
        layoutContatosRegistrados = (View) findViewById(R.id.layoutContatosRegistrados);
        listViewContatos = (ListView) findViewById(R.id.listViewContatos);
        layoutNovoContato = (View) findViewById(R.id.layoutNovoContato);
        etNomeResponsavel       = (EditText) findViewById(R.id.etNomeResponsavel);
        etCargoResponsavel      = (EditText) findViewById(R.id.etCargoResponsavel);
        etDataDeNascimentoResponsavel = (EditText) findViewById(R.id.etDataDeNascimentoResponsavel);
        // Attaches Mask's text watcher with the pattern ##/##/#### to the birth date input.
        etDataDeNascimentoResponsavel.addTextChangedListener(Mask.insert("##/##/####", etDataDeNascimentoResponsavel));
        // When the date field loses focus and holds text, the text is handed to Formatter's DATE
        // conversion. A ParseException there is only printed. Either way, the field's error marker
        // is cleared when focus leaves.
        etDataDeNascimentoResponsavel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String data;
                if (!hasFocus) {
                    if (etDataDeNascimentoResponsavel.getText().length() > 0) {
                        data = etDataDeNascimentoResponsavel.getText().toString();

                        try {
                            Formatter.getInstance(data , Formatter.FormatTypeEnum.DATE).convert();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        etDataDeNascimentoResponsavel.setError(null);
                    }
                    etDataDeNascimentoResponsavel.setError(null);
                }
            }
        });
        etClubeResponsavel      = (EditText) findViewById(R.id.etClubeResponsavel);
        etObservacoesResponsavel= (EditText) findViewById(R.id.etObservacoesResponsavel);
        ivAddSkype = (ImageView) findViewById(R.id.ivAddSkype);
        ivAddEmail = (ImageView) findViewById(R.id.ivAddEmail);
        ivAddTelefone = (ImageView) findViewById(R.id.ivAddTelefone);
        cbPrincipalResponsavel = (CheckBox)findViewById(R.id.cbPrincipalResponsavel);

        // The icons are passed only to fill the View parameter, which the handlers do not read.
        // Each call appends the first input row to its list.
        ivAddEmailOnClick(ivAddEmail);
        ivAddSkypeOnClick(ivAddSkype);
        ivAddTelefoneOnClick(ivAddTelefone);
    }

    private void initializeTabReferenciasComerciais(){
        listViewReferenciasComerciais = (ListView) findViewById(R.id.listViewReferenciasComerciais);
        layoutReferenciasComerciaisCadastradas = (View) findViewById(R.id.layoutReferenciasComerciaisCadastradas);
        layoutNenhumaReferenciaComercial = (View) findViewById(R.id.layoutNenhumaReferenciaComercial);
        tvQuantidadeDeReferenciasComerciais = (TextView) findViewById(R.id.tvQuantidadeDeReferenciasComerciais);
    }

    private void initializeTabReferenciasBancarias(){
        layoutReferenciasBancariasCadastradas = (View) findViewById(R.id.layoutReferenciasBancariasCadastradas);
        layoutNenhumaReferenciaBancaria = (View) findViewById(R.id.layoutNenhumaReferenciaBancaria);
        tvQuantidadeDeReferenciasBancarias = (TextView) findViewById(R.id.tvQuantidadeDeReferenciasBancarias);
        listViewReferenciasBancarias = (ListView) findViewById(R.id.listViewReferenciasBancarias);
    }

    /**
     * Appends a new email input row, unless an existing row is still blank. The View argument is
     * not read. Because of this check, each list holds at most one blank row at a time.
     */
    public void ivAddEmailOnClick(View view){
        final ViewGroup layoutAddEmail = (ViewGroup)InformacoesDeClientesActivityComponentes.this.findViewById(R.id.layoutAddEmail);

        // Scans the existing rows. The first row whose trimmed text is empty gets focus, and the
        // method returns without adding a row.
        if (layoutAddEmail.getChildCount() > 0 ) {
            for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
                View view1 = layoutAddEmail.getChildAt(i);

                EditText etEmail = (EditText)view1.findViewById(R.id.etContatoEmail);
                if (etEmail.getText().toString().trim().length() == 0) {
                    etEmail.requestFocus();
                    return;
                }
            }
        }

        // Inflated with a null parent, so the layout_ attributes of the row's root are not
        // applied. The row gets the default parameters of the list when it is added.
        final View emailView = getLayoutInflater().inflate(R.layout.view_add_email, null);
        final EditText etContatoEmail =  (EditText)emailView.findViewById(R.id.etContatoEmail);
        // When a row loses focus while empty, it is removed, but only if the list has more than
        // one row. This keeps at least one input row in the list. Example: with rows A and B,
        // leaving B blank removes B; with only A, A stays.
        etContatoEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus ) {
                    if (etContatoEmail.getText().length() == 0) {
                        if (layoutAddEmail.getChildCount() > 1) {
                            layoutAddEmail.removeView(emailView);
                        }
                    }
                }
            }
        });
        // The tag is the row's index at insertion time; with two rows present, the new row gets
        // tag 2. Tags are not renumbered when an earlier row is removed.
        emailView.setTag(layoutAddEmail.getChildCount());
        layoutAddEmail.addView(emailView);
        // Moves the add icon to the front of its parent's child order after the new row is added.
        ivAddEmail.bringToFront();
    }

    /**
     * Same flow as the email handler, applied to the phone list: refuse while any row is blank,
     * otherwise append a row that removes itself when left empty and is not the only row.
     */
    public void ivAddTelefoneOnClick(View view){
        final ViewGroup layoutAddTelefone = (ViewGroup)InformacoesDeClientesActivityComponentes.this.findViewById(R.id.layoutAddTelefone);

        if (layoutAddTelefone.getChildCount() > 0 ) {
            for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
                View view1 = layoutAddTelefone.getChildAt(i);

                EditText etTelefone = (EditText)view1.findViewById(R.id.etContatoTelefone);
                if (etTelefone.getText().toString().trim().length() == 0) {
                    etTelefone.requestFocus();
                    return;
                }
            }
        }

        final View telefoneView = getLayoutInflater().inflate(R.layout.view_add_telefone, null);

        final EditText etContatoTelefone =  (EditText)telefoneView.findViewById(R.id.etContatoTelefone);

        etContatoTelefone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus ) {
                    if (etContatoTelefone.getText().length() == 0) {
                        if (layoutAddTelefone.getChildCount() > 1) {
                            layoutAddTelefone.removeView(telefoneView);
                        }
                    }
                }
            }
        });
        // Index at insertion time, as for the email rows; removals leave gaps in the tag sequence.
        telefoneView.setTag(layoutAddTelefone.getChildCount());
        layoutAddTelefone.addView(telefoneView);
        ivAddTelefone.bringToFront();
    }

    /**
     * Same flow as the email handler, applied to the Skype list. The one-blank-row rule and the
     * last-row guard work the same way.
     */
    public void ivAddSkypeOnClick(View view){
        final ViewGroup layoutAddSkype = (ViewGroup)InformacoesDeClientesActivityComponentes.this.findViewById(R.id.layoutAddSkype);
        if (layoutAddSkype.getChildCount() > 0 ) {
            for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
                View view1 = layoutAddSkype.getChildAt(i);

                EditText etSkype = (EditText)view1.findViewById(R.id.etContatoSkype);
                if (etSkype.getText().toString().trim().length() == 0) {
                    etSkype.requestFocus();
                    return;
                }
            }
        }

        final View skypeView = getLayoutInflater().inflate(R.layout.view_add_skype, null);
        final EditText etContatoSkype =  (EditText)skypeView.findViewById(R.id.etContatoSkype);
        etContatoSkype.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus ) {
                    if (etContatoSkype.getText().length() == 0) {
                        if (layoutAddSkype.getChildCount() > 1) {
                            layoutAddSkype.removeView(skypeView);
                        }
                    }
                }
            }
        });
        skypeView.setTag(layoutAddSkype.getChildCount());
        layoutAddSkype.addView(skypeView);
        ivAddSkype.bringToFront();
    }

    /**
     * Toggles the new contact form between VISIBLE and GONE. From INVISIBLE, it also switches to
     * VISIBLE.
     */
    public void btnNovoContatoOnClick(View view){
        if (layoutNovoContato.getVisibility() == View.VISIBLE ) {
            layoutNovoContato.setVisibility(View.GONE);

        } else {
            layoutNovoContato.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all error markers appear
     * together. Returns true only when no check set valido to false.
     */
    protected boolean validarContatos(){
        boolean valido = true;

        String nome = etNomeResponsavel.getText().toString();
        String dataNascimento ;

        // The name is tested without trimming, so the empty string is the only value rejected
        // here.
        if (nome.isEmpty() ) {
            etNomeResponsavel.setError("Nome deve ser preenchido...");
            valido = false;
        }


        // A blank date is skipped and counts as valid. Any exception from the DATE conversion of
        // non-blank text marks the field invalid.
        try {
            dataNascimento = etDataDeNascimentoResponsavel.getText().toString();

            if (dataNascimento.toString().trim().length() > 0) {

                Formatter format = Formatter.getInstance(dataNascimento,Formatter.FormatTypeEnum.DATE);
                format.convert();
            }

        } catch (Exception e){
            etDataDeNascimentoResponsavel.setError("Data de nascimento inválida");
            valido = false;
        }

        // Checks each email row. Blank rows are accepted, and non-blank rows must pass
        // ValidacoesHelper.isValidEmail.
        ViewGroup layoutAddEmail = (ViewGroup)findViewById(R.id.layoutAddEmail);
        if (layoutAddEmail!=null) {
            if (layoutAddEmail.getChildCount() > 0) {


                for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
                    View view1 = layoutAddEmail.getChildAt(i);

                    EditText etEmail = (EditText)view1.findViewById(R.id.etContatoEmail);
                    String email =  etEmail.getText().toString().trim();
                    // An invalid address sets its error and continues, skipping the clear below. A
                    // valid or blank row has any earlier error cleared.
                    if (!email.isEmpty() ) {
                        if (!ValidacoesHelper.isValidEmail(email)){
                            etEmail.setError("e-mail incorreto...");
                            valido = false;
                            continue;
                        }
                    }

                    etEmail.setError(null);

                }
            }
        }

        ViewGroup layoutAddSkype = (ViewGroup)findViewById(R.id.layoutAddSkype);
        if (layoutAddSkype.getChildCount() > 0) {
            for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
                View view1 = layoutAddSkype.getChildAt(i);

                EditText etSkype = (EditText)view1.findViewById(R.id.etContatoSkype);
                String contatoSkype = etSkype.getText().toString().trim();

            }
        }

        ViewGroup layoutAddTelefone = (ViewGroup)findViewById(R.id.layoutAddTelefone);
        if (layoutAddTelefone.getChildCount() > 0) {
            for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
                View view1 = layoutAddTelefone.getChildAt(i);

                EditText etTelefone = (EditText)view1.findViewById(R.id.etContatoTelefone);

            }
        }

        return valido;
    }

    /**
     * Builds a Responsavel from the form. It collects the non-blank contact rows as emails first,
     * then Skype, then phones. Blank rows are dropped, so three lists of one empty row each give
     * an empty contact list.
     */
    protected Responsavel getContatosResponsavelFromView() {
        Responsavel contatoResponsavel = new Responsavel();
        List<ContatoResponsavel> contatos = new ArrayList<>();

        ViewGroup layoutAddSkype = (ViewGroup)findViewById(R.id.layoutAddSkype);
        ViewGroup layoutAddTelefone = (ViewGroup)findViewById(R.id.layoutAddTelefone);
        ViewGroup layoutAddEmail = (ViewGroup)findViewById(R.id.layoutAddEmail);

        if (layoutAddEmail!=null) {
            if (layoutAddEmail.getChildCount() > 0) {
                for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
                    View view1 = layoutAddEmail.getChildAt(i);

                    EditText etEmail = (EditText)view1.findViewById(R.id.etContatoEmail);
                    String email =  etEmail.getText().toString().trim();
                    if (!email.isEmpty() ) {
                        ContatoResponsavel contato = new ContatoResponsavel();
                        contato.setContato(etEmail.getText().toString());
                        // Each contact kind gets a fixed type code: 4 for email rows, 5 for Skype
                        // rows and 2 for phone rows.
                        contato.setfKTipoContato(4L);
                        contatos.add(contato);
                    }
                }
            }
        }

        if (layoutAddSkype.getChildCount() > 0) {
            for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
                View view1 = layoutAddSkype.getChildAt(i);

                EditText etSkype = (EditText)view1.findViewById(R.id.etContatoSkype);
                String skype =  etSkype.getText().toString().trim();
                if (!skype.isEmpty()) {
                    ContatoResponsavel contato = new ContatoResponsavel();
                    contato.setContato(etSkype.getText().toString());
                    contato.setfKTipoContato(5L);
                    contatos.add(contato);
                }
            }
        }

        if (layoutAddTelefone.getChildCount() > 0) {
            for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
                View view1 = layoutAddTelefone.getChildAt(i);

                EditText etTelefone = (EditText)view1.findViewById(R.id.etContatoTelefone);
                String telefone =  etTelefone.getText().toString().trim();
                if (!telefone.isEmpty()) {
                    ContatoResponsavel contato = new ContatoResponsavel();
                    contato.setContato(etTelefone.getText().toString());
                    contato.setfKTipoContato(2L);
                    contatos.add(contato);
                }
            }
        }

        // Name, cargo, club and notes are copied as typed. Only the birth date goes through a
        // conversion.
        contatoResponsavel.setNome(etNomeResponsavel.getText().toString());
        contatoResponsavel.setCargo(etCargoResponsavel.getText().toString());
        // The cast to Date assumes the DATE conversion returns a Date. Any exception, including a
        // failed cast, leads to the fallback branch.
        try {
            Date data = (Date) Formatter.getInstance(etDataDeNascimentoResponsavel.getText().toString(),Formatter.FormatTypeEnum.DATE).convert();
            contatoResponsavel.setDataNascimento(data);
        } catch (Exception e){
            // fallback date when the birth date is empty or invalid
            Calendar calendar = Calendar.getInstance();
            // Only the year, month and day fields are set on the calendar. The hour, minute and
            // second stay at the current time of day.
            calendar.set(1900, 12, 1);
            contatoResponsavel.setDataNascimento(calendar.getTime());
        }

        contatoResponsavel.setClubeFutebol(etClubeResponsavel.getText().toString());
        contatoResponsavel.setObservacoes(etObservacoesResponsavel.getText().toString());
        // Attaches the list built above. It may be empty but is never null.
        contatoResponsavel.setContatoResponsavelList(contatos);
        return contatoResponsavel;
    }

    /**
     * Clears the responsible person form and rebuilds each contact list with one fresh empty row,
     * then hides the form. cbPrincipalResponsavel is not touched here.
     */
    protected void resetViewResponsaveisContatos() {
        etNomeResponsavel.setText("");
        etCargoResponsavel.setText("");
        etDataDeNascimentoResponsavel.setText("");
        etClubeResponsavel.setText("");
        etObservacoesResponsavel.setText("");

        ViewGroup layoutAddSkype = (ViewGroup)findViewById(R.id.layoutAddSkype);
        ViewGroup layoutAddTelefone = (ViewGroup)findViewById(R.id.layoutAddTelefone);
        ViewGroup layoutAddEmail = (ViewGroup)findViewById(R.id.layoutAddEmail);

        // The lists are emptied first, so the blank-row check in each add handler finds no rows
        // and always appends one new row.
        layoutAddEmail.removeAllViews();
        ivAddEmailOnClick(ivAddEmail);

        layoutAddSkype.removeAllViews();
        ivAddSkypeOnClick(ivAddSkype);

        layoutAddTelefone.removeAllViews();
        ivAddTelefoneOnClick(ivAddTelefone);

        layoutNovoContato.setVisibility(View.GONE);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_CLIENTES_EXTRATO;
    }

    /**
     * Kept by onCreateOptionsMenu so menu items can be reached after creation; null until then.
     */
    protected Menu menu;

    /**
     * Inflates the client menu into the given menu. Returning true makes the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_informacoes_cliente, menu);
        return true;
    }

    /**
     * Back closes the activity only from the general container. From any other container, it
     * switches back to general and restores the icon and title.
     */
    @Override
    public void onBackPressed() {

            // Compares view ids, so this test depends on currentPositionVisibleView holding a
            // container id.
            if (getCurrentPositionVisibleView() == layoutGeral.getId()) {
                finish();
            } else {
                setCurrentPositionVisibleView(layoutGeral.getId());
                actionBar.setIcon(R.drawable.ic_supervisor_account_black_24dp);
                actionBar.setTitle(getString(R.string.title_activity_extrato_de_clientes));
            }

    }

    private void initializeDadosGerais() {}

}

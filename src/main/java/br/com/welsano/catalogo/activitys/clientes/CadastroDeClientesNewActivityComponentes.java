/*
 * Builds the multi-tab customer registration form. onCreate inflates one layout, each
 * initializeTab method binds one tab's fields, masks and listeners, and the five tab containers
 * are collected in index order so setCurrentPositionVisibleView can show one tab at a time and
 * highlight the matching header child. A tab change is refused while the contacts or reference tab
 * being left still holds typed entry text. The validar methods mark each bad field with setError
 * and return whether the tab passed. The get...FromView methods copy field text into Cliente,
 * Responsavel and reference beans without re-checking it; getReferenciaBancariaFromView, for
 * example, dereferences bancoSelecionado. The reset methods clear a tab's entry fields, and the
 * e-mail, Skype and phone rows are added and pruned at runtime.
 */
package br.com.welsano.catalogo.activitys.clientes;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.BancosAdapter;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.Banco;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.ContatoResponsavel;
import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.views.VReferenciaBancaria;
import br.com.welsano.catalogo.beans.views.VReferenciaComercial;
import br.com.welsano.catalogo.beans.views.VResponsavel;
import br.com.welsano.catalogo.repositorio.RepoBanco;
import br.com.welsano.catalogo.service.EnderecoService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.Mask;
import br.com.welsano.utils.ValidacoesHelper;
import br.com.welsano.utils.formatters.Formatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity base holding every widget reference of the customer form, together with the tab
 * navigation, validation and bean-building helpers. All widget fields are protected and stay null
 * until onCreate has run the initializeTab methods.
 */
public class CadastroDeClientesNewActivityComponentes extends ViewControl {

	// tabs de informação
	protected static final int LAYOUT_DADOS_GERAIS = 0;
	/**
	 * These indices are also positions in viewList and child positions in the header viewGroup, so
	 * index 1 must be both the second tab layout and the second header child.
	 * setCurrentPositionVisibleView ignores anything outside 0 to LAYOUT_REFERENCIAS_COMERCIAIS.
	 */
	protected static final int LAYOUT_ENDERECOS = 1;
	protected static final int LAYOUT_CONTATOS = 2;
	protected static final int LAYOUT_REFERENCIAS_BANCARIAS = 3;
	protected static final int LAYOUT_REFERENCIAS_COMERCIAIS = 4;
	
	/**
	 * State codes for the sections are grouped by tens: 1x for bank references, 2x for commercial
	 * references and 3x for responsible contacts. The units digit is 0 for consulting, 1 for
	 * adding and 2 for removing, so 21 is adding a commercial reference.
	 */
	protected static final int INICIALIZAR_NOVO = 1;
	protected static final int CLIENTE_JA_EXISTENTE = 3;
	protected static final int VALIDAR_GRAVAR_CLIENTE = 4;
	protected static final int CONSULTANDO_REFERENCIAS_BANCARIAS = 10;
	protected static final int ADICIONAR_REFERENCIAS_BANCARIAS = 11;
	protected static final int REMOVER_REFERENCIAS_BANCARIAS = 12;
	protected static final int CONSULTANDO_REFERENCIAS_COMERCIAIS = 20;
	protected static final int ADICIONAR_REFERENCIAS_COMERCIAIS = 21;
	protected static final int REMOVER_REFERENCIAS_COMERCIAIS = 22;
	protected static final int CONSULTANDO_RESPONSAVEIS_CONTATOS = 30;
	protected static final int ADICIONAR_RESPONSAVEIS_CONTATOS = 31;
	protected static final int REMOVER_RESPONSAVEIS_CONTATOS = 32;

	/**
	 * Context menu item ids follow the same tens scheme: 0 and 1 for bank references, 10 and 11
	 * for commercial references, 20 and 21 for contacts. This keeps the delete and cancel ids of
	 * the three lists distinct.
	 */
	protected final int REFERENCIA_BANCARIA_DELETE = 0;
	protected final int REFERENCIA_BANCARIA_CANCEL = 1;

	protected final int REFERENCIA_COMERCIAL_DELETE = 10;
	protected final int REFERENCIA_COMERCIAL_CANCEL = 11;

	protected final int RESPONSAVEL_CONTATO_DELETE = 20;
	protected final int CONTATO_CANCEL = 21;

	/* Campos preenchidos pelo usuário na tela */
	protected View layoutClienteEmAtendimento, layoutNovoContato;
	/**
	 * Root layouts of the five tabs, assigned by the initializeTab methods and added to viewList
	 * in exactly this order.
	 */
	protected View layout_tab1, layout_tab2, layout_tab3, layout_tab4, layout_tab5;
	protected EditText 	etNome, etCPF, etRG, 
						etRazaoSocial, etFantasia, etCNPJ, etInscricaoEstadual,
						etDataNascimento, etEmail, etTelefone, etCelular, etInformacoesComplementares,
						etCEP, etCidade, etUF, etEndereco, etComplemento, etBairro, etNumero, etReferencia;
	protected EditText 	etNomeResponsavel, etCargoResponsavel, etDataDeNascimentoResponsavel, etClubeResponsavel, etObservacoesResponsavel
						;
	protected AutoCompleteTextView etBancoReferenciaBancaria;
	protected EditText 	etAgenciaReferenciaBancaria, etResponsavelReferenciaBancaria, etCidadeReferenciaBancaria,
						etUFReferenciaBancaria;
	protected EditText 	etRazaoSocialReferenciaComercial, etNomeContatoReferenciaComercial , etTelefoneReferenciaComercial, 										 
						etCidadeReferenciaComercial, etUFReferenciaComercial;

	protected ImageView ivAddSkype, ivAddEmail, ivAddTelefone;
	protected ListView listViewContatos, listViewReferenciasBancarias, listViewReferenciasComerciais;
	protected RadioButton rbNaoConsiderar, rbUsoOuConsumo, rbRevenda;
	protected CheckBox cbPrincipalResponsavel;
	protected LinearLayout layoutPessoaFisica, layoutPessoaJuridica;
	protected Spinner spinnerTipoPessoa;
	protected ViewGroup viewGroup;
	protected ActionBar actionBar;
	protected Menu menu;
	/**
	 * Bank picked from the autocomplete dropdown. The validator resets it to null whenever the
	 * typed text stops matching it, and resetViewReferenciaBancaria clears it.
	 */
	protected Banco bancoSelecionado; 
	protected VReferenciaBancaria vReferenciaBancariaSelecionada;
	protected VReferenciaComercial vReferenciaComercialSelecionada;
	protected VResponsavel vResponsavelSelecionado;
	/**
	 * Tab containers in index order, filled in onCreate; setCurrentPositionVisibleView hides them
	 * all and then shows one.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Index of the tab now on screen. existeCadastroPendente reads it as the tab being left, so it
	 * is updated only after that check has passed.
	 */
	private int currentPositionVisibleView = LAYOUT_DADOS_GERAIS;
	
	@Override
	public String getViewName() {
		return "Cadastro de clientes";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_cadastro_clientes_new);
		
		// These calls must come after setContentView, because they look views up in the inflated
		// layout. They must also come before the viewList adds below, which read the layout_tab
		// fields these calls assign.
		initializeTabDadosGerais();
		initializeTabEnderecos();
		initializeTabContatos();
		initializeTabReferenciasBancarias();
		initializeTabReferenciasComerciais(); 
		
		viewList.add(layout_tab1);
		viewList.add(layout_tab2);
		viewList.add(layout_tab3);
		viewList.add(layout_tab4);
		viewList.add(layout_tab5);

		// viewGroup holds the header children and has to be found before the first tab switch,
		// which recolours them by index. currentPositionVisibleView already equals
		// LAYOUT_DADOS_GERAIS here, a tab existeCadastroPendente never checks, so this first call
		// cannot be blocked.
		viewGroup = (ViewGroup)findViewById(R.id.viewGroup);
		setCurrentPositionVisibleView(LAYOUT_DADOS_GERAIS);
	}

	protected int getCurrentPositionVisibleView() {
		return currentPositionVisibleView;
	}

	/**
	 * Switches the visible tab and silently ignores out-of-range indices. If the tab being left
	 * still holds unsaved entry text, it shows a warning dialog and stays where it is. Otherwise
	 * it sets the navigation buttons, hides every tab, paints all header children light and the
	 * chosen one dark, then stores the index and shows that tab. Example: moving from 2 to 3 while
	 * etNomeResponsavel holds text opens the dialog and leaves tab 2 visible.
	 */
	protected void setCurrentPositionVisibleView(int currentPositionVisibleView) {
		if (currentPositionVisibleView < 0 || currentPositionVisibleView > LAYOUT_REFERENCIAS_COMERCIAIS) {
			return;
		}
		
		if (existeCadastroPendente()) {
			AndroidHelper.alertDialog(CadastroDeClientesNewActivityComponentes.this, "Você digitou informações no cadastro atual mas não clicou em salvar, "
					+ "para prosseguir limpe os campos ou clique em gravar as informações!", R.drawable.warning_small);
			return;
		}
		
		// The menu exists only after onCreateOptionsMenu has stored it; until then the button
		// visibility is left as the menu resource defines it.
		if (menu != null) {
			menu.findItem(R.id.btnAnterior).setVisible(false);
			menu.findItem(R.id.btnProximo).setVisible(false);
			menu.findItem(R.id.btnConcluir).setVisible(false);

			// All three buttons are hidden first, then only the ones for the target tab are shown.
			// The first tab gets Próximo, the three middle tabs get Anterior and Próximo, and the
			// last tab gets Anterior and Concluir.
			switch (currentPositionVisibleView) {
				case LAYOUT_DADOS_GERAIS:
					menu.findItem(R.id.btnProximo).setVisible(true);
					break;
				case LAYOUT_ENDERECOS:
					menu.findItem(R.id.btnAnterior).setVisible(true);
					menu.findItem(R.id.btnProximo).setVisible(true);
					break;
				case LAYOUT_CONTATOS:
					menu.findItem(R.id.btnAnterior).setVisible(true);
					menu.findItem(R.id.btnProximo).setVisible(true);
					break;
				case LAYOUT_REFERENCIAS_BANCARIAS:
					menu.findItem(R.id.btnAnterior).setVisible(true);
					menu.findItem(R.id.btnProximo).setVisible(true);
					break;
				case LAYOUT_REFERENCIAS_COMERCIAIS:
					menu.findItem(R.id.btnAnterior).setVisible(true);
					menu.findItem(R.id.btnConcluir).setVisible(true);
					break;
			}
		}

		// Every tab is hidden here and only the chosen one is made visible at the end, so exactly
		// one tab remains on screen.
		for (View view : viewList) {
			view.setVisibility(View.GONE);
		}

		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			viewGroup.getChildAt(i).setBackgroundColor(Color.parseColor("#e6e9ed"));
		}
		// Needs the header to have at least currentPositionVisibleView + 1 children, in the same
		// order as the tab indices.
		viewGroup.getChildAt(currentPositionVisibleView).setBackgroundColor(Color.parseColor("#20445c"));

		// The field changes only at this point, so any earlier return leaves the previous tab as
		// the current one.
		this.currentPositionVisibleView = currentPositionVisibleView;
		viewList.get(currentPositionVisibleView).setVisibility(View.VISIBLE);
	}

	/**
	 * Reports whether the tab being left has typed but unsaved entry data. On the contacts tab
	 * that is any of the five responsible fields, or any dynamic e-mail, Skype or phone row with
	 * text. On the bank tab it is bank, agency or account holder; on the commercial tab it is any
	 * of its five fields. Any other tab returns false.
	 */
	private boolean existeCadastroPendente() {
		switch (currentPositionVisibleView) {
			case LAYOUT_CONTATOS:
				// Contact fields are tested without trim, so a lone space counts as pending here;
				// the reference tabs below trim first, so spaces alone do not block navigation
				// there.
				if (!etNomeResponsavel.getText().toString().isEmpty()) {
					return true;
				}
				if (!etCargoResponsavel.getText().toString().isEmpty()) {
					return true;
				}
				if (!etDataDeNascimentoResponsavel.getText().toString().isEmpty()) {
					return true;
				}
				if (!etClubeResponsavel.getText().toString().isEmpty()) {
					return true;
				}
				if (!etObservacoesResponsavel.getText().toString().isEmpty()) {
					return true;
				}
				// Emails
				ViewGroup layoutAddEmail = (ViewGroup) findViewById(R.id.layoutAddEmail);
				if (layoutAddEmail != null && layoutAddEmail.getChildCount() > 0) {
					for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
						if (!((EditText)layoutAddEmail.getChildAt(i).findViewById(R.id.etContatoEmail)).getText().toString().isEmpty()) {
							return true;
						}
					}
				}
				// Skype
				ViewGroup layoutAddSkype = (ViewGroup) findViewById(R.id.layoutAddSkype);
				if (layoutAddSkype != null && layoutAddSkype.getChildCount() > 0) {
					for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
						if (!((EditText)layoutAddSkype.getChildAt(i).findViewById(R.id.etContatoSkype)).getText().toString().isEmpty()) {
							return true;
						}
					}
				}
				// Telefone
				ViewGroup layoutAddTelefone = (ViewGroup) findViewById(R.id.layoutAddTelefone);
				if (layoutAddTelefone != null && layoutAddTelefone.getChildCount() > 0) {
					for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
						if (!((EditText)layoutAddTelefone.getChildAt(i).findViewById(R.id.etContatoTelefone)).getText().toString().isEmpty()) {
							return true;
						}
					}
				} 
				break;
			case LAYOUT_REFERENCIAS_BANCARIAS:
				// Only bank, agency and account holder count here; text in the bank city or UF
				// fields alone does not stop a tab change.
				if (!etBancoReferenciaBancaria.getText().toString().trim().isEmpty()) {
					return true;
				}
				if (!etAgenciaReferenciaBancaria.getText().toString().trim().isEmpty()) {
					return true;
				}
				if (!etResponsavelReferenciaBancaria.getText().toString().trim().isEmpty()) {
					return true;
				}
				break;
			case LAYOUT_REFERENCIAS_COMERCIAIS:
				if (!etRazaoSocialReferenciaComercial.getText().toString().trim().isEmpty()) {
					return true;
				}
				if (!etNomeContatoReferenciaComercial.getText().toString().trim().isEmpty()) {
					return true;
				}
				if (!etTelefoneReferenciaComercial.getText().toString().trim().isEmpty()) {
					return true; 
				}
				if (!etCidadeReferenciaComercial.getText().toString().trim().isEmpty()) {
					return true;
				}
				if (!etUFReferenciaComercial.getText().toString().trim().isEmpty()) {
					return true;
				}
				break;
		}		
		return false;
	}
	
	/**
	 * Binds the general-data tab: the person-type spinner, the masked document, date and phone
	 * fields, and the sale-purpose radio buttons.
	 */
	private void initializeTabDadosGerais() {
		layout_tab1 = findViewById(R.id.layout_tab1);
		layoutClienteEmAtendimento = findViewById(R.id.layoutPessoaFisica);
		
		layoutPessoaFisica = (LinearLayout) findViewById(R.id.layoutPessoaFisica);
		// The individual block starts hidden because spinner position 0 shows the company block.
		// The listener below keeps the two blocks and the document fields consistent whenever the
		// selection changes.
		layoutPessoaFisica.setVisibility(View.GONE);
		layoutPessoaJuridica = (LinearLayout) findViewById(R.id.layoutPessoaJuridica);
		
		spinnerTipoPessoa = (Spinner) findViewById(R.id.spinnerTipoPessoa);
		String[] tipoPessoas = getResources().getStringArray(R.array.tipo_pessoas_array);
		
		// The spinner entries come from the tipo_pessoas_array resource; their order decides which
		// position means company in this listener and in validarDadosGerais and
		// getClienteFromView.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_normal, R.id.tvText1, tipoPessoas);
		spinnerTipoPessoa.setAdapter(adapter);
		spinnerTipoPessoa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is treated as a company: the CNPJ block is shown and the CPF cleared.
				// Any other position is an individual: the CPF block is shown, the CNPJ cleared
				// and the state registration set to ISENTO. Clearing the other document keeps a
				// stale number from surviving a type switch. etCNPJ, etCPF and etInscricaoEstadual
				// are assigned further down, which works because the listener runs only after
				// selection events.
				if (position == 0) {
					layoutPessoaFisica.setVisibility(View.GONE);
					layoutPessoaJuridica.setVisibility(View.VISIBLE);

					// Focus is cleared first so that requestFocus moves the cursor into the
					// document field that has just become visible.
					if (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					etCNPJ.requestFocus();
					etCNPJ.setSelectAllOnFocus(true);
					
					etCPF.setText("");
				} else {
					layoutPessoaFisica.setVisibility(View.VISIBLE);
					layoutPessoaJuridica.setVisibility(View.GONE);

					if (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					etCPF.requestFocus();
					etCPF.setSelectAllOnFocus(true);
					
					etInscricaoEstadual.setText("ISENTO");
					
					etCNPJ.setText("");
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		etNome = (EditText)findViewById(R.id.etNome);
		// The CPF pattern has 11 digit slots among its 14 characters and the CNPJ pattern has 14
		// digit slots among 18. getClienteFromView passes both through Mask.unmask before storing
		// them.
		etCPF = (EditText)findViewById(R.id.etCPF); etCPF.addTextChangedListener(Mask.insert("###.###.###-##", etCPF));
		etRG = (EditText)findViewById(R.id.etRG);
		etRazaoSocial = (EditText)findViewById(R.id.etRazaoSocial);
		etCNPJ = (EditText)findViewById(R.id.etCNPJ); etCNPJ.addTextChangedListener(Mask.insert("##.###.###/####-##", etCNPJ));
		etInscricaoEstadual = (EditText)findViewById(R.id.etInscricaoEstadual);
		etFantasia = (EditText)findViewById(R.id.etFantasia);
		etDataNascimento = (EditText)findViewById(R.id.etDataNascimento); etDataNascimento.addTextChangedListener(Mask.insert("##/##/####", etDataNascimento));
		// On focus loss the birth date text is only run through the date formatter and any error
		// mark is cleared. The message for a bad or too early date is set by validarDadosGerais.
		etDataNascimento.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (etDataNascimento.getText().length() > 0) {
						String dataTexto = etDataNascimento.getText().toString();
						try {
							Formatter.getInstance(dataTexto, Formatter.FormatTypeEnum.DATE).convert();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						etDataNascimento.setError(null);
					}
					etDataNascimento.setError(null);
				}
			}
		});
		
		etEmail = (EditText)findViewById(R.id.etEmail);
		etInformacoesComplementares = (EditText)findViewById(R.id.etInformacoesComplementares);
		// The landline pattern has 10 digit slots and the mobile pattern 11; both are unmasked
		// before they are stored on the Cliente.
		etTelefone = (EditText)findViewById(R.id.etTelefone); etTelefone.addTextChangedListener(Mask.insert("(##)####-####", etTelefone));
		etCelular = (EditText)findViewById(R.id.etCelular); etCelular.addTextChangedListener(Mask.insert("(##)#####-####", etCelular));
		
		rbNaoConsiderar = (RadioButton)findViewById(R.id.rbNaoConsiderar);
		rbUsoOuConsumo = (RadioButton)findViewById(R.id.rbUsoOuConsumo);
		rbRevenda = (RadioButton)findViewById(R.id.rbRevenda);
	}

	/**
	 * Binds the address tab fields and their input helpers.
	 */
	private void initializeTabEnderecos() {
		
		layout_tab2 = findViewById(R.id.layout_tab2);
		// A complete CEP under this mask is 9 characters, 8 digits plus the hyphen, which is
		// exactly the minimum length validarEnderecos requires.
		etCEP = (EditText)findViewById(R.id.etCEP); etCEP.addTextChangedListener(Mask.insert("#####-###", etCEP));
		etCidade = (EditText)findViewById(R.id.etCidade);
		etUF = (EditText)findViewById(R.id.etUF);
		// On focus loss the UF text is upper-cased and flagged unless its trimmed length is
		// exactly 2. For example "sp" becomes "SP" with no error, while "S" is marked. Whether the
		// code is a real state is checked later by validarEnderecos.
		etUF.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUF.setText(etUF.getText().toString().toUpperCase());
					if (etUF.getText().toString().trim().length() != 2) {
						etUF.setError("UF inválido!");
					} else {
						etUF.setError(null);
					}
				}
			}
		});
		etEndereco = (EditText)findViewById(R.id.etEndereco);
		etNumero = (EditText)findViewById(R.id.etNumero);
		etBairro = (EditText)findViewById(R.id.etBairro);
		etComplemento = (EditText)findViewById(R.id.etComplemento);
		etReferencia = (EditText)findViewById(R.id.etReferencia);

	}

	/**
	 * Binds the contacts tab: the responsible-person fields, the contact list with its context
	 * menu, and the three dynamic contact groups.
	 */
	private void initializeTabContatos() {
		layout_tab3 = findViewById(R.id.layout_tab3);
		layoutNovoContato = findViewById(R.id.layoutNovoContato);
		
		etNomeResponsavel = (EditText)findViewById(R.id.etNomeResponsavel);
		etCargoResponsavel = (EditText)findViewById(R.id.etCargoResponsavel);
		etDataDeNascimentoResponsavel = (EditText)findViewById(R.id.etDataDeNascimentoResponsavel); etDataDeNascimentoResponsavel.addTextChangedListener(Mask.insert("##/##/####", etDataDeNascimentoResponsavel));
		// Same focus-loss handling as the general birth date: parse the text and clear the error.
		// validarContatos reports a bad value.
		etDataDeNascimentoResponsavel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (etDataDeNascimentoResponsavel.getText().length() > 0) {
						String dataTexto = etDataDeNascimentoResponsavel.getText().toString();
						try {
							Formatter.getInstance(dataTexto, Formatter.FormatTypeEnum.DATE).convert();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						etDataDeNascimentoResponsavel.setError(null);
					}
					etDataDeNascimentoResponsavel.setError(null);
				}
			}
		});
		etClubeResponsavel = (EditText)findViewById(R.id.etClubeResponsavel);
		etObservacoesResponsavel = (EditText)findViewById(R.id.etObservacoesResponsavel);
		
		listViewContatos = (ListView)findViewById(R.id.listViewContatos);
		// Registering the list makes a long press on one of its entries open the activity's
		// context menu; the two reference lists below are registered the same way.
		registerForContextMenu(listViewContatos);

		ivAddSkype = (ImageView) findViewById(R.id.ivAddSkype);
		ivAddEmail = (ImageView) findViewById(R.id.ivAddEmail);
		ivAddTelefone = (ImageView) findViewById(R.id.ivAddTelefone);

		cbPrincipalResponsavel = (CheckBox)findViewById(R.id.cbPrincipalResponsavel);
		
		// Seeds each contact group with one empty row. This must run after the ivAdd fields are
		// found, because the add methods bring those icons to the front.
		ivAddEmailOnClick(ivAddEmail);
		ivAddSkypeOnClick(ivAddSkype);
		ivAddTelefoneOnClick(ivAddTelefone);
	}

	/**
	 * Binds the bank-reference fields and the bank autocomplete, whose suggestions come from the
	 * bank repository.
	 */
	private void initializeTabReferenciasBancarias() {
		layout_tab4 = findViewById(R.id.layout_tab4);
		
		etBancoReferenciaBancaria = (AutoCompleteTextView)findViewById(R.id.etBancoReferenciaBancaria);
		etAgenciaReferenciaBancaria = (EditText)findViewById(R.id.etAgenciaReferenciaBancaria);
		etResponsavelReferenciaBancaria = (EditText)findViewById(R.id.etResponsavelReferenciaBancaria);
		etCidadeReferenciaBancaria = (EditText)findViewById(R.id.etCidadeReferenciaBancaria);
		etUFReferenciaBancaria = (EditText)findViewById(R.id.etUFReferenciaBancaria);
		// Here the UF is only upper-cased on focus loss, with no length check, unlike the address
		// tab.
		etUFReferenciaBancaria.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUFReferenciaBancaria.setText(etUFReferenciaBancaria.getText().toString().toUpperCase());
				}
			}
		});
		
		listViewReferenciasBancarias = (ListView)findViewById(R.id.listViewReferenciasBancarias);
		registerForContextMenu(listViewReferenciasBancarias);

		// Setando o autocomplete do banco
		RepoBanco repoBanco = new RepoBanco(CadastroDeClientesNewActivityComponentes.this);
		// The list of banks not marked as deleted is loaded once, when this tab is built.
		BancosAdapter adapter = new BancosAdapter(this, repoBanco.findAllWhereNotExcluido());
		etBancoReferenciaBancaria.setAdapter(adapter);
		// A threshold of 1 shows suggestions after the first typed character.
		etBancoReferenciaBancaria.setThreshold(1); 
		// Picking a suggestion is the only place bancoSelecionado is set; typing a full bank name
		// by hand does not select it.
		etBancoReferenciaBancaria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bancoSelecionado = (Banco)parent.getItemAtPosition(position);
			}
		});

		// AutoCompleteTextView calls isValid when it validates its text, and replaces rejected
		// text with fixText's result, here an empty string. Text is accepted only when it equals,
		// ignoring case, the toString of the picked bank. Empty text, no selection or a mismatch
		// clears bancoSelecionado. Example: pick a bank, then delete one letter; the selection is
		// dropped and the field is emptied.
		etBancoReferenciaBancaria.setValidator(new AutoCompleteTextView.Validator() {

			@Override
			public boolean isValid(CharSequence text) {
				if (text == null || text.toString().isEmpty() || bancoSelecionado == null) {
					bancoSelecionado = null;
					return false;

				}

				if (bancoSelecionado.toString().equalsIgnoreCase(text.toString())) {
					return true;
				} else {
					bancoSelecionado = null;
					return false;
				}
			}

			@Override
			public CharSequence fixText(CharSequence invalidText) {
				return "";
			}
		});
	}

	/**
	 * Binds the commercial-reference fields and registers their list for the context menu.
	 */
	private void initializeTabReferenciasComerciais() {
		layout_tab5 = findViewById(R.id.layout_tab5);
		
		etRazaoSocialReferenciaComercial = (EditText)findViewById(R.id.etRazaoSocialReferenciaComercial);
		etNomeContatoReferenciaComercial = (EditText)findViewById(R.id.etNomeContatoReferenciaComercial);
		etTelefoneReferenciaComercial = (EditText)findViewById(R.id.etTelefoneReferenciaComercial);
		etCidadeReferenciaComercial = (EditText)findViewById(R.id.etCidadeReferenciaComercial);
		etUFReferenciaComercial = (EditText)findViewById(R.id.etUFReferenciaComercial);
		// The UF is upper-cased on focus loss only; a missing UF is reported by
		// validarReferenciaComercial.
		etUFReferenciaComercial.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUFReferenciaComercial.setText(etUFReferenciaComercial.getText().toString().toUpperCase());
				}
			}
		});
		
		listViewReferenciasComerciais = (ListView)findViewById(R.id.listViewReferenciasComerciais);
		registerForContextMenu(listViewReferenciasComerciais);
	}
	
	/**
	 * Toggles the new-contact form between shown and gone on each click.
	 */
	public void btnNovoContatoOnClick(View view) {
		if (layoutNovoContato.getVisibility() == View.VISIBLE) {
			layoutNovoContato.setVisibility(View.GONE);
		} else {
			layoutNovoContato.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Adds an empty e-mail row unless a blank one already exists; in that case focus moves to the
	 * blank row and nothing is added, so the group never holds two empty rows. A new row removes
	 * itself when it loses focus while still empty, but only if the group has more than one row,
	 * so at least one row always stays.
	 */
	public void ivAddEmailOnClick(View view) {
		final ViewGroup layoutAddEmail = (ViewGroup) findViewById(R.id.layoutAddEmail);

		if (layoutAddEmail.getChildCount() > 0) {
			for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
				EditText etContatoEmail = (EditText) layoutAddEmail.getChildAt(i).findViewById(R.id.etContatoEmail);
				String email = etContatoEmail.getText().toString().trim();

				if (email.length() == 0) {
					etContatoEmail.requestFocus();
					return;
				}
			}
		}

		@SuppressLint("InflateParams") final View emailView = getLayoutInflater().inflate(R.layout.view_add_email, null);
		final EditText etContatoEmail = (EditText) emailView.findViewById(R.id.etContatoEmail);
		etContatoEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (etContatoEmail.getText().length() == 0) {
						if (layoutAddEmail.getChildCount() > 1) {
							layoutAddEmail.removeView(emailView);
						}
					}
				}
			}
		});
		// The tag is the child count before adding, that is, the row's position at insertion.
		// Later removals shift rows without updating their tags.
		emailView.setTag(layoutAddEmail.getChildCount());

		layoutAddEmail.addView(emailView);
		ivAddEmail.bringToFront();
	}

	/**
	 * Same flow as ivAddEmailOnClick for phone rows: focus an existing blank row, or else add one
	 * that prunes itself when left empty.
	 */
	public void ivAddTelefoneOnClick(View view) {
		final ViewGroup layoutAddTelefone = (ViewGroup) findViewById(R.id.layoutAddTelefone);

		if (layoutAddTelefone.getChildCount() > 0) {
			for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
				EditText etContatoTelefone = (EditText) layoutAddTelefone.getChildAt(i).findViewById(R.id.etContatoTelefone);
				String email = etContatoTelefone.getText().toString().trim();

				if (email.length() == 0) {
					etContatoTelefone.requestFocus();
					return;
				}
			}
		}

		@SuppressLint("InflateParams") final View telefoneView = getLayoutInflater().inflate(R.layout.view_add_telefone, null);
		final EditText etContatoTelefone = (EditText) telefoneView.findViewById(R.id.etContatoTelefone);
		etContatoTelefone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (etContatoTelefone.getText().length() == 0) {
						if (layoutAddTelefone.getChildCount() > 1) {
							layoutAddTelefone.removeView(telefoneView);
						}
					}
				}

			}
		});
		telefoneView.setTag(layoutAddTelefone.getChildCount());

		layoutAddTelefone.addView(telefoneView);
		ivAddTelefone.bringToFront();
	}

	/**
	 * Same flow as ivAddEmailOnClick for Skype rows.
	 */
	public void ivAddSkypeOnClick(View view) {
		final ViewGroup layoutAddSkype = (ViewGroup) findViewById(R.id.layoutAddSkype);

		if (layoutAddSkype.getChildCount() > 0) {
			for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
				EditText etContatoSkype = (EditText) layoutAddSkype.getChildAt(i).findViewById(R.id.etContatoSkype);
				String email = etContatoSkype.getText().toString().trim();

				if (email.length() == 0) {
					etContatoSkype.requestFocus();
					return;
				}
			}
		}

		@SuppressLint("InflateParams") final View skypeView = getLayoutInflater().inflate(R.layout.view_add_skype, null);
		final EditText etContatoSkype = (EditText) skypeView.findViewById(R.id.etContatoSkype);
		etContatoSkype.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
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
	 * Validates the general data, running every rule without stopping at the first failure so all
	 * bad fields are marked at once. A company needs razão social and fantasia non-blank and a
	 * CNPJ accepted by ValidacoesHelper. An individual needs a non-blank name and a valid CPF, and
	 * the state registration is reset to ISENTO. Errors are set here but never cleared.
	 */
	protected boolean validarDadosGerais() {
		boolean valido = true;
		// quando for pessoa jurídica
		if (spinnerTipoPessoa.getSelectedItemPosition() == 0) {
			if (etRazaoSocial.getText().toString().trim().isEmpty()) {
				etRazaoSocial.setError("Razão Social inválida...");
				valido = false;
			}
			if (etFantasia.getText().toString().trim().isEmpty()) {
				etFantasia.setError("Nome Fantasia inválida...");
				valido = false;
			}
			if (!ValidacoesHelper.isValidCNPJ(etCNPJ.getText().toString().trim())) {
				etCNPJ.setError("CNPJ inválido...");
				valido = false;
			}
		} else { // quando pessoa física
			if (etNome.getText().toString().trim().isEmpty()) {
				etNome.setError("Nome inválido...");
				valido = false;
			}
			if (!ValidacoesHelper.isValidCPF(etCPF.getText().toString().trim())) {
				etCPF.setError("CPF inválido...");
				valido = false;
			}
			etInscricaoEstadual.setText("ISENTO");
		}
		
		if (etDataNascimento.getText().length() > 0) {
			String dataTexto = etDataNascimento.getText().toString();
			try {
				Date data = (Date)Formatter.getInstance(dataTexto, Formatter.FormatTypeEnum.DATE).convert();
				Calendar cal = Calendar.getInstance();
				// Calendar months are zero-based, so the cutoff is 1 February 1801 at the current
				// time of day. Earlier dates and text that fails to parse both end in the catch
				// and mark the field.
				cal.set(1801, 1, 1);
				if (data.before(cal.getTime())) {
					throw new Exception("Data inválida");
				}
			} catch (Exception e) {
				etDataNascimento.setError("Data de nascimento/fundação inválida...");
				valido = false;
			}
		}
		
		// The e-mail only needs to be non-empty and contain "@", so "a@" passes.
		if (etEmail.getText().toString().isEmpty() ||  !etEmail.getText().toString().contains("@")) {
			etEmail.setError("e-mail inválido...");
			valido = false;
		}
		if (etTelefone.getText().toString().trim().isEmpty()) {
			etTelefone.setError("Telefone inválido...");
			valido = false;
		}
		return valido;
	}
	
	/**
	 * Validates the address, checking all fields in one pass: CEP length, city, a UF accepted by
	 * EnderecoService.hasUF, street, a numeric house number and district.
	 */
	protected boolean validarEnderecos() {
		boolean valido = true;
		
		// The length is that of the masked text, so "12345-678" (9 characters) passes while
		// "12345-67" (8 characters) fails.
		if (etCEP.getText().toString().length() < 9) {
			etCEP.setError("CEP inválido...");
			valido = false;
		} 
		if (etCidade.getText().toString().isEmpty()) {
			etCidade.setError("Cidade inválida...");
			valido = false;
		}
		EnderecoService enderecoService = new EnderecoService(CadastroDeClientesNewActivityComponentes.this);
		if (!enderecoService.hasUF(etUF.getText().toString().trim())) {
			etUF.setError("UF inválido...");
			valido = false;
		}
		if (etEndereco.getText().toString().trim().isEmpty()) {
			etEndereco.setError("Endereço inválido...");
			valido = false;
		}
		//verificando o número do estabelecimento
		try {
			Integer.parseInt(etNumero.getText().toString());
		} catch (NumberFormatException e) {			
			etNumero.setError("Número do estabelecimento inválido...");
			valido = false;
		}
		
		if (etBairro.getText().toString().trim().isEmpty()) {
			etBairro.setError("Bairro inválido...");
			valido = false;
		}

		return valido;
	}
	
	/**
	 * Validates the responsible form. The name is required and a non-blank date must parse, with
	 * no lower-bound year unlike the general tab. Each non-empty e-mail row must pass
	 * ValidacoesHelper.isValidEmail; rows that pass, or are empty, have their error cleared. Only
	 * the e-mail rows get a format check.
	 */
	protected boolean validarContatos() {
		boolean valido = true;
		
		if (etNomeResponsavel.getText().toString().isEmpty()) {
			etNomeResponsavel.setError("Nome deve ser preenchido...");
			valido = false;
		}
		try {
			String data = etDataDeNascimentoResponsavel.getText().toString();
			if (data.trim().length() > 0) {
				Formatter.getInstance(data, Formatter.FormatTypeEnum.DATE).convert();
			}
		} catch (Exception e) {
			etDataDeNascimentoResponsavel.setError("Data de nascimento inválida");
			valido = false;
		}
		
		/* validando contatos secundário */
		ViewGroup layoutAddEmail = (ViewGroup) findViewById(R.id.layoutAddEmail);
		if (layoutAddEmail != null && layoutAddEmail.getChildCount() > 0) {
			for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
				EditText etContatoEmail = (EditText) layoutAddEmail.getChildAt(i).findViewById(R.id.etContatoEmail);
				String email = etContatoEmail.getText().toString().trim();

				if (!email.isEmpty() && !ValidacoesHelper.isValidEmail(email)) {
					etContatoEmail.setError("e-mail incorreto...");
					valido = false;
				} else {
					etContatoEmail.setError(null);
				}
			}
		}
		
		ViewGroup layoutAddSkype = (ViewGroup) findViewById(R.id.layoutAddSkype);
		if (layoutAddSkype.getChildCount() > 0) {
			for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
				EditText etContatoSkype = (EditText) layoutAddSkype.getChildAt(i).findViewById(R.id.etContatoSkype);
				String skype = etContatoSkype.getText().toString().trim();
			}
		}
		
		ViewGroup layoutAddTelefone = (ViewGroup) findViewById(R.id.layoutAddTelefone);
		if (layoutAddTelefone.getChildCount() > 0) {
			for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
				EditText etContatoTelefone = (EditText) layoutAddTelefone.getChildAt(i).findViewById(R.id.etContatoTelefone);
			}
		}
		
		return valido;
	}
	
	/**
	 * A bank reference needs bank text, agency and account holder non-blank; city and UF are
	 * optional. All three checks run, so every missing field is marked together.
	 */
	protected boolean validarReferenciaBancaria() {	
		boolean valido = true;

		if (etBancoReferenciaBancaria.getText().toString().trim().isEmpty()) {
			etBancoReferenciaBancaria.setError("O banco deve ser informado!");
			valido = false;
		}
		if (etAgenciaReferenciaBancaria.getText().toString().trim().isEmpty()) {
			etAgenciaReferenciaBancaria.setError("Agência deve ser informada!");
			valido = false;
		}
		if (etResponsavelReferenciaBancaria.getText().toString().trim().isEmpty()) {
			etResponsavelReferenciaBancaria.setError("O responsável da conta deve ser informado!");
			valido = false;
		}
		
		return valido;
	}
	
	/**
	 * All five commercial reference fields are required non-blank; this is the same set
	 * existeCadastroPendente inspects for this tab.
	 */
	protected boolean validarReferenciaComercial() {
		boolean valido = true;
		
		if (etRazaoSocialReferenciaComercial.getText().toString().trim().isEmpty()) {
			etRazaoSocialReferenciaComercial.setError("A razão social deve ser informado!");
			valido = false;
		} 
		if (etNomeContatoReferenciaComercial.getText().toString().trim().isEmpty()) {
			etNomeContatoReferenciaComercial.setError("O Contato deve ser informado!");
			valido = false;
		} 
		if (etTelefoneReferenciaComercial.getText().toString().trim().isEmpty()) {
			etTelefoneReferenciaComercial.setError("O telefone do contato deve ser informado!");
			valido = false;
		} 
		if (etCidadeReferenciaComercial.getText().toString().trim().isEmpty()) {
			etCidadeReferenciaComercial.setError("O nome da cidade deve ser informada!");
			valido = false;
		} 
		if (etUFReferenciaComercial.getText().toString().trim().isEmpty()) {
			etUFReferenciaComercial.setError("A UF deve ser informada!");
			valido = false;
		}
		
		return valido;
	}
	
	/**
	 * Copies the form into the given Cliente and returns that same object, so it works on a new or
	 * an already loaded one. A company gets its name from razão social, unmasked CNPJ and state
	 * registration, and type J. An individual gets name, unmasked CPF, RG, ISENTO and type F.
	 * Fields of the other type are not touched, so fantasia keeps its old value when type F is
	 * saved. The registration date is set to now on every call.
	 */
	protected Cliente getClienteFromView(Cliente cliente) {
		if (spinnerTipoPessoa.getSelectedItemPosition() == 0) {
			cliente.setNome(etRazaoSocial.getText().toString());
			cliente.setFantasia(etFantasia.getText().toString());
			cliente.setCpfCnpj(Mask.unmask(etCNPJ.getText().toString()));
			cliente.setInscricaoEstadual(Mask.unmask(etInscricaoEstadual.getText().toString()));
			cliente.setTipoPessoa("J");
		
		} else {
			cliente.setNome(etNome.getText().toString());
			cliente.setCpfCnpj(Mask.unmask(etCPF.getText().toString()));
			cliente.setCarteiraIdentidade(etRG.getText().toString());
			cliente.setInscricaoEstadual("ISENTO");
			cliente.setTipoPessoa("F");
		}

		cliente.setEmail(etEmail.getText().toString());
		cliente.setTelefone(Mask.unmask(etTelefone.getText().toString()));
		cliente.setCelular(Mask.unmask(etCelular.getText().toString()));
		cliente.setPontoReferencia(etReferencia.getText().toString());
		cliente.setDataCadastro(Calendar.getInstance().getTime());
		
		// An empty date, or any exception while converting it, leaves dataNascimento as it was on
		// the Cliente.
		try {
			String dataNasc = etDataNascimento.getText().toString();
			if (dataNasc.length() > 0) {
				cliente.setDataNascimento((Date)Formatter.getInstance(dataNasc, Formatter.FormatTypeEnum.DATE).convert());
			}
		} catch (Exception e) {
		}
		
		cliente.setCep(Mask.unmask(etCEP.getText().toString()));
		cliente.setEndereco(etEndereco.getText().toString());
		cliente.setCidade(etCidade.getText().toString());
		cliente.setEstado(etUF.getText().toString().trim());
		cliente.setComplemento(etComplemento.getText().toString());
		cliente.setBairro(etBairro.getText().toString());
		// Any number that is not an integer, including empty text, is stored as 0.
		try {
			cliente.setNumeroEstabelecimento(Integer.parseInt(etNumero.getText().toString()));
		} catch (Exception e) {
			cliente.setNumeroEstabelecimento(0);
		}
		cliente.setObservacoesGerais(etInformacoesComplementares.getText().toString());
		
		// The three checks run in order, so if several were checked the last one would win. With
		// none checked, finalidade keeps its previous value.
		if (rbNaoConsiderar.isChecked()) {
			cliente.setFinalidadeDaVenda(FinalidadeVendaEnum.NAO_CONSIDERAR);
		}
		
		if (rbUsoOuConsumo.isChecked()) {
			cliente.setFinalidadeDaVenda(FinalidadeVendaEnum.USO_OU_CONSUMO);
		}
		
		if (rbRevenda.isChecked()) {
			cliente.setFinalidadeDaVenda(FinalidadeVendaEnum.REVENDA);
		}

		return cliente;
	}
	
	protected Responsavel getContatosResponsavelFromView() {
		Responsavel responsavel = new Responsavel(); 

		List<ContatoResponsavel> listContatosResponsaveis = new ArrayList<ContatoResponsavel>();

		ViewGroup layoutAddSkype = (ViewGroup) findViewById(R.id.layoutAddSkype);
		ViewGroup layoutAddTelefone = (ViewGroup) findViewById(R.id.layoutAddTelefone);
		ViewGroup layoutAddEmail = (ViewGroup) findViewById(R.id.layoutAddEmail);
		
		// Emails
		if (layoutAddEmail != null && layoutAddEmail.getChildCount() > 0) {
			for (int i = 0; i < layoutAddEmail.getChildCount(); i++) {
				EditText etEmail = (EditText) layoutAddEmail.getChildAt(i).findViewById(R.id.etContatoEmail);

				if (!etEmail.getText().toString().trim().isEmpty()) {
					ContatoResponsavel contato = new ContatoResponsavel();

					contato.setContato(etEmail.getText().toString());
					contato.setfKTipoContato(4L);

					listContatosResponsaveis.add(contato);
				}
			}
		}
		
		// Skype
		if (layoutAddSkype.getChildCount() > 0) {
			for (int i = 0; i < layoutAddSkype.getChildCount(); i++) {
				EditText etSkype = (EditText) layoutAddSkype.getChildAt(i).findViewById(R.id.etContatoSkype);
				
				if (!etSkype.getText().toString().trim().isEmpty()) {
					ContatoResponsavel contato = new ContatoResponsavel();
			
					contato.setContato(etSkype.getText().toString());
					contato.setfKTipoContato(5L);

					listContatosResponsaveis.add(contato);
				}
			}
		}
		
		// Telefones
		if (layoutAddTelefone.getChildCount() > 0) {
			for (int i = 0; i < layoutAddTelefone.getChildCount(); i++) {
				EditText etTelefone = (EditText) layoutAddTelefone.getChildAt(i).findViewById(R.id.etContatoTelefone);
				
				if (!etTelefone.getText().toString().trim().isEmpty()) {
					ContatoResponsavel contato = new ContatoResponsavel();

					contato.setContato(etTelefone.getText().toString());
					contato.setfKTipoContato(2L);

					listContatosResponsaveis.add(contato);
				}
			}
		} 
		
		responsavel.setNome(etNomeResponsavel.getText().toString());
		responsavel.setCargo(etCargoResponsavel.getText().toString());
		// The date is converted without an emptiness check; any exception simply leaves the date
		// unset.
		try {
			responsavel.setDataNascimento((Date)Formatter.getInstance(etDataDeNascimentoResponsavel.getText().toString(), Formatter.FormatTypeEnum.DATE).convert());
		} catch (Exception e) {
		}
		responsavel.setClubeFutebol(etClubeResponsavel.getText().toString());
		responsavel.setObservacoes(etObservacoesResponsavel.getText().toString());
		responsavel.setContatoResponsavelList(listContatosResponsaveis);

		return responsavel;
	}
	
	/**
	 * Requires bancoSelecionado to be set, since the bank code comes from it and the typed bank
	 * text is not stored. The account is set to an empty string and automatic sending is off.
	 */
	protected ReferenciaBancaria getReferenciaBancariaFromView() {
		ReferenciaBancaria refBancaria = new ReferenciaBancaria();
		
		refBancaria.setAgencia(etAgenciaReferenciaBancaria.getText().toString());
		refBancaria.setCodigoBanco(bancoSelecionado.getCodigo());
		refBancaria.setNomeResponsavel(etResponsavelReferenciaBancaria.getText().toString());
		refBancaria.setCidade(etCidadeReferenciaBancaria.getText().toString());
		refBancaria.setEstado(etUFReferenciaBancaria.getText().toString());
		refBancaria.setConta("");
		refBancaria.setEnviarAutomatico(false);
		
		return refBancaria;
	}
	
	/**
	 * Copies the five commercial fields as typed, untrimmed, with automatic sending off.
	 */
	protected ReferenciaComercial getReferenciaComercialFromView() {
		ReferenciaComercial refComercial = new ReferenciaComercial();
		
		refComercial.setRazaoSocial(etRazaoSocialReferenciaComercial.getText().toString());
		refComercial.setNomeContato(etNomeContatoReferenciaComercial.getText().toString());
		refComercial.setTelefone(etTelefoneReferenciaComercial.getText().toString());
		refComercial.setCidade(etCidadeReferenciaComercial.getText().toString());
		refComercial.setEstado(etUFReferenciaComercial.getText().toString());
		refComercial.setEnviarAutomatico(false);
		
		return refComercial;
	}
	
	/**
	 * Clears the responsible fields and rebuilds each contact group with a single empty row. The
	 * rows have to be removed first, because the add methods refuse to add while a blank row
	 * exists.
	 */
	protected void resetViewResponsaveisContatos() {
		etNomeResponsavel.setText("");
		etCargoResponsavel.setText("");
		etDataDeNascimentoResponsavel.setText("");
		etClubeResponsavel.setText("");
		etObservacoesResponsavel.setText("");
		
		ViewGroup layoutAddSkype = (ViewGroup) findViewById(R.id.layoutAddSkype);
		ViewGroup layoutAddTelefone = (ViewGroup) findViewById(R.id.layoutAddTelefone);

		ViewGroup layoutAddEmail = (ViewGroup) findViewById(R.id.layoutAddEmail);

		layoutAddEmail.removeAllViews();
		layoutAddSkype.removeAllViews();
		layoutAddTelefone.removeAllViews();
		ivAddEmailOnClick(ivAddEmail);
		ivAddSkypeOnClick(ivAddSkype);
		ivAddTelefoneOnClick(ivAddTelefone);
	}
	
	/**
	 * Clears the bank-reference fields and the picked bank, so the next reference starts with no
	 * bank selected.
	 */
	protected void resetViewReferenciaBancaria() {
		etBancoReferenciaBancaria.setText("");
		etAgenciaReferenciaBancaria.setText("");
		etResponsavelReferenciaBancaria.setText("");
		etCidadeReferenciaBancaria.setText("");
		etUFReferenciaBancaria.setText("");
		
		bancoSelecionado = null;
	}
	
	/**
	 * Clears the five commercial-reference fields; there is no selection state to reset for this
	 * tab.
	 */
	protected void resetViewReferenciaComercial() {
		etRazaoSocialReferenciaComercial.setText("");
		etNomeContatoReferenciaComercial.setText("");
		etTelefoneReferenciaComercial.setText("");
		etCidadeReferenciaComercial.setText("");
		etUFReferenciaComercial.setText("");
	}

	@Override
	public EnumView getEnumView() {
		return EnumView.VIEW_CLIENTES_CADASTRO;
	}

	/**
	 * super is not called, so back only shows a confirmation dialog. The form closes only on the
	 * positive button; any other button leaves it open with its data.
	 */
	@Override
	public void onBackPressed() {
		AndroidHelper.alertDialogTwoButtons(CadastroDeClientesNewActivityComponentes.this, "Cancelar?", "Você deseja fechar o cadastro do cliente?",
				R.drawable.question_small, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					CadastroDeClientesNewActivityComponentes.this.finish();
				}
			}
		}, "Sim", "Não");
	}

	/**
	 * Keeps the menu so setCurrentPositionVisibleView can show and hide the navigation buttons.
	 * The buttons keep the visibility defined in the menu resource until the next tab change.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_clientes_cadastro, menu);
		return true;
	}
}

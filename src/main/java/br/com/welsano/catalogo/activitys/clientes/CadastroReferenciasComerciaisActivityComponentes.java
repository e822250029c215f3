/*
 * Builds the screen for entering a commercial reference: it inflates the form, keeps one EditText
 * per field, checks the fields and copies them into a ReferenciaComercial. onCreate must run
 * before validarReferenciaComercial or getReferenciaComercialFromView, because both read the
 * fields that onCreate looks up. startActivity launches CadastroReferenciasComerciaisActivity with
 * the fkCliente value stored under KEY_FKCLIENTE.
 */
package br.com.welsano.catalogo.activitys.clientes;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.ReferenciaComercial;

public class CadastroReferenciasComerciaisActivityComponentes extends ViewControl {

	protected ActionBar actionBar;
	protected Menu menu;

	protected EditText etRazaoSocialReferenciaComercial; 
	protected EditText etNomeContatoReferenciaComercial; 		
	protected EditText etTelefoneReferenciaComercial; 			
	protected EditText etCidadeReferenciaComercial; 			
	protected EditText etUFReferenciaComercial; 				

	/**
	 * Extra key under which startActivity stores the long fkCliente; any code reading that value
	 * back from the Intent must use this same key.
	 */
	protected static final String KEY_FKCLIENTE = "KEY_FKCLIENTE";

	public static void startActivity(final Context context, final long fkCliente) {
		Intent it = new Intent(context, CadastroReferenciasComerciaisActivity.class);
		it.putExtra(KEY_FKCLIENTE, fkCliente);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The layout must be set before the findViewById calls below, or they would have no views
		// to find.
		setContentView(R.layout.activity_cadastro_clientes_referencia_comercial);

		etRazaoSocialReferenciaComercial = (EditText) findViewById(R.id.etRazaoSocialReferenciaComercial);  
		etNomeContatoReferenciaComercial = (EditText) findViewById(R.id.etNomeContatoReferenciaComercial); 		
		etTelefoneReferenciaComercial = (EditText) findViewById(R.id.etTelefoneReferenciaComercial); 			
		etCidadeReferenciaComercial = (EditText) findViewById(R.id.etCidadeReferenciaComercial); 				
		etUFReferenciaComercial = (EditText) findViewById(R.id.etUFReferenciaComercial); 
		etUFReferenciaComercial.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field loses focus its text is uppercased, so "sp" becomes "SP".
				// Validation and getReferenciaComercialFromView then see the uppercased value once
				// focus has left the field.
				if (!hasFocus) {
					etUFReferenciaComercial.setText(etUFReferenciaComercial.getText().toString().toUpperCase());
				}
			}
		});
	}

	@Override
	public EnumView getEnumView() {
		return EnumView.VIEW_CLIENTES_CADASTRO_REFERENCIAS_COMERCIAIS;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_cadastro_referencias_comerciais, menu);
		return true;
	}

	/**
	 * Checks every field instead of stopping at the first gap, so each empty field gets its own
	 * error mark in a single pass. Text is trimmed first, so a field holding only spaces counts as
	 * empty. Returns false if any field failed.
	 */
	protected boolean validarReferenciaComercial() {
		boolean isValida = true;

		String razaoSocial = etRazaoSocialReferenciaComercial.getText().toString().trim();
		if (razaoSocial.isEmpty()) {
			etRazaoSocialReferenciaComercial.setError("A razão social deve ser informado!");
			isValida = false;
		}		

		String nomeContato = etNomeContatoReferenciaComercial.getText().toString().trim();
		if (nomeContato.isEmpty()) {
			etNomeContatoReferenciaComercial.setError("O Contato deve ser informado!");
			isValida = false;
		}		

		String telefoneContato = etTelefoneReferenciaComercial.getText().toString().trim();
		if (telefoneContato.isEmpty()) {
			etTelefoneReferenciaComercial.setError("O telefone do contato deve ser informado!");
			isValida = false;
		}		

		String cidade = etCidadeReferenciaComercial.getText().toString().trim();
		if (cidade.isEmpty()) {
			etCidadeReferenciaComercial.setError("O nome da cidade deve ser informada!");
			isValida = false;
		}		

		String uf = etUFReferenciaComercial.getText().toString().trim();
		if (uf.isEmpty()) {
			etUFReferenciaComercial.setError("A UF deve ser informada!");
			isValida = false;
		}

		return isValida;
	}

	/**
	 * Copies the raw, untrimmed field text into a new ReferenciaComercial, with enviarAutomatico
	 * always false. It does no checking of its own, so run validarReferenciaComercial before it
	 * when empty values must be rejected.
	 */
	protected ReferenciaComercial getReferenciaComercialFromView() {
		ReferenciaComercial o = new ReferenciaComercial();

		o.setRazaoSocial(etRazaoSocialReferenciaComercial.getText().toString());
		o.setNomeContato(etNomeContatoReferenciaComercial.getText().toString());
		o.setTelefone(etTelefoneReferenciaComercial.getText().toString());
		o.setCidade(etCidadeReferenciaComercial.getText().toString());
		o.setEstado(etUFReferenciaComercial.getText().toString());
		o.setEnviarAutomatico(false);

		return o;
	}

	@Override
	public String getViewName() {
		return "Referências comerciais - Cadastro";
	}
}

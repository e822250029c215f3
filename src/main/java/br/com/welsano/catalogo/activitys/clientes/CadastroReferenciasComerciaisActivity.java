/*
 * Reads the client id from the intent and, on the confirm action, validates the form and captures
 * its values. It then saves them with a TransacaoTask. executeTask loads the client's
 * GerenciadorCliente by id and adds the reference to it. On success a toast is shown and the
 * screen closes; on failure an alert shows the exception message and the form stays open.
 */
package br.com.welsano.catalogo.activitys.clientes;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

/**
 * Cadastro de uma referência comercial para o cliente recebido em KEY_FKCLIENTE. A referência é
 * gravada pelo GerenciadorCliente do cliente e a tela fecha; com campos vazios nada é gravado.
 */
public class CadastroReferenciasComerciaisActivity extends CadastroReferenciasComerciaisActivityComponentes implements ITransacao {

    private long fKCliente;
    private ReferenciaComercial referenciaComercial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the id is 0, and executeTask still passes that 0 to loadById.
        fKCliente = getIntent().getLongExtra(KEY_FKCLIENTE, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.btnConcluir:
                if (!validarReferenciaComercial()) {
                    // Returning true consumes the click even when validation fails, so the screen
                    // stays open and no task starts.
                    return true;
                }
                // Captured before the task starts, so executeTask works from this field and not
                // from the views.
                referenciaComercial = getReferenciaComercialFromView();
                new TransacaoTask(this, this, "Aguarde...", "Gravando a referência comercial...").execute();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void executeTask() throws Exception {
        GerenciadorCliente.loadById(this, fKCliente).adicionarReferenciaComercial(referenciaComercial);
    }

    @Override
    public void executeOnSuccess() {
        Toast.makeText(this, "Referência comercial gravada!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void executeOnError(Throwable e) {
        AndroidHelper.alertDialog(this, "Erro ao gravar a referência comercial!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }
}

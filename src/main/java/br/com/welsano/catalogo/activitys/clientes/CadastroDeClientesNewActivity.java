/*
 * Registers a new client through a tabbed form, with every database step sent through
 * executarProcesso. That method records which process to run in processoAExecutar and starts a
 * TransacaoTask with this activity as its ITransacao. executeTask then runs the work for that
 * process, and executeOnSuccess updates the screen for the same process. The input each step needs
 * (the built contact or reference, the long-pressed row) is left in fields before the task starts.
 * INICIALIZAR_NOVO must run first, because it creates the gerenciadorCliente that every other
 * process uses.
 */
package br.com.welsano.catalogo.activitys.clientes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ReferenciasBancariasAdapter;
import br.com.welsano.catalogo.activitys.adapters.ReferenciasComerciaisAdapter;
import br.com.welsano.catalogo.activitys.adapters.ResponsavelAdapter;
import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.views.VReferenciaBancaria;
import br.com.welsano.catalogo.beans.views.VReferenciaComercial;
import br.com.welsano.catalogo.beans.views.VResponsavel;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.Mask;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

/**
 * Cadastro de um cliente novo no dispositivo, em cinco abas: dados gerais, endereço, contatos,
 * referências bancárias e comerciais. Contatos e referências são gravados ao serem adicionados,
 * presos ao cliente de id 0, e passam para o id do cliente quando ele é gravado em "Concluir" (o
 * gatilho da tabela dá ao cliente um id negativo, e o registro fica para o envio).
 */
public class CadastroDeClientesNewActivity extends CadastroDeClientesNewActivityComponentes implements ITransacao {

    /**
     * Both executeTask and executeOnSuccess branch on this value, so it must stay unchanged until
     * the task started for it has finished.
     */
    private int processoAExecutar = INICIALIZAR_NOVO;
    private GerenciadorCliente gerenciadorCliente;
    /**
     * Filled by both CPF/CNPJ lookups; null means no client with that number was found.
     */
    private Cliente clienteExistente;
    /**
     * This field and the next two are built from the form on the add click and read by
     * executeTask.
     */
    private Responsavel responsavel;
    private ReferenciaBancaria referenciaBancaria;
    private ReferenciaComercial referenciaComercial;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CadastroDeClientesNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        executarProcesso(INICIALIZAR_NOVO, "Inicializando o cadastro...");
    }

    private void executarProcesso(int processo, String mensagem) {
        // The process is recorded before execute so the task's callbacks see the new value.
        processoAExecutar = processo;
        new TransacaoTask(this, this, "Aguarde...", mensagem).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.btnAnterior:
                setCurrentPositionVisibleView(getCurrentPositionVisibleView() - 1);
                return true;
            case R.id.btnProximo:
                // Os dados gerais e o endereço são conferidos antes de seguir; o CPF/CNPJ já
                // cadastrado é procurado ao sair dos dados gerais.
                if (getCurrentPositionVisibleView() == LAYOUT_DADOS_GERAIS) {
                    if (validarDadosGerais()) {
                        // The move to the address tab happens in executeOnSuccess, and only when
                        // no client has this CPF/CNPJ.
                        executarProcesso(CLIENTE_JA_EXISTENTE, "Verificando o CPF/CNPJ...");
                    }
                    return true;
                }
                // Only the address tab is checked here; the contact and reference tabs can be left
                // freely.
                if (getCurrentPositionVisibleView() == LAYOUT_ENDERECOS && !validarEnderecos()) {
                    return true;
                }
                setCurrentPositionVisibleView(getCurrentPositionVisibleView() + 1);
                return true;
            case R.id.btnConcluir:
                // Concluir checks both required tabs again and jumps to the first one that fails.
                if (!validarDadosGerais()) {
                    setCurrentPositionVisibleView(LAYOUT_DADOS_GERAIS);
                    return true;
                }
                if (!validarEnderecos()) {
                    setCurrentPositionVisibleView(LAYOUT_ENDERECOS);
                    return true;
                }
                // Copies the form into the manager's client before the save task, on the UI
                // thread.
                getClienteFromView(gerenciadorCliente.getCliente());
                executarProcesso(VALIDAR_GRAVAR_CLIENTE, "Gravando o cliente...");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String getCpfCnpjFromView() {
        // Position 0 of spinnerTipoPessoa reads the CNPJ field, and any other position reads the
        // CPF field, with the mask stripped by Mask.unmask.
        if (spinnerTipoPessoa.getSelectedItemPosition() == 0) {
            return Mask.unmask(etCNPJ.getText().toString());
        }
        return Mask.unmask(etCPF.getText().toString());
    }

    public void btnAdicionarContatoOnClick(View view) {
        if (!validarContatos()) {
            return;
        }
        responsavel = getContatosResponsavelFromView();
        executarProcesso(ADICIONAR_RESPONSAVEIS_CONTATOS, "Adicionando o contato...");
    }

    public void btnAdicionarReferenciaBancariaOnClick(View view) {
        if (!validarReferenciaBancaria()) {
            return;
        }
        // Só um banco escolhido nas sugestões dá o código do banco.
        if (bancoSelecionado == null) {
            etBancoReferenciaBancaria.setError("Selecione o banco na lista!");
            return;
        }
        referenciaBancaria = getReferenciaBancariaFromView();
        executarProcesso(ADICIONAR_REFERENCIAS_BANCARIAS, "Adicionando a referência bancária...");
    }

    public void btnAdicionarReferenciaComercialOnClick(View view) {
        if (!validarReferenciaComercial()) {
            return;
        }
        referenciaComercial = getReferenciaComercialFromView();
        executarProcesso(ADICIONAR_REFERENCIAS_COMERCIAIS, "Adicionando a referência comercial...");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Reads the long-pressed row from the list's adapter; the casts require v to be an
        // AdapterView with AdapterContextMenuInfo, which holds for the three lists handled below.
        Object item = ((AdapterView<?>) v).getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);

        if (v.getId() == R.id.listViewReferenciasBancarias) {
            // The selection is kept in a field because the removal runs later, from executeTask.
            vReferenciaBancariaSelecionada = (VReferenciaBancaria) item;
            menu.add(0, REFERENCIA_BANCARIA_DELETE, 0, "Excluir");
            // The Cancelar items have no case in onContextItemSelected and pass to super, so they
            // only close the menu.
            menu.add(0, REFERENCIA_BANCARIA_CANCEL, 1, "Cancelar");
        } else if (v.getId() == R.id.listViewReferenciasComerciais) {
            vReferenciaComercialSelecionada = (VReferenciaComercial) item;
            menu.add(0, REFERENCIA_COMERCIAL_DELETE, 0, "Excluir");
            menu.add(0, REFERENCIA_COMERCIAL_CANCEL, 1, "Cancelar");
        } else if (v.getId() == R.id.listViewContatos) {
            vResponsavelSelecionado = (VResponsavel) item;
            menu.add(0, RESPONSAVEL_CONTATO_DELETE, 0, "Excluir");
            menu.add(0, CONTATO_CANCEL, 1, "Cancelar");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case REFERENCIA_BANCARIA_DELETE:
                // Removal uses the row stored in onCreateContextMenu for this list.
                executarProcesso(REMOVER_REFERENCIAS_BANCARIAS, "Removendo a referência bancária...");
                return true;
            case REFERENCIA_COMERCIAL_DELETE:
                executarProcesso(REMOVER_REFERENCIAS_COMERCIAIS, "Removendo a referência comercial...");
                return true;
            case RESPONSAVEL_CONTATO_DELETE:
                executarProcesso(REMOVER_RESPONSAVEIS_CONTATOS, "Removendo o contato...");
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoAExecutar) {
            case INICIALIZAR_NOVO:
                // Creates the manager for the new client, including the lists that
                // updateViewListas binds on success.
                gerenciadorCliente = GerenciadorCliente.loadNewId(this);
                break;
            case CLIENTE_JA_EXISTENTE:
                clienteExistente = GerenciadorCliente.findClienteByCpfCnpj(this, getCpfCnpjFromView());
                break;
            case VALIDAR_GRAVAR_CLIENTE:
                // The number copied into the client at Concluir is checked again, since the form
                // can change after the Próximo check; the client is saved only when no match
                // exists.
                clienteExistente = GerenciadorCliente.findClienteByCpfCnpj(this, gerenciadorCliente.getCliente().getCpfCnpj());
                if (clienteExistente == null) {
                    gerenciadorCliente.save();
                }
                break;
            case ADICIONAR_RESPONSAVEIS_CONTATOS:
                gerenciadorCliente.adicionarResponsavelContatos(responsavel);
                // Each add or remove reloads its own view list, which updateViewListas binds after
                // success.
                gerenciadorCliente.reloadVResponsaveis();
                break;
            case REMOVER_RESPONSAVEIS_CONTATOS:
                gerenciadorCliente.removerResponsavelContatos(vResponsavelSelecionado);
                gerenciadorCliente.reloadVResponsaveis();
                break;
            case ADICIONAR_REFERENCIAS_BANCARIAS:
                gerenciadorCliente.adicionarReferenciaBancaria(referenciaBancaria);
                gerenciadorCliente.reloadVReferenciasBancarias();
                break;
            case REMOVER_REFERENCIAS_BANCARIAS:
                gerenciadorCliente.removerReferenciaBancaria(vReferenciaBancariaSelecionada);
                gerenciadorCliente.reloadVReferenciasBancarias();
                break;
            case ADICIONAR_REFERENCIAS_COMERCIAIS:
                gerenciadorCliente.adicionarReferenciaComercial(referenciaComercial);
                gerenciadorCliente.reloadVReferenciasComerciais();
                break;
            case REMOVER_REFERENCIAS_COMERCIAIS:
                gerenciadorCliente.removerReferenciaComercial(vReferenciaComercialSelecionada);
                gerenciadorCliente.reloadVReferenciasComerciais();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case CLIENTE_JA_EXISTENTE:
                // A match shows the warning and keeps the general tab; no match moves straight to
                // the address tab.
                if (clienteExistente != null) {
                    alertClienteExistente();
                } else {
                    setCurrentPositionVisibleView(LAYOUT_ENDERECOS);
                }
                return;
            case VALIDAR_GRAVAR_CLIENTE:
                // A duplicate leaves nothing saved and the screen open; otherwise a toast
                // confirms, and the activity closes.
                if (clienteExistente != null) {
                    alertClienteExistente();
                    return;
                }
                Toast.makeText(this, "Cliente cadastrado com sucesso!", Toast.LENGTH_SHORT).show();
                finish();
                // The lookups and the save return before updateViewListas, since they leave the
                // lists unchanged.
                return;
            case ADICIONAR_RESPONSAVEIS_CONTATOS:
                // After an add, the matching form is cleared; INICIALIZAR_NOVO and the removals
                // skip to updateViewListas, which binds the lists for the first time or refreshes
                // them.
                resetViewResponsaveisContatos();
                layoutNovoContato.setVisibility(View.GONE);
                break;
            case ADICIONAR_REFERENCIAS_BANCARIAS:
                resetViewReferenciaBancaria();
                break;
            case ADICIONAR_REFERENCIAS_COMERCIAIS:
                resetViewReferenciaComercial();
                break;
        }
        updateViewListas();
    }

    private void alertClienteExistente() {
        AndroidHelper.alertDialog(this, String.format("Já existe um cliente cadastrado com este CPF/CNPJ:\n\n%s - %s",
                clienteExistente.getCodigoCatalogo(), clienteExistente.getNome()), R.drawable.warning_small);
    }

    private void updateViewListas() {
        // New adapters are built from the manager's current lists each time rather than notifying
        // the old ones.
        listViewContatos.setAdapter(new ResponsavelAdapter(this, gerenciadorCliente.getvResponsavelList()));
        listViewReferenciasBancarias.setAdapter(new ReferenciasBancariasAdapter(this, gerenciadorCliente.getvReferenciaBancariaList()));
        listViewReferenciasComerciais.setAdapter(new ReferenciasComerciaisAdapter(this, gerenciadorCliente.getvReferenciaComercialList()));
    }

    @Override
    public void executeOnError(Throwable e) {
        // Every process shows the same error dialog with the exception's message.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }
}

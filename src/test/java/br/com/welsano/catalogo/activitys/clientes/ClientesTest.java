/*
 * Runs the client screens end to end over the data of DadosClientes.preparar. It covers the list
 * fragment and its filter, the client statement with its financial, notes and commercial reference
 * tabs, the commercial reference form, and the multi-tab form for a new client. Each screen is
 * built with Robolectric and driven through its menu items or click handlers, and aguardar is
 * called after each step whose result appears later. A screen started by another is built from the
 * intent the starter recorded, so navigation is checked by what the next screen shows.
 */
package br.com.welsano.catalogo.activitys.clientes;

import static br.com.welsano.catalogo.activitys.clientes.DadosClientes.CONTEXT;
import static br.com.welsano.catalogo.activitys.clientes.DadosClientes.aguardar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.AnotacaoCliente;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.views.VAnotacaoCliente;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.repositorio.RepoAnotacaoCliente;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoReferenciaBancaria;
import br.com.welsano.catalogo.repositorio.RepoReferenciaComercial;
import br.com.welsano.catalogo.repositorio.RepoResponsavel;

/**
 * Clientes: a lista com o filtro, o extrato com os títulos, as anotações e as referências
 * comerciais, e o cadastro de um cliente novo com contato e referências.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientesTest {

    @Before
    public void dados() throws Exception {
        // Loads the shared client data before each test.
        DadosClientes.preparar();
    }

    /**
     * Sends the menu id as if the item had been tapped, then waits, so the assertions after it see
     * the screen the item leads to.
     */
    private static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        aguardar();
    }

    /**
     * setText also works on EditText fields, since they are TextViews, and it fires their text
     * watchers as typing would.
     */
    private static void digitar(Activity activity, int id, String texto) {
        ((TextView) activity.findViewById(id)).setText(texto);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The forms mark a field that fails validation with this error text; it is null when no error
     * has been set.
     */
    private static CharSequence erro(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    private static boolean visivel(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only the message of the newest alert is read, not its title or buttons.
     */
    private static String alerta() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Opens the statement the way the app does, through the static startActivity with a client id,
     * then builds the real activity from the recorded intent, so the id arrives in the same extra
     * the screen reads.
     */
    private static InformacoesDeClientesActivity abrirExtrato(long idCliente) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InformacoesDeClientesActivity.startActivity(host, idCliente);
        InformacoesDeClientesActivity extrato = Robolectric.buildActivity(InformacoesDeClientesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        aguardar();
        return extrato;
    }

    @Test
    public void listaFiltraEAbreOExtratoDoCliente() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClientesFragment fragment = new ClientesFragment();
        // commitNow attaches the fragment at once, so its views can be looked up right after.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        aguardar();
        ListView lista = host.findViewById(R.id.listView);
        assertEquals("2", texto(host, R.id.tvQuantidadeRegistros));
        assertEquals(2, lista.getAdapter().getCount());

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        // The filter dialog is shown through a fragment transaction, which must run before the
        // dialog can be found by its tag.
        host.getFragmentManager().executePendingTransactions();
        aguardar();
        View filtro = ((DialogFragment) host.getFragmentManager().findFragmentByTag("dialog_filtros_clientes")).getView();
        ((TextView) filtro.findViewById(R.id.etFiltro)).setText("boa vista");
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
        aguardar();
        assertEquals("1", texto(host, R.id.tvQuantidadeRegistros));

        // Clicks the first row; performItemClick takes the row view, its position and its id.
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        InformacoesDeClientesActivity extrato = Robolectric.buildActivity(InformacoesDeClientesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        aguardar();
        assertEquals("Mercado Boa Vista Ltda", texto(extrato, R.id.tvNomeCliente));
        assertEquals("11.222.333/0001-81", texto(extrato, R.id.tvCpfCnpj));
        // Client 10's statement shows the blocked panel, two titles and one commercial reference
        // from the prepared data.
        assertTrue(visivel(extrato, R.id.layoutBloqueado));
        assertEquals("2", texto(extrato, R.id.tvQuantidadeTitulos));
        assertEquals("1", texto(extrato, R.id.tvQuantidadeReferenciasComerciais));

        // Sem atendimento em andamento, o painel dos atendimentos inicia um com este cliente.
        menu(extrato, R.id.btnAtendimentos);
        extrato.findViewById(R.id.btnIniciarFinalizarAtendimento).performClick();
        Intent atendimento = shadowOf(extrato).getNextStartedActivity();
        assertEquals("br.com.welsano.catalogo.activitys.visitas.IniciarAtendimentoActivity", atendimento.getComponent().getClassName());
        // The client travels as a serialized VCliente under KEY_VCLIENTE, and its id matches the
        // client opened from the list.
        assertEquals(10, ((VCliente) atendimento.getSerializableExtra("KEY_VCLIENTE")).getId());
    }

    @Test
    public void extratoSomaOsTitulosEmAbertoEGravaAnotacaoParaEnvio() {
        InformacoesDeClientesActivity extrato = abrirExtrato(10);

        // The financial tab replaces the general layout, and onBackPressed goes back to the
        // general layout instead of closing the screen.
        menu(extrato, R.id.btnFinanceiro);
        assertTrue(visivel(extrato, R.id.layoutFinanceiro));
        assertFalse(visivel(extrato, R.id.layoutGeral));
        assertEquals("500,00", texto(extrato, R.id.tvValorTotalParcelas));
        assertEquals("200,00", texto(extrato, R.id.tvValorParcelasVencidas));
        // The overdue share is the overdue amount over the total: 200,00 / 500,00 = 0,40, shown as
        // 40,00%.
        assertEquals("40,00%", texto(extrato, R.id.tvPercentualAtrasoParcelas));
        assertEquals("30 dia(s)", texto(extrato, R.id.tvPrazoMedioParcelas));
        extrato.onBackPressed();
        assertTrue(visivel(extrato, R.id.layoutGeral));

        menu(extrato, R.id.btnAnotacoes);
        // With an empty note the handler sets this error and stores nothing, so the panel for no
        // notes stays visible.
        extrato.btnAdicionarAnotacaoOnClick(null);
        assertEquals("A anotação deve ser preenchida...", erro(extrato, R.id.etObservacoes));
        assertTrue(visivel(extrato, R.id.layoutNenhumaAnotacaoEfetuada));

        digitar(extrato, R.id.etObservacoes, "Pediu visita na segunda");
        extrato.btnAdicionarAnotacaoOnClick(null);
        aguardar();
        // Both note counters go from none to 1 once the note is saved.
        assertEquals("1", texto(extrato, R.id.tvQuantidadeDeAnotacoes));
        assertEquals("1", texto(extrato, R.id.tvQuantidadeAnotacoes));
        // The note is read back from the database by client id, not only from the screen's list.
        List<AnotacaoCliente> anotacoes = new RepoAnotacaoCliente(CONTEXT).findByFkCliente(10);
        assertEquals(1, anotacoes.size());
        ListView lista = extrato.findViewById(R.id.listViewAnotacoes);
        assertEquals("Pediu visita na segunda", ((VAnotacaoCliente) lista.getAdapter().getItem(0)).getObservacoes());
        // Feita no dispositivo: id negativo do gatilho, à espera do envio.
        assertTrue(anotacoes.get(0).getId() < 0);
        assertFalse(anotacoes.get(0).isEnviado());
    }

    @Test
    public void referenciaComercialNovaPeloExtrato() {
        InformacoesDeClientesActivity extrato = abrirExtrato(10);
        menu(extrato, R.id.btnReferenciasComerciais);
        // On the references tab, btnNovo opens the reference form, which is built from the intent
        // the statement recorded.
        menu(extrato, R.id.btnNovo);
        CadastroReferenciasComerciaisActivity cadastro = Robolectric.buildActivity(CadastroReferenciasComerciaisActivity.class,
                shadowOf(extrato).getNextStartedActivity()).setup().get();

        digitar(cadastro, R.id.etRazaoSocialReferenciaComercial, "Atacado Beta");
        menu(cadastro, R.id.btnConcluir);
        // With only the company name typed, the contact field gets the error and the form stays
        // open.
        assertEquals("O Contato deve ser informado!", erro(cadastro, R.id.etNomeContatoReferenciaComercial));
        assertFalse(cadastro.isFinishing());

        digitar(cadastro, R.id.etNomeContatoReferenciaComercial, "Rita");
        digitar(cadastro, R.id.etTelefoneReferenciaComercial, "1140001111");
        digitar(cadastro, R.id.etCidadeReferenciaComercial, "Osasco");
        digitar(cadastro, R.id.etUFReferenciaComercial, "SP");
        menu(cadastro, R.id.btnConcluir);
        assertTrue(cadastro.isFinishing());
        // The client already had one reference, so the new one makes two.
        assertEquals(2, new RepoReferenciaComercial(CONTEXT).findByFkCliente(10).size());

        // Called directly because the form was never really on top; the statement reloads its
        // counts here, which the next assertion checks.
        extrato.onRestart();
        aguardar();
        assertEquals("2", texto(extrato, R.id.tvQuantidadeDeReferenciasComerciais));
    }

    @Test
    public void pessoaFisicaConfereODigitoDoCpfEOCpfJaCadastrado() {
        CadastroDeClientesNewActivity cadastro = Robolectric.buildActivity(CadastroDeClientesNewActivity.class).setup().get();
        aguardar();
        ((Spinner) cadastro.findViewById(R.id.spinnerTipoPessoa)).setSelection(1);
        aguardar();
        digitar(cadastro, R.id.etNome, "Rosa Lima");
        digitar(cadastro, R.id.etEmail, "rosa@lima.com");
        digitar(cadastro, R.id.etTelefone, "1933334444");

        digitar(cadastro, R.id.etCPF, "52998224724");
        menu(cadastro, R.id.btnProximo);
        // The first number fails its check digit, and the form stays on the first tab.
        assertEquals("CPF inválido...", erro(cadastro, R.id.etCPF));
        assertTrue(visivel(cadastro, R.id.layout_tab1));

        digitar(cadastro, R.id.etCPF, "52998224725");
        menu(cadastro, R.id.btnProximo);
        // The second number passes the digit check but belongs to an existing client, whose name
        // appears in capitals in the alert; the form still stays on tab 1.
        assertTrue(alerta().contains("Ana Pereira".toUpperCase()));
        assertTrue(visivel(cadastro, R.id.layout_tab1));

        digitar(cadastro, R.id.etCPF, "11144477735");
        menu(cadastro, R.id.btnProximo);
        // A valid CPF that is not yet registered moves the form on to the second tab.
        assertTrue(visivel(cadastro, R.id.layout_tab2));
    }

    @Test
    public void clienteNovoComContatoEReferenciasFicaParaEnvio() {
        CadastroDeClientesNewActivity cadastro = Robolectric.buildActivity(CadastroDeClientesNewActivity.class).setup().get();
        aguardar();
        digitar(cadastro, R.id.etRazaoSocial, "Padaria Sol Ltda");
        digitar(cadastro, R.id.etFantasia, "Sol");
        digitar(cadastro, R.id.etEmail, "sol@sol.com");
        digitar(cadastro, R.id.etTelefone, "1122223333");
        // The first CNPJ fails its check digit; the next one differs only in the last digit and
        // passes.
        digitar(cadastro, R.id.etCNPJ, "11444777000162");
        menu(cadastro, R.id.btnProximo);
        assertEquals("CNPJ inválido...", erro(cadastro, R.id.etCNPJ));
        digitar(cadastro, R.id.etCNPJ, "11444777000161");
        menu(cadastro, R.id.btnProximo);

        digitar(cadastro, R.id.etCEP, "01310100");
        digitar(cadastro, R.id.etEndereco, "Av Paulista");
        digitar(cadastro, R.id.etNumero, "1000");
        digitar(cadastro, R.id.etBairro, "Bela Vista");
        digitar(cadastro, R.id.etCidade, "Sao Paulo");
        // "XX" is not accepted as a state code, so the address tab holds until "SP" is typed.
        digitar(cadastro, R.id.etUF, "XX");
        menu(cadastro, R.id.btnProximo);
        assertEquals("UF inválido...", erro(cadastro, R.id.etUF));
        digitar(cadastro, R.id.etUF, "SP");
        menu(cadastro, R.id.btnProximo);
        assertTrue(visivel(cadastro, R.id.layout_tab3));

        // The contact is opened, filled and added through the handlers; aguardar lets the contact
        // list refresh to one row.
        cadastro.btnNovoContatoOnClick(null);
        digitar(cadastro, R.id.etNomeResponsavel, "Maria");
        digitar(cadastro, R.id.etContatoEmail, "maria@sol.com");
        cadastro.btnAdicionarContatoOnClick(null);
        aguardar();
        assertEquals(1, ((ListView) cadastro.findViewById(R.id.listViewContatos)).getAdapter().getCount());
        menu(cadastro, R.id.btnProximo);

        // O banco só vale escolhido entre as sugestões, que procuram o texto no nome do banco.
        AutoCompleteTextView banco = cadastro.findViewById(R.id.etBancoReferenciaBancaria);
        digitar(cadastro, R.id.etAgenciaReferenciaBancaria, "1234");
        digitar(cadastro, R.id.etResponsavelReferenciaBancaria, "Jose");
        banco.setText("brasil");
        aguardar();
        cadastro.btnAdicionarReferenciaBancariaOnClick(null);
        // The typed "brasil" was not picked from the list, so adding fails with this error and no
        // reference is added.
        assertEquals("Selecione o banco na lista!", banco.getError());
        menu(cadastro, R.id.btnProximo);
        // Moving on while the bank reference fields are filled but not added raises this warning,
        // and the form stays on tab 4.
        assertTrue(alerta().startsWith("Você digitou informações no cadastro atual"));
        assertTrue(visivel(cadastro, R.id.layout_tab4));

        // The adapter filtered on "brasil" during aguardar, so its first suggestion is bank 001.
        assertEquals("001 - Banco do Brasil S.A.", banco.getAdapter().getItem(0).toString());
        // The click listener is called by hand with a ListView holding the field's adapter as its
        // parent, so position 0 of that parent is the same suggestion; the text is set first with
        // filtering off so the adapter is not filtered again.
        ListView sugestoes = new ListView(cadastro);
        sugestoes.setAdapter(banco.getAdapter());
        banco.setText(banco.getAdapter().getItem(0).toString(), false);
        banco.getOnItemClickListener().onItemClick(sugestoes, null, 0, 0);
        cadastro.btnAdicionarReferenciaBancariaOnClick(null);
        aguardar();
        assertEquals(1, ((ListView) cadastro.findViewById(R.id.listViewReferenciasBancarias)).getAdapter().getCount());
        menu(cadastro, R.id.btnProximo);

        digitar(cadastro, R.id.etRazaoSocialReferenciaComercial, "Moinho Real");
        digitar(cadastro, R.id.etNomeContatoReferenciaComercial, "Pedro");
        digitar(cadastro, R.id.etTelefoneReferenciaComercial, "1144445555");
        digitar(cadastro, R.id.etCidadeReferenciaComercial, "Jundiai");
        digitar(cadastro, R.id.etUFReferenciaComercial, "SP");
        // The commercial reference goes into the form's list before Concluir, so the saved client
        // gets it.
        cadastro.btnAdicionarReferenciaComercialOnClick(null);
        aguardar();
        menu(cadastro, R.id.btnConcluir);
        assertTrue(cadastro.isFinishing());
        assertEquals("Cliente cadastrado com sucesso!", ShadowToast.getTextOfLatestToast());

        // The client is found by its CNPJ because its id is given on the device.
        Cliente cliente = new RepoCliente(CONTEXT).findFirstByCpfCnpj("11444777000161");
        // A negative id with enviado false marks a record made on the device and not yet sent, as
        // with the note above.
        assertTrue(cliente.getId() < 0);
        assertFalse(cliente.isEnviado());
        assertEquals("Padaria Sol Ltda", cliente.getNome());
        // The new client is tied to seller 1, and its contact and its bank and commercial
        // references are each saved once under its id.
        assertEquals(1, cliente.getfKVendedor());
        assertEquals(1, new RepoResponsavel(CONTEXT).findByFkCliente(cliente.getId()).size());
        assertEquals(1, new RepoReferenciaBancaria(CONTEXT).findByFkCliente(cliente.getId()).size());
        assertEquals(1, new RepoReferenciaComercial(CONTEXT).findByFkCliente(cliente.getId()).size());
    }
}

package br.com.welsano.catalogo.activitys.clientes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.ParcelaDeCliente;
import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.beans.Usuario;
import br.com.welsano.catalogo.beans.Vendedor;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoParcela;
import br.com.welsano.catalogo.repositorio.RepoReferenciaComercial;
import br.com.welsano.catalogo.repositorio.RepoUsuario;
import br.com.welsano.catalogo.repositorio.RepoVendedor;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.ILoginResult;

/**
 * Dados das telas de clientes, gravados pelos repositórios do próprio app como registros vindos do
 * servidor (ids positivos): um vendedor com o seu usuário logado, dois clientes, uma referência
 * comercial e dois títulos do primeiro cliente. As tarefas (TransacaoTask) rodam na hora, e
 * aguardar() entrega o resultado delas à tela.
 */
final class DadosClientes {

    static final Context CONTEXT = RuntimeEnvironment.getApplication();
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    private DadosClientes() {
    }

    static void preparar() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // O banco de um teste anterior pode seguir aberto no mesmo arquivo: cada teste começa vazio.
        if (DatabaseManager.isInitialized()) {
            DatabaseManager.getInstance().getDatabase().close();
        }
        CONTEXT.deleteDatabase("Catalogos");
        DatabaseManager.initializeInstance(new DataBaseHelper(CONTEXT));

        new RepoVendedor(CONTEXT).insert(GSON.fromJson("{id:1, codigo:'10', codigoCatalogo:'V10', nome:'JOAO SILVA', ativo:true}", Vendedor.class));
        new RepoUsuario(CONTEXT).insert(GSON.fromJson("{id:1, nome:'Joao', login:'joao', senha:'123', fKVendedor:1, ativo:true, vendedorAtivo:true}", Usuario.class));
        new RepoCliente(CONTEXT).insert(GSON.fromJson("{id:10, codigo:'500', codigoCatalogo:'C500', nome:'MERCADO BOA VISTA LTDA',"
                + " fantasia:'BOA VISTA', tipoPessoa:'J', cpfCnpj:'11222333000181', inscricaoEstadual:'123456', endereco:'RUA DAS FLORES',"
                + " numeroEstabelecimento:45, bairro:'CENTRO', cep:'01310100', cidade:'SAO PAULO', estado:'SP', telefone:'1133334444',"
                + " email:'compras@boavista.com.br', fKVendedor:1, ativo:true, situacao:1, hash:'h10', enviado:true}", Cliente.class));
        new RepoCliente(CONTEXT).insert(GSON.fromJson("{id:11, codigo:'501', codigoCatalogo:'C501', nome:'ANA PEREIRA', tipoPessoa:'F',"
                + " cpfCnpj:'52998224725', cidade:'CAMPINAS', estado:'SP', fKVendedor:1, ativo:true, hash:'h11', enviado:true}", Cliente.class));
        new RepoReferenciaComercial(CONTEXT).insert(GSON.fromJson("{id:5, fKCliente:10, fKUsuario:1, razaoSocial:'DISTRIBUIDORA ALFA',"
                + " nomeContato:'Carlos', telefone:'1140004000', cidade:'SAO PAULO', estado:'SP', hash:'r5', enviado:true}", ReferenciaComercial.class));
        // Um título vencido (200,00) e um a vencer (300,00), 30 dias de prazo cada.
        new RepoParcela(CONTEXT).insert(GSON.fromJson("{id:7, numeroDocumento:900, numeroParcela:1, valorOriginal:200, fKCliente:10,"
                + " dataEmissao:'2020-01-01', dataVencimento:'2020-01-31'}", ParcelaDeCliente.class));
        new RepoParcela(CONTEXT).insert(GSON.fromJson("{id:8, numeroDocumento:900, numeroParcela:2, valorOriginal:300, fKCliente:10,"
                + " dataEmissao:'2090-01-01', dataVencimento:'2090-01-31'}", ParcelaDeCliente.class));

        new UsuarioService(CONTEXT).efetuarLogin("joao", "123", false, new ILoginResult() {
            @Override
            public void onLoginSuccess(UsuarioLogado usuarioLogado) {
            }

            @Override
            public void onLoginFailed(String mensagem) {
                throw new AssertionError(mensagem);
            }
        });
    }

    /** Entrega à tela o que as tarefas já terminadas deixaram na fila da thread principal. */
    static void aguardar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

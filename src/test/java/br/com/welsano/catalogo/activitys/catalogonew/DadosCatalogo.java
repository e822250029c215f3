/*
 * Builds the catalogue test data in the app's own database: settings, three products, a group and
 * a subgroup, two laminas with their product links, two categories, and the seller with her user,
 * then logs her in. gravar turns a JSON array into the bean array that a repository stores, and
 * configuracoes and vendedora write their single row with extra fields a test adds. criar has to
 * run first in each test, because it sets context, the database instance and the task executor
 * that the other helpers rely on.
 */
package br.com.welsano.catalogo.activitys.catalogonew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Array;
import java.util.List;

import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.CategoriaLamina;
import br.com.welsano.catalogo.beans.Grupo;
import br.com.welsano.catalogo.beans.Lamina;
import br.com.welsano.catalogo.beans.LaminaXCategoria;
import br.com.welsano.catalogo.beans.LaminaXProdutos;
import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.Produto;
import br.com.welsano.catalogo.beans.SubGrupo;
import br.com.welsano.catalogo.beans.Usuario;
import br.com.welsano.catalogo.beans.Vendedor;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.RepoCategoriaLamina;
import br.com.welsano.catalogo.repositorio.RepoGrupo;
import br.com.welsano.catalogo.repositorio.RepoLamina;
import br.com.welsano.catalogo.repositorio.RepoLaminaXCategoria;
import br.com.welsano.catalogo.repositorio.RepoLaminaXProduto;
import br.com.welsano.catalogo.repositorio.RepoProduto;
import br.com.welsano.catalogo.repositorio.RepoSubGrupo;
import br.com.welsano.catalogo.repositorio.RepoUsuario;
import br.com.welsano.catalogo.repositorio.RepoVendedor;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;

/**
 * Dados dos testes do catálogo: duas lâminas (Escrita com caneta e lápis, Papelaria com borracha, todos do mesmo grupo; categorias Escolar, das duas, e Escritório, só da
 * primeira),
 * desconto máximo de 10% e a vendedora Maria logada. As tarefas (TransacaoTask) rodam na hora, e
 * idle() entrega o resultado à tela.
 */
public class DadosCatalogo {

    /** O Application do teste que está rodando: criar() o renova a cada teste. */
    public static Context context;

    /**
     * The cast is unchecked because Java cannot name T[] at this point; the runtime array class
     * passed to Gson is the real one, so the elements really are of type T.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ModelBase> void gravar(Repositorio<T> repo, Class<T> classe, String json) {
        // Array.newInstance(classe, 0).getClass() gives the array class, for example
        // Produto[].class, which tells Gson what to build; the empty array itself is then
        // discarded.
        repo.insertOrUpdate((T[]) new Gson().fromJson(json, Array.newInstance(classe, 0).getClass()));
    }

    public static void configuracoes(String json) {
        // The row always has id 1 and a 10% maximum discount; json is appended after a comma, so
        // it must hold at least one field, as in "utilizarCatalogoDigital:true".
        gravar(new RepoConfiguracoes(context), Configuracoes.class, "[{id:1,percentualMaximoDeDesconto:10," + json + "}]");
    }

    public static void vendedora(String json) {
        // Unlike configuracoes, json is appended with no comma, so a caller starts it with one; ""
        // leaves the base seller MARIA, code 1, active.
        gravar(new RepoVendedor(context), Vendedor.class, "[{id:1,codigo:'1',codigoCatalogo:'1',nome:'MARIA',ativo:true" + json + "}]");
    }

    public static void criar(boolean catalogoDigital) {
        context = RuntimeEnvironment.getApplication();
        // Each AsyncTask body now runs at once on the calling thread, so a task's background part
        // ends inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The database manager is initialised before any repository below is created or used.
        DatabaseManager.initializeInstance(new DataBaseHelper(context));
        // catalogoDigital becomes the utilizarCatalogoDigital value of the single settings row.
        configuracoes("utilizarCatalogoDigital:" + catalogoDigital);
        // Pen and pencil come in boxes (CX) of 12 and 24 units; the eraser has no box unit and a
        // pack quantity of 1.
        gravar(new RepoProduto(context), Produto.class, "["
                + "{id:1,codigo:'001',descricao:'CANETA AZUL',fKGrupo:1,fKSubGrupo:1,ativo:true,precoVenda:2.5,unidadeMedida:'UN',unidaDeMedidaEmbalagem:'CX',quantidadeUnidadeMedidaEmbalagem:12},"
                + "{id:2,codigo:'002',descricao:'LAPIS PRETO',fKGrupo:1,fKSubGrupo:1,ativo:true,precoVenda:1.2,unidadeMedida:'UN',unidaDeMedidaEmbalagem:'CX',quantidadeUnidadeMedidaEmbalagem:24},"
                + "{id:3,codigo:'003',descricao:'BORRACHA BRANCA',fKGrupo:1,fKSubGrupo:1,ativo:true,precoVenda:0.8,unidadeMedida:'UN',quantidadeUnidadeMedidaEmbalagem:1}]");
        gravar(new RepoGrupo(context), Grupo.class, "[{id:1,codigo:'1',descricao:'ESCRITORIO'}]");
        gravar(new RepoSubGrupo(context), SubGrupo.class, "[{id:1,codigo:'1',descricao:'ESCRITA',fKGrupo:1}]");
        // Lamina ids 1 and 2 are used by the links below: links 11 and 12 put products 1 and 2 on
        // lamina 1, and link 21 puts product 3 on lamina 2.
        gravar(new RepoLamina(context), Lamina.class, "[{id:1,nome:'L1',descricao:'ESCRITA',pagina:1,ativo:true},{id:2,nome:'L2',descricao:'PAPELARIA',pagina:2,ativo:true}]");
        gravar(new RepoLaminaXProduto(context), LaminaXProdutos.class,
                "[{id:11,fKLamina:1,fKProduto:1,ativo:true},{id:12,fKLamina:1,fKProduto:2,ativo:true},{id:21,fKLamina:2,fKProduto:3,ativo:true}]");
        gravar(new RepoCategoriaLamina(context), CategoriaLamina.class,
                "[{id:1,nome:'ESCOLAR',cor:'#1E88E5',ordem:1,ativo:true},{id:2,nome:'ESCRITORIO',cor:'#43A047',ordem:2,ativo:true}]");
        // Category 1 is on both laminas and category 2 only on lamina 1, so filtering by category
        // 2 keeps a single lamina.
        gravar(new RepoLaminaXCategoria(context), LaminaXCategoria.class, "[{id:1,fKCategoria:1,fKLamina:1},{id:2,fKCategoria:1,fKLamina:2},{id:3,fKCategoria:2,fKLamina:1}]");
        vendedora("");
        // The user points to seller 1 through fKVendedor, and both rows are written before the
        // login below uses the same login and password.
        gravar(new RepoUsuario(context), Usuario.class, "[{id:1,nome:'MARIA',login:'maria',senha:'123',fKVendedor:1,ativo:true,vendedorAtivo:true}]");
        br.com.welsano.catalogo.DadosDeTeste.login(context, "maria", "123");
    }

    public static void idle() {
        // Runs every message queued on the paused main looper, including task results posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity hospedar(Fragment fragment) {
        // A plain Activity is enough as a host: commitNow adds the fragment into its content
        // frame, so the fragment is attached with its view when this returns, and idle then runs
        // the work it posted.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    public static List<Carrinho> carrinho() {
        // Reads the cart rows straight from the database, so a test sees what the screen saved.
        return new RepoCarrinho(context).findAll();
    }

    /**
     * O texto do último alerta: a mensagem, ou as mensagens da lista do ResultService.
     */
    public static String alerta() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog with a plain message has no list adapter; otherwise each list item is read as a
        // ResultService Message.
        if (dialog.getListView() == null || dialog.getListView().getAdapter() == null) {
            return String.valueOf(shadowOf(dialog).getMessage());
        }
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            // The messages are joined with no separator, so callers compare or search the joined
            // text.
            texto.append(((br.com.welsano.catalogo.service.resultservice.Message) dialog.getListView().getAdapter().getItem(i)).getMessage());
        }
        return texto.toString();
    }
}

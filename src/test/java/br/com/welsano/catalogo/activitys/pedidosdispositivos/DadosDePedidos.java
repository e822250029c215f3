package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.TipoPedidoEnum;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.catalogo.service.SaldoFlexService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import org.robolectric.shadows.ShadowDialog;


import static org.robolectric.Shadows.shadowOf;

/**
 * Dados dos testes de pedidos: uma sincronização com o servidor substituto (stubs/servidor) com as
 * lojas de src/test/resources/pedidos (vendedor, usuário, configurações, clientes, produtos,
 * cobranças, transportadora, política de frete), o login do usuário "ana" e o carrinho
 * (carrinho.json) gravado pelo repositório do carrinho, como o catálogo o grava.
 */
public final class DadosDePedidos {

    private DadosDePedidos() {
    }

    public static void sincronizar(Context context, File armazem, String... lojas) throws Exception {
        for (String loja : lojas) {
            // The resource must exist as a directory on the file system; toURI and walk depend on
            // that.
            Path origem = Paths.get(DadosDePedidos.class.getResource("/pedidos/" + loja).toURI());
            try (Stream<Path> arquivos = Files.walk(origem)) {
                // The stream is iterated with for-each, so Files.copy's IOException can propagate
                // from this method.
                for (Path arquivo : (Iterable<Path>) arquivos.filter(Files::isRegularFile)::iterator) {
                    // Resolving the string rather than the Path keeps the resource file system
                    // from being mixed with the store's.
                    Path destino = armazem.toPath().resolve(origem.relativize(arquivo).toString());
                    Files.createDirectories(destino.getParent());
                    // A later store overwrites files with the same relative path, so the order of
                    // the stores matters.
                    Files.copy(arquivo, destino, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        // Runs only after every store is copied, so one sync sees all of them.
        br.com.welsano.catalogo.DadosDeTeste.sincronizar(context, armazem);

        br.com.welsano.catalogo.DadosDeTeste.login(context, "ana", "123");

        Carrinho[] itens = new Gson().fromJson(new InputStreamReader(
                DadosDePedidos.class.getResourceAsStream("/pedidos/carrinho.json"), StandardCharsets.UTF_8), Carrinho[].class);
        new RepoCarrinho(context).insertOrUpdate(Arrays.asList(itens));
    }

    /**
     * Grava o pedido do carrinho como a tela de lançamento grava: cobrança 1, transportadora 1.
     */
    public static ResultService salvarPedido(Context context, long fKCliente, long fKFormaPagamento, double valorFrete, double valorFreteOriginal, SaldoFlexService saldoFlexService) {
        return new PedidoDispositivoService(context).save(fKCliente, 1, fKFormaPagamento, "Entregar pela manhã",
                FinalidadeVendaEnum.NAO_CONSIDERAR, true, Calendar.getInstance().getTime(), "OC-778", null,
                valorFrete, "T01", 1, "", 0, "", 0, TipoValorRevendaEnum.Nenhum,
                TipoFreteEnum.ContratacaoDoFretePorContaDoDestinatarioFOB, false, 0, TipoRegistroCreditoEnum.TITULO, false,
                TipoPedidoEnum.PedidoDeVenda, valorFreteOriginal, saldoFlexService);
    }

    /**
     * As telas rodam o trabalho numa TransacaoTask, em outra thread: espera a condição rodando a
     * fila da thread da tela.
     */
    public static void esperar(BooleanSupplier pronto) throws InterruptedException {
        // Polls at most 200 times every 50 ms, about 10 s. On timeout it returns without failing,
        // and the caller's asserts report it.
        for (int i = 0; i < 200 && !pronto.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs callbacks posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Espera até nenhuma TransacaoTask mostrar o diálogo de progresso por algumas voltas seguidas
     * (uma tarefa pode começar outra, como os spinners ao receber os itens).
     */
    public static void esperarTarefas() throws InterruptedException {
        int livres = 0;
        // At most 400 rounds of 25 ms, about 10 s. The wait ends after 4 rounds in a row with no
        // progress dialog, because a task may start another.
        for (int i = 0; i < 400 && livres < 4; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            livres = emAndamento() ? 0 : livres + 1;
        }
    }

    private static boolean emAndamento() {
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only one still showing counts.
            if (dialogo instanceof ProgressDialog && dialogo.isShowing()) {
                return true;
            }
        }
        return false;
    }
}

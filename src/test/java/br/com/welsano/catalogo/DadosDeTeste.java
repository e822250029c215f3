package br.com.welsano.catalogo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import br.com.welsano.Aparelho;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.data.mapping.Mapping;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.Dispositivo;
import servidor.ServidorSincronizacao;

/**
 * Fills the database of a test as the app does, by a sync from the stand-in server
 * (stubs/servidor) on loopback. The records are in src/test/resources/dados/NAME/, one file per
 * record type named after its TipoTransicaoEnum (VD_Vendedores.json), as the server's store holds
 * them ([{"Id":1,"Nome":"..."}]), with dates relative to today: "$DIA n$" is day n of this month
 * (today at most), "$FIM_DO_MES$" its last day, "$MES_PASSADO$" the 10th of last month. The
 * calendar gets every day of this month, Monday to Friday as working days.
 */
public final class DadosDeTeste {

    private DadosDeTeste() {
    }

    public static void carregar(Context context, String nome) throws Exception {
        File armazem = Files.createTempDirectory("armazem").toFile();
        File pasta = new File(DadosDeTeste.class.getClassLoader().getResource("dados/" + nome).toURI());
        for (File arquivo : pasta.listFiles()) {
            gravar(armazem, arquivo.getName().replace(".json", ""), new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
        }
        Calendar dia = Calendar.getInstance();
        List<String> dias = new ArrayList<>();
        for (int d = 1; d <= dia.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            dia.set(Calendar.DAY_OF_MONTH, d);
            int semana = dia.get(Calendar.DAY_OF_WEEK);
            dias.add(String.format("{\"Id\":%d,\"Data\":\"%s\",\"Dia\":%d,\"Mes\":%d,\"Ano\":%d,\"DiaSemana\":%d,\"DiaUtil\":%b}",
                    d, data(dia), d, dia.get(Calendar.MONTH) + 1, dia.get(Calendar.YEAR), semana,
                    semana != Calendar.SATURDAY && semana != Calendar.SUNDAY));
        }
        gravar(armazem, "VD_Calendario", "[" + String.join(",", dias) + "]");

        try {
            sincronizar(context, armazem);
        } finally {
            try (Stream<Path> arquivos = Files.walk(armazem.toPath())) {
                arquivos.sorted(Comparator.reverseOrder()).forEach(arquivo -> arquivo.toFile().delete());
            }
        }
    }

    /**
     * Opens the app's database and folders as its start does and fills them by the app's own
     * download from the stand-in server on the store folder.
     */
    public static void sincronizar(Context context, File armazem) throws Exception {
        Mapping.createMapping();
        Dispositivo.createInstance(context);
        DatabaseManager.initializeInstance(new DataBaseHelper(context));
        SystemConfiguration.criarDiretoriosDoSistema(context);
        ServidorSincronizacao servidor = Aparelho.ligarServidor(armazem);
        try {
            new DownloadRegistrosService(context).efetuarAtualizacao();
        } finally {
            Aparelho.desligarServidor(servidor);
        }
    }

    private static void gravar(File armazem, String tipo, String json) throws Exception {
        Calendar hoje = Calendar.getInstance();
        for (int d = 31; d >= 1; d--) {
            Calendar dia = Calendar.getInstance();
            dia.set(Calendar.DAY_OF_MONTH, Math.min(d, hoje.get(Calendar.DAY_OF_MONTH)));
            json = json.replace("$DIA " + d + "$", data(dia));
        }
        Calendar fim = Calendar.getInstance();
        fim.set(Calendar.DAY_OF_MONTH, fim.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar passado = Calendar.getInstance();
        passado.add(Calendar.MONTH, -1);
        passado.set(Calendar.DAY_OF_MONTH, 10);
        json = json.replace("$FIM_DO_MES$", data(fim)).replace("$MES_PASSADO$", data(passado));
        File versao = new File(armazem, tipo + "/1.json");
        versao.getParentFile().mkdirs();
        Files.write(versao.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Midnight of the day, as the server sends dates. */
    private static String data(Calendar dia) {
        Calendar c = (Calendar) dia.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return "/Date(" + c.getTimeInMillis() + ")/";
    }

    /**
     * Adds a menu fragment to a plain activity, as MenuSliderActivity adds it to its drawer, and
     * runs the main looper until the fragment's TransacaoTask has shown its result.
     */
    public static Activity abrir(Fragment fragment, Supplier<Boolean> pronto) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        esperar(pronto);
        return activity;
    }

    /** Runs the main looper while a background task works, until the condition holds. */
    public static void esperar(Supplier<Boolean> pronto) {
        long limite = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pronto.get()) return;
            if (System.currentTimeMillis() > limite) throw new AssertionError("a tarefa não terminou");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the user in as LoginActivity does; fails the test when the login is refused. */
    public static void login(Context context, String login, String senha) {
        new UsuarioService(context).efetuarLogin(login, senha, false, new ILoginResult() {
            @Override
            public void onLoginSuccess(UsuarioLogado usuarioLogado) {
            }

            @Override
            public void onLoginFailed(String messageError) {
                throw new AssertionError(messageError);
            }
        });
    }
}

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import br.com.welsano.catalogo.beans.Calendario;
import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.data.mapping.Mapping;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.serializer.GsonSerializer;

/**
 * Fills the database of a test from src/test/resources/dados/NAME/: one file per record type,
 * named after its TipoTransicaoEnum (VD_Vendedores.json), holding the records as the server sends
 * them ([{"Id":1,"Nome":"..."}]), read by the app's own serializer and written through
 * Repositorio. Dates relative to today: "$DIA n$" is day n of this month (today at most),
 * "$FIM_DO_MES$" its last day, "$MES_PASSADO$" the 10th of last month. The calendar gets every
 * day of this month, Monday to Friday as working days.
 */
public final class DadosDeTeste {

    private DadosDeTeste() {
    }

    public static void carregar(Context context, String nome) throws Exception {
        Mapping.createMapping();
        DatabaseManager.initializeInstance(new DataBaseHelper(context));
        File pasta = new File(DadosDeTeste.class.getClassLoader().getResource("dados/" + nome).toURI());
        for (TipoTransicaoEnum tipo : TipoTransicaoEnum.values()) {
            File arquivo = new File(pasta, tipo.name() + ".json");
            if (!arquivo.exists()) continue;
            inserir(context, tipo.getTypeClass(), new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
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
        inserir(context, Calendario.class, "[" + String.join(",", dias) + "]");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void inserir(Context context, Class classe, String json) throws Exception {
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
        ModelBase[] registros = (ModelBase[]) new GsonSerializer().deSerialize(java.lang.reflect.Array.newInstance(classe, 0).getClass(), json);
        new Repositorio(classe, context).insertOrUpdate(registros);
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

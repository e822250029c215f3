package br.com.welsano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import servidor.ServidorSincronizacao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device for the start command and the tests (host part): opens activities as Android would,
 * grants the permissions a screen asks for, runs the services and activities that the app starts
 * and its AsyncTasks on one background thread (as AsyncTask's serial executor does), until all is
 * quiet; then tells which screen is in front, its visible texts and dialogs, and draws it.
 */
public class Aparelho {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One thread runs the tasks in submission order, like AsyncTask's serial executor.
     */
    private final ExecutorService tarefas = Executors.newSingleThreadExecutor();
    private final AtomicInteger pendentes = new AtomicInteger();
    private final List<ActivityController<? extends Activity>> telas = new ArrayList<>();
    private ShadowActivity.PermissionsRequest pedidoAtendido;

    public Aparelho() {
        // The app maps its database once per process, and Robolectric gives each test a new
        // application: the database opens on this one.
        DatabaseManager.initializeInstance(new DataBaseHelper(app));
        ShadowPausedAsyncTask.overrideExecutor(tarefa -> {
            // Counted before queueing so rodar sees the task as pending from the moment it is
            // submitted. It is decremented in finally so a task that throws still counts as done.
            pendentes.incrementAndGet();
            tarefas.execute(() -> {
                try {
                    tarefa.run();
                } finally {
                    pendentes.decrementAndGet();
                }
            });
        });
    }

    /** Starts the stand-in sync server on the store folder and points the app's calls at it. */
    public static ServidorSincronizacao ligarServidor(File armazem) throws IOException {
        // Port 0 lets the server take a free port.
        ServidorSincronizacao servidor = new ServidorSincronizacao(0, armazem);
        // These properties are JVM-wide and route plain http URL connections through the local
        // server; https uses separate properties. desligarServidor must clear them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPorta()));
        return servidor;
    }

    public static void desligarServidor(ServidorSincronizacao servidor) {
        servidor.parar();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does, and runs it. */
    public Activity iniciar() {
        return abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity that the intent names and runs until the app is quiet. */
    public Activity abrir(Intent intent) {
        mostrar(intent);
        rodar();
        return atual();
    }

    /** The activity in front: the last one opened that has not finished. */
    public Activity atual() {
        for (int i = telas.size() - 1; i >= 0; i--) {
            Activity tela = telas.get(i).get();
            if (!tela.isFinishing()) {
                return tela;
            }
        }
        return null;
    }

    /** Runs the app until nothing is left to do: at most two minutes (a screen may poll forever). */
    public void rodar() {
        long fim = System.currentTimeMillis() + 120_000;
        int quietas = 0;
        // Three quiet passes in a row, about 60 ms, are needed because background tasks may post
        // to the main looper after an idle.
        while (quietas < 3 && System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            // A non-short-circuit | is used so services still run when a permission was answered.
            boolean fez = atenderPermissoes() | rodarServicos();
            // Each call takes one started intent off the queue.
            Intent proxima = shadowOf(app).getNextStartedActivity();
            if (proxima != null) {
                // Screens of the system (the permission dialog, settings) are not the app's.
                if (proxima.getComponent() != null) {
                    mostrar(proxima);
                }
                fez = true;
            }
            // Any pending background task resets the count.
            quietas = fez || pendentes.get() > 0 ? 0 : quietas + 1;
            dormir(20);
        }
    }

    /** Visible texts of the screen in front, then those of its open dialogs (an empty field shows its hint in brackets). */
    public List<String> textos() {
        List<String> textos = new ArrayList<>();
        Activity tela = atual();
        if (tela != null) {
            textos(tela.getWindow().getDecorView(), textos);
        }
        for (Dialog dialogo : dialogos()) {
            textos(dialogo.getWindow().getDecorView(), textos);
        }
        return textos;
    }

    /** The dialogs open over the screen in front. */
    public List<Dialog> dialogos() {
        List<Dialog> abertos = new ArrayList<>();
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            Context dono = dialogo.getContext();
            // A dialog's context may wrap its activity, as with a themed context; unwrapping finds
            // the owner.
            while (dono instanceof ContextWrapper && !(dono instanceof Activity)) {
                dono = ((ContextWrapper) dono).getBaseContext();
            }
            // Keeps only dialogs still showing and owned by the screen in front.
            if (dialogo.isShowing() && dono == atual()) {
                abertos.add(dialogo);
            }
        }
        return abertos;
    }

    /** Draws the screen in front, its dialogs over it, into a PNG (real pixels in the NATIVE graphics mode). */
    public File desenhar(File png) throws IOException {
        View janela = atual().getWindow().getDecorView();
        Bitmap imagem = Bitmap.createBitmap(janela.getWidth(), janela.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imagem);
        janela.draw(canvas);
        for (Dialog dialogo : dialogos()) {
            View caixa = dialogo.getWindow().getDecorView();
            // Dims what is already drawn, alpha 100 of 255, then centres each dialog over it.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            canvas.save();
            canvas.translate((janela.getWidth() - caixa.getWidth()) / 2f, (janela.getHeight() - caixa.getHeight()) / 2f);
            caixa.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(png)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        return png;
    }

    private void mostrar(Intent intent) {
        // Read before adding the new screen, which would otherwise be the one in front.
        Activity anterior = atual();
        Class<? extends Activity> classe = classe(intent).asSubclass(Activity.class);
        telas.add(Robolectric.buildActivity(classe, intent).setup());
        for (ActivityController<? extends Activity> tela : telas) {
            // The previous front screen pauses and stops. Screens that finished but were not yet
            // destroyed are stopped and destroyed too, and isDestroyed then excludes them from
            // later passes.
            if (tela.get() == anterior || (tela.get().isFinishing() && !tela.get().isDestroyed())) {
                tela.pause().stop();
                if (tela.get().isFinishing()) {
                    tela.destroy();
                }
            }
        }
    }

    /** The user allows every permission that the screen in front asks for. */
    private boolean atenderPermissoes() {
        Activity tela = atual();
        ShadowActivity.PermissionsRequest pedido = tela == null ? null : shadowOf(tela).getLastRequestedPermission();
        // The last request stays reported until another comes, so the identity check answers each
        // request once.
        if (pedido == null || pedido == pedidoAtendido) {
            return false;
        }
        pedidoAtendido = pedido;
        // Granted before the callback so that checkSelfPermission inside it already passes.
        shadowOf(app).grantPermissions(pedido.requestedPermissions);
        int[] concedidas = new int[pedido.requestedPermissions.length];
        Arrays.fill(concedidas, PackageManager.PERMISSION_GRANTED);
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, concedidas);
        return true;
    }

    /** Each started IntentService handles its intent (Robolectric runs it on the main thread). */
    private boolean rodarServicos() {
        // One service per pass; returning true keeps rodar looping for the rest.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        Robolectric.buildIntentService(classe(intent).asSubclass(IntentService.class), intent).create().handleIntent().destroy();
        return true;
    }

    private static void textos(View view, List<String> textos) {
        // A hidden view hides its children too, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            if (texto.getText().length() > 0) {
                textos.add(texto.getText().toString());
            } else if (texto.getHint() != null) {
                textos.add("[" + texto.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                textos(grupo.getChildAt(i), textos);
            }
        }
    }

    private static Class<?> classe(Intent intent) {
        try {
            // Needs an explicit component; rodar skips intents without one.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared.
            Thread.currentThread().interrupt();
        }
    }
}

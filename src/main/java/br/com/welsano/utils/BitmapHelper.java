package br.com.welsano.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carrega as imagens das lâminas numa thread própria e as põe nas ImageViews das listas. Uma linha
 * reciclada recebe a imagem do último arquivo pedido para ela, nunca a de um pedido anterior.
 */
public class BitmapHelper {

    private static final int LARGURA_PADRAO = 1280;
    private static final int ALTURA_PADRAO = 1800;

    /**
     * There is a single thread, so images load one at a time in request order.
     */
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void processBitmap(String caminho, ImageView imageView) {
        processBitmap(caminho, imageView, null);
    }

    /**
     * A imagem é reduzida ao tamanho da ImageView, ou a 1280x1800 enquanto ela não foi medida; o
     * ProgressBar, se houver, aparece até a imagem chegar.
     */
    public void processBitmap(final String caminho, final ImageView imageView, final ProgressBar progressBar) {
        // The tag holds the latest path asked for this view. It is set before the task starts, so
        // results of older requests for a recycled row are dropped.
        imageView.setTag(caminho);
        // This clears the image left by the row's previous use while the new one loads.
        imageView.setImageBitmap(null);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The size is read here on the main thread. A view not yet laid out reports 0 and gets the
        // default.
        final int largura = imageView.getWidth() > 0 ? imageView.getWidth() : LARGURA_PADRAO;
        final int altura = imageView.getHeight() > 0 ? imageView.getHeight() : ALTURA_PADRAO;
        thread.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = IOHelper.decodeBitmapFromUrl(caminho, largura, altura);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stale result is dropped and the progress bar stays visible for the
                        // newer request.
                        if (!caminho.equals(imageView.getTag())) {
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Para a thread: as imagens ainda não carregadas são abandonadas.
     */
    public void stopThread() {
        // This interrupts the running load. Any processBitmap call after it is rejected by the
        // executor.
        thread.shutdownNow();
    }
}

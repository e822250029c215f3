/*
 * Posts a notification that opens the app when tapped, built per API level: from Android O through
 * the "comandos" channel, before that without one.
 */
package br.com.welsano.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationHelper {

    private static final String CANAL = "comandos";

    /**
     * Mostra uma notificação que abre o aplicativo ao ser tocada. Uma nova notificação com o mesmo
     * id substitui a anterior (bloqueado / liberado).
     *
     * @param id          id da notificação
     * @param requestCode código do PendingIntent que abre o aplicativo
     */
    public static void gerarNotificacao(Context context, int id, int requestCode, String titulo, String mensagem) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on, a notification needs an existing channel; creating it again with the same
            // id on later calls does not duplicate it.
            manager.createNotificationChannel(new NotificationChannel(CANAL, "Comandos do servidor", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CANAL);
        } else {
            builder = new Notification.Builder(context);
        }

        int icone = context.getApplicationInfo().icon;
        // applicationInfo.icon is 0 when the app declares no icon, and a small icon is required,
        // so the system info icon is used instead.
        builder.setSmallIcon(icone != 0 ? icone : android.R.drawable.ic_dialog_info)
                .setContentTitle(titulo)
                .setContentText(mensagem)
                .setStyle(new Notification.BigTextStyle().bigText(mensagem))
                .setAutoCancel(true);

        Intent abrir = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity the notification gets no tap action and only clears itself
        // when touched.
        if (abrir != null) {
            // FLAG_IMMUTABLE exists from M (API 23) and is required from API 31; calls with the
            // same requestCode reuse one PendingIntent, refreshed by FLAG_UPDATE_CURRENT.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, abrir, flags));
        }

        manager.notify(id, builder.build());
    }
}

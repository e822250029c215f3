package br.com.welsano.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

public class IntentHelper {

    /**
     * Algum provedor de localização (GPS ou rede) está ligado.
     */
    public static boolean isLocationEnabled(Context context) {
        // The check is true when either the GPS or the network provider is on, so network-only
        // location counts as enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Abre a página do aplicativo na Google Play, pelo aplicativo da loja ou, sem ele, pelo
     * navegador.
     */
    public static void openGooglePlay(Context context) {
        String pacote = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pacote)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pacote)));
        }
    }
}

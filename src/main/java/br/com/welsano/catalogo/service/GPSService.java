/*
 * Obtains one fresh, accurate GPS fix and hands it to an ILocationListener. startLocationFinder
 * checks location permissions, seeds from the last known GPS location and registers this object
 * for GPS updates every 5 seconds. Each update is filtered in onLocationChanged, and the first
 * acceptable one stops the updates and is delivered through onLocationAcquired. The
 * updatesInProgress flag blocks a second registration while updates run and is cleared by
 * stopUpdates.
 */
package br.com.welsano.catalogo.service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.Calendar;

/**
 * Essa classe não é pensada para controlar o ciclo de vida da atividade.
 * Quem fica responsavel pela implementação é a atividade
 * Essas atividades são:
 * onDestroy
 * onPause
 * onStop
 * onResume
 */
public class GPSService implements LocationListener {

    private static final String KEY = "GPSService";

    private final LocationManager locationManager;
    private final ILocationListener locationListener;
    private final Context context;
    /**
     * True from the request in startLocationFinder until the next stopUpdates; while true,
     * startLocationFinder does nothing.
     */
    private boolean updatesInProgress = false;

    // Intervalo mínimo entre atualizações, em milissegundos
    private static final long MIN_TIME_BW_UPDATES = 1000 * 5;
    // Distância mínima entre atualizações, em metros

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

    // Última localização obtida
    private Location location;

    /**
     * Reports only whether the GPS provider is enabled; network location is not considered.
     */
    public boolean hasProviderEnabled(){
        if(locationManager == null)
            return false;

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public GPSService(Context context, ILocationListener locationListener) {
        this.context = context;
        this.locationListener = locationListener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * method for get coordinates
     **/
    public void startLocationFinder() {
        // A second call while updates run returns without checking permissions or notifying the
        // listener.
        if (updatesInProgress()) {
            return;
        }

        // Fails only when neither fine nor coarse permission is granted. onError is the only
        // feedback, and updatesInProgress stays false so a later call can retry.
        if (
                ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                locationListener.onError("Sem permissão para acessar a localização");
                return;
        }

        //Pega ultima localizacao conhecida
        Location localLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        // A null last-known location keeps any fix stored by an earlier run.
        if (localLocation != null) {
            location = localLocation;
        }

        //Solicita atualizacoes do GPS_PROVIDER
        updatesInProgress = true;
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                this);


        // The cached fix passes through the same filter as live updates. A stale or inaccurate one
        // is ignored, while a good one stops the updates just registered and completes at once.
        if (location != null) {
            onLocationChanged(location);
        }

    }

    public boolean updatesInProgress() {
        return updatesInProgress;
    }

    /**
     * Stop updating the GPS receivers
     * This is very important, because we will
     * disable the onLocationChanged method
     */
    public void stopUpdates() {
        // The flag is cleared before the null check, so it is reset even when no LocationManager
        // was obtained.
        updatesInProgress = false;

            if (locationManager == null) {
                return;
            }

            locationManager.removeUpdates(this);

    }

    /**
     * Show settings alert
     */
    public void showSettingsAlert() {
        // Built on the given context, which must be able to show a dialog, because the positive
        // button starts the location settings screen from that same context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        //Title
        alertDialog.setTitle("Configurações do GPS");

        //msg
        alertDialog.setMessage("GPS não está habilitado. Você deseja habilitar?");

        // ok button
        alertDialog.setPositiveButton("Configurações", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);

        });

        //cancel button
        alertDialog.setNegativeButton("Cancelar",
                (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {

        if(location == null){
            return;
        }

        // Rejects fixes whose accuracy radius exceeds 150 metres; for example, an accuracy of 200
        // is skipped and updates keep running.
        if(location.getAccuracy() > 150){
            return;
        }

        // Rejects fixes older than five minutes (300000 ms) by the device clock, so a fix taken 6
        // minutes ago is ignored.
        if((Calendar.getInstance().getTime().getTime() - location.getTime()) > 5 * 60 * 1000){
            return;
        }

        // Updates are stopped before the listener is notified, so the listener can call
        // startLocationFinder again from its callback and get a fresh registration.
        this.location = location;
        stopUpdates();
        locationListener.onLocationAcquired(location);
    }

    /**
     * Provider status changes and enable or disable events are ignored, so turning GPS off sends
     * nothing to the listener.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}

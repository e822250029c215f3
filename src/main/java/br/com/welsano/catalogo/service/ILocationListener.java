/*
 * Callbacks through which GPSService delivers an acquired location or an error message.
 */
package br.com.welsano.catalogo.service;

import android.location.Location;

public interface ILocationListener {
    void onLocationAcquired(Location location);
    void onError(String msg);
    void onCanceled(String msg);
}

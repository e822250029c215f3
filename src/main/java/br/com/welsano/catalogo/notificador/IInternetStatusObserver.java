/*
 * Callback that NotificadorView calls on each notifyObservers for every registered implementer.
 */
package br.com.welsano.catalogo.notificador;

import java.util.Observer;

public interface IInternetStatusObserver extends Observer {
    void onInternetStatusChanged();
}

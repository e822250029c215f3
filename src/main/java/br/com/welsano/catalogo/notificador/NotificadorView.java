/*
 * Single shared Observable that fans one notification out to two typed callback lists as well as
 * to plain Observers. addObserver files an observer into each typed list whose interface it
 * implements, then into the Observable's own list. notifyObservers calls every typed callback
 * first, then the inherited notify, which reaches update() only if setChanged was called
 * beforehand.
 */
package br.com.welsano.catalogo.notificador;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NotificadorView extends Observable {

    private static NotificadorView instance = null;
    private List<IAtendimentoStatusObserver> atendimentoStatusObservers = new ArrayList<>();
    private List<IInternetStatusObserver> internetStatusObservers = new ArrayList<>();

    public static NotificadorView getInstance(){
        if (instance == null){
            instance = new NotificadorView();
        }
        return instance;
    }

    private NotificadorView() {
    }

    @Override
    public void addObserver(Observer observer) {
        // A repeated registration is added to the typed lists again, so its callback fires twice
        // per notify, while the inherited list ignores the duplicate.
        if (observer instanceof IAtendimentoStatusObserver){
            atendimentoStatusObservers.add((IAtendimentoStatusObserver) observer);
        }
        if (observer instanceof IInternetStatusObserver){
            internetStatusObservers.add((IInternetStatusObserver) observer);
        }
        super.addObserver(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        atendimentoStatusObservers.remove(observer);
        internetStatusObservers.remove(observer);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        internetStatusObservers.clear();
        atendimentoStatusObservers.clear();
    }

    @Override
    public void notifyObservers(Object data) {
        for (IAtendimentoStatusObserver observer : atendimentoStatusObservers) {
            observer.onAtendimentoStatusChanged();
        }
        for (IInternetStatusObserver observer : internetStatusObservers) {
            observer.onInternetStatusChanged();
        }
        super.notifyObservers(data);
    }
}

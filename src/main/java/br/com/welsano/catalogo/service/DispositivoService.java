/*
 * Holds no state or behavior; the constructor accepts a Context and ignores it.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

public class DispositivoService {

    public DispositivoService(Context context) {

    }

}

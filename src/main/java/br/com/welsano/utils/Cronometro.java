package br.com.welsano.utils;

/**
 * Mede o tempo, em milissegundos, entre o início e o stop.
 */
public class Cronometro {

    private long inicio;
    private long fim;

    /**
     * @param iniciar true começa a contar na construção.
     */
    public Cronometro(boolean iniciar) {
        if (iniciar) {
            inicio = System.currentTimeMillis();
        }
    }

    public void stop() {
        fim = System.currentTimeMillis();
    }

    /**
     * Tempo entre o início e o stop; antes do stop, o tempo decorrido até agora.
     */
    public long getTotalTime() {
        // A fim of 0 means not stopped. Calling stop again moves the end to the new time.
        return (fim == 0 ? System.currentTimeMillis() : fim) - inicio;
    }
}

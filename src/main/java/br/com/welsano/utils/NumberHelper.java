package br.com.welsano.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberHelper {

    /**
     * Arredonda para a quantidade de casas informada, com meio para cima: 10.005 com 2 casas dá
     * 10.01. O valor é lido pelo seu texto decimal, então 1.005 dá 1.01 e não 1.00.
     */
    public static double round(double valor, int casas) {
        // valueOf goes through Double.toString. A negative casas rounds left of the point: 1234
        // with -2 gives 1200.
        return BigDecimal.valueOf(valor).setScale(casas, RoundingMode.HALF_UP).doubleValue();
    }
}

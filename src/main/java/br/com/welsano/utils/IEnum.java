package br.com.welsano.utils;

/**
 * Enum com um valor numérico gravado (banco de dados, servidor), que não deve ser renumerado.
 */
public interface IEnum {

    /**
     * This is the stored number. Changing it breaks values already saved or sent.
     */
    int getValue();
}

/*
 * Email service types with integer codes. Through SerializedName, Gson writes EnvioPedido as "1"
 * and reads "1" back.
 */
package br.com.welsano.catalogo.beans.sistema;

import com.google.gson.annotations.SerializedName;

public enum TipoServicoEmailEnum {
    @SerializedName("1") EnvioPedido(1);

    private final int value;
    TipoServicoEmailEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in order; any code other than 1 returns null.
     */
    public static TipoServicoEmailEnum fromKey(int i) {
        for (TipoServicoEmailEnum tsee : values()) {
            if (tsee.getValue() == i)
                return tsee;
        }
        return null;
    }
}

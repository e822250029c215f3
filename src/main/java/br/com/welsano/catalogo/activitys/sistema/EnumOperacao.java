/*
 * Lists the kinds of operation the app can record, each paired with a fixed integer. Through Gson,
 * @SerializedName makes each constant serialize as its number in string form, so Logoff is written
 * and read as "2", while getValue returns the same number as an int.
 */
package br.com.welsano.catalogo.activitys.sistema;

import com.google.gson.annotations.SerializedName;

/**
 * EnumOperacao
 */
public enum EnumOperacao {

    @SerializedName("1") Login(1),
    @SerializedName("2") Logoff(2),
    @SerializedName("3") Adicionou(3),
    @SerializedName("4") Alterar(4),
    @SerializedName("5") Deletar(5),
    @SerializedName("6") Ativar(6),
    @SerializedName("7") Remover(7),
    @SerializedName("8") Desvincular(8),
    @SerializedName("9") Desativar(9),
    @SerializedName("10") Configurar(10),
    @SerializedName("11") Visualizar(11),
    @SerializedName("12") Iniciou(12),
    @SerializedName("13") Finalizou(13),
    @SerializedName("14") Acessou(14),
    @SerializedName("15") Cadastrou(15),
    @SerializedName("16") Consultou(16),
    @SerializedName("17") Enviou(17);


    private final int value;

    private EnumOperacao(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}

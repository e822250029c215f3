package br.com.welsano.transporte;

import com.google.gson.annotations.SerializedName;

/**
 * Ação registrada para um registro na tabela de hash de um bloco (ver HashBloco).
 */
public enum AcaoTabelaHashEnum {

    /**
     * Gson maps the server codes "1", "2" and "3" to these constants, so do not change them.
     */
    @SerializedName("1")
    Inclusao,
    @SerializedName("2")
    Alteracao,
    @SerializedName("3")
    Exclusao;
}

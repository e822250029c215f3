/*
 * Numbers the remote process types; each constant holds an integer code equal to its Gson
 * serialized name, so JSON carries the code as a string such as "501".
 */
package br.com.welsano.comunicacao;

import com.google.gson.annotations.SerializedName;

public enum ProcessoRemotoEnum {

    /**
     * With Gson the constant is written and read as the string "1", not as its name, so renaming a
     * constant leaves the JSON unchanged.
     */
    @SerializedName("1")
    BuscarTodasVersoesDisponiveis(1),
    @SerializedName("2")
    BuscarBlocosDeRegistros(2),
    @SerializedName("3")
    BuscarDadosDeLaminas(3),
    @SerializedName("4")
    BuscarComandos(4),
    @SerializedName("5")
    BuscarTodosBlocosDisponiveis(5),
    @SerializedName("6")
    BuscarVersoesComLimite(6),
    @SerializedName("500")
    ValidarChaveDeAcesso(500),
    @SerializedName("501")
    RegistrarChaveDeAcessoNoServidor(501),
    @SerializedName("502")
    BuscarChaveDeAcessoDoDispositivo(502),
    @SerializedName("1000")
    EnviarDados(1000),
    @SerializedName("1001")
    UploadData(1001);

    private final int valor;

    private ProcessoRemotoEnum(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    /**
     * Scans every constant for the code: fromKey(501) gives RegistrarChaveDeAcessoNoServidor,
     * while an unknown code such as 7 gives null, which callers must check.
     */
    public static ProcessoRemotoEnum fromKey(int key) {
        for (ProcessoRemotoEnum e : ProcessoRemotoEnum.values()) {
            if (e.getValor() == key) {
                return e;
            }
        }
        return null;
    }
}

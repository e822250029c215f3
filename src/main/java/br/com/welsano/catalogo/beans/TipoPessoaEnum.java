/*
 * Person kind stored as a short letter code instead of an int.
 */
package br.com.welsano.catalogo.beans;

public enum TipoPessoaEnum {
    Fisica("F"),
    Juridica("J"),
    Nao_Definida("NF");

    private final String value;
    public String getValor(){ return this.value; }
    TipoPessoaEnum(String value) { this.value = value; }

    /**
     * Matches ignoring case, so "j" gives Juridica; null or unknown keys give Nao_Definida because
     * equalsIgnoreCase returns false for them.
     */
    public static TipoPessoaEnum fromKey(final String key) {
        for (TipoPessoaEnum e: TipoPessoaEnum.values()) {
            if (e.getValor().equalsIgnoreCase(key)){
                return e;
            }
        }

        //retorna Nao_Definida padrao
        return Nao_Definida;
    }
}

/*
 * Tax kinds ICMS, IPI and ST, with codes 1 to 3. getTributacoes lists them in this same order.
 */
package br.com.welsano.catalogo.service.impostos;

public enum TipoTributacaoEnum {
    ICMS(1),
    IPI(2),
    ST(3);

    private int tipoTributacao;

    TipoTributacaoEnum(int tipoTributacao) {
        this.tipoTributacao = tipoTributacao;
    }

    public int getValue() {
        return tipoTributacao;
    }

    /**
     * Searches the constants one by one. Codes outside 1–3, such as 0, return null.
     */
    public static TipoTributacaoEnum fromKey(int key){
        for(TipoTributacaoEnum tte : TipoTributacaoEnum.values()){
            if(tte.getValue() == key) return tte;
        }
        return null;
    }
}

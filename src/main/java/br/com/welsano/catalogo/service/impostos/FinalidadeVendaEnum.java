/*
 * Purpose of a sale, with integer codes 0, 1 and 2. getValue and fromKey convert between a
 * constant and its code in both directions.
 */
package br.com.welsano.catalogo.service.impostos;

public enum FinalidadeVendaEnum {
    NAO_CONSIDERAR(0),
    USO_OU_CONSUMO(1),
    REVENDA(2);

    private int finalidadeVenda;

    FinalidadeVendaEnum(int finalidadeVenda) {
        this.finalidadeVenda = finalidadeVenda;
    }

    public int getValue() {
        return finalidadeVenda;
    }

    /**
     * Searches the constants one by one. An unknown code returns null rather than throwing.
     */
    public static FinalidadeVendaEnum fromKey(int key){
        for(FinalidadeVendaEnum fve : FinalidadeVendaEnum.values()){
            if(fve.getValue() == key) return fve;
        }
        return null;
    }
}

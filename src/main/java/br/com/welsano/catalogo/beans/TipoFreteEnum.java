/*
 * Freight modality codes; the values jump from 4 to 9, so codes 5 to 8 have no constant.
 */
package br.com.welsano.catalogo.beans;

public enum TipoFreteEnum {
    ContratacaoDoFretePorContaDoRemetenteCIF(0),
    ContratacaoDoFretePorContaDoDestinatarioFOB(1),
    ContratacaoDoFretePorContaDeTerceiros(2),
    TransporteProprioPorContaDoRemetente(3),
    TransporteProprioPorContaDoDestinatario(4),
    SemOcorrenciaDeTransporte(9);

    private final int value;
    TipoFreteEnum(int value) { this.value = value; }
    public int getValue() { return this.value; }

    /**
     * Unmatched codes, for example 6, fall back to SemOcorrenciaDeTransporte, the same result as
     * code 9.
     */
    public static TipoFreteEnum fromKey(final int key) {
        for (TipoFreteEnum e: TipoFreteEnum.values()) {
            if (e.getValue() == key) {
                return e;
            }
        }

        //retorna SemOcorrenciaDeTransporte padrao
        return SemOcorrenciaDeTransporte;
    }
}

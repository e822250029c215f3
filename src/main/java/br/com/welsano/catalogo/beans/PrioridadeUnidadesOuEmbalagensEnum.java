/*
 * Maps two packaging priorities to the int codes 0 and 1, and back again.
 */
package br.com.welsano.catalogo.beans;

public enum PrioridadeUnidadesOuEmbalagensEnum {

	Embalagens(0),
	Unidades(1);

	private final int value;

	public int getValor() {
		return value;
	}

	PrioridadeUnidadesOuEmbalagensEnum(int value) {
		this.value = value;
	}

	public static PrioridadeUnidadesOuEmbalagensEnum fromKey(int i) {
		for (PrioridadeUnidadesOuEmbalagensEnum puoee : PrioridadeUnidadesOuEmbalagensEnum.values()) {
			if (puoee.getValor() == i) {
				return puoee;
			}
		}
		// A code with no match, such as 5, falls back to Embalagens instead of returning null.
		return PrioridadeUnidadesOuEmbalagensEnum.Embalagens;
	}
}

package br.com.welsano.catalogo.beans.sistema.views;

import br.com.welsano.catalogo.beans.ModelBase;

/**
 * Read-only summary of update progress. It gives block, record and byte counts for three groups
 * (pending, available and applied), plus separate running totals of what has been applied. Flags
 * report UI blocking, applying, downloading and completion. Each getter returns its field as
 * stored; no count is computed from the others here, and nothing stops several flags from being
 * true at once.
 */
public class VResumoAtualizacao extends ModelBase {

	private boolean blockUI;

	private int blocosAplicados;

	private int blocosDisponiveis;

	private int blocosPendentes;

	/**
	 * Byte counts are int, so each one tops out at 2,147,483,647 bytes, roughly 2 GiB, before it
	 * overflows.
	 */
	private int bytesAplicados;

	private int bytesDisponiveis;

	private int bytesPendentes;

	private boolean completed;

	private boolean inApplying;

	private boolean inDownloading;

	private int registrosAplicados;

	private int registrosDisponiveis;

	private int registrosPendentes;

	private int totalBlocosAplicados;

	private int totalBytesAplicados;

	private int totalRegistrosAplicados;

	public int getBlocosPendentes() {
		return blocosPendentes;
	}

	public int getRegistrosPendentes() {
		return registrosPendentes;
	}

	public int getBytesPendentes() {
		return bytesPendentes;
	}

	public int getBlocosDisponiveis() {
		return blocosDisponiveis;
	}

	public int getRegistrosDisponiveis() {
		return registrosDisponiveis;
	}

	public int getBytesDisponiveis() {
		return bytesDisponiveis;
	}

	public boolean isBlockUI() {
		return blockUI;
	}

	public boolean isInApplying() {
		return inApplying;
	}

	public boolean isInDownloading() {
		return inDownloading;
	}

	public boolean isCompleted() {
		return completed;
	}

	public int getBlocosAplicados() {
		return blocosAplicados;
	}

	public int getRegistrosAplicados() {
		return registrosAplicados;
	}

	public int getBytesAplicados() {
		return bytesAplicados;
	}

	public int getTotalBlocosAplicados() {
		return totalBlocosAplicados;
	}

	public int getTotalRegistrosAplicados() {
		return totalRegistrosAplicados;
	}

	public int getTotalBytesAplicados() {
		return totalBytesAplicados;
	}
}

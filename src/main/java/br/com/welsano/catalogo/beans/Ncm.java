/*
 * Holds a tax classification code, its description, an IPI percentage and a catalogue code.
 */
package br.com.welsano.catalogo.beans;

public class Ncm extends ModelBase {
	private String ncm;
	private String descricao;
	private double percentualIpi;
	private String codigoCatalogo;	

    public void setPercentualIpi(double percentualIpi) {
        this.percentualIpi = percentualIpi;
    }
    /**
     * Shows only the code, which can be null.
     */
    @Override
    public String toString(){
        return ncm;
    }
}

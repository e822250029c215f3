/*
 * Read-only view of a contact entry tied to a responsible person. It combines the person's details
 * with the contact value and the rules of its contact type: input mask, mandatory flag and whether
 * to ask for it on the device. It extends ModelBaseIntegracao rather than ModelBase.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

import java.util.Date;

public class VContatoResponsavel extends ModelBaseIntegracao {

    /**
     * Details of the person identified by fKResponsavel, as opposed to the contact itself.
     */
    private String nomeResponsavel,cargoResponsavel,observacoesResponsavel,clubeFutebolResponsavel;
    private Date dataNascimentoResponsavel;
    private int tipo;
    /**
     * mascara belongs to the contact type and contato is the value entered for it. Both are
     * returned exactly as stored, with no masking applied here.
     */
    private String mascara,contato;
    /**
     * Per-type flags telling whether the contact must be filled in and whether it is requested on
     * the device.
     */
    private boolean preenchimentoObrigatorio,solicitarNoDispositivo;
    private long fKTipoContato,fKResponsavel;
    private String  descricaoTipo;

    public long getfKResponsavel() {
        return fKResponsavel;
    }

    public String getCargoResponsavel() {
        return cargoResponsavel;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public Date getDataNascimentoResponsavel() {
        return dataNascimentoResponsavel;
    }

    public String getClubeFutebolResponsavel() {
        return clubeFutebolResponsavel;
    }

    public String getObservacoesResponsavel() {
        return observacoesResponsavel;
    }

    public String getMascara() {
        return mascara;
    }

    public boolean isPreenchimentoObrigatorio(){
        return preenchimentoObrigatorio;
    }

    public boolean isSolicitarNoDispositivo(){
        return this.solicitarNoDispositivo;
    }

    public long getfKTipoContato() {
        return fKTipoContato;
    }

    public String getDescricaoTipo() {
        return descricaoTipo;
    }

    public String getContato() {
        return contato;
    }

    /**
     * Returned as a raw int. This class does no enum conversion for tipo, unlike the other views.
     */
    public int getTipo(){
        return this.tipo;
    }

}

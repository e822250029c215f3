/*
 * Write-only contact entry for a Responsavel key: contact text, type key, and principal and
 * isWhatsApp flags. It extends ModelBaseIntegracao rather than ModelBase like the other beans.
 */
package br.com.welsano.catalogo.beans;

public class ContatoResponsavel extends ModelBaseIntegracao
{
    //region "Attributes"
    private long fKTipoContato;
    private long fKResponsavel;
    private String contato;
    private boolean principal;
    private boolean isWhatsApp;
    //endregion

    //region "Setters"
    public void setfKResponsavel(long fKResponsavel) { this.fKResponsavel = fKResponsavel; }

    public void setfKTipoContato(long fKTipoContato){ this.fKTipoContato = fKTipoContato; }

    public void setContato(String contato) { this.contato = contato; }

    public void setPrincipal(boolean principal){ this.principal = principal; }

    /**
     * Named setIsWhatsApp, keeping the field's is prefix, unlike the other setters.
     */
    public void setIsWhatsApp(boolean isWhatsApp) { this.isWhatsApp = isWhatsApp; }
    //endregion
}

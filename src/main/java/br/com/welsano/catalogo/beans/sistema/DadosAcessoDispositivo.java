/*
 * Access record for one device. It holds a license key, an alias, an access key with its own
 * active flag, status flags and device identity fields. The identity fields and fKLicenca are
 * read-only here. The status flags, alias and key can be changed through setters.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

public class DadosAcessoDispositivo extends ModelBase {

    private long fKLicenca;
    /**
     * dispositivoAtivo, bloqueado and limparDados are independent booleans. No method here ties
     * them together, so calling setBloqueado(true) leaves dispositivoAtivo as it was.
     */
    private boolean dispositivoAtivo;
    private boolean bloqueado;
    private String apelido;
    private boolean limparDados;

    /**
     * chaveAtiva is also set apart from chave, so clearing the flag keeps the stored key text.
     */
    private boolean chaveAtiva;
    private String chave;

    private String imei;
    private String uuid;
    private String marca;

    private String androidId;
    private String androidRelease;
    private String androidSdk;

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public long getfKLicenca() {
        return fKLicenca;
    }

    public String getChave() {
        return chave;
    }

    /**
     * A null alias comes back as an empty string, so callers can compare or join it without a null
     * check. The field stays null until setApelido stores a value.
     */
    public String getApelido() {
        return apelido == null ? "" : apelido;
    }

    public String getImei() {
        return imei;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMarca() {
        return marca;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidRelease() {
        return androidRelease;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public void setBloqueado(boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public void setDispositivoAtivo(boolean dispositivoAtivo) {
        this.dispositivoAtivo = dispositivoAtivo;
    }

    public void setLimparDados(boolean limparDados) {
        this.limparDados = limparDados;
    }

    public boolean isDispositivoAtivo() {
        return dispositivoAtivo;
    }

    public boolean isBloqueado() {
        return bloqueado;
    }

    public boolean isLimparDados() {
        return limparDados;
    }

    public boolean isChaveAtiva() {
        return chaveAtiva;
    }

    public void setChaveAtiva(boolean chaveAtiva) {
        this.chaveAtiva = chaveAtiva;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }
}

/*
 * Holds a carrier's registration data as read-only properties. It is filled either by the
 * no-argument constructor or by one that sets only nome and nomeFantasia. getCodigo falls back to
 * codigoCatalogo when codigo is unset. toString builds a display label from the catalog code and
 * the trade name.
 */
package br.com.welsano.catalogo.beans;

public class Transportadora extends ModelBase {
    private String codigo;
    private String codigoCatalogo;
    private String nome;
    private String endereco;
    private String cep;
    private String tipo;
    private String cpfCnpj;
    private String inscricaoEstadual;
    private String fone;
    private String email;
    private String contato;
    private String tipoTransporte;
    private String nomeFantasia;
    private boolean ativo;

    public Transportadora() {
    }

    public Transportadora(String nome, String nomeFantasia) {
        this.nome = nome;
        this.nomeFantasia = nomeFantasia;
    }

    /**
     * Returns codigoCatalogo whenever codigo is null or empty, so a carrier known only by its
     * catalog code still reports a code.
     */
    public String getCodigo() {
        if (this.codigo == null || this.codigo.isEmpty()) {
            return codigoCatalogo;
        }
        return codigo;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getNome() {
        return nome;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getCep() {
        return cep;
    }

    public String getTipo() {
        return tipo;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public String getFone() {
        return fone;
    }

    public String getEmail() {
        return email;
    }

    public String getContato() {
        return contato;
    }

    public String getTipoTransporte() {
        return tipoTransporte;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public boolean isAtivo() {
        return ativo;
    }

    @Override
    public String toString() {
        // Branches on codigoCatalogo, not codigo. When it is null the label is just nomeFantasia.
        // Otherwise the label is "codigo - nomeFantasia", built from the codigo field directly
        // rather than from getCodigo, so the fallback above does not apply here.
        if (codigoCatalogo == null) {
            return String.format("%s", nomeFantasia);
        } else {
            return String.format("%s - %s", codigo, nomeFantasia);
        }
    }
}

/*
 * Slim product record carrying identity, packaging, classification and the active and IPI flags,
 * without stock, cost or price fields. Its code getters apply the same fallback as the other
 * product views: the local code when it is present, otherwise the matching codigoCatalogo value.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VProdutoResumido extends ModelBase {

    private boolean ativo;

    private boolean calculaIPI;

    private String codigo;
    private long fKGrupo;
    private String codigoCatalogoGrupo;
    private String codigoGrupo;
    private String descricaoGrupo;

    private long fKSubGrupo;
    private String codigoCatalogoSubGrupo;
    private String codigoSubGrupo;
    private String descricaoSubGrupo;

    private long fKMarca;
    private String codigoCatalogoMarca;
    private String codigoMarca;
    private String descricaoMarca;

    private String codigoCatalogo;
    private String ean;
    private String descricao;
    private String referencia;
    private String unidadeMedida;
    /**
     * An int, so the count per unit is whole, while quantidadeUnidadeMedidaEmbalagem is a double
     * and may be fractional.
     */
    private int quantidadeUnidadeMedida;
    private String unidadeMedidaEmbalagem;
    private double quantidadeUnidadeMedidaEmbalagem;
    private String descricaoDetalhada;

    public VProdutoResumido() {
        // Explicit call to the no-argument ModelBase constructor, which Java would insert
        // implicitly anyway.
        super();
    }

    public String getCodigoCatalogo() {
        return this.codigoCatalogo;
    }

    public String getCodigo() {
        // A null or empty codigo gives codigoCatalogo. Example: codigo null with codigoCatalogo
        // "A1" gives "A1"; if both are null, the result is null; a code of " " is returned
        // unchanged.
        return (this.codigo == null || this.codigo.isEmpty()) ? this.codigoCatalogo : this.codigo;
    }

    public String getCodigoGrupo() {
        // Group code with the same fallback to codigoCatalogoGrupo; the subgroup and brand getters
        // below follow the identical rule with their own catalog fields.
        return (this.codigoGrupo == null || this.codigoGrupo.isEmpty()) ? this.codigoCatalogoGrupo : this.codigoGrupo;
    }

    public String getCodigoSubGrupo() {
        return (this.codigoSubGrupo == null || this.codigoSubGrupo.isEmpty()) ? this.codigoCatalogoSubGrupo : this.codigoSubGrupo;
    }

    public String getCodigoMarca() {
        return (this.codigoMarca == null || this.codigoMarca.isEmpty()) ? this.codigoCatalogoMarca : this.codigoMarca;
    }

    public String getEan() {
        return this.ean;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public String getReferencia() {
        return this.referencia;
    }

    public String getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public int getQuantidadeUnidadeMedida() {
        return this.quantidadeUnidadeMedida;
    }

    public String getUnidadeMedidaEmbalagem() {
        return this.unidadeMedidaEmbalagem;
    }

    public double getQuantidadeUnidadeMedidaEmbalagem() {
        return this.quantidadeUnidadeMedidaEmbalagem;
    }

    public String getDescricaoDetalhada() {
        return this.descricaoDetalhada;
    }

    public long getfKGrupo() {
        return this.fKGrupo;
    }

    public String getCodigoCatalogoGrupo() {
        return this.codigoCatalogoGrupo;
    }

    public String getDescricaoGrupo() {
        return this.descricaoGrupo;
    }

    public long getfKSubGrupo() {
        return this.fKSubGrupo;
    }

    public String getCodigoCatalogoSubGrupo() {
        return this.codigoCatalogoSubGrupo;
    }

    public String getDescricaoSubGrupo() {
        return this.descricaoSubGrupo;
    }

    public long getfKMarca() {
        return this.fKMarca;
    }

    public String getCodigoCatalogoMarca() {
        return this.codigoCatalogoMarca;
    }

    public String getDescricaoMarca() {
        return this.descricaoMarca;
    }

    /**
     * No get or is prefix, so JavaBeans-style introspection does not list ativo or calculaIPI as
     * properties.
     */
    public boolean ativo() {
        return ativo;
    }

    public boolean calculaIPI() {
        return calculaIPI;
    }

}

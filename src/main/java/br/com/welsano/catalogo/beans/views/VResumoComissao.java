/*
 * Commission summary for one seller and one commission type. It holds the base amount, the
 * percentage and the resulting value, the type's code, description and display color, and the
 * seller's code and name. Type and origin are stored as int keys and are exposed both raw and as
 * enums.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.OrigemComissaoEnum;
import br.com.welsano.catalogo.beans.TipoComissaoEnum;

public class VResumoComissao extends ModelBase {

    private String codigoCatalogoTipoComissao;
    private String descricaoTipoComissao;
    /**
     * Raw key read back by getTipoComissaoEnum through TipoComissaoEnum.fromKey.
     */
    private int tipoComissao;
    /**
     * Raw key read back by getOrigemComissaoEnum through OrigemComissaoEnum.fromKey.
     */
    private int origemComissao;
    private String corComissao;
    private double baseCalculoComissao;
    private double percentualComissao;
    /**
     * Stored as given, not recomputed from the base and percentage, so nothing in this class keeps
     * the three values in step.
     */
    private double valorComissao;
    private long fKTipoComissao;
    private long fKVendedor;
    private String codigoCatalogoVendedor;
    private String nomeVendedor;

    public String getCodigoCatalogoTipoComissao() {
        return codigoCatalogoTipoComissao;
    }

    public double getBaseCalculoComissao() {
        return baseCalculoComissao;
    }

    public double getPercentualComissao() {
        return percentualComissao;
    }

    public double getValorComissao() {
        return valorComissao;
    }

    public long getfKTipoComissao() {
        return fKTipoComissao;
    }

    public String getDescricaoTipoComissao() {
        return descricaoTipoComissao;
    }

    public int getTipoComissao() {
        return tipoComissao;
    }

    public int getOrigemComissao() {
        return origemComissao;
    }

    public String getCorComissao() {
        return corComissao;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public OrigemComissaoEnum getOrigemComissaoEnum() {
        return OrigemComissaoEnum.fromKey(origemComissao);
    }

    public TipoComissaoEnum getTipoComissaoEnum() {
        return TipoComissaoEnum.fromKey(tipoComissao);
    }
}

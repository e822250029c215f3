/*
 * Read-only commission entry holding the amount, calculation base, percentage, seller and origin
 * of the commission. The int keys origem and tipo are turned into enums on demand, alongside a
 * separate fKTipoComissao key and its description.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.OrigemComissaoEnum;
import br.com.welsano.catalogo.beans.TipoComissaoEnum;

import java.util.Date;

public class VComissaoLancamento extends ModelBase {

    private String codigoCatalogo,codigoCatalogoVendedor,nomeVendedor,cor,descricao,descricaoTipo;
    private long fKOrigem,fKVendedor,fKTipoComissao;
    /**
     * All three amounts are returned as stored. This class never derives valor from baseCalculo
     * and percentual.
     */
    private double valor,baseCalculo,percentual;
    private Date dataLancamento;
    /**
     * Raw int keys, kept as ints so getOrigem/getTipo return them unchanged, while the enum
     * getters below map them.
     */
    private int origem,tipo;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public long getfKOrigem() {
        return fKOrigem;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public double getValor() {
        return valor;
    }

    public long getfKTipoComissao() {
        return fKTipoComissao;
    }

    public String getDescricaoTipo() {
        return descricaoTipo;
    }

    public int getTipo() {
        return tipo;
    }

    public int getOrigem() {
        return origem;
    }

    public String getCor() {
        return cor;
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

    public double getBaseCalculo() {
        return baseCalculo;
    }

    public double getPercentual() {
        return percentual;
    }

    public String getDescricao() {
        return descricao;
    }

    public OrigemComissaoEnum getOrigemComissaoEnum() {
        // Maps origem through OrigemComissaoEnum.fromKey each time it is called.
        return OrigemComissaoEnum.fromKey(origem);
    }

    public TipoComissaoEnum getTipoComissaoEnum() {
        // Maps the int tipo, not fKTipoComissao, through TipoComissaoEnum.fromKey.
        return TipoComissaoEnum.fromKey(tipo);
    }

}

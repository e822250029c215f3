/*
 * Monthly per-seller count for one customer-class type. It carries year, month, month names and a
 * year-month key, along with this month's count and the previous month's count. The stored int
 * type is turned into an enum on demand, and the month-over-month change is derived rather than
 * stored.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoClasseClienteEnum;

public class VResumoClasseClienteMensal extends ModelBase {

    private String id;
    private long fKVendedor;
    private String codigoVendedor;
    private String nomeVendedor;
    private int ano;
    private int mes;
    private String descricaoMes;
    private String descricaoMesAbreviado;
    private int quantidade;
    private int quantidadeMesAnterior;
    private String anoMes;
    private int tipo;

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoVendedor() {
        return codigoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public int getAno() {
        return ano;
    }

    public int getMes() {
        return mes;
    }

    public String getDescricaoMes() {
        return descricaoMes;
    }

    public String getDescricaoMesAbreviado() {
        return descricaoMesAbreviado;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public int getQuantidadeMesAnterior() {
        return quantidadeMesAnterior;
    }

    public int getDiferencaMesAntererior() {
        // Positive when the count grew, e.g. 12 now against 15 before gives -3.
        return quantidade - quantidadeMesAnterior;
    }

    public String getAnoMes() {
        return anoMes;
    }

    public TipoClasseClienteEnum getTipoClasseClienteEnum() {
        // tipo has no raw getter, so this conversion through TipoClasseClienteEnum.fromKey, run on
        // every call, is its only view.
        return TipoClasseClienteEnum.fromKey(tipo);
    }
}

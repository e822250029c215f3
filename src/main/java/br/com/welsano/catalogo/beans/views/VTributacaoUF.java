/*
 * Carries one view row that pairs a state record with an NCM record and the four percentages
 * attached to that pairing, all read through getters. No setter is declared, so every field keeps
 * its Java default (0, 0.0 or null) until code outside this class fills it.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VTributacaoUF extends ModelBase
{
    // Estado
    private long fKEstado;
    private String uf;
    private String nomeUF;
    // Atrelar um estado a uma NCM
    // Percentuais
    private double percentualIpi;
    private double percentualICMSDaVenda;
    private double percentualICMSDoDestino;
    private double percentualMVA;
    // Ncm
    private long fKNcm;
    private String ncm;
    private String codigoCatalogo;
    private String descricaoNcm;

    public String getCodigoCatalogo()
    {
        return codigoCatalogo;
    }

    public long getfKEstado()
    {
        return fKEstado;
    }

    public String getUf()
    {
        return uf;
    }

    public String getNomeUF()
    {
        return nomeUF;
    }

    public long getfKNcm()
    {
        return fKNcm;
    }

    public String getNcm()
    {
        return ncm;
    }

    public String getDescricaoNcm()
    {
        return descricaoNcm;
    }

    public double getPercentualIpi()
    {
        return percentualIpi;
    }

    public double getPercentualICMSDaVenda()
    {
        return percentualICMSDaVenda;
    }

    public double getPercentualICMSDoDestino()
    {
        return percentualICMSDoDestino;
    }

    public double getPercentualMVA()
    {
        return percentualMVA;
    }
}

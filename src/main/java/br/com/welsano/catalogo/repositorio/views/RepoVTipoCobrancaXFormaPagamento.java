/*
 * Queries the vTiposCobrancaXFormasPagamento view for the payment options of a charge type, and
 * every query here skips rows marked excluido. The list finders build a Criteria from the caller's
 * filters and pass it to the inherited find. Each finder sorts by valorMinimo, then prazoMedio,
 * then descricaoFormaPagamento, so ties come back in a stable order. Two scalar loaders run raw
 * SQL through getEscalar and turn a null result into zero.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVTipoCobrancaXFormaPagamento extends Repositorio<VTipoCobrancaXFormaPagamento> {



    /**
     * Takes the largest prazoMedio among options whose valorMinimo the order value reaches. For
     * example, rows (valorMinimo 100, prazo 30) and (500, 60) with value 300 give 30, because only
     * the first row qualifies.
     */
    private final String sqlMaiorPrazoMedio =
            "select max(prazoMedio) from vTiposCobrancaXFormasPagamento where fKTipoCobranca = ? and valorMinimo <= ? and excluido = 0;";

    /**
     * Takes the smallest valorMinimo for the charge type. The cast asks for a decimal, but the
     * loader still accepts an Integer result.
     */
    private final String sqlValorMinimoPedido =
            "select  cast(min(valorMinimo) as decimal) from vTiposCobrancaXFormasPagamento where fKTipoCobranca = ? and excluido = 0;";


    public RepoVTipoCobrancaXFormaPagamento(Context context) {
        super(VTipoCobrancaXFormaPagamento.class, context);

    }

    /**
     * Returns the options whose valorMinimo the given amount covers. If the amount is below every
     * row's minimum, the result is whatever find returns when nothing matches.
     */
    public List<VTipoCobrancaXFormaPagamento> findByFKTipoCobrancaAndValorMinimo(long fKTipoCobranca, double minimo){
         Criteria criteria = new Criteria()
                .expr("fKTipoCobranca", " = ", fKTipoCobranca)
                .expr("valorMinimo"," <= ", minimo )
                .expr("excluido" , " = ", false)
                .orderByASC("valorMinimo")
                .orderByASC("prazoMedio")
                .orderByASC("descricaoFormaPagamento");

        return this.find(criteria);
    }


    /**
     * Uses the same filter as the previous finder, plus isClienteXFormaDePagamento = true.
     */
    public List<VTipoCobrancaXFormaPagamento> findByFKTipoCobrancaAndValorMinimoAndSomentePreDefinidas(long fKTipoCobranca, double minimo){
        Criteria criteria = new Criteria()
                .expr("fKTipoCobranca", " = ", fKTipoCobranca)
                .expr("valorMinimo"," <= ", minimo )
                .expr("isClienteXFormaDePagamento", " = ", true)
                .expr("excluido" , " = ", false)
                .orderByASC("valorMinimo")
                .orderByASC("prazoMedio")
                .orderByASC("descricaoFormaPagamento");

        return this.find(criteria);
    }

    public List<VTipoCobrancaXFormaPagamento> findByFKTipoCobrancaAndFKFormaDePagamentoAndValorMinimo(long fKTipoCobranca, long fKFormaDePagamento, double minimo){
        Criteria criteria = new Criteria()
                .expr("fKTipoCobranca", " = ", fKTipoCobranca)
                .expr("fKFormaPagamento", " = ", fKFormaDePagamento)
                .expr("valorMinimo"," <= ", minimo )
                .expr("excluido" , " = ", false)
                .orderByASC("valorMinimo")
                .orderByASC("prazoMedio")
                .orderByASC("descricaoFormaPagamento");

        return this.find(criteria);
    }

    public List<VTipoCobrancaXFormaPagamento> findByValorMinimo(double minimo){
        Criteria criteria = new Criteria()
                .expr("valorMinimo"," <= ", minimo )
                .expr("excluido" , " = ", false)
                .orderByASC("valorMinimo")
                .orderByASC("prazoMedio")
                .orderByASC("descricaoFormaPagamento");

        return this.find(criteria);
    }

    /**
     * Unlike the other finders, this filter ignores valorMinimo and keeps only rows with
     * prazoMedio strictly above the given value. A row with an equal prazoMedio is left out.
     */
    public List<VTipoCobrancaXFormaPagamento> findVTipoCobrancaXFormaPagamentoByPrazoMedioMaiorQue(long fKTipoCobranca, int prazoMedio){
        Criteria criteria = new Criteria()
                .expr("fKTipoCobranca"," = ", fKTipoCobranca )
                .expr("prazoMedio", " > " , prazoMedio )
                .expr("excluido"," = ",false )
                .orderByASC("valorMinimo")
                .orderByASC("prazoMedio")
                .orderByASC("descricaoFormaPagamento");

        return this.find(criteria);
    }


    public int loadMaiorPrazoMedioDisponivel(long fKTipoCobranca, double valor) {

        int prazoMedio = 0;

        Object obj = this.getEscalar(sqlMaiorPrazoMedio, new Object[] {fKTipoCobranca, valor});

        // max over no matching rows is SQL NULL, so when no option qualifies the result is 0.
        if (obj == null) {

            prazoMedio = 0;

        } else {

            prazoMedio = (int) obj;
        }

        return prazoMedio;
    }


    public double loadValorMinimoPedido(long fKTipoCobranca) {

        double valorMinimo = 0;

        Object obj = this.getEscalar(sqlValorMinimoPedido, new Object[] {fKTipoCobranca});

        // With no rows for the charge type, min is NULL and 0 is returned. An Integer result is
        // widened to double, and any other result is unboxed as a Double.
        if (obj == null) {

            valorMinimo = 0;

        }else if (obj instanceof Integer) {

            valorMinimo = (Integer) obj;

        } else {

            valorMinimo = (double) obj;
        }

        return valorMinimo;
    }
}

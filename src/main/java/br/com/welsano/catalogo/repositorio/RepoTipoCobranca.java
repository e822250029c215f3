/*
 * Loads TipoCobranca rows that are not excluido and have habilitarEmPedidos set, sorted by
 * tipoMovimentacao descending. To each row it then attaches a TipoCobrancaXFormaPagamento list
 * taken from a views repository. One public query narrows the rows to a single id and a given
 * forma de pagamento. The other two share findBy and differ only in whether the attached lists
 * keep only predefined entries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.views.RepoVTipoCobrancaXFormaPagamento;

import java.util.List;

public class RepoTipoCobranca extends Repositorio<TipoCobranca> {

    /**
     * Built once in the constructor with the same Context and reused by every query to fill each
     * row's list.
     */
    final RepoVTipoCobrancaXFormaPagamento repoVTipoCobrancaXFormaPagamento;

    public RepoTipoCobranca(Context context) {
        super(TipoCobranca.class, context);
        repoVTipoCobrancaXFormaPagamento = new RepoVTipoCobrancaXFormaPagamento(context);
    }

    public List<TipoCobranca> findByFKTipoCobrancaAndFKFormaDePagamentoAndValorMinimo(long fkTipoCobranca, long fkFormaDePagamento, double valorMinimo) {
        List<TipoCobranca> tiposDeCobrancas = find(new Criteria()
                .expr("id", " = ", fkTipoCobranca)
                .expr("excluido", " = ", false)
                .expr("habilitarEmPedidos", " = ", true)
                .orderByDESC("tipoMovimentacao"));

        // A null result from find is passed straight back, so callers must handle null as well as
        // an empty list.
        if (tiposDeCobrancas == null)
            return tiposDeCobrancas;

        for (TipoCobranca tipoCobranca : tiposDeCobrancas) {
            // Each row gets the list for the fkTipoCobranca argument, which equals the row's id
            // because of the id condition above.
            tipoCobranca.setTipoCobrancaXFormaPagamentoList(repoVTipoCobrancaXFormaPagamento.findByFKTipoCobrancaAndFKFormaDePagamentoAndValorMinimo(fkTipoCobranca, fkFormaDePagamento, valorMinimo));
        }

        return tiposDeCobrancas;
    }

    public List<TipoCobranca> findByValorMinimoAndFormasDePagamentosPreDefinidas(double valorMinimo) {
        return findBy(valorMinimo, true);
    }

    public List<TipoCobranca> findByValorMinimo(double valorMinimo) {
        return findBy(valorMinimo, false);
    }

    /**
     * Unlike the method above, this one sets no id condition, so each returned row gets a list
     * looked up by its own getId().
     */
    private List<TipoCobranca> findBy(double valorMinimo, boolean somentePreDefinidas) {
        List<TipoCobranca> tiposDeCobrancas = find(new Criteria()
                .expr("excluido", " = ", false)
                .expr("habilitarEmPedidos", " = ", true)
                .orderByDESC("tipoMovimentacao"));

        if (tiposDeCobrancas == null)
            return tiposDeCobrancas;

        for (TipoCobranca tipoCobranca : tiposDeCobrancas) {
            // The flag picks the view query:
            // findByValorMinimoAndFormasDePagamentosPreDefinidas(100.0) passes true, and each row
            // gets only the predefined entries for 100.0.
            if (somentePreDefinidas)
                tipoCobranca.setTipoCobrancaXFormaPagamentoList(repoVTipoCobrancaXFormaPagamento.findByFKTipoCobrancaAndValorMinimoAndSomentePreDefinidas(
                        tipoCobranca.getId(),
                        valorMinimo));
            else
                tipoCobranca.setTipoCobrancaXFormaPagamentoList(repoVTipoCobrancaXFormaPagamento.findByFKTipoCobrancaAndValorMinimo(
                        tipoCobranca.getId(),
                        valorMinimo));
        }

        return tiposDeCobrancas;
    }
}

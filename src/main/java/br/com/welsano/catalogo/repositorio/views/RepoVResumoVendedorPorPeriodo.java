/*
 * Produces one seller's performance summary for a date window from a single SQLite query run
 * through the inherited findBySql. A parameter subquery fixes the seller and three dates. The
 * calendar table adds one row per day from the initial to the final date, and grouping by seller
 * id collapses those days into at most one row. Sales, invoices, returns, visits, new clients,
 * days worked and receivables are counted from the initial date up to the base date. Total goals,
 * day counts and open orders reach the final date instead. Both lookup methods return that row or
 * null.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoVendedorPorPeriodo;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.Calendar;
import java.util.List;

/**
 * Holds no state besides the SQL text. In that query, visit durations are seconds taken as
 * strftime('%s') differences, so a visit from 09:00 to 09:45 adds 2700. Days with no team
 * membership row fall back to team id -1 and the label Sem Equipe.
 */
public class RepoVResumoVendedorPorPeriodo extends Repositorio<VResumoVendedorPorPeriodo> {

    /**
     * The four ? placeholders bind, in order, the seller id and the initial, base and final dates,
     * and each date is wrapped by date(). Goals are summed per workday: each day takes the
     * lowest-id non-deleted goal covering it, so a goal of 500 over 10 workdays up to the base
     * date gives metaAcumulada 5000. Return totals stretch the base date to 23:59:59 of that day.
     * Receivables count each installment's original value minus payments logged by the base date,
     * floored at zero: 1000 with 400 received counts 600, and with 1200 received counts 0. Overdue
     * means due between 365 and 5 days before the base date.
     */
    private final String query = "select      \n" +
            "\tb.id as id,  \n" +
            "\tparam.pDataInicial as dataInicial,\n" +
            "\tparam.pDataFinal as dataFinal,   \n" +
            "\tparam.pDataBase as dataBase,    \n" +
            "\tifnull(d.id, -1) as fKEquipe,       \n" +
            "\tifnull(d.nome, 'Sem Equipe') equipe,\n" +
            "\tb.id as fKVendedor,       \n" +
            "\tb.codigoCatalogo as codigoCatalogoVendedor,       \n" +
            "\tb.codigo as codigoVendedor,       \n" +
            "\tb.nome as vendedor,            \n" +
            "\tb.fKUsuario as fKUsuario,                             \n" +
            "\tcount(a.id) as dias,\n" +
            "\tsum(case when a.diaUtil then 1 else 0 end) as diasUteis,\n" +
            "\tsum(coalesce((select valor from metasVendedores x where not x.excluido and b.id = x.fKVendedor and a.data between x.dataInicio and x.dataLimite and a.data <= param.pDataBase and a.diaUtil order by x.id limit 1), 0)) as metaAcumulada,\n" +
            "\tsum(coalesce((select valor from metasVendedores x where not x.excluido and b.id = x.fKVendedor and a.data between x.dataInicio and x.dataLimite and a.diaUtil order by x.id limit 1), 0)) as metaTotal,   \n" +
            "\tifnull((select count(x.id) from pedidosERP x where x.dataEmissao between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadePedidos,       \n" +
            "\tifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERP y join pedidosERPItens x on y.dataEmissao between param.pDataInicial and param.pDataBase and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorPedidos,\n" +
            "\tifnull((select count(x.id) from notasFiscaisERP x where x.dataEmissao between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadeNotasFiscais,       \n" +
            "\tifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao between param.pDataInicial and param.pDataBase and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFaturado,       \n" +
            "\tifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERP y join notasFiscaisERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEmissao between param.pDataInicial and param.pDataBase), 0) as valorProdutosFaturado,       \n" +
            "\tifnull((select sum(x.valorFrete) from notasFiscaisERP y join notasFiscaisERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEmissao between param.pDataInicial and param.pDataBase), 0) as valorFreteFaturado,       \n" +
            "\tifnull((select sum(x.valorST) from notasFiscaisERP y join notasFiscaisERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEmissao between param.pDataInicial and param.pDataBase), 0) as valorSTFaturado,       \n" +
            "\tifnull((select sum(x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEmissao between param.pDataInicial and param.pDataBase), 0) as valorIPIFaturado,       \n" +
            "\tifnull((select count(x.id) from notasFiscaisEntradaERP x where x.dataEntrada between date(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds') and x.fKVendedor = b.id and not x.excluido), 0) as quantidadeDevolucoes,\n" +
            "\tifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEntrada between date(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds')), 0) as valorDevolucoes,       \n" +
            "\tifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEntrada between date(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds')), 0) as valorProdutosDevolucoes,\n" +
            "\tifnull((select sum(x.valorFrete) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEntrada between date(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds')), 0) as valorFreteDevolucoes,       \n" +
            "\tifnull((select sum(x.valorST) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEntrada between date(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds')), 0) as valorSTDevolucoes,       \n" +
            "\tifnull((select sum(x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.dataEntrada between date(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds')), 0) as valorIPIDevolucoes,\n" +
            "\tifnull((select count(distinct y.id) from pedidosERPItens x join pedidosERP y on y.id = x.fKPedidoErp left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem where not exists (select z.id from notasFiscaisERP z where not z.excluido and z.id = (select fkNotaFiscal from notasFiscaisERPItens where not excluido and fKPedidoERP = y.id)) and not x.excluido and not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) between param.pDataInicial and param.pDataFinal), 0) as quantidadePedidosEmAberto,       \n" +
            "\tifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x join pedidosERP y on y.id = x.fKPedidoErp left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem where not exists (select z.id from notasFiscaisERP z where not z.excluido and z.id = (select fkNotaFiscal from notasFiscaisERPItens where not excluido and fKPedidoERP = y.id)) and not x.excluido and not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) between param.pDataInicial and param.pDataFinal), 0) as valorPedidosAbertos,\n" +
            "\t(select count(x.id) from visitas x where date(x.dataInicioAtendimento) between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido) as quantidadeAtendimentos,       \n" +
            "\t(select count(x.id) from visitas x join motivos y on x.fKMotivo = y.id and y.tipo = 1 where date(x.dataInicioAtendimento) between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido) as quantidadeAtendimentosConcretizados,\n" +
            "\tifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x where date(x.dataInicioAtendimento) between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido), 0) as tempoTotalAtendimentos,       \n" +
            "\tifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x join motivos y on x.fKMotivo = y.id and y.tipo = 1 where date(x.dataInicioAtendimento) between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido), 0) as tempoTotalAtendimentosConcretizados,\n" +
            "\t(select count(x.id) from clientes x where x.dataCadastro between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido) as clientesNovos,       \n" +
            "\t(select count(distinct(x.fKCliente)) from notasFiscaisERP x where x.dataEmissao between param.pDataInicial and param.pDataBase and x.fKVendedor = b.id and not x.excluido) as cpd,\n" +
            "\t(select count(distinct(x.fkCliente)) from notasFiscaisEntradaERP x where not x.excluido and x.fkVendedor = b.id and x.dataEntrada between DATETIME(param.pDataInicial) and DATETIME(param.pDataBase, '+23 hours', '+59 minutes', '+59 seconds')) as cpdDevolucoes,\n" +
            "\t(select (case when param.pDataBase = param.pDataBase then (select count(id) from calendario where not excluido and diautil and data between param.pDataInicial and param.pDataBase) else (select count(id) from calendario where not excluido and diautil and data between param.pDataInicial and param.pDataBase) end)) as diasTrabalhados,\n" +
            "\tifnull((select sum(case when ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) >= a.valorOriginal then 0 else a.valorOriginal - ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) end) from parcelasDeClientes a where not a.excluido and a.dataVencimento >= date(param.pDataBase, '-365 day') and a.dataEmissao <= param.pDataBase and a.fKVendedor = param.pVendedor), 0) as valorCarteira,\n" +
            "\tifnull((select sum(case when ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) >= a.valorOriginal then 0 else a.valorOriginal - ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) end) from parcelasDeClientes a where not a.excluido and a.dataVencimento between date(param.pDataBase, '-365 day') and date(param.pDataBase, '-5 day') and a.dataEmissao <= param.pDataBase and a.fKVendedor = param.pVendedor), 0) as valorAtrasoCarteira,\n" +
            "\tb.ativo as vendedorAtivo,\n" +
            "\tb.excluido as vendedorExcluido,\n" +
            "\tb.excluido as excluido\n" +
            "    from vVendedores b, (select ? as pVendedor, date(?) as pDataInicial,  date(?) as pDataBase,  date(?) as pDataFinal) as param\n" +
            "     join calendario a on b.id = param.pVendedor and a.data between param.pDataInicial and param.pDataFinal\n" +
            "     left join equipesVendedores c on c.fKVendedor = b.id and ((a.data between c.dataEntrada and c.dataSaida) or (a.data >= c.dataEntrada and c.dataSaida is null)) and not c.excluido\n" +
            "     left join equipes           d on d.id = c.fKEquipe\n" +
            "    group by b.id";

    /**
     * Registers the summary bean class with the base repository, together with the Android
     * context.
     */
    public RepoVResumoVendedorPorPeriodo(Context contexto) {
        super(VResumoVendedorPorPeriodo.class, contexto);
    }

    /**
     * Runs the shared query with criteria built by the caller, who has to supply values for the
     * four placeholders in the order seller, initial, base, final, as the overload below does.
     */
    public VResumoVendedorPorPeriodo findVResumoVendedorPorPeriodo(Criteria criteria) {
        List<VResumoVendedorPorPeriodo> lista = findBySql(query, criteria);
        // An empty result happens when the seller id has no match in vVendedores or no calendar
        // day lies between the initial and final dates, because the inner join then leaves nothing
        // to group.
        if (lista == null || lista.isEmpty())
            return null;
        // Grouping by b.id while the join pins b.id to a single seller yields at most one row, so
        // the first row is the only one.
        return lista.get(0);
    }

    /**
     * A null Calendar throws NullPointerException at getTime(). If pDataBase is on or after
     * pDataFinal, metaAcumulada equals metaTotal, because every day in the window then passes the
     * base-date test.
     */
    public VResumoVendedorPorPeriodo findVResumoVendedorPorPeriodo(long pVendedor, Calendar pDataInicial, Calendar
            pDataBase, Calendar pDataFinal) {
        // The expressions are added in the same order as the placeholders in the param subquery:
        // seller, initial, base, final. The dates go in as java.util.Date values taken from each
        // Calendar.
        List<VResumoVendedorPorPeriodo> lista = findBySql(query,
                new Criteria()
                .expr("param.pVendedor", " = ", pVendedor).and()
                .expr("param.pDataInicial", " >= ", pDataInicial.getTime()).and()
                .expr("param.pDataBase", " >= ", pDataBase.getTime()).and()
                .expr("param.pDataFinal", " <= ", pDataFinal.getTime()));
        // Same empty-result handling as the criteria overload: null means either no seller match
        // or no calendar day in range.
        if (lista == null || lista.isEmpty())
            return null;
        return lista.get(0);
    }
}

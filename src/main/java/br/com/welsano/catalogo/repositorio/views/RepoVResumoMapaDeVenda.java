/*
 * Loads a one-row sales summary for a single seller. One SQLite query computes order, client,
 * return, receivable, goal, working-day, commission and invoiced-value totals for a date range.
 * The result is mapped into a VResumoMapaDeVenda through the generic Repositorio. Both lookup
 * methods run the same query held in sqlResumo and differ only in how its bind values are
 * supplied. The query expects, in order, the start date, end date, base date and seller id. The
 * first returned row is handed back, and a new empty bean is returned when no row comes back.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoMapaDeVenda;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Date;
import java.util.List;

/**
 * Holds no state besides the repository and the fixed query text, so each lookup is an independent
 * read with nothing cached between calls.
 */
public class RepoVResumoMapaDeVenda {
    /**
     * Typed to VResumoMapaDeVenda, so findBySql maps each column alias in sqlResumo onto that
     * bean. A renamed alias in the query must match the bean's fields to still be filled.
     */
    Repositorio<VResumoMapaDeVenda> repositorio;

    /**
     * Every aggregate is a correlated subquery against the seller row cross-joined with the param
     * row, which wraps the three bound dates in date() and exposes them, with the seller id, by
     * name. Orders and clients count by an effective date: the invoice date when an invoice item
     * links to the order, otherwise the order date. Receivable balance is the original value minus
     * payments dated up to the base date, floored at zero: 100 owed with 30 received gives 70, and
     * with 120 received gives 0. Overdue counts dues between 365 and 5 days before the base date.
     * group by a.id folds several team links into one row.
     */
    private final String sqlResumo =
        "select " +
            "param.pDataInicial as dataInicial, param.pDataFinal as dataFinal, param.pDataBase as dataBase,\n" +
            "    a.id as id, a.codigoCatalogo as codigoCatalogo, a.nome as nome,\n" +
            "       e.id as fKEquipe,\n" +
            "       (select count (distinct(case when (case when y.id is null then x.dataEmissao else z.dataEmissao end) between param.pDataInicial and param.pDataFinal then x.id end)) \n" +
            "      from pedidosERP x \n" +
            "       left join notasFiscaisERPItens y on x.id = y.fKPedidoERP and not y.excluido \n" +
            "       left join notasFiscaisERP    z on z.id = y.fKNotaFiscal and not z.excluido and z.dataEmissao between param.pDataInicial and param.pDataFinal\n" +
            "       where not x.excluido and x.fKVendedor = param.pVendedor and (x.dataEmissao between param.pDataInicial and param.pDataFinal or z.dataEmissao between param.pDataInicial and param.pDataFinal)) as quantidadePedidos,\n" +
            "       (select count(distinct(case when (case when y.id is null then x.dataEmissao else z.dataEmissao end) between param.pDataInicial and param.pDataFinal then x.fkCliente end)) \n" +
            "    from pedidosERP x \n" +
            "     left join notasFiscaisERPItens y on x.id = y.fKPedidoERP and not y.excluido \n" +
            "     left join notasFiscaisERP    z on z.id = y.fKNotaFiscal and not z.excluido  and z.dataEmissao between param.pDataInicial and param.pDataFinal\n" +
            "     where not x.excluido and x.fKVendedor = param.pVendedor and (x.dataEmissao between param.pDataInicial and param.pDataFinal or z.dataEmissao between param.pDataInicial and param.pDataFinal)) as cpd,      \n" +
            "       (select count(distinct(x.fkCliente)) from notasFiscaisEntradaERP x where not x.excluido and x.fkVendedor = a.id and x.dataEntrada between param.pDataInicial and param.pDataFinal) as cpdDevolucoes, \n" +
            "       (select count(id) from clientes   where not excluido and fkVendedor = a.id and dataCadastro between param.pDataInicial and param.pDataFinal) as clientesNovos,\n" +
            "       (select count(id) from calendario where not excluido and diautil and data between param.pDataInicial and param.pDataFinal) as diasUteis,\n" +
            "       (select (case when param.pDataFinal = param.pDataBase then (select count(id) from calendario where not excluido and diautil and data between param.pDataInicial and param.pDataFinal) else (select count(id) from calendario where not excluido and diautil and data between param.pDataInicial and param.pDataBase) end)) as diasTrabalhados,\n" +
            "       (select valor from metasVendedores where not excluido and fkVendedor = a.id and dataLimite >= param.pDataBase and dataInicio <= param.pDataBase limit 1) as metaDiaria,\n" +
            "       (select sum(case when ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) >= a.valorOriginal then 0 else a.valorOriginal - ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) end) from parcelasDeClientes a \n" +
            "      where not a.excluido and a.dataVencimento >= date(param.pDataBase, '-365 day') and a.dataEmissao <= param.pDataBase and a.fKVendedor = param.pVendedor) as valorCarteira,\n" +
            "       (select sum(case when ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) >= a.valorOriginal then 0 else a.valorOriginal - ifnull((select sum(valorRecebido) from recebimentoDeParcelas b where not b.excluido and b.fKParcela = a.id and b.dataLancamento <= param.pDataBase), 0) end) from parcelasDeClientes a \n" +
            "      where not a.excluido and a.dataVencimento between date(param.pDataBase, '-365 day') and date(param.pDataBase, '-5 day') and a.dataEmissao <= param.pDataBase and a.fKVendedor = param.pVendedor) as valorAtrasoCarteira,\n" +
            "       (select sum(x.valorTotalItem + x.valorFrete + x.valorST + x.valorAcrescimo - x.valorDesconto) from notasFiscaisEntradaERPItens x join notasFiscaisEntradaERP y on x.fkNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEntrada between param.pDataInicial and param.pDataFinal) as valorDevolucoes,\n" +
            "       (select sum(x.valorComissao) from notasFiscaisEntradaERPItens x join notasFiscaisEntradaERP y on x.fkNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEntrada between param.pDataInicial and param.pDataFinal) as valorComissaoDevolucao,\n" +
            "       coalesce((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x join pedidosERP y on x.fKPedidoErp = y.id where not x.excluido and not y.excluido and y.fKVendedor = param.pVendedor and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorTotalPedidos,\n" +
            "     coalesce((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x \n" +
            "      join pedidosERP y on y.id = x.fKPedidoErp\n" +
            "      left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem                   \n" +
            "    where                            \n" +
            "    not exists (select z.id from notasFiscaisERP z where not z.excluido and z.id = (select fkNotaFiscal from notasFiscaisERPItens where not excluido and fKPedidoERP = y.id)) and\n" +
            "    not x.excluido and \n" +
            "    not y.excluido and \n" +
            "    w.id is null and \n" +
            "    y.fKVendedor = param.pVendedor and \n" +
            "    y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorPedidosAbertos,        \n" +
            "       (select sum(x.valorBaseCalculoComissao) from pedidosERPItens x join pedidosERP y on x.fKPedidoErp = y.id where not x.excluido and not y.excluido and y.fKVendedor = param.pVendedor and y.dataEmissao between param.pDataInicial and param.pDataFinal) as valorBaseCalculoComissaoPedido,    \n" +
            "     (select sum(x.valorComissao) from pedidosERPItens x join pedidosERP y on x.fKPedidoErp = y.id where not x.excluido and not y.excluido and y.fKVendedor = param.pVendedor and y.dataEmissao between param.pDataInicial and param.pDataFinal) as valorComissaoPedido,\n" +
            "       ifnull((select sum(case when z.id is null then (w.valorComissao) end)\n" +
            "    from pedidosERP x              \n" +
            "     left join pedidosERPItens    w on x.id = w.fKPedidoERP and not w.excluido\n" +
            "     left join notasFiscaisERPItens y on y.fkPedidoERPItem = w.id and not y.excluido \n" +
            "     left join notasFiscaisERP    z on z.id = y.fKNotaFiscal and not z.excluido \n" +
            "     where not x.excluido and x.fKVendedor = param.pVendedor and x.dataEmissao between param.pDataInicial and  param.pDataFinal), 0) as valorComissaoPedidoAberto,\n" +
            "       ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorProdutosFaturado,\n" +
            "       ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorBrutoProdutosFaturado,\n" +
            "       ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorTotalFaturado,\n" +
            "       ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorICMSFaturado,\n" +
            "       ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorIPIFaturado,\n" +
            "       ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorFreteFaturado,\n" +
            "       ifnull((select sum(x.valorST) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorSTFaturado,\n" +
            "       ifnull((select sum(x.valorBaseCalculoComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorBaseCalculoComissaoFaturado,\n" +
            "       ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and y.fkVendedor = a.id and y.dataEmissao between param.pDataInicial and param.pDataFinal), 0) as valorComissaoFaturado\n" +
            "       from vendedores a, (select date(?) as pDataInicial, date(?) as pDataFinal, date(?) as pDataBase, ? as pVendedor) as param\n" +
            "       left join equipesVendedores     d            on a.id = d.fkVendedor and not d.excluido\n" +
            "       left join equipes               e            on e.id = d.fKEquipe and not e.excluido\n" +
            "       where not a.excluido and a.id in (pVendedor)\n" +
            "group by a.id";

    /**
     * The Android context is passed straight to Repositorio, which uses it to reach the local
     * database. This object therefore must not outlive that context's usable lifetime.
     */
    public RepoVResumoMapaDeVenda(Context context) {
        repositorio = new Repositorio<>(VResumoMapaDeVenda.class, context);
    }

    /**
     * Runs sqlResumo for one seller and period. The base date is the reference day for goals,
     * receivables and elapsed working days. The start and end dates bound the order, invoice and
     * return totals. Despite the name, the query still returns diasUteis and diasTrabalhados.
     */
    public VResumoMapaDeVenda findSemDias(long codigoVendedorPeriodo, Date vDataInicial, Date vDataFinal, Date vDataBase) {
        // Bind values follow the placeholder order in the param subquery: start, end and base
        // date, then seller id. Each date is passed as text in Formatter's database date format,
        // and the query wraps it in date(). diasTrabalhados counts working days only up to the
        // base date unless the base equals the end date. For example, a monthly range with the
        // base on the 10th counts working days through the 10th only.
        List<VResumoMapaDeVenda> list = repositorio.findBySql(sqlResumo, new Object[]{Formatter.getInstance(vDataInicial, Formatter.FormatTypeEnum.DATE_DATABASE).format(), Formatter.getInstance(vDataFinal, Formatter.FormatTypeEnum.DATE_DATABASE).format(), Formatter.getInstance(vDataBase, Formatter.FormatTypeEnum.DATE_DATABASE).format(), codigoVendedorPeriodo});
        // The query filters on one seller id and groups by it, so at most one row is expected.
        // Taking index 0 is therefore the whole result.
        if (list != null && !list.isEmpty())
            return list.get(0);
        // An empty result, or a null list from findBySql, yields a fresh bean with default field
        // values instead of null. Callers can read fields without a null check but cannot tell "no
        // seller row" apart from an all-zero summary.
        return new VResumoMapaDeVenda();
    }

    /**
     * Same query and result handling as the date-based overload. The Criteria object takes the
     * place of the explicit argument array given to findBySql, so whatever it carries is what
     * fills the query's four positional placeholders.
     */
    public VResumoMapaDeVenda findSemDias(Criteria criteria) {
        List<VResumoMapaDeVenda> list = repositorio.findBySql(sqlResumo, criteria);
        // Mirrors the other overload: a null or empty list falls through to the empty bean below.
        if (list != null && !list.isEmpty())
            return list.get(0);
        // Returned instead of null so both overloads behave the same when the seller or period
        // yields no row.
        return new VResumoMapaDeVenda();
    }
}

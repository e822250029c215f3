/*
 * Defines schema version 35 as a list of alterations: new columns on configuracoes, pedidosERP,
 * visitas and dadosAcessoDispositivo, two indexes, and a rebuilt vPedidosERP view. That view
 * summarises each ERP order with its invoice figures and its latest status. The view is dropped
 * first and recreated only after the hash column exists, since it selects a.hash. The
 * create-table, insert and update arrays are empty, and the full create script is the inherited
 * field.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion35 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 35;
    }

    @Override
    public String[] getFullCreateDBScript() {

        // Returns the inherited shared create script unchanged.
        return fullCreateDBScript;
    }

    /**
     * vPedidosERP has one row per ERP order, grouped by a.id over the order's non-deleted items,
     * so the inner item join drops orders that have no such items. Client and seller are required
     * joins, while charging type, payment form and status are optional. The status row used is the
     * one with the highest sequence among that order's non-deleted status rows. dataCPD is the
     * emission date of the first invoice found through the items, or the order's own date when
     * there is none. Invoice totals are read from notasFiscaisERPItens by fKPedidoERP and default
     * to 0, and the invoice date defaults to ''.
     */
    @Override
    public String[] getAlterTables() {

        // percentualDesconto compares summed unit prices with summed original prices, so
        // quantities do not enter it: items at 45 and 45 against originals of 50 and 50 give (1 -
        // 90/100) * 100 = 10.00. The hash column defaults to '', so existing ERP orders hold an
        // empty string, and its index serves lookups by hash. The 'if not exists' keeps that index
        // statement from failing when the index is already there. The new visitas columns have no
        // default, so existing visits hold NULL in them, while chaveAtiva starts as true for
        // existing access rows.
        return new String[]{"drop view if exists vPedidosERP;",
                "alter table configuracoes add column tempoSemConexaoParaBloqueio integer default 0;",
                "alter table pedidosERP add column hash varchar default '';",
                "create index if not exists idx_pedidosERP_hash on pedidosERP(hash);",
                "create view vPedidosERP as\n" +
                "    select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numero as numero, a.hash as hash,\n" +
                "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
                "    (case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1) end) as dataCPD,\n" +
                "    sum(h.valorTotal - h.valorDesconto + h.valorAcrescimo + h.outrasDespesas) as valorTotal,\n" +
                "    round((1 - (sum(h.valorUnitario) / sum(h.precoVendaOriginal))) * 100, 2) as percentualDesconto,\n" +
                "    count(h.id) as quantidadeDeProdutos,\n" +
                "    sum(h.quantidade) as quantidadeDeItens,\n" +
                "    sum(h.valorBaseCalculoComissao) as valorBaseCalculoComissaoPedido,\n" +
                "    sum(h.valorComissao) as valorComissaoPedido,\n" +
                "    ifnull((select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1), '') as dataEmissaoNF,\n" +
                "    ifnull((select y.numeroDocumento from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1), 0) as numeroNF,\n" +
                "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorProdutosFaturado,\n" +
                "    ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorBrutoProdutosFaturado,\n" +
                "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorTotalFaturado,\n" +
                "    ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorICMSFaturado,\n" +
                "    ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorIPIFaturado,\n" +
                "    ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorFreteFaturado,\n" +
                "    ifnull((select sum(x.valorST) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorSTFaturado,\n" +
                "    ifnull((select sum(x.valorBaseCalculoComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorBaseCalculoComissaoFaturado,\n" +
                "    ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorComissaoFaturado,\n" +
                "    g.id as fKStatusAtual, g.descricao as statusAtual, f.responsavel as responsavel, f.lancamento as dataLancamentoStatus\n" +
                "    from pedidosERP a            join clientes b             on a.fKCliente = b.id\n" +
                "                                 join vendedores c           on a.fKVendedor = c.id\n" +
                "                            left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
                "                            left join formasPagamentos e     on a.fKFormaDePagamento = e.id\n" +
                "                            left join statusPedidos f        on f.fKPedidoErp = a.id and f.sequencia = (select max(sequencia) from statusPedidos where not excluido and fKPedidoErp = a.id) \n" +
                "                            left join status g               on f.fKStatus = g.id                        \n" +
                "                                 join pedidosERPItens h      on h.fKPedidoErp = a.id and not h.excluido                            \n" +
                "    where not a.excluido\n" +
                "    group by a.id;",
                "alter table visitas add column fKVendedor integer;",
                "alter table visitas add column codigoCatalogoVendedor varchar;",
                "alter table visitas add column codigoCatalogoCliente varchar;",
                "create index idx_visitas_fKVendedor on visitas(fKVendedor);",
                "alter table dadosAcessoDispositivo add column chaveAtiva boolean default true;"
        };
    }

    /**
     * This version has no standalone tables, inserted rows or updates.
     */
    @Override
    public String[] getCreateTables() {

        return new String[]{};
    }

    @Override
    public String[] getInsertRows() {

        return new String[]{};
    }

    @Override
    public String[] getUpdateRows() {

        return new String[]{};
    }
}

/*
 * Supplies the schema migration for database version 18, whose only work is rebuilding the
 * vPedidosERPItens view. getAlterTables returns a drop statement followed by the new view
 * definition, and the other script getters return empty arrays, so this version adds no tables and
 * changes no rows. The view pairs each non-deleted order item with its product and adds invoiced
 * figures taken from non-deleted invoice items linked back to that order item.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion18 extends AbstractDBVersion {


    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited fullCreateDBScript field itself rather than a copy, so every
        // caller sees the same array.
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // The drop has to run before the create, since CREATE VIEW on a name that already exists
        // fails; its if exists clause keeps the drop from failing on a database without the view.
        // In the view, valorTotalLiquido is the gross total minus discount plus surcharge and
        // other expenses, for example 100 - 10 + 5 + 2 = 97.
        String[] alterTables = {
                "drop view if exists vPedidosERPItens;",
                "CREATE VIEW vPedidosERPItens as\n" +
                        "select a.id, a.codigoCatalogo, a.fKPedidoErp as fKPedidoErp,\n" +
                        "       a.sequencia, a.quantidade, a.valorUnitario, \n" +
                        "       a.valorTotal as valorTotalBruto,  \n" +
                        "       a.valorTotal - a.valorDesconto + a.valorAcrescimo + a.outrasDespesas as valorTotalLiquido,       \n" +
                        "       a.percentualDesconto as percentualDesconto,\n" +
                        "       a.valorDesconto, a.percentualAcrescimo, a.valorAcrescimo, \n" +
                        "       a.valorFrete, a.valorBaseCalculoComissao, \n" +
                        "       a.percentualComissao as percentualComissaoPedido, \n" +
                        "       a.valorComissao as valorComissaoPedido,\n" +
                        "       a.precoVendaOriginal,\n" +
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.ean as Ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida, b.quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,        \n" +
                        "       coalesce((select x.quantidade from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as quantidadeFaturado,\n" +
                        "       coalesce((select x.valorUnitario from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorUnitarioFaturado,\n" +
                        "       coalesce((select x.percentualDesconto from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as percentualDescontoFaturado,       \n" +
                        "       coalesce((select (x.valorTotalItem  - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorProdutosFaturado,       \n" +
                        "       coalesce((select x.valorTotalItem from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorBrutoProdutosFaturado,\n" +
                        "       coalesce((select (x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorTotalFaturado, \n" +
                        "       coalesce((select x.valorICMS from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorICMSFaturado,   \n" +
                        "       coalesce((select x.valorIPI from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorIPIFaturado,\n" +
                        "       coalesce((select x.valorFrete from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorFreteFaturado,\n" +
                        "       coalesce((select x.valorST from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorSTFaturado,       \n" +
                        "       coalesce((select x.percentualComissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as percentualComissaoFaturado, \n" +
                        "       coalesce((select x.valorComissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorComissaoFaturado       \n" +
                        "       from pedidosERPItens a join produtos b on a.fKProduto =       b.id\n" +
                        "                                  join grupos c on b.fKGrupo =       c.id\n" +
                        "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                        "where not a.excluido and not b.excluido;"
        };

        // The two statements are returned in the order they must run. Each invoiced column is a
        // correlated subquery on the invoice item whose fKPedidoERPItem equals the order item id,
        // and coalesce turns no match into 0. The inner joins to grupos and subgrupos select no
        // columns but still leave out items whose product has no matching group or subgroup.
        return alterTables;
    }

    @Override
    public String[] getCreateTables() {
        // An empty array here and in getInsertRows and getUpdateRows means version 18 creates no
        // tables and inserts or updates no rows.
        return new String[0];
    }

    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    @Override
    public int getVersion() {
        // Reports 18, the schema version these statements belong to.
        return 18;
    }
}

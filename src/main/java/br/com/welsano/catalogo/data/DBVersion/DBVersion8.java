/*
 * Schema step 8 adds habilitarEmPedidos flags to tiposCobrancas and formasPagamentos, and
 * dataLancamento and dataEntrada columns to the invoice tables. It also clears those invoice
 * tables and defines the vPedidosERPItens and vUltimasVersoesRegistrosAplicadas views.
 * getCreateTables holds the two view definitions. getAlterTables holds the column changes, the
 * deletions, and a drop of vPedidosERPItens that succeeds whether or not the view exists. The
 * insert and update hooks return empty arrays.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion8 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 8;
    }

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited field unchanged, so this step contributes nothing to the full
        // script.
        return fullCreateDBScript;
    }

    /**
     * In vPedidosERPItens, the left join to notasFiscaisERPItens repeats an order item once for
     * each matching invoice line. valorTotalFaturado adds frete, ST and IPI on top of the product
     * value; for example, 100 - 10 + 5 + 8 + 3 + 4 = 110. Some fragments end without a newline,
     * such as "a.fKProduto =", and rely on the spaces that open the next fragment to keep the
     * tokens apart.
     */
    @Override
    public String[] getCreateTables() {
        // valorTotalLiquido is valorTotal minus valorDesconto plus valorAcrescimo and
        // outrasDespesas. For example, 100 - 10 + 5 + 2 = 97. Invoice fields use coalesce so items
        // with no invoice line show zeros instead of nulls. The inner joins to grupos and
        // subgrupos drop products that lack either. The version view returns one row per type
        // with its highest applied version, ordered by version descending.
        return new String[] {
                "create view vPedidosERPItens as\n" +
                        "select a.id, a.codigoCatalogo, a.codigoCatalogoPedidoErp, a.fKPedidoErp as fKPedidoErp,\n" +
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
                        "       coalesce(e.quantidade, 0) as quantidadeFaturado,       \n" +
                        "       (coalesce(e.valorTotalItem, 0) - coalesce(e.valorDesconto, 0) + coalesce(e.valorAcrescimo, 0)) as valorProdutosFaturado,       \n" +
                        "       coalesce(e.valorTotalItem, 0) as valorBrutoProdutosFaturado,\n" +
                        "       (coalesce(e.valorTotalItem, 0) - coalesce(e.valorDesconto, 0) + coalesce(e.valorAcrescimo, 0) + coalesce(e.valorFrete, 0) + coalesce(e.valorST, 0) + coalesce(e.valorIPI, 0)) as valorTotalFaturado, \n" +
                        "       coalesce(e.valorICMS, 0) as valorICMSFaturado,   \n" +
                        "       coalesce(e.valorIPI, 0) as valorIPIFaturado,\n" +
                        "       coalesce(e.valorFrete, 0) as valorFreteFaturado,\n" +
                        "       coalesce(e.valorST, 0) as valorSTFaturado,       \n" +
                        "       coalesce(e.percentualComissao, 0) as percentualComissaoFaturado, \n" +
                        "       coalesce(e.valorComissao, 0) as valorComissaoFaturado       \n" +

                        "       from pedidosERPItens a join produtos b on a.fKProduto =" +
                        "       b.id\n" +
                        "                                  join grupos c on b.fKGrupo =" +
                        "       c.id\n" +
                        "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                        "                             left join notasFiscaisERPItens e on e.fKPedidoERPItem = a.id\n" +
                        "where not a.excluido and not b.excluido;",

                "create view vUltimasVersoesRegistrosAplicadas as\n" +
                        "       select tipoTransicao as id, tipoTransicao as tipoTransicao, max(versao) as versaoAplicada from versoesRegistrosAplicadas " +
                        "group by tipoTransicao order by versaoAplicada desc;\n",

        };
    }

    /**
     * No rows are seeded; the new boolean columns take their false default instead.
     */
    @Override
    public String[] getInsertRows() {
        return new String[] {

        };
    }

    /**
     * Empty; this step removes data with the delete statements in getAlterTables instead.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[] {

        };
    }

    /**
     * The deletes on notasFiscaisERP and notasFiscaisEntradaERP remove every row, not only the
     * rows that lack the new dates. Deleting the versoesRegistrosAplicadas rows for types 137 and
     * 145 means vUltimasVersoesRegistrosAplicadas shows no applied version for those types until
     * new rows are recorded.
     */
    @Override
    public String[] getAlterTables() {
        // The if exists clause lets the drop succeed on a database that never had
        // vPedidosERPItens.
        return new String[] {
                "alter table tiposCobrancas add column habilitarEmPedidos boolean default false;",
                "alter table formasPagamentos add column habilitarEmPedidos boolean default false;",

                "drop view if exists vPedidosERPItens;",

                "alter table notasFiscaisERP add column dataLancamento datetime;",
                "alter table notasFiscaisEntradaERP add column dataLancamento datetime;",
                "alter table notasFiscaisEntradaERP add column dataEntrada datetime;",

                "delete from notasFiscaisERP;",
                "delete from notasFiscaisEntradaERP;",

                "delete from versoesRegistrosAplicadas where tipoTransicao in (137, 145);",

        };
    }
}

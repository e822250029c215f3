/*
 * Rebuilds the two invoice views over the ERP invoice tables and changes no tables or rows.
 * getAlterTables drops both views with "if exists", so it runs whether or not they are present. It
 * then creates vNotasFiscaisERP, one row per invoice with totals summed from its items, and
 * vNotasFiscaisERPItens, one row per item with its product data.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion46 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // SQLite view names ignore case, so dropping VNotasFiscaisERP removes vNotasFiscaisERP.
        String sql[] = {"drop view if exists VNotasFiscaisERP;",
                "drop view if exists vNotasFiscaisERPItens;",
                "create view vNotasFiscaisERP as\n" +
                        "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numeroDocumento as numeroDocumento,\n" +
                        "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                        "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                        "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                        "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                        "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,   \n" +
                        "    round((1 - (sum(h.valorUnitario) / sum(h.precoVendaAtual))) * 100, 2) as percentualDesconto,\n" +
                        "    count(h.id) as quantidadeDeProdutos,\n" +
                        "    sum(h.quantidade) as quantidadeDeItens,    \n" +
                        "    ifnull(sum(h.valorDesconto), 0) as valorDescontos,    \n" +
                        "    ifnull(sum(h.valorAcrescimo), 0) as valorAcrescimos,\n" +
                        "    ifnull(sum(h.valorTotalItem - h.valorDesconto + h.valorAcrescimo), 0) as valorProdutos,\n" +
                        "    ifnull(sum(h.valorTotalItem), 0) as valorBrutoProdutos,\n" +
                        "    ifnull(sum(h.valorTotalItem - h.valorDesconto + h.valorAcrescimo + h.valorFrete + h.valorST + h.valorIPI), 0) as valorTotal,\n" +
                        "    ifnull(sum(h.valorIcms), 0) as valorIcms,\n" +
                        "    ifnull(sum(h.valorIpi), 0) as valorIpi,\n" +
                        "    ifnull(sum(h.valorFrete), 0) as valorFrete,\n" +
                        "    ifnull(sum(h.valorST), 0) as valorST,\n" +
                        "    ifnull(sum(h.valorBaseCalculoComissao), 0) as valorBaseCalculoComissao,\n" +
                        "    ifnull(sum(h.valorComissao), 0) as valorComissao,\n" +
                        "    a.excluido as excluido    \n" +
                        "from notasFiscaisERP a       \n" +
                        "                             join notasFiscaisERPItens h on h.fKNotaFiscal = a.id and not h.excluido     \n" +
                        "                             join clientes b             on a.fKCliente = b.id and not a.excluido --and not b.excluido\n" +
                        "                             join vendedores c           on a.fKVendedor = c.id\n" +
                        "                        left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
                        "                        left join formasPagamentos e     on a.fKCondicaoDePagamento = e.id\n" +
                        "                                                         \n" +
                        "where not a.excluido\n" +
                        "group by a.id;",
                "CREATE VIEW vNotasFiscaisERPItens as\n" +
                        "select a.id as id, \n" +
                        "       a.codigoCatalogo as codigoCatalogo, \n" +
                        "       a.fKNotaFiscal as fKNotaFiscal, \n" +
                        "       a.fKPedidoErp as fKPedidoErp, \n" +
                        "       a.fKPedidoERPItem as fKPedidoERPItem, \n" +
                        "       b.id as fKProduto, \n" +
                        "       b.codigoCatalogo as codigoCatalogoProduto, \n" +
                        "       b.ean as ean, \n" +
                        "       b.descricao as descricaoProduto, \n" +
                        "       b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, \n" +
                        "       b.quantidadeUnidadeMedida as quantidadeUnidadeMedida,               \n" +
                        "       a.sequencia as sequencia,\n" +
                        "       a.quantidade as quantidade,\n" +
                        "       a.valorUnitario as valorUnitario,              \n" +
                        "       a.valorDesconto as valorDesconto,       \n" +
                        "       a.percentualDesconto as percentualDesconto,\n" +
                        "       a.valorAcrescimo as valorAcrescimo,\n" +
                        "       a.percentualAcrescimo as percentualAcrescimo,         \n" +
                        "       (a.valorTotalItem - a.valorDesconto + a.valorAcrescimo) as valorProdutos,       \n" +
                        "       a.valorTotalItem as valorBrutoProdutos,\n" +
                        "       (a.valorTotalItem - a.valorDesconto + a.valorAcrescimo + a.valorFrete + a.valorST + a.valorIPI) as valorTotal, \n" +
                        "       a.valorICMS as valorICMS,   \n" +
                        "       a.valorIPI as valorIPI,       \n" +
                        "       a.precoVendaAtual as precoVendaOriginal,\n" +
                        "       a.valorFrete as valorFrete,\n" +
                        "       a.valorST as valorST,     \n" +
                        "       a.percentualComissao as percentualComissao, \n" +
                        "       a.valorComissao as valorComissao,\n" +
                        "       a.excluido       \n" +
                        "       from notasFiscaisERPItens a join produtos b on a.fKProduto =  b.id\n" +
                        "                                  join grupos c on b.fKGrupo =       c.id\n" +
                        "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                        "where not a.excluido and not b.excluido;"


        };
        // Returns the statements in the order drop, drop, create, create.
        return sql;
    }

    /**
     * Version 46 creates no tables, and its insert and update lists are also empty.
     */
    @Override
    public String[] getCreateTables() {
        String sql[] = {};
        return sql;
    }

    @Override
    public String[] getInsertRows() {
        String sql[] = {};
        return sql;
    }

    @Override
    public String[] getUpdateRows() {
        String sql[] = {};
        return sql;
    }

    /**
     * Reports 46 as this step's number.
     */
    @Override
    public int getVersion() {
        return 46;
    }

}

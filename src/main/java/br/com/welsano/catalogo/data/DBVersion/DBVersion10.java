/*
 * Supplies the SQL for schema step 10, which rebuilds the vPedidosERP view: one row per
 * non-deleted ERP order with its client, seller, billing type, payment method, latest status, item
 * totals and invoiced totals. getAlterTables drops the old view and getCreateTables creates the
 * new one, so the drop has to run before the create. The insert and update lists are empty, and
 * getVersion reports 10.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Recreates the vPedidosERP view.
 **/
public class DBVersion10 extends AbstractDBVersion{
    /**
     * Returns the fullCreateDBScript inherited from AbstractDBVersion unchanged; this step adds
     * nothing of its own to it.
     */
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }        
    //<editor-fold defaultstate="collapsed" desc="alter tables">
    public String[] getAlterTables(){
        // The "if exists" form lets the drop succeed whether or not the view is present. A plain
        // CREATE VIEW fails when the name is already taken, so this has to run before the create
        // statement.
        return new String[]{"drop view if exists vPedidosERP;"};
    }
    //</editor-fold>        
    public String[] getCreateTables(){
        // The inner join to non-deleted pedidosERPItens leaves out orders with no live items.
        // Grouping by a.id folds those item rows into per-order sums, for example one item with
        // valorTotal 100, desconto 10, acrescimo 5 and outrasDespesas 2 gives valorTotal 97. The
        // discount is 1 minus sum(valorUnitario)/sum(precoVendaOriginal): 90 against 100 gives
        // 10.00. The invoice subqueries are correlated on a.id, so the item join does not multiply
        // them. They fall back to 0, or to '' for dataEmissaoNF, when no invoice exists, and
        // dataCPD then falls back to the order's own date.
        return new String[]{
            "create view vPedidosERP as\n" +
            "select a.id, a.codigoCatalogo, a.dataEmissao, a.numero,\n" +
            "       b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
            "       b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
            "       c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
            "       d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
            "       e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
            "(case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1) end) as dataCPD,\n" +
            "sum(h.valorTotal - h.valorDesconto + h.valorAcrescimo + h.outrasDespesas) as valorTotal,\n" +
            "round((1 - (sum(h.valorUnitario) / sum(h.precoVendaOriginal))) * 100, 2) as percentualDesconto,\n" +
            "count(h.id) as quantidadeDeProdutos,\n" +
            "sum(h.quantidade) as quantidadeDeItens,\n" +
            "sum(h.valorBaseCalculoComissao) as valorBaseCalculoComissaoPedido,\n" +
            "sum(h.valorComissao) as valorComissaoPedido,\n" +
            "ifnull((select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1), '') as dataEmissaoNF,\n" +
            "ifnull((select y.numeroDocumento from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id limit 1), 0) as numeroNF,\n" +
            "ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorProdutosFaturado,\n" +
            "ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorBrutoProdutosFaturado,\n" +
            "ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorTotalFaturado,\n" +
            "ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorICMSFaturado,\n" +
            "ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorIPIFaturado,\n" +
            "ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorFreteFaturado,\n" +
            "ifnull((select sum(x.valorST) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorSTFaturado,\n" +
            "ifnull((select sum(x.valorBaseCalculoComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorBaseCalculoComissaoFaturado,\n" +
            "ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERP = a.id), 0) as valorComissaoFaturado,\n" +
            "g.id as fKStatusAtual, g.descricao as statusAtual, f.responsavel as responsavel, f.lancamento as dataLancamentoStatus\n" +
            "from pedidosERP a            join clientes b             on a.fKCliente = b.id\n" +
            "                             join vendedores c           on a.fKVendedor = c.id\n" +
            "                        left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
            "                        left join formasPagamentos e     on a.fKFormaDePagamento = e.id\n" +
            "                        left join statusPedidos f        on f.fKPedidoErp = a.id and f.sequencia = (select max(sequencia) from statusPedidos where not excluido and fKPedidoErp = a.id) \n" +
            "                        left join status g               on f.fKStatus = g.id                        \n" +
            "                             join pedidosERPItens h      on h.fKPedidoErp = a.id and not h.excluido                            \n" +
            "where not a.excluido\n" +
            "group by a.id",
        };
    }
    /**
     * This step has no rows to insert, so it returns an empty array rather than null.
     */
    public String[] getInsertRows(){
        return new String[]{
            
        };
    }
    /**
     * This step has no rows to update, so it returns an empty array.
     */
    public String[] getUpdateRows(){
        return new String[]{
            
        };
    }
    /**
     * The number this step reports, matching the 10 in the class name.
     */
    public int getVersion(){
        return 10;
    }
}

/*
 * Supplies schema step 57. It adds a solicitarTransportadoraNoPedido flag to configuracoes and
 * adds codigoCatalogoTransportadora and fKTransportadora to both pedidos and orcamentos. It then
 * rebuilds vPedidos and vOrcamentos so they show the linked transportadoras row. Only
 * getAlterTables has statements. The other lists are empty, and the full create script is the
 * inherited field returned as is.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Each getter except getFullCreateDBScript builds a new array per call, so edits to a returned
 * array do not carry over to later calls.
 */
public class DBVersion57 extends AbstractDBVersion
{
    /**
     * Returns the inherited fullCreateDBScript field itself rather than a copy.
     */
    @Override
    public String[] getFullCreateDBScript ( )
    {
        return fullCreateDBScript;
    }


    /**
     * The new columns are added before the views that read them, and each view is dropped before
     * it is recreated, because a view name already in use cannot be created again. Both views
     * left-join transportadoras on fKTransportadora. A row still at the default 0 matches no
     * carrier and gets id 0 plus empty code, nome and nomeFantasia through ifnull.
     */
    @Override
    public String[] getAlterTables ( )
    {
        // Both views group by the header id, so item sums are per order or budget. vPedidos
        // inner-joins pedidosItens, so an order with no items is absent from it. Its dataEnvio is
        // the local time at query time, not a stored value. vOrcamentos left-joins its items, so a
        // budget with no items still appears, with null sums. Its valorTotalProdutos sums quantity
        // times unit price: 2 × 12.345 plus 1 × 5.00 gives 29.69. emEdicao is 1 when an
        // orcamentoEmEdicao row references the budget. In both views, tiposCobrancas and
        // formasPagamentos match on either id or codigoCatalogo.
        return new String[] {

            "alter table configuracoes add column solicitarTransportadoraNoPedido boolean default 0;",
            
            "alter table pedidos add column codigoCatalogoTransportadora varchar;",
            "alter table pedidos add column fKTransportadora integer default 0;",
            
            "alter table orcamentos add column codigoCatalogoTransportadora varchar;",
            "alter table orcamentos add column fKTransportadora integer default 0;",
        
            "drop view if exists vPedidos;",
            "drop view if exists vOrcamentos;",
            
            "CREATE VIEW vPedidos as\n" +
"select \n" +
"a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.dataLancamento as dataLancamento, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade,\n" +
"b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
"b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
"b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
"c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +
"d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
"e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +

"ifnull(g.id, 0) as fKTransportadora, ifnull(g.codigoCatalogo, '') as codigoCatalogoTransportadora, ifnull(g.nome, '') as nomeTransportadora, ifnull(g.nomeFantasia, '') as nomeFantasiaTransportadora,\n" +

"ifnull(a.valorFrete, 0.0) as valorFrete,\n" +
"--(round(sum(f.valorTotalLiquido), 2) + ifnull(a.valorFrete, 0.0)) as valorTotalLiquido,\n" +
"round(sum(f.valorTotalLiquido), 2) as valorTotalProdutos,\n" +
"round(sum(f.valorTotalBruto), 2) as valorTotalBruto,\n" +
"sum(f.valorSt) as valorTotalSt,\n" +
"sum(f.valorIpi) as valorTotalIpi,\n" +
"round(sum(f.descontoTotal), 2) as valorDescontos,\n" +
"count(distinct f.fkProduto) as quantidadeDeProdutos,\n" +
"sum(f.quantidade) as quantidadeDeItens,\n" +
"ifnull(a.observacoes, '') || ifnull(a.observacoesDoEmail, '') || ifnull(b.codigoCatalogo, '') || ifnull(b.nome, '') || ifnull(b.fantasia, '') || ifnull(b.endereco, '') || ifnull(b.bairro, '') || ifnull(b.cep, '')  || ifnull(b.cidade, '') || ifnull(b.estado, '') || ifnull(b.cpfCnpj, '') || ifnull(b.inscricaoEstadual, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(d.descricao, '') || ifnull(c.nome, '')  as filtro,\n" +
"a.enviado as enviado,\n" +
"a.enviadoOld as enviadoOld,\n" +
"a.hash as hash,\n" +
"a.concluido as concluido,\n" +
"a.pedidoRecusado as pedidoRecusado,\n" +
"a.enviarAutomatico as enviarAutomatico,\n" +
"a.dataPrevisaoFaturamento as dataPrevisaoFaturamento,\n" +
"a.excluido as excluido\n" +
" from pedidos a         join clientes          b on  a.fkCliente = b.id\n" +
"                        join vendedores        c on  a.fkVendedor = c.id\n" +
"                        join tiposCobrancas    d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoCobranca = d.codigoCatalogo\n" +
"                        join formasPagamentos  e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo\n" +
"                        join pedidosItens      f on  f.fKPedido = a.id\n" +
"                   left join transportadoras   g on  a.fKTransportadora = g.id                        \n" +         
"where not a.excluido\n" +
"group by a.id;",

            "CREATE VIEW vOrcamentos as\n" +
"select \n" +
"a.id as id, a.id as numeroOrcamento, a.dataEmissao as dataEmissao, a.dataValidade as dataValidade, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade, a.status as status,\n" +
"b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
"b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
"b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
"c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +
"d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
"e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +

"ifnull(h.id, 0) as fKTransportadora, ifnull(h.codigoCatalogo, '') as codigoCatalogoTransportadora, ifnull(h.nome, '') as nomeTransportadora, ifnull(h.nomeFantasia, '') as nomeFantasiaTransportadora,\n" +

"ifnull(a.valorFrete, 0.0) as valorFrete,\n" +
"round(sum(f.quantidadeTotal * f.valorUnitario), 2) as valorTotalProdutos,\n" +
"sum(f.valorSt) as valorTotalSt,\n" +
"sum(f.valorIpi) as valorTotalIpi,\n" +
"round(sum(f.descontoTotal), 2) as valorDescontos,\n" +
"count(distinct f.fkProduto) as quantidadeDeProdutos,\n" +
"sum(f.quantidadeTotal) as quantidadeDeItens,\n" +
"ifnull(a.observacoes, '') || ifnull(a.observacoesDoEmail, '') || ifnull(b.codigoCatalogo, '') || ifnull(b.nome, '') || ifnull(b.fantasia, '') || ifnull(b.endereco, '') || ifnull(b.bairro, '') || ifnull(b.cep, '')  || ifnull(b.cidade, '') || ifnull(b.estado, '') || ifnull(b.cpfCnpj, '') || ifnull(b.inscricaoEstadual, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(d.descricao, '') || ifnull(c.nome, '')  as filtro,\n" +
"case when g.id is null then 0 else 1 end as emEdicao,\n" +
"a.enviado as enviado,\n" +
"a.hash as hash,\n" +
"a.enviarAutomatico as enviarAutomatico,\n" +
"a.excluido as excluido\n" +
" from orcamentos a      join clientes             b on  a.fkCliente = b.id\n" +
"                        join vendedores           c on  a.fkVendedor = c.id\n" +
"                        join tiposCobrancas       d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoDeCobranca = d.codigoCatalogo\n" +
"                        join formasPagamentos     e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo\n" +
"                   left join orcamentosItens      f on  f.fKOrcamento = a.id\n" +
"                   left join orcamentoEmEdicao    g on  a.id = g.fKOrcamento\n" + 
"                   left join transportadoras      h on  a.fKTransportadora = h.id                   \n" +                    
"where not a.excluido\n" +
"group by a.id;",
        };
    }


    /**
     * No tables are created at this step, so the array is empty.
     */
    @Override
    public String[] getCreateTables ( )
    {
        return new String[] {

        };
    }


    /**
     * No rows are inserted here, so the array is empty.
     */
    @Override
    public String[] getInsertRows ( )
    {
        return new String[] {

        };
    }


    /**
     * No row updates here, so the array is empty.
     */
    @Override
    public String[] getUpdateRows ( )
    {
        return new String[] {

        };
    }


    /**
     * Returns the constant 57 that identifies this step.
     */
    @Override
    public int getVersion ( )
    {
        return 57;
    }
}

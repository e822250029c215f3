/*
 * Defines schema version 33, which only rebuilds vPedidos. That view joins each order with its
 * client, seller, charging type and payment form and adds item totals. The view is dropped first
 * so the CREATE VIEW does not clash with the existing one. The other arrays are empty, and the
 * full script is the inherited field.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion33 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 33;
    }

    @Override
    public String[] getFullCreateDBScript() {

        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {

        // dataEnvio is not stored: datetime('now','localtime') gives the local clock at the moment
        // the view is read. Charging type and payment form match on either the stored id or the
        // catalog code, so an order that only carries a code still joins. All four joins are
        // inner, so an order lacking any of them is left out. Item figures come from pedidosItens
        // for each order and are rounded to 2 places. For an order with no items the sums are
        // NULL, and quantidadeDeProdutos, a count of distinct products, is 0. Only orders not
        // marked deleted are listed.
        return new String[]{"drop view if exists vPedidos;",

                "CREATE VIEW vPedidos as\n" +
                        "select \n" +
                        "a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.dataLancamento as dataLancamento, a.observacoes as observacoes, a.finalidade as finalidade,\n" +
                        "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                        "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                        "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
                        "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +
                        "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "(select round(sum(valorTotalLiquido), 2) from pedidosItens where fkPedido = a.id) as valorTotalLiquido,\n" +
                        "(select round(sum(valorTotalBruto), 2) from pedidosItens where fkPedido = a.id) as valorTotalBruto,\n" +
                        "(select round(sum(descontoTotal), 2) from pedidosItens where fkPedido = a.id) as valorDescontos,\n" +
                        "(select count(distinct fkProduto) from pedidosItens where fkPedido = a.id) as quantidadeDeProdutos,\n" +
                        "(select sum(quantidade) from pedidosItens where fkPedido = a.id) as quantidadeDeItens,\n" +
                        "a.enviado as enviado,\n" +
                        "a.enviadoOld as enviadoOld,\n" +
                        "a.hash as hash,\n" +
                        "a.concluido as concluido,\n" +
                        "a.enviarAutomatico as enviarAutomatico,\n" +
                        "a.excluido as excluido\n" +
                        " from pedidos a         join clientes          b on  a.fkCliente = b.id\n" +
                        "                        join vendedores        c on  a.fkVendedor = c.id\n" +
                        "                        join tiposCobrancas    d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoCobranca = d.codigoCatalogo\n" +
                        "                        join formasPagamentos  e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo                        \n" +
                        "where not a.excluido;"
        };
    }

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

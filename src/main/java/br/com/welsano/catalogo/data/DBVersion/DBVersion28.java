/*
 * Supplies the statements for schema version 28. getAlterTables rebuilds the vClientes view, then
 * moves orders from clients with a negative id and an empty hash to matching clients with a
 * positive id. The drop must run before the create, because the CREATE VIEW has no if-not-exists
 * guard. The create, insert and update lists are empty, and the full-create script is the
 * inherited fullCreateDBScript array.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion28 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited field itself, not a copy.
        return fullCreateDBScript;
    }

    /**
     * vClientes hides deleted clients, and also hides clients with a negative id and an empty
     * hash. A parcela counts as open while valorOriginal exceeds the sum of its non-deleted
     * receipts; for example, 100 owed with 40 received is still open. ticketMedio is the order
     * total divided by the order count, rounded to 2 places. With no orders the division by zero
     * yields null, and ifnull turns that into 0. The pedidos update moves each order of a client
     * with a negative id and an empty hash to a positive-id client with that client's cpfCnpj. An
     * order whose client has no such match keeps its client.
     */
    @Override
    public String[] getAlterTables() {
        // A client with no vendedores row gets fKVendedor 0 and codigoCatalogoVendedor ''.
        // dataProximoVencimento is the earliest due date among open parcelas, and
        // valorProximoVencimento is the valorOriginal of that earliest open parcela, or 0 when
        // none exists. numeroUltimoPedido breaks a tie on dataEmissao by taking the highest
        // numero. valorTotalPedidos adds up, per item, valorTotal minus valorDesconto plus
        // valorAcrescimo plus outrasDespesas; 100, 10, 5 and 0 give 95. The limit 1 in emVisita
        // applies to the single count row, so every open visit is counted. When several
        // positive-id clients share the cpfCnpj, the update's limit 1 picks one with no set order.
        return new String[]{

                "drop view if exists vClientes;",

                "CREATE VIEW vClientes as\n" +
                "select a.id as id,    \n" +
                "      a.codigoCatalogo as codigoCatalogo, \n" +
                "      a.nome as nome, \n" +
                "      a.fantasia as fantasia, \n" +
                "      a.endereco as endereco, \n" +
                "      a.bairro as bairro, \n" +
                "      a.complemento as complemento,\n" +
                "      a.cep as cep, \n" +
                "      a.tipoPessoa as tipoPessoa, \n" +
                "      a.cpfCnpj as cpfCnpj, \n" +
                "      a.inscricaoEstadual as inscricaoEstadual,\n" +
                "      a.telefone as telefone,\n" +
                "      a.email as email,\n" +
                "      a.numeroEstabelecimento as numeroEstabelecimento, \n" +
                "      a.observacoesGerais as observacoesGerais, \n" +
                "      a.carteiraIdentidade as carteiraIdentidade,\n" +
                "      a.cidade as cidade, \n" +
                "      a.estado as estado, \n" +
                "      a.telefone2 as telefone2,\n" +
                "      a.telefone3 as telefone3,\n" +
                "      a.celular as celular,\n" +
                "      a.pontoReferencia as pontoReferencia,\n" +
                "      a.dataCadastro as dataCadastro,\n" +
                "      a.dataNascimento as dataNascimento,\n" +
                "      a.ativo as ativo,      \n" +
                "      a.situacao as situacao,\n" +
                "      a.excluido as excluido,\n" +
                "      a.hash as hash,\n" +
                "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
                "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,      \n" +
                "      (select min(x.dataVencimento) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0) and not x.excluido) as dataProximoVencimento,\n" +
                "      ifnull((select x.valorOriginal from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0) and not x.excluido order by dataVencimento asc limit 1), 0) as valorProximoVencimento,\n" +
                "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,\n" +
                "      (select count(x.id) from visitas x where x.fKCliente = a.id and not x.excluido) as numeroDeVisitas,        \n" +
                "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,\n" +
                "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,        \n" +
                "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,        \n" +
                "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,        \n" +
                "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,\n" +
                "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +
                "from clientes a left join vendedores b on a.fKVendedor = b.id\n" +
                " where not a.excluido and (a.id >= 0 or a.hash <> '');",



                "update pedidos \n" +
                "set fkCliente = ifnull((select a.id from clientes a join clientes b on a.cpfCnpj = b.cpfCnpj and b.id = pedidos.fkCliente and a.id > 0 limit 1), fkCliente)\n" +
                "where pedidos.fkCliente in (select id from clientes where hash = '' and id < 0);"

        };
    }

    /**
     * Version 28 creates no tables; all of its statements change views or data and live in
     * getAlterTables.
     */
    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    /**
     * No seed rows are inserted or updated by this version, so this list and the update list are
     * empty.
     */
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
        return 28;
    }
}

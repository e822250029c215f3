/*
 * Defines schema version 41 of the local database as a migration step. Its only changes are in
 * getAlterTables, which adds a dataServidor datetime column to registroUltimoAcesso and rebuilds
 * the vClientesList view. The table-creation, insert and update lists are empty, and the full
 * create script is the inherited fullCreateDBScript field.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion41 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getCreateTables() {
        // No tables are created in this version, so an empty array is returned rather than null.
        return new String[0];
    }

    @Override
    public String[] getAlterTables() {
        // The drop has to come before the CREATE VIEW, because creating a view whose name already
        // exists fails. The "if exists" clause keeps the drop from failing on a database that has
        // no such view. Every column joined into filtro is wrapped in ifnull, because
        // concatenating a single null makes the whole string null. fKVendedor falls back to 0 when
        // the left join finds no non-deleted seller.
        String[] result = {
                "alter table registroUltimoAcesso add column dataServidor datetime;",
                "drop view if exists vClientesList;",
                "CREATE VIEW vClientesList as\n" +
                        "select a.id as id,    \n" +
                        "      a.codigoCatalogo as codigoCatalogo, \n" +
                        "      a.nome as nome, \n" +
                        "      a.fantasia as fantasia, \n" +
                        "      a.tipoPessoa as tipoPessoa, \n" +
                        "      a.cpfCnpj as cpfCnpj, \n" +
                        "      a.cidade as cidade, \n" +
                        "      a.estado as estado,      \n" +
                        "      a.endereco as endereco,\n" +
                        "      a.bairro as bairro,        \n" +
                        "      a.ativo as ativo,      \n" +
                        "      a.situacao as situacao,\n" +
                        "      a.excluido as excluido, \n" +
                        "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
                        "      ifnull(a.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
                        "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
                        "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,              \n" +
                        "      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
                        "      ifnull((select case when x.fKPedido > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1), 0) as pedidoRealizado,       \n" +
                        "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,\n" +
                        "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,    \n" +
                        "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
                        "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,\n" +
                        "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,        \n" +
                        "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +
                        "from clientes a \n" +
                        "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido    \n" +
                        " where not a.excluido and (a.id >= 0 or a.hash <> '');"
        };
        // In the view, ticketMedio divides the order total by the order count and rounds to two
        // places. For example, 300.00 over 4 orders gives 75.00. With no orders, the division by
        // zero yields null in SQLite, and the outer ifnull turns it into 0.
        return result;
    }

    @Override
    public String[] getInsertRows() {
        // No rows are inserted in this version.
        return new String[0];
    }

    @Override
    public String[] getUpdateRows() {
        // No rows are updated in this version.
        return new String[0];
    }

    @Override
    public int getVersion() {
        // Identifies this migration step as version 41.
        return 41;
    }
}

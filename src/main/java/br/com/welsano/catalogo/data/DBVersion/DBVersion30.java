/*
 * Describes schema version 30 of the app's SQLite database as arrays of SQL statements. All of its
 * changes are in getAlterTables: two integer columns on versaoAPKDisponivel and a rebuilt
 * vClientes view that adds receivables, visit and order summaries for each client. The
 * create-table, insert and update arrays are empty. The full create script is the inherited
 * fullCreateDBScript field, which the other versions also return.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion30 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 30;
    }

    @Override
    public String[] getFullCreateDBScript() {

        // Returns the inherited fullCreateDBScript unchanged, so this version adds nothing of its
        // own to the full script.
        return fullCreateDBScript;
    }

    /**
     * The drop has to come before the CREATE VIEW, because creating a view fails when one of that
     * name already exists. The two new columns default to 0, so rows already in
     * versaoAPKDisponivel get 0 instead of NULL.
     */
    @Override
    public String[] getAlterTables() {

        // vClientes lists clients that are not deleted and have a non-negative id or a non-empty
        // hash. A client without a seller still appears, with fKVendedor 0 and an empty seller
        // code. An installment stays open while its original value exceeds its non-deleted
        // receipts rounded to 4 places: 100 with receipts of 60 and 40 is closed, and with 60
        // alone it is open. The earliest open due date and its value fill the next-due fields.
        // ticketMedio divides the order total by the order count, so 300 over 4 orders gives 75.0.
        // With no orders, SQLite's division by zero yields NULL, which ifnull turns into 0.
        return new String[]{"alter table versaoAPKDisponivel add column versionDB integer default 0;",
                "alter table versaoAPKDisponivel add column versionDBCompativel integer default 0;",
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
                        "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n"+
                        "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,      \n"+
                        "      (select min(x.dataVencimento) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as dataProximoVencimento,\n"+
                        "      ifnull((select x.valorOriginal from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido order by dataVencimento asc limit 1), 0) as valorProximoVencimento,\n"+
                        "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,\n"+
                        "      (select count(x.id) from visitas x where x.fKCliente = a.id and not x.excluido) as numeroDeVisitas,        \n"+
                        "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,\n"+
                        "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,        \n"+
                        "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,        \n"+
                        "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,        \n"+
                        "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,\n"+
                        "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n"+
                        "from clientes a left join vendedores b on a.fKVendedor = b.id\n"+
                        " where not a.excluido and (a.id >= 0 or a.hash <> '');"
        };
    }

    /**
     * This method and the next two return empty arrays, because this version creates no tables and
     * inserts or updates no rows.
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

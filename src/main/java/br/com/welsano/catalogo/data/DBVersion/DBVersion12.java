/*
 * Builds the version 12 schema change for a SQLite database as arrays of SQL statements:
 * alterTables removes three views and the tiposContato table, and createTables adds the
 * logsAcessos table and new pedidos and clientes columns. createTables then recreates the dropped
 * views with new columns, adds vProdutos and vParcelasEmAberto, and recreates tiposContato with a
 * new layout. The recreated views and table use CREATE without IF NOT EXISTS, so they only succeed
 * after the drops in alterTables have run. The insert and update arrays are empty, the getters
 * hand each array out as is, and getVersion labels the set 12.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * vPedidos recomputes each order's totals on every query through subqueries on pedidosItens. For
 * items (product 7, quantity 2), (product 7, quantity 3) and (product 9, quantity 1),
 * quantidadeDeProdutos is 2 and quantidadeDeItens is 6. An order with no items gets NULL sums but
 * a count of 0, and dataEnvio is just the current local time. vPedidosERPItens computes
 * valorTotalLiquido as valorTotal - valorDesconto + valorAcrescimo + outrasDespesas, so 100 - 10 +
 * 5 + 2 gives 97. It reads each invoiced figure from an invoice item that is not deleted on an
 * invoice that is not deleted, and falls back to 0 when there is none.
 */
public class DBVersion12 extends AbstractDBVersion {

    /**
     * The views are dropped with IF EXISTS and are skipped when absent, but the plain drop of
     * tiposContato fails if that table is missing. Its rows are lost: nothing copies them into the
     * tiposContato created at the end of createTables.
     */
    private String[] alterTables = new String[]{
            "drop view if exists vPedidos;",
            "drop view if exists vPedidosERPItens;",
            "drop view if exists vClientes;",
            "drop table tiposContato;"
    };

    /**
     * Order matters here. pedidos gains hash before vPedidos reads a.hash, and clientes gains
     * complemento, dataNascimento and ativo before vClientes, whose select * then includes them;
     * existing clientes rows read ativo as true from the default. Inner joins drop rows: an order
     * lacking its cliente, vendedor, tipo de cobrança or forma de pagamento row vanishes from
     * vPedidos, and a product lacking its grupo or subgrupo vanishes from vPedidosERPItens and
     * vProdutos. vParcelasEmAberto left-joins those lookups instead, and computes valorAReceber as
     * valorOriginal minus receipts that are not deleted, so 500 with receipts of 200 and 100
     * leaves 200.
     */
    private String[] createTables = new String[]{
            "create table logsAcessos (\n" +
            "       id integer  not null primary key autoincrement,\n" +
            "       fKView integer not null,\n" +
            "       dataLog datetime not null,\n" +
            "       descricaoOperacao varchar(200),             \n" +
            "       fKUsuario integer not null,       \n" +
            "       excluido boolean default false\n" +
            ");",

            "alter table pedidos add column hash varchar(256);",

            "CREATE VIEW vPedidos as\n" +
            "select \n" +
            "a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.observacoes as observacoes, a.finalidade as finalidade,\n" +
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
            "a.hash as hash\n" +
            " from pedidos a         join clientes          b on  a.fkCliente = b.id\n" +
            "                        join vendedores        c on  a.fkVendedor = c.id\n" +
            "                        join tiposCobrancas    d on  a.fkTipoDeCobranca = d.id\n" +
            "                        join formasPagamentos  e on  a.fkFormaDePagamento = e.id;",


            "CREATE VIEW vPedidosERPItens as\n" +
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
            "where not a.excluido and not b.excluido;",

            "alter table clientes add column complemento varchar(100);",
            "alter table clientes add column dataNascimento date;",
            "alter table clientes add column ativo boolean default true;",


            "create view vClientes as\n" +
            "       select * from clientes a where not a.excluido ;",


            "create view vProdutos as\n" +
            "select  a.id, \n" +
            "        a.codigoCatalogo,\n" +
            "        a.ean,\n" +
            "        a.descricao,\n" +
            "        a.referencia,\n" +
            "        a.unidadeMedida,\n" +
            "        a.quantidaDeUnidaDeMedida,\n" +
            "        a.unidaDeMedidaEmbalagem,\n" +
            "        a.quantidadeUnidadeMedidaEmbalagem,\n" +
            "        a.descricaoDetalhada,\n" +
            "        a.precoVenda,\n" +
            "        b.id as fKGrupo, \n" +
            "        b.codigoCatalogo as codigoCatalogoGrupo,\n" +
            "        b.descricao as descricaoGrupo, \n" +
            "        c.id as fKSubGrupo, \n" +
            "        c.codigoCatalogo as codigoCatalogoSubGrupo,\n" +
            "        c.descricao as descricaoSubGrupo,\n" +
            "        a.excluido \n" +
            "       from produtos a join grupos b on a.fkGrupo = b.id\n" +
            "                         join subgrupos c on a.fkSubGrupo = c.id\n" +
            "where not a.excluido;",


            "CREATE VIEW vParcelasEmAberto as\n" +
            "select a.id as id, a.codigoCatalogo as codigoCatalogo, a.serie as serie, a.dataEmissao as dataEmissao, a.numeroDocumento as numeroDocumento,\n" +
            "       a.numeroParcela as numeroParcela, a.dataVencimento as dataVencimento,\n" +
            "       a.valorOriginal as valorOriginal,\n" +
            "       round(ifnull((select sum(valorRecebido) from recebimentoDeParcelas where not excluido and fkParcela = a.id group by fKParcela), 0), 4) as valorRecebido,\n" +
            "       round(a.ValorOriginal - ifnull((select sum(valorRecebido)  from recebimentoDeParcelas where not excluido and fkParcela = a.id group by fKParcela), 0), 4) as valorAReceber,\n" +
            "       round(ifnull((select sum(valorAcrescimos) from recebimentoDeParcelas where not excluido and fkParcela = a.id group by fKParcela), 0), 4) as valorAcrescimos,\n" +
            "       round(ifnull((select sum(valorDescontos) from recebimentoDeParcelas where not excluido and fkParcela = a.id group by fKParcela), 0), 4) as valorDescontos,\n" +
            "       round(ifnull((select sum(valorRecebido + valorAcrescimos - valorDescontos) from recebimentoDeParcelas where not excluido and fkParcela = a.id group by fKParcela), 0), 4) as valorTotalRecebido,\n" +
            "       round(ifnull(a.outrasDespesas, 0), 4) as outrasDespesas, round(ifnull(a.percentualMulta, 0), 4) as percentualMulta, \n" +
            "       round(ifnull(a.valorFixoMulta, 0), 4)  as valorFixoMulta, round(ifnull(a.percentualJurosMensal, 0), 4) as percentualJurosMensal,\n" +
            "       c.id as fKCliente, c.codigoCatalogo as codigoCatalogoCliente, c.nome as nomeCliente, c.cpfCnpj as cpfCnpj, c.cep as cep, c.endereco as endereco, c.cidade as cidade, c.estado as estado,\n" +
            "       d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
            "       e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
            "       f.id as fKVendedor, f.codigoCatalogo as codigoCatalogoVendedor, f.nome as nomeVendedor\n" +
            "from parcelasDeClientes a \n" +
            "                                          join clientes c              on c.id = a.fKCliente\n" +
            "                                     left join tiposCobrancas d        on d.id = a.fKTipoDeCobranca\n" +
            "                                     left join formasPagamentos e      on e.id = a.fKCondicaoDePagamento\n" +
            "                                     left join vendedores f            on f.id = a.fKVendedor\n" +
            "where not a.excluido and valorAReceber > 0;",

            "create table tiposContato (\n" +
            "    id integer primary key not null,\n" +
            "    descricao varchar(150),\n" +
            "    regex varchar(400),\n" +
            "    tipo integer NOT NULL, -- 1 - Telefone; 2 - E-Mail; 3 - Nome Usuario\n" +
            "    mascara varchar(150),\n" +
            "    icone blob,\n" +
            "    preenchimentoObrigatorio boolean,\n" +
            "    solicitarNoDispositivo boolean,\n" +
            "    excluido boolean default false\n" +
            ");"
    };

    /**
     * No seed rows belong to this version, so getInsertRows returns this empty array; updateRows
     * below is likewise empty.
     */
    private String[] insertRows = new String[]{

    };

    private String[] updateRows = new String[]{

    };

    /**
     * Returns the fullCreateDBScript field inherited from AbstractDBVersion; nothing in this class
     * sets it.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * This getter and the ones below return the arrays themselves rather than copies, so a caller
     * that writes into a returned array changes what every later call on this instance sees.
     */
    @Override
    public String[] getAlterTables() {
        return this.alterTables;
    }

    @Override
    public String[] getCreateTables() {
        return this.createTables;
    }

    @Override
    public String[] getInsertRows() {
        return this.insertRows;
    }

    @Override
    public String[] getUpdateRows() {
        return this.updateRows;
    }

    /**
     * Fixed at 12, matching the class name; the statements above are the step that produces this
     * version.
     */
    @Override
    public int getVersion() {
        return 12;
    }
}

/*
 * Supplies the schema step for database version 9 as arrays of SQLite statements, one array per
 * phase: drops, creates, inserts and updates. The drop phase removes four views and four tables.
 * The create phase adds a table of available APK versions, rebuilds views over orders, ERP orders,
 * ERP order items and customer installments, recreates the installment and receipt tables, and
 * indexes them. The create phase uses plain create table and create view, so on a database that
 * already holds those objects the drop phase has to run first. No rows are inserted or updated,
 * and getVersion reports 9.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Every getter except getFullCreateDBScript builds a new array on each call, so callers can change
 * the result without affecting later calls.
 */
public class DBVersion9 extends AbstractDBVersion {

    /**
     * Returns the fullCreateDBScript field declared outside this class as the same array
     * reference, not a copy, so a caller that writes into it changes what later calls see.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * The four views and the tables parcelasDeClientes and recebimentoDeParcelas dropped here are
     * all recreated by getCreateTables, while licenca and parcelasDeClientesEmAberto are dropped
     * with no replacement.
     */
    @Override
    public String[] getAlterTables() {
        // Each statement uses if exists, so running the list against a database that lacks some of
        // these objects does not raise an error; views are listed before the tables.
        String[] alterTables = new String[]{
                "drop view if exists vParcelas;"
        ,       "drop view if exists vPedidos;"
        ,       "drop view if exists vPedidosERP;"
        ,       "drop view if exists vPedidosERPItens;"                

        ,       "drop table if exists licenca;"
        ,       "drop table if exists parcelasDeClientes;"
        ,       "drop table if exists recebimentoDeParcelas;"
        ,       "drop table if exists parcelasDeClientesEmAberto;"

        };
        // Any rows stored in parcelasDeClientes and recebimentoDeParcelas are gone once these
        // drops run, because the create phase rebuilds both tables empty.
        return alterTables;
    }

    /**
     * Returns, in order, a new table, three order views, the two installment tables, the
     * installment view and six indexes. vParcelas comes after the two tables it reads, and each
     * index comes after its table.
     */
    @Override
    public String[] getCreateTables() {
    	
        // versaoAPKDisponivel records version name, code and two datetimes per entry, with
        // excluido as a soft-delete flag defaulting to false. vPedidos gives one row per order,
        // reusing id as numeroPedido. It uses inner joins to clientes, vendedores, tiposCobrancas
        // and formasPagamentos, so an order missing any of these is left out. dataEnvio is
        // computed by datetime('now','localtime') each time the view is read and is not a stored
        // value. The view does not filter on excluido.
        String[] createTables = new String[]{
        		"create table versaoAPKDisponivel(\n" +
                        "       id integer not null primary key,       \n" +
                        "       versionName varchar(50),       \n" +
                        "       versionCode integer,       \n" +
                        "       dataDisponibilizacao datetime,\n" +
                        "       dataDisponivel datetime,\n" +
                        "       excluido boolean default false  \n" +
                 ");"
        ,       "CREATE VIEW vPedidos as\n" +
                "select \n" +
                "a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.observacoes as observacoes, a.finalidade as finalidade,\n"+
                "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n"+
                "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +                
                "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                "e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento\n" +
                
                " from pedidos a " +
                "        join clientes          b on  a.fkCliente = b.id\n" +
                "                        join vendedores        c on  a.fkVendedor = c.id\n" +
                "                        join tiposCobrancas    d on  a.fkTipoDeCobranca = d.id\n" +
                "                        join formasPagamentos  e on  a.fkFormaDePagamento = e.id"  


        ,       "CREATE VIEW vPedidosERP as\n" +
                "select a.id, a.codigoCatalogo, a.dataEmissao, a.numero,\n" +
                "       b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                "       b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                "       c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                "       d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                "       e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
                "(case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido) limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido) limit 1) end) as dataCPD,\n" +
                "sum(h.valorTotal - h.valorDesconto + h.valorAcrescimo + h.outrasDespesas) as valorTotal,\n" +
                "round((1 - (sum(h.valorUnitario) / sum(h.precoVendaOriginal))) * 100, 2) as percentualDesconto,\n" +
                "count(h.id) as quantidadeDeProdutos,\n" +
                "sum(h.quantidade) as quantidadeDeItens,\n" +
                "sum(h.valorBaseCalculoComissao) as valorBaseCalculoComissaoPedido,\n" +
                "sum(h.valorComissao) as valorComissaoPedido,\n" +
                "\n" +
                "--x.dataEmissaoNF as dataEmissaoNF,\n"+
                "ifnull((select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido) limit 1), '') as dataEmissaoNF,\n" +
                "\n" +
                "--x.numeroNF as numeroNF,\n"+
                "ifnull((select y.numeroDocumento from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido) limit 1), 0) as numeroNF,\n" +
                "\n" +
                "--x.valorProdutosFaturado as valorProdutosFaturado,\n"+
                "ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorProdutosFaturado,\n" +
                "\n" +
                "--x.valorBrutoProdutosFaturado as valorBrutoProdutosFaturado,\n"+
                "ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorBrutoProdutosFaturado,\n" +
                "\n" +
                "--x.valorTotalFaturado as valorTotalFaturado,\n"+
                "ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorTotalFaturado,\n" +
                "\n" +
                "--x.valorICMSFaturado as valorICMSFaturado,\n"+
                "ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorICMSFaturado,\n" +
                "\n" +
                "--x.valorIPIFaturado as valorIPIFaturado,\n"+
                "ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorIPIFaturado,\n" +
                "\n" +
                "--x.valorFreteFaturado as valorFreteFaturado,\n" +
                "ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorFreteFaturado,\n" +
                "\n" +
                "--x.valorSTFaturado as valorSTFaturado,\n" +
                "ifnull((select sum(x.valorST) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorSTFaturado,\n" +
                "\n" +
                "--x.valorBaseCalculoComissaoFaturado as valorBaseCalculoComissaoFaturado,\n" +
                "ifnull((select sum(x.valorBaseCalculoComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorBaseCalculoComissaoFaturado,\n" +
                "\n" +
                "--x.valorComissaoFaturado as valorComissaoFaturado,\n"+
                "ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoERPItem in (select id from pedidosERPItens where fKPedidoErp = a.id and not excluido)), 0) as valorComissaoFaturado,\n" +
                "\n" +
                "g.id as fKStatusAtual, g.descricao as statusAtual, f.responsavel as responsavel, f.lancamento as dataLancamentoStatus\n" +
                "from pedidosERP a            join clientes b             on a.fKCliente = b.id\n" +
                "                             join vendedores c           on a.fKVendedor = c.id\n" +
                "                        left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
                "                        left join formasPagamentos e     on a.fKFormaDePagamento = e.id\n" +
                "                        left join statusPedidos f        on f.fKPedidoErp = a.id and f.sequencia = (select max(sequencia) from statusPedidos where not excluido and fKPedidoErp = a.id) \n" +
                "                        left join status g               on f.fKStatus = g.id                        \n" +
                "                             join pedidosERPItens h      on h.fKPedidoErp = a.id and not h.excluido                            \n" +
                "where not a.excluido\n" +
                "group by a.id;"

        ,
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
                "       coalesce((select sum(x.quantidade) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as quantidadeFaturado,       \n"+
                "       coalesce((select sum(x.valorTotalItem  - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorProdutosFaturado,       \n"+                
                "       coalesce((select sum(x.valorTotalItem) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorBrutoProdutosFaturado,\n" +
                "       coalesce((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorTotalFaturado, \n" +
                "       coalesce((select sum(x.valorICMS) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorICMSFaturado,   \n" +
                "       coalesce((select sum(x.valorIPI) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorIPIFaturado,\n" +
                "       coalesce((select sum(x.valorFrete) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorFreteFaturado,\n" +
                "       coalesce((select sum(x.valorST) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorSTFaturado,       \n" +
                "       coalesce((select avg(x.percentualComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as percentualComissaoFaturado, \n" +
                "       coalesce((select sum(x.valorComissao) from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorComissaoFaturado       \n" +
                "       from pedidosERPItens a join produtos b on a.fKProduto =       b.id\n" +
                "                                  join grupos c on b.fKGrupo =       c.id\n" +
                "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                "where not a.excluido and not b.excluido;"
                
                ,
        		"create table parcelasDeClientes (\n" +
                        "       id integer not null primary key,\n" +
                        "       fKEmpresa integer,\n" +
                        "       codigoCatalogo varchar(100),\n" +
                        "       serie varchar(20),\n" +
                        "       dataEmissao Date,\n" +
                        "       numeroDocumento integer,\n" +
                        "       numeroParcela integer,\n" +
                        "       valorOriginal decimal(16,4),\n" +
                        "       dataVencimento date,\n"+
                        "       dataProrrogacaoVencimento date,\n" +
                        "       codigoCatalogoCliente varchar(100),\n" +
                        "       fKCliente integer,\n" +
                        "       codigoCatalogoVendedor varchar(100),\n" +
                        "       fKVendedor integer,\n" +
                        "       codigoCatalogoCondicaoDePagamento varchar(100),\n" +
                        "       fKCondicaoDePagamento integer,\n" +
                        "       codigoCatalogoTipoDeCobranca varchar(100),\n" +
                        "       fKTipoDeCobranca integer,\n" +
                        "       percentualJurosMensal decimal(10,4),\n" +
                        "       outrasDespesas decimal(10,4),\n" +
                        "       percentualMulta decimal(10,4),\n" +                        
                        "       valorFixoMulta decimal(10,4),\n" +                        
                        "       observacoes varchar(3000),\n" +
                        "       excluido boolean default false  \n" +
                        ");",
                "create table recebimentoDeParcelas (\n" +
                        "       id integer not null primary key,\n" +
                        "       fKEmpresa integer,\n" +
                        "       codigoCatalogo varchar(100),\n" +
                        "       codigoCatalogoParcela varchar(100),\n" +
                        "       fKParcela integer,\n" +
                        "       numeroRecebimento integer,\n" +
                        "       valorOriginal decimal(16,4),\n" +
                        "       valorRecebido decimal(16,4),\n" +
                        "       valorAcrescimos decimal(16,4),\n" +
                        "       valorDescontos decimal(16,4),\n" +
                        "       dataRecebimento date,\n" +
                        "       dataLancamento date,\n" +                        
                        "       observacoes varchar(3000),\n" +
                        "       excluido boolean default false        \n" +
                        ");",
                "CREATE VIEW vParcelas as\n" +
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
                "where not a.excluido;",
                
                "create index if not exists idx_parcelasDeClientes_fKCliente on parcelasDeClientes(fKCliente);",
                "create index if not exists idx_parcelasDeClientes_fKVendedor on parcelasDeClientes(fKVendedor);",
                "create index if not exists idx_parcelasDeClientes_fKTipoDeCobranca on parcelasDeClientes(fKTipoDeCobranca);",
                "create index if not exists idx_parcelasDeClientes_fKCondicaoDePagamento on parcelasDeClientes(fKCondicaoDePagamento);",
                "create index if not exists idx_parcelasDeClientes_dataVencimento on parcelasDeClientes(dataVencimento);",
                "create index if not exists idx_recebimentoDeParcelas_fKParcela on recebimentoDeParcelas(fKParcela);",
         };
        // The six trailing indexes use if not exists, so rerunning them does not fail. They cover
        // the installment columns vParcelas joins on, dataVencimento, and the fKParcela column
        // that each of the view's receipt subqueries filters by.
        return createTables;
    }

    /**
     * Version 9 seeds no data, so the array is empty.
     */
    @Override
    public String[] getInsertRows() {
        String[] insertRows = new String[]{

        };
        return insertRows;

    }

    /**
     * No existing rows are changed in this version, so the array is empty.
     */
    @Override
    public String[] getUpdateRows() {
        String[] updateRows = new String[]{

        };
        return updateRows;
    }

    /**
     * The number this step identifies itself by. It must stay 9 so that this class is not confused
     * with another version's step.
     */
    @Override
    public int getVersion() { return 9; }


}

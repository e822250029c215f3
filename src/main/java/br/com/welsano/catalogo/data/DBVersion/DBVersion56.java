/*
 * Supplies schema step 56 as arrays of SQL text: it sets excluido to 0 on every estados row, adds
 * a fKVendedorPrePosto column to clientes, and rebuilds three client views so they also show that
 * second vendor. Only getAlterTables returns statements. The create, insert and update lists are
 * empty, and the full create script is the inherited fullCreateDBScript. The three views share one
 * row filter: a client flagged excluido is left out, and so is a client with a negative id unless
 * its hash is non-empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Each getter except getFullCreateDBScript builds a new array on every call, so a caller that
 * edits a returned array does not change what the next call returns. The three views differ in
 * width. vClientesResumido holds identity fields and both vendor ids and codes. vClientesList adds
 * visit and order figures but no vendor names. vClientes adds everything, including installment
 * and reference counts.
 */
public class DBVersion56 extends AbstractDBVersion
{
    /**
     * Returns the inherited fullCreateDBScript field itself, not a copy, so anything a caller does
     * to that array changes the inherited one.
     */
    @Override
    public String[] getFullCreateDBScript ( )
    {
        return fullCreateDBScript;
    }


    /**
     * Statements run in array order. The fKVendedorPrePosto column (default 0) is added before any
     * view names it, and each view is dropped before it is recreated, because creating a view
     * under a name already in use fails. All three views join vendedores twice with left joins
     * that test not excluido inside the ON clause. A client whose vendor is missing or deleted
     * therefore still appears, with vendor id 0 and an empty code and name. filtro wraps every
     * column in ifnull because concatenating a null with || yields null, so a client with a null
     * fantasia still gets a searchable string.
     */
    @Override
    public String[] getAlterTables ( )
    {
        // Each vClientes aggregate is a correlated subquery per client that skips excluido rows.
        // An installment counts as open while valorOriginal exceeds its payments summed and
        // rounded to 4 places: 100.00 owed with 60 + 40 received is closed, and with 99.99
        // received it is open. The next due date uses dataProrrogacaoVencimento only when it is
        // set and not earlier than dataVencimento. ticketMedio divides the order-item total by the
        // order count and rounds to 2 places, so 300.50 over 3 orders gives 100.17. With no
        // orders, the division by zero gives null and ifnull turns it into 0.
        return new String[] {
            "update estados set excluido = 0;",
            "alter table clientes add column fKVendedorPrePosto integer default 0;",
            
            "drop view if exists vClientes;",
            "drop view if exists vClientesResumido;",
            "drop view if exists vClientesList;",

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
    "      a.finalidadeDaVenda as finalidadeDaVenda, \n" +
    "      a.excluido as excluido,\n" +
    "      a.hash as hash,\n" +
            
    "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
    "      (select count(x.id) from referenciasBancarias x where x.fKCliente = a.id and not x.excluido) as quantidadeReferenciasBancarias,\n" +
    "      (select count(x.id) from referenciasComerciais x where x.fKCliente = a.id and not x.excluido) as quantidadeReferenciasComerciais,\n" +
    "      (select count(x.id) from responsaveis x where x.fKCliente = a.id and not x.excluido) as quantidadeContatos,         \n" +
    "      (select count(x.id) from anotacoesClientes x where x.fKCliente = a.id and not x.excluido) as quantidadeAnotacoes,   \n" +
    "      (select count(distinct y.fKProduto) as quantidadeDeItens from pedidosERP x join pedidosERPItens y on x.fKCliente = a.id and x.id = y.fKPedidoErp and not y.excluido) as quantidadeProdutosTop,   \n" +
    "      ifnull(a.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
    "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
    "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,\n" +
    "      (case when b.nome is null then '' else b.nome end) as nomeVendedor,      \n" +
    
    "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
    "      (case when c.codigoCatalogo is null then '' else c.codigoCatalogo end) as codigoCatalogoVendedorPrePosto,\n" +
    "      (case when c.nome is null then '' else c.nome end) as nomeVendedorPrePosto,      \n" +
    
    "      (select count(x.id) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as quantidadeParcelasEmAberto,      \n" +
    "      (select min(case when (x.dataProrrogacaoVencimento is null or x.dataProrrogacaoVencimento < x.dataVencimento) then x.dataVencimento else x.dataProrrogacaoVencimento end) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as dataProximoVencimento,      \n" +
    "      ifnull((select x.valorOriginal from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido order by dataVencimento asc limit 1), 0) as valorProximoVencimento,\n" +
    "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,\n" +
    "      (select count(x.id) from visitas x where x.fKCliente = a.id and not x.excluido) as quantidadeAtendimentos,              \n" +
    "      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
    "      (select case when max(x.fKPedido) > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1) as pedidoRealizado, \n" +
    "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,\n" +
    "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,        \n" +
    "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
    "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,        \n" +
    "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,\n" +
    "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +
    "from clientes a \n" +
    "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
    "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +                
    " where not a.excluido and (a.id >= 0 or a.hash <> '');",

        "create view vClientesResumido as\n" +        
        "select a.id as id,    \n" +
        "      a.codigoCatalogo as codigoCatalogo, \n" +
        "      a.nome as nome, \n" +
        "      a.fantasia as fantasia, \n" +
        "      a.endereco as endereco, \n" +
        "      a.tipoPessoa as tipoPessoa, \n" +
        "      a.cpfCnpj as cpfCnpj, \n" +            
        "      a.email as email,\n" +
        "      a.cidade as cidade, \n" +
        "      a.estado as estado, \n" +
        "      a.dataCadastro as dataCadastro,\n" +
        "      a.dataNascimento as dataNascimento,\n" +
        "      a.ativo as ativo,      \n" +
        "      a.situacao as situacao,\n" +
        "      a.excluido as excluido, \n" +
        "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
        "      ifnull(a.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
        "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
        "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor, \n" +
        
        "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
        "      (case when c.codigoCatalogo is null then '' else c.codigoCatalogo end) as codigoCatalogoVendedorPrePosto\n" +
        
        "from clientes a \n" +
        "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
        "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +               
        " where not a.excluido and (a.id >= 0 or a.hash <> '');",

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
    "      a.bairro as bairro,\n" +
    "      a.telefone as telefone,\n" +
    "      a.celular as celular,        \n" +
    "      a.ativo as ativo,      \n" +
    "      a.situacao as situacao,\n" +
    "      a.excluido as excluido, \n" +
                
    "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
    "      ifnull(a.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
    "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
    "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
    "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,              \n" +
    
    "      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
    "      (select case when max(x.fKPedido) > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1) as pedidoRealizado,       \n" +            
    
    "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,\n" +
    "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,    \n" +
    
    "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
    "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,\n" +
    "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,        \n" +        
    "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +
    "from clientes a \n" +
    "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
    "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +                
    " where not a.excluido and (a.id >= 0 or a.hash <> '');",
    };
    }


    /**
     * No tables are created at this step, so the returned array is empty.
     */
    @Override
    public String[] getCreateTables ( )
    {
        return new String[] {

        };
    }


    /**
     * No seed rows are inserted here, so an empty array is returned.
     */
    @Override
    public String[] getInsertRows ( )
    {
        return new String[] {

        };
    }


    /**
     * No row updates are listed here. The estados reset sits in getAlterTables instead, so it runs
     * in that list's order.
     */
    @Override
    public String[] getUpdateRows ( )
    {
        return new String[] {

        };
    }


    /**
     * Returns the constant 56 that identifies this schema step.
     */
    @Override
    public int getVersion ( )
    {
        return 56;
    }
}

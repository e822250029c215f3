/*
 * Migration step 24 replaces two views and changes no tables: each is dropped with if exists and
 * then recreated, so the pair of statements can run whether or not the view was present.
 * vRegistrosAtualizacoes attaches each registroAtualizacaoItens row to its registroAtualizacoes
 * parent, and vParcelas summarizes recebimentoDeParcelas amounts per parcelasDeClientes row.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion24 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * vRegistrosAtualizacoes uses an inner join, so an item whose fKRegistroAtualizacao has no
     * matching registroAtualizacoes row is left out; it adds only the parent's dataAtualizacao to
     * the item columns.
     */
    @Override
    public String[] getAlterTables() {
        String[] alterTables = new String[]{
                "drop view if exists vRegistrosAtualizacoes;",
                "create view vRegistrosAtualizacoes as\n" +
                        "select a.id, a.fKRegistroAtualizacao, b.dataAtualizacao, a.tipoTransicao, a.quantidadeRegistros, a.tamanhoBytes, a.versao, a.versaoCompleta \n" +
                        "       from registroAtualizacaoItens a \n" +
                        "       join registroAtualizacoes b on a.fKRegistroAtualizacao = b.id;",
                "drop view if exists vParcelas;",
                "create view vParcelas as\n" +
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
                        "       c.id as fKCliente, c.codigoCatalogo as codigoCatalogoCliente, c.nome as nomeCliente, c.fantasia as fantasiaCliente, c.cpfCnpj as cpfCnpj, c.cep as cep, c.endereco as endereco, c.cidade as cidade, c.estado as estado,\n" +
                        "       d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "       e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "       f.id as fKVendedor, f.codigoCatalogo as codigoCatalogoVendedor, f.nome as nomeVendedor\n" +
                        "from parcelasDeClientes a \n" +
                        "                                          join clientes c              on c.id = a.fKCliente\n" +
                        "                                     left join tiposCobrancas d        on d.id = a.fKTipoDeCobranca\n" +
                        "                                     left join formasPagamentos e      on e.id = a.fKCondicaoDePagamento\n" +
                        "                                     left join vendedores f            on f.id = a.fKVendedor\n" +
                        "where not a.excluido;"
        };
        // In vParcelas every amount is rounded to 4 places and comes from the non-deleted
        // recebimentoDeParcelas rows of that installment, 0 when there are none. valorAReceber is
        // valorOriginal minus valorRecebido, and valorTotalRecebido adds acrescimos and subtracts
        // descontos: valorOriginal 100 with receipts of 30 and 20, one carrying 2 in acrescimos,
        // gives valorRecebido 50, valorAReceber 50 and valorTotalRecebido 52. Deleted rows and
        // those without a matching clientes row are excluded; tiposCobrancas, formasPagamentos
        // (joined on fKCondicaoDePagamento) and vendedores are left joins and come back null when
        // absent.
        return alterTables;
    }

    @Override
    public String[] getCreateTables() {
        String []createTables = new String[]{

        };

        return createTables;
    }

    @Override
    public String[] getInsertRows() {
        String[] insertRows = new String[]{

        };

        return insertRows;
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{

        };
    }

    @Override
    public int getVersion() {
        return 24;
    }
}

/*
 * Moves the schema to version 38 by adding flag columns to configuracoes and configuracaoEmail,
 * creating the emails table with an id trigger, and rebuilding the vResumoAtualizacao and vPedidos
 * views. Every change sits in the alter step; the create, insert and update steps return empty
 * arrays. The statements must run in array order, because vPedidos reads observacoesDoEmail, which
 * the statement just before it adds to pedidos. The new columns carry defaults: false for both
 * configuracoes flags, 1 for tipoServicoEmail and an empty string for observacoesDoEmail, so
 * existing rows take those values.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * In the rebuilt vPedidos, dataEnvio is the local time at which the view is queried, not a stored
 * value, and order totals are rounded to two places. An order with no items still appears, but its
 * sums read null while quantidadeDeProdutos reads 0. The inner joins drop any order whose client,
 * seller, billing type or payment form has no match. Billing type and payment form match on either
 * id or catalogue code.
 */
public class DBVersion38 extends AbstractDBVersion{

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited array itself, not a copy.
        return fullCreateDBScript;
    }

    /**
     * The emails trigger renumbers a row inserted with id 0 to a negative id. It takes the
     * smallest id in the table, which already includes the new row, and goes one lower, or uses -1
     * when nothing is below zero. With existing ids 7, -1 and -3 plus a new 0, min is -3 and the
     * row becomes -4. With only 7 plus the new 0, min is 0 and the row becomes -1. Negative ids
     * therefore grow downward and stay apart from positive ones. The configuracaoEmail change
     * needs the table that DBVersion37 creates to be in place.
     */
    @Override
    public String[] getAlterTables() {
        // vResumoAtualizacao has no FROM clause, so it always yields exactly one row with id 1.
        // Sums are coalesced to 0 when the version tables are empty, and the status figures come
        // from the statusAtualizacao row with the highest id. inApplying, inDownloading and
        // completed are not coalesced and read null when statusAtualizacao is empty. blockUI
        // counts pending rows that are a complete version of more than 50 records or that span
        // more than one block: rows (complete, 60 records, 1 block) and (not complete, 10 records,
        // 1 block) give 1.
        return  new String[]{
                "alter table configuracoes add column bloquearAppQuandoServicoDeLocalizacaoInativo boolean default false;" ,
                "alter table configuracoes add column bloquearItensDuplicadosNoCarrinho boolean default false;" ,
                "alter table configuracaoEmail add column tipoServicoEmail integer default 1;" ,
                "create table emails(\n" +
                "       id integer NOT NULL primary key,       \n" +
                "       fKConfiguracaoEmail integer,\n" +
                "       fKUsuario integer,\n" +
                "       emailTo varchar,\n" +
                "       emailFrom varchar,       \n" +
                "       dataEnvio datetime,\n" +
                "       emailEnviado boolean default false,       \n" +
                "       enviarAutomatico boolean default true, \n" +
                "       enviado boolean default false,       \n" +
                "       hash varchar,      \n" +
                "       excluido boolean default false      \n" +
                ");" ,
                "CREATE TRIGGER trigger_sequencia_emails\n" +
                "       after insert on emails when (NEW.id = 0 or NEW.id is null)       \n" +
                "BEGIN       \n" +
                "           update emails set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from emails) where id = NEW.id;                   \n" +
                "END;",

                "drop view if exists vResumoAtualizacao;",
                "CREATE VIEW vResumoAtualizacao as\n" +
                "select \n" +
                        "1 as id, \n" +
                        "(select coalesce(sum(quantidadeBlocos), 0) from versoesRegistrosDisponiveis) as blocosPendentes,\n" +
                        "(select coalesce(sum(quantidadeRegistros), 0) from versoesRegistrosDisponiveis) as registrosPendentes,\n" +
                        "(select coalesce(sum(tamanhoBytes), 0) from versoesRegistrosDisponiveis) as bytesPendentes,\n" +
                        "coalesce((select blocosDisponiveis from statusAtualizacao order by id desc limit 1), 0) as blocosDisponiveis,\n" +
                        "coalesce((select blocosAplicados from statusAtualizacao order by id desc limit 1), 0) as blocosAplicados,\n" +
                        "coalesce((select registrosDisponiveis from statusAtualizacao order by id desc limit 1), 0) as registrosDisponiveis,\n" +
                        "coalesce((select registrosAplicados from statusAtualizacao order by id desc limit 1), 0) as registrosAplicados,\n" +
                        "coalesce((select bytesDisponiveis from statusAtualizacao order by id desc limit 1), 0) as bytesDisponiveis,\n" +
                        "coalesce((select bytesAplicados from statusAtualizacao order by id desc limit 1), 0) as bytesAplicados,\n" +
                        "cast((select count(id) from versoesRegistrosDisponiveis where (versaoCompleta and quantidadeRegistros > 50) or quantidadeBlocos > 1) as boolean) as blockUI,\n" +
                        "(select inApplying from statusAtualizacao order by id desc limit 1) as inApplying,\n" +
                        "(select inDownloading from statusAtualizacao order by id desc limit 1) as inDownloading,\n" +
                        "(select completed from statusAtualizacao order by id desc limit 1) as completed,\n" +
                        "(select coalesce (sum(blocoAplicado), 0) from versoesRegistrosAplicadas) as totalBlocosAplicados,\n" +
                        "(select coalesce (sum(quantidadeRegistros), 0) from versoesRegistrosAplicadas) as totalRegistrosAplicados,\n" +
                        "(select coalesce (sum(tamanhoBytes), 0) from versoesRegistrosAplicadas) as totalBytesAplicados;",

                "alter table pedidos add column observacoesDoEmail varchar default '';",

                "drop view if exists vPedidos;",
                "CREATE VIEW vPedidos as\nselect \n" +
                "a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.dataLancamento as dataLancamento, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade,\n" +
                "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
                "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +
                "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n"+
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
                "a.dataPrevisaoFaturamento as dataPrevisaoFaturamento,\n" +
                "a.excluido as excluido\n" +
                " from pedidos a " +
                        "        join clientes          b on  a.fkCliente = b.id\n" +
                        "                        join vendedores        c on  a.fkVendedor = c.id\n" +
                        "                        join tiposCobrancas    d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoCobranca = d.codigoCatalogo\n" +
                        "                        join formasPagamentos  e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo                        \n" +
                "where not a.excluido;",
        };
    }


    /**
     * Returns a new empty array on each call, so this version adds nothing through the create,
     * insert or update steps.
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

    @Override
    public int getVersion() {
        return 38;
    }
}

package br.com.welsano.catalogo.data.DBVersion;

/**
 * Schema step 53 on top of AbstractDBVersion, with its whole change inside getAlterTables. That
 * script adds three configuracoes columns and recreates orcamentos and orcamentosItens, which are
 * dropped first, so their rows do not survive. It also adds the orcamentoEmEdicao and
 * layoutOrcamentos tables, id triggers and rebuilt views. The order of the array matters. Each
 * view is dropped before its CREATE VIEW. trigger_insert_clientes is dropped early and recreated
 * only after the orcamentos and orcamentoEmEdicao tables it updates exist. vVisitaResumoProdutos
 * is created before vLaminasXProdutos, which joins it. The vTabelaPrecoItens drop has no 'if
 * exists', so that view must already be present.
 */
public class DBVersion53 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        // Hands back the inherited fullCreateDBScript field as it is; nothing in this class
        // assigns it, so its contents come entirely from AbstractDBVersion or from whatever sets
        // it there.
        return this.fullCreateDBScript;
    }

    /**
     * vResumoVendasProdutos stacks sales-invoice items (tipoLancamento 1) on entrada-invoice items
     * (tipoLancamento 2, with fKPedidoErp 0 and valorUnitario used as precoVendaOriginal).
     * valorTotalItem 100, desconto 10, acrescimo 5, frete 3, ST 2 and IPI 1 give valorProdutos 95
     * and valorTotal 101. vVisitaResumoProdutos divides a product's distinct orders by the
     * client's orders, adding .0 to force real division, so 3 of 12 gives 25.0. In
     * vTabelaPrecoItens, tipoValor 1 adds a percent to the base price (50 and 10 give 55).
     * tipoValor 2 divides cost by (1 - percent/100): cost 60 with 25 gives 80, while 100 divides
     * by zero, which SQLite returns as null.
     */
    @Override
    public String[] getAlterTables() {
        // A row inserted with id 0 (or null) is renumbered by trigger_sequencia_orcamentos or
        // trigger_sequencia_orcamentosItens to one below the smallest id, or to -1 when no id is
        // negative. With 4, -1 and -3 present, a new 0 becomes -4; with only 4 present, it becomes
        // -1. An orcamentos insert with a positive id and a non-empty hash marks the negative row
        // with that hash as excluded and sent, then repoints orcamentosItens and visitas to the
        // new id. Those lookups filter on id and hash only, so they still find the marked row;
        // with no match they yield null and change nothing. trigger_insert_clientes follows the
        // same pattern over nine tables.
        return new String[]{
                "alter table configuracoes add column solicitarAssinaturaNoOrcamento boolean default 0;",
                "alter table configuracoes add column solicitarValorFreteNoOrcamento boolean default 0;",
                "alter table configuracoes add column motivoDefaultVisitaComOrcamento integer default 0;",

                "drop view if exists vResumoVendasProdutos;",
                "" +
                        "create view vResumoVendasProdutos as \n" +
                        "select a.id as id, \n" +
                        "       1 as tipoLancamento,\n" +
                        "       a.codigoCatalogo as codigoCatalogo, \n" +
                        "       a.fKNotaFiscal as fKNotaFiscal, \n" +
                        "       a.fKPedidoErp as fKPedidoErp, \n" +
                        "       a.fKPedidoERPItem as fKPedidoERPItem,       \n" +
                        "       g.id as fKVendedor,\n" +
                        "       g.codigoCatalogo as codigoCatalogoVendedor,       \n" +
                        "       b.dataEmissao as dataEmissao,       \n" +
                        "       b.numeroDocumento as numeroDocumento,  \n" +
                        "       c.id as fKCliente, \n" +
                        "       c.codigoCatalogo as codigoCatalogoCliente, \n" +
                        "       c.nome as nomeCliente, \n" +
                        "       c.fantasia as fantasiaCliente,  \n" +
                        "       c.cep, \n" +
                        "       c.tipoPessoa, \n" +
                        "       c.cpfCnpj,  \n" +
                        "       c.cidade, \n" +
                        "       c.estado,\n" +
                        "       d.id as fKProduto, \n" +
                        "       d.codigoCatalogo as codigoCatalogoProduto, \n" +
                        "       d.ean as ean, \n" +
                        "       d.descricao as descricaoProduto, \n" +
                        "       d.referencia as referenciaProduto, \n" +
                        "       d.unidadeMedida as unidadeMedida, \n" +
                        "       d.quantidadeUnidadeMedida as quantidadeUnidadeMedida,               \n" +
                        "       a.sequencia as sequencia,\n" +
                        "       a.quantidade as quantidade,\n" +
                        "       a.valorUnitario as valorUnitario,              \n" +
                        "       a.valorDesconto as valorDesconto,       \n" +
                        "       a.percentualDesconto as percentualDesconto,\n" +
                        "       a.valorAcrescimo as valorAcrescimo,\n" +
                        "       a.percentualAcrescimo as percentualAcrescimo,         \n" +
                        "       (a.valorTotalItem - a.valorDesconto + a.valorAcrescimo) as valorProdutos,       \n" +
                        "       a.valorTotalItem as valorBrutoProdutos,\n" +
                        "       (a.valorTotalItem - a.valorDesconto + a.valorAcrescimo + a.valorFrete + a.valorST + a.valorIPI) as valorTotal, \n" +
                        "       a.valorICMS as valorICMS,   \n" +
                        "       a.valorIPI as valorIPI,       \n" +
                        "       a.precoVendaAtual as precoVendaOriginal,\n" +
                        "       a.valorFrete as valorFrete,\n" +
                        "       a.valorST as valorST,     \n" +
                        "       a.percentualComissao as percentualComissao, \n" +
                        "       a.valorComissao as valorComissao,\n" +
                        "       a.excluido       \n" +
                        "       from notasFiscaisERPItens a       \n" +
                        "                                  join notasFiscaisERP        b on a.fKNotaFiscal = b.id                                  \n" +
                        "                                  join clientes               c on b.fKCliente = c.id\n" +
                        "                                  join produtos               d on a.fKProduto =  d.id\n" +
                        "                             left join grupos                 e on d.fKGrupo =       e.id\n" +
                        "                             left join subgrupos              f on d.fKSubGrupo = f.id                                  \n" +
                        "                                  join vendedores             g on b.fKVendedor = g.id\n" +
                        "where not a.excluido and not b.excluido and not c.excluido and not d.excluido\n" +
                        "union all\n" +
                        "select a.id as id, \n" +
                        "       2 as tipoLancamento,\n" +
                        "       a.codigoCatalogo as codigoCatalogo, \n" +
                        "       a.fKNotaFiscal as fKNotaFiscal, \n" +
                        "       0 as fKPedidoErp, \n" +
                        "       0 as fKPedidoERPItem,       \n" +
                        "       g.id as fKVendedor,\n" +
                        "       g.codigoCatalogo as codigoCatalogoVendedor,       \n" +
                        "       b.dataEmissao as dataEmissao,       \n" +
                        "       b.numeroDocumento as numeroDocumento,  \n" +
                        "       c.id as fKCliente, \n" +
                        "       c.codigoCatalogo as codigoCatalogoCliente, \n" +
                        "       c.nome as nomeCliente, \n" +
                        "       c.fantasia as fantasiaCliente,  \n" +
                        "       c.cep, \n" +
                        "       c.tipoPessoa, \n" +
                        "       c.cpfCnpj,  \n" +
                        "       c.cidade, \n" +
                        "       c.estado,\n" +
                        "       d.id as fKProduto, \n" +
                        "       d.codigoCatalogo as codigoCatalogoProduto, \n" +
                        "       d.ean as ean, \n" +
                        "       d.descricao as descricaoProduto, \n" +
                        "       d.referencia as referenciaProduto, \n" +
                        "       d.unidadeMedida as unidadeMedida, \n" +
                        "       d.quantidadeUnidadeMedida as quantidadeUnidadeMedida,               \n" +
                        "       a.sequencia as sequencia,\n" +
                        "       a.quantidade as quantidade,\n" +
                        "       a.valorUnitario as valorUnitario,              \n" +
                        "       a.valorDesconto as valorDesconto,       \n" +
                        "       a.percentualDesconto as percentualDesconto,\n" +
                        "       a.valorAcrescimo as valorAcrescimo,\n" +
                        "       a.percentualAcrescimo as percentualAcrescimo,         \n" +
                        "       (a.valorTotalItem - a.valorDesconto + a.valorAcrescimo) as valorProdutos,       \n" +
                        "       a.valorTotalItem as valorBrutoProdutos,\n" +
                        "       (a.valorTotalItem - a.valorDesconto + a.valorAcrescimo + a.valorFrete + a.valorST + a.valorIPI) as valorTotal, \n" +
                        "       a.valorICMS as valorICMS,   \n" +
                        "       a.valorIPI as valorIPI,       \n" +
                        "       a.valorUnitario as precoVendaOriginal,\n" +
                        "       a.valorFrete as valorFrete,\n" +
                        "       a.valorST as valorST,     \n" +
                        "       a.percentualComissao as percentualComissao, \n" +
                        "       a.valorComissao as valorComissao,\n" +
                        "       a.excluido       \n" +
                        "       from notasFiscaisEntradaERPItens a       \n" +
                        "                                  join notasFiscaisEntradaERP        b on a.fKNotaFiscal = b.id                                  \n" +
                        "                                  join clientes               c on b.fKCliente = c.id\n" +
                        "                                  join produtos               d on a.fKProduto =  d.id\n" +
                        "                             left join grupos                 e on d.fKGrupo =       e.id\n" +
                        "                             left join subgrupos              f on d.fKSubGrupo = f.id                                  \n" +
                        "                                  join vendedores             g on b.fKVendedor = g.id\n" +
                        "where not a.excluido and not b.excluido and not c.excluido and not d.excluido;",

                "drop table if exists orcamentosItens;",

                "drop table if exists orcamentos;",

                "drop trigger if exists trigger_insert_clientes;",

                "CREATE TABLE orcamentosItens(\n" +
                        "    id integer primary key, \n" +
                        "    fKOrcamento integer, \n" +
                        "    fKLaminaXProduto integer, \n" +
                        "    sequencia integer not null,\n" +
                        "    codigoCatalogoProduto varchar,\n" +
                        "    fKProduto integer, \n" +
                        "    quantidadeDaEmbalagem decimal not null,\n" +
                        "    quantidadeDeEmbalagens decimal not null,\n" +
                        "    quantidadeTotal decimal not null,\n" +
                        "    valorUnitario decimal not null,\n" +
                        "    descontoUnitario decimal, \n" +
                        "    descontoTotal decimal, \n" +
                        "    percentualDesconto decimal, \n" +
                        "    baseCalculoSt decimal default 0, \n" +
                        "    percentualSt decimal default 0,\n" +
                        "    valorSt decimal default 0,       \n" +
                        "    baseCalculoIpi decimal default 0,\n" +
                        "    percentualIpi decimal default 0,\n" +
                        "    valorIpi decimal default 0,\n" +
                        "    precoOriginal decimal         \n" +
                        ");",

                "CREATE INDEX idx_orcamentosItens_fKProduto on orcamentosItens(fKProduto);",
                "CREATE INDEX idx_orcamentosItens_fKOrcamento on orcamentosItens(fKOrcamento);",
                "" +
                        "CREATE TRIGGER trigger_sequencia_orcamentosItens\n" +
                        "       after insert on orcamentosItens when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update orcamentosItens set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from orcamentosItens) where id = NEW.id; \n" +
                        "END;",

                "CREATE TABLE orcamentos(\n" +
                        "       id integer primary key, \n" +
                        "       dataEmissao datetime,              \n" +
                        "       codigoCatalogoCliente varchar, \n" +
                        "       fKCliente integer, \n" +
                        "       codigoCatalogoVendedor varchar, \n" +
                        "       dataValidade date,\n" +
                        "       fKVendedor integer, \n" +
                        "       observacoes varchar,\n" +
                        "       observacoesDoEmail varchar default '',\n" +
                        "       codigoCatalogoTipoDeCobranca varchar, \n" +
                        "       fKTipoDeCobranca integer, \n" +
                        "       codigoCatalogoFormaDePagamento varchar, \n" +
                        "       fKFormaDePagamento integer,   \n" +
                        "       finalidade integer not null, \n" +
                        "       valorFrete decimal default 0, \n" +
                        "       hash varchar,\n" +
                        "       assinatura blob,       \n" +
                        "       status integer default 0, \n" +
                        "       enviado boolean default 0,\n" +
                        "       enviarAutomatico boolean default 1,\n" +
                        "       excluido boolean default 0\n" +
                        ");",

                "CREATE INDEX idx_orcamentos_fKCliente on orcamentos(fkCliente);",
                "CREATE INDEX idx_orcamentos_fKVendedor on orcamentos(fkVendedor);",
                "CREATE INDEX idx_orcamentos_fKTipoDeCobranca on orcamentos(fkTipoDeCobranca);",
                "CREATE INDEX idx_orcamentos_fKFormaDePagamento on orcamentos(fkFormaDePagamento);",
                "CREATE INDEX idx_orcamentos_hash on orcamentos(hash);",
                "CREATE INDEX idx_orcamentos_status on orcamentos(status);",

                "" +
                        "CREATE TRIGGER trigger_sequencia_orcamentos\n" +
                        "       after insert on orcamentos when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update orcamentos set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from orcamentos) where id = NEW.id; \n" +
                        "END;",

                "CREATE TRIGGER trigger_insert_orcamentos\n" +
                        "       after insert on orcamentos when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update orcamentos set excluido = 1, enviado = 1 where id < 0 and hash = NEW.hash;          \n\n" +

                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "          update orcamentosItens set fKOrcamento = NEW.id where fKOrcamento = (select id from orcamentos where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update visitas set fKOrcamento = NEW.id where fKOrcamento = (select id from orcamentos where id < 0 and hash = NEW.hash limit 1); \n" +
                        "END;",

                "create table orcamentoEmEdicao(\n" +
                        "       id integer primary key autoincrement,\n" +
                        "       fKCliente integer,      \n" +
                        "       codigoCatalogoCliente varchar, \n" +
                        "       fKOrcamento integer,    \n" +
                        "       excluido boolean default 0       \n" +
                        ");",

                "CREATE INDEX idx_orcamentoEmEdicao_fKCliente on orcamentoEmEdicao (fKCliente);",
                "CREATE INDEX idx_orcamentoEmEdicao_codigoCatalogoCliente on orcamentoEmEdicao (codigoCatalogoCliente);",
                "CREATE INDEX idx_orcamentoEmEdicao_fKOrcamento on orcamentoEmEdicao (fKOrcamento);",

                "CREATE TRIGGER trigger_insert_clientes\n" +
                        "       after insert on clientes when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update clientes set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "          update anotacoesClientes set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update referenciasBancarias set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update referenciasComerciais set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update localizacoesClientes set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update responsaveis set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update visitas set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update pedidos set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update orcamentos set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update orcamentoEmEdicao set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "END;",

                "drop view if exists vOrcamentos;",
                "drop view if exists vOrcamentosItens;",

                "CREATE VIEW vOrcamentos as\n" +
                        "select \n" +
                        "a.id as id, a.id as numeroOrcamento, a.dataEmissao as dataEmissao, a.dataValidade as dataValidade, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade, a.status as status,\n" +
                        "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                        "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                        "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
                        "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +
                        "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "ifnull(a.valorFrete, 0.0) as valorFrete,\n" +
                        "round(sum(f.quantidadeTotal * f.valorUnitario), 2) as valorTotalProdutos,\n" +
                        "sum(f.valorSt) as valorTotalSt,\n" +
                        "sum(f.valorIpi) as valorTotalIpi,\n" +
                        "round(sum(f.descontoTotal), 2) as valorDescontos,\n" +
                        "count(distinct f.fkProduto) as quantidadeDeProdutos,\n" +
                        "sum(f.quantidadeTotal) as quantidadeDeItens,\n" +
                        "ifnull(a.observacoes, '') || ifnull(a.observacoesDoEmail, '') || ifnull(b.codigoCatalogo, '') || ifnull(b.nome, '') || ifnull(b.fantasia, '') || ifnull(b.endereco, '') || ifnull(b.bairro, '') || ifnull(b.cep, '')  || ifnull(b.cidade, '') || ifnull(b.estado, '') || ifnull(b.cpfCnpj, '') || ifnull(b.inscricaoEstadual, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(d.descricao, '') || ifnull(c.nome, '')  as filtro,\n" +
                        "a.enviado as enviado,\n" +
                        "a.hash as hash,\n" +
                        "a.enviarAutomatico as enviarAutomatico,\n" +
                        "a.excluido as excluido\n" +
                        " from orcamentos a      join clientes             b on  a.fkCliente = b.id\n" +
                        "                        join vendedores           c on  a.fkVendedor = c.id\n" +
                        "                        join tiposCobrancas       d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoDeCobranca = d.codigoCatalogo\n" +
                        "                        join formasPagamentos     e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo\n" +
                        "                   left join orcamentosItens      f on  f.fKOrcamento = a.id                      \n" +
                        "where not a.excluido\n" +
                        "group by a.id;",

                "CREATE VIEW vOrcamentosItens as\n" +
                        "  select a.id as id, a.fKOrcamento as fKOrcamento, a.fKLaminaXProduto as fKLaminaXProduto, a.sequencia as sequencia, a.quantidadeDaEmbalagem as quantidadeDaEmbalagem, a.quantidadeDeEmbalagens as quantidadeDeEmbalagens, a.quantidadeTotal as quantidadeTotal, a.valorUnitario as valorUnitario, (a.quantidadeTotal * a.valorUnitario) as valorTotalProdutos,\n" +
                        "         a.descontoUnitario as descontoUnitario, a.descontoTotal as descontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "         a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "         a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt,\n" +
                        "         b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.ean as Ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "         b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "         c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "         d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        "   from orcamentosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                       left join grupos    c on b.fkGrupo    = c.id              \n" +
                        "                       left join subGrupos d on b.fkSubGrupo = d.id;",

                "CREATE TABLE layoutOrcamentos(\n" +
                        "        id integer primary key,\n" +
                        "        htmlOrcamento varchar,\n" +
                        "        htmlItem varchar,\n" +
                        "        excluido boolean default 0\n" +
                        ");",

                "drop view if exists vVisitaResumoProdutos;",

                "CREATE VIEW vVisitaResumoProdutos as\n" +
                        "select c.id as id,\n" +
                        "       c.id as fKProduto,\n" +
                        "      c.codigoCatalogo as codigoCatalogo,\n" +
                        "      c.ean as ean,\n" +
                        "      c.referencia as referencia,\n" +
                        "      c.descricao as descricao,\n" +
                        "      count(distinct a.id) as quantidadeDePedidos,\n" +
                        "      sum(b.quantidade) as quantidadeDeItens,\n" +
                        "      (select count(id) from pedidosERP where not excluido and fkCliente = a.fkCliente) as quantidadeTotalDePedidos,\n" +
                        "      (count(distinct a.id) + .0) / ((select count(id) from pedidosERP where not excluido and fkCliente = a.fkCliente) + .0) * 100 as percentualDaVenda,\n" +
                        "      sum(b.quantidade) / count(distinct a.id) as mediaUnitariaPorPedido,\n" +
                        "      b.valorUnitario as precoUltimaVenda,      \n" +
                        "      b.excluido as excluido\n" +
                        "                   from pedidosERP a join pedidosERPItens b on a.id = b.fKPedidoErp\n" +
                        "                                     join produtos         c on c.id = b.fkProduto\n" +
                        "where a.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not a.excluido\n" +
                        "group by c.id;",

                "drop view if exists vLaminasXProdutos;",

                "CREATE VIEW vLaminasXProdutos as\n" +
                        "select \n" +
                        "b.id as id,\n" +
                        "a.id as fKLamina, a.nome as nomeLamina, a.descricao as descricaoLamina, a.tag as tagLamina, a.pagina as paginaLamina, a.tamanhoBytes as tamanhoBytesLamina, \n" +
                        "c.id as fKProduto, c.codigoCatalogo as codigoCatalogoProduto, c.ean as eanProduto, c.descricao as descricaoProduto, \n" +
                        "c.referencia as referenciaProduto, c.unidadeMedida as unidadeMedidaProduto, c.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                        "c.descricaoDetalhada as descricaoDetalhadaProduto, c.precoVenda as precoVendaProduto, c.fKGrupo as fKGrupoProduto, \n" +
                        "c.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, c.descricaoGrupo as descricaoGrupoProduto, c.fKSubGrupo as fKSubGrupoProduto, c.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto, \n" +
                        "c.descricaoSubGrupo as descricaoSubGrupoProduto, c.fKMarca as fKMarcaProduto, c.codigoCatalogoMarca as codigoCatalogoMarcaProduto, c.descricaoMarca as descricaoMarcaProduto, \n" +
                        "c.quantidadeEmEstoque as quantidadeEmEstoqueProduto, c.custoMedio as custoMedioProduto, c.custoSemIcms as custoSemIcmsProduto, c.custoAtual as custoAtualProduto,\n" +
                        "c.descontoIndividual as descontoIndividualProduto, c.percentualDesconto as percentualDescontoProduto,\n" +
                        "cast((case when count(d.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                        "min(d.valorPromocao) as valorPromocao,\n" +
                        "min(d.dataInicio) as dataInicioPromocao,\n" +
                        "max(d.dataFim) as dataFinalPromocao,\n" +
                        "ifnull(c.codigoCatalogo, '')||ifnull(c.descricao, '')||ifnull(c.ean, '')||ifnull(c.referencia, '') as filtro,\n" +
                        "a.ativo as laminaAtiva,\n" +
                        "ifnull(f.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
                        "ifnull(f.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
                        "ifnull(f.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
                        "case when sum(ifnull(h.quantidadeTotal, 0.0)) > 0 then sum(ifnull(h.quantidadeTotal, 0.0)) / max(count(distinct d.id), 1) else sum(ifnull(e.quantidadeTotal, 0.0)) / max(count(distinct d.id), 1) end as quantidadeNoCarrinho,\n" +
                        "--sum(ifnull(h.quantidadeTotal, 0.0)) as quantidadeNoOrcamento,\n" +
                        "case when c.ativo then b.ativo else c.ativo end as itemDaLaminaAtiva,\n" +
                        "b.excluido as excluido\n" +
                        "from laminas a join LaminasXProdutos b on a.id = b.fKlamina and not a.excluido and not b.excluido\n" +
                        "               join VProdutos  c         on c.id = b.fkProduto     \n" +
                        "               left join promocoes d on d.fKLaminaXProduto = b.id and not d.excluido and d.ativa and date('now',  'localtime') between d.dataInicio and d.dataFim               \n" +
                        "               left join carrinho  e on e.fKLaminasXProdutos = b.id               \n" +
                        "               left join vVisitaResumoProdutos f on f.id = b.fKProduto and not b.excluido               \n" +
                        "               left join orcamentoEmEdicao g on not g.excluido\n" +
                        "               left join orcamentosItens h on h.fKOrcamento = g.fKOrcamento and h.fKLaminaXProduto = b.id\n" +
                        "where a.ativo and b.ativo and c.ativo\n" +
                        "group by b.id;",

                "drop view vTabelaPrecoItens;",

                "CREATE VIEW vTabelaPrecoItens as\n" +
                        "select b.id as id, \n" +
                        "b.fKTabelaPreco as fKTabelaPreco, \n" +
                        "a.nome as nomeTabela,\n" +
                        "a.ativo as ativo,\n" +
                        "a.usarDescontoDaTabela as usarDescontoDaTabela,\n" +
                        "a.percentualDescontoMaximo as percentualDescontoMaximo, \n" +
                        "b.fKProduto as fKProduto,\n" +
                        "c.codigoCatalogo,\n" +
                        "c.ean,\n" +
                        "c.descricao,\n" +
                        "c.referencia,\n" +
                        "c.unidadeMedida,\n" +
                        "c.quantidadeUnidaDeMedida,\n" +
                        "c.unidadeMedidaEmbalagem,\n" +
                        "c.quantidadeUnidadeMedidaEmbalagem,\n" +
                        "c.descricaoDetalhada,\n" +
                        "c.precoVenda as precoBase,\n" +
                        "b.precoVenda as valorVariacao,\n" +
                        "b.precoOriginal as precoOriginal,\n" +
                        "(case when tpc.fKTabelaPreco = b.fKTabelaPreco then 1 else case when tpv.fKTabelaPreco = b.fKTabelaPreco then 2 else 3 end end) as tipoTabelaPreco,\n" +
                        "b.tipoValor as tipoValor, \n" +
                        "b.tipoCusto as tipoCusto,\n" +
                        "case b.tipoValor when 0 then b.precoVenda    \n" +
                        "               when 1 then c.precoVenda + (c.precoVenda * (b.precoVenda * 0.01))                   \n" +
                        "               when 2 then case b.tipoCusto when 0 then d.custoAtual / (1 - (b.precoVenda * 0.01))  \n" +
                        "                                            when 1 then d.custoMedio / (1 - (b.precoVenda * 0.01))\n" +
                        "                                            when 2 then d.custoSemIcms / (1 - (b.precoVenda * 0.01))                                              \n" +
                        "                           END                               \n" +
                        "END as precoTabela\n" +
                        "from usuarioLogado ul\n" +
                        "        join usuarios      us                  on ul.fKUsuario = us.id and not us.excluido        \n" +
                        "        left join tabelaPrecoXClientes tpc     on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido\n" +
                        "        left join tabelaPrecoXVendedores tpv   on us.fKVendedor = tpv.fKVendedor and not tpv.excluido\n" +
                        "        left join tabelaPrecoXEquipes    tpe   on us.fKEquipe = tpe.fKEquipe and not tpe.excluido        \n" +
                        "        left join tabelasPrecos          a     on (tpc.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido\n" +
                        "        join tabelaPrecoItens b                on a.id = b.fKTabelaPreco and not a.excluido and not b.excluido\n" +
                        "        join produtos         c on c.id = b.fKProduto and not c.excluido\n" +
                        "   left join estoques         d on c.id = d.fKProduto and not d.excluido  \n" +
                        "group by c.id\n" +
                        "order by min(tipoTabelaPreco) asc;",
        };
    }

    /**
     * Version 53 adds no tables through this list; every CREATE TABLE it needs runs inside the
     * alter script, after the matching drop.
     */
    @Override
    public String[] getCreateTables() {
        return new String[]{
        };
    }

    /**
     * Empty, so no seed rows are written; the recreated and new tables start empty, and
     * layoutOrcamentos gets no template row from this step.
     */
    @Override
    public String[] getInsertRows() {
        return new String[]{
        };
    }

    /**
     * Empty, so no existing rows are rewritten; the three new configuracoes columns take their
     * declared default of 0 on rows already present.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[]{
        };
    }

    /**
     * Fixed at 53, the same number the class name carries.
     */
    @Override
    public int getVersion() {
        return 53;
    }
}

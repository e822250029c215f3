/*
 * Defines database version 66 as lists of SQLite statements returned through the AbstractDBVersion
 * overrides, and getVersion reports 66. Of the lists built here, only getCreateTables holds
 * statements. It adds dated validity periods for price tables and their items, and rebuilds the
 * price-item view so it draws on both current validity items and regular price-table items. It
 * also adds payment-method prazoMedio, client payment-method and credit-limit tables, and a
 * configuration flag, then rebuilds the billing-type payment view. The statements depend on one
 * another, so they must run in array order: each view is dropped before it is recreated, and reads
 * tables or columns created earlier in the same list.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Validity periods (tabelasPrecoValidades) give a price table a date range, an active flag and an
 * optional discount override, and their items carry per-product prices.
 * vTabelasPrecoValidadesItens keeps only items that are not deleted, whose period contains
 * Date('now') and is active and not deleted, and whose price table is not deleted. SQLite's
 * Date('now') is the current UTC date as YYYY-MM-DD text, so the range check matches only when the
 * date columns hold that same form. The discount comes from the first level whose
 * usarDescontoDaTabela is 1: the item, then the period, else the price table. For example, item 0
 * and period 1 with 10 give 10.
 */
public class DBVersion66 extends AbstractDBVersion {

    /**
     * Returns fullCreateDBScript. That field is not declared in this class, so its statements come
     * from the class hierarchy rather than from this version.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Empty: the two ALTER TABLE statements of this version sit inside getCreateTables, so
     * whatever runs that list also applies them.
     */
    @Override
    public String[] getAlterTables() {
        return new String[] {

        };
    }

    /**
     * Tables and indexes use if not exists. vTabelaPrecoItens and vTiposCobrancaXFormasPagamento
     * use plain CREATE VIEW, which fails when the name already exists, so each is dropped first.
     * SQLite's ADD COLUMN has no if-not-exists form, so the formasPagamentos and configuracoes
     * alters succeed only while those columns are absent. prazoMedio must exist before
     * vTiposCobrancaXFormasPagamento reads it. That view sets isClienteXFormaDePagamento to 1 when
     * the current client, found as in vTabelaPrecoItens, has a non-deleted
     * clientesXFormasDePagamento row for the method. SQLite names are case-insensitive, so
     * fkProduto and clientesxformasdepagamento match the mixed-case names declared here.
     */
    @Override
    public String[] getCreateTables() {
        // vTabelaPrecoItens starts from usuarioLogado and links price tables through the current
        // client (the budget in edit, else the visit without dataFimAtendimento), that visit's
        // payment method, and the user's seller and team. tipoTabelaPreco is 1 to 4 for the first
        // of these links that matches. Validity items are priced at their own precoVenda.
        // tabelaPrecoItens rows use tipoValor: 0 takes precoVenda; 1 adds it as a percent (base
        // 100 with 10 gives 110); 2 divides the estoques cost chosen by tipoCusto by 1 minus it
        // (cost 80 with 20 gives 100). A missing estoques row or an unmatched code leaves
        // precoTabela NULL. Grouping keeps one row per product, ordered by lowest tipoTabelaPreco.
        return new String[]{
                "create table if not exists tabelasPrecoValidades (\n" +
                        "       id integer not null primary key,               \n" +
                        "       codigo varchar, \n" +
                        "       codigoCatalogo varchar, \n" +
                        "       fKTabelaPreco integer,\n" +
                        "       dataInicialValidade date,\n" +
                        "       dataFinalValidade date,\n" +
                        "       usarDescontoDaTabela boolean default 0,       \n" +
                        "       percentualDescontoMaximo decimal default 0,\n" +
                        "       ativo boolean default 1,  \n" +
                        "       excluido boolean default 0\n" +
                        ");",

                "CREATE INDEX if not exists idx_tabelasPrecoValidades_fKTabelaPreco on tabelasPrecoValidades(fKTabelaPreco);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidades_dataInicialValidade on tabelasPrecoValidades(dataInicialValidade);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidades_dataFinalValidade on tabelasPrecoValidades(dataFinalValidade);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidades_fKTabelaPreco_dataInicialValidade on tabelasPrecoValidades(fKTabelaPreco, dataInicialValidade);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidades_fKTabelaPreco_dataFinalValidade on tabelasPrecoValidades(fKTabelaPreco, dataFinalValidade);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidades_fKTabelaPreco_dataInicialValidade_dataFinalValidade on tabelasPrecoValidades(fKTabelaPreco, dataInicialValidade, dataFinalValidade);",

                "CREATE INDEX if not exists idx_tabelasPrecoValidades_excluido on tabelasPrecoValidades(excluido);",

                "create table if not exists tabelasPrecoValidadesItens (\n" +
                        "       id integer not null primary key,  \n" +
                        "       codigoCatalogo varchar, \n" +
                        "       fKTabelaPrecoValidade integer,\n" +
                        "       fKProduto integer,\n" +
                        "       precoOriginal decimal,\n" +
                        "       precoVenda decimal,\n" +
                        "       usarDescontoDaTabela boolean default 0,       \n" +
                        "       percentualDescontoMaximo decimal default 0,  \n" +
                        "       excluido boolean default 0\n" +
                        ");",

                "CREATE INDEX if not exists idx_tabelasPrecoValidadesItens_fKTabelaPrecoValidade on tabelasPrecoValidadesItens(fKTabelaPrecoValidade);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidadesItens_fKProduto on tabelasPrecoValidadesItens(fKProduto);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidadesItens_fKTabelaPrecoValidade_fkproduto on tabelasPrecoValidadesItens(fKTabelaPrecoValidade, fKProduto);",
                "CREATE INDEX if not exists idx_tabelasPrecoValidadesItens_excluido on tabelasPrecoValidadesItens(excluido);",

                "drop view if exists vTabelasPrecoValidadesItens;",
                "DROP VIEW IF EXISTS vTabelaPrecoItens;",


                "create view if not exists vTabelasPrecoValidadesItens as\n" +
                        "select \n" +
                        "    a.id,  \n" +
                        "    a.codigoCatalogo, \n" +
                        "    a.fKTabelaPrecoValidade as fKTabelaPrecoValidade,\n" +
                        "    c.id as fKTabelaPreco,\n" +
                        "    b.codigo as codigoTabelaPrecoValidade,\n" +
                        "    b.dataInicialValidade as dataInicialValidade,\n" +
                        "    b.dataFinalValidade as dataFinalValidade, \n" +
                        "    a.fKProduto,\n" +
                        "    a.precoOriginal,\n" +
                        "    a.precoVenda,\n" +
                        "    case when a.usarDescontoDaTabela = 1 then a.usarDescontoDaTabela else case when b.usarDescontoDaTabela = 1 then b.usarDescontoDaTabela else c.usarDescontoDaTabela end end as usarDescontoDaTabela,       \n" +
                        "    case when a.usarDescontoDaTabela = 1 then a.percentualDescontoMaximo else case when b.usarDescontoDaTabela = 1 then b.percentualDescontoMaximo else c.percentualDescontoMaximo end end as percentualDescontoMaximo,\n" +
                        "    b.ativo,\n" +
                        "    a.excluido\n" +
                        "from tabelasPrecoValidadesItens a \n" +
                        "    join tabelasPrecoValidades b on a.fKTabelaPrecoValidade = b.id and b.dataInicialValidade <= Date('now') and b.dataFinalValidade >= Date('now') and b.excluido = 0\n" +
                        "    join tabelasPrecos         c on b.fKTabelaPreco = c.id and c.excluido = 0\n" +
                        "where     a.excluido = 0 and b.ativo = 1;",

                "CREATE VIEW vTabelaPrecoItens as\n" +
                        "select \n" +
                        "\tid,\n" +
                        "\tcodigoCatalogo,\n" +
                        "\tfKTabelaPreco,\n" +
                        "\tcodigoCatalogoTabelaPreco,\n" +
                        "\tnomeTabela,\n" +
                        "\tativo,\n" +
                        "\tusarDescontoDaTabela,\n" +
                        "\tpercentualDescontoMaximo,\n" +
                        "\tfKProduto,\n" +
                        "\tcodigoCatalogoProduto,\n" +
                        "\tean,\n" +
                        "\tdescricao,\n" +
                        "\treferencia,\n" +
                        "\tunidadeMedida,\n" +
                        "\tquantidadeUnidadeMedida,\n" +
                        "\tunidadeMedidaEmbalagem,\n" +
                        "\tquantidadeUnidadeMedidaEmbalagem,\n" +
                        "\tdescricaoDetalhada,\n" +
                        "\tprecoBase,\n" +
                        "\tvalorVariacao,\n" +
                        "\tprecoOriginal,\n" +
                        "\ttipoTabelaPreco,\n" +
                        "\ttipoValor,\n" +
                        "\ttipoCusto,\n" +
                        "\tprecoTabela \n" +
                        "from \n" +
                        "(select \n" +
                        "    tpvi.id as id,\n" +
                        "    tpvi.codigoCatalogo as codigoCatalogo,\n" +
                        "    a.id as fKTabelaPreco,\n" +
                        "    a.codigoCatalogo as codigoCatalogoTabelaPreco,\n" +
                        "    a.nome as nomeTabela,\n" +
                        "    a.ativo as ativo,\n" +
                        "    case when tpvi.usarDescontoDaTabela = 1 then tpvi.usarDescontoDaTabela else a.usarDescontoDaTabela end as usarDescontoDaTabela,\n" +
                        "    case when tpvi.percentualDescontoMaximo > .0 then tpvi.percentualDescontoMaximo else a.percentualDescontoMaximo end as percentualDescontoMaximo, \n" +
                        "    tpvi.fKProduto as fKProduto,\n" +
                        "    c.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "    c.ean,\n" +
                        "    c.descricao,\n" +
                        "    c.referencia,\n" +
                        "    c.unidadeMedida as unidadeMedida,\n" +
                        "    c.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                        "    c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem,\n" +
                        "    c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem,\n" +
                        "    c.descricaoDetalhada,\n" +
                        "    c.precoVenda as precoBase,\n" +
                        "    tpvi.precoVenda as valorVariacao,\n" +
                        "    tpvi.precoOriginal as precoOriginal,\n" +
                        "    (case a.id \n" +
                        "           when tpc.fKTabelaPreco then 1 -- Cliente\n" +
                        "           when tpf.fKTabelaPreco then 2 -- Forma de pagamento\n" +
                        "           when tpv.fKTabelaPreco then 3 -- Vendedor\n" +
                        "           when tpe.fKTabelaPreco then 4 -- Equipe\n" +
                        "     end) as tipoTabelaPreco,\n" +
                        "    0 as tipoValor, \n" +
                        "    0 as tipoCusto,\n" +
                        "    tpvi.precoVenda as precoTabela\n" +
                        "    from usuarioLogado ul\n" +
                        "            join usuarios      \t\t\t\t\t\tus   on ul.fKUsuario = us.id and not us.excluido\n" +
                        "            left join tabelaPrecoXClientes \t\t\ttpc  on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido\n" +
                        "            left join tabelaPrecoXFormaDePagamentos tpf  on tpf.fKFormaDePagamento =  (select fKFormaDePagamento from visitas where dataFimAtendimento is null and not excluido) and not tpf.excluido\n" +
                        "            left join tabelaPrecoXVendedores \t\ttpv  on us.fKVendedor = tpv.fKVendedor and not tpv.excluido\n" +
                        "            left join tabelaPrecoXEquipes    \t\ttpe  on us.fKEquipe = tpe.fKEquipe and not tpe.excluido\n" +
                        "            left join tabelasPrecos          \t\ta    on (tpc.fKTabelaPreco = a.id or tpf.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido\n" +
                        "                 join vTabelasPrecoValidadesItens   tpvi on a.id = tpvi.fKTabelaPreco and not a.excluido and not tpvi.excluido\n" +
                        "                 join produtos         \t\t\t\tc \t on c.id = tpvi.fKProduto and not c.excluido\n" +
                        "union all\n" +
                        "select \n" +
                        "    b.id as id,\n" +
                        "    b.codigoCatalogo as codigoCatalogo,\n" +
                        "    a.id as fKTabelaPreco,\n" +
                        "    a.codigoCatalogo as codigoCatalogoTabelaPreco,\n" +
                        "    a.nome as nomeTabela,\n" +
                        "    a.ativo as ativo,\n" +
                        "    a.usarDescontoDaTabela as usarDescontoDaTabela,\n" +
                        "    a.percentualDescontoMaximo as percentualDescontoMaximo, \n" +
                        "    b.fKProduto as fKProduto,\n" +
                        "    c.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "    c.ean,\n" +
                        "    c.descricao,\n" +
                        "    c.referencia,\n" +
                        "    c.unidadeMedida as unidadeMedida,\n" +
                        "    c.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                        "    c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem,\n" +
                        "    c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem,\n" +
                        "    c.descricaoDetalhada,\n" +
                        "    c.precoVenda as precoBase,\n" +
                        "    b.precoVenda as valorVariacao,\n" +
                        "    b.precoOriginal as precoOriginal,\n" +
                        "    (case b.fKTabelaPreco \n" +
                        "           when tpc.fKTabelaPreco then 1 -- Cliente\n" +
                        "           when tpf.fKTabelaPreco then 2 -- Forma de pagamento\n" +
                        "           when tpv.fKTabelaPreco then 3 -- Vendedor\n" +
                        "           when tpe.fKTabelaPreco then 4 -- Equipe\n" +
                        "     end) as tipoTabelaPreco,\n" +
                        "    b.tipoValor as tipoValor, \n" +
                        "    b.tipoCusto as tipoCusto,\n" +
                        "    case b.tipoValor when 0 then b.precoVenda    \n" +
                        "                   when 1 then c.precoVenda + (c.precoVenda * (b.precoVenda * 0.01))                   \n" +
                        "                   when 2 then case b.tipoCusto when 0 then d.custoAtual / (1 - (b.precoVenda * 0.01))  \n" +
                        "                                                when 1 then d.custoMedio / (1 - (b.precoVenda * 0.01))\n" +
                        "                                                when 2 then d.custoSemIcms / (1 - (b.precoVenda * 0.01))                                              \n" +
                        "                               END                               \n" +
                        "    END as precoTabela\n" +
                        "    from usuarioLogado ul\n" +
                        "            join usuarios      us                          on ul.fKUsuario = us.id and not us.excluido\n" +
                        "            left join tabelaPrecoXClientes tpc             on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido\n" +
                        "            left join tabelaPrecoXFormaDePagamentos tpf    on tpf.fKFormaDePagamento =  (select fKFormaDePagamento from visitas where dataFimAtendimento is null and not excluido) and not tpf.excluido\n" +
                        "            left join tabelaPrecoXVendedores tpv           on us.fKVendedor = tpv.fKVendedor and not tpv.excluido\n" +
                        "            left join tabelaPrecoXEquipes    tpe           on us.fKEquipe = tpe.fKEquipe and not tpe.excluido\n" +
                        "            left join tabelasPrecos          a             on (tpc.fKTabelaPreco = a.id or tpf.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido\n" +
                        "            join tabelaPrecoItens b                        on a.id = b.fKTabelaPreco and not a.excluido and not b.excluido\n" +
                        "            join produtos         c on c.id = b.fKProduto and not c.excluido\n" +
                        "       left join estoques         d on c.id = d.fKProduto and not d.excluido  \n" +
                        ") t\n" +
                        "    group by fkProduto\n" +
                        "    order by min(tipoTabelaPreco) asc;",


                "alter table formasPagamentos add column prazoMedio integer default 0;",

                "create table if not exists clientesXFormasDePagamento (\n" +
                        "   id integer primary key,  \n" +
                        "   codigoCatalogo varchar,       \n" +
                        "   fKCliente integer,        \n" +
                        "   fKFormaDePagamento integer,\n" +
                        "   isDefault boolean default 0,\n" +
                        "   excluido boolean default 0\n" +
                        ");",

                "CREATE INDEX if not exists idx_clientesXFormasDePagamento_fKCliente on clientesXFormasDePagamento(fKCliente);",
                "CREATE INDEX if not exists idx_clientesXFormasDePagamento_fKFormaDePagamento on clientesXFormasDePagamento(fKFormaDePagamento);",

                "create table if not exists clientesXLimitesDeCredito (\n" +
                        "   id integer primary key,  \n" +
                        "   codigoCatalogo varchar,       \n" +
                        "   fKCliente integer,        \n" +
                        "   fKFormaDePagamento integer,\n" +
                        "   limiteTotal decimal,\n" +
                        "   limiteUtilizado decimal,\n" +
                        "   excluido boolean default 0\n" +
                        ");",

                "CREATE INDEX if not exists idx_clientesXLimitesDeCredito_fKCliente on clientesXLimitesDeCredito(fKCliente);",
                "CREATE INDEX if not exists idx_clientesXLimitesDeCredito_fKFormaDePagamento on clientesXLimitesDeCredito(fKFormaDePagamento);",

                "alter table configuracoes add column utilizarSomenteFormasDePagamentoPreDefinidasParaOCliente boolean default 0;",

                "drop view if exists vTiposCobrancaXFormasPagamento;",
                "CREATE VIEW vTiposCobrancaXFormasPagamento as\n" +
                        "select a.id as id,\n" +
                        "       b.id as fKTipoCobranca,       \n" +
                        "       b.codigoCatalogo as codigoCatalogoTipoCobranca,\n" +
                        "       b.codigo as codigoTipoCobranca,       \n" +
                        "       b.descricao as descricaoTipoCobranca,\n" +
                        "       case when d.fKCliente is null then 0 else 1 end as isClienteXFormaDePagamento,\n" +
                        "       c.id as fKFormaPagamento,               \n" +
                        "       c.codigoCatalogo as codigoCatalogoFormaPagamento,\n" +
                        "       c.codigo as codigoFormaPagamento,       \n" +
                        "       c.descricao as descricaoFormaPagamento,       \n" +
                        "       c.tipoCondicao as tipoCondicao,       \n" +
                        "       c.numeroParcelas as numeroParcelas,\n" +
                        "       c.percentualDesconto as percentualDesconto,       \n" +
                        "       c.percentualAcrescimo as percentualAcrescimo,       \n" +
                        "       c.valorMinimo as valorMinimo,\n" +
                        "       c.prazoMedio as prazoMedio,\n" +
                        "       a.excluido as excluido\n" +
                        "from tiposCobrancaXFormasPagamento a join tiposCobrancas             b on not b.excluido and a.fKTipoCobranca = b.id       \n" +
                        "                                     join formasPagamentos           c on not c.excluido and a.fKFormaPagamento = c.id\n" +
                        "                                left join clientesxformasdepagamento d on not d.excluido and a.fKFormaPagamento = d.fKFormaDePagamento and d.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) \n" +
                        "where not a.excluido;"


        };
    }

    /**
     * Empty: version 66 seeds no rows into the tables it creates.
     */
    @Override
    public String[] getInsertRows() {
        return new String[]{

        };
    }

    /**
     * Returns a zero-length array, which has the same effect as the empty literals the other list
     * getters return.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    /**
     * Identifies this statement set as database version 66; the class name carries the same
     * number.
     */
    @Override
    public int getVersion() {
        return 66;
    }
}

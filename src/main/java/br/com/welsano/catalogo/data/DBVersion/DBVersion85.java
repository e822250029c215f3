/*
 * Defines step 85 of the catalog database. It adds client and seller classes and their links to
 * price tables, then rebuilds vTabelaPrecoItens so that a product's price can also come from the
 * client's class or the seller's class. All statements sit in getAlterTables, ordered so that
 * every table, column and index the new view reads exists before the view is recreated. The other
 * statement getters return empty arrays, the full script is the inherited fullCreateDBScript, and
 * getVersion returns 85.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * The rebuilt view tags each matched price table with the first source, in CASE order, whose link
 * points to it: 1 client, 2 client class, 3 payment form, 4 seller, 5 seller class, 6 team. Price
 * tables reach the items only through these left-joined links, and the inner joins to the items
 * then drop rows with no matched table. The outer query groups by fkProduto, giving one row per
 * product, and orders the result by the lowest tipoTabelaPreco among that product's rows.
 */
public class DBVersion85 extends AbstractDBVersion {

    /**
     * Returns the inherited fullCreateDBScript reference unchanged and uncopied, the same way
     * DBVersion84 does.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Returns the step's statements in run order. The new configuracoes column defaults to 0, and
     * the new tables default ativo to 1 and excluido to 0. In the view, the client class comes
     * first from the client of the non-excluded orcamentoEmEdicao row, when that client has a
     * class. Failing that, it comes from the existing client (novoCliente = 0) of the visitas row
     * whose dataFimAtendimento is null. Failing that, and only when that open visit has
     * novoCliente = 1, it comes from fKClasseClienteDefaultParaNovosClientes. Otherwise it is NULL
     * and no client-class link joins. The seller class is read from the non-excluded vendedores
     * row of the usuarioLogado user's fKVendedor.
     */
    @Override
    public String[] getAlterTables() {
        // Rows come from two union all branches. The first takes items of
        // vTabelasPrecoValidadesItens, priced at their own precoVenda; the item's
        // usarDescontoDaTabela (when 1) and percentualDescontoMaximo (when above 0) override the
        // table's values. The second takes items of tabelaPrecoItens, priced by tipoValor. Code 0
        // takes precoVenda as is. Code 1 adds it as a percentage of the product price: base 50 and
        // 10 give 55. Code 2 divides a cost chosen by tipoCusto 0, 1 or 2 (custoAtual, custoMedio,
        // custoSemIcms) by one minus the percentage: cost 60 and 25 give 80. A percentage of 100
        // divides by zero, which SQLite returns as NULL, and an unlisted code gives NULL.
        return new String[]{
                //adiciona campo na tabela de configurações.
                "alter table configuracoes add fKClasseClienteDefaultParaNovosClientes integer default 0;",
                //cria a tabela de classe de clientes
                "CREATE TABLE classesClientes(\n" +
                        "\tid integer primary key, \n" +
                        "    codigoCatalogo varchar,\n" +
                        "    codigo varchar,\n" +
                        "    descricao varchar,          \n" +
                        "    ativo boolean default 1, \n" +
                        "    excluido boolean default 0        \n" +
                        ");",
                //cria o indice do campo excluido na tabela classesClientes
                "CREATE INDEX idx_classesClientes_excluido on classesClientes(excluido);",
                //cria a tabela de classes de vendedores
                "CREATE TABLE classesVendedores(\n" +
                        "\tid integer primary key, \n" +
                        "    codigoCatalogo varchar,\n" +
                        "    codigo varchar,\n" +
                        "    descricao varchar,          \n" +
                        "    ativo boolean default 1, \n" +
                        "    excluido boolean default 0        \n" +
                        ");",
                //cria o indice do campo excluido na tabela classesVendedores
                "CREATE INDEX idx_classesVendedores_excluido on classesVendedores(excluido);",
                //cria a tabela de tabela de preco x classesClientes
                "CREATE TABLE tabelaPrecoXClassesClientes (\n" +
                        "       id integer not null primary key,       \n" +
                        "       fKTabelaPreco integer,       \n" +
                        "       fKClasseCliente integer,       \n" +
                        "       ativo boolean default 1,  \n" +
                        "       excluido boolean default 0       \n" +
                        ");",
                //cria o indice na tabel de tabelapreco x classecliente
                "CREATE INDEX idx_tabelaPrecoXClassesClientes_fKTabelaPreco_fKClasseCliente on tabelaPrecoXClassesClientes(fKTabelaPreco, fKClasseCliente);",
                //cria a tabela de tabela de preco x classesVendedores
                "CREATE TABLE tabelaPrecoXClassesVendedores (\n" +
                        "       id integer not null primary key,       \n" +
                        "       fKTabelaPreco integer,       \n" +
                        "       fKClasseVendedor integer,       \n" +
                        "       ativo boolean default 1,  \n" +
                        "       excluido boolean default 0       \n" +
                        ");",
                //cria o indice na tabel de tabelapreco x classevendedor
                "CREATE INDEX idx_tabelaPrecoXClassesVendedores_fKTabelaPreco_fKClasseVendedor on tabelaPrecoXClassesVendedores(fKTabelaPreco, fKClasseVendedor);",
                //alterar tabel de vendedores
                "alter table vendedores add column fKClasseVendedor int;",
                "CREATE INDEX idx_vendedores_fKClasseVendedor on vendedores(fKClasseVendedor);",
                //alterar tabela de clientes
                "alter table clientes add column fKClasseCliente int;",
                "CREATE INDEX idx_clientes_fKClasseCliente on clientes(fKClasseCliente);",
                "CREATE INDEX idx_visitas_novoCliente_dataFimAtendimento_excluido on visitas(novoCliente, dataFimAtendimento, excluido);",//a view vTabelaPrecoItens tem subqueries que filtram visitas por esses campos
                //alterar view de tabela de precos e seus itens
                "drop view if exists vTabelaPrecoItens;",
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
                        "\tprecoVendaDiferido as precoVendaDiferido,\n" +
                        "\tprecoVendaMinimo as precoVendaMinimo,\n" +
                        "\tprecoVendaMaximo as precoVendaMaximo,\n" +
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
                        "    tpvi.precoVendaDiferido as precoVendaDiferido,\n" +
                        "    tpvi.precoVendaMinimo as precoVendaMinimo,\n" +
                        "    tpvi.precoVendaMaximo as precoVendaMaximo,\n" +
                        "    (case a.id \n" +
                        "           when tpc.fKTabelaPreco   then 1 -- Cliente\n" +
                        "           when tpcc.fKTabelaPreco  then 2 -- Classe Cliente\n" +
                        "           when tpf.fKTabelaPreco   then 3 -- Forma de pagamento\n" +
                        "           when tpv.fKTabelaPreco   then 4 -- Vendedor\n" +
                        "           when tpcv.fKTabelaPreco  then 5 -- Classe Vendedor\n" +
                        "           when tpe.fKTabelaPreco   then 6 -- Equipe\n" +
                        "     end) as tipoTabelaPreco,\n" +
                        "    0 as tipoValor, \n" +
                        "    0 as tipoCusto,\n" +
                        "    tpvi.precoVenda as precoTabela\n" +
                        "    from usuarioLogado ul\n" +
                        "            join usuarios      \t\t\t\t\t\tus    on ul.fKUsuario = us.id and not us.excluido\n" +
                        "            left join tabelaPrecoXClientes \t\t\ttpc   on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido and tpc.ativo\n" +
                        "            --left join tabelaPrecoXClassesClientes\ttpcc  on tpcc.fKClasseCliente = ifnull((select fKClasseCliente from clientes where id = (select fKCliente from orcamentoEmEdicao where not excluido)), (select fKClasseCliente from clientes where id = (select fKCliente from visitas where dataFimAtendimento is null and not excluido))) and not tpcc.excluido\n" +
                        "            left join tabelaPrecoXClassesClientes\ttpcc  on tpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from orcamentoEmEdicao where not excluido))                                          is not null then (select fKClasseCliente from clientes where id = (select fKCliente from orcamentoEmEdicao where not excluido))\n" +
                        "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
                        "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido)                                                          is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END\n" +
                        "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t and not tpcc.excluido and tpcc.ativo\n" +
                        "            left join tabelaPrecoXFormaDePagamentos tpf   on tpf.fKFormaDePagamento =  (select fKFormaDePagamento from visitas where dataFimAtendimento is null and not excluido) and not tpf.excluido and tpf.ativo\n" +
                        "            left join tabelaPrecoXVendedores \t\ttpv   on us.fKVendedor = tpv.fKVendedor and not tpv.excluido and tpv.ativo\n" +
                        "            left join tabelaPrecoXClassesVendedores tpcv  on tpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not tpcv.excluido and tpcv.ativo\n" +
                        "            left join tabelaPrecoXEquipes    \t\ttpe   on us.fKEquipe = tpe.fKEquipe and not tpe.excluido and tpe.ativo\n" +
                        "            left join tabelasPrecos          \t\ta     on (tpc.fKTabelaPreco = a.id or tpcc.fKTabelaPreco = a.id or tpf.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id  or tpcv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido and a.ativo\n" +
                        "                 join vTabelasPrecoValidadesItens   tpvi  on a.id = tpvi.fKTabelaPreco and not a.excluido and not tpvi.excluido\n" +
                        "                 join produtos         \t\t\t\tc \t  on c.id = tpvi.fKProduto and not c.excluido\n" +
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
                        "    b.precoVendaDiferido as precoVendaDiferido,\n" +
                        "    b.precoVendaMinimo as precoVendaMinimo,\n" +
                        "    b.precoVendaMaximo as precoVendaMaximo,\n" +
                        "    (case b.fKTabelaPreco \n" +
                        "           when tpc.fKTabelaPreco  then 1 -- Cliente\n" +
                        "           when tpcc.fKTabelaPreco then 2 -- Classe Cliente\n" +
                        "           when tpf.fKTabelaPreco  then 3 -- Forma de pagamento\n" +
                        "           when tpv.fKTabelaPreco  then 4 -- Vendedor\n" +
                        "           when tpcv.fKTabelaPreco then 5 -- Classe Vendedor\n" +
                        "           when tpe.fKTabelaPreco  then 6 -- Equipe\n" +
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
                        "            left join tabelaPrecoXClientes tpc             on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido and tpc.ativo\n" +
                        "            --left join tabelaPrecoXClassesClientes\ttpcc   on tpcc.fKClasseCliente = ifnull((select fKClasseCliente from clientes where id = (select fKCliente from orcamentoEmEdicao where not excluido)), (select fKClasseCliente from clientes where id = (select fKCliente from visitas where dataFimAtendimento is null and not excluido))) and not tpcc.excluido\n" +
                        "            left join tabelaPrecoXClassesClientes\ttpcc  on tpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from orcamentoEmEdicao where not excluido))                                          is not null then (select fKClasseCliente from clientes where id = (select fKCliente from orcamentoEmEdicao where not excluido))\n" +
                        "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
                        "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido)                                                          is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END\n" +
                        "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t and not tpcc.excluido and tpcc.ativo\n" +
                        "            left join tabelaPrecoXFormaDePagamentos tpf    on tpf.fKFormaDePagamento =  (select fKFormaDePagamento from visitas where dataFimAtendimento is null and not excluido) and not tpf.excluido and tpf.ativo\n" +
                        "            left join tabelaPrecoXVendedores tpv           on us.fKVendedor = tpv.fKVendedor and not tpv.excluido and tpv.ativo\n" +
                        "            left join tabelaPrecoXClassesVendedores tpcv   on tpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not tpcv.excluido and tpcv.ativo\n" +
                        "            left join tabelaPrecoXEquipes    tpe           on us.fKEquipe = tpe.fKEquipe and not tpe.excluido and tpe.ativo\n" +
                        "            left join tabelasPrecos          a             on (tpc.fKTabelaPreco = a.id or tpcc.fKTabelaPreco = a.id or tpf.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id or tpcv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido and a.ativo\n" +
                        "            join tabelaPrecoItens b                        on a.id = b.fKTabelaPreco and not a.excluido and not b.excluido\n" +
                        "            join produtos         c on c.id = b.fKProduto and not c.excluido\n" +
                        "       left join estoques         d on c.id = d.fKProduto and not d.excluido  \n" +
                        ") t\n" +
                        "    group by fkProduto\n" +
                        "    order by min(tipoTabelaPreco) asc;\n"

        };
    }

    /**
     * This step creates its tables inside getAlterTables, so this method returns a new empty
     * array.
     */
    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    /**
     * This step inserts no rows, so it puts nothing into classesClientes or classesVendedores.
     */
    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    /**
     * No existing rows are updated. The new fKClasseVendedor and fKClasseCliente columns have no
     * default, so existing sellers and clients hold NULL there and match no class link until set.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    /**
     * The step number paired with this class, one above the number that DBVersion84 returns.
     */
    @Override
    public int getVersion() {
        return 85;
    }
}

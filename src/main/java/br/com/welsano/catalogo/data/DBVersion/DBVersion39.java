/*
 * Moves the schema to version 39 by adding seller-specific price tables and page-to-seller links
 * and rebuilding four views on top of them. All the work is in the alter step. Its tables are
 * dropped and recreated, so data they held before is lost, and new indexes follow the tables they
 * cover. The views reach the new tables through the logged-in user: vTabelaPrecoItens resolves a
 * price per product, vProdutos merges that price into the product row, vCarrinho exposes cart
 * lines through vProdutos, and vLaminas filters pages. The create, insert and update steps return
 * empty arrays.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * vLaminas counts a promotion only when it is active, not excluded, and today's local date lies
 * between dataInicio and dataFim inclusive; emPromocao is 1 when at least one such promotion
 * exists. dataInicioPromocao and dataFinalPromocao come from one matching promotion picked by
 * limit 1 without ordering, so with several matches the one that appears is not fixed. vCarrinho
 * inner-joins vProdutos, so a cart line whose product is excluded or missing drops out. When
 * vProdutos yields several rows for a product, the cart line repeats once per row, and
 * precoVendaProduto carries the price chosen in vProdutos.
 */
public class DBVersion39 extends AbstractDBVersion{

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited array itself, not a copy.
        return fullCreateDBScript;
    }

    /**
     * Each view is dropped and recreated after the tables it reads. vTabelaPrecoItens must exist
     * before vProdutos, and vProdutos before vCarrinho, because each later view selects from the
     * earlier one. vLaminas keeps a page when no seller is linked to it, or when a linked seller
     * matches the logged-in user. vTabelaPrecoItens takes the seller's price table first and falls
     * back to the team's. Its precoTabela depends on tipoValor. With 0, the item price is used as
     * is. With 1, the base price is adjusted by a percentage: base 100 with 10 gives 110. With 2,
     * the price is a markup over the chosen cost: cost 90 with 10 gives 90 / 0.9 = 100. A
     * tipoValor or tipoCusto outside these codes yields null, and vProdutos then falls back to
     * produtos.precoVenda. That fallback also applies when there is no table price or the price is
     * 0 or less. If a product appears on several linked price tables, vProdutos returns one row
     * per table. An inactive table or link sets no price.
     */
    @Override
    public String[] getAlterTables() {
        // Dropping a table in SQLite also drops its indexes, so the plain create index statements
        // after each recreated table do not clash when this runs again. The -- notes inside the
        // table definitions end at the embedded \n; without it, the rest of the statement would be
        // read as comment. The same rule keeps the commented-out vLaminas columns from swallowing
        // a.excluido. vTabelaPrecoItens lists rows only while a usuarioLogado row joins a
        // non-excluded user. With nobody logged in it is empty, and vProdutos falls back to
        // produtos.precoVenda for every product.
        return  new String[]{
                "drop table if exists laminasXVendedores;",

                "create table laminasXVendedores (\n" +
                "       id integer not null primary key, \n " +
                "      fKLamina integer,       \n " +
                "      fKVendedor integer, \n " +
                "      codigoCatalogoVendedor varchar, \n " +
                "      excluido boolean default false          \n" +
                ");",

                "create index idx_laminasXVendedores_fKLamina on laminasXVendedores(fKLamina);",
                "create index idx_laminasXVendedores_fKVendedor on laminasXVendedores(fKVendedor);",

                "drop table if exists tabelasPrecos;",

                "create table tabelasPrecos (\n" +
                "       id integer not null primary key,       \n" +
                "       nome varchar,        \n" +
                "       tabelaBase boolean default false,       \n" +
                "       tipoValor integer, --   ValorFixo = 0, ValorVariavelOriginal = 1, ValorVariavelLB = 2\n" +
                "       tipoCusto integer, --   CustoAtual = 0, CustoMedio = 1, CustoSemICMS = 2       \n" +
                "       percentualVariacao decimal,\n" +
                "       ativo boolean default true,  \n" +
                "       excluido boolean default false     \n" +
                ");",

                "drop table if exists tabelaPrecoItens;",

                "create table tabelaPrecoItens (\n" +
                "       id integer not null primary key,       \n" +
                "       fKTabelaPreco integer,\n" +
                "       fKProduto integer,\n" +
                "       precoOriginal decimal,\n" +
                "       precoVenda decimal,\n" +
                "       tipoValor integer, --   ValorFixo = 0, ValorVariavelOriginal = 1, ValorVariavelLB = 2\n" +
                "       tipoCusto integer, --   CustoAtual = 0, CustoMedio = 1, CustoSemICMS = 2\n" +
                "       excluido boolean default false         \n" +
                ");",

                "create index idx_tabelaPrecoItens_fKTabelaPreco on tabelaPrecoItens(fKTabelaPreco);",
                "create index idx_tabelaPrecoItens_fKProduto on tabelaPrecoItens(fKProduto);",

                "drop table if exists tabelaPrecoXVendedores;",
                "create table tabelaPrecoXVendedores (\n" +
                "       id integer not null primary key,       \n" +
                "       fKTabelaPreco integer,       \n" +
                "       fKVendedor integer,       \n" +
                "       ativo boolean default true,  \n" +
                "       excluido boolean default false\n" +
                ");",

                "drop table if exists tabelaPrecoXEquipes;",
                "create table tabelaPrecoXEquipes (\n" +
                "       id integer not null primary key,       \n" +
                "       fKTabelaPreco integer,       \n" +
                "       fKEquipe integer,       \n" +
                "       ativo boolean default true,  \n" +
                "       excluido boolean default false\n" +
                ");",

                "drop view if exists vLaminas;",
                "CREATE VIEW vLaminas as\n" +
                "select \n" +
                "  a.id as id,\n" +
                "  a.nome as nome, a.descricao as descricao, a.tag, a.pagina, a.tamanhoBytes,\n" +
                "  cast((case when (select count(id) from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim) = 0 then 0 else 1 end) as boolean) as emPromocao,\n" +
                "  (select count(id) from promocoes where fkLamina = a.id and not excluido and ativa and  date('now',  'localtime') between dataInicio and dataFim) as quantidadeItensEmPromocao,\n" +
                "  (select dataInicio from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as dataInicioPromocao,\n" +
                "  (select dataFim from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as dataFinalPromocao,\n" +
                "  count(b.id) as quantidadeTotalItens,  \n" +
                "  count(case when b.ativo then 1 end) as quantidadeItensAtivos,  \n" +
                "  count(case when not b.ativo then 1 end) as quantidadeItensInativos,\n" +
                "  a.ativo as ativo,  \n" +
                "  --(case when c.id is null then 0 else 1 end) as laminaDirecionada,  \n" +
                "  --(case when e.id is null then 0 else 1 end) as laminaDirecionadaVendedorLogado,\n" +
                "  --count(distinct c.fKVendedor) as quantidadeVendedores,\n" +
                "  a.excluido as excluido\n" +
                "  from laminas a \n" +
                "  left join LaminasXProdutos b on a.id = b.fKLamina and not b.excluido\n" +
                "  left join laminasXVendedores c on a.id = c.fKLamina and not c.excluido\n" +
                "  left join usuarios d on c.fKVendedor = d.fKVendedor and not d.excluido  \n" +
                "  left join usuarioLogado e on d.id = e.fKUsuario and not e.excluido\n" +
                "where not a.excluido and a.ativo and (c.id is null or e.id is not null)\n" +
                "group by a.id;",

                "drop view if exists vTabelaPrecoItens;",
                "CREATE VIEW vTabelaPrecoItens as\n" +
                "select b.id as id, \n" +
                "b.fKTabelaPreco as fKTabelaPreco, \n" +
                "a.nome as nomeTabela,\n" +
                "a.ativo as ativo, \n" +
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
                "b.precoOriginal as precoOriginal, \n" +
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
                "        join usuarios      us                  on ul.fKUsuario = us.id and not us.excluido            \n" +
                "        left join tabelaPrecoXVendedores tpv   on us.fKVendedor = tpv.fKVendedor and not tpv.excluido and tpv.ativo\n" +
                "        left join tabelaPrecoXEquipes    tpe   on us.fKEquipe = tpe.fKEquipe and not tpe.excluido and tpe.ativo    \n" +
                "        left join tabelasPrecos          a     on (case when tpv.id is null then tpe.fKTabelaPreco else tpv.fKTabelaPreco end) = a.id and not a.excluido and a.ativo\n" +
                "        join tabelaPrecoItens b                on a.id = b.fKTabelaPreco and not a.excluido and not b.excluido\n" +
                "        join produtos         c on c.id = b.fKProduto and not c.excluido\n" +
                "   left join estoques         d on c.id = d.fKProduto and not d.excluido;",

                "drop view if exists vProdutos;",
                "CREATE VIEW vProdutos as\n" +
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
                "        case when f.id is null or f.precoTabela is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
                "        f.precoBase as precoBase,        \n" +
                "        f.precoOriginal as precoOriginal,        \n" +
                "        f.tipoValor as tipoValor,        \n" +
                "        f.tipoCusto as tipoCusto,        \n" +
                "        f.valorVariacao as valorVariacao,        \n" +
                "        b.id as fKGrupo, \n" +
                "        b.codigoCatalogo as codigoCatalogoGrupo,\n" +
                "        b.descricao as descricaoGrupo, \n" +
                "        c.id as fKSubGrupo, \n" +
                "        c.codigoCatalogo as codigoCatalogoSubGrupo,\n" +
                "        c.descricao as descricaoSubGrupo,\n" +
                "        d.id as fKMarca, \n" +
                "        d.codigoCatalogo as codigoCatalogoMarca,\n" +
                "        d.descricao as descricaoMarca,        \n" +
                "        e.estoque as quantidadeEmEstoque,\n" +
                "        e.custoMedio as custoMedio,\n" +
                "        e.custoSemIcms as custoSemIcms,\n" +
                "        e.custoAtual as custoAtual,        \n" +
                "        e.descontoIndividual as descontoIndividual,\n" +
                "        e.percentualDesconto as percentualDesconto,\n" +
                "        a.excluido\n" +
                "from produtos a \n" +
                "            left join grupos b on a.fkGrupo = b.id and not b.excluido\n" +
                "            left join subgrupos c on a.fkSubGrupo = c.id and not c.excluido\n" +
                "            left join marcas d on a.fkMarca = d.id and not d.excluido\n" +
                "            left join estoques e on e.fKProduto = a.id and not e.excluido            \n" +
                "            left join vTabelaPrecoItens f on f.fKProduto = a.id\n" +
                "where not a.excluido;",

                "drop view if exists vCarrinho;",
                "CREATE VIEW vCarrinho as\n" +
                "select  \n" +
                "        a.id,        \n" +
                "        a.sequencia,                      \n" +
                "        a.quantidadeUnitaria,\n" +
                "        a.quantidadeDaEmbalagem,\n" +
                "        a.quantidadeDeEmbalagens,\n" +
                "        a.quantidadeTotal,\n" +
                "        a.precoUnitarioBruto,\n" +
                "        a.precoUnitarioLiquido,\n" +
                "        a.valorTotalBruto,\n" +
                "        a.valorTotalLiquido,\n" +
                "        a.descontoUnitario,\n" +
                "        a.descontoTotal,\n" +
                "        a.percentualDesconto,        \n" +
                "        b.id as fKProduto,\n" +
                "        a.fKLaminasXProdutos as fKLaminasXProdutos, \n" +
                "        b.codigoCatalogo as codigoCatalogoProduto,\n" +
                "        b.ean as eanProduto,\n" +
                "        b.descricao as descricaoProduto,\n" +
                "        b.referencia as referenciaProduto,\n" +
                "        b.unidadeMedida as unidadeMedidaProduto,\n" +
                "        b.quantidaDeUnidaDeMedida as quantidaDeUnidaDeMedidaProduto,\n" +
                "        b.unidaDeMedidaEmbalagem as unidaDeMedidaEmbalagemProduto,\n" +
                "        b.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto,\n" +
                "        b.descricaoDetalhada as descricaoDetalhadaProduto,\n" +
                "        b.precoVenda as precoVendaProduto,\n" +
                "        b.fKGrupo as fKGrupo, \n" +
                "        b.codigoCatalogoGrupo as codigoCatalogoGrupo,\n" +
                "        b.descricaoGrupo as descricaoGrupo, \n" +
                "        b.fKSubGrupo as fKSubGrupo, \n" +
                "        b.codigoCatalogoSubGrupo as codigoCatalogoSubGrupo,\n" +
                "        b.descricaoSubGrupo as descricaoSubGrupo,\n" +
                "        b.fKMarca as fKMarca, \n" +
                "        b.codigoCatalogoMarca as codigoCatalogoMarca,\n" +
                "        b.descricaoMarca as descricaoMarca,        \n" +
                "        b.quantidadeEmEstoque as quantidadeEmEstoque,\n" +
                "        b.custoMedio as custoMedio,\n" +
                "        b.custoSemIcms as custoSemIcms,\n" +
                "        b.custoAtual as custoAtual        \n" +
                "from carrinho a\n" +
                "         join vProdutos b on a.fKProduto = b.id\n" +
                "       --left join grupos c on b.fkGrupo = c.id\n" +
                "       --left join subgrupos d on b.fkSubGrupo = d.id\n" +
                "       --left join marcas e on b.fkMarca = e.id\n" +
                "       --left join estoques f on f.fKProduto = b.id;"



        };
    }


    /**
     * Returns a fresh empty array, so this version creates, inserts and updates nothing outside
     * the alter step.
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
        return 39;
    }
}

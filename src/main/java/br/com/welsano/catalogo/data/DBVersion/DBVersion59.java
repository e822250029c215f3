/*
 * Describes schema step 59 of the catalog's local database as SQL statement arrays, returned
 * through the getters that AbstractDBVersion lets subclasses override. Only the alter list does
 * any work. It adds a text codigo column, defaulting to the empty string, to eleven tables, and a
 * date column to orcamentos. It then drops and recreates many views so they read those columns.
 * The create, insert and update lists are empty, the full-create script is whatever the inherited
 * field holds, and the class keeps no state of its own between calls.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Declares no fields of its own, so its behavior comes entirely from the overridden getters; any
 * instance answers every call the same way, and a new one can be made whenever this step's
 * statements are needed.
 */
public class DBVersion59 extends AbstractDBVersion {

    /**
     * Takes no arguments and runs nothing beyond the implicit superclass constructor call; any
     * setup of the inherited fullCreateDBScript field happens outside this class.
     */
    public DBVersion59() {

    }

    /**
     * Adds nothing of this step to the full-create script; it passes the inherited array straight
     * through, so fresh databases get whatever that field already lists.
     */
    @Override
    public String[] getFullCreateDBScript() {
        // fullCreateDBScript is not declared here, so it resolves to a field of the superclass
        // chain; the array itself is returned, not a copy, so writing into the result changes what
        // later calls see, and a null field comes back as null.
        return fullCreateDBScript;
    }

    /**
     * Reports step 59 as a fixed literal with no lookup; this number and the statements in
     * getAlterTables belong together, so changing one without the other would file this schema
     * change under a different step.
     */
    @Override
    public int getVersion() {
        return 59;
    }

    /**
     * Creates no tables: every change in this step goes onto existing tables through add column
     * statements in getAlterTables, so the create list is a new empty array on each call.
     */
    @Override
    public String[] getCreateTables() {
        return new String[]{};
    }

    /**
     * Inserts no rows; the new codigo columns start out as empty text from their column default
     * rather than from seed data.
     */
    @Override
    public String[] getInsertRows() {
        return new String[]{};
    }

    /**
     * No back-fill updates are needed: add column with default '' gives every row already present
     * the empty string, so views that concatenate or compare codigo see text, not null.
     * dataPrevisaoFaturamento on orcamentos has no default, so existing orcamentos rows read it as
     * null.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[]{};
    }

    /**
     * Position in the list matters if the statements run in array order. The add column statements
     * for codigo and for orcamentos.dataPrevisaoFaturamento must have run before the views that
     * read a.codigo, b.codigo and a.dataPrevisaoFaturamento are queried. Each create view is
     * preceded by drop view if exists, because create view fails when a view of that name already
     * exists. The add column statements have no such guard, and SQLite rejects adding a column
     * that already exists. Running this list a second time on the same database therefore fails at
     * the first alter.
     */
    @Override
    public String[] getAlterTables() {
        // Most statements are built from fragments that end in \n, and that newline is what ends a
        // -- comment inside the SQL; removing the \n after a -- line would comment out the text
        // that follows it. The filtro columns wrap each part in ifnull because a single null turns
        // a whole || chain null: codigo 'A1' with a null nome gives 'A1', not null. Scalar
        // subqueries take their first row, so order by sequencia desc picks the highest sequence.
        // ticketMedio divides total by order count; zero orders gives null, which ifnull makes
        // 0.0, and 301.0 over 4 orders gives 75.25.
        return new String[]{
                "alter table clientes add column codigo varchar default '';",
                "alter table produtos add column codigo varchar default '';",
                "alter table grupos add column codigo varchar default '';",
                "alter table subgrupos add column codigo varchar default '';",
                "alter table fornecedores add column codigo varchar default '';",
                "alter table marcas add column codigo varchar default '';",
                "alter table tabelasPrecos add column codigo varchar default '';",
                "alter table tiposCobrancas add column codigo varchar default '';",
                "alter table formasPagamentos add column codigo varchar default '';",
                "alter table transportadoras add column codigo varchar default '';",
                "alter table vendedores add column codigo varchar default '';",

                "drop view if exists vVendedores;",
                "CREATE VIEW vVendedores as\n" +
                        "select a.id as id, \n" +
                        "       a.codigoCatalogo as codigoCatalogo,\n" +
                        "       a.codigo as codigo, \n" +
                        "       a.nome as nome,\n" +
                        "       b.nomeUsuario as nomeUsuario,\n" +
                        "       b.email as email, \n" +
                        "       b.login as login,      \n" +
                        "       b.administradorBss as administradorBss,       \n" +
                        "       b.observacoes as observacoes,\n" +
                        "       b.id as fKUsuario,\n" +
                        "       b.fKPerfil as fKPerfil,\n" +
                        "       b.perfil as perfil,\n" +
                        "       b.perfilAdministrador as perfilAdministrador, \n" +
                        "       b.nivelAcessoDispositivo as nivelAcessoDispositivo,       \n" +
                        "       b.diretor as diretor,\n" +
                        "       b.gerente as gerente,\n" +
                        "       b.fKEquipe as fKEquipe,       \n" +
                        "       c.fKGerente as fKGerente,       \n" +
                        "       d.nome as nomeGerente,       \n" +
                        "       c.nome as nomeEquipe,\n" +
                        "       b.ativo as usuarioAtivo,\n" +
                        "       a.ativo as ativo,       \n" +
                        "       ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(b.nomeUsuario, '') || ifnull(b.email, '') || ifnull(d.nome, '') ||  ifnull(c.nome, '') as filtro,\n" +
                        "       a.excluido as excluido\n" +
                        "from vendedores a left join vUsuarios b on a.id = b.fKVendedor and not a.excluido and not b.excluido\n" +
                        "                  left join equipes    c on c.id = b.fKEquipe and not c.excluido                  \n" +
                        "                  left join vendedores d on d.id = c.fKGerente and not d.excluido\n" +
                        "group by a.id;",

                "drop view if exists vClientes;",
                "CREATE VIEW vClientes as\n" +
                        "select a.id as id,    \n" +
                        "      a.codigoCatalogo as codigoCatalogo,\n" +
                        "      a.codigo as codigo, \n" +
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
                        "      ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
                        "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
                        "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,      \n" +
                        "      (case when b.codigo is null then '' else b.codigo end) as codigoVendedor,\n" +
                        "      (case when b.nome is null then '' else b.nome end) as nomeVendedor,      \n" +
                        "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
                        "      (case when c.codigoCatalogo is null then '' else c.codigoCatalogo end) as codigoCatalogoVendedorPrePosto,      \n" +
                        "      (case when c.codigo is null then '' else c.codigo end) as codigoVendedorPrePosto,\n" +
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


                "drop view if exists vProdutos;",
                "CREATE VIEW vProdutos as\n" +
                        "select  a.id, \n" +
                        "        a.codigoCatalogo,        \n" +
                        "        a.codigo,\n" +
                        "        a.ean,\n" +
                        "        a.descricao,\n" +
                        "        a.referencia,\n" +
                        "        a.unidadeMedida,\n" +
                        "        a.quantidadeUnidadeMedida,\n" +
                        "        a.unidadeMedidaEmbalagem,\n" +
                        "        a.quantidadeUnidadeMedidaEmbalagem,\n" +
                        "        a.descricaoDetalhada,        \n" +
                        "        ifnull(a.codigo, '') || ifnull(a.ean, '') || ifnull(a.descricao, '') || ifnull(a.referencia, '') || ifnull(a.descricaoDetalhada, '') || ifnull(b.descricao, '') ||  ifnull(c.descricao, '') || ifnull(d.descricao, '') as filtro,\n" +
                        "        f.id as fKTabelaPrecoItem,\n" +
                        "        f.fKTabelaPreco as fKTabelaPreco,        \n" +
                        "        f.codigoCatalogo as codigoCatalogoTabelaPrecoItem,        \n" +
                        "        f.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "        case when f.id is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
                        "        f.precoBase as precoBase,        \n" +
                        "        f.precoOriginal as precoOriginal,        \n" +
                        "        f.tipoValor as tipoValor,        \n" +
                        "        f.tipoCusto as tipoCusto,        \n" +
                        "        f.valorVariacao as valorVariacao,        \n" +
                        "        b.id as fKGrupo, \n" +
                        "        b.codigoCatalogo as codigoCatalogoGrupo,        \n" +
                        "        b.codigo as codigoGrupo,\n" +
                        "        b.descricao as descricaoGrupo, \n" +
                        "        c.id as fKSubGrupo, \n" +
                        "        c.codigoCatalogo as codigoCatalogoSubGrupo,        \n" +
                        "        c.codigo as codigoSubGrupo,\n" +
                        "        c.descricao as descricaoSubGrupo,\n" +
                        "        d.id as fKMarca, \n" +
                        "        d.codigoCatalogo as codigoCatalogoMarca,        \n" +
                        "        d.codigo as codigoMarca,\n" +
                        "        d.descricao as descricaoMarca,        \n" +
                        "        e.estoque as quantidadeEmEstoque,\n" +
                        "        e.custoMedio as custoMedio,\n" +
                        "        e.custoSemIcms as custoSemIcms,\n" +
                        "        e.custoAtual as custoAtual,                \n" +
                        "        (case when f.id is not null and f.usarDescontoDaTabela then f.usarDescontoDaTabela else e.descontoIndividual end) as descontoIndividual,\n" +
                        "        (case when f.id is not null and f.usarDescontoDaTabela then f.percentualDescontoMaximo else e.percentualDesconto end) as percentualDesconto, \n" +
                        "        ifnull(g.id, 0) as fKNcm,\n" +
                        "        ifnull(g.codigoCatalogo, '') as codigoCatalogoNcm,\n" +
                        "        ifnull(g.ncm, '') as ncm,       \n" +
                        "        a.ativo as ativo,\n" +
                        "        a.calculaIPI as calculaIPI, \n" +
                        "        e.quantidadePedidoFornecedor as quantidadePedidoFornecedor,\n" +
                        "        e.quantidadeMinimaVenda as quantidadeMinimaVenda,\n" +
                        "        a.excluido\n" +
                        "from produtos a \n" +
                        "            left join grupos b on a.fkGrupo = b.id and not b.excluido\n" +
                        "            left join subgrupos c on a.fkSubGrupo = c.id and not c.excluido\n" +
                        "            left join marcas d on a.fkMarca = d.id and not d.excluido            \n" +
                        "            left join estoques e on e.fKProduto = a.id and not e.excluido            \n" +
                        "            left join vTabelaPrecoItens f on f.fKProduto = a.id        \n" +
                        "            left join ncms g on a.fKNcm = g.id and not g.excluido\n" +
                        "where not a.excluido;",

                "drop view if exists vCarrinho;",
                "CREATE VIEW vCarrinho as\n" +
                        "select  \n" +
                        "        a.id as id,        \n" +
                        "        a.sequencia as sequencia,   \n" +
                        "        a.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "        a.fKTabelaPreco as fKTabelaPreco,\n" +
                        "        a.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem,\n" +
                        "        a.fKTabelaPrecoItem as fKTabelaPrecoItem,\n" +
                        "        a.quantidadeUnitaria as quantidadeUnitaria,\n" +
                        "        a.quantidadeDaEmbalagem as quantidadeDaEmbalagem,\n" +
                        "        a.quantidadeDeEmbalagens as quantidadeDeEmbalagens,\n" +
                        "        a.quantidadeTotal as quantidadeTotal,\n" +
                        "        a.precoUnitarioBruto as precoUnitarioBruto,\n" +
                        "        a.precoUnitarioLiquido as precoUnitarioLiquido,\n" +
                        "        a.valorTotalBruto as valorTotalBruto,\n" +
                        "        a.valorTotalLiquido as valorTotalLiquido,\n" +
                        "        a.descontoUnitario as descontoUnitario,\n" +
                        "        a.descontoTotal as descontoTotal,        \n" +
                        "        a.percentualDesconto as percentualDesconto,\n" +
                        "        a.baseCalculoSt as baseCalculoSt,\n" +
                        "        a.percentualSt as percentualSt,\n" +
                        "        a.valorSt as valorSt,\n" +
                        "        a.baseCalculoIpi as baseCalculoIpi,\n" +
                        "        a.percentualIpi as percentualIpi,\n" +
                        "        a.valorIpi as valorIpi,\n" +
                        "        b.id as fKProduto,\n" +
                        "        a.fKLaminasXProdutos as fKLaminasXProdutos, \n" +
                        "        b.codigoCatalogo as codigoCatalogoProduto,        \n" +
                        "        b.codigo as codigoProduto,\n" +
                        "        b.ean as eanProduto,\n" +
                        "        b.descricao as descricaoProduto,\n" +
                        "        b.referencia as referenciaProduto,\n" +
                        "        b.unidadeMedida as unidadeMedidaProduto,\n" +
                        "        b.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "        b.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto,\n" +
                        "        b.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto,\n" +
                        "        b.descricaoDetalhada as descricaoDetalhadaProduto,\n" +
                        "        b.precoVenda as precoVendaProduto,\n" +
                        "        b.fKGrupo as fKGrupo, \n" +
                        "        b.codigoCatalogoGrupo as codigoCatalogoGrupo,\n" +
                        "        b.codigoGrupo as codigoGrupo,\n" +
                        "        b.descricaoGrupo as descricaoGrupo, \n" +
                        "        b.fKSubGrupo as fKSubGrupo, \n" +
                        "        b.codigoCatalogoSubGrupo as codigoCatalogoSubGrupo,\n" +
                        "        b.codigoSubGrupo as codigoSubGrupo,\n" +
                        "        b.descricaoSubGrupo as descricaoSubGrupo,\n" +
                        "        b.fKMarca as fKMarca, \n" +
                        "        b.codigoCatalogoMarca as codigoCatalogoMarca,\n" +
                        "        b.codigoMarca as codigoMarca,\n" +
                        "        b.descricaoMarca as descricaoMarca,        \n" +
                        "        b.quantidadeEmEstoque as quantidadeEmEstoque,\n" +
                        "        b.custoMedio as custoMedio,\n" +
                        "        b.custoSemIcms as custoSemIcms,\n" +
                        "        b.custoAtual as custoAtual        \n" +
                        "from carrinho a\n" +
                        "         join vProdutos b on a.fKProduto = b.id;",

                "drop view if exists vLaminasXProdutos;",
                "CREATE VIEW vLaminasXProdutos as\n" +
                        "select \n" +
                        "b.id as id,\n" +
                        "a.id as fKLamina, a.nome as nomeLamina, a.descricao as descricaoLamina, a.tag as tagLamina, a.pagina as paginaLamina, a.tamanhoBytes as tamanhoBytesLamina, \n" +
                        "c.id as fKProduto, c.codigoCatalogo as codigoCatalogoProduto, c.codigo as codigoProduto, c.ean as eanProduto, c.descricao as descricaoProduto, \n" +
                        "c.referencia as referenciaProduto, c.unidadeMedida as unidadeMedidaProduto, c.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                        "c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                        "c.descricaoDetalhada as descricaoDetalhadaProduto, c.precoVenda as precoVendaProduto, c.fKGrupo as fKGrupoProduto, \n" +
                        "c.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, c.codigoGrupo as codigoGrupoProduto, c.descricaoGrupo as descricaoGrupoProduto, c.fKSubGrupo as fKSubGrupoProduto, c.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto,c.codigoSubGrupo as codigoSubGrupoProduto, \n" +
                        "c.descricaoSubGrupo as descricaoSubGrupoProduto, c.fKMarca as fKMarcaProduto, c.codigoCatalogoMarca as codigoCatalogoMarcaProduto, c.codigoMarca as codigoMarcaProduto, c.descricaoMarca as descricaoMarcaProduto, \n" +
                        "c.quantidadeEmEstoque as quantidadeEmEstoqueProduto, c.custoMedio as custoMedioProduto, c.custoSemIcms as custoSemIcmsProduto, c.custoAtual as custoAtualProduto,\n" +
                        "c.descontoIndividual as descontoIndividualProduto, c.percentualDesconto as percentualDescontoProduto,\n" +
                        "c.fKTabelaPreco as fKTabelaPreco, c.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
                        "c.fKTabelaPrecoItem as fKTabelaPrecoItem, c.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem, \n" +
                        "cast((case when count(d.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                        "min(d.valorPromocao) as valorPromocao,\n" +
                        "min(d.dataInicio) as dataInicioPromocao,\n" +
                        "max(d.dataFim) as dataFinalPromocao,\n" +
                        "ifnull(c.codigo, '')||ifnull(c.descricao, '')||ifnull(c.ean, '')||ifnull(c.referencia, '') as filtro,\n" +
                        "a.ativo as laminaAtiva,\n" +
                        "ifnull(f.quantidadeDePedidos, 0) as quantidadeDePedidos,\n" +
                        "ifnull(f.percentualDaVenda, 0.0) as percentualEmPedidos,\n" +
                        "ifnull(f.mediaUnitariaPorPedido, 0.0) as mediaPorPedido,\n" +
                        "case when sum(ifnull(h.quantidadeTotal, 0.0)) > 0 then sum(ifnull(h.quantidadeTotal, 0.0)) else sum(ifnull(e.quantidadeTotal, 0.0)) end as quantidadeNoCarrinho,\n" +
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


                "drop view if exists vClientesList;",
                "CREATE VIEW vClientesList as\n" +
                        "select a.id as id,    \n" +
                        "      a.codigoCatalogo as codigoCatalogo,\n" +
                        "      a.codigo as codigo,  \n" +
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
                        "      ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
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

                "drop view if exists vClientesResumido;",
                "CREATE VIEW vClientesResumido as\n" +
                        "select a.id as id,    \n" +
                        "      a.codigoCatalogo as codigoCatalogo,\n" +
                        "      a.codigo as codigo, \n" +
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
                        "      ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
                        "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
                        "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,\n" +
                        "      (case when b.codigo is null then '' else b.codigo end) as codigoVendedor, \n" +
                        "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
                        "      (case when c.codigoCatalogo is null then '' else c.codigoCatalogo end) as codigoCatalogoVendedorPrePosto,      \n" +
                        "      (case when c.codigo is null then '' else c.codigo end) as codigoVendedorPrePosto\n" +
                        "from clientes a \n" +
                        "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
                        "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +
                        " where not a.excluido and (a.id >= 0 or a.hash <> '');",


                "drop view if exists vAnotacoesClientes;",
                "CREATE VIEW vAnotacoesClientes as\n" +
                        "select a.id as id, a.dataLancamento as dataLancamento, a.observacoes as observacoes, \n" +
                        "       b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente,  b.codigo as codigoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                        "       b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado,        \n" +
                        "       c.fKVendedor as fKVendedor, d.codigoCatalogo as codigoCatalogoVendedor, d.codigo as codigoVendedor, d.nome as nomeVendedor,       \n" +
                        "       c.id as fKUsuario, \n" +
                        "       (a.id > 0) as sincronizado, a.enviado as enviado, a.enviarAutomatico as enviarAutomatico, a.hash as hash, a.excluido as excluido\n" +
                        "       from anotacoesClientes a \n" +
                        "                                       join clientes b on a.fKCliente = b.id and not a.excluido and not b.excluido\n" +
                        "                                  left join usuarios c on a.fKUsuario = c.id and not c.excluido\n" +
                        "                                  left join vendedores d on c.fKVendedor = d.id and not d.excluido;",


                "drop view if exists vNotasFiscaisERP;",
                "CREATE VIEW vNotasFiscaisERP as\n" +
                        "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numeroDocumento as numeroDocumento,\n" +
                        "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente,  b.codigo as codigoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                        "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                        "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor,c.codigo as codigoVendedor, c.nome as nomeVendedor,\n" +
                        "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.codigo as codigoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                        "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.codigo as codigoFormaPagamento, e.descricao as descricaoFormaPagamento, \n" +
                        "    (select round((1 - (sum(x.valorUnitario) / sum(x.precoVendaAtual))) * 100, 2) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido) as percentualDesconto,\n" +
                        "    (select count(x.id) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido) as quantidadeDeProdutos,\n" +
                        "    (select sum(x.quantidade) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido) as quantidadeDeItens,    \n" +
                        "    ifnull((select sum(x.valorDesconto) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorDescontos,    \n" +
                        "    ifnull((select sum(x.valorAcrescimo) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorAcrescimos,\n" +
                        "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorProdutos,\n" +
                        "    ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorBrutoProdutos,\n" +
                        "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorTotal,\n" +
                        "    ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorIcms,\n" +
                        "    ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorIpi,\n" +
                        "    ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorFrete,\n" +
                        "    ifnull((select sum(x.valorST) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorST,\n" +
                        "    ifnull((select sum(x.valorBaseCalculoComissao) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorBaseCalculoComissao,    \n" +
                        "    ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x where x.fKNotaFiscal = a.id and not x.excluido), 0) as valorComissao,  \n" +
                        "    a.excluido as excluido    \n" +
                        "from notasFiscaisERP a       \n" +
                        "                             --join notasFiscaisERPItens h on h.fKNotaFiscal = a.id and not h.excluido     \n" +
                        "                             join clientes b             on a.fKCliente = b.id and not a.excluido --and not b.excluido\n" +
                        "                             join vendedores c           on a.fKVendedor = c.id\n" +
                        "                        left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
                        "                        left join formasPagamentos e     on a.fKCondicaoDePagamento = e.id                             \n" +
                        "where not a.excluido;",

                "drop view if exists vNotasFiscaisERPItens;",
                "CREATE VIEW vNotasFiscaisERPItens as\n" +
                        "select a.id as id, \n" +
                        "       a.codigoCatalogo as codigoCatalogo, \n" +
                        "       a.fKNotaFiscal as fKNotaFiscal, \n" +
                        "       a.fKPedidoErp as fKPedidoErp, \n" +
                        "       a.fKPedidoERPItem as fKPedidoERPItem, \n" +
                        "       b.id as fKProduto, \n" +
                        "       b.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "       b.codigo as codigoProduto, \n" +
                        "       b.ean as ean, \n" +
                        "       b.descricao as descricaoProduto, \n" +
                        "       b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, \n" +
                        "       b.quantidadeUnidadeMedida as quantidadeUnidadeMedida,               \n" +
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
                        "       from notasFiscaisERPItens a join produtos b on a.fKProduto =  b.id\n" +
                        "                                  join grupos c on b.fKGrupo =       c.id\n" +
                        "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                        "where not a.excluido and not b.excluido;",

                "alter table orcamentos add column dataPrevisaoFaturamento date;",

                "drop view if exists vOrcamentos;",
                "CREATE VIEW vOrcamentos as\n" +
                        "select \n" +
                        "a.id as id, a.id as numeroOrcamento, a.dataEmissao as dataEmissao, a.dataValidade as dataValidade, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade, a.status as status,\n" +
                        "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.codigo as codigoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                        "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                        "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
                        "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.codigo as codigoVendedor, c.nome as nomeVendedor,        \n" +
                        "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.codigo as codigoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.codigo as codigoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "ifnull(h.id, 0) as fKTransportadora, ifnull(h.codigoCatalogo, '') as codigoCatalogoTransportadora, ifnull(h.codigo, '') as codigoTransportadora, ifnull(h.nome, '') as nomeTransportadora, ifnull(h.nomeFantasia, '') as nomeFantasiaTransportadora,\n" +
                        "ifnull(a.valorFrete, 0.0) as valorFrete,\n" +
                        "round(sum(f.quantidadeTotal * f.valorUnitario), 2) as valorTotalProdutos,\n" +
                        "sum(f.valorSt) as valorTotalSt,\n" +
                        "sum(f.valorIpi) as valorTotalIpi,\n" +
                        "round(sum(f.descontoTotal), 2) as valorDescontos,\n" +
                        "count(distinct f.fkProduto) as quantidadeDeProdutos,\n" +
                        "sum(f.quantidadeTotal) as quantidadeDeItens,\n" +
                        "ifnull(a.observacoes, '') || ifnull(a.observacoesDoEmail, '') || ifnull(b.codigo, '') || ifnull(b.nome, '') || ifnull(b.fantasia, '') || ifnull(b.endereco, '') || ifnull(b.bairro, '') || ifnull(b.cep, '')  || ifnull(b.cidade, '') || ifnull(b.estado, '') || ifnull(b.cpfCnpj, '') || ifnull(b.inscricaoEstadual, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(d.descricao, '') || ifnull(c.nome, '')  as filtro,\n" +
                        "case when g.id is null then 0 else 1 end as emEdicao,\n" +
                        "a.dataPrevisaoFaturamento as dataPrevisaoFaturamento,\n" +
                        "a.enviado as enviado,\n" +
                        "a.hash as hash,\n" +
                        "a.enviarAutomatico as enviarAutomatico,\n" +
                        "a.excluido as excluido\n" +
                        " from orcamentos a      join clientes             b on  a.fkCliente = b.id\n" +
                        "                        join vendedores           c on  a.fkVendedor = c.id\n" +
                        "                        join tiposCobrancas       d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoDeCobranca = d.codigoCatalogo\n" +
                        "                        join formasPagamentos     e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo\n" +
                        "                   left join orcamentosItens      f on  f.fKOrcamento = a.id\n" +
                        "                   left join orcamentoEmEdicao    g on  a.id = g.fKOrcamento\n" +
                        "                   left join transportadoras      h on  a.fKTransportadora = h.id                   \n" +
                        "where not a.excluido\n" +
                        "group by a.id;",

                "drop view if exists vOrcamentosItens;",
                "CREATE VIEW vOrcamentosItens as\n" +
                        "  select a.id as id, a.fKOrcamento as fKOrcamento, a.fKLaminaXProduto as fKLaminaXProduto, a.sequencia as sequencia, a.quantidadeDaEmbalagem as quantidadeDaEmbalagem, a.quantidadeDeEmbalagens as quantidadeDeEmbalagens, a.quantidadeTotal as quantidadeTotal, a.valorUnitario as valorUnitario, (a.quantidadeTotal * a.valorUnitario) as valorTotalProdutos,\n" +
                        "         a.descontoUnitario as descontoUnitario, a.descontoTotal as descontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "         a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "         a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt,\n" +
                        "         b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "         b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "         c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.codigo as codigoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "         d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.codigo as codigoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        "   from orcamentosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                       join grupos    c on b.fkGrupo    = c.id              \n" +
                        "                       join subGrupos d on b.fkSubGrupo = d.id;",


                "drop view if exists vPedidos;",
                "CREATE VIEW vPedidos as\n" +
                        "select \n" +
                        "a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.dataLancamento as dataLancamento, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade,\n" +
                        "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.codigo as codigoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                        "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                        "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
                        "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.codigo as codigoVendedor, c.nome as nomeVendedor,        \n" +
                        "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.codigo as codigoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.codigo as codigoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "ifnull(g.id, 0) as fKTransportadora, ifnull(g.codigoCatalogo, '') as codigoCatalogoTransportadora, ifnull(g.codigo, '') as codigoTransportadora, ifnull(g.nome, '') as nomeTransportadora, ifnull(g.nomeFantasia, '') as nomeFantasiaTransportadora,\n" +
                        "ifnull(a.valorFrete, 0.0) as valorFrete,\n" +
                        "--(round(sum(f.valorTotalLiquido), 2) + ifnull(a.valorFrete, 0.0)) as valorTotalLiquido,\n" +
                        "round(sum(f.valorTotalLiquido), 2) as valorTotalProdutos,\n" +
                        "round(sum(f.valorTotalBruto), 2) as valorTotalBruto,\n" +
                        "sum(f.valorSt) as valorTotalSt,\n" +
                        "sum(f.valorIpi) as valorTotalIpi,\n" +
                        "round(sum(f.descontoTotal), 2) as valorDescontos,\n" +
                        "count(distinct f.fkProduto) as quantidadeDeProdutos,\n" +
                        "sum(f.quantidade) as quantidadeDeItens,\n" +
                        "ifnull(a.observacoes, '') || ifnull(a.observacoesDoEmail, '') || ifnull(b.codigo, '') || ifnull(b.nome, '') || ifnull(b.fantasia, '') || ifnull(b.endereco, '') || ifnull(b.bairro, '') || ifnull(b.cep, '')  || ifnull(b.cidade, '') || ifnull(b.estado, '') || ifnull(b.cpfCnpj, '') || ifnull(b.inscricaoEstadual, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(d.descricao, '') || ifnull(c.nome, '')  as filtro,\n" +
                        "a.enviado as enviado,\n" +
                        "a.enviadoOld as enviadoOld,\n" +
                        "a.hash as hash,\n" +
                        "a.concluido as concluido,\n" +
                        "a.pedidoRecusado as pedidoRecusado,\n" +
                        "a.enviarAutomatico as enviarAutomatico,\n" +
                        "a.dataPrevisaoFaturamento as dataPrevisaoFaturamento,\n" +
                        "a.excluido as excluido\n" +
                        " from pedidos a         join clientes          b on  a.fkCliente = b.id\n" +
                        "                        join vendedores        c on  a.fkVendedor = c.id\n" +
                        "                        join tiposCobrancas    d on  a.fkTipoDeCobranca = d.id or a.codigoCatalogoTipoCobranca = d.codigoCatalogo\n" +
                        "                        join formasPagamentos  e on  a.fkFormaDePagamento = e.id or a.codigoCatalogoFormaDePagamento = e.codigoCatalogo\n" +
                        "                        join pedidosItens      f on  f.fKPedido = a.id\n" +
                        "                   left join transportadoras   g on  a.fKTransportadora = g.id                        \n" +
                        "where not a.excluido\n" +
                        "group by a.id;",


                "drop view if exists vPedidosERP;",
                "CREATE VIEW vPedidosERP as\n" +
                        "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numero as numero, a.hash as hash,\n" +
                        "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.codigo as codigoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                        "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                        "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.codigo as codigoVendedor, c.nome as nomeVendedor,\n" +
                        "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.codigo as codigoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                        "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.codigo as codigoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
                        "    (case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoErp = a.id limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where not x.excluido and not y.excluido and x.fKPedidoErp = a.id limit 1) end) as dataCPD,\n" +
                        "    (select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorTotal,\n" +
                        "    (select round((1 - (sum(x.valorUnitario) / sum(x.precoVendaOriginal))) * 100, 2) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as percentualDesconto,\n" +
                        "    (select count(x.id) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeProdutos,\n" +
                        "    (select sum(x.quantidade) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as quantidadeDeItens,\n" +
                        "    (select sum(x.valorBaseCalculoComissao) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorBaseCalculoComissaoPedido,\n" +
                        "    (select sum(x.valorComissao) from pedidosERPItens x where x.fKPedidoErp = a.id and not x.excluido) as valorComissaoPedido,      \n" +
                        "    (select ifnull(x.dataEmissao, '') from notasFiscaisERP x where x.id = (select y.fKNotaFiscal from notasFiscaisERPItens y where y.fkPedidoErp = a.id and not y.excluido limit 1) and not x.excluido limit 1) as dataEmissaoNF,\n" +
                        "    (select ifnull(x.numeroDocumento, 0) from notasFiscaisERP x where x.id = (select y.fKNotaFiscal from notasFiscaisERPItens y where y.fkPedidoErp = a.id and not y.excluido limit 1) and not x.excluido limit 1) as numeroNF,\n" +
                        "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorProdutosFaturado,\n" +
                        "    ifnull((select sum(x.valorTotalItem) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorBrutoProdutosFaturado,\n" +
                        "    ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorTotalFaturado,\n" +
                        "    ifnull((select sum(x.valorIcms) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorICMSFaturado,\n" +
                        "    ifnull((select sum(x.valorIpi) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorIPIFaturado,\n" +
                        "    ifnull((select sum(x.valorFrete) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorFreteFaturado,\n" +
                        "    ifnull((select sum(x.valorST) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorSTFaturado,\n" +
                        "    ifnull((select sum(x.valorBaseCalculoComissao)  from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorBaseCalculoComissaoFaturado,\n" +
                        "    ifnull((select sum(x.valorComissao) from notasFiscaisERPItens x where x.fkPedidoErp = a.id and not x.excluido), 0) as valorComissaoFaturado,  \n" +
                        "    (select y.descricao from statusPedidos x join status y on x.fKStatus = y.id where not x.excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as statusAtual,\n" +
                        "    (select x.fKStatus from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as fKStatusAtual,\n" +
                        "    (select x.lancamento from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as dataLancamentoStatus,    \n" +
                        "    (select x.responsavel from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as responsavel,    \n" +
                        "    a.observacao as observacoes,\n" +
                        "    a.cancelado as cancelado    \n" +
                        "    from pedidosERP a            join clientes b             on a.fKCliente = b.id and not a.excluido\n" +
                        "                                 join vendedores c           on a.fKVendedor = c.id\n" +
                        "                            left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
                        "                            left join formasPagamentos e     on a.fKFormaDePagamento = e.id;",

                "drop view if exists vPedidosERPItens;",
                "CREATE VIEW vPedidosERPItens as\n" +
                        "select a.id, a.codigoCatalogo, a.fKPedidoErp as fKPedidoErp,\n" +
                        "       a.sequencia, a.quantidade, a.valorUnitario, \n" +
                        "       a.valorTotal as valorTotalBruto,  \n" +
                        "       a.valorTotal - a.valorDesconto + a.valorAcrescimo + a.outrasDespesas as valorTotalLiquido,       \n" +
                        "       a.percentualDesconto as percentualDesconto,\n" +
                        "       a.valorDesconto, a.percentualAcrescimo, a.valorAcrescimo, \n" +
                        "       a.valorFrete, a.valorBaseCalculoComissao, \n" +
                        "       a.percentualComissao as percentualComissaoPedido, \n" +
                        "       a.valorComissao as valorComissaoPedido,\n" +
                        "       a.precoVendaOriginal,\n" +
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto,  b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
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
                        "       coalesce((select x.valorComissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id where x.fKPedidoERPItem = a.id and not x.excluido and not y.excluido), 0) as valorComissaoFaturado,\n" +
                        "       a.cancelado as cancelado       \n" +
                        "       from pedidosERPItens a join produtos b on a.fKProduto =       b.id\n" +
                        "                                  join grupos c on b.fKGrupo =       c.id\n" +
                        "                                  join subgrupos d on b.fKSubGrupo = d.id\n" +
                        "where not a.excluido and not b.excluido;",


                "drop view if exists vPedidosItens;",
                "CREATE VIEW vPedidosItens as\n" +
                        "select a.id as id, a.fKPedido as fKPedido, a.sequencia as sequenciaItem, a.quantidade as quantidadeItens, a.valorUnitarioBruto as valorUnitarioBruto, \n" +
                        "       a.valorTotalBruto as valorTotalBruto,  a.valorUnitarioLiquido as valorUnitarioLiquido, a.valorTotalLiquido as valorTotalLiquido,\n" +
                        "       a.descontoUnitario as valorDescontoUnitario, a.descontoTotal as valorDescontoTotal, a.percentualDesconto as percentualDesconto,       \n" +
                        "       a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "       a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt,\n" +
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.codigo as codigoProduto, b.ean as ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "       c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.codigo as codigoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "       d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.codigo as codigoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        " from pedidosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                     join grupos    c on b.fkGrupo    = c.id                     \n" +
                        "                     join subGrupos d on b.fkSubGrupo = d.id;",


                "drop view if exists vResumoVendasProdutos;",
                "CREATE VIEW vResumoVendasProdutos as \n" +
                        "select a.id as id, \n" +
                        "       1 as tipoLancamento,\n" +
                        "       a.codigoCatalogo as codigoCatalogo, \n" +
                        "       a.fKNotaFiscal as fKNotaFiscal, \n" +
                        "       a.fKPedidoErp as fKPedidoErp, \n" +
                        "       a.fKPedidoERPItem as fKPedidoERPItem,       \n" +
                        "       g.id as fKVendedor,\n" +
                        "       g.codigoCatalogo as codigoCatalogoVendedor,\n" +
                        "       g.codigo as codigoVendedor,       \n" +
                        "       b.dataEmissao as dataEmissao,       \n" +
                        "       b.numeroDocumento as numeroDocumento,  \n" +
                        "       c.id as fKCliente, \n" +
                        "       c.codigoCatalogo as codigoCatalogoCliente,\n" +
                        "       c.codigo as codigoCliente, \n" +
                        "       c.nome as nomeCliente, \n" +
                        "       c.fantasia as fantasiaCliente,  \n" +
                        "       c.cep, \n" +
                        "       c.tipoPessoa, \n" +
                        "       c.cpfCnpj,  \n" +
                        "       c.cidade, \n" +
                        "       c.estado,\n" +
                        "       d.id as fKProduto, \n" +
                        "       d.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "       d.codigo as codigoProduto, \n" +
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
                        "       g.codigoCatalogo as codigoCatalogoVendedor,\n" +
                        "       g.codigo as codigoVendedor,       \n" +
                        "       b.dataEmissao as dataEmissao,       \n" +
                        "       b.numeroDocumento as numeroDocumento,  \n" +
                        "       c.id as fKCliente, \n" +
                        "       c.codigoCatalogo as codigoCatalogoCliente,\n" +
                        "       c.codigo as codigoCliente, \n" +
                        "       c.nome as nomeCliente, \n" +
                        "       c.fantasia as fantasiaCliente,  \n" +
                        "       c.cep, \n" +
                        "       c.tipoPessoa, \n" +
                        "       c.cpfCnpj,  \n" +
                        "       c.cidade, \n" +
                        "       c.estado,\n" +
                        "       d.id as fKProduto, \n" +
                        "       d.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "       d.codigo as codigoProduto, \n" +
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


                "drop view if exists vResumoVendedoresPorDia;",
                "CREATE VIEW vResumoVendedoresPorDia as\n" +
                        "select \n" +
                        "  b.id || '-' || a.id as id, \n" +
                        "  a.data as data,       \n" +
                        "  a.diaSemana as diaSemana,       \n" +
                        "  a.dia as dia,       \n" +
                        "  a.mes as mes,       \n" +
                        "  a.ano as ano,       \n" +
                        "  a.diaUtil as diaUtil,       \n" +
                        "  a.feriado as feriado,       \n" +
                        "  a.descricaoFeriado as descricaoFeriado,       \n" +
                        "  ifnull(d.id, -1) as fKEquipe,       \n" +
                        "  ifnull(d.nome, 'Sem Equipe') equipe,  \n" +
                        "  b.id as fKVendedor,       \n" +
                        "  b.codigoCatalogo as codigoCatalogoVendedor,\n" +
                        "  b.codigo as codigoVendedor,       \n" +
                        "  b.nome as vendedor,            \n" +
                        "  b.fKUsuario as fKUsuario,               \n" +
                        "  coalesce((select valor from metasVendedores x where not x.excluido and b.id = x.fKVendedor and a.data between x.dataInicio and x.dataLimite and a.diaUtil order by x.id limit 1), 0) as metaDiaria,       \n" +
                        "  ifnull((select count(x.id) from pedidosERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadePedidos,\n" +
                        "  ifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERP y join pedidosERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorPedidos,\n" +
                        "  ifnull((select sum(x.valorComissao) from pedidosERP y join pedidosERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorComissaoPedidos,                   \n" +
                        "  ifnull((select count(x.id) from notasFiscaisERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadeNotasFiscais,\n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFaturado,\n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorProdutosFaturado,\n" +
                        "  ifnull((select sum(x.valorFrete) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFreteFaturado,\n" +
                        "  ifnull((select sum(x.valorST) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorSTFaturado,\n" +
                        "  ifnull((select sum(x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorIPIFaturado,\n" +
                        "  ifnull((select sum(x.valorComissao) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorComissaoFaturado,\n" +
                        "  ifnull((select count(x.id) from notasFiscaisEntradaERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido), 0) as quantidadeDevolucoes,       \n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorDevolucoes,\n" +
                        "  ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorProdutosDevolucoes,\n" +
                        "  ifnull((select sum(x.valorFrete) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFreteDevolucoes,       \n" +
                        "  ifnull((select sum(x.valorST) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorSTDevolucoes,       \n" +
                        "  ifnull((select sum(x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorIPIDevolucoes,\n" +
                        "  ifnull((select sum(x.valorComissao) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorComissaoDevolucoes,                      \n" +
                        "  ifnull((select count(distinct y.id) from pedidosERP y join pedidosERPItens x on y.id = x.fKPedidoErp and not x.excluido left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem and not w.excluido  where not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) = a.data), 0) as quantidadePedidosEmAberto,\n" +
                        "  ifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from  pedidosERP y join pedidosERPItens x on y.id = x.fKPedidoErp and not x.excluido left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem and not w.excluido where not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) = a.data), 0) as valorPedidosAbertos,\n" +
                        "  (select count(x.id) from visitas x where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido) as quantidadeAtendimentos,\n" +
                        "  (select count(x.id) from visitas x where x.fKVendedor = b.id and x.fKMotivo in (select y.id from motivos y where y.tipo = 1 and not y.excluido) and date(x.dataInicioAtendimento) = a.data and not x.excluido) as quantidadeAtendimentosConcretizados,\n" +
                        "  --ifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido), 0) as tempoTotalAtendimentos,\n" +
                        "  0 as tempoTotalAtendimentos,\n" +
                        "  --ifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x where x.fKVendedor = b.id and x.fKMotivo in (select y.id from motivos y where y.tipo = 1 and not y.excluido) and date(x.dataInicioAtendimento) = a.data and not x.excluido),0) as tempoTotalAtendimentosConcretizados,\n" +
                        "  0 as tempoTotalAtendimentosConcretizados,\n" +
                        "  (select count(x.id) from clientes x where x.dataCadastro = a.data and x.fKVendedor = b.id and not x.excluido) as clientesNovos,\n" +
                        "  d.excluido as equipeExcluida,\n" +
                        "  b.ativo as vendedorAtivo,\n" +
                        "  b.excluido as vendedorExcluido,\n" +
                        "  b.excluido as excluido\n" +
                        "from calendario a\n" +
                        "\t join vVendedores b on 1=1\n" +
                        "left join equipesVendedores c on c.fKVendedor = b.id and ((a.data between c.dataEntrada and c.dataSaida) or (a.data >= c.dataEntrada and c.dataSaida is null)) and not c.excluido\n" +
                        "left join equipes           d on d.id = c.fKEquipe;",

                "drop view if exists vVisitaResumoProdutos;",
                "CREATE VIEW vVisitaResumoProdutos as\n" +
                        "select c.id as id,\n" +
                        "       c.id as fKProduto,\n" +
                        "      c.codigoCatalogo as codigoCatalogo,      \n" +
                        "      c.codigo as codigo,\n" +
                        "      c.ean as ean,\n" +
                        "      c.referencia as referencia,\n" +
                        "      c.descricao as descricao,\n" +
                        "      count(distinct a.id) as quantidadeDePedidos,\n" +
                        "      sum(b.quantidade) as quantidadeDeItens,\n" +
                        "      (select count(id) from pedidosERP where not excluido and fkCliente = a.fkCliente) as quantidadeTotalDePedidos,\n" +
                        "      (count(distinct a.id) + .0) / ((select count(id) from pedidosERP where not excluido and fkCliente = a.fkCliente) + .0) * 100 as percentualDaVenda,\n" +
                        "      sum(b.quantidade) / count(distinct a.id) as mediaUnitariaPorPedido,\n" +
                        "      (select y.valorUnitario from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.fKCliente and y.fKProduto = c.id and not x.excluido order by x.dataEmissao desc, x.numero desc limit 1) as precoUltimaVenda,      \n" +
                        "      b.excluido as excluido\n" +
                        "                   from pedidosERP a join pedidosERPItens b on a.id = b.fKPedidoErp\n" +
                        "                                     join produtos         c on c.id = b.fkProduto\n" +
                        "where a.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not a.excluido\n" +
                        "group by c.id;",


                "drop view if exists vVisitas;",
                "CREATE VIEW vVisitas as\n" +
                        "    select a.id as id,        \n" +
                        "    a.observacoes, \n" +
                        "    a.dataInicioAtendimento, \n" +
                        "    a.dataFimAtendimento,\n" +
                        "    strftime('%s', a.dataFimAtendimento) - strftime('%s', a.dataInicioAtendimento) as tempoEmAtendimento,\n" +
                        "    a.contato, \n" +
                        "    b.id as fKCliente, \n" +
                        "    b.codigoCatalogo as codigoCatalogoCliente,\n" +
                        "    b.codigo as codigoCliente, \n" +
                        "    coalesce(b.nome, a.nome) as nomeCliente, \n" +
                        "    coalesce(b.fantasia, a.fantasia) as fantasiaCliente, \n" +
                        "    b.endereco as endereco, \n" +
                        "    b.bairro as bairro, \n" +
                        "    b.complemento as complemento, \n" +
                        "    b.numeroEstabelecimento as numeroEstabelecimento,\n" +
                        "    b.cep as cep, \n" +
                        "    ifnull(a.observacoes, '') || ifnull(b.codigo, '') || ifnull(a.nome, '') || ifnull(b.nome, '') || ifnull(a.contato, '') || ifnull(a.fantasia, '') || ifnull(b.fantasia, '') || ifnull(a.cpfCnpj,  '') || ifnull(b.cpfCnpj, '') || ifnull(a.telefone, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(a.cidade, '') || ifnull(b.cidade, '') || ifnull(a.estado, '') || ifnull(b.estado, '') || ifnull(c.nome, '') as filtro,\n" +
                        "    coalesce(b.cidade, a.cidade) as cidade, \n" +
                        "    coalesce(b.estado, a.estado) as estado, \n" +
                        "    coalesce(b.cpfCnpj, a.cpfCnpj) as cpfCnpj, \n" +
                        "    coalesce(b.telefone, a.telefone) as telefone, \n" +
                        "    a.novoCliente as novoCliente,\n" +
                        "    b.email as email,    \n" +
                        "    coalesce((select x.fKStatus from statusAtendimentos x where not x.excluido and x.fKAtendimento = a.id order by x.id desc limit 1), 0) as fKStatus,\n" +
                        "    coalesce((select x.status from statusAtendimentos x where not x.excluido and x.fKAtendimento = a.id order by x.id desc limit 1), '') as descricaoStatus,\n" +
                        "    coalesce((select x.valido from statusAtendimentos x where not x.excluido and x.fKAtendimento = a.id order by x.id desc limit 1), 1) as valido, \n" +
                        "    c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.codigo as codigoVendedor, c.nome as nomeVendedor,\n" +
                        "    a.fKUsuario as fKUsuario,    \n" +
                        "    a.fKPedido as fKPedido,    \n" +
                        "    a.finalidadeDaVenda as finalidadeDaVenda,\n" +
                        "    a.fKMotivo as fKMotivo, e.descricao as descricaoMotivo, e.observacoes as observacoesMotivo, e.tipo as tipoMotivo, a.excluido as excluido,\n" +
                        "    a.enviado as enviado, a.enviarAutomatico as enviarAutomatico,a.hash as hash\n" +
                        "    from visitas a \n" +
                        "    left join clientes b on a.fKCliente = b.id and not b.excluido\n" +
                        "    left join usuarios   d on a.fKUsuario = d.id and not d.excluido\n" +
                        "    left join vendedores c on d.fKVendedor = c.id and not c.excluido\n" +
                        "    left join motivos    e on a.fKMotivo = e.id and not e.excluido    \n" +
                        "where not a.excluido;",

                "drop view if exists vParcelas;",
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
                        "       round(ifnull(a.valorFixoMulta, 0), 4)  as valorFixoMulta, round(ifnull(a.percentualJurosMensal, 0), 4) as percentualJurosMensal,       \n" +
                        "       ifnull(a.serie, '') || ifnull(c.codigo, '') || ifnull(c.nome, '') || ifnull(c.fantasia, '') || ifnull(c.endereco, '') || ifnull(c.bairro, '') || ifnull(c.cep, '')  || ifnull(c.cidade, '') || ifnull(c.estado, '') || ifnull(c.cpfCnpj, '') || ifnull(c.inscricaoEstadual, '') || ifnull(c.telefone, '') || ifnull(c.email, '') || ifnull(d.descricao, '') || ifnull(e.descricao, '') ||  ifnull(f.codigo, '') || ifnull(f.nome, '') || ifnull(a.numeroDocumento, '') as filtro,\n" +
                        "       c.id as fKCliente, c.codigoCatalogo as codigoCatalogoCliente, c.codigo as codigoCliente, c.nome as nomeCliente, c.fantasia as fantasiaCliente, c.cpfCnpj as cpfCnpj, c.cep as cep, c.endereco as endereco, c.cidade as cidade, c.estado as estado,\n" +
                        "       d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.codigo as codigoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "       e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.codigo as codigoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "       f.id as fKVendedor, f.codigoCatalogo as codigoCatalogoVendedor, f.codigo as codigoVendedor, f.nome as nomeVendedor\n" +
                        "from parcelasDeClientes a \n" +
                        "                                          join clientes c              on c.id = a.fKCliente\n" +
                        "                                     left join tiposCobrancas d        on d.id = a.fKTipoDeCobranca\n" +
                        "                                     left join formasPagamentos e      on e.id = a.fKCondicaoDePagamento\n" +
                        "                                     left join vendedores f            on f.id = a.fKVendedor\n" +
                        "where not a.excluido;",

                "drop view if exists vTiposCobrancaXFormasPagamento;",
                "CREATE VIEW vTiposCobrancaXFormasPagamento as\n" +
                        "select a.id as id,\n" +
                        "       b.id as fKTipoCobranca,       \n" +
                        "       b.codigoCatalogo as codigoCatalogoTipoCobranca,\n" +
                        "       b.codigo as codigoTipoCobranca,       \n" +
                        "       b.descricao as descricaoTipoCobranca,       \n" +
                        "       c.id as fKFormaPagamento,               \n" +
                        "       c.codigoCatalogo as codigoCatalogoFormaPagamento,\n" +
                        "       c.codigo as codigoFormaPagamento,       \n" +
                        "       c.descricao as descricaoFormaPagamento,       \n" +
                        "       c.tipoCondicao as tipoCondicao,       \n" +
                        "       c.numeroParcelas as numeroParcelas,\n" +
                        "       c.percentualDesconto as percentualDesconto,       \n" +
                        "       c.percentualAcrescimo as percentualAcrescimo,       \n" +
                        "       c.valorMinimo as valorMinimo,\n" +
                        "       a.excluido as excluido\n" +
                        "from tiposCobrancaXFormasPagamento a join tiposCobrancas b on not b.excluido and a.fKTipoCobranca = b.id       \n" +
                        "                                     join formasPagamentos c on not c.excluido and a.fKFormaPagamento = c.id\n" +
                        "where not a.excluido;"};
    }


}

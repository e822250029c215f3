/*
 * Upgrades a SQLite catalog database by one step. It creates two link tables that attach campaigns
 * to client classes and to seller classes, indexes them, and drops and recreates three views (the
 * client list, the client detail and the available campaigns) so the last one can follow those new
 * links. In the campaign view, valorDebitoFlex is the sum of quantity times bonus price over tipo
 * 1 items, for example 3 × 2.5 plus 2 × 4 gives 15.5, and 0.0 when there are none. Only the alter
 * list carries statements; the create, insert and update lists are empty, and the full script is
 * the inherited field.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Holds no fields of its own and only overrides the base class's statement getters and version
 * number, so its methods can be called in any order, and each alter, create, insert or update call
 * builds a new array.
 */
public class DBVersion90 extends AbstractDBVersion {

    /**
     * Hands back the inherited fullCreateDBScript reference without copying it, so an element a
     * caller overwrites stays changed for later calls; what the array holds is set outside this
     * class.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Returns the statements in the order they must run: each link table comes before its two
     * indexes, and a drop-if-exists comes before every CREATE VIEW. Creating a view whose name
     * already exists fails, while IF EXISTS lets the drop pass on a database without that view.
     * The CREATE TABLE statements carry no IF NOT EXISTS, so this step expects neither link table
     * to be present. In both tables ativo defaults to 1 and excluido to 0, so a row inserted with
     * just id and keys is active and not deleted. Each index leads with fKCampanha, so a lookup by
     * campaign alone can use it.
     */
    @Override
    public String[] getAlterTables() {
        // Both client views map every left-joined seller or class column to '' or 0. They build
        // filtro from ifnull-wrapped fields, because one NULL in a || chain makes the whole search
        // string NULL. ticketMedio divides the order total by the order count: 300.0 over 4 orders
        // gives 75.0. With no orders SQLite divides by zero and yields NULL, which ifnull turns
        // into 0.0. An installment counts as open while valorOriginal exceeds its receipts rounded
        // to four places, so 100 against 99.99999 received is closed. Rows with a negative id pass
        // only with a non-empty hash, and a NULL hash drops them.
        String[] sqls = {
            "CREATE TABLE campanhasXClassesClientes (\n" +
            "       id integer not null primary key, \n" +
            "       fKCampanha integer,       \n" +
            "       fKClasseCliente integer,  \n" +
            "       ativo boolean default 1,  \n" +
            "       excluido boolean default 0 \n" +
            ");",

            "CREATE INDEX idx_campanhasXClassesClientes_fKCampanha_fKClasseCliente on campanhasXClassesClientes(fKCampanha, fKClasseCliente);",
            "CREATE INDEX idx_campanhasXClassesClientes_fKCampanha_fKClasseCliente_excluido on campanhasXClassesClientes(fKCampanha, fKClasseCliente, excluido);",
            "CREATE TABLE campanhasXClassesVendedores (\n" +
            "       id integer not null primary key,\n" +
            "       fKCampanha integer, \n" +
            "       fKClasseVendedor integer, \n" +
            "       ativo boolean default 1,  \n" +
            "       excluido boolean default 0 \n" +
            ");",

            "CREATE INDEX idx_campanhasXClassesVendedores_fKCampanha_fKClasseVendedor on campanhasXClassesVendedores(fKCampanha, fKClasseVendedor);",
            "CREATE INDEX idx_campanhasXClassesVendedores_fKCampanha_fKClasseVendedor_excluido on campanhasXClassesVendedores(fKCampanha, fKClasseVendedor, excluido);",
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
            "      case when d.codigo is null then '' else d.codigo end as codigoClasse,\n" +
            "      case when d.descricao is null then '' else d.descricao end as descricaoClasse,\n" +
            "      a.celular as celular,        \n" +
            "      a.ativo as ativo,      \n" +
            "      a.situacao as situacao,\n" +
            "      a.excluido as excluido, \n" +
            "      a.permiteVendaDireta as permiteVendaDireta,\n" +
            "      a.permiteVendaComDiferimento as permiteVendaComDiferimento,\n" +
            "      a.revenda as revenda,\n" +
            "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +
            "      ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +
            "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
            "      (case when c.id is null then 0 else c.id end) as fKVendedorPrePosto,\n" +
            "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,              \n" +
            "      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
            "      ifnull((select case when x.fKPedido > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1), 0) as pedidoRealizado,       \n" +
            "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,\n" +
            "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,    \n" +
            "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
            "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,\n" +
            "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,        \n" +
            "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +
            "from clientes a \n" +
            "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
            "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +
            "     left join classesClientes        d on d.id = a.fKClasseCliente and not d.excluido \n" +
            " where not a.excluido and (a.id >= 0 or a.hash <> '');",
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
            "      case when d.codigo is null then '' else d.codigo end as codigoClasse,\n" +
            "      case when d.descricao is null then '' else d.descricao end as descricaoClasse,\n" +
            "      a.pontoReferencia as pontoReferencia,\n" +
            "      a.dataCadastro as dataCadastro,\n" +
            "      a.dataNascimento as dataNascimento,\n" +
            "      a.ativo as ativo,      \n" +
            "      a.situacao as situacao,\n" +
            "      a.finalidadeDaVenda as finalidadeDaVenda, \n" +
            "      a.excluido as excluido,\n" +
            "      a.revenda as revenda,\n" +
            "      a.permiteVendaDireta as permiteVendaDireta,\n" +
            "      a.permiteVendaComDiferimento as permiteVendaComDiferimento,\n" +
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
            "      ifnull((select x.valorOriginal from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido order by (case when (x.dataProrrogacaoVencimento is null or x.dataProrrogacaoVencimento < x.dataVencimento) then x.dataVencimento else x.dataProrrogacaoVencimento end) asc limit 1), 0) as valorProximoVencimento,\n" +
            "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,\n" +
            "      (select count(x.id) from visitas x where x.fKCliente = a.id and not x.excluido) as quantidadeAtendimentos,              \n" +
            "      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
            "      ifnull((select case when x.fKPedido > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1), 0) as pedidoRealizado, \n" +
            "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,\n" +
            "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,        \n" +
            "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
            "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,        \n" +
            "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,\n" +
            "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio,\n" +
            "      (select count(1) from tabelaPrecoXClientes x join tabelaPrecoItens y on x.fKTabelaPreco = y.fKTabelaPreco where x.fKCliente = a.id and not x.excluido and not y.excluido ) as quantidadeDeProdutosNaTabelaPreco\n" +
            "from clientes a \n" +
            "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
            "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +
            "     left join classesClientes        d on d.id = a.fKClasseCliente and not d.excluido \n" +
            " where not a.excluido and (a.id >= 0 or a.hash <> '');",
             "drop view if exists vCampanhasDisponiveis;",
            "CREATE VIEW vCampanhasDisponiveis as\n" +
            "select \n" +
            "\tcp.id as id, \n" +
            "\tcp.codigoCatalogo as codigoCatalogo,\n" +
            "\tcp.codigo as codigo,\n" +
            "\tcp.descricao as descricao,\n" +
            "\tcp.dataInicial as dataInicial,\n" +
            "\tcp.dataFinal as dataFinal,\n" +
            "\tcp.tipoCampanha as tipoCampanha,\n" +
            "\tcp.valorProdutos as valorProdutos, \n" +
            "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
            "\tcp.ativo as ativo,\n" +
            "\tcp.excluido as excluido\n" +
            "from \n" +
            "\tusuarioLogado ul\n" +
            "            join usuarios             us            on ul.fKUsuario = us.id and us.excluido = 0\n" +
            "            join campanhasXVendedores cpv           on us.fKVendedor = cpv.fKVendedor and cpv.excluido = 0\n" +
            "            join campanhas            cp            on cp.id = cpv.fKCampanha\n" +
            "where\n" +
            "\tcp.excluido = 0 \n" +
            "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
            "\tand cp.ativo = 1\n" +
            "union\n" +
            "select \n" +
            "\tcp.id as id, \n" +
            "\tcp.codigoCatalogo as codigoCatalogo,\n" +
            "\tcp.codigo as codigo,\n" +
            "\tcp.descricao as descricao,\n" +
            "\tcp.dataInicial as dataInicial,\n" +
            "\tcp.dataFinal as dataFinal,\n" +
            "\tcp.tipoCampanha as tipoCampanha,\n" +
            "\tcp.valorProdutos as valorProdutos, \n" +
            "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
            "\tcp.ativo as ativo,\n" +
            "\tcp.excluido as excluido\n" +
            "from \n" +
            "\tusuarioLogado ul\n" +
            "            join usuarios             us            on ul.fKUsuario = us.id and us.excluido = 0\n" +
            "            join campanhasXEquipes    cpe           on us.fKEquipe = cpe.fKEquipe and cpe.excluido = 0\n" +
            "            join campanhas            cp            on cp.id = cpe.fKCampanha\n" +
            "where\n" +
            "\tcp.excluido = 0 \n" +
            "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
            "\tand cp.ativo = 1\n" +
            "union\n" +
            "select \n" +
            "\tcp.id as id, \n" +
            "\tcp.codigoCatalogo as codigoCatalogo,\n" +
            "\tcp.codigo as codigo,\n" +
            "\tcp.descricao as descricao,\n" +
            "\tcp.dataInicial as dataInicial,\n" +
            "\tcp.dataFinal as dataFinal,\n" +
            "\tcp.tipoCampanha as tipoCampanha,\n" +
            "\tcp.valorProdutos as valorProdutos, \n" +
            "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
            "\tcp.ativo as ativo,\n" +
            "\tcp.excluido as excluido\n" +
            "from \n" +
            "\tusuarioLogado ul\n" +
            "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
            "            join campanhasXClassesVendedores \tcpcv\ton cpcv.fKClasseVendedor = (select fKClasseVendedor from vendedores where id = us.fKVendedor and not excluido) and not cpcv.excluido\n" +
            "            join campanhas            \t\t\tcp  \ton cp.id = cpcv.fKCampanha\n" +
            "where\n" +
            "\tcp.excluido = 0 \n" +
            "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
            "\tand cp.ativo = 1\n" +
            "union\n" +
            "select \n" +
            "\tcp.id as id, \n" +
            "\tcp.codigoCatalogo as codigoCatalogo,\n" +
            "\tcp.codigo as codigo,\n" +
            "\tcp.descricao as descricao,\n" +
            "\tcp.dataInicial as dataInicial,\n" +
            "\tcp.dataFinal as dataFinal,\n" +
            "\tcp.tipoCampanha as tipoCampanha,\n" +
            "\tcp.valorProdutos as valorProdutos, \n" +
            "\tcoalesce((select sum(x.quantidade * x.precoBonificado) FROM campanhasXProdutos x where x.fKCampanha = cp.id and x.excluido = 0 and x.tipo = 1), .0) as valorDebitoFlex,\n" +
            "\tcp.ativo as ativo,\n" +
            "\tcp.excluido as excluido\n" +
            "from \n" +
            "\tusuarioLogado ul\n" +
            "            join usuarios             \t\t\tus  \ton ul.fKUsuario = us.id and us.excluido = 0\n" +
            "            join campanhasXClassesClientes cpcc" +
            "  on cpcc.fKClasseCliente = case when (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido)) is not null then (select fKClasseCliente from clientes where id = (select fKCliente from visitas where novocliente = 0 and dataFimAtendimento is null and not excluido))\n" +
            "            \t\t\t\t\t\t\t\t\t\t\t\t\t\t            when (select 1 from visitas  where novoCliente = 1 and dataFimAtendimento is null and not excluido) is not null then (select fKClasseClienteDefaultParaNovosClientes from configuracoes) else null END and not cpcc.excluido" +
            "\n            join campanhas            \t\t\tcp  \ton cp.id = cpcc.fKCampanha\n" +
            "where\n" +
            "\tcp.excluido = 0 \n" +
            "\tAND date('now') BETWEEN cp.dataInicial and cp.dataFinal \n" +
            "\tand cp.ativo = 1;"

        };

        // The last statement before this return rebuilds vCampanhasDisponiveis as a UNION of four
        // routes from the logged-in user to a current, active campaign: their seller, their team,
        // their seller's class, and the client class of the open visit. That last route uses the
        // existing client's class when the open visit has novocliente = 0, the configured default
        // class for a new client, and NULL otherwise, which matches no row. Each scalar subquery
        // takes its first row, so several open visits still yield one class. UNION removes
        // identical rows, so a campaign reached by two routes appears once.
        return sqls;
    }

    /**
     * Returns a new empty array on every call, so a loop over it runs zero times; the two tables
     * this step adds are created through the alter list instead.
     */
    @Override
    public String[] getCreateTables() {
        String[] sqls = {

        };

        return sqls;
    }

    /**
     * No seed rows are added in this step, and the empty array rather than null lets an iterating
     * caller simply do nothing.
     */
    @Override
    public String[] getInsertRows() {
        String[] sqls = {

        };

        return sqls;
    }

    /**
     * No existing rows are changed here either. The new link tables therefore start empty, and the
     * class-based routes of the campaign view match nothing until rows are written to them.
     */
    @Override
    public String[] getUpdateRows() {
        String[] sqls = {

        };

        return sqls;
    }

    /**
     * Returns the constant 89 as this step's version number; nothing else in the class reads it.
     */
    @Override
    public int getVersion() {
        return 89;
    }

}

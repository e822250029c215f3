/*
 * Defines schema step 44 of a SQLite database as arrays of SQL statements. The alter-tables array
 * holds the whole step. It drops and recreates reporting views for installments, customers,
 * visits, cart, products, order items, orders, ERP orders and per-day seller totals. It adds NCM,
 * per-state tax and commission tables, tax columns on cart and order items, flags, indexes, and a
 * replaced insert trigger on orders. The create, insert and update arrays are empty, and the
 * full-create script is the field declared outside this class. Later statements read tables and
 * columns made by earlier ones, so the array order matters.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Holds no fields of its own. Each method returns a literal number, a newly built array or the
 * outside script field, so the methods can be called in any order and any number of times with the
 * same content back.
 */
public class DBVersion44 extends AbstractDBVersion {
    /**
     * Hands back the fullCreateDBScript array object itself, not a copy, so a caller writing into
     * it changes what every later call returns. Version 44 adds nothing to that script here, and
     * if the field was never assigned the result is null.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Builds a new array on every call and lists the statements in dependency order. Columns and
     * tables come before the update, indexes and views that use them; for example, empresas gains
     * fKEstado before the update fills it with one estados id whose sigla equals the estado text,
     * or null when none matches. Each replaced view or trigger is dropped with if exists first, so
     * a missing object does not stop the step. The new trigger fires only for an inserted order
     * with a positive id and a nonempty hash. It marks the negative-id order with that hash as
     * deleted and sent, and repoints its items and visits to the new id.
     */
    @Override
    public String[] getAlterTables() {
        // vParcelas sums only non-deleted receipts per installment and rounds to 4 places; with
        // none it yields 0. For example, an original of 100 with receipts of 30 and 20 plus a
        // deleted 10 gives valorRecebido 50 and valorAReceber 50. vClientes counts an installment
        // as open while its original exceeds that rounded sum, so it closes once receipts reach
        // 100. ticketMedio divides the order total by the order count and rounds to 2 places, so
        // 300 over 3 orders gives 100.00. With no orders, SQLite's division by zero yields null,
        // which ifnull turns into 0.
        return new String[]{
                "drop view if exists vParcelasEmAberto;",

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
                        "       ifnull(a.serie, '') || ifnull(c.codigoCatalogo, '') || ifnull(c.nome, '') || ifnull(c.fantasia, '') || ifnull(c.endereco, '') || ifnull(c.bairro, '') || ifnull(c.cep, '')  || ifnull(c.cidade, '') || ifnull(c.estado, '') || ifnull(c.cpfCnpj, '') || ifnull(c.inscricaoEstadual, '') || ifnull(c.telefone, '') || ifnull(c.email, '') || ifnull(d.descricao, '') || ifnull(e.descricao, '') ||  ifnull(f.codigoCatalogo, '') || ifnull(f.nome, '') || ifnull(a.numeroDocumento, '') as filtro,\n" +
                        "       c.id as fKCliente, c.codigoCatalogo as codigoCatalogoCliente, c.nome as nomeCliente, c.fantasia as fantasiaCliente, c.cpfCnpj as cpfCnpj, c.cep as cep, c.endereco as endereco, c.cidade as cidade, c.estado as estado,\n" +
                        "       d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "       e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "       f.id as fKVendedor, f.codigoCatalogo as codigoCatalogoVendedor, f.nome as nomeVendedor\n" +
                        "from parcelasDeClientes a \n" +
                        "                                          join clientes c              on c.id = a.fKCliente\n" +
                        "                                     left join tiposCobrancas d        on d.id = a.fKTipoDeCobranca\n" +
                        "                                     left join formasPagamentos e      on e.id = a.fKCondicaoDePagamento\n" +
                        "                                     left join vendedores f            on f.id = a.fKVendedor\n" +
                        "where not a.excluido;",

                //Recria a view vClientes
                "drop view if exists vClientes;",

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

                        //Tabela de preços vinculada ao cliente
                        "      ifnull((select fKTabelaPreco from tabelaPrecoXClientes x where x.fKCliente = a.id and not x.excluido limit 1), 0) as fKTabelaPreco,         \n" +

                        //Referências Bancárias
                        "      (select count(x.id) from referenciasBancarias x where x.fKCliente = a.id and not x.excluido) as quantidadeReferenciasBancarias,\n" +

                        //Referências Comerciais
                        "      (select count(x.id) from referenciasComerciais x where x.fKCliente = a.id and not x.excluido) as quantidadeReferenciasComerciais,\n" +

                        //Responsaveis
                        "      (select count(x.id) from responsaveis x where x.fKCliente = a.id and not x.excluido) as quantidadeContatos,         \n" +

                        //Anotações sobre os clientes
                        "      (select count(x.id) from anotacoesClientes x where x.fKCliente = a.id and not x.excluido) as quantidadeAnotacoes,   \n" +

                        //Quantidade de produtos TOP
                        "      (select count(distinct y.fKProduto) as quantidadeDeItens from pedidosERP x join pedidosERPItens y on x.fKCliente = a.id and x.id = y.fKPedidoErp and not y.excluido) as quantidadeProdutosTop,   \n" +

                        "      ifnull(a.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(a.fantasia, '') || ifnull(a.endereco, '') || ifnull(a.bairro, '') || ifnull(a.cep, '')  || ifnull(a.cidade, '') || ifnull(a.estado, '') || ifnull(a.cpfCnpj, '') || ifnull(a.inscricaoEstadual, '') || ifnull(a.telefone, '') || ifnull(a.email, '') as filtro,\n" +

                        //Informações sobre o vendedor
                        "      (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
                        "      (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor,\n" +
                        "      (case when b.nome is null then '' else b.nome end) as nomeVendedor,\n" +

                        //Parcelas em aberto
                        "      (select count(x.id) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as quantidadeParcelasEmAberto,      \n" +
                        "      (select min(x.dataVencimento) from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido) as dataProximoVencimento,\n" +
                        "      ifnull((select x.valorOriginal from parcelasDeClientes x where x.fKCliente = a.id and x.valorOriginal > round(ifnull((select sum(y.valorRecebido) from recebimentoDeParcelas y where y.fKParcela = x.id and not y.excluido), 0), 4) and not x.excluido order by dataVencimento asc limit 1), 0) as valorProximoVencimento,\n" +

                        //emVisita
                        "      (select count(x.id) from visitas x where x.fKCliente = a.id and x.dataFimAtendimento is null and not x.excluido limit 1) as emVisita,\n" +

                        //Quantidade de atendimentos, data da último atendimento e sinalizador se o último atendimento encerrou com pedidos
                        "      (select count(x.id) from visitas x where x.fKCliente = a.id and not x.excluido) as quantidadeAtendimentos,              \n" +
                        "      (select max(x.dataInicioAtendimento) from visitas x where x.fKCliente = a.id and not x.excluido) as dataUltimoAtendimento, \n" +
                        "      (select case when max(x.fKPedido) > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1) as pedidoRealizado, \n" +

                        //Dados de pedidos
                        "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,\n" +
                        "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,        \n" +
                        "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
                        "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,        \n" +

                        //Dados de faturamento
                        "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,\n" +

                        "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +

                        "from clientes a \n" +
                        "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido      \n" +
                        " where not a.excluido and (a.id >= 0 or a.hash <> '');",

                //NCMs
                "alter table produtos add column fKNcm integer default 0;",
                "CREATE INDEX idx_produtos_fKNcm on produtos(fKNcm);",

                "create table ncms (\n" +
                        "        id integer primary key,\n" +
                        "        codigoCatalogo varchar(100),    \n" +
                        "        ncm varchar,    \n" +
                        "        descricao varchar,\n" +
                        "        percentualIpi decimal(16,4),\n" +
                        "        excluido boolean default 0\n" +
                        ");",

                //Tributações UF x NCM
                "create table tributacoesUF (\n" +
                        "        id integer primary key,\n" +
                        "        codigoCatalogo varchar(100),        \n" +
                        "        fKEstado integer,                \n" +
                        "        fKNcm integer,\n" +
                        "        percentualICMSDaVenda decimal(16,4),        \n" +
                        "        percentualICMSDoDestino decimal(16,4),        \n" +
                        "        percentualMVA decimal(16,4),        \n" +
                        "        excluido boolean default 0\n" +
                        ");",
                "CREATE INDEX idx_tributacoesUF_fKEstado on tributacoesUF(fKEstado);",
                "CREATE INDEX idx_tributacoesUF_fKNcm on tributacoesUF(fKNcm);",

                //Exclusão da tabela dadosCartaoCredito
                "drop table if exists dadosCartaoCredito;",

                "alter table empresas add column fKEstado integer default 0;",
                "alter table visitas add column finalidadeDaVenda integer default 0;",
                "update empresas set fKEstado = (select id from estados where sigla = estado limit 1);",

                "drop view if exists vVisitas;",

                "CREATE VIEW vVisitas as\n" +
                        "    select a.id as id, \n" +
                        "    a.observacoes, \n" +
                        "    a.dataInicioAtendimento, \n" +
                        "    a.dataFimAtendimento,\n" +
                        "    strftime('%s', a.dataFimAtendimento) - strftime('%s', a.dataInicioAtendimento) as tempoEmAtendimento,\n" +
                        "    a.contato, \n" +
                        "    b.id as fKCliente, \n" +
                        "    b.codigoCatalogo as codigoCatalogoCliente, \n" +
                        "    coalesce(b.nome, a.nome) as nomeCliente, \n" +
                        "    coalesce(b.fantasia, a.fantasia) as fantasiaCliente, \n" +
                        "    b.endereco as endereco, \n" +
                        "    b.bairro as bairro, \n" +
                        "    b.complemento as complemento, \n" +
                        "    b.numeroEstabelecimento as numeroEstabelecimento,\n" +
                        "    b.cep as cep, \n" +
                        "    ifnull(a.observacoes, '') || ifnull(b.codigoCatalogo, '') || ifnull(a.nome, '') || ifnull(b.nome, '') || ifnull(a.contato, '') || ifnull(a.fantasia, '') || ifnull(b.fantasia, '') || ifnull(a.cpfCnpj,  '') || ifnull(b.cpfCnpj, '') || ifnull(a.telefone, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(a.cidade, '') || ifnull(b.cidade, '') || ifnull(a.estado, '') || ifnull(b.estado, '') || ifnull(c.nome, '') as filtro,\n" +
                        "    coalesce(b.cidade, a.cidade) as cidade, \n" +
                        "    coalesce(b.estado, a.estado) as estado, \n" +
                        "    coalesce(b.cpfCnpj, a.cpfCnpj) as cpfCnpj, \n" +
                        "    coalesce(b.telefone, a.telefone) as telefone, \n" +
                        "    a.novoCliente as novoCliente,\n" +
                        "    b.email as email,\n" +
                        "    c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                        "    a.fKUsuario as fKUsuario,\n" +
                        "    a.fKPedido as fKPedido,    \n" +
                        "    a.finalidadeDaVenda as finalidadeDaVenda,\n" +
                        "    a.fKMotivo as fKMotivo, e.descricao as descricaoMotivo, e.observacoes as observacoesMotivo, e.tipo as tipoMotivo, a.excluido as excluido,\n" +
                        "    a.enviado as enviado, a.enviarAutomatico as enviarAutomatico,a.hash as hash\n" +
                        "    from visitas a \n" +
                        "    left join clientes b on a.fKCliente = b.id and not b.excluido\n" +
                        "    left join usuarios   d on a.fKUsuario = d.id and not d.excluido\n" +
                        "    left join vendedores c on d.fKVendedor = c.id and not c.excluido\n" +
                        "    left join motivos    e on a.fKMotivo = e.id and not e.excluido\n" +
                        "where not a.excluido;\n",

                //********** PEDIDOS **********
                //Estrutura de impostos do pedido
                "create table pedidosImpostos (\n" +
                        "       id integer primary key autoincrement,       \n" +
                        "       fKPedidoItem integer,\n" +
                        "       tipoImposto integer,  --1 - ICMS Crédito, 2 - IPI, 3 - ST\n" +
                        "       baseDeCalculo decimal(16,4),       \n" +
                        "       percentual decimal(16,4),       \n" +
                        "       valor decimal(16,4),       \n" +
                        "       somarValorNoProduto boolean default 0,\n" +
                        "       excluido boolean default 0\n" +
                        ");",

                //View que relaciona as tributações do estado com o produto (NCM)
                "create view if not exists vTributacoesUF as\n" +
                        "select a.id as id, a.codigoCatalogo as codigoCatalogo, a.percentualICMSDaVenda as percentualICMSDaVenda, a.percentualICMSDoDestino as percentualICMSDoDestino, a.percentualMVA as percentualMVA,\n" +
                        "b.id as fKNcm, b.ncm as ncm, b.descricao as descricaoNcm, b.percentualIpi as percentualIpi, \n" +
                        "c.id as fKEstado, c.sigla as uf, c.nome as nomeUF,\n" +
                        "a.excluido as excluido\n" +
                        "from tributacoesUF a \n" +
                        "       join ncms            b on a.fKNcm = b.id       \n" +
                        "       join estados         c on a.fKEstado = c.id\n" +
                        "where not a.excluido and not b.excluido;",

                //Recria a trigger que exclui o pedido original duplicado
                "drop trigger if exists trigger_insert_pedidos;",

                "CREATE TRIGGER trigger_insert_pedidos\n" +
                        "       after insert on pedidos when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update pedidos set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +

                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "          update pedidosItens set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1);          \n" +
                        "          update visitas set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1); \n" +
                        "END;",

                //********** CARRINHO **********
                //ST
                "alter table carrinho add column baseCalculoSt decimal(16,4) default 0;",
                "alter table carrinho add column percentualSt decimal(16,4) default 0;",
                "alter table carrinho add column valorSt decimal(16,4) default 0;",

                //IPI
                "alter table carrinho add column baseCalculoIpi decimal(16,4) default 0;",
                "alter table carrinho add column percentualIpi decimal(16,4) default 0;",
                "alter table carrinho add column valorIpi decimal(16,4) default 0;",

                //View principal do carrinho
                "drop view if exists vCarrinho;",
                "CREATE VIEW vCarrinho as\n" +
                        "select  \n" +
                        "        a.id as id,        \n" +
                        "        a.sequencia as sequencia,                      \n" +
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

                        //Impostos ST e IPI
                        "        a.baseCalculoSt as baseCalculoSt,\n" +
                        "        a.percentualSt as percentualSt,\n" +
                        "        a.valorSt as valorSt,\n" +
                        "        a.baseCalculoIpi as baseCalculoIpi,\n" +
                        "        a.percentualIpi as percentualIpi,\n" +
                        "        a.valorIpi as valorIpi,\n" +

                        "        b.id as fKProduto,\n" +
                        "        a.fKLaminasXProdutos as fKLaminasXProdutos, \n" +
                        "        b.codigoCatalogo as codigoCatalogoProduto,\n" +
                        "        b.ean as eanProduto,\n" +
                        "        b.descricao as descricaoProduto,\n" +
                        "        b.referencia as referenciaProduto,\n" +

                        //Medidas
                        "        b.unidadeMedida as unidadeMedidaProduto,\n" +
                        "        b.quantidaDeUnidaDeMedida as quantidaDeUnidaDeMedidaProduto,\n" +
                        "        b.unidaDeMedidaEmbalagem as unidaDeMedidaEmbalagemProduto,\n" +
                        "        b.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto,\n" +

                        "        b.descricaoDetalhada as descricaoDetalhadaProduto,\n" +
                        "        b.precoVenda as precoVendaProduto,\n" +

                        //Grupos
                        "        b.fKGrupo as fKGrupo, \n" +
                        "        b.codigoCatalogoGrupo as codigoCatalogoGrupo,\n" +
                        "        b.descricaoGrupo as descricaoGrupo, \n" +
                        "        b.fKSubGrupo as fKSubGrupo, \n" +
                        "        b.codigoCatalogoSubGrupo as codigoCatalogoSubGrupo,\n" +
                        "        b.descricaoSubGrupo as descricaoSubGrupo,\n" +

                        //Marcas
                        "        b.fKMarca as fKMarca, \n" +
                        "        b.codigoCatalogoMarca as codigoCatalogoMarca,\n" +
                        "        b.descricaoMarca as descricaoMarca,        \n" +

                        //Estoque, custo
                        "        b.quantidadeEmEstoque as quantidadeEmEstoque,\n" +
                        "        b.custoMedio as custoMedio,\n" +
                        "        b.custoSemIcms as custoSemIcms,\n" +
                        "        b.custoAtual as custoAtual        \n" +
                        "from carrinho a\n" +
                        "         join vProdutos b on a.fKProduto = b.id;",


                //View (RESUMO) do vCarrinho
                "drop view if exists vResumoCarrinho;",

                "create view vResumoCarrinho as\n" +
                        "select \n" +
                        "       1 as id,\n" +
                        "       count(distinct a.fKProduto) as quantidadeProdutos,       \n" +
                        "       ifnull(sum(a.quantidadeTotal), 0) as quantidadeTotalItens,       \n" +

                        "       ifnull(sum(a.valorSt), 0) as valorTotalSt,       \n" +
                        "       ifnull(sum(a.valorIpi), 0) as valorTotalIpi,       \n" +

                        "       ifnull(sum(a.valorTotalLiquido), 0) as valorTotalLiquido, \n" +
                        "       ifnull(sum(a.valorTotalBruto), 0) as valorTotalBruto,       \n" +
                        "       ifnull(sum(a.descontoTotal), 0) as valorTotalDesconto,       \n" +
                        "       ifnull(round(1 - (sum(a.valorTotalLiquido) / sum(a.valorTotalBruto)), 5) * 100, 0) as percentualTotalDesconto\n" +
                        " from carrinho a;",

                //Produtos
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
                        "        a.descricaoDetalhada,        \n" +
                        "        ifnull(a.codigoCatalogo, '') || ifnull(a.ean, '') || ifnull(a.descricao, '') || ifnull(a.referencia, '') || ifnull(a.descricaoDetalhada, '') || ifnull(b.descricao, '') ||  ifnull(c.descricao, '') || ifnull(d.descricao, '') as filtro,\n" +
                        "        case when f.id is null or f.precoTabela <= 0 then a.precoVenda else f.precoTabela end as precoVenda,\n" +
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
                        "        e.custoAtual as custoAtual,                \n" +
                        "        (case when f.id is not null and f.usarDescontoDaTabela then f.usarDescontoDaTabela else e.descontoIndividual end) as descontoIndividual,\n" +
                        "        (case when f.id is not null and f.usarDescontoDaTabela then f.percentualDescontoMaximo else e.percentualDesconto end) as percentualDesconto, \n" +
                        "        ifnull(g.id, 0) as fKNcm,\n" +
                        "        ifnull(g.codigoCatalogo, '') as codigoCatalogoNcm,\n" +
                        "        ifnull(g.ncm, '') as ncm,       \n" +
                        "        a.ativo as ativo,\n" +
                        "        a.excluido\n" +
                        "from produtos a \n" +
                        "            left join grupos b on a.fkGrupo = b.id and not b.excluido\n" +
                        "            left join subgrupos c on a.fkSubGrupo = c.id and not c.excluido\n" +
                        "            left join marcas d on a.fkMarca = d.id and not d.excluido            \n" +
                        "            left join estoques e on e.fKProduto = a.id and not e.excluido            \n" +
                        "            left join vTabelaPrecoItens f on f.fKProduto = a.id        \n" +
                        "            left join ncms g on a.fKNcm = g.id and not g.excluido\n" +
                        "where not a.excluido;",

                //********** PEDIDOS ITENS **********
                //ST
                "alter table pedidosItens add column baseCalculoSt decimal(16,4) default 0;",
                "alter table pedidosItens add column percentualSt decimal(16,4) default 0;",
                "alter table pedidosItens add column valorSt decimal(16,4) default 0;",

                //IPI
                "alter table pedidosItens add column baseCalculoIpi decimal(16,4) default 0;",
                "alter table pedidosItens add column percentualIpi decimal(16,4) default 0;",
                "alter table pedidosItens add column valorIpi decimal(16,4) default 0;",

                //Recria a view com novas informações para o pedido
                "drop view if exists vPedidosItens;",
                "CREATE VIEW vPedidosItens as\n" +
                        "select a.id as id, a.fKPedido as fKPedido, a.sequencia as sequenciaItem, a.quantidade as quantidadeItens, a.valorUnitarioBruto as valorUnitarioBruto, \n" +
                        "       a.valorTotalBruto as valorTotalBruto,  a.valorUnitarioLiquido as valorUnitarioLiquido, a.valorTotalLiquido as valorTotalLiquido,\n" +
                        "       a.descontoUnitario as valorDescontoUnitario, a.descontoTotal as valorDescontoTotal, a.percentualDesconto as percentualDesconto,       \n" +

                        //Impostos ST e IPI
                        "       a.baseCalculoIpi as baseCalculoIpi, a.percentualIpi as percentualIpi, a.valorIpi as valorIpi,       \n" +
                        "       a.baseCalculoSt as baseCalculoSt, a.percentualSt as percentualSt, a.valorSt as valorSt,\n" +

                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.ean as Ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
                        "       b.unidadeMedida as unidadeMedida, b.quantidadeUnidadeMedida as quantidadeUnidadeMedida, b.precoVenda as precoVendaAtual,\n" +
                        "       c.id as fKGrupo, c.codigoCatalogo as codigoCatalogoGrupo, c.descricao as descricaoGrupo,       \n" +
                        "       d.id as fKSubGrupo, d.codigoCatalogo as codigoCatalogoSubGrupo, d.descricao as descricaoSubGrupo\n" +
                        " from pedidosItens a join produtos  b on a.fkProduto  = b.id  \n" +
                        "                     join grupos    c on b.fkGrupo    = c.id                     \n" +
                        "                     join subGrupos d on b.fkSubGrupo = d.id;",

                //Recria a view para os pedidos
                "drop view if exists vPedidos;",
                "CREATE VIEW vPedidos as\n" +
                        "select \n" +
                        "a.id as id, a.id as numeroPedido, a.dataEmissao as dataEmissao, datetime('now',  'localtime') as dataEnvio, a.dataLancamento as dataLancamento, a.observacoes as observacoes, a.observacoesDoEmail as observacoesDoEmail, a.finalidade as finalidade,\n" +
                        "b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome as nome, b.fantasia as fantasia, b.endereco as endereco, b.bairro as bairro, \n" +
                        "b.cep as cep, b.tipoPessoa as tipoPessoa, b.cpfCnpj as cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, b.telefone as telefone, b.email as email, \n" +
                        "b.numeroEstabelecimento as numeroEstabelecimento, b.cidade as cidade, b.estado as estado, \n" +
                        "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,        \n" +
                        "d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,\n" +
                        "e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,\n" +
                        "ifnull(a.valorFrete, 0.0) as valorFrete,\n" +
                        "--(round(sum(f.valorTotalLiquido), 2) + ifnull(a.valorFrete, 0.0)) as valorTotalLiquido,\n" +
                        "round(sum(f.valorTotalLiquido), 2) as valorTotalProdutos,\n" +
                        "round(sum(f.valorTotalBruto), 2) as valorTotalBruto,\n" +
                        "sum(f.valorSt) as valorTotalSt,\n" +
                        "sum(f.valorIpi) as valorTotalIpi,\n" +
                        "round(sum(f.descontoTotal), 2) as valorDescontos,\n" +
                        "count(distinct f.fkProduto) as quantidadeDeProdutos,\n" +
                        "sum(f.quantidade) as quantidadeDeItens,\n" +
                        "ifnull(a.observacoes, '') || ifnull(a.observacoesDoEmail, '') || ifnull(b.codigoCatalogo, '') || ifnull(b.nome, '') || ifnull(b.fantasia, '') || ifnull(b.endereco, '') || ifnull(b.bairro, '') || ifnull(b.cep, '')  || ifnull(b.cidade, '') || ifnull(b.estado, '') || ifnull(b.cpfCnpj, '') || ifnull(b.inscricaoEstadual, '') || ifnull(b.telefone, '') || ifnull(b.email, '') || ifnull(e.descricao, '') || ifnull(d.descricao, '') || ifnull(c.nome, '')  as filtro,\n" +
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
                        "                        join pedidosItens      f on  f.fKPedido = a.id                        \n" +
                        "where not a.excluido\n" +
                        "group by a.id;",

                //********** COMISSÃO **********
                //Tipos de comissão
                "create table tiposComissao(\n" +
                        "        id integer primary key, \n" +
                        "        codigoCatalogo varchar,\n" +
                        "        descricao varchar,        \n" +
                        "        tipo integer, --0-Negativo, 1-Positivo, 2-Neutro        \n" +
                        "        origem integer, --0-Item pedido, 1-Item NF, , 2-Recebimento, 3-Item devolucao, 4-Outros\n" +
                        "        cor varchar,  \n" +
                        "        excluido boolean default 0        \n" +
                        ");",

                //Lançamentos
                "create table comissoesLancamentos(\n" +
                        "        id integer primary key, \n" +
                        "        codigoCatalogo varchar,        \n" +
                        "        descricao varchar, \n" +
                        "        fKVendedor integer,\n" +
                        "        fKTipoComissao integer,   \n" +
                        "        fKOrigem integer,        \n" +
                        "        dataLancamento datetime,\n" +
                        "        baseCalculo decimal(16,2),\n" +
                        "        percentual decimal(16,2),      \n" +
                        "        valor decimal(16,2),\n" +
                        "        excluido boolean default 0  \n" +
                        ");",
                "CREATE INDEX idx_comissoesLancamentos_fKVendedor on comissoesLancamentos(fKVendedor);",
                "CREATE INDEX idx_comissoesLancamentos_fKTipoComissao on comissoesLancamentos(fKTipoComissao);",
                "CREATE INDEX idx_comissoesLancamentos_dataLancamento on comissoesLancamentos(dataLancamento);",
                "CREATE INDEX idx_comissoesLancamentos_fKVendedor_dataLancamento on comissoesLancamentos(fKVendedor, dataLancamento);",
                "CREATE INDEX idx_comissoesLancamentos_fKVendedor_fKTipoComissao_dataLancamento on comissoesLancamentos(fKVendedor, fKTipoComissao, dataLancamento);",

                //Alteração na integração de pedidos ERP
                "alter table pedidosERP add column cancelado boolean default 0;",
                "alter table pedidosERPItens add column cancelado boolean default 0;",

                "drop view if exists vPedidosERP;",
                "drop view if exists vPedidosERPItens;",

                "CREATE VIEW vPedidosERP as\n" +
                        "select a.id, a.codigoCatalogo as codigoCatalogo, a.dataEmissao as dataEmissao, a.numero as numero, a.hash as hash,\n" +
                        "           b.id as fKCliente, b.codigoCatalogo as codigoCatalogoCliente, b.nome, b.fantasia, b.endereco, b.bairro, b.cep, b.tipoPessoa, b.cpfCnpj, b.inscricaoEstadual as inscricaoEstadual, \n" +
                        "           b.telefone, b.email, b.numeroEstabelecimento, b.cidade, b.estado, \n" +
                        "           c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                        "           d.id as fKTipoCobranca, d.codigoCatalogo as codigoCatalogoTipoCobranca, d.descricao as descricaoTipoCobranca,       \n" +
                        "           e.id as fKFormaPagamento, e.codigoCatalogo as codigoCatalogoFormaPagamento, e.descricao as descricaoFormaPagamento,       \n" +
                        "    (case when (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id join pedidosERPItens z on x.fKPedidoERPItem = z.id where not x.excluido and not y.excluido and z.fKPedidoErp = a.id limit 1) is null then a.dataEmissao else (select y.dataEmissao from notasFiscaisERPItens x join notasFiscaisERP y on x.fKNotaFiscal = y.id join pedidosERPItens z on x.fKPedidoERPItem = z.id where not x.excluido and not y.excluido and z.fKPedidoErp = a.id limit 1) end) as dataCPD,\n" +
                        "    sum(h.valorTotal - h.valorDesconto + h.valorAcrescimo + h.outrasDespesas) as valorTotal,\n" +
                        "    round((1 - (sum(h.valorUnitario) / sum(h.precoVendaOriginal))) * 100, 2) as percentualDesconto,\n" +
                        "    count(h.id) as quantidadeDeProdutos,\n" +
                        "    sum(h.quantidade) as quantidadeDeItens,\n" +
                        "    sum(h.valorBaseCalculoComissao) as valorBaseCalculoComissaoPedido,\n" +
                        "    sum(h.valorComissao) as valorComissaoPedido,\n" +
                        "    ifnull(i.dataEmissao, '') as dataEmissaoNF,\n" +
                        "    ifnull(i.numeroDocumento, 0) as numeroNF,\n" +
                        "    ifnull(sum(j.valorTotalItem - j.valorDesconto + j.valorAcrescimo), 0) as valorProdutosFaturado,\n" +
                        "    ifnull(sum(j.valorTotalItem), 0) as valorBrutoProdutosFaturado,\n" +
                        "    ifnull(sum(j.valorTotalItem - j.valorDesconto + j.valorAcrescimo + j.valorFrete + j.valorST + j.valorIPI), 0) as valorTotalFaturado,\n" +
                        "    ifnull(sum(j.valorIcms), 0) as valorICMSFaturado,\n" +
                        "    ifnull(sum(j.valorIpi), 0) as valorIPIFaturado,\n" +
                        "    ifnull(sum(j.valorFrete), 0) as valorFreteFaturado,\n" +
                        "    ifnull(sum(j.valorST), 0) as valorSTFaturado,\n" +
                        "    ifnull(sum(j.valorBaseCalculoComissao), 0) as valorBaseCalculoComissaoFaturado,\n" +
                        "    ifnull(sum(j.valorComissao), 0) as valorComissaoFaturado,\n" +
                        "    (select y.descricao from statusPedidos x join status y on x.fKStatus = y.id where not x.excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as statusAtual,\n" +
                        "    (select x.fKStatus from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as fKStatusAtual,\n" +
                        "    (select x.lancamento from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as dataLancamentoStatus,    \n" +
                        "    (select x.responsavel from statusPedidos x where not excluido and x.fKPedidoErp = a.id order by x.sequencia desc) as responsavel,\n" +
                        "    a.cancelado as cancelado    \n" +
                        "    from pedidosERP a            join clientes b             on a.fKCliente = b.id and not a.excluido --and not b.excluido\n" +
                        "                                 join vendedores c           on a.fKVendedor = c.id\n" +
                        "                            left join tiposCobrancas d       on a.fKTipoDeCobranca = d.id\n" +
                        "                            left join formasPagamentos e     on a.fKFormaDePagamento = e.id\n" +
                        "                                 join pedidosERPItens h      on h.fKPedidoErp = a.id and not h.excluido                                 \n" +
                        "                            left join notasFiscaisERPItens j on j.fkPedidoErpItem = h.id and not j.excluido\n" +
                        "                            left join notasFiscaisERP      i on j.fKNotaFiscal = i.id and not i.excluido\n" +
                        "    group by a.id;",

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
                        "       b.id as fKProduto, b.codigoCatalogo as codigoCatalogoProduto, b.ean as Ean, b.descricao as descricaoProduto, b.referencia as referenciaProduto, \n" +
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

                //Cria a view de comissão
                "create view if not exists vComissoesLancamentos as\n" +
                        "select a.id as id, a.codigoCatalogo as codigoCatalogo, a.descricao as descricao, a.fKOrigem as fKOrigem, a.dataLancamento as dataLancamento, a.baseCalculo as baseCalculo, a.percentual as percentual, a.valor as valor,\n" +
                        "       a.fKTipoComissao as fKTipoComissao, b.descricao as descricaoTipo, b.tipo as tipo, b.origem as origem, b.cor as cor, \n" +
                        "       a.fKVendedor as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                        "       a.excluido as excluido\n" +
                        " from comissoesLancamentos a \n" +
                        "       join tiposComissao b on a.fKTipoComissao = b.id    \n" +
                        "       join vendedores    c on a.fKVendedor = c.id;",
                //Configuração para exibição da lista de comissões
                "alter table configuracoes add column tipoViewComissoes integer default 0;",

                //Refaz a view dos usuários com a nova função do diretor e gerente
                "drop view if exists vUsuarios;",
                "CREATE VIEW vUsuarios as\n" +
                        "select a.id as id, \n" +
                        "       a.nome as nomeUsuario,\n" +
                        "       a.email as email, \n" +
                        "       a.login as login, \n" +
                        "       a.senha as senha, \n" +
                        "       a.senhaCrypt as senhaCrypt,        \n" +
                        "       a.administradorBss as administradorBss,       \n" +
                        "       a.observacoes as observacoes,       \n" +
                        "       a.fKPerfil as fKPerfil,\n" +
                        "       a.perfil as perfil,\n" +
                        "       a.perfilAdministrador as perfilAdministrador, \n" +
                        "       a.nivelAcessoDispositivo as nivelAcessoDispositivo,\n" +
                        "       a.fKVendedor as fKVendedor,       \n" +
                        "       b.codigoCatalogo as codigoCatalogoVendedor, \n" +
                        "       b.nome as nomeVendedor,\n" +
                        "       a.diretor as diretor,\n" +
                        "       a.gerente as gerente,\n" +
                        "       --a.fKEquipe as fKEquipe,       \n" +
                        "       coalesce((select x.fKEquipe from equipesVendedores x where a.fKVendedor = x.fKVendedor and x.dataSaida is null and not x.excluido and x.dataEntrada <= date('now') order by x.id desc limit 1), 0) as fKEquipe,\n" +
                        "       a.vendedorAtivo as vendedorAtivo, \n" +
                        "       a.ativo as ativo,\n" +
                        "       a.excluido as excluido\n" +
                        "from usuarios a \n" +
                        "     join vendedores b        on a.fKVendedor = b.id and not a.excluido and not b.excluido;",

                //Índices de visitas
                "CREATE INDEX idx_visitas_fKCliente_fKUsuario_fKVendedor_fKMotivo_dataInicioAtendimento on visitas(fKCliente, fKUsuario, fKVendedor, fKMotivo, dataInicioAtendimento, excluido);",
                "CREATE INDEX idx_visitas_fKCliente_fKUsuario_fKVendedor_fKMotivo on visitas(fKCliente, fKUsuario, fKVendedor, fKMotivo, excluido);",

                //Cria a view do resumo diário por vendedor
                "drop view if exists vResumoVendedoresPorDia;",
                "CREATE VIEW vResumoVendedoresPorDia as\n" +
                        "select \n" +
                        "       b.id || '-' || a.id as id, \n" +
                        "       a.data as data,       \n" +
                        "       a.diaSemana as diaSemana,       \n" +
                        "       a.dia as dia,       \n" +
                        "       a.mes as mes,       \n" +
                        "       a.ano as ano,       \n" +
                        "       a.diaUtil as diaUtil,       \n" +
                        "       a.feriado as feriado,       \n" +
                        "       a.descricaoFeriado as descricaoFeriado,       \n" +
                        "       ifnull(d.id, -1) as fKEquipe,       \n" +
                        "       ifnull(d.nome, 'Sem Equipe') equipe,  \n" +
                        "       b.id as fKVendedor,       \n" +
                        "       b.codigoCatalogo as codigoCatalogoVendedor,       \n" +
                        "       b.nome as vendedor,            \n" +
                        "       b.fKUsuario as fKUsuario,               \n" +
                        "       coalesce((select valor from metasVendedores x where not x.excluido and b.id = x.fKVendedor and a.data between x.dataInicio and x.dataLimite and a.diaUtil order by x.id limit 1), 0) as metaDiaria,       \n" +
                        "       ifnull((select count(x.id) from pedidosERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadePedidos,\n" +
                        "       ifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from pedidosERP y join pedidosERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorPedidos,\n" +
                        "       ifnull((select sum(x.valorComissao) from pedidosERP y join pedidosERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKPedidoErp = y.id and not y.excluido and not x.excluido), 0) as valorComissaoPedidos,                   \n" +
                        "       ifnull((select count(x.id) from notasFiscaisERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido ), 0) as quantidadeNotasFiscais,\n" +
                        "       ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFaturado,\n" +
                        "       ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorProdutosFaturado,\n" +
                        "       ifnull((select sum(x.valorFrete) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFreteFaturado,\n" +
                        "       ifnull((select sum(x.valorST) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorSTFaturado,\n" +
                        "       ifnull((select sum(x.valorIPI) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorIPIFaturado,\n" +
                        "       ifnull((select sum(x.valorComissao) from notasFiscaisERP y join notasFiscaisERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorComissaoFaturado,\n" +
                        "       ifnull((select count(x.id) from notasFiscaisEntradaERP x where x.dataEmissao = a.data and x.fKVendedor = b.id and not x.excluido), 0) as quantidadeDevolucoes,       \n" +
                        "       ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo + x.valorFrete + x.valorST + x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorDevolucoes,\n" +
                        "       ifnull((select sum(x.valorTotalItem - x.valorDesconto + x.valorAcrescimo) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorProdutosDevolucoes,\n" +
                        "       ifnull((select sum(x.valorFrete) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorFreteDevolucoes,       \n" +
                        "       ifnull((select sum(x.valorST) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorSTDevolucoes,       \n" +
                        "       ifnull((select sum(x.valorIPI) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorIPIDevolucoes,\n" +
                        "       ifnull((select sum(x.valorComissao) from notasFiscaisEntradaERP y join notasFiscaisEntradaERPItens x on y.dataEmissao = a.data and y.fKVendedor = b.id and x.fKNotaFiscal = y.id where not x.excluido and not y.excluido), 0) as valorComissaoDevolucoes,                      \n" +
                        "       ifnull((select count(distinct y.id) from pedidosERP y join pedidosERPItens x on y.id = x.fKPedidoErp and not x.excluido left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem and not w.excluido  where not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) = a.data), 0) as quantidadePedidosEmAberto,\n" +
                        "       ifnull((select sum(x.valorTotal - x.valorDesconto + x.valorAcrescimo + x.outrasDespesas) from  pedidosERP y join pedidosERPItens x on y.id = x.fKPedidoErp and not x.excluido left join notasFiscaisERPItens w on x.id = w.fKPedidoERPItem and not w.excluido where not y.excluido and w.id is null and y.fKVendedor = b.id and date(y.dataEmissao) = a.data), 0) as valorPedidosAbertos,\n" +
                        "       (select count(x.id) from visitas x where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido) as quantidadeAtendimentos,\n" +
                        "       (select count(x.id) from visitas x join motivos y on x.fKMotivo = y.id and y.tipo = 1 where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido) as quantidadeAtendimentosConcretizados,\n" +
                        "       ifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido), 0) as tempoTotalAtendimentos,\n" +
                        "       ifnull((select sum(strftime('%s', x.dataFimAtendimento) - strftime('%s', X.dataInicioAtendimento)) from visitas x join motivos y on x.fKMotivo = y.id and y.tipo = 1 where date(x.dataInicioAtendimento) = a.data and x.fKVendedor = b.id and not x.excluido), 0) as tempoTotalAtendimentosConcretizados,\n" +
                        "       (select count(x.id) from clientes x where x.dataCadastro = a.data and x.fKVendedor = b.id and not x.excluido) as clientesNovos,\n" +
                        "       d.excluido as equipeExcluida,\n" +
                        "       b.ativo as vendedorAtivo,\n" +
                        "       b.excluido as vendedorExcluido,\n" +
                        "       b.excluido as excluido\n" +
                        "from calendario a\n" +
                        "          join vVendedores b on 1=1\n" +
                        "     left join equipesVendedores c on c.fKVendedor = b.id and ((a.data between c.dataEntrada and c.dataSaida) or (a.data >= c.dataEntrada and c.dataSaida is null)) and not c.excluido\n" +
                        "     left join equipes           d on d.id = c.fKEquipe;"

        };
    }

    /**
     * Returns a new zero-length array, not null, so a caller can loop over it without a null check
     * and finds nothing to run. The ncms, tributacoesUF, pedidosImpostos, tiposComissao and
     * comissoesLancamentos tables of this step are created from getAlterTables instead.
     */
    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    /**
     * Also empty: this step seeds no rows. The only direct data change among its statements is the
     * empresas.fKEstado update inside getAlterTables.
     */
    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    /**
     * Also empty. Each call gets a fresh zero-length array, which cannot hold elements, so nothing
     * a caller does to it carries over to other calls.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    /**
     * Returns the literal 44, the same number as in the class name, with no computation or
     * dependence on the other methods.
     */
    @Override
    public int getVersion() {
        return 44;
    }
}

/*
 * Upgrades the SQLite schema to version 62 so that a price table can also be chosen by payment
 * form. It creates the tabelaPrecoXFormaDePagamentos link table with an index on its two keys. It
 * adds payment-form and billing-type columns to visitas with defaults 0 and '', so existing rows
 * get those values instead of null, and adds the solicitarFormaDePagamentoNoAtendimento flag to
 * configuracoes. It then rebuilds vVisitas and vTabelaPrecoItens to read the new data. In
 * vVisitas, coalesce prefers the registered client's fields (b) over the ones typed on the visit
 * (a).
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion62 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited fullCreateDBScript array itself rather than a copy.
        return fullCreateDBScript;
    }

    /**
     * Statements run in array order: the visitas columns must exist before vVisitas is rebuilt
     * because the view selects them, and each view is dropped with if exists first because CREATE
     * VIEW fails on an existing name. In vVisitas, tempoEmAtendimento is the gap in seconds: for
     * example, 10:00:00 to 10:30:00 gives 1800, and the value is null while dataFimAtendimento is
     * null. The three status columns read the statusAtendimentos row with the highest id and fall
     * back to 0, '' and 1 when there is none.
     */
    @Override
    public String[] getAlterTables() {
        // vTabelaPrecoItens starts from usuarioLogado, so it is empty when that table has no row.
        // It joins the price tables linked to the client (taken from orcamentoEmEdicao, or else
        // from the open visit), to the open visit's payment form, to the vendor or to the team.
        // tipoTabelaPreco ranks these 1 to 4 in that order, and the first matching when wins. For
        // precoTabela, tipoValor 0 takes the item price as is. tipoValor 1 adds a percent: base
        // 100 with 10 gives 110. tipoValor 2 divides the cost by one minus the percent: cost 50
        // with 20 gives 62.5. Rows are grouped per product and ordered by lowest rank.
        return new String[]{
                "create table tabelaPrecoXFormaDePagamentos (\n" +
                        "     id integer not null primary key,\n" +
                        "     fKTabelaPreco integer,\n" +
                        "     fKFormaDePagamento integer,\n" +
                        "     ativo boolean default 1,\n" +
                        "     excluido boolean default 0\n" +
                        ");",
                "create index idx_tabelaPrecoXFormaDePagamentos_fKTabelaPreco_fKFormaDePagamento on tabelaPrecoXFormaDePagamentos(fKTabelaPreco, fKFormaDePagamento);",
                "alter table visitas add column fKFormaDePagamento integer default 0;",
                "alter table visitas add column codigoCatalogoFormaDePagamento varchar default '';",
                "alter table visitas add column fKTipoDeCobranca integer default 0;",
                "alter table visitas add column codigoCatalogoTipoDeCobranca varchar default '';",
                "alter table configuracoes add column solicitarFormaDePagamentoNoAtendimento boolean default 0;",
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
                        "    c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.codigo as codigoVendedor, c.nome as nomeVendedor,    \n" +
                        "    a.fKFormaDePagamento as fKFormaDePagamento, a.codigoCatalogoFormaDePagamento as codigoCatalogoFormaDePagamento,\n" +
                        "    a.fKTipoDeCobranca as fKTipoDeCobranca, a.codigoCatalogoTipoDeCobranca as codigoCatalogoTipoDeCobranca,\n" +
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
                "drop view if exists vTabelaPrecoItens;",
                "CREATE VIEW vTabelaPrecoItens as\n" +
                "select \n" +
                "b.id as id,\n" +
                "b.codigoCatalogo as codigoCatalogo,\n" +
                "a.id as fKTabelaPreco,\n" +
                "a.codigoCatalogo as codigoCatalogoTabelaPreco,\n" +
                "a.nome as nomeTabela,\n" +
                "a.ativo as ativo,\n" +
                "a.usarDescontoDaTabela as usarDescontoDaTabela,\n" +
                "a.percentualDescontoMaximo as percentualDescontoMaximo, \n" +
                "b.fKProduto as fKProduto,\n" +
                "c.codigoCatalogo as codigoCatalogoProduto,\n" +
                "c.ean,\n" +
                "c.descricao,\n" +
                "c.referencia,\n" +
                "c.unidadeMedida as unidadeMedida,\n" +
                "c.quantidadeUnidadeMedida as quantidadeUnidadeMedida,\n" +
                "c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagem,\n" +
                "c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagem,\n" +
                "c.descricaoDetalhada,\n" +
                "c.precoVenda as precoBase,\n" +
                "b.precoVenda as valorVariacao,\n" +
                "b.precoOriginal as precoOriginal,\n" +
                "(case b.fKTabelaPreco \n" +
                "       when tpc.fKTabelaPreco then 1 \n" +
                "       when tpf.fKTabelaPreco then 2 \n" +
                "       when tpv.fKTabelaPreco then 3 \n" +
                "       when tpe.fKTabelaPreco then 4 \n" +
                " end) as tipoTabelaPreco,\n" +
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
                "        join usuarios      us                          on ul.fKUsuario = us.id and not us.excluido\n" +
                "        left join tabelaPrecoXClientes tpc             on tpc.fKCliente = ifnull((select fKCliente from orcamentoEmEdicao where not excluido), (select fKCliente from visitas where dataFimAtendimento is null and not excluido)) and not tpc.excluido\n" +
                "        left join tabelaPrecoXFormaDePagamentos tpf    on tpf.fKFormaDePagamento =  (select fKFormaDePagamento from visitas where dataFimAtendimento is null and not excluido) and not tpf.excluido\n" +
                "        left join tabelaPrecoXVendedores tpv           on us.fKVendedor = tpv.fKVendedor and not tpv.excluido\n" +
                "        left join tabelaPrecoXEquipes    tpe           on us.fKEquipe = tpe.fKEquipe and not tpe.excluido\n" +
                "        left join tabelasPrecos          a             on (tpc.fKTabelaPreco = a.id or tpf.fKTabelaPreco = a.id or tpv.fKTabelaPreco = a.id or tpe.fKTabelaPreco = a.id) and not a.excluido\n" +
                "        join tabelaPrecoItens b                        on a.id = b.fKTabelaPreco and not a.excluido and not b.excluido\n" +
                "        join produtos         c on c.id = b.fKProduto and not c.excluido\n" +
                "   left join estoques         d on c.id = d.fKProduto and not d.excluido  \n" +
                "group by c.id\n" +
                "order by min(tipoTabelaPreco) asc;"
        };
    }

    @Override
    public String[] getCreateTables() {
        // No separate create list: the new table is created inside getAlterTables.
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
        return 62;
    }
}

/*
 * Reads client rows for a list view with one hand-written SQL query over clientes, left-joined
 * twice to vendedores and once to classesClientes, plus correlated subqueries that summarize each
 * client's visits, ERP orders and invoices. findBySql and countBySql both append the same
 * restriction to the caller's Criteria and hand SQL_SELECT to the Repositorio base class, so the
 * count and the list cover the same rows. The caller's Criteria is changed in place, so passing
 * one instance to both calls adds the terms twice.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VClienteList;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVClienteList extends Repositorio<VClienteList> {

    public RepoVClienteList(Context context) {
        super(VClienteList.class, context);

    }

    /**
     * Each join keeps its not excluido test in the on clause, so a client whose seller or class is
     * missing or deleted still appears, with 0 or '' from the case expressions. filtro wraps every
     * column in ifnull(..., '') because in SQLite a null operand makes the whole || result null.
     * emVisita counts visits with no dataFimAtendimento. pedidoRealizado is 1 when any non-deleted
     * visit has fKPedido above 0. ticketMedio divides valorTotalPedidos by the order count: with
     * zero orders the division gives null and ifnull turns it into 0, while 300 over 4 orders
     * gives 75.
     */
    private final String SQL_SELECT = "select a.id as id,    \n" +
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
            "      case when d.codigo is null then '' else d.codigo end as codigoClasse,\n" +
            "      case when d.descricao is null then '' else d.descricao end as descricaoClasse,\n" +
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
                "      (select case when max(x.fKPedido) > 0 then 1 else 0 end from visitas x where x.fKCliente = a.id and not x.excluido order by x.dataInicioAtendimento desc limit 1) as pedidoRealizado,       \n" +
                "      (select x.numero from pedidosERP x where not x.excluido and x.fKCliente = a.id order by x.dataEmissao desc, x.numero desc limit 1) as numeroUltimoPedido,\n" +
                "      (select max(x.dataEmissao) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as dataUltimoPedido,    \n" +
                "      (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id) as quantidadePedidos,  \n" +
                "      ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalPedidos,\n" +
                "      ifnull((select sum(y.valorTotalItem - y.valorDesconto + y.valorAcrescimo + y.valorFrete + y.valorST + y.valorIPI) from notasFiscaisERP x join notasFiscaisERPItens y on x.id = y.fKNotaFiscal where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) as valorTotalFaturado,        \n" +
                "      round(ifnull((ifnull((select sum(y.valorTotal - y.valorDesconto + y.valorAcrescimo + y.outrasDespesas) from pedidosERP x join pedidosERPItens y on x.id = y.fKPedidoErp where x.fKCliente = a.id and not x.excluido and not y.excluido), .0) / (select count(x.id) from pedidosERP x where not x.excluido and x.fKCliente = a.id)), .0), 2) as ticketMedio \n" +

            "from clientes a \n" +
            "     left join vendedores             b on b.id = a.fKVendedor and not b.excluido\n" +
            "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido\n" +
            "     left join classesClientes        d on d.id = a.fKClasseCliente and not d.excluido \n";

    @Override
    public List<VClienteList> findBySql(Criteria criteria) {

        // Keeps rows whose id is above 0 or whose hash is not empty; built as its own Criteria and
        // passed as one expression so the or links only these two tests.
        Criteria criteriaHash = new Criteria().expr("a.id", " > ", 0).or().expr("a.hash", " != ", "");

        // Adds to the caller's Criteria: deleted clients are dropped, and the id-or-hash group is
        // appended after that test.
        criteria
                .expr("a.excluido", " = ", false)
                .expr(criteriaHash);

        return super.findBySql(SQL_SELECT, criteria, true);
    }

    @Override
    public int countBySql(Criteria criteria) {

        // Same restriction as findBySql, so the count matches the number of rows the list query
        // returns for the same caller conditions.
        Criteria criteriaHash = new Criteria().expr("a.id", " > ", 0).or().expr("a.hash", " != ", "");

        criteria
                .expr("a.excluido", " = ", false)
                .expr(criteriaHash);

        return super.countBySql(SQL_SELECT, criteria);
    }

}

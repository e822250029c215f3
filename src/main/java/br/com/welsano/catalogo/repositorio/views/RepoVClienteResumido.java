/*
 * Reads a condensed client record with one SQL query over clientes, left-joined twice to
 * vendedores for the main and pre-posto seller, returning each seller's id, codigoCatalogo and
 * codigo but no order or visit totals. As in the list repository, findBySql and countBySql add the
 * same not-deleted and id-or-hash restriction to the caller's Criteria in place before delegating
 * to Repositorio with SQL_SELECT.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VClienteResumido;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVClienteResumido extends Repositorio<VClienteResumido> {

    public RepoVClienteResumido(Context context) {
        super(VClienteResumido.class, context);

    }

    /**
     * A missing or deleted seller yields 0 for its id and '' for its codes, because the not
     * excluido test sits in the join condition rather than in a where clause. fKTabelaPreco takes
     * the first non-deleted price-table link, or 0 when there is none; filtro applies ifnull to
     * every part so one null column does not null the whole search text.
     */
    private final String SQL_SELECT = "select a.id as id,    \n" +
            "      a.codigoCatalogo as codigoCatalogo,\n" +
            "      a.codigo as codigo, \n" +
            "      a.nome as nome, \n" +
            "      a.fantasia as fantasia, \n" +
            "      a.endereco as endereco, \n" +
            "      a.bairro as bairro, \n" +
            "      a.tipoPessoa as tipoPessoa, \n" +
            "      a.cpfCnpj as cpfCnpj, \n" +
            "      a.email as email,\n" +
            "      a.telefone as telefone, \n" +
            "      a.celular as celular, \n" +
            "      a.cidade as cidade, \n" +
            "      a.estado as estado, \n" +
            "      a.dataCadastro as dataCadastro,\n" +
            "      a.dataNascimento as dataNascimento,\n" +
            "      a.ativo as ativo,      \n" +
            "      a.situacao as situacao,\n" +
            "      a.excluido as excluido, \n" +
            "      a.permiteVendaDireta as permiteVendaDireta,\n" +
            "      a.permiteVendaComDiferimento as permiteVendaComDiferimento,\n" +
            "      a.revenda as revenda,\n" +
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
            "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido";

    @Override
    public List<VClienteResumido> findBySql(Criteria criteria) {

        // Id above 0 or non-empty hash, grouped in its own Criteria so the or covers just these
        // two tests.
        Criteria criteriaHash = new Criteria().expr("a.id", " > ", 0).or().expr("a.hash", " != ", "");

        criteria
                .expr("a.excluido", " = ", false)
                .expr(criteriaHash);

        return super.findBySql(SQL_SELECT, criteria, true);
    }

    @Override
    public int countBySql(Criteria criteria) {

        // Mirrors the filter in findBySql so the count and the list agree.
        Criteria criteriaHash = new Criteria().expr("a.id", " > ", 0).or().expr("a.hash", " != ", "");

        criteria
                .expr("a.excluido", " = ", false)
                .expr(criteriaHash);

        return super.countBySql(SQL_SELECT, criteria);
    }

}

/*
 * Defines the step to schema 83, which only drops and recreates vLaminasXProdutosResumido. The
 * view text is identical to the one DBVersion82 creates, so applying this step leaves the same
 * definition in place. That definition lists active, non-deleted products from vProdutos that have
 * an active, non-deleted LaminasXProdutos link to an active, non-deleted vLaminas row. It also
 * aggregates today's promotions and attaches the settings discount ceiling.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion83 extends AbstractDBVersion {

    public DBVersion83() {
        super();
    }

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited fullCreateDBScript field unchanged.
        return fullCreateDBScript;
    }

    @Override
    public String[] getCreateTables() {
        return new String[]{};
    }

    @Override
    public String[] getAlterTables() {
        // The drop must run before the CREATE, because a view with that name already exists and
        // CREATE VIEW would fail on it. itemEmPromocao only tests whether count(b.id) is above
        // zero, and the promotion columns use min and max. So duplicate rows produced by the joins
        // do not change those four values: two matching promotions give count 2, and
        // itemEmPromocao is still 1.
        return new String[]{            
            "drop view if exists vLaminasXProdutosResumido;",
            "CREATE VIEW vLaminasXProdutosResumido as\n" +
            "    select \n" +
            "    \ta.id as id,\n" +
            "    \ta.id as fKProduto, a.codigoCatalogo as codigoCatalogoProduto, a.codigo as codigoProduto, a.ean as eanProduto, a.descricao as descricaoProduto, \n" +
            "    \ta.referencia as referenciaProduto, a.unidadeMedida as unidadeMedidaProduto, a.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
            "    \ta.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, a.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
            "    \ta.descricaoDetalhada as descricaoDetalhadaProduto, a.precoVenda as precoVendaProduto, a.fKGrupo as fKGrupoProduto, \n" +
            "    \ta.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, a.codigoGrupo as codigoGrupoProduto, a.descricaoGrupo as descricaoGrupoProduto, a.fKSubGrupo as fKSubGrupoProduto, a.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto,a.codigoSubGrupo as codigoSubGrupoProduto, \n" +
            "    \ta.descricaoSubGrupo as descricaoSubGrupoProduto, a.fKMarca as fKMarcaProduto, a.codigoCatalogoMarca as codigoCatalogoMarcaProduto, a.codigoMarca as codigoMarcaProduto, a.descricaoMarca as descricaoMarcaProduto, \n" +
            "    \ta.quantidadeEmEstoque as quantidadeEmEstoqueProduto, a.custoMedio as custoMedioProduto, a.custoSemIcms as custoSemIcmsProduto, a.custoAtual as custoAtualProduto,\n" +
            "    \ta.descontoIndividual as descontoIndividualProduto, a.percentualDesconto as percentualDescontoProduto, a.precoVendaMinimo as precoVendaMinimo, a.precoVendaMaximo as precoVendaMaximo,\n" +
            "    \ta.fKTabelaPreco as fKTabelaPreco, a.codigoCatalogoTabelaPreco as codigoCatalogoTabelaPreco,\n" +
            "    \ta.fKTabelaPrecoItem as fKTabelaPrecoItem, a.codigoCatalogoTabelaPrecoItem as codigoCatalogoTabelaPrecoItem,\n" +
            "    \tcast((case when count(b.id) = 0 then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
            "    \ta.permiteVendaFracionada as permiteVendaFracionada,\n" +
            "    \ta.fatorConversaoPrecoVenda as fatorConversaoPrecoVenda,\n" +
            "    \tmin(b.valorPromocao) as valorPromocao,\n" +
            "    \tmin(b.dataInicio) as dataInicioPromocao,\n" +
            "    \tmax(b.dataFim) as dataFinalPromocao,\n" +
            "    \tifnull(a.codigo, '') || ifnull(a.descricao, '') || ifnull(a.ean, '') || ifnull(a.referencia, '') as filtro,\n" +
            "    \tifnull(c.percentualMaximoDeDesconto, .0) as percentualMaximoDeDesconto,\n" +
            "    \ta.excluido\n" +
            "    from \n" +
            "    \tvProdutos a left join vPromocoes b on b.fkProduto = a.id and date('now',  'localtime') between b.dataInicio and b.dataFim and b.ativa and not b.excluido\n" +
            "    \t\t\t\tleft join configuracoes c on 1=1\n" +
            "    where\n" +
            "    \ta.excluido = 0\n" +
            "    \tand a.ativo = 1\n" +
            "    \tand a.id in (select DISTINCT(x.fKProduto) from LaminasXProdutos x join vLaminas y on x.fKlamina = y.id and x.excluido = 0 and y.excluido = 0 and x.ativo = 1 and y.ativo = 1)\n" +
            "    group by a.id;"            
        };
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
        // Schema number this step represents; it matches the class name.
        return 83;
    }

}

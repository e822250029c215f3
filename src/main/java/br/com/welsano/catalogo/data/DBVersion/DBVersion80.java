/*
 * Schema step 80 only rebuilds vLaminasXProdutosResumido, a per-product view over vProdutos that
 * adds today's promotions and a discount ceiling taken from configuracoes. The drop uses if
 * exists, so the step works whether or not the view was created before. The other hooks return
 * empty arrays or the inherited full script.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion80 extends AbstractDBVersion {
    @Override
    public int getVersion() {
        return 80;
    }

    /**
     * Returns the inherited field as it is.
     */
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    @Override
    public String[] getCreateTables() {
        return new String[] {

        };
    }

    @Override
    public String[] getInsertRows() {
        return new String[] {

        };
    }

    @Override
    public String[] getUpdateRows() {
        return new String[] {

        };
    }

    /**
     * Each row is one active product that is not deleted, and both id and fKProduto hold the
     * product id. A promotion joins only when it is active, not deleted and covers today's local
     * date, so group by a.id folds several promotions into one row. itemEmPromocao becomes 1 if
     * any promotion matched, valorPromocao takes the lowest price, and the dates run from the
     * earliest start to the latest end.
     */
    @Override
    public String[] getAlterTables() {
        // configuracoes is joined on 1=1, which attaches its rows to every product. When
        // configuracoes has no row, ifnull makes percentualMaximoDeDesconto 0.0 instead of null.
        // The filters compare excluido = 0 and ativo = 1 as numbers, so only those exact stored
        // values pass.
        return new String[] {

                "drop view if exists vLaminasXProdutosResumido;",


                "create view vLaminasXProdutosResumido as\n" +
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
                        "    group by a.id;",
        };
    }
}

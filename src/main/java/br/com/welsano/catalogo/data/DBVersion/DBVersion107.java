/*
 * Schema step 107 adds vCampanhasPorProdutosDistintos for campaigns of tipoCampanha 3 and rebuilds
 * VCampanhas as the union of the three campaign views. VCampanhas is dropped first because it
 * selects from the view being replaced. It is then recreated last, after the view it reads exists
 * again. The create, insert and update lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
* Adicionar possibilidade de selecionar campanha por quantidade de produtos distintos oferecidos para venda.
 **/

public class DBVersion107 extends AbstractDBVersion{
    /**
     * Returns the inherited fullCreateDBScript without adding anything to it.
     */
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // quantidadeDisponivel is the cart quantity of the campaign's sale products (tipo 0)
        // divided by quantidadeProdutosVenda, with CAST dropping the fraction: 7 units with 3
        // needed gives 2. An empty cart falls back to .0 and so gives 0. quantidadeLiberada starts
        // from the same cart total and subtracts units already committed by selected campaigns
        // sharing these products. For tipo 0 that is quantidade times quantidadeSelecionada, and
        // for tipo 3 it is quantidadeProdutosVenda times quantidadeSelecionada, which counts this
        // campaign's own selection too. The remainder is then divided and truncated: with cart 10,
        // commitments 2 and 3, and 2 needed, it gives 2. UNION ALL matches columns by position, so
        // all three branches must list the same columns in the same order.
        return new String[]{
            "DROP VIEW IF EXISTS VCampanhas;",
            "DROP VIEW IF EXISTS vCampanhasPorProdutosDistintos;",
            "CREATE VIEW vCampanhasPorProdutosDistintos as \n" +
            "select \n" +
            "\ta.id, \n" +
            "\ta.codigoCatalogo, \n" +
            "\ta.codigo, \n" +
            "\ta.descricao, \n" +
            "\ta.dataInicial, \n" +
            "\ta.dataFinal, \n" +
            "\ta.tipoCampanha, \n" +
            "\ta.valorProdutos, \n" +
            "\ta.valorDebitoFlex,\n" +
            "\ta.quantidadeProdutosVenda,\n" +
            "\ta.quantidadeProdutosBonificacao,\n" +
            "\ta.permiteSelecionarProdutosBonificados,\n" +
            "\ta.ativo,\n" +
            "\tCAST(ifnull((select sum(x.quantidadeTotal) from carrinho x join campanhasXProdutos y on a.id = y.fKCampanha and x.fKProduto = y.fKProduto and y.tipo = 0 and y.excluido = 0), .0) / a.quantidadeProdutosVenda as INTEGER) as quantidadeDisponivel,\n" +
            "\tCAST(((ifnull((select sum(x.quantidadeTotal) from carrinho x join campanhasXProdutos y on a.id = y.fKCampanha and x.fKProduto = y.fKProduto and y.tipo = 0 and y.excluido = 0), .0) - ifnull((select sum(y.quantidade * x.quantidadeSelecionada) from campanhasSelecionadas x join campanhasXProdutos y on x.id = y.fKCampanha and y.excluido = 0 where x.tipoCampanha = 0 and y.fKProduto in (select z.fkproduto from campanhasXProdutos z where z.fKCampanha = a.id and z.tipo = 0 and z.excluido = 0) and y.tipo = 0), 0) - ifnull((select sum(x.quantidadeProdutosVenda * x.quantidadeSelecionada) from campanhasSelecionadas x where x.id in (select DISTINCT (x.id) from campanhasSelecionadas x join campanhasXProdutos y on x.id = y.fKCampanha and y.tipo = 0 where x.tipoCampanha = 3 and x.excluido = 0 and y.fKProduto in (select z.fKProduto from campanhasXProdutos z where z.fKCampanha = a.id and z.tipo = 0 and z.excluido = 0))), 0)) / a.quantidadeProdutosVenda) as INTEGER) as quantidadeLiberada,\n" +
            "\tCAST(ifnull((select x.quantidadeSelecionada from campanhasSelecionadas x where x.id = a.id and x.excluido = 0), 0) AS INTEGER) as quantidadeSelecionada,\n" +
            "\ta.excluido\n" +
            "FROM \n" +
            "\tvCampanhasDisponiveis a  \n" +
            "where\n" +
            "\ta.tipoCampanha = 3;",
            "CREATE VIEW VCampanhas as\n" +
            "select \n" +
            "\ta.id, \n" +
            "\ta.codigoCatalogo, \n" +
            "\ta.codigo, \n" +
            "\ta.descricao, \n" +
            "\ta.dataInicial, \n" +
            "\ta.dataFinal, \n" +
            "\ta.tipoCampanha, \n" +
            "\ta.valorProdutos, \n" +
            "\ta.valorDebitoFlex,\n" +
            "\ta.quantidadeProdutosVenda,\n" +
            "\ta.quantidadeProdutosBonificacao,\n" +
            "\ta.permiteSelecionarProdutosBonificados,\n" +
            "\ta.ativo,\n" +
            "\ta.quantidadeDisponivel,\n" +
            "\ta.quantidadeLiberada,\n" +
            "\ta.quantidadeSelecionada,\n" +
            "\ta.excluido\n" +
            "from \n" +
            "\tvCampanhasPorProdutos a\n" +
            "union all\n" +
            "select \n" +
            "\ta.id, \n" +
            "\ta.codigoCatalogo, \n" +
            "\ta.codigo, \n" +
            "\ta.descricao, \n" +
            "\ta.dataInicial, \n" +
            "\ta.dataFinal, \n" +
            "\ta.tipoCampanha, \n" +
            "\ta.valorProdutos, \n" +
            "\ta.valorDebitoFlex,\n" +
            "\ta.quantidadeProdutosVenda,\n" +
            "\ta.quantidadeProdutosBonificacao,\n" +
            "\ta.permiteSelecionarProdutosBonificados,\n" +
            "\ta.ativo,\n" +
            "\ta.quantidadeDisponivel,\n" +
            "\ta.quantidadeLiberada,\n" +
            "\ta.quantidadeSelecionada,\n" +
            "\ta.excluido \n" +
            "from \n" +
            "\tvCampanhasPorValor a\n" +
            "UNION ALL\n" +
            "select \n" +
            "\ta.id, \n" +
            "\ta.codigoCatalogo, \n" +
            "\ta.codigo, \n" +
            "\ta.descricao, \n" +
            "\ta.dataInicial, \n" +
            "\ta.dataFinal, \n" +
            "\ta.tipoCampanha, \n" +
            "\ta.valorProdutos, \n" +
            "\ta.valorDebitoFlex,\n" +
            "\ta.quantidadeProdutosVenda,\n" +
            "\ta.quantidadeProdutosBonificacao,\n" +
            "\ta.permiteSelecionarProdutosBonificados,\n" +
            "\ta.ativo,\n" +
            "\ta.quantidadeDisponivel,\n" +
            "\ta.quantidadeLiberada,\n" +
            "\ta.quantidadeSelecionada,\n" +
            "\ta.excluido \n" +
            "from \n" +
            "\tvCampanhasPorProdutosDistintos a;"
        }; 
    }
    //</editor-fold>    
    //<editor-fold defaultstate="collapsed" desc="create tables">
    public String[] getCreateTables(){
        // This step creates nothing beyond the alter list.
        return new String[]{
            
        };
    }
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="insert rows">
    public String[] getInsertRows(){
        // This step inserts no rows.
        return new String[]{
            
        };
    }
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="update rows">
    public String[] getUpdateRows(){
        // This step updates no rows.
        return new String[]{
            
        };
    }
    //</editor-fold>    
    public int getVersion(){
        // The number this step reports, matching the class name.
        return 107;
    }
}

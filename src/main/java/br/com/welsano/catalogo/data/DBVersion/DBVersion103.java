/*
 * Schema step 103 creates precosProdutosXQuantidades, which holds quantity tiers per product with
 * a reduction percentage or a fixed price. It also indexes the table and adds a
 * usarPrecoProdutoXQuantidade flag to tabelasPrecos.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 Criação da estrutura para preço de produto x quantidade.
 **/

public class DBVersion103 extends AbstractDBVersion{
    /**
     * Returns the inherited fullCreateDBScript without adding anything to it.
     */
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // The table has to be created before its indexes, which is why the array lists it first.
        // The indexes cover lookups by product, by product and deleted flag, and by product,
        // quantity and deleted flag. The flag defaults to 1, so existing price tables start with
        // quantity pricing turned on.
        return new String[]{
                "CREATE TABLE precosProdutosXQuantidades (\n" +
                "\tid integer primary key,\n" +
                "\tcodigoCatalogo varchar(100),\n" +
                "\tsequencia integer,\n" +
                "\tfKProduto integer,\n" +
                "\tquantidade decimal(16, 2),\n" +
                "\tpercentualDeReducao decimal(16, 2),\n" +
                "\tprecoVendaFixo decimal(16, 2),\n" +
                "\texcluido boolean default 0\n" +
                ");",
                "CREATE INDEX idx_precosProdutosXQuantidades_fkProduto on precosProdutosXQuantidades(fKProduto);",    
                "CREATE INDEX idx_precosProdutosXQuantidades_fkProduto_excluido on precosProdutosXQuantidades(fKProduto, excluido);", 
                "CREATE INDEX idx_precosProdutosXQuantidades_fkProduto_quantidade_excluido on precosProdutosXQuantidades(fKProduto, quantidade, excluido);", 
                "CREATE INDEX idx_precosProdutosXQuantidades_excluido on precosProdutosXQuantidades(excluido);", 
                "alter table tabelasPrecos add usarPrecoProdutoXQuantidade boolean default 1;",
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
        return 103;
    }
}

package br.com.welsano.catalogo.data.DBVersion;

/**
 Adiciona a configuração gerarPedidoDesbloqueadoNaConversaoDeOrcamento.
 **/

public class DBVersion105 extends AbstractDBVersion{
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // The default of 0 leaves existing configurations with the option turned off.
        return new String[]{
            "alter table configuracoes add gerarPedidoDesbloqueadoNaConversaoDeOrcamento boolean default 0;"
        }; 
    }
    //</editor-fold>    
    //<editor-fold defaultstate="collapsed" desc="create tables">
    public String[] getCreateTables(){
        return new String[]{
                            
        };
    }
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="insert rows">
    public String[] getInsertRows(){
        return new String[]{
            
        };
    }
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="update rows">
    public String[] getUpdateRows(){
        return new String[]{
            
        };
    }
    //</editor-fold>    
    public int getVersion(){
        return 105;
    }
}

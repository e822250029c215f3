package br.com.welsano.catalogo.data.DBVersion;

/**
 Adicionar banco UNICRED na lista de bancos.
 **/

public class DBVersion104 extends AbstractDBVersion{
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // This is a plain insert with no conflict clause, so it relies on running only once for
        // this version.
        return new String[]{
            "insert into bancos (codigo, cnpj, nome, site) values ('136','74114042000190','Cooperativa de Crédito UNICRED União LTDA','www.unicred.com.br');"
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
        return 104;
    }
}

package br.com.welsano.catalogo.data.DBVersion;

/**
* Insere os bancos Nubank, Pagseguro e C6 BANK na lista de bancos.
* **/

public class DBVersion102 extends AbstractDBVersion{
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // These plain inserts have no conflict clause. Whether running them twice duplicates rows
        // depends on the constraints on bancos.
        return new String[]{
            "insert into bancos (codigo, cnpj, nome, site) values ('260','18236120000158', 'Nubank', 'nubank.com.br');",
            "insert into bancos (codigo, cnpj, nome, site) values ('290','08561701000101', 'Pagseguro', 'pagseguro.com.br');",
            "insert into bancos (codigo, cnpj, nome, site) values ('336','31872495000172', 'C6 BANK', 'c6bank.com.br');"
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
        return 102;
    }
}

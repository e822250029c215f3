/*
 * Schema step 11 drops vUltimasVersoesRegistrosAplicadas in its alter list and recreates it in its
 * create list, so the drop has to run first.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
* Recreates the vUltimasVersoesRegistrosAplicadas view.
**/

public class DBVersion11 extends AbstractDBVersion{
    /**
     * Returns the inherited fullCreateDBScript without adding anything to it.
     */
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }        
    //<editor-fold defaultstate="collapsed" desc="alter tables">
    public String[] getAlterTables(){
        // The "if exists" form lets the drop succeed when the view is absent.
        return new String[]{
            "drop view if exists vUltimasVersoesRegistrosAplicadas;",
        };
    }
    //</editor-fold>        
    public String[] getCreateTables(){
        // Gives one row per tipoTransicao with its highest versao, and reuses tipoTransicao as the
        // id: versions 3 and 5 for type 2 give id 2 with versaoAplicada 5.
        return new String[]{
            "CREATE VIEW vUltimasVersoesRegistrosAplicadas as\n" +
            "       select tipoTransicao as id, tipoTransicao as tipoTransicao, max(versao) as versaoAplicada from versoesRegistrosAplicadas \n" +
            "              group by tipoTransicao order by versao desc;"
        };
    }
    /**
     * This step inserts no rows.
     */
    public String[] getInsertRows(){
        return new String[]{
            
        };
    }
    /**
     * This step updates no rows.
     */
    public String[] getUpdateRows(){
        return new String[]{
            
        };
    }
    /**
     * The number this step reports, matching the class name.
     */
    public int getVersion(){
        return 11;
    }
}

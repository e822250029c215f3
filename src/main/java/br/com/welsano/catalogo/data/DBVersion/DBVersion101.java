/*
 * Schema step 101 drops and recreates the vVendedores view, which gives one row per seller. Each
 * row joins the seller's user account from vUsuarios, that user's team and its manager, and the
 * seller's class. All SQL is in getAlterTables, and the other lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
* Recria a view vVendedores.
* **/

public class DBVersion101 extends AbstractDBVersion{
    /**
     * Returns the inherited fullCreateDBScript without adding anything to it.
     */
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // The view is dropped before it is recreated. fKEquipe comes from the newest (highest id)
        // non-deleted membership that has no exit date and an entry date on or before today, or 0
        // if there is none. nomeEquipe and fKGerente, however, come from the user's own fKEquipe
        // through join c, not from that fKEquipe. "not a.excluido" sits inside the user join
        // rather than in a where clause, so a deleted seller still appears, with null user fields.
        // Consumers filter on the excluido column instead. Grouping by a.id keeps a single row per
        // seller even when several users match.
        return new String[]{
            "drop view if exists vVendedores;",
            "CREATE VIEW vVendedores as\n" +
            "select a.id as id, \n" +
            "       a.codigoCatalogo as codigoCatalogo,\n" +
            "       a.codigo as codigo, \n" +
            "       a.nome as nome,\n" +
            "       a.valorLimiteSaldoFlex as valorLimiteSaldoFlex,\n" +
            "       a.permiteUtilizarSaldoFlexEmDescontosDeProdutos as permiteUtilizarSaldoFlexEmDescontosDeProdutos,\n" +
            "       a.permiteUtilizarSaldoFlexEmPrazosDePagamento as permiteUtilizarSaldoFlexEmPrazosDePagamento,\n" +
            "       a.permiteUtilizarSaldoFlexEmDescontosDeFrete as permiteUtilizarSaldoFlexEmDescontosDeFrete,\n" +
            "       a.permiteUtilizarSaldoFlexEmBonificaoes as permiteUtilizarSaldoFlexEmBonificaoes,\n" +
            "       b.nomeUsuario as nomeUsuario,\n" +
            "       b.email as email, \n" +
            "       b.login as login,      \n" +
            "       b.administradorBss as administradorBss,       \n" +
            "       b.observacoes as observacoes,\n" +
            "       b.id as fKUsuario,\n" +
            "       b.fKPerfil as fKPerfil,\n" +
            "       b.perfil as perfil,\n" +
            "       b.perfilAdministrador as perfilAdministrador, \n" +
            "       b.nivelAcessoDispositivo as nivelAcessoDispositivo,       \n" +
            "       b.diretor as diretor,\n" +
            "       b.gerente as gerente,\n" +
            "       coalesce((select x.fKEquipe from equipesVendedores x where a.id = x.fKVendedor and x.dataSaida is null and not x.excluido and x.dataEntrada <= date('now') order by x.id desc limit 1), 0) as fKEquipe,\n" +
            "       c.fKGerente as fKGerente,       \n" +
            "       d.nome as nomeGerente,       \n" +
            "       c.nome as nomeEquipe,\n" +
            "       b.ativo as usuarioAtivo,\n" +
            "       e.id as fKClasse,\n" +
            "       e.codigo as codigoClasse,\n" +
            "       e.descricao as descricaoClasse,\n" +
            "       a.ativo as ativo,       \n" +
            "       ifnull(a.codigo, '') || ifnull(a.nome, '') || ifnull(b.nomeUsuario, '') || ifnull(b.email, '') || ifnull(d.nome, '') ||  ifnull(c.nome, '') as filtro,\n" +
            "       a.excluido as excluido\n" +
            "from vendedores a left join vUsuarios         b on a.id = b.fKVendedor and not a.excluido and not b.excluido\n" +
            "                  left join equipes           c on c.id = b.fKEquipe and not c.excluido                  \n" +
            "                  left join vendedores        d on d.id = c.fKGerente and not d.excluido\n" +
            "                  left join classesVendedores  e on e.id = a.fKClasseVendedor and not e.excluido \n" +
            "group by a.id;"
        }; 
    }
    //</editor-fold>    
    //<editor-fold defaultstate="collapsed" desc="create tables">
    public String[] getCreateTables(){
        // This step creates no tables.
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
        return 101;
    }
}

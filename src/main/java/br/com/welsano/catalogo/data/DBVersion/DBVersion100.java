/*
 * Schema step 100 adds two columns and rebuilds the vClientesResumido view. The first column is
 * the configuracoes flag habilitarCodigoDoPedidoDeCompraNoPedido, and the second is a
 * codigoPedidoDeCompra text column on pedidos. All the work sits in getAlterTables; the create,
 * insert and update lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
* Alteração para inserir campo para exibir o número de pedido de compra no pedido
* Recria a view vClientesResumido.
* **/

public class DBVersion100 extends AbstractDBVersion{
    /**
     * Returns the inherited fullCreateDBScript without adding anything to it.
     */
    public String[] getFullCreateDBScript(){
        return fullCreateDBScript;
    }    
    
    //<editor-fold defaultstate="collapsed" desc="alter tables">
        
    public String[] getAlterTables(){
        // The new columns carry defaults (0 and ''), so rows that already exist get a value. The
        // view is dropped before it is recreated. In filtro, each field is wrapped in ifnull
        // because concatenating a null makes the whole result null: codigo '12', nome 'Loja' and
        // every other field null gives '12Loja'. The seller joins also require the seller to be
        // non-deleted, so a missing or deleted seller shows as 0 or ''. fKTabelaPreco takes one
        // non-deleted price-table link, or 0 if there is none. The where clause hides deleted
        // clients, and also clients with a negative id unless they have a non-empty hash.
        return new String[]{
            "alter table configuracoes add habilitarCodigoDoPedidoDeCompraNoPedido boolean default 0;",
            "alter table pedidos add codigoPedidoDeCompra varchar(100) default '';",
            "drop view if exists vClientesResumido;",
            "CREATE VIEW vClientesResumido as\n" +
            "select a.id as id,    \n" +
            "      a.codigoCatalogo as codigoCatalogo,\n" +
            "      a.codigo as codigo, \n" +
            "      a.nome as nome, \n" +
            "      a.fantasia as fantasia, \n" +
            "      a.endereco as endereco, \n" +
            "      a.bairro as bairro, \n" +
            "      a.tipoPessoa as tipoPessoa, \n" +
            "      a.cpfCnpj as cpfCnpj, \n" +
            "      a.email as email,\n" +
            "      a.telefone as telefone,\n" +
            "      a.celular as celular,\n" +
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
            "     left join vendedores             c on c.id = a.fKVendedorPrePosto and not c.excluido   \n" +
            " where not a.excluido and (a.id >= 0 or a.hash <> '');"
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
        return 100;
    }
}

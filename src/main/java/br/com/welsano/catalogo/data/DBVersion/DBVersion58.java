/*
 * Schema step 58 only indexes clientes.fKVendedorPrePosto, the column the client views join on.
 * Its other lists are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion58 extends AbstractDBVersion
{
    @Override
    public String[] getFullCreateDBScript ( )
    {
        return fullCreateDBScript;
    }


    @Override
    public String[] getAlterTables ( )
    {
        // Dropping the index first lets the plain CREATE INDEX succeed even when the index already
        // exists.
        return new String[] {
                        
            "drop index if exists idx_clientes_fKVendedorPrePosto;",
            "CREATE INDEX idx_clientes_fKVendedorPrePosto on clientes(fKVendedorPrePosto);",
        };
    }


    @Override
    public String[] getCreateTables ( )
    {
        return new String[] {

        };
    }


    @Override
    public String[] getInsertRows ( )
    {
        return new String[] {

        };
    }


    @Override
    public String[] getUpdateRows ( )
    {
        return new String[] {

        };
    }


    @Override
    public int getVersion ( )
    {
        return 58;
    }
}

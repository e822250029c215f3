/*
 * Schema step 6 carries no statements. Every list is empty, and it supplies only its number and
 * the inherited full create script.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion6 extends AbstractDBVersion
{
    @Override
    public String[] getFullCreateDBScript ( )
    {
        return fullCreateDBScript;
    }


    @Override
    public String[] getAlterTables ( )
    {
        return new String[] {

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
        // Returns the constant 6 that identifies this step.
        return 6;
    }
}

/*
 * Supplies the statements for schema version 3. getCreateTables creates parcelasDeClientes,
 * parcelasDeClientesEmAberto, recebimentoDeParcelas, versoesAplicadas and versoesDisponiveis. The
 * alter, insert and update lists are empty, and the full-create script is the inherited
 * fullCreateDBScript array. No create statement has an if-not-exists guard, so each one fails when
 * a table of that name already exists.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion3 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited field itself, not a copy.
        return fullCreateDBScript;
    }

    /**
     * Version 3 changes no existing tables or views.
     */
    @Override
    public String[] getAlterTables() {
        return new String[0];
    }

    /**
     * Returns a new array on each call. None of the statements declares a foreign key, so their
     * order within the array does not affect creation.
     */
    @Override
    public String[] getCreateTables() {
        // parcelasDeClientes and parcelasDeClientesEmAberto have the same columns, except that
        // codigoCatalogo is not null only in parcelasDeClientes. recebimentoDeParcelas declares
        // fKParcela as varchar(100), not as an integer. versoesAplicadas and versoesDisponiveis
        // share one column list, with a sequencia and a data column for each of Base, Notas,
        // Parcelas, ParcelasEmAberto and Pedidos. In every table id is an integer primary key
        // declared not null. parcelasDeClientes and recebimentoDeParcelas are read by the
        // vClientes view in DBVersion28.
        return new String[]{

                "create table parcelasDeClientes (" +
                        "id integer not null primary key, " +
                        "codigoCatalogo varchar(100) not null, " +
                        "fKEmpresa integer not null, " +
                        "serie varchar(10) not null, " +
                        "dataEmissao DateTime, " +
                        "numeroDocumento integer not null, " +
                        "numeroParcela integer not null, " +
                        "valorOriginalParcela decimal(15,2), " +
                        "valorRecebido decimal (15,2), " +
                        "dataVencimentoParcela DateTime, " +
                        "dataProrrogacaoVencimento DateTime, " +
                        "dataLimiteBloqueio DateTime, " +
                        "codigoCliente integer not null, " +
                        "nomeCliente varchar(200), " +
                        "codigoVendedor integer, " +
                        "nomeVendedor varchar(200), " +
                        "observacoes varchar(2000), " +
                        "codigoCatalogoCondicaoDePagamento integer, " +
                        "condicaoDePagamento varchar(100), " +
                        "codigoCatalogoTipoDeCobranca integer, " +
                        "tipoDeCobranca varchar(100));",

                "create table parcelasDeClientesEmAberto (" +
                        "id integer not null primary key, " +
                        "codigoCatalogo varchar(100), " +
                        "fKEmpresa integer not null, " +
                        "serie varchar(10) not null, " +
                        "dataEmissao DateTime, " +
                        "numeroDocumento integer not null, " +
                        "numeroParcela integer not null, " +
                        "valorOriginalParcela decimal(15,2), " +
                        "valorRecebido decimal (15,2), " +
                        "dataVencimentoParcela DateTime, " +
                        "dataProrrogacaoVencimento DateTime, " +
                        "dataLimiteBloqueio DateTime, " +
                        "codigoCliente integer not null, " +
                        "nomeCliente varchar(200), " +
                        "codigoVendedor integer, " +
                        "nomeVendedor varchar(200), " +
                        "observacoes varchar(2000), " +
                        "codigoCatalogoCondicaoDePagamento integer, " +
                        "condicaoDePagamento varchar(100), " +
                        "codigoCatalogoTipoDeCobranca integer, " +
                        "tipoDeCobranca varchar(100));",

                "create table recebimentoDeParcelas (" +
                        "id integer not null primary key, " +
                        "codigoCatalogo varchar(100) not null, " +
                        "fKEmpresa integer not null, " +
                        "fKParcela varchar(100) not null, " +
                        "numeroRecebimento integer not null, " +
                        "valorOriginalParcela decimal(15, 2), " +
                        "valorOriginalRecebido decimal(15, 2), " +
                        "valorAcrescimos decimal(15, 2), " +
                        "valorDescontos decimal(15, 2), " +
                        "dataRecebimento DateTime, " +
                        "observacoes varchar(2000));",

                "create table versoesAplicadas (" +
                        "id integer not null primary key, " +
                        "fKEmpresa integer not null, " +
                        "versionName varchar(100), " +
                        "dataVersaoApk DateTime," +
                        "versionCode integer, " +
                        "descricaoApk varchar(100)," +
                        "sequenciaBase integer," +
                        "dataBase DateTime," +
                        "sequenciaNotas integer," +
                        "dataNotas DateTime, " +
                        "sequenciaParcelas integer," +
                        "dataParcelas DateTime," +
                        "sequenciaParcelasEmAberto integer," +
                        "dataParcelasEmAberto DateTime," +
                        "sequenciaPedidos integer," +
                        "dataPedidos DateTime" +
                        ");",

                "create table versoesDisponiveis (" +
                        "id integer not null primary key, " +
                        "fKEmpresa integer not null, " +
                        "versionName varchar(100), " +
                        "dataVersaoApk DateTime," +
                        "versionCode integer, " +
                        "descricaoApk varchar(100)," +
                        "sequenciaBase integer," +
                        "dataBase DateTime," +
                        "sequenciaNotas integer," +
                        "dataNotas DateTime, " +
                        "sequenciaParcelas integer," +
                        "dataParcelas DateTime," +
                        "sequenciaParcelasEmAberto integer," +
                        "dataParcelasEmAberto DateTime," +
                        "sequenciaPedidos integer," +
                        "dataPedidos DateTime" +
                        ");"

        };
    }

    /**
     * This version seeds no rows and changes none, so the insert list and the update list are both
     * empty.
     */
    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    @Override
    public int getVersion() {
        return 3;
    }
}

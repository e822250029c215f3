/*
 * Moves the schema to version 4. The alter step adds fine, interest and expense columns to
 * parcelasDeClientesEmAberto and parcelasDeClientes, plus gross, discount and net value columns to
 * pedidosItens. The create step adds promocoes, notasFiscaisERP with its item table, and the
 * versoesRegistrosDisponiveis and versoesRegistrosAplicadas tables. The insert and update steps
 * are empty.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion4 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited array itself, not a copy, so edits to its elements are seen by
        // every caller.
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        // The same four columns go to both parcelasDeClientesEmAberto and parcelasDeClientes. None
        // of the new columns has a default, so rows already present get null in each one. SQLite
        // gives decimal(12,2) and decimal(14,2) numeric affinity and does not enforce the
        // precision or scale, so values with more decimal places are stored as given.
        return new String[]{
                "alter table parcelasDeClientesEmAberto add column outrasDespesas decimal(12,2);",
                "alter table parcelasDeClientesEmAberto add column percentualMulta decimal(12,2);",
                "alter table parcelasDeClientesEmAberto add column valorFixoMulta decimal(12,2);",
                "alter table parcelasDeClientesEmAberto add column percentualJurosMensal decimal(12,2);",
                "alter table parcelasDeClientes add column outrasDespesas decimal(12,2);",
                "alter table parcelasDeClientes add column percentualMulta decimal(12,2);",
                "alter table parcelasDeClientes add column valorFixoMulta decimal(12,2);",
                "alter table parcelasDeClientes add column percentualJurosMensal decimal(12,2);",
                "alter table pedidosItens add column valorUnitarioBruto decimal (14,2);",
                "alter table pedidosItens add column valorTotalBruto decimal (14,2);",
                "alter table pedidosItens add column descontoUnitario decimal (14,2);",
                "alter table pedidosItens add column descontoTotal decimal (14,2);",
                "alter table pedidosItens add column percentualDesconto decimal (14,2);",
                "alter table pedidosItens add column valorUnitarioLiquido decimal (14,2);",
                "alter table pedidosItens add column valorTotalLiquido decimal (14,2);",
        };
    }


    /**
     * versoesRegistrosAplicadas has the same columns as versoesRegistrosDisponiveis plus one extra
     * nullable column, blocoAplicado. Apart from id, that is the only column there that an insert
     * may leave out.
     */
    @Override
    public String[] getCreateTables() {
        // None of these statements uses if not exists, so each fails in SQLite when its table is
        // already there. promocoes marks nearly every column not null with no default, so an
        // insert must supply every column except id, ean and descricaoProduto, or SQLite rejects
        // it. codigoCatalogo is unique in notasFiscaisERP and notasFiscaisERPItens, so inserting a
        // second row with the same code fails with a constraint error. The item table string is
        // concatenated without line breaks; each column definition ends in its own comma, and only
        // the last, ipi, has none before the closing parenthesis.
        return new String[]{
                "create table promocoes (id integer not null primary key, fKEmpresa integer not null, fKLaminaXProduto integer not null, fKPromocao integer not null, fKPromocaoItem integer not null, fKProduto integer not null, fKLamina integer not null, dataInicio date not null, dataFim date not null, valorPromocao decimal(14,2) not null, valorOriginalPromocao decimal(14,2) not null, precoVendaProduto decimal(14,2) not null, ean varchar(30), descricaoProduto varchar(200), codigoCatalogoLamina integer not null, codigoCatalogoProduto integer not null, ativa integer not null);",
                "create table notasFiscaisERP ( id integer not null primary key, fKEmpresa integer not null, codigoCatalogo varchar(100) unique not null, dataEmissao Date not null, serie varchar(10), numeroDocumento integer, codigoCatalogoCliente integer, cliente varchar(200), codigoCatalogoVendedor integer, vendedor varchar(200), codigoCatalogoOperacaoFiscal integer, operacaoFiscal varchar(100), codigoCatalogoCondicaoDePagamento integer, condicaoDePagamento varchar(100), codigoCatalogoTipoDeCobranca integer, tipoDeCobranca varchar (100));",
                "create table notasFiscaisERPItens (id integer not null primary key," +
                        "fKEmpresa integer not null," +
                        "codigoCatalogo varchar(100) unique not null," +
                        "codigoCatalogoNotaFiscal varchar(100) not null," +
                        "codigoCatalogoPedido varchar(100)," +
                        "serie varchar(10)," +
                        "dataEmissao Date not null," +
                        "numeroDocumento integer not null," +
                        "codigoCatalogoProduto varchar(20)," +
                        "produto varchar(200)," +
                        "sequencia integer not null," +
                        "cst varchar(10)," +
                        "quantidade decimal(15,4)," +
                        "valorUnitario decimal(15,2)," +
                        "valorTotalItem decimal(15,2)," +
                        "percentualDesconto decimal(15,2)," +
                        "valorDesconto decimal(15,2)," +
                        "percentualAcrescimo decimal(15,2)," +
                        "valorAcrescimo decimal(15,2)," +
                        "valorBaseCalculoIcms decimal(15,2)," +
                        "percentualIcms decimal(15,2)," +
                        "valorIcms decimal(15,2)," +
                        "valorBaseCalculoIpi decimal(15,2)," +
                        "percentualIpi decimal(15,2)," +
                        "valorIpi decimal(15,2)," +
                        "valorBaseCalculoIcmsSubstituicao decimal(15,2)," +
                        "percentualIcmsSubstituicao decimal(15,2)," +
                        "valorIcmsSubstituicao decimal(15,2)," +
                        "percentualIss decimal(15,2)," +
                        "valorIss decimal(15,2)," +
                        "percentualInss decimal(15,2)," +
                        "valorInss decimal(15,2)," +
                        "precoVendaAtual decimal(15,2)," +
                        "custoAtual decimal(15,2)," +
                        "custoMedioAtual decimal(15,2)," +
                        "custoReposicao decimal(15,2)," +
                        "quantidadeUnidadeMedida decimal(15,2)," +
                        "codigoCatalogoClassificacaoFiscalIcms integer," +
                        "classificacaoFiscalIcms varchar(100)," +
                        "cfop varchar(20)," +
                        "codigoCatalogoClassificacaoFiscalIpi integer," +
                        "classeIpi varchar(30)," +
                        "ipi varchar(100)" +
                ");",
                "create table versoesRegistrosDisponiveis (id integer not null primary key, fKEmpresa integer not null, tipoTransicao integer not null, versao integer not null, quantidadeBlocos integer not null, quantidadeRegistros integer not null);",
                "create table versoesRegistrosAplicadas (id integer not null primary key, fKEmpresa integer not null, tipoTransicao integer not null, versao integer not null, quantidadeBlocos integer not null, blocoAplicado integer, quantidadeRegistros integer not null);",


        };
    }

    /**
     * Returns a new empty array on each call, so nothing is inserted or updated in this version.
     */
    @Override
    public String[] getInsertRows() {
        return new String[]{};
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{};
    }

    @Override
    public int getVersion() {
        return 4;
    }
}

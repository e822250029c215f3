/*
 * Schema version 7 resets the local database: getCreateTables hands back the inherited full
 * creation script, and getAlterTables supplies statements that drop each listed view and table and
 * then empty licenca. The insert and update lists are empty, so this version adds no rows of its
 * own.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion7 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * Returns the very array from getFullCreateDBScript, so any change to the inherited full
     * script also changes what this version creates.
     */
    @Override
    public String[] getCreateTables() {
        return getFullCreateDBScript();
    }

    /**
     * Each drop uses if exists, so the list runs without error on a database where some of these
     * tables or views were never created. The two views come first, ahead of pedidosERP,
     * pedidosERPItens and the other tables they select from.
     */
    @Override
    public String[] getAlterTables() {
        // licenca is emptied with delete instead of being dropped, so the table and its columns
        // survive while every row is removed.
        return new String[]{
            "drop view if exists vPedidosERP;",
            "drop view if exists vPedidosERPItens;",
            "drop table if exists vendedores;",
            "drop table if exists produtos;",
            "drop table if exists subGrupos;",
            "drop table if exists grupos;",
            "drop table if exists statusPedidos;",
            "drop table if exists status;",
            "drop table if exists usuarios;",
            "drop table if exists tiposEndereco;",
            "drop table if exists tiposContato;",
            "drop table if exists tiposCobrancas;",
            "drop table if exists promocoes;",
            "drop table if exists pedidosERP;",
            "drop table if exists pedidosERPItens;",
            "drop table if exists recebimentoDeParcelas;",
            "drop table if exists parcelasDeClientesEmAberto;",
            "drop table if exists notasFiscaisERP;",
            "drop table if exists notasFiscaisERPItens;",
            "drop table if exists notasFiscaisEntradaERP;",
            "drop table if exists notasFiscaisEntradaERPItens;",
            "drop table if exists transportadora;",
            "drop table if exists parcelasDeClientes;",
            "drop table if exists metasVendedores;",
            "drop table if exists hierarquias;",
            "drop table if exists LaminasXProdutos;",
            "drop table if exists laminas;",
            "drop table if exists fornecedores;",
            "drop table if exists formasPagamentos;",
            "drop table if exists equipes;",
            "drop table if exists equipesVendedores;",
            "drop table if exists enderecosClientes;",
            "drop table if exists contatosClientes;",
            "drop table if exists clientes;",
            "drop table if exists locais;",
            "drop table if exists estados;",
            "drop table if exists cidades;",
            "drop table if exists calendario;",
            "drop table if exists empresas;",
            "drop table if exists binarios;",
            "drop table if exists configuracoes;",
            "drop table if exists sincronizacao;",
            "drop table if exists dadosCartaoCredito;",
            "drop table if exists pedidosItens;",
            "drop table if exists pedidos;",
            "drop table if exists versoesRegistrosAplicadas;",
            "drop table if exists versoesRegistrosDisponiveis;",
            "drop table if exists versaoAtualizacao;",           
            "drop table if exists versoesDisponiveis;", 
            "drop table if exists versoesAplicadas;", 
            "drop table if exists carrinho;",
            "delete from licenca;"
        };
    }

    @Override
    public String[] getInsertRows() {
        return new String[]{};
    }

    @Override
    public String[] getUpdateRows() {
        return new String[]{};
    }

    /**
     * The number returned here is the only thing besides the statement lists that sets this class
     * apart from the other DBVersion classes shown.
     */
    @Override
    public int getVersion() {
        return 7;
    }
}

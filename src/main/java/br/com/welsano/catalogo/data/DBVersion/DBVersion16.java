/*
 * Schema version 16 step held entirely in alterTables: it drops the empresas, locais and
 * dadosDispositivo tables, creates statusAtualizacao, configuracoes and estoques with an index on
 * estoques.fkProduto, rebuilds vClientes, and adds codigoCatalogo to metasVendedores. vClientes is
 * dropped with a plain DROP VIEW, which fails if the view is missing, and is then created again
 * under the same name. The dropped tables lose their rows.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion16 extends AbstractDBVersion {

    /**
     * In configuracoes, intervaloDeAtualizacao is not null and has no default, so every insert
     * must supply it, while the boolean flags fall back to false. The new vClientes reads
     * complemento, dataNascimento and ativo, columns that DBVersion12 added to clientes. It
     * left-joins vendedores so a client without a matching vendedor still appears: the case
     * expressions turn the NULL id into 0 and the NULL code into an empty string. For example, a
     * client whose fKVendedor points at no row shows fKVendedor 0 and codigoCatalogoVendedor ''.
     * Only rows whose excluido is false appear.
     */
    private String[] alterTables = new String[]{
            "drop table empresas;",
            "drop table locais;",
            "drop table dadosDispositivo;",

            "create table statusAtualizacao (\n" +
                    "         id integer primary key autoincrement,\n" +
                    "         running boolean default false,                           \n" +
                    "         blockUI boolean default false,                      \n" +
                    "         inDownloading boolean default false,         \n" +
                    "         inApplying boolean default false,\n" +
                    "         excluido boolean default false         \n" +
            ");",

            "create table configuracoes (\n" +
                    "         id integer primary key autoincrement,\n" +
                    "         bloquearVendaDeProdutosSemEstoque boolean default false,         \n" +
                    "         bloquearFiltrosNoCatalogo boolean default false,\n" +
                    "         bloquearVendaParaClientesInadimplentes boolean default false,         \n" +
                    "         diasEmAtrasoParaBloqueio integer,\n" +
                    "         calcularSubstituicaoTributariaNaVenda boolean default false,\n" +
                    "         percentualMaximoDeDesconto  decimal (5,2),\n" +
                    "         acessarSomenteClientesDaCarteira boolean default false,               \n" +
                    "         intervaloDeAtualizacao integer not null,\n" +
                    "         excluido boolean default false\n" +
                    ");",

            "create table estoques (\n" +
                    "        id integer primary key,\n" +
                    "        codigoCatalogo varchar(100),\n" +
                    "        fKProduto integer,\n" +
                    "        estoque decimal(16,4),\n" +
                    "        custoMedio decimal(16,4),\n" +
                    "        custoSemIcms decimal(16,4),\n" +
                    "        custoAtual decimal(16,4),       \n" +
                    "        excluido boolean default false\n" +
            ");",


            "CREATE INDEX idx_estoques_fKProduto on estoques(fkProduto);",


            "drop view vClientes;",

            "create view vClientes as\n" +
            "    select a.id as id,\n" +
            "        a.codigoCatalogo as codigoCatalogo, \n" +
            "        a.nome as nome, \n" +
            "        a.fantasia as fantasia, \n" +
            "        a.endereco as endereco, \n" +
            "        a.bairro as bairro, \n" +
            "        a.complemento as complemento,\n" +
            "        a.cep as cep, \n" +
            "        a.tipoPessoa as tipoPessoa, \n" +
            "        a.cpfCnpj as cpfCnpj, \n" +
            "        a.inscricaoEstadual as inscricaoEstadual,\n" +
            "        a.telefone as telefone,\n" +
            "        a.email as email,\n" +
            "        a.numeroEstabelecimento as numeroEstabelecimento, \n" +
            "        a.observacoesGerais as observacoesGerais, \n" +
            "        a.carteiraIdentidade as carteiraIdentidade,\n" +
            "        a.cidade as cidade, \n" +
            "        a.estado as estado, \n" +
            "        a.telefone2 as telefone2,\n" +
            "        a.telefone3 as telefone3,\n" +
            "        a.celular as celular,\n" +
            "        a.pontoReferencia as pontoReferencia,\n" +
            "        a.dataCadastro as dataCadastro,\n" +
            "        a.dataNascimento as dataNascimento,\n" +
            "        a.ativo as ativo,\n" +
            "        a.excluido as excluido,\n" +
            "        (case when b.id is null then 0 else b.id end) as fKVendedor,\n" +
            "        (case when b.codigoCatalogo is null then '' else b.codigoCatalogo end) as codigoCatalogoVendedor        \n" +
            "from clientes a left join vendedores b on a.fKVendedor = b.id\n" +
            " where not a.excluido;",

            "alter table metasVendedores add column codigoCatalogo varchar(100);"
    };



    /**
     * Empty, like insertRows and updateRows, since all of this version's statements live in
     * alterTables.
     */
    private String[] createTables = new String[]{

    };

    private String[] insertRows = new String[]{

    };

    private String[] updateRows = new String[]{

    };

    @Override
    public String[] getFullCreateDBScript() {
        // Inherited fullCreateDBScript, not set in this class.
        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {
        return this.alterTables;
    }

    @Override
    public String[] getCreateTables() {
        return this.createTables;
    }

    @Override
    public String[] getInsertRows() {
        return this.insertRows;
    }

    @Override
    public String[] getUpdateRows() {
        return this.updateRows;
    }

    @Override
    public int getVersion() {
        // Version label 16.
        return 16;
    }
}

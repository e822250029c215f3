/*
 * Holds the schema's starting DDL as string constants: each element of TABELAS is one CREATE
 * statement, and the last element is the vResumoAtualizacao view. Two shared column blocks are
 * spliced into the two invoice tables and into their item tables, so the outgoing and incoming
 * forms get identical columns. Each block ends with the excluido column and has no trailing comma,
 * so it must close a column list just before ");". Every table is keyed on id integer not null
 * primary key, and all of them except pedidos and the two versoesRegistros tables carry excluido
 * boolean default false, matching ModelBase's id and excluido fields.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * The base of the schema: the tables that version 7 creates and that no later step creates, in
 * the form the later steps alter. Some exist only because a step drops them (locais,
 * dadosDispositivo, transportadora, versoesAplicadas, versoesDisponiveis, dadosCartaoCredito) or
 * rebuilds them (empresas, tiposContato, laminas, LaminasXProdutos, promocoes, status,
 * versoesRegistros*, vResumoAtualizacao).
 */
final class DBVersionBase {

    /**
     * The private constructor and the final class keep this a holder of static strings that is
     * never instantiated or extended; TABELAS is package-private, so only classes in this package
     * can read it.
     */
    private DBVersionBase() {}

    /** Columns that outgoing and incoming invoices share. */
    private static final String COLUNAS_NOTA_FISCAL =
            "    fKCondicaoDePagamento integer,\n" +
            "    fKVendedor integer,\n" +
            "    fKTransportadora integer,\n" +
            "    fKCliente integer,\n" +
            "    fKTipoDeCobranca integer,\n" +
            "    dataEmissao date,\n" +
            "    codigoCatalogo varchar,\n" +
            "    fKOperacaoFiscal integer,\n" +
            "    serie varchar,\n" +
            "    numeroDocumento integer,\n" +
            "    excluido boolean default false\n";

    /** Columns that the items of outgoing and incoming invoices share. */
    private static final String COLUNAS_ITEM_NOTA_FISCAL =
            "    sequencia integer,\n" +
            "    quantidadeUnidadeMedida decimal(15,4),\n" +
            "    fKNotaFiscal integer,\n" +
            "    fKProduto integer,\n" +
            "    cfop varchar,\n" +
            "    cst varchar,\n" +
            "    quantidade decimal(15,4),\n" +
            "    valorUnitario decimal(15,4),\n" +
            "    valorTotalItem decimal(15,4),\n" +
            "    percentualDesconto decimal(15,4),\n" +
            "    valorDesconto decimal(15,4),\n" +
            "    percentualAcrescimo decimal(15,4),\n" +
            "    valorAcrescimo decimal(15,4),\n" +
            "    valorFrete decimal(15,4),\n" +
            "    percentualST decimal(15,4),\n" +
            "    valorST decimal(15,4),\n" +
            "    percentualIpi decimal(15,4),\n" +
            "    valorIpi decimal(15,4),\n" +
            "    percentualIcms decimal(15,4),\n" +
            "    valorIcms decimal(15,4),\n" +
            "    percentualIss decimal(15,4),\n" +
            "    valorIss decimal(15,4),\n" +
            "    percentualInss decimal(15,4),\n" +
            "    valorInss decimal(15,4),\n" +
            "    custoReposicao decimal(15,4),\n" +
            "    custoMedioAtual decimal(15,4),\n" +
            "    custoAtual decimal(15,4),\n" +
            "    percentualComissao decimal(15,4),\n" +
            "    valorComissao decimal(15,4),\n" +
            "    valorBaseCalculoComissao decimal(15,4),\n" +
            "    valorBaseCalculoIcms decimal(15,4),\n" +
            "    valorBaseCalculoIpi decimal(15,4),\n" +
            "    valorBaseCalculoST decimal(15,4),\n" +
            "    codigoCatalogo varchar,\n" +
            "    excluido boolean default false\n";

    /**
     * Each element holds exactly one SQL statement, and the view comes after
     * versoesRegistrosDisponiveis and versoesRegistrosAplicadas, the two tables it reads. The view
     * always returns one row with id 1. coalesce turns a sum over an empty table into 0, so on a
     * fresh database all six counts read 0. Example: available rows with quantidadeBlocos 3 and 2
     * give quantidadeArquivosDisponiveis 5. quantidadeArquivosAplicados sums blocoAplicado, not
     * quantidadeBlocos, so it counts only the blocks already applied.
     */
    static final String[] TABELAS = {
            "CREATE TABLE tiposCobrancas (\n" +
                    "    id integer not null primary key,\n" +
                    "    descricao varchar,\n" +
                    "    tipoMovimentacao integer,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE formasPagamentos (\n" +
                    "    id integer not null primary key,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    descricao varchar,\n" +
                    "    tipoCondicao integer,\n" +
                    "    percentualDesconto decimal(15,4),\n" +
                    "    percentualAcrescimo decimal(15,4),\n" +
                    "    numeroParcelas integer,\n" +
                    "    valorMinimo decimal(15,4),\n" +
                    "    fKTipoCobranca integer,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE notasFiscaisERP (\n" +
                    "    id integer not null primary key,\n" +
                    COLUNAS_NOTA_FISCAL + ");",
            "CREATE TABLE notasFiscaisERPItens (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKPedidoERP integer,\n" +
                    "    fKPedidoERPItem integer,\n" +
                    "    precoVendaAtual decimal(15,4),\n" +
                    COLUNAS_ITEM_NOTA_FISCAL + ");",
            "CREATE TABLE notasFiscaisEntradaERP (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKFornecedor integer,\n" +
                    "    codigoCatalogoFornecedor varchar,\n" +
                    COLUNAS_NOTA_FISCAL + ");",
            "CREATE TABLE notasFiscaisEntradaERPItens (\n" +
                    "    id integer not null primary key,\n" +
                    COLUNAS_ITEM_NOTA_FISCAL + ");",
            "CREATE TABLE versoesRegistrosAplicadas (\n" +
                    "    id integer not null primary key,\n" +
                    "    tipoTransicao integer not null,\n" +
                    "    versao integer not null,\n" +
                    "    quantidadeBlocos integer not null,\n" +
                    "    blocoAplicado integer,\n" +
                    "    tamanhoBytes integer,\n" +
                    "    quantidadeRegistros integer not null,\n" +
                    "    versaoCompleta boolean\n" +
                    ");",
            "CREATE TABLE versoesRegistrosDisponiveis (\n" +
                    "    id integer not null primary key,\n" +
                    "    tipoTransicao integer not null,\n" +
                    "    versao integer not null,\n" +
                    "    quantidadeBlocos integer not null,\n" +
                    "    tamanhoBytes integer,\n" +
                    "    quantidadeRegistros integer not null,\n" +
                    "    versaoCompleta boolean\n" +
                    ");",
            "CREATE TABLE tiposContato (\n" +
                    "    id integer not null primary key,\n" +
                    "    tipo integer,\n" +
                    "    descricao varchar,\n" +
                    "    regex varchar,\n" +
                    "    mascara varchar,\n" +
                    "    icone blob,\n" +
                    "    preenchimentoObrigatorio boolean default false,\n" +
                    "    solicitarNoDispositivo boolean default false,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE pedidos (\n" +
                    "    id integer not null primary key,\n" +
                    "    dataEmissao datetime,\n" +
                    "    data integer,\n" +
                    "    fKVendedor integer,\n" +
                    "    fKCliente integer,\n" +
                    "    fKTipoDeCobranca integer,\n" +
                    "    fKFormaDePagamento integer,\n" +
                    "    codigoCatalogoCliente varchar,\n" +
                    "    codigoCatalogoVendedor varchar,\n" +
                    "    codigoCatalogoTipoDeCobranca varchar,\n" +
                    "    codigoCatalogoFormaDePagamento varchar,\n" +
                    "    enviado boolean default false,\n" +
                    "    finalidade integer,\n" +
                    "    observacoes varchar,\n" +
                    "    dataLancamento datetime,\n" +
                    "    codigoCatalogoTipoCobranca varchar\n" +
                    ");",
            "CREATE TABLE pedidosItens (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKPedido integer,\n" +
                    "    sequencia integer,\n" +
                    "    fKProduto integer,\n" +
                    "    codigoCatalogoProduto varchar,\n" +
                    "    quantidade decimal(15,4),\n" +
                    "    valorUnitario decimal(15,4),\n" +
                    "    valorDesconto decimal(15,4),\n" +
                    "    valorAcrescimo decimal(15,4),\n" +
                    "    precoVendaOriginal decimal(15,4),\n" +
                    "    valorTotalBruto decimal(15,4),\n" +
                    "    descontoUnitario decimal(15,4),\n" +
                    "    descontoTotal decimal(15,4),\n" +
                    "    percentualDesconto decimal(15,4),\n" +
                    "    valorUnitarioLiquido decimal(15,4),\n" +
                    "    valorTotal decimal(15,4),\n" +
                    "    valorUnitarioBruto decimal(15,4),\n" +
                    "    valorTotalLiquido decimal(15,4),\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE clientes (\n" +
                    "    id integer not null primary key,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    nome varchar,\n" +
                    "    fantasia varchar,\n" +
                    "    tipoPessoa integer,\n" +
                    "    cpfCnpj varchar,\n" +
                    "    inscricaoEstadual varchar,\n" +
                    "    carteiraIdentidade varchar,\n" +
                    "    endereco varchar,\n" +
                    "    numeroEstabelecimento varchar,\n" +
                    "    bairro varchar,\n" +
                    "    cep varchar,\n" +
                    "    cidade varchar,\n" +
                    "    estado varchar,\n" +
                    "    pontoReferencia varchar,\n" +
                    "    telefone varchar,\n" +
                    "    telefone2 varchar,\n" +
                    "    telefone3 varchar,\n" +
                    "    celular varchar,\n" +
                    "    email varchar,\n" +
                    "    dataCadastro date,\n" +
                    "    observacoesGerais varchar,\n" +
                    "    fKVendedor integer,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE laminas (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKEmpresa integer,\n" +
                    "    nome varchar,\n" +
                    "    descricao varchar,\n" +
                    "    tag varchar,\n" +
                    "    pagina integer,\n" +
                    "    fKBinario integer,\n" +
                    "    tamanhoBytes integer,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE LaminasXProdutos (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKEmpresa integer,\n" +
                    "    fKlamina integer,\n" +
                    "    fKProduto integer,\n" +
                    "    codigoCatalogoProduto varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE promocoes (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKEmpresa integer,\n" +
                    "    fKLaminaXProduto integer,\n" +
                    "    fKPromocao integer,\n" +
                    "    fKPromocaoItem integer,\n" +
                    "    fKProduto integer,\n" +
                    "    fKLamina integer,\n" +
                    "    dataInicio date,\n" +
                    "    dataFim date,\n" +
                    "    valorPromocao decimal(15,4),\n" +
                    "    valorOriginalPromocao decimal(15,4),\n" +
                    "    precoVendaProduto decimal(15,4),\n" +
                    "    ean varchar,\n" +
                    "    descricaoProduto varchar,\n" +
                    "    codigoCatalogoProduto varchar,\n" +
                    "    ativa boolean default false,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE versoesDisponiveis (\n" +
                    "    id integer not null primary key,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE versoesAplicadas (\n" +
                    "    id integer not null primary key,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE registroAtualizacoes (\n" +
                    "    id integer not null primary key,\n" +
                    "    dataAtualizacao datetime,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE registroAtualizacaoItens (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKRegistroAtualizacao integer,\n" +
                    "    tipoTransicao integer,\n" +
                    "    quantidadeRegistros integer,\n" +
                    "    tamanhoBytes integer,\n" +
                    "    versao integer,\n" +
                    "    versaoCompleta boolean default false,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE empresas (\n" +
                    "    id integer not null primary key,\n" +
                    "    nome varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE locais (\n" +
                    "    id integer not null primary key,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE dadosDispositivo (\n" +
                    "    id integer not null primary key,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE metasVendedores (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKVendedor integer,\n" +
                    "    valor decimal(15,4),\n" +
                    "    dataInicio date,\n" +
                    "    dataLimite date,\n" +
                    "    utilizarFlex boolean default false,\n" +
                    "    valorFlex decimal(15,4),\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE transportadora (\n" +
                    "    id integer not null primary key,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE produtos (\n" +
                    "    id integer not null primary key,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    ean varchar,\n" +
                    "    fKGrupo integer,\n" +
                    "    fKSubGrupo integer,\n" +
                    "    descricao varchar,\n" +
                    "    referencia varchar,\n" +
                    "    precoVenda decimal(15,4),\n" +
                    "    unidadeMedida varchar,\n" +
                    "    quantidaDeUnidaDeMedida integer,\n" +
                    "    unidaDeMedidaEmbalagem varchar,\n" +
                    "    quantidadeUnidadeMedidaEmbalagem decimal(15,4),\n" +
                    "    descricaoDetalhada varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE status (\n" +
                    "    id integer not null primary key,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    descricao varchar,\n" +
                    "    mostrarEmFiltros boolean default false,\n" +
                    "    icone blob,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE statusPedidos (\n" +
                    "    id integer not null primary key,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    lancamento datetime,\n" +
                    "    fKPedidoErp integer,\n" +
                    "    fKStatus integer,\n" +
                    "    responsavel varchar,\n" +
                    "    sequencia integer,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE dadosAcessoDispositivo (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKLicenca integer,\n" +
                    "    apelido varchar,\n" +
                    "    chave varchar,\n" +
                    "    imei varchar,\n" +
                    "    uuid varchar,\n" +
                    "    marca varchar,\n" +
                    "    androidId varchar,\n" +
                    "    androidRelease varchar,\n" +
                    "    androidSdk varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE carrinho (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKProduto integer,\n" +
                    "    produto varchar,\n" +
                    "    referenciaProduto varchar,\n" +
                    "    descricaoProduto varchar,\n" +
                    "    quantidadeUnitaria integer,\n" +
                    "    quantidadeDaEmbalagem decimal(15,4),\n" +
                    "    quantidadeDeEmbalagens decimal(15,4),\n" +
                    "    quantidadeTotal decimal(15,4),\n" +
                    "    precoUnitarioBruto decimal(15,4),\n" +
                    "    precoUnitarioLiquido decimal(15,4),\n" +
                    "    valorTotalBruto decimal(15,4),\n" +
                    "    valorTotalLiquido decimal(15,4),\n" +
                    "    descontoUnitario decimal(15,4),\n" +
                    "    descontoTotal decimal(15,4),\n" +
                    "    percentualDesconto decimal(15,4),\n" +
                    "    sequencia integer,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE calendario (\n" +
                    "    id integer not null primary key,\n" +
                    "    julianDate integer,\n" +
                    "    data date,\n" +
                    "    diaSemana integer,\n" +
                    "    dia integer,\n" +
                    "    mes integer,\n" +
                    "    ano integer,\n" +
                    "    diaUtil boolean default false,\n" +
                    "    feriado boolean default false,\n" +
                    "    descricaoFeriado varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE pedidosERP (\n" +
                    "    id integer not null primary key,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    dataEmissao date,\n" +
                    "    numero integer,\n" +
                    "    fKCliente integer,\n" +
                    "    fKVendedor integer,\n" +
                    "    fKOperacaoFiscal integer,\n" +
                    "    fKFormaDePagamento integer,\n" +
                    "    fKTipoDeCobranca integer,\n" +
                    "    fKTransportador integer,\n" +
                    "    observacao varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE pedidosERPItens (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKPedidoErp integer,\n" +
                    "    fKProduto integer,\n" +
                    "    sequencia integer,\n" +
                    "    quantidade decimal(15,4),\n" +
                    "    valorUnitario decimal(15,4),\n" +
                    "    valorTotal decimal(15,4),\n" +
                    "    percentualDesconto decimal(15,4),\n" +
                    "    valorDesconto decimal(15,4),\n" +
                    "    percentualAcrescimo decimal(15,4),\n" +
                    "    valorAcrescimo decimal(15,4),\n" +
                    "    valorBaseCalculoIcms decimal(15,4),\n" +
                    "    percentualIcms decimal(15,4),\n" +
                    "    valorIcms decimal(15,4),\n" +
                    "    valorBaseCalculoIpi decimal(15,4),\n" +
                    "    percentualIpi decimal(15,4),\n" +
                    "    valorIpi decimal(15,4),\n" +
                    "    valorBaseCalculoST decimal(15,4),\n" +
                    "    percentualST decimal(15,4),\n" +
                    "    valorST decimal(15,4),\n" +
                    "    percentualIss decimal(15,4),\n" +
                    "    valorIss decimal(15,4),\n" +
                    "    percentualInss decimal(15,4),\n" +
                    "    valorInss decimal(15,4),\n" +
                    "    valorFrete decimal(15,4),\n" +
                    "    valorBaseCalculoComissao decimal(15,4),\n" +
                    "    percentualComissao decimal(15,4),\n" +
                    "    valorComissao decimal(15,4),\n" +
                    "    precoVendaOriginal decimal(15,4),\n" +
                    "    custoAtual decimal(15,4),\n" +
                    "    custoMedio decimal(15,4),\n" +
                    "    outrasDespesas decimal(15,4),\n" +
                    "    custoSemIcms decimal(15,4),\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE grupos (\n" +
                    "    id integer not null primary key,\n" +
                    "    descricao varchar,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE subGrupos (\n" +
                    "    id integer not null primary key,\n" +
                    "    descricao varchar,\n" +
                    "    fKGrupo integer,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE fornecedores (\n" +
                    "    id integer not null primary key,\n" +
                    "    nome varchar,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    nomeFantasia varchar,\n" +
                    "    endereco varchar,\n" +
                    "    bairro varchar,\n" +
                    "    cep varchar,\n" +
                    "    cidade varchar,\n" +
                    "    tipo varchar,\n" +
                    "    cpfCnpj varchar,\n" +
                    "    inscricaoEstadual varchar,\n" +
                    "    fone varchar,\n" +
                    "    email varchar,\n" +
                    "    contato varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE vendedores (\n" +
                    "    id integer not null primary key,\n" +
                    "    ativo boolean default false,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    nome varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE enderecosClientes (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKCliente integer,\n" +
                    "    fKTipoEndereco integer,\n" +
                    "    endereco varchar,\n" +
                    "    bairro varchar,\n" +
                    "    cidade varchar,\n" +
                    "    estado varchar,\n" +
                    "    cep varchar,\n" +
                    "    numero varchar,\n" +
                    "    pontoReferencia varchar,\n" +
                    "    principal boolean default false,\n" +
                    "    codigoCatalogo varchar,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE dadosCartaoCredito (\n" +
                    "    id integer not null primary key,\n" +
                    "    fKPedido integer,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE TABLE tiposEndereco (\n" +
                    "    id integer not null primary key,\n" +
                    "    descricao varchar,\n" +
                    "    icone blob,\n" +
                    "    excluido boolean default false\n" +
                    ");",
            "CREATE VIEW vResumoAtualizacao as\n" +
                    "select\n" +
                    "1 as id,\n" +
                    "(select coalesce(sum(quantidadeBlocos), 0) from versoesRegistrosDisponiveis) as quantidadeArquivosDisponiveis,\n" +
                    "(select coalesce(sum(quantidadeRegistros), 0) from versoesRegistrosDisponiveis) as quantidadeRegistrosDisponiveis,\n" +
                    "(select coalesce(sum(tamanhoBytes), 0) from versoesRegistrosDisponiveis) as tamanhoBytesDisponiveis,\n" +
                    "(select coalesce(sum(blocoAplicado), 0) from versoesRegistrosAplicadas) as quantidadeArquivosAplicados,\n" +
                    "(select coalesce(sum(quantidadeRegistros), 0) from versoesRegistrosAplicadas) as quantidadeRegistrosAplicados,\n" +
                    "(select coalesce(sum(tamanhoBytes), 0) from versoesRegistrosAplicadas) as tamanhoBytesAplicados;"
    };
}

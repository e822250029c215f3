/*
 * Supplies the statements for schema version 26. getAlterTables returns one SQL statement per
 * array element. Those statements rebuild the vComandos, vResumoAtualizacao and vLaminas views,
 * empty comandos, re-create configuracoes, delete some versoesRegistrosAplicadas rows, index
 * promocoes and add vLaminasXProdutos. Several statements rely on earlier ones: a view is dropped
 * before it is created again under the same name. The create, insert and update lists are empty.
 * The full-create script is the inherited fullCreateDBScript array.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion26 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        // Returns the inherited field itself, not a copy, so writing into the returned array
        // changes that field.
        return fullCreateDBScript;
    }

    /**
     * Returns a new array on each call. The views dropped at the top are created again further
     * down; vLaminas and vResumoAtualizacao have no if-not-exists guard, so they depend on those
     * drops. vComandos left-joins comandosExecucoes, so a command with no execution row shows
     * executado 0 and a null dataExecucao, and a command with two execution rows appears twice.
     * Dropping configuracoes discards its rows, and in the new table intervaloDeAtualizacao is not
     * null and has no default, so each insert must supply it. vLaminasXProdutos has no drop before
     * it, so it needs that no view of that name exists yet.
     */
    @Override
    public String[] getAlterTables() {
        // vResumoAtualizacao yields a single row with id 1. Its pending sums over
        // versoesRegistrosDisponiveis fall back to 0 on an empty table; rows with 3 and 5 blocks
        // give blocosPendentes 8. Its status columns come from the statusAtualizacao row with the
        // highest id and fall back to 0, except inApplying, inDownloading and completed, which
        // stay null. A promotion counts when it is active, not deleted, and today's local date
        // lies between dataInicio and dataFim inclusive. vLaminasXProdutos inner-joins VProdutos,
        // so a product absent there drops out. itemEmPromocao is 0 when the matching promotion has
        // a null valorPromocao.
        return new String[]{

                "drop view if exists vComandos;",

                "drop view if exists vResumoAtualizacao;",

                "drop view if exists vLaminas;",

                "delete from comandos;",

                "create view if not exists vComandos as\n" +
                        "select \n" +
                        "       a.id as id, \n" +
                        "       a.fKComandoTipo as fKComandoTipo, \n" +
                        "       a.fKDispositivo as fKDispositivo, \n" +
                        "       a.fkUsuario as fKUsuario, \n" +
                        "       a.nomeUsuario as nomeUsuario,\n" +
                        "       a.loginUsuario as loginUsuario, \n" +
                        "       a.imei as imei, \n" +
                        "       a.dataComando as dataComando, \n" +
                        "       b.dataExecucao as dataExecucao, \n" +
                        "       cast((case when b.dataExecucao is null then 0 else 1 end) as boolean) as executado, \n" +
                        "       a.excluido as excluido\n" +
                        "from comandos a left join comandosExecucoes b on a.id = b.fKComando;",

                "drop table if exists configuracoes;",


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
                        "         regraMapaDeVendas integer default 0,\n" +
                        "         excluido boolean default false\n" +
                        ");",

                "delete from versoesRegistrosAplicadas where tipoTransicao = 175;",




                "CREATE VIEW vResumoAtualizacao as\n" +
                        "select \n" +
                        "1 as id, \n" +
                        "(select coalesce(sum(quantidadeBlocos), 0) from versoesRegistrosDisponiveis) as blocosPendentes,\n" +
                        "(select coalesce(sum(quantidadeRegistros), 0) from versoesRegistrosDisponiveis) as registrosPendentes,\n" +
                        "(select coalesce(sum(tamanhoBytes), 0) from versoesRegistrosDisponiveis) as bytesPendentes,\n" +
                        "coalesce((select blocosDisponiveis from statusAtualizacao order by id desc limit 1), 0) as blocosDisponiveis,\n" +
                        "coalesce((select blocosAplicados from statusAtualizacao order by id desc limit 1), 0) as blocosAplicados,\n" +
                        "coalesce((select registrosDisponiveis from statusAtualizacao order by id desc limit 1), 0) as registrosDisponiveis,\n" +
                        "coalesce((select registrosAplicados from statusAtualizacao order by id desc limit 1), 0) as registrosAplicados,\n" +
                        "coalesce((select bytesDisponiveis from statusAtualizacao order by id desc limit 1), 0) as bytesDisponiveis,\n" +
                        "coalesce((select bytesAplicados from statusAtualizacao order by id desc limit 1), 0) as bytesAplicados,\n" +
                        "cast(((select count(id) from versoesRegistrosDisponiveis where versaoCompleta) > 0) as boolean) as blockUI,\n" +
                        "(select inApplying from statusAtualizacao order by id desc limit 1) as inApplying,\n" +
                        "(select inDownloading from statusAtualizacao order by id desc limit 1) as inDownloading,\n" +
                        "(select completed from statusAtualizacao order by id desc limit 1) as completed,\n" +
                        "(select coalesce (sum(blocoAplicado), 0) from versoesRegistrosAplicadas) as totalBlocosAplicados,\n" +
                        "(select coalesce (sum(quantidadeRegistros), 0) from versoesRegistrosAplicadas) as totalRegistrosAplicados,\n" +
                        "(select coalesce (sum(tamanhoBytes), 0) from versoesRegistrosAplicadas) as totalBytesAplicados;",


                "create view vLaminas as\n" +
                        "select \n" +
                        "a.id as id,\n" +
                        "a.nome as nome, a.descricao as descricao, a.tag as tag, a.pagina as pagina, a.tamanhoBytes as tamanhoBytes,\n" +
                        "cast((case when (select count(id) from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim) = 0 then 0 else 1 end) as boolean) as emPromocao,\n" +
                        "(select count(id) from promocoes where fkLamina = a.id and not excluido and ativa and  date('now',  'localtime') between dataInicio and dataFim) as quantidadeItensEmPromocao,\n" +
                        "(select dataInicio from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as dataInicioPromocao,\n" +
                        "(select dataFim from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as dataFinalPromocao, \n" +
                        "a.ativo as ativo,\n" +
                        "a.excluido as excluido\n" +
                        "from laminas a     \n" +
                        "where not a.excluido and a.ativo;",

                "create index if not exists idx_promocoes_dataInicio on promocoes(dataInicio);",
                "create index if not exists idx_promocoes_dataFim on promocoes(dataFim);",
                "create index if not exists idx_promocoes_excluido on promocoes(excluido);",
                "create index if not exists idx_promocoes_ativa on promocoes(ativa);",

                "CREATE VIEW vLaminasXProdutos as\n" +
                "select \n" +
                "b.id as id,\n" +
                "a.id as fKLamina, a.nome as nomeLamina, a.descricao as descricaoLamina, a.tag as tagLamina, a.pagina as paginaLamina, a.tamanhoBytes as tamanhoBytesLamina, \n" +
                "c.id as fKProduto, c.codigoCatalogo as codigoCatalogoProduto, c.ean as eanProduto, c.descricao as descricaoProduto, \n" +
                "c.referencia as referenciaProduto, c.unidadeMedida as unidadeMedidaProduto, c.quantidadeUnidadeMedida as quantidadeUnidadeMedidaProduto,\n" +
                "c.unidadeMedidaEmbalagem as unidadeMedidaEmbalagemProduto, c.quantidadeUnidadeMedidaEmbalagem as quantidadeUnidadeMedidaEmbalagemProduto, \n" +
                "c.descricaoDetalhada as descricaoDetalhadaProduto, c.precoVenda as precoVendaProduto, c.fKGrupo as fKGrupoProduto, \n" +
                "c.codigoCatalogoGrupo as codigoCatalogoGrupoProduto, c.descricaoGrupo as descricaoGrupoProduto, c.fKSubGrupo as fKSubGrupoProduto,"  +
                " c.codigoCatalogoSubGrupo as codigoCatalogoSubGrupoProduto, \n" +
                "c.descricaoSubGrupo as descricaoSubGrupoProduto, c.fKMarca as fKMarcaProduto, c.codigoCatalogoMarca as codigoCatalogoMarcaProduto, c.descricaoMarca as descricaoMarcaProduto, \n" +
                "c.quantidadeEmEstoque as quantidadeEmEstoqueProduto, c.custoMedio as custoMedioProduto, c.custoSemIcms as custoSemIcmsProduto, c.custoAtual as custoAtualProduto,\n" +
                "cast((case when (select count(id) from promocoes where fkLamina = a.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim) = 0 then 0 else 1 end) as boolean) as laminaEmPromocao,\n" +
                "cast((case when (select valorPromocao from promocoes where fkLaminaXProduto = b.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim) is null then 0 else 1 end) as boolean) as itemEmPromocao,\n" +
                "(select count(id) from promocoes where fkLamina = a.id and not excluido and ativa and  date('now',  'localtime') between dataInicio and dataFim) as quantidadeItensEmPromocao,\n" +
                "(select valorPromocao from promocoes where fkLaminaXProduto = b.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as valorPromocao,\n" +
                "(select dataInicio from promocoes where fkLaminaXProduto = b.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as dataInicioPromocao,\n" +
                "(select dataFim from promocoes where fkLaminaXProduto = b.id and not excluido and ativa and date('now',  'localtime') between dataInicio and dataFim limit 1) as dataFinalPromocao,\n" +
                "a.ativo as laminaAtiva,\n" +
                "b.ativo as itemDaLaminaAtiva,\n" +
                "b.excluido as excluido\n" +
                "from laminas a join LaminasXProdutos b on a.id = b.fKlamina\n" +
                "               join VProdutos  c         on c.id = b.fkProduto                \n" +
                "where not a.excluido and not b.excluido and a.ativo and b.ativo;"


        };
    }

    /**
     * Version 26 adds no standalone create statements; its re-created configuracoes table and its
     * views are all in getAlterTables.
     */
    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

    /**
     * Empty, because this version seeds no rows.
     */
    @Override
    public String[] getInsertRows() {
        return new String[0];
    }

    /**
     * Empty as well; the only row changes this version makes are the deletes inside
     * getAlterTables.
     */
    @Override
    public String[] getUpdateRows() {
        return new String[0];
    }

    @Override
    public int getVersion() {
        return 26;
    }
}

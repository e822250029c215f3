/*
 * Upgrades the SQLite schema to version 61 by adding an informacoes column to laminas and
 * rebuilding the vLaminas view so that it exposes the new column. getAlterTables holds every
 * statement of this step, in the order they must run. The create, insert and update lists are
 * empty, and getFullCreateDBScript returns the inherited fullCreateDBScript array unchanged.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion61 extends AbstractDBVersion {
    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * vLaminas yields one row per active, non-deleted lamina (group by a.id). emPromocao is 1 when
     * any linked item has itemEmPromocao = 1. The item counts use count(distinct ...) because the
     * category and vendor joins repeat each product row. filtro joins the lamina's text with the
     * codes and descriptions of every linked product into one string. Lines starting with --
     * inside the string are SQL comments that end at their \n, so dropping that newline would
     * comment out the following column.
     */
    @Override
    public String[] getAlterTables() {
        // The column is added first because the rebuilt view selects a.informacoes, and the view
        // is dropped first because CREATE VIEW fails on an existing name. The where clause applies
        // the acessarSomenteLaminasAtribuidas setting: when it is true, a row survives only if its
        // vLaminasXVendedores link matches a vUsuarioLogado row; when it is false, rows with no
        // vendor link pass too. A lamina linked to vendors X and Y, with vUsuarioLogado holding X,
        // keeps its X row and drops its Y row, so the lamina still appears. A lamina with no
        // vendor link appears only when the setting is off.
        return new String[]{"alter table laminas add column informacoes varchar;",
                "drop view if exists vLaminas;",
                "CREATE VIEW vLaminas as\n" +
                        "select \n" +
                        "  a.id as id,    \n" +
                        "  a.nome as nome, a.descricao as descricao, a.tag, a.pagina, a.tamanhoBytes, a.informacoes,  \n" +
                        "  case when max(b.itemEmPromocao) = 1 then 1 else 0 end as emPromocao,\n" +
                        "--  cast((case when (select count(x.id) from vPromocoes x join LaminasXProdutos y on x.fKLaminaXProduto = y.id and not y.excluido and y.ativo join produtos z on y.fKProduto = z.id and not z.excluido and z.ativo where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim) = 0 then 0 else 1 end) as boolean) as emPromocao,\n" +
                        "  count(distinct(case when b.itemEmPromocao = 1 then b.id end)) as quantidadeItensEmPromocao,\n" +
                        "--  (select count(x.id) from vPromocoes x join LaminasXProdutos y on x.fKLaminaXProduto = y.id and not y.excluido and y.ativo join produtos z on y.fKProduto = z.id and not z.excluido and z.ativo where x.fkLamina = a.id and not x.excluido and x.ativa and  date('now',  'localtime') between x.dataInicio and x.dataFim) as quantidadeItensEmPromocao,\n" +
                        "--  (select dataInicio from vPromocoes x where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim limit 1) as dataInicioPromocao,\n" +
                        "--  (select dataFim from vPromocoes x where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim limit 1) as dataFinalPromocao,\n" +
                        "  count(distinct(b.id)) as quantidadeTotalItens,  \n" +
                        "  count(distinct(case when b.itemDaLaminaAtiva and h.ativo then b.id end)) as quantidadeItensAtivos,  \n" +
                        "  count(distinct(case when not b.itemDaLaminaAtiva or not h.ativo then b.id end)) as quantidadeItensInativos,  \n" +
                        "  cast((case when sum(ifnull(i.quantidadeDePedidos, 0)) > 0 then 1 else 0 end) as boolean) as possuiItensComprados,\n" +
                        "  count(distinct i.id) as quantidadeItensComprados,\n" +
                        "  a.ativo as ativo,  \n" +
                        "  group_concat(distinct g.cor) as coresCategorias,  \n" +
                        "  group_concat(distinct g.id) as fKCategorias,  \n" +
                        "  group_concat(distinct g.nome) as nomeCategorias,  \n" +
                        "  group_concat(distinct g.ordem) as ordemCategorias,  \n" +
                        "  ifnull(a.nome, '')||ifnull(a.descricao, '')||ifnull(a.tag, '')||group_concat(ifnull(h.codigoCatalogo, '')||ifnull(h.ean, '')||ifnull(h.descricao, '')||ifnull(h.referencia, '')) as filtro,    \n" +
                        "  count(distinct g.id) as quantidadeCategorias,  \n" +
                        "  ifnull(j.acessarSomenteLaminasAtribuidas, 0) as acessarSomenteLaminasAtribuidas,  \n" +
                        "  case when d.id is null then 0 else 1 end as laminaAtribuida,\n" +
                        "  a.excluido as excluido\n" +
                        "  from laminas a \n" +
                        "  left join VLaminasXProdutos         b on a.id = b.fKLamina and not b.excluido\n" +
                        "  left join vLaminasXVendedores       c on a.id = c.fKLamina and not c.excluido  \n" +
                        "  left join vUsuarioLogado            d on c.fKVendedor = d.fKVendedor   \n" +
                        "  left join vUsuarioLogado            e on 1=1 \n" +
                        "  left join laminasXCategorias        f on a.id = f.fKLamina and not f.excluido\n" +
                        "  left join categoriasLaminas         g on f.fKCategoria = g.id and not g.excluido and g.ativo  \n" +
                        "  left join produtos                  h on h.id = b.fKProduto  \n" +
                        "  left join vVisitaResumoProdutos     i on i.id = b.fKProduto and not b.excluido  \n" +
                        "  left join configuracoesVendedores   j on j.fKVendedor = e.fKVendedor and not j.excluido\n" +
                        "where not a.excluido and a.ativo and case when acessarSomenteLaminasAtribuidas then (d.id is not null) else (c.id is null or d.id is not null) end\n" +
                        "group by a.id;"
        };
    }

    @Override
    public String[] getCreateTables() {
        // No new tables in this version; the only new structure is the column and the view in
        // getAlterTables.
        return new String[]{};
    }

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
        return 61;
    }
}

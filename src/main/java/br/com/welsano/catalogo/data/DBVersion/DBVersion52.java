/*
 * Defines schema version 52. It adds an fKEquipe column to laminasXVendedores and creates
 * vLaminasXVendedores, which turns team assignments into one row per current team member. It then
 * rebuilds vLaminas on top of that view. Each statement is listed after the one whose column or
 * view it reads. vLaminas joins the resolved sellers with usuarios and usuarioLogado to decide
 * which laminas are listed. The create, insert and update arrays are empty and the inherited full
 * create script is returned unchanged.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion52 extends AbstractDBVersion {

    @Override
    public String[] getFullCreateDBScript() {
        return fullCreateDBScript;
    }

    /**
     * In vLaminasXVendedores a row whose fKEquipe is null or 0 keeps its own fKVendedor. A team
     * row joins every non-deleted member whose dataSaida is null or not before today, giving one
     * row per current member. The where clause drops team rows that have no current member. For
     * example, a lamina assigned to a team with two active sellers yields two rows. The view
     * orders its rows by the link row's own fkvendedor, not the resolved one.
     */
    @Override
    public String[] getAlterTables() {
        // vLaminas keeps a lamina when it has no seller rows at all (c.id null) or when one of its
        // resolved sellers matches a user in usuarioLogado. emPromocao is 1 when at least one
        // active, non-deleted promotion covering today's local date points to an active,
        // non-deleted product link. Item counts use distinct b.id because the seller and category
        // joins repeat each product row. An item counts as active only when both the link and the
        // product are active. possuiItensComprados is 1 when the summed quantidadeDePedidos is
        // above zero.
        return new String[]{
                "alter table laminasXVendedores add column fKEquipe integer;",
                "create view vLaminasXVendedores as \n" +
                        "select a.id as id, a.fKLamina as fKLamina, case when a.fKEquipe is null or a.fKEquipe = 0 then a.fKVendedor else b.fKVendedor end as fKVendedor, a.fKEquipe as fKEquipe, a.excluido as excluido \n" +
                        "from laminasXVendedores a left join equipesVendedores b on a.fKEquipe = b.fKEquipe and (b.dataSaida is null or date('now') <= b.dataSaida) and not b.excluido\n" +
                        "where not a.excluido and (a.fKEquipe is null or a.fKEquipe = 0 or b.fKVendedor is not null)\n" +
                        "order by a.fkvendedor;", "drop view if exists vLaminas;",
                "CREATE VIEW vLaminas as\n" +
                        "select \n" +
                        "  a.id as id,\n" +
                        "  a.nome as nome, a.descricao as descricao, a.tag, a.pagina, a.tamanhoBytes,\n" +
                        "  cast((case when (select count(x.id) from promocoes x join LaminasXProdutos y on x.fKLaminaXProduto = y.id and not y.excluido and y.ativo join produtos z on y.fKProduto = z.id and not z.excluido and z.ativo where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim) = 0 then 0 else 1 end) as boolean) as emPromocao,\n" +
                        "  (select count(x.id) from promocoes x join LaminasXProdutos y on x.fKLaminaXProduto = y.id and not y.excluido and y.ativo join produtos z on y.fKProduto = z.id and not z.excluido and z.ativo where x.fkLamina = a.id and not x.excluido and x.ativa and  date('now',  'localtime') between x.dataInicio and x.dataFim) as quantidadeItensEmPromocao,\n" +
                        "  (select dataInicio from promocoes x where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim limit 1) as dataInicioPromocao,\n" +
                        "  (select dataFim from promocoes x where x.fkLamina = a.id and not x.excluido and x.ativa and date('now',  'localtime') between x.dataInicio and x.dataFim limit 1) as dataFinalPromocao,\n" +
                        "  count(distinct(b.id)) as quantidadeTotalItens,  \n" +
                        "  count(distinct(case when b.ativo and h.ativo then b.id end)) as quantidadeItensAtivos,  \n" +
                        "  count(distinct(case when not b.ativo or not h.ativo then b.id end)) as quantidadeItensInativos,  \n" +
                        "  cast((case when sum(ifnull(i.quantidadeDePedidos, 0)) > 0 then 1 else 0 end) as boolean) as possuiItensComprados,\n" +
                        "  count(distinct i.id) as quantidadeItensComprados,\n" +
                        "  a.ativo as ativo,  \n" +
                        "  group_concat(distinct g.cor) as coresCategorias,  \n" +
                        "  group_concat(distinct g.id) as fKCategorias,  \n" +
                        "  group_concat(distinct g.nome) as nomeCategorias,  \n" +
                        "  group_concat(distinct g.ordem) as ordemCategorias,  \n" +
                        "  ifnull(a.nome, '')||ifnull(a.descricao, '')||ifnull(a.tag, '')||group_concat(ifnull(h.codigoCatalogo, '')||ifnull(h.ean, '')||ifnull(h.descricao, '')||ifnull(h.referencia, '')) as filtro,    \n" +
                        "  count(distinct g.id) as quantidadeCategorias,   \n" +
                        "  a.excluido as excluido\n" +
                        "  from laminas a \n" +
                        "  left join LaminasXProdutos b on a.id = b.fKLamina and not b.excluido\n" +
                        "  left join vLaminasXVendedores c on a.id = c.fKLamina and not c.excluido\n" +
                        "  left join usuarios d on c.fKVendedor = d.fKVendedor and not d.excluido  \n" +
                        "  left join usuarioLogado e on d.id = e.fKUsuario and not e.excluido  \n" +
                        "  left join laminasXCategorias f on a.id = f.fKLamina and not f.excluido\n" +
                        "  left join categoriasLaminas g on f.fKCategoria = g.id and not g.excluido and g.ativo  \n" +
                        "  left join produtos h on h.id = b.fKProduto  \n" +
                        "  left join vVisitaResumoProdutos i on i.id = b.fKProduto and not b.excluido\n" +
                        "where not a.excluido and a.ativo and (c.id is null or e.id is not null) \n" +
                        "group by a.id;"
        };

    }

    @Override
    public String[] getCreateTables() {
        return new String[0];
    }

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
        return 52;
    }
}

/*
 * Defines schema version 32. Visits gain an fKPedido link to an order, vVisitas is rebuilt to
 * expose that link, and the order-insert trigger is recreated so that it also repoints visits. The
 * trigger and the view are dropped first and recreated last, and the new column is added in
 * between so both can reference it.
 */
package br.com.welsano.catalogo.data.DBVersion;

public class DBVersion32 extends AbstractDBVersion {

    @Override
    public int getVersion() {
        return 32;
    }

    @Override
    public String[] getFullCreateDBScript() {

        return fullCreateDBScript;
    }

    @Override
    public String[] getAlterTables() {

        // A visit with no linked client still shows name, trade name, city, state, tax id and
        // phone from its own columns through coalesce. The trigger fires only for an inserted
        // order with a positive id and a non-empty hash. It marks the negative-id order with the
        // same hash as deleted and sent. It then moves items, card data and visits from that row's
        // id to NEW.id. Marking changes neither id nor hash, so the later subqueries still find
        // the row. Example: local order -5 with hash h, then server order 812 with h, leaves -5
        // deleted and its items pointing at 812.
        return new String[]{"drop trigger if exists trigger_insert_pedidos;",
                "drop view if exists vVisitas;",
                "alter table visitas add column fKPedido integer default 0;",

                "CREATE VIEW vVisitas as\n" +
                        "select a.id as id, a.observacoes, a.dataInicioAtendimento, a.dataFimAtendimento, a.contato, \n" +
                        "b.id as fKCliente, \n" +
                        "b.codigoCatalogo as codigoCatalogoCliente, \n" +
                        "coalesce(b.nome, a.nome) as nomeCliente, \n" +
                        "coalesce(b.fantasia, a.fantasia) as fantasiaCliente, \n" +
                        "b.endereco as endereco, \n" +
                        "b.bairro as bairro, \n" +
                        "b.complemento as complemento, \n" +
                        "b.numeroEstabelecimento as numeroEstabelecimento,\n" +
                        "b.cep as cep, \n" +
                        "coalesce(b.cidade, a.cidade) as cidade, \n" +
                        "coalesce(b.estado, a.estado) as estado, \n" +
                        "coalesce(b.cpfCnpj, a.cpfCnpj) as cpfCnpj, \n" +
                        "coalesce(b.telefone, a.telefone) as telefone, \n" +
                        "a.novoCliente as novoCliente,\n" +
                        "b.email as email,\n" +
                        "c.id as fKVendedor, c.codigoCatalogo as codigoCatalogoVendedor, c.nome as nomeVendedor,\n" +
                        "a.fKUsuario as fKUsuario,\n"+
                        "a.fKPedido as fKPedido,\n"+
                        "a.fKMotivo as fKMotivo, e.descricao as descricaoMotivo, e.observacoes as observacoesMotivo, e.tipo as tipoMotivo, a.excluido as excluido,\n" +
                        "a.enviado as enviado, a.enviarAutomatico as enviarAutomatico,a.hash as hash\n" +
                        "from visitas a left join clientes b on a.fKCliente = b.id and not a.excluido and not b.excluido\n" +
                        "left join usuarios   d on a.fKUsuario = d.id and not d.excluido\n" +
                        "left join vendedores c on d.fKVendedor = c.id and not c.excluido\n" +
                        "left join motivos    e on a.fKMotivo = e.id and not e.excluido;",

                "CREATE TRIGGER trigger_insert_pedidos\n" +
                        "       after insert on pedidos when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update pedidos set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "\n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "          update pedidosItens set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update dadosCartaoCredito set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1);          \n" +
                        "          update visitas set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1); \n" +
                        "END;"
        };
    }

    /**
     * The remaining three arrays are empty, since every change in this version is an alteration.
     */
    @Override
    public String[] getCreateTables() {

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

}

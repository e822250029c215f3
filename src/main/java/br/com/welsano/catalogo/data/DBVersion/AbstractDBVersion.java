/*
 * Supplies the SQLite statements for the base database schema version, as four fixed arrays that a
 * caller runs one string at a time. The index and trigger arrays come in create/drop pairs, and
 * each drop statement uses "if exists", so a schema can be rebuilt by dropping both kinds and then
 * creating them again. The triggers give rows made on the device negative ids. When the same
 * record later arrives with a positive id and a matching hash, they flag the local copy as deleted
 * and sent. For clients and orders they also point child rows to the new id.
 */
package br.com.welsano.catalogo.data.DBVersion;

/**
 * Package-private, so only types in this package can extend it. It has no fields and shares no
 * state, so concrete versions inherit all four statement lists and can override any of them. The
 * methods do not depend on each other. The order of execution is left to the caller, with one
 * rule: triggers must be dropped before they are created again, as explained at createAllTriggers.
 */
abstract class AbstractDBVersion implements IUpdateDBVersion{

       /**
        * Each statement uses "create index if not exists", so running the whole array again on a
        * database that already has the indexes is a no-op. It does not fail. The indexes cover
        * foreign-key columns such as fKCliente, plus the hash and enviado columns. Those columns
        * are the ones the trigger statements in this class search on, for example "where id < 0
        * and hash = NEW.hash".
        */
       @Override
    public String[] createAllIndexes(){

        // The array literal sits inside the method body, so every call builds a new array. A
        // caller may reorder or overwrite entries without changing what later calls return. The
        // entry order has no meaning for SQLite, because no index depends on another. It does
        // match dropAllIndexes name for name, which makes it easy to check that every index
        // created here also has a drop statement.
        String [] index = {

                "create index if not exists idx_clientes_hash on clientes(hash);",
                "create index if not exists idx_clientes_enviado on clientes(enviado);",
                "create index if not exists idx_referenciasBancarias_fKCliente on referenciasBancarias(fKCliente);",
                "create index if not exists idx_referenciasBancarias_hash on referenciasBancarias(hash);",
                "create index if not exists idx_referenciasBancarias_enviado on referenciasBancarias(enviado);",
                "create index if not exists idx_referenciasComerciais_fKCliente on referenciasComerciais(fKCliente);",
                "create index if not exists idx_referenciasComerciais_hash on referenciasComerciais(hash);",
                "create index if not exists idx_referenciasComerciais_enviado on referenciasComerciais(enviado);",
                "create index if not exists idx_produtos_fKGrupo on produtos(fKGrupo);",
                "create index if not exists idx_produtos_fKSubGrupo on produtos(fKSubGrupo);",
                "create index if not exists idx_produtos_referencia on produtos(referencia);",
                "create index if not exists idx_estoques_fKProduto on estoques(fkProduto);",
                "create index if not exists idx_pedidos_fKCliente on pedidos(fkCliente);",
                "create index if not exists idx_pedidos_fKVendedor on pedidos(fkVendedor);",
                "create index if not exists idx_pedidos_fKTipoDeCobranca on pedidos(fkTipoDeCobranca);",
                "create index if not exists idx_pedidos_fKFormaDePagamento on pedidos(fkFormaDePagamento);",
                "create index if not exists idx_pedidos_hash on pedidos(hash);",
                "create index if not exists idx_pedidosItens_fKProduto on pedidosItens(fKProduto);",
                "create index if not exists idx_pedidosItens_fKPedido on pedidosItens(fkPedido);",
                "create index if not exists idx_laminasXProdutos_fKlamina on laminasXProdutos(fKlamina);",
                "create index if not exists idx_laminasXProdutos_fKProduto on laminasXProdutos(fKProduto);",
                "create index if not exists idx_cidades_codigoIbge on cidades(codigoIbge);",
                "create index if not exists idx_cidades_fKEstado on cidades(fKEstado);",
                "create index if not exists idx_parcelasDeClientes_fKCliente on parcelasDeClientes(fKCliente);",
                "create index if not exists idx_parcelasDeClientes_fKVendedor on parcelasDeClientes(fKVendedor);",
                "create index if not exists idx_parcelasDeClientes_fKTipoDeCobranca on parcelasDeClientes(fKTipoDeCobranca);",
                "create index if not exists idx_parcelasDeClientes_fKCondicaoDePagamento on parcelasDeClientes(fKCondicaoDePagamento);",
                "create index if not exists idx_parcelasDeClientes_dataVencimento on parcelasDeClientes(dataVencimento);",
                "create index if not exists idx_recebimentoDeParcelas_fKParcela on recebimentoDeParcelas(fKParcela);",
                "create index if not exists idx_promocoes_fKProduto on promocoes(fKProduto);",
                "create index if not exists idx_promocoes_fKLamina on promocoes(fKLamina);",
                "create index if not exists idx_promocoes_dataInicio on promocoes(dataInicio);",
                "create index if not exists idx_promocoes_dataFim on promocoes(dataFim);",
                "create index if not exists idx_promocoes_excluido on promocoes(excluido);",
                "create index if not exists idx_promocoes_ativa on promocoes(ativa);",
                "create index if not exists idx_pedidosERP_fKCliente on pedidosERP(fKCliente);",
                "create index if not exists idx_pedidosERP_fKVendedor on pedidosERP(fKVendedor);",
                "create index if not exists idx_pedidosERP_dataEmissao on pedidosERP(dataEmissao);",
                "create index if not exists idx_pedidosERPItens_fKPedidoERP on pedidosERPItens(fKPedidoERP);",
                "create index if not exists idx_pedidosERPItens_fKProduto on pedidosERPItens(fKProduto);",
                "create index if not exists idx_notasFiscaisERP_fKCliente on notasFiscaisERP(fKCliente);",
                "create index if not exists idx_notasFiscaisERP_fKVendedor on notasFiscaisERP(fKVendedor);",
                "create index if not exists idx_notasFiscaisERP_dataEmissao on notasFiscaisERP(dataEmissao);",
                "create index if not exists idx_notasFiscaisEntradaERPItens_fKNotaFiscal on notasFiscaisERPItens(fKNotaFiscal);",
                "create index if not exists idx_notasFiscaisEntradaERPItens_fKProduto on notasFiscaisERPItens(fKProduto);",
                "create index if not exists idx_notasFiscaisEntradaERP_fKCliente on notasFiscaisEntradaERP(fKCliente);",
                "create index if not exists idx_notasFiscaisEntradaERP_fKVendedor on notasFiscaisEntradaERP(fKVendedor);",
                "create index if not exists idx_notasFiscaisEntradaERP_dataEmissao on notasFiscaisEntradaERP(dataEmissao);",
                "create index if not exists idx_notasFiscaisERPItens_fKPedidoErpItem on notasFiscaisERPItens(fKPedidoErpItem);",
                "create index if not exists idx_notasFiscaisERPItens_fKPedidoErp on notasFiscaisERPItens(fKPedidoErp);",
                "create index if not exists idx_statusPedidos_fKPedidoErp on statusPedidos(fKPedidoErp);",
                "create index if not exists idx_calendario_julianDate on calendario(julianDate);",
                "create index if not exists idx_calendario_data on calendario(data);",
                "create index if not exists idx_calendario_diaUtil on calendario(diaUtil);",
                "create index if not exists idx_intervaloVisitas_fKCliente on intervaloVisitas(fKCliente);",
                "create index if not exists idx_registroAtualizacaoItens_fKRegistroAtualizacao on registroAtualizacaoItens(fKRegistroAtualizacao);",
                "create index if not exists idx_versoesRegistrosEnviados_tipoTransicao on versoesRegistrosEnviados(tipoTransicao);",
                "create index if not exists idx_versoesRegistrosEnviados_hash on versoesRegistrosEnviados(hash);",
                "create index if not exists idx_localizacoesClientes_fKCliente on localizacoesClientes(fKCliente);",
                "create index if not exists idx_visitas_fKCliente on visitas(fKCliente);",
                "create index if not exists idx_visitas_fKMotivo on visitas(fKMotivo);",
                "create index if not exists idx_visitas_hash on visitas(hash);",
                "create index if not exists idx_visitas_enviado on visitas(enviado);",
                "create index if not exists idx_anotacoesClientes_fKCliente on anotacoesClientes(fKCliente);",
                "create index if not exists idx_anotacoesClientes_hash on anotacoesClientes(hash);",
                "create index if not exists idx_anotacoesClientes_enviado on anotacoesClientes(enviado);",
                "create index if not exists idx_responsaveis_fKCliente on responsaveis(fKCliente);",
                "create index if not exists idx_responsaveis_hash on responsaveis(hash);",
                "create index if not exists idx_responsaveis_enviado on responsaveis(enviado);",
                "create index if not exists idx_contatosResponsaveis_hash on contatosResponsaveis(hash);",
                "create index if not exists idx_contatosResponsaveis_enviado on contatosResponsaveis(enviado);"};


        // An empty result is not possible here. The array always holds the same fixed set of
        // statements, whatever the database state.
        return index;
    }

    /**
     * Unlike the index statements, these use plain CREATE TRIGGER with no "if not exists". SQLite
     * rejects creating a trigger whose name already exists, so dropAllTriggers must run first on
     * any database that may already have them. Otherwise the first duplicate statement fails. The
     * array holds one pair per table: a "sequencia" trigger that assigns local negative ids, and
     * an "insert" trigger that reconciles a local row with the server copy carrying the same hash.
     */
    @Override
    public String[] createAllTriggers(){

        // Sequencia trigger: after an insert with id 0 or null, it sets the id to min(id)-1 when
        // the smallest id is negative, otherwise to -1. For example, ids 5, -1, -3 plus a new row
        // with id 0 give min -3, so the row gets -4. With ids 5 and 7, min is 0 (the new row), so
        // it gets -1. Insert trigger: fires only for id > 0 with a non-empty hash. A row inserted
        // with an explicit negative id fires neither trigger.
        String [] triggers = {

                "CREATE TRIGGER trigger_sequencia_anotacoesClientes\n" +
                        "       after insert on anotacoesClientes when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update anotacoesClientes set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from anotacoesClientes) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_anotacoesClientes\n" +
                        "       after insert on anotacoesClientes when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update anotacoesClientes set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "\n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_clientes\n" +
                        "       after insert on clientes when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update clientes set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from clientes) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_clientes\n" +
                        "       after insert on clientes when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update clientes set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "\n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "          update anotacoesClientes set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update referenciasBancarias set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update referenciasComerciais set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update localizacoesClientes set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update responsaveis set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update visitas set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update pedidos set fKCliente = NEW.id where fKCliente = (select id from clientes where id < 0 and hash = NEW.hash limit 1);                \n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_contatosResponsaveis\n" +
                        "       after insert on contatosResponsaveis when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update contatosResponsaveis set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from contatosResponsaveis) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_contatosResponsaveis\n" +
                        "       after insert on contatosResponsaveis when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update contatosResponsaveis set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_localizacoesClientes\n" +
                        "       after insert on localizacoesClientes when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update localizacoesClientes set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from localizacoesClientes) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_localizacoesClientes\n" +
                        "       after insert on localizacoesClientes when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update localizacoesClientes set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_pedidos\n" +
                        "       after insert on pedidos when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update pedidos set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from pedidos) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_pedidos\n" +
                        "       after insert on pedidos when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update pedidos set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "          update pedidosItens set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1);\n" +
                        "          update dadosCartaoCredito set fKPedido = NEW.id where fKPedido = (select id from pedidos where id < 0 and hash = NEW.hash limit 1);\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_referenciasBancarias\n" +
                        "       after insert on referenciasBancarias when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update referenciasBancarias set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from referenciasBancarias) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_referenciasBancarias\n" +
                        "       after insert on referenciasBancarias when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update referenciasBancarias set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_referenciasComerciais\n" +
                        "       after insert on referenciasComerciais when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update referenciasComerciais set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from referenciasComerciais) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_referenciasComerciais\n" +
                        "       after insert on referenciasComerciais when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update referenciasComerciais set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_responsaveis\n" +
                        "       after insert on responsaveis when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update responsaveis set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from responsaveis) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_responsaveis\n" +
                        "       after insert on responsaveis when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update responsaveis set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;",
                "CREATE TRIGGER trigger_sequencia_visitas\n" +
                        "       after insert on visitas when (NEW.id = 0 or NEW.id is null)       \n" +
                        "BEGIN       \n" +
                        "           update visitas set id = (select (case when min(id) < 0 then min(id)-1 else -1 end) from visitas) where id = NEW.id;                   \n" +
                        "END;",
                "CREATE TRIGGER trigger_insert_visitas\n" +
                        "       after insert on visitas when (NEW.id > 0 and (NEW.hash is not null and NEW.hash <> ''))       \n" +
                        "BEGIN\n" +
                        "          --Efetua a exclusao do registro original [registro criado no dispositivo antes de ser enviado para o servior]\n" +
                        "          update visitas set excluido = 1, enviado = 'true' where id < 0 and hash = NEW.hash;          \n" +
                        "          --Atualiza as FKs para o id do novo registro\n" +
                        "END;"};

        // The reconciliation flags the local row with excluido = 1 and enviado = 'true' instead of
        // deleting it. That is why the later subqueries "select id from clientes where id < 0 and
        // hash = NEW.hash" still find it. Example: local client -2 with hash h and an order with
        // fKCliente -2; inserting client 150 with hash h flags -2 and moves the order to 150. If
        // no negative row has that hash, the subquery yields null, "fKCliente = null" matches
        // nothing, and child rows stay as they are. The statements only in pedidos do the same for
        // pedidosItens and dadosCartaoCredito.
        return triggers;
    }


    /**
     * Mirror of createAllIndexes. Because every statement uses "drop index if exists", it can run
     * on a database where some or all of these indexes were never created, for instance a fresh
     * one, without raising an error.
     */
    @Override
    public String[] dropAllIndexes(){
        // The names here match createAllIndexes entry for entry and in the same order. A new index
        // added there needs its drop statement added here too, or a drop-then-create rebuild will
        // leave the old index in place. SQLite drops an index by name alone, with no table given,
        // so a name shared by two indexes would be ambiguous. Each idx_ name is therefore prefixed
        // with its table.
        String [] index = {

                "drop index if exists idx_clientes_hash;",
                "drop index if exists idx_clientes_enviado;",
                "drop index if exists idx_referenciasBancarias_fKCliente;",
                "drop index if exists idx_referenciasBancarias_hash;",
                "drop index if exists idx_referenciasBancarias_enviado;",
                "drop index if exists idx_referenciasComerciais_fKCliente;",
                "drop index if exists idx_referenciasComerciais_hash;",
                "drop index if exists idx_referenciasComerciais_enviado;",
                "drop index if exists idx_produtos_fKGrupo;",
                "drop index if exists idx_produtos_fKSubGrupo;",
                "drop index if exists idx_produtos_referencia;",
                "drop index if exists idx_estoques_fKProduto;",
                "drop index if exists idx_pedidos_fKCliente;",
                "drop index if exists idx_pedidos_fKVendedor;",
                "drop index if exists idx_pedidos_fKTipoDeCobranca;",
                "drop index if exists idx_pedidos_fKFormaDePagamento;",
                "drop index if exists idx_pedidos_hash;",
                "drop index if exists idx_pedidosItens_fKProduto;",
                "drop index if exists idx_pedidosItens_fKPedido;",
                "drop index if exists idx_laminasXProdutos_fKlamina;",
                "drop index if exists idx_laminasXProdutos_fKProduto;",
                "drop index if exists idx_cidades_codigoIbge;",
                "drop index if exists idx_cidades_fKEstado;",
                "drop index if exists idx_parcelasDeClientes_fKCliente;",
                "drop index if exists idx_parcelasDeClientes_fKVendedor;",
                "drop index if exists idx_parcelasDeClientes_fKTipoDeCobranca;",
                "drop index if exists idx_parcelasDeClientes_fKCondicaoDePagamento;",
                "drop index if exists idx_parcelasDeClientes_dataVencimento;",
                "drop index if exists idx_recebimentoDeParcelas_fKParcela;",
                "drop index if exists idx_promocoes_fKProduto;",
                "drop index if exists idx_promocoes_fKLamina;",
                "drop index if exists idx_promocoes_dataInicio;",
                "drop index if exists idx_promocoes_dataFim;",
                "drop index if exists idx_promocoes_excluido;",
                "drop index if exists idx_promocoes_ativa;",
                "drop index if exists idx_pedidosERP_fKCliente;",
                "drop index if exists idx_pedidosERP_fKVendedor;",
                "drop index if exists idx_pedidosERP_dataEmissao;",
                "drop index if exists idx_pedidosERPItens_fKPedidoERP;",
                "drop index if exists idx_pedidosERPItens_fKProduto;",
                "drop index if exists idx_notasFiscaisERP_fKCliente;",
                "drop index if exists idx_notasFiscaisERP_fKVendedor;",
                "drop index if exists idx_notasFiscaisERP_dataEmissao;",
                "drop index if exists idx_notasFiscaisEntradaERPItens_fKNotaFiscal;",
                "drop index if exists idx_notasFiscaisEntradaERPItens_fKProduto;",
                "drop index if exists idx_notasFiscaisEntradaERP_fKCliente;",
                "drop index if exists idx_notasFiscaisEntradaERP_fKVendedor;",
                "drop index if exists idx_notasFiscaisEntradaERP_dataEmissao;",
                "drop index if exists idx_notasFiscaisERPItens_fKPedidoErpItem;",
                "drop index if exists idx_notasFiscaisERPItens_fKPedidoErp;",
                "drop index if exists idx_statusPedidos_fKPedidoErp;",
                "drop index if exists idx_calendario_julianDate;",
                "drop index if exists idx_calendario_data;",
                "drop index if exists idx_calendario_diaUtil;",
                "drop index if exists idx_intervaloVisitas_fKCliente;",
                "drop index if exists idx_registroAtualizacaoItens_fKRegistroAtualizacao;",
                "drop index if exists idx_versoesRegistrosEnviados_tipoTransicao;",
                "drop index if exists idx_versoesRegistrosEnviados_hash;",
                "drop index if exists idx_localizacoesClientes_fKCliente;",
                "drop index if exists idx_visitas_fKCliente;",
                "drop index if exists idx_visitas_fKMotivo;",
                "drop index if exists idx_visitas_hash;",
                "drop index if exists idx_visitas_enviado;",
                "drop index if exists idx_anotacoesClientes_fKCliente;",
                "drop index if exists idx_anotacoesClientes_hash;",
                "drop index if exists idx_anotacoesClientes_enviado;",
                "drop index if exists idx_responsaveis_fKCliente;",
                "drop index if exists idx_responsaveis_hash;",
                "drop index if exists idx_responsaveis_enviado;",
                "drop index if exists idx_contatosResponsaveis_hash;",
                "drop index if exists idx_contatosResponsaveis_enviado;"};


        // As with the other getters, this returns a new array built on each call. Nothing is
        // cached between calls, and no database is touched here.
        return index;
    }

    /**
     * The caller should run these before createAllTriggers, which has no "if not exists" guard and
     * would otherwise fail on the first trigger that already exists. Each statement carries "if
     * exists", so running it against a database without triggers is harmless.
     */
    @Override
    public String[] dropAllTriggers(){

        // This list holds all eighteen names created by createAllTriggers, two per table. It also
        // holds trigger_update_referencias_clientes and trigger_update_referencias_pedidos, which
        // this class never creates. Because of "if exists", dropping those two is a no-op when
        // they are absent and removes them when present. Order does not matter here, since SQLite
        // triggers do not depend on one another for a drop.
        String [] triggers = {
                "DROP TRIGGER if exists trigger_sequencia_anotacoesClientes;",
                "DROP TRIGGER if exists trigger_insert_anotacoesClientes;",
                "DROP TRIGGER if exists trigger_sequencia_clientes;",
                "DROP TRIGGER if exists trigger_update_referencias_clientes;",
                "DROP TRIGGER if exists trigger_insert_clientes;",
                "DROP TRIGGER if exists trigger_sequencia_contatosResponsaveis;",
                "DROP TRIGGER if exists trigger_insert_contatosResponsaveis;",
                "DROP TRIGGER if exists trigger_sequencia_localizacoesClientes;",
                "DROP TRIGGER if exists trigger_insert_localizacoesClientes;",
                "DROP TRIGGER if exists trigger_sequencia_pedidos;",
                "DROP TRIGGER if exists trigger_update_referencias_pedidos;",
                "DROP TRIGGER if exists trigger_insert_pedidos;",
                "DROP TRIGGER if exists trigger_sequencia_referenciasBancarias;",
                "DROP TRIGGER if exists trigger_insert_referenciasBancarias;",
                "DROP TRIGGER if exists trigger_sequencia_referenciasComerciais;",
                "DROP TRIGGER if exists trigger_insert_referenciasComerciais;",
                "DROP TRIGGER if exists trigger_sequencia_responsaveis;",
                "DROP TRIGGER if exists trigger_insert_responsaveis;",
                "DROP TRIGGER if exists trigger_sequencia_visitas;",
                "DROP TRIGGER if exists trigger_insert_visitas;"};

        // The returned array always has the same twenty statements. None of them depends on
        // whether the tables exist, because SQLite removes a table's triggers when it drops the
        // table itself.
        return triggers;
    }

    /**
     * This is the schema version reported by any subclass that does not override it. Code that
     * compares versions will therefore treat such a subclass as version 0.
     */
    @Override
    public int getVersion() {
        // Fixed at zero. The value comes from nothing in the database and nothing in the statement
        // arrays above, so changing those arrays does not change what this returns.
        return 0;
    }


}

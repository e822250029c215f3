/*
 * Robolectric tests for creating and upgrading the app's SQLite database through DataBaseHelper. A
 * fresh database is checked to be at version 107 and to have every mapped table and view readable,
 * plus the device-id triggers. For the upgrade tests, bancoNaVersao builds a database the way an
 * old install would, under the same file name, fills it with rows and closes it. DataBaseHelper
 * then opens that file and upgrades it, and the tests check that the data was kept or moved. The
 * last two tests insert rows into a fresh database and check values computed by views.
 */
package br.com.welsano.catalogo.data.DBVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.mapping.Mapping;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void criaOBancoNaVersao107ComTudoQueOsBeansLeem() throws Exception {
        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();

        assertEquals(107, db.getVersion());
        // createMapping fills the static map before reflection reads it. The map's values are
        // table names.
        Mapping.createMapping();
        Field campo = Mapping.class.getDeclaredField("tabelas");
        campo.setAccessible(true);
        List<String> nomes = new ArrayList<>(((Map<String, String>) campo.get(null)).values());
        // Views are added from sqlite_master. Running select * on each one makes a missing table
        // or column fail with an exception.
        nomes.addAll(nomes("select name from sqlite_master where type = 'view'", db));
        for (String nome : nomes) {
            db.rawQuery("select * from " + nome + " limit 1", null).close();
        }
        // the triggers that give rows made on the device their negative ids are in place
        assertTrue(nomes("select name from sqlite_master where type = 'trigger'", db).contains("trigger_sequencia_responsaveis"));
    }

    @Test
    public void atualizaUmBancoAntigoPassoAPasso() {
        SQLiteOpenHelper versao50 = bancoNaVersao(50);
        // An old client with only an id and a name, which the upgrade must carry through to
        // version 107.
        versao50.getWritableDatabase().execSQL("insert into clientes (id, nome) values (7, 'Cliente antigo')");
        // Closing releases the file, so DataBaseHelper opens it at version 50 and runs its
        // upgrade.
        versao50.close();

        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();

        assertEquals(107, db.getVersion());
        // The client inserted at version 50 is still visible through vClientes after the upgrade.
        assertEquals(1, nomes("select id from vClientes where nome = 'Cliente antigo' and codigo = ''", db).size());
        // This query only checks that these columns exist after the upgrade.
        db.rawQuery("select quantidadeProdutosVenda, quantidadeDisponivel from VCampanhas", null).close();
    }

    @Test
    public void mantemTamanhoEQuantidadeDasVersoesAplicadasAoAtualizarDaVersao16() {
        SQLiteOpenHelper versao16 = bancoNaVersao(16);
        versao16.getWritableDatabase().execSQL("insert into versoesRegistrosAplicadas (id, tipoTransicao, versao, quantidadeBlocos, blocoAplicado, tamanhoBytes, quantidadeRegistros)"
                + " values (1, 600, 5, 3, 2, 1000, 50)");
        versao16.close();

        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();

        assertEquals(107, db.getVersion());
        // Joining three columns into one string lets a single comparison check block, size and
        // count together.
        assertEquals(Arrays.asList("2/1000/50"), nomes("select blocoAplicado || '/' || tamanhoBytes || '/' || quantidadeRegistros"
                + " from versoesRegistrosAplicadas where tipoTransicao = 600 and versao = 5", db));
    }

    @Test
    public void passaOsPedidosDeCadaClienteProvisorioAoClienteDoMesmoCpfCnpj() {
        SQLiteOpenHelper versao27 = bancoNaVersao(27);
        SQLiteDatabase antigo = versao27.getWritableDatabase();
        // Clients 1 and 2 have a null hash. Clients -1 and -2 share their cpfCnpj, while client -3
        // has no match.
        antigo.execSQL("insert into clientes (id, cpfCnpj, hash) values (1, '111', null), (2, '222', null), (-1, '111', ''), (-2, '222', ''), (-3, '333', '')");
        antigo.execSQL("insert into pedidos (id, fkCliente) values (1, -1), (2, -2), (3, -3)");
        versao27.close();

        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();

        // Orders of -1 and -2 move to clients 1 and 2. Order 3 keeps client -3 because no client
        // shares its cpfCnpj.
        assertEquals(Arrays.asList("1", "2", "-3"), nomes("select fkCliente from pedidos order by id", db));
    }

    @Test
    public void precoUltimaVendaEODoPedidoMaisRecente() {
        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();
        db.execSQL("insert into visitas (id, fKCliente, excluido) values (1, 1, 0)");
        db.execSQL("insert into produtos (id, excluido) values (1, 0)");
        // Two ERP orders for the same client and product, priced 10 and 20. The order priced 20
        // has the later emission date.
        db.execSQL("insert into pedidosERP (id, fKCliente, numero, dataEmissao, excluido) values (1, 1, 1, '2024-05-01', 0), (2, 1, 2, '2024-05-10', 0)");
        db.execSQL("insert into pedidosERPItens (id, fKPedidoErp, fKProduto, quantidade, valorUnitario, excluido) values (1, 1, 1, 1, 10, 0), (2, 2, 1, 1, 20, 0)");

        // Only one row comes back, and its price is the 20 from the more recent order.
        assertEquals(Arrays.asList("20"), nomes("select precoUltimaVenda from vVisitaResumoProdutos", db));
    }

    @Test
    public void tabelaDePrecoInativaNaoDaPrecoAoProduto() {
        SQLiteDatabase db = new DataBaseHelper(context).getWritableDatabase();
        // The logged user maps to seller 5, which is actively linked to price table 1. The table
        // itself is inactive.
        db.execSQL("insert into usuarioLogado (id, fKUsuario) values (1, 1)");
        db.execSQL("insert into usuarios (id, fKVendedor, excluido) values (1, 5, 0)");
        db.execSQL("insert into produtos (id, precoVenda, excluido) values (1, 10, 0)");
        db.execSQL("insert into tabelasPrecos (id, ativo, excluido) values (1, 0, 0)");
        db.execSQL("insert into tabelaPrecoXVendedores (id, fKTabelaPreco, fKVendedor, ativo, excluido) values (1, 1, 5, 1, 0)");
        db.execSQL("insert into tabelaPrecoItens (id, fKTabelaPreco, fKProduto, precoVenda, tipoValor, excluido) values (1, 1, 1, 50, 0, 0)");

        // The view keeps the product's own price of 10 and ignores the table item priced 50.
        assertEquals(Arrays.asList("10"), nomes("select precoVenda from vProdutos where id = 1", db));
    }

    /**
     * A database made as an old install made it: the base tables, then each step from 8 up to the
     * given version.
     */
    private SQLiteOpenHelper bancoNaVersao(final int versaoFinal) {
        // The same file name as DataBaseHelper means the later open finds this file and upgrades
        // it.
        return new SQLiteOpenHelper(context, DataBaseHelper.getDBName(), null, versaoFinal) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each version from 8 up applies its steps in a fixed order: alter, create,
                // insert, then update.
                for (String sql : DBVersionBase.TABELAS) db.execSQL(sql);
                for (int i = 8; i <= versaoFinal; i++) {
                    IUpdateDBVersion versao = DBVersionFactory.getInstanceByVersionCode(i);
                    for (String sql : versao.getAlterTables()) db.execSQL(sql);
                    for (String sql : versao.getCreateTables()) db.execSQL(sql);
                    for (String sql : versao.getInsertRows()) db.execSQL(sql);
                    for (String sql : versao.getUpdateRows()) db.execSQL(sql);
                }
            }

            // onUpgrade does nothing, so only onCreate builds the old schema.
            @Override
            public void onUpgrade(SQLiteDatabase db, int de, int para) {
            }
        };
    }

    /**
     * Returns the first column of each result row as a string. The try-with-resources closes the
     * cursor.
     */
    private static List<String> nomes(String sql, SQLiteDatabase db) {
        List<String> nomes = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) nomes.add(cursor.getString(0));
        }
        return nomes;
    }
}

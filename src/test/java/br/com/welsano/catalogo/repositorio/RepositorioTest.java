/*
 * Exercises the repository layer against a real database opened through DatabaseManager before
 * each test. One test checks the SQL text and the bound values that a Criteria chain produces. The
 * other two save, update, query, count and delete Carrinho and Visita rows, and follow the ids
 * they receive. Visita rows made on the device get negative ids, and a later copy under the id
 * from the server replaces them.
 */
package br.com.welsano.catalogo.repositorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

@RunWith(RobolectricTestRunner.class)
public class RepositorioTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void abreOBanco() {
        // Every repository call below goes through this shared instance, so it must be set up
        // before any test.
        DatabaseManager.initializeInstance(new DataBaseHelper(context));
    }

    @Test
    public void criteriaMontaOWhereComOsValoresEmParametros() {
        Date dia = new GregorianCalendar(2024, Calendar.MAY, 3, 15, 30).getTime();
        // The trailing or() inside the nested criteria adds nothing, and limit(5) lands at the end
        // of the clauses even though it is called mid-chain. The isNull term takes no parameter,
        // so only four values are bound.
        Criteria criteria = new Criteria()
                .expr("excluido", " = ", false)
                .expr(new Criteria().expr("nome", Criteria.like.all, "a'b").or().expr("codigo", Criteria.like.start, "7").or())
                .and().limit(5).isNull("fKPedido")
                .expr("dataEmissao", " <= ", dia)
                .orderByDESC("id");

        // Terms are joined by "and" unless or() is called, and a Date value wraps the column in
        // date(), so it compares by day.
        assertEquals("excluido = ? and (nome like ? or codigo like ?) and fKPedido is null and date(dataEmissao) <= ?",
                criteria.getWhere());
        assertEquals(" where " + criteria.getWhere() + " order by id desc limit 5", criteria.getClausulas());
        assertEquals(4, criteria.getValores().size());
        // like.all wraps the value as %a'b%. The quote stays inside a bound value, not the SQL
        // text.
        assertEquals("%a'b%", criteria.getValores().get(1));
        assertEquals("7%", criteria.getValores().get(2));
    }

    @Test
    public void gravaEAchaPorIdEPorCriteria() {
        RepoCarrinho repo = new RepoCarrinho(context);
        Carrinho item = new Carrinho();
        item.setfKProduto(42);
        item.setDescricaoProduto("Caneta d'água");
        item.setQuantidadeTotal(2.5);
        // A Carrinho gets a positive id on its first save. The second insertOrUpdate reuses that
        // id, so it updates the same row.
        repo.insertOrUpdate(item);
        assertTrue(item.getId() > 0);

        item.setQuantidadeTotal(4);
        repo.insertOrUpdate(item);

        Carrinho lido = repo.findByPrimaryKey(item.getId());
        assertEquals(4, lido.getQuantidadeTotal(), 0);
        assertEquals("Caneta d'água", repo.findByFKProduto(42).getDescricaoProduto());
        assertEquals(1, repo.find(new Criteria().expr("descricaoProduto", Criteria.like.exact, "Caneta d'água")
                .expr("excluido", " = ", false)).size());
        // The quote-laden text is bound as a value, so it matches no row, and find returns null
        // rather than an empty list.
        assertNull(repo.find(new Criteria().expr("descricaoProduto", Criteria.like.all, "' or 1=1 --")));
        assertEquals(1, repo.count(new Criteria().expr("fKProduto", " > ", 41)));
        assertEquals(1, repo.getNextSequencia());
    }

    @Test
    public void registroDoDispositivoRecebeIdNegativoEOEnviadoOSubstitui() {
        RepoVisita repo = new RepoVisita(context);
        Date inicio = new GregorianCalendar(2024, Calendar.MAY, 3, 9, 15, 20).getTime();
        Visita primeira = new Visita();
        primeira.setHash("h1");
        primeira.setDataInicioAtendimento(inicio);
        Visita segunda = new Visita();
        segunda.setHash("h2");
        repo.insert(primeira);
        repo.insert(segunda);

        // Device-side inserts count down from -1, one step per insert.
        assertEquals(-1, primeira.getId());
        assertEquals(-2, segunda.getId());
        assertEquals(inicio, repo.findByPrimaryKey(-1L).getDataInicioAtendimento());
        // a Date in a criteria compares by day
        Date mesmoDia = new GregorianCalendar(2024, Calendar.MAY, 3, 23, 0).getTime();
        // 23:00 on the same day matches the 09:15 start, because the Date term compares by day
        // only.
        assertEquals(1, repo.find(new Criteria().expr("dataInicioAtendimento", " = ", mesmoDia)).size());

        // the server sends the visit back under its own id: the device's copy is marked deleted
        Visita doServidor = repo.findByPrimaryKey(-1L);
        doServidor.setId(500);
        doServidor.setEnviado(true);
        repo.insertOrUpdate(new Visita[]{doServidor});
        // Only the first visit is both negative and marked deleted once the copy with id 500 is
        // saved, so one row goes.
        assertEquals(1, repo.delete(new Criteria().expr("id", " < ", 0).and().expr("excluido", " = ", 1)));
        List<Visita> restantes = repo.findAll("id");
        assertEquals(2, restantes.size());
        // findAll("id") sorts ascending, so -2 comes before 500.
        assertEquals(-2, restantes.get(0).getId());
        assertTrue(restantes.get(1).isEnviado());
    }
}

/*
 * Tests the screen that adds a product to a sale. Each test types a quantity in packages and a
 * discount percent, fires the add button's handler directly, and then checks what was written to
 * the cart or to the budget being edited. Screens are opened through Robolectric with one intent
 * extra that names what is being added or changed, and idle runs pending work before any
 * assertion. The totals show packages of 12 units for product 11 and 24 units for product 12, so
 * each stored quantity is packages times that size.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.alerta;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.carrinho;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.context;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.gravar;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo;
import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoFormasDePagamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoItem;
import br.com.welsano.catalogo.repositorio.RepoTipoCobranca;
import br.com.welsano.catalogo.service.OrcamentoService;

/**
 * A inclusão de um ítem: quantidade em embalagens, desconto e preço gravados no carrinho ou no
 * orçamento em edição, com as validações do serviço.
 */
@RunWith(RobolectricTestRunner.class)
public class AdicionarItemActivityTest {

    /**
     * Runs before every test, so each one starts from the data that DadosCatalogo.criar(true)
     * builds.
     */
    @Before
    public void dados() {
        DadosCatalogo.criar(true);
    }

    /**
     * The key of the single long extra chooses the mode: KEY_FKLAMINAXPRODUTO starts a new item
     * from a product, while KEY_FKCARRINHO or KEY_FKORCAMENTOITEM change a stored row. idle lets
     * the screen finish loading before its fields are read.
     */
    private AdicionarItemActivity abrir(String chave, long id) {
        AdicionarItemActivity activity = Robolectric.buildActivity(AdicionarItemActivity.class,
                new Intent(context, AdicionarItemActivity.class).putExtra(chave, id)).setup().get();
        idle();
        return activity;
    }

    private String texto(AdicionarItemActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types the package count and the discount percent as a user would, then calls the click
     * handler with a null view, so the handler must not need its view. idle lets the toast, the
     * alert or the finish happen before the caller checks them.
     */
    private void lancar(AdicionarItemActivity activity, String embalagens, String desconto) {
        ((TextView) activity.findViewById(R.id.etQuantidade)).setText(embalagens);
        ((TextView) activity.findViewById(R.id.etPercentualDesconto)).setText(desconto);
        activity.btnAdicionarItemOnClick(null);
        idle();
    }

    @Test
    public void oProdutoDaLaminaVaiParaOCarrinhoComODesconto() {
        AdicionarItemActivity activity = abrir(AdicionarItemActivity.KEY_FKLAMINAXPRODUTO, 11);
        assertEquals("Caneta Azul", texto(activity, R.id.tvDescricaoProduto));
        lancar(activity, "2", "5");

        assertEquals("Produto adicionado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Carrinho item = carrinho().get(0);
        assertEquals(11, item.getfKLaminasXProdutos());
        // 2 packages of 12 give 24 units. The net price 2.38 is 2.50 less 5 percent, 2.375,
        // rounded to two places.
        assertEquals(24, item.getQuantidadeTotal(), 0);
        assertEquals(2.38, item.getPrecoUnitarioLiquido(), 0.001);
        assertEquals(2.5, item.getPrecoUnitarioBruto(), 0);

        // O mesmo produto volta em alteração, com o que foi gravado, e não se duplica.
        activity = abrir(AdicionarItemActivity.KEY_FKCARRINHO, item.getId());
        // Reopening the screen by the cart row's id shows the stored package count and price, with
        // a comma as decimal separator. Entering 3 packages then updates that same row to 36 units
        // instead of adding a second one.
        assertEquals("2", texto(activity, R.id.etQuantidade));
        assertEquals("2,38", texto(activity, R.id.etValorUnitario));
        ((TextView) activity.findViewById(R.id.etQuantidade)).setText("3");
        activity.btnAdicionarItemOnClick(null);
        idle();
        assertEquals(1, carrinho().size());
        assertEquals(36, carrinho().get(0).getQuantidadeTotal(), 0);
    }

    @Test
    public void quantidadeZeroEDescontoAcimaDoMaximoNaoGravam() {
        AdicionarItemActivity activity = abrir(AdicionarItemActivity.KEY_FKLAMINAXPRODUTO, 11);
        lancar(activity, "0", "0");
        assertEquals("A quantidade deve ser maior que zero...", alerta());

        // The screen stays open after the zero-quantity alert and is reused. Without the flex
        // setup of the next test, 15 percent goes over the product's maximum, so nothing is
        // written and the screen does not finish.
        lancar(activity, "2", "15");
        assertTrue(alerta().startsWith("O máximo de desconto excedeu."));
        assertNull(carrinho());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oDescontoAlemDoMaximoSaiDoSaldoFlexQuandoCabe() {
        // With flex turned on and a seller limit of 2, the screen shows 2,00 as the balance, and
        // any discount beyond the maximum has to fit inside it.
        DadosCatalogo.configuracoes("utilizarCatalogoDigital:true,utilizarSaldoFlex:true");
        DadosCatalogo.vendedora(",valorLimiteSaldoFlex:2,permiteUtilizarSaldoFlexEmDescontosDeProdutos:true");
        AdicionarItemActivity activity = abrir(AdicionarItemActivity.KEY_FKLAMINAXPRODUTO, 11);
        assertEquals("2,00", texto(activity, R.id.tvSaldoFlex));
        // 24 unidades a 2,13 passam 2,88 do desconto de 10%: mais que o saldo de 2,00.
        lancar(activity, "2", "15");
        assertTrue(alerta().startsWith("Saldo flex insuficiente."));
        assertNull(carrinho());

        // A limit of 5 covers the 2.88, so the same entry is now written and the excess is stored
        // as the item's flex discount.
        DadosCatalogo.vendedora(",valorLimiteSaldoFlex:5,permiteUtilizarSaldoFlexEmDescontosDeProdutos:true");
        lancar(abrir(AdicionarItemActivity.KEY_FKLAMINAXPRODUTO, 11), "2", "15");
        assertEquals(2.88, carrinho().get(0).getDescontoFlex(), 0.001);
    }

    @Test
    public void comUmOrcamentoEmEdicaoOProdutoVaiParaOOrcamento() {
        // A client, a charge type, a payment form and budget 5 in status 0 are written so that
        // budget 5 can be put into editing. While it is being edited, new items go to the budget's
        // item table and the cart stays empty.
        gravar(new RepoCliente(context), Cliente.class, "[{id:7,codigo:'7',codigoCatalogo:'7',nome:'PAPELARIA CENTRAL',estado:'RS',ativo:true}]");
        gravar(new RepoTipoCobranca(context), TipoCobranca.class, "[{id:1,codigo:'1',codigoCatalogo:'1',descricao:'BOLETO',habilitarEmPedidos:true}]");
        gravar(new RepoFormasDePagamento(context), FormaPagamento.class, "[{id:1,codigo:'1',codigoCatalogo:'1',descricao:'30 DIAS'}]");
        gravar(new RepoOrcamento(context), Orcamento.class, "[{id:5,fKCliente:7,codigoCatalogoCliente:'7',fKVendedor:1,fKTipoDeCobranca:1,fKFormaDePagamento:1,status:0}]");
        new OrcamentoService(context).iniciarEdicaoDosProdutosDoOrcamento(5);

        lancar(abrir(AdicionarItemActivity.KEY_FKLAMINAXPRODUTO, 12), "3", "0");

        List<OrcamentoItem> itens = new RepoOrcamentoItem(context).findAll();
        assertEquals(5, itens.get(0).getfKOrcamento());
        assertEquals(72, itens.get(0).getQuantidadeTotal(), 0);
        assertNull(carrinho());

        // O ítem do orçamento volta em alteração pela tela do orçamento.
        AdicionarItemActivity activity = abrir(AdicionarItemActivity.KEY_FKORCAMENTOITEM, itens.get(0).getId());
        // Changing the budget item to 4 packages of 24 rewrites its only row as 96 units.
        assertEquals("3", texto(activity, R.id.etQuantidade));
        lancar(activity, "4", "0");
        itens = new RepoOrcamentoItem(context).findAll();
        assertEquals(1, itens.size());
        assertEquals(96, itens.get(0).getQuantidadeTotal(), 0);
    }
}

/*
 * Drives PedidoDispositivoService, SaldoFlexService, PoliticaFreteService and CarrinhoService
 * against the database that the @Before sync fills. That sync leaves a cart with two entries for
 * every test. Orders are created only through DadosDePedidos.salvarPedido, and results are read
 * back through RepoPedido, RepoCarrinho and RepoSaldoFlexDebito rather than from return values
 * alone. A SaldoFlexService has to be configured with freight values, reserved debits or available
 * charge types before it goes to salvarPedido, because the save's flex check depends on those
 * settings. Refused saves are checked to leave no order and the cart untouched.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.util.List;

import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexDebito;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.catalogo.service.PoliticaFreteService;
import br.com.welsano.catalogo.service.SaldoFlexService;
import br.com.welsano.catalogo.service.TipoDeCobrancaService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;

/**
 * The order saved from the cart as the order entry screen saves it, and the rules its flex balance,
 * freight policy and order list rest on. Data: a sync with the stand-in server (DadosDePedidos).
 */
@RunWith(RobolectricTestRunner.class)
public class PedidoDispositivoServiceTest {

    /**
     * Each test gets its own folder, and its root is the storage the sync writes into, so no test
     * sees another's files.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void sincronizar() throws Exception {
        // Runs before every test, so each one starts from the same synced data; the blocked-client
        // test relies on it leaving exactly two cart entries.
        DadosDePedidos.sincronizar(context, armazem.getRoot(), "loja", "loja_frete", "loja_impostos");
    }

    @Test
    public void pedidoDoCarrinhoGravaItensTotaisEDebitosFlexEEsvaziaOCarrinho() {
        SaldoFlexService saldoFlexService = new SaldoFlexService(context);
        // An original of 25 against a practised 20 puts a 5.00 freight discount on this flex
        // service, and the order must record it as flex debit, as the last assertion checks.
        saldoFlexService.setValorFreteOriginal(25);
        saldoFlexService.setValorFretePraticado(20);

        // The two freight arguments repeat the 20 and 25 set on the flex service, so the save and
        // the flex check work from the same values.
        ResultService resultado = DadosDePedidos.salvarPedido(context, 1, 2, 20, 25, saldoFlexService);

        // The service messages are used as the assertion message, so a refusal shows its reason.
        assertTrue(resultado.getStringMessages(), resultado.isSuccess());
        // A successful save empties the cart.
        assertEquals(0, new RepoCarrinho(context).count());
        // Only one order exists at this point, so findFirst returns the one just saved; its id
        // keys both the view load and the debit query.
        long fKPedido = new RepoPedido(context).findFirst().getId();
        // The view is loaded with every reference, which fills the item list read below.
        VPedido vPedido = new PedidoDispositivoService(context).loadVPedidoWithAllReferencesById(fKPedido);
        assertEquals(213.0, vPedido.getValorTotalProdutos(), 0.001);
        assertEquals(2, vPedido.getvPedidoItemList().size());
        assertEquals(54.0, vPedido.getvPedidoItemList().get(0).getValorTotalLiquido(), 0.001);
        assertEquals(2.5, vPedido.getvPedidoItemList().get(0).getValorUnitarioBruto(), 0.001);
        // Debits are summed in SQL over saldoFlexDebitos for this order, so the check holds
        // whether the 25 − 20 = 5.00 is written as one row or several.
        assertEquals(5.0, ((Number) new RepoSaldoFlexDebito(context).getEscalar("select sum(valorDebito) from saldoFlexDebitos where fKPedido = ?", new Object[]{fKPedido})).doubleValue(), 0.001);
    }

    @Test
    public void clienteBloqueadoNaoGravaNadaEOCarrinhoFica() {
        // These arguments target the client the sync marks as blocked, and zero freight with a
        // bare flex service means the block is the only reason for refusal.
        ResultService resultado = DadosDePedidos.salvarPedido(context, 2, 1, 0, 0, new SaldoFlexService(context));

        assertFalse(resultado.isSuccess());
        assertTrue(resultado.getStringMessages(), resultado.getStringMessages().contains("PAPELARIA CENTRAL está bloqueado"));
        // A refused save writes no order and leaves both cart entries in place.
        assertNull(new RepoPedido(context).findFirst());
        assertEquals(2, new RepoCarrinho(context).count());
    }

    @Test
    public void formaDePrazoAcimaDoDisponivelDebitaOSaldoFlexEOExcessoBloqueiaOPedido() {
        SaldoFlexService saldoFlexService = new SaldoFlexService(context);
        // The available charge types are loaded once and handed to the flex service, which needs
        // them before it can list the forms that are out of reach.
        List<TipoCobranca> tipos = new TipoDeCobrancaService(context).buscarTiposDeCobrancasDisponiveis();
        saldoFlexService.configurarTiposDeCobrancasDisponiveis(tipos);
        // 213,00 de produtos alcançam os 45 dias de "30/60 DIAS"; "30/60/90 DIAS" (60 dias, mínimo
        // de 1.000,00) fica fora e custa 15 dias a 2% por 30 dias: 1% de 213,00.
        assertEquals(2, tipos.get(0).getVTipoCobrancaXFormaPagamentoList().size());
        // Only one form falls outside the cart value: the one whose minimum is above 213.00.
        List<VTipoCobrancaXFormaPagamento> naoDisponiveis = saldoFlexService.loadVTipoCobrancaXFormaPagamentoNaoDisponiveis(1);
        assertEquals(1, naoDisponiveis.size());
        // 213.00 × 1% = 2.13, which is the flex cost of choosing that form anyway.
        assertEquals(2.13, naoDisponiveis.get(0).getValorDebitoSaldoFlex(), 0.001);

        // Limite flex do vendedor: 50,00.
        saldoFlexService.setDebitoFinanceiroReservado(naoDisponiveis.get(0).getValorDebitoSaldoFlex());
        // An original of 60 against a practised 10 adds a 50.00 freight discount on top of the
        // 2.13 already reserved.
        saldoFlexService.setValorFreteOriginal(60);
        saldoFlexService.setValorFretePraticado(10);
        // 50.00 limit − 2.13 reserved − (60 − 10) discount = −2.13, so the balance is already
        // negative before the save.
        assertEquals(-2.13, saldoFlexService.getSaldoDisponivel(), 0.001);

        // The freight arguments match the service's 10 and 60, so the save sees the same negative
        // balance.
        ResultService resultado = DadosDePedidos.salvarPedido(context, 1, 3, 10, 60, saldoFlexService);

        assertFalse(resultado.isSuccess());
        // The refusal shows the balance in pt-BR money format, with a comma as the decimal
        // separator.
        assertTrue(resultado.getStringMessages(), resultado.getStringMessages().contains("Saldo disponível: R$ -2,13"));
        assertNull(new RepoPedido(context).findFirst());
    }

    @Test
    public void politicaDeFretePelaUFDoClienteComFaixaDeValor() {
        PoliticaFreteService politicaFreteService = new PoliticaFreteService(context);
        double valorDoCarrinho = new CarrinhoService(context).getVResumoCarrinho().getValorTotalLiquido();

        // The lower-case "rs" still finds the policy, so the UF comparison ignores case; the
        // cart's net total falls inside its value band and gives a 25.00 freight.
        politicaFreteService.initialize(1, 1, 1, "rs", valorDoCarrinho);
        assertTrue(politicaFreteService.hasPolicitaFrete());
        assertEquals(25.0, politicaFreteService.getValorFrete(), 0);

        // A value of 20000 lies outside every band for RS, so no policy is found.
        politicaFreteService.initialize(1, 1, 1, "RS", 20000);
        assertFalse(politicaFreteService.hasPolicitaFrete());

        // For SC, with the same cart value, the freight comes out as 0.00.
        politicaFreteService.initialize(1, 1, 1, "SC", valorDoCarrinho);
        assertEquals(0.0, politicaFreteService.getValorFrete(), 0);
    }

    @Test
    public void finalidadeDaVendaRecalculaOsImpostosDoCarrinhoPelaUFDoAtendimento() {
        // A visit in RS for client 1 is stored first, built from JSON with only these three fields
        // set, so the tax recalculation has a state to work from.
        new RepoVisita(context).insertOrUpdate(new Gson().fromJson("{\"fKCliente\": 1, \"fKUsuario\": 1, \"estado\": \"RS\"}", Visita.class));

        // Resale recalculates IPI and ST on every cart item.
        new CarrinhoService(context).updateTributacoesProdutos(FinalidadeVendaEnum.REVENDA);

        // Caneta, NCM com IPI de 10% e, no RS, ICMS de 12%, destino de 18% e MVA de 1,4: sobre
        // 54,00, IPI de 5,40 e ST de (54,00 + 5,40) x 1,4 x 18% - 6,48 = 8,49. O caderno não tem NCM.
        CarrinhoService carrinho = new CarrinhoService(context);
        assertEquals(5.40, carrinho.getVResumoCarrinho().getValorTotalIpi(), 0.001);
        // (54.00 + 5.40) × 1.4 = 83.16; × 18% = 14.9688; − 6.48 (12% of 54.00) = 8.4888. The value
        // is asserted unrounded with a 0.0001 tolerance, so rounding to cents would fail here.
        assertEquals(8.4888, carrinho.getVResumoCarrinho().getValorTotalSt(), 0.0001);

        // Switching the finality on the same cart clears ST only, and the IPI stays.
        carrinho.updateTributacoesProdutos(FinalidadeVendaEnum.USO_OU_CONSUMO);
        assertEquals(0.0, carrinho.getVResumoCarrinho().getValorTotalSt(), 0);
        assertEquals(5.40, carrinho.getVResumoCarrinho().getValorTotalIpi(), 0.001);
    }

    @Test
    public void pedidoEnviadoNaoEExcluidoEBloqueadoEDesbloqueadoUmaVez() {
        // Saves an order with zero freight and a bare flex service, and fails the test at once if
        // that save is refused.
        assertTrue(DadosDePedidos.salvarPedido(context, 1, 1, 0, 0, new SaldoFlexService(context)).isSuccess());
        PedidoDispositivoService service = new PedidoDispositivoService(context);
        RepoPedido repoPedido = new RepoPedido(context);
        br.com.welsano.catalogo.beans.Pedido pedido = repoPedido.findFirst();
        // With enviarAutomatico false the order is in the blocked state that desbloquearEnvio
        // lifts.
        pedido.setEnviarAutomatico(false);
        repoPedido.update(pedido);

        // The first unlock succeeds; a second unlock on the same order is refused with its own
        // message code instead of succeeding again.
        assertTrue(service.desbloquearEnvio(pedido.getId()).isSuccess());
        assertEquals(MessageCodeEnum.MSGPedidoDispositivoJaEstaDesbloqueado, service.desbloquearEnvio(pedido.getId()).getMessages().get(0).getMessageCodeEnum());

        // The order is reloaded before being marked as sent, so the call gets the unlocked row.
        // After that, deletion is refused and the order is still stored.
        service.atualizarEnviado(repoPedido.findFirst());
        assertFalse(service.excluir(pedido.getId()).isSuccess());
        assertEquals(1, repoPedido.count());
    }
}

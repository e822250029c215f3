/*
 * Computes a seller's flexible balance for the order being built and turns the amounts reserved in
 * memory into debit records. The constructor loads the logged-in seller, the first settings row
 * and the seller's balance summary, and most methods read these three objects. Callers record
 * freight values, the payment-term debit, the bonus debit and the order, visit and quote keys
 * through setters. The available balance subtracts these reserved amounts plus the summary's
 * recorded debits from the larger of credit and limit. The debit list is built from the same
 * amounts on demand, and it is written only when the save method is called.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexDebito;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoSaldoFlexLancamentoEnum;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.beans.views.VResumoSaldoFlex;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexDebito;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoSaldoFlex;
import br.com.welsano.catalogo.repositorio.views.RepoVTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.service.resultservice.Message;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;
import br.com.welsano.utils.formatters.Formatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaldoFlexService {
    private final RepoVTipoCobrancaXFormaPagamento repoVTipoCobrancaXFormaPagamento;
    private final RepoVResumoSaldoFlex repoVResumoSaldoFlex;
    private final RepoConfiguracoes repoConfiguracoes;
    private final RepoSaldoFlexDebito repoSaldoFlexDebito;
    private final UsuarioService usuarioService;
    private final CarrinhoService carrinhoService;
    private VCliente vCliente;
    private VVendedor vVendedor;
    private Configuracoes configuracoes;
    private VResumoSaldoFlex vResumoSaldoFlex;
    /**
     * Foreign keys copied onto every generated debit; each stays 0 until its setter is called.
     */
    private long fKPedido = 0;
    private long fKPedidoBonificado = 0;
    private long fKOrcamento = 0;
    private long fKVisita = 0;
    /**
     * Both freight values start at 0 and feed the freight debit directly; the has-flags only
     * report whether a setter ran.
     */
    private double valorFreteOriginal = 0;
    private double valorFretePraticado = 0;
    /**
     * Amounts reserved in memory for the current order; they count against the balance but are not
     * stored until saveSaldoFlexDebitosProvisionados runs.
     */
    private double debitoFinanceiroProvisionado = 0;
    private double debitoBonificacaoProvisionado = 0;
    /**
     * Last list produced by loadVTipoCobrancaXFormaPagamentoNaoDisponiveis; every path through
     * that method assigns it again.
     */
    private List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoNaoDisponiveisList = null;
    private boolean hasValorFreteOriginal = false;
    private boolean hasValorFretePraticado = false;

    public SaldoFlexService(Context context) {
        repoSaldoFlexDebito = new RepoSaldoFlexDebito(context);
        repoVTipoCobrancaXFormaPagamento = new RepoVTipoCobrancaXFormaPagamento(context);
        repoVResumoSaldoFlex = new RepoVResumoSaldoFlex(context);
        repoConfiguracoes = new RepoConfiguracoes(context);
        usuarioService = new UsuarioService(context);
        carrinhoService = new CarrinhoService(context);
        // The seller must be loaded before the summary, because loadVResumoSaldoFlexVigente reads
        // the seller's id.
        vVendedor = usuarioService.getVVendedorLogado();
        configuracoes = repoConfiguracoes.findFirst();
        vResumoSaldoFlex = loadVResumoSaldoFlexVigente();
    }

    private VResumoSaldoFlex loadVResumoSaldoFlexVigente() {
        // Looks up the summary by the seller id, so the seller must already be set.
        return repoVResumoSaldoFlex.findVResumoSaldoFlex(vVendedor.getId());
    }

    /**
     * Refreshes settings and the balance summary but keeps the seller loaded by the constructor.
     */
    public void reload() {
        configuracoes = repoConfiguracoes.findFirst();
        vResumoSaldoFlex = loadVResumoSaldoFlexVigente();
    }

    public void setVCliente(VCliente vCliente) {
        this.vCliente = vCliente;
    }

    private double getValorLimiteSaldoFlex() {
        return vVendedor.getValorLimiteSaldoFlex();
    }

    // The base is the larger of the accumulated credit and the seller's flex limit.
    public double getSaldoDisponivel() {
        // Example: credit 500, limit 300, recorded debit 100, reserved 50 gives 500 - 150 = 350;
        // with equal credit and limit the else branch gives the same result.
        if (vResumoSaldoFlex.getValorCredito() > getValorLimiteSaldoFlex()) {
            return vResumoSaldoFlex.getValorCredito()
                    - (vResumoSaldoFlex.getValorDebito() + getDebitoSaldoFlexTotalProvisionado());
        } else {
            return getValorLimiteSaldoFlex()
                    - (vResumoSaldoFlex.getValorDebito() + getDebitoSaldoFlexTotalProvisionado());
        }
    }

    public double getDebitoSaldoFlexTotalProvisionado() {
        // Adds the freight, payment-term, bonus and campaign amounts to the cart debit held in the
        // summary; the bonus part already includes the summary's recorded bonus debit.
        return getDebitoFreteProvisionado() + getDebitoFinanceiroProvisionado()
                + getDebitoBonificacaoProvisionado() + getDebitoCampanhaProvisionado()
                + vResumoSaldoFlex.getValorDebitoCarrinho();
    }

    public boolean permiteUtilizarSaldoFlexEmDescontosDeProdutos() {
        // Each of these four checks needs both the global flex switch in the settings and the
        // matching permission on the seller.
        return configuracoes.utilizarSaldoFlex() && vVendedor.permiteUtilizarSaldoFlexEmDescontosDeProdutos();
    }

    public boolean permiteUtilizarSaldoFlexEmPrazosDePagamento() {
        return configuracoes.utilizarSaldoFlex() && vVendedor.permiteUtilizarSaldoFlexEmPrazosDePagamento();
    }

    public boolean permiteUtilizarSaldoFlexEmDescontosDeFrete() {
        return configuracoes.utilizarSaldoFlex() && vVendedor.permiteUtilizarSaldoFlexEmDescontosDeFrete();
    }

    public boolean permiteUtilizarSaldoFlexEmBonificaoes() {
        return configuracoes.utilizarSaldoFlex() && vVendedor.permiteUtilizarSaldoFlexEmBonificaoes();
    }

    /**
     * Returns the payment options for this billing type whose average term exceeds what the
     * balance allows, each annotated with the debit it would cost.
     */
    public List<VTipoCobrancaXFormaPagamento> loadVTipoCobrancaXFormaPagamentoNaoDisponiveis(long idTipoCobranca) {
        if (!permiteUtilizarSaldoFlexEmPrazosDePagamento()) {
            // When terms may not use the flex balance, no option is blocked and the empty list is
            // also stored in the field.
            vTipoCobrancaXFormaPagamentoNaoDisponiveisList = new ArrayList<>(0);
            return vTipoCobrancaXFormaPagamentoNaoDisponiveisList;
        }
        // The allowed average term depends on the cart's net total, read again here through
        // getPrazoMedioDisponivel.
        int prazoMedioDisponivel = getPrazoMedioDisponivel(idTipoCobranca);
        double valorTotalLiquidoCarrinho = carrinhoService.getVResumoCarrinho().getValorTotalLiquido();
        double valorMinimoPedido = repoVTipoCobrancaXFormaPagamento.loadValorMinimoPedido(idTipoCobranca);
        // Below the order minimum the field is reset to an empty list, so no list from an earlier
        // call is reused.
        if (valorTotalLiquidoCarrinho >= valorMinimoPedido) {
            vTipoCobrancaXFormaPagamentoNaoDisponiveisList =
                    repoVTipoCobrancaXFormaPagamento.findVTipoCobrancaXFormaPagamentoByPrazoMedioMaiorQue(idTipoCobranca,
                            prazoMedioDisponivel);
        } else {
            vTipoCobrancaXFormaPagamentoNaoDisponiveisList = new ArrayList<>(0);
        }

        // Null only when the repository lookup returned no list.
        if (vTipoCobrancaXFormaPagamentoNaoDisponiveisList == null) {
            return new ArrayList<>(0);
        }

        for (VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamento : vTipoCobrancaXFormaPagamentoNaoDisponiveisList) {
            // Each blocked option gets the allowed term, the debit percentage, the financial
            // period and the cart total, so it can work out its own debit.
            vTipoCobrancaXFormaPagamento.setDadosSaldoFlexDebito(prazoMedioDisponivel,
                    getPercentualFinanceiroDebitoSaldoFlex(), getPeriodoFinanceiro(), valorTotalLiquidoCarrinho);
        }

        return vTipoCobrancaXFormaPagamentoNaoDisponiveisList;
    }

    /**
     * Gives every payment option of every billing type the data it needs to work out a credit
     * toward the flex balance for the current cart.
     */
    public void configurarTiposDeCobrancasDisponiveis(List<TipoCobranca> tipoCobrancaList) {
        if (!permiteUtilizarSaldoFlexEmPrazosDePagamento()) {
            return;
        }
        // A null or empty list leaves nothing to configure.
        if (tipoCobrancaList == null || tipoCobrancaList.size() == 0) {
            return;
        }
        double valorTotalLiquidoCarrinho = carrinhoService.getVResumoCarrinho().getValorTotalLiquido();
        for (TipoCobranca tipoCobranca : tipoCobrancaList) {
            int prazoMedioDisponivel = getPrazoMedioDisponivel(tipoCobranca.getId());
            // A billing type without an option list ends the whole loop, so billing types after it
            // in the list are not configured.
            if (tipoCobranca.getVTipoCobrancaXFormaPagamentoList() == null) {
                return;
            }
            for (VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamento : tipoCobranca.getVTipoCobrancaXFormaPagamentoList()) {
                // Uses the credit percentage, where the blocked-options method uses the debit
                // percentage.
                vTipoCobrancaXFormaPagamento.setDadosSaldoFlexCredito(prazoMedioDisponivel,
                        getPercentualFinanceiroCreditoSaldoFlex(), getPeriodoFinanceiro(), valorTotalLiquidoCarrinho);
            }
        }
    }

    /**
     * Asks the repository for the largest average term allowed for this billing type at the cart's
     * current net total.
     */
    private int getPrazoMedioDisponivel(long idTipoCobranca) {

        VResumoCarrinho vResumoCarrinho = carrinhoService.getVResumoCarrinho();

        return repoVTipoCobrancaXFormaPagamento
                .loadMaiorPrazoMedioDisponivel(idTipoCobranca, vResumoCarrinho.getValorTotalLiquido());
    }

    public boolean validarSaldoDisponivel(double valorDebito) {
        // Uses the available balance, which already has every reserved debit taken off, so
        // valorDebito is checked on top of them.
        return getSaldoDisponivel() >= valorDebito;
    }

    /**
     * Lowest unit price allowed: the general maximum discount and the flex maximum discount are
     * applied one after the other. Example: price 100, general 10 percent, flex 20 percent gives
     * 100 x 0.9 x 0.8 = 72.
     */
    public double getValorMinimoProdutoPermitido(double valorUnitario) {
        // A flex percentage of 0 or less, or of 100 or more, sets no floor and 0 is returned.
        if (configuracoes.getPercentualMaximoDescontosProdutosSaldoFlex() <= 0) {
            return 0;
        }
        if (configuracoes.getPercentualMaximoDescontosProdutosSaldoFlex() >= 100) {
            return 0;
        }

        return valorUnitario
                * (1 - (configuracoes.getPercentualMaximoDeDesconto() / 100))
                * (1 - (configuracoes.getPercentualMaximoDescontosProdutosSaldoFlex() / 100));
    }

    /**
     * Applies the same floor as getValorMinimoProdutoPermitido. With the 72 example, a price of 72
     * passes and 71.99 fails; flex percentages outside the open range 0 to 100 always pass.
     */
    public boolean validarPercentualDescontoMaximo(double valorUnitario, double valorUnitarioPraticado) {
        if (configuracoes.getPercentualMaximoDescontosProdutosSaldoFlex() <= 0) {
            return true;
        }
        if (configuracoes.getPercentualMaximoDescontosProdutosSaldoFlex() >= 100) {
            return true;
        }

        return valorUnitarioPraticado >= (valorUnitario
                * (1 - (configuracoes.getPercentualMaximoDeDesconto() / 100))
                * (1 - (configuracoes.getPercentualMaximoDescontosProdutosSaldoFlex() / 100)));
    }

    public double getPercentualFinanceiroDebitoSaldoFlex() {
        return configuracoes.getPercentualFinanceiroSaldoFlex();
    }

    public double getPercentualFinanceiroCreditoSaldoFlex() {
        return configuracoes.getPercentualFinanceiroCreditoSaldoFlex();
    }

    public void setValorFreteOriginal(double valorFreteOriginal) {
        this.valorFreteOriginal = valorFreteOriginal;
        hasValorFreteOriginal = true;
    }

    public boolean hasValorFreteOriginal() {
        return hasValorFreteOriginal;
    }

    public void setValorFretePraticado(double valorFretePraticado) {
        this.valorFretePraticado = valorFretePraticado;
        hasValorFretePraticado = true;
    }

    public boolean hasValorFretePraticado() {
        return hasValorFretePraticado;
    }

    public double getValorFretePraticado() {
        return valorFretePraticado;
    }

    public double getDebitoFreteProvisionado() {
        // Only a freight price below the original counts as a debit. Example: original 80, charged
        // 50 gives 30, a charged price above 80 gives 0, and an original of 80 with no charged
        // price set gives 80.
        if (valorFreteOriginal <= valorFretePraticado) {
            return 0;
        }
        return valorFreteOriginal - valorFretePraticado;
    }

    public void setDebitoFinanceiroReservado(double debitoFinanceiroReservado) {
        this.debitoFinanceiroProvisionado = debitoFinanceiroReservado;
    }

    public double getDebitoFinanceiroProvisionado() {
        return debitoFinanceiroProvisionado;
    }

    /**
     * Adds the in-memory bonus reservation to the bonus debit recorded in the summary; without a
     * summary only the reservation is returned.
     */
    public double getDebitoBonificacaoProvisionado() {
        if (vResumoSaldoFlex == null) {
            return debitoBonificacaoProvisionado;
        }
        return debitoBonificacaoProvisionado + vResumoSaldoFlex.getValorDebitoBonificacao();
    }

    public double getDebitoCampanhaProvisionado() {
        if (vResumoSaldoFlex == null) {
            return 0;
        }
        return vResumoSaldoFlex.getValorDebitoCampanha();
    }

    public void setDebitoBonificacaoProvisionado(double debitoBonificacaoReservado) {
        this.debitoBonificacaoProvisionado = debitoBonificacaoReservado;
    }

    public int getPeriodoFinanceiro() {
        return configuracoes.getPeriodoFinanceiroSaldoFlex();
    }

    /**
     * Builds up to four unsaved debits from the current amounts: product price, payment term,
     * freight, and bonus combined with campaign. Each one is added only if its value is above
     * zero.
     */
    public List<SaldoFlexDebito> getSaldoFlexLancamentoList() {
        // With flex disabled in the settings nothing is produced, even if amounts are reserved.
        if (!configuracoes.utilizarSaldoFlex()) {
            return new ArrayList<>(0);
        }

        SaldoFlexDebito saldoFlexDebito;
        List<SaldoFlexDebito> saldoFlexDebitoList = new ArrayList<>();

        Calendar calendario = Calendar.getInstance();

        if (vResumoSaldoFlex.getValorDebitoCarrinho() > 0) {
            saldoFlexDebito = new SaldoFlexDebito();
            saldoFlexDebito.setDescricao("Débito flex preço");
            saldoFlexDebito.setTipoSaldoFlexLancamentoEnum(TipoSaldoFlexLancamentoEnum.DESCONTO_PRODUTO);
            saldoFlexDebito.setValorDebito(vResumoSaldoFlex.getValorDebitoCarrinho());
            saldoFlexDebitoList.add(saldoFlexDebito);
        }

        if (getDebitoFinanceiroProvisionado() > 0) {
            saldoFlexDebito = new SaldoFlexDebito();
            saldoFlexDebito.setDescricao("Débito flex prazo");
            saldoFlexDebito.setTipoSaldoFlexLancamentoEnum(TipoSaldoFlexLancamentoEnum.PRAZO_PAGAMENTO);
            saldoFlexDebito.setValorDebito(getDebitoFinanceiroProvisionado());
            saldoFlexDebitoList.add(saldoFlexDebito);
        }
        if (getDebitoFreteProvisionado() > 0) {
            saldoFlexDebito = new SaldoFlexDebito();
            saldoFlexDebito.setDescricao("Débito flex frete");
            saldoFlexDebito.setTipoSaldoFlexLancamentoEnum(TipoSaldoFlexLancamentoEnum.DESCONTO_FRETE);
            saldoFlexDebito.setValorDebito(getDebitoFreteProvisionado());
            saldoFlexDebitoList.add(saldoFlexDebito);
        }
        // Bonus and campaign debits share one entry, and only that entry carries the bonus order
        // key.
        if (getDebitoBonificacaoProvisionado() + getDebitoCampanhaProvisionado() > 0) {
            saldoFlexDebito = new SaldoFlexDebito();
            saldoFlexDebito.setDescricao("Débito flex bonificação");
            saldoFlexDebito.setTipoSaldoFlexLancamentoEnum(TipoSaldoFlexLancamentoEnum.BONIFICACAO);
            saldoFlexDebito.setValorDebito(getDebitoBonificacaoProvisionado() + vResumoSaldoFlex.getValorDebitoCampanha());
            saldoFlexDebito.setfKPedidoBonificado(fKPedidoBonificado);
            saldoFlexDebitoList.add(saldoFlexDebito);
        }

        if (saldoFlexDebitoList.size() == 0) {
            return saldoFlexDebitoList;
        }

        // Every entry gets the same timestamp and keys, and a hash built from its position in the
        // list, so entries in the same list get different indexes.
        for (int i = 0; i < saldoFlexDebitoList.size(); i++) {
            SaldoFlexDebito SaldoFlexDebito = saldoFlexDebitoList.get(i);
            SaldoFlexDebito.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.SaldoFlexDebitos, i));
            SaldoFlexDebito.setDataDebito(calendario.getTime());
            SaldoFlexDebito.setDataLancamento(calendario.getTime());
            SaldoFlexDebito.setfKVendedor(vVendedor.getId());
            SaldoFlexDebito.setfKVisita(fKVisita);
            SaldoFlexDebito.setfKOrcamento(fKOrcamento);
            SaldoFlexDebito.setfKPedido(fKPedido);
        }

        return saldoFlexDebitoList;
    }

    public void saveSaldoFlexDebitosProvisionados() {
        // The list is rebuilt from the current amounts at save time, so the keys must be set
        // before this call.
        List<SaldoFlexDebito> SaldoFlexDebitoList = getSaldoFlexLancamentoList();
        if (SaldoFlexDebitoList == null || SaldoFlexDebitoList.size() == 0) {
            return;
        }
        repoSaldoFlexDebito.insert(SaldoFlexDebitoList);
    }

    private double getDebitoFlexProvisionado() {
        // Adds up the same parts as getDebitoSaldoFlexTotalProvisionado, so
        // hasDebitoSaldoFlexProvisionado is true exactly when that total is above zero.
        return 0 +
                vResumoSaldoFlex.getValorDebitoCarrinho()
                + vResumoSaldoFlex.getValorDebitoCampanha()
                + getDebitoFinanceiroProvisionado()
                + getDebitoFreteProvisionado()
                + getDebitoBonificacaoProvisionado();
    }

    public boolean hasDebitoSaldoFlexProvisionado() {
        return getDebitoFlexProvisionado() > 0;
    }

    public Message validarSaldoFlexDisponivel() {
        // The checks run in order: no reserved debit, then a negative balance, then success. A
        // balance of exactly 0 still passes.
        if (!hasDebitoSaldoFlexProvisionado()) {
            return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexNaoUtilizado);
        }
        if (getSaldoDisponivel() < 0) {
            // The exceeded message shows the negative available balance formatted with two
            // decimals.
            return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexExcedido,
                    String.format("Você não possui saldo suficiente para utilizar neste pedido.\n Saldo disponível: R$ %s",
                            Formatter.getInstance(getSaldoDisponivel(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }

        return ResultService.createNewMessage(MessageCodeEnum.MSGSaldoFlexOK);
    }

    public void setFKPedido(long fKPedido) {
        this.fKPedido = fKPedido;
    }

    public void setFKPedidoBonificado(long fKPedidoBonificado) {
        this.fKPedidoBonificado = fKPedidoBonificado;
    }

    public void setFKVisita(long fKVisita) {
        this.fKVisita = fKVisita;
    }

    public void setFKOrcamento(long fKOrcamento) {
        this.fKOrcamento = fKOrcamento;
    }
}

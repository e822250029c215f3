/*
 * Answers credit-limit questions for one customer from the stored configuration and that
 * customer's credit-limit rows. One of the initialize overloads must run before any query. The
 * one-argument form loads the configuration and all of the customer's rows. The two-argument form
 * loads only the rows for one company and leaves the configuration as it was. The available credit
 * is the sum of the rows' available limits.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VClienteXLimiteDeCredito;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVClienteXLimiteDeCredito;

import java.util.List;

public class LimiteDeCreditoClienteService {

    private final RepoVClienteXLimiteDeCredito repoVClienteXLimiteDeCredito;
    /**
     * Null until initialize runs; the queries treat null like an empty list.
     */
    private List<VClienteXLimiteDeCredito> vClienteXLimiteDeCreditoList;
    private final RepoConfiguracoes repoConfiguracoes;
    /**
     * Set only by initialize(long), so after calling only the two-argument overload it stays null
     * and both validar* flags return false.
     */
    private Configuracoes configuracoes;

    public LimiteDeCreditoClienteService(Context context) {
        repoVClienteXLimiteDeCredito = new RepoVClienteXLimiteDeCredito(context);
        repoConfiguracoes = new RepoConfiguracoes(context);
    }

    public void initialize(long fkCliente) {
        configuracoes = repoConfiguracoes.findFirst();
        vClienteXLimiteDeCreditoList = repoVClienteXLimiteDeCredito.findByFkCliente(fkCliente);
    }

    public void initialize(long fkCliente, long fkEmpresa) {
        this.vClienteXLimiteDeCreditoList = this.repoVClienteXLimiteDeCredito.findByFkCliente(fkCliente, fkEmpresa);
    }

    public boolean validarLimiteDeCreditoDoClientesNoPedido() {
        // Without a configuration the credit check counts as switched off.
        if (this.configuracoes == null) {
            return false;
        }
        return this.configuracoes.validarLimiteDeCreditoDoClientesNoPedido();
    }

    public boolean validarLimiteDeCreditoDoClientesNoOrcamento() {
        if (this.configuracoes == null) {
            return false;
        }
        return this.configuracoes.validarLimiteDeCreditoDoClientesNoOrcamento();
    }

    /**
     * Sums every row, for example 100.0 and 250.5 give 350.5; no rows give 0.
     */
    public double getLimiteDeCreditoDisponivel() {
        if (!hasLimiteDeCredito()) {
            return 0;
        }

        double limiteDisponivel = 0;
        for (VClienteXLimiteDeCredito vClienteXLimiteDeCredito : this.vClienteXLimiteDeCreditoList) {
            limiteDisponivel += vClienteXLimiteDeCredito.getLimiteDisponivel();

        }

        return limiteDisponivel;
    }

    public boolean validarLimiteDeCreditoDisponivel(double valor) {

        // The comparison is inclusive, so a value equal to the available credit passes; with no
        // rows only values of 0 or less pass.
        return getLimiteDeCreditoDisponivel() >= valor;

    }

    public boolean hasLimiteDeCredito() {

        if (this.vClienteXLimiteDeCreditoList == null) {
            return false;
        }

        return this.vClienteXLimiteDeCreditoList.size() != 0;
    }
}

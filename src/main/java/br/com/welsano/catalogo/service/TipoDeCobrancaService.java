/*
 * Works out which billing types the current sale may use, based on the cart's net total, the visit
 * in progress and two settings flags. The first matching query is cached in a field and returned.
 * It also looks up billing types and payment methods by primary key.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.RepoFormasDePagamento;
import br.com.welsano.catalogo.repositorio.RepoTipoCobranca;

import java.util.List;

public class TipoDeCobrancaService {

    private final RepoTipoCobranca repoTipoCobranca;
    private final RepoFormasDePagamento repoFormasDePagamento;
    final Context context;
    private final CarrinhoService carrinhoService;
    private final ControleService controleService;
    private final VisitaService visitaService;

    /**
     * Holds the last successful query result. The no-visit path returns null without clearing it.
     */
    private List<TipoCobranca> tiposCobrancasDisponiveis = null;

    public TipoDeCobrancaService(Context context) {
        this.context = context;
        this.repoTipoCobranca = new RepoTipoCobranca(context);
        this.repoFormasDePagamento = new RepoFormasDePagamento(context);
        this.carrinhoService = new CarrinhoService(context);
        this.controleService = new ControleService(context);
        this.visitaService = new VisitaService(context);
    }

    /**
     * When settings require choosing payment during the visit, the choice recorded on the running
     * visit narrows the search and no visit gives null. Otherwise the client's predefined payment
     * methods are used if that flag is set, and if not, every billing type whose minimum fits the
     * net total.
     */
    public List<TipoCobranca> buscarTiposDeCobrancasDisponiveis() {

        VResumoCarrinho vResumoCarrinho = this.carrinhoService.getVResumoCarrinho();

        VVisita vVisita = this.visitaService.loadVVisitaEmAndamento();

        if (this.controleService.getConfiguracoes().solicitarFormaDePagamentoNoAtendimento()) {
            if (vVisita == null)
                return null;

            this.tiposCobrancasDisponiveis = this.repoTipoCobranca.findByFKTipoCobrancaAndFKFormaDePagamentoAndValorMinimo(
                    vVisita.getfKTipoDeCobranca(), vVisita.getfKFormaDePagamento(),
                    vResumoCarrinho.getValorTotalLiquido());
        } else {
            if (this.controleService.getConfiguracoes().utilizarSomenteFormasDePagamentoPreDefinidasParaOCliente()) {
                this.tiposCobrancasDisponiveis = this.repoTipoCobranca.findByValorMinimoAndFormasDePagamentosPreDefinidas(
                        vResumoCarrinho.getValorTotalLiquido());
            } else {
                this.tiposCobrancasDisponiveis = this.repoTipoCobranca.findByValorMinimo(
                        vResumoCarrinho.getValorTotalLiquido());
            }
        }

        return this.tiposCobrancasDisponiveis;
    }

    public TipoCobranca findTipoCobrancaByPrimaryKey(long id) {
        return this.repoTipoCobranca.findByPrimaryKey(id);
    }

    public FormaPagamento findFormaPagamentoByPrimaryKey(long id) {
        return this.repoFormasDePagamento.findByPrimaryKey(id);
    }
}

/*
 * Creates, edits, lists and removes product exchange entries (PedidoTroca). Each entry belongs
 * either to a budget (fk_orcamento) or to the visit currently in progress, chosen by whether
 * fk_orcamento is 0. The insert and update paths return a ResultService carrying either an error
 * message or a success message, rather than throwing. The load methods also store their result in
 * two fields. getVPedidoTrocaList, getQuantidadeDeProdutos and getQuantidadeDeUnidades read the
 * last list stored, so a load call must come before them. Configuration lookup decides whether
 * exchanges are enabled.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoTroca;
import br.com.welsano.catalogo.beans.TipoTroca;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VPedidoTroca;
import br.com.welsano.catalogo.beans.views.VProdutoResumido;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.RepoPedidoTroca;
import br.com.welsano.catalogo.repositorio.RepoTipoTroca;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoTroca;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoResumido;
import br.com.welsano.catalogo.repositorio.views.RepoVVisita;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PedidoTrocaService {

    private final RepoTipoTroca repoTipoTroca;
    private final RepoVPedidoTroca repoVPedidoTroca;
    private final RepoPedidoTroca repoPedidoTroca;
    private final RepoVVisita repoVVisita;
    private final RepoVProdutoResumido repoVProdutoResumido;
    /**
     * Set by the two loadVPedidoTroca methods and by removerTodosPedidoTroca. It stays null until
     * one of them runs, and the counting getters read it.
     */
    private List<VPedidoTroca> vPedidoTrocaList;
    /**
     * Set by the two loadPedidoTroca list methods. Nothing else in this class reads it.
     */
    private List<PedidoTroca> pedidoTrocaList;
    private final RepoConfiguracoes repoConfiguracoes;

    public PedidoTrocaService(Context context) {
        this.repoConfiguracoes = new RepoConfiguracoes(context);
        this.repoTipoTroca = new RepoTipoTroca(context);
        this.repoVPedidoTroca = new RepoVPedidoTroca(context);
        this.repoPedidoTroca = new RepoPedidoTroca(context);
        this.repoVVisita = new RepoVVisita(context);
        this.repoVProdutoResumido = new RepoVProdutoResumido(context);
    }

    public boolean getConfiguracaoHabilitarLancamentoDeTrocasDeProduto() {

        // When no configuration row exists, exchanges count as disabled.
        Configuracoes configuracoes = repoConfiguracoes.findFirst();
        if (configuracoes == null)
            return false;

        return configuracoes.habilitarLancamentoDeTrocasDeProdutos();
    }

    /**
     * Inserts a new exchange entry. When fk_orcamento is 0, a visit must be in progress, because
     * its id is read without a null check on that path.
     */
    public ResultService save(long fk_orcamento, TipoTroca tipoTroca, VProdutoResumido vProdutoResumido, int quantidade, String observacoes) {
        ResultService resultService = new ResultService();
        VVisita vVisita = repoVVisita.findVVisitaEmAndamento();

        PedidoTroca pedidoTroca;

        // Rejects duplicates in the scope the entry will belong to. For example, the same product
        // with the same exchange type twice in one budget gets the "already added" message, and
        // nothing is inserted.
        if (fk_orcamento != 0)
            pedidoTroca = loadPedidoTrocaByFKProdutoAndFKTipoTrocaAndFKOrcamento(fk_orcamento, vProdutoResumido.getId(), tipoTroca.getId());
        else
            pedidoTroca = loadPedidoTrocaByFKProdutoAndFKTipoTrocaAndFKVisita(vVisita.getId(), vProdutoResumido.getId(), tipoTroca.getId());

        if (pedidoTroca != null) {
            resultService.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoTrocaProdutoJaAdicionado, String.format("O produto %s - %s ja foi adicionado com o mesmo tipo de troca.", vProdutoResumido.getCodigo(), vProdutoResumido.getDescricao())));
            return resultService;
        }

        pedidoTroca = new PedidoTroca();

        // An entry carries either a budget id with visit 0, or budget 0 with the current visit's
        // id.
        pedidoTroca.setfKOrcamento(fk_orcamento);

        if (fk_orcamento != 0)
            pedidoTroca.setfKVisita(0);
        else
            pedidoTroca.setfKVisita(vVisita.getId());

        pedidoTroca.setDataLancamento(Calendar.getInstance().getTime());

        pedidoTroca.setfKTipoTroca(tipoTroca.getId());
        pedidoTroca.setCodigoCatalogoTipoTroca(tipoTroca.getCodigoCatalogo());

        pedidoTroca.setfKProduto(vProdutoResumido.getId());
        pedidoTroca.setCodigoCatalogoProduto(vProdutoResumido.getCodigoCatalogo());

        // Quantity is checked after the object is filled but before a sequence number is taken and
        // the row inserted. A value of 0 or less therefore persists nothing and uses up no
        // sequence.
        if (quantidade <= 0) {
            resultService.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoTrocaQuantidadeDoProdutoInvalida, "A quantidade da troca deve ser maior que zero"));
            return resultService;
        }

        // The next sequence number is fetched just before the insert.
        pedidoTroca.setSequencia(repoPedidoTroca.getNextSequencia());

        pedidoTroca.setQuantidade(quantidade);

        pedidoTroca.setObservacoes(observacoes);

        // Each new entry gets a fresh unique hash for the exchange-order transfer type.
        pedidoTroca.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_PedidosTrocas));

        repoPedidoTroca.insert(pedidoTroca);

        resultService.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoTrocaProdutoAdicionadoComSucesso));
        return resultService;
    }

    private PedidoTroca loadPedidoTrocaByFKProdutoAndFKTipoTrocaAndFKVisita(long fk_visita, long fk_produto, long fk_tipoTroca) {
        return repoPedidoTroca.findByFKVisitaAndFKProdutoAndFKTipoTroca(fk_visita, fk_produto, fk_tipoTroca);
    }

    private PedidoTroca loadPedidoTrocaByFKProdutoAndFKTipoTrocaAndFKOrcamento(long fk_orcamento, long fk_produto, long fk_tipoTroca) {
        return repoPedidoTroca.findByFKOrcamentoAndFKProdutoAndFKTipoTroca(fk_orcamento, fk_produto, fk_tipoTroca);
    }

    private PedidoTroca loadPedidoTrocaById(long fk_visita, long id) {
        return  repoPedidoTroca.findByFKVisitaAndId(fk_visita, id);
    }

    /**
     * Edits an existing entry found by vPedidoTroca's id. That row must exist, because the loaded
     * object is used without a null check. Unlike the insert overload, no duplicate product and
     * type check is made here.
     */
    public ResultService save(VPedidoTroca vPedidoTroca, TipoTroca tipoTroca, VProdutoResumido vProdutoResumido, int quantidade, String observacoes) {

        ResultService resultService = new ResultService();

        PedidoTroca pedidoTroca = loadPedidoTrocaById(vPedidoTroca.getId());

        pedidoTroca.setDataLancamento(Calendar.getInstance().getTime());

        pedidoTroca.setfKTipoTroca(tipoTroca.getId());
        pedidoTroca.setCodigoCatalogoTipoTroca(tipoTroca.getCodigoCatalogo());

        pedidoTroca.setfKProduto(vProdutoResumido.getId());
        pedidoTroca.setCodigoCatalogoProduto(vProdutoResumido.getCodigoCatalogo());

        pedidoTroca.setQuantidade(quantidade);

        // Fields are already set on the loaded object, but returning here skips the update, so the
        // stored row is left unchanged when the quantity is 0 or less.
        if (quantidade <= 0) {
            resultService.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGPedidoTrocaQuantidadeDoProdutoInvalida, "A quantidade da troca deve ser maior que zero"));
            return resultService;
        }

        pedidoTroca.setObservacoes(observacoes);

        repoPedidoTroca.update(pedidoTroca);

        resultService.addMessage(ResultService.createNewMessage(MessageCodeEnum.MSGOKPedidoTrocaProdutoAlteradoComSucesso));

        return resultService;
    }

    public List<VPedidoTroca> loadVPedidoTrocaListAtendimentoEmAndamento() {

        VVisita vVisita = repoVVisita.findVVisitaEmAndamento();

        // With no visit in progress, an empty list is cached and returned.
        if (vVisita == null)
            return vPedidoTrocaList = new ArrayList<>(0);

        return vPedidoTrocaList = repoVPedidoTroca.findByFKVisita(vVisita.getId());
    }

    public List<VPedidoTroca> loadVPedidoTrocaListByFKOrcamento(long fk_orcamento) {

        vPedidoTrocaList = repoVPedidoTroca.findByFKOrcamento(fk_orcamento);
        // A null repository result is normalised to an empty list before it is cached.
        if (vPedidoTrocaList == null)
            vPedidoTrocaList = new ArrayList<>(0);

        return vPedidoTrocaList;
    }

    public List<PedidoTroca> loadPedidoTrocaListAtendimentoEmAndamento() {

        VVisita vVisita = repoVVisita.findVVisitaEmAndamento();

        if (vVisita == null)
            return pedidoTrocaList = new ArrayList<>(0);

        return pedidoTrocaList = repoPedidoTroca.findByFKVisita(vVisita.getId());
    }

    public List<PedidoTroca> loadPedidoTrocaListByFKOrcamento(long fk_orcamento) {

        pedidoTrocaList = repoPedidoTroca.findByFKOrcamento(fk_orcamento);
        if (pedidoTrocaList == null)
            pedidoTrocaList = new ArrayList<>(0);

        return pedidoTrocaList;
    }

    public List<VPedidoTroca> getVPedidoTrocaList() {
        return vPedidoTrocaList;
    }

    public void removerPedidoTrocaById(long id) {
        repoPedidoTroca.deleteByPrimaryKey(id);
    }

    /**
     * Deletes every entry of the visit in progress, then reloads the view list so the cached
     * counts reflect the deletion. With no visit in progress, nothing is deleted and the cache is
     * left as it was.
     */
    public void removerTodosPedidoTroca() {
        VVisita vVisita = repoVVisita.findVVisitaEmAndamento();
        if (vVisita == null)
            return;
        repoPedidoTroca.deleteByFKVisita(vVisita.getId());
        loadVPedidoTrocaListAtendimentoEmAndamento();
    }

    /**
     * A null argument returns a new empty list. An empty list is returned without calling the
     * repository. Otherwise all entries are updated and the same list is returned.
     */
    public List<PedidoTroca> updatePedidoTroca(List<PedidoTroca> pedidoTrocaList) {
        if (pedidoTrocaList == null)
            return new ArrayList<>(0);

        if (pedidoTrocaList.size() == 0)
            return pedidoTrocaList;

        repoPedidoTroca.update(pedidoTrocaList);
        return pedidoTrocaList;
    }

    public List<TipoTroca> loadTipoTrocaList() {
        return repoTipoTroca.loadAtivos();
    }

    public VProdutoResumido loadVProdutoResumidoById(long fk_produto) {
        return repoVProdutoResumido.findByPrimaryKey(fk_produto);
    }

    public TipoTroca loadTipoTrocaById(long fk_tipoTroca) {
        return repoTipoTroca.findByPrimaryKey(fk_tipoTroca);
    }

    public List<PedidoTroca> loadPedidoTrocaByFKOrcamento(long fk_orcamento) {
        return repoPedidoTroca.findByFKOrcamento(fk_orcamento);
    }

    public List<PedidoTroca> loadPedidoTrocaByFKPedido(long fkPedido) {
        return repoPedidoTroca.findByFKPedido(fkPedido);
    }

    public PedidoTroca loadPedidoTrocaById(long fk_pedidoTrocaEmEdicao) {
        return repoPedidoTroca.findByPrimaryKey(fk_pedidoTrocaEmEdicao);
    }

    public int getQuantidadeDeProdutos() {

        // Returns 0 before any load has run, and also when the last load was empty.
        if (vPedidoTrocaList == null || vPedidoTrocaList.size() == 0)
            return 0;

        return vPedidoTrocaList.size();
    }

    /**
     * Sums the quantities of the last loaded view list. For example, entries with quantities 2 and
     * 3 give 5.0.
     */
    public double getQuantidadeDeUnidades() {

        double quantidadeDeUnidades = 0;

        if (vPedidoTrocaList == null || vPedidoTrocaList.size() == 0)
            return 0.0;

        for (VPedidoTroca vPedidoTroca : vPedidoTrocaList)
            quantidadeDeUnidades += vPedidoTroca.getQuantidade();

        return quantidadeDeUnidades;
    }

}

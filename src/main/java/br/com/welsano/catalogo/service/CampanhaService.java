/*
 * Manages campaign selection for an order. It reads the configuration, loads the available
 * campaigns into an in-memory list, and stores each chosen campaign as a CampanhaSelecionada row
 * keyed by the campaign id with a quantity counter. initialize must run before
 * habilitarLancamentoDeCampanhas can report true, and it clears all stored selections when
 * campaign entry is turned off. One of the two load methods must run before hasCampanhaLiberadas
 * or getQuantidadeDeCampanhasSelecionadas, which read the list without a null check.
 * validarCampanhasSelecionadas checks the stored selection against campaign availability through
 * the VCampanha view.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaSelecionada;
import br.com.welsano.catalogo.beans.CampanhaXProduto;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.repositorio.RepoCampanhaSelecionada;
import br.com.welsano.catalogo.repositorio.RepoCampanhaXProduto;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVCampanha;
import br.com.welsano.catalogo.service.resultservice.Message;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;

import java.util.ArrayList;
import java.util.List;

public class CampanhaService {

    private final RepoConfiguracoes repoConfiguracoes;
    /**
     * Null until initialize runs, and replaced on each reloadConfiguracoes.
     */
    private Configuracoes configuracoes ;
    private final RepoCampanhaSelecionada repoCampanhaSelecionada;
    private final RepoCampanhaXProduto repoCampanhaXProduto;
    private final RepoVCampanha repoVCampanha;

    /**
     * Shared by the two load methods, so each one overwrites the other's result. Null until one of
     * them runs.
     */
    List<VCampanha> vCampanhaDisponiveisList =  null;

    private Context context;

    public CampanhaService(Context context) {

        this.repoConfiguracoes = new RepoConfiguracoes(context);
        this.repoCampanhaSelecionada = new RepoCampanhaSelecionada(context);
        this.repoCampanhaXProduto = new RepoCampanhaXProduto(context);
        this.repoVCampanha = new RepoVCampanha(context);
        this.context = context ;

    }


    public void initialize() {

        configuracoes = repoConfiguracoes.findFirst();

        // configuracoes comes straight from findFirst with no null check, so a configuration row
        // is expected to exist.
        if (!configuracoes.habilitarLancamentoDeCampanhas()) {
            // Sem lançamento de campanhas habilitado, as campanhas selecionadas são removidas
            this.removerTodasCampanhasSelecionadas();
        }
    }


    public void reloadConfiguracoes() {
        initialize();
    }


    public List<VCampanha> getVCampanhaList(){
        return vCampanhaDisponiveisList;
    }

    public boolean habilitarLancamentoDeCampanhas() {
        if (configuracoes == null) {
            return false;
        } else {
            return configuracoes.habilitarLancamentoDeCampanhas();
        }
    }

    /**
     * A null from the repository becomes an empty list so that later size and loop calls work.
     * Each call replaces the previous list.
     */
    public void loadVCampanhaDisponiveisComSuasDependencias() {
        vCampanhaDisponiveisList = repoVCampanha.loadVCampanhaDisponiveisWithVCampanhaXProdutoList();
        if(vCampanhaDisponiveisList==null){
            vCampanhaDisponiveisList = new ArrayList<VCampanha>();
        }
    }



    public VCampanha loadVCampanhaComSuasDependencias(long idCampanha) {
        return repoVCampanha.loadVCampanhaWitchVCampanhaXProdutoList(idCampanha);
    }

    /**
     * Works like the available-campaign loader but stores the view's vigentes query result in the
     * same field.
     */
    public void loadVCampanhaVigentesComSuasDependencias() {
        vCampanhaDisponiveisList =  repoVCampanha.loadVCampanhaVigentesWithVCampanhaXProdutoList();
        if(vCampanhaDisponiveisList==null){
            vCampanhaDisponiveisList = new ArrayList<>();
        }
    }

    /**
     * Throws NullPointerException if neither load method has run, because the list is still null.
     */
    public boolean hasCampanhaLiberadas() {
        return (vCampanhaDisponiveisList.size() > 0);
    }


    /**
     * Counts the loaded campaigns flagged isSelecionada. It reads the in-memory list, not the
     * stored CampanhaSelecionada rows.
     */
    public int getQuantidadeDeCampanhasSelecionadas() {

        int quantidadeDeCampanhasSelecionadas = 0;
        for (VCampanha campanha : vCampanhaDisponiveisList) {
            if (campanha.isSelecionada()) {
                quantidadeDeCampanhasSelecionadas++;
            }
        }
        return quantidadeDeCampanhasSelecionadas;
    }

    public int getQuantidadeDeCampanhasDisponiveis() {

        if (vCampanhaDisponiveisList == null) {
            return 0;
        }

        return vCampanhaDisponiveisList.size();
    }

    /**
     * The first add copies the campaign's fields into a new row with quantity 1. Each later add of
     * the same id raises the quantity by one, for example 1, then 2, then 3. insertOrUpdate writes
     * the row in either case.
     */
    public void adicionarCampanha(VCampanha vCampanha) {

        /*
          verificar se campanha ja foi adidiocanda, se já aumenta a quantidadeDeCampanhaSeleciona de + 1, senão inclui novo ...
         */
        CampanhaSelecionada campanhaSelecionada =
                repoCampanhaSelecionada.findByPrimaryKey(vCampanha.getId());

        if (campanhaSelecionada == null) {

            campanhaSelecionada = new CampanhaSelecionada();

            campanhaSelecionada.setId(vCampanha.getId());
            campanhaSelecionada.setCodigoCatalogo(vCampanha.getCodigoCatalogo());
            campanhaSelecionada.setCodigo(vCampanha.getCodigo());
            campanhaSelecionada.setDescricao(vCampanha.getDescricao());
            campanhaSelecionada.setTipoCampanha(vCampanha.getTipoCampanha());
            campanhaSelecionada.setQuantidadeProdutosVenda(vCampanha.getQuantidadeProdutosVenda());
            campanhaSelecionada.setQuantidadeProdutosBonificacao( vCampanha.getQuantidadeProdutosBonificacao());
            campanhaSelecionada.setPermiteSelecionarProdutosBonificados(vCampanha.permiteSelecionarProdutosBonificados());
            campanhaSelecionada.setDataInicial(vCampanha.getDataInicial());
            campanhaSelecionada.setDataFinal(vCampanha.getDataFinal());
            campanhaSelecionada.setValorProdutos(vCampanha.getValorProdutos());
            campanhaSelecionada.setQuantidadeSelecionada(1);
            campanhaSelecionada.setExcluido(false);

        } else {
            campanhaSelecionada.setQuantidadeSelecionada(campanhaSelecionada.getQuantidadeSelecionada() + 1);
        }

        repoCampanhaSelecionada.insertOrUpdate(campanhaSelecionada);
    }

    /**
     * Deletes every stored selection, whatever its quantity.
     */
    public void removerTodasCampanhasSelecionadas() {
        this.repoCampanhaSelecionada.delete();
    }


    /**
     * Undoes one add. A quantity of 3 becomes 2 and is updated, a quantity of 1 deletes the row,
     * and an id that was never added is ignored.
     */
    public void removerCampanha(VCampanha campanha) {

        /*
          verificar se campanha ja foi incluida, se já decresce a quantidadeDeCampanhaSeleciona de -1 ou a remove quando for a última, senão não faz nada ...
         */
        CampanhaSelecionada campanhaSelecionada =
                repoCampanhaSelecionada.findByPrimaryKey(campanha.getId());

        if (campanhaSelecionada == null) {
            return;
        }

        // Only a quantity of exactly 1 deletes the row; any other stored quantity is decremented.
        if (campanhaSelecionada.getQuantidadeSelecionada() == 1) {
            repoCampanhaSelecionada.deleteByPrimaryKey(campanhaSelecionada.getId());
        } else {
            campanhaSelecionada.setQuantidadeSelecionada(campanhaSelecionada.getQuantidadeSelecionada() - 1);
            repoCampanhaSelecionada.update(campanhaSelecionada);
        }
    }


    /**
     * The selection is invalid if the view reports any campaign whose available quantity has gone
     * negative. A null or empty result gives MSGCampanhasOK.
     */
    public Message validarCampanhasSelecionadas() {



            List<VCampanha> listaCampanhaComQuantidadeDisponivelNegativa =
                    this.repoVCampanha.loadVCampanhaComQuantidadeDisponivelNegativa();

            if (listaCampanhaComQuantidadeDisponivelNegativa != null && listaCampanhaComQuantidadeDisponivelNegativa.size() != 0) {

                return ResultService
                        .createNewMessage(MessageCodeEnum.MSGCampanhaSelecionadaInvalida
                                , String.format("Você selecionou campanhas que não estão disponíveis com base nos produtos e quantidades selecionados."));
            }

            return ResultService.createNewMessage(MessageCodeEnum.MSGCampanhasOK);
    }

    public List<CampanhaSelecionada> loadCampanhasSelecionadas() {
        return repoCampanhaSelecionada.findAll();
    }



    /**
     * Returns the products of the given campaign that the repository marks as bonus items.
     */
    public List<CampanhaXProduto> loadCampanhaXProdutoBonificados(long fKCampanha){
        return this.repoCampanhaXProduto.findCampanhaXProdutoByFKCampanhaTipoBonificado(fKCampanha);

    }

}

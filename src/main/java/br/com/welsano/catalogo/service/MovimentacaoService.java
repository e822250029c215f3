/*
 * Gathers, for one salesperson and the month of a given movement date, the summary rows the
 * movement screens show and keeps them in fields for the screen to read through getters.
 * loadAllData reads the configuration, runs each month query on the repositories built in the
 * constructor and logs how long each took. It then derives the latest daily row and the movement
 * summary, and fills the client-class lists only when their chart is enabled. Sale-per-product
 * rows are loaded apart through loadVResumoVendaProdutos with a caller's Criteria, so the getters
 * return null until the matching load method has run.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VResumoAtendimento;
import br.com.welsano.catalogo.beans.views.VResumoCalendario;
import br.com.welsano.catalogo.beans.views.VResumoClasseCliente;
import br.com.welsano.catalogo.beans.views.VResumoClasseClienteMensal;
import br.com.welsano.catalogo.beans.views.VResumoMovimentacao;
import br.com.welsano.catalogo.beans.views.VResumoVendaProduto;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorDia;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorPeriodo;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoAtendimento;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoCalendario;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoClasseCliente;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoClasseClienteMensal;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoMapaDeVenda;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoVendaProduto;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoVendedorPorDia;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoVendedorPorPeriodo;
import br.com.welsano.utils.Cronometro;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Service para centralizar os dados para geraçao das telas de movimentaçao
 *
 */
public class MovimentacaoService {

    private final RepoConfiguracoes repoConfiguracoes;
    /**
     * Stays null until loadAllData runs, which is why the two chart flag methods below check it
     * before use.
     */
    private Configuracoes configuracoes;

    private final RepoVResumoVendedorPorDia repoVResumoVendedorPorDia;
    private final RepoVResumoVendedorPorPeriodo repoVResumoVendedorPorPeriodo;
    private final RepoVResumoAtendimento repoVResumoAtendimento;
    private final RepoVResumoCalendario repoVResumoCalendario;
    private final RepoVResumoMapaDeVenda repoVResumoMapaDeVenda;
    private final RepoVResumoVendaProduto repoVResumoVendaProduto;
    private final RepoVResumoClasseCliente repoVResumoClasseCliente;
    private final RepoVResumoClasseClienteMensal repoVResumoClasseClienteMensal;

    /**
     * Filled only by loadVResumoVendaProdutos, never by loadAllData, so it can hold rows from a
     * different filter than the other fields.
     */
    private List<VResumoVendaProduto> vResumoVendaProdutoList;
    private VResumoVendedorPorPeriodo vResumoVendedorPorPeriodo;
    /**
     * Last row of vResumoVendedorPorDiaList, and it keeps its old value when a later load returns
     * no rows.
     */
    private VResumoVendedorPorDia vResumoVendedorPorDia;
    private List<VResumoVendedorPorDia> vResumoVendedorPorDiaList;
    private VResumoCalendario vResumoCalendario;
    private VResumoMovimentacao vResumoMovimentacao;
        private List<VResumoAtendimento> vResumoAtendimentosList;

    private List<VResumoClasseCliente> vResumoClasseClienteList;

    private List<VResumoClasseClienteMensal> vResumoClasseClienteMensalList;


    public MovimentacaoService(Context context) {
        this.repoConfiguracoes = new RepoConfiguracoes(context);

        this.repoVResumoVendedorPorDia = new RepoVResumoVendedorPorDia(context);
        this.repoVResumoVendedorPorPeriodo = new RepoVResumoVendedorPorPeriodo(context);
        this.repoVResumoAtendimento = new RepoVResumoAtendimento(context);
        this.repoVResumoCalendario = new RepoVResumoCalendario(context);
        this.repoVResumoMapaDeVenda = new RepoVResumoMapaDeVenda(context);
        this.repoVResumoVendaProduto = new RepoVResumoVendaProduto(context);
        this.repoVResumoClasseCliente = new RepoVResumoClasseCliente(context);
        this.repoVResumoClasseClienteMensal = new RepoVResumoClasseClienteMensal(context);
    }

    /**
     * Loads every month summary at once, replacing the fields set by any earlier call except
     * vResumoVendaProdutoList and, when no daily rows come back, vResumoVendedorPorDia.
     */
    public void loadAllData(long idVendedor, Calendar dataDeMovimentacao) {
        // Both bounds start from the current instant and only year, month and day are then set, so
        // they keep the current time of day.
        Calendar primeiroDiaDoMes = Calendar.getInstance();
        Calendar ultimoDiaDoMes = Calendar.getInstance();

        primeiroDiaDoMes.set(dataDeMovimentacao.get(Calendar.YEAR), dataDeMovimentacao.get(Calendar.MONTH),
                1);
        // The month's real length comes from the movement date: for 15 February 2024
        // getActualMaximum gives 29, so the bounds are 1 and 29 February, and for any March date 1
        // and 31 March.
        ultimoDiaDoMes.set(dataDeMovimentacao.get(Calendar.YEAR), dataDeMovimentacao.get(Calendar.MONTH),
                dataDeMovimentacao.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Read again on every load, so a changed configuration takes effect on the next call.
        configuracoes = repoConfiguracoes.findFirst();

        Cronometro cronometro = new Cronometro(true);
        // Daily rows run from the first of the month up to the movement date itself, not to the
        // month's end.
        vResumoVendedorPorDiaList = repoVResumoVendedorPorDia.findVResumoVendedorPorDia(idVendedor, primeiroDiaDoMes, dataDeMovimentacao);
        cronometro.stop();
        Log.d("MovimentacaoService", String.format("vResumoVendedorPorDiaList -> %s ms", cronometro.getTotalTime()));

cronometro = new Cronometro(true);
        // The period query gets the month start, the movement date and the month end, so it can
        // compare what is done so far with the whole month.
        vResumoVendedorPorPeriodo = repoVResumoVendedorPorPeriodo.findVResumoVendedorPorPeriodo(idVendedor, primeiroDiaDoMes, dataDeMovimentacao, ultimoDiaDoMes);
cronometro.stop();
        Log.d("MovimentacaoService", String.format("vResumoVendedorPorPeriodo -> %s ms", cronometro.getTotalTime()));

        // The list is expected in date order, so its last element is the row for the latest day in
        // range.
        if (vResumoVendedorPorDiaList != null && !vResumoVendedorPorDiaList.isEmpty()) {
            vResumoVendedorPorDia = vResumoVendedorPorDiaList.get(vResumoVendedorPorDiaList.size() - 1);
        }

        cronometro = new Cronometro(true);
        // Calendar.MONTH counts from zero, hence the +1: a March date gives 2 and the query
        // receives 3.
        vResumoCalendario = repoVResumoCalendario.findVResumoCalendario((dataDeMovimentacao.get(Calendar.MONTH) + 1), dataDeMovimentacao.get(Calendar.YEAR));
cronometro.stop();
        Log.d("MovimentacaoService", String.format("vResumoCalendario -> %s ms", cronometro.getTotalTime()));

cronometro = new Cronometro(true);
        vResumoAtendimentosList = repoVResumoAtendimento.loadVResumoAtendimento(idVendedor, primeiroDiaDoMes, dataDeMovimentacao);
cronometro.stop();
        Log.d("MovimentacaoService", String.format("vResumoAtendimentosList -> %s ms", cronometro.getTotalTime()));

        // Built from the same daily list, so it covers the same first-of-month to movement-date
        // range.
        vResumoMovimentacao = new VResumoMovimentacao(vResumoVendedorPorDiaList);


        // A disabled chart gets an empty list instead of null, so screens can iterate the result
        // without checking.
        if (configuracoes.habilitarGraficoAnaliseClassesClientes()) {
            vResumoClasseClienteList = repoVResumoClasseCliente.findVResumoClassesClientes(idVendedor);
        } else {
            vResumoClasseClienteList = new ArrayList<>(0);
        }

        if (configuracoes.habilitarGraficoAnaliseMensalClassesClientes()) {
            // The value 12 is passed to the repository as given.
            vResumoClasseClienteMensalList = repoVResumoClasseClienteMensal.findVResumoClasseClienteMensalAtivos(idVendedor, 12);
        } else {
            vResumoClasseClienteMensalList = new ArrayList<>(0);
        }


    }

    /**
     * Runs only the query the Criteria describes and stores its rows for
     * getVResumoVendaProdutoList.
     */
    public void loadVResumoVendaProdutos(Criteria criteria) {
        vResumoVendaProdutoList = repoVResumoVendaProduto.find(criteria);
    }

    public List<VResumoVendaProduto> getVResumoVendaProdutoList() {
        return vResumoVendaProdutoList;
    }

    public VResumoCalendario getVResumoCalendario() {
        return vResumoCalendario;
    }

    public VResumoMovimentacao getVResumoMovimentacao() {
        return vResumoMovimentacao;
    }

    public VResumoVendedorPorPeriodo getVResumoVendedorPorPeriodo() {
        return vResumoVendedorPorPeriodo;
    }

    public VResumoVendedorPorDia getVResumoVendedorPorDia() {
        return vResumoVendedorPorDia;
    }

    public List<VResumoVendedorPorDia> getVResumoVendedorPorDiaList() {
        return vResumoVendedorPorDiaList;
    }

    public List<VResumoAtendimento> getVResumoAtendimentosList() {
        return vResumoAtendimentosList;
    }

    /**
     * Returns false before loadAllData has run, since no configuration has been read yet.
     */
    public boolean habilitarGraficoAnaliseClassesClientes() {
        if (configuracoes == null) {
            return false;
        }
        return configuracoes.habilitarGraficoAnaliseClassesClientes();
    }

    public boolean habilitarGraficoAnaliseMensalClassesClientes() {
        if (configuracoes == null) {
            return false;
        }
        return configuracoes.habilitarGraficoAnaliseMensalClassesClientes();
    }

    public List<VResumoClasseCliente> getVResumoClasseClienteList() {
        return vResumoClasseClienteList;
    }

    public List<VResumoClasseClienteMensal> getVResumoClasseClienteMensalList() {
        return vResumoClasseClienteMensalList;
    }

}

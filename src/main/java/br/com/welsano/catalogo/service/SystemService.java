/*
 * Gathers device licence, update progress, last access and settings checks into one service over
 * repositories read through findFirst. The load methods cache the device licence, the company and
 * the available APK version in fields. Checks such as licencaAtiva, dispositivoBloqueado and
 * verificarSeAPKEstaAtualizada read those fields, so the matching load must run first. Update
 * progress is kept in a status row with id 1, set to downloading, then applying while applied
 * counters grow, then completed; the verificar methods combine that row with the summary view.
 * Server calls through WebService save the licence they return and then re-read the table.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.beans.sistema.StatusAtualizacao;
import br.com.welsano.catalogo.beans.sistema.VersaoAPKDisponivel;
import br.com.welsano.catalogo.beans.sistema.VersaoApk;
import br.com.welsano.catalogo.beans.sistema.views.VResumoAtualizacao;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.sistema.RepoDadoAcessoDispositivo;
import br.com.welsano.catalogo.repositorio.sistema.RepoEmpresa;
import br.com.welsano.catalogo.repositorio.sistema.RepoRegistroUltimoAcesso;
import br.com.welsano.catalogo.repositorio.sistema.RepoStatusAtualizacao;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoAPKDisponivel;
import br.com.welsano.catalogo.repositorio.sistema.views.RepoVResumoAtualizacao;
import br.com.welsano.comunicacao.WebService;
import br.com.welsano.transporte.MensagemComunicacao;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.IntentHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class SystemService {

    /**
     * Tag used for the Log.e call when saving the last access fails.
     */
    final static private String KEY = "BSS-SystemService";

    private final UsuarioService usuarioService;
    private final Context context;

    private final RepoRegistroUltimoAcesso repoRegistroUltimoAcesso;
    private final RepoVersaoAPKDisponivel repoVersaoAPKDisponivel;
    private final RepoStatusAtualizacao repoStatusAtualizacao;
    private final RepoVResumoAtualizacao repoVResumoAtualizacao;
    private final RepoDadoAcessoDispositivo repoDadoAcessoDispositivo;
    private final RepoEmpresa repoEmpresa;
    private final RepoConfiguracoes repoConfiguracoes;

    private DadosAcessoDispositivo dadosAcessoDispositivo;
    private VersaoAPKDisponivel versaoAPKDisponivel;
    private Empresa empresa;
    /**
     * Static, so every construction replaces the value that getVersaoApk and all instances see.
     */
    private static VersaoApk versaoApk;

    public SystemService(Context context) {
        this.context = context;
        this.repoRegistroUltimoAcesso = new RepoRegistroUltimoAcesso(context);
        this.repoVersaoAPKDisponivel = new RepoVersaoAPKDisponivel(context);
        this.repoStatusAtualizacao = new RepoStatusAtualizacao(context);
        this.repoVResumoAtualizacao = new RepoVResumoAtualizacao(context);
        this.repoDadoAcessoDispositivo = new RepoDadoAcessoDispositivo(context);
        this.repoEmpresa = new RepoEmpresa(context);
        this.repoConfiguracoes = new RepoConfiguracoes(context);
        this.usuarioService = new UsuarioService(context);

        versaoApk = new VersaoApk(context);
    }

    public static VersaoApk getVersaoApk() {
        return versaoApk;
    }

    /**
     * Caches the row in dadosAcessoDispositivo; licencaAtiva, dispositivoBloqueado and
     * getDadosAcessoDispositivo read only this cached copy.
     */
    public DadosAcessoDispositivo loadDadosAcessoDispositivo() {
        this.dadosAcessoDispositivo = this.repoDadoAcessoDispositivo.findFirst();
        return this.dadosAcessoDispositivo;
    }

    public Empresa loadDadosEmpresa() {
        this.empresa = this.repoEmpresa.findFirst();
        return this.empresa;
    }

    public RegistroUltimoAcesso loadRegistroUltimoAcesso() {
        return this.repoRegistroUltimoAcesso.findFirst();
    }

    /**
     * Ignores rows flagged excluido and caches the first remaining one, which
     * verificarSeAPKEstaAtualizada and getVersaoAPKDisponivel depend on.
     */
    public VersaoAPKDisponivel loadVersaoAPKDisponivel() {

        Criteria criteria = (new Criteria())
                .expr("excluido", " = ", false);

        this.versaoAPKDisponivel = (VersaoAPKDisponivel) this.repoVersaoAPKDisponivel.findFirst(criteria);

        return this.versaoAPKDisponivel;
    }

    /**
     * Falls back to 0, and getVersionNameAPK to an empty string, when no SystemService has been
     * constructed yet to set the static version.
     */
    public int getVersionCodeAPK() {

        if (this.versaoApk == null) {
            return 0;
        }

        return this.versaoApk.getVersionCode();
    }


    public String getVersionNameAPK() {

        if (this.versaoApk == null) {
            return "";
        }

        return this.versaoApk.getVersionName();
    }

    /**
     * Only a critical available version can mark the APK as outdated. Without a prior
     * loadVersaoAPKDisponivel the cached field is null and this returns true. Example: available
     * code 42 (critical) against installed 41 gives false, and against 42 gives true.
     */
    public boolean verificarSeAPKEstaAtualizada() {

            if (this.versaoAPKDisponivel == null)
                return true; // APK está atualizada...

            if (!this.versaoAPKDisponivel.isAtualizacaoCritica()) {
                return true; // APK está atualizada...
            }

            return (this.versaoAPKDisponivel.getVersionCode() <= new VersaoApk(this.context).getVersionCode());
    }

    /**
     * Queries the table on each call instead of using the cached field, so it reflects rows saved
     * by the registration methods.
     */
    public boolean dispositivoAtivado() {

        DadosAcessoDispositivo dadosAcessoDispositivo = this.repoDadoAcessoDispositivo.findFirst();

        return dadosAcessoDispositivo == null ? false : true;
    }

    /**
     * An excluded user counts as inactive even when the active flag is set.
     */
    public boolean usuarioAtivo() {

        VUsuarioLogado usuarioLogado = this.usuarioService.getVUsuarioLogado();
        if (usuarioLogado.isExcluido())
            return false;

        return usuarioLogado.isAtivo();
    }

    public VResumoAtualizacao buscarResumoDaAtualizacao() {

        return this.repoVResumoAtualizacao.findFirst();
    }

    /**
     * File.list returns null when the sync folder is missing or cannot be read, which gives 0.
     * Subfolders count as entries too.
     */
    public int buscarQuantidadeDeArquivosBaixados() {

        File dir = new File(SystemConfiguration.getFullPathFilesStorage(this.context, PathStorageEnum.SINCRONIZACAO));
        String[] children = dir.list();
        if (children != null)
            return children.length;

        return 0;
    }

    /**
     * A completed summary counts as collected, and so does an unfinished one that reports at least
     * one available block.
     */
    public boolean verificarSeResumoDaAtualizacaoFoiColetada() {
        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();

        if (resumoAtualizacao == null)
            return false;

        if (resumoAtualizacao.isCompleted())
            return true;

        return resumoAtualizacao.getBlocosDisponiveis() > 0;
    }

    /**
     * A missing summary counts as downloading. An unfinished summary that is not applying also
     * counts as downloading, so the isInDownloading flag decides only when applying is set.
     */
    public boolean verificarSeDispositivoEstaEfetuandoDownload() {

        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();

        if (resumoAtualizacao == null)
            return true;

        if (resumoAtualizacao.isCompleted())
            return false;

        if (!resumoAtualizacao.isCompleted() && !resumoAtualizacao.isInApplying())
            return true;

        return resumoAtualizacao.isInDownloading();
    }

    /**
     * A missing summary counts as applying. Otherwise any unfinished summary that is not
     * downloading counts as applying, even if no apply step has started.
     */
    public boolean verificarSeDispositivoEstaAplicandoAtualizacao() {

        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();

        if (resumoAtualizacao == null)
            return true;

        if (resumoAtualizacao.isCompleted())
            return false;

        return !resumoAtualizacao.isInDownloading();
    }

    /**
     * Only a completed summary returns true; every other path returns false. A missing summary row
     * returns false, and a missing status row is tolerated.
     */
    public boolean verificarSeDispositivoEstaAtualizado() {

        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();
        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        if (resumoAtualizacao == null)
            return false;

        if (resumoAtualizacao.isCompleted())
            return true;

        if (statusAtualizacao == null)
            return false;

        if (resumoAtualizacao.isBlockUI())
            return false;

        return false;
    }

    /**
     * Either a completed summary or the mere existence of a status row counts as synchronized. A
     * null summary counts as not completed.
     */
    public boolean verificarSeDispositivoSincronizou() {

        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();
        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        if (resumoAtualizacao != null && resumoAtualizacao.isCompleted())
            return true;

        return (statusAtualizacao != null);
    }

    /**
     * The order of checks matters. A completed summary never blocks, and a missing status row
     * always blocks. A status row without a summary does not block, and neither does an active
     * download. Otherwise all three must hold: blockUI, applying and more than 500 pending
     * records. For example, 501 pending blocks the UI and 500 does not.
     */
    public boolean bloquearIteracaoDoUsuarioParaAplicarAtualizacoes() {

        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();
        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        if (resumoAtualizacao != null && resumoAtualizacao.isCompleted())
            return false;

        if (statusAtualizacao == null)
            return true;

        if (resumoAtualizacao == null)
            return false;

        if (resumoAtualizacao.isInDownloading())
            return false;

        return resumoAtualizacao.isBlockUI() && resumoAtualizacao.isInApplying() &&
                resumoAtualizacao.getRegistrosPendentes() > 500;
    }

    /**
     * Registra o uĺtimo acesso de sincronização no servidor
     *
     * @param sucesso
     * @param mensagemErro
     * @param dataServidor
     */
    public void registrarUltimoAcesso(boolean sucesso,
                                      String mensagemErro,
                                      Date dataServidor) {

        executeRegistrarUltimoAcesso(sucesso, mensagemErro, dataServidor);
    }

    /**
     * Registra o uĺtimo acesso de sincronização no servidor
     *
     * @param dataServidor
     */
    public void registrarUltimoAcesso(Date dataServidor) {

        // Shortcut for a successful access with an empty error message.
        executeRegistrarUltimoAcesso(true, "", dataServidor);
    }

    /**
     * Registra o uĺtimo acesso de sincronização no servidor
     *
     * @param sucesso
     * @param mensagemErro
     * @param dataServidor
     */
    private void executeRegistrarUltimoAcesso(boolean sucesso,
                                      String mensagemErro,
                                      Date dataServidor) {

        // Reads the single last-access row so that it is updated in place rather than duplicated.
        RegistroUltimoAcesso registroUltimoAcesso =
                this.repoRegistroUltimoAcesso.findFirst();

        // A first record gets id 1 and the current time and server date even when the access
        // failed, so the dates are never left unset.
        if (registroUltimoAcesso == null) {
            registroUltimoAcesso = new RegistroUltimoAcesso();
            registroUltimoAcesso.setId(1);
            registroUltimoAcesso.setUltimoAcesso(Calendar.getInstance().getTime());
            registroUltimoAcesso.setDataServidor(dataServidor);
        }

        // On failure an existing row keeps its previous access time and server date, so they still
        // show the last successful sync while sucesso and the message record the failure.
        if (sucesso) {
            registroUltimoAcesso.setUltimoAcesso(Calendar.getInstance().getTime());
            registroUltimoAcesso.setDataServidor(dataServidor);
        }

        registroUltimoAcesso.setSucesso(sucesso);
        registroUltimoAcesso.setMensagemErro(mensagemErro);
        // A save failure is only logged, so callers never see an exception from recording the
        // access.
        try {
            this.repoRegistroUltimoAcesso.insertOrUpdate(registroUltimoAcesso);
        } catch (DataAccessException e) {
            Log.e(KEY, "Erro ao registrar o ultimo acesso no servidor!", e);
        }
    }

    /**
     * Asks the server only and saves nothing. Any IOException from the call reaches the caller.
     */
    public boolean validarChaveDeAtivacao(String key) throws IOException {

        return WebService.getInstance()
                .validarChaveDeAtivacao(key)
                .getMensagemComunicacao().isSucesso();
    }

    /**
     * Saves the licence payload only when the response reports success and carries one. The result
     * comes from re-reading the table, so it is true if a licence row is already stored even when
     * this registration was rejected.
     */
    public boolean registrarChaveDeAtivacaoNoServidor(final String key, final String imei) throws IOException {

        TransporteHelper transporteHelper =WebService.getInstance()
                .registrarChaveDeAcessoNoServidor(key, imei);

        MensagemComunicacao mensagemComunicacao = transporteHelper.getMensagemComunicacao();

        if (mensagemComunicacao != null && mensagemComunicacao.isSucesso()) {
            DadosAcessoDispositivo dadosAcessoDispositivo = transporteHelper.getDados(
                    TipoTransicaoEnum.VD_LicencaDeDispositivo,
                    DadosAcessoDispositivo.class);

            if (dadosAcessoDispositivo != null) {
                this.repoDadoAcessoDispositivo.insertOrUpdate(dadosAcessoDispositivo);
            }
        }

        return this.dispositivoAtivado();
    }

    /**
     * Same flow as registration but without sending a key: the server's licence overwrites the
     * stored row when present, and the return value comes from the table afterwards.
     */
    public boolean verificarSeDispositivoEstaRegistradoNoServidor() throws IOException {

        TransporteHelper transporteHelper = WebService.getInstance().verificarChaveDeAcessoDoDispositivo();

        MensagemComunicacao mensagemComunicacao = transporteHelper.getMensagemComunicacao();

        if (mensagemComunicacao != null && mensagemComunicacao.isSucesso()) {
            DadosAcessoDispositivo dadosAcessoDispositivo = transporteHelper.getDados(
                    TipoTransicaoEnum.VD_LicencaDeDispositivo,
                    DadosAcessoDispositivo.class);

            if (dadosAcessoDispositivo != null) {
                this.repoDadoAcessoDispositivo.insertOrUpdate(dadosAcessoDispositivo);
            }
        }

        return this.dispositivoAtivado();
    }


    /*******  ATUALIZ AÇÃO ****************/

    /**
     * Atualiza o status para em download
     */
    public void atualizarStatusAtualizacaoParaDownloading() {

        // Starts a new download by clearing the applied counters and copying the summary's pending
        // blocks, bytes and records into the available counters. For example, 12 pending blocks
        // become 12 available and 0 applied.
        if (this.repoStatusAtualizacao == null) {
            return;
        }

        // A null summary leaves the available counters of the status row as they are.
        VResumoAtualizacao resumoAtualizacao = this.repoVResumoAtualizacao.findFirst();

        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        // The status row always uses id 1, so creating it here and updating it later touch the
        // same record.
        if (statusAtualizacao == null) {
            statusAtualizacao = new StatusAtualizacao();
            statusAtualizacao.setId(1);
        }

        statusAtualizacao.setInApplying(false);
        statusAtualizacao.setInDownloading(true);
        statusAtualizacao.setCompleted(false);

        statusAtualizacao.setBlocosAplicados(0);
        statusAtualizacao.setBytesAplicados(0);
        statusAtualizacao.setRegistrosAplicados(0);

        if (resumoAtualizacao != null) {
            statusAtualizacao.setBlocosDisponiveis(resumoAtualizacao.getBlocosPendentes());
            statusAtualizacao.setBytesDisponiveis(resumoAtualizacao.getBytesPendentes());
            statusAtualizacao.setRegistrosDisponiveis(resumoAtualizacao.getRegistrosPendentes());
        }

        this.repoStatusAtualizacao.insertOrUpdate(statusAtualizacao);
    }


    /**
     * Atualiza o status para appliying
     */
    public void atualizarStatusAtualizacaoParaApplying() {

        if (this.repoStatusAtualizacao == null) {
            return;
        }

        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        if (statusAtualizacao == null) {
            statusAtualizacao = new StatusAtualizacao();
            statusAtualizacao.setId(1);
        }

        statusAtualizacao.setInApplying(true);
        statusAtualizacao.setInDownloading(false);
        statusAtualizacao.setCompleted(false);

        this.repoStatusAtualizacao.insertOrUpdate(statusAtualizacao);
    }

    /**
     * Atualiza registros aplicados, blocos aplicados, bytes aplicados...
     * Sempre realiza a soma relativa.
     *
     * @param countBlocos
     * @param countRegistros
     * @param countBytes
     */
    public void atualizarBlocosRegistrosBytesAplicados(int countBlocos,
                                                       int countRegistros,
                                                       int countBytes) {

        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        if (statusAtualizacao == null) {
            return;
        }

        statusAtualizacao.setRegistrosAplicados(
                statusAtualizacao.getRegistrosAplicados() + countRegistros);

        statusAtualizacao.setBlocosAplicados(
                statusAtualizacao.getBlocosAplicados() + countBlocos);

        statusAtualizacao.setBytesAplicados(
                statusAtualizacao.getBytesAplicados() + countBytes);

        this.repoStatusAtualizacao.insertOrUpdate(statusAtualizacao);
    }

    /**
     * Atualiza o status para completed
     */
    public void atualizarStatusAtualizacaoParaCompleted() {

        if (this.repoStatusAtualizacao == null) {
            return;
        }

        StatusAtualizacao statusAtualizacao = this.repoStatusAtualizacao.findFirst();

        if (statusAtualizacao == null) {
            statusAtualizacao = new StatusAtualizacao();
            statusAtualizacao.setId(1);
        }

        statusAtualizacao.setInApplying(false);
        statusAtualizacao.setInDownloading(false);
        statusAtualizacao.setCompleted(true);

        this.repoStatusAtualizacao.insertOrUpdate(statusAtualizacao);
    }


    /*******  GETTERS ****************/
    public VersaoAPKDisponivel getVersaoAPKDisponivel() {
        return this.versaoAPKDisponivel;
    }

    public DadosAcessoDispositivo getDadosAcessoDispositivo() {
        return this.dadosAcessoDispositivo;
    }


    /**
     * Reports false until loadDadosAcessoDispositivo has cached a licence.
     */
    public boolean licencaAtiva() {

        if (this.dadosAcessoDispositivo == null)
            return false;

        return this.dadosAcessoDispositivo.isChaveAtiva();
    }

    /**
     * Reports blocked until a licence is loaded, so a device with no cached licence is treated as
     * blocked.
     */
    public boolean dispositivoBloqueado() {

        if (this.dadosAcessoDispositivo == null)
            return true;

        return this.dadosAcessoDispositivo.isBloqueado();
    }

    /**
     * True means the app may continue. That holds with no settings row, or when the settings do
     * not ask for blocking; otherwise the current location state decides.
     */
    public boolean verificarControleServicoLocalizacao() {
        Configuracoes configuracoes = this.repoConfiguracoes.findFirst();

        if (configuracoes == null)
            return true;

        if (!configuracoes.bloquearAppQuandoServicoDeLocalizacaoInativo())
            return true;

        return isLocationEnabled();
    }

    /**
     * With no settings row, visits are not required to be registered.
     */
    public boolean verificarControleRegistroDeAtendimentos() {
        Configuracoes configuracoes = this.repoConfiguracoes.findFirst();
        return configuracoes == null ? false : configuracoes.registrarVisitas();
    }


    /**
     * Deletes the whole database file named by DataBaseHelper; the boolean is
     * Context.deleteDatabase's result.
     */
    public boolean dropDatabase() {
        return this.context.deleteDatabase(DataBaseHelper.getDBName());
    }


    public boolean isLocationEnabled() {
        return IntentHelper.isLocationEnabled(this.context);
    }
}

/*
 * Brings the device's local record tables up to date from a server, per record type
 * (TipoTransicaoEnum) and numbered version. efetuarAtualizacao runs one update in a fixed order.
 * It sends the last applied versions and replaces the local table of available versions with the
 * server's answer, then rereads that table sorted by type and version. It deletes files in the
 * sync folder that no listed version needs, downloads each version's binary blocks into files,
 * then applies every fully downloaded version through a per-type handler from ARFactory and saves
 * a log of the run. The block files named by gerarNomeDoArquivoDaVersaoDoRegistro carry state
 * between these steps and across runs, so an interrupted download can resume; SystemService
 * receives the progress status and the server access result.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.RegistroAtualizacao;
import br.com.welsano.catalogo.beans.sistema.RegistroAtualizacaoItem;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroItem;
import br.com.welsano.catalogo.beans.sistema.views.VUltimaVersaoRegistroAplicada;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.sistema.RepoRegistroAtualizacao;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoRegistroAplicada;
import br.com.welsano.catalogo.repositorio.sistema.RepoVersaoRegistroDisponivel;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes.ARFactory;
import br.com.welsano.comunicacao.WebService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.Hash;
import br.com.welsano.utils.IOHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each instance creates its own repositories and SystemService from the Context given to the
 * constructor; the public static helpers for file names and block reading need no instance.
 */
public class DownloadRegistrosService {

	/**
	 * Tag passed to every Log call in this class.
	 */
	private static final String KEY = "BSS_Atualizacao";

	// Limite de records para efetuar download agrupado
	private int maximoRegistrosParaDownload = 1000;

    /**
     * Set to tiposEmRelease by the constructor and read only by buscarUltimasVersoesAplicadas,
     * which adds an entry built from just the type for each type in it to the request sent to the
     * server.
     */
    private List<TipoTransicaoEnum> tiposSelecionadosParaAtualizacao = null;
    // Esta lista serve somente para colocar as tabelas que serasm sendo incluidas e não servem para a logica do sistema;
    private final List<TipoTransicaoEnum> tiposEmDebug = Arrays.asList(
        TipoTransicaoEnum.VD_Empresa,
        TipoTransicaoEnum.VD_UsuarioDeEmail,
        TipoTransicaoEnum.VD_Estados,
        TipoTransicaoEnum.VD_UsuariosPainel,
        TipoTransicaoEnum.VD_Vendedores,
        TipoTransicaoEnum.VD_TipoDeCobranca,
        TipoTransicaoEnum.VD_FormaDePagamento,
        TipoTransicaoEnum.VD_TipoDeCobrancaAgrupada,
        TipoTransicaoEnum.VD_Cliente,
        TipoTransicaoEnum.VD_TipoContato,
        TipoTransicaoEnum.VD_TipoEndereco,
        TipoTransicaoEnum.VD_EnderecosClientes,
        TipoTransicaoEnum.VD_ReferenciasBancarias,
        TipoTransicaoEnum.VD_ReferenciasComerciais,
        TipoTransicaoEnum.VD_Responsaveis,
        TipoTransicaoEnum.VD_ContatosResponsaveis,
        TipoTransicaoEnum.VD_AnotacaoCliente,
        TipoTransicaoEnum.VD_Bancos,
        TipoTransicaoEnum.VD_EstoqueProdutos,
        TipoTransicaoEnum.VD_Grupo,
        TipoTransicaoEnum.VD_SubGrupo,
        TipoTransicaoEnum.VD_Produto,
        TipoTransicaoEnum.VD_Marca,
        TipoTransicaoEnum.VD_LayoutOrcamentos,
        TipoTransicaoEnum.VD_ConfiguracaoVendedor,
        TipoTransicaoEnum.VD_IntervaloVisitas,
        TipoTransicaoEnum.VD_StatusAtendimentos,
        TipoTransicaoEnum.VD_DadosLamina,
        TipoTransicaoEnum.VD_Lamina,
        TipoTransicaoEnum.VD_LaminaXProduto,
        TipoTransicaoEnum.PromocoesNew,
        TipoTransicaoEnum.PromocoesItensNew,
        TipoTransicaoEnum.VD_ParcelasClientes,
        TipoTransicaoEnum.VD_PedidosErp,
        TipoTransicaoEnum.VD_PedidosErpItens,
        TipoTransicaoEnum.VD_NotaFiscal,
        TipoTransicaoEnum.VD_NotaFiscalItem,
        TipoTransicaoEnum.VD_NotaFiscalEntrada,
        TipoTransicaoEnum.VD_NotaFiscalEntradaItem,
        TipoTransicaoEnum.VD_TiposComissoes,
        TipoTransicaoEnum.VD_ComissoesLancamentos,
        TipoTransicaoEnum.VD_StatusPedidos,
        TipoTransicaoEnum.VD_Visitas,
            TipoTransicaoEnum.VD_Fornecedores,
            TipoTransicaoEnum.SaldoFlexDebitos,
            TipoTransicaoEnum.SaldoFlexCreditos,
            TipoTransicaoEnum.SaldoFlexCreditosERP,
            TipoTransicaoEnum.VD_CoeficienteComissao,
            TipoTransicaoEnum.VD_Status,
            TipoTransicaoEnum.VD_Transportadoras,
            TipoTransicaoEnum.VD_Calendario,
            TipoTransicaoEnum.VD_MetaVendedor,
            TipoTransicaoEnum.VD_Equipe,
            TipoTransicaoEnum.VD_EquipeXVendedor,
            TipoTransicaoEnum.VD_VersaoAPKDisponivel,
            TipoTransicaoEnum.VD_ConfiguracoesDispositivos,
            TipoTransicaoEnum.VD_Motivos,
            TipoTransicaoEnum.ClassesClientes,
            TipoTransicaoEnum.ClassesVendedores,
            TipoTransicaoEnum.VD_IntervaloVisitas,
            TipoTransicaoEnum.VD_AnotacaoCliente,
            TipoTransicaoEnum.VD_TipoCobrancaXFormaPagamento,
            TipoTransicaoEnum.VD_LayoutPedido,
            TipoTransicaoEnum.VD_TabelaPreco,
            TipoTransicaoEnum.VD_TabelaPrecoItem,
            TipoTransicaoEnum.VD_LaminaXVendedor,
            TipoTransicaoEnum.VD_TabelaPrecoXEquipe,
            TipoTransicaoEnum.VD_TabelaPrecoXVendedor,
            TipoTransicaoEnum.VD_TabelaPrecoXClientes,
            TipoTransicaoEnum.VD_TabelaPrecoXFormaDePagamentos,
            TipoTransicaoEnum.VD_VendedoresXMultiplasTabelasPreco,
            TipoTransicaoEnum.TabelasPrecoXClassesClientes,
            TipoTransicaoEnum.TabelasPrecoXClassesVendedores,
            TipoTransicaoEnum.VD_TabelaPrecoValidade,
            TipoTransicaoEnum.VD_TabelaPrecoValidadeItem,
            TipoTransicaoEnum.VD_ClienteXLimiteDeCredito,
            TipoTransicaoEnum.VD_ClienteXFormaDePagamento,
            TipoTransicaoEnum.VD_CategoriasLaminas,
            TipoTransicaoEnum.VD_DadosCategoriasLaminas,
            TipoTransicaoEnum.VD_LaminasXCategoria,
            TipoTransicaoEnum.VD_Turnos,
            TipoTransicaoEnum.VD_Horarios,
            TipoTransicaoEnum.VD_TurnosXVendedores,
            TipoTransicaoEnum.VD_Evento,
			TipoTransicaoEnum.VD_TiposTrocas,
			TipoTransicaoEnum.VD_Ncms,
			TipoTransicaoEnum.VD_TributacoesUF,
			TipoTransicaoEnum.VD_PoliticasFrete,
			TipoTransicaoEnum.VD_PoliticasFreteItens,
			TipoTransicaoEnum.VD_PoliticasFreteXClientes,
			TipoTransicaoEnum.VD_PoliticasFreteXTransportadoras,
			TipoTransicaoEnum.VD_PoliticasFreteXVendedores,
			TipoTransicaoEnum.VD_PoliticasFreteItensXProdutos,
			TipoTransicaoEnum.VD_PoliticasFreteItensXGrupos,
			TipoTransicaoEnum.VD_PoliticasFreteItensXSubGrupos,
			TipoTransicaoEnum.VD_PoliticasFreteXUF,
			TipoTransicaoEnum.Campanhas,
			TipoTransicaoEnum.CampanhasXProdutos,
			TipoTransicaoEnum.CampanhasxVendedores,
			TipoTransicaoEnum.CampanhasXEquipes,
			TipoTransicaoEnum.CampanhasXClassesVendedores,
			TipoTransicaoEnum.CampanhasXClassesClientes,
            TipoTransicaoEnum.ClassesClientesXVendedoresXMes,
            TipoTransicaoEnum.PrecosProdutosXQuantidades
    );

    // Lista de tipos usados na atualizacao;
    private final List<TipoTransicaoEnum> tiposEmRelease = Arrays.asList(
        TipoTransicaoEnum.VD_Empresa,
        TipoTransicaoEnum.VD_UsuarioDeEmail,
        TipoTransicaoEnum.VD_Estados,
        TipoTransicaoEnum.VD_UsuariosPainel,
        TipoTransicaoEnum.VD_Vendedores,
        TipoTransicaoEnum.VD_TipoDeCobranca,
        TipoTransicaoEnum.VD_FormaDePagamento,
        TipoTransicaoEnum.VD_TipoDeCobrancaAgrupada,
        TipoTransicaoEnum.VD_Cliente,
        TipoTransicaoEnum.VD_TipoContato,
        TipoTransicaoEnum.VD_TipoEndereco,
        TipoTransicaoEnum.VD_EnderecosClientes,
        TipoTransicaoEnum.VD_ReferenciasBancarias,
        TipoTransicaoEnum.VD_ReferenciasComerciais,
        TipoTransicaoEnum.VD_Responsaveis,
        TipoTransicaoEnum.VD_ContatosResponsaveis,
        TipoTransicaoEnum.VD_Motivos,
        TipoTransicaoEnum.VD_Visitas,
        TipoTransicaoEnum.VD_IntervaloVisitas,
        TipoTransicaoEnum.VD_AnotacaoCliente,
        TipoTransicaoEnum.VD_Bancos,
        TipoTransicaoEnum.VD_EstoqueProdutos,
        TipoTransicaoEnum.VD_Grupo,
        TipoTransicaoEnum.VD_SubGrupo,
        TipoTransicaoEnum.VD_Produto,
        TipoTransicaoEnum.VD_Marca,
        TipoTransicaoEnum.VD_LayoutOrcamentos,
        TipoTransicaoEnum.VD_DadosLamina,
        TipoTransicaoEnum.VD_Lamina,
        TipoTransicaoEnum.VD_LaminaXProduto,
        TipoTransicaoEnum.VD_Promocoes,
        TipoTransicaoEnum.PromocoesNew,
        TipoTransicaoEnum.PromocoesItensNew,
        TipoTransicaoEnum.VD_ParcelasClientes,
        TipoTransicaoEnum.VD_RecebimentosParcelasClientes,
        TipoTransicaoEnum.VD_PedidosErp,
        TipoTransicaoEnum.VD_PedidosErpItens,
        TipoTransicaoEnum.VD_NotaFiscal,
        TipoTransicaoEnum.VD_NotaFiscalItem,
        TipoTransicaoEnum.VD_NotaFiscalEntrada,
        TipoTransicaoEnum.VD_NotaFiscalEntradaItem,
        TipoTransicaoEnum.VD_Status,
        TipoTransicaoEnum.VD_StatusPedidos,
        TipoTransicaoEnum.SaldoFlexDebitos,
        TipoTransicaoEnum.SaldoFlexCreditos,
        TipoTransicaoEnum.SaldoFlexCreditosERP,
        TipoTransicaoEnum.VD_Fornecedores,
        TipoTransicaoEnum.VD_Calendario,
        TipoTransicaoEnum.VD_CoeficienteComissao,
        TipoTransicaoEnum.VD_Transportadoras,
        TipoTransicaoEnum.VD_MetaVendedor,
        TipoTransicaoEnum.VD_Equipe,
        TipoTransicaoEnum.VD_EquipeXVendedor,
        TipoTransicaoEnum.VD_VersaoAPKDisponivel,
        TipoTransicaoEnum.VD_ConfiguracoesDispositivos,
        TipoTransicaoEnum.VD_ClienteXLimiteDeCredito,
        TipoTransicaoEnum.VD_ClienteXFormaDePagamento,
        TipoTransicaoEnum.VD_Motivos,
        TipoTransicaoEnum.ClassesClientes,
        TipoTransicaoEnum.ClassesVendedores,
        TipoTransicaoEnum.VD_IntervaloVisitas,
        TipoTransicaoEnum.VD_StatusAtendimentos,
        TipoTransicaoEnum.VD_ConfiguracaoVendedor,
        TipoTransicaoEnum.VD_TipoCobrancaXFormaPagamento,
        TipoTransicaoEnum.VD_LayoutPedido,
        TipoTransicaoEnum.VD_TabelaPreco,
        TipoTransicaoEnum.VD_TabelaPrecoItem,
        TipoTransicaoEnum.VD_LaminaXVendedor,
        TipoTransicaoEnum.VD_TabelaPrecoXEquipe,
        TipoTransicaoEnum.VD_TabelaPrecoXVendedor,
        TipoTransicaoEnum.VD_TabelaPrecoXClientes,
        TipoTransicaoEnum.VD_TabelaPrecoXFormaDePagamentos,
        TipoTransicaoEnum.VD_VendedoresXMultiplasTabelasPreco,
        TipoTransicaoEnum.TabelasPrecoXClassesClientes,
        TipoTransicaoEnum.TabelasPrecoXClassesVendedores,
        TipoTransicaoEnum.VD_TabelaPrecoValidade,
        TipoTransicaoEnum.VD_TabelaPrecoValidadeItem,
        TipoTransicaoEnum.VD_CategoriasLaminas,
        TipoTransicaoEnum.VD_DadosCategoriasLaminas,
        TipoTransicaoEnum.VD_LaminasXCategoria,
        TipoTransicaoEnum.VD_Turnos,
        TipoTransicaoEnum.VD_Horarios,
        TipoTransicaoEnum.VD_TurnosXVendedores,
        TipoTransicaoEnum.VD_Evento,
		TipoTransicaoEnum.VD_TiposTrocas,
		TipoTransicaoEnum.VD_Ncms,
		TipoTransicaoEnum.VD_TributacoesUF,
		TipoTransicaoEnum.VD_TiposComissoes,
		TipoTransicaoEnum.VD_ComissoesLancamentos,
		TipoTransicaoEnum.VD_PoliticasFrete,
		TipoTransicaoEnum.VD_PoliticasFreteItens,
		TipoTransicaoEnum.VD_PoliticasFreteXClientes,
		TipoTransicaoEnum.VD_PoliticasFreteXTransportadoras,
		TipoTransicaoEnum.VD_PoliticasFreteXVendedores,
		TipoTransicaoEnum.VD_PoliticasFreteItensXProdutos,
		TipoTransicaoEnum.VD_PoliticasFreteItensXGrupos,
		TipoTransicaoEnum.VD_PoliticasFreteItensXSubGrupos,
		TipoTransicaoEnum.VD_PoliticasFreteXUF,
		TipoTransicaoEnum.Campanhas,
		TipoTransicaoEnum.CampanhasXProdutos,
		TipoTransicaoEnum.CampanhasxVendedores,
		TipoTransicaoEnum.CampanhasXEquipes,
		TipoTransicaoEnum.CampanhasXClassesVendedores,
		TipoTransicaoEnum.CampanhasXClassesClientes,
        TipoTransicaoEnum.ClassesClientesXVendedoresXMes,
        TipoTransicaoEnum.PrecosProdutosXQuantidades
    );

	/**
	 * Used to resolve the sync folder path and the string resources of the log and exception
	 * messages.
	 */
	final Context context;
	/**
	 * Read in efetuarAtualizacao after the server query has rewritten the table through a separate
	 * repository instance.
	 */
	final RepoVersaoRegistroDisponivel repoVersaoRegistroDisponivel;
	/**
	 * Supplies the last applied version of each type, which the server query is based on.
	 */
	final RepoVersaoRegistroAplicada repoVersaoAplicada;
	/**
	 * Stores the run log built at the end of aplicarVersoesDisponveis.
	 */
	final RepoRegistroAtualizacao repoRegistroAtualizacao;
	/**
	 * Receives the status changes Downloading, Applying and Completed, the per-block applied
	 * progress, and the result of each server access.
	 */
	final SystemService systemService;

	/**
	 * Only builds collaborators and picks the release type list; no network or file work happens
	 * until efetuarAtualizacao is called.
	 */
	public DownloadRegistrosService(Context context) throws DataAccessException {
		this.context = context;
		this.repoVersaoRegistroDisponivel = new RepoVersaoRegistroDisponivel(context);
		this.repoVersaoAplicada = new RepoVersaoRegistroAplicada(context);
		this.repoRegistroAtualizacao = new RepoRegistroAtualizacao(this.context);
		this.systemService = new SystemService(context);
		this.tiposSelecionadosParaAtualizacao = tiposEmRelease;
    }

	/**
	 * Returns tiposEmRelease itself rather than tiposSelecionadosParaAtualizacao. Its order is the
	 * order in which efetuarDownloadDeVersoesDisponiveis visits types, and a version whose type is
	 * missing from it is never downloaded.
	 */
	public List<TipoTransicaoEnum> getTiposDeTransicao() {
		return tiposEmRelease;
	}

	/**
	 * Keeps in the sync folder only the files some available version still needs, so block files
	 * from an interrupted run survive for reuse while files of versions no longer listed are
	 * removed.
	 */
	private void verifyAndClearFolder(List<VersaoRegistroDisponivel> versoes) {
		// With no available version nothing in the folder can be needed, so the whole directory is
		// emptied.
		if(versoes == null || versoes.isEmpty()) {
			IOHelper.clearDirectory(SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.SINCRONIZACAO));
			return;
		} else {
			// Expected names for blocks 1 through getQuantidadeBlocos of every version; for
			// version 3 of a type whose getValor is 5, with 2 blocks, these are the folder path
			// followed by tt5-v3-b1 and tt5-v3-b2. The size only sets the initial capacity; the
			// list grows by one entry per block.
			List<String> nomesArquivos = new ArrayList<String>(versoes.size());
			int cont;
			for (VersaoRegistroDisponivel versaoRegistroDisponivel : versoes) {
				cont = 1;
				while (cont <= versaoRegistroDisponivel.getQuantidadeBlocos()) {
					nomesArquivos.add(gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoRegistroDisponivel, cont));
					cont += 1;
				}
			}

			File d = new File(SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.SINCRONIZACAO));
			// Each listed name is compared case-insensitively with every expected name; the inner
			// loop keeps scanning after a match, which does not change the result.
			List<String> arquivosAtuais = IOHelper.listFilesNamesForFolder(d, false, "");
			boolean existe;
			for (String arquivoAtual : arquivosAtuais) {
				existe = false;
				for (String nomesArquivo : nomesArquivos) {
					if (arquivoAtual.equalsIgnoreCase(nomesArquivo)) {
						existe = true;
					}
				}
				// Names with no match are deleted one at a time through IOHelper.deletarArquivo.
				if(!existe){
					IOHelper.deletarArquivo(arquivoAtual);
				}
			}
		}
	}

	/**
	 * Filters by enum identity and keeps the input order. With the list read in
	 * efetuarAtualizacao, the versions of one type therefore come out in ascending version order,
	 * which the grouping in efetuarDownloadDeVersoesDisponiveis depends on. Null or empty input
	 * yields a new empty list.
	 */
	private List<VersaoRegistroDisponivel> getVersaoRegistroDisponivel(TipoTransicaoEnum tipoTransicaoEnum, List<VersaoRegistroDisponivel> versoes) {

		if(versoes == null || versoes.isEmpty()) {
			return new ArrayList<VersaoRegistroDisponivel>();
		} else {
			List<VersaoRegistroDisponivel> versoesDoTipo = new ArrayList<VersaoRegistroDisponivel>();
			for (VersaoRegistroDisponivel versaoRegistroDisponivel : versoes) {
				if(versaoRegistroDisponivel.getTipoTransicaoEnum() == tipoTransicaoEnum) {
					versoesDoTipo.add(versaoRegistroDisponivel);
				}
			}
			return versoesDoTipo;
		}

	}

	/**
	 * Any exception from one step ends the run. A failed download in particular leaves
	 * aplicarVersoesDisponveis uncalled, and block files already written stay in the folder for
	 * the next run.
	 */
	public void efetuarAtualizacao() throws IOException, ClassNotFoundException {
		buscarTodasAsVersoesDisponiveisNoServidor();
		// The list is reread from the repository rather than taken from the server response,
		// sorted by type and then by ascending version.
		List<VersaoRegistroDisponivel> versoesDisponiveis = repoVersaoRegistroDisponivel.findAll("tipoTransicao, versao asc");
		// Runs before the emptiness check so that an empty answer also empties the folder.
		verifyAndClearFolder(versoesDisponiveis);
		// With nothing available, no status change is made and no run log is saved.
		if(versoesDisponiveis != null && !versoesDisponiveis.isEmpty()) {
			efetuarDownloadDeVersoesDisponiveis(versoesDisponiveis);
			aplicarVersoesDisponveis(versoesDisponiveis);
		}
	}

    /**
     * Applies versions in the order of the list it receives, then saves a log with one item per
     * available version.
     */
    private void aplicarVersoesDisponveis(List<VersaoRegistroDisponivel> versoesDisponiveis) throws IOException, ClassNotFoundException {
        systemService.atualizarStatusAtualizacaoParaApplying();
        for (VersaoRegistroDisponivel versaoRegistroDisponivel : versoesDisponiveis) {
            // A version is applied only if every one of its block files exists. Otherwise it is
            // skipped without an error, yet it still gets a log item below and the status still
            // becomes Completed.
            if (verificarSeBinariosDaVersaoExiste(context, versaoRegistroDisponivel)) {
                aplicarAtualizacao(versaoRegistroDisponivel);
            }
        }
        systemService.atualizarStatusAtualizacaoParaCompleted();

        // The log is marked for automatic sending and as not yet sent; its date is the device's
        // current time.
        RegistroAtualizacao atualizacao = new RegistroAtualizacao();
        List<RegistroAtualizacaoItem> itens = new ArrayList<RegistroAtualizacaoItem>(versoesDisponiveis.size());
        atualizacao.setDataAtualizacao(Calendar.getInstance().getTime());
        atualizacao.setEnviarAutomatico(true);
        atualizacao.setEnviado(false);
        atualizacao.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_VRegistroAtualizacao));

        // One-based position of each item, mixed into its hash so each item is hashed from
        // different arguments: the first item uses 1, the third uses 3.
        int ordem = 0;
        for (VersaoRegistroDisponivel versaoRegistroDisponivel : versoesDisponiveis) {
            ordem += 1;
            RegistroAtualizacaoItem registroAtualizacaoItem = new RegistroAtualizacaoItem();
            registroAtualizacaoItem.setQuantidadeRegistros(versaoRegistroDisponivel.getQuantidadeRegistros());
            registroAtualizacaoItem.setTamanhoBytes(versaoRegistroDisponivel.getTamanhoBytes());
            registroAtualizacaoItem.setTipoTransicao(versaoRegistroDisponivel.getTipoTransicao());
            registroAtualizacaoItem.setVersao(versaoRegistroDisponivel.getVersao());
            registroAtualizacaoItem.setVersaoCompleta(versaoRegistroDisponivel.isVersaoCompleta());
            registroAtualizacaoItem.setEnviarAutomatico(true);
            registroAtualizacaoItem.setEnviado(false);
            registroAtualizacaoItem.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_VRegistroAtualizacao, ordem));
            itens.add(registroAtualizacaoItem);
        }

        // Header and items are handed to the repository in a single call.
        repoRegistroAtualizacao.save(atualizacao, itens);
    }

    /**
     * Downloads, type by type, the versions that lack files. Each is fetched either alone, block
     * by block, or inside a group of consecutive small versions fetched in one request. The
     * pending group is flushed before any version downloaded alone and at the end of each type, so
     * a group never mixes types.
     */
    private void efetuarDownloadDeVersoesDisponiveis(List<VersaoRegistroDisponivel> versoesDisponiveis) throws IOException {
        systemService.atualizarStatusAtualizacaoParaDownloading();

        List<VersaoRegistroDisponivel> versoesDoTipo;
        List<VersaoRegistroDisponivel> versoesSemBlocos;
        int total;

        // VD_Motivos and VD_IntervaloVisitas appear twice in tiposEmRelease, so their versions are
        // visited twice; on the second visit the existence checks find the files already written
        // and make no request.
        for (TipoTransicaoEnum tipoTransicaoEnum : this.getTiposDeTransicao()) {
            versoesDoTipo = getVersaoRegistroDisponivel(tipoTransicaoEnum, versoesDisponiveis);
            versoesSemBlocos = new ArrayList<VersaoRegistroDisponivel>();
            for (VersaoRegistroDisponivel versao : versoesDoTipo) {
                // Every version of this type goes through this branch, so the pending group is
                // always empty for it and needs no flush.
                if (tipoTransicaoEnum == TipoTransicaoEnum.VD_DadosLamina) {
                    efetuarDownloadDaVersaoBlocoABloco(versao);
                } else if (versao.isAgregado()) {
                    efetuarDownloadDeVersoesSemBlocos(versoesSemBlocos);
                    versoesSemBlocos.clear();
                    efetuarDownloadDaVersaoBlocoABloco(versao);
                } else if (versao.isVersaoCompleta()) {
                    efetuarDownloadDeVersoesSemBlocos(versoesSemBlocos);
                    versoesSemBlocos.clear();
                    efetuarDownloadDaVersaoBlocoABloco(versao);
                } else if ((versao.getQuantidadeBlocos() > 1 || versao.getQuantidadeRegistros() >= maximoRegistrosParaDownload)) {
                    efetuarDownloadDeVersoesSemBlocos(versoesSemBlocos);
                    versoesSemBlocos.clear();
                    efetuarDownloadDaVersaoBlocoABloco(versao);
                } else {
                    // Small versions accumulate here; the running total is recomputed from the
                    // pending list each time.
                    if (versoesSemBlocos.isEmpty()) {
                        versoesSemBlocos.add(versao);
                    } else {
                        total = 0;
                        for (VersaoRegistroDisponivel versaoRegistroDisponivel : versoesSemBlocos) {
                            total += versaoRegistroDisponivel.getQuantidadeRegistros();
                        }
                        // Example with the limit of 1000: pending v4 with 300 records and v5 with
                        // 400, then v6 with 200 gives 900, so v6 joins if it is consecutive. A
                        // following v7 with 150 gives 1050, so v4 to v6 are downloaded and v7
                        // starts a new group.
                        if (total + versao.getQuantidadeRegistros() >= maximoRegistrosParaDownload) {
                            efetuarDownloadDeVersoesSemBlocos(versoesSemBlocos);
                            versoesSemBlocos.clear();
                            versoesSemBlocos.add(versao);
                        } else {
                            // The group is requested as the range from its first to its last
                            // version. A gap, such as v5 followed by v7, flushes the group and
                            // starts a new one with v7, so each range holds exactly the grouped
                            // versions.
                            if (versao.getVersao() == versoesSemBlocos.get(versoesSemBlocos.size() - 1).getVersao() + 1) {
                                versoesSemBlocos.add(versao);
                            } else if (versao.getVersao() != versoesSemBlocos.get(versoesSemBlocos.size() - 1).getVersao() + 1) {
                                efetuarDownloadDeVersoesSemBlocos(versoesSemBlocos);
                                versoesSemBlocos.clear();
                                versoesSemBlocos.add(versao);
                            } else {
                                efetuarDownloadDaVersaoBlocoABloco(versao);
                            }
                        }
                    }
                }
            }
            // Flushes whatever is left for this type before moving on to the next one.
            efetuarDownloadDeVersoesSemBlocos(versoesSemBlocos);
            versoesSemBlocos.clear();
        }
    }

    /**
     * Asks the type's handler to check the version, applies blocks 1 through getQuantidadeBlocos
     * in order and reports progress after each. It then records the version as applied and
     * notifies the handler. Any failure before atualizarVersaoAplicada leaves the version
     * unrecorded.
     */
    private void aplicarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel) throws IOException, ClassNotFoundException {
        int quantidade = 0;
        IDownloadRegistros download;

        download = ARFactory.getInstance(versaoRegistroDisponivel.getTipoTransicaoEnum(), context);

        try {
            download.verificarVersaoCompleta(versaoRegistroDisponivel);

            for (int i = 1; i <= versaoRegistroDisponivel.getQuantidadeBlocos(); i++) {
                download.efetuarAtualizacao(versaoRegistroDisponivel, i);
                // Integer division, so progress is approximate: 2500 records in 3 blocks report
                // 833 per block, 2499 in total. With zero blocks the loop never runs, so no
                // division by zero occurs.
                quantidade = versaoRegistroDisponivel.getQuantidadeRegistros() / versaoRegistroDisponivel.getQuantidadeBlocos();
                systemService.atualizarBlocosRegistrosBytesAplicados(1, quantidade, (versaoRegistroDisponivel.getTamanhoBytes() / versaoRegistroDisponivel.getQuantidadeBlocos()));
            }
            download.atualizarVersaoAplicada(versaoRegistroDisponivel);
            download.onRegistrosAplicados();
        } catch (ClassNotFoundException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Fetches a whole group of versions of one type in a single request and writes each returned
     * item to its own block file.
     */
    private void efetuarDownloadDeVersoesSemBlocos(List<VersaoRegistroDisponivel> versoesSemBlocos) throws IOException {
        if (versoesSemBlocos != null && !versoesSemBlocos.isEmpty()) {

            // Se os binarios de qualquer uma das versoes ja existem, o grupo nao e baixado
            for (VersaoRegistroDisponivel versaoDisponivel : versoesSemBlocos) {
                if (verificarSeBinariosDaVersaoExiste(context, versaoDisponivel)) {
                    return;
                }
            }

            try {
                // Type and range come from the first and last entries, relying on the group
                // holding one type in ascending, consecutive versions.
                List<VersaoRegistroItem> versoes = WebService.getInstance().downloadVersoesDeRegistros(versoesSemBlocos.get(0).getTipoTransicaoEnum(), versoesSemBlocos.get(0).getVersao(), versoesSemBlocos.get(versoesSemBlocos.size() - 1).getVersao());
                int versao;
                int sequencia;
                byte[] compressedData;
                String caminho;

                for (VersaoRegistroItem item : versoes) {
                    versao = item.getVersao();
                    sequencia = item.getSequencia();
                    compressedData = item.getBinario();
                    // Named from the item's own type, version and sequence, with the sequence in
                    // the block position. The file then matches what
                    // verificarSeBinariosDaVersaoExiste and verifyAndClearFolder expect for that
                    // version's blocks.
                    caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, item.getTipoTransicao(), versao, sequencia);
                    // On a failed write the error is logged and an IOException is thrown; files
                    // written for earlier items stay on disk.
                    if (!IOHelper.byteToArchive(caminho, compressedData)) {
                        Log.e(KEY, String.format(context.getString(R.string.str_download_do_bloco_efetuado_mas_gravacao_falhou), item.getTipoTransicao().name(), sequencia, versao, caminho));
                        throw new IOException(context.getString(R.string.str_msg_erro_na_gravacao_do_binario));
                    }

                    Log.d(KEY, String.format("%s -> Download do bloco %d da versÃ£o %d efetuado e gravado com sucesso -> %s", item.getTipoTransicao().name(), sequencia, versao, caminho));
                }
            } catch (IOException e) {
                throw new IOException(context.getString(R.string.str_msg_erro_na_busca_dos_binarios_de_atualizacao), e);
            }

        }
    }

    /**
     * Downloads the blocks of one version with one request per block, skipping blocks whose file
     * already exists, so a rerun after an interruption fetches only the missing ones.
     */
    private void efetuarDownloadDaVersaoBlocoABloco(VersaoRegistroDisponivel versaoRegistroDisponivel) throws IOException {

        // All blocks present means this version was fully downloaded earlier; this is logged and
        // nothing is requested.
        if (verificarSeBinariosDaVersaoExiste(context, versaoRegistroDisponivel)) {
            Log.d(KEY, String.format(context.getString(R.string.str_msg_download_ja_efetuado_para_a_versao), versaoRegistroDisponivel.getTipoTransicaoEnum().name(), versaoRegistroDisponivel.getVersao()));
            return;
        }

        try {
            String caminho;
            byte[] binario;
            int bloco = 0;
            // Blocks are numbered from 1 to getQuantidadeBlocos; zero blocks means no request.
            while (bloco < versaoRegistroDisponivel.getQuantidadeBlocos()) {
                bloco += 1;
                if (!verificarSeBinarioDoBlocosDaVersaoExiste(context, versaoRegistroDisponivel, bloco)) {
                    // The compressed data is written as received;
                    // efetuarBuscaDoBinarioDoBlocosDaVersao passes the descompactar flag when
                    // reading it back.
                    binario = WebService.getInstance().downloadBlocoDeRegistros(versaoRegistroDisponivel.getTipoTransicaoEnum(), versaoRegistroDisponivel.getVersao(), bloco).getCompressedData();
                    caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoRegistroDisponivel, bloco);
                    if (!IOHelper.byteToArchive(caminho, binario)) {
                        Log.e(KEY, String.format(context.getString(R.string.str_download_do_bloco_efetuado_mas_gravacao_falhou), versaoRegistroDisponivel.getTipoTransicaoEnum().name(), bloco, versaoRegistroDisponivel.getVersao(), caminho));
                        throw new IOException(context.getString(R.string.str_msg_erro_na_gravacao_do_binario));
                    }
                }
            }
        } catch (IOException e) {
            throw new IOException(context.getString(R.string.str_msg_erro_na_busca_dos_binarios_de_atualizacao), e);
        }

    }

    /**
     * Builds the path from the sync folder path used as a prefix as is, then tt and the type's
     * getValor, then -v and the version, then -b and the block. Type valor 12, version 7, block 2
     * give the folder path followed by tt12-v7-b2. Both overloads must keep this same format,
     * since files written through one are found and kept through the other.
     */
    public static String gerarNomeDoArquivoDaVersaoDoRegistro(Context context, VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) {
        return String.format("%stt%d-v%d-b%d", SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.SINCRONIZACAO), versaoRegistroDisponivel.getTipoTransicaoEnum().getValor(), versaoRegistroDisponivel.getVersao(), bloco);
    }

    /**
     * Same format built from raw values, used for the items returned by the grouped download.
     */
    public static String gerarNomeDoArquivoDaVersaoDoRegistro(Context context, TipoTransicaoEnum tipoTransicaoEnum, int versao, int sequencia) {
        return String.format("%stt%d-v%d-b%d", SystemConfiguration.getFullPathFilesStorage(context, PathStorageEnum.SINCRONIZACAO), tipoTransicaoEnum.getValor(), versao, sequencia);
    }

    /**
     * True only when the file of each block 1 through getQuantidadeBlocos exists, stopping at the
     * first missing one; a version with zero blocks counts as present.
     */
    private static boolean verificarSeBinariosDaVersaoExiste(Context context, VersaoRegistroDisponivel versaoRegistroDisponivel) throws IOException {
        boolean existe = true;
        int bloco = 0;

        String caminho;
        File file;
        while (bloco < versaoRegistroDisponivel.getQuantidadeBlocos()) {
            bloco += 1;
            caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoRegistroDisponivel, bloco);
            file = new File(caminho);
            if (!file.exists()) {
                return false;
            }
        }

        return existe;
    }

    /**
     * Same check across a list: true for null input or when every block of every version has a
     * file, false at the first missing one.
     */
    private static boolean verificarSeBinariosDaVersaoExiste(Context context, List<VersaoRegistroDisponivel> versoesDisponiveis) throws IOException {
        boolean existe = true;
        if (versoesDisponiveis == null) {
            return existe;
        }

        String caminho;
        File file;
        int bloco;
        for (VersaoRegistroDisponivel versaoDisponivel : versoesDisponiveis) {
            bloco = 0;
            while (bloco < versaoDisponivel.getQuantidadeBlocos()) {
                bloco += 1;
                caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoDisponivel, bloco);
                file = new File(caminho);
                if (!file.exists()) {
                    return false;
                }
            }
        }
        return existe;
    }

    /**
     * Checks a single block's file, letting the block-by-block download skip blocks already on
     * disk.
     */
    private static boolean verificarSeBinarioDoBlocosDaVersaoExiste(Context context, VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException {

        String caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoRegistroDisponivel, bloco);
        File file = new File(caminho);
        return file.exists();
    }

    /**
     * Reads a stored block, always passing true for the flag that the overload below lets the
     * caller choose.
     */
    public static byte[] efetuarBuscaDoBinarioDoBlocosDaVersao(Context context, VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException {
        String caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoRegistroDisponivel, bloco);
        return IOHelper.archiveToByte(caminho, true);
    }

    /**
     * Reads a stored block, passing descompactar through to IOHelper.archiveToByte.
     */
    public static byte[] efetuarBuscaDoBinarioDoBlocosDaVersao(Context context, VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco, boolean descompactar) throws IOException {
        String caminho = gerarNomeDoArquivoDaVersaoDoRegistro(context, versaoRegistroDisponivel, bloco);
        return IOHelper.archiveToByte(caminho, descompactar);
    }

    /**
     * INICIO DO CODIGO QUE EFETUA AS BUSCAS DE TODAS AS VERSOES DISPONIVEIS DOS TIPOS DE REGISTRO
     **/
    private List<VUltimaVersaoRegistroAplicada> buscarUltimasVersoesAplicadas() {
        // Merges the repository's last applied versions with an entry built from each selected
        // type, so every selected type appears in the request. Repository entries go in first, and
        // Set.add keeps an element already present, so where the set treats two entries as equal
        // the repository one is kept. The returned list follows HashSet iteration order.
        Set<VUltimaVersaoRegistroAplicada> versoes = new HashSet<VUltimaVersaoRegistroAplicada>(tiposSelecionadosParaAtualizacao.size());
        List<VUltimaVersaoRegistroAplicada> versoesAplicadas = repoVersaoAplicada.buscarUltimasVersoesAplicadas();

        if(versoesAplicadas != null) {
            for (VUltimaVersaoRegistroAplicada versaoRegistroAplicada : versoesAplicadas) {
                // Entries whose type does not resolve to an enum value are dropped.
                if(versaoRegistroAplicada.getTipoTransicaoEnum() != null) {
                    versoes.add(versaoRegistroAplicada);
                }
            }
        }
        for (TipoTransicaoEnum tipoTransicao : tiposSelecionadosParaAtualizacao) {
            versoes.add(new VUltimaVersaoRegistroAplicada(tipoTransicao));
        }

        return new ArrayList<VUltimaVersaoRegistroAplicada>(versoes);
    }

    /**
     * Asks the server for the versions after the last applied ones and replaces the local table of
     * available versions with its answer.
     */
    private void buscarTodasAsVersoesDisponiveisNoServidor() throws IOException {
        List<VUltimaVersaoRegistroAplicada> versoesAplicadas = buscarUltimasVersoesAplicadas();
        TransporteHelper tp;
        try {
            tp = WebService.getInstance().downloadVersoesDisponiveis(versoesAplicadas);
            // The server date is read inside the try, so a failure there is also recorded as a
            // failed access.
            Date dataServidor = tp.getDados("DataServidor", Date.class);
            systemService.registrarUltimoAcesso(dataServidor);
        } catch(Exception e) {
            // Records the failure with the exception message and rethrows the same exception,
            // which ends the run here.
            systemService.registrarUltimoAcesso(false, e.getMessage(), null);
            throw e;
        }
        VersaoRegistroDisponivel[] versoesDisponiveis = tp.getDados(TipoTransicaoEnum.VD_TodasVersoesRegistro, VersaoRegistroDisponivel[].class);
        // Writes through a new repository instance; efetuarAtualizacao rereads the table through
        // the field afterwards.
        RepoVersaoRegistroDisponivel repo = new RepoVersaoRegistroDisponivel(context);
        try {

            // The table is cleared before inserting, so it only ever holds the latest answer. An
            // empty answer leaves it empty, which later makes efetuarAtualizacao empty the sync
            // folder.
            repo.delete();

            if(versoesDisponiveis != null && versoesDisponiveis.length > 0) {
                repo.insert(versoesDisponiveis);
                Log.i(KEY, context.getString(R.string.str_msg_gravacao_das_versoes_disposniveis_efetuada_com_sucesso));
            } else {
                Log.i(KEY, context.getString(R.string.str_msg_nenhuma_nova_versao_encontrada));
            }
        } catch (Exception e) {
            // A failure in the delete or the insert is logged and rethrown as an IOException with
            // the original cause.
            Log.e(KEY, context.getString(R.string.str_msg_erro_na_gravacao_das_versoes_disponiveis), e);
            throw new IOException(context.getString(R.string.str_msg_erro_ao_efetuar_a_insersao_dos_registros_na_base_de_dados), e);
        }
    }

    /** FIM DO CODIGO QUE EFETUA AS BUSCAS DE TODAS AS VERSOES DISPONIVEIS DOS TIPOS DE REGISTRO **/
}

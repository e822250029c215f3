/*
 * Computes ICMS, IPI and ST tax results for one product at a time, using the state and sale
 * purpose taken from the quote being edited or, failing that, from the visit in progress. The
 * constructor fixes the state and purpose once. carregarTributacaoDoProduto then loads the
 * product, its NCM record and the per-state tax row. calcularTributacoes must follow it to build
 * the three Tributacao objects from that row and a BaseValor, which the getters then expose. All
 * of this is shared instance state, so each product load replaces the previous product's data.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.Estado;
import br.com.welsano.catalogo.beans.Ncm;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.beans.views.VTributacaoUF;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.RepoEstado;
import br.com.welsano.catalogo.repositorio.RepoNcm;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamento;
import br.com.welsano.catalogo.repositorio.views.RepoVProduto;
import br.com.welsano.catalogo.repositorio.views.RepoVTributacaoUF;
import br.com.welsano.catalogo.repositorio.views.RepoVVisita;
import br.com.welsano.catalogo.service.impostos.BaseValor;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.impostos.TipoTributacaoEnum;
import br.com.welsano.catalogo.service.impostos.implementacoes.Tributacao;

public class TributacaoService {
	private Ncm ncm;

	private final RepoVTributacaoUF repoVTributacaoUF;
	private final RepoEstado repoEstado;
	private final RepoVOrcamento repoVOrcamento;
	private final RepoVVisita repoVVisita;
	private final RepoVProduto repoVProduto;
	private final RepoNcm repoNcm;

	private final VOrcamento vOrcamentoEmEdicao;
	private final VVisita vVisitaEmAndamento;

	private Estado estado;
	private VProduto vProduto;
	private VTributacaoUF vTributacaoUF;
	/**
	 * Kept when there is neither a quote nor a visit; setFinalidadeVendaEnum can override it at
	 * any time.
	 */
	private FinalidadeVendaEnum finalidadeVendaEnum = FinalidadeVendaEnum.NAO_CONSIDERAR;

	private Tributacao tributacaoIcms = null;
	private Tributacao tributacaoIpi = null;
	private Tributacao tributacaoSt = null;


	public TributacaoService(Context context) {
		repoVTributacaoUF = new RepoVTributacaoUF(context);
		repoEstado = new RepoEstado(context);
		repoVOrcamento = new RepoVOrcamento(context);
		repoVVisita = new RepoVVisita(context);
		repoVProduto = new RepoVProduto(context);
		repoNcm = new RepoNcm(context);


		// Both are looked up, but the quote takes precedence: when both exist, the visit's state
		// and purpose are ignored.
		vOrcamentoEmEdicao = repoVOrcamento.findVOrcamentoEmEdicao();
		vVisitaEmAndamento = repoVVisita.findVVisitaEmAndamento();

		//Carrega o estado de acordo com o estado de orçamento ou de visita em andamento, se houver.
		if (vOrcamentoEmEdicao != null) {
			// The UF is upper-cased before the lookup; if no state matches, estado stays null and
			// every later product load stops before reading the tax row.
			this.estado = repoEstado.findByUF(vOrcamentoEmEdicao.getEstado().toUpperCase());
			this.finalidadeVendaEnum = vOrcamentoEmEdicao.getFinalidadeVendaEnum();
		} else if (vVisitaEmAndamento != null) {
			this.estado = repoEstado.findByUF(vVisitaEmAndamento.getEstado().toUpperCase());
			this.finalidadeVendaEnum = vVisitaEmAndamento.getFinalidadeVendaEnum();
		}
	}

	public void carregarTributacaoDoProduto(long produtoId) {

		// Clearing first means a product whose NCM or state check fails ends with a null
		// vTributacaoUF instead of the previous product's row.
		reset();


		this.vProduto = repoVProduto.findByPrimaryKey(produtoId);

		//Carrega da tabela Ncm...
		this.ncm = repoNcm.findByPrimaryKey(vProduto.getfKNcm());

		//Interrompe o processamento, pois o ncm não possui tributação.
		if (this.ncm == null) {
			// Returning here leaves vTributacaoUF null, and calcularTributacoes passes that null
			// on to Tributacao.getInstance unchanged.
			return;
		}

		//Interrompe se não houver estado definido.
		if (this.estado == null) {
			return;
		}

		//Carrega tributação UF.
		this.vTributacaoUF = repoVTributacaoUF.findVTributacaoUF(ncm.getId(), estado.getId());

	}

	/**
	 * The value is read only when calcularTributacoes runs, so a change applies from the next
	 * calculation.
	 */
	public void setFinalidadeVendaEnum(FinalidadeVendaEnum finalidadeVendaEnum) {
		this.finalidadeVendaEnum = finalidadeVendaEnum;
	}

	private void reset() {
		this.tributacaoIcms = null;
		this.tributacaoIpi = null;
		this.tributacaoSt = null;
		this.vTributacaoUF = null;
		this.ncm = null;
	}

	//Calcula os valores envolvidos de impostos.
	public void calcularTributacoes(BaseValor baseValor) {
		// If a getInstance call below throws, the getters return null rather than results left
		// over from the previous calculation.
		this.tributacaoIcms = null;
		this.tributacaoIpi = null;
		this.tributacaoSt = null;

		// The three calls receive the same row, base, purpose and product and differ only in the
		// tax type.
		this.tributacaoIcms = Tributacao.getInstance(TipoTributacaoEnum.ICMS, this.vTributacaoUF, baseValor, this.finalidadeVendaEnum, this.vProduto);
		this.tributacaoIpi = Tributacao.getInstance(TipoTributacaoEnum.IPI, this.vTributacaoUF, baseValor, this.finalidadeVendaEnum, this.vProduto);
		this.tributacaoSt = Tributacao.getInstance(TipoTributacaoEnum.ST, this.vTributacaoUF, baseValor, this.finalidadeVendaEnum, this.vProduto);
	}

	public Tributacao getTributacaoIcms() {
		return tributacaoIcms;
	}

	public Tributacao getTributacaoIpi() {
		return tributacaoIpi;
	}

	public Tributacao getTributacaoSt() {
		return tributacaoSt;
	}


}

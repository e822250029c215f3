package br.com.welsano.comunicacao;

import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.VersaoApk;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroItem;
import br.com.welsano.catalogo.beans.sistema.views.VUltimaVersaoRegistroAplicada;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.transporte.Dispositivo;
import br.com.welsano.transporte.MensagemComunicacao;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Singleton façade over the KSOAP channel: each public call builds a TransporteHelper, sends it
 * compressed and returns the filled wrapper, turning every failure into an IOException.
 */
public class WebService
{
	/**
	 * Eagerly created when the class loads, so the KSOAP channel is obtained once and shared by
	 * every caller.
	 */
	private static WebService instance = new WebService();
	private static final String PARAM_PROCESSO_REMOTO = "Processo";
	private static final String PARAM_CHAVE_DE_ACESSO = "ChaveDeAcesso";
	private static final String PARAM_APELIDO_DISPOSITIVO = "Identificacao";
	private static final String PARAM_COMANDOS = "Comandos";
	private static final String PARAM_LAMINAS = "Laminas";
	private static final String PARAM_DADOS_ACESSO_DISPOSITIVO = "DadosDeAcessoDispositivo";
	private static final String PARAM_VERSOES = "Versoes";
	private static final String PARAM_VERSOESREGISTROS_APLICADAS = "VersoesAplicadas";
	private static final String PARAM_VERSAO_APK = "VersaoAPK";
	private static final String PARAM_DISPOSITIVO = "Dispositivo";

	public static final String PARAM_DATA_SERVIDOR = "DataServidor";

	private static final String PARAM_VERSAO = "Versao";
	private static final String PARAM_TIPO_TRANSICAO = "TipoTransicao";
	private static final String PARAM_BLOCO = "Bloco";
	private static final String PARAM_VERSOES_AGRUPADAS = "VersoesAgrupadas";
	private static final String PARAM_VERSAO_INICIAL_ATUALIZACAO_DISPOSITIVO = "VersaoInicialDispositivo";
	private static final String PARAM_VERSAO_FINAL_ATUALIZACAO_DISPOSITIVO = "VersaoFinalDispositivo";

	/**
	 * Recebe o valor da mensagem de retorno vinda do servidor
	 * @see {@link MensagemComunicacao} para mais informações
	 */
	public static final String PARAM_MENSAGEM_RETORNO = "MensagemRetorno";
	private static final String KEY = "WebService";


	private final IComunicacao ksoap;

	private WebService() 
	{
		ksoap = ComunicacaoEnum.KSOAP.obterComunicacao();
	}

	/**
	 * @return retorna a instancia do {@link WebService}
	 */
	public static WebService getInstance() 
	{
		return instance;
	}

	/**
	 * Every request carries the same header: the remote process to run, the device singleton and
	 * the APK version, all marked with false in the fourth argument.
	 */
	private TransporteHelper buildTransporteFactory(ProcessoRemotoEnum processo) 
	{
		TransporteHelper wrapper = new TransporteHelper();

		wrapper.adicionarDados(
				PARAM_PROCESSO_REMOTO,
				ProcessoRemotoEnum.class,
				processo,
				false,
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_DISPOSITIVO,
				Dispositivo.class, 
				Dispositivo.getInstance(), 
				false,
				TipoTransicaoEnum.VD_Dispositivo);

		wrapper.adicionarDados(
				PARAM_VERSAO_APK, 
				VersaoApk.class, 
				SystemService.getVersaoApk(), 
				false,
				TipoTransicaoEnum.VersaoApk);

		return wrapper;
	}

	/**
	 * Same header as the other overload but written into a wrapper the caller already filled, so
	 * the upload payload and the header travel together.
	 */
	private TransporteHelper buildTransporteFactory(TransporteHelper wrapper, ProcessoRemotoEnum processo) 
	{
		wrapper.adicionarDados(
				PARAM_PROCESSO_REMOTO,
				ProcessoRemotoEnum.class,
				processo,
				false,
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_DISPOSITIVO,
				Dispositivo.class, 
				Dispositivo.getInstance(), 
				false,
				TipoTransicaoEnum.VD_Dispositivo);

		wrapper.adicionarDados(
				PARAM_VERSAO_APK, 
				VersaoApk.class, 
				SystemService.getVersaoApk(), 
				false,
				TipoTransicaoEnum.VersaoApk);

		return wrapper;
	}

	/**
	 * Solicita ao servidor a relação das versões atualizadas de todos tipos de registros.
	 * @param listaDeUltimasVersoesAplicadas é a lista das ultimas versões que o dispositivo tem aplicadas
	 * @return o objeto wrapper com os dados de retorno mapeado
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public TransporteHelper downloadVersoesDisponiveis(List<VUltimaVersaoRegistroAplicada> listaDeUltimasVersoesAplicadas) throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.BuscarTodasVersoesDisponiveis);

		// This is the only payload marked true in the fourth argument. An empty list still sends a
		// zero-length array, not null.
		wrapper.adicionarDados(
				PARAM_VERSOESREGISTROS_APLICADAS,
				VUltimaVersaoRegistroAplicada[].class, 
				listaDeUltimasVersoesAplicadas.toArray(new VUltimaVersaoRegistroAplicada[listaDeUltimasVersoesAplicadas.size()]), 
				true,
				TipoTransicaoEnum.VD_TodasVersoesRegistro);

		return callWebService(wrapper);
	}

	/**
	 * Efetua o download de apenas um bloco de registros.
	 * @param tipoTransicao tipo do registro que deseja fazer o download...
	 * @param versaoInicial versão a partir da qual os registros serão buscados
	 * @param limiteVersoes bloco que será buscado
	 * @return objeto {@link TransporteHelper} para obter os registros através do método
	 * {@link TransporteHelper#getDados(String, Class)}
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public TransporteHelper downloadBlocoDeRegistros(TipoTransicaoEnum tipoTransicao, int versaoInicial, int limiteVersoes) throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.BuscarBlocosDeRegistros);

		// This call passes no boolean flag, unlike the header entries; the overload chosen decides
		// how the value is sent.
		wrapper.adicionarDados(
				PARAM_VERSAO,
				int.class, 
				versaoInicial, 
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_TIPO_TRANSICAO,
				TipoTransicaoEnum.class, 
				tipoTransicao, 
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_BLOCO,
				int.class, 
				limiteVersoes, 
				TipoTransicaoEnum.TiposPrimitivos);

		return callWebService(wrapper);
	}

	/**
	 * Efetua o upload dos registros contidos no wrapper.
	 * @param wrapper objeto que contem todos os registros que serão efetuados o upload
	 * @return caso de tudo certo será um objeto {@link TransporteHelper}, senão {@link IOException} com a mensagem de erro
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public TransporteHelper uploadData(TransporteHelper wrapper) throws IOException 
	{
		// The reassignment returns the same wrapper object, so the caller's wrapper also receives
		// the header and, after the call, the response.
		wrapper = buildTransporteFactory(wrapper, ProcessoRemotoEnum.UploadData);
		return callWebService(wrapper);
	}

	/**
	 * Efetua o download das versões de um tipo de registro, entre a versão inicial e a versão final informadas.
	 * @param tipoTransicao é o tipo de registro que sera feito o download
	 * @param versaoInicial versão inicial do dispositivo
	 * @param versaoFinal versão final do dispositivo
	 * @return lista de {@link VersaoRegistroItem}, ou null caso não haja retorno
	 * @see {@link TransporteHelper}
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public List<VersaoRegistroItem> downloadVersoesDeRegistros(TipoTransicaoEnum tipoTransicao,int versaoInicial,int versaoFinal) throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.BuscarVersoesComLimite);

		wrapper.adicionarDados(
				PARAM_VERSAO_INICIAL_ATUALIZACAO_DISPOSITIVO,
				int.class, 
				versaoInicial, 
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_VERSAO_FINAL_ATUALIZACAO_DISPOSITIVO,
				int.class, 
				versaoFinal, 
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_TIPO_TRANSICAO,
				TipoTransicaoEnum.class, 
				tipoTransicao, 
				TipoTransicaoEnum.TiposPrimitivos);

		// callWebService either returns the wrapper it was given or throws, so this null check
		// never succeeds as written.
		wrapper = callWebService(wrapper);
		if(wrapper==null)
			return null;

		try
		{
			// Read from a different key than downloadDeTodasAsVersoesDeRegistros uses, although
			// both return VersaoRegistroItem arrays.
			VersaoRegistroItem[] dados = wrapper.getDados(PARAM_VERSOES, VersaoRegistroItem[].class);
			// If getDados returns null, Arrays.asList throws here and the catch reports it as
			// IOException, not as a null result.
			return Arrays.asList(dados);
		}catch(Exception e)
		{
			throw new IOException("Erro ao efetuar o download de todas as vers\u00c3\u00b5es do tipo de registro...",e);
		}
	}

	/**
	 * Retorna todos os blocos de registros que podem ser baixados.
	 * @param tipoTransicao tipo do registro
	 * @param timestampBD versão atual do dispositivo
	 * @return lista de {@link VersaoRegistroItem}, ou null caso não haja retorno
	 * @see {@link TransporteHelper}
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public List<VersaoRegistroItem> downloadDeTodasAsVersoesDeRegistros(TipoTransicaoEnum tipoTransicao,int timestampBD) throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.BuscarTodosBlocosDisponiveis);

		wrapper.adicionarDados(
				PARAM_VERSAO,
				int.class, 
				timestampBD, 
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_TIPO_TRANSICAO,
				TipoTransicaoEnum.class, 
				tipoTransicao, 
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper = callWebService(wrapper);
		if(wrapper==null)
			return null;

		try
		{
			// Grouped blocks come back under PARAM_VERSOES_AGRUPADAS; a missing array surfaces as
			// IOException through the catch below.
			VersaoRegistroItem[] dados = wrapper.getDados(PARAM_VERSOES_AGRUPADAS, VersaoRegistroItem[].class);
			return Arrays.asList(dados);
		}catch(Exception e)
		{
			throw new IOException("Erro ao efetuar o download de todas as vers\u00c3\u00b5es do tipo de registro...",e);
		}
	}

	/**
	 * Valida a chave de acesso no servidor.
	 * @param chaveDeAcesso chave de acesso a ser validada
	 * @return retorna um objeto {@link TransporteHelper} com os dados de retorno
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public TransporteHelper validarChaveDeAtivacao(String chaveDeAcesso) throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.ValidarChaveDeAcesso);

		wrapper.adicionarDados(
				PARAM_CHAVE_DE_ACESSO, 
				String.class, 
				chaveDeAcesso, 
				false,
				TipoTransicaoEnum.TiposPrimitivos);

		return callWebService(wrapper);
	}

	/**
	 * Registra a chave de acesso e o apelido do dispositivo no servidor.
	 * @param chaveDeAcesso é a chave do aplicativo...
	 * @param APELIDO_DISPOSITIVO é o apelido do dispositivo...
	 * @return objeto {@link TransporteHelper} com os dados de retorno
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public TransporteHelper registrarChaveDeAcessoNoServidor(String chaveDeAcesso,String APELIDO_DISPOSITIVO) throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.RegistrarChaveDeAcessoNoServidor);

		wrapper.adicionarDados(
				PARAM_CHAVE_DE_ACESSO, 
				String.class, 
				chaveDeAcesso, 
				false,
				TipoTransicaoEnum.TiposPrimitivos);

		wrapper.adicionarDados(
				PARAM_APELIDO_DISPOSITIVO,
				String.class, 
				APELIDO_DISPOSITIVO, 
				false,
				TipoTransicaoEnum.TiposPrimitivos);

		return callWebService(wrapper);
	}

	/**
	 * Busca a chave de acesso do dispositivo gravada no servidor
	 * @return o objeto {@link TransporteHelper} com os dados de retorno
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */

	public TransporteHelper verificarChaveDeAcessoDoDispositivo() throws IOException 
	{
		TransporteHelper wrapper = buildTransporteFactory(ProcessoRemotoEnum.BuscarChaveDeAcessoDoDispositivo);
		return callWebService(wrapper);
	}

	/**
	 * Baixa os <strong>comandos</strong> pendentes do servidor
	 * @return {@link List} de {@link Comando}, ou null caso não haja comandos.
	 * @throws IOException padrão {@link WebService} que encapsula a exceção.
	 */
	public List<Comando> downloadComandosPendentes() throws IOException 
	{
		// Unlike the other downloads, a missing command array returns null instead of throwing, so
		// callers must check for null.
		TransporteHelper wrapper = callWebService(buildTransporteFactory(ProcessoRemotoEnum.BuscarComandos));

		if(wrapper!=null)
		{
			Comando[] comandos = wrapper.getDados(PARAM_COMANDOS, Comando[].class);
			if(comandos!=null)
				return Arrays.asList(comandos);
		}
		return null;
	}

	private TransporteHelper callWebService(TransporteHelper wrapper) throws IOException 
	{
		try
		{
			// The request is built compressed and the response is written back into the same
			// wrapper, so request and response share one object.
			wrapper.setCompressedData(ksoap.sendRequest(wrapper.buildCompressedTransporte(),new MCExecute()));
			System.gc();
			// A transport-level failure becomes an IOException carrying the wrapper's own message.
			if(!wrapper.isSuccess())
				throw new IOException(wrapper.getExceptionMessage());

			MensagemComunicacao mc = wrapper.getMensagemComunicacao();
			// A server message with isSucesso false is only logged; the wrapper is still returned,
			// so callers must check the MensagemComunicacao themselves.
			if(mc!=null && !mc.isSucesso() && mc.getMensagem()!=null)			
				Log.d(KEY, mc.getMensagem());

			return wrapper;
		}catch(Exception e)
		{
			// Only the message survives; the cause is dropped, and an exception without a message
			// yields an IOException whose message is null.
			throw new IOException(e.getMessage());
		}
	}
}

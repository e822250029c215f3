package br.com.welsano.transporte.serializer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface que determina a implementação de um Serializador/DeSerializador de <br />
 * objetos para e do formato JSON.<br/>
 * 
 */
public interface ISerializer {

	/**
	 * Serializa o Objeto para a formato JSON.(String).
	 * 
	 * @param objeto Objeto à ser serializado.
	 * @return O objeto no formato JSON (String)
	 */
	public <T> String serializeToString(T objeto);
	
	/**
	 * Serializa o Objeto para a formato JSON.(byte[])
	 * @param objeto Objeto à ser serializado.
	 * @return O objeto no formato JSON (byte[])
	 */
	public <T> byte[] serializeToByteArray(T objeto);
	
	/**
	 *  Desserializa um objeto do formato textual JSON.<br />
	 * @param tipo Tipo do Objeto resultante da desserialização.
	 * @param content Conteúdo JSON à ser desserializado.
	 * @return Retorna o Objeto do tipo informado em <code>tipo</code>, <br/> contendo a instância desserializada.
	 * @throws JsonSyntaxException Em caso de falhas da estrutrura do JSON.
	 * @throws JsonIOException Reservado pelo Gson.
	 * @throws IOException Em caso de problemas de conversão do tipo <code>String</code> a um <code>byte[]</code>. <br />
	 * Informe qual o tipo de codificação deve ser utilizado (Normalmente UTF-8)
	 */
	public <T> T deSerialize(Class<T> tipo, String content) throws IOException;
	
	/**
	 * Desserializa o objeto do formato JSON, dentro de um binário (byte[]).
	 * @param tipo Tipo do Objeto resultante da desserialização.
	 * @param buffer Binário com o conteúdo JSON a ser desserializado.
	 * @return Retorna o Objeto do tipo informado em <code>tipo</code>, <br/> contendo a instância desserializada.
	 * @throws JsonSyntaxException Em caso de falhas da estrutura do JSON.
	 * @throws JsonIOException Reservado pelo Gson.
	 * @throws IOException Em caso de problemas de conversão do tipo <code>String</code> a um <code>byte[]</code>. <br />
	 */
	public <T> T deSerialize(Class<T> tipo, byte[] buffer) throws IOException;
	
	/**
	 * Desserializa o objeto do formato JSON, com base em um fluxo de binários.
	 * @param tipo Tipo do Objeto resultante da desserialização.
	 * @param reader BufferReader contendo o conteúdo JSON a ser desserializado.
	 * @return Retorna o Objeto do tipo informado em <code>tipo</code>, <br/> contendo a instância desserializada.
	 * @throws JsonSyntaxException Em caso de falhas da estrutrura do JSON.
	 * @throws JsonIOException Em caso de falhas de entrada ou saída do Gson.
	 * @throws IOException Reservado pelo Gson.
	 */
	public <T> T deSerialize(Class<T> tipo, InputStream reader) throws IOException ;
}

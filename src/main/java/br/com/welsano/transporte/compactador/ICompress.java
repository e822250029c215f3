package br.com.welsano.transporte.compactador;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface padrão para implementação de algoritmos de compactação de mensagens.<br />
 * Deve implementar os meios para (des)compactar binários ou fluxo de binários.
 * 
 */
public interface ICompress {
	
	/**
	 * Método para compactação de binários.
	 * 
	 * @param content Conteúdo à ser compactado.
	 * @return Binário compactado.
	 * @throws IOException Em caso de falhas de entrada ou saída.
	 */
	public byte[] compressBytes(byte[] content) throws IOException;
	
	/**
	 * 
	 * @param content Conteúdo à ser descompactado.
	 * @return Binário descompactado.
	 * @throws IOException Em caso de falhas de entrada ou saída.
	 */
	public byte[] decompressBytes(byte[] content) throws IOException;
	
	/**
	 * Faz a descompactação um arquivo, de acordo com a classe implementada anteriormente.
	 * 
	 * @param in Fluxo de entrada com o arquivo compactado.
	 * @param out Fluxo de saída, normalmente, após a descompatação, com o arquivo original.
	 * 
	 * @return O fluxo de saída informado em <code>out</code>.
	 * 
	 * @throws IOException Em caso de falhas de entrada ou saída.
	 */
	public OutputStream decompressBytes(InputStream in, OutputStream out) throws IOException;

}

package br.com.welsano.transporte.compactador;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compactador/Descompactador para mensagens peporcionada pelo {@link GZIPOutputStream}/{@link GZIPInputStream}
 * @see GZIPOutputStream
 * @see GZIPInputStream
 */
public class GZIPCompress implements ICompress{
	
	/**
	 * 
	 * @param content Conteúdo à ser compactado.
	 * @return Binário compactado.
	 * @throws IOException Em caso de falhas de entrada ou saída.
	 */
	@Override
	public byte[] compressBytes(byte[] content) throws IOException {
		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(writer);
		try {
			gzip.write(content);
			gzip.flush();
			// finish() writes the gzip trailer; without it toByteArray() would return a truncated
			// stream that cannot be decompressed.
			gzip.finish();
			// The buffer is copied here before the finally block closes the streams.
			return writer.toByteArray();
		} catch (IOException erro) {
			throw new IOException("Erro ao tentar compactar o binÃ¡rio!\n\n" + erro.getMessage(), erro);
		} finally {
			gzip.close();
			writer.close();
		}
	}

	/**
	 * 
	 * @param content Conteúdo à ser descompactado.
	 * @return Binário descompactado.
	 * @throws IOException Em caso de falhas de entrada ou saída.
	 */
	@Override
	public byte[] decompressBytes(byte[] content) throws IOException{
		ByteArrayInputStream reader = new ByteArrayInputStream(content);
		// Throws IOException at construction if the content does not start with a valid gzip
		// header, before the try block, so that error is not wrapped.
		GZIPInputStream gzip = new GZIPInputStream(reader, 1024);
		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		try {
			// read() returns 0 to 1024 bytes per call; only -1 ends the loop, so an empty payload
			// yields an empty array.
			while ((read = gzip.read(buffer)) != -1) {
				writer.write(buffer, 0, read);              
			}
			writer.flush();
			return writer.toByteArray();
		} catch (IOException erro) {
			throw new IOException("Erro na descompressÃ£o GZip!\n\n" + erro.getMessage(), erro);
		} finally {
			gzip.close();
			reader.close();
			writer.close();
		}
	}

	/**
	 * 
	 * @param in  Recurso de leitura (normalmente um arquivo).
	 * @param out Recurso de escrita (normalmente um arquivo).
	 * @return O fluxo de escrita com o conteúdo descompactado.
	 * @throws IOException Em caso de falhas de entrada ou saída.
	 */
	@Override
	public OutputStream decompressBytes(InputStream in, OutputStream out ) throws IOException {
		// Both streams are required; null is reported as IOException rather than
		// NullPointerException.
		if (in == null || out == null)  {
			throw new IOException("InputStream e OutputStream devem ser inicializados!");
		}
		GZIPInputStream gzip = new GZIPInputStream(in, 1024);
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = gzip.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// The input is closed here and again in finally; the output is only flushed, never
			// closed, so the caller still owns it.
			in.close();
			out.flush();
			return out;
		} catch (IOException erro) {
			throw new IOException("Erro na descompressÃ£o GZip!\n\n" + erro.getMessage(), erro);
		} finally {
			gzip.close();
			in.close();
		}
	}
}

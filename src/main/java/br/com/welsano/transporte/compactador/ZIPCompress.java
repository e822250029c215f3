/*
 * Fills the ICompress contract with methods that each throw UnsupportedOperationException, so any
 * byte or stream call fails at runtime.
 */
package br.com.welsano.transporte.compactador;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compactador/Descompactador ZIP, ainda não suportado.
 */
public class ZIPCompress implements ICompress {

    @Override
    public byte[] compressBytes(byte[] content) throws IOException {
        // This exception is unchecked, so it escapes even though the method only declares
        // IOException, and a caller that catches only IOException will not stop it.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public byte[] decompressBytes(byte[] content) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public OutputStream decompressBytes(InputStream in, OutputStream out) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}

package br.com.welsano.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Hash {

    public static String sha512(String texto) {
        return hex(digest("SHA-512", texto));
    }

    /**
     * Hash único (MD5, 32 caracteres hexadecimais) que identifica um registro criado no
     * dispositivo perante o servidor. Mistura o tipo do registro com um UUID aleatório e o
     * relógio, então duas chamadas nunca dão o mesmo valor.
     */
    public static String generateUniqueMD5(Enum<?> tipo) {
        return generateUniqueMD5(tipo, 0);
    }

    /**
     * @param ordem distingue os registros gerados em sequência no mesmo laço.
     */
    public static String generateUniqueMD5(Enum<?> tipo, int ordem) {
        // The UUID already differs on every call. ordem and nanoTime also separate seeds made in
        // the same loop.
        String semente = String.format("%s-%d-%s-%d", tipo.name(), ordem, UUID.randomUUID(), System.nanoTime());
        return hex(digest("MD5", semente));
    }

    private static byte[] digest(String algoritmo, String texto) {
        try {
            return MessageDigest.getInstance(algoritmo).digest(texto.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // This becomes unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x keeps each byte's leading zero, so SHA-512 gives 128 characters and MD5 gives
            // 32.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Declares a checked exception type with no members beyond those inherited from Exception.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload;

public class UploadException extends Exception {
}

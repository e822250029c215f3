/*
 * Names each storage location that SystemConfiguration.getFullPathFilesStorage resolves to a path.
 */
package br.com.welsano.catalogo.domain;

public enum PathStorageEnum {
    BASE,
    SINCRONIZACAO,
    CATALOGO,
    CATALOGO_CATEGORIAS,
    ATENDIMENTOS,
    PDF_PEDIDOS,
    PDF_ORCAMENTOS,
    DATABASE,
    BACKUP
}

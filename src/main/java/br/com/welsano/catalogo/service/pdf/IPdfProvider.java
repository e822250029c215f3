package br.com.welsano.catalogo.service.pdf;

/**
 * Interface criada para possibilitar a geração do arquivo em PDF
 */
public interface IPdfProvider {

    /**
     * obter o conteúdo HTML correspondente ao conteúdo que será gerado
     * @return
     */
    String getHTML();

    /**
     * Obter o caminho completo do arquivo a ser gerado
     * @return
     */
    String getURLFile();

    /**
     * Verifica se já existe o arquivo em PDF
     * @return
     */
    boolean hasPDFFile();
}

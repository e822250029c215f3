package br.com.welsano.transporte;

import br.com.welsano.transporte.compactador.CompressEnum;
import br.com.welsano.transporte.compactador.CompressFactory;
import br.com.welsano.transporte.compactador.ICompress;
import br.com.welsano.transporte.serializer.ISerializer;
import br.com.welsano.transporte.serializer.SerializerEnum;
import br.com.welsano.transporte.serializer.SerializerFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * Envelope de toda troca com o servidor: entradas nomeadas, cada uma com o seu
 * {@link TipoTransicaoEnum} e o valor serializado em JSON pelo {@link ISerializer} (Gson,
 * nomes em UpperCamelCase, datas .NET, byte[] em Base64). Viaja compactado em GZIP:
 * <pre>
 * {"Dados":{"&lt;nome&gt;":{"TipoTransicao":"&lt;código&gt;","Colecao":true|false,"Valor":&lt;json&gt;}, ...}}
 * </pre>
 * A resposta do servidor vem na mesma forma e substitui as entradas da requisição
 * ({@link #setCompressedData(byte[])}); a mensagem do servidor fica na entrada "MensagemRetorno".
 */
public class TransporteHelper {

    private static final String PARAM_MENSAGEM_RETORNO = "MensagemRetorno";

    private static final ISerializer serializer = SerializerFactory.getInstance(SerializerEnum.GsonSerializer);
    private static final ICompress compactador = CompressFactory.getInstance(CompressEnum.GZIPCompress);

    /**
     * Insertion order is kept. Entries go out in the order they were added, and the lookup by type
     * returns the first one added.
     */
    private LinkedHashMap<String, Dado> dados = new LinkedHashMap<String, Dado>();

    /**
     * Gson skips transient fields, so these never go into the JSON sent to the server.
     */
    private transient byte[] compressedData;
    private transient boolean success = true;
    private transient String exceptionMessage;

    public TransporteHelper() {
    }

    /**
     * Lê um transporte já descompactado (o JSON), como o de um bloco de registros gravado em
     * disco ou o que acompanha um comando.
     */
    public TransporteHelper(byte[] transporte) throws IOException {
        // This expects uncompressed JSON. GZIP data from the server must go through
        // setCompressedData.
        ler(transporte);
    }

    /** Entrada de valor simples: o mesmo que {@code adicionarDados(nome, classe, valor, false, tipoTransicao)}. */
    public void adicionarDados(String nome, Class<?> classe, Object valor, TipoTransicaoEnum tipoTransicao) {
        adicionarDados(nome, classe, valor, false, tipoTransicao);
    }

    /**
     * Grava (ou substitui) a entrada {@code nome}. O valor é serializado pela sua própria classe;
     * {@code colecao} marca um array de registros.
     */
    public void adicionarDados(String nome, Class<?> classe, Object valor, boolean colecao, TipoTransicaoEnum tipoTransicao) {
        Dado dado = new Dado();
        dado.tipoTransicao = tipoTransicao;
        dado.colecao = colecao;
        // The value is kept as a parsed JsonElement, so it is nested as JSON in the envelope
        // instead of as an escaped string.
        dado.valor = JsonParser.parseString(serializer.serializeToString(valor));
        // Reusing a name replaces the value but keeps the entry's original position.
        dados.put(nome, dado);
    }

    /** @return o valor da entrada {@code nome} como {@code tipo}, ou null se ela não existe. */
    public <T> T getDados(String nome, Class<T> tipo) {
        return converter(dados.get(nome), tipo);
    }

    /** @return o valor da primeira entrada do tipo de transição informado, ou null se não há. */
    public <T> T getDados(TipoTransicaoEnum tipoTransicao, Class<T> tipo) {
        for (Dado dado : dados.values()) {
            if (dado.tipoTransicao == tipoTransicao) {
                return converter(dado, tipo);
            }
        }
        return null;
    }

    public MensagemComunicacao getMensagemComunicacao() {
        return getDados(PARAM_MENSAGEM_RETORNO, MensagemComunicacao.class);
    }

    /** @return as entradas em JSON compactado com GZIP, como vão ao servidor. */
    public byte[] buildCompressedTransporte() throws IOException {
        // This serializes the object itself. Only dados goes out, since the other fields are
        // static or transient.
        return compactador.compressBytes(serializer.serializeToString(this).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Recebe a resposta compactada do servidor: as entradas passam a ser as dela. Se ela falta ou
     * não se lê, o transporte fica sem entradas e {@link #isSuccess()} devolve false com o motivo
     * em {@link #getExceptionMessage()}.
     */
    public void setCompressedData(byte[] compressedData) {
        // The raw bytes are kept even when reading fails.
        this.compressedData = compressedData;
        try {
            if (compressedData == null) {
                // A missing reply takes the same failure path as unreadable data.
                throw new IOException("O servidor nao retornou dados.");
            }
            ler(compactador.decompressBytes(compressedData));
            success = true;
            exceptionMessage = null;
        } catch (Exception e) {
            // Entries are cleared on failure, so the request's own entries are never mistaken for
            // the reply and every getDados returns null.
            dados = new LinkedHashMap<String, Dado>();
            success = false;
            // Some exceptions have no message. toString then gives at least the exception class.
            exceptionMessage = e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    /** @return a resposta compactada, como veio do servidor (um bloco de registros é gravado assim). */
    public byte[] getCompressedData() {
        return compressedData;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    private void ler(byte[] transporte) throws IOException {
        TransporteHelper lido = serializer.deSerialize(TransporteHelper.class, new String(transporte, StandardCharsets.UTF_8));
        // A reply without "Dados" gives an empty map, never null.
        dados = lido != null && lido.dados != null ? lido.dados : new LinkedHashMap<String, Dado>();
    }

    private static <T> T converter(Dado dado, Class<T> tipo) {
        // A missing entry, an absent Valor and a JSON null all give null.
        if (dado == null || dado.valor == null || dado.valor.isJsonNull()) {
            return null;
        }
        try {
            return serializer.deSerialize(tipo, dado.valor.toString());
        } catch (IOException e) {
            // IOException becomes the unchecked JsonParseException, so getDados declares no
            // checked exception.
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    /** Uma entrada do transporte. */
    private static class Dado {
        private TipoTransicaoEnum tipoTransicao;
        private boolean colecao;
        private JsonElement valor;
    }
}

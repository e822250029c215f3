// Stand-in for the company's sync server (SincronizacaoDispositivo.asmx), which can't be had; README, "The server".
package servidor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Part of the stand-in sync server (see ServidorSincronizacao): the transport as the app's
 * TransporteHelper writes it, read and written on the server's side. JSON, GZIP-compressed on
 * the wire:
 * {"Dados":{"<nome>":{"TipoTransicao":"<código>","Colecao":true|false,"Valor":<json>}, ...}}
 */
final class Transporte {

    private final JsonObject dados;

    Transporte() {
        this(new JsonObject());
    }

    private Transporte(JsonObject dados) {
        this.dados = dados;
    }

    /** A transport from its GZIP-compressed JSON. */
    static Transporte lerCompactado(byte[] compactado) throws IOException {
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(compactado))) {
            in.transferTo(json);
        }
        JsonObject raiz = JsonParser.parseString(json.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        return new Transporte(raiz.has("Dados") ? raiz.getAsJsonObject("Dados") : new JsonObject());
    }

    /** The value of the entry, or null when it is absent. */
    JsonElement valor(String nome) {
        JsonObject dado = dados.getAsJsonObject(nome);
        return dado == null || !dado.has("Valor") || dado.get("Valor").isJsonNull() ? null : dado.get("Valor");
    }

    void adicionar(String nome, int tipoTransicao, boolean colecao, JsonElement valor) {
        JsonObject dado = new JsonObject();
        dado.addProperty("TipoTransicao", String.valueOf(tipoTransicao));
        dado.addProperty("Colecao", colecao);
        dado.add("Valor", valor);
        dados.add(nome, dado);
    }

    /** The JSON, uncompressed, as a block or a command carries it. */
    byte[] json() {
        JsonObject raiz = new JsonObject();
        raiz.add("Dados", dados);
        return raiz.toString().getBytes(StandardCharsets.UTF_8);
    }

    byte[] compactado() throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(saida)) {
            gzip.write(json());
        }
        return saida.toByteArray();
    }
}

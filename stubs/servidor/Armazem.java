// Stand-in for the company's sync server (SincronizacaoDispositivo.asmx), which can't be had; README, "The server".
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in sync server (see ServidorSincronizacao): its store, a plain folder.
 * <ul>
 * <li>{@code <pasta>/<TipoTransicaoEnum name>/*.json}: the records of one type, filled by the
 * tester. Each file is one version, in file-name order (the first file is version 1, which is a
 * complete version; the others add or change records). A file holds a JSON array of records (one
 * object counts as one record), written as the app's beans travel: field names in UpperCamelCase
 * ("Id", "Nome", ...), dates as "/Date(ms)/" or "yyyy-MM-ddTHH:mm:ss", byte[] in Base64.
 * A version is cut into blocks of {@link #REGISTROS_POR_BLOCO} records.</li>
 * <li>{@code <pasta>/comandos/*.json}: commands queued by the tester, each a Comando
 * ({"Id":1,"FKComandoTipo":3,"NomeUsuario":"..."}) with its parameters in "Parametros"
 * ({"Bloqueado":true}); handed out until the device uploads its execution. One whose "SQL" names
 * the dadosAcessoDispositivo table is never handed out.</li>
 * <li>{@code <pasta>/recebidos/<TipoTransicaoEnum name>/<n>.json}: records uploaded by the
 * device, one file per upload, after the server gave each new record (Id 0 or less) its Id.</li>
 * </ul>
 * Type names and codes are the app's own: read from TipoTransicaoEnum's constants.
 */
final class Armazem {

    static final int REGISTROS_POR_BLOCO = 500;
    private static final String TIPO_TRANSICAO_ENUM = "br.com.welsano.transporte.TipoTransicaoEnum";

    private final File pasta;
    private final Map<Integer, String> nomes = new HashMap<>();
    private final Map<String, Integer> codigos = new HashMap<>();

    Armazem(File pasta) {
        this.pasta = pasta;
        try {
            // Each constant's wire code is its @SerializedName; the class is not initialised.
            Class<?> tipos = Class.forName(TIPO_TRANSICAO_ENUM, false, Armazem.class.getClassLoader());
            for (Field constante : tipos.getFields()) {
                if (constante.isEnumConstant()) {
                    int codigo = Integer.parseInt(constante.getAnnotation(SerializedName.class).value());
                    nomes.put(codigo, constante.getName());
                    codigos.put(constante.getName(), codigo);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("TipoTransicaoEnum is not on the class path", e);
        }
    }

    int codigo(String nome) {
        return codigos.get(nome);
    }

    String nome(int codigo) {
        String nome = nomes.get(codigo);
        if (nome == null) {
            throw new IllegalArgumentException("Tipo de transicao desconhecido: " + codigo);
        }
        return nome;
    }

    /** The version files of a type, in version order. */
    File[] versoes(int tipo) {
        File[] arquivos = new File(pasta, nome(tipo)).listFiles((d, n) -> n.endsWith(".json"));
        if (arquivos == null) {
            return new File[0];
        }
        Arrays.sort(arquivos);
        return arquivos;
    }

    JsonArray registros(int tipo, int versao) throws IOException {
        return lerRegistros(versoes(tipo)[versao - 1]);
    }

    private static JsonArray lerRegistros(File arquivo) throws IOException {
        JsonElement conteudo = JsonParser.parseString(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
        if (conteudo.isJsonArray()) {
            return conteudo.getAsJsonArray();
        }
        JsonArray um = new JsonArray();
        um.add(conteudo);
        return um;
    }

    /** Block 1..n of a version; an empty version still has one, empty, block. */
    JsonArray bloco(int tipo, int versao, int bloco) throws IOException {
        JsonArray registros = registros(tipo, versao);
        JsonArray parte = new JsonArray();
        for (int i = (bloco - 1) * REGISTROS_POR_BLOCO; i < Math.min(bloco * REGISTROS_POR_BLOCO, registros.size()); i++) {
            parte.add(registros.get(i));
        }
        return parte;
    }

    int quantidadeDeBlocos(int tipo, int versao) throws IOException {
        return Math.max(1, (registros(tipo, versao).size() + REGISTROS_POR_BLOCO - 1) / REGISTROS_POR_BLOCO);
    }

    /** A block as the app stores it: the transport holding the block's records under the type. */
    Transporte transporteDoBloco(int tipo, int versao, int bloco) throws IOException {
        Transporte transporte = new Transporte();
        transporte.adicionar(nome(tipo), tipo, true, bloco(tipo, versao, bloco));
        return transporte;
    }

    /** A VersaoRegistroDisponivel. */
    JsonObject versaoDisponivel(int tipo, int versao) throws IOException {
        int blocos = quantidadeDeBlocos(tipo, versao);
        int bytes = 0;
        for (int b = 1; b <= blocos; b++) {
            bytes += transporteDoBloco(tipo, versao, b).compactado().length;
        }
        JsonObject disponivel = new JsonObject();
        disponivel.addProperty("Id", idDaVersao(tipo, versao));
        disponivel.addProperty("Agregado", false);
        disponivel.addProperty("QuantidadeBlocos", blocos);
        disponivel.addProperty("QuantidadeRegistros", registros(tipo, versao).size());
        disponivel.addProperty("TamanhoBytes", bytes);
        disponivel.addProperty("TipoTransicao", tipo);
        disponivel.addProperty("Versao", versao);
        disponivel.addProperty("VersaoCompleta", versao == 1);
        return disponivel;
    }

    /** The VersaoRegistroItem of each block of the versions from versaoInicial to versaoFinal. */
    JsonArray itensDasVersoes(int tipo, int versaoInicial, int versaoFinal) throws IOException {
        int ultima = versoes(tipo).length;
        JsonArray itens = new JsonArray();
        for (int versao = Math.max(1, versaoInicial); versao <= Math.min(versaoFinal, ultima); versao++) {
            for (int b = 1; b <= quantidadeDeBlocos(tipo, versao); b++) {
                byte[] binario = transporteDoBloco(tipo, versao, b).compactado();
                JsonObject item = new JsonObject();
                item.addProperty("Binario", Base64.getEncoder().encodeToString(binario));
                item.addProperty("TipoTransicao", String.valueOf(tipo));
                item.addProperty("Versao", versao);
                item.addProperty("Sequencia", b);
                item.addProperty("QuantidadeRegistros", bloco(tipo, versao, b).size());
                item.addProperty("TamanhoBinario", binario.length);
                item.addProperty("VersaoCompleta", versao == 1);
                item.addProperty("UltimaVersao", ultima);
                item.addProperty("DataDisponibilizacao", "/Date(" + versoes(tipo)[versao - 1].lastModified() + ")/");
                itens.add(item);
            }
        }
        return itens;
    }

    /** One id per (type, version), so the device's tables of versions never mix two of them. */
    private static long idDaVersao(int tipo, int versao) {
        return tipo * 1_000_000L + versao;
    }

    /** Keeps an upload, giving each new record (Id 0 or less) the type's next Id; returns the records as kept. */
    synchronized JsonArray guardarRecebidos(int tipo, JsonArray registros) throws IOException {
        File recebidos = new File(new File(pasta, "recebidos"), nome(tipo));
        if (!recebidos.isDirectory() && !recebidos.mkdirs()) {
            throw new IOException("Nao foi possivel criar " + recebidos);
        }
        File[] anteriores = recebidos.listFiles((d, n) -> n.endsWith(".json"));
        long ultimoId = 0;
        for (File anterior : anteriores) {
            for (JsonElement registro : lerRegistros(anterior)) {
                ultimoId = Math.max(ultimoId, id(registro));
            }
        }
        for (JsonElement registro : registros) {
            if (id(registro) <= 0) {
                registro.getAsJsonObject().addProperty("Id", ++ultimoId);
            }
        }
        File arquivo = new File(recebidos, String.format("%06d.json", anteriores.length + 1));
        Files.write(arquivo.toPath(), registros.toString().getBytes(StandardCharsets.UTF_8));
        return registros;
    }

    private static long id(JsonElement registro) {
        JsonElement id = registro.getAsJsonObject().get("Id");
        return id == null || id.isJsonNull() ? 0 : id.getAsLong();
    }

    /** Queued commands whose execution the device has not uploaded yet, each with its Transporte. */
    JsonArray comandosPendentes() throws IOException {
        Set<Long> executados = new HashSet<>();
        File[] execucoes = new File(new File(pasta, "recebidos"), "DD_ComandosExecucoes").listFiles((d, n) -> n.endsWith(".json"));
        for (File arquivo : execucoes == null ? new File[0] : execucoes) {
            for (JsonElement execucao : lerRegistros(arquivo)) {
                executados.add(execucao.getAsJsonObject().get("FKComando").getAsLong());
            }
        }

        JsonArray pendentes = new JsonArray();
        File[] fila = new File(pasta, "comandos").listFiles((d, n) -> n.endsWith(".json"));
        if (fila == null) {
            return pendentes;
        }
        Arrays.sort(fila);
        for (File arquivo : fila) {
            for (JsonElement elemento : lerRegistros(arquivo)) {
                JsonObject comando = elemento.getAsJsonObject();
                if (executados.contains(id(comando))) {
                    continue;
                }
                JsonObject valores = comando.has("Parametros") ? comando.getAsJsonObject("Parametros") : new JsonObject();
                // The licence server always refuses: no command may write the licence row.
                JsonElement sql = valores.get("SQL");
                if (sql != null && sql.getAsString().toLowerCase(Locale.ROOT).contains("dadosacessodispositivo")) {
                    System.out.println("Comando " + id(comando) + " nao enviado: seu SQL escreve na licenca (dadosAcessoDispositivo).");
                    continue;
                }
                // The parameters travel as a transport of their own (uncompressed JSON, in Base64).
                Transporte parametros = new Transporte();
                for (Map.Entry<String, JsonElement> parametro : valores.entrySet()) {
                    parametros.adicionar(parametro.getKey(), codigo("TiposPrimitivos"), false, parametro.getValue());
                }
                comando.remove("Parametros");
                comando.addProperty("Transporte", Base64.getEncoder().encodeToString(parametros.json()));
                pendentes.add(comando);
            }
        }
        return pendentes;
    }
}

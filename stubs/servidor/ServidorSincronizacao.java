// Stand-in for the company's sync server (SincronizacaoDispositivo.asmx), which can't be had; README, "The server".
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the company's sync server (the SOAP service SincronizacaoDispositivo.asmx, method
 * Execute), which can't be had: a small HTTP server on loopback that answers every
 * ProcessoRemotoEnum process that the app sends from its own store, a folder the tester fills
 * (see Armazem): versions and blocks are computed from the records there, uploads are kept there,
 * and queued commands are handed out, save one whose SQL names the licence row. The licence processes (500, 501, 502) always refuse.
 * <p>
 * The app's service URLs name a fixed host; point them here with the JVM's
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=&lt;porta&gt;, which HttpURLConnection honours.
 * Start: {@code java -cp <classes and gson> servidor.ServidorSincronizacao <porta> <pasta>}.
 */
public class ServidorSincronizacao {

    private static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String SERVICO = "/SincronizacaoDispositivo.asmx";

    private final HttpServer http;
    private final Armazem armazem;

    public ServidorSincronizacao(int porta, File pasta) throws IOException {
        this.armazem = new Armazem(pasta);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        this.http.createContext("/", this::atender);
        this.http.start();
    }

    public int getPorta() {
        return http.getAddress().getPort();
    }

    public void parar() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("uso: ServidorSincronizacao <porta> <pasta do armazem>");
            System.exit(2);
        }
        ServidorSincronizacao servidor = new ServidorSincronizacao(Integer.parseInt(args[0]), new File(args[1]));
        System.out.printf("Servidor de sincronizacao (stand-in) em 127.0.0.1:%d, armazem %s%n", servidor.getPorta(), args[1]);
    }

    private void atender(HttpExchange troca) throws IOException {
        // Through a proxy the request names the app's host in full; only the path counts.
        if (!"POST".equals(troca.getRequestMethod()) || !troca.getRequestURI().getPath().endsWith(SERVICO)) {
            responder(troca, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (InputStream corpo = troca.getRequestBody()) {
            Element chamada = primeiroFilho(primeiroFilho(lerXml(corpo.readAllBytes()).getDocumentElement(), "Body"), null);
            if (!"Execute".equals(chamada.getLocalName())) {
                throw new IllegalArgumentException("Metodo desconhecido: " + chamada.getLocalName());
            }
            byte[] pedido = Base64.getMimeDecoder().decode(primeiroFilho(chamada, null).getTextContent().trim());
            String resposta = Base64.getEncoder().encodeToString(executar(Transporte.lerCompactado(pedido)).compactado());
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV12 + "\"><soap:Body>"
                    + "<ExecuteResponse xmlns=\"" + chamada.getNamespaceURI() + "\"><ExecuteResult>" + resposta
                    + "</ExecuteResult></ExecuteResponse></soap:Body></soap:Envelope>";
            responder(troca, 200, "application/soap+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            String motivo = (e.getMessage() != null ? e.getMessage() : e.toString()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV12 + "\"><soap:Body>"
                    + "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"pt\">" + motivo + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>";
            responder(troca, 500, "application/soap+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the request's process (its "Processo" entry) and builds the answer. */
    Transporte executar(Transporte pedido) throws IOException {
        Transporte resposta = new Transporte();
        int processo = pedido.valor("Processo").getAsInt();
        boolean sucesso = true;
        String mensagem = null;
        switch (processo) {
            case 1: { // BuscarTodasVersoesDisponiveis
                JsonArray disponiveis = new JsonArray();
                for (JsonElement aplicada : pedido.valor("VersoesAplicadas").getAsJsonArray()) {
                    JsonObject ultima = aplicada.getAsJsonObject();
                    int tipo = ultima.get("TipoTransicao").getAsInt();
                    int versao = ultima.has("VersaoAplicada") ? ultima.get("VersaoAplicada").getAsInt() : 0;
                    for (int v = versao + 1; v <= armazem.versoes(tipo).length; v++) {
                        disponiveis.add(armazem.versaoDisponivel(tipo, v));
                    }
                }
                resposta.adicionar("DataServidor", armazem.codigo("TiposPrimitivos"), false,
                        new JsonPrimitive("/Date(" + System.currentTimeMillis() + ")/"));
                resposta.adicionar("Versoes", armazem.codigo("VD_TodasVersoesRegistro"), true, disponiveis);
                break;
            }
            case 2: { // BuscarBlocosDeRegistros
                int tipo = pedido.valor("TipoTransicao").getAsInt();
                int versao = pedido.valor("Versao").getAsInt();
                if (versao < 1 || versao > armazem.versoes(tipo).length) {
                    sucesso = false;
                    mensagem = String.format("Versao %d de %s nao existe.", versao, armazem.nome(tipo));
                    break;
                }
                resposta.adicionar(armazem.nome(tipo), tipo, true, armazem.bloco(tipo, versao, pedido.valor("Bloco").getAsInt()));
                break;
            }
            case 4: // BuscarComandos
                resposta.adicionar("Comandos", armazem.codigo("VD_Comandos"), true, armazem.comandosPendentes());
                break;
            case 5: { // BuscarTodosBlocosDisponiveis: every block after the device's version
                int tipo = pedido.valor("TipoTransicao").getAsInt();
                resposta.adicionar("VersoesAgrupadas", armazem.codigo("VD_VersaoRegistro"), true,
                        armazem.itensDasVersoes(tipo, pedido.valor("Versao").getAsInt() + 1, Integer.MAX_VALUE));
                break;
            }
            case 6: { // BuscarVersoesComLimite: every block of the versions in the range
                int tipo = pedido.valor("TipoTransicao").getAsInt();
                resposta.adicionar("Versoes", armazem.codigo("VD_VersaoRegistro"), true, armazem.itensDasVersoes(tipo,
                        pedido.valor("VersaoInicialDispositivo").getAsInt(), pedido.valor("VersaoFinalDispositivo").getAsInt()));
                break;
            }
            case 500: // ValidarChaveDeAcesso
            case 501: // RegistrarChaveDeAcessoNoServidor
            case 502: // BuscarChaveDeAcessoDoDispositivo
                // A licence server stand-in always refuses: it issues and knows no key.
                sucesso = false;
                mensagem = "Chave de acesso recusada: este servidor nao emite nem reconhece licencas.";
                break;
            case 1001: { // UploadData
                int tipo = pedido.valor("TipoTransicao").getAsInt();
                JsonElement registros = pedido.valor("Registros");
                resposta.adicionar("Registros", tipo, true,
                        armazem.guardarRecebidos(tipo, registros == null ? new JsonArray() : registros.getAsJsonArray()));
                break;
            }
            default:
                sucesso = false;
                mensagem = "Processo remoto desconhecido: " + processo;
        }
        JsonObject mensagemRetorno = new JsonObject();
        mensagemRetorno.addProperty("Sucesso", sucesso);
        mensagemRetorno.addProperty("Mensagem", mensagem);
        resposta.adicionar("MensagemRetorno", armazem.codigo("MensagemComunicacao"), false, mensagemRetorno);
        return resposta;
    }

    private static Document lerXml(byte[] xml) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        return fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    /** The first child element, or the first one with that local name. */
    private static Element primeiroFilho(Element pai, String nome) {
        for (Node filho = pai.getFirstChild(); filho != null; filho = filho.getNextSibling()) {
            if (filho instanceof Element && (nome == null || nome.equals(filho.getLocalName()))) {
                return (Element) filho;
            }
        }
        throw new IllegalArgumentException("Elemento ausente em " + pai.getLocalName() + ": " + (nome == null ? "parametro" : nome));
    }

    private static void responder(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }
}

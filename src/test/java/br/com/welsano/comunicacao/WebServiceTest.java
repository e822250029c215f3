/*
 * Runs WebService against a local ServidorSincronizacao under Robolectric and checks four
 * exchanges: downloading versions and a block of records, uploading records, reading the command
 * queue, and failing when the server is down. Before each test, JSON files are seeded into a fresh
 * temporary folder that the server uses as its store. The HTTP proxy system properties are pointed
 * at the server's port. Dispositivo is given the test application, and every one of these steps
 * comes before any WebService call. After each test the server is stopped and the proxy properties
 * are cleared.
 */
package br.com.welsano.comunicacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import br.com.welsano.catalogo.beans.Estado;
import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.ComandoEnum;
import br.com.welsano.catalogo.beans.sistema.LogAcesso;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.beans.sistema.views.VUltimaVersaoRegistroAplicada;
import br.com.welsano.transporte.Dispositivo;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.transporte.compactador.GZIPCompress;
import servidor.ServidorSincronizacao;

/**
 * Every exchange goes WebService -> KSOAPComunicacao -> SOAP over HTTP to the stand-in server,
 * which the JVM's proxy setting puts in place of the app's fixed host.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * A new folder for each test that JUnit deletes afterwards, so files seeded or uploaded in one
     * test are never seen by another.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private ServidorSincronizacao servidor;

    @Before
    public void iniciarServidor() throws IOException {
        // Version 1 of VD_Estados holds two states, which is the record count the download test
        // expects for it. Version 2 holds a single object.
        gravar("VD_Estados/1.json", "[{\"Id\":1,\"Nome\":\"Rio Grande do Sul\",\"Sigla\":\"RS\"},{\"Id\":2,\"Sigla\":\"SC\"}]");
        gravar("VD_Estados/2.json", "{\"Id\":3,\"Sigla\":\"PR\"}");
        // Port 0 lets the server take any free port, which getPorta then reports, so the server
        // has to exist before the proxy port can be set.
        servidor = new ServidorSincronizacao(0, armazem.getRoot());
        // These are JVM-wide properties, so they are cleared in pararServidor to keep later tests
        // off this proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPorta()));
        Dispositivo.createInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void pararServidor() {
        // In the offline test the server has already been stopped, so parar runs twice there.
        servidor.parar();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void baixaAsVersoesEOsBlocosQueOServidorGuarda() throws IOException {
        // One applied-version record, for VD_Estados only, is what the server answers about.
        VUltimaVersaoRegistroAplicada aplicada = new VUltimaVersaoRegistroAplicada(TipoTransicaoEnum.VD_Estados);

        TransporteHelper versoes = WebService.getInstance().downloadVersoesDisponiveis(Collections.singletonList(aplicada));

        VersaoRegistroDisponivel[] disponiveis = versoes.getDados(TipoTransicaoEnum.VD_TodasVersoesRegistro, VersaoRegistroDisponivel[].class);
        // Two versions are expected, one per seeded file under VD_Estados. The first is complete
        // with 2 records and the second is not.
        assertEquals(2, disponiveis.length);
        assertEquals(TipoTransicaoEnum.VD_Estados, disponiveis[0].getTipoTransicaoEnum());
        assertEquals(2, disponiveis[0].getQuantidadeRegistros());
        assertTrue(disponiveis[0].isVersaoCompleta());
        assertFalse(disponiveis[1].isVersaoCompleta());
        assertNotNull(versoes.getDados("DataServidor", Date.class));

        // The assertions below expect the contents of VD_Estados/1.json back from this request.
        TransporteHelper bloco = WebService.getInstance().downloadBlocoDeRegistros(TipoTransicaoEnum.VD_Estados, 1, 1);

        // The download service stores the compressed answer and reads it back later.
        Estado[] estados = new TransporteHelper(new GZIPCompress().decompressBytes(bloco.getCompressedData()))
                .getDados(TipoTransicaoEnum.VD_Estados, Estado[].class);
        assertEquals(2, estados.length);
        // The second state in file 1 has only a Sigla, and its toString is expected to give "SC".
        assertEquals("SC", estados[1].toString());
        assertTrue(bloco.getMensagemComunicacao().isSucesso());
    }

    @Test
    public void enviaRegistrosEOsRecebeComIdDoServidor() throws IOException {
        LogAcesso log = new LogAcesso();
        // Sent with id -5. The server is expected to answer with id 1 and to store the record as
        // 000001.json.
        log.setId(-5);
        log.setDescricaoOperacao("Acesso ao catálogo");
        TransporteHelper envio = new TransporteHelper();
        envio.adicionarDados("TipoTransicao", TipoTransicaoEnum.class, TipoTransicaoEnum.DD_LogAcesso, TipoTransicaoEnum.TiposPrimitivos);
        envio.adicionarDados("Registros", LogAcesso[].class, new LogAcesso[]{log}, true, TipoTransicaoEnum.DD_LogAcesso);

        TransporteHelper recebido = WebService.getInstance().uploadData(envio);

        assertTrue(recebido.getMensagemComunicacao().isSucesso());
        assertEquals(1, recebido.getDados("Registros", LogAcesso[].class)[0].getId());
        String guardado = new String(Files.readAllBytes(new File(armazem.getRoot(), "recebidos/DD_LogAcesso/000001.json").toPath()), StandardCharsets.UTF_8);
        // Passing the file's text as the assertion message shows what the server stored if the
        // check fails.
        assertTrue(guardado, guardado.contains("Acesso ao catálogo"));
    }

    @Test
    public void comandoDaFilaChegaComSeusParametros() throws IOException {
        // The assertions expect FKComandoTipo 3 to become BloquearDispositivo and the Parametros
        // object to become a transport holding the key "Bloqueado".
        gravar("comandos/1.json", "{\"Id\":7,\"FKComandoTipo\":3,\"NomeUsuario\":\"Suporte\",\"Parametros\":{\"Bloqueado\":true}}");

        List<Comando> comandos = WebService.getInstance().downloadComandosPendentes();

        assertEquals(1, comandos.size());
        assertEquals(ComandoEnum.BloquearDispositivo, comandos.get(0).getComandoEnum());
        assertTrue(new TransporteHelper(comandos.get(0).getTransporte()).getDados("Bloqueado", boolean.class));
    }

    @Test
    public void servidorForaDoArFalhaComIOExceptionEMensagem() {
        // Stopped before the call, so the connection has nowhere to go. The IOException is
        // expected to carry a message that mentions "chamada remota".
        servidor.parar();
        try {
            WebService.getInstance().validarChaveDeAtivacao("ABCD-1234-EFGH-5678");
            fail("sem servidor a chamada deve falhar");
        } catch (IOException e) {
            assertNotNull(e.getMessage());
            assertTrue(e.getMessage(), e.getMessage().contains("chamada remota"));
        }
    }

    private void gravar(String caminho, String json) throws IOException {
        File arquivo = new File(armazem.getRoot(), caminho);
        // Creates any missing folders, such as VD_Estados or comandos, before the write.
        // Files.write replaces a file that already exists.
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}

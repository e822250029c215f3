/*
 * Runs the download, the upload and the command queue as the app does, against a sync server on
 * loopback that serves files from a temporary folder. Setup starts the server on a free port and
 * points the HTTP proxy properties at it, so the app's requests reach that server. It then creates
 * the device instance, the database and the system directories before any service runs. Files
 * written under the folder are what the server offers. Files under recebidos/<type>/ are what it
 * got from the upload, and lerRecebido reads them back.
 */
package br.com.welsano.catalogo.service.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
import java.util.Date;
import java.util.List;

import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoEstado;
import br.com.welsano.catalogo.repositorio.RepoMarca;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.sistema.RepoDadoAcessoDispositivo;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosService;
import br.com.welsano.catalogo.service.sistema.comandos.ComandoService;
import br.com.welsano.comunicacao.WebService;
import br.com.welsano.transporte.Dispositivo;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;
import servidor.ServidorSincronizacao;

/**
 * The sync as the app runs it, against the stand-in server (stubs/servidor) on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest {

    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ServidorSincronizacao servidor;

    @Before
    public void iniciar() throws IOException {
        // Port 0 lets the server take any free port; getPorta then gives the one actually bound.
        servidor = new ServidorSincronizacao(0, armazem.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPorta()));
        Dispositivo.createInstance(context);
        DatabaseManager.initializeInstance(new DataBaseHelper(context));
        SystemConfiguration.criarDiretoriosDoSistema(context);
    }

    @After
    public void parar() {
        servidor.parar();
        // Clearing the proxy properties keeps them from reaching other tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void downloadAplicaAsVersoesEmBlocosESoBuscaAsNovas() throws Exception {
        StringBuilder marcas = new StringBuilder("[");
        // 501 brands go into one version file. The checks on the count and on id 501 show that
        // every block, down to the last one, was applied.
        for (int i = 1; i <= 501; i++) {
            marcas.append(i > 1 ? "," : "").append("{\"Id\":").append(i).append(",\"Descricao\":\"Marca ").append(i).append("\"}");
        }
        gravar("VD_Marca/1.json", marcas.append("]").toString());
        gravar("VD_Estados/1.json", "[{\"Id\":1,\"Sigla\":\"RS\"},{\"Id\":2,\"Sigla\":\"SC\"}]");
        // This version is one object, not an array, and the test expects it to be applied all the
        // same.
        gravar("VD_PoliticasFrete/1.json", "{\"Id\":4,\"Nome\":\"Frete Sul\"}");

        new DownloadRegistrosService(context).efetuarAtualizacao();

        RepoMarca repoMarca = new RepoMarca(context);
        assertEquals(501, repoMarca.count());
        assertEquals("Marca 501", repoMarca.getEscalar("select descricao from marcas where id = 501", null));
        assertEquals(2, new RepoEstado(context).count());
        assertEquals("Frete Sul", repoMarca.getEscalar("select nome from politicasFrete where id = 4", null));

        // The brand deleted by hand stays gone after the second run. This shows the run fetches
        // only version 2 of Estados and does not fetch version 1 of brands again.
        repoMarca.deleteByPrimaryKey(7);
        gravar("VD_Estados/2.json", "[{\"Id\":2,\"Sigla\":\"SC\",\"Nome\":\"Santa Catarina\"},{\"Id\":3,\"Sigla\":\"PR\"}]");

        new DownloadRegistrosService(context).efetuarAtualizacao();

        // Version 2 updates state 2 and adds state 3, giving three rows.
        assertEquals(3, new RepoEstado(context).count());
        assertEquals("Santa Catarina", repoMarca.getEscalar("select nome from estados where id = 2", null));
        assertNull(repoMarca.findByPrimaryKey(7));
    }

    @Test
    public void uploadEnviaOQueODispositivoFezERecebeOIdDoServidor() throws Exception {
        Cliente cliente = new Cliente();
        cliente.setNome("Mercado Novo");
        new ClienteService(context).insertOrUpdate(cliente);
        long idLocal = cliente.getId();
        Visita visita = new Visita();
        visita.setfKCliente(idLocal);
        visita.setDataFimAtendimento(new Date());
        visita.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Visitas));
        new RepoVisita(context).insertOrUpdate(visita);
        Pedido pedido = new Pedido();
        pedido.setfKCliente(idLocal);
        pedido.setConcluido(true);
        pedido.setEnviarAutomatico(true);
        pedido.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Pedido));
        new RepoPedido(context).insertOrUpdate(pedido);
        // All three records were made on the device, so each holds a negative id before the
        // upload.
        assertTrue(idLocal < 0 && visita.getId() < 0 && pedido.getId() < 0);

        new UploadRegistrosService(context).enviarRegistros();

        assertTrue(lerRecebido("DD_Cliente").contains("Mercado Novo"));
        assertTrue(lerRecebido("DD_Visitas").contains(visita.getHash()));
        assertTrue(lerRecebido("DD_Pedido").contains(pedido.getHash()));
        // The server hands out id 1. The client is saved under it, and the device's negative copy
        // is kept, marked deleted.
        Cliente enviado = new RepoCliente(context).findByPrimaryKey(1);
        assertEquals("Mercado Novo", enviado.getNome());
        assertTrue(new RepoCliente(context).findByPrimaryKey(idLocal).isExcluido());
        // The visit and the order pointed at the client's negative id. After the upload they point
        // at 1, which shows the foreign keys were rewritten.
        assertEquals(1, new RepoVisita(context).findByPrimaryKey(1).getfKCliente());
        assertEquals(1, new RepoPedido(context).findByPrimaryKey(1).getfKCliente());
    }

    @Test
    public void comandosDaFilaRodamESuasExecucoesSobem() throws Exception {
        // Four commands of different types. The first runs an insert, and the second runs a select
        // whose rows the assertions below expect to go up under VD_Estados.
        gravar("comandos/1.json", "[{\"Id\":1,\"FKComandoTipo\":5,\"NomeUsuario\":\"Suporte\",\"Parametros\":"
                + "{\"SQL\":\"insert into estados (id, sigla, nome) values (99, 'AM', 'Amazonas')\"}},"
                + "{\"Id\":2,\"FKComandoTipo\":6,\"Parametros\":{\"SQL\":\"select * from estados\",\"TipoTransicao\":183}},"
                + "{\"Id\":3,\"FKComandoTipo\":3,\"Parametros\":{\"Bloqueado\":true}},"
                + "{\"Id\":4,\"FKComandoTipo\":1,\"Parametros\":{\"Apelido\":\"Tablet 2\"}}]");
        ComandoService comandos = new ComandoService(context);

        comandos.buscarComandosNoServidor();
        // Commands are fetched first, then run, then uploaded. The assertions on recebidos depend
        // on this order.
        comandos.executarComandosPendentes();
        new UploadRegistrosService(context).enviarRegistros();

        assertEquals("Amazonas", new RepoEstado(context).getEscalar("select nome from estados where id = 99", null));
        assertTrue(lerRecebido("VD_Estados").contains("Amazonas"));
        String execucoes = lerRecebido("DD_ComandosExecucoes");
        for (int id = 1; id <= 4; id++) {
            assertTrue(execucoes, execucoes.contains("\"FKComando\":" + id));
        }
        // Once the executions are uploaded, the server has no pending commands left, and the count
        // on RepoDadoAcessoDispositivo is checked to be 0.
        assertTrue(WebService.getInstance().downloadComandosPendentes().isEmpty());
        assertEquals(0, new RepoDadoAcessoDispositivo(context).count());
    }

    @Test
    public void comandoQueFalhaNaoSobeComoExecutadoEContinuaPendente() throws Exception {
        // The first command fails on a table that does not exist, and the second is a valid
        // insert. The test checks that the failure does not stop the command after it.
        gravar("comandos/1.json", "[{\"Id\":1,\"FKComandoTipo\":5,\"Parametros\":{\"SQL\":\"insert into tabelaQueNaoExiste (id) values (1)\"}},"
                + "{\"Id\":2,\"FKComandoTipo\":5,\"Parametros\":{\"SQL\":\"insert into estados (id, sigla) values (99, 'AM')\"}}]");
        ComandoService comandos = new ComandoService(context);

        comandos.buscarComandosNoServidor();
        comandos.executarComandosPendentes();
        new UploadRegistrosService(context).enviarRegistros();

        String execucoes = lerRecebido("DD_ComandosExecucoes");
        assertTrue(execucoes, execucoes.contains("\"FKComando\":2"));
        // The failed command sends no execution, so the server still lists it as pending, as the
        // next lines check.
        assertFalse(execucoes, execucoes.contains("\"FKComando\":1"));
        List<Comando> pendentes = WebService.getInstance().downloadComandosPendentes();
        assertEquals(1, pendentes.size());
        assertEquals(1, pendentes.get(0).getId());
    }

    private String lerRecebido(String tipo) throws IOException {
        // Each type's upload is read from its first received file, 000001.json.
        return new String(Files.readAllBytes(new File(armazem.getRoot(), "recebidos/" + tipo + "/000001.json").toPath()), StandardCharsets.UTF_8);
    }

    private void gravar(String caminho, String json) throws IOException {
        File arquivo = new File(armazem.getRoot(), caminho);
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Wraps the client repositories behind one object built from an Android Context, and each
 * constructor call creates its own repository instances and its own UsuarioService. insertOrUpdate
 * is the only method that changes data. Before saving, it stamps the Cliente with a fresh hash,
 * the default client class from the first Configuracoes row and the logged-in user's seller. Every
 * other method passes its argument unchanged to one repository. The list and summary views each
 * have a find and a count method, so the same Criteria can be given to both.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VClasseCliente;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VClienteList;
import br.com.welsano.catalogo.beans.views.VClienteResumido;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoVClasseCliente;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVCliente;
import br.com.welsano.catalogo.repositorio.views.RepoVClienteList;
import br.com.welsano.catalogo.repositorio.views.RepoVClienteResumido;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.List;

public class ClienteService {

    private final RepoCliente repoCliente;
    private final RepoVCliente repoVCliente;
    private final RepoVClienteList repoVClienteList;
    private final UsuarioService usuarioService;
    private final RepoVClienteResumido repoVClienteResumido;
    private final RepoConfiguracoes repoConfiguracoes;
    private final RepoVClasseCliente repoVClasseCliente;

    public ClienteService(Context context) {
        repoCliente = new RepoCliente(context);
        repoVCliente = new RepoVCliente(context);
        repoVClienteList = new RepoVClienteList(context);
        usuarioService = new UsuarioService(context);
        repoVClienteResumido = new RepoVClienteResumido(context);
        repoConfiguracoes = new RepoConfiguracoes(context);
        repoVClasseCliente = new RepoVClasseCliente(context);
    }

    /**
     * Returns false only for a null Cliente and otherwise always returns true, whatever the
     * repository does with the row. The incoming object is changed in place: codigoCatalogo is set
     * to an empty string and any existing hash is replaced, so updating an existing client also
     * replaces those two values.
     */
    public boolean insertOrUpdate(Cliente cliente){
        if(cliente == null){
            return false;
        }
        cliente.setCodigoCatalogo("");
        cliente.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Cliente));
        // Class and seller are overwritten only when their source exists. With no Configuracoes
        // row or no logged-in user, the value the Cliente already held is kept.
        Configuracoes configuracoes = repoConfiguracoes.findFirst();
        if(configuracoes != null){
            cliente.setfKClasseCliente(configuracoes.getfKClasseClienteDefaultParaNovosClientes());
        }
        VUsuarioLogado vUsuario = usuarioService.getVUsuarioLogado();

        if(vUsuario != null){
            cliente.setfKVendedor(vUsuario.getfKVendedor());
        }
        // The save runs after the hash, class and seller are all set, so the stored row carries
        // all three together.
        repoCliente.insertOrUpdate(cliente);

        return true;
    }

    public List<VClienteList> findVClienteList(Criteria criteria){
        return repoVClienteList.findBySql(criteria);
    }

    public long countVClienteResumido(Criteria criteria){
        return repoVClienteResumido.countBySql(criteria);
    }

    public long countVClienteList(Criteria criteria){
        return repoVClienteList.countBySql(criteria);
    }

    public List<VClienteResumido> findVClienteResumido(Criteria criteria){
        return repoVClienteResumido.findBySql(criteria);
    }

    public Cliente findClienteById(long id) {
        return repoCliente.findByPrimaryKey(id);
    }

    public Cliente findClienteFirst(Criteria criteria) {
        return repoCliente.findFirst(criteria);
    }

    public VCliente findVClienteById(long id){
        return repoVCliente.findByPrimaryKey(id);
    }

    public List<VClasseCliente> findAllVClasseCliente(){
        return repoVClasseCliente.findBy(true);
    }
}

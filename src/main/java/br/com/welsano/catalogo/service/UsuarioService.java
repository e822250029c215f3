/*
 * Logs a user in against stored credentials and determines which sellers the logged-in user may
 * see. efetuarLogin checks the user row, replaces the stored logged-user record with a new one and
 * reports the outcome through the callback. The other methods read that stored record back through
 * its view. A static cache of the logged-user view is shared by all service instances: getInstance
 * fills it lazily, and a successful login clears it so the next call reads the new user.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.beans.views.VUsuario;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoUsuarioLogado;
import br.com.welsano.catalogo.repositorio.views.RepoVUsuario;
import br.com.welsano.catalogo.repositorio.views.RepoVUsuarioLogado;
import br.com.welsano.catalogo.repositorio.views.RepoVVendedor;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import br.com.welsano.utils.Hash;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UsuarioService {
    private final RepoUsuarioLogado repoUsuarioLogado;
    private final RepoVUsuario repoVUsuario;
    private final RepoVVendedor repoVVendedor;
    private final RepoVUsuarioLogado repoVUsuarioLogado;
    private final Context context;

    /**
     * Static, so it outlives any single service and is shared between instances until a login sets
     * it back to null.
     */
    private static VUsuarioLogado instance;

    /**
     * If the view query returns null, the cache stays null and every call queries again.
     */
    public VUsuarioLogado getInstance() {
        if (instance == null) {
            instance = getVUsuarioLogado();
        }
        return instance;
    }

    public UsuarioService(Context context) {
        this.context = context;
        this.repoVUsuario = new RepoVUsuario(context);
        this.repoUsuarioLogado = new RepoUsuarioLogado(context);
        this.repoVVendedor = new RepoVVendedor(context);
        this.repoVUsuarioLogado = new RepoVUsuarioLogado(context);
    }

    /**
     * An unknown login/password pair and an inactive user each call onLoginFailed with a localized
     * message and return without touching the stored record.
     */
    public void efetuarLogin(String login, String senha, boolean memorizar, ILoginResult callback) {
        //O hash calculado não é usado na consulta abaixo.
        Hash.sha512(senha);
        VUsuario vUsuario = repoVUsuario.findByUsuarioSenha(login, senha);
        if (vUsuario == null) {
            callback.onLoginFailed(context.getString(R.string.str_usuario_ou_senha_invalido));
            return;
        } else if (!vUsuario.isAtivo()) {
            callback.onLoginFailed(context.getString(R.string.str_usuario_inativo));
            return;
        }

        final UsuarioLogado usuarioLogado = new UsuarioLogado();
        usuarioLogado.setId(vUsuario.getId());
        // The record's own id and its user key are both the user's id.
        usuarioLogado.setfKUsuario(vUsuario.getId());
        usuarioLogado.setLogin(vUsuario.getLogin());
        usuarioLogado.setSenha(vUsuario.getSenha());
        usuarioLogado.setMemorizar(memorizar);
        usuarioLogado.setDataLogin(Calendar.getInstance().getTime());

        // The old record is removed before the new one is saved, and the cache is cleared
        // afterwards, so getInstance then reads the new user instead of the previous one.
        repoUsuarioLogado.delete();
        repoUsuarioLogado.insertOrUpdate(usuarioLogado);
        instance = null;

        callback.onLoginSuccess(usuarioLogado);
    }

    public UsuarioLogado getUsuarioLogado() {
        return repoUsuarioLogado.findFirst();
    }

    public VUsuarioLogado getVUsuarioLogado() {
        return repoVUsuarioLogado.findFirst();
    }

    /**
     * The logged-in user's fKVendedor is used as the seller's primary key.
     */
    public VVendedor getVVendedorLogado() {
        VUsuarioLogado usuario = getVUsuarioLogado();
        return repoVVendedor.findByPrimaryKey(usuario.getfKVendedor());
    }

    public List<VVendedor> findVVendedoresByCriteria(Criteria criteria) {
        return repoVVendedor.find(criteria);
    }

    /**
     * Scope depends on role: a director gets all active sellers, a manager gets the sellers under
     * his own seller id, and anyone else gets only their own seller. The director check runs
     * first, so a user flagged as both is treated as a director.
     */
    public List<VVendedor> getVendedoresSubordinados() {
        VUsuarioLogado vUsuarioLogado = getVUsuarioLogado();

        List<VVendedor> vVendedores = null;

        //Se for diretor, ele tem subordinados todos os vendedores ativos.
        if (vUsuarioLogado.isDiretor()) {
            vVendedores = repoVVendedor.findAllAtivos();
        }
        //Se for gerente serão mostrados todos seus subordinados por hierarquia.
        else if (vUsuarioLogado.isGerente()) {
            vVendedores = repoVVendedor.findAllByHierarquia(vUsuarioLogado.getfKVendedor());
        }
        //se não ele apenas tem acesso a ele mesmo.
        else {
            VVendedor vVendedor = repoVVendedor.findByPrimaryKey(vUsuarioLogado.getfKVendedor());
            if (vVendedor == null) {
                // Null here means the user's own seller was not found; the director and manager
                // branches return whatever the repository gives.
                return null;
            }
            vVendedores = new ArrayList<>(1);
            vVendedores.add(vVendedor);
        }

        return vVendedores;
    }

    public List<VVendedor> getVendedoresSubordinados(boolean insereTodos) {
        if (!insereTodos) {
            return getVendedoresSubordinados();
        }

        List<VVendedor> vVendedores = getVendedoresSubordinados();
        if (vVendedores == null) {
            vVendedores = new ArrayList<>(1);
        }
        vVendedores.add(0, new VVendedor(0L, "T", " Todos "));
        return vVendedores;
    }
}

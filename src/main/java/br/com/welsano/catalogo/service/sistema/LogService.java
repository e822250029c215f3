/*
 * Writes an access-log entry to the local repository for a view and an operation, tagged with the
 * user who was logged in when the service was built. Both public overloads pass into one private
 * method, which fills the entry, marks it for automatic sending but not yet sent, and saves it. A
 * database failure is only written to the Android log, so the caller goes on.
 */
package br.com.welsano.catalogo.service.sistema;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.activitys.sistema.EnumOperacao;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.beans.sistema.LogAcesso;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoLogAcesso;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.Calendar;

public class LogService {
    /*

        A falha NÃO deve impedir de prosseguir ! registrar a falha no catch apenas

     */

    private static final String KEY = "LogService";

    final RepoLogAcesso repoLogAcesso;
    final UsuarioService usuarioService;
    final UsuarioLogado usuarioLogado;

    public LogService(Context context) {
        this.repoLogAcesso = new RepoLogAcesso(context);
        this.usuarioService = new UsuarioService(context);
        // Read once here, so every entry from this instance carries this user even if the login
        // changes later.
        this.usuarioLogado = usuarioService.getUsuarioLogado();
    }


    private void executeRegistrarLog(EnumView enumView, EnumOperacao enumOperacao, String descricao, long idRegistro) {
        LogAcesso logAcesso = new LogAcesso();
        logAcesso.setEnviarAutomatico(true);
        logAcesso.setIdRegistro(idRegistro);
        logAcesso.setDataLog(Calendar.getInstance().getTime());
        logAcesso.setfKUsuario(usuarioLogado.getfKUsuario());
        logAcesso.setDescricaoOperacao(descricao);
        logAcesso.setEnumOperacao(enumOperacao.getValue());
        logAcesso.setfKView(enumView.getValue());
        // A fresh unique hash per entry, generated for the log-access transfer type.
        logAcesso.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_LogAcesso));
        logAcesso.setEnviarAutomatico(true);
        logAcesso.setEnviado(false);

        try {
            Log.i(KEY, "Registrando log...");
            repoLogAcesso.insertOrUpdate(logAcesso);
            Log.i(KEY, "Log Registrado com sucesso!");
        } catch (DataAccessException e) {
            Log.e(KEY, "Erro ao registrar log!", e);
        }

    }

    public void registrarLog(EnumView enumView, EnumOperacao enumOperacao, String descricao) {
        // Passes 0 as the record id when none is given.
        executeRegistrarLog(enumView, enumOperacao, descricao, 0);
    }

    public void registrarLog(EnumView enumView, EnumOperacao enumOperacao, String descricao, long idRegistro) {
        executeRegistrarLog(enumView, enumOperacao, descricao, idRegistro);
    }

}

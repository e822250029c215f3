package br.com.welsano.catalogo.activitys.visitas;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.Usuario;
import br.com.welsano.catalogo.beans.Vendedor;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.transporte.serializer.SerializerEnum;
import br.com.welsano.transporte.serializer.SerializerFactory;

/**
 * Test data for the visit and financial screens: records as the server sends them (JSON with
 * UpperCamelCase fields, read by the app's own serializer) saved through the repositories, and
 * the seller's login.
 */
public final class DadosAtendimento {

    private DadosAtendimento() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves the records of a JSON array; single quotes stand for double quotes. */
    @SuppressWarnings("unchecked")
    public static <T extends ModelBase> void gravar(Class<T[]> tipo, String json) {
        try {
            // Every single quote becomes a double quote before parsing, so a value cannot hold an
            // apostrophe.
            T[] registros = SerializerFactory.getInstance(SerializerEnum.GsonSerializer).deSerialize(tipo, json.replace('\'', '"'));
            // The array's component type gives the record class for the repository. A record whose
            // Id is already saved is written over, as a test does when it saves the configuration
            // again.
            new Repositorio<>((Class<T>) tipo.getComponentType(), context()).insertOrUpdate(registros);
        } catch (java.io.IOException e) {
            // Wrapped unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** A date n days from now, as the server writes it. */
    public static String dia(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, dias);
        // "/Date(ms)/"; a negative count gives a past date.
        return "/Date(" + c.getTimeInMillis() + ")/";
    }

    /**
     * Opens the database, saves the configuration given (JSON object fields) and two sellers (1 Ana,
     * 2 Bruno) with their users, and logs Ana in.
     */
    public static void sellerLogado(String configuracoes) {
        // The database is opened before any record is saved; every gravar call depends on it.
        DatabaseManager.initializeInstance(new DataBaseHelper(context()));
        gravar(Configuracoes[].class, "[{'Id':1," + configuracoes + "}]");
        gravar(Vendedor[].class, "[{'Id':1,'Codigo':'10','CodigoCatalogo':'V10','Nome':'ANA LIMA','Ativo':true},"
                + "{'Id':2,'Codigo':'20','CodigoCatalogo':'V20','Nome':'BRUNO REIS','Ativo':true}]");
        gravar(Usuario[].class, "[{'Id':1,'Nome':'Ana','Login':'ana','Senha':'123','FKVendedor':1,'Ativo':true,'VendedorAtivo':true},"
                + "{'Id':2,'Nome':'Bruno','Login':'bruno','Senha':'123','FKVendedor':2,'Ativo':true,'VendedorAtivo':true}]");
        // The login comes after the users are saved.
        br.com.welsano.catalogo.DadosDeTeste.login(context(), "ana", "123");
    }
}

/*
 * Holds process-wide setup: a one-time initialization of the mapping, device instance and database
 * manager, and the on-disk layout of the app's working folders. getFullPathFilesStorage turns a
 * PathStorageEnum into an absolute path under the app's external files directory, except DATABASE,
 * and criarDiretoriosDoSistema uses it to create every folder except BASE and DATABASE.
 * buildInitMapping is guarded by a static flag, so only its first successful call with a non-null
 * context does any work.
 */
package br.com.welsano.catalogo.domain;

import android.content.Context;

import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.data.mapping.Mapping;
import br.com.welsano.transporte.Dispositivo;

import java.io.File;

public class SystemConfiguration {

    public static final boolean DEBUG = false;

    public static final String[] sqls = {};

    public static final String URL_WEBSERVICES_DEBUG = "http://webservices.vendor.example/";
    public static final String URL_WEBSERVICES_RELEASE = "http://webservices.vendor.example/";

    /**
     * Set only after all three initializers in buildInitMapping return; if one throws, it stays
     * false and the next call repeats all three, including any that already ran.
     */
    private static boolean mepeado = false;
    private static final String PATH_SINCRONIZACAO = String.format("%s", "/Sincronizacoes/");
    private static final String PATH_CATALOGO = String.format("%s", "/Catalogo/");
    private static final String PATH_CATALOGO_CATEGORIAS = String.format("%s", "/Catalogo/Categorias/");
    private static final String PATH_ATENDIMENTOS = String.format("%s", "/Atendimentos/");
    private static final String PATH_PDFS_ORCAMENTOS_NEW = String.format("%s", "/Pdfs/Orcamentos/");
    private static final String PATH_PDFS_PEDIDOS_NEW = String.format("%s", "/Pdfs/Pedidos/");
    private static final String PATH_BACKUP = String.format("%s", "/Backups/");

    private SystemConfiguration(){}

    /**
     * static synchronized locks on the class, so two threads cannot both see the flag as false and
     * initialize twice.
     */
    public static synchronized void buildInitMapping(Context ctx){
        // A null context returns before the flag is set, so a later call with a real context still
        // initializes.
        if (ctx == null) return;
        if(mepeado == false) {
            Mapping.createMapping();
            Dispositivo.createInstance(ctx);
            DatabaseManager.initializeInstance(new DataBaseHelper(ctx));
            mepeado = true;
        }
    }

    /**
     * Appends the location's relative folder to the external files directory. Example: if that
     * directory is /x/files, CATALOGO_CATEGORIAS yields /x/files/Catalogo/Categorias/ with a
     * trailing slash, while BASE yields /x/files with none.
     */
    public static String getFullPathFilesStorage(Context ctx, PathStorageEnum pse){
        String retorno = null;
        // Evaluated for every case, DATABASE included, so the call needs external storage to be
        // available: getExternalFilesDir can return null, and getAbsolutePath on it would throw.
        String path = ctx.getExternalFilesDir(null).getAbsolutePath();
        // A null pse throws NullPointerException at the switch; each current constant has a case,
        // so retorno is non-null for all of them.
        switch (pse) {
            case BASE:
                retorno = String.format("%s", path);
                break;
            case SINCRONIZACAO:
                retorno = String.format("%s%s", path, PATH_SINCRONIZACAO);
                break;
            case CATALOGO:
                retorno = String.format("%s%s", path, PATH_CATALOGO);
                break;
            case CATALOGO_CATEGORIAS:
                retorno = String.format("%s%s", path, PATH_CATALOGO_CATEGORIAS);
                break;
            case ATENDIMENTOS:
                retorno = String.format("%s%s", path, PATH_ATENDIMENTOS);
                break;
            case PDF_PEDIDOS:
                retorno = String.format("%s%s", path, PATH_PDFS_PEDIDOS_NEW);
                break;
            case PDF_ORCAMENTOS:
                retorno = String.format("%s%s", path, PATH_PDFS_ORCAMENTOS_NEW);
                break;
            case DATABASE:
                // Ignores path and returns the app's internal database file location for the name
                // Catalogos, a file rather than a folder, with no trailing slash.
                retorno = String.format("%s", ctx.getDatabasePath("Catalogos").getAbsolutePath());
                break;
            case BACKUP:
                retorno = String.format("%s%s", path, PATH_BACKUP);
                break;
        }
        return retorno;
    }

    /**
     * Creates the working folders one at a time. mkdirs also creates missing parents, so
     * Catalogo/Categorias would be created even without the CATALOGO step before it.
     */
    public static void criarDiretoriosDoSistema(Context ctx){
        File file;
        // SINCRONIZACAO
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.SINCRONIZACAO));
        // The results of mkdirs and of the permission setters are not checked, so a folder that
        // already exists or cannot be created raises no error here.
        file.mkdirs();
        // ownerOnly=false asks to grant execute, read and write to all users, not only the app,
        // where the file system allows it.
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
        // CATALOGO
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.CATALOGO));
        file.mkdirs();
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
        // CATALOGO - CATEGORIAS
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.CATALOGO_CATEGORIAS));
        file.mkdirs();
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
        // ATENDIMENTO
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.ATENDIMENTOS));
        file.mkdirs();
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
        // PDF PEDIDOS
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.PDF_PEDIDOS));
        file.mkdirs();
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
        // PDF ORCAMENTOS
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.PDF_ORCAMENTOS));
        file.mkdirs();
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
        // BACKUP
        file = new File(SystemConfiguration.getFullPathFilesStorage(ctx, PathStorageEnum.BACKUP));
        file.mkdirs();
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
    }

}

package br.com.welsano.catalogo.data.DBVersion;

import br.com.welsano.catalogo.data.DataBaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives the schema step of each version and builds the full create script from them.
 */
public final class DBVersionFactory {

    /**
     * Version 7 drops the tables of the versions before it and builds the database again, so the
     * full script starts from the tables as they stand at version 7 (DBVersionBase) and replays
     * every step after it.
     */
    private static final int VERSAO_BASE = 7;

    private DBVersionFactory() {}

    /**
     * Finds the class DBVersion<n> in this package by name, so it needs a no-argument constructor
     * it can call. A missing class becomes IllegalArgumentException.
     */
    public static IUpdateDBVersion getInstanceByVersionCode(int versionCode) {
        try {
            return (IUpdateDBVersion) Class.forName(DBVersionFactory.class.getPackage().getName()
                    + ".DBVersion" + versionCode).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Versão do banco de dados desconhecida: " + versionCode, e);
        }
    }

    /**
     * Needs a current version above VERSAO_BASE, because the indexes and triggers come from the
     * last step loaded.
     */
    static String[] montarScriptCompleto() {
        List<String> script = new ArrayList<>();
        Collections.addAll(script, DBVersionBase.TABELAS);
        IUpdateDBVersion versao = null;
        for (int i = VERSAO_BASE + 1; i <= DataBaseHelper.getDBVersion(); i++) {
            versao = getInstanceByVersionCode(i);
            // Same order an upgrade runs for each step, so a new database ends like an upgraded
            // one.
            Collections.addAll(script, versao.getAlterTables());
            Collections.addAll(script, versao.getCreateTables());
            Collections.addAll(script, versao.getInsertRows());
            Collections.addAll(script, versao.getUpdateRows());
        }
        Collections.addAll(script, versao.createAllIndexes());
        // A step may have created a newer form of the same trigger; that one stays.
        for (String trigger : versao.createAllTriggers()) {
            script.add(trigger.replaceFirst("(?i)^CREATE TRIGGER ", "CREATE TRIGGER IF NOT EXISTS "));
        }
        return script.toArray(new String[0]);
    }
}

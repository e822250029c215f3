package br.com.welsano.catalogo.data.DBVersion;

/**
 * One step of the database schema. DataBaseHelper runs, for each version after the device's, the
 * alters, creates, inserts and updates in that order; a new database runs fullCreateDBScript.
 */
public interface IUpdateDBVersion {

    /**
     * The whole schema of the current version in one pass: the base tables, then every step after
     * version 7 (the step that rebuilds the database from this script), then the shared indexes
     * and the triggers that no step created.
     */
    String[] fullCreateDBScript = DBVersionFactory.montarScriptCompleto();

    String[] getFullCreateDBScript();

    String[] getAlterTables();

    String[] getCreateTables();

    String[] getInsertRows();

    String[] getUpdateRows();

    int getVersion();

    /**
     * Only the newest step's list reaches the full script, so it must hold every index of the
     * current schema.
     */
    String[] createAllIndexes();

    /**
     * The same holds for the newest step's triggers.
     */
    String[] createAllTriggers();

    String[] dropAllIndexes();

    String[] dropAllTriggers();
}

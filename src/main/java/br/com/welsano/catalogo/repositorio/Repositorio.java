package br.com.welsano.catalogo.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.data.mapping.Mapping;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and writes the beans of one class in the table or view that Mapping gives for it. Each
 * field is the column of the same name (case aside): booleans are stored as 1/0, dates as text
 * (yyyy-MM-dd in a column declared date, yyyy-MM-dd HH:mm:ss elsewhere), byte[] as blob. Queries
 * bind their values as parameters. find returns null when no row matches.
 */
public class Repositorio<T extends ModelBase> {

    /**
     * Both formats are always built with Locale.US, so the digits stay ASCII whatever the device
     * locale.
     */
    private static final String FORMATO_DATA = "yyyy-MM-dd";
    private static final String FORMATO_DATA_HORA = "yyyy-MM-dd HH:mm:ss";

    protected final Class<T> classe;
    protected final Context context;
    protected final String tabela;

    /**
     * Filled on first use and kept for the life of this instance.
     */
    private Map<String, List<Field>> campos;
    /** Columns of the table, by lower-case name: declared name and lower-case declared type. */
    private Map<String, String[]> colunas;
    /**
     * null until the first insert asks; the answer is then kept, so this instance never sees a
     * trigger added later.
     */
    private Boolean idPorTrigger;

    public Repositorio(Class<T> classe, Context context) {
        this.classe = classe;
        this.context = context;
        this.tabela = Mapping.getTabela(classe);
        // Only the first repository created initializes the manager; later ones reuse it.
        if (!DatabaseManager.isInitialized()) {
            DatabaseManager.initializeInstance(new DataBaseHelper(context.getApplicationContext()));
        }
    }

    public Repositorio(Context context, Class<T> classe) {
        this(classe, context);
    }

    protected SQLiteDatabase getDatabase() {
        return Session.getCurrentSession().getDatabase();
    }

    //region consultas
    public List<T> findAll() {
        // Like every list query here, returns null rather than an empty list when no row matches.
        return find(new Criteria());
    }

    /**
     * Every row, in the given "order by" list.
     */
    public List<T> findAll(String ordem) {
        // ordem is pasted into the SQL text, not bound, so it must be plain column terms, e.g.
        // "nome desc, id".
        return consultar("select * from " + tabela + " order by " + ordem, null, 0);
    }

    public List<T> find(Criteria criteria) {
        return consultar("select * from " + tabela + criteria.getClausulas(), criteria.getValores().toArray(), 0);
    }

    /**
     * The rows that a where clause written in SQL selects, its "?" bound to the values in order.
     */
    public List<T> find(String where, Object... valores) {
        return consultar("select * from " + tabela + " where " + where, valores, 0);
    }

    public T findFirst() {
        return findFirst(new Criteria());
    }

    public T findFirst(Criteria criteria) {
        List<T> lista = consultar("select * from " + tabela + criteria.getClausulas(), criteria.getValores().toArray(), 1);
        // With maximo 1, consultar gives either null or a list of exactly one bean.
        return lista == null ? null : lista.get(0);
    }

    public T findFirst(String where, Object... valores) {
        List<T> lista = consultar("select * from " + tabela + " where " + where, valores, 1);
        return lista == null ? null : lista.get(0);
    }

    public T findByPrimaryKey(Object id) {
        return findFirst(new Criteria().expr("id", " = ", id));
    }

    /**
     * As find; repositories that read through their own query override it.
     */
    public List<T> findBySql(Criteria criteria) {
        return find(criteria);
    }

    /**
     * Runs the query as written, the values bound to its "?" in order.
     */
    public List<T> findBySql(String sql, Object... valores) {
        return consultar(sql, valores, 0);
    }

    /**
     * The criteria gives only the values for the "?" of the query, in the order they were added.
     */
    public List<T> findBySql(String sql, Criteria criteria) {
        return findBySql(sql, criteria, false);
    }

    /**
     * With aplicarCriteria the criteria's where, group by, order and limit are appended to the
     * query; without it the criteria gives only the values.
     */
    public List<T> findBySql(String sql, Criteria criteria, boolean aplicarCriteria) {
        return consultar(aplicarCriteria ? sql + criteria.getClausulas() : sql, criteria.getValores().toArray(), 0);
    }

    public int count() {
        return count(new Criteria());
    }

    public int count(Criteria criteria) {
        return countBySql("select * from " + tabela, criteria);
    }

    /**
     * As count; repositories that read through their own query override it.
     */
    public int countBySql(Criteria criteria) {
        return count(criteria);
    }

    /**
     * Counts the rows that findBySql(sql, criteria, true) lists, without its order and limit.
     */
    public int countBySql(String sql, Criteria criteria) {
        // The query becomes e.g. "select count(*) from (select * from t where a = ?)".
        Object total = getEscalar("select count(*) from (" + sql + criteria.getClausulasSemLimite() + ")",
                criteria.getValores().toArray());
        return total == null ? 0 : ((Number) total).intValue();
    }

    /**
     * The first column of the first row: Integer (Long when larger), Double, String, byte[] or
     * null.
     */
    public Object getEscalar(String sql, Object[] valores) {
        try (Cursor cursor = abrir(sql, valores)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            switch (cursor.getType(0)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    long valor = cursor.getLong(0);
                    // 3000000000 does not survive the int cast, so it stays Long; 42 comes back as
                    // Integer. The casts to Object keep the conditional from promoting both arms
                    // to long.
                    return valor == (int) valor ? (Object) (int) valor : (Object) valor;
                case Cursor.FIELD_TYPE_FLOAT:
                    return cursor.getDouble(0);
                case Cursor.FIELD_TYPE_STRING:
                    return cursor.getString(0);
                case Cursor.FIELD_TYPE_BLOB:
                    return cursor.getBlob(0);
                default:
                    return null;
            }
        } catch (SQLException e) {
            throw new DataAccessException("Erro na consulta: " + e.getMessage(), e);
        }
    }

    private List<T> consultar(String sql, Object[] valores, int maximo) {
        try (Cursor cursor = abrir(sql, valores)) {
            List<T> lista = new ArrayList<>();
            // maximo 0 means no limit; the limit is counted here, not added to the SQL.
            while (cursor.moveToNext() && (maximo == 0 || lista.size() < maximo)) {
                lista.add(ler(cursor));
            }
            // An empty result becomes null; callers test for null, not isEmpty.
            return lista.isEmpty() ? null : lista;
        } catch (SQLException e) {
            throw new DataAccessException("Erro na consulta: " + e.getMessage(), e);
        }
    }

    private Cursor abrir(String sql, final Object[] valores) {
        // Values are bound in the cursor factory before the query runs, because rawQuery's
        // selection arguments take only strings; this way longs, doubles, blobs and nulls keep
        // their SQLite type.
        return getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            vincular(query, valores);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    /**
     * A null array binds nothing. Parameters count from 1, so valores[0] fills the first "?".
     */
    private static void vincular(SQLiteProgram programa, Object[] valores) {
        if (valores == null) {
            return;
        }
        for (int i = 0; i < valores.length; i++) {
            Object valor = valorSql(valores[i]);
            if (valor == null) {
                programa.bindNull(i + 1);
            } else if (valor instanceof Double || valor instanceof Float) {
                programa.bindDouble(i + 1, ((Number) valor).doubleValue());
            } else if (valor instanceof Number) {
                programa.bindLong(i + 1, ((Number) valor).longValue());
            } else if (valor instanceof byte[]) {
                programa.bindBlob(i + 1, (byte[]) valor);
            } else {
                programa.bindString(i + 1, valor.toString());
            }
        }
    }

    /**
     * A value as a query compares it: booleans as 1/0, dates by day.
     */
    private static Object valorSql(Object valor) {
        if (valor instanceof Boolean) {
            return (Boolean) valor ? 1 : 0;
        }
        if (valor instanceof Date) {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe. Only the
            // day is kept: 15:06 on 4 March 2021 binds "2021-03-04".
            return new SimpleDateFormat(FORMATO_DATA, Locale.US).format((Date) valor);
        }
        return valor;
    }

    private T ler(Cursor cursor) {
        T bean;
        try {
            // Bean classes need a no-argument constructor.
            bean = classe.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Não foi possível instanciar " + classe.getName(), e);
        }
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Columns match fields case-insensitively. A column with no field is ignored, and NULL
            // leaves the field at its constructor default.
            List<Field> lista = getCampos().get(cursor.getColumnName(i).toLowerCase(Locale.US));
            if (lista == null || cursor.isNull(i)) {
                continue;
            }
            // Every field of that name in the class chain, hidden ones included, gets the same
            // value.
            for (Field campo : lista) {
                try {
                    campo.set(bean, lerValor(cursor, i, campo.getType()));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("Campo " + campo.getName() + " de " + classe.getName(), e);
                }
            }
        }
        return bean;
    }

    private static Object lerValor(Cursor cursor, int i, Class<?> tipo) {
        if (tipo == long.class || tipo == Long.class) return cursor.getLong(i);
        if (tipo == int.class || tipo == Integer.class) return cursor.getInt(i);
        if (tipo == double.class || tipo == Double.class) return cursor.getDouble(i);
        if (tipo == float.class || tipo == Float.class) return cursor.getFloat(i);
        if (tipo == short.class || tipo == Short.class) return cursor.getShort(i);
        // Text counts as true only as "true" (any case) or "1"; a number counts as true when
        // nonzero.
        if (tipo == boolean.class || tipo == Boolean.class) {
            if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                String texto = cursor.getString(i);
                return "true".equalsIgnoreCase(texto) || "1".equals(texto);
            }
            return cursor.getLong(i) != 0;
        }
        if (tipo == Date.class) return lerData(cursor.getString(i));
        if (tipo == byte[].class) return cursor.getBlob(i);
        // Any other type gets the column as a String; Field.set rejects a field that cannot hold
        // one, and ler reports it as IllegalStateException.
        return cursor.getString(i);
    }

    private static Date lerData(String texto) {
        try {
            // Longer text is cut to 19 characters and an ISO "T" becomes a space:
            // "2021-03-04T15:06:07.123Z" reads as 2021-03-04 15:06:07 in the device time zone.
            if (texto.length() >= 19) {
                return new SimpleDateFormat(FORMATO_DATA_HORA, Locale.US).parse(texto.substring(0, 19).replace('T', ' '));
            }
            return new SimpleDateFormat(FORMATO_DATA, Locale.US).parse(texto);
        } catch (ParseException e) {
            // Unparseable text leaves the field null instead of failing the read.
            return null;
        }
    }

    /**
     * Fields of the class and its superclasses by lower-case name; a field hidden by one of the
     * same name in a subclass is filled too.
     */
    private Map<String, List<Field>> getCampos() {
        if (campos == null) {
            Map<String, List<Field>> mapa = new HashMap<>();
            // The walk starts at the bean class, so a subclass field comes first in its name's
            // list; getValores writes that first one.
            for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field campo : c.getDeclaredFields()) {
                    // Statics and types with no column mapping are left out; setAccessible lets
                    // private fields be read and set.
                    if (Modifier.isStatic(campo.getModifiers()) || !tipoDeColuna(campo.getType())) {
                        continue;
                    }
                    campo.setAccessible(true);
                    String nome = campo.getName().toLowerCase(Locale.US);
                    if (!mapa.containsKey(nome)) {
                        mapa.put(nome, new ArrayList<>());
                    }
                    mapa.get(nome).add(campo);
                }
            }
            campos = mapa;
        }
        return campos;
    }

    private static boolean tipoDeColuna(Class<?> tipo) {
        return tipo.isPrimitive() || Number.class.isAssignableFrom(tipo) || tipo == Boolean.class
                || tipo == String.class || tipo == Date.class || tipo == byte[].class;
    }
    //endregion

    //region gravação
    public void insert(T bean) {
        insert(Arrays.asList(bean));
    }

    public void insert(List<T> beans) {
        gravar(beans, false);
    }

    public void insert(T[] beans) {
        insert(Arrays.asList(beans));
    }

    /**
     * Returns how many rows were changed.
     */
    public int update(T bean) {
        return update(Arrays.asList(bean));
    }

    public int update(List<T> beans) {
        return gravar(beans, true);
    }

    /**
     * Updates the row of the bean's id, or inserts it when there is none.
     */
    public void insertOrUpdate(T bean) {
        insertOrUpdate(Arrays.asList(bean));
    }

    public void insertOrUpdate(T[] beans) {
        // A null array writes nothing.
        insertOrUpdate(beans == null ? null : Arrays.asList(beans));
    }

    public void insertOrUpdate(List<T> beans) {
        gravar(beans, null);
    }

    /**
     * Writes every bean in one transaction. atualizar: true update, false insert, null whichever
     * the id calls for.
     */
    private int gravar(List<T> beans, Boolean atualizar) {
        // A null list writes nothing; an empty one opens and commits an empty transaction.
        if (beans == null) {
            return 0;
        }
        int alterados = 0;
        SQLiteDatabase db = getDatabase();
        // Any exception before setTransactionSuccessful rolls back every bean of the call.
        db.beginTransaction();
        try {
            for (T bean : beans) {
                // With atualizar null, id 0 always means insert, with no lookup; any other id is
                // looked up first. With atualizar true, a bean whose row is missing adds 0.
                boolean existe = atualizar != null ? atualizar
                        : bean.getId() != 0 && getEscalar("select 1 from " + tabela + " where id = ?", new Object[]{bean.getId()}) != null;
                if (existe) {
                    ContentValues valores = getValores(bean);
                    // The table needs an id column (any case); leaving it out of the SET means an
                    // update never changes the key.
                    valores.remove(getColunas().get("id")[0]);
                    alterados += db.update(tabela, valores, "id = ?", new String[]{String.valueOf(bean.getId())});
                } else {
                    inserir(db, bean);
                    alterados++;
                }
            }
            db.setTransactionSuccessful();
            return alterados;
        } catch (SQLException e) {
            throw new DataAccessException("Erro ao gravar em " + tabela + ": " + e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A new bean (id 0) takes its id from the table's sequence trigger, which turns the 0 into
     * the next negative id; a table without one gives the next rowid.
     */
    private void inserir(SQLiteDatabase db, T bean) {
        ContentValues valores = getValores(bean);
        boolean novo = bean.getId() == 0;
        // The trigger needs the 0 in the row to replace it; without a trigger, leaving id out lets
        // SQLite assign the rowid.
        if (novo && !isIdPorTrigger()) {
            valores.remove(getColunas().get("id")[0]);
        }
        long rowId = db.insertOrThrow(tabela, null, valores);
        if (novo) {
            // min(id) is read in the same transaction, so it sees the new row; each trigger id
            // must be lower than all before it. A nonzero id is kept as given.
            bean.setId(isIdPorTrigger() ? ((Number) getEscalar("select min(id) from " + tabela, null)).longValue() : rowId);
        }
    }

    private ContentValues getValores(T bean) {
        ContentValues valores = new ContentValues();
        // Only columns with a field are written: others take their default on insert and stay as
        // they are on update. A null field writes NULL.
        for (Map.Entry<String, String[]> coluna : getColunas().entrySet()) {
            List<Field> lista = getCampos().get(coluna.getKey());
            if (lista == null) {
                continue;
            }
            String nome = coluna.getValue()[0];
            Object valor;
            try {
                valor = lista.get(0).get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (valor == null) {
                valores.putNull(nome);
            } else if (valor instanceof Boolean) {
                valores.put(nome, (Boolean) valor ? 1 : 0);
            } else if (valor instanceof Date) {
                // Only a column declared exactly "date" keeps the day alone; datetime, text or no
                // type get the time too.
                String formato = "date".equals(coluna.getValue()[1]) ? FORMATO_DATA : FORMATO_DATA_HORA;
                valores.put(nome, new SimpleDateFormat(formato, Locale.US).format((Date) valor));
            } else if (valor instanceof byte[]) {
                valores.put(nome, (byte[]) valor);
            } else if (valor instanceof Double || valor instanceof Float) {
                valores.put(nome, ((Number) valor).doubleValue());
            } else if (valor instanceof Number) {
                valores.put(nome, ((Number) valor).longValue());
            } else {
                valores.put(nome, valor.toString());
            }
        }
        return valores;
    }

    private Map<String, String[]> getColunas() {
        if (colunas == null) {
            Map<String, String[]> mapa = new LinkedHashMap<>();
            // Read once per instance, so later schema changes are not seen.
            try (Cursor cursor = getDatabase().rawQuery("pragma table_info(" + tabela + ")", null)) {
                while (cursor.moveToNext()) {
                    String nome = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String tipo = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    // The key is lower-case to match fields; the declared name is kept for
                    // writing. A missing type becomes "".
                    mapa.put(nome.toLowerCase(Locale.US), new String[]{nome, tipo == null ? "" : tipo.trim().toLowerCase(Locale.US)});
                }
            }
            colunas = mapa;
        }
        return colunas;
    }

    private boolean isIdPorTrigger() {
        if (idPorTrigger == null) {
            idPorTrigger = getEscalar("select 1 from sqlite_master where type = 'trigger' and lower(tbl_name) = lower(?)"
                    + " and name like 'trigger_sequencia%'", new Object[]{tabela}) != null;
        }
        return idPorTrigger;
    }
    //endregion

    //region exclusão
    /**
     * Deletes every row; returns how many.
     */
    public int delete() {
        return delete(new Criteria());
    }

    public int delete(T bean) {
        return deleteByPrimaryKey(bean.getId());
    }

    /**
     * Each bean is deleted by its own statement, with no transaction opened here, so a failure
     * keeps the earlier deletions.
     */
    public int delete(List<T> beans) {
        int excluidos = 0;
        for (T bean : beans) {
            excluidos += delete(bean);
        }
        return excluidos;
    }

    public int deleteByPrimaryKey(Object id) {
        return delete(new Criteria().expr("id", " = ", id));
    }

    /**
     * Deletes the rows that match the criteria's conditions (its order and limit are not used);
     * returns how many.
     */
    public int delete(Criteria criteria) {
        String where = criteria.getWhere();
        // No conditions become "where 1", which deletes every row.
        return delete(where.isEmpty() ? "1" : where, criteria.getValores().toArray());
    }

    /**
     * Deletes the rows that a where clause written in SQL selects; returns how many.
     */
    public int delete(String where, Object... valores) {
        // Compiled outside the try, so an SQL error here comes out as SQLException, not
        // DataAccessException.
        SQLiteStatement comando = getDatabase().compileStatement("delete from " + tabela + " where " + where);
        try {
            vincular(comando, valores);
            return comando.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DataAccessException("Erro ao excluir de " + tabela + ": " + e.getMessage(), e);
        } finally {
            comando.close();
        }
    }
    //endregion
}

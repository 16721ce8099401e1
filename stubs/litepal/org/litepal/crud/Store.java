// Part of the LitePal 1.6.x stand-in (written for this project; not the library's code): the
// SQLite work behind DataSupport and ClusterQuery. The database is named by assets/litepal.xml
// (<dbname value=".."/>, <version value=".."/>; ".db" is added) and opened through
// LitePalApplication.getContext(). Each model class gets the table named by its lower-case simple
// name, made on first use (and for the <mapping class=".."/> entries when the database opens),
// with columns added when the class has gained fields:
// - "id" integer primary key autoincrement; a model field named id mirrors it;
// - one column (lower-case field name) per non-static, non-transient field not marked
//   @Column(ignore = true) of a primitive, boxed or String type; booleans are stored as 0/1;
// - a field whose type is another model is a link stored as <othermodel>_id in this table; a
//   List of another model is stored as <thismodel>_id in that model's table. save() writes both
//   for models already saved; an eager find reads them back (one level deep).
// Fields of other types are not stored. All calls are serialized on this class.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    /** The one worker thread that runs the async calls, in the order they were made. */
    static final Executor WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "litepal-async");
            t.setDaemon(true);
            return t;
        }
    });

    private static final Map<Class<?>, Model> MODELS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();
    private static Context openedFor;
    private static SQLiteDatabase db;

    private Store() {
    }

    /** How a model class maps to its table. */
    private static final class Model {
        String table;
        Field id;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final List<Field> toOne = new ArrayList<>();
        final Map<Field, Class<?>> toMany = new LinkedHashMap<>();
    }

    static void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- calls from DataSupport and ClusterQuery ----

    static synchronized void save(DataSupport o) throws Exception {
        SQLiteDatabase d = ready(o.getClass());
        Model m = model(o.getClass());
        d.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> c : m.columns.entrySet()) {
                put(values, c.getKey(), c.getValue().get(o));
            }
            for (Field f : m.toOne) {
                DataSupport other = (DataSupport) f.get(o);
                if (other != null && other.rowId() > 0) {
                    values.put(link(f.getType()), other.rowId());
                }
            }
            if (o.rowId() > 0) {
                d.update(q(m.table), values, "id = ?", new String[]{String.valueOf(o.rowId())});
            } else {
                long id = d.insertOrThrow(q(m.table), "id", values);
                o.rowId(id);
                setId(m, o, id);
            }
            for (Map.Entry<Field, Class<?>> e : m.toMany.entrySet()) {
                Collection<?> items = (Collection<?>) e.getKey().get(o);
                if (items == null) {
                    continue;
                }
                for (Object item : items) {
                    DataSupport child = (DataSupport) item;
                    if (child != null && child.rowId() > 0) {
                        ContentValues fk = new ContentValues();
                        fk.put(link(o.getClass()), o.rowId());
                        d.update(q(model(e.getValue()).table), fk, "id = ?", new String[]{String.valueOf(child.rowId())});
                    }
                }
            }
            d.setTransactionSuccessful();
        } finally {
            d.endTransaction();
        }
    }

    static synchronized void saveAll(Collection<? extends DataSupport> items) {
        if (items.isEmpty()) {
            return;
        }
        SQLiteDatabase d = ready(items.iterator().next().getClass());
        d.beginTransaction();
        try {
            for (DataSupport o : items) {
                save(o);
            }
            d.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException("LitePal: saveAll failed", e);
        } finally {
            d.endTransaction();
        }
    }

    static synchronized <T> List<T> find(Class<T> type, String[] select, String[] conditions, String order, boolean eager) {
        SQLiteDatabase d = ready(type);
        Model m = model(type);
        String[] cols = null;
        if (select != null && select.length > 0) {
            cols = new String[select.length + 1];
            cols[0] = "id";
            System.arraycopy(select, 0, cols, 1, select.length);
        }
        List<T> out = new ArrayList<>();
        Cursor c = d.query(q(m.table), cols, where(conditions), args(conditions), null, null, order);
        try {
            String[] names = c.getColumnNames();
            while (c.moveToNext()) {
                T o = type.getDeclaredConstructor().newInstance();
                for (int i = 0; i < names.length; i++) {
                    String name = names[i].toLowerCase();
                    if (name.equals("id")) {
                        ((DataSupport) o).rowId(c.getLong(i));
                        setId(m, o, c.getLong(i));
                    } else if (m.columns.containsKey(name) && !c.isNull(i)) {
                        Field f = m.columns.get(name);
                        f.set(o, read(c, i, f.getType()));
                    }
                }
                out.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal: cannot fill " + type.getName(), e);
        } finally {
            c.close();
        }
        if (eager) {
            for (T o : out) {
                loadLinks(d, m, (DataSupport) o);
            }
        }
        return out;
    }

    static <T> List<T> findAll(Class<T> type, long... ids) {
        if (ids == null || ids.length == 0) {
            return find(type, null, null, null, false);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = "id in (" + marks + ")";
        return find(type, null, conditions, null, false);
    }

    static synchronized boolean isExist(Class<?> type, String... conditions) {
        SQLiteDatabase d = ready(type);
        Cursor c = d.query(q(model(type).table), new String[]{"id"}, where(conditions), args(conditions), null, null, null, "1");
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    static synchronized int update(Class<?> type, ContentValues values, String... conditions) {
        SQLiteDatabase d = ready(type);
        ContentValues clean = new ContentValues();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            put(clean, e.getKey().trim(), e.getValue());
        }
        if (clean.size() == 0) {
            return 0;
        }
        return d.update(q(model(type).table), clean, where(conditions), args(conditions));
    }

    static synchronized int delete(Class<?> type, String... conditions) {
        SQLiteDatabase d = ready(type);
        return d.delete(q(model(type).table), where(conditions), args(conditions));
    }

    // ---- mapping ----

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static String link(Class<?> type) {
        return type.getSimpleName().toLowerCase() + "_id";
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        // Only these types get a column, so a Date or byte[] field is not stored at all; LitePal
        // stores Date fields as integer times and byte[] fields as blobs.
        return null;
    }

    private static Model model(Class<?> type) {
        Model m = MODELS.get(type);
        if (m != null) {
            return m;
        }
        m = new Model();
        m.table = type.getSimpleName().toLowerCase();
        for (Class<?> k = type; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || (column != null && column.ignore())) {
                    continue;
                }
                f.setAccessible(true);
                String name = f.getName().toLowerCase();
                Class<?> t = f.getType();
                if (name.equals("id") && m.id == null && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    m.id = f;
                } else if (sqlType(t) != null) {
                    if (!m.columns.containsKey(name)) {
                        m.columns.put(name, f);
                    }
                } else if (DataSupport.class.isAssignableFrom(t)) {
                    m.toOne.add(f);
                } else if (Collection.class.isAssignableFrom(t) && f.getGenericType() instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    if (arg instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) arg)) {
                        // Every List of models becomes a foreign key in that model's table, even
                        // when the other model holds a List back; LitePal maps such many-to-many
                        // pairs through a join table instead.
                        m.toMany.put(f, (Class<?>) arg);
                    }
                }
            }
        }
        MODELS.put(type, m);
        return m;
    }

    private static void setId(Model m, Object o, long id) throws IllegalAccessException {
        if (m.id != null) {
            Class<?> t = m.id.getType();
            m.id.set(o, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            String s = c.getString(i);
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? (Object) null : (Object) s.charAt(0);
        }
        return c.getString(i);
    }

    /** Fills o's links from the foreign-key columns, with the linked models read lazily. */
    private static void loadLinks(SQLiteDatabase d, Model m, DataSupport o) {
        String id = String.valueOf(o.rowId());
        try {
            for (Field f : m.toOne) {
                Cursor c = d.query(q(m.table), new String[]{link(f.getType())}, "id = ?", new String[]{id}, null, null, null);
                try {
                    if (c.moveToFirst() && !c.isNull(0)) {
                        List<?> found = find(f.getType(), null, new String[]{"id = ?", c.getString(0)}, null, false);
                        f.set(o, found.isEmpty() ? null : found.get(0));
                    }
                } finally {
                    c.close();
                }
            }
            for (Map.Entry<Field, Class<?>> e : m.toMany.entrySet()) {
                List<?> found = find(e.getValue(), null, new String[]{link(o.getClass()) + " = ?", id}, null, false);
                e.getKey().set(o, new ArrayList<Object>(found));
            }
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    // ---- database and tables ----

    /** The database, with the table of the given model made or brought up to date. */
    private static SQLiteDatabase ready(Class<?> type) {
        SQLiteDatabase d = database();
        // Any model class gets its table on first use here, whether or not litepal.xml maps it;
        // LitePal makes tables only for the classes listed in the mapping.
        if (READY.add(type)) {
            Model m = model(type);
            Map<String, String> cols = new LinkedHashMap<>();
            for (Map.Entry<String, Field> c : m.columns.entrySet()) {
                cols.put(c.getKey(), sqlType(c.getValue().getType()));
            }
            for (Field f : m.toOne) {
                if (!cols.containsKey(link(f.getType()))) {
                    cols.put(link(f.getType()), "integer");
                }
            }
            d.execSQL("create table if not exists " + q(m.table) + " (id integer primary key autoincrement)");
            addMissing(d, m.table, cols);
            for (Class<?> child : m.toMany.values()) {
                ready(child);
                Map<String, String> fk = new HashMap<>();
                fk.put(link(type), "integer");
                addMissing(d, model(child).table, fk);
            }
        }
        return d;
    }

    private static void addMissing(SQLiteDatabase d, String table, Map<String, String> cols) {
        Set<String> have = new HashSet<>();
        Cursor c = d.rawQuery("pragma table_info(" + q(table) + ")", null);
        try {
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Map.Entry<String, String> e : cols.entrySet()) {
            if (!have.contains(e.getKey())) {
                d.execSQL("alter table " + q(table) + " add column " + q(e.getKey()) + " " + e.getValue());
            }
        }
    }

    private static SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePal: the application is not attached yet");
        }
        if (db != null && openedFor == context && db.isOpen()) {
            return db;
        }
        String xml;
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            xml = bytes.toString("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
        }
        String name = value(xml, "dbname");
        if (!name.endsWith(".db")) {
            name += ".db";
        }
        db = new SQLiteOpenHelper(context, name, null, Integer.parseInt(value(xml, "version"))) {
            @Override
            public void onCreate(SQLiteDatabase d) {
            }

            // A higher version does nothing by itself here, and columns are only ever added;
            // LitePal on an upgrade also drops the columns of fields removed from a model.
            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                // Tables gain their new columns when first used.
            }
        }.getWritableDatabase();
        openedFor = context;
        READY.clear();
        Matcher mapping = Pattern.compile("<mapping\\s+class\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        while (mapping.find()) {
            try {
                Class<?> type = Class.forName(mapping.group(1), false, Store.class.getClassLoader());
                if (DataSupport.class.isAssignableFrom(type)) {
                    ready(type);
                }
            } catch (ClassNotFoundException e) {
                // A listed class that is not in this build gets no table.
            }
        }
        return db;
    }

    private static String value(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "\\s+value\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("LitePal: no <" + tag + "> in assets/litepal.xml");
        }
        return m.group(1).trim();
    }
}

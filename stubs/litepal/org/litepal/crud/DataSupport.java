// Stand-in for LitePal 1.6.x's org.litepal.crud.DataSupport (written for this project; not the
// library's code). The base class of the project's table beans, with the save/find/update/delete
// members the project calls, done on Android's SQLite by Store (one table per model class; see
// Store for the mapping). Conditions are LitePal's: the first string is the SQL condition, the
// rest are bound to its '?' marks. The row id is kept in a transient field, so it adds nothing
// to the Gson forms of the beans (nor to their Serializable forms: this class is not
// Serializable).
package org.litepal.crud;

import android.content.ContentValues;
import android.util.Log;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * LitePal's DataSupport also has find, findFirst, count and saveThrows, which this stub lacks.
 */
public class DataSupport {
    /** The row's id in its table; 0 while the object is not saved. */
    private transient long baseObjId;

    public DataSupport() {
    }

    long rowId() {
        return baseObjId;
    }

    void rowId(long id) {
        baseObjId = id;
    }

    /** Inserts the object, or updates its row if it was saved or read before. */
    public boolean save() {
        try {
            Store.save(this);
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** save() on LitePal's worker thread; the callback is told on the main thread. */
    public SaveExecutor saveAsync() {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save();
            }
        });
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return Store.findAll(modelClass, ids);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return Store.isExist(modelClass, conditions);
    }

    /** Updates the rows matching the conditions with the given column values; returns the count. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Store.update(modelClass, values, conditions);
    }

    /** Updates the row with the given id; returns the count. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Store.update(modelClass, values, "id = ?", String.valueOf(id));
    }

    /** Deletes the rows matching the conditions (all rows when none are given). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.delete(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return deleteAll(modelClass, conditions);
            }
        });
    }

    /** Saves every object in one transaction; throws if one of them cannot be saved. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        Store.saveAll(collection);
    }

    public static <T extends DataSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                saveAll(collection);
                return true;
            }
        });
    }

    /** Forgets the objects' rows, so that saving them again inserts new rows. */
    public static <T extends DataSupport> void markAsDeleted(Collection<T> collection) {
        for (T model : collection) {
            model.rowId(0);
        }
    }
}

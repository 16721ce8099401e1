// Stand-in for LitePal 1.6.x's org.litepal.crud.ClusterQuery (written for this project; not the
// library's code): the query that DataSupport.where(..) and DataSupport.select(..) return, with
// the chained calls the project makes (where, order, find). Store runs it on SQLite.
package org.litepal.crud;

import java.util.List;

/**
 * Unlike LitePal's ClusterQuery, this stub has no limit, offset or count.
 */
public class ClusterQuery {
    String[] columns;
    String[] conditions;
    String orderBy;

    ClusterQuery() {
    }

    /** The SQL condition first, then the values bound to its '?' marks. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** An SQL ORDER BY clause such as "id desc". */
    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** With isEager, each result also gets its associated models (one level deep). */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Store.find(modelClass, columns, conditions, orderBy, isEager);
    }
}

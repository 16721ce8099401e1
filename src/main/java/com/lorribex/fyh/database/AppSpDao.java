/*
 * Keeps two app-wide values in shared preferences through SpUtils and the application context: a
 * channel-update flag and the last-read SJBooklist object under a fixed key.
 */
package com.lorribex.fyh.database;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.utils.SpUtils;

public class AppSpDao {

    public static void setChannelIsUpdate(boolean b) {
        SpUtils.setBoolean(MyApp.getContext(),"channelIsUpdate",b);
    }

    public static boolean getChannelIsUpdate() {
        // Defaults to true when the flag was never stored.
        return SpUtils.getBoolean(MyApp.getContext(),"channelIsUpdate",true);
    }

    public static void setLastReadBook(SJBooklist booklist) {
        try {
            SpUtils.setObject(MyApp.getContext(), booklist, "lastReadBook");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SJBooklist getLastReadBook() throws Exception {
        return (SJBooklist) SpUtils.getObject(MyApp.getContext(),"lastReadBook", SJBooklist.class);
    }
}

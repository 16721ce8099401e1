/*
 * Reads and updates the current user's SJQklist and SJBooklist rows in LitePal. It lists the
 * stored lists, prunes those with no books, and keeps per-book download progress, download id,
 * purchase status and last-read time. All methods are synchronized on the class, so they run one
 * at a time.
 */
package com.lorribex.fyh.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LocalBookDao {

    //获取 数据库中 的 sjlist
    public synchronized static List<SJQklist> getLocalQkList() {
        // Eager loading (true) fills each SJQklist's associated books; descending id puts the most
        // recently saved list first.
        List<SJQklist> mSJQklists = DataSupport.where("uid = ?", MyApp.user.uid).order("id desc").find(SJQklist.class, true);
        return mSJQklists;
    }

    //获取 数据库中 的 sjlist，并删除没有书的期刊
    public synchronized static List<SJQklist> getLocalQkListandCheck() {
        List<SJQklist> mSJQklists = DataSupport.where("uid = ?", MyApp.user.uid).find(SJQklist.class, true);
        // Relies on the eager load above, since the book count comes from getBooklists().
        for (int i = 0; i < mSJQklists.size(); i++) {
            if (mSJQklists.get(i).getBooklists().size() < 1) {
                DataSupport.deleteAll(SJQklist.class, "uid = ? and qkid = ?", MyApp.user.uid, mSJQklists.get(i).getQkid());
            }
        }
        // Queried again after deleting so the result holds only lists that still have books.
        List<SJQklist> mSJQklists2 = DataSupport.where("uid = ?", MyApp.user.uid).find(SJQklist.class, true);
        return mSJQklists2;
    }

    //更新数据 文件下载数值
    public synchronized static void updateBookDownvalue(String bookno, int index, int value) {
        // The progress value and the chapter index are written together, only to the current
        // user's row.
        if (DataSupport.isExist(SJBooklist.class, "uid = ? and bookno = ?", MyApp.user.uid, bookno)) {
            ContentValues values = new ContentValues();
            values.put("downvalue", value);
            values.put("downLoadIndex", index);
            DataSupport.updateAll(SJBooklist.class, values, "uid = ? and bookno = ?", MyApp.user.uid, bookno);
        } else {
            SJBooklist mSJBooklist = new SJBooklist();
            mSJBooklist.setBookno(bookno);
            mSJBooklist.setDownvalue(value);
        }

    }

    //更新下载状态
    public synchronized static void updateBookDid(String did, String bookno) {
        ContentValues values = new ContentValues();
        values.put("did", did);
        DataSupport.updateAll(SJBooklist.class, values, "uid = ? and bookno = ?", MyApp.user.uid, bookno);
    }

    //查询本地现有 下载 索引
    public synchronized static int getDownLoadIndex(String bookno) {
        List<SJBooklist> mBookInfos = DataSupport.where("uid = ? and bookno = ? ", MyApp.user.uid, bookno).find(SJBooklist.class);
        if (mBookInfos != null && mBookInfos.size() > 0) {
            return mBookInfos.get(0).getDownLoadIndex();
        } else {
            return 0;
        }
    }

    //获取下载进度
    public synchronized static int getDownValue(String bookno) {
        int downvalue = 0;
        List<SJBooklist> mSJBooklist = DataSupport.where("uid = ? and bookno = ?", MyApp.user.uid, bookno).find(SJBooklist.class);
        // 0 is returned when the current user has no row for this book.
        if (mSJBooklist != null && mSJBooklist.size() > 0) {
            return mSJBooklist.get(0).getDownvalue();
        } else {
            return downvalue;
        }
    }

    //设置状态
    public synchronized static void updatePrice(String buystatus, String bookno) {
        // An empty or null status is ignored; otherwise the status is set on every row with this
        // bookno, whatever its uid.
        if (!TextUtils.isEmpty(buystatus)) {
            ContentValues values = new ContentValues();
            values.put("buystatus", buystatus);
            DataSupport.updateAll(SJBooklist.class, values, "bookno = ?", bookno);
        }
    }

    //本地是否存在该书
    public synchronized static boolean isExist(String bookno) {
        return DataSupport.isExist(SJBooklist.class, "bookno = ?", bookno);
    }

    public synchronized static void updateLastTime(String qkid){
        // Fixed-width, zero-padded fields make text order match time order, so this value can be
        // sorted as a string.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sDateFormat.format(new Date());

        ContentValues values = new ContentValues();
        values.put("lasttime", time);
        // Updates by qkid alone, for every matching row.
        DataSupport.updateAll(SJQklist.class, values, "qkid = ?", qkid);
    }
}

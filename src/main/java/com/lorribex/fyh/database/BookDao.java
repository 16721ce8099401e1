/*
 * Stores and queries BookInfo and PdfInfo rows in the LitePal database, and most queries are
 * limited to the signed-in user by MyApp.user.uid. Saving runs asynchronously and announces the
 * change over EventBus so book lists can refresh. The query methods run on the calling thread and
 * return sorted lists or stored counters. Every method is synchronized on the class, so calls from
 * different threads run one at a time.
 */
package com.lorribex.fyh.database;

import android.content.ContentValues;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BookInfo;
import com.lorribex.fyh.bean.PdfInfo;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.simple.eventbus.EventBus;

public class BookDao {

    private static final String TAG = "BookDao";

    /**
     * Stamps the current user id before saving so the uid-filtered queries below can find the row;
     * both events are posted whether or not the save succeeded.
     */
    public synchronized static void save(final BookInfo BookInfo) {
        BookInfo.setUid(MyApp.user.uid);
        BookInfo.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.i("BookDao", "onFinish: " + success);
                EventBus.getDefault().post("", "updateBookStore");
                EventBus.getDefault().post("", "updateSj");//更新我的书籍列表
            }
        });
    }

    public synchronized static List<String> getLocalBookno() {
        final List<String> mBooknoList = new ArrayList<>();
        List<BookInfo> mSJQklists = DataSupport.where("uid = ?", MyApp.user.uid).find(BookInfo.class, true);
        // No scheduler is set, so the subscription runs synchronously and the list is full before
        // it is returned.
        Observable.fromIterable(mSJQklists).subscribe(new Consumer<BookInfo>() {
            @Override
            public void accept(@NonNull BookInfo bookInfo) throws Exception {
                mBooknoList.add(bookInfo.getBook_no());
            }
        });
        return mBooknoList;
    }

    public synchronized static List<BookInfo> getLocalBookByLastTime() {
        // updateLastTime stores lasttime as a fixed-width "yyyy-MM-dd HH:mm:ss" string, so
        // descending text order puts the most recently read book first.
        List<BookInfo> mSJQklists = DataSupport.where("uid = ?", MyApp.user.uid).order("lasttime desc").find(BookInfo.class);
        return mSJQklists;
    }

    public synchronized static List<BookInfo> getLocalBookByQiKan() {
        List<BookInfo> mSJQklists = DataSupport.where("uid = ?", MyApp.user.uid).order("haonum desc").find(BookInfo.class);
        return mSJQklists;
    }

    public synchronized static List<BookInfo> getLocalBookByDownLoadTime() {
        // Newer rows get larger auto-increment ids, so descending id order lists the latest
        // downloads first.
        List<BookInfo> mSJQklists = DataSupport.where("uid = ?", MyApp.user.uid).order("id desc").find(BookInfo.class);
        return mSJQklists;
    }

    public synchronized static boolean localIsExist(String bookno) {
        // Matches on book_no alone, so a row saved under any uid counts.
        return DataSupport.isExist(BookInfo.class, "book_no = ?", bookno);
    }

    public synchronized static void updateLastTime(String bookno){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sDateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put("lasttime", time);
        // Only the current user's row for this book is touched; if there is none, nothing is
        // written.
        DataSupport.updateAll(BookInfo.class, values, "book_no = ? and uid = ?", bookno, MyApp.user.uid);
    }

    public synchronized static void updateDownLoadIndex(String book_no, int index, int progress) {
        //更新下载 章节
        ContentValues values = new ContentValues();
        // Index and progress are written in one update, so getDownLoadIndex and
        // getDownLoadProgress later read a matching pair.
        values.put("downLoadIndex", index);
        values.put("downLoadprogress", progress);
        DataSupport.updateAll(BookInfo.class, values, "book_no = ? and uid = ?", book_no, MyApp.user.uid);
    }

    public synchronized static int getDownLoadIndex(String bookno) {
        //查询本地现有 下载 索引
        List<BookInfo> mBookInfos = DataSupport.where("book_no = ? ", bookno).find(BookInfo.class);
        // Falls back to 0 when no row matches; if several rows match, the first one returned wins.
        if (mBookInfos != null && mBookInfos.size() > 0) {
            return mBookInfos.get(0).getDownLoadIndex();
        } else {
            return 0;
        }
    }

    public synchronized static int getDownLoadProgress(String bookno) {
        //查询本地现有 下载 进度
        List<BookInfo> mBookInfos = DataSupport.where("book_no = ? ", bookno).find(BookInfo.class);
        if (mBookInfos != null && mBookInfos.size() > 0) {
            return mBookInfos.get(0).getDownLoadprogress();
        } else {
            return 0;
        }
    }

    //获取 FileLength
    public synchronized static int getPdfLength(String bookno) {
        int filelength = 0;
        List<PdfInfo> mPdfInfos = DataSupport.where("bookno = ? and uid = ?", bookno, MyApp.user.uid).find(PdfInfo.class);
        if (mPdfInfos != null && mPdfInfos.size() > 0) {
            return filelength = mPdfInfos.get(0).getFilelength();
        } else {
            return filelength;
        }

    }

    //设置长度
    public synchronized static void setPdfLength(String bookno,int totalBytes) {
        // Updates the stored length when a row exists for this bookno, otherwise inserts a new
        // PdfInfo for the current user with issc false.
        List<PdfInfo> mPdfInfos = DataSupport.where("bookno = ? ", bookno).find(PdfInfo.class);
        if (mPdfInfos != null && mPdfInfos.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("filelength", totalBytes);
            DataSupport.updateAll(PdfInfo.class, values, "bookno = ? and uid = ?", bookno, MyApp.user.uid);
        }else {
            PdfInfo  pdfInfo = new PdfInfo();
            pdfInfo.setUid(MyApp.user.uid);
            pdfInfo.setBookno(bookno);
            pdfInfo.setFilelength(totalBytes);
            pdfInfo.setIssc(false);
            pdfInfo.save();
        }
    }
}

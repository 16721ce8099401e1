/*
 * Keeps per-book PdfInfo rows in LitePal for two uses: the downloaded file length keyed by book
 * number, and a per-page bookmark flag (issc) keyed by book number joined with the page. It also
 * reads a download index from BookInfo. Methods are synchronized on the class, and none of them
 * filters by user id.
 */
package com.lorribex.fyh.database;

import android.content.ContentValues;

import com.lorribex.fyh.bean.BookInfo;
import com.lorribex.fyh.bean.PdfInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PdfInfoDao {

    //插入book---page
    public synchronized static void insertPdfInfo(int value, String bookno) {
        // Updates the length when a row for this bookno exists, otherwise inserts one with the
        // flag off.
        if (DataSupport.isExist(PdfInfo.class, "bookno = ?", bookno)) {
            ContentValues values = new ContentValues();
            values.put("filelength", value);
            DataSupport.updateAll(PdfInfo.class, values, "bookno = ?", bookno);
        } else {
            PdfInfo mPdfInfo = new PdfInfo();
            mPdfInfo.setBookno(bookno);
            mPdfInfo.setFilelength(value);
            mPdfInfo.setIssc(false);
            mPdfInfo.save();
        }
    }

    //获取下载索引
    public synchronized static int getDownLoadIndex(String bookno) {
        int filelength = 0;
        List<BookInfo> mBookInfos = DataSupport.where("book_no = ? ", bookno).find(BookInfo.class);
        if (mBookInfos != null && mBookInfos.size() > 0) {
            return filelength = mBookInfos.get(0).getDownLoadIndex();
        } else {
            return filelength;
        }
    }

    //获取长度
    public synchronized static long getPdfFileLength(String bookno) {
        List<PdfInfo> mPdfInfos = DataSupport.where("bookno = ?", bookno).find(PdfInfo.class);
        if (mPdfInfos != null && mPdfInfos.size() > 0) {
            // The stored int is widened to long; 0 means no row.
            return mPdfInfos.get(0).getFilelength();
        }else {
            return 0;
        }
    }

    //设置 收藏状态
    public synchronized static void updateScState(String bookno,String page) throws Exception {
        // The key is the two strings joined together, e.g. bookno "B1" and page "3" give "B13";
        // only issc is selected because the toggle needs nothing else.
        List<PdfInfo> mPdfInfos = DataSupport.select("issc").where("bookno = ?", bookno + page).find(PdfInfo.class);
        if (mPdfInfos != null && mPdfInfos.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("issc", !mPdfInfos.get(0).getIssc());
            DataSupport.updateAll(PdfInfo.class, values, "bookno = ?", bookno + page);
        } else {
            // No row yet means the page was not marked, so the first call creates it marked.
            PdfInfo mPdfInfo = new PdfInfo();
            mPdfInfo.setBookno(bookno + page);
            mPdfInfo.setIssc(true);
            mPdfInfo.save();
        }
    }

    //获取 收藏状态
    public synchronized static boolean getPdfScstate(String bookno,String page) {
        boolean issc = false;
        List<PdfInfo> mPdfInfos = DataSupport.select("issc").where("bookno = ?", bookno + page).find(PdfInfo.class);
        if (mPdfInfos != null && mPdfInfos.size() > 0) {
           return mPdfInfos.get(0).getIssc();
        }

        return issc;
    }

}

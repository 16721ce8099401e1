/*
 * Downloads a book's pages as separate PDF files through one serial FileDownloader queue, then
 * makes a thumbnail of each page and rewrites it encrypted. downLoad reads a saved page index from
 * LocalBookDao and enqueues one task per page from there up to downloadCount, all sharing one
 * listener. On each completion a worker thread advances downloadIndex under the instance lock,
 * posts a DownLoadEvent with the percentage, saves progress and, once every page is accounted for,
 * asks NewDownLoadService to start the next book. Paused, error and warn callbacks also advance
 * downloadIndex, and the first of them freezes resumeIndex so the saved value points back at the
 * first missed page.
 */
package com.lorribex.fyh.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.artifex.mupdfdemo.MuPDFThumb;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.database.PdfInfoDao;
import com.lorribex.fyh.event.DownLoadEvent;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.PdfUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.simple.eventbus.EventBus;

public class PdfDownLoadTask{

     private static final String TAG = "PdfDownLoadTask";
     private PdfInfo mBookInfo;
     private Context mContext;
     public FileDownloadListener serialTarget;
     /**
      * Counts pages accounted for, whether completed, paused, failed or warned, starting from the
      * saved index; percent is downloadIndex / downloadCount.
      */
     public int downloadIndex = 0;//全局下载索引 用来计算百分比
     /**
      * Set by downLoad: the chapter number when isFree is true, otherwise the app's free-page
      * count.
      */
     private int downloadCount = 0;//需要下载页数
     /**
      * -1 means no page has paused, failed or warned since downLoad began; otherwise it is the
      * downloadIndex at the first such event, and that value is saved instead of the running
      * count.
      */
     private int resumeIndex = -1;
     /**
      * Counts enqueued page tasks; it is only logged.
      */
     int tagIndex = 0;

     public PdfDownLoadTask(Context context, PdfInfo bookMuLuInfo) {
         mContext = context;
         mBookInfo = bookMuLuInfo;
     }

     /**
      * Example: saved index 3 and downloadCount 10 enqueue j = 3..9, seven tasks, requesting pages
      * 4..10 into files 3.pdf..9.pdf.
      */
     public void downLoad() {
         resumeIndex = -1;
         serialTarget = createListener();
         if (mBookInfo.isFree){
             // Integer.valueOf throws on a non-numeric chapter number, and this line is outside
             // any try block.
             downloadCount = Integer.valueOf(mBookInfo.getChapterNo());
         }else {
             downloadCount = MyApp.mAppData.getPdfFreeNum();
         }
         Observable.create(new ObservableOnSubscribe<Integer>() {
             @Override
             public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                 // 0 means nothing was saved, so the download starts at the first page.
                 int downvlaue = LocalBookDao.getDownLoadIndex(mBookInfo.getBookno());
                 e.onNext(downvlaue);
                 e.onComplete();
             }
         }).observeOn(Schedulers.io())
                 .subscribe(new Consumer<Integer>() {
                     @Override
                     public void accept(@NonNull Integer integer) throws Exception {
                         try {
                             // On 0, downloadIndex keeps its current value, yet the loop below
                             // still starts at j = 0.
                             if (integer != 0) {
                                 downloadIndex = integer;
                             }
                             Log.i(TAG, "run: downloadIndex" + downloadIndex);
                             // j is zero-based; the request's page number is j + 1. If the saved
                             // index is at least downloadCount, nothing is enqueued, but start is
                             // still called.
                             for (int j = integer; j < downloadCount; j++) {
                                 // Each parameter is DES-encrypted on its own, then the whole
                                 // query string is encrypted again and sent as val.
                                 String val = "appkey=" + Des.encryptDES("<app-key>", "<des-key>") +
                                         "&devid=" + Des.encryptDES(MyApp.devid, "<des-key>") +
                                         "&bookno=" + Des.encryptDES(mBookInfo.getBookno(), "<des-key>") +
                                         "&id=" + Des.encryptDES(String.valueOf(mBookInfo.getBid()), "<des-key>") +
                                         "&page=" + Des.encryptDES(String.valueOf(j + 1), "<des-key>");
                                 String requestpath = "http://www.reader.example/tuwen/apipmzip/get?devtype=1&val="
                                         + Des.encryptDES(val, "<des-key>");
                                 String path = MyApp.CACHE_BOOK.getPath() + File.separator + mBookInfo.getBookno() + File.separator + j + ".pdf";
                                 Log.i(TAG, "run: path" + requestpath);
                                 // The tag "bookno/j" is how the listener recovers the book and
                                 // page. With setForceReDownload(false) the library may skip a
                                 // file already complete at this path. asInQueueTask holds each
                                 // task until start.
                                 FileDownloader.getImpl().create(requestpath)
                                         .setListener(serialTarget)
                                         .setCallbackProgressTimes(1)
                                         .setForceReDownload(false)
                                         .setTag(mBookInfo.getBookno() + "/" + j)
                                         .setPath(path, false)
                                         .asInQueueTask()
                                         .enqueue();
                                 tagIndex++;
                             }
                             Log.i(TAG, "onNext index" + tagIndex);
                             // Starts every queued task bound to serialTarget; true runs them one
                             // after another.
                             FileDownloader.getImpl().start(serialTarget, true);
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                 });
     }

    /**
     * Returns null until downLoad has been called.
     */
    public  FileDownloadListener getFileDownloadListener(){
        return serialTarget;
    }

     private FileDownloadListener createListener() {
         return new FileDownloadListener() {
             @Override
             protected void started(BaseDownloadTask task) {
                 super.started(task);
             }

             @Override
             protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
             }

             @Override
             protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                 // Example: tag "B12/4" gives index "4", and the size is stored under the key
                 // "B12" + "5" = "B125".
                 String bookno = (String) task.getTag();
                 String index = bookno.substring(bookno.lastIndexOf("/") + 1);
                 PdfInfoDao.insertPdfInfo(totalBytes, mBookInfo.getBookno() + String.valueOf(Integer.valueOf(index) + 1));
                 super.connected(task, etag, isContinue, soFarBytes, totalBytes);
             }

             @Override
             protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
             }

             @Override
             protected void blockComplete(BaseDownloadTask task) {
             }

             @Override
             protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                 super.retry(task, ex, retryingTimes, soFarBytes);
             }

             @Override
             protected void completed(BaseDownloadTask task) {
                 // Each completed page gets its own thread, so file reading, thumbnailing and
                 // encryption stay off the callback and may overlap between pages.
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         String bookno = (String) task.getTag();
                         // Splits the tag "B12/4" into newbookno "B12" and subName "4".
                         String newbookno = bookno.substring(0, bookno.lastIndexOf("/"));
                         String subName = bookno.substring(bookno.lastIndexOf("/") + 1);
                         //通知下载（每页一个线程：计数和记下的进度要一页一页来，后完成的页不被先完成的覆盖）
                         synchronized (PdfDownLoadTask.this) {
                             downloadIndex++;
                             // Example: 7 of 10 gives 0.7 and progress 70; the int cast truncates,
                             // so 2 of 3 gives 66.
                             float percent = (float) downloadIndex / downloadCount;
                             int progress = (int) (percent * 100);
                             Log.i(TAG, "completed: " + downloadIndex + " --downloadCount= " + downloadCount + " --progress= " + progress + " --bookno= " + newbookno);
                             EventBus.getDefault().post(new DownLoadEvent(progress, newbookno));
                             // The running count is saved unless a page paused, failed or warned;
                             // then the frozen resumeIndex is saved so a later run requests again
                             // from that point.
                             LocalBookDao.updateBookDownvalue(newbookno, resumeIndex < 0 ? downloadIndex : resumeIndex, progress);
                             // The check sits inside the lock, so only the thread whose increment
                             // reaches downloadCount starts the next book.
                             if (downloadIndex==downloadCount){
                                 //下载下一本
                                 NewDownLoadService.startNextTask(newbookno,"1");
                             }
                         }
                         String path = task.getPath();
                         String newpath = path.substring(0, path.lastIndexOf("/")+1);
                         try {
                             // The plain PDF is read for the thumbnail here, before the block
                             // below overwrites the same file with encrypted bytes, so this order
                             // matters.
                             MuPDFThumb pdfthum = new MuPDFThumb(MyApp.getContext(), PdfUtils.getBuffer(path), null);
                             OutlineActivityData.set(null);
                             Bitmap bm = pdfthum.thumbOfFirstPage(200,200);
                             // The thumbnail is named one above the file: page file 4.pdf gives
                             // 5.png in the book's picture folder.
                             File f = new File(MyApp.CACHE_PICTURE.getPath() + File.separator + newbookno + File.separator, (Integer.parseInt(subName) + 1) + ".png");
                             File file = new File(MyApp.CACHE_PICTURE.getPath() + File.separator + newbookno + File.separator);
                             if (!f.exists()) {
                                 // mkdir creates only the book folder, so CACHE_PICTURE must
                                 // already exist.
                                 file.mkdir();
                             }
                             if (f.exists()) {
                             }
                             try {
                                 FileOutputStream out = null;
                                 out = new FileOutputStream(f);
                                 // PNG is lossless, so Android ignores the quality value 90.
                                 bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                                 out.flush();
                                 out.close();
                             } catch (FileNotFoundException e) {
                                 e.printStackTrace();
                             } catch (IOException e) {
                                 e.printStackTrace();
                             }
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                         try {
                             // Reads the whole plaintext file into memory with a single read.
                             FileInputStream fin = new FileInputStream(task.getPath());
                             int length = fin.available();
                             byte [] buffer = new byte[length];
                             fin.read(buffer);
                             fin.close();
                             File dest = new File(newpath);
                             if (!dest.exists()) {
                                 dest.mkdirs();
                             }
                             // Example: ".../B12/4.pdf" gives fileName "4.pdf", which names the
                             // output file and also serves as the cipher Entity, so decryption
                             // must use the same name.
                             int sepPos = path.lastIndexOf('/');
                             if (sepPos != -1) {
                                 path = path.substring(sepPos + 1);
                             }
                             String fileName = new String(path);
                             File file = new File(dest, fileName);
                             if (!file.exists()) {
                                 file.createNewFile();
                             }
                             // FileOutputStream truncates, so the plaintext file is replaced at
                             // the same path by its encrypted form.
                             OutputStream fileStream = new BufferedOutputStream(new FileOutputStream(file));
                             OutputStream ouStream = MyApp.crypto.getCipherOutputStream(fileStream,new Entity(fileName));
                             ouStream.write(buffer);
                             ouStream.flush();
                             ouStream.close();
                         } catch (IOException e) {
                             e.printStackTrace();
                         } catch (CryptoInitializationException e) {
                             e.printStackTrace();
                         } catch (KeyChainException e) {
                             e.printStackTrace();
                         }
                     }
                 }).start();
             }

             @Override
             protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                 // Counts the paused page as handled so the percentage still advances, and records
                 // the first stop point; unlike error and warn, it takes no lock and does not
                 // check for the last page.
                 if (resumeIndex < 0) resumeIndex = downloadIndex;
                 downloadIndex++;
             }

             @Override
             protected void error(BaseDownloadTask task, Throwable e) {
                 // Same bookkeeping as completed, so the next book still starts when the last
                 // outstanding page is the one that failed.
                 synchronized (PdfDownLoadTask.this) {
                     if (resumeIndex < 0) resumeIndex = downloadIndex;
                     downloadIndex++;
                     if (downloadIndex == downloadCount) {
                         NewDownLoadService.startNextTask(mBookInfo.getBookno(), "1");
                     }
                 }
                 Log.i("requestpath", "error.." + e.getMessage());
             }

             @Override
             protected void warn(final BaseDownloadTask task) {
                 // Handled like error: the page is counted and the first resume point recorded.
                 synchronized (PdfDownLoadTask.this) {
                     if (resumeIndex < 0) resumeIndex = downloadIndex;
                     downloadIndex++;
                     if (downloadIndex == downloadCount) {
                         NewDownLoadService.startNextTask(mBookInfo.getBookno(), "1");
                     }
                 }
                 Log.i("requestpath", "warn..");
             }
         };
     }
 }

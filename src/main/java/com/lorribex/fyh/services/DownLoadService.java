/*
 * Downloads a list of book content zips and unpacks each one beside its download. addDownLoadTask
 * hands the list to a thread-pool Runnable. That Runnable builds an encrypted request URL and a
 * per-user cache path for every item, queues them all on FileDownloader under one shared listener,
 * and then starts them. The listener counts ended tasks in static fields, posts a percentage with
 * the book number over EventBus, and unzips each completed file into its folder. The service
 * itself holds no work; destroying it pauses every FileDownloader task.
 */
package com.lorribex.fyh.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.DireInInfo;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.lorribex.fyh.utils.ZipUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DownLoadService extends Service {

    /**
     * Holds the last Context passed to addDownLoadTask; being static, it is shared by all calls
     * and overwritten by each one.
     */
    private static Context context;
    public static final int DOWN_LOAD_SUCCESS = 512;
    public static final int ERROR_UNZIP = 513;
    public static final int ERROR_FILE_IO = 514;
    public static final int SDCARD_NO_SPEC = 515;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void addDownLoadTask(Context c, List<DireInInfo> dataList) {
        context = c;
        // The list is read on a pool thread, so the caller must not change it while the Runnable
        // iterates.
        ThreadPoolUtil.executor(new downThread(dataList));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pauses all FileDownloader tasks in the process, not only the ones queued by this
        // service.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }


    private static class downThread implements Runnable {
        /**
         * loadingindex counts tasks that ended (completed, paused, error or warn), and count
         * counts tasks queued. Both are static and never reset here, so the percentage spans every
         * batch queued since the process started.
         */
        public static int loadingindex = 0;
        private static int count = 0;

        private List<DireInInfo> dataList;

        downThread(List<DireInInfo> dataList) {
            this.dataList = dataList;
        }

        @Override
        public void run() {
            // Numbers tasks within this batch; it is appended to the tag as bno/i, and completed
            // reads back only the part before the slash.
            int i = 0;
            final FileDownloadListener serialTarget = createListener();
            try {
                for (DireInInfo direInInfo : dataList) {
                    count++;
                    // Book number, item id and device id each go through Des.encryptDES. The whole
                    // query string is then encrypted again and sent as the single val parameter.
                    String val = "book_no=" + Des.encryptDES(direInInfo.getBno(),
                            "YOUR_DES_KEY") + "&id=" + Des.encryptDES(direInInfo.getBid(), "YOUR_DES_KEY") + "&zip="
                            + direInInfo.getZippath() + "&devid=" + Des.encryptDES(MyApp.devid, "YOUR_DES_KEY") + "&bookdir=" + direInInfo.getBookdir();
                    String requestpath = "http://www.books.example/tuwen/apizip/get?devtype=1&val=" + Des.encryptDES(val, "YOUR_DES_KEY");
                    Log.i("requestpath", requestpath);
                    // The folder and file name both use the MD5Encoder hash of uid plus item id,
                    // giving CACHE_BOOK/bno/hash/hash.zip, one copy per user. A null MyApp.user
                    // throws here, and the catch stops queuing the rest of the list.
                    String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid + direInInfo.getBid());
                    String path = MyApp.CACHE_BOOK.getPath() + File.separator + direInInfo.getBno() + File.separator + md5Url + File.separator + md5Url + ".zip";
                    // setForceReDownload(false) lets a file already complete at that path be
                    // reused. asInQueueTask plus enqueue only registers the task; nothing
                    // downloads until start runs.
                    FileDownloader.getImpl().create(requestpath)
                            .setListener(serialTarget)
                            .setAutoRetryTimes(1)
                            .setCallbackProgressTimes(1)
                            .setForceReDownload(false)
                            .setTag(direInInfo.getBno() + "/" + i)
                            .setPath(path, false)
                            .asInQueueTask()
                            .enqueue();
                    i++;
                }
                // The false argument starts every task bound to serialTarget in parallel rather
                // than one after another.
                FileDownloader.getImpl().start(serialTarget, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static FileDownloadListener createListener() {
            return new FileDownloadListener() {
                @Override
                protected void started(BaseDownloadTask task) {
                    super.started(task);
                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.i("linge_pending", soFarBytes + "/" + totalBytes);
                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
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
                protected void completed(final BaseDownloadTask task) {
                    final String bookno = (String) task.getTag();
                    // Cuts the tag at its last slash to recover the book number; for example,
                    // "B7/3" gives "B7".
                    final String newbookno = bookno.substring(0, bookno.lastIndexOf("/"));
                    loadingindex++;
                    // Example: with count at 4 and loadingindex now 3, 3/4 = 0.75 gives progress
                    // 75, and the int cast truncates any fraction. Paused, failed and warned tasks
                    // also advance loadingindex, so the figure tracks ended tasks, not only
                    // successful ones.
                    float percent = (float) Integer.valueOf(loadingindex) / count;
                    int progress = (int) (percent * 100);
                    EventBus.getDefault().post(String.valueOf(progress) + "," + newbookno, "ChangeDownProgress");
                    String path = task.getPath();
                    // The zip is unpacked into its own folder, the path up to and including the
                    // last slash. An unzip error is only logged and does not undo the progress
                    // already posted.
                    final String newpath = path.substring(0, path.lastIndexOf("/") + 1);
                    final File zipfile = new File(path);
                    try {
                        ZipUtil.upZipFile(zipfile, newpath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    loadingindex++;
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    loadingindex++;
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    loadingindex++;
                }
            };
        }
    }
}

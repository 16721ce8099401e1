/*
 * Downloads a book's chapter archives in a serial FileDownloader queue, tracks how many have
 * finished, and unzips each one where it was saved. downLoad first flattens every column's
 * contents into one list on an io thread. It then skips entries already recorded as downloaded,
 * builds an encrypted request for each remaining entry, and queues it under one shared listener.
 * That listener advances a counter on every outcome, posts progress through EventBus, stores it
 * with LocalBookDao, and hands over to NewDownLoadService.startNextTask once the counter reaches
 * the entry count.
 */
package com.lorribex.fyh.services;

import android.content.Context;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.event.DownLoadEvent;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.ZipUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DownLoadTask {
    private BookMuLuInfo mBookMuLuInfo;
    private Context mContext;
    private boolean isFree = true;


    /**
     * Only stores the context and catalogue; nothing is fetched until downLoad is called.
     */
    public DownLoadTask(Context context, BookMuLuInfo bookMuLuInfo) {
        this.mContext = context;
        this.mBookMuLuInfo = bookMuLuInfo;
    }

    /**
     * Resets the resume marker and builds a new listener before anything is queued, because every
     * queued task and the final start call use that listener.
     */
    public void downLoad() {
        isFree = mBookMuLuInfo.isFree;
        resumeIndex = -1;
        serialTarget = createListener();
        final List<BookMuLuInfo.LanmuBean.ContentBean> mContentBeanList = new ArrayList<>();
        // Each column is emitted in order on the io thread, so the flattened list is complete
        // before onComplete runs.
        Observable.fromIterable(mBookMuLuInfo.getLanmu())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookMuLuInfo.LanmuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookMuLuInfo.LanmuBean lanmuBean) {
                        mContentBeanList.addAll(lanmuBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("requestpath", e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // The total counts every entry, including ones skipped below, so the
                        // progress ratio is measured against the whole book.
                        downloadCount = mContentBeanList.size();
                        int index = LocalBookDao.getDownLoadIndex(mBookMuLuInfo.getBookNO());
                        ObservableSource mObservableSource;
                        // A stored index of 0 means starting from the beginning; otherwise, for
                        // example with index 4, the first four entries are skipped and the counter
                        // starts at 4, so finished work counts toward progress.
                        if (index == 0) {
                            mObservableSource = Observable.fromIterable(mContentBeanList);
                        } else {
                            downloadIndex = index;
                            mObservableSource = Observable.fromIterable(mContentBeanList)
                                    .skip(index);
                        }
                        mObservableSource
                                .subscribe(new Observer<BookMuLuInfo.LanmuBean.ContentBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BookMuLuInfo.LanmuBean.ContentBean contentBean) {
                                        try {
                                            // The book number, entry id and device id are each
                                            // encrypted, joined with the zip name and book
                                            // directory, and the whole query string is then
                                            // encrypted again as the single val parameter.
                                            String val = "book_no=" + Des.encryptDES(mBookMuLuInfo.getBookNO(),
                                                    "YOUR_DES_KEY") + "&id=" + Des.encryptDES(contentBean.getId(), "YOUR_DES_KEY") + "&zip="
                                                    + contentBean.getZip() + "&devid=" + Des.encryptDES(MyApp.devid, "YOUR_DES_KEY") + "&bookdir=" + mBookMuLuInfo.getBookDir();
                                            String requestpath = "http://www.books.example/tuwen/apizip/get?devtype=1&val=" + Des.encryptDES(val, "YOUR_DES_KEY");
                                            Log.i("requestpath", requestpath);
                                            String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid + contentBean.getId());
                                            // Each archive goes under the book's cache folder in
                                            // its own subfolder named by the MD5 of the user id
                                            // plus the entry id, so completed can unzip beside it.
                                            String path = MyApp.CACHE_BOOK.getPath() + File.separator + mBookMuLuInfo.getBookNO() + File.separator + md5Url + File.separator + md5Url + ".zip";
                                            // asInQueueTask with enqueue only adds the task to the
                                            // queue; nothing downloads until start is called with
                                            // the same listener in onComplete. The tag is the book
                                            // number, a slash and a running number, which
                                            // completed splits apart.
                                            FileDownloader.getImpl().create(requestpath)
                                                    .setListener(serialTarget)
                                                    .setAutoRetryTimes(1)
                                                    .setCallbackProgressTimes(1)
                                                    .setForceReDownload(false)
                                                    .setTag(mBookMuLuInfo.getBookNO() + "/" + i)
                                                    .setPath(path, false)
                                                    .asInQueueTask()
                                                    .enqueue();
                                            // The field keeps counting across calls to downLoad,
                                            // so tags stay distinct within this object.
                                            i++;
                                            Log.i("requestpath", "onNext index" + i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.i("requestpath", e.toString());
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Passing true runs the tasks queued under this listener
                                        // one after another.
                                        FileDownloader.getImpl().start(serialTarget, true);
                                        Log.i("requestpath", "accept");
                                    }
                                });
                    }
                });
    }

    /**
     * Running number put after the slash in each task's tag.
     */
    int i = 0;
    public FileDownloadListener serialTarget;

    public FileDownloadListener getFileDownloadListener() {
        return serialTarget;
    }


    /**
     * Entries handled so far, whether they finished, paused, failed or warned; the listener
     * compares it with downloadCount to detect the end of the queue.
     */
    public int downloadIndex = 0;
    private int downloadCount = 0;
    /**
     * -1 means no task has stopped early; otherwise it holds the counter value at the first pause,
     * error or warning.
     */
    private int resumeIndex = -1;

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
                // A tag like "B12/5" gives "B12", the book number used for the event, the database
                // row and the next task.
                final String bookno = (String) task.getTag();
                final String newbookno = bookno.substring(0, bookno.lastIndexOf("/"));
                downloadIndex++;
                // With 3 of 8 entries done, 3/8 = 0.375 and progress becomes 37; the float cast
                // keeps the division from truncating to 0.
                float percent = (float) Integer.valueOf(downloadIndex) / downloadCount;
                int progress = (int) (percent * 100);
                Log.i("downvalue", "completed: downloadIndex= " + downloadIndex + " downloadCount= " + downloadCount + "progress= " + progress);
                EventBus.getDefault().post(new DownLoadEvent(progress, newbookno));
                // After a pause or failure, the stored index stays at the first stopped entry, so
                // a later run resumes there rather than past it.
                LocalBookDao.updateBookDownvalue(newbookno, resumeIndex < 0 ? downloadIndex : resumeIndex, progress);

                if (downloadIndex == downloadCount) {
                    NewDownLoadService.startNextTask(newbookno, "2");
                }

                Log.i("requestpath", String.valueOf(progress) + "--downloadIndex = " + downloadIndex);
                String path = task.getPath();
                // For a path like ".../abc/abc.zip" this gives ".../abc/", so the archive is
                // extracted into its own folder.
                final String newpath = path.substring(0, path.lastIndexOf("/") + 1);
                final File zipfile = new File(path);
                try {
                    ZipUtil.upZipFile(zipfile, newpath);
                    Log.i("requestpath", "    getDownloadId=   " + task.getPath() + "解压完成");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Early stops still advance the counter, but only the first one sets the resume
                // point.
                if (resumeIndex < 0) resumeIndex = downloadIndex;
                downloadIndex++;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (resumeIndex < 0) resumeIndex = downloadIndex;
                downloadIndex++;
                // A failure on the last entry still triggers the next task, so the queue does not
                // stall; this branch takes the book number from the catalogue rather than the tag.
                if (downloadIndex == downloadCount) {
                    NewDownLoadService.startNextTask(mBookMuLuInfo.getBookNO(), "2");
                }
                Log.i("requestpath", "error.." + e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // Handled like an error: the resume point is recorded once, the counter advances,
                // and the next task starts when the counter reaches the total.
                if (resumeIndex < 0) resumeIndex = downloadIndex;
                downloadIndex++;
                if (downloadIndex == downloadCount) {
                    NewDownLoadService.startNextTask(mBookMuLuInfo.getBookNO(), "2");
                }
                Log.i("requestpath", "warn..");
            }
        };
    }

}

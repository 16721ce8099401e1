/*
 * Runs a started service that accepts start and pause commands for two kinds of downloads: type
 * "2" makes an image-text DownLoadTask, keyed by getBookNO, and any other type makes a
 * PdfDownLoadTask, keyed by getBookno. Running tasks sit in static maps. When more than two are
 * running across both maps, new requests go to static waiting lists instead. startNextTask frees a
 * slot after a one-second delay and promotes one waiting book, so whatever ends a task must call
 * it for the queues to drain.
 */
package com.lorribex.fyh.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 多任务下载
 */

public class NewDownLoadService extends Service {
    private static Context context;
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    private static final String TAG = "NewDownLoadService";

    // 图文任务队列
    public static final Map<String, DownLoadTask> mDownLoadTask = new HashMap<>();
    /**
     * Waiting image-text books in arrival order; startNextTask always takes index 0.
     */
    public static final List<BookMuLuInfo> mCacheQueries = new ArrayList<>();
    // PDF任务
    public static final Map<String, PdfDownLoadTask> mPdfDownLoadTask = new HashMap<>();
    /**
     * Waiting PDF books; startNextTask drains this list only while the image-text list is empty.
     */
    public static final List<PdfInfo> mPdfCacheQueries = new ArrayList<>();


    /**
     * The whole body sits inside one try/catch. A null intent, a missing extra or an unknown book
     * number throws, gets printed, and the command is dropped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if (ACTION_START.equals(intent.getAction())) {
                // Only "2" selects image-text; every other value, including "1", is handled as
                // PDF, and a null type throws.
                if (intent.getStringExtra("type").equals("2")) {
                    //图文
                    final BookMuLuInfo bookMuLuInfo = (BookMuLuInfo) intent.getSerializableExtra("bookInfo");
                    //判断缓存队列
                    if (mDownLoadTask.size() + mPdfDownLoadTask.size() > 2) {
                        // The sum must exceed two to queue, so with 0, 1 or 2 running the book
                        // starts at once and up to three run together. Only the running map is
                        // checked for duplicates; the waiting list is not searched.
                        if (!mDownLoadTask.containsKey(bookMuLuInfo.getBookNO())) {
                            mCacheQueries.add(bookMuLuInfo);
                            Log.i(TAG, "添加任务: 当前下载任务1个加入缓存 " + bookMuLuInfo.getBookNO());
                        }
                    } else {
                        //加入下载
                        final DownLoadTask downLoadTask = new DownLoadTask(this, bookMuLuInfo);
                        // The download runs on the pool, while the map entry is written on the
                        // calling thread right after submission.
                        ThreadPoolUtil.executor(new Runnable() {
                            @Override
                            public void run() {
                                downLoadTask.downLoad();
                            }
                        });
                        // A second start for the same book number below capacity replaces the
                        // earlier map entry.
                        mDownLoadTask.put(bookMuLuInfo.getBookNO(), downLoadTask);
                        Log.i(TAG, "添加任务:" + bookMuLuInfo.getBookNO());
                    }
                } else {
                    //PDF
                    final PdfInfo bookMuLuInfo = (PdfInfo) intent.getSerializableExtra("bookInfo");
                    //判断缓存队列
                    if (mPdfDownLoadTask.size() + mDownLoadTask.size() > 2) {
                        // Same capacity rule as the image-text branch, checked against the PDF
                        // map.
                        if (!mPdfDownLoadTask.containsKey(bookMuLuInfo.getBookno())) {
                            mPdfCacheQueries.add(bookMuLuInfo);
                            Log.i(TAG, "添加任务: 当前下载任务两个加入缓存");
                        }
                    } else {
                        //加入下载
                        final PdfDownLoadTask downLoadTask = new PdfDownLoadTask(this, bookMuLuInfo);
                        ThreadPoolUtil.executor(new Runnable() {
                            @Override
                            public void run() {
                                downLoadTask.downLoad();
                            }
                        });
                        mPdfDownLoadTask.put(bookMuLuInfo.getBookno(), downLoadTask);
                        Log.i(TAG, "添加任务:" + bookMuLuInfo.getBookno() + "mPdfDownLoadTask " + mPdfDownLoadTask.toString());
                    }
                }
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                // Pausing needs both extras, and the book must already be in the running map of
                // its type; otherwise get returns null and the pause throws before the slot is
                // released.
                String type = intent.getStringExtra("type");
                String bookno = intent.getStringExtra("bookno");
                if (type.equals("2")) {
                    FileDownloader.getImpl().pause(mDownLoadTask.get(bookno).getFileDownloadListener());
                } else {
                    FileDownloader.getImpl().pause(mPdfDownLoadTask.get(bookno).getFileDownloadListener());
                }
                // A paused book gives up its slot: after the delay it is removed from the map and
                // the next waiting book starts.
                startNextTask(bookno, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //加入下一个任务
    public static void startNextTask(final String bookno, final String type) {
        // Unlike onStartCommand, type "1" selects the PDF map here and anything else the
        // image-text map. The work runs once, one second later, on the timer's scheduler rather
        // than the caller's thread.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                if (type.equals("1")) {
                    mPdfDownLoadTask.remove(bookno);
                    Log.i(TAG, ": 下载完成 移除" + bookno + " mDownLoadTask " + mPdfDownLoadTask.size());
                } else {
                    mDownLoadTask.remove(bookno);
                    Log.i(TAG, ": 下载完成 移除" + bookno + " mCacheQueries " + mCacheQueries.size());
                }
                // Only one book is promoted per call, and image-text waiters always go before PDF
                // waiters.
                if (mCacheQueries.size() > 0) {
                    // The method is static, so it builds the task with the application context
                    // rather than the service.
                    final DownLoadTask downLoadTask = new DownLoadTask(MyApp.getContext(), mCacheQueries.get(0));
                    ThreadPoolUtil.executor(new Runnable() {
                        @Override
                        public void run() {
                            downLoadTask.downLoad();
                        }
                    });
                    mDownLoadTask.put(mCacheQueries.get(0).getBookNO(), downLoadTask);
                    Log.i(TAG, ": 开始下载" + mCacheQueries.get(0).getBookNO());
                    // The head is removed only after its book number has been read for the map
                    // key.
                    mCacheQueries.remove(0);
                    Log.i(TAG, ": 缓存队列" + mCacheQueries.size());
                } else if (mPdfCacheQueries.size() > 0) {
                    final PdfDownLoadTask downLoadTask = new PdfDownLoadTask(MyApp.getContext(), mPdfCacheQueries.get(0));
                    ThreadPoolUtil.executor(new Runnable() {
                        @Override
                        public void run() {
                            downLoadTask.downLoad();
                        }
                    });
                    mPdfDownLoadTask.put(mPdfCacheQueries.get(0).getBookno(), downLoadTask);
                    Log.i(TAG, ": 开始下载" + mPdfCacheQueries.get(0).getBookno());
                    mPdfCacheQueries.remove(0);
                    Log.i(TAG, ": 缓存队列" + mPdfCacheQueries.size());
                }
            }
        });
    }


    /**
     * The service is only started with intents; binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // This pauses every FileDownloader task in the process, not just the ones in these maps,
        // and leaves the maps and waiting lists as they were.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();

    }
}

/*
 * Downloads an app update package in the background and reports on it through EventBus.
 * addDownLoadTask stores the context and update info in static fields, then a pooled runnable
 * starts one FileDownloader task. Its listener posts percent values under "updateProgress" and the
 * saved path under "updateSucceed"; callers use the static method rather than binding.
 */
package com.lorribex.fyh.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.UpdateInfo;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import org.simple.eventbus.EventBus;

public class UpdateService extends Service {

    /**
     * Shared with downThread, which reads it only when it runs; a second call before then replaces
     * the info for the pending download.
     */
    private static UpdateInfo updateInfo;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind.
        return null;
    }

    public static void addDownLoadTask(Context context, UpdateInfo info) {
        mContext = context;
        updateInfo = info;
        ThreadPoolUtil.executor(new downThread());
    }

    private static class downThread implements Runnable {
        @Override
        public void run() {
            // The file name is the MD5 of the download URL, so each update URL maps to one file
            // under the apk folder.
            String path = MyApp.APPROOT.getPath() + File.separator + "apk" + File.separator + MD5Encoder.EncoderByMd5(updateInfo.getPath()) + ".apk";
            // Accept-Encoding identity asks the server for the raw bytes, so the byte counts in
            // progress match the file length.
            FileDownloader
                    .getImpl()
                    .create(updateInfo.getPath())
                    .addHeader("Accept-Encoding", "identity")
                    .setPath(path)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            // 512 of 2048 bytes gives 25; the Float avoids integer division, which
                            // would give 0 until the end.
                            int progress = (int) ((soFarBytes / (Float.valueOf(totalBytes))) * 100);
                            EventBus.getDefault().post((Integer) progress, "updateProgress");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            EventBus.getDefault().post(task.getPath(), "updateSucceed");
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Failures post no event, so subscribers only ever see progress and
                            // success.
                            super.error(task, e);
                        }
                    }).start();
        }
    }
}

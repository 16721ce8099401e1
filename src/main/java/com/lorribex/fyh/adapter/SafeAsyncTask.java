/*
 * Runs background work on a shared two-thread pool and delivers the outcome on the main thread
 * through one Handler. execute marks the task as used, calls onPreExecute on the calling thread,
 * then queues doInBackground. When that ends, one callback is posted: onCancelled if cancel was
 * called by then, onPostExecute if the work finished without throwing, otherwise nothing.
 */
package com.lorribex.fyh.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务（用法同 AsyncTask）：execute 后 doInBackground 在后台线程执行，结果回到主线程交给 onPostExecute。
 * 与 AsyncTask 不同的是后台抛出的异常会被捕获并记录，不会让应用崩溃，此时不回调 onPostExecute；
 * cancel 之后也不再回调 onPostExecute，而是回调 onCancelled
 */
public abstract class SafeAsyncTask<Params, Progress, Result> {
    private static final String TAG = "SafeAsyncTask";
    //后台线程为守护线程，不阻止进程退出
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Volatile because cancel writes it on one thread while the worker and the main-thread
     * callback read it.
     */
    private volatile boolean mCancelled = false;
    private boolean mExecuted = false;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Only sets the flag, returning true on the first call and false after that. A running
     * doInBackground is not stopped; it must check isCancelled itself to end early.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasCancelled = mCancelled;
        mCancelled = true;
        return !wasCancelled;
    }

    //每个任务只能执行一次
    @SafeVarargs
    public final SafeAsyncTask<Params, Progress, Result> execute(final Params... params) {
        if (mExecuted) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        mExecuted = true;
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                boolean failed = false;
                try {
                    // A task cancelled before its turn skips doInBackground and still gets
                    // onCancelled.
                    if (!mCancelled) {
                        result = doInBackground(params);
                    }
                } catch (Exception e) {
                    failed = true;
                    Log.e(TAG, "doInBackground failed", e);
                }
                final Result finalResult = result;
                final boolean finalFailed = failed;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelled) {
                            onCancelled();
                        } else if (!finalFailed) {
                            onPostExecute(finalResult);
                        }
                    }
                });
            }
        });
        return this;
    }
}

// Stand-in for LitePal 1.6.x's SaveExecutor (written for this project; not the library's code;
// LitePal keeps it in org.litepal.crud.async, the project only reaches it through saveAsync() and
// saveAllAsync()). The save runs at once on Store's worker thread; listen's callback is told the
// result on the main thread, whether listen comes before or after the save ends.
package org.litepal.crud;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor {
    private SaveCallback callback;
    private Boolean result;

    SaveExecutor(final Callable<Boolean> work) {
        // LitePal starts the work only when listen is called; here it is queued at once, so it
        // runs even if nobody listens.
        Store.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    success = work.call();
                } catch (Exception e) {
                    success = false;
                }
                finish(success);
            }
        });
    }

    private synchronized void finish(boolean success) {
        result = success;
        deliver();
    }

    public synchronized void listen(SaveCallback callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (callback == null || result == null) {
            return;
        }
        final SaveCallback target = callback;
        final boolean success = result;
        callback = null;
        Store.onMainThread(new Runnable() {
            @Override
            public void run() {
                target.onFinish(success);
            }
        });
    }
}

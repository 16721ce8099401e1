// Stand-in for LitePal 1.6.x's UpdateOrDeleteExecutor (written for this project; not the
// library's code; LitePal keeps it in org.litepal.crud.async, the project only reaches it through
// deleteAllAsync()). The work runs at once on Store's worker thread; listen's callback is told the
// number of rows on the main thread, whether listen comes before or after the work ends.
package org.litepal.crud;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor {
    private UpdateOrDeleteCallback callback;
    private Integer result;

    UpdateOrDeleteExecutor(final Callable<Integer> work) {
        // LitePal starts the work only when listen is called; here it is queued at once, so it
        // runs even if nobody listens.
        Store.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int rows;
                try {
                    rows = work.call();
                } catch (Exception e) {
                    rows = 0;
                }
                finish(rows);
            }
        });
    }

    private synchronized void finish(int rows) {
        result = rows;
        deliver();
    }

    public synchronized void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (callback == null || result == null) {
            return;
        }
        final UpdateOrDeleteCallback target = callback;
        final int rows = result;
        callback = null;
        Store.onMainThread(new Runnable() {
            @Override
            public void run() {
                target.onFinish(rows);
            }
        });
    }
}

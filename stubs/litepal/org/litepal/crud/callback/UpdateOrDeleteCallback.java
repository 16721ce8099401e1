// Stand-in for LitePal 1.6.x's org.litepal.crud.callback.UpdateOrDeleteCallback (written for this
// project; not the library's code): told on the main thread when deleteAllAsync has finished.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}

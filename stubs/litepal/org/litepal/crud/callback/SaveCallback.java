// Stand-in for LitePal 1.6.x's org.litepal.crud.callback.SaveCallback (written for this project;
// not the library's code): told on the main thread when saveAsync/saveAllAsync has finished.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}

// Stand-in for AigeStudio MultiThreadDownloader's cn.aigestudio.downloader.interfaces.IDListener
// (written for this project; not the library's code). The callbacks DLManager.dlStart gives to
// the caller, in order: onPrepare, onStart (file name, final URL, length or -1 when the server
// sends none), onProgress (bytes so far), then onFinish (the saved file) or onError (HTTP status
// or -1, and a message). The stand-in DLManager has no stop, so onStop is never called. They are
// called on the download's own thread.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public interface IDListener {
    void onPrepare();

    void onStart(String fileName, String realUrl, int fileLength);

    void onProgress(int progress);

    void onStop(int progress);

    void onFinish(File file);

    void onError(int status, String error);
}

// Stand-in for AigeStudio MultiThreadDownloader's cn.aigestudio.downloader.bizs.DLManager
// (written for this project; not the library's code). dlStart downloads a URL over HTTP
// (HttpURLConnection, redirects followed) on its own thread into dirPath/fileName (the folder is
// made if missing; a file that is already there is replaced), and reports to the IDListener:
// onPrepare, onStart, onProgress, then onFinish with the file, or onError with the HTTP status
// (or -1 for a network or file error) and a message. A failed download leaves no partial file
// behind. One instance per process.
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.text.TextUtils;

import cn.aigestudio.downloader.interfaces.IDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DLManager {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final int MAX_REDIRECTS = 5;

    private static DLManager sManager;

    private DLManager() {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new DLManager();
        }
        return sManager;
    }

    /** Starts downloading url into dirPath/fileName (fileName taken from the URL when empty). */
    public void dlStart(final String url, final String dirPath, final String fileName, final IDListener listener) {
        // One plain thread fetches the whole file in a single request, whereas
        // MultiThreadDownloader splits a download over several threads and can resume an earlier
        // one; nothing here is split or resumed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, dirPath, fileName, listener);
            }
        }, "DLManager");
        thread.start();
    }

    private void download(String url, String dirPath, String fileName, IDListener listener) {
        if (listener != null) {
            listener.onPrepare();
        }
        HttpURLConnection conn = null;
        File file = null;
        int done = 0;
        try {
            String realUrl = url;
            int redirects = 0;
            while (true) {
                conn = (HttpURLConnection) new URL(realUrl).openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setInstanceFollowRedirects(false);
                int code = conn.getResponseCode();
                if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                        || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308)
                        && redirects < MAX_REDIRECTS && conn.getHeaderField("Location") != null) {
                    realUrl = new URL(new URL(realUrl), conn.getHeaderField("Location")).toString();
                    conn.disconnect();
                    redirects++;
                    continue;
                }
                if (code < 200 || code >= 300) {
                    conn.disconnect();
                    if (listener != null) {
                        listener.onError(code, "HTTP " + code + " for " + realUrl);
                    }
                    return;
                }
                break;
            }
            String name = fileName;
            if (TextUtils.isEmpty(name)) {
                String path = new URL(realUrl).getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
                if (TextUtils.isEmpty(name)) {
                    name = String.valueOf(url.hashCode());
                }
            }
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make folder " + dirPath);
            }
            file = new File(dir, name);
            int length = conn.getContentLength();
            if (listener != null) {
                listener.onStart(name, realUrl, length);
            }
            InputStream in = conn.getInputStream();
            // Append is false, so a file already at this path is written again from byte 0 and
            // never continued.
            OutputStream out = new FileOutputStream(file, false);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(done);
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            if (listener != null) {
                listener.onFinish(file);
            }
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            if (listener != null) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

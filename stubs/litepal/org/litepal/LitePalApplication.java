// Stand-in for LitePal 1.6.x's org.litepal.LitePalApplication (written for this project; not
// the library's code). The project's MyApp extends it. It only keeps the application so that
// getContext() can return it; no database work happens here.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static volatile Context sContext;

    public LitePalApplication() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The Application itself is the application context; getApplicationContext() may not
        // be ready yet at this point.
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /** The application, or null before it has been attached. */
    public static Context getContext() {
        // Before the application is attached, this stub returns null, unlike LitePal, which throws
        // a GlobalException.
        return sContext;
    }
}

/*
 * Gives every app test a shared host. Before a class's tests it prepares native loading and
 * Retrofit's platform, then starts the content server. Before each test it resets the server,
 * binds FileDownloader's service and clears the app's static download and balance state. After
 * each test it drains the main looper, lets FileDownloader and the server go quiet, and takes
 * every screen the test made off the EventBus. Activities are recorded through lifecycle callbacks
 * registered in seed, which closeScreens then walks. Subclasses drive screens through the static
 * helpers, which run the main looper through waitFor so posted messages and network answers land
 * inside the test.
 */
package com.lorribex.fyh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.WelcomeActivity;
import com.lorribex.fyh.bean.personalbean.MoneyBean;
import com.lorribex.fyh.services.NewDownLoadService;
import com.lorribex.fyh.utils.SpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import org.simple.eventbus.EventBus;

import server.ContentServer;

/**
 * The app in its host: Robolectric starts MyApp from the manifest for every test, against the
 * content server stand-in (stubs/server), which starts once and is reset to its seed per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void host() {
        // Fresco.initialize in MyApp.onCreate: Robolectric has no native library folder
        SoLoader.setInTestMode();
        // Retrofit hands a Call's answer to the main thread when it finds Android's VM, as on a
        // device (FySearchPresenter builds its own Retrofit); OkHttp keeps the JVM's platform
        okhttp3.internal.platform.Platform.get();
        // The real name is saved first and put back in finally, so nothing loaded after this block
        // sees Dalvik; the order matters, since OkHttp's platform must already be fixed by the get
        // above.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true runs the class's static initialiser now, while the property reads
            // Dalvik; loading it lazily later would see the JVM's name.
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Fails the whole class if Retrofit can't be loaded, rather than letting tests run on
            // the wrong platform.
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Called before each test class; the per-test state is put back by reset in seed.
        ContentServer.start();
    }

    /** The activities this test made; Robolectric never destroys them. */
    private final List<Activity> made = new ArrayList<>();

    /**
     * JUnit makes a new instance for each test, so made starts empty and holds only this test's
     * activities.
     */
    @Before
    public void seed() {
        // Reset comes before anything that could call the server, so each test sees the seed data.
        ContentServer.reset();
        bindDownloader();
        // a new process starts with no downloads (Robolectric keeps the app's statics between tests)
        NewDownLoadService.mDownLoadTask.clear();
        NewDownLoadService.mPdfDownLoadTask.clear();
        NewDownLoadService.mCacheQueries.clear();
        NewDownLoadService.mPdfCacheQueries.clear();
        // nor a balance known
        MyApp.fengb = "";
        // An empty MoneyBean, like the empty fengb above, stands for no known balance.
        MyApp.moneyBean = new MoneyBean();
        // Registered on the application Robolectric made for this test, so only activities created
        // from now on are recorded; the other callbacks do nothing.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                made.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The events of later tests go on the same static EventBus: they no longer reach this test's screens, as if closed. */
    @After
    public void closeScreens() {
        // what the test left queued runs: ButterKnife's click guard and FileDownloader's message
        // station lift themselves in posted messages, which must not be lost with the looper's reset
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // as when the app's process ends: its downloads stop, and once FileDownloader has heard so
        // it lets go of its service, which the next test binds afresh
        FileDownloader.getImpl().pauseAll();
        // The || calls unBindServiceIfIdle only while the service is still connected, and polls
        // until it reports the unbind; the result of waitFor is ignored, so a 5 s time-out does
        // not fail the test.
        waitFor(() -> !FileDownloader.getImpl().isServiceConnected() || FileDownloader.getImpl().unBindServiceIfIdle(), 5000);
        // the answers to what the app asked the server for come within the test: one handed to the
        // main looper later would run in the next test's setup, before its app is there
        waitFor(() -> ContentServer.quietFor(300), 5000);
        // Done after the waits above, so events posted by late answers still reach this test's
        // screens before they leave the bus.
        for (Activity activity : made) {
            EventBus.getDefault().unregister(activity);
            if (activity instanceof FragmentActivity) {
                // Only a FragmentActivity has a support fragment manager; any other activity
                // leaves only itself.
                unregister(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
    }

    /** Takes these fragments and the fragments inside them (a tab's pages) off the EventBus. */
    private static void unregister(List<Fragment> fragments) {
        // A null list ends the walk; null slots inside a list are skipped below.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                EventBus.getDefault().unregister(fragment);
                // Only a fragment with a host is asked for its child manager; the recursion
                // reaches pages nested at any depth.
                if (fragment.getHost() != null) {
                    unregister(fragment.getChildFragmentManager().getFragments());
                }
            }
        }
    }

    /** FileDownloader's service, made once: like its own process, it outlives the app's tests. */
    private static IBinder downloader;

    /** The host's part for FileDownloader, before each test: Robolectric binds services without a binder. */
    private static void bindDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        Class<? extends Service> svc = FileDownloadService.SeparateProcessService.class;
        // Built only for the first test; later tests reuse the same binder, so the service's state
        // carries across tests as a separate process would.
        if (downloader == null) {
            downloader = Robolectric.buildService(svc).create().get().onBind(new Intent(app, svc));
        }
        // Robolectric hands this binder to any bindService for that component in this test's
        // application.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, svc), downloader);
        // each callback goes to the main looper in a message of its own: a batch that the looper's
        // reset between tests drops would leave FileDownloader waiting on it for good
        FileDownloader.setGlobalPost2UIInterval(0);
        // the device's storage has room for what it downloads (Robolectric's reports none)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    }

    /** The host's part for the app's own services: runs each one of that class that was started (waiting for the first), as Android would. */
    public static void runServices(Class<? extends Service> svc) {
        // Intents are collected across polls: each getNextStartedService call takes one off the
        // queue, and intents for other classes are dropped.
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (svc.getName().equals(next.getComponent().getClassName())) {
                    started.add(next);
                }
            }
            // Waits for at least one; on a 10 s time-out the list stays empty and nothing runs,
            // without a failure.
            return !started.isEmpty();
        }, 10000);
        for (Intent intent : started) {
            // Each start gets its own service instance, created and then given its intent with
            // flags 0 and start id 1.
            Robolectric.buildService(svc, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper, its clock in step with real time, until the condition holds; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // Deadline in real time: for example, millis 100 gives about five rounds of 20 ms looper
        // time plus a 20 ms sleep.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round moves the looper's clock 20 ms and runs what is due; the real sleep below
            // lets the network and download threads progress, keeping both clocks roughly in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked before the deadline, so the condition is tested at least once, even with
            // millis 0.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can see it; the wait counts as timed out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The next activity that the given one starts, waiting for it (null on time-out). */
    public static Intent nextStarted(Activity activity, long millis) {
        // A one-slot array lets the lambda keep the intent it took; getNextStartedActivity removes
        // it from the queue, so each call yields the one after.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The app's start after its first run: the splash (which makes the app's folders), then MainActivity. */
    public static MainActivity startMain() {
        return startMain(new Intent());
    }

    /** The same start, with what the splash was started with (e.g. a pushed article's "tsid"). */
    public static MainActivity startMain(Intent splash) {
        // the user has let the app use the camera (the "me" tab asks for it, for the avatar)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Marks the first run done, so the splash goes on to MainActivity rather than to the
        // guide.
        SpUtils.setInt(RuntimeEnvironment.getApplication(), "NewisFrist", 1);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        // Waits up to 6 s, which covers the splash's timer, then sets up MainActivity with the
        // intent the splash built, extras included.
        return Robolectric.buildActivity(MainActivity.class, nextStarted(welcome, 6000)).setup().get();
    }

    /** The activity that this one starts, which must be of the given class, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from, 2000);
        // Checks the class before setup, so a wrong screen fails here rather than inside another
        // activity's setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view of the main screen's fragment of that class (each tab is one). */
    public static View shown(MainActivity main, Class<?> fragment) {
        // Returns the first fragment of that class in the main screen's top-level list; nested
        // fragments are not searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(fragment.getSimpleName() + " is not in the main screen");
    }

    /** A finger's tap on a view inside a list, as the list's touch listeners see it. */
    public static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Centre of the view in the list's own coordinates: a view at window (40, 300) sized
        // 100×50, in a list at (0, 200), gives x = 40 + 50 = 90 and y = 100 + 25 = 125.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        // Both events share one down time, and the up comes 50 ms later on the event clock, so the
        // pair forms one tap.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

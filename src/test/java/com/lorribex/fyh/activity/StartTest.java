/*
 * Robolectric tests drive the splash screen, WelcomeActivity, from a first start through
 * NewGuideActivity to MainActivity. They then check what later starts do: a pushed "tsid" extra is
 * carried on, cache directories are made, and a start left with back opens nothing. Two more tests
 * cover the app data the splash asks the test ContentServer for. When the server answers, that
 * data is stored under "appdata" in SpUtils and set on MyApp.mAppData; when it can't, a copy
 * stored earlier is loaded.
 */
package com.lorribex.fyh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.AppData;
import com.lorribex.fyh.utils.SpUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

public class StartTest extends AppTest {
    /**
     * The Robolectric application context, shared by the SpUtils calls and the pushed intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsGuideThenMainAndNextStartGoesStraightToMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No "NewisFrist" setting has been made yet, so this first start leads to the guide rather
        // than to MainActivity.
        Intent guide = nextStarted(welcome, 1000);
        assertEquals(NewGuideActivity.class.getName(), guide.getComponent().getClassName());

        NewGuideActivity newGuide = Robolectric.buildActivity(NewGuideActivity.class, guide).setup().get();
        newGuide.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(newGuide, 1000).getComponent().getClassName());
        assertTrue(newGuide.isFinishing());

        // the next start: the pushed article id goes on to MainActivity after the splash timer
        Intent push = new Intent(app, WelcomeActivity.class).putExtra("tsid", "778");
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, push).setup().get();
        Intent main = nextStarted(again, 6000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("778", main.getStringExtra("tsid"));
        // the splash's timer finishes it just after starting MainActivity
        assertTrue(waitFor(again::isFinishing, 1000));
        // Both cache directories must exist after a normal start; the book cache holds a "jp"
        // folder.
        assertTrue(new File(MyApp.CACHE_BOOK, "jp").isDirectory());
        assertTrue(MyApp.CACHE_REQUEST.isDirectory());

        // a start left with back before its two seconds are up opens nothing
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The 4000 limit runs well past the splash's two seconds, so a null here means the back
        // press stopped the timer's start for good.
        assertNull(nextStarted(left.get(), 4000));
    }

    @Test
    public void appDataThatTheServerComputedIsStored() {
        // Marks the guide as seen, so the splash goes on to MainActivity, as the next start in the
        // first test does.
        SpUtils.setInt(app, "NewisFrist", 1);
        // Kept so the wait can tell when MyApp.mAppData has been replaced by the fetched copy, not
        // merely set.
        AppData before = MyApp.mAppData;
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // stored first, then set on MyApp, both on OkHttp's thread
        assertTrue(waitFor(() -> SpUtils.getObject(app, "appdata", AppData.class) != null && MyApp.mAppData != before, 6000));
        AppData stored = (AppData) SpUtils.getObject(app, "appdata", AppData.class);
        // These values are the ones the test server's store holds for the app, read back from the
        // stored copy.
        assertEquals("1001", stored.getQkid());
        assertEquals(3, stored.getPdfFreeNum());
        assertEquals(2, MyApp.mAppData.getTwFreeNum());
    }

    @Test
    public void failingServerAnswerStillOpensMainAndStoredAppDataIsKept() {
        // With the server's apps store empty, the app data request has nothing to return, yet the
        // splash must still lead on.
        ContentServer.store().apps.clear();
        SpUtils.setInt(app, "NewisFrist", 1);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome, 6000).getComponent().getClassName());
        assertNull(SpUtils.getObject(app, "appdata", AppData.class));

        AppData local = new AppData();
        local.setPdfFreeNum(9);
        SpUtils.setObject(app, local, "appdata");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Checked right after setup with no wait, so the stored copy is loaded during the splash's
        // own setup.
        assertEquals(9, MyApp.mAppData.getPdfFreeNum());
    }
}

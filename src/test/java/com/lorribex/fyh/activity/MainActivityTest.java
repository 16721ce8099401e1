/*
 * Checks which bottom tab MainActivity shows: from the intentions extra at creation and on a new
 * intent, across a recreate with a pushed article, and in answer to clicks and tagged EventBus
 * posts. Each tab is read through the selected state of its view.
 */
package com.lorribex.fyh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.fengread.NewFyReadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

public class MainActivityTest extends AppTest {

    private static boolean selected(MainActivity main, int tabId) {
        // A tab counts as shown when its bottom button is selected.
        return main.findViewById(tabId).isSelected();
    }

    @Test
    public void vipIntentionOpensTheVipTabAlsoWhenAlreadyRunning() {
        Intent vip = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("intentions", "vip");
        // A fresh screen started with the vip intention opens on the vip tab.
        assertTrue(selected(Robolectric.buildActivity(MainActivity.class, vip).setup().get(), R.id.tab_vip));

        // Started with no extras, the screen defaults to the fengread tab.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(selected(running.get(), R.id.tab_fengread));
        // newIntent reaches the running screen, which must switch tabs without being rebuilt.
        running.newIntent(vip);
        assertTrue(selected(running.get(), R.id.tab_vip));
        assertFalse(selected(running.get(), R.id.tab_fengread));
    }

    /** How many article readers the screen has started since last asked. */
    private static int readersStarted(MainActivity main) {
        int readers = 0;
        // Drains the started-activity queue, so a later call counts only what came after; starts
        // of other screens are taken off and ignored.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && NewFyReadActivity.class.getName().equals(started.getComponent().getClassName())) {
                readers++;
            }
        }
        return readers;
    }

    @Test
    public void aRecreatedScreenKeepsItsTabAndOpensThePushedArticleOnce() {
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tsid", "9001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, pushed).setup();
        main.get().findViewById(R.id.tab_personal).performClick();
        // The pushed article id 9001 opens exactly one reader.
        assertEquals(1, readersStarted(main.get()));

        // Recreate rebuilds the screen from its saved state with the same intent, tsid included,
        // so the reader must not open a second time and the personal tab must come back.
        main.recreate();
        assertTrue(selected(main.get(), R.id.tab_personal));
        assertFalse(selected(main.get(), R.id.tab_fengread));
        assertEquals(0, readersStarted(main.get()));
    }

    @Test
    public void tabsFollowClicksAndTheEventsPostedToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_personal).performClick();
        assertTrue(selected(main, R.id.tab_personal));

        // The tag picks the subscriber; delivery on the main thread goes through the looper, hence
        // idle before reading the tabs.
        EventBus.getDefault().post("", "toVip");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selected(main, R.id.tab_vip));
        assertFalse(selected(main, R.id.tab_personal));

        EventBus.getDefault().post("", "tosc");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selected(main, R.id.tab_bookstore));

        // Back on the first tab, so the next switch is seen to come from the event.
        main.onBackToFirstFragment();
        assertTrue(selected(main, R.id.tab_fengread));
        // The viptz_tag post leads to the bookstore tab, not the vip tab.
        EventBus.getDefault().post("tag", "viptz_tag");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selected(main, R.id.tab_bookstore));
    }
}

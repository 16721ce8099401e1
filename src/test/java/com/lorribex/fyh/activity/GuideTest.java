/*
 * Drives the two first-run guides: the new one, whose captions advance on an RxJava timer run by a
 * test clock, and the legacy pager one. Both must open MainActivity and store the NewisFrist flag
 * that the splash reads to skip the guide.
 */
package com.lorribex.fyh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.utils.SpUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTest {
    /**
     * Takes the place of RxJava's computation scheduler, so the guide's timer moves only when tick
     * advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void realClock() {
        // Puts RxJava's real schedulers back, so later tests in the same JVM are not left on this
        // clock.
        RxJavaPlugins.reset();
    }

    private void tick() {
        // Advances the Rx timer first, then runs the main looper over the same 2 s, so the caption
        // change posted to the main thread is shown.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void newGuideStepsThroughItsCaptionsThenOpensMain() {
        // Set before the activity is built, so the timer it starts on creation uses the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        NewGuideActivity guide = Robolectric.buildActivity(NewGuideActivity.class).setup().get();
        TextView title = (TextView) guide.findViewById(R.id.textview1);
        TextView subtitle = (TextView) guide.findViewById(R.id.textview2);
        assertEquals(guide.getString(R.string.info_1), title.getText().toString());
        // Two ticks, 4 s in all, bring the second pair of captions, info_3 and info_4.
        tick();
        tick();
        assertEquals(guide.getString(R.string.info_3), title.getText().toString());
        assertEquals(guide.getString(R.string.info_4), subtitle.getText().toString());
        tick();
        tick();
        assertEquals(guide.getString(R.string.info_5), title.getText().toString());
        assertEquals(guide.getString(R.string.info_6), subtitle.getText().toString());
        // The open button is fully shown only with the last caption pair.
        assertEquals(1f, guide.findViewById(R.id.bt_open).getAlpha(), 0.01f);

        guide.findViewById(R.id.bt_open).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide, 1000).getComponent().getClassName());
        assertEquals(1, SpUtils.getInt(guide, "NewisFrist", 0));
    }

    @Test
    public void legacyGuideMarksTheGuideSeenUnderTheKeyWelcomeReads() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Jumps without animation to the third page, whose open button is visible.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View open = null;
        // The pager keeps neighbouring pages as children too, so the button is chosen by its
        // visibility; each page layout holds an im_btm.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.im_btm);
            if (button.getVisibility() == View.VISIBLE) {
                open = button;
            }
        }
        open.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide, 1000).getComponent().getClassName());
        assertEquals(1, SpUtils.getInt(guide, "NewisFrist", 0));
        // The legacy guide finishes itself after starting MainActivity.
        assertTrue(guide.isFinishing());
    }
}

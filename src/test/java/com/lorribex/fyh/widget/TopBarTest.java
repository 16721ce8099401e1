/*
 * Checks that TopBar cuts a title longer than sixteen characters to its first sixteen plus "...",
 * leaves shorter titles unchanged, hides the right button when asked, and passes a left-button tap
 * to the listener set with setTitleBarListener.
 */
package com.lorribex.fyh.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lorribex.fyh.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopBarTest extends AppTest {

    @Test
    public void longTitlesAreCutToSixteenCharactersAndTheButtonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopBar bar = new TopBar(activity);
        // Seventeen characters, one over the limit, so the expected text is the first sixteen
        // followed by three dots.
        bar.setTitle("一二三四五六七八九十一二三四五六七");
        assertEquals("一二三四五六七八九十一二三四五六...", bar.getCenterView().getText().toString());
        bar.setTitle("十六个字以内");
        assertEquals("十六个字以内", bar.getCenterView().getText().toString());

        List<String> clicks = new ArrayList<>();
        bar.setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                clicks.add("left");
            }

            @Override
            public void rightClick() {
                clicks.add("right");
            }
        });
        bar.setRightBtnVisable(false);
        // Only the left button is tapped, so the recorded list must be exactly [left], with
        // rightClick never reached.
        bar.getLeftView().performClick();
        assertEquals(View.GONE, bar.findViewById(com.lorribex.fyh.activity.R.id.btn_titlebar_right).getVisibility());
        assertEquals("[left]", clicks.toString());
    }
}

/*
 * Stand-in for Jude95's SwipeBackHelper (com.jude:swipebackhelper), written for this project.
 * Covers SwipeBackHelper.onCreate / onPostCreate / onDestroy / getCurrentPage(Activity). It
 * keeps one SwipeBackPage per activity on a stack, in creation order:
 * - onCreate(activity) creates the page (call it after setContentView).
 * - onPostCreate(activity) puts the content view into the swipe layout.
 * - onDestroy(activity) detaches the page and drops it.
 * getCurrentPage creates the page if onCreate was not called, so setters work before
 * onPostCreate.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class SwipeBackHelper {

    private static final List<SwipeBackPage> sPages = new ArrayList<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        findOrCreate(activity);
    }

    public static void onPostCreate(Activity activity) {
        findOrCreate(activity).attach();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page != null) {
            page.detach();
            sPages.remove(page);
        }
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return findOrCreate(activity);
    }

    /** The page of the activity created just before this one, or null. */
    static SwipeBackPage getPreviousPage(SwipeBackPage page) {
        int index = sPages.indexOf(page);
        return index > 0 ? sPages.get(index - 1) : null;
    }

    private static SwipeBackPage find(Activity activity) {
        for (SwipeBackPage page : sPages) {
            if (page.getActivity() == activity) {
                return page;
            }
        }
        return null;
    }

    private static SwipeBackPage findOrCreate(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            sPages.add(page);
        }
        return page;
    }
}

/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * Closeable: handed to OnSwipeMenuItemClickListener so the row's open menu can be closed.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    /** Slides the row's open menu shut. */
    void smoothCloseMenu();
}

/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * SwipeMenuCreator: fills the menus of a row when the row's view is created.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    /**
     * Called once per created row view. Buttons added to swipeLeftMenu are revealed by swiping
     * the row to the right, those in swipeRightMenu by swiping it to the left.
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}

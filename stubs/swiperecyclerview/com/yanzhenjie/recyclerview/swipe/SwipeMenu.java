/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * SwipeMenu: the buttons of one side of a row, in the order they were added.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        if (item != null) {
            mItems.add(item);
        }
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}

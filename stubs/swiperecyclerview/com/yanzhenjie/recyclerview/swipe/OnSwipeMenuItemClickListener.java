/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * OnSwipeMenuItemClickListener: told when a button of a row's swipe menu is tapped.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row whose menu was tapped (close its menu with it)
     * @param adapterPosition the row's adapter position
     * @param menuPosition    the index of the tapped button in its menu
     * @param direction       1 for the left-hand menu, -1 for the right-hand menu
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}

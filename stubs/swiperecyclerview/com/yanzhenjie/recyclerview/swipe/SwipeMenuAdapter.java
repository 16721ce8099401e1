/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * SwipeMenuAdapter: a RecyclerView adapter whose rows get swipe menus. The subclass makes the
 * row content in onCreateContentView; when the adapter sits in a SwipeMenuRecyclerView that has
 * a SwipeMenuCreator giving the row at least one button, the content is wrapped in a row that
 * can be swiped open, and that row is what onCompatCreateViewHolder receives (find the content's
 * views in it with findViewById). A row is shut whenever it is bound again.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = null;
        if (parent instanceof SwipeMenuRecyclerView) {
            creator = ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator();
        }
        if (creator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        creator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (leftMenu.getMenuItems().isEmpty() && rightMenu.getMenuItems().isEmpty()) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext(), content, leftMenu, rightMenu);
        return onCompatCreateViewHolder(row, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenuNow();
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}

/*
 * Drives a sectioned channel grid in a RecyclerView: a header for the user's channels (type 1),
 * their cells (type 3), a header for the other channels (type 2) and those cells (type 4). convert
 * sets up the edit toggle, drag start and the tap that moves a cell to the other section. This
 * class only changes the Channel's item type and plays a snapshot animation toward the cell's new
 * spot; the list reordering is left to an OnChannelDragListener. Edit mode is one shared flag.
 * startEditMode applies it to rows already attached, and convert applies it to rows bound later.
 * The RecyclerView is captured in onCreateViewHolder, so the click handlers only work once views
 * have been created.
 */
package com.lorribex.fyh.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.fengread.listener.OnChannelDragListener;

import java.util.List;

public class ChannelAdapter extends BaseMultiItemQuickAdapter<Channel, BaseViewHolder> {
    private OnChannelDragListener onChannelDragListener;
    /**
     * Duration in milliseconds of the move animation, read by getTranslateAnimator.
     */
    private int ANIM_TIME = 360;
    /**
     * Time of the last ACTION_DOWN on a channel name, shared by the touch listeners of every
     * type-3 row; reset to 0 on up or cancel.
     */
    private long startTime;
    /**
     * Edit-mode flag; convert reads it when binding, so rows bound after a toggle get the right
     * icon visibility.
     */
    private boolean mIsEdit = false;
    /**
     * Holder of the most recently bound type-1 header, kept so a long press on a channel cell can
     * change the header's button label when it enters edit mode.
     */
    private BaseViewHolder mEditViewHolder;
    /**
     * Set from the parent passed to onCreateViewHolder; used for layout-manager lookups, scans of
     * attached children and as the anchor for animations.
     */
    private RecyclerView mRecyclerView;

    /**
     * A pointer must have been down longer than this many milliseconds before a move on a channel
     * name starts a drag.
     */
    private static final long SPACE_TIME = 100;

    /**
     * Header counts added to mData.size() when the click handlers compute positions of the
     * neighbouring cells in the other section.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    private static final int COUNT_PRE_OTHER_HEADER = 2;
    private static final String TAG = "ChannelAdapter";

    /**
     * Maps each item type to its layout; both header types share the title layout and both cell
     * types share the channel cell layout.
     */
    public ChannelAdapter(List<Channel> data) {
        super(data);
        addItemType(1, R.layout.item_channel_title);
        addItemType(3, R.layout.channel_rv_item);
        addItemType(2, R.layout.item_channel_title);
        addItemType(4, R.layout.channel_rv_item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast assumes the parent here is always the RecyclerView that hosts this adapter.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Channel data) {
        // Each case rebinds every listener and visibility, because holders are recycled between
        // rows of the same type.
        switch (baseViewHolder.getItemViewType()) {
            case 1://分类标题——我的频道
                baseViewHolder.setVisible(R.id.tv_edit, true);
                mEditViewHolder = baseViewHolder;
                baseViewHolder.setText(R.id.tvTitle, data.getTitle())
                        .setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggles edit mode and swaps the button label between its two
                                // texts, so the label matches the mode just entered.
                                if (!mIsEdit) {
                                    startEditMode(true);
                                    baseViewHolder.setText(R.id.tv_edit, "完成");
                                } else {
                                    startEditMode(false);
                                    baseViewHolder.setText(R.id.tv_edit, "编辑");
                                }
                            }
                        });
                break;
            case 2:
                // The other-channels header never shows the edit button.
                baseViewHolder.setVisible(R.id.tv_edit, false);
                baseViewHolder.setText(R.id.tvTitle, data.getTitle());
                break;

            case 3://我的频道的内容
                // The delete icon shows only in edit mode, and only for channels whose isdel value
                // is not "1".
                baseViewHolder.setVisible(R.id.ic_channel_item_add, mIsEdit && !data.getIsdel().equals("1"))
                        .setOnLongClickListener(R.id.rl_channel, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // A long press enters edit mode first if needed, updating the
                                // header label through mEditViewHolder, and then asks the listener
                                // to drag this holder.
                                if (!mIsEdit) {
                                    startEditMode(true);
                                    mEditViewHolder.setText(R.id.tv_edit, "完成");
                                }
                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(baseViewHolder);
                                }
                                // Returning true consumes the long press, so no click follows it.
                                return true;
                            }
                        }).setOnTouchListener(R.id.tv_channel_name, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Outside edit mode touches are ignored. In edit mode, any move more than
                        // SPACE_TIME after the down starts a drag: down at 1000 ms and move at
                        // 1150 ms gives 150 > 100, so onStarDrag fires, and it fires again on each
                        // later move of the same gesture.
                        if (mIsEdit) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    startTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    long intervals = System.currentTimeMillis() - startTime;
                                    if ((intervals > SPACE_TIME) && (onChannelDragListener != null)) {
                                        onChannelDragListener.onStarDrag(baseViewHolder);
                                    }
                                    break;
                            }
                        }
                        // Returning false leaves the event to the view's other handlers, so the
                        // touch is not swallowed here.
                        return false;
                    }
                });//将拖拽事件放在我的频道文本上

                // startEditMode sees only views, not Channels, so it reads this tag; channels with
                // isdel "1" get false and keep their icon hidden.
                if (!data.getIsdel().equals("1")) {
                    baseViewHolder.getView(R.id.ic_channel_item_add).setTag(true);//设置tag，编辑模式下据此显示删除按钮
                } else {
                    baseViewHolder.getView(R.id.ic_channel_item_add).setTag(false);
                }
                baseViewHolder.setImageResource(R.id.ic_channel_item_add, R.drawable.ic_channel_item_delete);
                Glide.with(mContext).load(data.getIcopic()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_channel_item).into((ImageView) baseViewHolder.getView(R.id.iv_channel_item_icon));
                baseViewHolder.setText(R.id.tv_channel_name, data.getTitle())
                        .setOnClickListener(R.id.ic_channel_item_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position and currentPosition are the same adapter position read
                                // twice. targetIndex is the mData index of the first type-4
                                // channel, or -1 when there is none.
                                final int position = baseViewHolder.getAdapterPosition();
                                int targetIndex = getOtherFirstPosition();
                                int currentPosition = baseViewHolder.getAdapterPosition();
                                // Taps on the icon do nothing outside edit mode.
                                if (mIsEdit) {
                                    View targetView = mRecyclerView.getLayoutManager().findViewByPosition(mData.size() + COUNT_PRE_OTHER_HEADER);//找到另一个分类的第一个CardView
                                    View currentView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                                    // The animated path runs only when the first other-section
                                    // cell is attached to the RecyclerView; otherwise the item is
                                    // moved without animation.
                                    if (mRecyclerView.indexOfChild(targetView) >= 0) {//如果存在
                                        int x = 0;
                                        int y = 0;
                                        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                                        int spanCount = layoutManager.getSpanCount();
                                        // Chooses where the snapshot flies to. With 4 spans and
                                        // mData.size() 9, (9 - 1) % 4 is 0, so the coordinates
                                        // come from the view at position 10 instead of 11.
                                        if ((mData.size() - 1) % spanCount == 0) {//换行，添加到下一行的第一项
                                            View preTargetView = mRecyclerView.getLayoutManager().findViewByPosition(mData.size() + COUNT_PRE_OTHER_HEADER - 1);
                                            x = preTargetView.getLeft();
                                            y = preTargetView.getTop();
                                        } else {
                                            x = targetView.getLeft();
                                            y = targetView.getTop();
                                        }
                                        // The channel is re-typed and deselected before the
                                        // listener is told; the listener receives the old adapter
                                        // position and targetIndex - 1.
                                        data.setItemtype(4);
                                        data.setSel("0");//设置是否是选中状态，这里不选中了
                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onMoveToOtherChannel(currentPosition, targetIndex - 1);
                                        }
                                        // The animation uses the coordinates captured before the
                                        // listener call.
                                        startAnimation(currentView, x, y);
                                    } else {
                                        data.setItemtype(4);
                                        // With no type-4 channel the index becomes mData.size(),
                                        // so the listener receives mData.size() - 1.
                                        if (targetIndex == -1) {//如果其他频道为空，移动到列表末尾
                                            targetIndex = mData.size();
                                        }
                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onMoveToOtherChannel(currentPosition, targetIndex - 1);
                                        }
                                    }
                                }
                            }
                        });
                break;
            case 4:
                baseViewHolder.setImageResource(R.id.ic_channel_item_add, R.drawable.ic_channel_item_add);
                Glide.with(mContext).load(data.getIcopic()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_channel_item).into((ImageView) baseViewHolder.getView(R.id.iv_channel_item_icon));
                baseViewHolder.setVisible(R.id.ic_channel_item_add, mIsEdit).getView(R.id.ic_channel_item_add).setTag(true);
                baseViewHolder.setText(R.id.tv_channel_name, data.getTitle())
                        .setOnClickListener(R.id.rl_channel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // targetIndex is the mData index of the last type-3 channel, or
                                // -1, and the listener later receives targetIndex + 1.
                                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                                int currentPiosition = baseViewHolder.getAdapterPosition();
                                int targetIndex = getMyLastPosition();
                                View currentView = layoutManager.findViewByPosition(currentPiosition);
                                View preTargetView = layoutManager.findViewByPosition(mData.size() - 1 + COUNT_PRE_MY_HEADER);//这里是获取当前最后一个的position
                                // Animates only when the view at position mData.size() is
                                // attached; otherwise it just re-types the channel and notifies.
                                if (mRecyclerView.indexOfChild(preTargetView) >= 0) {
                                    int x = preTargetView.getLeft();
                                    int y = preTargetView.getTop();
                                    // targetPosition is mData.size() + 1. If mData.size() is a
                                    // multiple of the span count (8 with 4 spans gives (9 - 1) % 4
                                    // = 0), the snapshot aims at the view at position 9 itself.
                                    // Otherwise it aims one cell width to the right of the
                                    // preceding view.
                                    int targetPosition = mData.size() - 1 + 2;
                                    GridLayoutManager manager = (GridLayoutManager) layoutManager;
                                    int spanCount = manager.getSpanCount();
                                    if ((targetPosition - 1) % spanCount == 0) {//说明现在处于最后一行的第一位
                                        View targetView = layoutManager.findViewByPosition(targetPosition);//找到添加的项
                                        x = targetView.getLeft();
                                        y = targetView.getTop();
                                    } else {
                                        x = x + preTargetView.getWidth();
                                        // The vertical correction is applied only while the last
                                        // adapter item is on screen.
                                        if (manager.findLastVisibleItemPosition() == getItemCount() - 1) {//最后一项可见时再调整纵向位置
                                            if (((getItemCount() - 1) - mData.size() - 2) % spanCount == 0) {
                                                // If position 0 is the first visible item but is not
                                                // fully visible, y shifts by how far the first child
                                                // sits above the top padding. When the list is
                                                // scrolled further, y moves down one row height
                                                // instead.
                                                int firstPostion = manager.findFirstVisibleItemPosition();//第一个可见的Item的位置

                                                if (firstPostion == 0) {
                                                    if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                        int top = ((-mRecyclerView.getChildAt(0).getTop()) - mRecyclerView.getPaddingTop());
                                                        y = (y + top);
                                                    }
                                                } else {
                                                    y = y + preTargetView.getHeight();
                                                }
                                            }
                                        } else {
                                            System.out.println("current--No");
                                        }
                                    }
                                    // Re-typed to a user channel and marked selected before the
                                    // listener receives the old position and targetIndex + 1.
                                    data.setItemtype(3);
                                    data.setSel("1");
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onMoveToMyChannel(currentPiosition, targetIndex + 1);
                                    }
                                    startAnimation(currentView, x, y);
                                } else {
                                    data.setItemtype(3);
                                    // With no type-3 channel the listener receives 1 as the target
                                    // index.
                                    if (targetIndex == -1) {
                                        targetIndex = 0;
                                    }
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onMoveToMyChannel(currentPiosition, targetIndex + 1);
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Counts the channels currently typed 3 in mData; headers and type-4 channels are not counted.
     */
    public int getMyChannelSize() {
        int myCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            Channel channel = mData.get(i);
            if (channel.getItemType() == 3) {
                myCount++;
            }
        }
        return myCount;
    }

    /**
     * Hides the real cell and animates a bitmap copy placed in the RecyclerView's parent, adding
     * 20 pixels to the horizontal distance. When the animation ends, the copy is removed and the
     * cell is made visible again if it is still invisible.
     */
    private void startAnimation(final View currentView, int targetX, int targetY) {
        final ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parent, currentView);
        TranslateAnimation animator = getTranslateAnimator(targetX - currentView.getLeft() + 20, targetY - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Captures the view through its drawing cache; destroying the cache first forces a fresh
     * capture. The copy is placed with FrameLayout margins: left from the view's screen x, top
     * from its screen y minus the RecyclerView's screen y. The parent must therefore accept
     * FrameLayout layout parameters.
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    /**
     * Moves from the current spot by the given absolute deltas over ANIM_TIME; fill-after holds
     * the copy at the end point until onAnimationEnd removes it.
     */
    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetY);

        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);

        return translateAnimation;
    }

    /**
     * Index in mData of the first type-4 channel, or -1 when none exists.
     */
    private int getOtherFirstPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (4 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans backwards for the index in mData of the last type-3 channel, or -1 when none exists.
     */
    private int getMyLastPosition() {
        for (int i = mData.size() - 1; i > -1; i--) {
            if (3 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only children currently attached to the RecyclerView are updated; rows bound later pick up
     * the mode in convert. Rows without the icon, such as headers, are skipped, and a missing tag
     * counts as false.
     */
    private void startEditMode(boolean ismIsEdit) {
        mIsEdit = ismIsEdit;
        int visibleChildCount = mRecyclerView.getChildCount();
        Log.i(TAG, "startEditMode: " + visibleChildCount);
        for (int i = 0; i < visibleChildCount; i++) {
            ImageView imgEdit = (ImageView) mRecyclerView.getChildAt(i).findViewById(R.id.ic_channel_item_add);
            if (imgEdit != null) {
                final boolean isVis = imgEdit.getTag() == null ? false : (boolean) imgEdit.getTag();
                imgEdit.setVisibility(isVis && ismIsEdit ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}

/*
 * Runs a full-screen grid editor over one flat list that mixes two section headers with channel
 * items; the item type alone records which section a channel belongs to. Each channel move
 * rearranges that flat list and notifies the adapter at once. The caller's two lists are rebuilt
 * from the flat list only when the dialog closes.
 */
package com.lorribex.fyh.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.ChannelAdapter;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.event.NewChannelEvent;
import com.lorribex.fyh.fengread.listener.OnChannelDragListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 频道管理弹窗：上面“我的频道”，下面“频道推荐”，四列（ChannelAdapter 的条目：1、2 标题，3 我的频道，4 推荐频道）。
 * 点“编辑”或长按我的频道进入编辑，编辑时拖动我的频道排序、点删除角标移到推荐；点推荐频道加到我的频道末尾。
 * 传进来的两个列表就地修改（调用方拿的是同一对列表），关闭时先回调 setOnDismissListener 给的监听，
 * 再发 NewChannelEvent(我的频道, 推荐频道)，让频道栏和频道页按新列表刷新
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    private static final String ARG_MY = "myChannels";
    private static final String ARG_OTHER = "otherChannels";
    private static final int SPAN_COUNT = 4;

    /**
     * These are the caller's lists, and the Channel objects inside them are shared, so setting
     * their item type and sel here also changes them for the caller.
     */
    private List<Channel> mMyChannels;
    private List<Channel> mOtherChannels;
    /** 列表的全部条目：我的频道标题、我的频道、推荐标题、推荐频道 */
    private final List<Channel> mDatas = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static ChannelDialogFragment newInstance(List<Channel> myChannels, List<Channel> otherChannels) {
        Bundle args = new Bundle();
        // The casts need Serializable list types such as ArrayList; any other List type fails here
        // with a ClassCastException.
        args.putSerializable(ARG_MY, (Serializable) myChannels);
        args.putSerializable(ARG_OTHER, (Serializable) otherChannels);
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        view.findViewById(R.id.iv_channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMyChannels = (List<Channel>) getArguments().getSerializable(ARG_MY);
        mOtherChannels = (List<Channel>) getArguments().getSerializable(ARG_OTHER);
        // A missing argument becomes a new empty list, which the caller never sees, even though
        // the list is rewritten on dismiss.
        if (mMyChannels == null) {
            mMyChannels = new ArrayList<>();
        }
        if (mOtherChannels == null) {
            mOtherChannels = new ArrayList<>();
        }
        // The list is cleared first because onCreateView can run again for the same fragment, and
        // adding the entries twice would duplicate every one.
        mDatas.clear();
        // Example with 3 subscribed and 2 recommended channels: position 0 is the header, 1 to 3
        // are subscribed, 4 is the second header and 5 to 6 are recommended, 7 entries in all.
        mDatas.add(titleItem("我的频道", 1));
        for (Channel channel : mMyChannels) {
            channel.setItemtype(3);
            mDatas.add(channel);
        }
        mDatas.add(titleItem("频道推荐", 2));
        for (Channel channel : mOtherChannels) {
            channel.setItemtype(4);
            mDatas.add(channel);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_channel);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is assigned further down, but this lookup runs only during layout,
                // which happens after the adapter has been set.
                int type = mAdapter.getItemViewType(position);
                // 标题占一整行
                return type == 1 || type == 2 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChannelAdapter(mDatas);
        mAdapter.setOnChannelDragListener(this);
        recyclerView.setAdapter(mAdapter);
        // onStarDrag uses this helper, so the adapter must not start a drag before onCreateView
        // finishes.
        mItemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        return view;
    }

    private static Channel titleItem(String title, int itemType) {
        Channel channel = new Channel();
        channel.setTitle(title);
        channel.setItemtype(itemType);
        return channel;
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        // The adapter calls this to begin a drag, because ItemDragCallback turns off long-press
        // dragging.
        mItemTouchHelper.startDrag(baseViewHolder);
    }

    /** 我的频道里拖动换位置 */
    @Override
    public void onItemMove(int starPos, int endPos) {
        moveItem(starPos, endPos);
    }

    /** 推荐频道 starPos 移到我的频道的 endPos，成为订阅的 */
    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        moveToSection(starPos, endPos, 3, "1");
    }

    /** 我的频道 starPos 移到推荐的 endPos，不再订阅 */
    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        moveToSection(starPos, endPos, 4, "0");
    }

    private void moveToSection(int starPos, int endPos, int itemType, String sel) {
        // starPos must be a valid index, because get runs before moveItem checks the range and
        // throws otherwise.
        Channel channel = mDatas.get(starPos);
        // The type and sel change even when moveItem then returns early, for example when starPos
        // equals endPos; in that case the item is only redrawn in place.
        channel.setItemtype(itemType);
        channel.setSel(sel);
        moveItem(starPos, endPos);
        // 条目类型变了，按新的一栏重新绑定
        mAdapter.notifyItemChanged(endPos);
    }

    private void moveItem(int from, int to) {
        // Positions that are out of range or identical are ignored, and the adapter is not
        // notified.
        if (from == to || from < 0 || to < 0 || from >= mDatas.size() || to >= mDatas.size()) {
            return;
        }
        // Removing first and then inserting at to leaves the item exactly at to, which matches
        // notifyItemMoved: in [A,B,C,D], moving 1 to 3 gives [A,C,D,B].
        Channel channel = mDatas.remove(from);
        mDatas.add(to, channel);
        mAdapter.notifyItemMoved(from, to);
    }

    /** 按列表现在的顺序重写传进来的两个列表（关闭时才写：频道页的适配器也用着它们） */
    private void syncChannels() {
        mMyChannels.clear();
        mOtherChannels.clear();
        // Headers (types 1 and 2) are skipped, and each list receives its channels in their
        // current on-screen order.
        for (Channel channel : mDatas) {
            if (channel.getItemType() == 3) {
                mMyChannels.add(channel);
            } else if (channel.getItemType() == 4) {
                mOtherChannels.add(channel);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The lists are rebuilt before the listener runs, so the listener already sees the new
        // order and the new membership.
        syncChannels();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        if (mMyChannels != null) {
            EventBus.getDefault().post(new NewChannelEvent(mMyChannels, mOtherChannels));
        }
    }

    /**
     * 只有我的频道能拖，且只能拖到我的频道之间；拖动由 ChannelAdapter 通过 onStarDrag 开始（长按或编辑时按住拖）
     */
    private class ItemDragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Headers and recommended channels get no movement flags, so they can never be picked
            // up.
            if (viewHolder.getItemViewType() != 3) {
                return makeMovementFlags(0, 0);
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Refusing targets that are not type 3 keeps a dragged channel inside its own section,
            // so it cannot pass a header.
            if (target.getItemViewType() != 3) {
                return false;
            }
            onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}

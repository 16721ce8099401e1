/*
 * Lets the user manage two channel grids: their own channels, which can be reordered by dragging,
 * and the remaining channels. Both lists are read from FengReadDao when the views are bound, and
 * each list backs a three-column grid adapter. The isEdit flag decides whether item badges show
 * and whether own channels can be removed. Moving a channel between grids or finishing a drag
 * posts a ChannelEvent on the default EventBus, and on every pause both adapters' current lists go
 * to the presenter's saveChannels.
 */
package com.lorribex.fyh.fengread;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.database.FengReadDao;
import com.lorribex.fyh.event.ChannelEvent;
import com.lorribex.fyh.fengread.contract.FengReadContract;
import com.lorribex.fyh.fengread.presenter.FengReadPresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ChannelSpaceItemDecoration;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChannelActivity extends BaseActivity implements FengReadContract.View {
    @Bind(R.id.tv_mychannel)
    TextView mTvMychannel;
    @Bind(R.id.tv_sort)
    TextView mTvSort;
    @Bind(R.id.tv_edit)
    TextView mTvEdit;
    @Bind(R.id.tv_addmore)
    TextView mTvAddmore;
    @Bind(R.id.rv_otherchannel)
    RecyclerView mRvOtherchannel;
    @Bind(R.id.rv_mychannel)
    RecyclerView mRvMychannel;

    private BaseItemDraggableAdapter<Channel, BaseViewHolder> myChannelAdapter;
    private BaseQuickAdapter<Channel, BaseViewHolder> otherChannelAdapter;
    /**
     * Read by both adapters' convert and by the own-channel click handler. It changes only in
     * openDrag and closeDrag, which then rebind every item so the badges follow it.
     */
    private boolean isEdit = false;
    /**
     * Written by onItemDragStart and read by onItemDragEnd, so it is zero until the first drag
     * begins.
     */
    private int startpos = 0;
    ItemTouchHelper itemTouchHelper;
    private List<Channel> myChannels;
    private List<Channel> otherChannels;

    /**
     * Builds a new FengReadPresenter on every call, so onPause works with a fresh instance each
     * time.
     */
    @Override
    public FengReadPresenter getPresenter() {
        return new FengReadPresenter(this, this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_channel;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        myChannels = FengReadDao.getMyChannels();
        otherChannels = FengReadDao.getOtherChannels();
        // Three columns, orientation 1 (vertical), not reversed. Each grid needs its own manager
        // because a layout manager can be attached to only one RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, 1, false);
        mRvMychannel.setLayoutManager(layoutManager);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3, 1, false);
        mRvOtherchannel.setLayoutManager(layoutManager2);
        mRvMychannel.addItemDecoration(new ChannelSpaceItemDecoration(15, false));
        mRvOtherchannel.addItemDecoration(new ChannelSpaceItemDecoration(15, false));
        myChannelAdapter = new BaseItemDraggableAdapter<Channel, BaseViewHolder>(R.layout.channel_rv_item, myChannels) {

            @Override
            protected void convert(BaseViewHolder helper, Channel item) {
                // A channel whose isdel is "1" never shows the badge; any other value shows it
                // only in edit mode.
                if (!item.getIsdel().equals("1")) {
                    helper.setVisible(R.id.ic_channel_item_add, isEdit);
                } else {
                    helper.setVisible(R.id.ic_channel_item_add, false);
                }
                helper.setText(R.id.tv_channel_name, item.getTitle());
                helper.setImageResource(R.id.ic_channel_item_add, R.drawable.ic_channel_item_delete);
                Glide.with(ChannelActivity.this).load(item.getIcopic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView) helper.getView(R.id.iv_channel_item_icon)));
            }
        };
        mRvMychannel.setAdapter(myChannelAdapter);
        // Dragging is set up without regard to isEdit, so own channels can be reordered outside
        // edit mode too. rl_channel is the drag handle, and the true argument lets a long press
        // start the drag.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(myChannelAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvMychannel);
        myChannelAdapter.enableDragItem(itemTouchHelper, R.id.rl_channel, true);
        myChannelAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                startpos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Reports the whole move once, when the drag ends. Dragging a channel from
                // position 0 to 2 posts ChannelEvent(303, 0, 2), and a drop back at the start
                // still posts, with equal positions.
                EventBus.getDefault().post(new ChannelEvent(303, startpos, pos));
            }
        });
        otherChannelAdapter = new BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.channel_rv_item, otherChannels) {
            @Override
            protected void convert(BaseViewHolder helper, Channel item) {
                // Every channel here shows the add badge in edit mode and none outside it.
                helper.setVisible(R.id.ic_channel_item_add, isEdit);
                helper.setText(R.id.tv_channel_name, item.getTitle());
                helper.setImageResource(R.id.ic_channel_item_add, R.drawable.ic_channel_item_add);
                Glide.with(ChannelActivity.this).load(item.getIcopic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageView) helper.getView(R.id.iv_channel_item_icon)));
            }
        };
        mRvOtherchannel.setAdapter(otherChannelAdapter);
        mRvMychannel.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRvMychannel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Channel channel = (Channel) adapter.getData().get(position);
                // Taps do nothing outside edit mode, and only a channel whose isdel is exactly "0"
                // is moved out.
                if (isEdit) {
                    if (channel.getIsdel().equals("0"))
                        addOtherItem((Channel) adapter.getItem(position), position);
                }
            }
        });
        // Unlike the own grid, a tap here moves the channel even outside edit mode.
        mRvOtherchannel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                addMyItem((Channel) adapter.getItem(position), position);
            }
        });
    }

    /**
     * Moves the tapped channel to the end of the own grid, sets its sel to "1" and posts
     * ChannelEvent 301. The guard skips positions past the end: with four other channels, position
     * 3 is moved and position 4 is ignored.
     */
    private void addMyItem(Channel channel, int position) {
        if (position <= otherChannelAdapter.getData().size() - 1) {
            otherChannelAdapter.getData().remove(position);
            otherChannelAdapter.notifyItemRemoved(position);
            channel.setSel("1");
            myChannelAdapter.addData(channel);
            EventBus.getDefault().post(new ChannelEvent(301, channel));
        }
    }

    /**
     * Reverse of addMyItem: sets sel to "0" and inserts the channel at the front of the other grid
     * rather than the end, then posts ChannelEvent 302.
     */
    private void addOtherItem(Channel channel, int position) {
        if (position <= myChannelAdapter.getData().size() - 1) {
            myChannelAdapter.getData().remove(position);
            myChannelAdapter.notifyItemRemoved(position);
            channel.setSel("0");
            otherChannelAdapter.addData(0, channel);
            EventBus.getDefault().post(new ChannelEvent(302, channel));
        }
    }

    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        if (isEdit) {
            closeDrag();
        } else {
            openDrag();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when the activity closes. The current order and membership
        // of both grids are handed to saveChannels each time the activity leaves the foreground.
        getPresenter().saveChannels(myChannelAdapter.getData(), otherChannelAdapter.getData(), true);
    }

    /**
     * Shows the text "完成" with no icon, reveals tv_sort, and rebinds both grids so that convert
     * shows the badges.
     */
    private void openDrag() {
        setDefStatus(mTvEdit, "完成");
        isEdit = true;
        mTvSort.setVisibility(View.VISIBLE);
        otherChannelAdapter.notifyDataSetChanged();
        myChannelAdapter.notifyDataSetChanged();
    }

    private void closeDrag() {
        // Set before the rebinds below so that convert hides every badge. tv_edit then gets the
        // edit icon with empty text, and tv_sort is hidden.
        isEdit = false;
        setDrawableStatus(mTvEdit, "", R.drawable.ic_channel_edit);
        mTvSort.setVisibility(View.GONE);
        otherChannelAdapter.notifyDataSetChanged();
        myChannelAdapter.notifyDataSetChanged();
    }

    private void setDefStatus(TextView textView, String text) {
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Loads the drawable through the application context and places it left of the text. Passing
     * null for the other sides clears any icons there.
     */
    private void setDrawableStatus(TextView textView, String text, int res) {
        textView.setText(text);
        Drawable mDrawable = MyApp.getContext().getResources().getDrawable(res);
        textView.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
    }

    @Override
    public void getChannelsResult(List<Channel> myChannels, List<Channel> otherChannels) {

    }

    @Override
    public void saveChannelsResult(boolean isSucess) {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {

    }

    @Override
    public void showNoNet() {

    }
}

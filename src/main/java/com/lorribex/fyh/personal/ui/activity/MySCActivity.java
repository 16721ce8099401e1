/*
 * Shows the user's saved image-text items in a swipeable list with pull-to-refresh and load-more.
 * initView asks a TWDataPresenter for the first page and wires up the list. The presenter answers
 * through the TWDataIBaseView callbacks, which update the shared DataLists that SCAdapter displays
 * or switch the multi-state view. Scrolling to the end requests the next page keyed by the last
 * item. The right swipe menu's delete button removes an item locally and through
 * MyTWaApiSCPresenter, and tapping an item converts the whole list into TwReadInfo objects and
 * opens the reader at that position.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.SCAdapter;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.TwReadInfo;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.bookstore.NewTwReadActivity;
import com.lorribex.fyh.personal.imp.TWDataIBaseView;
import com.lorribex.fyh.personal.presenter.MyTWaApiSCPresenter;
import com.lorribex.fyh.personal.presenter.TWDataPresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.lorribex.fyh.widget.rollviewpager.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class MySCActivity extends BaseActivity implements TWDataIBaseView {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    private SCAdapter mMenuAdapter;
    /**
     * One list object is shared by the adapter, the listeners and the presenter callbacks; it is
     * changed in place and never replaced.
     */
    private List<MyTuWenSCBean> DataLists = new ArrayList<>();
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down; the size
            // check keeps get(size - 1) from failing on an empty list.
            if (!recyclerView.canScrollVertically(1) && DataLists.size() > 0) {
                String val = DataLists.get(DataLists.size() - 1).getVal();
                String scid;
                // The scid sent depends on connectivity: offline it is the item's stored scid
                // string, online its numeric id as text, e.g. id 57 becomes "57".
                if (!MyApp.isNetWorkConnected()) {
                    scid = DataLists.get(DataLists.size() - 1).getScid();
                } else {
                    scid = String.valueOf(DataLists.get(DataLists.size() - 1).getId());
                }
                // A null or empty val on the last item stops further paging; this call passes
                // true, while the first-load, retry and refresh calls pass false.
                if (val != null && !val.isEmpty()) {
                    getPresenter().getTuWenSCDataList(MySCActivity.this, scid, val,true);
                }
            }
        }
    };
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu,
                                 SwipeMenu swipeRightMenu, int viewType) {

            // The button's width reuses the item_height dimension; MATCH_PARENT height makes it as
            // tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            // MATCH_PARENT 自适应高度，保持和内容一样高。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(MySCActivity.this)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only the right menu gets an item, so the left menu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。
        }
    };
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            // onNext fills this on the main thread and onComplete sends it whole; map keeps
            // DataLists' order, so position still points at the tapped item.
            final List<TwReadInfo> twReadInfos = new ArrayList<>();
            // DataLists is read and mapped on an io thread; if the mapping throws, onError runs
            // instead of onComplete and the reader does not open.
            Observable.fromIterable(DataLists).subscribeOn(Schedulers.io())
                    .map(new Function<MyTuWenSCBean, TwReadInfo>() {
                        @Override
                        public TwReadInfo apply(@NonNull MyTuWenSCBean myTuWenSCBean) throws Exception {
                            TwReadInfo twReadInfo = new TwReadInfo();
                            // Copies title, wid as id, subtitle as info, thumb and zip into a
                            // content bean; the book directory and number go on the TwReadInfo
                            // itself.
                            BookMuLuInfo.LanmuBean.ContentBean contentBean = new BookMuLuInfo.LanmuBean.ContentBean();
                            contentBean.setTitle(myTuWenSCBean.getTitle());
                            contentBean.setId(myTuWenSCBean.getWid());
                            contentBean.setInfo(myTuWenSCBean.getSubtitle());
                            contentBean.setThumb(myTuWenSCBean.getThumb());
                            contentBean.setZip(myTuWenSCBean.getZip());
                            twReadInfo.setContentBean(contentBean);
                            twReadInfo.setBookdir(myTuWenSCBean.getBookdir());
                            twReadInfo.setBookno(myTuWenSCBean.getBook_no());
                            return twReadInfo;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TwReadInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TwReadInfo twReadInfo) {
                    twReadInfos.add(twReadInfo);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    Intent intent = new Intent(MySCActivity.this, NewTwReadActivity.class);
                    // The list is an ArrayList, which is Serializable, so the cast holds; tapping
                    // the third row sends position 2.
                    intent.putExtra("info", (Serializable) twReadInfos);
                    intent.putExtra("poistion", position);
                    intent.putExtra("isSc", true);
                    startActivity(intent);
                    // overridePendingTransition takes effect only when called right after
                    // startActivity.
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                }


            });

        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * RecyclerView的Item的Menu点击。
         *
         *  closeable       closeable. 用于关闭菜单。
         * @param adapterPosition adapterPosition. 哪个Item的菜单。
         * @param menuPosition    menuPosition. 哪个菜单。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Fields are read before removal because the item leaves DataLists afterwards; scid
            // follows the same offline/online rule as paging.
            String title = DataLists.get(adapterPosition).getTitle();
            String val = DataLists.get(adapterPosition).getVal();
            String scid;
            if (!MyApp.isNetWorkConnected()) {
                scid = DataLists.get(adapterPosition).getScid();
            } else {
                scid = String.valueOf(DataLists.get(adapterPosition).getId());
            }

            // Removing and redrawing first makes the row vanish at once, before the delete call
            // runs.
            DataLists.remove(adapterPosition);// 集合中删除数据。
            mMenuAdapter.notifyDataSetChanged();//刷新
            MyTWaApiSCPresenter.delSC(title, scid, val);


        }

    };

    @Override
    public TWDataPresenter getPresenter() {
        // Each call builds a new TWDataPresenter; none is kept in a field, so every request below
        // goes through a fresh instance.
        return new TWDataPresenter(this, this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_mysc;
    }

    private void initView() {
        // The first page is requested with "0", "0" and false, the same arguments that retry and
        // pull-to-refresh use.
        getPresenter().getTuWenSCDataList(this, "0", "0",false);
        topbar.setTitle("我的收藏").
                setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").
                setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        MySCActivity.this.finish();
                    }

                    @Override
                    public void rightClick() {
                    /* 右键点击事件 */

                    }
                });
        // Looks the view up again by the same id that ButterKnife binds in onCreate.
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        // 设置一个布局管理器。
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // remeasuring itself.
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // 滚动到底部时加载更多
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);

        // 设置菜单创建器。
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单项点击
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The adapter is built on DataLists itself, so later in-place changes show after a notify.
        mMenuAdapter = new SCAdapter(DataLists);
        mMenuAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mMenuAdapter);
        // The retry view calls onReload, which restarts from the first page.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        getPresenter().getTuWenSCDataList(MySCActivity.this, "0", "0",false);

                    }
                });

        // Horizontal drags are ignored so opening a row's swipe menu does not start a
        // pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the recycler view itself is at its top; the list is
                // checked instead of the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mSwipeMenuRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                mMenuAdapter.notifyDataSetChanged();
                // Restarts from the first page; setAdapter then replaces the list contents and
                // onRefreshComplete ends the pull state.
                getPresenter().getTuWenSCDataList(MySCActivity.this, "0", "0",false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the four @Bind fields to this activity's views once super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void setAdapter(List<MyTuWenSCBean> bookLists) {
        // An empty result leaves the current list as it is; a non-empty one replaces the contents
        // in place, keeping the list object the adapter holds.
        if (bookLists.size() > 0) {
            DataLists.clear();
            DataLists.addAll(bookLists);
            // Covers results that arrive before initView has created the adapter.
            if (mMenuAdapter == null) {
                mMenuAdapter = new SCAdapter(DataLists);
            }
            mMenuAdapter.setData(DataLists);
            mMenuAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void loadMore(List<MyTuWenSCBean> bookLists) {
        // Pages are appended, e.g. 10 items plus a page of 10 gives 20; an empty page changes
        // nothing.
        if (bookLists.size() > 0) {
            DataLists.addAll(bookLists);
            mMenuAdapter.setData(DataLists);
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete() {
        mPtrFrameLayout.refreshComplete();

    }

    @Override
    public void onLoadMoreComplete() {
        // The redraw is posted on the recycler view with a 100 ms delay and runs on the main
        // thread.
        mSwipeMenuRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenuAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public void showSuccess() {
        mSimpleMultiStateView.showContent();
    }

    @Override
    public void showEmpty() {
        mSimpleMultiStateView.showEmptyView();
    }

    @Override
    public boolean checkNet() {
        // Lets the presenter check connectivity through the view, using the same check as the scid
        // choice.
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {
        mSimpleMultiStateView.showErrorView();
    }

    @Override
    public void showNoNet() {
        mSimpleMultiStateView.showNoNetView();
    }
}

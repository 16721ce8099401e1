/*
 * Lists the journals of one category, column or ranking in three rows of a single ScListAdapter.
 * getData starts three presenter requests together: a fixed batch of picks, the first page of new
 * arrivals, and the ranking. New arrivals page forward as the list reaches its bottom, with page,
 * loadingPage and hasMore tracking what is shown, what is in flight and whether more exists. Every
 * request carries the same DES-encrypted parameters built by getParams. Through IScListView
 * callbacks, the state view switches between loading, content, empty, error and no-network
 * depending on whether any of the three lists holds items.
 */
package com.lorribex.fyh.bookstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.ScListAdapter;
import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bookstore.impl.IScListView;
import com.lorribex.fyh.bookstore.presenter.ScListPresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书城期刊列表：某个分类、栏目或排行下的期刊。三行（ScListAdapter）：本季精选、最新上架（fyhvc/typeqk，
 * 滑到底部时按页加载更多）、排行（fyh/indextype）。下拉刷新；点击期刊进入该期刊的往期列表
 * Use the {@link QkListActivity#newInstance} factory method to start this activity.
 */
public class QkListActivity extends BaseActivity implements IScListView {
    private static final String ARG_PARAM1 = "id";
    private static final String ARG_PARAM2 = "title";
    private static final String ARG_PARAM3 = "type";
    /**
     * One key for every encrypted parameter built in getParams.
     */
    private static final String DESKEY = "20130908";
    //typeqk 的 flag：与 ScListPresenter.getQklist 的 type 相同，1=本季精选 2=最新上架
    private static final int FLAG_BJJX = 1;
    private static final int FLAG_ZXSJ = 2;
    //本季精选条数、最新上架每页条数
    private static final int BJJX_SIZE = 6;
    /**
     * Also the end-of-list test: a reply shorter than this sets hasMore to false.
     */
    private static final int PAGE_SIZE = 12;

    private String id;
    private String title;
    private String type;
    //最新上架已显示到第几页、正在请求的页（0 表示没有请求在进行）、是否还有下一页
    private int page = 0;
    private int loadingPage = 0;
    private boolean hasMore = true;

    private TopBar topbar;
    private SimpleMultiStateView mSimpleMultiStateView;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;

    private ScListPresenter mPresenter;
    /**
     * The adapter holds these three lists by reference, so they are refilled in place and never
     * reassigned.
     */
    private List<Qklist> mJxList = new ArrayList<>();
    private List<Qklist> mZxList = new ArrayList<>();
    private List<FyPhData> mPhList = new ArrayList<>();
    private ScListAdapter mAdapter;

    /**
     * @param id    分类/栏目/排行的id
     * @param title 标题
     * @param type  列表类型，可为空
     */
    public static void newInstance(Activity context, String id, String title, String type) {
        // Starts the activity right away and applies the slide transition to the caller. A null or
        // empty type is simply not sent.
        Intent intent = new Intent(context, QkListActivity.class);
        intent.putExtra(ARG_PARAM1, id);
        intent.putExtra(ARG_PARAM2, title);
        intent.putExtra(ARG_PARAM3, type);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    public ScListPresenter getPresenter() {
        // Created on first use and cached, so every request shares one presenter.
        if (mPresenter == null) {
            mPresenter = new ScListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_qk_list;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra(ARG_PARAM1);
        title = getIntent().getStringExtra(ARG_PARAM2);
        type = getIntent().getStringExtra(ARG_PARAM3);

        topbar = (TopBar) findViewById(R.id.topbar);
        mSimpleMultiStateView = (SimpleMultiStateView) findViewById(R.id.mSimpleMultiStateView);
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_qklist);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_qklist);

        topbar.setTitle(title)
                .setLeftBtnBackground(R.drawable.back, "")
                .setRightBtnVisable(false)
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {

                    }
                });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter = new ScListAdapter(this, mJxList, mZxList, mPhList));
        //滑到底部时加载最新上架的下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // All five conditions are needed: scrolling down, no room to scroll further, more
                // pages left, nothing in flight, and page 1 already shown. After pages 1 and 2
                // arrive, page is 2, and reaching the bottom asks for page 3.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && loadingPage == 0 && page > 0) {
                    getZxsj(page + 1);
                }
            }
        });

        // Horizontal drags do not start a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads all three rows, with new arrivals starting again from page 1.
                getData();
            }
        });

        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        mSimpleMultiStateView.showLoadingView();
                        getData();
                    }
                });

        getData();
    }

    //三行一起从头请求
    private void getData() {
        // Picks are always one page of BJJX_SIZE items and are never paged.
        getPresenter().getQklist(getParams(FLAG_BJJX, 1, BJJX_SIZE), FLAG_BJJX);
        getZxsj(1);
        // Flag 0 makes getParams leave out flag, page and num for the ranking.
        getPresenter().getPhQkList(getParams(0, 0, 0));
    }

    //请求最新上架第 requestPage 页（从1开始）
    private void getZxsj(int requestPage) {
        // Set before the request so showZxsj knows whether to replace or append. A non-zero value
        // also stops the scroll listener from starting another page.
        loadingPage = requestPage;
        getPresenter().getQklist(getParams(FLAG_ZXSJ, requestPage, PAGE_SIZE), FLAG_ZXSJ);
    }

    //flag 为 0 时不带 flag、page、num（排行）
    private HashMap<String, String> getParams(int flag, int requestPage, int num) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Every value is DES-encrypted with DESKEY except devtype, which is sent as plain
            // text.
            params.put("id", Des.encryptDES(id, DESKEY));
            if (!TextUtils.isEmpty(type)) {
                params.put("type", Des.encryptDES(type, DESKEY));
            }
            if (flag != 0) {
                params.put("flag", Des.encryptDES(String.valueOf(flag), DESKEY));
                params.put("page", Des.encryptDES(String.valueOf(requestPage), DESKEY));
                params.put("num", Des.encryptDES(String.valueOf(num), DESKEY));
            }
            // uid is sent only for a logged-in user.
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DESKEY));
            }
            params.put("devid", Des.encryptDES(MyApp.devid, DESKEY));
            params.put("appkey", Des.encryptDES("fyh_android", DESKEY));
            params.put("devtype", "1");
        } catch (Exception e) {
            // If encryption throws, the map comes back holding only the entries put before the
            // failure.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void showBjjx(List<Qklist> datas) {
        // Replaced rather than appended, because this row is never paged.
        mJxList.clear();
        if (datas != null) {
            mJxList.addAll(datas);
        }
        // The row constants are used as adapter positions, so the adapter's row order must match
        // them.
        mAdapter.notifyItemChanged(ScListAdapter.TYPE_BJJX);
        showContentIfAny();
    }

    @Override
    public void showZxsj(List<Qklist> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Page 1 replaces the row and later pages append. A refresh sets loadingPage to 1, so old
        // items are cleared before the new ones go in. A reply that arrives after a failure reset
        // (loadingPage 0) also replaces the row.
        if (loadingPage <= 1) {
            mZxList.clear();
        }
        mZxList.addAll(datas);
        // Taking the max with 1 makes even that reply count as page 1, so bottom-scroll paging can
        // start.
        page = Math.max(loadingPage, 1);
        loadingPage = 0;
        // 12 items keep paging on and 7 end it. When the total is an exact multiple of 12, one
        // more request is made, and its shorter or empty reply ends paging.
        hasMore = datas.size() >= PAGE_SIZE;
        mAdapter.notifyItemChanged(ScListAdapter.TYPE_ZXSJ);
    }

    @Override
    public void showFyph(List<FyPhData> datas) {
        mPhList.clear();
        if (datas != null) {
            mPhList.addAll(datas);
        }
        mAdapter.notifyItemChanged(ScListAdapter.TYPE_FYPH);
        showContentIfAny();
    }

    //最新上架返回后调用
    @Override
    public void showSuccess() {
        // The empty view appears only when all three rows are empty; items in any one row show the
        // content.
        if (mJxList.isEmpty() && mZxList.isEmpty() && mPhList.isEmpty()) {
            showEmpty();
        } else {
            mSimpleMultiStateView.showContent();
        }
    }

    //精选或排行先于最新上架到达（或最新上架失败）时，有内容就先显示出来
    private void showContentIfAny() {
        if (!mJxList.isEmpty() || !mZxList.isEmpty() || !mPhList.isEmpty()) {
            mSimpleMultiStateView.showContent();
        }
    }

    @Override
    public void showEmpty() {
        mSimpleMultiStateView.showEmptyView();
    }

    //精选和最新上架的失败都会到这里；只在列表还空着时显示失败页，加载更多失败则留在原页，下次滑到底部再试
    @Override
    public void showFaild() {
        // Clearing loadingPage lets the scroll listener request the same page again, since page
        // was not advanced.
        onRefreshComplete();
        loadingPage = 0;
        if (mJxList.isEmpty() && mZxList.isEmpty() && mPhList.isEmpty()) {
            mSimpleMultiStateView.showErrorView();
        }
    }

    @Override
    public void showNoNet() {
        // Same reset as showFaild, and rows already shown stay on screen when the network is down.
        loadingPage = 0;
        if (mJxList.isEmpty() && mZxList.isEmpty() && mPhList.isEmpty()) {
            mSimpleMultiStateView.showNoNetView();
        }
    }

    @Override
    public boolean checkNet() {
        return NetWorkUtil.isNetWorkConnected(this);
    }

    @Override
    public void onRefreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }

    //本页不请求免费列表（type 0）
    @Override
    public void showFree(List<Qklist> datas) {

    }

    @Override
    public void showGg(List<AdGGInfo> ggInfos) {

    }
}

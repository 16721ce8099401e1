/*
 * Lists the items the user follows in a three-column staggered grid, with pull-to-refresh, paged
 * load-more, and empty, retry, loading and no-network states. Requests go through
 * GZDataListPresenter.getApigz with a page size of 9 and a cursor from getDatachList. Results come
 * back through the GZDataListIbaseView callbacks: setAdapter replaces the list and loadMore
 * appends to it. EventBus links the rest: a notifyData event ends load-more, and a gzqkyd event
 * with status ok refreshes the count and reloads the first page. Tapping an item opens its book
 * list and reports it as read.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.MygGZBean;
import com.lorribex.fyh.bookstore.BookListActivity;
import com.lorribex.fyh.personal.imp.GZDataListIbaseView;
import com.lorribex.fyh.personal.presenter.GZDataListPresenter;
import com.lorribex.fyh.personal.presenter.GuanZhuPresenter;
import com.lorribex.fyh.personal.ui.fragment.myaccount.SpaceItemDecoration;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyGZActivity extends BaseActivity implements GZDataListIbaseView {
    @Bind(R.id.rv_gz)
    RecyclerView rvGz;
    private BaseQuickAdapter<MygGZBean, BaseViewHolder> beanBaseQuickAdapter;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.mSimpleMultiStateView_gz)
    SimpleMultiStateView mSimpleMultiStateViewGz;
    @Bind(R.id.load_more_list_view_gz)
    PtrClassicFrameLayout loadMoreListViewGz;

    private List<MygGZBean> mygGZBeanList = new ArrayList<>();
    /**
     * Set once a load-more returns no items. The next load-more request then skips the network and
     * only posts notifyData to end paging. setAdapter and any non-empty loadMore clear it again.
     */
    private boolean isFlag = false;
    /**
     * Page size sent with every request and also the threshold in loadMore: a page with fewer than
     * 9 items means there are no more pages.
     */
    private static final String num = "9";

    @Override
    public GZDataListPresenter getPresenter() {
        // Builds a new presenter on every call, so each request below goes through a fresh
        // instance.
        return new GZDataListPresenter(this, this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the notifyData and gzqkyd subscribers
        // receive events only between these two points.
        EventBus.getDefault().register(this);
        intiView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_gz;
    }


    public void intiView() {
        // Passing false asks for the first page, with cursor "0" from getDatachList.
        getPresenter().getApigz(num, getDatachList(false), false);
        topbar.setTitle("我的关注").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        addRecyclerViewAdapter();
        beanBaseQuickAdapter.setEnableLoadMore(true);
        beanBaseQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        beanBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While isFlag is false, asks for the page after the last loaded item. Once an
                // empty page has been seen, it ends load-more through the notifyData event
                // instead.
                if (!isFlag) {
                    getPresenter().getApigz(num, getDatachList(true), true);
                } else {
                    EventBus.getDefault().post("ok", "notifyData");
                }
            }
        });

        mSimpleMultiStateViewGz.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        getPresenter().getApigz(num, getDatachList(false), false);
                    }
                });
        loadMoreListViewGz.disableWhenHorizontalMove(true);
        loadMoreListViewGz.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh may start only when rvGz is scrolled to its top. The check is
                // made on the list rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvGz, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPresenter().getApigz(num, getDatachList(false), false);
            }
        });
    }

    public void addRecyclerViewAdapter() {
        rvGz.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rvGz.addItemDecoration(new SpaceItemDecoration(3, 20, true));
        // The adapter is given mygGZBeanList itself, the same list instance that setAdapter
        // refills and that getDatachList and the click handler read.
        beanBaseQuickAdapter = new BaseQuickAdapter<MygGZBean, BaseViewHolder>(R.layout.fragment_mygz_item, mygGZBeanList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MygGZBean mygGZBean) {
                FrecsoUtils.loadImage(mygGZBean.getLogo(), (SimpleDraweeView) baseViewHolder.getView(R.id.iv_gz));
                baseViewHolder.setText(R.id.tv_gzName, mygGZBean.getQktitle());
                // Shows the issue count in brackets, e.g. "(共12期)" when getNum() is 12.
                baseViewHolder.setText(R.id.tv_gzNum,"(共"+ mygGZBean.getNum()+"期)");
                // An isread value of "0" shows the im_tag marker and any other value hides it.
                // Setting the marker both ways also resets rows that are recycled.
                if (mygGZBean.getIsread().equals("0")) {
                    baseViewHolder.setVisible(R.id.im_tag, true);
                } else {
                    baseViewHolder.setVisible(R.id.im_tag, false);
                }
            }

        };
        rvGz.setAdapter(beanBaseQuickAdapter);
        rvGz.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the book list for the tapped item and then reports it as read with its id
                // and bid. position indexes mygGZBeanList directly.
                BookListActivity.newInstance(MyGZActivity.this, mygGZBeanList.get(position).getQkid(), mygGZBeanList.get(position).getBid(), mygGZBeanList.get(position).getQktitle(), false);
                GuanZhuPresenter.getApigzRead(MyGZActivity.this,mygGZBeanList.get(position).getId(),mygGZBeanList.get(position).getBid());
            }
        });

    }


    @Subscriber(tag = "notifyData")
    public void getNotifyData(String ok) {
        // Only the exact string "ok" ends load-more.
        if (ok.equals("ok")) {
            beanBaseQuickAdapter.loadMoreEnd();
        }
    }


    @Subscriber(tag = "gzqkyd")
    private void getData(JSONObject obj) {
        if (obj != null) {
            try {
                // A status of "ok" refreshes the follow count and reloads the first page. Any
                // other status shows a data-error toast. A missing status key throws
                // JSONException, which is only logged.
                if (obj.getString("status").equals("ok")) {
                    GuanZhuPresenter.getApigzNum(this);
                    getPresenter().getApigz(num, getDatachList(false), false);
                }else {
                    T.showShort(MyGZActivity.this,"数据错误！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        beanBaseQuickAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    // 首次加载传 "0"，加载更多时传最后一条的更新时间
    public String getDatachList(boolean type) {
        // false always returns "0" for the first page. true returns the updatetime of the last
        // loaded item, e.g. the ninth item's after one full page, or an empty string when nothing
        // is loaded yet.
        String abc = "0";
        if (!type) {
            abc = "0";
        } else {
            if (mygGZBeanList == null || mygGZBeanList.size() <= 0) {
                abc = "";
            } else {
                abc = mygGZBeanList.get(mygGZBeanList.size() - 1).getUpdatetime();
            }
        }
        return abc;
    }

    //===================================gz接口回调========================\\

    @Override
    public void setAdapter(List<MygGZBean> mygGZBeanList) {
        // Replaces the contents of the shared list and clears isFlag, so a refresh after reaching
        // the end lets load-more request pages again.
        isFlag = false;
        this.mygGZBeanList.clear();
        this.mygGZBeanList.addAll(mygGZBeanList);
        beanBaseQuickAdapter.setNewData(this.mygGZBeanList);

    }

    @Override
    public void loadMore(List<MygGZBean> mygGZBeanList) {
        // With num 9: a page of 9 items is appended and paging stays open; a page of 5 is appended
        // and paging ends; a page of 0 sets isFlag and ends paging.
        if (mygGZBeanList.size() > 0) {
            isFlag = false;
            beanBaseQuickAdapter.addData(mygGZBeanList);
            beanBaseQuickAdapter.loadMoreComplete();
            if (mygGZBeanList.size() < Integer.parseInt(num)) {
                beanBaseQuickAdapter.loadMoreEnd(true);
            }
        } else {
            isFlag = true;
            beanBaseQuickAdapter.loadMoreEnd(true);
        }
    }



    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh header so the list can be pulled again.
        loadMoreListViewGz.refreshComplete();
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void showSuccess() {
        mSimpleMultiStateViewGz.showContent();
    }

    @Override
    public void showEmpty() {
        mSimpleMultiStateViewGz.showEmptyView();
    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {
        mSimpleMultiStateViewGz.showErrorView();
    }

    @Override
    public void showNoNet() {
        mSimpleMultiStateViewGz.showNoNetView();
    }
}

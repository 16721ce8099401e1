package com.lorribex.fyh.bookstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.GGinfo;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bookstore.impl.IScListView;
import com.lorribex.fyh.bookstore.presenter.ScListPresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书城期刊列表：某个分类、栏目或排行下的期刊（fyhvc/typeqk），下拉刷新，上拉分页加载，
 * 点击期刊进入该期刊的往期列表
 * Use the {@link QkListActivity#newInstance} factory method to start this activity.
 */
public class QkListActivity extends BaseActivity implements IScListView {
    private static final String ARG_PARAM1 = "id";
    private static final String ARG_PARAM2 = "title";
    private static final String ARG_PARAM3 = "type";
    //每页条数
    private static final int PAGE_SIZE = 12;

    private String id;
    private String title;
    private String type;
    private int page = 1;

    private TopBar topbar;
    private SimpleMultiStateView mSimpleMultiStateView;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;

    private ScListPresenter mPresenter;
    private List<Qklist> mQklists = new ArrayList<>();
    private BaseQuickAdapter<Qklist, BaseViewHolder> mAdapter;

    /**
     * @param id    分类/栏目/排行的id
     * @param title 标题
     * @param type  列表类型，可为空
     */
    public static void newInstance(Activity context, String id, String title, String type) {
        Intent intent = new Intent(context, QkListActivity.class);
        intent.putExtra(ARG_PARAM1, id);
        intent.putExtra(ARG_PARAM2, title);
        intent.putExtra(ARG_PARAM3, type);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    public ScListPresenter getPresenter() {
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

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Qklist, BaseViewHolder>(R.layout.gridview_item, mQklists) {
            @Override
            protected void convert(BaseViewHolder helper, Qklist item) {
                helper.setText(R.id.tv1, item.getTitle());
                helper.setText(R.id.tv2, "(共" + item.getNum() + "期)");
                FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Qklist qklist = mAdapter.getItem(position);
                if (qklist != null) {
                    BookListActivity.newInstance(QkListActivity.this, qklist.getQkid(), qklist.getBid(), qklist.getTitle(), false);
                    MobclickAgent.onEvent(MyApp.getContext(), "sc_qikan");
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page + 1);
            }
        }, mRecyclerView);

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(1);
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
                        getData(1);
                    }
                });

        getData(1);
    }

    //请求第 requestPage 页（从1开始）
    private void getData(int requestPage) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("id", Des.encryptDES(id, "20130908"));
            if (!TextUtils.isEmpty(type)) {
                params.put("type", Des.encryptDES(type, "20130908"));
            }
            params.put("page", Des.encryptDES(String.valueOf(requestPage), "20130908"));
            params.put("num", Des.encryptDES(String.valueOf(PAGE_SIZE), "20130908"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        page = requestPage;
        getPresenter().getQklist(params, 2);
    }

    @Override
    public void showZxsj(List<Qklist> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (page == 1) {
            mQklists.clear();
            mQklists.addAll(datas);
            mAdapter.setNewData(mQklists);
        } else {
            mAdapter.addData(datas);
        }
        if (datas.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showSuccess() {
        if (mQklists.isEmpty()) {
            showEmpty();
        } else {
            mSimpleMultiStateView.showContent();
        }
    }

    @Override
    public void showEmpty() {
        mSimpleMultiStateView.showEmptyView();
    }

    @Override
    public void showFaild() {
        onRefreshComplete();
        if (page == 1) {
            mSimpleMultiStateView.showErrorView();
        } else {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showNoNet() {
        if (page == 1) {
            mSimpleMultiStateView.showNoNetView();
        } else {
            page--;
            mAdapter.loadMoreFail();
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

    @Override
    public void showFree(List<Qklist> datas) {

    }

    @Override
    public void showBjjx(List<Qklist> datas) {

    }

    @Override
    public void showFyph(List<FyPhData> datas) {

    }

    @Override
    public void showGg(List<GGinfo> ggInfos) {

    }
}

/*
 * Fragment side of the account-record list: every load calls MyAccountPresenter.getURLFyhchList
 * with a paging id from getDatachList and a load-more flag. setAdapter replaces the shown rows and
 * loadMore appends a page or ends paging, while the show methods switch mSimpleMultiStateView
 * between content, empty, error and no-network views. Fresh loads with id "0" start from
 * onEnterAnimationEnd, onResume and pull-to-refresh; only the adapter's load-more listener sends a
 * record id.
 */
package com.lorribex.fyh.personal.ui.fragment.myaccount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.MyAccountJiLuBean;
import com.lorribex.fyh.personal.imp.ChongZhiDataListBaseView;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Fragment listing account records, paged by the id of the last loaded record and refreshed by
 * pull-down or on resume.
 */
@SuppressWarnings("ALL")
public class MyAccountJLFragment extends BaseFragment implements ChongZhiDataListBaseView {
    @Bind(R.id.lv_account)
    RecyclerView lvAccount;
    @Bind(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    /**
     * Created in initView over mchDataList; setAdapter and loadMore both update rows through it.
     */
    private BaseQuickAdapter<MyAccountJiLuBean.JiLuBean, BaseViewHolder> mchDataBaseQuickAdapter;
    private String id = "0";
    /**
     * The list the adapter was built with. setAdapter clears and refills it in place rather than
     * swapping in a new list, and getDatachList reads the last id from it.
     */
    private List<MyAccountJiLuBean.JiLuBean> mchDataList = new ArrayList<>();

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MyAccountJLFragment newInstance() {
        Bundle args = new Bundle();
        MyAccountJLFragment fragment = new MyAccountJLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MyAccountPresenter getPresenter() {
        // Each call builds a fresh presenter, so no presenter state is kept between requests.
        return new MyAccountPresenter(getActivity(), this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registers with EventBus as soon as the view is bound.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_myaccount_jilu;
    }


    @Override
    public void onResume() {
        // Reloads from the first page every time the fragment resumes, before the superclass
        // resume runs.
        getPresenter().getURLFyhchList(getActivity(), getDatachList(false), false);
        super.onResume();
    }

    public void initView() {
        lvAccount.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvAccount.setAdapter(mchDataBaseQuickAdapter = new BaseQuickAdapter<MyAccountJiLuBean.JiLuBean, BaseViewHolder>(R.layout.fragment_myaccount_jilu_item, mchDataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyAccountJiLuBean.JiLuBean myAccountJiLuBean) {
                // Each row shows the order id, creation time, money and fengb text straight from
                // the bean getters, unformatted.
                baseViewHolder.setText(R.id.tv_danhao_number, myAccountJiLuBean.getOrderid());
                baseViewHolder.setText(R.id.tv_date_number, myAccountJiLuBean.getCreatetime());
                baseViewHolder.setText(R.id.tv_money_number, myAccountJiLuBean.getMoney());
                baseViewHolder.setText(R.id.tv_fyb_number, myAccountJiLuBean.getFengb());

            }
        });
        // Turns on the adapter's load-more footer; the listener below supplies each request.
        mchDataBaseQuickAdapter.setEnableLoadMore(true);
        // With a value of 2, load-more fires once the list is scrolled to within two items of its
        // end.
        mchDataBaseQuickAdapter.setAutoLoadMoreSize(2);
        mchDataBaseQuickAdapter.openLoadAnimation(1);
        // Each load-more passes true twice: once to getDatachList to get the last record id, and
        // once to the presenter as its load-more flag.
        mchDataBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes the id of the last shown record, so the presenter fetches the rows that
                // follow it.
                getPresenter().getURLFyhchList(getActivity(), getDatachList(true), true);
            }
        });

        // Mostly horizontal drags do not trigger the pull-down refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // The pull-down check uses the list rather than the content view, so a refresh
                // starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvAccount, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A refresh always restarts from the first page with id "0"; the header stays open
                // until onRefreshComplete calls refreshComplete.
                getPresenter().getURLFyhchList(getActivity(), getDatachList(false), false);
            }
        });
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The first load waits for the enter animation to finish.
        getPresenter().getURLFyhchList(getActivity(), getDatachList(false), false);
    }

    // Paging cursor: "0" for a fresh load, otherwise the id of the last loaded record.
    public String getDatachList(boolean isLoadMore) {

        if (!isLoadMore) {
            return "0";
        }

        // With an empty list a load-more sends "" rather than "0". For example, with three loaded
        // records the id of the third one is sent.
        return mchDataList != null && mchDataList.size() > 0 ? mchDataList.get(mchDataList.size() - 1).getId() : "";
    }

    @Override
    public void setAdapter(List<MyAccountJiLuBean.JiLuBean> list) {
        // An empty result leaves the rows already shown in place instead of clearing them.
        if (list.size() > 0) {
            // Refills in place. list.size() above is read without a null check, so callers must
            // pass an empty list rather than null.
            mchDataList.clear();
            mchDataList.addAll(list);
            mchDataBaseQuickAdapter.setNewData(mchDataList);
        }
    }

    @Override
    public void loadMore(List<MyAccountJiLuBean.JiLuBean> list) {
        // Same precondition: list must not be null.
        if (list.size() > 0) {
            // New rows are added to the list that the adapter holds, and loadMoreComplete re-arms
            // the load-more trigger.
            mchDataBaseQuickAdapter.addData(list);
            mchDataBaseQuickAdapter.loadMoreComplete();
        } else {
            // An empty page marks the end, and no further load-more requests fire.
            mchDataBaseQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Hides the pull-down header; until this runs, the refresh indicator stays open.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void showSuccess() {
        // Swaps the state view to its content child, which shows the list.
        mSimpleMultiStateView.showContent();
    }

    @Override
    public void showEmpty() {
        mSimpleMultiStateView.showEmptyView();
    }

    /**
     * Reads MyApp.isNetWorkConnected on every call, so nothing is cached.
     */
    @Override
    public boolean checkNet() {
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

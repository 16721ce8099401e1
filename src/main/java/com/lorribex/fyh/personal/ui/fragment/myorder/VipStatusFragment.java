/*
 * Shows a pull-to-refresh, load-more list of MyVipStatusBean rows and forwards row taps through
 * EventBus. initView wires the adapter, the retry view and the refresh handler. Every load goes
 * through the presenter's getVipBuylist with a cursor from getDatachList: "0" for a fresh load, or
 * the last row's id for the next page. The presenter answers through setAdapter or loadMore for
 * data and through the show methods for the state of mSimpleMultiStateView. mVipDataList is the
 * one list that the adapter, the click handler and the cursor all read.
 */
package com.lorribex.fyh.personal.ui.fragment.myorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.MyVipStatusBean;
import com.lorribex.fyh.personal.imp.MyVipStatusIBaseView;
import com.lorribex.fyh.personal.presenter.MyVipStatusPresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VipStatusFragment extends BaseFragment implements MyVipStatusIBaseView {
    @Bind(R.id.list_vip_staus)
    RecyclerView listVipStaus;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Built in initView over mVipDataList, so it is null until bindView has run.
     */
    private BaseQuickAdapter<MyVipStatusBean, BaseViewHolder> mVipDataBaseQuickAdapter;
    private List<MyVipStatusBean> mVipDataList = new ArrayList<>();
    public VipStatusFragment() {
        // Required empty public constructor
    }
    public static VipStatusFragment newInstance() {
        Bundle args = new Bundle();
        VipStatusFragment fragment = new VipStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public MyVipStatusPresenter getPresenter() {
        // Builds a new MyVipStatusPresenter on each call, so the first load, reload, refresh and
        // load-more each go through a separate instance.
        return new MyVipStatusPresenter(getActivity(), this);
    }
    @Override
    public void bindView(Bundle savedInstanceState) {
       initView();
    }
    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_vip_status;
    }
    public void initView() {
        listVipStaus.setLayoutManager(new LinearLayoutManager(getActivity()));
        listVipStaus.setAdapter(mVipDataBaseQuickAdapter = new BaseQuickAdapter<MyVipStatusBean, BaseViewHolder>(R.layout.vip_staus_list_item, mVipDataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyVipStatusBean myVipStatusBean) {
                baseViewHolder.setText(R.id.tv_vip_date, myVipStatusBean.getTitle());
                // A flag of "0" picks vip_status_gq; any other value, null included, picks
                // vip_status_ok.
                if ("0".equals(myVipStatusBean.getFlag())) {
                    baseViewHolder.setImageDrawable(R.id.tv_enabled, getResources().getDrawable(R.drawable.vip_status_gq));

                } else {
                    baseViewHolder.setImageDrawable(R.id.tv_enabled, getResources().getDrawable(R.drawable.vip_status_ok));

                }
                baseViewHolder.setText(R.id.tv_status, myVipStatusBean.getInfo());
                baseViewHolder.setText(R.id.tv_date, myVipStatusBean.getEndtime());
                // im_enabled is hidden in the same two cases the click handler ignores, so a row
                // without the icon does nothing when tapped.
                if (myVipStatusBean.getGotid().equals("-1")||"0".equals(myVipStatusBean.getFlag()))
                    baseViewHolder.setVisible(R.id.im_enabled, false);
                else
                    baseViewHolder.setVisible(R.id.im_enabled, true);
            }
        });

        listVipStaus.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyVipStatusBean myVipStatusBean = mVipDataList.get(position);
                if(myVipStatusBean.getGotid().equals("-1")||"0".equals(myVipStatusBean.getFlag())) return;
                // A gotid of "0" posts the string "ok" on viptz_tag; any other gotid posts the
                // tapped bean itself on viphd_tag.
                if (myVipStatusBean.getGotid().equals("0"))
                   EventBus.getDefault().post("ok","viptz_tag");
                else
                    EventBus.getDefault().post(mVipDataList.get(position), "viphd_tag");
            }
        });
        mVipDataBaseQuickAdapter.setEnableLoadMore(true);
        mVipDataBaseQuickAdapter.setAutoLoadMoreSize(2);
        mVipDataBaseQuickAdapter.openLoadAnimation(1);
        mVipDataBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more passes true, so getDatachList returns the id of the current last row,
                // which the presenter gets as the page cursor.
                getPresenter().getVipBuylist(getDatachList(true), true);
            }
        });

        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty).setRetryResource(R.layout.view_retry).setLoadingResource(R.layout.view_loading).setNoNetResource(R.layout.view_nonet).build().setonReLoadlistener(new MultiStateView.onReLoadlistener() {
            @Override
            public void onReload() {
                // Retry restarts from the first page with cursor "0", the same call used by
                // pull-to-refresh and by the first load.
                getPresenter().getVipBuylist(getDatachList(false), false);
            }
        });

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks listVipStaus rather than the content view, so a pull only starts a
                // refresh when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listVipStaus, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPresenter().getVipBuylist(getDatachList(false), false);
            }
        });
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The first load waits until the fragment's enter animation has finished.
        getPresenter().getVipBuylist(getDatachList(false), false);

    }

    /**
     * Example: a refresh gives "0"; load-more where the last row's id is "57" gives "57";
     * load-more on an empty list gives "".
     */
    public String getDatachList(boolean isLoadMore) {
        if (!isLoadMore)
            return "0";
        else
            return mVipDataList == null || mVipDataList.size() <= 0 ? "" : mVipDataList.get(mVipDataList.size() - 1).getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView inflates the layout, binds the views and runs bindView, so initView
        // has already run by the time this returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setAdapter(List<MyVipStatusBean> vipDataList) {
        // An empty reply changes nothing here, and the rows already shown stay.
        if (vipDataList.size() > 0) {
            // Refills the same list instance instead of replacing it, so the click handler and
            // getDatachList keep reading the rows the adapter shows.
            mVipDataList.clear();
            mVipDataList.addAll(vipDataList);
            mVipDataBaseQuickAdapter.setNewData(mVipDataList);
        }

    }

    @Override
    public void loadMore(List<MyVipStatusBean> vipDataList) {
        // A non-empty page is appended and the footer goes back to idle; an empty page calls
        // loadMoreEnd(true), which stops further load-more requests.
        if (vipDataList.size() > 0) {
            mVipDataBaseQuickAdapter.addData(vipDataList);
            mVipDataBaseQuickAdapter.loadMoreComplete();
        } else {
            mVipDataBaseQuickAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Ends the header animation that the pull in onRefreshBegin started.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreComplete() {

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

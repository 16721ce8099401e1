/*
 * Fragment side of the paid-order list: every load calls MyOrderStatusPresenter.getVipPaylist with
 * a paging id from getDatachList and a load-more flag. setAdapter replaces the rows, loadMore
 * appends a page or ends paging, and the show methods switch mSimpleMultiStateView. Fresh loads
 * with id "0" come from onEnterAnimationEnd, pull-to-refresh and the retry view; only the
 * load-more listener sends a record id. The fragment binds ButterKnife itself in onCreateView and
 * unbinds in onDestroyView, and it uses EventBus only to post when an order is tapped.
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
import com.lorribex.fyh.bean.BookList;
import com.lorribex.fyh.bean.personalbean.MyOrderStatusBean;
import com.lorribex.fyh.personal.imp.MyOrderStatusIBaseView;
import com.lorribex.fyh.personal.presenter.MyOrderStatusPresenter;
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

/**
 * Fragment listing paid orders. Tapping an order of type "2" opens its content through an EventBus
 * post.
 */
@SuppressWarnings("ALL")
public class OrderStatusFragment extends BaseFragment implements MyOrderStatusIBaseView {
    @Bind(R.id.list_order_staus)
    RecyclerView listOrderStaus;
    @Bind(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    /**
     * Built in initView over mVipDataList; convert fills one row per MyOrderStatusBean.
     */
    private BaseQuickAdapter<MyOrderStatusBean, BaseViewHolder> mVipDataBaseQuickAdapter;
    /**
     * Backs both the adapter and the click handler, which reads mVipDataList.get(i) for the tapped
     * position, so it must hold the same rows the adapter shows.
     */
    private List<MyOrderStatusBean> mVipDataList = new ArrayList<>();

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static OrderStatusFragment newInstance() {
        Bundle args = new Bundle();
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MyOrderStatusPresenter getPresenter() {
        // Each call builds a fresh presenter, so no presenter state is kept between requests.
        return new MyOrderStatusPresenter(getActivity(), this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Only sets up the views; the first request waits for onEnterAnimationEnd.
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_order_status;
    }

    public void initView() {
        listOrderStaus.setLayoutManager(new LinearLayoutManager(getActivity()));
        listOrderStaus.setAdapter(mVipDataBaseQuickAdapter = new BaseQuickAdapter<MyOrderStatusBean,
                BaseViewHolder>(R.layout.fragment_my_order_status_item, mVipDataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyOrderStatusBean myOrderStatusBean) {
                // Any exception from a row's getters is swallowed, so that row may keep the text
                // of an earlier row.
                try {
                    // Title, pay time, price and pay type are shown exactly as the getters return
                    // them.
                    baseViewHolder.setText(R.id.tv_info, myOrderStatusBean.getTitle());
                    baseViewHolder.setText(R.id.tv_date_number, myOrderStatusBean.getPaytime());
                    baseViewHolder.setText(R.id.tv_money_number, myOrderStatusBean.getPrice());
                    baseViewHolder.setText(R.id.tv_zffs, myOrderStatusBean.getPaytype());
                    // The tv_zt label shows only for orders of type "2", which are also the only
                    // ones that can be tapped.
                    if (myOrderStatusBean.getType().equals("2")) {
                        baseViewHolder.setVisible(R.id.tv_zt, true);
                    } else {
                        // The explicit false branch matters because rows are recycled: without it,
                        // a reused row could keep the label of an earlier type "2" order.
                        baseViewHolder.setVisible(R.id.tv_zt, false);
                    }
                } catch (Exception e) {

                }
            }
        });
        // The touch listener receives the adapter position i and reads the order at that index of
        // mVipDataList.
        listOrderStaus.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // This code runs outside the try block that guards the convert method, so a null
                // type is compared safely here.
                if ("2".equals(mVipDataList.get(i).getType())) {
                    // Copies the order's book fields into a new BookList: getBookid goes to setId,
                    // and getQktitle, not getTitle, goes to setTitle.
                    BookList bookList = new BookList();
                    bookList.setBid(mVipDataList.get(i).getBid());
                    bookList.setBookno(mVipDataList.get(i).getBookno());
                    bookList.setNum(mVipDataList.get(i).getNum());
                    bookList.setQkid(mVipDataList.get(i).getQkid());
                    bookList.setId(mVipDataList.get(i).getBookid());
                    bookList.setTitle(mVipDataList.get(i).getQktitle());
                    // The event is delivered to subscribers tagged "switchContentFragment",
                    // carrying a BookList built from this order.
                    EventBus.getDefault().post(bookList, "switchContentFragment");
                }
            }
        });
        // Turns on the adapter's load-more footer; the listener below supplies each request.
        mVipDataBaseQuickAdapter.setEnableLoadMore(true);
        // With a value of 2, load-more fires once the list is scrolled to within two items of its
        // end.
        mVipDataBaseQuickAdapter.setAutoLoadMoreSize(2);
        mVipDataBaseQuickAdapter.openLoadAnimation(1);
        mVipDataBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more sends the last order's id with the flag set to true.
                getPresenter().getVipPaylist(getDatachList(true), true);
            }
        });
        // build() must be called after the resource setters and before the reload listener is
        // attached; the retry view then reloads from the first page.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        getPresenter().getVipPaylist(getDatachList(false), false);
                    }
                });
        // Mostly horizontal drags do not start a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // The pull-down check uses the list rather than the content view, so a refresh
                // starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listOrderStaus, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Restarts from id "0"; the header closes when onRefreshComplete calls
                // refreshComplete.
                getPresenter().getVipPaylist(getDatachList(false), false);
            }
        });
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The first load waits for the enter animation to finish.
        getPresenter().getVipPaylist(getDatachList(false), false);
    }

    // Paging cursor: "0" for a fresh load, otherwise the id of the last loaded record.
    public String getDatachList(boolean isLoadMore) {

        if (!isLoadMore) {
            return "0";
        }

        // With an empty list a load-more sends "" rather than "0".
        return mVipDataList == null || mVipDataList.size() <= 0 ? "" : mVipDataList.get(mVipDataList.size() - 1).getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class; this override only adds the ButterKnife binding
        // on it.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views explicitly on the root view that the base class creates.
        butterknife.ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView so the view fields are cleared once the views are torn
        // down.
        ButterKnife.unbind(this);
    }

    @Override
    public void setAdapter(List<MyOrderStatusBean> list) {
        // Unlike a load-more, an empty result here clears the list.
        mVipDataList.clear();
        // addAll throws on a null list, so callers must pass an empty list instead.
        mVipDataList.addAll(list);
        mVipDataBaseQuickAdapter.setNewData(mVipDataList);
    }

    @Override
    public void loadMore(List<MyOrderStatusBean> list) {
        // An empty page marks the end of the list, and a non-empty one re-arms load-more.
        if (list.size() > 0) {
            mVipDataBaseQuickAdapter.addData(list);
            mVipDataBaseQuickAdapter.loadMoreComplete();
        } else {
            mVipDataBaseQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Closes the pull-down header that a refresh opened.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void showSuccess() {
        // Switches the state view to the list content.
        mSimpleMultiStateView.showContent();
    }

    @Override
    public void showEmpty() {
        // Switches the state view to the view_empty layout set in initView.
        mSimpleMultiStateView.showEmptyView();
    }

    @Override
    public boolean checkNet() {
        // Reads MyApp.isNetWorkConnected on every call, so nothing is cached.
        return MyApp.isNetWorkConnected();
    }


    @Override
    public void showFaild() {
    }


    @Override
    public void showNoNet() {
        // Shows the no-network layout registered in initView with setNoNetResource.
        mSimpleMultiStateView.showNoNetView();
    }

}

/*
 * Loads the list of journal categories from the server once, shows one tab per category, and gives
 * each tab a page that lists that category's journals in a three-column grid loaded twelve at a
 * time. getTypes fills mTypes and installs a new FenLeiAdapter on the IndicatorViewPager. The
 * adapter builds or reuses a FenLeiPage for each page view and calls setType on it, which clears
 * the grid and asks its own ScListPresenter for page 1. The presenter answers through the
 * IScListView callbacks, and each page's page field records the last requested page so that
 * failures can roll it back. Every request carries its values DES-encrypted with the same key
 * string.
 */
package com.lorribex.fyh.bookstore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bean.Qktype;
import com.lorribex.fyh.bookstore.impl.IScListView;
import com.lorribex.fyh.bookstore.presenter.ScListPresenter;
import com.lorribex.fyh.inter.IBaseView;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书城分类页：上面是分类标签（fyhvc/fenleitype），每个标签一页，
 * 页里是该分类的期刊（fyhvc/typeqk），上拉分页加载，点期刊进入往期列表
 */
public class ScFenLeiFragment extends BaseFragment implements IBaseView {
    //每页条数
    private static final int PAGE_SIZE = 12;

    private TopBar topbar;
    private SimpleMultiStateView mSimpleMultiStateView;
    private ScrollIndicatorView mIndicator;
    private ViewPager mViewPager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Shared with FenLeiAdapter, which reads it by position. It is cleared and refilled on every
     * successful load, so a fresh adapter must be installed afterwards, as onNext does.
     */
    private List<Qktype> mTypes = new ArrayList<>();

    public static ScFenLeiFragment newInstance() {
        Bundle args = new Bundle();
        ScFenLeiFragment fragment = new ScFenLeiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // No fragment-level presenter: getTypes calls the API service directly, and each
        // FenLeiPage owns its own ScListPresenter.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sc_fenlei;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        topbar = (TopBar) view.findViewById(R.id.topbar);
        mSimpleMultiStateView = (SimpleMultiStateView) view.findViewById(R.id.mSimpleMultiStateView);
        mIndicator = (ScrollIndicatorView) view.findViewById(R.id.fenlei_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.fenlei_viewPager);
        return view;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        topbar.setTitle("分类")
                .setLeftBtnBackground(R.drawable.back, "")
                .setRightBtnVisable(false)
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        pop();
                    }

                    @Override
                    public void rightClick() {
                    }
                });
        // The selected tab is drawn in colorPrimary at size 15 and the others in black at size 14;
        // the ColorBar draws a colorPrimary underline with thickness 3 under the current tab.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.colorPrimary), Color.BLACK).setSize(15, 14));
        mIndicator.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.colorPrimary), 3));
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // Asks the pager to keep two pages on each side of the current one, so their FenLeiPage
        // objects and loaded lists can survive a short swipe away and back.
        indicatorViewPager.setPageOffscreenLimit(2);
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        getTypes();
                    }
                });
        // The first load starts here; the retry listener above repeats the same call.
        getTypes();
    }

    //取分类标签
    private void getTypes() {
        // With no connection, no request is made and the no-net view is shown; its retry calls
        // getTypes again.
        if (!checkNet()) {
            showNoNet();
            return;
        }
        mSimpleMultiStateView.showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // Encryption errors are only printed, and the request still goes out with whatever entries
        // were put before the failure.
        try {
            // uid is sent only for a logged-in user; anonymous requests carry only device values.
            if (MyApp.user != null)
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getFlList(params)
                .map(new RetrofitUtils.HttpResponseFunc<List<Qktype>>())
                .compose(RxSchedulers.<List<Qktype>>applySchedulers())
                .subscribe(new Observer<List<Qktype>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Qktype> qktypes) {
                        // A null activity means the fragment was detached before the response
                        // arrived, so no views or resources are touched.
                        if (getActivity() == null) {
                            return;
                        }
                        // A null list is treated like an empty one and ends in the empty view.
                        mTypes.clear();
                        if (qktypes != null) {
                            mTypes.addAll(qktypes);
                        }
                        if (mTypes.size() > 0) {
                            // A new adapter is set each time so the indicator rebuilds its tabs
                            // for the new list, and the selection jumps back to the first tab
                            // without animation.
                            indicatorViewPager.setAdapter(new FenLeiAdapter());
                            indicatorViewPager.setCurrentItem(0, false);
                            showSuccess();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            showFaild();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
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
    public void showFaild() {
        mSimpleMultiStateView.showErrorView();
    }

    @Override
    public void showNoNet() {
        mSimpleMultiStateView.showNoNetView();
    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    /**
     * One tab and one page for each entry in mTypes, looked up by position.
     */
    private class FenLeiAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        @Override
        public int getCount() {
            return mTypes.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The root of tab_top is cast straight to TextView below, so that layout's root
                // must be a TextView.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mTypes.get(position).getTitle());
            // 12 dp is converted to pixels for the tab's side padding; for example, at density 2.0
            // this gives 24 px on each side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A reused page view carries its FenLeiPage in the tag, so its presenter and loaded
            // list survive. setType then decides whether anything has to be reloaded.
            FenLeiPage page;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.sc_fenlei_page, container, false);
                page = new FenLeiPage(convertView);
                convertView.setTag(page);
            } else {
                page = (FenLeiPage) convertView.getTag();
            }
            page.setType(mTypes.get(position));
            return convertView;
        }
    }

    /**
     * 一个分类的一页：三列期刊，上拉加载下一页
     */
    private class FenLeiPage implements IScListView {
        private SimpleMultiStateView stateView;
        private RecyclerView recyclerView;
        private BaseQuickAdapter<Qklist, BaseViewHolder> adapter;
        private List<Qklist> qklists = new ArrayList<>();
        private ScListPresenter presenter;
        private Qktype type;
        /**
         * The last requested page number, starting at 1. It is set before each request and
         * decremented on a failed later page, so the next load-more asks for the same page again.
         * For example, if loading page 3 fails, page goes back to 2 and the next scroll requests
         * page + 1 = 3.
         */
        private int page = 1;

        FenLeiPage(View view) {
            presenter = new ScListPresenter(getActivity(), this);
            stateView = (SimpleMultiStateView) view.findViewById(R.id.mSimpleMultiStateView);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_fenlei);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // The adapter works on qklists itself, so clearing or filling that list changes what
            // the grid shows once the adapter is notified.
            recyclerView.setAdapter(adapter = new BaseQuickAdapter<Qklist, BaseViewHolder>(R.layout.gridview_item, qklists) {
                @Override
                protected void convert(BaseViewHolder helper, Qklist item) {
                    helper.setText(R.id.tv1, item.getTitle());
                    helper.setText(R.id.tv2, "(共" + item.getNum() + "期)");
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    Qklist qklist = adapter.getItem(position);
                    if (qklist != null) {
                        // The analytics event sc_qikan is sent only when the tapped position has
                        // an item.
                        BookListActivity.newInstance(getActivity(), qklist.getQkid(), qklist.getBid(), qklist.getTitle(), false);
                        MobclickAgent.onEvent(MyApp.getContext(), "sc_qikan");
                    }
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Asks for the page after the last requested one; the failure callbacks keep
                    // page correct when a request does not succeed.
                    getData(page + 1);
                }
            }, recyclerView);
            stateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            getData(1);
                        }
                    });
        }

        //换到另一个分类时重新从第一页取
        void setType(Qktype qktype) {
            // This compares references: the same Qktype object means the page already shows it.
            // After getTypes reloads, the list holds new objects, so every page fetches again.
            if (type == qktype) {
                return;
            }
            type = qktype;
            // The old category's items are cleared before loading so they are never shown under
            // the new tab.
            qklists.clear();
            adapter.setNewData(qklists);
            getData(1);
        }

        /**
         * Only the first page replaces the grid with the full-screen loading view; later pages use
         * the adapter's load-more footer.
         */
        private void getData(int requestPage) {
            if (requestPage == 1) {
                stateView.showLoadingView();
            }
            HashMap<String, String> params = new HashMap<>();
            try {
                // type must already be set, which holds because getViewForPage always calls
                // setType right after building the page.
                params.put("id", Des.encryptDES(type.getId(), "20130908"));
                //flag 2：按上架时间的全部期刊（与 QkListActivity 的“最新上架”同一种列表）
                params.put("flag", Des.encryptDES("2", "20130908"));
                params.put("page", Des.encryptDES(String.valueOf(requestPage), "20130908"));
                params.put("num", Des.encryptDES(String.valueOf(PAGE_SIZE), "20130908"));
                if (MyApp.user != null)
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set before the request so the callbacks can tell a first-page answer from a
            // load-more answer.
            page = requestPage;
            presenter.getQklist(params, 2);
        }

        @Override
        public void showZxsj(List<Qklist> datas) {
            // A null result is treated as an empty page, which also ends paging below.
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // The first page replaces the whole list, and later pages are appended to what is
            // already shown.
            if (page == 1) {
                qklists.clear();
                qklists.addAll(datas);
                adapter.setNewData(qklists);
            } else {
                adapter.addData(datas);
            }
            // A short page means nothing is left. With PAGE_SIZE 12, a reply of 7 items calls
            // loadMoreEnd, while exactly 12 items calls loadMoreComplete and allows one more
            // request, which may then come back short.
            if (datas.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }

        @Override
        public void showSuccess() {
            // An empty first page shows the empty view instead of a blank grid.
            if (qklists.isEmpty()) {
                showEmpty();
            } else {
                stateView.showContent();
            }
        }

        @Override
        public void showEmpty() {
            stateView.showEmptyView();
        }

        @Override
        public void showFaild() {
            // A first-page failure shows the error view, whose retry calls getData(1). A
            // later-page failure rolls page back and marks only the footer as failed, so items
            // already shown stay visible.
            if (page == 1) {
                stateView.showErrorView();
            } else {
                page--;
                adapter.loadMoreFail();
            }
        }

        @Override
        public void showNoNet() {
            // Same split as showFaild: the no-net view appears only when the first page is
            // missing.
            if (page == 1) {
                stateView.showNoNetView();
            } else {
                page--;
                adapter.loadMoreFail();
            }
        }

        @Override
        public boolean checkNet() {
            return MyApp.isNetWorkConnected();
        }

        @Override
        public void onRefreshComplete() {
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
        public void showGg(List<AdGGInfo> ggInfos) {
        }
    }
}

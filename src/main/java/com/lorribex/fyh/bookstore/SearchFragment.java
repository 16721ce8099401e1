/*
 * Shows a grid of hot search words fetched when the page opens, then searches journals by keyword
 * in a three-column grid loaded twelve at a time. The keyboard's search action, the Enter key or a
 * tap on a hot word calls toSearch, which stores keyword and asks ScSearchPresenter for page 1.
 * The presenter answers through IScSearchView: showDefaultView fills the word grid,
 * showSearchResult replaces or appends results, and showNoResult shows a message with the other
 * recommended list. The fields keyword and page drive the retry listener and the failure
 * callbacks: page above 1 means a load-more request whose failure is rolled back, while page 1
 * uses the full-screen state views.
 */
package com.lorribex.fyh.bookstore;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bookstore.impl.IScSearchView;
import com.lorribex.fyh.bookstore.presenter.ScSearchPresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.MyGridView;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书城搜索：先显示默认搜索词（fyh/sword），输入或点词后搜期刊（fyh/search），
 * 有结果时列出结果并可上拉加载下一页；没有结果时提示，并列出 otherlist 里的推荐期刊
 */
public class SearchFragment extends BaseFragment<ScSearchPresenter> implements IScSearchView {
    //每页条数
    private static final int PAGE_SIZE = 12;

    private TextView bt_back;
    private EditText edit_search;
    private SimpleMultiStateView mSimpleMultiStateView;
    private LinearLayout ll_hot;
    private MyGridView gv_hot;
    private TextView tv_noresult;
    private RecyclerView mRecyclerView;

    /**
     * Created lazily in getPresenter, so code in this class goes through getPresenter() instead of
     * reading the field.
     */
    private ScSearchPresenter mPresenter;
    private CommonAdapter<String> hotAdapter;
    private List<String> hotlist = new ArrayList<>();
    private List<Qklist> qklists = new ArrayList<>();
    private BaseQuickAdapter<Qklist, BaseViewHolder> mAdapter;
    //当前搜索词，空时表示还在默认词页面
    private String keyword = "";
    /**
     * The last requested result page, starting at 1. It is set in getResult and decremented when a
     * later page fails.
     */
    private int page = 1;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ScSearchPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ScSearchPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sc_search;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        bt_back = (TextView) view.findViewById(R.id.search_back);
        edit_search = (EditText) view.findViewById(R.id.edit);
        mSimpleMultiStateView = (SimpleMultiStateView) view.findViewById(R.id.mSimpleMultiStateView);
        ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);
        gv_hot = (MyGridView) view.findViewById(R.id.gv_hot);
        tv_noresult = (TextView) view.findViewById(R.id.tv_noresult);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.scsearch_RecyclerView);
        return view;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                pop();
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send a plain Enter key instead of the search action. Only
                // ACTION_DOWN counts, so one key press does not search twice on key down and key
                // up.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    toSearch(edit_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        hotAdapter = new CommonAdapter<String>(getActivity(), hotlist, R.layout.sc_search_word_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_word, item);
            }
        };
        gv_hot.setAdapter(hotAdapter);
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped word is put into the box with the cursor at its end, so the user can
                // see and edit what was searched.
                String word = hotlist.get(position);
                edit_search.setText(word);
                edit_search.setSelection(word.length());
                toSearch(word);
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Qklist, BaseViewHolder>(R.layout.gridview_item, qklists) {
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
                    hideSoftInput();
                    BookListActivity.newInstance(getActivity(), qklist.getQkid(), qklist.getBid(), qklist.getTitle(), false);
                    MobclickAgent.onEvent(MyApp.getContext(), "sc_qikan");
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only reachable once load-more has been enabled by showSearchResult.
                getResult(page + 1);
            }
        }, mRecyclerView);
        // Load-more stays off until the first real results arrive, so the empty grid behind the
        // hot words never asks for a next page.
        mAdapter.setEnableLoadMore(false);

        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        // Retry follows the current mode: with no keyword it reloads the hot
                        // words, otherwise it repeats the first page of the search.
                        if (TextUtils.isEmpty(keyword)) {
                            getDefaultWord();
                        } else {
                            getResult(1);
                        }
                    }
                });
        showHotView();
        getDefaultWord();
    }

    //公共参数
    private HashMap<String, String> getParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        if (MyApp.user != null)
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
        params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
        params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
        params.put("devtype", "1");
        return params;
    }

    private void getDefaultWord() {
        try {
            mSimpleMultiStateView.showLoadingView();
            getPresenter().getDefaultWord(getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toSearch(String word) {
        // The caller trims the text, so an empty or blank entry does nothing and the previous
        // keyword stays.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Stored before the request so the retry listener and the no-result message use this word.
        keyword = word;
        hideSoftInput();
        getResult(1);
    }

    private void getResult(int requestPage) {
        try {
            HashMap<String, String> params = getParams();
            params.put("title", Des.encryptDES(keyword, "20130908"));
            params.put("page", Des.encryptDES(String.valueOf(requestPage), "20130908"));
            params.put("num", Des.encryptDES(String.valueOf(PAGE_SIZE), "20130908"));
            // page changes only after every value has been encrypted, so a failed encryption
            // leaves the previous page in place.
            page = requestPage;
            if (requestPage == 1) {
                mSimpleMultiStateView.showLoadingView();
                // The presenter is told false for a first page and true for a later one.
                getPresenter().getSearchResult(params, false);
            } else {
                getPresenter().getSearchResult(params, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //默认词页面：热门搜索词，结果列表隐藏
    private void showHotView() {
        ll_hot.setVisibility(View.VISIBLE);
        tv_noresult.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultView(List<String> defatultList) {
        hotlist.clear();
        if (defatultList != null) {
            hotlist.addAll(defatultList);
        }
        hotAdapter.notifyDataSetChanged();
        // The hot words may arrive after a search has started, so the hot view is shown again only
        // while no keyword is set.
        if (TextUtils.isEmpty(keyword)) {
            showHotView();
        }
    }

    @Override
    public void showSearchResult(List<Qklist> searchList, List<Qklist> otherList, boolean isMoreData) {
        ll_hot.setVisibility(View.GONE);
        tv_noresult.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Results exist now, so load-more is turned on; showNoResult turns it off again for the
        // recommended list.
        mAdapter.setEnableLoadMore(true);
        // A later page is appended. A new search replaces the list and scrolls back to the top so
        // the first hit is visible.
        if (isMoreData) {
            mAdapter.addData(searchList);
        } else {
            qklists.clear();
            qklists.addAll(searchList);
            mAdapter.setNewData(qklists);
            mRecyclerView.scrollToPosition(0);
        }
        // A short page ends paging. With PAGE_SIZE 12, 5 hits show the no-more footer, while
        // exactly 12 allows another request.
        if (searchList.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNoResult(List<Qklist> list) {
        if (page > 1) {
            //下一页没有更多了：保留已有结果
            mAdapter.loadMoreEnd();
            return;
        }
        // A first page with no hits shows the message with the keyword and reuses the result grid
        // for the recommended list. That list is not paged, so load-more is off.
        ll_hot.setVisibility(View.GONE);
        tv_noresult.setText("没有找到与“" + keyword + "”相关的期刊，看看这些吧");
        tv_noresult.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setEnableLoadMore(false);
        qklists.clear();
        if (list != null) {
            qklists.addAll(list);
        }
        mAdapter.setNewData(qklists);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoadMoreComplete() {
        //没网时先到这里，随后是 showNoNet
        if (page > 1) {
            // Only a load-more request has a footer to mark as failed; first-page outcomes are
            // handled by the state-view callbacks.
            mAdapter.loadMoreFail();
        }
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
        // A later-page failure rolls page back so the footer's retry asks for the same page again.
        // A first-page failure shows the error view, whose retry runs getResult(1).
        if (page > 1) {
            page--;
            mAdapter.loadMoreFail();
        } else {
            mSimpleMultiStateView.showErrorView();
        }
    }

    @Override
    public void showNoNet() {
        // For a later page only the page number is rolled back, so the results already shown stay
        // visible; the full-screen no-net view is used only for a first page.
        if (page > 1) {
            page--;
            return;
        }
        mSimpleMultiStateView.showNoNetView();
    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }
}

/*
 * Search screen for articles: a text box, a result list, and footers with hot-search tags and
 * other suggested items. Startup runs in a fixed order: bindView builds the adapters and
 * listeners, and once the enter animation ends, getDefaultWord asks the presenter for default hot
 * words. Typing Enter or tapping a tag sets the shared title and calls toSearch. toSearch sends
 * encrypted request parameters to the presenter, which calls back through the IFySearchView
 * methods (showDefaultView, showSearchResult, showNoResult and the state methods) to fill wzlist,
 * hotlist and otherlist. The same title field also drives the keyword highlighting inside the row
 * adapters.
 */
package com.lorribex.fyh.fengread;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.FySearchData;
import com.lorribex.fyh.fengread.impl.IFySearchView;
import com.lorribex.fyh.widget.MyListView;
import com.lorribex.fyh.presenter.FySearchPresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.TagGroup;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FengYueSearchFragment extends BaseFragment implements IFySearchView {
    /**
     * Switches between the loading, empty, error and content states around the result list.
     */
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.fysearch_RecyclerView)
    RecyclerView mRecyclerView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.search_back)
    TextView bt_back;
    @Bind(R.id.edit)
    EditText edit_search;
    private String mParam1;
    private String mParam2;
    private CommonAdapter<String> hotCommonAdapter;
    private CommonAdapter<FyData> otherAdapter;
    TextView tv_hot;
    RelativeLayout iv_hot;
    private TagGroup mTagGroup;
    /**
     * Backs hotCommonAdapter and the tag group; showDefaultView clears and refills it in place, so
     * both keep the same list instance.
     */
    private List<String> hotlist = new ArrayList<>();
    /**
     * Backing list of mQuickAdapter; it is cleared and refilled rather than replaced, so the
     * adapter and load-more logic keep seeing the same list.
     */
    private List<FyData> wzlist = new ArrayList<>();
    /**
     * Backing list of otherAdapter, for the suggestion list shown in the "other" footer.
     */
    private List<FyData> otherlist = new ArrayList<>();
    private BaseQuickAdapter<FyData, BaseViewHolder> mQuickAdapter;
    /**
     * These are inflated once in bindView and reused, added to and removed from the adapter as the
     * screen's state changes.
     */
    private View hotview, headview, otherview;
    private ListView lv_other;
    ImageView mIvRight;
    AutoLinearLayout mRlFooter;
    /**
     * Shared by every row bind and rebuilt for each item before it is set on a TextView.
     */
    private SpannableString msp;
    /**
     * The current search term. It is empty until the first search; onReload checks it to choose
     * between reloading default words and repeating the search.
     */
    private String title = "";
    /**
     * Set by a tag tap and read once by showSearchResult, so only a tag-driven search scrolls the
     * list back to the top.
     */
    private boolean isToTop = false;

    /**
     * Stores both strings in the arguments Bundle, so onCreate can read them back after the
     * fragment is recreated.
     */
    public static FengYueSearchFragment newInstance(String param1, String param2) {
        FengYueSearchFragment fragment = new FengYueSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call builds a new FySearchPresenter bound to this view, so every request below goes
     * through a fresh instance.
     */
    @Override
    public FySearchPresenter getPresenter() {
        return new FySearchPresenter(getActivity(), this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_feng_yue_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Footers are inflated with no parent because the quick adapter attaches them itself later.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        hotview = LayoutInflater.
                from(getActivity()).inflate(R.layout.new_fy_search_footer, null, false);
        headview = LayoutInflater.
                from(getActivity()).inflate(R.layout.fy_search_header, null, false);
        otherview = LayoutInflater.
                from(getActivity()).inflate(R.layout.fy_search_other_footer, null, false);
        // Binds each hot word string to one grid cell's title.
        hotCommonAdapter = new CommonAdapter<String>(getActivity(), hotlist, R.layout.fy_search_gv_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_title, item);
            }
        };
        otherAdapter = new CommonAdapter<FyData>(getActivity(), otherlist, R.layout.fy_search_other_item) {
            @Override
            public void convert(ViewHolder helper, FyData item, int position) {
                helper.setText(R.id.small_tv_fy_list, item.getTitle());
                // Uses the large picture when the item has no thumbnail, so the thumbnail wins
                // whenever one is present.
                if (TextUtils.isEmpty(item.getThumb())) {
                    FrecsoUtils.loadImage(String.valueOf(item.getBigpic()), (SimpleDraweeView) helper.getView(R.id.small_iv_fy_list));
                } else {
                    FrecsoUtils.loadImage(String.valueOf(item.getThumb()), (SimpleDraweeView) helper.getView(R.id.small_iv_fy_list));
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row uses the big or small layout depending on whether bigpic is empty; both
        // variants live in one item layout and the unused one is set to GONE.
        mRecyclerView.setAdapter(mQuickAdapter = new BaseQuickAdapter<FyData, BaseViewHolder>(R.layout.fy_search_list_item, wzlist) {
            @Override
            protected void convert(BaseViewHolder helper, FyData item) {
                // A non-empty bigpic selects the big variant; an empty one falls through to the
                // small variant below.
                if (!item.getBigpic().equals("")) {
                    msp = new SpannableString(item.getTitle());
                    if (!TextUtils.isEmpty(title)) {
                        int start = 0, end = 0;
                        // Returns every match of title in the item title as inclusive start/end
                        // indexes.
                        List<Map<String, Integer>> list = getIndexByKey(title, item.getTitle());

                        Map<String, Integer> map = new HashMap<>();
                        if (list != null && list.size() > 0) {
                            // The loop keeps only the last match's range, so only that one
                            // occurrence is colored.
                            for (Map<String, Integer> m : list
                                    ) {
                                start = m.get("start");
                                end = m.get("end");
                            }
                            // end is inclusive, so it gets +1 to form the exclusive end setSpan
                            // expects; for "ab" found at 3..4 the span covers 3 to 5.
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e00")), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    helper.getView(R.id.smallrl).setVisibility(View.GONE);
                    helper.getView(R.id.bigrl).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_fy_list, msp);
                    // An empty view count is shown as "0".
                    helper.setText(R.id.tv_fy_num, item.getViewnum().equals("") ? "0" : item.getViewnum());
                    FrecsoUtils.loadImage(String.valueOf(item.getBigpic()), (SimpleDraweeView) helper.getView(R.id.iv_fy_list));
                } else {
                    msp = new SpannableString(item.getTitle());
                    if (!TextUtils.isEmpty(title)) {
                        int start = 0, end = 0;
                        List<Map<String, Integer>> list = getIndexByKey(title, item.getTitle());

                        Map<String, Integer> map = new HashMap<>();
                        if (list != null && list.size() > 0) {
                            for (Map<String, Integer> m : list
                                    ) {
                                start = m.get("start");
                                end = m.get("end");
                            }
                            // Same highlighting as the big variant, applied to the small title
                            // view.
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e00")), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    helper.getView(R.id.smallrl).setVisibility(View.VISIBLE);
                    helper.getView(R.id.bigrl).setVisibility(View.GONE);
                    helper.setText(R.id.small_tv_fy_list, msp);
                    helper.setText(R.id.small_tv_fy_num, item.getViewnum().equals("") ? "0" : item.getViewnum());
                    FrecsoUtils.loadImage(String.valueOf(item.getThumb()), (SimpleDraweeView) helper.getView(R.id.small_iv_fy_list));
                }
            }
        });
        // The list is cast to MyListView, the project widget, because it sits inside a
        // RecyclerView footer.
        lv_other = (MyListView) otherview.findViewById(R.id.lv_other);
        lv_other.setAdapter(otherAdapter);
        // Footer order matters: the hot footer comes first and the "other" footer sits below it.
        mQuickAdapter.addFooterView(hotview);
        mQuickAdapter.addFooterView(otherview);
        tv_hot = (TextView) hotview.findViewById(R.id.tv_hot);
        mIvRight = (ImageView) hotview.findViewById(R.id.iv_right);
        mRlFooter = (AutoLinearLayout) hotview.findViewById(R.id.rl_footer);
        iv_hot = (RelativeLayout) hotview.findViewById(R.id.iv_hot);
        mTagGroup = (TagGroup) hotview.findViewById(R.id.tag_group);
        // A tap on a tag searches for that tag's text, copies it into the box and hides the
        // keyboard; isToTop makes the result scroll to the top.
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                isToTop = true;
                title = tag;
                toSearch(title, "");
                edit_search.setText(title);
                hideSoftInput();
            }
        });
        // Acts only on the ACTION_DOWN of Enter, so one key press starts one search rather than
        // two.
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    title = edit_search.getText().toString();
                    toSearch(title, "");
                    hideSoftInput();
                }
                // Returning false lets the EditText still process the key itself.
                return false;
            }
        });
        // Opens the reader with the whole result list and the tapped index, so the reader can move
        // between results.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Intent mIntent = new Intent(getActivity(),
                        NewFyReadActivity.class);
                mIntent.putExtra("FyData", (Serializable) baseQuickAdapter.getData());
                // The extra keys, including the spelling "poistion", must match what
                // NewFyReadActivity reads.
                mIntent.putExtra("poistion", i);
                mIntent.putExtra("isFy", false);
                mIntent.putExtra("isRw", true);
                getActivity().startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            }
        });
        // An "other" suggestion opens the reader with a one-item list, so the position passed is
        // always 0.
        lv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent(getActivity(),
                        NewFyReadActivity.class);
                List<FyData> list = new ArrayList<>();
                // otherAdapter.getItem returns an Object, so it is cast back to FyData here.
                list.add((FyData) otherAdapter.getItem(i));
                mIntent.putExtra("FyData", (Serializable) list);
                mIntent.putExtra("poistion", 0);
                mIntent.putExtra("isFy", false);
                mIntent.putExtra("isRw", true);
                getActivity().startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            }
        });
        // Load-more stays off until the first toSearch call turns it on.
        mQuickAdapter.setEnableLoadMore(false);
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Paging uses the id of the last loaded item as the cursor for the next page; it does
        // nothing while wzlist is empty.
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (wzlist.size() >= 1) {
                    String id = String.valueOf(wzlist.get(wzlist.size() - 1).getId());
                    toSearch(title, id);
                }
            }
        }, mRecyclerView);
        // The resource setters must run before build(); the reload callback then retries whichever
        // request the screen was last built from.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build().setonReLoadlistener(new MultiStateView.onReLoadlistener() {
            @Override
            public void onReload() {
                if (TextUtils.isEmpty(title)) {
                    getDefaultWord();
                } else {
                    toSearch(title, "");
                }
            }
        });
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Runs the first request only after the enter transition has finished.
        getDefaultWord();
    }

    /**
     * Builds the common device parameters and asks for the default hot words; an encryption
     * failure is printed and no request is sent.
     */
    private void getDefaultWord() {
        if (getPresenter() != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("devtype", "1");
                map.put("appkey", Des.encryptDES("APP_KEY_PLACEHOLDER", "DES_KEY_PLACEHOLDER"));
                map.put("devid", Des.encryptDES(MyApp.devid, "DES_KEY_PLACEHOLDER"));
                getPresenter().getDefaultData(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty id means a fresh search and any other id asks for the page after that item, for
     * example id "57" gives the items after item 57.
     */
    private void toSearch(String title, String id) {
        mQuickAdapter.setEnableLoadMore(true);
        // Starts loading the next page once only two rows remain below the visible ones.
        mQuickAdapter.setPreLoadNumber(2);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("devtype", "1");
            map.put("appkey", Des.encryptDES("APP_KEY_PLACEHOLDER", "DES_KEY_PLACEHOLDER"));
            map.put("devid", Des.encryptDES(MyApp.devid, "DES_KEY_PLACEHOLDER"));
            map.put("title", title);
            // Asks for 10 items per page; showSearchResult treats fewer than 10 as the last page.
            map.put("num", Des.encryptDES("10", "DES_KEY_PLACEHOLDER"));
            // An empty id is sent as "0", the value a first-page request uses.
            map.put("id", Des.encryptDES(id.equals("") ? "0" : id, "DES_KEY_PLACEHOLDER"));
            if (TextUtils.isEmpty(id)) {
                // Only a fresh search shows the full-screen loading view; a load-more keeps the
                // current rows visible.
                mSimpleMultiStateView.showLoadingView();
                getPresenter().getSearchResult(map, false);
            } else {
                getPresenter().getSearchResult(map, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreComplete() {

    }

    /**
     * Called when a search finds nothing: the list is emptied, the header view is shown, and both
     * footers are re-added so the hot tags and the other suggestions appear.
     */
    @Override
    public void showNoResult(List<String> hotlist, List<FyData> otherlist) {
        // Removing every footer before re-adding both keeps them from being duplicated and keeps
        // them in a fixed order.
        mQuickAdapter.removeAllFooterView();
        mQuickAdapter.removeAllHeaderView();
        mQuickAdapter.addHeaderView(headview);
        wzlist.clear();
        mQuickAdapter.setNewData(wzlist);
        iv_hot.setVisibility(View.VISIBLE);
        tv_hot.setText("热点搜索");
        mIvRight.setVisibility(View.VISIBLE);
        mQuickAdapter.addFooterView(hotview);
        mRlFooter.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mQuickAdapter.addFooterView(otherview);
        setTags();
        otherAdapter.UpdateData(otherlist);
        otherAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Fills hotlist with the default words, shows them as tags, and hides the "other" footer,
     * which only a no-result search uses.
     */
    @Override
    public void showDefaultView(List<String> defaullist) {
        if (hotlist != null) {
            hotlist.clear();
        }
        hotlist.addAll(defaullist);
        setTags();
        mQuickAdapter.removeFooterView(otherview);
        hotCommonAdapter.UpdateData(hotlist);
        hotCommonAdapter.notifyDataSetChanged();
        mRlFooter.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Opens the keyboard on the search box 100 ms later instead of right away.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        showSoftInput(edit_search);
                    }
                });
        mIvRight.setVisibility(View.GONE);
    }

    /**
     * Handles three cases: a fresh result replaces the list, a non-empty page is appended, and an
     * empty page ends paging.
     */
    @Override
    public void showSearchResult(List<String> hotlist, List<FyData> list, boolean isLoadMore) {
        mRlFooter.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mIvRight.setVisibility(View.VISIBLE);
        // Removes the no-result header, in case showNoResult put it there earlier.
        mQuickAdapter.removeAllHeaderView();
        if (!isLoadMore) {
            wzlist.clear();
            wzlist.addAll(list);
            setTags();
            hotCommonAdapter.UpdateData(hotlist);
            hotCommonAdapter.notifyDataSetChanged();
            mQuickAdapter.setNewData(wzlist);
            // Fewer than the 10 requested items means this is the only page, so the hot footer is
            // put back if missing and iv_hot is hidden.
            if (list.size() < 10) {
                // Guards against adding the hot footer twice when it is still attached.
                if (mQuickAdapter.getFooterLayoutCount() < 1) {
                    mQuickAdapter.addFooterView(hotview);
                }
                iv_hot.setVisibility(View.GONE);
            }
            // Scrolls to the top only for tag-driven searches; isToTop is reset so the next search
            // does not scroll.
            if (isToTop) {
                mRecyclerView.scrollToPosition(0);
                isToTop = false;
            }
        } else if (list.size() > 0) {
            // Appends the page and clears the load-more spinner so the next page can be requested.
            mQuickAdapter.addData(list);
            mQuickAdapter.loadMoreComplete();
        } else {
            if (mQuickAdapter.getFooterLayoutCount() < 1) {
                mQuickAdapter.addFooterView(hotview);
            }
            setTags();
            iv_hot.setVisibility(View.GONE);
            tv_hot.setText("最近热搜");
            // Ends paging, and passing true hides the load-more end view instead of showing it.
            mQuickAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Pushes the current hotlist into the tag group, and must run again after each change to
     * hotlist.
     */
    private void setTags() {
        if (hotlist != null) {
            mTagGroup.setTags(hotlist);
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
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {
        mSimpleMultiStateView.showErrorView();
    }

    /**
     * A missing network shows the same error view as a failed request.
     */
    @Override
    public void showNoNet() {
        mSimpleMultiStateView.showErrorView();
    }

    /**
     * Multi-type adapter for FySearchData: type 1 uses a large-image layout and type 2 a
     * small-image layout, each with the keyword highlighting used above.
     */
    public class mQuickAdapter extends BaseMultiItemQuickAdapter<FySearchData, BaseViewHolder> {
        private SpannableString msp;

        public mQuickAdapter(List data) {
            super(data);
            addItemType(1, R.layout.fy_search_dt);
            addItemType(2, R.layout.fy_search_xt);
        }

        @Override
        protected void convert(BaseViewHolder helper, FySearchData item) {
            // The view type picks which set of view ids to fill; type values other than 1 and 2
            // bind nothing.
            switch (helper.getItemViewType()) {
                case 1:
                    msp = new SpannableString(item.getTitle());
                    if (!TextUtils.isEmpty(title)) {
                        int start = 0, end = 0;
                        List<Map<String, Integer>> list = getIndexByKey(title, item.getTitle());

                        Map<String, Integer> map = new HashMap<>();
                        if (list != null && list.size() > 0) {
                            for (Map<String, Integer> m : list
                                    ) {
                                start = m.get("start");
                                end = m.get("end");
                            }
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e00")), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    helper.setText(R.id.tv_fy_list, msp);
                    helper.setText(R.id.tv_fy_qtitle, item.getZazhi());
                    helper.setText(R.id.tv_fy_num, item.getViewnum().equals("") ? "0" : item.getViewnum());
                    // The radii are top-left, top-right, bottom-right, bottom-left, so only the
                    // top two corners are rounded.
                    RoundingParams roundingParams =
                            RoundingParams.fromCornersRadii(10, 10, 0, 0);
                    ((SimpleDraweeView) helper.getView(R.id.iv_fy_list)).getHierarchy().setRoundingParams(roundingParams);
                    FrecsoUtils.loadImage(String.valueOf(item.getBigpic()), (SimpleDraweeView) helper.getView(R.id.iv_fy_list));
                    break;
                case 2:
                    msp = new SpannableString(item.getTitle());
                    if (!TextUtils.isEmpty(title)) {
                        int start = 0, end = 0;
                        List<Map<String, Integer>> list = getIndexByKey(title, item.getTitle());

                        Map<String, Integer> map = new HashMap<>();
                        if (list != null && list.size() > 0) {
                            for (Map<String, Integer> m : list
                                    ) {
                                start = m.get("start");
                                end = m.get("end");
                            }
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e00")), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    helper.setText(R.id.small_tv_fy_list, msp);
                    helper.setText(R.id.small_tv_fy_qtitle, item.getZazhi());
                    helper.setText(R.id.small_tv_fy_num, item.getViewnum().equals("") ? "0" : item.getViewnum());
                    // All four corners rounded equally for the small thumbnail.
                    RoundingParams roundingParamsxt =
                            RoundingParams.fromCornersRadii(8, 8, 8, 8);
                    ((SimpleDraweeView) helper.getView(R.id.small_iv_fy_list)).getHierarchy().setRoundingParams(roundingParamsxt);
                    FrecsoUtils.loadImage(String.valueOf(item.getThumb()), (SimpleDraweeView) helper.getView(R.id.small_iv_fy_list));
            }
        }
    }

    /**
     * The back button leaves the search screen by popping this fragment.
     */
    @OnClick(R.id.search_back)
    public void onClick() {
        pop();
    }

    // Collects start/end character indexes of the occurrences of the search key in the given text
    public static List<Map<String, Integer>> getIndexByKey(String title, String zu) {
        List<Map<String, Integer>> list = new ArrayList<>();
        // end carries the absolute offset of the previous match's last character, so each match
        // found in the trimmed string can be shifted back to its position in the original.
        int start, end = 0;
        // Each pass finds the first remaining match, records it, then cuts the text just after it.
        // With title "ab" and zu "abxab", the first pass gives 0..1 and leaves "xab".
        while (zu.indexOf(title) != -1) {
            start = zu.indexOf(title) + end;
            end = (zu.indexOf(title) + title.length() + end - 1);
            // Cutting after the match means overlapping occurrences are not found, e.g. "aa" in
            // "aaa" gives one match.
            zu = zu.substring(zu.indexOf(title) + title.length(), zu.length());
            Map<String, Integer> map = new HashMap<>();
            map.put("start", start);
            map.put("end", end);
            list.add(map);
        }
        // Every match after the first is shifted by one; in the "abxab" example the second raw
        // range 2..3 becomes 3..4, the real position of the second "ab".
        for (int i = 0; i < list.size(); i++) {
            Map<String, Integer> map = list.get(i);
            if (i > 0) {
                map.put("start", map.get("start") + 1);
                map.put("end", map.get("end") + 1);
            }
        }
        return list;
    }
}

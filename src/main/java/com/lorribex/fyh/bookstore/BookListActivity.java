/*
 * Shows a catalogue's books grouped into year tabs, plus an optional free tab, in a paged view of
 * grids. newInstance starts the activity with ids, a title and a flag in the intent. bindView
 * reads them, sets up the top bar, indicator, pager, tab strip and multi-state view, and then
 * calls getBookList. getBookList sends DES-encrypted ids, parses the JSON array into BookYear
 * groups in byears, sorts them newest first, appends the free group and rebuilds titles. The
 * adapter, the SlidingTabLayout and the tv_tofree shortcut all read byears and titles, and tapping
 * a book opens BookInfoActivity.
 */
package com.lorribex.fyh.bookstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BookList;
import com.lorribex.fyh.bean.BookYear;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.EdgeTransparentView;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城的booklist界面
 * Use the {@link BookListActivity#newInstance} factory method to
 * start this activity.
 */
public class BookListActivity extends BaseActivity {
    /**
     * Intent extra keys shared by newInstance and bindView; the values only arrive if both sides
     * use the same key.
     */
    private static final String ARG_PARAM1 = "qkid";
    private static final String ARG_PARAM2 = "bid";
    private static final String ARG_PARAM3 = "title";
    private static final String ARG_PARAM4 = "isFree";

    private String qkid;
    private String bid;
    private String title;

    /**
     * The tab model has one BookYear per year, optionally followed by the free group. The pager
     * adapter reads this list directly, so its order is the tab order.
     */
    private List<BookYear> byears = new ArrayList<>();
    private BookListAdatper mBookListAdatper;
    private SwipeBackPage mSwipeBackPage;
    /**
     * Tab titles, kept in the same order as byears; this stays empty until the first successful
     * load.
     */
    private String[] titles = new String[0];
    private boolean isFree = false;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.scbooklist_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @Bind(R.id.scbooklist_viewPager)
    ViewPager scbooklistViewPager;
    @Bind(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @Bind(R.id.tv_tofree)
    EdgeTransparentView mTvTofree;
    private IndicatorViewPager indicatorViewPager;

    /**
     * Puts the arguments under the ARG_PARAM keys and starts the activity with a right-in,
     * left-out slide. The context must be an Activity for overridePendingTransition.
     */
    public static void newInstance(Activity context, String qkid, String bid, String title, boolean isFree) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra(ARG_PARAM1, qkid);
        intent.putExtra(ARG_PARAM2, bid);
        intent.putExtra(ARG_PARAM3, title);
        intent.putExtra(ARG_PARAM4, isFree);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_sc_book_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // All setup, including the first request, only happens when an intent is present.
        if (getIntent() != null) {
            qkid = getIntent().getStringExtra(ARG_PARAM1);
            bid = getIntent().getStringExtra(ARG_PARAM2);
            title = getIntent().getStringExtra(ARG_PARAM3);
            // isFree defaults to false when the extra is missing; when it is true, the free tab is
            // selected after loading.
            isFree = getIntent().getBooleanExtra(ARG_PARAM4, false);
            mSwipeBackPage = SwipeBackHelper.getCurrentPage(this);

            //设置顶部标题栏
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

            //设置indicator
            float unSelectSize = 12;
            // Selected tab text is 12 × 1.3 = 15.6 and coloured colorPrimary, while unselected
            // tabs are 12 and black. A 3-unit colorPrimary bar marks the current tab.
            float selectSize = unSelectSize * 1.3f;
            scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.colorPrimary), Color.BLACK).setSize(selectSize, unSelectSize));
            scrollIndicatorView.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 3));
            scrollIndicatorView.setSplitAuto(true);

            // Keeps two pages on each side of the current one alive, so neighbouring grids are not
            // rebuilt on every swipe.
            scbooklistViewPager.setOffscreenPageLimit(2);
            indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, scbooklistViewPager);
            indicatorViewPager.setAdapter(mBookListAdatper = new BookListAdatper());
            indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int preItem, int currentItem) {
                    // On page 0 the swipe-back page may intercept drags to close the activity. On
                    // later pages interception is disallowed, leaving horizontal drags to the
                    // pager.
                    if (currentItem == 0) {
                        mSwipeBackPage.setDisallowInterceptTouchEvent(false);
                    } else {
                        mSwipeBackPage.setDisallowInterceptTouchEvent(true);
                    }
                }
            });

            //设置多状态界面
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            // Retry repeats the whole request.
                            getBookList();
                        }
                    });

            //屏幕宽度
            int width = ContextUtils.getSreenWidth(MyApp.getContext());
            // Each tab is a quarter of the screen width in dp, so four tabs fit across. The free
            // shortcut gets the same width converted back to pixels, so it matches one tab.
            mTablayout.setTabWidth(ContextUtils.px2dp(MyApp.getContext(), width) / 4.0F);

            ViewGroup.LayoutParams mTVFreeLayoutParams = mTvTofree.getLayoutParams();
            mTVFreeLayoutParams.width = ContextUtils.dip2px(MyApp.getContext(), ContextUtils.px2dp(MyApp.getContext(), width) / 4.0F);
            mTvTofree.setLayoutParams(mTVFreeLayoutParams);

            //请求数据
            getBookList();
        }

    }


    /**
     * Supplies one text tab and one grid page per byears entry; positions index byears directly.
     */
    private class BookListAdatper extends IndicatorViewPager.IndicatorViewPagerAdapter {

        @Override
        public int getCount() {
            // byears is assigned once and never set to null, so this returns its size. It is zero
            // until data arrives, which gives an empty pager.
            return byears != null ? byears.size() : 0;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The inflated root is cast to TextView below, so tab_top must have a TextView as
                // its root.
                convertView = LayoutInflater.from(MyApp.getContext()).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(byears.get(position).getYear());
            int witdh = getTextWidth(textView);
            int padding = ContextUtils.dip2px(MyApp.getContext(), 8);
            // The width is the text's measured width plus 30%, plus 8 dp of padding. For example,
            // text 40 px wide, with 8 dp equal to 24 px, gives 52 + 24 = 76 px.
            textView.setWidth((int) (witdh * 1.3f) + padding);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.shulist_gridview, container, false);
            }

            GridView gridView = (GridView) convertView.findViewById(R.id.shulist_GridView);
            // A new CommonAdapter is built on every call, even when convertView is reused, so the
            // grid always shows the current book list of byears at this position.
            final CommonAdapter<BookList> commonAdapter = new CommonAdapter<BookList>(BookListActivity.this, byears.get(position).getBooklists(), R.layout.gridview_item) {
                @Override
                public void convert(ViewHolder helper, BookList item, int position) {
                    helper.setText(R.id.tv1, item.getTitle());
                    helper.setText(R.id.tv2, "( " + item.getBtitle() + " )");
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
                }
            };
            gridView.setAdapter(commonAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The book is looked up from this page's own adapter, so the click maps to
                    // that year's list.
                    BookList bl = (BookList) commonAdapter.getItem(position);
                    BookInfoActivity.newInstance(BookListActivity.this, bl);
                }
            });

            return convertView;
        }
    }

    ;

    @OnClick(R.id.tv_tofree)
    public void onClick() {
        // Jumps to the last tab, which holds the free group when it exists. The button is hidden
        // when no book is free or there are fewer than four tabs.
        mTablayout.setCurrentTab(titles.length - 1);
    }

    /**
     * Measures the text as drawn with the view's paint, not the view's current width. It returns
     * the right edge of the ink bounds from the drawing origin (left + width), or 0 for a null
     * view.
     */
    private int getTextWidth(TextView textView) {
        int w = 0;
        if (textView != null) {
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();

            paint.getTextBounds(text, 0, text.length(), bounds);
            w = bounds.left + bounds.width();
        }
        return w;
    }


    private void getBookList() {

        // With no network the error view is shown, but the request is still sent; a later success
        // replaces it with the content.
        if (!MyApp.isNetWorkConnected()) {
            mSimpleMultiStateView.showErrorView();
        }

        // Every parameter except devtype is DES-encrypted with the same key. If encryption throws,
        // the trace is printed and the request goes out with whatever parameters were put before
        // the failure.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("qkid", Des.encryptDES(qkid, "20130908"));
            params.put("bid", Des.encryptDES(bid, "20130908"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getBookList(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("sc_booklist", data);

                try {
                    // The response must be a JSON array of book objects. Anything else raises a
                    // JSONException, which is only printed, leaving the view in its current state.
                    JSONArray ja = new JSONArray(data);
                    int j = 0;
                    ArrayList<String> years = new ArrayList<String>();
                    Boolean flag = false;//书专 是否 存在完全免费书
                    BookYear fbyear = new BookYear();
                    fbyear.setYear("免费");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj = ja.optJSONObject(i);
                        BookList bl = new BookList();
                        bl.setId(obj.optString("id"));
                        bl.setBookno(obj.optString("bookno"));
                        bl.setBtitle(obj.optString("btitle"));
                        bl.setLogo(obj.optString("logo"));
                        bl.setPrice(obj.optString("price"));
                        bl.setYear(obj.optString("year"));
                        bl.setQkid(obj.optString("qkid"));
                        bl.setBid(obj.optString("bid"));
                        bl.setNum(obj.optString("num"));
                        bl.setTitle(title);
                        // years and byears get a new entry together in the else branch, so the
                        // index of a year in years addresses its BookYear in byears. For example,
                        // rows for 2015, 2016 and 2015 create groups 0 and 1, and the third book
                        // goes into group 0.
                        int num = years.indexOf(obj.get("year"));
                        if (num != -1) {
                            byears.get(num).addtolist(bl);
                        } else {
                            years.add(j, (String) obj.get("year"));
                            BookYear byear = new BookYear();
                            byear.setYear((String) obj.get("year"));
                            byear.addtolist(bl);
                            byears.add(byear);
                            j += 1;
                        }

                        //将免费书存入免费分类
                        if (obj.get("price").equals("0")) {
                            fbyear.addtolist(bl);
                            flag = true;
                        }
                    }

                    // Each year is parsed as an integer to sort the groups newest first, so the
                    // year strings must be numeric. For example, 2014, 2016 and 2015 become 2016,
                    // 2015 and 2014.
                    Collections.sort(byears, new Comparator<BookYear>() {
                        @Override
                        public int compare(BookYear lhs, BookYear rhs) {
                            // 按年份降序排列
                            return Integer.valueOf(lhs.getYear()) > Integer.valueOf(rhs.getYear()) ? -1 : 1;
                        }
                    });

                    // Appended after sorting, so the free tab is last and its title is never
                    // parsed as a number.
                    if (flag) {
                        byears.add(fbyear);
                    }
                    titles = new String[byears.size()];
                    for (int i = 0; i < byears.size(); i++) {
                        titles[i] = byears.get(i).getYear();
                    }

                    // The free shortcut is hidden when there are fewer than four tabs or no book
                    // is free.
                    if (titles.length < 4 || fbyear.getBooklists().size() < 1) {
                        mTvTofree.setVisibility(View.GONE);
                    }

                    // The adapter refresh and setViewPager must come after titles is rebuilt,
                    // because both read byears and titles.
                    mBookListAdatper.notifyDataSetChanged();
                    mTablayout.setViewPager(scbooklistViewPager, titles);

                    // Opens on the last tab without animation when the caller asked for the free
                    // tab. That tab is the free one only if at least one free book exists.
                    if (isFree && titles.length > 0) {
                        indicatorViewPager.setCurrentItem(titles.length - 1, false);
                    }

                    mSimpleMultiStateView.showContent();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // A network or server failure shows the error view, whose retry calls getBookList
                // again.
                mSimpleMultiStateView.showErrorView();
            }
        });
    }


}

/*
 * Builds the book store screen: a pull-to-refresh scroll view holding two ad banners, a paged grid
 * of categories, a list of category rows with horizontal book strips, and a list of home sections
 * whose books sit in grids. bindView wires the widgets and adapters around lists it creates, then
 * asks the presenter for data. The presenter answers through the show* callbacks, which refill the
 * fragment's lists in place and notify the adapters or banners. The loading-state callbacks end a
 * running refresh. Taps lead to book, list, search, category or web screens and log analytics
 * events.
 */
package com.lorribex.fyh.bookstore;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.bean.BookStoreSortBean;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bookstore.contract.BookStoreContract;
import com.lorribex.fyh.bookstore.presenter.BookStorePresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.GlideImageLoader;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.MyGridView;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.lorribex.fyh.widget.pageview.PagingScrollHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.autolayout.AutoRelativeLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BookStoreFragment extends BaseFragment implements BookStoreContract.View {

    private static final String TAG = "BookStoreFragment";
    @Bind(R.id.topbar)
    TopBar mTopbar;
    @Bind(R.id.rv_sort)
    RecyclerView mSortRecyclerView;
    @Bind(R.id.rv_home)
    RecyclerView mHomeRecyclerView;
    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.nsv_bookstore)
    NestedScrollView mNsvBookstore;
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.banner2)
    Banner mCenterBanner;
    @Bind(R.id.vp_sort)
    ViewPager mVpSort;
    @Bind(R.id.indicator_sort)
    FixedIndicatorView mIndicatorSort;
    @Bind(R.id.iv_ph)
    ImageView mIvPh;
    @Bind(R.id.iv_fyph)
    ImageView mIvFyph;
    @Bind(R.id.rl3)
    AutoRelativeLayout mRl3;
    @Bind(R.id.tv_shu)
    TextView mTvShu;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rl_top)
    RelativeLayout mRlTop;
    @Bind(R.id.pcf_detail)
    PtrClassicFrameLayout mPcfDetail;
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Adapter for the vertical list of category rows. It is created in bindView over
     * mBookStoreSortBeen and is handed the reply list in showSortData.
     */
    private BaseQuickAdapter<BookStoreSortBean, BaseViewHolder> mSortAdapter;
    private BaseQuickAdapter<BookStoreSortBean, BaseViewHolder> mPageSortAdapter;
    /**
     * Adapter for the home sections. showRandomData changes one of its items in place at
     * changeIndex.
     */
    private BaseQuickAdapter<BookStoreHomeBean, BaseViewHolder> mHomeAdapter;
    /**
     * Rebuilt on every showSortData call, using that reply grouped into pages of eight.
     */
    private IndicatorViewPagerAdapter mIndicatorViewPagerAdapter;
    private int width;
    private int screenWidth;
    private List<List<BookStoreSortBean>> groupList;
    private IndicatorViewPager indicatorViewPager;
    private View headerView;
    /**
     * Fragment-owned copies of the latest home and category lists. They are created once in
     * bindView and then only cleared and refilled, so their object identity stays fixed.
     */
    private List<BookStoreHomeBean> mBookStoreHomeBeen;
    private List<BookStoreSortBean> mBookStoreSortBeen;
    /**
     * Backing lists for the top and center banners. The banner click listeners hold these exact
     * objects, so showAd and showCenterAd refill them instead of replacing them. A click at index
     * i therefore reads the ad whose picture sits at the same index.
     */
    private List<AdGGInfo> mGGinfos;
    private List<AdGGInfo> mCenterGGinfos;
    /**
     * Position of the home section whose change button was tapped last. showRandomData writes its
     * reply into that position, so a second tap before the reply arrives redirects the reply to
     * the newer row.
     */
    private int changeIndex = 0;


    /**
     * Returns a fragment with an empty argument bundle. No arguments are read in the code here.
     */
    public static BookStoreFragment newInstance() {

        Bundle args = new Bundle();

        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a new BookStorePresenter on each call. The initial load, pull-to-refresh, reload and
     * change requests each go through a separate instance bound to this view.
     */
    @Override
    public BookStorePresenter getPresenter() {
        return new BookStorePresenter(getActivity(), this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bookstore;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void bindView(@Nullable Bundle savedInstanceState) {
        // These lists must exist before the adapters and banner listeners below capture them.
        mGGinfos = new ArrayList<>();
        mCenterGGinfos = new ArrayList<>();
        mBookStoreSortBeen = new ArrayList<>();
        mBookStoreHomeBeen = new ArrayList<>();

        groupList = new ArrayList<>();
        width = getResources().getDisplayMetrics().widthPixels / 4;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Horizontal drags, such as swiping the banners or the category pager, do not start a
        // pull-to-refresh.
        mPcfDetail.disableWhenHorizontalMove(true);
        mPcfDetail.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the scroll view rather than the frame's content, so a pull only starts
                // when mNsvBookstore is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mNsvBookstore, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh spinner is stopped by whichever loading-state callback the
                // presenter's reply reaches.
                getPresenter().getData();
            }
        });
        //创建多种状态view
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading_detail)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        // Tapping reload on a state view requests the whole page again.
                        getPresenter().getData();
                    }
                });

        mTopbar.setTitle("小书")
                .setLeftBtnBackground(R.drawable.ic_sort, "")
                .setRightBtnBackground(R.drawable.search, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        // Each title bar button opens another fragment from this one and logs its
                        // own analytics event.
                        ScFenLeiFragment fengYueTagFragment = ScFenLeiFragment.newInstance();
                        start(fengYueTagFragment);
                        MobclickAgent.onEvent(MyApp.getContext(),"fenlei");
                    }

                    @Override
                    public void rightClick() {
                        SearchFragment searchFragment = SearchFragment.newInstance();
                        start(searchFragment);
                        MobclickAgent.onEvent(MyApp.getContext(),"sc_search");
                    }
                });
        // Both banners advance every 3000 ms and load pictures through GlideImageLoader. Their
        // images are set only later, in showAd and showCenterAd.
        mBanner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setIndicatorGravity(6);
        mCenterBanner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setIndicatorGravity(6);
        // The listeners are bound once here. Later ad updates reach them through the shared lists.
        setOnClick(mBanner, mGGinfos);
        setOnClick(mCenterBanner, mCenterGGinfos);

        // Vertical scrolling is disabled so the list lays out at full height and the enclosing
        // NestedScrollView does all the scrolling.
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Separates sections with a 15-pixel light grey divider.
        mHomeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#F5F5F5"))
                .size(15)
                .build());
        // Child clicks registered in convert with addOnClickListener arrive here with the
        // section's adapter position.
        mHomeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BookStoreHomeBean bookStoreHomeBean = (BookStoreHomeBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more:
                        // Opens the full list for this section, keyed by its flag and title, with
                        // an empty last argument.
                        QkListActivity.newInstance(getActivity(), bookStoreHomeBean.getFlag(),bookStoreHomeBean.getTitle(),"");
                        break;
                    case R.id.iv_change:
                        // The position is stored before the request so showRandomData knows which
                        // section to replace.
                        changeIndex = position;
                        // 换一换
                        getPresenter().getRandomData(bookStoreHomeBean.getIsfree(),bookStoreHomeBean.getFlag());
                        break;
                }
            }
        });
        // Each row shows a section title and a grid of that section's books. The adapter starts on
        // mBookStoreHomeBeen and is handed a new list in showHomeData.
        mHomeRecyclerView.setAdapter(mHomeAdapter = new BaseQuickAdapter<BookStoreHomeBean, BaseViewHolder>(R.layout.item_bookstore_home, mBookStoreHomeBeen) {


            @Override
            protected void convert(BaseViewHolder helper, final BookStoreHomeBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                MyGridView myGridView = (MyGridView) helper.getView(R.id.gv_home);
                new LinearLayoutManager(getActivity()).setOrientation(LinearLayoutManager.HORIZONTAL);
                helper.addOnClickListener(R.id.tv_more);
                helper.addOnClickListener(R.id.iv_change);
                // The listener captures this row's item, so a grid tap at position p opens book p
                // of that section. The book counts as free only when the section's isfree equals
                // "1".
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        BookStoreHomeBean.QklistBean  qklistBean =  item.getQklist().get(position);
                        toScBook(qklistBean.getQkid(),qklistBean.getBid(),qklistBean.getTitle(),item.getIsfree().equals("1"));
                    }
                });

                myGridView
                        .setAdapter(new CommonAdapter<BookStoreHomeBean.QklistBean>(getActivity(), item.getQklist(), R.layout.item_bookstore_homerecyleview) {


                            @Override
                            public void convert(ViewHolder helper, BookStoreHomeBean.QklistBean item, int position) {

                                helper.setText(R.id.tv_title, item.getTitle());
                                FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv_logo));
                                // Shows the issue count in the form "(共N期)"; for example, 12 gives
                                // "(共12期)".
                                helper.setText(R.id.tv_num, "(共" + item.getNum() + "期)");
                            }
                        });
            }
        });
        // No load-more footer is shown. The list is only replaced as a whole by showHomeData.
        mHomeAdapter.setEnableLoadMore(false);
        // Same full-height layout as the home list, which leaves scrolling to the outer view.
        mSortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mSortRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BookStoreSortBean bookStoreHomeBean = (BookStoreSortBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more:
                        // Opens the list for this category by its data id and title.
                        QkListActivity.newInstance(getActivity(), bookStoreHomeBean.getData_id(),bookStoreHomeBean.getTitle(),"");
                        break;
                }
            }
        });
        // Each category row shows its title, its icon and a horizontal strip of its books. A new
        // inner adapter is built on every bind, so recycled rows get the current item's books.
        mSortRecyclerView.setAdapter(mSortAdapter = new BaseQuickAdapter<BookStoreSortBean, BaseViewHolder>(R.layout.item_bookstore_sort_, mBookStoreSortBeen) {
            @Override
            protected void convert(BaseViewHolder helper, BookStoreSortBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.RecyclerView);
                Glide.with(BookStoreFragment.this)
                        .load(item.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ImageView) helper.getView(R.id.iv_sorticon)));

                helper.addOnClickListener(R.id.tv_more);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                BaseQuickAdapter<BookStoreSortBean.QklistBean, BaseViewHolder> adapter = new BaseQuickAdapter<BookStoreSortBean.QklistBean, BaseViewHolder>(R.layout.item_bookstore_sortrecyleview, item.getQklist()) {

                    @Override
                    protected void convert(BaseViewHolder helper, BookStoreSortBean.QklistBean item) {
                        helper.setText(R.id.tv_title, item.getTitle());
                        helper.setText(R.id.tv_num, "(共" + item.getNum() + "期)");
                        FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv_logo));
                        helper.addOnClickListener(R.id.iv);

                    }
                };
                mRecyclerView.setAdapter(adapter);
                // Books opened from these strips are always passed as not free.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BookStoreSortBean.QklistBean qklistBean = (BookStoreSortBean.QklistBean) adapter.getItem(position);
                        toScBook(qklistBean.getQkid(),qklistBean.getBid(), qklistBean.getTitle(),false);
                    }
                });

            }
        });

        mSortAdapter.setEnableLoadMore(false);

        //启动页面后获取数据
        getPresenter().getData();
    }


    /**
     * Attaches a click handler that logs an analytics event whose index is padded to two digits.
     * It then acts on the ad at the clicked index according to its opentype.
     */
    private void setOnClick(Banner banner, final List<AdGGInfo> gGinfos) {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // For i = 3 the event is "sc_banner03"; for i = 12 it is "sc_banner12".
                if ((i) < 10) {
                    MobclickAgent.onEvent(MyApp.getContext(),"sc_banner0"+i);
                } else {
                    MobclickAgent.onEvent(MyApp.getContext(),"sc_banner"+i);
                }
                final AdGGInfo adGGInfo = gGinfos.get(i);
                // An opentype other than "1", "2" or "3" opens nothing after the event is logged.
                switch (adGGInfo.getOpentype()) {
                    case "1":
                        // Opens the URL with whatever app handles ACTION_VIEW for it.
                        Uri weburl = Uri.parse(adGGInfo.getUrl());
                        Intent web_Intent = new Intent(Intent.ACTION_VIEW, weburl);
                        getActivity().startActivity(web_Intent);
                        break;
                    case "2":
                        // Opens the URL inside WebActivity and passes the title, thumbnail and
                        // subtitle as extras.
                        Intent local_Intent = new Intent(getActivity(), WebActivity.class);
                        local_Intent.putExtra("url", adGGInfo.getUrl());
                        local_Intent.putExtra("title", adGGInfo.getTitle());
                        local_Intent.putExtra("image", adGGInfo.getThumb());
                        local_Intent.putExtra("subtitle", adGGInfo.getSubtitle());
                        getActivity().startActivity(local_Intent);
                        break;
                    case "3":
                        String url = adGGInfo.getUrl(); // web地址
                        // When the checked package is installed, every "https" in the URL is
                        // swapped for the custom scheme string so that app's handler receives the
                        // link. Otherwise the unchanged URL is opened the same way as opentype
                        // "1".
                        if (ContextUtils.checkPackage("com.taobao.taobao")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            String rurl = url.replace("https", "taobao");
                            Uri uri = Uri.parse(rurl); // 商品地址
                            intent.setData(uri);
                            getActivity().startActivity(intent);
                        } else {
                            Uri taobao_url = Uri.parse(url);
                            Intent taobao_Intent = new Intent(Intent.ACTION_VIEW, taobao_url);
                            getActivity().startActivity(taobao_Intent);
                        }
                        break;
                }
            }
        });
    }

    /*****************************
     * P inf
     ***********************************/


    @Override
    public void showSuccess() {
        // Showing the content also ends any running pull-to-refresh animation. The empty, failed
        // and no-network states end it too.
        mSimpleMultiStateView.showReadContent();
        mPcfDetail.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // An empty reply is shown with the same error view as a failure.
        mSimpleMultiStateView.showErrorView();
        mPcfDetail.refreshComplete();
    }

    @Override
    public boolean checkNet() {
        // Reports the app-wide connection state for the presenter to query.
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {
        mSimpleMultiStateView.showErrorView();
        mPcfDetail.refreshComplete();
    }

    @Override
    public void showNoNet() {
        mSimpleMultiStateView.showNoNetView();
        mPcfDetail.refreshComplete();
    }

    @Override
    public void showAd(List<AdGGInfo> list) {
        if (list.size() > 0) {
            mGGinfos.clear();
            mGGinfos.addAll(list);
            String url = list.get(0).getPic();
            // The size is taken from the w and h query parameters of the first picture only.
            // Without both "?" and "&" the banner is not resized and no images are loaded, yet it
            // is still made visible. A missing or non-numeric w or h leaves it so as well.
            try {
            if (url.contains("?") && url.contains("&")) {
                int width = Integer.valueOf(Uri.parse(url)
                        .getQueryParameter("w"));
                int height = Integer.valueOf(Uri.parse(url)
                        .getQueryParameter("h"));
                int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());
                // The height keeps the picture's aspect ratio at full screen width. For example,
                // w=750 and h=300 on a 1080-pixel screen give 300/750 = 0.4 and a height of 432.
                float sal = (float) Integer.valueOf(height) / width;
                int ggHeight = (int) (pmwidth * sal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ggHeight);
                mBanner.setLayoutParams(params);
                List<String> mImgLists = new ArrayList<>();
                // Every ad contributes its picture in list order, so banner page i maps to
                // mGGinfos.get(i) in the click handler.
                for (AdGGInfo data : mGGinfos) {
                    mImgLists.add(data.getPic());
                }
                mBanner.setImages(mImgLists)
                        .start();
            }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCenterAd(List<AdGGInfo> gGinfos) {
        // Works like showAd, except that a null list also hides the center banner.
        if (gGinfos != null && gGinfos.size() > 0) {
            mCenterGGinfos.clear();
            mCenterGGinfos.addAll(gGinfos);
            String url = gGinfos.get(0).getPic();
            try {
            if (url.contains("?") && url.contains("&")) {
                int width = Integer.valueOf(Uri.parse(url)
                        .getQueryParameter("w"));
                int height = Integer.valueOf(Uri.parse(url)
                        .getQueryParameter("h"));
                int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());
                float sal = (float) Integer.valueOf(height) / width;
                // Sized from the first ad's w and h in the same way as the top banner. For
                // example, w=600 and h=200 on a 720-pixel screen give a height of 240.
                int ggHeight = (int) (pmwidth * sal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ggHeight);
                mCenterBanner.setLayoutParams(params);
                List<String> mImgLists = new ArrayList<>();
                for (AdGGInfo data : mCenterGGinfos) {
                    mImgLists.add(data.getPic());
                }
                mCenterBanner.setImages(mImgLists)
                        .start();
            }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mCenterBanner.setVisibility(View.VISIBLE);
        } else {
            mCenterBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoAd() {
        // Hides only the top banner; the center banner keeps its state.
        mBanner.setVisibility(View.GONE);
    }

    @Override
    public void showSortData(List<BookStoreSortBean> bookStoreSortBeen) {
        // The fragment copy is refilled first, while the pager below uses the argument list
        // directly.
        mBookStoreSortBeen.clear();
        mBookStoreSortBeen.addAll(bookStoreSortBeen);
        try {
            // Splits the categories into pages of eight; 19 entries give pages of 8, 8 and 3, one
            // tab each. A null or empty reply hides the pager and its indicator.
            List<List<BookStoreSortBean>> groupList = groupListByQuantity(bookStoreSortBeen, 8);
            if (groupList != null && groupList.size() > 0) {
                indicatorViewPager = new IndicatorViewPager(mIndicatorSort, mVpSort);
                indicatorViewPager.setPageOffscreenLimit(2);
            /*设置适配器*/
                mIndicatorViewPagerAdapter = new IndicatorViewPagerAdapter(groupList);
                indicatorViewPager.setAdapter(mIndicatorViewPagerAdapter);
                // Every reply restarts the pager at the first page without animation.
                indicatorViewPager.setCurrentItem(0, false);
            } else {
                mVpSort.setVisibility(View.GONE);
                mIndicatorSort.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while building the pager hides it and its indicator. The category list
            // below is still filled.
            mVpSort.setVisibility(View.GONE);
            mIndicatorSort.setVisibility(View.GONE);
            e.printStackTrace();
        }
        mSortAdapter.setNewData(bookStoreSortBeen);
        // Sort data is what switches the state view to content; showHomeData does not.
        showSuccess();
    }

    @Override
    public void showHomeData(List<BookStoreHomeBean> bookStoreHomeBeen) {
        mBookStoreHomeBeen.clear();
        mBookStoreHomeBeen.addAll(bookStoreHomeBeen);
        // The adapter gets the argument list, so from then on it and mBookStoreHomeBeen are
        // separate lists holding the same items.
        mHomeAdapter.setNewData(bookStoreHomeBeen);
    }

    @Override
    public void showRandomData(List<BookStoreHomeBean.QklistBean> qklistBeen) {
        if (qklistBeen.size() >0) {
            // Both lists are updated because after showHomeData they can be different objects.
            // Only the changed row is redrawn.
            mBookStoreHomeBeen.get(changeIndex).setQklist(qklistBeen);
            mHomeAdapter.getData().get(changeIndex).setQklist(qklistBeen);
            mHomeAdapter.notifyItemChanged(changeIndex);
        } else {
            // An empty reply leaves the row as it was and shows a short message.
            T.showShort(MyApp.getContext(),"暂无更多");
        }

    }

    /********************************************
     * 公用方法
     ****************************************/
    //打开一本小书
    private synchronized void toScBook(String qkid, String bid, String title,boolean isFree) {
        // Opens the book list for the given ids and logs an analytics event on each opening.
        BookListActivity.newInstance(getActivity(), qkid, bid, title,isFree);
        MobclickAgent.onEvent(MyApp.getContext(),"sc_qikan");
    }

    @OnClick(R.id.rl3)
    public void onViewClicked() {
        // Bound to rl3 by the view binder, which filters rapid repeat taps.
        QkListActivity.newInstance(getActivity(), "23", "小读排行榜", "");
    }

    /**
     * Feeds the category pager with one tab and one grid page per group of categories.
     */
    private class IndicatorViewPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
        List<List<BookStoreSortBean>> mLists;

        public IndicatorViewPagerAdapter(List<List<BookStoreSortBean>> bookStoreSortBeen) {
            mLists = bookStoreSortBeen;
        }

        public void updateData(List<List<BookStoreSortBean>> bookStoreSortBeen) {
            mLists = bookStoreSortBeen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null group list yields no pages.
            return mLists != null ? mLists.size() : 0;
        }


        @Override
        public View getViewForTab(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled tab view when one is given. Tabs are not filled with per-page
            // content here.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.tab_sort, viewGroup, false);
            }
            return view;
        }

        @Override
        public View getViewForPage(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.bookstore_sortgridview, viewGroup, false);
            }
            // The grid's listener and adapter are set again on every call, including for recycled
            // views, so a reused page shows page i's categories.
            MyGridView myGridView = (MyGridView) view.findViewById(R.id.gv_sort);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the category through the page index i captured for this page. With
                    // pages of eight, position 2 on page 1 is category 10 of the full list.
                    BookStoreSortBean bookStoreHomeBean = mLists.get(i).get(position);

                    QkListActivity.newInstance(getActivity(), bookStoreHomeBean.getData_id(),bookStoreHomeBean.getTitle(),"");
                }
            });
            myGridView.setAdapter(new CommonAdapter<BookStoreSortBean>(getActivity(), mLists.get(i), R.layout.item_bookstore_sort) {


                @Override
                public void convert(ViewHolder helper, BookStoreSortBean item, int position) {
                    helper.setText(R.id.tv_sortname, item.getTitle());
                    Glide.with(BookStoreFragment.this)
                            .load(item.getIcopic())
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(((ImageView) helper.getView(R.id.iv_sorticon)));
                }
            });
            return view;
        }
    }

    /**
     * Splits list into consecutive subList views of up to quantity elements each; the last one is
     * shorter when the size is not a multiple of quantity. A null or empty list is returned
     * unchanged, so callers can get null back.
     */
    public static List groupListByQuantity(List list, int quantity) {
        if (list == null || list.size() == 0) {
            return list;
        }

        if (quantity <= 0) {
            new IllegalArgumentException("Wrong quantity.");
        }

        List wrapList = new ArrayList();
        int count = 0;
        while (count < list.size()) {

            // The end index is clamped to the size: with size 19 and quantity 8, the step at count
            // 16 ends at 19. The sublists are views on list, so they share its elements.
            wrapList.add(list.subList(count, (count + quantity) > list.size() ? list.size() : (count + quantity)));
            count += quantity;
        }

        return wrapList;
    }
}

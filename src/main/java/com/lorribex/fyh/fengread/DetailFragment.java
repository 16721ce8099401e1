/*
 * Shows one channel's article list, keyed by the "id" argument, with pull-to-refresh, paged
 * load-more, a banner header and, on the page at index 0 only, an extra ad header. getData asks
 * DetailPresenter for the first page and the banner items. The presenter answers through the
 * DetailContract.View callbacks, which fill the adapter and switch SimpleMultiStateView between
 * its content, empty, error and no-network screens. A tap on a list item or a banner turns entries
 * into FyData, and toRead either opens NewFyReadActivity with the whole list or follows the
 * entry's link. While that reader is open, "loadMore" events page on after mReadLastId through
 * FyListPresenter and hand each result back on "setFydata".
 */
package com.lorribex.fyh.fengread;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.adapter.DetailAdapter;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.fengread.contract.DetailContract;
import com.lorribex.fyh.fengread.impl.IFyListView;
import com.lorribex.fyh.fengread.presenter.DetailPresenter;
import com.lorribex.fyh.presenter.AppPresenter;
import com.lorribex.fyh.presenter.FyListPresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.GlideImageLoader;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The presenter type comes from BaseFragment's parameter. DetailContract.View receives the channel
 * list and banner results, and IFyListView receives the reader's next articles.
 */
public class DetailFragment extends BaseFragment<DetailPresenter> implements DetailContract.View, IFyListView {

    /**
     * Filled by DetailFragment$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.rv_detail)
    RecyclerView mRvDetail;

    @Bind(R.id.tv_11111)
    TextView mTextView;

    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.pcf_detail)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Channel id read from the "id" argument. It is sent with every channel, banner and reader
     * request.
     */
    private String tagid = "";

    /**
     * Created in initRecyclerView and used by every data callback. Load-more reads the last id
     * from this adapter's data.
     */
    DetailAdapter mDetailAdapter;
    /**
     * Replaced on a full load and appended to on load-more.
     */
    private List<DetailData> mDetailDatas;
    /**
     * Banner entries. toRead receives this list itself, so its positions match the banner's
     * positions.
     */
    private List<FyData> mRwDatas;
    /** The last article handed to the reader from this page, which pages on after it through "loadMore". */
    private String mReadLastId;

    /**
     * Page number for the next load-more. getData resets it to 2 because page 1 is already
     * requested, and each non-empty load-more adds one: after a refresh it is 2, and after one
     * successful load-more it is 3.
     */
    private int mRquestPage = 1;
    /**
     * Position given to newInstance. Only the page at 0 requests and shows the "527" ad header.
     */
    private int index = -1;

    Banner mBanner;

    /**
     * These bundle keys are the ones onLazyInitView reads back. "title" is stored but not read in
     * this class.
     */
    public static DetailFragment newInstance(String id, String title, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putInt("index", index);
        DetailFragment content = new DetailFragment();
        content.setArguments(bundle);
        return content;
    }

    @Override
    public DetailPresenter getPresenter() {
        // Builds a new presenter bound to the host activity and this view on each call.
        return new DetailPresenter(getActivity(), this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_details;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The multi-state view is set up before lazy init so its reload callback can run getData.
        // Registering with EventBus here lets the "527" and "loadMore" subscribers receive events
        // until onDestroy unregisters them.
        initSimpleMultiStateView();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The lists must exist before initRecyclerView hands mDetailDatas to the adapter.
        mDetailDatas = new ArrayList<>();
        mRwDatas = new ArrayList<>();
        tagid = getArguments().getString("id");
        index = getArguments().getInt("index");
        initPtrClassicFrameLayout();
        initRecyclerView();
        getData();
    }

    private void initPtrClassicFrameLayout() {
        // Keeps a sideways swipe from starting a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when mRvDetail is scrolled to its top. The check uses
                // the list itself rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the first page, which also resets mRquestPage.
                getData();
            }
        });
    }

    private void initSimpleMultiStateView() {
        // The reload callback runs the same first-page load as a pull-to-refresh.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry).setLoadingResource(R.layout.view_loading_detail)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
    }

    private void initRecyclerView() {
        mRwDatas = new ArrayList<>();
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tap converts the tapped item into one or more FyData and opens the first of them.
        mRvDetail.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DetailData data = (DetailData) adapter.getData().get(position);
                List<FyData> fyDatas = new ArrayList<>();
                // An item of type "2" with adtype "6" holds a group in its first plist entry. Each
                // slist entry becomes a type "1" FyData, so toRead opens them all in the reader:
                // three slist entries give a three-article list started at the first. Source, view
                // count and tjurl come from that plist entry, and the link comes from the item.
                if (data.getType().equals("2") && data.getAdtype().equals("6")) {
                    for (DetailData.PlistBean.SlistBean slistBean : data.getPlist().get(0).getSlist()) {
                        FyData fyData = new FyData();
                        fyData.setType("1");
                        fyData.setTitle(slistBean.getTitle());
                        fyData.setZazhi(data.getPlist().get(0).getLaiyuan());
                        fyData.setThumb(slistBean.getPic());
                        fyData.setBigpic(slistBean.getPic());
                        fyData.setZip(slistBean.getZip());
                        fyData.setViewnum(data.getPlist().get(0).getViewnum());
                        fyData.setTjurl(data.getPlist().get(0).getTjurl());
                        fyData.setKeyid(slistBean.getKeyid());
                        fyData.setLjurl(data.getLjurl());
                        fyData.setWzid(slistBean.getData_id());
                        fyData.setBookno("");
                        fyDatas.add(fyData);
                    }
                } else {
                    // Any other item is copied into a single FyData that keeps its own type,
                    // adtype and opentype. toRead uses those three values to choose between the
                    // reader and a link.
                    FyData fyData = new FyData();
                    fyData.setType(data.getType());
                    fyData.setTitle(data.getTitle());
                    fyData.setBookno(data.getBookno());
                    fyData.setWzid(data.getWzid());
                    fyData.setSubtitle(data.getSubtitle());
                    fyData.setZazhi(data.getZazhi());
                    fyData.setBook_title(data.getBook_title());
                    fyData.setThumb(data.getThumb());
                    fyData.setBigpic(data.getBigpic());
                    fyData.setZip(data.getZip());
                    fyData.setPubtime(data.getPubtime());
                    fyData.setSeq(String.valueOf(data.getSeq()));
                    fyData.setTjurl(data.getTjurl());
                    fyData.setViewnum(data.getViewnum());
                    fyData.setLjurl(data.getLjurl());
                    fyData.setKeyid(data.getKeyid());
                    fyData.setAdtype(data.getAdtype());
                    fyData.setOpentype(data.getOpentype());
                    fyDatas.add(fyData);
                }
                // Passing false makes toRead record the list's last article id for the reader's
                // later paging.
                toRead(0, fyDatas, false);
            }

        });
        mRvDetail.setAdapter(mDetailAdapter = new DetailAdapter(mDetailDatas, getActivity(), tagid));
        mDetailAdapter.setEnableLoadMore(true);
        mDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last item shown, identified by its data_id, using
                // the current mRquestPage. The result arrives in loadMoreDetailData.
                getPresenter().getChannelDetails(tagid, mDetailAdapter.getData().get(mDetailAdapter.getData().size() - 1).getData_id(), mRquestPage);
            }
        }, mRvDetail);
        mDetailAdapter.openLoadAnimation(1);

        // The banner header is inflated once here and added to the adapter only when banner data
        // arrives in loadRwData.
        view_rwad = View.inflate(getActivity(), R.layout.detail_top_rwview, null);
        mBanner = (Banner) view_rwad.findViewById(R.id.banner);

        // The banner turns every 3000 ms. It is started only after loadRwData sets its images.
        mBanner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner taps pass true, so the reader is flagged with isRw and mReadLastId stays
                // as it was.
                toRead(position, mRwDatas, true);
            }
        });
    }

    private void getData() {
        // "0" as the last id and page 1 ask for the list from its start. loadDetailData then
        // replaces the list.
        getPresenter().getChannelDetails(tagid, "0", 1);
        getPresenter().getRwAd(tagid);
        mRquestPage = 2;
        if (index == 0) {
            // getToDayTitle subscribes to this same tag and also ignores every page but index 0.
            AppPresenter.getGGInfo("527");
        }
    }

    /**
     * 跳转到阅读界面
     *
     * @param position
     */
    private synchronized void toRead(int position, List<FyData> list, boolean isrw) {
        // An empty or null list opens nothing.
        if (list == null || list.size() < 1) {
            return;
        }
        FyData mFyData = list.get(position);
        // Type "1" entries, and entries with adtype "0" and an empty link, go to the reader with
        // the whole list and the chosen position. For example, position 2 of a five-entry list
        // opens the third entry, and the reader still holds all five.
        if (mFyData.getType().equals("1")
                || (mFyData.getAdtype().equals("0") && TextUtils.isEmpty(mFyData.getLjurl()))) {
            Intent intent = new Intent(getActivity(), NewFyReadActivity.class);
            intent.putExtra("FyData", (Serializable) list);
            intent.putExtra("poistion", position);
            intent.putExtra("isFy", false);
            intent.putExtra("tagid", tagid);
            if (isrw) {
                intent.putExtra("isRw", true);
            } else {
                // From a list tap, the last entry's wzid becomes mReadLastId, which is where
                // readerLoadMore continues.
                mReadLastId = list.get(list.size() - 1).getWzid();
            }
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_right_in,
                    R.anim.activity_left_out);
        } else if (mFyData.getType().equals("2")) {
            // Type "2" entries follow their link according to opentype. "1" hands the URL to any
            // app that can view it, "2" opens it in WebActivity, and "3" prefers an installed app.
            // Any other value, or any other type, does nothing.
            switch (mFyData.getOpentype()) {
                case "1":
                    Uri weburl = Uri.parse(mFyData.getLjurl());
                    Intent web_Intent = new Intent(Intent.ACTION_VIEW, weburl);
                    startActivity(web_Intent);
                    break;
                case "2":
                    Intent local_Intent = new Intent(getActivity(), WebActivity.class);
                    local_Intent.putExtra("url", mFyData.getLjurl());
                    local_Intent.putExtra("title", mFyData.getTitle());
                    // The image extra prefers bigpic and falls back to thumb. When both are empty,
                    // no image extra is sent.
                    if (!TextUtils.isEmpty(mFyData.getBigpic())) {
                        local_Intent.putExtra("image", mFyData.getBigpic());
                    } else if (!TextUtils.isEmpty(mFyData.getThumb())) {
                        local_Intent.putExtra("image", mFyData.getThumb());
                    }
                    startActivity(local_Intent);
                    break;
                case "3":
                    String url = mFyData.getLjurl();
                    // When the package is installed, every "https" in the URL is replaced by the
                    // scheme string in the call so that app opens it. Otherwise the unchanged URL
                    // goes to any viewer.
                    if (ContextUtils.checkPackage("com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String rurl = url.replace("https", "taobao");
                        Uri uri = Uri.parse(rurl);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        Uri taobao_url = Uri.parse(url);
                        Intent taobao_Intent = new Intent(Intent.ACTION_VIEW, taobao_url);
                        startActivity(taobao_Intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showSuccess() {
        // A successful load also ends a running pull-to-refresh.
        mSimpleMultiStateView.showContent();
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // The empty, error and no-network screens leave the pull header running. Only showSuccess
        // and onRefreshComplete end it.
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

    @Override
    public void loadDetailData(List<DetailData> detailsDatas) {
        // An empty first page shows the empty screen and keeps the old items. A non-empty page
        // replaces mDetailDatas, and the adapter is given the incoming list itself.
        if (detailsDatas.size() > 0) {
            mDetailDatas.clear();
            mDetailDatas.addAll(detailsDatas);
            mDetailAdapter.setNewData(detailsDatas);
        } else {
            showEmpty();
        }
    }


    @Override
    public void loadMoreDetailData(List<DetailData> detailsDatas) {
        // Null marks the load-more as failed and an empty list ends paging. Otherwise the page is
        // appended to both lists and mRquestPage moves on.
        if (detailsDatas == null) {
            mDetailAdapter.loadMoreFail();
        } else if (detailsDatas.size() > 0) {
            mRquestPage++;
            mDetailDatas.addAll(detailsDatas);
            mDetailAdapter.addData(detailsDatas);
            mDetailAdapter.loadMoreComplete();
        } else {
            mDetailAdapter.loadMoreEnd();
        }
    }

    /**
     * Banner header inflated in initRecyclerView. Whether it has a parent tells loadRwData if it
     * is already among the adapter's headers.
     */
    private View view_rwad;

    /**
     * Replaces the banner entries and, when the first image URL carries w and h, sizes and starts
     * the banner.
     */
    @Override
    public void loadRwData(List<FyData> list) {
        if (list.size() > 0) {
            mRwDatas.clear();
            mRwDatas.addAll(list);

            String url = list.get(0).getBigpic();
            // banner height follows the w/h query parameters of the first image
            try {
            // Height is screen width × h / w: w=750 and h=300 on a 1080-pixel screen give 1080 ×
            // 0.4 = 432, which is also kept in ggHeight. A URL without both "?" and "&" leaves the
            // banner unsized and without images.
            if (url.contains("?") && url.contains("&")) {
                int width = Integer.valueOf(Uri.parse(url).getQueryParameter("w"));
                int height = Integer.valueOf(Uri.parse(url).getQueryParameter("h"));
                int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());
                float sal = (float) Integer.valueOf(height) / width;
                ggHeight = (int) (pmwidth * sal);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ggHeight);
                mBanner.setLayoutParams(params);

                List<String> mImgLists = new ArrayList<>();
                for (FyData data : mRwDatas) {
                    mImgLists.add(data.getBigpic());
                }
                mBanner.setImages(mImgLists).start();
            }
            } catch (NumberFormatException e) {
                // A missing or non-numeric w or h ends up here. The sizing and images are skipped,
                // but the header is still added below.
                e.printStackTrace();
            }

            // Adds the banner once, whether or not the "527" header came first.
            if (view_rwad.getParent() == null) {
                mDetailAdapter.addHeaderView(view_rwad);
            }
        }
    }

    @Override
    public void showNoRwad() {
        // Takes the banner out of the list. view_rwad is kept, so a later loadRwData can add it
        // again.
        mDetailAdapter.removeHeaderView(view_rwad);
    }

    @Override
    public void showRwad(List<FyData> dataLists) {
        // Banner data is handled exactly as in loadRwData.
        loadRwData(dataLists);
    }

    /** The reader opened from this page is near its last article: the channel's articles after that one. */
    @Subscriber(tag = "loadMore")
    public void readerLoadMore(String s) {
        // Every registered DetailFragment receives this event, so only the visible page answers.
        // It also answers only after a list tap has set mReadLastId.
        if (!getUserVisibleHint() || mReadLastId == null) {
            return;
        }
        // Every value except tagids and devtype is DES-encrypted with the same key. uid is added
        // only when MyApp.user is set.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY"));
            params.put("tagids", tagid);
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_KEY"));
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_KEY"));
            }
            // Asks for 8 articles following mReadLastId.
            params.put("num", Des.encryptDES("8", "YOUR_KEY"));
            params.put("id", Des.encryptDES(mReadLastId, "YOUR_KEY"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new FyListPresenter is made for each event, with this fragment as its view.
        new FyListPresenter(getActivity(), this).getFyData(params, true);
    }

    @Override
    public void loadMore(List<FyData> data) {
        // Moving mReadLastId to the last new article lets the next "loadMore" continue from there.
        // An empty result leaves it unchanged.
        if (data.size() > 0) {
            mReadLastId = data.get(data.size() - 1).getWzid();
        }
        // The list is posted on "setFydata" even when it is empty.
        EventBus.getDefault().post(data, "setFydata");
    }

    @Override
    public void setAdapter(List<FyData> data) {
        // this page asks only for the reader's next articles (getFyData(params, true)); its own list comes from
        // getChannelDetails
    }

    @Override
    public void onRefreshComplete() {
        // Ends a running pull-to-refresh.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreComplete() {
        // the reader's next articles leave this list's own load-more as it is
    }

    /**
     * Banner height from the last sized loadRwData. getToDayTitle uses local variables of the same
     * name instead.
     */
    private int ggHeight;
    /**
     * Tracks whether mViewVip has been added as a header, so it is added once and can be added
     * again after a removal.
     */
    private boolean isLoadVip = false;

    /**
     * Ad header, inflated on the first non-empty "527" data and reused afterwards.
     */
    private View mViewVip;
    private ImageView ivVip1, ivVip2, ivHorizontal1, ivHorizontal2;
    private LinearLayout layoutThree;

    private RelativeLayout layoutLine;

    @Subscriber(tag = "527")
    public void getToDayTitle(List<AdGGInfo> mAdGGInfos) {
        // Only the page at index 0 shows this header, although every registered page receives the
        // event.
        if (index != 0) {
            return;
        }
        // Null or empty data removes the header and clears isLoadVip, so later data can add it
        // back.
        if (mAdGGInfos == null) {
            isLoadVip = false;
            mDetailAdapter.removeHeaderView(mViewVip);
            return;
        }
        if (mAdGGInfos.size() <= 0) {
            isLoadVip = false;
            mDetailAdapter.removeHeaderView(mViewVip);
        } else {
            if (mViewVip == null) {
                mViewVip = View.inflate(getActivity(), R.layout.layout_mw_vip, null);
                ivVip1 = (ImageView) mViewVip.findViewById(R.id.iv_vip1);
                ivVip2 = (ImageView) mViewVip.findViewById(R.id.iv_vip2);
                ivHorizontal1 = (ImageView) mViewVip.findViewById(R.id.layout_iv1);
                ivHorizontal2 = (ImageView) mViewVip.findViewById(R.id.layout_iv2);
                layoutThree = (LinearLayout) mViewVip.findViewById(R.id.layout_three);
                layoutLine = (RelativeLayout) mViewVip.findViewById(R.id.rl_line);
            }
            // The first ad fills ivVip1 at full width, with height taken from its w and h: w=1080
            // and h=360 on a 1080-pixel screen give 360. A parse failure hides ivVip1, and a URL
            // without "?" and "&" leaves its size and visibility unchanged.
            try {
                String url = mAdGGInfos.get(0).getPic();
                if (url.contains("?") && url.contains("&")) {
                    int width = Integer.valueOf(Uri.parse(url).getQueryParameter("w"));
                    int height = Integer.valueOf(Uri.parse(url).getQueryParameter("h"));
                    int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());
                    float sal = (float) Integer.valueOf(height) / width;
                    int ggHeight = (int) (pmwidth * sal);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ggHeight);
                    ivVip1.setLayoutParams(params);
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivVip1);
                    onImageClick(ivVip1, mAdGGInfos.get(0));
                    ivVip1.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ivVip1.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // With three or more ads, the second and third share one row, sized against half the
            // screen width. For example, w=400 and h=200 on a 1080-pixel screen give 540 × 0.5 =
            // 270 for the row. Ads past the third are not shown.
            if (mAdGGInfos.size() > 2) {
                layoutThree.setVisibility(View.VISIBLE);
                layoutLine.setVisibility(View.VISIBLE);
                ivVip2.setVisibility(View.GONE);
                String url = mAdGGInfos.get(1).getPic();
                try {
                if (url.contains("?") && url.contains("&")) {
                    int width = Integer.valueOf(Uri.parse(url).getQueryParameter("w"));
                    int height = Integer.valueOf(Uri.parse(url).getQueryParameter("h"));
                    int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext()) / 2;
                    float sal = (float) Integer.valueOf(height) / width;
                    int ggHeight = (int) (pmwidth * sal);
                    // Reuses the row's existing params, which the cast requires to be
                    // RelativeLayout params.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutThree.getLayoutParams();
                    params.height = ggHeight;
                    layoutThree.setLayoutParams(params);
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHorizontal1);
                    Glide.with(this).load(mAdGGInfos.get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHorizontal2);
                    onImageClick(ivHorizontal1, mAdGGInfos.get(1));
                    onImageClick(ivHorizontal2, mAdGGInfos.get(2));
                }
                } catch (Exception e) {
                    layoutThree.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (mAdGGInfos.size() == 2) {
                // With exactly two ads, the second gets its own full-width image and the row of
                // two is hidden.
                layoutThree.setVisibility(View.GONE);
                layoutLine.setVisibility(View.VISIBLE);
                ivVip2.setVisibility(View.VISIBLE);
                String url = mAdGGInfos.get(1).getPic();
                try {
                if (url.contains("?") && url.contains("&")) {
                    int width = Integer.valueOf(Uri.parse(url).getQueryParameter("w"));
                    int height = Integer.valueOf(Uri.parse(url).getQueryParameter("h"));
                    int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());
                    float sal = (float) Integer.valueOf(height) / width;
                    int ggHeight = (int) (pmwidth * sal);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ggHeight);
                    ivVip2.setLayoutParams(params);
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivVip2);
                    onImageClick(ivVip2, mAdGGInfos.get(1));
                }
                } catch (Exception e) {
                    ivVip2.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                // A single ad hides the second image, the row and the divider.
                layoutThree.setVisibility(View.GONE);
                layoutLine.setVisibility(View.GONE);
                ivVip2.setVisibility(View.GONE);
            }

            if (!isLoadVip) {
                isLoadVip = true;
                mDetailAdapter.addHeaderView(mViewVip);
            }
        }
    }

    /**
     * Opens an ad the same way toRead opens type "2" entries, keyed by opentype. "4" posts an
     * empty string on "toVip" instead of using a link, and other values do nothing.
     */
    private void onImageClick(ImageView imageView, final AdGGInfo adGGInfo) {
        try {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (adGGInfo.getOpentype()) {
                        case "1":
                            Uri weburl = Uri.parse(adGGInfo.getUrl());
                            Intent web_Intent = new Intent(Intent.ACTION_VIEW, weburl);
                            startActivity(web_Intent);
                            break;
                        case "2":
                            Intent local_Intent = new Intent(getActivity(), WebActivity.class);
                            local_Intent.putExtra("url", adGGInfo.getUrl());
                            local_Intent.putExtra("title", adGGInfo.getTitle());
                            local_Intent.putExtra("image", adGGInfo.getThumb());
                            local_Intent.putExtra("subtitle", adGGInfo.getSubtitle());
                            startActivity(local_Intent);
                            break;
                        case "3":
                            String url = adGGInfo.getUrl();
                            if (ContextUtils.checkPackage("com.taobao.taobao")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                String rurl = url.replace("https", "taobao");
                                Uri uri = Uri.parse(rurl);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                Uri taobao_url = Uri.parse(url);
                                Intent taobao_Intent = new Intent(Intent.ACTION_VIEW, taobao_url);
                                startActivity(taobao_Intent);
                            }
                            break;
                        case "4":
                            EventBus.getDefault().post("", "toVip");
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // mBanner stays null until lazy init has run. Autoplay stops while the page is hidden and
        // resumes in onSupportVisible.
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindView and ends both subscriptions.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
        mRvDetail.setFocusable(false);
    }
}

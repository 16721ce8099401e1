/*
 * Shows one article in a WebView loaded from a locally cached read.html page, together with its
 * like count, a comment list and a list of related articles, all inside a pull-to-zoom scroll
 * view. bindView reads the FyData and flags from the arguments, wires the listeners and starts
 * loadView. loadView builds the page URL from the saved font, background and night-mode settings,
 * then either loads the cached page at once or downloads it first. The presenter answers through
 * the ReadContract.View callbacks, while EventBus tags carry font, colour, comment and scroll
 * requests in and menu, translucency and count updates out. Flags such as isrefur and htmlClick
 * are set and then cleared again by one-second RxJava timers.
 */
package com.lorribex.fyh.fengread;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.ImageActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.CommentAdapter;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.event.ReadClickEvent;
import com.lorribex.fyh.event.WzEvent;
import com.lorribex.fyh.fengread.contract.ReadContract;
import com.lorribex.fyh.fengread.presenter.ReadPresenter;
import com.lorribex.fyh.personal.houdong.BridgeWebView;
import com.lorribex.fyh.personal.houdong.BridgeWebViewClient;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.ReadChongZhiActivity;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.DownManager;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.DrawableTextView;
import com.lorribex.fyh.widget.MyListView;
import com.lorribex.fyh.widget.MyWebView;
import com.lorribex.fyh.widget.PullToZoomScrollView;
import com.lorribex.fyh.widget.PullableListView;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ReadFragment extends BaseFragment implements ReadContract.View {

    private static final String TAG = "ReadFragment";

    /**
     * Font sizes picked by index. The saved font_size preference and setTwFontSize events must
     * stay in 0..5, and index 2 (18) is the default that getSetting uses.
     */
    public static final int[] FONT_SIZE = {14, 16, 18, 20, 24, 26};

    @Bind(R.id.top_iv)
    ImageView mTopIv;
    @Bind(R.id.read_top_fl)
    FrameLayout mReadTopFl;
    @Bind(R.id.jpread_webview)
    MyWebView mJpreadWebview;
    @Bind(R.id.top_ll)
    LinearLayout mTopLl;

    @Bind(R.id.ll_pl)
    LinearLayout mRmLayout;

    /**
     * Article shown by this page, read from the fydata argument. Most methods dereference it, so
     * they only work after bindView has found arguments.
     */
    private FyData mFyData;
    /**
     * Receives the scroll direction. The scroll listener calls it without a null check, so it must
     * be set before the user scrolls.
     */
    OnScrolllistener mOnScrolllistener;
    @Bind(R.id.jpread_tv_gz)
    TextView mJpreadTvGz;
    @Bind(R.id.jpread_tv_dz)
    DrawableTextView mJpreadTvDz;
    @Bind(R.id.jpread_tv_gd)
    TextView mJpreadTvGd;
    @Bind(R.id.jpread_iv_gd)
    SimpleDraweeView mJpreadIvGd;
    @Bind(R.id.pl_listview)
    PullableListView mPlListview;
    @Bind(R.id.rm_listview)
    MyListView mRmListview;

    private CommentAdapter mCommentAdapter;
    /**
     * The same list object is handed to mCommentAdapter, so showComment and addCommentResult edit
     * it in place before refreshing the adapter.
     */
    private List<Comment> mCommentList;
    /**
     * Related articles shown by mRmListview; showRandWz replaces them through
     * mRmAdapter.UpdateData.
     */
    private List<FyData> mRmFyDatas;
    private CommonAdapter<FyData> mRmAdapter;

    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.scrollView)
    PullToZoomScrollView mScrollView;

    private PopupWindow popWindow;
    /**
     * Position of the long-pressed comment, which the popup's reply and copy buttons read later.
     */
    private int mposition;
    /**
     * Uid and text of the comment being replied to, filled by the reply button.
     */
    private String yy_info, yy_uid;
    /**
     * Like state and count from the presenter; the like row only acts while this is non-null.
     */
    private Wzpl mWzpl;
    /**
     * Page background colours, indexed by the reading_bg preference (0..7). fontColor holds the
     * matching text colour at the same index.
     */
    private String[] colors = {"#FFFFFF", "#eeeeee", "#c1cbc3", "#abbdcf", "#DBDAE7", "#d7c7af", "#f3efe6", "#3a3436"};
    private String[] bccolors = {"#FFFFFF", "#c9c9c9", "#afc2b3", "#92acc7", "#c8c6e3", "#d7c7af", "#f3efe6", "#3a3436"};
    private String[] fontColor = {"#646464", "#646464", "#646464", "#646464", "#202321", "#202321", "#e9e9e9", "#e9e9e9"};
    /**
     * Index into FONT_SIZE. It stays -1 until getSetting reads the preference, so loadView must
     * call getSetting before it builds its URL.
     */
    private int pos = -1;
    private boolean night_mode = false;
    @Bind(R.id.tv_from)
    TextView mTvFrom;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    private String tagid;
    @Bind(R.id.rv_like)
    RelativeLayout mRvLike;
    /**
     * Gate for loading comments at the bottom of the page. It is cleared when a request starts and
     * reset by a one-second timer, or left false once a response brings no more comments.
     */
    boolean isrefur = true;
    private boolean istoBottom = false;
    private boolean isFy = false;
    private boolean toTwRead = false;
    private boolean isShowAd = true;
    @Bind(R.id.ll_bottomview)
    LinearLayout mLayoutBottom;
    /**
     * Screen width converted to dp, passed to read.html as the w parameter.
     */
    private int width;
    /**
     * True for one second after the page reports an image tap or popup. It is sent with every
     * showMenuView event, so the receiver can tell taps the page handled from plain taps.
     */
    private boolean htmlClick = false;
    /**
     * True while scrollY is under 50; it is also sent with showMenuView.
     */
    private boolean istop = true;
    /**
     * Article count and this article's position, used only for the "index+1/total" label.
     */
    private int totalCount;
    private int index;

    /**
     * Packs the article and its paging data into the arguments bundle, which bindView reads back.
     * putSerializable requires FyData to be Serializable.
     */
    public static ReadFragment newInstance(FyData mFyData, boolean isFy, String tagid, int index, int totalcount) {
        ReadFragment f = new ReadFragment();
        Bundle b = new Bundle();
        b.putSerializable("fydata", mFyData);
        b.putBoolean("isFy", isFy);
        b.putString("tagid", tagid);
        b.putInt("index", index);
        b.putInt("totalCount", totalcount);
        f.setArguments(b);
        return f;
    }

    public void setOnScrolllistener(OnScrolllistener l) {
        this.mOnScrolllistener = l;
    }

    /**
     * Builds a new ReadPresenter on every call, so each request below goes through a fresh
     * presenter bound to the current activity.
     */
    @Override
    public ReadPresenter getPresenter() {
        return new ReadPresenter(getActivity(), this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.read_main;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Retry on the state view reruns loadView, which checks the cache again and downloads the
        // page if info.html is still missing.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading_detail)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        loadView(mJpreadWebview);
                    }
                });


        // Without arguments the fragment registers no EventBus subscriber and loads nothing.
        if (getArguments() != null) {
            mRmFyDatas = new ArrayList<>();
            EventBus.getDefault().register(this);
            mCommentList = new ArrayList<>();
            mWzpl = new Wzpl();
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            int dwidth = dm.widthPixels;
            // The w value in the page URL is in dp, so the pixel width is converted first.
            width = (int) ContextUtils.px2dp(MyApp.getContext(), dwidth);
            night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
            mFyData = (FyData) getArguments().getSerializable("fydata");
            tagid = getArguments().getString("tagid");
            if (mFyData != null) {
                if (!TextUtils.isEmpty(mFyData.getZazhi())) {
                    mTvFrom.setVisibility(View.VISIBLE);
                    mTvFrom.setText("本文摘自《" + mFyData.getZazhi() + "》杂志，阅读更多精彩内容，请在应用下载《" + mFyData.getZazhi() + "》杂志客户端");
                } else {
                    mTvFrom.setVisibility(View.GONE);
                }

                isFy = getArguments().getBoolean("isFy");
                totalCount = getArguments().getInt("totalCount");
                index = getArguments().getInt("index");
                String url = mFyData.getBigpic();
                // In night mode only the scroll view gets the fixed colour here. The page itself
                // is recoloured by the chrome client once loading reaches 100.
                if (night_mode) {
                    mScrollView.setBackgroundColor(Color.parseColor("#252525"));
                } else {
                    // This local shadows the index field: it holds the saved background index, not
                    // the article position.
                    int index = SpUtils.getInt(MyApp.getContext(), "reading_bg", 0);
                    mScrollView.setBackgroundColor(Color.parseColor(colors[index]));//设置内容背景
                    mJpreadWebview.setBackgroundColor(Color.parseColor(colors[index]));//设置内容背景
                }
                try {
                    // An empty view count shows as 0. A null one throws, the catch swallows it and
                    // the label stays unchanged.
                    mJpreadTvGz.setText(mFyData.getViewnum().equals("") ? "0" : mFyData.getViewnum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // loadView runs before the scroll and touch listeners are set. It may load the
                // page at once from cache or start a background download.
                loadView(mJpreadWebview);
                mCommentAdapter = new CommentAdapter(getActivity(), mCommentList);
                mPlListview.setAdapter(mCommentAdapter);

                //滚动到底部自动刷新
                mScrollView.setScrollViewListener(new PullToZoomScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(PullToZoomScrollView scrollView, int x, int
                            scrollY, int oldx, int oldScrollY) {
                        //滚动到底部
                        if ((mScrollView.getHeight() + scrollY >= mScrollView.computeVerticalScrollRange()) &&
                                isrefur) {
                            // Blocks further loads until the timer below resets the flag, so
                            // repeated scroll events at the bottom send at most one comment
                            // request per second.
                            isrefur = false;
                            mPlListview.changeState(1);
                            getComment();
                            // Observable.timer emits on RxJava's computation scheduler, so the
                            // flag is reset off the main thread.
                            Observable.timer(1, TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(@NonNull Long aLong) throws Exception {
                                            isrefur = true;
                                        }
                                    });
                        }
                        // istop goes out with showMenuView so the receiver knows whether the page
                        // is near its top.
                        if (scrollY < 50) {
                            istop = true;
                        } else {
                            istop = false;
                        }
                        // A growing scrollY reports true; anything else reports false, equal
                        // offsets included.
                        if (scrollY > oldScrollY) {
                            mOnScrolllistener.onScrooll(true);
                        } else {
                            mOnScrolllistener.onScrooll(false);
                        }
                    }
                });

                mSimpleMultiStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the state view ask for the reading menu; the two flags let the
                        // receiver ignore taps that the page already handled.
                        EventBus.getDefault().post(new ReadClickEvent(htmlClick, istop,false), "showMenuView");
                    }
                });
                mJpreadWebview.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {
                    @Override
                    public void onTouchScreen() {


                    }

                    @Override
                    public void onReleaseScreen() {
                        // Waits 50 ms so that a JavaScript callback from the same tap, which sets
                        // htmlClick through runOnUiThread, can land before the event reads the
                        // flag.
                        Observable.timer(50, TimeUnit.MILLISECONDS)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        EventBus.getDefault().post(new ReadClickEvent(htmlClick, istop,false), "showMenuView");
                                    }
                                });

                    }
                });

                // Each related item shows bigpic when present and falls back to the thumbnail
                // otherwise.
                mRmListview.setAdapter(mRmAdapter = new CommonAdapter<FyData>(getActivity(), mRmFyDatas, R.layout.jp_zxrm_item) {
                    @Override
                    public void convert(ViewHolder helper, FyData item, int position) {
                        helper.setText(R.id.rm_tv, item.getTitle());
                        if (!TextUtils.isEmpty(item.getBigpic())) {
                            FrecsoUtils.loadShahowImage(item.getBigpic(), (SimpleDraweeView) helper.getView(R.id.rm_iv));
                        } else {
                            FrecsoUtils.loadShahowImage(item.getThumb(), (SimpleDraweeView) helper.getView(R.id.rm_iv));
                        }
                    }
                });

                mRmListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the tapped related article on its own, as a one-item list at
                        // position 0 with isFy false. FLAG_ACTIVITY_NO_HISTORY keeps that activity
                        // off the back stack once the user leaves it.
                        List<FyData> mFyDatas = new ArrayList<FyData>();
                        mFyDatas.add(mRmAdapter.getItem(position));
                        Intent intent = new Intent(getActivity(), NewFyReadActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("FyData", (Serializable) mFyDatas);
                        intent.putExtra("poistion", 0);
                        intent.putExtra("isFy", false);
                        intent.putExtra("tagid", tagid);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                    }
                });


                mRvLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWzpl != null) {
                            // Guests are sent to login instead of liking. For logged-in users the
                            // presenter answers through addLikeResult.
                            if (!UserInfoPresenter.getLogin()) {
                                com.lorribex.fyh.utils.T.showShort(MyApp.getContext(), "您是游客，请先登录哦");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);

                                startActivity(intent);
                            } else {
                                getPresenter().addLikeResult(mFyData.getKeyid(), mFyData.getWzid(), mWzpl);
                            }
                        }
                    }
                });

                mPlListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the row position for the popup buttons and anchors the popup on
                        // the row's user label.
                        mposition = position;
                        TextView tv = (TextView) view.findViewById(R.id.user);
                        initPopuptWindow(tv);
                        // Returning true consumes the long press, so no item click follows.
                        return true;
                    }
                });

                // Articles with a header image show the header frame and post setTranslucent true;
                // others hide the frame and post false.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(mTopIv);
                    mReadTopFl.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(true, "setTranslucent");
                } else {
                    mReadTopFl.setVisibility(View.GONE);
                    EventBus.getDefault().post(false, "setTranslucent");
                }


                // Initial requests: the first comment page (empty lastid), the like and comment
                // counts, then related articles for the tag.
                getComment();
                getCommentSize();
                getPresenter().getRandWz(tagid);

                // With fewer than two articles the counter is hidden; otherwise index 0 of 5 shows
                // "1/5".
                if (totalCount < 2) {
                    mTvNum.setVisibility(View.GONE);
                } else {
                    mTvNum.setText((this.index + 1) + "/" + totalCount);
                    mTvNum.setAlpha(0.7f);
                }


            }

        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Shows the article from a cache folder keyed by the MD5 of uid plus keyid, so each user and
     * article get their own folder. The read.html query is built from the stored settings.
     */
    private void loadView(final BridgeWebView webView) {
        // Must run first: it sets pos, which FONT_SIZE[pos] below reads. With pos still at -1 the
        // index would be out of bounds.
        getSetting(webView);
        new BridgeWebViewClient(getActivity(), webView);
        addjs(webView);
        String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid + mFyData.getKeyid());
        // The cache folder is CACHE_BOOK/jp/<md5>/, and the page is expected as info.html inside
        // it.
        String bookPath = MyApp.CACHE_BOOK.getPath() + File.separator + "jp" + File.separator + md5Url
                + File.separator;
        int bc = SpUtils.getInt(MyApp.getContext(), "reading_bg", 0);
        // bc is passed without its leading '#', so "#eeeeee" becomes eeeeee.
        String bccolor = colors[bc];
        String toRead;
        boolean night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
        // In both modes jhimg is 1 only for an article that is not isFy and has a header image.
        // Night mode replaces the saved background with a fixed bc and adds fc.
        if (!night_mode) {
            if (!isFy) {
                if (!TextUtils.isEmpty(mFyData.getBigpic())) {
                    toRead = MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5Url
                            + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=1&bc=" + bccolor.substring(1) + "&lc=49b6d8";
                } else {
                    toRead = MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5Url
                            + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=0&bc=" + bccolor.substring(1) + "&lc=49b6d8";
                }
            } else {
                toRead = MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5Url
                        + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=0&bc=" + bccolor.substring(1) + "&lc=49b6d8";
            }
        } else {
            if (!isFy) {
                if (!TextUtils.isEmpty(mFyData.getBigpic())) {
                    toRead = MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5Url
                            + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=1&bc=252525&fc=aaaaaa&lc=49b6d8";
                } else {
                    toRead = MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5Url
                            + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=0&bc=252525&fc=aaaaaa&lc=49b6d8";
                }
            } else {
                toRead = MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir=" + md5Url
                        + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=0&bc=252525&fc=aaaaaa&lc=49b6d8";
            }
        }
        Log.i(TAG, "loadView: " + toRead);
        // Creates the cache folder so the download has somewhere to write.
        File dir = new File(bookPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String zipPath = bookPath + md5Url + ".zip";
        String htmlpath = bookPath + "info.html";

        final File htmlfile = new File(htmlpath);
        final String readUrl = toRead;
        // Created on the calling main thread, so download results posted to it run there. A what
        // of 1 loads the page if info.html now exists; any other value shows the error view.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (htmlfile.exists()) {
                        webView.loadUrl("file:///" + readUrl);
                    }
                } else {
                    mSimpleMultiStateView.showErrorView();
                }
                super.handleMessage(msg);
            }
        };

        // A cached page loads straight away. Otherwise DownManager fetches it on the thread pool
        // and reports back through the handler.
        if (htmlfile.exists()) {
            webView.loadUrl("file:///" + toRead);
        } else {
            ThreadPoolUtil.executor(new Thread(new Runnable() {
                @Override
                public void run() {
                    DownManager.startDownThread(mFyData, getActivity(), handler);
                }
            }));

        }
    }

    /**
     * Applies the WebView settings and the saved font size, and installs the chrome client that
     * finishes the page once loading completes.
     */
    private void getSetting(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        // The default index 2 gives 18 from FONT_SIZE; the stored value must be in 0..5.
        int size = SpUtils.getInt(MyApp.getContext(), "font_size", 2);
        pos = size;
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setVerticalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDefaultFontSize(FONT_SIZE[pos]);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100% the page is recoloured from the current preferences, the state view
                // switches to content and the bottom bar appears 1.5 s later.
                if (newProgress == 100) {
                    boolean night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
                    if (!night_mode) {
                        int index = SpUtils.getInt(MyApp.getContext(), "reading_bg", 0);
                        setJavaScriptbgColor(view, colors[index], fontColor[index]);
                    } else {
                        setJavaScriptbgColor(view, "#252525", "#aaaaaa");
                    }
                    view.setFocusable(false);


                    mSimpleMultiStateView.showNewReadContent();
                    mLayoutBottom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers the fragment's views being unbound, with their
                            // fields set to null, before the delay ends.
                            if (mLayoutBottom != null) {
                                mLayoutBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1500);
                }
            }
        });

    }

    /**
     * The popup is built once and reused for every long press; only its position changes.
     */
    private void initPopuptWindow(View v) {
        if (popWindow == null) {
            View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop, null);
            popWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(popupWindow);
        }

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shows the popup above the anchor, shifted 100 px left and up. A label at (300, 800) puts
        // it at x 200 and y 700 minus the popup's reported height.
        popWindow.showAtLocation(v, Gravity.TOP,
                location[0] - 100,
                location[1] - popWindow.getHeight() - 100);
    }

    /**
     * All three buttons act on the comment at mposition, which the long-click listener sets before
     * it shows the popup.
     */
    private void initPop(View v) {
        TextView tv1 = (TextView) v.findViewById(R.id.bt_reply);
        TextView tv2 = (TextView) v.findViewById(R.id.bt_copy);
        TextView tv3 = (TextView) v.findViewById(R.id.bt_qx);
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reply posts the target comment's uid, text and nickname as a Plinfo to
                // showCommentDialog. The finished comment comes back through the addComment event.
                yy_uid = "";
                yy_info = "";
                yy_uid = mCommentList.get(mposition).getUid();
                String nich = mCommentList.get(mposition).getNecheng();
                yy_info = mCommentList.get(mposition).getInfo();

                popWindow.dismiss();
                Plinfo plinfo = new Plinfo();
                plinfo.setQname(yy_uid);
                plinfo.setQinfo(yy_info);
                plinfo.setNich(nich);
                EventBus.getDefault().post(plinfo, "showCommentDialog");

            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Copy puts the trimmed comment text on the clipboard.
                String str = mCommentList.get(mposition).getInfo();
                copy(str, MyApp.getContext());
                Toast.makeText(MyApp.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                popWindow.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

    }

    private void setTwFontSize(WebView view, int size) {
        // Calls the page's changeSize with the size plus 10 and the size itself, so 18 gives
        // changeSize(28,18).
        String str = String.format("javascript:changeSize(%1$s,%2$s);", size + 10, size);
        view.loadUrl(str);
    }

    private void setNightMode(WebView view) {
        // Calls changeBack with the fixed night colours and sets the scroll view to the same
        // background.
        String str = String.format("javascript:changeBack('%1$s','%2$s');", "#252525", "#aaaaaa");
        view.loadUrl(str);
        mScrollView.setBackgroundColor(Color.parseColor("#252525"));//设置内容背景
    }

    private void setJavaScriptbgColor(WebView view, String bg, String color) {
        // changeBack takes the background colour first and the text colour second, each as a
        // quoted string.
        String str = String.format("javascript:changeBack('%1$s','%2$s');", bg, color);//设置字体和背景
        view.loadUrl(str);

    }


    /**
     * EventBus entry for background changes. The index must be 0..7 to fit both colors and
     * fontColor.
     */
    @Subscriber(tag = "setJavaScriptbgColor")
    public void setJavaScriptbgColor(int index) {
        setJavaScriptbgColor(mJpreadWebview, colors[index], fontColor[index]);
        mScrollView.setBackgroundColor(Color.parseColor(colors[index]));//设置内容背景
    }

    /**
     * Updates both the WebView default font size and the page's own sizes; size is an index into
     * FONT_SIZE.
     */
    @Subscriber(tag = "setTwFontSize")
    public void setTwFontSize(int size) {
        mJpreadWebview.getSettings().setDefaultFontSize(FONT_SIZE[size]);
        setTwFontSize(mJpreadWebview, FONT_SIZE[size]);
    }

    /**
     * The string payload is ignored; the event only switches the page to night colours.
     */
    @Subscriber(tag = "setNightMode")
    public void setNightMode(String str) {
        setNightMode(mJpreadWebview);
    }

    private void setJavaScriptBdiv(WebView view) {
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        sb.append("function setbDiv(){for(var i=0;i<document.getElementsByTagName('img').length;i++){var getimg=document.getElementsByTagName('img')[i];if(getimg.width>document.documentElement.clientWidth){getimg.removeAttribute('width'); getimg.removeAttribute('height');getimg.style.width='100%'; }if(getimg.width>document.documentElement.clientWidth/2&&getimg.width<document.documentElement.clientWidth){getimg.removeAttribute('width'); getimg.removeAttribute('height');if(getimg.getAttribute('align')){getimg.removeAttribute('align');getimg.style.marginLeft=(document.documentElement.clientWidth-getimg.width)/2+'px';var oP = document.createElement('br'); getimg.parentNode.insertBefore(oP, getimg.nextSibling)};}}for(i=0;i<document.getElementsByClassName('bgSize').length;i++){document.getElementsByClassName('bgSize')[i].innerHTML='&nbsp;';}document.getElementsByClassName(\"more\")[0].innerHTML='&nbsp;';for(i=0;i<document.getElementsByClassName('bor-bar').length;i++){document.getElementsByClassName('bor-bar')[i].innerHTML='&nbsp;';document.getElementsByClassName('bor-bar')[i].style.left='-8px';document.getElementsByClassName('bor-bar')[i].style.backgroundColor='#';}if(document.getElementsByClassName('bor-bar').length>0){document.getElementsByTagName(\"body\")[0].style.cssText='margin:0px;';} document.getElementsByTagName('body')[0].style.textAlign='justify';  var oHead = document.getElementsByTagName('head').item(0);var oScript= document.createElement('script');oScript.type = 'text/javascript'; oScript.src='../../../androidread/js/gk.js';oHead.appendChild(oScript);}");
        sb.append("setbDiv(");
        sb.append(");");
        view.loadUrl(sb.toString());


    }

    /**
     * Registers four JavaScript bridge objects on the WebView under the jscontrol* names that the
     * page calls.
     */
    private void addjs(WebView webview) {
        class JsObject {
            @JavascriptInterface
            public void jsFunctionimg(final String i) {
                // WebView calls bridge methods on a background thread, so the UI work is posted to
                // the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        htmlClick = true;
                        // Expects "clicked|url1,url2,...". The split limit of 2 keeps any later
                        // '|' in the list part. A string without '|' has no second element and
                        // throws.
                        String[] strarray = i.split("\\|", 2);
                        String str1 = strarray[0];
                        String[] arr = strarray[1].split(",");
                        int index = 0;
                        if (arr != null) {
                            // Finds the clicked entry in the list; the last match wins, and the
                            // index is 0 if nothing matches. For example, "b|a,b,c" gives index 1.
                            for (int i = 0; i < arr.length; i++) {
                                if (str1.equals(arr[i])) {
                                    index = i;
                                }

                            }
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ImageActivity.class);
                        // Entries starting with http open in help mode. Any other entry is treated
                        // as an image of this book, and bookno is passed along.
                        if (str1.startsWith("http")) {
                            ImageActivity.IsHelp = true;
                            intent.putExtra("index", index);// 获取选中的idx
                            intent.putExtra("imageurl", arr);
                            startActivity(intent);
                        } else {
                            ImageActivity.IsHelp = false;
                            ImageActivity.IsTw = true;
                            ImageActivity.IsFy = true;
                            intent.putExtra("index", index);// 获取选中的idx
                            intent.putExtra("imageurl", arr);
                            intent.putExtra("bookno", mFyData.getBookno());
                            startActivity(intent);
                        }
                        // htmlClick stays true for one second so that menu events from the same
                        // tap report it.
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        htmlClick = false;
                                    }
                                });
                    }
                });
            }
        }
        webview.addJavascriptInterface(new JsObject(), "jscontrolimg");
        // Only marks the tap as handled by the page, for one second.
        class jsFunctionpop {
            @JavascriptInterface
            public void jsFunctionpop() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        htmlClick = true;
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        htmlClick = false;
                                    }
                                });
                    }
                });
            }

        }
        webview.addJavascriptInterface(new jsFunctionpop(), "jscontrolpop");


        // Opens the VIP screen from the page.
        class jsFunctionvip {
            @JavascriptInterface
            public void jsFunctionvip() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), VIPActivity.class);
                        startActivity(intent);
                    }
                });
            }

        }
        webview.addJavascriptInterface(new jsFunctionvip(), "jscontrolvip");

        // Starts the recharge screen directly from the bridge call, without posting to the main
        // thread.
        class chongZhiObject {
            @JavascriptInterface
            public void jsFunctionchz() {
                Intent intent = new Intent(getActivity(), ReadChongZhiActivity.class);
                startActivity(intent);
            }
        }
        webview.addJavascriptInterface(new chongZhiObject(), "jscontrolchz");
    }


    /**
     * Every ReadFragment subscribed to addComment receives the event, so the title check limits
     * the request to its own article. A keyid starting with "wz" selects FY000001; any other keyid
     * selects FY000002.
     */
    @Subscriber(tag = "addComment")
    public void addComment(Plinfo info) {
        if (info.getTitle().equals(mFyData.getTitle())) {
            getPresenter().addComment(mFyData.getKeyid().startsWith("wz") ? "FY000001" : "FY000002", mFyData.getWzid(), info.getMa(), info.getStr(), info.getQname(), info.getQinfo());
        }
    }

    /**
     * Uses the same keyid rule as addComment; the result arrives in showCommentAndLikeNum.
     */
    private void getCommentSize() {
        getPresenter().getCommentAndLikeNum(mFyData.getKeyid().startsWith("wz") ? "FY000001" : "FY000002", mFyData.getWzid());
    }

    @Subscriber(tag = "scrollBottom")
    private void scrollBottom(String title) {
        // Same title filter as addComment. The scroll target is the summed measured heights of the
        // top block, related list, source label and like row, posted to the main-thread queue.
        if (title.equals(mFyData.getTitle())) {
            istoBottom = true;
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, mTopLl.getMeasuredHeight() + mRmLayout.getMeasuredHeight() + mTvFrom.getMeasuredHeight() + mRvLike.getMeasuredHeight());

                }
            });
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            istoBottom = false;
                        }
                    });
        }
    }


    /**
     * Unliked look: grey text with the normal icon in the top slot of setCompoundDrawables. The
     * icon's bounds are set to its minimum size because setCompoundDrawables needs explicit
     * bounds.
     */
    private void setDefStatus(DrawableTextView textview, String zanNum) {
        try {
            Drawable leftDrawable = getActivity().getResources().getDrawable(
                    R.drawable.wz_like_normal);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textview.setCompoundDrawables(null, leftDrawable, null, null);
            textview.setText(zanNum);
            textview.setTextColor(Color.parseColor("#999999"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Liked look: the same layout with the selected icon and the primary colour.
     */
    private void setChooseStatus(TextView textview, String zanNum) {
        try {
            Drawable leftDrawable = getActivity().getResources().getDrawable(
                    R.drawable.wz_like_selected);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textview.setCompoundDrawables(null, leftDrawable, null, null);
            textview.setText(zanNum);
            textview.setTextColor(ContextCompat.getColor(MyApp.getContext(), R.color.colorPrimary));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 实现文本复制功能
     *
     * @param content
     */
    @SuppressLint("NewApi")
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Pages by the id of the last loaded comment; an empty lastid asks for the first page. Results
     * arrive through showComment or loadMoreComment.
     */
    private void getComment() {
        String lastid;
        if (mCommentList != null && mCommentList.size() > 0) {
            lastid = mCommentList.get(mCommentList.size() - 1).getId();
        } else {
            lastid = "";
        }
        getPresenter().getCommentList(mFyData.getKeyid().startsWith("wz") ? "FY000001" : "FY000002", mFyData.getWzid(), lastid);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();//判断联网

    }

    @Override
    public void showFaild() {

    }

    @Override
    public void showNoNet() {

    }

    /**
     * Replaces the whole list with the new page. An empty page switches the footer to state 2 and
     * stops loading on scroll, and a null result does the same.
     */
    @Override
    public synchronized void showComment(List<Comment> comments) {

        if (comments != null && mPlListview != null) {
            mCommentList.clear();
            mCommentList.addAll(comments);
            if (comments.size() < 1) {
                isrefur = false;
                mPlListview.changeState(2);
            }
            mPlListview.setFocusable(false);
            mCommentAdapter.setNewData(mCommentList);
        } else {
            isrefur = false;
            if (mPlListview != null) {
                mPlListview.changeState(2);

            }
        }

    }

    /**
     * Appends the page to the adapter. An empty page sets footer state 0 and stops further
     * loading, while a null result sets state 2.
     */
    @Override
    public synchronized void loadMoreComment(List<Comment> comments) {
        if (comments != null && mPlListview != null) {
            mPlListview.setFocusable(false);
            mCommentAdapter.addData(comments);
            if (comments.size() < 1) {
                mPlListview.changeState(0);
                isrefur = false;
            }
        } else {
            isrefur = false;
            if (mPlListview != null) {
                mPlListview.changeState(2);

            }
        }

    }

    /**
     * A new comment goes to the top of the list. updatePlSize lets listeners refresh the count for
     * this title.
     */
    @Override
    public void addCommentResult(Comment comment) {
        if (comment != null) {
            if (mCommentList != null)
                mCommentList.add(0, comment);
            mCommentAdapter.setNewData(mCommentList);
            EventBus.getDefault().post(mFyData.getTitle(), "updatePlSize");
            com.lorribex.fyh.utils.T.showShort(MyApp.getContext(), "发表成功");
        }

    }

    /**
     * zan 1 shows the liked look. The whole Wzpl is forwarded with the title on setPlSize.
     */
    @Override
    public void showCommentAndLikeNum(Wzpl wzpl) {
        if (wzpl != null) {
            mWzpl = wzpl;
            if (wzpl.getZan() == 1) {
                setChooseStatus(mJpreadTvDz, String.valueOf(wzpl.getZnum()));
            } else {
                setDefStatus(mJpreadTvDz, String.valueOf(wzpl.getZnum()));
            }
            WzEvent wzEvent = new WzEvent(mFyData.getTitle(), wzpl);
            EventBus.getDefault().post(wzEvent, "setPlSize");
        }

    }

    /**
     * The presenter returns the new state and the count is adjusted locally. zan 0 means unliked,
     * so a count of 5 becomes 4; otherwise 5 becomes 6.
     */
    @Override
    public void addLikeResult(Wzpl wzpl) {
        if (wzpl != null) {
            mWzpl = wzpl;
            if (wzpl.getZan() == 0) {
                mWzpl.setZnum(mWzpl.getZnum() - 1);
                setDefStatus(mJpreadTvDz, String.valueOf(mWzpl.getZnum()));
            } else {
                mWzpl.setZnum(mWzpl.getZnum() + 1);
                setChooseStatus(mJpreadTvDz, String.valueOf(mWzpl.getZnum()));
            }
        }

    }

    /**
     * An empty or null result hides the whole related section.
     */
    @Override
    public void showRandWz(List<FyData> fyDatas) {
        if (fyDatas != null && fyDatas.size() > 0) {
            mRmAdapter.UpdateData(fyDatas);
            mRmAdapter.notifyDataSetChanged();
        } else {
            mRmLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus before destroying the WebView, so later events no longer reach
        // this fragment.
        EventBus.getDefault().unregister(this);
        mJpreadWebview.destroy();
        super.onDestroy();
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                boolean isScrollDown;
                if (e1.getRawY() < e2.getRawY()) { // 向下滑动
                    isScrollDown = true;
                } else { // 向上滑动
                    isScrollDown = false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    /**
     * Implemented by the host to learn the scroll direction: true while scrolling down.
     */
    public interface OnScrolllistener {
        void onScrooll(boolean b);
    }

}

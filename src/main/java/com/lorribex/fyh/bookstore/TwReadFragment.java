/*
 * Shows one illustrated article page in a WebView, together with its comments, like count and
 * recommended items, and for paid content a purchase panel with an ad banner. bindView reads the
 * arguments packed by newInstance and loads the page from a per-user cache folder, downloading it
 * first if the HTML file is absent. It then wires the scroll, touch and list listeners, and
 * presenter callbacks from ReadContract.View fill the comments and counts. Settings changes,
 * payment results and comment actions arrive as EventBus events, which are received only between
 * onSupportVisible and onSupportInvisible.
 */
package com.lorribex.fyh.bookstore;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.ImageActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.adapter.CommentAdapter;
import com.lorribex.fyh.bean.BookInfo;
import com.lorribex.fyh.bean.BuyBookInfo;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.TwReadInfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.bookstore.presenter.BuyBookPresenter;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.event.BuyEvent;
import com.lorribex.fyh.event.WzEvent;
import com.lorribex.fyh.fengread.NewFyReadActivity;
import com.lorribex.fyh.fengread.contract.ReadContract;
import com.lorribex.fyh.fengread.presenter.ReadPresenter;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.DownManager;
import com.lorribex.fyh.utils.Encryption;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.GlideImageLoader;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.BuySucceedDialog;
import com.lorribex.fyh.widget.MyListView;
import com.lorribex.fyh.widget.MyWebView;
import com.lorribex.fyh.widget.PullToZoomScrollView;
import com.lorribex.fyh.widget.PullableListView;
import com.lorribex.fyh.widget.RechargeDialog;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.lorribex.fyh.widget.rollviewpager.RollPagerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description: 图文阅读页面
 */

public class TwReadFragment extends BaseFragment implements ReadContract.View {
    @Bind(R.id.top_iv)
    ImageView mTopIv;
    @Bind(R.id.read_top_fl)
    FrameLayout mReadTopFl;
    @Bind(R.id.jpread_webview)
    MyWebView mJpreadWebview;
    @Bind(R.id.top_ll)
    LinearLayout mTopLl;
    @Bind(R.id.jpread_tv_gz)
    TextView mJpreadTvGz;
    @Bind(R.id.jpread_tv_dz)
    TextView mJpreadTvDz;
    @Bind(R.id.jpread_tv_gd)
    TextView mJpreadTvGd;
    @Bind(R.id.jpread_iv_gd)
    SimpleDraweeView mJpreadIvGd;
    @Bind(R.id.ll_more)
    LinearLayout mLayoutMore;
    @Bind(R.id.read_ll)
    LinearLayout mLayoutPl;
    @Bind(R.id.rm_listview)
    MyListView mRmListview;
    @Bind(R.id.pl_listview)
    PullableListView mPlListview;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.scrollView)
    PullToZoomScrollView mScrollView;
    @Bind(R.id.rollpagerview_read)
    RollPagerView mRollPagerView;
    @Bind(R.id.tv_from)
    TextView mTvFrom;
    @Bind(R.id.rl_anwad)
    RelativeLayout mAnwLayout;
    @Bind(R.id.buy_tv_zz)
    TextView mBuyTvZz;
    @Bind(R.id.buy_tv_ye)
    TextView mBuyTvYe;
    @Bind(R.id.bt_buy)
    Button mBtBuy;
    @Bind(R.id.tv_tovip)
    TextView mTvTovip;
    @Bind(R.id.buy_view)
    AutoRelativeLayout mBuyView;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_fyb)
    TextView mTvFyb;
    @Bind(R.id.tv_ye)
    TextView mTvYe;
    @Bind(R.id.iv_tovip)
    ImageView mIvTovip;
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    @Bind(R.id.banner)
    Banner mBanner;


    private static final String TAG = "ReadFragment";
    private TwReadInfo mReadInfo;
    private List<FyData> mRmFyDatas;
    private CommonAdapter<FyData> mRmAdapter;
    private List<Comment> mCommentList;
    private CommentAdapter mCommentAdapter;
    /**
     * Set by casting getActivity() in bindView, so the host activity must be a NewTwReadActivity.
     * Its isReturn flag decides whether a successful purchase also closes the page.
     */
    private NewTwReadActivity mNewTwReadActivity;
    /**
     * Called on every scroll change unless istoBottom is set. It must be assigned through
     * setOnScrolllistener before the user can scroll, because the scroll listener calls it without
     * a null check.
     */
    OnScrolllistener mOnScrolllistener;
    /**
     * Screen width in dp, computed in bindView and sent to the reading page as its w query
     * parameter.
     */
    private int width;
    /**
     * Latest comment and like counts from the presenter. addLikeResult adjusts its znum by one
     * after each like or unlike.
     */
    private Wzpl mWzpl;
    private String yy_uid;
    private String yy_info;
    /**
     * Row index of the last long-pressed comment. The reply and copy buttons of the shared popup
     * read mCommentList at this index when clicked.
     */
    private int mposition;
    private PopupWindow popWindow;


    /**
     * Packs every argument into the fragment's Bundle so they survive recreation. bindView reads
     * twReadInfo, isSc, isShowBuy, price and yuan back under these exact keys, so a key renamed
     * here must be renamed there too.
     */
    public static TwReadFragment newInstance(TwReadInfo twReadInfo, boolean isSc, BookInfo bookInfo, boolean isShowBuy, String price, String yuan) {
        TwReadFragment readFragment = new TwReadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("twReadInfo", twReadInfo);
        bundle.putSerializable("bookinfo", bookInfo);
        bundle.putBoolean("isSc", isSc);
        bundle.putBoolean("isShowBuy", isShowBuy);
        bundle.putString("price", price);
        bundle.putString("yuan", yuan);
        readFragment.setArguments(bundle);
        return readFragment;
    }

    public void setOnScrolllistener(OnScrolllistener mOnScrolllistener) {
        this.mOnScrolllistener = mOnScrolllistener;
    }


    /**
     * Font sizes indexed by the font_size preference, 0 to 5; the default index 2 gives 18. The
     * chosen size sets the WebView default and is also sent as the fs parameter of the reading
     * page URL.
     */
    public static final int[] FONT_SIZE = {14, 16, 18, 20, 24, 26};


    /**
     * colors and fontColor are parallel arrays of eight entries indexed by the reading_bg
     * preference. Entry i gives the page background and text colour that changeBack applies
     * together, so both arrays must keep the same length and order.
     */
    private String[] colors = {"#FFFFFF", "#eeeeee", "#c1cbc3", "#abbdcf", "#DBDAE7", "#d7c7af", "#f3efe6", "#3a3436"};
    private String[] bccolors = {"#FFFFFF", "#c9c9c9", "#afc2b3", "#92acc7", "#c8c6e3", "#d7c7af", "#f3efe6", "#3a3436"};
    private String[] fontColor = {"#646464", "#646464", "#646464", "#646464", "#202321", "#202321", "#e9e9e9", "#e9e9e9"};

    /**
     * Font size index. It stays -1 until getSetting reads the preference, and loadView indexes
     * FONT_SIZE with it, so getSetting has to run first.
     */
    private int pos = -1;
    private boolean night_mode = false;
    /**
     * Gate for loading more comments when the scroll reaches the bottom. The comment callbacks set
     * it false when the server has no more to give, and it then stays false, so later bottom
     * scrolls send no further requests.
     */
    boolean isrefur = true;
    /**
     * True for one second after scrollBottom starts its programmatic scroll. While set, the
     * mOnScrolllistener callback is suppressed.
     */
    private boolean istoBottom = false;
    /**
     * Never changed in this class, so the recommended-item click always passes false as isFy.
     */
    private boolean isFy = false;
    /**
     * When true, comments and their counts are never requested and the comment section is hidden.
     */
    private boolean isSc = false;
    /**
     * True while the purchase panel is shown. It suppresses the showMenuView event and both image
     * bridges, and updateState clears it after a successful purchase.
     */
    private boolean isShowBuy = false;
    private String price = "";
    private String yuan = "";
    private boolean isReturn = false;


    /**
     * Each call builds a fresh ReadPresenter bound to the current activity and to this view.
     * Results of each request come back through the ReadContract.View methods further down.
     */
    @Override
    public ReadPresenter getPresenter() {
        return new ReadPresenter(getActivity(), this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.new_tw_read_main;
    }


    /**
     * Everything after the multi-state setup depends on getArguments(). Without arguments, no
     * lists, adapters or listeners are created and the page is never loaded. With arguments, the
     * steps run in this order: read preferences and arguments, paint the background, start
     * loadView, attach adapters and listeners, request comments unless isSc, and finally build the
     * purchase panel when isShowBuy.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading_read)
                .setNoNetResource(R.layout.view_nonet)
                .build().setonReLoadlistener(new MultiStateView.onReLoadlistener() {
            @Override
            public void onReload() {
                // Retrying repeats the whole of loadView, including the file check, so content
                // whose download failed is downloaded again.
                loadView(mJpreadWebview);
            }
        });
        if (getArguments() != null) {
            // Stored for the purchase dialog's dismiss handler, which reads the activity's
            // isReturn flag.
            mNewTwReadActivity = (NewTwReadActivity) getActivity();
            mRmFyDatas = new ArrayList<>();
            mCommentList = new ArrayList<>();
            mWzpl = new Wzpl();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int dwidth = dm.widthPixels;
            // Converted from pixels with ContextUtils.px2dp so the page layout receives a dp
            // width.
            width = (int) ContextUtils.px2dp(MyApp.getContext(), dwidth);
            night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
            mReadInfo = (TwReadInfo) getArguments().getSerializable("twReadInfo");
            isShowBuy = getArguments().getBoolean("isShowBuy");
            isSc = getArguments().getBoolean("isSc");
            price = getArguments().getString("price");
            yuan = getArguments().getString("yuan");
            // In night mode only the scroll view is painted here. The WebView's own colours are
            // applied through changeBack once the page finishes loading.
            if (night_mode) {
                mScrollView.setBackgroundColor(Color.parseColor("#252525"));
            } else {
                // The stored reading_bg index must stay within 0 to 7, the bounds of colors. The
                // default 0 gives white.
                int index = SpUtils.getInt(MyApp.getContext(), "reading_bg", 0);
                mScrollView.setBackgroundColor(Color.parseColor(colors[index]));
                mJpreadWebview.setBackgroundColor(Color.parseColor(colors[index]));
            }
            // loadView reads mReadInfo, so it can only run after the arguments above have been
            // read.
            loadView(mJpreadWebview);
            mCommentAdapter = new CommentAdapter(getActivity(), mCommentList);
            mPlListview.setAdapter(mCommentAdapter);

            ///热门推荐
            mRmListview.setAdapter(mRmAdapter = new CommonAdapter<FyData>(getActivity(), mRmFyDatas, R.layout.jp_zxrm_item) {
                @Override
                public void convert(ViewHolder helper, FyData item, int position) {
                    helper.setText(R.id.rm_tv, item.getTitle());
                    // Each recommended row shows the big picture when its URL is non-empty, and
                    // otherwise falls back to the thumbnail.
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
                    // The reader receives a one-element list holding only the clicked item, plus
                    // the row position and isFy. FLAG_ACTIVITY_NO_HISTORY keeps that activity out
                    // of the back stack once the user leaves it.
                    List<FyData> mFyDatas = new ArrayList<>();
                    mFyDatas.add(mRmAdapter.getItem(position));
                    Intent intent = new Intent(getActivity(), NewFyReadActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.putExtra("FyData", (Serializable) mFyDatas);
                    intent.putExtra("poistion", position);
                    intent.putExtra("isFy", isFy);
                    startActivity(intent);
                }
            });
            // 滑动到底部时评论区加载更多
            mScrollView.setScrollViewListener(new PullToZoomScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(PullToZoomScrollView scrollView, int x, int scrollY, int oldx, int oldScrollY) {
                    // Skipped while scrollBottom's programmatic scroll runs, so that scroll does
                    // not notify the listener.
                    if (!istoBottom) {
                        mOnScrolllistener.onScrooll();
                    }
                    // The bottom is reached when visible height plus scroll offset covers the
                    // scroll range. With height 1000 and range 3000, it fires once scrollY reaches
                    // 2000. isrefur is restored right after the request is sent, so paging
                    // continues until a result callback sets it false.
                    if (isrefur && mScrollView.getHeight() + scrollY >= mScrollView.computeVerticalScrollRange()) {
                        isrefur = false;
                        mPlListview.changeState(1);
                        getComment();
                        isrefur = true;
                    }
                }
            });
            ///点击阅读界面弹出评论菜单
            mSimpleMultiStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the content area posts showMenuView carrying htmlClick, so the
                    // receiver can tell whether the tap landed on an image. Nothing is posted
                    // while the purchase panel is showing.
                    if (!isShowBuy) {
                        EventBus.getDefault().post(htmlClick, "showMenuView");
                    }
                }
            });
            mJpreadWebview.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {
                @Override
                public void onTouchScreen() {

                }

                @Override
                public void onReleaseScreen() {
                    // The 50 ms delay lets the JavaScript bridges, which set htmlClick on the UI
                    // thread, mark an image tap before the flag is read and posted.
                    Observable.timer(50, TimeUnit.MILLISECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                    if (!isShowBuy) {
                                        EventBus.getDefault().post(htmlClick, "showMenuView");
                                    }
                                }
                            });
                }
            });
            ///长按弹出评论框
            mPlListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is stored before the popup opens because the popup's buttons
                    // are shared and read it later. The popup is anchored to the row's user
                    // TextView.
                    mposition = position;
                    TextView tv = (TextView) view.findViewById(R.id.user);
                    initPopuptWindow(tv);
                    return true;
                }
            });
            // Comments and their counts are requested only when isSc is false. Otherwise the whole
            // comment section is hidden.
            if (!isSc) {
                getComment();
                getCommentSize();
            } else {
                mLayoutPl.setVisibility(View.GONE);
            }
            //加载借阅view
            if (isShowBuy) {
                initBuyView();
            }
        }
    }

    /**
     * 加载借阅view
     */
    private void initBuyView() {
        // The banner is filled asynchronously by getAdData. Until it answers, mGGinfos is null and
        // banner clicks are ignored.
        getAdData();
        //购买按钮要先有余额
        MyAccountPresenter.getAccountBalance(getActivity());
        mBuyView.setVisibility(View.VISIBLE);
        mBanner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setIndicatorGravity(6);

        mBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // opentype "1" opens the URL in the system viewer, "2" opens WebActivity with the
                // URL, title, image and subtitle, and "3" opens another app when
                // ContextUtils.checkPackage finds it installed, falling back to the plain URL. Any
                // other value does nothing.
                if (mGGinfos != null) {
                    AdGGInfo adGGInfo = mGGinfos.get(position);
                    switch (adGGInfo.getOpentype()) {
                        case "1":
                            //系统浏览器打开
                            Uri weburl = Uri.parse(adGGInfo.getUrl());
                            Intent web_Intent = new Intent(Intent.ACTION_VIEW, weburl);
                            getActivity().startActivity(web_Intent);
                            break;
                        case "2":
                            //本地网页打开
                            Intent local_Intent = new Intent(getActivity(), WebActivity.class);
                            local_Intent.putExtra("url", adGGInfo.getUrl());
                            //点击之后所点击会滚条目在下一个界面显示时的标题
                            local_Intent.putExtra("title", adGGInfo.getTitle());
                            local_Intent.putExtra("image", adGGInfo.getThumb());
                            local_Intent.putExtra("subtitle", adGGInfo.getSubtitle());
                            getActivity().startActivity(local_Intent);
                            break;
                        case "3":
                            //淘宝打开
                        {
                            String url = adGGInfo.getUrl();
                            if (ContextUtils.checkPackage("com.taobao.taobao")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // The app is opened by rewriting the URL's https scheme to that
                                // app's own scheme. The browser fallback below keeps the original
                                // URL.
                                String rurl = url.replace("https", "taobao");
                                Uri uri = Uri.parse(rurl);
                                intent.setData(uri);
                                getActivity().startActivity(intent);
                            } else {
                                Uri taobao_url = Uri.parse(url);
                                Intent taobao_Intent = new Intent(Intent.ACTION_VIEW, taobao_url);
                                getActivity().startActivity(taobao_Intent);
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Returning true consumes every touch, so the content cannot scroll while the purchase
        // panel covers it. updateState swaps in a listener returning false once the purchase
        // succeeds.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mTvPrice.setText(yuan);
        mTvFyb.setText("元(" + price + "锋阅币)");
        mBtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //余额足够可以购买
                if (!TextUtils.isEmpty(MyApp.fengb) && !TextUtils.isEmpty(MyApp.moneyBean.getBuyfb())) {
                    // Buying needs buyfb of at least half the price, rounded half up, and fengb of
                    // at least the full price. For price 15, accuracy gives 7.5, rounded to 8, so
                    // buyfb must be 8 or more and fengb 15 or more. Otherwise the recharge dialog
                    // opens. price, yuan and both balances must parse as integers. If MyApp.fengb
                    // or buyfb is empty, the click does nothing.
                    if ((Integer.valueOf(MyApp.moneyBean.getBuyfb()) >= ((Integer.valueOf(accuracy(Integer.valueOf(price), 2)))))
                            && Integer.valueOf(MyApp.moneyBean.getFengb()) >= Integer.valueOf(price)) {
                        long uid = Long.valueOf(MyApp.user.uid);
                        long bid = Long.valueOf(mReadInfo.buyid);
                        // The key value passed to VipPresenter.getKey is computed from the user id
                        // and buyid, so both must parse as longs.
                        float ma = (float) Math.abs(Math.sin(Math.cos(bid - uid) / Math.sin(bid + uid)));
                        BuyBookInfo buyBookInfo = new BuyBookInfo(mReadInfo.buyid, mReadInfo.qkid, mReadInfo.getBookno(), VipPresenter.getKey(ma));
                        BuyBookPresenter.buyBook(buyBookInfo);
                        // The loading view stays up until updateState handles the BuyEvent that
                        // reports the result of this purchase.
                        mSimpleMultiStateView.showLoadingView();
                    } else {
                        //弹出充值弹窗
                        rechargeDialog = new RechargeDialog(Integer.valueOf(yuan), Integer.valueOf(price), getActivity());
                        rechargeDialog.show();
                    }
                }
            }
        });
        mTvTovip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VIPActivity.class);
                startActivity(intent);
            }
        });
        // Formatted from the current MyApp.moneyBean values. update repaints this line whenever a
        // new balance arrives.
        mTvYe.setText(String.format(getResources().getString(R.string.read_buy_tv_fyb), MyApp.moneyBean.getFengb(),
                MyApp.moneyBean.getBuyfb(), MyApp.moneyBean.getFreefb()));
    }


    /**
     * num 除以 total，四舍五入取整
     *
     * @param num   被除数
     * @param total 除数
     * @return
     */
    public static String accuracy(double num, double total) {
        // Uses Locale.US, no grouping, zero fraction digits and HALF_UP, so the result is a plain
        // integer string that Integer.valueOf can parse. For example, accuracy(15, 2) gives "8"
        // and accuracy(14, 2) gives "7".
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(0);  //这里我们精确到小数点后面0位（四舍五入后的结果都精确到小数点后面0位）
        df.setRoundingMode(RoundingMode.HALF_UP);
        double accuracy_num = num / total;
        return df.format(accuracy_num);
    }

    /**
     * Created only in the buy button's insufficient-balance branch. getZfinfo dismisses it, so
     * payment info is expected only after this dialog has been shown.
     */
    RechargeDialog rechargeDialog;

    /*
 支付宝充值
  */
    @Subscriber(tag = "getZfinfo")
    public void getZfinfo(String info) {
        // Starts the payment with the received order info. Its outcome is delivered to mHandler.
        new AlipayUtil(getActivity(), mHandler).pay(info);
        rechargeDialog.dismiss();
    }

    /**
     * Only PAY_SUCCESS is handled. It shows a toast and a loading dialog, then requests the
     * balance again, and update hides the dialog once the new balance is applied. Other results
     * fall through untouched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case AlipayUtil.PAY_SUCCESS:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.lorribex.fyh.utils.T.showShort(MyApp.getContext(), "充值成功");
                            showLoadingDialog("请稍后...");
                        }
                    });
                    MyAccountPresenter.getAccountBalance(getActivity());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /*
   充值后，重新请求余额数据
   */
    @Subscriber(tag = "uesr_account_balance_tag")
    private void update(String fenb) {
        // The null check skips the repaint once the views are unbound. The fenb argument is not
        // read; all values come from MyApp.moneyBean.
        if (mTvYe != null) {
            mTvYe.setText(String.format(getResources().getString(R.string.read_buy_tv_fyb), MyApp.moneyBean.getFengb(),
                    MyApp.moneyBean.getBuyfb(), MyApp.moneyBean.getFreefb()));
            hideLoadingDialog();
        }
    }


    //刷新界面
    @Subscriber
    public void updateState(BuyEvent buyEvent) {
        // isFree marks a successful purchase. The content is unlocked, the last-read book and the
        // local book table get an encrypted marker built from the book number, and the global
        // balances take the event's values. Shelf lists are then told to refresh and a success
        // dialog is shown. Any other result only restores the content and shows an error toast.
        if (buyEvent.isFree) {
            mSimpleMultiStateView.showContent();
            EventBus.getDefault().post(true, "updateScinfo");
            isShowBuy = false;
            mBuyView.setVisibility(View.GONE);
            // Returning false lets touches through again, undoing the blocking listener set in
            // initBuyView.
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
            // Storage updates are wrapped so that an exception there still lets the balance
            // update, refresh events and dialog run.
            try {
                SJBooklist mLastReadBook = AppSpDao.getLastReadBook();
                if (mLastReadBook != null) {
                    // The stored status is rewritten, and settop posted, only when the last-read
                    // book is this same book.
                    if (mLastReadBook.getBookno().equals(mReadInfo.getBookno())) {
                        mLastReadBook.setBuystatus(Encryption.encrypt("0123456789ABCDEFTWGK+#-", mReadInfo.getBookno() + "-#"));
                        AppSpDao.setLastReadBook(mLastReadBook);
                        EventBus.getDefault().post("", "settop");
                    }
                }
                //更新本地库中，该书的价格状态
                String price = Encryption.encrypt("0123456789ABCDEFTWGK+#-", mReadInfo.getBookno() + "-#");
                LocalBookDao.updatePrice(price, mReadInfo.getBookno());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApp.fengb = buyEvent.fengb;
            MyApp.moneyBean.setFengb(buyEvent.fengb);
            MyApp.moneyBean.setBuyfb(buyEvent.buyfb);
            MyApp.moneyBean.setFreefb(buyEvent.freefb);
            EventBus.getDefault().post("", "updateSjlist");
            EventBus.getDefault().post("", "updateSjBooklist");
            BuySucceedDialog buySucceedDialog = new BuySucceedDialog(buyEvent.fengb, buyEvent.buyfb, buyEvent.freefb, getActivity());
            buySucceedDialog.show();
            // After the dialog closes, the activity is finished only if NewTwReadActivity.isReturn
            // is set.
            buySucceedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mNewTwReadActivity.isReturn) {
                        getActivity().finish();
                    }
                }
            });

        } else {
            mSimpleMultiStateView.showContent();
            com.lorribex.fyh.utils.T.showShort(MyApp.getContext(), "购买出错，请重试!");
        }
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registering here and unregistering in onSupportInvisible means a hidden page ignores
        // settings, payment and comment events meant for the visible one. onDestroy unregisters as
        // well.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }


    // 获取评论和点赞的数量
    private void getCommentSize() {
        // Asks for the comment and like counts of this book and content id. The answer arrives in
        // showCommentAndLikeNum.
        getPresenter().getCommentAndLikeNum(mReadInfo.getBookno(), mReadInfo.getContentBean().getId());
    }

    /**
     * 加载webView
     */
    private void loadView(final WebView webView) {

        // getSetting has to run first: it sets pos, which is -1 until then, and FONT_SIZE[pos] is
        // used to build the URL below.
        getSetting(webView);
        addjs(webView);
        // The cache folder is CACHE_BOOK/bookno/md5, where md5 is the MD5 of the user id followed
        // by the content id. Each user and article therefore gets its own folder.
        String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid + mReadInfo.getContentBean().getId());
        String bookPath = MyApp.CACHE_BOOK.getPath() + File.separator + mReadInfo.getBookno() + File.separator + md5Url + File.separator;
        int bc = SpUtils.getInt(MyApp.getContext(), "reading_bg", 0);
        String bccolor = colors[bc];
        //判断是否是夜间模式
        boolean night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
        final String toRead;
        if (!night_mode) {
            // The day URL carries the dp width, the font size and the background colour without
            // its leading '#'. For example, reading_bg 2 sends bc=c1cbc3. The night URL uses fixed
            // background and font colours instead.
            toRead =
                    MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir="
                            + md5Url + "&bookdir=../book/" + mReadInfo.getBookno() +
                            "&w=" + width + "&lc=49b6d8" + "&jhimg=1" + "&fs=" + FONT_SIZE[pos] + "&bc=" + bccolor.substring(1);
        } else {
            toRead =
                    MyApp.APPROOT.getPath() + "/androidread/read.html?pagedir="
                            + md5Url + "&bookdir=../book/" + mReadInfo.getBookno() +
                            "&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=1" + "&bc=252525" + "&fc=aaaaaa";
        }
        Log.i(TAG, "loadView: " + toRead);
        File dir = new File(bookPath);
        // Makes sure the per-user folder exists before any download starts.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String s = bookPath + md5Url + ".zip";
        final String htmlpath;
        // Books whose number starts with TW or FY are gated on info.html but displayed through the
        // shared read.html with query parameters. All other books open their own index.html
        // directly.
        if (!mReadInfo.getBookno().startsWith("TW") && !mReadInfo.getBookno().startsWith("FY")) {
            htmlpath = bookPath + "index.html";
        } else {
            htmlpath = bookPath + "info.html";
        }
        final File htmlfile = new File(htmlpath);
        // Created on the calling thread, so the download thread's result is handled there. what 1
        // marks a finished download, and the page loads only if the HTML file now exists. Any
        // other value shows the error view, whose retry runs loadView again.
        android.os.Handler handler = new android.os.Handler() {
            public void handleMessage(Message msg) {
                if (msg.what==1){
                    //下载完成
                    if (htmlfile.exists()) {
                        if (!mReadInfo.getBookno().startsWith("TW") && !mReadInfo.getBookno().startsWith("FY")) {
                            webView.loadUrl("file:///" + htmlpath);
                        } else {
                            webView.loadUrl("file:///" + toRead);
                        }
                    }

                }else {
                   //下载失败,显示稍后再试
                    mSimpleMultiStateView.showErrorView();
                }

                super.handleMessage(msg);
            }
        };
        // Content already cached skips the download and loads at once.
        if (htmlfile.exists()) {
            if (!mReadInfo.getBookno().startsWith("TW") && !mReadInfo.getBookno().startsWith("FY")) {
                webView.loadUrl("file:///" + htmlpath);
            } else {
                webView.loadUrl("file:///" + toRead);
            }
        } else {
            // The download runs on the shared thread pool. Its result reaches the handler above.
            ThreadPoolUtil.executor(new Thread(new Runnable() {
                @Override
                public void run() {
                    DownManager.startDownThread(mReadInfo, getActivity(), handler);
                }
            }));
        }
    }

    /**
     * 加载WebSeeting
     */

    @SuppressLint({"NewApi", "addJavascriptInterface"})
    private void getSetting(WebView webview) {
        // JavaScript, DOM storage and file access from file URLs are enabled because the page is a
        // local file loaded with relative book paths. pos is taken from the font_size preference,
        // default 2.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        int size = SpUtils.getInt(MyApp.getContext(), "font_size", 2);
        pos = size;
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setVerticalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);

        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale, and goes to
        // the network only when nothing is cached.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setDomStorageEnabled(true);

        webview.getSettings().setDefaultFontSize(FONT_SIZE[pos]);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // Colours are applied from the current preferences after every load. GK books also
                // get the image layout script. Then the multi-state view switches to the content,
                // the WebView gives up focus and the scroll view returns to the top.
                boolean night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
                if (!night_mode) {
                    int index = SpUtils.getInt(MyApp.getContext(), "reading_bg", 0);
                    setJavaScriptbgColor(view, colors[index], fontColor[index]);
                } else {
                    setJavaScriptbgColor(view, "#252525", "#aaaaaa");
                }
                if (mReadInfo.getBookno().startsWith("GK")) {
                    setJavaScriptBdiv(view);
                }
                mSimpleMultiStateView.showReadContent();
                view.setFocusable(false);
                mScrollView.scrollTo(0, 0);//让scrollview自动定位到顶部
            }
        });

    }

    /***************
     * 评论操作的菜单
     ***************/
    private void initPopuptWindow(View v) {
        // The popup and its button listeners are built once and reused for every long press. The
        // listeners read mposition at click time, so they always act on the most recently pressed
        // row.
        if (popWindow == null) {
            View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop, null);
            popWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            initPop(popupWindow);

        }
        /* 设置弹出窗口特征 */
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // A background drawable is set so that touches outside the popup can dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置Windown弹出窗体的定位位置
        int[] location = new int[2];
        // The popup is shown above and 100 px left of the user name's on-screen position.
        v.getLocationOnScreen(location); //获取控件在屏幕中的位置

        //参数依次是：参照物，重心，x,y
        popWindow.showAtLocation(v, Gravity.TOP,
                location[0] - 100, location[1] - popWindow.getHeight() - 100);
    }

    private void initPop(View v) {
        TextView tv1 = (TextView) v.findViewById(R.id.bt_reply);
        TextView tv2 = (TextView) v.findViewById(R.id.bt_copy);
        TextView tv3 = (TextView) v.findViewById(R.id.bt_qx);
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 当点击了回复的选项之后应该传值过去，进行回复
                yy_uid = "";
                yy_info = "";
                // The Plinfo carries the quoted user id, comment text and nickname to the
                // showCommentDialog subscriber.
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
            public void onClick(View v) {
                // Copies the selected comment's text through copy, then closes the popup.
                String str = mCommentList.get(mposition).getInfo();
                copy(str, MyApp.getContext());
                Toast.makeText(MyApp.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                popWindow.dismiss();
            }

        });
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }


    /**
     * 设置字体大小
     *
     * @param view
     * @param size
     */

    private void setTwFontSize(WebView view, int size) {
        // Calls the page's changeSize with size plus 10 and size, so 18 becomes changeSize(28,18).
        String str = String.format("javascript:changeSize(%1$s,%2$s);", size + 10, size);
        view.loadUrl(str);
    }

    /**
     * 设置夜间模式
     */
    private void setNightMode(WebView view) {
        // Applies the fixed night colours both inside the page and to the scroll view behind it.
        String str = String.format("javascript:changeBack('%1$s','%2$s');", "#252525", "#aaaaaa");
        view.loadUrl(str);
        mScrollView.setBackgroundColor(Color.parseColor("#252525"));
    }

    /**
     * 设置背景色,通过调用js代码方法来实现
     */
    private void setJavaScriptbgColor(WebView view, String bg, String color) {
        String str = String.format("javascript:changeBack('%1$s','%2$s');", bg, color);
        view.loadUrl(str);
    }


    /**
     * index must be 0 to 7. It updates the page through changeBack and the scroll view behind it.
     */
    @Subscriber(tag = "setJavaScriptbgColor")
    public void setJavaScriptbgColor(int index) {
        setJavaScriptbgColor(mJpreadWebview, colors[index], fontColor[index]);
        mScrollView.setBackgroundColor(Color.parseColor(colors[index]));
    }

    /**
     * size is an index into FONT_SIZE, 0 to 5. Both the WebView default size and the page's
     * changeSize receive the looked-up value.
     */
    @Subscriber(tag = "setTwFontSize")
    public void setTwFontSize(int size) {
        mJpreadWebview.getSettings().setDefaultFontSize(FONT_SIZE[size]);
        setTwFontSize(mJpreadWebview, FONT_SIZE[size]);

    }

    /**
     * The posted string is ignored. Night mode always uses #252525 and #aaaaaa.
     */
    @Subscriber(tag = "setNightMode")
    public void setNightMode(String str) {
        setNightMode(mJpreadWebview);
    }

    /**
     * 调用js ，加载gk图片
     */
    private void setJavaScriptBdiv(WebView view) {
        // Injects and runs a function that rearranges the page's images. Images wider than the
        // viewport get width 100%. Aligned images wider than half the viewport lose their align
        // and are centred, then followed by a line break. bgSize, the first more element and
        // bor-bar elements are blanked, text is justified, and gk.js is appended to the head.
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        sb.append("function setbDiv()");
        sb.append("{");
        sb.append("for(var i=0;i<document.getElementsByTagName('img').length;i++){");
        sb.append("var getimg=document.getElementsByTagName('img')[i];");
        sb.append("if(getimg.width>document.documentElement.clientWidth){");
        sb.append("getimg.removeAttribute('width'); ");
        sb.append("getimg.removeAttribute('height');");
        sb.append("getimg.style.width='100%'; }");
        // Centring example: with a viewport of 360 and an image of 300, the left margin becomes
        // (360-300)/2 = 30px.
        sb.append("if(getimg.width>document.documentElement.clientWidth/2&&getimg.width<document.documentElement.clientWidth){");
        sb.append("getimg.removeAttribute('width'); ");
        sb.append("getimg.removeAttribute('height');");
        sb.append("if(getimg.getAttribute('align')){");
        sb.append("getimg.removeAttribute('align');");
        sb.append("getimg.style.marginLeft=(document.documentElement.clientWidth-getimg.width)/2+'px';");
        sb.append("var oP = document.createElement('br'); ");
        sb.append("getimg.parentNode.insertBefore(oP, getimg.nextSibling)};");
        sb.append("}}");
        sb.append("for(i=0;i<document.getElementsByClassName('bgSize').length;i++){document.getElementsByClassName('bgSize')[i].innerHTML='&nbsp;';}");
        sb.append("document.getElementsByClassName(\"more\")[0].innerHTML='&nbsp;';");
        sb.append("for(i=0;i<document.getElementsByClassName('bor-bar').length;i++){");
        sb.append("document.getElementsByClassName('bor-bar')[i].innerHTML='&nbsp;';");
        sb.append("document.getElementsByClassName('bor-bar')[i].style.left='-8px';");
        sb.append("document.getElementsByClassName('bor-bar')[i].style.backgroundColor='#';");
        sb.append("}");
        sb.append("if(document.getElementsByClassName('bor-bar').length>0){");
        sb.append("document.getElementsByTagName(\"body\")[0].style.cssText='margin:0px;';");
        sb.append("} ");
        sb.append("document.getElementsByTagName('body')[0].style.textAlign='justify'; ");
        sb.append(" var oHead = document.getElementsByTagName('head').item(0);");
        sb.append("var oScript= document.createElement('script');");
        sb.append("oScript.type = 'text/javascript'; ");
        // The script path is relative to the loaded page, so it relies on the cache folder sitting
        // at a fixed depth under the app root.
        sb.append("oScript.src='../../../androidread/js/gk.js';");
        sb.append("oHead.appendChild(oScript);");
        sb.append("}");
        sb.append("setbDiv(");
        sb.append(");");
        view.loadUrl(sb.toString());
    }

    //判断是否点击图片
    private boolean htmlClick = false;

    /**
     * 添加js
     *
     * @param webview
     */
    private void addjs(final WebView webview) {
        // Registers objects the page calls by name: jscontrolimg only for TW books, and
        // jscontrolgkimg, jscontrolpop and jscontrolgkimgc for all books. Bridge calls arrive off
        // the UI thread, so each one hops to it with runOnUiThread. They set htmlClick so that a
        // tap on an image is not also treated as a menu tap.
        final String fbookno = mReadInfo.getBookno();
        if (fbookno.startsWith("TW")) {
            webview.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void jsFunctionimg(final String i) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isShowBuy) {
                                //点击图片时不弹出评论菜单栏
                                htmlClick = true;
                                // The argument is the tapped image, then '|', then a comma list of
                                // all images. For "b.jpg|a.jpg,b.jpg,c.jpg" the index becomes 1.
                                // With no match it stays 0, and a repeated entry resolves to its
                                // last position.
                                String[] strarray = i.split("\\|", 2);
                                String str1 = strarray[0];
                                String[] arr = strarray[1].split(",");
                                int index = 0;
                                if (arr != null) {
                                    for (int i = 0; i < arr.length; i++) {
                                        if (str1.equals(arr[i])) {
                                            index = i;
                                        }
                                    }
                                }
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ImageActivity.class);
                                // ImageActivity reads these static flags, so they are set on every
                                // open to match the kind of book.
                                ImageActivity.IsTw = true;
                                ImageActivity.IsFy = false;
                                intent.putExtra("index", index);
                                intent.putExtra("imageurl", arr);
                                intent.putExtra("bookno", fbookno);
                                startActivity(intent);
                                // htmlClick is cleared one second later, so taps made after that
                                // open the menu again.
                                Observable.timer(1, TimeUnit.SECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                                htmlClick = false;
                                            }
                                        });
                            }
                        }
                    });
                }
            }, "jscontrolimg");
        }
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jsFunctiongkimg(final String i) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowBuy) {
                            htmlClick = true;
                            String[] strarray = i.split("\\|", 2);
                            String str1 = strarray[0];
                            String[] arr = strarray[1].split(",");
                            int index = 0;
                            if (arr != null) {
                                for (int i = 0; i < arr.length; i++) {
                                    if (str1.equals(arr[i])) {
                                        index = i;
                                    }
                                }
                            }
                            // Sends the same md5 value that loadView uses as the folder name,
                            // along with the book number.
                            String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid + mReadInfo.getContentBean().getId());
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ImageActivity.class);
                            ImageActivity.IsTw = false;
                            ImageActivity.IsFy = false;
                            intent.putExtra("index", index);
                            intent.putExtra("imageurl", arr);
                            intent.putExtra("bookno", fbookno);
                            intent.putExtra("md5url", md5Url);
                            startActivity(intent);
                            Observable.timer(1, TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                            htmlClick = false;
                                        }
                                    });
                        }
                    }
                });
            }
        }, "jscontrolgkimg");
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jsFunctionpop() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only marks the next tap as a page tap. Unlike the image handlers, it
                        // does not clear the flag afterwards.
                        htmlClick = true;
                    }
                });
            }
        }, "jscontrolpop");
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jsFunctiongkimgc() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Lets the page make the WebView visible once it reports that its images
                        // are ready.
                        webview.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, "jscontrolgkimgc");
    }


    /***
     * 添加评论
     **/
    @Subscriber(tag = "addComment")
    public void addComment(Plinfo info) {
        // Events are matched by content title, so only the fragment showing that article sends the
        // comment. The result returns in addCommentResult.
        if (info.getTitle().equals(mReadInfo.getContentBean().getTitle())) {
            getPresenter().addComment(mReadInfo.getBookno(), mReadInfo.getContentBean().getId(),
                    info.getMa(),
                    info.getStr(),
                    info.getQname(), info.getQinfo()
            );
        }
    }

    @Subscriber(tag = "scrollBottom")
    private void scrollBottom(String title) {
        // Title matching limits the scroll to the page the event is meant for.
        if (title.equals(mReadInfo.getContentBean().getTitle())) {
            istoBottom = true;
            final Handler mHandler = new Handler();
            // Posted to a handler so the scroll runs after current work. It scrolls to the
            // measured height of mTopLl while istoBottom blocks scroll callbacks for one second.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, mTopLl.getMeasuredHeight());

                }
            });
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                            istoBottom = false;
                        }
                    });
        }
    }


    /**
     * Shows the plain jp_dz icon beside the like count. setChooseStatus does the same with
     * jp_dz_pre for the liked state.
     */
    private void setDefStatus(TextView textview, String zanNum) {
        try {
            Drawable leftDrawable = getResources().getDrawable(R.drawable.jp_dz);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textview.setCompoundDrawables(leftDrawable, null, null, null);
            textview.setText(zanNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setChooseStatus(TextView textview, String zanNum) {
        try {
            Drawable leftDrawable = getResources().getDrawable(R.drawable.jp_dz_pre);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            textview.setCompoundDrawables(leftDrawable, null, null, null);
            textview.setText(zanNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  实现text复制功能
     */
    @SuppressLint("NewApi")
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims the text before putting it on the system clipboard. content must not be null.
        cmb.setText(content.trim());
    }


    /**
     * Pages by cursor: the id of the last loaded comment is sent, or an empty string for the first
     * page. This is why loadMoreComment must append to mCommentList.
     */
    private void getComment() {
        String lastid = "";
        if (mCommentList != null && mCommentList.size() > 0) {
            lastid = mCommentList.get(mCommentList.size() - 1).getId();
        }
        getPresenter().getCommentList(mReadInfo.getBookno(), mReadInfo.getContentBean().getId(), lastid);
    }

    /**
     * Presenter status callbacks are ignored here. The loading and error states are driven by
     * loadView and the WebView client instead.
     */
    @Override
    public void showSuccess() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {

    }

    @Override
    public void showNoNet() {

    }

    /**
     * 刷新评论
     *
     * @param comments
     */
    @Override
    public void showComment(List<Comment> comments) {
        // Replaces the whole list with the first page. An empty or null page sets isrefur false,
        // so the scroll listener stops asking for more, and sets the footer state to 2.
        if (comments != null) {
            mCommentList.clear();
            mCommentList.addAll(comments);
            if (comments.size() < 1) {
                isrefur = false;
                mPlListview.changeState(2);//key
            }
            mPlListview.setFocusable(false);
            mCommentAdapter.setNewData(mCommentList);
        } else {
            isrefur = false;
            mPlListview.changeState(2);//key
        }
    }

    /**
     * 加载更多
     *
     * @param comments
     */
    @Override
    public void loadMoreComment(List<Comment> comments) {
        // A non-empty page is appended to mCommentList so the next cursor is its last id. An empty
        // page sets state 0 and stops paging. A null page sets state 2 and also stops paging.
        if (comments != null) {
            if (comments.size() < 1) {
                mPlListview.changeState(0);//key
                isrefur = false;
            } else {
                mCommentList.addAll(comments);
            }
            mPlListview.setFocusable(false);
            mCommentAdapter.addData(comments);
        } else {
            isrefur = false;
            mPlListview.changeState(2);//key
        }
    }

    /**
     * 添加评论
     *
     * @param comment
     */
    @Override
    public void addCommentResult(Comment comment) {
        // A new comment goes to the top of the list. updatePlSize is posted with this page's title
        // so other views can update their counts.
        if (comment != null) {
            if (mCommentList != null) {
                mCommentList.add(0, comment);
            }
            mCommentAdapter.setNewData(mCommentList);
            EventBus.getDefault().post(mReadInfo.getContentBean().getTitle(), "updatePlSize");
            com.lorribex.fyh.utils.T.showShort(MyApp.getContext(), "发表成功");

        }
    }

    /**
     * 评论和点赞数量
     *
     * @param wzpl
     */
    @Override
    public void showCommentAndLikeNum(Wzpl wzpl) {
        // zan 1 shows the liked icon, and anything else the plain one. The counts are then posted
        // under setPlSize, tagged with this page's title.
        if (wzpl != null) {
            mWzpl = wzpl;
            if (wzpl.getZan() == 1) {
                setChooseStatus(mJpreadTvDz, String.valueOf(wzpl.getZnum()));
            } else {
                setDefStatus(mJpreadTvDz, String.valueOf(wzpl.getZnum()));
            }
            WzEvent wzEvent = new WzEvent(mReadInfo.getContentBean().getTitle(), wzpl);
            EventBus.getDefault().post(wzEvent, "setPlSize");
        }
    }


    /**
     * 点赞
     *
     * @param wzpl
     */
    @Override
    public void addLikeResult(Wzpl wzpl) {
        // The count in the returned object is adjusted locally by one rather than refetched. For
        // example, znum 5 with zan 1 shows 6, and with zan 0 shows 4.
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

    @Override
    public void showRandWz(List<FyData> fyDatas) {

    }


    @Override
    public void onDestroy() {
        // Unregisters again in case the page is destroyed while still visible.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Callback invoked from the scroll listener on each scroll change outside scrollBottom's
     * one-second window.
     */
    public interface OnScrolllistener {
        public void onScrooll();

    }


    ////广告

    private List<AdGGInfo> mGGinfos = null;

    /**
     * Requests the banner ads for the purchase panel. A non-empty list fills mGGinfos and, when
     * the first picture's URL has query parameters, sizes and starts the banner. A failed request,
     * a non-ok status, an empty list or a JSON error shows the default image instead.
     */
    public void getAdData() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Every field except devtype is DES-encrypted with the same fixed key. An exception
            // while building the request is caught at the bottom and leaves the banner as it was.
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("position", Des.encryptDES("108", "20130908"));
            params.put("devtype", "1");
            HttpClient.getHttpManager().getApiService()
                    .getGGinfo(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String string) {
                            try {
                                JSONObject object = new JSONObject(string);
                                if (object.getString("status").equals("ok")) {
                                    // The list is read from data.list of the response. mGGinfos
                                    // keeps the same order as the banner images, so a click
                                    // position maps directly to its ad.
                                    List<AdGGInfo> gGinfos = GsonUtils.jsonToBeanList(new JSONObject(object.getString("data")).getString("list"), AdGGInfo.class);
                                    if (gGinfos.size() > 0) {
                                        mGGinfos = new ArrayList<>();
                                        mGGinfos.addAll(gGinfos);
                                        String url = gGinfos.get(0).getPic();
                                        //计算图片高度
                                        try {
                                        // Height follows the first picture's w and h parameters
                                        // scaled to the screen width. With w=750, h=300 and a 1080
                                        // screen, the ratio is 0.4 and the banner becomes 432 px
                                        // tall. A URL without them leaves the images unset, and a
                                        // non-numeric value is caught below.
                                        if (url.contains("?") && url.contains("&")) {
                                            int width = Integer.valueOf(Uri.parse(url).getQueryParameter("w"));
                                            int height = Integer.valueOf(Uri.parse(url).getQueryParameter("h"));
                                            int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());
                                            float sal = (float) Integer.valueOf(height) / (float) Integer.valueOf(width);
                                            int ggHeight = (int) (pmwidth * sal);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ggHeight);
                                            mBanner.setLayoutParams(params);
                                            List<String> mImgLists = new ArrayList<>();
                                            for (AdGGInfo data : gGinfos) {
                                                mImgLists.add(data.getPic());
                                            }
                                            mBanner.setImages(mImgLists).start();
                                        }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        // The banner is made visible even when its images were not
                                        // set because the first URL lacked size parameters.
                                        mBanner.setVisibility(View.VISIBLE);
                                    } else {
                                        loadDelauftAdView();
                                    }
                                } else {
                                    loadDelauftAdView();
                                }
                            } catch (JSONException e) {
                                loadDelauftAdView();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadDelauftAdView();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载默认图片
    private void loadDelauftAdView() {
        // Shows a single bundled image. mGGinfos is not set here, so clicks on this fallback do
        // nothing.
        List<Integer> mImgLists = new ArrayList<>();
        mImgLists.add(R.drawable.read_buy_iv);
        mBanner.setImages(mImgLists).start();
    }


}

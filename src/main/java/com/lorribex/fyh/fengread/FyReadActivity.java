/*
 * Shows a swipeable series of articles, one WebView page per FyData entry, each rendered from a
 * locally cached HTML bundle that is downloaded when missing. Top and bottom toolbars are toggled
 * by tapping the middle third of the screen. After each page turn, currentindex is the key that
 * every toolbar action uses: comment count, like, favorite, share and posting all read
 * list.get(currentindex) and the per-position SparseArrays that the page adapter and network
 * callbacks fill. Reading settings (font size, background, day/night, brightness) live in SpUtils
 * preferences and are pushed into every bound WebView through JavaScript calls. EventBus links the
 * activity to the rest of the app: it registers in init, receives comments and appended articles
 * by tag, posts loadMore near the end and setReadTag on pause, and unregisters in onDestroy.
 */
package com.lorribex.fyh.fengread;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.ImageActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.CommentAdapter;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FavoriteBean;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.presenter.MyTWaApiSCPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.DownManager;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.LightnessControlUtil;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.utils.ReadTjThread;
import com.lorribex.fyh.utils.ShareContentCustomizeDemo;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.widget.CommentDialog;
import com.lorribex.fyh.widget.MyListView;
import com.lorribex.fyh.widget.MyRadioGroup;
import com.lorribex.fyh.widget.PullToZoomScrollView;
import com.lorribex.fyh.widget.PullableListView;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: FyReadActivity
 * @Description: 风阅读 文章阅读
 */
public class FyReadActivity extends BaseActivity implements View.OnClickListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public static final int ADD_FAVORITE = 516;
    public static final int DEL_FAVORITE = 517;
    /**
     * Position of the page now shown. It starts from the launching extras, is updated on every
     * page change, and is the key for all per-page lookups in the toolbar handlers and network
     * callbacks.
     */
    private int currentindex = 0;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Articles backing the pager, taken from the "jplist" extra. setFydata and getJpThread only
     * ever append to it, so positions already bound keep pointing at the same article.
     */
    private List<FyData> list;
    //键盘
    private CommentDialog commentDialog;
    /**
     * 评论条数
     */
    private TextView pl_size;
    /**
     * 换页刷新列表标志
     */
    boolean isrefur = true;
    /**
     * 评论
     */
    private EditText editText;
    /**
     * 发表评论
     */
    private ImageView plsubmit;
    private ImageView ibt_left, ibt_xin;
    /**
     * 分享
     */
    private ImageView ibt_jpshare, read_share;
    /**
     * 底部工具栏
     */
    View bottom_view;
    /**
     * 顶部工具栏
     */
    View top_view;
    /**
     * Row of the comment last long-pressed; the copy action in initPop uses it to pick the comment
     * text from the current page's list.
     */
    private int mposition;
    private PopupWindow popWindow;
    /**
     * Set once a load-more round yields no articles; after that, page changes stop posting
     * loadMore.
     */
    boolean isfinish = false;
    private ViewPager mViewPager;
    /**
     * 是否热门跳转
     */
    boolean isrm = false;
    /**
     * Screen width after ContextUtils.px2dp, computed in bindView and passed as the w parameter of
     * the reader page URL in loadView.
     */
    private int width;
    private ImageButton read_setting;
    /**
     * 当前文章收藏对象
     */
    private MyTuWenSCBean mMyTuWenSCBean;
    /**
     * Receives every touch from dispatchTouchEvent, so single taps reach onSingleTapConfirmed even
     * when a child view consumes the event.
     */
    private GestureDetector detector;
    private Dialog dialog_pd;
    private FavoriteBean favorite;
    private SimpleDraweeView mtop_iv;

    /**
     * 阅读结束时间
     */
    private String endtime;
    /**
     * 阅读开始时间
     */
    private String starttime;

    /**
     * Handles no message types: every what value falls into the empty default branch.
     */
    @SuppressLint("HandlerLeak")
    public Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }

        ;

    };
    /**
     * Holders keyed by page position, filled in getViewForPage. Callbacks look up the current
     * page's views here, so a position must have been bound before its holder is read.
     */
    private SparseArray<ViewHolder> viewHolderSparseArray;
    /**
     * Ranking lists per page position; the ranking click handler reads rmSparseArray.get(i) to
     * build the one-article list it opens.
     */
    private SparseArray<List<FyData>> rmSparseArray;
    private SparseArray<CommonAdapter<FyData>> rmAdapters;
    /**
     * Like and favorite state per page. getCommentSize stores it under the position that is
     * current when its reply arrives, and wzDzThread changes it in place.
     */
    private SparseArray<Wzpl> wzplSparseArray;
    /**
     * Every scroll view ever bound, appended in bind order. Background changes loop over all of
     * them, including ones the pager has recycled.
     */
    private List<PullToZoomScrollView> scrollViews = new ArrayList<>();


    /**
     * Returns no presenter; all network work here goes straight through HttpClient or static
     * presenter methods.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // init must run first because it wires the views and reads the extras; width is filled in
        // only after it returns and is read later by loadView when it builds page URLs.
        init();
        // Converts the pixel width of the display to dp for the reader page's w parameter.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dwidth = dm.widthPixels;
        width = (int) ContextUtils.px2dp(this, dwidth);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_fy_read;
    }

    /**
     * Reads the extras, wires the pager and toolbars, builds the comment dialog and the settings
     * popup, applies the saved theme and brightness, then reports a first reading span and asks
     * for the comment count. The order matters in places: the settings popup must exist before any
     * page finishes loading, and currentindex must be set before setFavorite and getCommentSize
     * run.
     */
    private void init() {
        // This registration is paired with unregister in onDestroy; the addComment and setFydata
        // subscribers only receive events while it is in place.
        EventBus.getDefault().register(this);

        detector = new GestureDetector(this, this);
        // starttime opens the first reading span. Each page change closes the span and starts the
        // next one from the same timestamp.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        starttime = sDateFormat.format(new Date());
        mMyTuWenSCBean = new MyTuWenSCBean();
        inflate = LayoutInflater.from(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        // The list must be serializable FyData. The "poistion" key has to match exactly the key
        // written by the ranking click handler below.
        list = (List<FyData>) bundle.getSerializable("jplist");
        currentindex = bundle.getInt("poistion");
        // isrm equal to 1 marks an article opened from a ranking list. Such an instance never
        // posts loadMore.
        int isr = bundle.getInt("isrm");
        if (isr == 1 ) {
            isrm = true;
        }
        ibt_left = (ImageView) findViewById(R.id.ibt_jpleft);
        plsubmit = (ImageView) findViewById(R.id.submit);
        ibt_xin = (ImageView) findViewById(R.id.ibt_jpxin);
        ibt_jpshare = (ImageView) findViewById(R.id.ibt_jpshare);
        pl_size = (TextView) findViewById(R.id.pl_size);
        read_setting = (ImageButton) findViewById(R.id.iv_jpmore);

        top_view = findViewById(R.id.TOPVIEW);
        // Enlarges the back button's touch area inside top_view by 300, so taps near the button
        // still hit it.
        TouchRegion touchRegion = new TouchRegion(top_view);
        //扩大左侧TopBar可点击区域
        touchRegion.expandViewTouchRegion(ibt_left, 300);

        bottom_view = findViewById(R.id.bll);
        read_share = (ImageView) findViewById(R.id.ibt_jpshare);
        //键盘
        this.editText = (EditText) findViewById(R.id.et_com);
        // Not focusable, so a tap arrives as a click that opens the comment dialog instead of
        // placing a cursor in this field.
        this.editText.setFocusable(false);
        // Both toolbars start hidden, which matches isshow starting as false.
        top_view.setVisibility(View.INVISIBLE);
        bottom_view.setVisibility(View.INVISIBLE);

        mViewPager = (ViewPager) findViewById(R.id.read_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.read_indicator);
        indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
        indicatorViewPager.setAdapter(viewadapter);
        // Jumps straight to the article the caller chose, with a smooth scroll.
        indicatorViewPager.setCurrentItem(currentindex, true);

        // Keeps three pages alive on each side of the current one, so up to seven WebViews can
        // hold loaded articles at the same time.
        indicatorViewPager.setPageOffscreenLimit(3);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Any page change hides the toolbars, so the new page starts full screen.
                if (isshow) {
                    bottom_view.setVisibility(View.INVISIBLE);
                    top_view.setVisibility(View.INVISIBLE);
                    isshow = false;
                }
                // Must be updated first, because getCommentSize, setFavorite and the toolbar
                // handlers all read list.get(currentindex).
                currentindex = currentItem;
                //设置评论条数
                getCommentSize();
                //请求收藏状态
                setFavorite(currentItem);
                //改变数据库阅读状态
                ContentValues values = new ContentValues();
                // Marks the new page's article as read in the local database, matched by its
                // keyid.
                values.put("isread", 1);
                DataSupport.updateAll(FyData.class, values, "keyid==?", list.get(currentItem).getKeyid());

                //进行了翻页,所以需要重新刷新热门排行列表
                isrefur = true;
                int size = list.size();
                if (!isrm) {
                    // The test size - 2 < currentItem < size lets only the last page qualify. For
                    // example, with 10 articles only currentItem 9 posts loadMore. It never posts
                    // after isfinish is set or when opened from a ranking.
                    if (currentItem > size - 2 && currentItem < size && !isfinish) {
                        //进行加载更多文章
                      EventBus.getDefault().post("","loadMore");
                    }
                }

                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // Closes the running reading span and reports it with the new page's tjurl.
                // Setting starttime = endtime chains the spans without gaps.
                endtime = sDateFormat.format(new Date());
                FyData data = list.get(currentItem);
                ThreadPoolUtil.executor(new ReadTjThread(data.getTjurl(), starttime, endtime, "4"));
                starttime = endtime;
            }
        });



        // Per-position stores keyed by pager position, filled by getViewForPage and the network
        // callbacks.
        plAdapters = new SparseArray<>();
        rmAdapters = new SparseArray<>();
        rmSparseArray = new SparseArray<>();
        plSparseArray = new SparseArray<>();
        scrollViewSparseArray = new SparseArray<>();
        pllvSparseArray = new SparseArray<>();
        wzplSparseArray = new SparseArray<>();
        viewHolderSparseArray = new SparseArray<>();

        ibt_left.setOnClickListener(this);
        plsubmit.setOnClickListener(this);
        editText.setOnClickListener(this);
        pl_size.setOnClickListener(this);
        read_setting.setOnClickListener(this);
        findViewById(R.id.ibt_jpshare).setOnClickListener(this);
        findViewById(R.id.ibt_jpxin).setOnClickListener(this);
        findViewById(R.id.iv_jpmore).setOnClickListener(this);

        // Send handler. Empty text, or no network, shows a toast and keeps the dialog open.
        // Otherwise the text, the reply target yy_uid/yy_info and the current title go to
        // UserInfoPresenter.getKey, and the dialog closes.
        commentDialog = new CommentDialog(FyReadActivity.this, R.style.commentdialog, new CommentDialog.CommentDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_send:
                        String edittext = commentDialog.getText();
                        if (!TextUtils.isEmpty(edittext)) {
                            if (NetWorkUtil.isNetWorkConnected(getApplicationContext())) {
                                UserInfoPresenter.getKey(edittext, yy_uid, yy_info, list.get(currentindex).getTitle());
                                commentDialog.dismiss();
                            } else {
                                T.showShort(FyReadActivity.this, "请连接您的网络！");
                            }
                        } else {
                            T.showShort(FyReadActivity.this, "请输入您的评论！");
                        }
                        break;
                }
            }
        });
        // Sets the dialog window's y to the full display height and gives it the popup animation
        // style for showing and hiding.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        Window win = commentDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;// 设置x坐标
        params.y = height;// 设置y坐标
        win.setAttributes(params);
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        commentDialog.setCanceledOnTouchOutside(true);

        // night_mode is read once here and then tracked by setDayNight; getViewForPage reads this
        // field when colouring new pages.
        night_mode = SpUtils.getBoolean(this, "night_mode", false);
        // A stored value of 0 means no brightness was saved, so the system brightness is left
        // alone.
        int value = SpUtils.getInt(FyReadActivity.this, "bright", 0);
        if (value != 0) {
            LightnessControlUtil.setBrightness(FyReadActivity.this, value);
        }

//请求收藏状态标志

        setFavorite(currentindex);
//是否是夜间模式
        if (night_mode) {
            // Night mode uses a fixed dark toolbar colour and the night icon set, whatever
            // reading_bg holds.
            top_view.setBackgroundColor(Color.parseColor("#333333"));
            bottom_view.setBackgroundColor(Color.parseColor("#333333"));
            ibt_left.setImageResource(R.drawable.night_back);
            read_setting.setImageResource(R.drawable.night_setting);
            plsubmit.setImageResource(R.drawable.night_pl);
            read_share.setImageResource(R.drawable.night_share);
        } else {
            // reading_bg indexes bccolors for the toolbars. Index 0 gives the bottom bar a fixed
            // light grey instead of bccolors[0].
            int index = SpUtils.getInt(this, "reading_bg", 0);
            top_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            if (index > 0) {
                bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
                ibt_left.setImageResource(R.drawable.back);
            } else {
                bottom_view.setBackgroundColor(Color.parseColor("#eeeeee"));
                ibt_left.setImageResource(R.drawable.back);

            }
        }
        // The settings popup is built here rather than on first use, so set_night exists before
        // any page finishes loading and onPageFinished can click it. showSettingWindow only
        // rebuilds the popup if it is null.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.reading_setting, null);
        settingpop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        initSettingPop(view);
        //设置阅读开始时间
        SimpleDateFormat sDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Reports the first span for the article shown at launch. starttime and endtime are only
        // moments apart at this point.
        endtime = sDateFormat1.format(new Date());
        FyData data = list.get(currentindex);
        ThreadPoolUtil.executor(new ReadTjThread(data.getTjurl(), starttime, endtime, "4"));


        starttime = endtime;
        // Fills the comment count, like and favorite state for the first page; later pages get
        // this from the page-change listener.
        getCommentSize();
    }

    /**
     * Refills the shared mMyTuWenSCBean from the article at position, so the favorite button acts
     * on the visible page. uid is only set when a user exists; otherwise the earlier uid stays.
     * The thumb set above is then overwritten: bigpic wins when non-empty, else thumb.
     */
    private void setFavorite(int position) {
        FyData info = list.get(position);
        if (MyApp.user != null) {
            mMyTuWenSCBean.setUid(MyApp.user.uid);
        }
        //fenyuedu
        mMyTuWenSCBean.setBook_no("FY000001");
        mMyTuWenSCBean.setBookdir(info.getKeyid());
        mMyTuWenSCBean.setBooktitle(info.getZazhi());
        mMyTuWenSCBean.setThumb(info.getThumb());
        mMyTuWenSCBean.setZip(info.getZip());
        mMyTuWenSCBean.setTitle(info.getTitle());
        mMyTuWenSCBean.setWid(info.getWzid());
        mMyTuWenSCBean.setSubtitle(info.getSubtitle());

        if (!TextUtils.isEmpty(info.getBigpic())) {
            mMyTuWenSCBean.setThumb(info.getBigpic());
        } else {
            mMyTuWenSCBean.setThumb(info.getThumb());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_jpleft:
                // The back button simply ends the activity; onPause then posts the reached
                // position.
                finish();
                break;
            //自定义popwindow
            case R.id.iv_jpmore:
                showSettingWindow(findViewById(R.id.iv_jpmore));
                break;
            case R.id.et_com:
                // Clears the reply target, so the dialog posts a top-level comment.
                yy_uid = "";
                yy_info = "";
                // With a user name the dialog opens at once. Without one, the first tap only
                // stores isAlert=1, and the dialog opens from the second tap on.
                if (!TextUtils.isEmpty(MyApp.user.username)) {
                    showCommentDialog("", "", "");
                } else {
                    if (SpUtils.getInt(getBaseContext(), "isAlert", 0) == 0) {
                        SpUtils.setInt(getBaseContext(), "isAlert", 1);
                    } else {
                        showCommentDialog("", "", "");
                    }
                }
                break;
            case R.id.submit:
                // Both the comment button and the count jump to the current page's comment list.
                scrollBottom();
                break;
            // Favorite toggle. When the server state for this page has fav "1", the server
            // favorite is deleted using its favid and favtype. Otherwise, and whenever there is no
            // server state or no network, the local isSC check on the title chooses between delete
            // and save. The icon changes right away, without waiting for a result.
            case R.id.ibt_jpxin:
                if (MyApp.isNetWorkConnected()) {
                    if (wzplSparseArray != null && wzplSparseArray.size() > 0) {
                        // Once the array is non-empty this assumes the current position is in it;
                        // getCommentSize stores an entry per page as replies arrive.
                        if (wzplSparseArray.get(currentindex).getFav().equals("1")) {
                            //删除服务器收藏
                            MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), wzplSparseArray.get(currentindex).getFavid(), wzplSparseArray.get(currentindex).getFavtype());
                            ibt_xin.setImageResource(R.drawable.sun_sc);
                        } else {
                            //如果本地已经收藏过,执行取消
                            if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                                ibt_xin.setImageResource(R.drawable.sun_sc);
                            } else {
                                MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                                ibt_xin.setImageResource(R.drawable.sc_pre);
                            }
                        }
                    } else {
                        //如果本地已经收藏过,执行取消
                        if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                            MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                            ibt_xin.setImageResource(R.drawable.sun_sc);
                        } else {
                            MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                            ibt_xin.setImageResource(R.drawable.sc_pre);
                        }
                    }
                } else {
                    //如果本地已经收藏过,执行取消
                    if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                        MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                        ibt_xin.setImageResource(R.drawable.sun_sc);
                    } else {
                        MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                        ibt_xin.setImageResource(R.drawable.sc_pre);

                    }
                }

                break;
            case R.id.pl_size:
                scrollBottom();
                break;
            case R.id.ibt_jpshare:
                // Sharing uses the current article's keyid and tjurl to build the share link
                // first.
                getShareUrl(list.get(currentindex).getKeyid(), list.get(currentindex).getTjurl());
                break;
        }
    }

    /**
     * View references for one page. Each holder is stored as the convertView tag for reuse and in
     * viewHolderSparseArray, so callbacks can reach a page's views by position.
     */
    class ViewHolder {
        TextView tv_dz;
        WebView jpread_webview;
        /**
         * 来源媒体
         */
        TextView tv_from;
        /**
         * 关注人数
         */
        TextView tv_num;
        LinearLayout ll_rm;
        /**
         * 热门排行
         */
        MyListView rm_listview;
        /**
         * 评论
         */
        PullableListView pl_listview;
        PullToZoomScrollView scrollView;
        LinearLayout top_ll;
        LinearLayout read_ll;
        ImageView mtop_iv;
        FrameLayout read_top_fl;
        SimpleMultiStateView mSimpleMultiStateView;
    }

    /**
     * Returning false from these gesture callbacks leaves the events to normal dispatch; only
     * confirmed single taps are acted on.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * True while both toolbars are visible. Middle taps toggle it, and page changes clear it.
     */
    private boolean isshow = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the children do, and its result is ignored, so
        // scrolling, links and buttons keep working.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only taps in the middle third toggle the toolbars. On a 1080 px wide screen, x must lie
     * strictly between 360 and 720. Confirmed single taps exclude taps that turn out to be part of
     * a double tap. Returning false leaves the tap to the views underneath.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int screenWidth = ContextUtils.getSreenWidth(MyApp.getContext());
        if (e.getX() > screenWidth / 3 && e.getX() < screenWidth / 3 * 2) {
            if (isshow) {
                isshow = false;
                hideRecyclerView();
                hideTopView();
            } else {
                isshow = true;
                showRecyclerView();
                showTopView();
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * 显示底部view
     */
    private void showRecyclerView() {

        // Slides the bar up from one bar height below its place. It becomes visible as the
        // animation starts, so it does not pop in afterwards.
        Animation anim = new TranslateAnimation(0, 0,
                bottom_view.getHeight(), 0);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                bottom_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        bottom_view.startAnimation(anim);
    }

    /**
     * 隐藏底部view
     */
    private void hideRecyclerView() {
        // Slides the bar down by its own height. Setting INVISIBLE rather than GONE keeps its
        // layout space, so the content does not resize.
        Animation anim = new TranslateAnimation(0, 0, 0,
                bottom_view.getHeight());
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        bottom_view.startAnimation(anim);
    }

    private void showTopView() {
        // Same pattern as the bottom bar, mirrored: the bar slides in from one bar height above.
        Animation anim = new TranslateAnimation(0, 0, -top_view.getHeight(), 0);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                top_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        top_view.startAnimation(anim);
    }

    private void hideTopView() {

        // Slides the top bar up out of view; INVISIBLE keeps its layout space.
        Animation anim = new TranslateAnimation(0, 0, 0, -top_view.getHeight());
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                top_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        top_view.startAnimation(anim);

    }

    /**
     * 回复对象
     */
    private String yy_uid, yy_info;
    /**
     * Comment adapters by page position; addCommentThread refreshes the current page's adapter
     * after a post.
     */
    private SparseArray<CommentAdapter> plAdapters;

    /**
     * Pager adapter: one page per article, with tabs built for the indicator but never shown.
     */
    private IndicatorViewPager.IndicatorPagerAdapter viewadapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            // With no list yet, the pager has zero pages.
            return list != null ? list.size() : 0;
        }

        @Override
        public View getViewForTab(int position, View convertView,
                                  ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.top_bar, container, false);
            }
            // Tabs are always GONE, so the indicator draws nothing and only the pager content is
            // visible.
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public View getViewForPage(final int i, View convertView, ViewGroup viewGroup) {
            FyData data = list.get(i);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflate.inflate(R.layout.read_main, viewGroup, false);
                holder.jpread_webview = (WebView) convertView.findViewById(R.id.jpread_webview);
                holder.tv_dz = (TextView) convertView.findViewById(R.id.jpread_tv_dz);
                //来源媒体
                holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                //关注人数
                holder.tv_num = (TextView) convertView.findViewById(R.id.jpread_tv_gz);
                holder.rm_listview = (MyListView) convertView.findViewById(R.id.rm_listview);
                holder.pl_listview = (PullableListView) convertView.findViewById(R.id.pl_listview);
                holder.scrollView = (PullToZoomScrollView) convertView.findViewById(R.id.scrollView);
                holder.top_ll = (LinearLayout) convertView.findViewById(R.id.top_ll);
                holder.read_ll = (LinearLayout) convertView.findViewById(R.id.read_ll);
                holder.mtop_iv = (ImageView) convertView.findViewById(R.id.top_iv);
                holder.read_top_fl = (FrameLayout) convertView.findViewById(R.id.read_top_fl);
                holder.mSimpleMultiStateView = (SimpleMultiStateView) convertView.findViewById(R.id.mSimpleMultiStateView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The source line names the article's zazhi value twice.
            holder.tv_from.setText("本文摘自《" + data.getZazhi() + "》杂志，阅读更多精彩内容，请在应用宝下载安装'" + data.getZazhi() + "'杂志客户端");
            // The footer block starts hidden; onPageFinished shows it 3 seconds after the article
            // finishes loading.
            holder.read_ll.setVisibility(View.GONE);
            String url = data.getBigpic();
            // A header image is shown only for articles with a bigpic; Glide caches it on disk for
            // both source and resized data.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(FyReadActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mtop_iv);
                holder.read_top_fl.setVisibility(View.VISIBLE);
            } else {
                holder.read_top_fl.setVisibility(View.GONE);
            }

            final WebView readWebView = holder.jpread_webview;
            //判断是否是夜间模式
            if (night_mode) {
                holder.scrollView.setBackgroundColor(Color.parseColor("#252525"));
            } else {
                int index = SpUtils.getInt(FyReadActivity.this, "reading_bg", 0);
                holder.scrollView.setBackgroundColor(Color.parseColor(colors[index]));
                holder.jpread_webview.setBackgroundColor(Color.parseColor(colors[index]));
            }
            // Retry re-runs loadView for the same position. The error view is shown by the
            // download handler in loadView when it reports failure.
            holder.mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet).build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            loadView(readWebView, i);
                        }
                    });

            // The holder must be registered before loadView runs, because loadView's callbacks
            // look the holder up by position.
            viewHolderSparseArray.put(i, holder);
            loadView(holder.jpread_webview, i);
            pageViews.add(holder.jpread_webview);
            if (data.getBookno().startsWith("PM") && holder.ll_rm != null) {
                holder.ll_rm.setVisibility(View.GONE);
            }
            if (data != null) {
                // An empty viewnum is shown as 0.
                holder.tv_num.setText(data.getViewnum().equals("") ? "0" : data.getViewnum());
            }
            holder.tv_dz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likes act on the current page, not on position i, and read the zid that
                    // getCommentSize stored for it. Until that reply has arrived there is no
                    // entry.
                    String zid = String.valueOf(wzplSparseArray.get(currentindex).getZid());
                    wzDzThread(zid);
                }
            });

            //热门排行点击事件
            holder.rm_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the chosen ranking article in a new instance of this activity with a
                    // one-item list, position 0 and isrm 1, so that instance never loads more.
                    // FLAG_ACTIVITY_NO_HISTORY keeps it off the back stack once the user leaves
                    // it.
                    List<FyData> list = rmSparseArray.get(i);
                    List<FyData> nlist = new ArrayList<>();
                    nlist.add(list.get(position));
                    Intent intent = new Intent(FyReadActivity.this, FyReadActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jplist", (Serializable) nlist);
                    bundle.putInt("poistion", 0);
                    bundle.putInt("isrm", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // The adapter is registered by position, and getPlThread then fetches comments. On a
            // first bind nothing is stored for i, so the request starts from lastid 0.
            CommentAdapter commentAdapter = new CommentAdapter(FyReadActivity.this, plSparseArray.get(i));
            holder.pl_listview.setAdapter(commentAdapter);
            plAdapters.put(i, commentAdapter);
            getPlThread(commentAdapter, i);
            scrollViewSparseArray.put(i, holder.scrollView);
            scrollViews.add(holder.scrollView);
            pllvSparseArray.put(i, holder.pl_listview);
            //评论的点击事件
            holder.pl_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Comment> plist = plSparseArray.get(i);
                }
            });
            holder.pl_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press remembers the row in mposition and opens the reply/copy/cancel
                    // popup near the row's user name. Returning true stops a normal click from
                    // following.
                    mposition = position;
                    TextView tv = (TextView) view.findViewById(R.id.user);
                    initPopuptWindow(tv);
                    return true;
                }

            });
            return convertView;
        }
    };

    /**
     * 配置WebView并设置页面加载回调
     */
    private void getSetting(WebView webview,final int id) {
        // Configures JavaScript, caching and the default font size from preferences, and installs
        // the client that themes each finished page and routes links out of the WebView. It also
        // sets the shared pos field from font_size, the index that A- and A+ later move.
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings s = webview.getSettings();
        s.setAppCacheEnabled(true);
        s.setAllowFileAccessFromFileURLs(true);
        // font_size stores an index into FONT_SIZE, not a size; the default 2 gives 18.
        int size = SpUtils.getInt(this, "font_size", 2);
        pos = size;
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 禁用滚动条
        webview.setVerticalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);
        // Cached resources are used whenever present, even if expired; the network is used only on
        // a cache miss.
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        s.setDomStorageEnabled(true);
        webview.getSettings().setDefaultFontSize(FONT_SIZE[pos]);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // Reads night_mode from preferences again instead of using the field.
                boolean night_mode = SpUtils.getBoolean(FyReadActivity.this, "night_mode", false);
                if (!night_mode) {
                    int index = SpUtils.getInt(FyReadActivity.this, "reading_bg", 0);
                    setReadingBg(index);
                } else {
                    // Clicking set_night runs setDayNight(true), which re-themes every bound page
                    // and both toolbars, not just this page; the direct call after it colours this
                    // page.
                    set_night.performClick();
                    setJavaScriptbgColor(view, "#252525", "#aaaaaa");
                }
                // The check looks at the first article in list, so one result applies to every
                // page in this activity.
                if (list.get(0).getBookno().startsWith("GK")) {
                    setJavaScriptBdiv(view);
                }
                // Switches this position from the loading state to the content and resets
                // scrolling to the top. The WebView is made non-focusable after loading.
                viewHolderSparseArray.get(id).mSimpleMultiStateView.showReadContent();
                view.setFocusable(false);
                viewHolderSparseArray.get(id).scrollView.scrollTo(0, 0);

                // After 3 seconds the footer block of this page is made visible. The timer fires
                // off the UI thread, hence runOnUiThread around the view change.
                Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewHolderSparseArray.get(id).read_ll.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("taobao.com")) {
                    // When the checked package is installed, every occurrence of "https" in the
                    // URL is replaced with that app's scheme before it is handed over; otherwise
                    // the plain URL opens in whatever handles it.
                    if (ContextUtils.checkPackage("com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String rurl = url.replace("https", "taobao");
                        Uri uri = Uri.parse(rurl);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        Uri u = Uri.parse(url);
                        Intent it = new Intent("android.intent.action.VIEW", u);
                        startActivity(it);
                    }
                } else if(url.contains("target=_blank")){
                    Uri u = Uri.parse(url);
                    Intent it = new Intent("android.intent.action.VIEW", u);
                    startActivity(it);

                }else if (url.startsWith("file:")) {
                    view.loadUrl(url);
                }else{
                    Uri u = Uri.parse(url);
                    Intent it = new Intent("android.intent.action.VIEW", u);
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

    }


    /**
     * 评论列表
     */
    private SparseArray<PullableListView> pllvSparseArray;

    /**
     * 加载对应风阅读视图
     *
     * @param webview
     * @param id
     */
    private void loadView(WebView webview,final int id) {
        // Finds the article's cache folder and builds the reader page URL with layout and colour
        // parameters. If info.html is already unpacked it loads the page at once; otherwise it
        // starts DownManager on a pool thread and waits for its handler message.
        FyData data = list.get(id);
        getSetting(webview,id);
        addjs(webview);
        // The folder name is MD5(uid + keyid) under CACHE_BOOK/jp/, so each user gets a separate
        // copy of each article.
        String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid + list.get(id).getKeyid());
        final String bookPath = MyApp.CACHE_BOOK.getPath() + File.separator + "jp" + File.separator + md5Url + File.separator;
        int bc = SpUtils.getInt(this, "reading_bg", 0);
        // The stored background colour is passed without its leading #: index 2 is "#c1cbc3", sent
        // as bc=c1cbc3.
        String bccolor = colors[bc];
        String toRead = "";
        boolean night_mode = SpUtils.getBoolean(MyApp.getContext(), "night_mode", false);
        String fontcolor = "49b6d8";
        if (!night_mode) {
            // jhimg is 1 when the article has a bigpic and 0 otherwise. Night mode fixes bc and
            // adds fc instead of using the stored background.
            if (!TextUtils.isEmpty(data.getBigpic())) {
                toRead = MyApp.APPROOT.getPath() + "/androidread/read.html" + "?pagedir=" + md5Url + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=1&bc=" + bccolor.substring(1) + "&lc=" + fontcolor;
            } else {
                toRead = MyApp.APPROOT.getPath() + "/androidread/read.html" + "?pagedir=" + md5Url + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=0&bc=" + bccolor.substring(1) + "&lc=" + fontcolor;
            }
        } else {
            if (!TextUtils.isEmpty(data.getBigpic())) {
                toRead = MyApp.APPROOT.getPath() + "/androidread/read.html" + "?pagedir=" + md5Url + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=1&bc=252525&fc=aaaaaa&lc=" + fontcolor;
            } else {
                toRead = MyApp.APPROOT.getPath() + "/androidread/read.html" + "?pagedir=" + md5Url + "&bookdir=../book/jp/&w=" + width + "&fs=" + FONT_SIZE[pos] + "&jhimg=0&bc=252525&fc=aaaaaa&lc=" + fontcolor;
            }
        }
        File dir = new File(bookPath);
        // Creates the folder tree up front, so the download has a place to write.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String zippath = bookPath + md5Url + ".zip";
        String htmlpath = bookPath + "info.html";
        final File htmlfile = new File(htmlpath);
        final String s = toRead;
        // Created on the calling UI thread, so download results are handled there. A what of 1
        // loads the page only if info.html now exists; any other what shows the error view for
        // this position.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (htmlfile.exists()) {
                        webview.loadUrl("file:///" + s);
                    }
                }else{
                    viewHolderSparseArray.get(id).mSimpleMultiStateView.showErrorView();
                }
                super.handleMessage(msg);
            }
        };
        // Already unpacked: the page loads immediately without any network request.
        if (htmlfile.exists()) {
            webview.loadUrl("file:///" + toRead);
        } else {
            ThreadPoolUtil.executor(new Thread(new Runnable() {
                @Override
                public void run() {
                    File zipfile = new File(zippath);
                    // Runs on the thread pool with the article, this activity and the handler
                    // above; completion comes back only through that handler.
                    DownManager.startDownThread(data, FyReadActivity.this,handler);

                }
            }));
        }
    }

    /**
     * @param pladatper
     * @param id
     * @MethodName: getPlThread
     * @Description: 获取评论信息
     */
    private void getPlThread(final CommentAdapter pladatper, final int id) {
        // Fetches one page of 6 comments for article id, continuing after the id of the last
        // stored comment. With nothing stored it sends lastid 0 and replaces the stored list; with
        // a lastid it appends. An empty page sets isrefur false and puts the list view into state
        // 0 after a continuation, or 2 on a first page. A non-ok status is handled like an empty
        // first page, and network failures are ignored.
        String lastid = "";
        if (plSparseArray != null) {
            List<Comment> clist = plSparseArray.get(id);
            if (clist != null && clist.size() > 0) {
                lastid = clist.get(clist.size() - 1).getId();
            }
        }
        final String s = lastid;
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY"));
            //1为android设备
            params.put("devtype", "1");
            // book_no depends on the keyid prefix: keyids starting with "wz" get one book number,
            // all others get the other.
            params.put("book_no", Des.encryptDES(list.get(id).getKeyid().startsWith("wz") ? "FY000001" : "FY000002", "YOUR_KEY"));
            params.put("wz_id", Des.encryptDES(list.get(id).getWzid(), "YOUR_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_KEY"));
            if (TextUtils.isEmpty(lastid)) {
                params.put("lastid", Des.encryptDES("0", "YOUR_KEY"));
            } else {
                params.put("lastid", Des.encryptDES(lastid, "YOUR_KEY"));
            }
            // Page size sent to the server is 6 comments.
            params.put("num", Des.encryptDES("6", "YOUR_KEY"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getHttpManager().getApiService().getComment(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.i("readpl", String.valueOf(id) + "---" + response.body());
                    try {
                        // Only id and zang are copied from each item; the other Comment fields
                        // keep their defaults.
                        List<Comment> clist = new ArrayList<>();
                        JSONObject obj = new JSONObject(response.body());
                        String status = obj.getString("status");
                        if (status.equals("ok")) {
                            JSONArray array = obj.getJSONArray("data");
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject obj1 = array.getJSONObject(i);
                                Comment comment = new Comment();
                                comment.setId(obj1.getString("id"));
                                comment.setZang(obj1.getInt("zang"));
                                clist.add(comment);
                            }
                            // s is the lastid captured when the request was sent, so the reply is
                            // handled in the same mode, append or replace, that was used to
                            // request it.
                            if (!TextUtils.isEmpty(s)) {
                                if (clist.size() < 1) {
                                    pllvSparseArray.get(id).changeState(0);
                                    isrefur = false;
                                } else {
                                    for (int i = 0; i < clist.size(); i++) {
                                        plSparseArray.get(id).add(clist.get(i));
                                    }
                                }
                                pladatper.notifyDataSetChanged();
                            } else {
                                if (clist.size() < 1) {
                                    isrefur = false;
                                    pllvSparseArray.get(id).changeState(2);
                                }
                                plSparseArray.put(id, clist);
                                pladatper.notifyDataSetChanged();
                            }
                        } else {
                            isrefur = false;
                            pllvSparseArray.get(id).changeState(2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private SparseArray<List<Comment>> plSparseArray;
    private SparseArray<PullToZoomScrollView> scrollViewSparseArray;

    @Subscriber(tag = "addComment")
    public void addComment(Plinfo plinfo) {
        addCommentThread(plinfo.getStr(), plinfo.getQname(), plinfo.getQinfo(), plinfo.getMa());

    }

    /**
     * Posts a comment on the current article. yy_uid and yy_info are sent only when qname is
     * non-empty; yy_info and info are passed as given, while the other values go through
     * Des.encryptDES. On an ok reply the current page's adapter is refreshed and the count in
     * pl_size goes up by one, e.g. 12 becomes 13. pl_size must hold a decimal number, as
     * getCommentSize sets it, or Integer.valueOf throws.
     */
    public void addCommentThread(String str, String qname, String qinfo, final String ma) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY"));
            //1为android设备
            params.put("devtype", "1");
            params.put("book_no", Des.encryptDES(list.get(currentindex).getKeyid().startsWith("wz") ? "FY000001" : "FY000002", "YOUR_KEY"));
            params.put("wz_id", Des.encryptDES(list.get(currentindex).getWzid(), "YOUR_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_KEY"));
            params.put("ma", Des.encryptDES(ma, "YOUR_KEY"));
            if (!TextUtils.isEmpty(qname)) {
                params.put("yy_uid", Des.encryptDES(qname, "YOUR_KEY"));
                params.put("yy_info", qinfo);
            }
            params.put("info", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().addComment(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        String status = obj.getString("status");
                        if (status.equals("ok")) {
                            JSONObject data = obj.getJSONObject("data");

                            Comment comment = new Comment();
                            comment.setId(data.getString("id"));
                            plAdapters.get(currentindex).notifyDataSetChanged();
                            String size = pl_size.getText().toString();
                            pl_size.setText(String.valueOf(Integer.valueOf(size) + 1));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches like, comment count and favorite state for the current article and stores it as a
     * Wzpl under currentindex as read when the reply arrives. The favorite icon is filled when the
     * server fav is "1" or the title is a local favorite, and otherwise shows the night or day
     * outline. The like icon follows zan == 1. On failure only the local favorite check runs.
     */
    private void getCommentSize() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY"));
            params.put("devtype", "1");
            params.put("book_no", Des.encryptDES(list.get(currentindex).getKeyid().startsWith("wz") ? "FY000001" : "FY000002", "YOUR_KEY"));
            params.put("wz_id", Des.encryptDES(list.get(currentindex).getWzid(), "YOUR_KEY"));
            // uid is sent only when a user exists; otherwise the server is asked without it.
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_KEY"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getDz_plsize(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        String status = obj.getString("status");
                        if (status.equals("ok")) {
                            JSONObject data = obj.getJSONObject("data");
                            Wzpl wzpl = new Wzpl();
                            wzpl.setZan(data.getInt("zan"));
                            wzpl.setPlnum(data.getInt("plnum"));
                            wzpl.setZid(data.getInt("zid"));
                            wzpl.setZnum(data.getInt("znum"));
                            wzpl.setFav(data.getString("fav"));
                            wzpl.setFavid(data.getString("favid"));
                            wzpl.setFavtype(data.getString("favtype"));
                            // The count text comes straight from plnum; addCommentThread later
                            // parses this text as an integer.
                            pl_size.setText(data.getString("plnum"));
                            wzplSparseArray.put(currentindex, wzpl);
                            if (wzpl.getFav().equals("1")) {
                                ibt_xin.setImageResource(R.drawable.sc_pre);
                            } else {
                                if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                    ibt_xin.setImageResource(R.drawable.sc_pre);
                                } else {
                                    if (night_mode) {
                                        ibt_xin.setImageResource(R.drawable.night_sc);
                                    } else {
                                        ibt_xin.setImageResource(R.drawable.sun_sc);
                                    }
                                }
                            }

                            if (wzpl.getZan() == 1) {
                                // The like icon and count are set on the current page's tv_dz,
                                // found through viewHolderSparseArray.
                                setChooseStatus(viewHolderSparseArray.get(currentindex).tv_dz);
                            } else {
                                setDefStatus(viewHolderSparseArray.get(currentindex).tv_dz);
                            }
                            viewHolderSparseArray.get(currentindex).tv_dz.setText(String.valueOf(wzpl.getZnum()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                    ibt_xin.setImageResource(R.drawable.sc_pre);
                } else {

                    if (night_mode) {
                        ibt_xin.setImageResource(R.drawable.night_sc);
                    } else {
                        ibt_xin.setImageResource(R.drawable.sun_sc);
                    }
                }
            }
        });
    }

    /**
     * 文章点赞
     *
     * @param zid
     */
    private void wzDzThread(String zid) {
        // Toggles the like on the current article. An empty zid falls back to the stored zid of
        // the current page. The server's zan drives the local count: 0 means unliked and znum
        // drops by one, anything else adds one, e.g. znum 12 with zan 1 shows 13 and the pressed
        // icon. Needs wzplSparseArray to hold the current page.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY"));
            params.put("devtype", "1");
            params.put("book_no", Des.encryptDES(list.get(currentindex).getKeyid().startsWith("wz") ? "FY000001" : "FY000002", "YOUR_KEY"));
            params.put("wz_id", Des.encryptDES(list.get(currentindex).getWzid(), "YOUR_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_KEY"));
            if (TextUtils.isEmpty(zid)) {
                params.put("zid", Des.encryptDES(String.valueOf(wzplSparseArray.get(currentindex).getZid()), "YOUR_KEY"));
            } else {
                params.put("zid", Des.encryptDES(String.valueOf(zid), "YOUR_KEY"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().wz_dz(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject obj = new JSONObject(response.body());
                        String status = obj.getString("status");
                        if (status.equals("ok")) {
                            JSONObject data = obj.getJSONObject("data");
                            Wzpl wdata = wzplSparseArray.get(currentindex);
                            int zan = data.getInt("zan");
                            wdata.setZan(data.getInt("zan"));
                            wdata.setZid(data.getInt("zid"));
                            if (zan == 0) {
                                wdata.setZnum(wdata.getZnum() - 1);
                                viewHolderSparseArray.get(currentindex).tv_dz.setText(String.valueOf(wdata.getZnum()));
                                setDefStatus(viewHolderSparseArray.get(currentindex).tv_dz);
                            } else {
                                wdata.setZnum(wdata.getZnum() + 1);
                                viewHolderSparseArray.get(currentindex).tv_dz.setText(String.valueOf(wdata.getZnum()));
                                setChooseStatus(viewHolderSparseArray.get(currentindex).tv_dz);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void setJavaScriptBdiv(WebView view) {
        // Runs a script in the loaded page that appends a gk.js script tag and rescales images:
        // images wider than the viewport become 100% wide, and images between half and full width
        // that had an align are centred with a line break after them. It also blanks the bgSize,
        // more and bor-bar elements, recolours bor-bar, drops the body margin when bor-bar exists,
        // and justifies body text. It writes to the first element of class more, so the page must
        // contain one.
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");

        sb.append("function setbDiv(){var oHead = document.getElementsByTagName('head').item(0);var oScript= document.createElement('script');oScript.type = 'text/javascript'; oScript.src='../../../androidread/js/gk.js';oHead.appendChild(oScript);for(var i=0;i<document.getElementsByTagName('img').length;i++){var getimg=document.getElementsByTagName('img')[i];if(getimg.width>document.documentElement.clientWidth){getimg.removeAttribute('width'); getimg.removeAttribute('height');getimg.style.width='100%'; }if(getimg.width>document.documentElement.clientWidth/2&&getimg.width<document.documentElement.clientWidth){getimg.removeAttribute('width'); getimg.removeAttribute('height');if(getimg.getAttribute('align')){getimg.removeAttribute('align');getimg.style.marginLeft=(document.documentElement.clientWidth-getimg.width)/2+'px';var oP = document.createElement('br'); getimg.parentNode.insertBefore(oP, getimg.nextSibling)};}}for(i=0;i<document.getElementsByClassName('bgSize').length;i++){document.getElementsByClassName('bgSize')[i].innerHTML='&nbsp;';}document.getElementsByClassName(\"more\")[0].innerHTML='&nbsp;';for(i=0;i<document.getElementsByClassName('bor-bar').length;i++){document.getElementsByClassName('bor-bar')[i].innerHTML='&nbsp;';document.getElementsByClassName('bor-bar')[i].style.left='-8px';document.getElementsByClassName('bor-bar')[i].style.backgroundColor='#49b6d8';}if(document.getElementsByClassName('bor-bar').length>0){document.getElementsByTagName(\"body\")[0].style.cssText='margin:0px;';} document.getElementsByTagName('body')[0].style.textAlign='justify';document.getElementsByTagName('body')[0].style.textJustify='inter-ideograph'; }");
        sb.append("setbDiv(");
        sb.append(");");
        view.loadUrl(sb.toString());
    }

    /**
     * @param v
     * @MethodName: initPopuptWindow
     * @Description: 初始化 初始化弹出框
     */
    private void initPopuptWindow(View v) {
        // The popup is created once and reused. getHeight() returns the configured WRAP_CONTENT
        // value (-2), not a measured height, so the popup lands 100 px left of the anchor and 98
        // px above it.
        if (popWindow == null) {
            View popupWindow = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
            popWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(popupWindow);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup can dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popWindow.showAtLocation(v, Gravity.TOP, location[0] - 100, location[1] - popWindow.getHeight() - 100);
    }

    private void initPop(View v) {
        // Reply only clears yy_uid and yy_info and leaves the popup open. Copy takes the text of
        // row mposition from the current page's comments and closes the popup. Cancel just
        // dismisses it.
        TextView tv1 = (TextView) v.findViewById(R.id.bt_reply);
        TextView tv2 = (TextView) v.findViewById(R.id.bt_copy);
        TextView tv3 = (TextView) v.findViewById(R.id.bt_qx);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                yy_uid = "";
                yy_info = "";
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String str = plSparseArray.get(currentindex).get(mposition).getInfo();
                copy(str, getApplication());
                Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
                popWindow.dismiss();
            }
        });

        tv3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow.dismiss();
                    }
                });

    }

    /***************
     * 以下阅读设置 start
     ******************/
    private PopupWindow settingpop;
    private ImageView checkbox_light;
    /**
     * Default font sizes by index; pos selects one, so the valid indexes are 0 to 5 and index 2 is
     * 18.
     */
    public static final int[] FONT_SIZE = {14, 16, 18, 20, 24, 26};
    /**
     * -1 until getSetting reads font_size. A- and A+ move it one step, and setFontSize pulls it
     * back into 0..5.
     */
    private int pos = -1;
    /**
     * Every WebView bound by the pager, appended in getViewForPage; font and colour changes
     * iterate over it.
     */
    private List<WebView> pageViews = new ArrayList<>();
    private boolean night_mode = false;
    /**
     * Page background colours indexed by reading_bg. fontColor gives the matching text colour and
     * bccolors the toolbar colour for the same index.
     */
    String[] colors = new String[]{"#FFFFFF", "#eeeeee", "#c1cbc3", "#abbdcf", "#DBDAE7", "#d7c7af", "#f3efe6", "#3a3436"};
    String[] bccolors = new String[]{"#f7f7f7", "#c9c9c9", "#afc2b3", "#92acc7", "#c8c6e3", "#d7c7af", "#f3efe6", "#3a3436"};
    String[] fontColor = new String[]{"#090909", "#090909", "#090909", "#090909", "#202321", "#202321", "#e9e9e9", "#e9e9e9"};
    MyRadioGroup radioGroup;
    /**
     * Five radio buttons map to reading_bg 0 to 4. initSettingPop indexes this array with the
     * stored value, so reading_bg must stay in that range, which the radio handler ensures.
     */
    int[] rbId = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};

    public void setting_item_click(View v) {
        // The view's tag must parse as an integer; tags other than 1 to 4 do nothing.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            // "A-"
            case 1:
                // pos is moved before the range check, so setFontSize can see 6 or -1 and pull it
                // back.
                setFontSize(--pos);
                break;

            // "A+"
            case 2:
                setFontSize(++pos);
                break;
            // 日间
            case 3:
                // Both day and night items pass the current night_mode, so they reapply the mode
                // already in force rather than switching it.
                setDayNight(night_mode);
                break;
            // 夜间
            case 4:
                setDayNight(night_mode);
                break;
        }
    }

    private void setFontSize(int size) {
        // Out-of-range indexes only show a message and pull pos back to the nearest end: A+ at pos
        // 5 calls with 6, shows the maximum message and resets pos to 5. In range, every bound
        // WebView gets the new default size and a page-side changeSize call, and the index is
        // saved as font_size.
        if (size > FONT_SIZE.length - 1) {
            T.showShort(this, "已经是最大字体了");
            pos = FONT_SIZE.length - 1;
        } else if (size < 0) {
            T.showShort(this, "已经是最小字体了");
            pos = 0;
        } else {
            if (size < 0)
                size = 0;
            if (size >= FONT_SIZE.length)
                size = FONT_SIZE.length - 1;
            for (WebView v : pageViews) {
                v.getSettings().setDefaultFontSize(FONT_SIZE[size]);
            }
            for (WebView v : pageViews) {
                setTwFontSize(v, FONT_SIZE[size]);
            }
            SpUtils.setInt(this, "font_size", size);
            T.showShort(this, "字体：" + String.valueOf(FONT_SIZE[size]));
        }
    }

    /**
     * 日夜间模式
     *
     * @param night_mode
     */
    void setDayNight(boolean night_mode) {
        // Stores the flag, applies night or day colours to all bound pages, toolbars and scroll
        // views, and saves it as night_mode. Day mode re-reads reading_bg, which setReadingBg
        // saves even at night, so a background chosen at night shows on return to day.
        this.night_mode = night_mode;
        if (this.night_mode) {
            for (WebView v : pageViews) {
                setNightMode(v);
            }
            read_setting.setImageResource(R.drawable.night_setting);
            ibt_left.setImageResource(R.drawable.night_back);
            plsubmit.setImageResource(R.drawable.night_pl);
            read_share.setImageResource(R.drawable.night_share);

            top_view.setBackgroundColor(Color.parseColor("#333333"));
            bottom_view.setBackgroundColor(Color.parseColor("#333333"));
            for (PullToZoomScrollView v : scrollViews) {


                v.setBackgroundColor(Color.parseColor("#252525"));
            }
        } else {
            int index = SpUtils.getInt(this, "reading_bg", 0);
            for (WebView v : pageViews) {
                setJavaScriptbgColor(v, colors[index], fontColor[index]);
            }

            top_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            // Index 0 keeps a fixed light grey bottom bar, as in init and setReadingBg.
            if (index > 0) {
                bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            } else {
                bottom_view.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }

            read_setting.setImageResource(R.drawable.read_setting);
            ibt_left.setImageResource(R.drawable.back);
            plsubmit.setImageResource(R.drawable.sun_pl);
            read_share.setImageResource(R.drawable.sun_share);
            for (PullToZoomScrollView v : scrollViews) {
                v.setBackgroundColor(Color.parseColor(colors[index]));
            }
        }
        SpUtils.setBoolean(this, "night_mode", night_mode);

    }

    /**
     * Day/night buttons of the settings popup; onPageFinished also clicks set_night from code.
     */
    View set_day, set_night;
    SeekBar seekbar;

    /**
     * 初始化阅读设置
     *
     * @param view
     */
    private void initSettingPop(View view) {
        // Wires the controls inside the settings popup view: close, day/night, background radio
        // group, brightness seek bar and the system-brightness toggle.
        view.findViewById(R.id.setting_canel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                settingpop.dismiss();

            }
        });
        set_day = view.findViewById(R.id.set_day);
        set_night = view.findViewById(R.id.set_night);
        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        checkbox_light = (ImageView) view.findViewById(R.id.checkbox_brightness);
        set_day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDayNight(false);
            }
        });
        set_night.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDayNight(true);
            }
        });

        // Shows the stored background on the pager and checks the matching radio button. This
        // indexes rbId, so values above 4 are not supported here.
        int index = SpUtils.getInt(this, "reading_bg", 0);
        mViewPager.setBackgroundColor(Color.parseColor(colors[index]));
        ((RadioButton) view.findViewById(rbId[index])).setChecked(true);
        radioGroup = (MyRadioGroup) view.findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        setReadingBg(0);
                        break;
                    case R.id.rb2:
                        setReadingBg(1);
                        break;
                    case R.id.rb3:
                        setReadingBg(2);
                        break;
                    case R.id.rb4:
                        setReadingBg(3);
                        break;
                    case R.id.rb5:
                        setReadingBg(4);
                        break;
                }
            }
        });

        // The system-brightness toggle starts in its selected look when the platform is on
        // automatic brightness.
        if (LightnessControlUtil.isAutoBrightness(FyReadActivity.this)) {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
        } else {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
        }
        // A stored value moves the seek bar; with none stored, the system option is shown as
        // selected.
        int value = SpUtils.getInt(FyReadActivity.this, "bright", 0);
        if (value != 0) {
            seekbar.setProgress(value);
        } else {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
        }
        // Brightness values run up to 225. Both listeners raise anything under 10 to 10, e.g.
        // progress 4 applies and saves 10.
        seekbar.setMax(225);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the finger lifts, while onProgressChanged applies
                // it live during the drag.
                int tmpInt = seekBar.getProgress();
                if (tmpInt < 10) {
                    tmpInt = 10;
                }
                SpUtils.setInt(FyReadActivity.this, "bright", tmpInt);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging the bar leaves system mode.
                isxitong = false;
                checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int tmpInt = seekBar.getProgress();
                if (tmpInt < 10) {
                    tmpInt = 10;
                }
                LightnessControlUtil.setBrightness(FyReadActivity.this, tmpInt);
            }
        });
        checkbox_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In system mode (isxitong true), this switches to the saved manual value, 23 when
                // none is saved, and moves the bar to it. Otherwise it switches to system mode by
                // reapplying the current brightness, raised to at least 50.
                if (isxitong) {
                    checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
                    LightnessControlUtil.setBrightness(FyReadActivity.this, SpUtils.getInt(FyReadActivity.this, "bright", 23));
                    seekbar.setProgress(SpUtils.getInt(FyReadActivity.this, "bright", 23));
                    isxitong = false;
                } else {
                    checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
                    int i = LightnessControlUtil.getNowBrightnessVaule(FyReadActivity.this);
                    if (i < 50) {
                        i = 50;
                    }
                    LightnessControlUtil.setBrightness(FyReadActivity.this, i);
                    isxitong = true;
                }
            }
        });
    }

    /**
     * True while the system brightness option is selected; it starts true and is cleared by
     * dragging the seek bar.
     */
    private boolean isxitong = true;

    private void showSettingWindow(View parent) {
        // Rebuilds the popup only if it was never created; init normally creates it already.
        if (settingpop == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.reading_setting, null);
            settingpop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initSettingPop(view);
        }
        settingpop.setAnimationStyle(android.R.style.Animation_InputMethod);
        settingpop.setFocusable(true);
        settingpop.setOutsideTouchable(true);
        settingpop.setBackgroundDrawable(new BitmapDrawable());
        settingpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settingpop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * In night mode this only saves the index for later. In day mode it recolours all pages,
     * scroll views, the pager and both bars at once, then saves. Index 0 gives the bottom bar a
     * fixed light grey instead of bccolors[0]. The parameter pos hides the font-size field of the
     * same name.
     */
    void setReadingBg(int pos) {
        if (night_mode) {
            SpUtils.setInt(FyReadActivity.this, "reading_bg", pos);
        } else {
            for (WebView v : pageViews) {
                setJavaScriptbgColor(v, colors[pos], fontColor[pos]);
            }

            for (PullToZoomScrollView v : scrollViews) {
                v.setBackgroundColor(Color.parseColor(colors[pos]));
            }
            mViewPager.setBackgroundColor(Color.parseColor(colors[pos]));
            top_view.setBackgroundColor(Color.parseColor(bccolors[pos]));
            bottom_view.setBackgroundColor(Color.parseColor(bccolors[pos]));
            if (pos > 0) {
                ibt_left.setImageResource(R.drawable.back);
                read_setting.setImageResource(R.drawable.read_setting);
            } else {
                bottom_view.setBackgroundColor(Color.parseColor("#eeeeee"));
                ibt_left.setImageResource(R.drawable.back);
                read_setting.setImageResource(R.drawable.read_setting);
            }
            SpUtils.setInt(FyReadActivity.this, "reading_bg", pos);
        }
    }

    /**
     * 显示评论框
     */
    private void showCommentDialog(String haonti, String yuid, String info) {
        // A non-empty hint sets the hint and info on the dialog; otherwise setText is called. The
        // window is then widened to the display width, and the keyboard is requested 100 ms later
        // from a Timer thread, once the dialog window exists.
        commentDialog.show();
        if (!TextUtils.isEmpty(haonti)) {
            commentDialog.sethint(haonti, info);
        } else {
            commentDialog.setText();
        }

        //设置全屏
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        commentDialog.getWindow().setAttributes(lp);

        // 定时器定时弹出键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                commentDialog.showKeyboard();
            }
        }, 100);

    }

    /**
     * android 复制到剪切板
     */
    @SuppressLint("NewApi")
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        /**
         * 将字符串放入剪切板
         */
        cmb.setText(content.trim());

    }
    /**
     * Set for one second by scrollBottom.
     */
    private boolean istoBottom=false;
    /**
     * 滚到底部
     */
    private void scrollBottom() {
        // Scrolls the current page until its scroll position equals the measured height of top_ll.
        // The scroll is posted, so it runs after any layout already queued on the UI thread.
        istoBottom=true;
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PullToZoomScrollView scrollView = viewHolderSparseArray.get(currentindex).scrollView;
                PullableListView pl_listview = viewHolderSparseArray.get(currentindex).pl_listview;
                scrollView.smoothScrollTo(0, viewHolderSparseArray.get(currentindex).top_ll.getMeasuredHeight());
            }
        });
        //1秒后重置滚动标志
        Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                istoBottom=false;
            }
        });
    }
    private void setDefStatus(TextView textview){
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.jp_dz);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        //画在左边
        textview.setCompoundDrawables(leftDrawable, null, null, null);
    }
    private void setChooseStatus(TextView textview){
        Drawable leftDrawable = getResources().getDrawable(R.drawable.jp_dz_pre);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        //画在左边
        textview.setCompoundDrawables(leftDrawable, null, null, null);
    }

    private void setTwFontSize(WebView view, int fontsize) {

        // Calls the page-side changeSize with a value 10 larger and the size itself; a size of 18
        // sends changeSize(28,18).
        String str = String.format("javascript:changeSize(%1$s,%2$s);", fontsize + 10, fontsize);
        view.loadUrl(str);
    }

    private void setNightMode(WebView view) {

        // Night colours are fixed; the pager background is matched so the gap around pages has the
        // same dark tone.
        String str = String.format("javascript:changeBack('%1$s','%2$s');", "#252525", "#aaaaaa");
        view.loadUrl(str);
        mViewPager.setBackgroundColor(Color.parseColor("#252525"));
    }

    private void setJavaScriptbgColor(WebView view, String bgcolor, String fcolor) {

        // Colours keep their leading # here, both for changeBack and for the pager background.
        String str = String.format("javascript:changeBack('%1$s','%2$s');", bgcolor, fcolor);
        view.loadUrl(str);
        mViewPager.setBackgroundColor(Color.parseColor(bgcolor));
    }


    /**
     * Exposes three objects to page scripts: jscontrolimg opens the image viewer, jscontrolpop
     * does nothing when called, and jscontrolvip opens VIPActivity. Interface methods are called
     * off the UI thread, so each one hops to the UI thread before touching the activity.
     */
    private void addjs(WebView webview) {
        class JsObject {
            @JavascriptInterface
            public void jsFunctionimg(String i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Expects "current|url1,url2,...". The index passed on is that of the last
                        // entry equal to current, or 0 when none matches; "b.jpg|a.jpg,b.jpg"
                        // gives index 1. Without a | the split has one element and strarray[1]
                        // throws.
                        String[] strarray = i.split("\\|", 2);
                        String str1 = strarray[0];
                        String[] arr = strarray[1].split(",");
                        int index = 0;
                        if (arr != null) {
                            for (int i = 0; i < arr.length; i++) {
                                if (str1.equals(arr[i]))
                                    index = i;
                            }
                        }
                        Intent intent = new Intent();
                        intent.setClass(FyReadActivity.this, ImageActivity.class);
                        // http images open with IsHelp set; other images set the local flags and
                        // pass the current article's bookno, presumably so the viewer can resolve
                        // them.
                        if (str1.startsWith("http")) {
                            ImageActivity.IsHelp = true;
                            intent.putExtra("index", index);
                            intent.putExtra("imageurl", arr);
                            startActivity(intent);
                        } else {
                            ImageActivity.IsHelp = false;
                            ImageActivity.IsTw = true;
                            ImageActivity.IsFy = true;
                            intent.putExtra("index", index);
                            intent.putExtra("imageurl", arr);
                            intent.putExtra("bookno", list.get(currentindex).getBookno());
                            startActivity(intent);
                        }

                    }
                });
            }
        }

        webview.addJavascriptInterface(new JsObject(), "jscontrolimg");

        webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void jsFunctionpop() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, "jscontrolpop");

        class jsFunctionvip {
            @JavascriptInterface
            public void jsFunctionvip() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FyReadActivity.this, VIPActivity.class);
                        startActivity(intent);
                    }
                });
            }

        }
        webview.addJavascriptInterface(new jsFunctionvip(), "jscontrolvip");

    }

    /**
     * 测试网页测试高度
     * @param height
     */
    @JavascriptInterface
    public void resize(float height,WebView webView) {
        // Sets the WebView to the full screen width in pixels and to height times display density;
        // 500 at density 3 gives 1500 px.
        final float height2 = height;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height2 * getResources().getDisplayMetrics().density));
                webView.setLayoutParams(params);
            }
        });

    }

    /** *******************  以上处理阅读设置 end**********************/

    /**
     * 刷新列表
     *
     * @param fydata
     */

    @Subscriber(tag = "setFydata")
    public void setFydata(List<FyData> fydata) {
        // An empty batch means the end: isfinish stops further loadMore posts. Otherwise the items
        // are appended, so existing positions keep their pages.
        if (fydata.size() < 1) {
            isfinish = true;
        } else {
            list.addAll(fydata);
            indicatorViewPager.notifyDataSetChanged();
        }
    }

    /**
     * 获取更多文章并保存到数据库
     * @param id
     */
    private void getJpThread(String id) {
        // Requests 8 more articles after id (an empty id becomes 0) for the saved tags and device,
        // drops those without bigpic, and appends the rest to the pager. It then saves them to the
        // database with tag 1: new keyids go in one saveAll, and existing rows are updated only in
        // the fields contrastObj reports as different. An empty result after filtering sets
        // isfinish.
        String taglist = SpUtils.getString(this, "usertag", "");
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY"));
            params.put("tagids", taglist);
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_KEY"));
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_KEY"));

            }
            params.put("num", Des.encryptDES("8", "YOUR_KEY"));
            params.put("id", Des.encryptDES(id.equals("") ? "0" : id, "YOUR_KEY"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getFyData(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.i("readjp", response.body());
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        List<FyData> fylist = new ArrayList<>();
                        List<FyData> datas = (List) GsonUtils.jsonToBeanList(obj.getString("data"), FyData.class);
                        Iterator<FyData> fyDataIterator = datas.iterator();
                        while (fyDataIterator.hasNext()) {
                            FyData data = fyDataIterator.next();
                            // Articles without a bigpic are removed before counting, so a batch of
                            // only such items also ends loading.
                            if (TextUtils.isEmpty(data.getBigpic())) {
                                fyDataIterator.remove();
                            }
                        }

                        //如果没有返回文章说明已经是最后一篇，服务器无更多文章提供
                        if (datas.size() < 1) {
                            isfinish = true;
                        }
                        for (int i = 0; i < datas.size(); i++) {
                            list.add(datas.get(i));
                        }
                        indicatorViewPager.notifyDataSetChanged();
                        //更新数据库记录
                        FyData data;
                        List<FyData> FyDatas = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            data = datas.get(i);
                            data.setTag(1);
                            // Looks up an existing row by keyid to choose between insert and
                            // field-wise update.
                            List<FyData> localdatas = DataSupport.where("keyid = ?", data.getKeyid()).find(FyData.class);
                            if (localdatas.size() < 1) {
                                FyDatas.add(data);
                            } else {
                                ContentValues values1 = contrastObj(data, localdatas.get(0));
                                if (values1 == null || values1.equals("")) {

                                } else {
                                    DataSupport.updateAll(FyData.class, values1, "keyid==?", localdatas.get(0).getKeyid());
                                }
                            }
                        }
                        DataSupport.saveAll(FyDatas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * 获取分享链接
     *
     * @param keyid
     * @param tjurl
     */
    private void getShareUrl(String keyid, String tjurl) {
        // Builds a val string of encrypted appkey, keyid, devid, uid and tjurl, encrypts that
        // whole string once more, appends it to the share endpoint as val, and opens the share
        // dialog with the result.
        hideLoadingDialog();
        try {
            String val = "appkey=" + Des.encryptDES("YOUR_APP_KEY", "YOUR_KEY") + "&keyid=" + Des.encryptDES(keyid, "YOUR_KEY") + "&devid=" + Des.encryptDES(MyApp.devid, "YOUR_KEY") + "&uid=" + Des.encryptDES(MyApp.user.uid, "YOUR_KEY") + "&tjurl=" + Des.encryptDES(tjurl, "YOUR_KEY");
            String url = "http://share.example/tuwen/apify/fx?val=" + Des.encryptDES(val, "YOUR_KEY") + "&devtype=1&";
            showShare(false, null, false, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动分享
     *
     * @param url 分享链接
     */
    private void showShare(boolean silent, String platform, boolean captureView, String url) {
        // Shares the current article. The title is used, the URL serves as both title link and
        // link, and the text is the URL followed by the subtitle or, when the subtitle is empty,
        // the title. bigpic is the image unless captureView is true, and a null platform leaves
        // the choice to the user.
        hideLoadingDialog();
        OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(list.get(currentindex).getTitle());
        oks.setTitleUrl(url);
        if (list.get(currentindex).getSubtitle().equals("")) {
            oks.setText(url + list.get(currentindex).getTitle());
        } else {
            oks.setText(url + list.get(currentindex).getSubtitle());
        }
        if (!captureView) {
            oks.setImageUrl(list.get(currentindex).getBigpic());
        }
        oks.setUrl(url);
        oks.setSilent(silent);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(url, list.get(currentindex).getTitle(), list.get(currentindex).getSubtitle(), list.get(currentindex).getBigpic()));
        oks.setTheme(theme);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        oks.setCallback(new onekeysharecallback());
        oks.show(this);
    }

    /**
     * On success, reports a share for the current article with empty times and type "5", and shows
     * a toast for one platform only, checked by name. Errors and cancels are ignored.
     */
    class onekeysharecallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //上传分享tag
            ThreadPoolUtil.executor(new ReadTjThread(list.get(currentindex).getTjurl(), "", "", "5"));
            if (platform.getName().equals(SinaWeibo.NAME)) {
                tu.showDefultToast("分享成功");
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

    }

    /**
     * 返回对应不相等属性
     *
     * @param obj1
     * @param obj2
     * @return
     */
    public ContentValues contrastObj(Object obj1, Object obj2) {
        // Returns null unless both arguments are FyData. It walks the declared fields, pairing
        // field i of each object by name, skips logo, id and lasttime, and puts every field whose
        // first value is non-null and differs into ContentValues as a string. For example, titles
        // "A" and "B" give title=A. A null in obj1 is never reported, and any reflection exception
        // returns null.
        if (!(obj1 instanceof FyData) || !(obj2 instanceof FyData)) {
            return null;
        }
        FyData pojo1 = (FyData) obj1;
        FyData pojo2 = (FyData) obj2;
        try {
            Class temp = pojo1.getClass();
            Class temp2 = pojo2.getClass();
            Field fa[] = temp.getDeclaredFields();
            Field fa2[] = temp2.getDeclaredFields();
            ContentValues values = new ContentValues();
            for (int i = 0; i < fa.length; i++) {
                Field f = fa[i];
                f.getType();  //use to get type
                f.getModifiers();  //to get Modifiers
                f = temp.getDeclaredField(fa[i].getName());
                f.setAccessible(true);
                Object value = f.get(pojo1);

                Field f2 = temp2.getDeclaredField(fa2[i].getName());
                f2.setAccessible(true);
                Object value2 = f2.get(pojo2);
                // These fields are never copied, so local values for them survive an update.
                if (fa[i].getName().equals("logo") || fa[i].getName().equals("id") || fa[i].getName().equals("lasttime")) {
                    continue;
                }
                if (value != null && !value.equals(value2)) {
                    values.put(fa[i].getName(), value.toString());
                }
            }
            return values;
        } catch (Exception e) {
        }
        return null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // Tells setReadTag subscribers which position the reader reached, each time the activity
        // is paused.
        EventBus.getDefault().post(currentindex, "setReadTag");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init, so the bus stops delivering to this activity once it
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows a swipeable reader over the list of TwReadInfo articles passed in the intent, one
 * TwReadFragment per page. Around the pages it provides top and bottom bars, a settings popup
 * (day/night, background, brightness, font step), a comment dialog, a favourite toggle and
 * sharing. bindView reads the extras, decides how many pages the adapter exposes (a paid book
 * stops one page past the free count until updateState widens it) and builds the popup and dialog,
 * so it must run before any click or bus event. Pages and other screens talk to it only through
 * EventBus tags: it posts setNightMode, setJavaScriptbgColor, setTwFontSize and scrollBottom, and
 * reacts to showMenuView, setPlSize, updatePlSize, updateState, setSelectPage and
 * showCommentDialog. currentindex ties it together: it indexes mReadInfos, the per-page Wzpl cache
 * and the favourite bean rebuilt on every page change.
 */
package com.lorribex.fyh.bookstore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.MuLuBundle;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.TwReadInfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.event.WzEvent;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.personal.presenter.MyTWaApiSCPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.LightnessControlUtil;
import com.lorribex.fyh.utils.ShareContentCustomizeDemo;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.widget.CommentDialog;
import com.lorribex.fyh.widget.MyRadioGroup;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTwReadActivity extends BaseActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * Point sizes for each font step. The step index (0 to 5) is what gets saved as "font_size"
     * and posted; this array only feeds the toast, so step 2 is shown as 18.
     */
    public static final int[] FONT_SIZE = new int[]{14, 16, 18, 20, 24, 26};
    @Bind(R.id.read_indicator)
    FixedIndicatorView mReadIndicator;
    @Bind(R.id.read_viewPager)
    ViewPager mReadViewPager;
    @Bind(R.id.ibt_jpleft)
    ImageView ibt_left;
    @Bind(R.id.iv_jpmore)
    ImageButton read_setting;
    @Bind(R.id.ibt_jpml)
    ImageButton mIbtMu;
    @Bind(R.id.TOPVIEW)
    RelativeLayout top_view;
    @Bind(R.id.et_com)
    EditText editText;
    @Bind(R.id.submit)
    ImageView plsubmit;
    @Bind(R.id.pl_size)
    TextView pl_size;
    @Bind(R.id.ibt_jpxin)
    ImageView ibt_xin;
    @Bind(R.id.ibt_jpshare)
    ImageView read_share;
    @Bind(R.id.bll)
    RelativeLayout bottom_view;
    @Bind(R.id.sc_ibt_jpleft)
    ImageView mScIbtJpleft;
    @Bind(R.id.iv_twmore)
    ImageButton mIvTwmore;
    @Bind(R.id.rl_sc_top)
    RelativeLayout mLayoutScTop;
    /**
     * Created once in bindView and reused. A send passes the text through UserInfoPresenter
     * together with the reply target held in yy_uid and yy_info.
     */
    private CommentDialog commentDialog;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Index of the page on screen. It is set from the "poistion" extra, then by the page change
     * listener and setSelectPage. It indexes mReadInfos, mWzplSparseArray and the favourite bean,
     * so it must stay below mReadInfos.size().
     */
    private int currentindex = 0;
    /**
     * Whether the bars count as shown. showMenuView flips it and hideView forces it false, so the
     * next menu tap after a hide always shows the bars.
     */
    private boolean isshow = true;
    /**
     * Fed every touch in dispatchTouchEvent; all of this class's gesture callbacks return false
     * and do nothing.
     */
    private GestureDetector detector;
    /**
     * Mirrors the saved "night_mode" preference. It picks the night icons and colours and decides
     * whether setReadingBg applies a colour now or only stores it.
     */
    private boolean night_mode = false;
    private List<TwReadInfo> mReadInfos;
    SeekBar seekbar;
    MyRadioGroup radioGroup;
    private ImageView checkbox_light;
    private PopupWindow settingpop;
    View set_day, set_night;
    /**
     * Page (ViewPager) background for each saved "reading_bg" index; only setReadingBg applies it.
     */
    String[] colors = new String[]{"#FFFFFF", "#eeeeee", "#c1cbc3", "#abbdcf", "#DBDAE7", "#d7c7af", "#f3efe6", "#3a3436"};
    /**
     * Top and bottom bar colour for the same index. On the bottom bar, index 0 is replaced by the
     * com_back drawable in bindView and setDayNight.
     */
    String[] bccolors = new String[]{"#FFFFFF", "#c9c9c9", "#afc2b3", "#92acc7", "#c8c6e3", "#d7c7af", "#f3efe6", "#3a3436"};
    String[] fontColor = new String[]{"#090909", "#090909", "#090909", "#090909", "#202321", "#202321", "#e9e9e9", "#e9e9e9"};
    /**
     * Font step index into FONT_SIZE; bindView starts it at the saved "font_size".
     */
    private int pos = -1;
    /**
     * Radio buttons for background indexes 0 to 4. The radio group can only choose these five,
     * although the colour arrays hold eight entries.
     */
    int rbId[] = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
    /**
     * True while the brightness checkbox is in its system state. It starts true, is cleared when
     * the seek bar is touched, and is flipped by each checkbox click.
     */
    private boolean isxitong = true;
    boolean isfinish = false;
    private SwipeBackPage mSwipeBackPage;
    /**
     * From the "isSc" extra. When true the reader shows the full list with no buy gate, hides the
     * bottom bar and catalog button, shows mLayoutScTop and ignores menu toggles.
     */
    private boolean isSc = false;
    /**
     * One favourite record shared by all pages and refilled by setFavorite for the current page;
     * its title is the key for the isSC and delSC calls.
     */
    private MyTuWenSCBean mMyTuWenSCBean;
    private LayoutInflater inflate;
    /**
     * Reply target for the next comment send. Both are cleared when a new comment is started from
     * the edit box and set from a Plinfo when replying.
     */
    private String yy_uid;
    private String yy_info;
    /**
     * Per-page comment count and favourite flag keyed by page index, filled by setPlSize. A page
     * with no entry yet leaves the bar's count and heart unchanged.
     */
    private SparseArray<Wzpl> mWzplSparseArray;
    /**
     * Whether every page may be read. While false, pages from getTwFreeNum on show the buy view;
     * updateState can turn it true.
     */
    private boolean isFree = false;
    /**
     * price and yuan come from the extras outside favourite mode and are handed to each page and
     * to the catalog screen.
     */
    private String price = "";
    private String yuan = "";
    private MuLuBundle mMuLuBundle;
    private PopupWindow popWindow;
    /**
     * Set when the reader opens directly on the first gated page, and cleared on any page change.
     */
    public boolean isReturn = false;
    /**
     * Page count reported to the adapter. A change only takes effect after notifyDataSetChanged,
     * as updateState does.
     */
    private int pageNum;

    /**
     * Builds pages lazily. getCount reads pageNum, and getFragmentForPage reads mReadInfos, isFree
     * and isSc, all of which bindView sets before the adapter is attached.
     */
    private IndicatorViewPager.IndicatorFragmentPagerAdapter mIndicatorFragmentPagerAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return pageNum;
        }

        @Override
        public View getViewForTab(int i, View view, ViewGroup viewGroup) {
            // Tabs are never shown. The indicator only pairs with the pager, so each tab view, new
            // or reused, is set GONE.
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.top_bar, viewGroup, false);
            }
            view.setVisibility(View.GONE);
            return view;
        }

        @Override
        public Fragment getFragmentForPage(int i) {
            // For a paid book, page i shows the buy view when i is at or past the free count. With
            // getTwFreeNum() = 3, pages 0 to 2 read normally and page 3 shows the buy view.
            // pageNum is then min(4, size), so page 3 is also the last one reachable.
            boolean isShowBuyView = false;
            if (!isFree) {
                int num = MyApp.mAppData.getTwFreeNum();
                if (i > num || i == num) {
                    isShowBuyView = true;
                } else {
                    isShowBuyView = false;
                }
            } else {
                isShowBuyView = false;
            }
            // Scrolling inside a page calls hideView, so the bars vanish without animation while
            // reading.
            TwReadFragment readFragment = TwReadFragment.newInstance(mReadInfos.get(i), isSc, null, isShowBuyView, price, yuan);
            readFragment.setOnScrolllistener(new TwReadFragment.OnScrolllistener() {
                @Override
                public void onScrooll() {
                    hideView();
                }
            });
            return readFragment;
        }

    };

    /**
     * No presenter; network calls go through static presenter helpers and HttpClient.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_new_tw_read;
    }

    /**
     * Setup runs only when the intent has extras; without them the activity registers on the bus
     * and builds nothing else. Order matters: mReadInfos, isFree and pageNum are set before the
     * adapter is attached, and the popup and dialog are built before any click can reach them.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. The subscriptions are the @Subscriber methods
        // below, matched by tag.
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            mSwipeBackPage = SwipeBackHelper.getCurrentPage(this);
            mMyTuWenSCBean = new MyTuWenSCBean();
            detector = new GestureDetector(this, this);
            mWzplSparseArray = new SparseArray<>();
            Bundle bundle = getIntent().getExtras();
            mReadInfos = (List<TwReadInfo>) bundle.getSerializable("info");
            currentindex = bundle.getInt("poistion");
            // The swipe-back gesture may take the touch only on the first page. On later pages a
            // rightward swipe must turn the page instead of closing the screen.
            if (currentindex == 0) {
                mSwipeBackPage.setDisallowInterceptTouchEvent(false);
            } else {
                mSwipeBackPage.setDisallowInterceptTouchEvent(true);
            }
            isSc = bundle.getBoolean("isSc");
            // Outside favourite mode, the price details and the MuLuBundle used by the catalog
            // button are read from the extras.
            if (!isSc) {
                isFree = bundle.getBoolean("isFree");
                price = bundle.getString("price");
                yuan = bundle.getString("yuan");
                mMuLuBundle = (MuLuBundle) bundle.getSerializable("MuLuBundle");
                if (isFree) {
                    // An absent or empty list gives zero pages.
                    if (mReadInfos != null && mReadInfos.size() > 0) {
                        pageNum = mReadInfos.size();
                    } else {
                        pageNum = 0;
                    }
                } else {
                    // Paid book: the free pages plus one gated page, no more than its articles.
                    // updateState later widens this to the full list once the book becomes free.
                    pageNum = Math.min(MyApp.mAppData.getTwFreeNum() + 1, mReadInfos.size());
                }
                mIbtMu.setVisibility(View.VISIBLE);
                // Opening straight on the first gated page hides the bars and marks isReturn.
                if (currentindex == MyApp.mAppData.getTwFreeNum()) {
                    isReturn = true;
                    hideView();
                }
            } else {
                // Favourite mode: every page is free, and the bottom bar and catalog button are
                // hidden.
                bottom_view.setVisibility(View.INVISIBLE);
                isFree = true;
                if (mReadInfos != null && mReadInfos.size() > 0) {
                    pageNum = mReadInfos.size();
                } else {
                    pageNum = 0;
                }
                mIbtMu.setVisibility(View.GONE);
            }
            // Enlarges the back button's touch area by 300 within top_view.
            TouchRegion touchRegion = new TouchRegion(top_view);
            touchRegion.expandViewTouchRegion(ibt_left, 300);
            Indicator indicator = (Indicator) findViewById(R.id.read_indicator);
            // read_indicator is the same view as mReadIndicator; the wrapper drives the pager
            // through the adapter above.
            indicatorViewPager = new IndicatorViewPager(indicator, mReadViewPager);
            indicatorViewPager.setAdapter(mIndicatorFragmentPagerAdapter);
            indicatorViewPager.setCurrentItem(currentindex, true);
            // Keeps one page on each side of the current one alive.
            indicatorViewPager.setPageOffscreenLimit(1);
            indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int preItem, int currentItem) {
                    // currentindex must be updated before setFavorite and before any bar refresh,
                    // since both read it.
                    currentindex = currentItem;
                    isReturn = false;
                    if (currentItem == 0) {
                        mSwipeBackPage.setDisallowInterceptTouchEvent(false);
                    } else {
                        mSwipeBackPage.setDisallowInterceptTouchEvent(true);
                    }
                    hideView();//一旦切换全隐藏
                    if (!isSc) {
                        setFavorite(currentindex);
                    }
                    if (!isSc && !isFree && currentItem > 2) {
                    }
                }
            });
            //设置白天或夜间模式
            night_mode = SpUtils.getBoolean(this, "night_mode", false);
            //字号档位从保存的设置开始，与页面（TwReadFragment）一致
            pos = SpUtils.getInt(this, "font_size", 2);
            // 0 means no manual brightness was saved, so the system setting is left alone.
            int flage = SpUtils.getInt(this, "bright", 0);
            if (flage != 0) {
                LightnessControlUtil.setBrightness(this, flage);
            }
            if (night_mode) {
                top_view.setBackgroundColor(Color.parseColor("#333333"));
                bottom_view.setBackgroundColor(Color.parseColor("#333333"));
                ibt_left.setImageResource(R.drawable.night_back);
                read_setting.setImageResource(R.drawable.night_setting);
                plsubmit.setImageResource(R.drawable.night_pl);
                read_share.setImageResource(R.drawable.night_share);
            } else {
                // Day colours follow the saved background index, used directly as an index into
                // bccolors.
                int index = SpUtils.getInt(this, "reading_bg", 0);
                top_view.setBackgroundColor(Color.parseColor(bccolors[index]));
                if (index == 0) {
                    bottom_view.setBackgroundResource(R.drawable.com_back);
                } else {
                    bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
                }
                ibt_left.setImageResource(R.drawable.back);
            }
            //初始化设置弹框
            View view = LayoutInflater.from(this).inflate(R.layout.reading_setting, null);
            // Built once here; showSettingWindow only rebuilds it if it is null.
            settingpop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initSettingPop(view);
            //初始化评论弹框
            commentDialog = new CommentDialog(this, R.style.commentdialog, new CommentDialog.CommentDialogListener() {
                @Override
                public void onClick(View v) {
                    // Send hides the keyboard, rejects empty text with a toast and requires a
                    // network connection. Otherwise it posts the comment with the reply target and
                    // the current page's title, then closes the dialog. When the text is empty or
                    // there is no network, the dialog stays open.
                    switch (v.getId()) {
                        case R.id.bt_send:
                            closeKeyboard(NewTwReadActivity.this, editText);
                            String pl = commentDialog.getText();
                            if (TextUtils.isEmpty(pl)) {
                                T.showShort(NewTwReadActivity.this, "请输入您的评论！");
                            } else {
                                if (MyApp.isNetWorkConnected()) {
                                    UserInfoPresenter.getKey(
                                            pl,
                                            yy_uid,
                                            yy_info,
                                            mReadInfos.get(currentindex).getContentBean().getTitle());
                                    commentDialog.dismiss();
                                } else {
                                    T.showShort(NewTwReadActivity.this, "请连接您的网络！");
                                }
                            }
                            break;
                    }
                }
            });
            // Covers every way the dialog closes, including a tap outside, so the keyboard does
            // not outlive it.
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ContextUtils.closeKeyboard(NewTwReadActivity.this, editText);
                }
            });
            WindowManager m = getWindowManager();
            // The dialog window gets a y offset equal to the display height and the mypopwindow
            // animation; showCommentDialog widens it later.
            int height = (int) m.getDefaultDisplay().getHeight();
            Window win = commentDialog.getWindow();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.x = 0;
            params.y = height;
            win.setAttributes(params);
            win.setWindowAnimations(R.style.mypopwindow_anim_style);
            commentDialog.setCanceledOnTouchOutside(true);
            // The favourite bean must be filled for the opening page before the first heart tap.
            if (!isSc) {
                setFavorite(currentindex);
                mLayoutScTop.setVisibility(View.GONE);
            } else {
                mLayoutScTop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posted when the book stops being gated. Only true is acted on: pageNum grows to the whole
     * list, the adapter is notified so the extra pages exist, and the current page is selected
     * again. false is ignored, so pages are never taken away here.
     */
    @Subscriber(tag = ("updateState"))
    public void updateState(boolean isFree) {
        if (isFree) {
            this.isFree = isFree;
            pageNum = mReadInfos.size();
            indicatorViewPager.notifyDataSetChanged();
            indicatorViewPager.setCurrentItem(currentindex, true);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(Context c, View et) {
        // Uses et's window token, so et must be attached to a window for the keyboard to close.
        InputMethodManager imm = (InputMethodManager) c.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 设置收藏的属性
     *
     * @param position
     */
    private void setFavorite(int position) {
        // Copies the page's book and content fields into the shared bean. booktitle is always the
        // app name string, not the book's title.
        TwReadInfo info = mReadInfos.get(position);
        mMyTuWenSCBean.setUid(MyApp.user.uid);
        mMyTuWenSCBean.setBook_no(info.getBookno());
        mMyTuWenSCBean.setBookdir(info.getBookdir());
        mMyTuWenSCBean.setBooktitle(getResources().getString(R.string.app_name));
        mMyTuWenSCBean.setThumb(info.getContentBean().getThumb());
        mMyTuWenSCBean.setZip(info.getContentBean().getZip());
        mMyTuWenSCBean.setTitle(info.getContentBean().getTitle());
        mMyTuWenSCBean.setWid(info.getContentBean().getId());
        mMyTuWenSCBean.setSubtitle(info.getContentBean().getInfo());
    }

    /**
     * Every gesture callback returns false, so the detector never consumes a touch;
     * dispatchTouchEvent passes it on regardless.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /**
     * 隐藏或显示菜单
     *
     * @param isHtmlClick
     */
    @Subscriber(tag = ("showMenuView"))
    public void showMenuView(boolean isHtmlClick) {
        // Only a tap that is not from the HTML content, and only outside favourite mode, toggles
        // the bars. With isshow true, both bars slide out and isshow becomes false. The next such
        // tap slides them back and refreshes the count and heart.
        if (isHtmlClick == false) {
            if (!isSc) {//不是收藏进来的才有菜单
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
        }
    }

    /**
     * The popup is rebuilt only if null; focus, outside touch and background are set again before
     * each show. The empty BitmapDrawable background lets older PopupWindow versions dismiss on an
     * outside tap.
     */
    public void showSettingWindow() {
        if (settingpop == null) {
            View view = LayoutInflater.from(NewTwReadActivity.this).inflate(R.layout.reading_setting, null);
            settingpop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initSettingPop(view);
        }
        settingpop.setAnimationStyle(android.R.style.Animation_InputMethod);
        settingpop.setFocusable(true);
        settingpop.setOutsideTouchable(true);
        settingpop.setBackgroundDrawable(new BitmapDrawable());
        settingpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Gravity.BOTTOM places it at the bottom of the window that iv_jpmore belongs to.
        settingpop.showAtLocation(findViewById(R.id.iv_jpmore), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the popup's controls and keeps the seek bar, checkbox and day/night views in fields
     * for later use.
     */
    private void initSettingPop(View view) {
        view.findViewById(R.id.setting_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The saved index must be 0 to 4 here, since rbId has five entries.
        int index = SpUtils.getInt(this, "reading_bg", 0);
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
        // The checkbox image first reflects the system's automatic brightness flag, before any
        // saved value is considered.
        boolean b = LightnessControlUtil.isAutoBrightness(this);
        if (b) {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
        } else {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
        }
        // With a saved value the seek bar starts there; with none, the checkbox is shown in its
        // system state.
        int flag = SpUtils.getInt(this, "bright", 0);
        if (flag != 0) {
            seekbar.setProgress(flag);
        } else {
            checkbox_light.
                    setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
        }
        // Brightness runs from 10 to 225. Both listeners raise anything under 10 to 10, so
        // dragging to 3 applies and saves 10.
        seekbar.setMax(225);
        seekbar.

                setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar
                                                            seekBar) {
                        // Only the release saves the value; onProgressChanged below applies it
                        // live while dragging.
                        int tmpInt = seekBar.getProgress();
                        if (tmpInt < 10) {
                            tmpInt = 10;
                        }
                        SpUtils.setInt(NewTwReadActivity.this, "bright", tmpInt);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Touching the slider switches to manual mode.
                        isxitong = false;
                        checkbox_light.
                                setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        int tmpInt = seekBar.getProgress();
                        if (tmpInt < 10) {
                            tmpInt = 10;
                        }
                        LightnessControlUtil.setBrightness(NewTwReadActivity.this, tmpInt);
                    }
                });
        checkbox_light.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From the system state, it applies and shows the saved brightness, or 23 if none
                // was saved. From the manual state, it shows the system state and applies the
                // current brightness raised to at least 50, so a reading of 30 is applied as 50.
                if (isxitong) {
                    checkbox_light.
                            setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
                    LightnessControlUtil.setBrightness(NewTwReadActivity.this, SpUtils.getInt(NewTwReadActivity.this, "bright", 23));
                    seekbar.setProgress(SpUtils.getInt(NewTwReadActivity.this, "bright", 23));
                    isxitong = false;
                } else {
                    checkbox_light.
                            setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
                    int i = LightnessControlUtil.getNowBrightnessVaule(NewTwReadActivity.this);
                    if (i < 50) {
                        i = 50;
                    }
                    LightnessControlUtil.setBrightness(NewTwReadActivity.this, i);
                    isxitong = true;
                }
            }
        });

    }

    /**
     * 设置白天或夜间模式
     */
    void setDayNight(boolean night) {
        // Night mode posts setNightMode with an empty payload. Day mode posts setJavaScriptbgColor
        // with the saved background index so the pages repaint in it. Both update the bar icons
        // and colours, and the choice is saved as "night_mode".
        night_mode = night;
        if (night_mode) {
            EventBus.getDefault().post("", "setNightMode");
            read_setting.setImageResource(R.drawable.night_setting);
            ibt_left.setImageResource(R.drawable.night_back);
            plsubmit.setImageResource(R.drawable.night_pl);
            read_share.setImageResource(R.drawable.night_share);
            top_view.setBackgroundColor(Color.parseColor("#333333"));
            bottom_view.setBackgroundColor(Color.parseColor("#333333"));
        } else {
            int index = SpUtils.getInt(this, "reading_bg", 0);
            EventBus.getDefault().post(index, "setJavaScriptbgColor");
            top_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            if (index == 0) {
                bottom_view.setBackgroundResource(R.drawable.com_back);
            } else {
                bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            }
            read_setting.setImageResource(R.drawable.read_setting);
            ibt_left.setImageResource(R.drawable.back);
            plsubmit.setImageResource(R.drawable.sun_pl);
            read_share.setImageResource(R.drawable.sun_share);
        }
        SpUtils.setBoolean(this, "night_mode", night_mode);
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    private void setFontSize(int size) {
        // size is the step index, not a point size. Outside 0 to 5 it only shows a toast and pulls
        // pos back into range, posting nothing; at step 5, a "larger" tap makes pos 6, which shows
        // the toast and resets pos to 5. In range, the step is posted as setTwFontSize, saved as
        // "font_size" and its point size shown.
        if (size > FONT_SIZE.length - 1) {
            T.showShort(this, "已经是最大字体了");
            pos = FONT_SIZE.length - 1;
            return;
        } else if (size < 0) {
            T.showShort(this, "已经是最小字体了");
            pos = 0;
            return;
        }
        if (size < 0) {
            size = 0;
        }
        if (size >= FONT_SIZE.length) {
            size = FONT_SIZE.length - 1;
        }
        EventBus.getDefault().post(size, "setTwFontSize");
        SpUtils.setInt(this, "font_size", size);
        T.showShort(this, "字体：" + String.valueOf(FONT_SIZE[size]));
    }

    /**
     * 设置底色
     */
    void setReadingBg(int index) {
        // In night mode the index is only saved, to be used when day mode returns. In day mode the
        // pages, pager and both bars change at once and the index is saved.
        if (night_mode) {
            SpUtils.setInt(this, "reading_bg", index);
        } else {
            EventBus.getDefault().post(index, "setJavaScriptbgColor");
            mReadViewPager.setBackgroundColor(Color.parseColor(colors[index]));
            top_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            ibt_left.setImageResource(R.drawable.back);
            read_setting.setImageResource(R.drawable.read_setting);
            SpUtils.setInt(this, "reading_bg", index);
        }
    }

    /**
     * 设置条目点击
     *
     * @param v
     */
    public void setting_item_click(View v) {
        // The view's tag must be a number string. Tags 1 and 2 move pos down or up before
        // setFontSize checks it; 3 and 4 reapply the current mode without switching it.
        int id = Integer.parseInt(v.getTag().toString());
        switch (id) {
            case 1:
                setFontSize(--pos);
                break;
            case 2:
                setFontSize(++pos);
                break;
            case 3:
                setDayNight(night_mode);
                break;
            case 4:
                setDayNight(night_mode);
                break;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch first; its result is ignored and normal dispatch always
        // follows.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    void hideView() {
        // Hides both bars at once, without animation, and marks them hidden.
        bottom_view.setVisibility(View.INVISIBLE);
        top_view.setVisibility(View.INVISIBLE);
        isshow = false;
    }

    /**
     * 显示底部栏，并刷新评论数和收藏状态
     */
    private void showRecyclerView() {
        // Refreshes the current page's comment count and heart from the cache. Fav "1" or a local
        // favourite gives the filled heart; otherwise the outline is drawn in day or night style.
        // The bar then slides up from its own height over 200 ms.
        if (mWzplSparseArray.get(currentindex) != null) {
            pl_size.setText(String.valueOf(mWzplSparseArray.get(currentindex).getPlnum()));
            if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                ibt_xin.setImageResource(R.drawable.sun_ysc);
            } else {
                if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                    ibt_xin.setImageResource(R.drawable.sun_ysc);
                } else {
                    if (night_mode) {
                        ibt_xin.setImageResource(R.drawable.night_sc);
                    } else {
                        ibt_xin.setImageResource(R.drawable.sun_sc);
                    }
                }
            }
        }
        Animation anim = new TranslateAnimation(0.0F, 0.0F, (float) bottom_view.getHeight(), 0.0F);
        anim.setDuration(200L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched when the animation starts, not when it ends.
                bottom_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottom_view.startAnimation(anim);
    }

    /**
     * Slides the bottom bar down by its own height over 200 ms.
     */
    private void hideRecyclerView() {
        Animation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) bottom_view.getHeight());
        anim.setDuration(200L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_view.startAnimation(anim);
    }

    private void showTopView() {
        // The height is negated because the top bar enters from above.
        Animation anim = new TranslateAnimation(0.0F, 0.0F, (float) (-top_view.getHeight()), 0.0F);
        anim.setDuration(200L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                top_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        top_view.startAnimation(anim);
    }

    private void hideTopView() {
        Animation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) (-top_view.getHeight()));
        anim.setDuration(200L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                top_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        top_view.startAnimation(anim);
    }

    /**
     * Stores the page's Wzpl at the index its title maps to, then refreshes the bar if that page
     * is on screen.
     */
    @Subscriber(tag = "setPlSize")
    public void setPlSize(WzEvent wzEvent) {
        mWzplSparseArray.put(indexof(wzEvent.mTitle), wzEvent.mWzpl);
        if (mWzplSparseArray.get(currentindex) != null) {
            pl_size.setText(String.valueOf(mWzplSparseArray.get(currentindex).getPlnum()));
            if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                ibt_xin.setImageResource(R.drawable.sun_ysc);
            } else {
                if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                    ibt_xin.setImageResource(R.drawable.sun_ysc);
                } else {
                    if (night_mode) {
                        ibt_xin.setImageResource(R.drawable.night_sc);
                    } else {
                        ibt_xin.setImageResource(R.drawable.sun_sc);
                    }
                }
            }
        }
    }

    /**
     * Linear search for the first page with this title. An unknown title gives 0, so its data
     * lands on page 0; title must not be null.
     */
    private int indexof(String title) {
        int index = 0;
        for (int i = 0; i < mReadInfos.size(); i++) {
            if (title.equals(mReadInfos.get(i).getContentBean().getTitle())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Subscriber(tag = "updatePlSize")
    public void updatePlSize(String title) {
        // Adds one to the page's comment count, once setPlSize has stored the entry for that title.
        if (mWzplSparseArray.get(indexof(title)) != null) {
            mWzplSparseArray.get(indexof(title)).setPlnum(mWzplSparseArray.get(indexof(title)).getPlnum() + 1);
        }
        // Refreshes the count only when the current page has an entry.
        if (mWzplSparseArray.get(currentindex) != null) {
            pl_size.setText(String.valueOf(mWzplSparseArray.get(currentindex).getPlnum()));
        }
    }

    /**
     * One handler for all click listeners installed by the view binder.
     */
    @OnClick({R.id.ibt_jpleft, R.id.iv_jpmore,
            R.id.et_com, R.id.submit, R.id.ibt_jpxin, R.id.pl_size,
            R.id.ibt_jpshare, R.id.sc_ibt_jpleft, R.id.iv_twmore, R.id.ibt_jpml
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_jpleft:
                finish();
                break;
            case R.id.iv_jpmore:
                showSettingWindow();
                break;
            case R.id.et_com:
                // Makes the edit box unfocusable so a tap opens the comment dialog instead of
                // typing in the bar.
                editText.setFocusable(false);
                // A logged-in user starts a new comment with an empty reply target. Without a
                // username, the first tap only sets "isAlert" to 1 and opens nothing; later taps
                // open the dialog.
                if (UserInfoPresenter.getLogin()) {
                    yy_uid = "";
                    yy_info = "";
                    if (!TextUtils.isEmpty(MyApp.user.username)) {
                        showCommentDialog("", "", "");
                    } else {
                        if (SpUtils.getInt(getBaseContext(), "isAlert", 0) == 0) {
                            SpUtils.setInt(getBaseContext(), "isAlert", 1);
                        } else {
                            showCommentDialog("", "", "");
                        }
                    }
                } else {
                    toLogin();
                }
                break;
            case R.id.submit:
                // Posts the current page's title so the page with that title scrolls to its end.
                EventBus.getDefault().post(mReadInfos.get(currentindex).getContentBean().getTitle(), "scrollBottom");
                break;
            case R.id.ibt_jpxin:
                // Toggles the favourite. Online with a cached Wzpl, its fav flag decides, and a
                // delete passes its favid and favtype. Otherwise the local isSC check decides, and
                // a delete passes empty ids. In every branch the heart shows the new state, and
                // the cached flag follows it when an entry exists.
                if (UserInfoPresenter.getLogin()) {
                    if (MyApp.isNetWorkConnected()) {
                        if (mWzplSparseArray != null && mWzplSparseArray.get(currentindex) != null) {
                            if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                                MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), mWzplSparseArray.get(currentindex).getFavid(), mWzplSparseArray.get(currentindex).getFavtype());
                                mWzplSparseArray.get(currentindex).setFav("0");
                                ibt_xin.setImageResource(R.drawable.sun_sc);
                            } else {
                                if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                    MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                                    mWzplSparseArray.get(currentindex).setFav("0");
                                    ibt_xin.setImageResource(R.drawable.sun_sc);
                                } else {
                                    MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                                    mWzplSparseArray.get(currentindex).setFav("1");
                                    ibt_xin.setImageResource(R.drawable.sun_ysc);
                                }
                            }
                        } else {
                            if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                                ibt_xin.setImageResource(R.drawable.sun_sc);
                                if (mWzplSparseArray.get(currentindex) != null) {
                                    mWzplSparseArray.get(currentindex).setFav("0");
                                }
                            } else {
                                MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                                if (mWzplSparseArray.get(currentindex) != null) {
                                    mWzplSparseArray.get(currentindex).setFav("1");
                                }
                                ibt_xin.setImageResource(R.drawable.sun_ysc);
                            }
                        }
                    } else {
                        if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                            MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                            if (mWzplSparseArray.get(currentindex) != null) {
                                mWzplSparseArray.get(currentindex).setFav("0");
                            }
                            ibt_xin.setImageResource(R.drawable.sun_sc);
                        } else {
                            MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                            if (mWzplSparseArray.get(currentindex) != null) {
                                mWzplSparseArray.get(currentindex).setFav("1");
                            }
                            ibt_xin.setImageResource(R.drawable.sun_ysc);
                        }
                    }
                } else {
                    toLogin();
                }
                break;
            case R.id.pl_size:
                EventBus.getDefault().post(mReadInfos.get(currentindex).getContentBean().getTitle(), "scrollBottom");
                break;
            case R.id.ibt_jpshare:
                if (UserInfoPresenter.getLogin()) {
                    // The loading dialog is closed in getShareUrl's callbacks or in showShare.
                    getShareUrl();
                    showLoadingDialog("请稍后...");
                } else {
                    toLogin();
                }
                break;
            case R.id.sc_ibt_jpleft:
                finish();
                break;
            case R.id.iv_twmore:
                showSettingWindow();
                break;
            case R.id.ibt_jpml:
                // Needs mMuLuBundle, which is only read outside favourite mode, where this button
                // is shown.
                Intent intent = new Intent(NewTwReadActivity.this, BookMuLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bookno", mMuLuBundle.bookno);
                bundle.putString("bookid", mMuLuBundle.bookid);
                bundle.putString("qkid", mMuLuBundle.qkid);
                bundle.putString("bid", mMuLuBundle.bid);
                bundle.putString("title", mMuLuBundle.title);
                bundle.putString("price", price);
                bundle.putString("yuan", yuan);
                bundle.putBoolean("isFree", isFree);
                bundle.putBoolean("formtoRead", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Subscriber(tag = "setSelectPage")
    public void setSelectPage(int page) {
        // Jumps without animation; the page change listener sets currentindex again when it fires.
        currentindex = page;
        indicatorViewPager.setCurrentItem(page, false);
    }

    /**
     * 没有登录就跳转到登录页
     */
    private void toLogin() {
        // Shows a toast and opens the login screen.
        T.showShort(MyApp.getContext(), "您是游客，请先登录哦");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Reply to an existing comment: qname becomes yy_uid and qinfo becomes yy_info, which the send
     * in bindView passes on.
     */
    @Subscriber(tag = "showCommentDialog")
    public void showCommentDialog(Plinfo plinfo) {
        yy_info = plinfo.getQinfo();
        yy_uid = plinfo.getQname();
        showCommentDialog(plinfo.getQname(), plinfo.getQinfo(), plinfo.getNich());
    }

    /**
     * 回复评论dialog
     */
    private void showCommentDialog(String name, String qinfo, String nich) {
        // An empty name clears the text; otherwise the hint names who is being answered. The
        // window is then widened to the display width.
        commentDialog.show();
        if (!TextUtils.isEmpty(name)) {
            commentDialog.sethint(name, nich);
        } else {
            commentDialog.setText();
        }
        //设置dialog的宽度充满屏幕
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        commentDialog.getWindow().setAttributes(lp);

        // The keyboard is requested 100 ms later from a Timer thread and posted back to the UI
        // thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentDialog.showKeyboard();
                    }
                });
            }
        }, 100);
    }

    /**
     * 获取分享链接
     */
    private void getShareUrl() {
        // The book number, article id and a colour are DES-encrypted with RetrofitUtils, while "1"
        // goes plain. A successful body is the share URL; any other outcome only hides the loading
        // dialog.
        try {
            HttpClient.getHttpManager().getApiService()
                    .getTwShareUrl(RetrofitUtils.encryptDES(mReadInfos.get(currentindex).getBookno()), RetrofitUtils.encryptDES(mReadInfos.get(currentindex).getContentBean().getId()),
                            "1"
                            , RetrofitUtils.encryptDES("#1F6EB1"))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                showShare(false, null, false, response.body());
                            } else {
                                hideLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideLoadingDialog();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the current page's title, its info text when not empty, and its thumb as the image
     * unless captureView is set. url serves as both the title link and the link.
     */
    private void showShare(boolean silent, String platform, boolean captureView, String url) {
        hideLoadingDialog();
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(mReadInfos.get(currentindex).getContentBean().getTitle());
        oks.setTitleUrl(url);
        if (!mReadInfos.get(currentindex).getContentBean().getInfo().equals("")) {
            oks.setText(mReadInfos.get(currentindex).getContentBean().getInfo());
        }
        if (!captureView)
            oks.setImageUrl(mReadInfos.get(currentindex).getContentBean().getThumb());
        oks.setUrl(url);
        oks.setSilent(silent);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(url, mReadInfos.get(currentindex).getContentBean().getTitle(), mReadInfos.get(currentindex).getContentBean().getInfo(), mReadInfos.get(currentindex).getContentBean().getThumb()));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // The callback ignores every result.
        oks.setCallback(new onekeysharecallback());
        oks.show(this);

    }


    @Override
    protected void onDestroy() {
        // Matches the register in bindView so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class onekeysharecallback implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    }
}

/*
 * Pages through a list of FyData articles, with one ReadFragment per page in a ViewPager driven by
 * IndicatorViewPager, plus a top bar and a bottom bar for back, settings, comment, favorite and
 * share. Pages come either from a serialized list in the intent extras or, when isTs is set, from
 * a network request for a single article; both paths end in initView. The activity talks to
 * fragments and other screens through EventBus tags: it posts font size, background, night mode,
 * load-more and scroll requests, and receives comment counts, favorite flags, extra pages and
 * reply requests. A reading-time report goes out for the first page and on every page change.
 */
package com.lorribex.fyh.fengread;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.EditText;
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
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.event.ReadClickEvent;
import com.lorribex.fyh.event.WzEvent;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.personal.presenter.MyTWaApiSCPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.LightnessControlUtil;
import com.lorribex.fyh.utils.ReadTjThread;
import com.lorribex.fyh.utils.ShareContentCustomizeDemo;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.widget.CommentDialog;
import com.lorribex.fyh.widget.MyRadioGroup;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The gesture interfaces are here only so dispatchTouchEvent can feed a GestureDetector. Every
 * callback returns false, so no gesture is consumed and touches continue through normal dispatch.
 */
public class NewFyReadActivity extends BaseActivity implements  GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener{
    private static final String TAG = "NewFyReadActivity";
    @Bind(R.id.read_viewPager)
    ViewPager mReadViewPager;

    private SwipeBackPage mSwipeBackPage;

    @Bind(R.id.read_indicator)
    FixedIndicatorView mReadIndicator;
    private IndicatorViewPager indicatorViewPager;
    /**
     * The index into this array is what is stored under "font_size" and posted with
     * "setTwFontSize". The default index 2 gives 18.
     */
    public static final int[] FONT_SIZE = new int[] {14,16,18,20,24,26};
    @Bind(R.id.ibt_jpleft)
    ImageView ibt_left;
    @Bind(R.id.iv_jpmore)
    ImageView read_setting;
    @Bind(R.id.TOPVIEW) RelativeLayout top_view;
    @Bind(R.id.et_com)
    EditText editText;
    @Bind(R.id.submit)
    ImageView plsubmit;
    @Bind(R.id.pl_size) TextView pl_size;
    private CommentDialog commentDialog;
    /**
     * Both hold "yyyy-MM-dd HH:mm:ss" strings. Each statistics report covers starttime to endtime,
     * and starttime is then set to endtime, so consecutive reports chain without gaps.
     */
    private String starttime;
    private String endtime;
    private String tagid;
    /**
     * Index of the page on screen, taken at first from the "poistion" extra. It selects the list
     * entry and the mWzplSparseArray entry that the bars display.
     */
    private int currentindex = 0;
    @Bind(R.id.bll)
    RelativeLayout bottom_view;
    View set_day;
    View set_night;
    SeekBar seekbar;
    private LayoutInflater inflate;
    /**
     * Stays null until bindView or getTsData assigns it, which is why the adapter's getCount
     * checks for null. It can grow later through setFydata.
     */
    private List<FyData> list;
    MyRadioGroup radioGroup;
    private PopupWindow settingpop;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private ImageView checkbox_light;
    /**
     * isshow records whether the bottom bar is treated as visible. isTopShow is tracked separately
     * for the top bar.
     */
    private boolean isshow = true;
    private boolean night_mode = false;
    /**
     * colors and bccolors are parallel arrays indexed by the stored "reading_bg" value: colors
     * tints the pager, bccolors the bottom bar. The radio group only ever selects indexes 0 to 4.
     */
    String[] colors = {"#FFFFFF","#eeeeee","#c1cbc3","#abbdcf","#DBDAE7","#d7c7af","#f3efe6","#3a3436"};
    String[] bccolors = {"#eeeeee","#c9c9c9","#afc2b3","#92acc7","#c8c6e3","#d7c7af","#f3efe6","#3a3436"};
    String[] fontColor = {"#090909","#090909","#090909","#090909","#202321","#202321","#e9e9e9","#e9e9e9"};
    /**
     * Current font-size index, seeded from "font_size" in initSettingPop. setting_item_click can
     * push it one step out of range, and setFontSize then clamps it back to 0 or 5.
     */
    private int pos = -1;
    /**
     * The stored reading_bg index selects one of these five buttons, so it must stay within 0 to 4
     * wherever rbId is read.
     */
    int[] rbId = new int[]{
            R.id.rb1,
            R.id.rb2,
            R.id.rb3,
            R.id.rb4,
            R.id.rb5
    };
    /**
     * True in the state where the brightness checkbox reapplies the current device brightness. It
     * becomes false once the user drags the seekbar or the checkbox applies the saved value.
     */
    private boolean isxitong = true;
    @Override
    public int getContentLayout() {
        return R.layout.activity_new_fy_read;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initSwipeBack();
        EventBus.getDefault().register(this);
        if (getIntent().getExtras()!=null){
            // These are created before either branch because setFavorite, dispatchTouchEvent and
            // setPlSize use them whether the list arrives now or later from the network.
            mMyTuWenSCBean = new MyTuWenSCBean();
            detector = new GestureDetector(this, this);
            mWzplSparseArray = new SparseArray<>();
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            starttime = sDateFormat.format(new Date());
            Bundle bundle = getIntent().getExtras();
            currentindex = bundle.getInt("poistion");
            isRw = bundle.getBoolean("isRw");
            isFy = bundle.getBoolean("isFy");
            // In the isTs branch the list is built asynchronously, and getTsData calls initView
            // itself once the response arrives. The other branch has the list at hand and runs
            // initView immediately.
            if (bundle.getBoolean("isTs")){
                String tsid = bundle.getString("tsid");
                getTsData(tsid);
            }else {
                // The new ArrayList is immediately replaced by the deserialized extra.
                list = new ArrayList<>();
                list = (List<FyData>) bundle.getSerializable("FyData");
                tagid = bundle.getString("tagid");
                initView();
            }

        }
    }
    private void initView() {
        TouchRegion touchRegion = new TouchRegion(top_view);
        touchRegion.expandViewTouchRegion(ibt_left,300);
        Indicator indicator = (Indicator) findViewById(R.id.read_indicator);
        indicatorViewPager = new IndicatorViewPager(indicator,mReadViewPager);
        indicatorViewPager.setAdapter(mIndicatorFragmentPagerAdapter);
        // The start page is selected before the change listener is registered below, so this jump
        // does not trigger page-change handling. That is why setFavorite and the first statistics
        // report are called explicitly later in this method.
        indicatorViewPager.setCurrentItem(currentindex,true);
        // Keeps one fragment on each side of the current page alive.
        indicatorViewPager.setPageOffscreenLimit(1);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
               currentindex = currentItem;
                // Swipe-back may intercept touches only on the first page. On later pages
                // interception is disallowed, so horizontal swipes move the ViewPager instead of
                // closing the activity.
                if (currentItem ==0){
                    mSwipeBackPage.setDisallowInterceptTouchEvent(false);
                }else {
                    mSwipeBackPage.setDisallowInterceptTouchEvent(true);
                }
                // Both bars are hidden instantly without animation, and isshow becomes false, so
                // each newly selected page starts with the bars hidden.
                hideView();
                setFavorite(currentItem);
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                endtime = sDateFormat.format(new Date());
                // The interval since the last report is sent on a pool thread with the newly
                // selected page's tjurl and type "4".
                FyData data= list.get(currentItem);
                ThreadPoolUtil.executor(new ReadTjThread(data.getTjurl(), starttime, endtime, "4"));
                //设置开始时间
                starttime = endtime;
                int size = list.size();
                // Load-more fires near the end of the list. For example, with size 10 it fires on
                // items 8 and 9, since both are greater than 7. It is skipped for isRw and after
                // setFydata has set isfinish. The tag depends on isFy, and the new pages come back
                // through setFydata.
                if (!isRw&&currentItem >size-3&&currentItem<size&&!isfinish){
                    EventBus.getDefault().post("", isFy?"FyloadMore":"loadMore");
                }

            }
        });
        // A stored brightness of 0 means none was saved, so the device brightness is left as it
        // is.
        night_mode = SpUtils.getBoolean(this, "night_mode", false);
        int bright = SpUtils.getInt(this, "bright", 0);
        if (bright != 0) {
            LightnessControlUtil.setBrightness(this, bright);
        }
        setFavorite(currentindex);
        // Night mode darkens both bars and swaps in the night icons. Day mode tints only the
        // bottom bar from bccolors.
        if (night_mode){

            top_view.setBackgroundColor(Color.parseColor("#333333"));
            bottom_view.setBackgroundColor(Color.parseColor("#333333"));
            plsubmit.setImageResource(R.drawable.night_pl);
            read_share.setImageResource(R.drawable.night_share);
        }else{
            int index = SpUtils.getInt(this, "reading_bg", 0);
            //下面的背景色
            bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
        }
        // The settings popup is built here so that initSettingPop wires its listeners up front.
        // showSettingWindow rebuilds it only if settingpop is null.
        View view = LayoutInflater.from(this).inflate(R.layout.reading_setting, null);
        settingpop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initSettingPop(view);
        // Sending needs non-empty text and a network connection. yy_uid and yy_info carry the
        // reply target set by showCommentDialog(Plinfo), or blanks after an et_com tap, and the
        // current page's title goes with them. The dialog is dismissed only when the send is
        // attempted; otherwise a short message is shown and the dialog stays open.
        commentDialog = new CommentDialog(NewFyReadActivity.this, R.style.commentdialog,
                new CommentDialog.CommentDialogListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.bt_send:
                                String edittext = commentDialog.getText();
                                if (!TextUtils.isEmpty(edittext)){
                                    if (MyApp.isNetWorkConnected()) {
                                        UserInfoPresenter.getKey(edittext,yy_uid,yy_info,list.get(currentindex).getTitle());
                                        commentDialog.dismiss();
                                    } else T.showShort(NewFyReadActivity.this,  "请连接您的网络！");
                                }else T.showShort(NewFyReadActivity.this,  "请输入您的评论！");

                                break;
                        }
                    }


                });
        // Closing the keyboard on every dismiss covers the send path, a cancel and an outside
        // touch alike.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ContextUtils.closeKeyboard(NewFyReadActivity.this,editText);
            }
        });

        // The dialog window gets fresh LayoutParams with y set to the screen height. The width is
        // set again in showCommentDialog each time the dialog opens.
        WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        Window win = commentDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;//设置x坐标
        params.y = height;//设置y坐标
        win.setAttributes(params);
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        commentDialog.setCanceledOnTouchOutside(true);
        //阅读统计
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endtime = sDateFormat.format(new Date());
            FyData data= list.get(currentindex);
            ThreadPoolUtil.executor(new ReadTjThread(data.getTjurl(), starttime, endtime, "4"));

        //设置开始时间
        starttime = endtime;
        // Leaves the bar's text field unfocusable so taps go to onClick rather than opening the
        // keyboard there.
        editText.setFocusable(false);
    }
    /**
     * Accepts "setTranslucent" posts and does nothing with them.
     */
    @Subscriber(tag = "setTranslucent")
    private void setTranslucent_2(boolean setTranslucent_2){
    }
    /**
     * This adapter is created during construction but reads list lazily, so getCount returns 0
     * until a list is assigned. notifyDataSetChanged in setFydata picks up appended pages.
     */
    private IndicatorViewPager.IndicatorFragmentPagerAdapter mIndicatorFragmentPagerAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return list!=null?list.size():0;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are inflated but always set to GONE, so only the pager itself is visible.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.top_bar, container, false);
            }
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each fragment receives its article, isFy, tagid, its position and the list size at
            // the moment it is created.
            final ReadFragment readFragment = ReadFragment.newInstance(list.get(position),isFy,tagid,position,list.size());
            readFragment.setOnScrolllistener(new ReadFragment.OnScrolllistener() {
                @Override
                public void onScrooll(boolean isDown) {
                    if (isDown){
                        if (isshow||isTopShow){
                            hideTopView();
                            hideRecyclerView();
                            isTopShow =false;
                            isshow = false;
                        }
                    }else {
                        if (!isshow){
                            showTopView();
                            showRecyclerView();
                            isTopShow = true;
                            isshow = true;
                        }
                    }
                }
            });
            return readFragment;
        }
    };
    private void initSwipeBack() {
        // The returned page is kept so the page-change listener can toggle touch interception
        // later.
        mSwipeBackPage = SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeSensitivity(0.7f)
                .setClosePercent(0.8f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500);
    }
    private MyTuWenSCBean mMyTuWenSCBean;
    /**
     * Fills the single shared mMyTuWenSCBean from the article at position. The favorite toggle and
     * the isSC checks read its title. An empty list leaves the previous contents in place. The
     * thumb is set twice: bigpic wins when it is non-empty.
     */
    private void setFavorite(int position) {
        if (list.size()>=1){
            FyData info= list.get(position);
            mMyTuWenSCBean.setUid(MyApp.user.uid);
            mMyTuWenSCBean.setBook_no("FY000001");
            mMyTuWenSCBean.setBookdir(info.getKeyid());
            mMyTuWenSCBean.setBooktitle(info.getZazhi());
            mMyTuWenSCBean.setThumb(info.getThumb());
            mMyTuWenSCBean.setZip(info.getZip());
            mMyTuWenSCBean.setTitle(info.getTitle());
            mMyTuWenSCBean.setWid(info.getWzid());
            mMyTuWenSCBean.setSubtitle(info.getSubtitle());
            if(!TextUtils.isEmpty(info.getBigpic())){
                mMyTuWenSCBean.setThumb((info.getBigpic()));
            }else {
                mMyTuWenSCBean.setThumb(info.getThumb());
            }
        }
    }

    private GestureDetector detector;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Subscriber(tag = "showMenuView")
    public void showMenuView(ReadClickEvent readClickEvent) {
        if (!readClickEvent.isHtmlClick){
            if (readClickEvent.isTop){
                if (isshow){
                    isshow = false;
                    hideRecyclerView();
                    isTopShow = true;
                }else {
                    isshow = true;
                    showRecyclerView();
                }
            }else {
                if (isshow){
                    isshow = false;
                    hideRecyclerView();
                    hideTopView();
                }else {
                    isshow = true;
                    showRecyclerView();
                    isTopShow = true;
                    showTopView();
                }
            }
        }
    }


    /**
     * The popup is configured again on every show. A background drawable is set because
     * PopupWindow on older platform versions only dismisses on outside touches when it has one.
     */
    private void showSettingWindow(View view) {
        if (settingpop == null) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.reading_setting, null);
            settingpop = new PopupWindow(view1,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initSettingPop(view1);
        }
        settingpop.setAnimationStyle(android.R.style.Animation_InputMethod);
        settingpop.setFocusable(true);
        settingpop.setOutsideTouchable(true);
        settingpop.setBackgroundDrawable(new BitmapDrawable());
        settingpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settingpop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Wires the settings popup: the cancel button, the day/night buttons, the background radios
     * restored from "reading_bg", and the brightness controls. It also copies the stored font
     * index, default 2, into pos.
     */
    private void initSettingPop(View view) {
        view.findViewById(R.id.setting_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingpop.dismiss();
            }
        });
        int font_size = SpUtils.getInt(MyApp.getContext(), "font_size", 2);
        pos = font_size;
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
        int index = SpUtils.getInt(this, "reading_bg", 0);
        // The stored button is checked before the change listener is attached, so restoring the
        // selection does not call setReadingBg.
        RadioButton Rb = (RadioButton) view.findViewById(rbId[index]);
        Rb.setChecked(true);
        radioGroup = (MyRadioGroup)
                view.findViewById(R.id.radiogroup);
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
        // The checkbox shows the _sys_pre drawable under automatic brightness, and also when no
        // brightness has been saved. isxitong stays true at this point in both cases.
        if (LightnessControlUtil.isAutoBrightness(this)) {

            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
        } else {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
        }
        int bright = SpUtils.getInt(this, "bright", 0);
        if (bright != 0) {
            seekbar.setProgress(bright);
        } else {
            checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
        }
        // Brightness is applied live on every progress change with a floor of 10; for example,
        // progress 3 applies 10. It is saved only when the drag ends.
        seekbar.setMax(225);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int tmpInt = seekBar.getProgress();
                if (tmpInt < 10) {
                    tmpInt = 10;
                }
                LightnessControlUtil.setBrightness(NewFyReadActivity.this, tmpInt);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging the seekbar leaves the isxitong state and switches the checkbox to the
                // plain _sys drawable.
                isxitong = false;
                checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int tmpInt = seekBar.getProgress();
                if (tmpInt < 10) {
                    tmpInt = 10;
                }
                SpUtils.setInt(NewFyReadActivity.this, "bright", tmpInt);
            }
        });
        checkbox_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isxitong is true, the saved brightness (default 23) is applied and the
                // seekbar moves to match, and setProgress applies it again through
                // onProgressChanged. Otherwise the current device brightness is reapplied with a
                // floor of 50; for example, 30 becomes 50.
                if (isxitong) {
                    checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys);
                    LightnessControlUtil.setBrightness(NewFyReadActivity.this, SpUtils.getInt(NewFyReadActivity.this, "bright", 23));
                    seekbar.setProgress(SpUtils.getInt(NewFyReadActivity.this, "bright", 23));
                    isxitong = false;
                } else {
                    checkbox_light.setBackgroundResource(R.drawable.rdif_btn_lightsetting_sys_pre);
                    int brightnessVaule = LightnessControlUtil.getNowBrightnessVaule(NewFyReadActivity.this);
                    if (brightnessVaule < 50) {
                        brightnessVaule = 50;
                    }
                    LightnessControlUtil.setBrightness(NewFyReadActivity.this, brightnessVaule);
                    isxitong = true;
                }
            }
        });
    }
    /**
     * night_mode must be assigned before the icons are refreshed, because setScState picks its
     * drawables from it. The favorite icon is redrawn only when a Wzpl is cached for the current
     * page. A "1" fav in the cache wins; otherwise the isSC check on the title decides. The mode
     * is saved at the end.
     */
    void setDayNight(boolean b) {
        night_mode = b;
        if (night_mode) {
            EventBus.getDefault().post("", "setNightMode");
            plsubmit.setImageResource(R.drawable.night_pl);
            read_share.setImageResource(R.drawable.night_share);
            if (mWzplSparseArray.get(currentindex) != null) {
                if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                    setScState(true);
                } else if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                    setScState(true);
                } else {
                    setScState(false);
                }
            }
            bottom_view.setBackgroundColor(Color.parseColor("#333333"));
        } else {
            int index = SpUtils.getInt(this, "reading_bg", 0);
            // Day mode re-posts the stored background index so the content restores it; the pager
            // background is not reset here.
            EventBus.getDefault().post(index, "setJavaScriptbgColor");
            //下面的背景色
            bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            plsubmit.setImageResource(R.drawable.sun_pl);
            read_share.setImageResource(R.drawable.sun_share);
            if (mWzplSparseArray.get(currentindex) != null) {
                if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                    setScState(true);
                } else if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                    setScState(true);
                } else {
                    setScState(false);
                }
            }
        }
        SpUtils.setBoolean(this, "night_mode", night_mode);
    }
    private boolean isFy = false;
    /**
     * Out-of-range requests show a short message and clamp pos without posting. For example, at
     * pos 5 a larger-font tap makes pos 6, which is over 5, so pos returns to 5. An in-range index
     * is posted, saved and shown with its point size; index 3 shows 20.
     */
    private void setFontSize(int fontsize) {
        if (fontsize > FONT_SIZE.length-1) {
            T.showShort(this, "已经是最大字体了");
            pos = FONT_SIZE.length-1;
        } else if (fontsize < 0) {
            T.showShort(this, "已经是最小字体了");
            pos = 0;
        } else {
            if(fontsize < 0)
                fontsize = 0;
            if (fontsize >= FONT_SIZE.length)
                fontsize = FONT_SIZE.length-1;
            EventBus.getDefault().post(fontsize,"setTwFontSize");
            SpUtils.setInt(this, "font_size", fontsize);
            T.showShort(this, "字体：" + String.valueOf(FONT_SIZE[fontsize]));
        }
    }
    //设置阅读背景
    void setReadingBg(int index) {
        if (night_mode) {
            SpUtils.setInt(this, "reading_bg", index);
        } else {
            EventBus.getDefault().post(index, "setJavaScriptbgColor");
            mReadViewPager.setBackgroundColor(Color.parseColor(colors[index]));
            bottom_view.setBackgroundColor(Color.parseColor(bccolors[index]));
            SpUtils.setInt(this, "reading_bg", index);
        }
    }
    /**
     * The view's tag must parse as an integer, or parseInt throws NumberFormatException. Tags 1
     * and 2 step pos with prefix operators, so pos changes before setFontSize checks it. Tags 3
     * and 4 reapply the current mode.
     */
    public void setting_item_click(View view) {
        int tag = Integer.parseInt(view.getTag().toString());
        switch (tag) {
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
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, but its result is ignored; super still performs the
        // actual dispatch.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

/**
 * Hides both bars instantly without animation, unlike the animated hide methods below.
 */
void hideView() {
        bottom_view.setVisibility(View.INVISIBLE);
        top_view.setVisibility(View.INVISIBLE);
        isshow = false;
}
    /**
     * Refreshes the comment count and the favorite icon from the current page's cached Wzpl before
     * the bar slides in. Nothing is refreshed when no Wzpl has been cached for this page.
     */
    private void showRecyclerView() {
        if (mWzplSparseArray.get(currentindex) != null) {
            pl_size.setText(String.valueOf(mWzplSparseArray.get(currentindex).getPlnum()));
            if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                setScState(true);
            } else if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                setScState(true);
            } else {
                setScState(false);
            }

        }
        // Starts one bar height below the final position and slides up over 200 ms. The view is
        // made visible when the animation starts.
        Animation animation = new TranslateAnimation(0, 0, bottom_view.getHeight(), 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottom_view.startAnimation(animation);
    }
    private boolean isTopShow = false;
    private void hideRecyclerView() {
        // The view is set INVISIBLE as the slide starts. The parent still draws a child that has a
        // running animation, so the slide-out remains visible while it plays.
        Animation animation = new TranslateAnimation(0, 0, 0, bottom_view.getHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        bottom_view.startAnimation(animation);
    }
    private void showTopView() {
        // A negative height makes the top bar enter from above.
        Animation animation = new TranslateAnimation(0, 0, -top_view.getHeight(), 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        top_view.startAnimation(animation);
    }
    private void hideTopView() {
        Animation animation = new TranslateAnimation(0, 0, 0, -top_view.getHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        top_view.startAnimation(animation);
    }
    /**
     * Per-page Wzpl data keyed by list index and filled by setPlSize. A missing entry means
     * nothing has been reported for that page yet.
     */
    private SparseArray<Wzpl> mWzplSparseArray;
@Subscriber(tag = "setPlSize")
    public void setPlSize(WzEvent wzEvent){
    // indexof returns 0 for an unmatched title, so such a Wzpl is stored under page 0.
    mWzplSparseArray.put(indexof(wzEvent.mTitle),wzEvent.mWzpl);
    if (mWzplSparseArray.get(currentindex) != null) {
        pl_size.setText(String.valueOf(mWzplSparseArray.get(currentindex).getPlnum()));
        if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
            setScState(true);
        } else if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
            setScState(true);
        } else {
            setScState(false);
        }
    }
}

/**
 * Picks one of four drawables from the night_mode flag and hasSc.
 */
private void setScState(boolean hasSc) {
    if (night_mode){
        ibt_xin.setImageResource(hasSc?R.drawable.night_ysc: R.drawable.night_sc);
    }else {
        ibt_xin.setImageResource(hasSc?R.drawable.sun_ysc: R.drawable.sun_sc);
    }
}
    /**
     * A linear search that returns the first page with an equal title. A title that matches
     * nothing also gives 0, the same as a match on page 0.
     */
    private int indexof(String mTitle) {
        int postion = 0;
        for (int i = 0; i < list.size(); i++) {
            if (mTitle.equals(list.get(i).getTitle())) {
                postion = i;
                break;
            }
        }
        return postion;
    }
    @Bind(R.id.ibt_jpxin)
    ImageView ibt_xin;
    @Bind(R.id.ibt_jpshare)
    ImageView read_share;

    @Subscriber(tag = "updatePlSize")
    public void updatePlSize(String mTitle){
        if (mWzplSparseArray.get(indexof(mTitle)) != null) {
            mWzplSparseArray.get(indexof(mTitle)).setPlnum(mWzplSparseArray.get(indexof(mTitle)).getPlnum() + 1);
        }
        if (mWzplSparseArray.get(currentindex) != null) {
            pl_size.setText(String.valueOf(mWzplSparseArray.get(currentindex).getPlnum()));
        }
    }

    @OnClick({R.id.ibt_jpleft, R.id.iv_jpmore,R.id.pl_size,R.id.ibt_jpxin,R.id.ibt_jpshare,R.id.et_com,R.id.submit})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ibt_jpleft:
                finish();
                break;
            case R.id.iv_jpmore:
                showSettingWindow(findViewById(R.id.iv_jpmore));
                break;
            case R.id.et_com://评论输入框
                editText.setFocusable(false);
                // Requires login. yy_uid and yy_info are cleared so the comment is sent without a
                // reply target. When the username is empty, the first tap only stores isAlert = 1
                // and opens nothing; later taps open the dialog.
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
            case R.id.submit://滚动到评论
                // Posts the current title with "scrollBottom"; the pl_size case below posts the
                // same event.
                EventBus.getDefault().post(list.get(currentindex).getTitle(), "scrollBottom");
                break;
            case R.id.ibt_jpxin:
                // Requires login. Online with a cached Wzpl, a "1" fav is deleted using its favid
                // and favtype; otherwise the isSC check on the title decides whether to delete or
                // save. Offline, or with no cached Wzpl, only the isSC check decides. The icon
                // changes at once without waiting for a result.
                if (UserInfoPresenter.getLogin()) {
                        if (MyApp.isNetWorkConnected()) {
                            if (mWzplSparseArray != null && mWzplSparseArray.size() > 0
                                    && mWzplSparseArray.get(currentindex) != null) {
                                if (mWzplSparseArray.get(currentindex).getFav().equals("1")) {
                                    MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), mWzplSparseArray.get(currentindex).getFavid(), mWzplSparseArray.get(currentindex).getFavtype());
                                    setScState(false);
                                } else {
                                    if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                        MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                                        setScState(false);
                                    } else {
                                        MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                                        setScState(true);
                                    }
                                }
                            } else {
                                if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                    MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                                    setScState(false);
                                } else {
                                    MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                                    setScState(true);
                                }
                            }
                        }else {
                            if (MyTWaApiSCPresenter.isSC(mMyTuWenSCBean.getTitle())) {
                                MyTWaApiSCPresenter.delSC(mMyTuWenSCBean.getTitle(), "", "");
                                setScState(false);
                            } else {
                                MyTWaApiSCPresenter.save(this, mMyTuWenSCBean, "0");
                                setScState(true);
                            }
                        }
                   } else {
                    toLogin();
                }
                break;
            case R.id.pl_size://进入评论
                EventBus.getDefault().post(list.get(currentindex).getTitle(), "scrollBottom");
                break;
            case R.id.ibt_jpshare:

                if (UserInfoPresenter.getLogin()) {
                    // The loading dialog shown here is hidden in getShareUrl on failure or a
                    // non-"ok" status, and in showShare on success.
                    getShareUrl(list.get(currentindex).getKeyid(),list.get(currentindex).getTjurl());
                    showLoadingDialog("请稍后...");
                } else {
                    toLogin();
                }
                break;
        }

    }

    /**
     * Shows a short message and starts LoginActivity. This activity is not finished, so it is
     * still there when the user returns.
     */
    private void toLogin() {
        T.showShort(MyApp.getContext(), "您是游客，请先登录哦");
        Intent intent2Login = new Intent(NewFyReadActivity.this, LoginActivity.class);
        startActivity(intent2Login);
    }

    private String yy_uid;
    private String yy_info;
    /**
     * Reply request: the target's qname and qinfo are kept for the send handler, and the dialog
     * opens with a hint built from qname and nich.
     */
    @Subscriber(tag = "showCommentDialog")
    public void showCommentDialog(Plinfo mPlinfo) {
        yy_uid = mPlinfo.getQname();
        yy_info = mPlinfo.getQinfo();
        showCommentDialog(mPlinfo.getQname(), mPlinfo.getQinfo(), mPlinfo.getNich());
    }

    /**
     * The dialog is shown before its hint or text is set, and its width is widened to the screen
     * width. The keyboard is requested after 100 ms on a Timer thread, so runOnUiThread is needed
     * to touch the dialog.
     */
    private void showCommentDialog(String qname, String qinfo, String nich) {
        commentDialog.show();
        if (!TextUtils.isEmpty(qname)) {
            commentDialog.sethint(qname, nich);
        }else {
            commentDialog.setText();
        }
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = commentDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth());    //宽度设置为屏幕宽度
        commentDialog.getWindow().setAttributes(p);     //设置生效
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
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
    @Subscriber(tag = "setFydata")
    public void setFydata(List<FyData> fydata) {
        if (fydata.size()<1){
            //没有更多数据
            isfinish = true;
        }else {
        list.addAll(fydata);
        indicatorViewPager.notifyDataSetChanged();
        }
    }
    boolean isfinish = false;
    private boolean isRw  = false;
    /**
     * Every value except the first argument "1" goes through Des.encryptDES. Retrofit delivers
     * this callback on the main thread, so the dialog and toast calls can run directly. An "ok"
     * status carries the url used for sharing.
     */
    private void getShareUrl(String keyid, String tjurl){
        try {
            HttpClient.getHttpManager().getApiService().getShareUrl("1", Des.encryptDES("YOUR_APP_KEY","YOUR_DES_KEY"),
                    Des.encryptDES(keyid,"YOUR_DES_KEY"),
                            Des.encryptDES(MyApp.devid,"YOUR_DES_KEY"),
                            Des.encryptDES(MyApp.user.uid,"YOUR_DES_KEY"),
                            Des.encryptDES(tjurl,"YOUR_DES_KEY")
                    ).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getString("status").equals("ok")){
                            String url = jsonObject.getString("url");
                            showShare(false,null, false,url);
                        } else {
                            hideLoadingDialog();
                            T.showShort(NewFyReadActivity.this, "分享失败，请稍后重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    hideLoadingDialog();
                    T.showShort(NewFyReadActivity.this, "分享失败，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a share dialog from the current page and the fetched url. The text is set only for a
     * non-empty subtitle. captureView false adds bigpic as the image, and a null platform leaves
     * the platform choice to the dialog.
     */
    private void showShare(boolean silent, String platform, boolean captureView,String url) {
        hideLoadingDialog();
        final OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle(list.get(currentindex).getTitle());

        oks.setTitleUrl(url);

        if (!list.get(currentindex).getSubtitle().equals("")) {
            oks.setText(list.get(currentindex).getSubtitle());
        }

        if(!captureView){
            oks.setImageUrl(list.get(currentindex).getBigpic());
        }

        oks.setUrl(url);

        oks.setSilent(silent);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(url,list.get(currentindex).getTitle(),
                list.get(currentindex).getSubtitle(),
                list.get(currentindex).getBigpic()));

        oks.setTheme(OnekeyShareTheme.CLASSIC); // 设置经典主题
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        //回调
        oks.setCallback(new onekeysharecallback());
        oks.show(this);
    }
    /**
     * All three share callbacks are empty, so no share outcome reaches this screen.
     */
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

    /**
     * Most request values are encrypted with RetrofitUtils.encryptDES, while devtype is sent as
     * plain "1" and devid comes from RetrofitUtils.getDevid(). The mapped response is observed
     * through RxSchedulers.applySchedulers, and errors are ignored.
     */
    private void getTsData(final String tsid) {
        try {
//        初始化公共参数
            HashMap<String, String> params = new HashMap<>();
            Log.i("MainActivity", "getTsData: " + MyApp.user.uid);
            params.put("appkey", RetrofitUtils.encryptDES("YOUR_APP_KEY"));
            params.put("uid", RetrofitUtils.encryptDES(MyApp.user.uid));
            params.put("tsid", RetrofitUtils.encryptDES(tsid));
            params.put("devtype", "1");
            params.put("devid", RetrofitUtils.getDevid());
            HttpClient.getHttpManager().getApiService().getTsWz(params).map(new RetrofitUtils.HttpResponseFunc<DetailData>()
            )
                    .compose(RxSchedulers.<DetailData>applySchedulers())
                    .subscribe(new Observer<DetailData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DetailData date) {
                            //请求文章
                            if (date != null) {

                                // Only type "1" becomes a page: a single-item list is built from
                                // the response, tagid is taken from it, and initView runs.
                                if (date.getType().equals("1")) {
                                    FyData mFyData = new FyData();
                                    mFyData.setType(date.getType());
                                    mFyData.setTitle(date.getTitle());
                                    mFyData.setBookno(date.getBookno());
                                    mFyData.setWzid(date.getWzid());
                                    mFyData.setSubtitle(date.getSubtitle());
                                    mFyData.setZazhi(date.getZazhi());
                                    mFyData.setBook_title(date.getBook_title());
                                    mFyData.setThumb(date.getThumb());
                                    mFyData.setBigpic(date.getBigpic());
                                    mFyData.setZip(date.getZip());
                                    mFyData.setPubtime(date.getPubtime());
                                    mFyData.setSeq(String.valueOf(date.getSeq()));
                                    mFyData.setTjurl(date.getTjurl());
                                    mFyData.setViewnum(date.getViewnum());
                                    mFyData.setKeyid(date.getKeyid());
                                    mFyData.setAdtype(date.getAdtype());
                                    mFyData.setOpentype(date.getOpentype());
                                    list = new ArrayList<>();
                                    list.add(mFyData);
                                    tagid = date.getTagid();
                                    initView();
                                } else {
                                    //根据ADTYPE，设置不同的布局
                                    switch (date.getAdtype()) {
                                        case "6":
                                            date.itemType = 4;
                                            break;
                                        case "7":
                                            date.itemType = 6;
                                            break;
                                    }


                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Subscriptions are active only between onResume and onPause, so events posted while the
        // activity is paused are not received here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters again so the bus holds no reference after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}

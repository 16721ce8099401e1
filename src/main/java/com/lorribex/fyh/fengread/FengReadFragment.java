/*
 * Shows a tabbed pager of reading channels under a top bar that has a check-in button on the left
 * and a search button on the right. Channels come first from the local FengReadDao store in
 * syncChannels and later from the presenter, which calls getChannelsResult; that method fills the
 * fragment's myChannels and otherChannels lists, and these are handed to the tab adapter, the
 * ChannelPagerAdapter and the channel edit dialog. EventBus subscribers then add, delete, move or
 * replace channels and refresh both adapters. A separate path fetches check-in data whenever the
 * fragment becomes visible, redraws the left icon and may show a points dialog once per day.
 * bindView must run first, since it creates the lists and registers with the bus that onDestroy
 * leaves.
 */
package com.lorribex.fyh.fengread;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.ChannelPagerAdapter;
import com.lorribex.fyh.adapter.ViewPagerAdapter;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bean.personalbean.IntegralCentreBean;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.database.FengReadDao;
import com.lorribex.fyh.event.ChannelEvent;
import com.lorribex.fyh.event.NewChannelEvent;
import com.lorribex.fyh.fengread.contract.FengReadContract;
import com.lorribex.fyh.fengread.presenter.FengReadPresenter;
import com.lorribex.fyh.personal.presenter.SharePresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.QianDaoActivity;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.ChannelDialogFragment;
import com.lorribex.fyh.widget.JiFenDialog;
import com.lorribex.fyh.widget.TopBar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FengReadFragment extends BaseFragment implements FengReadContract.View {
    private static final String TAG = FengReadFragment.class.getSimpleName();
    @Bind(R.id.siv_fengread)
    ScrollIndicatorView mSivFengread;
    @Bind(R.id.vp_fengread)
    ViewPager mVpFengread;
    @Bind(R.id.iv_edit)
    ImageButton mIvEdit;
    @Bind(R.id.topbar)
    TopBar topbar;
    ViewPagerAdapter mPagerAdapter;
    /**
     * Selected channels shown as tabs and pages. The list is created once in bindView and
     * afterwards only refilled in place, so any adapter holding it sees the new contents.
     */
    private List<Channel> myChannels;
    /**
     * Unselected channels, kept for the edit dialog and for saving, and refilled together with
     * myChannels.
     */
    private List<Channel> otherChannels;
    /**
     * Tab adapter, rebuilt on each getChannelsResult. It is null until the first channel result
     * arrives, which update checks for.
     */
    private MyAdapter mMyAdapter;
    private ChannelPagerAdapter mChannelPagerAdapter;
    private List<BaseFragment> mFragments;
    private JiFenDialog mJiFenDialog;
    /**
     * Image of the first ad from a "jf_tc_tag" event whose adtype is "1". It is attached to the
     * points dialog data and stays null until such an event arrives.
     */
    private String pic;
    /**
     * Left text view of the top bar, taken in bindView; until then it is null and qdXianShi draws
     * nothing.
     */
    private TextView LeftView;


    public static FengReadFragment newInstance() {
        Bundle args = new Bundle();
        FengReadFragment fragment = new FengReadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call builds a new FengReadPresenter for the current activity and this view; no instance
     * is kept in this class.
     */
    @Override
    public FengReadPresenter getPresenter() {
        return new FengReadPresenter(getActivity(), this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_fengread;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onSupportVisible() {
        //请求完成后  在getQianDaoTag 对打卡信息进行处理
        SharePresenter.getPostApijifenInfo(getActivity(), "IntegralCentre_TAG");
        // Redraws the left icon at once from the current MyApp values, without waiting for the
        // request; getQianDaoTag redraws it again when the result comes back under the same tag.
        qdXianShi(LeftView, "");

        super.onSupportVisible();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration lets the @Subscriber methods below receive events.
        EventBus.getDefault().register(this);
         LeftView = topbar.getLeftView();
        topbar.setTitle("小文")
                .setLeftBtnBackground(R.drawable.my_left_qd_img,"")
                .setRightBtnBackground(R.drawable.search,"")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        // Guests are sent to the login screen and nothing else happens.
                        if (!UserInfoPresenter.getLogin()){
                            T.showShort(getContext(),"您是游客,请先登录或注册!");
                            NextView.nextView(getActivity(),LoginActivity.class);
                            return;
                        }

                        //友盟统计
                        com.umeng.analytics.MobclickAgent.onEvent(MyApp.getContext(),"tanchuang");
                        // QianDaoActivity opens directly unless qiandao is "0" and yiqiandao is
                        // empty or anything other than "0" or "1"; only in that case is check-in
                        // data requested from the server instead.
                        if (MyApp.qiandao.equals("0")){
                            //未签到
                            if (!MyApp.yiqiandao.isEmpty()&&(MyApp.yiqiandao.equals("0")||MyApp.yiqiandao.equals("1"))){
                                //跳转详情页面
                                NextView.nextView(getActivity(), QianDaoActivity.class);
                            }else{//签到用户信息（网络请求）
                                SharePresenter.getApijifenJfget(getActivity());
                            }

                        }else{//已签到
                            //跳转详情页面
                            NextView.nextView(getActivity(), QianDaoActivity.class);
                        }

                    }
                    @Override
                    public void rightClick() {
                        //友盟统计事件
                        FengYueSearchFragment fengYueSearchFragment = FengYueSearchFragment.newInstance("", "");
                        start(fengYueSearchFragment);

                        MobclickAgent.onEvent(MyApp.getContext(), "fy_search");
                    }
                });

        myChannels = new ArrayList<>();
        otherChannels = new ArrayList<>();
        float unSelectSize = 12.0f;
        float selectSize = unSelectSize * 1.3f;
        mSivFengread.setOnTransitionListener(new OnTransitionTextListener().setColor(getActivity().getResources().getColor(R.color.colorPrimary), Color.BLACK));
        mSivFengread.setScrollBar(new DrawableBar(getActivity(), R.drawable.ic_fengread_tab, ScrollBar.Gravity.TOP));
        mSivFengread.setSplitAuto(false);
        // Keeps two pages on each side of the current one alive, so nearby channel pages are not
        // rebuilt while swiping.
        mVpFengread.setOffscreenPageLimit(2);
        mVpFengread.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the pager-to-tab half of the sync; set wires the tab-to-pager half.
                mSivFengread.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs last because it may call getChannelsResult, which needs the lists created above.
        syncChannels();
    }

    /**
     * 同步频道
     */

    private void syncChannels() {
        // A failure while reading or splitting the stored channels, including a null sel value,
        // falls back to the same server fetch as an empty store.
        try {
            List<Channel> channels = FengReadDao.getChannels();
            if (channels.size() > 0) {
                List<Channel> otherChannelList = new ArrayList<>();
                // Moves channels whose sel is "0" out of the loaded list, using the iterator's
                // remove to avoid a ConcurrentModificationException. For stored sels "1", "0", "1"
                // the tabs get two channels and the other list gets one.
                for (Iterator<Channel> it = channels.iterator(); it.hasNext(); ) {
                    Channel channel = it.next();
                    if (channel.getSel().equals("0")) {
                        otherChannelList.add(channel);
                        it.remove();
                    }
                }
                // Shows the stored channels at once, then asks the presenter for channels with
                // false. The stored split is saved again with true only when
                // AppSpDao.getChannelIsUpdate returns false.
                getChannelsResult(channels, otherChannelList);
                getPresenter().getChannels(false);
                if (!AppSpDao.getChannelIsUpdate()) {
                    getPresenter().saveChannels(channels, otherChannelList, true);
                }
            } else {
                // Nothing is stored, so only the presenter's fetch with true supplies channels.
                getPresenter().getChannels(true);
            }
        } catch (Exception e) {
            getPresenter().getChannels(true);
            e.printStackTrace();
        }
    }



    @OnClick(R.id.iv_edit)
    public void onViewClicked() {
        // The dialog gets the fragment's own list objects. On dismiss, whatever they hold at that
        // moment is saved and redrawn, without jumping back to the first tab.
        final ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(myChannels, otherChannels);
        dialogFragment.show(getChildFragmentManager(), "CHANNEL");
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getPresenter().saveChannels(myChannels, otherChannels, true);
                update(false);
            }
        });
    }


    /**
     * Sets up the tab strip over the given list: a new MyAdapter stored in mMyAdapter, text
     * colours, the top scroll bar and a listener that moves the pager when a tab is picked. It
     * ends by selecting the first tab with animation.
     */
    private void set(ScrollIndicatorView indicator, List<Channel> myChannels) {
        float unSelectSize = 12.0f;
        float selectSize = unSelectSize * 1.3f;
        indicator.setAdapter(mMyAdapter = new MyAdapter(myChannels));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getActivity().getResources().getColor(R.color.colorPrimary), Color.BLACK));
        indicator.setScrollBar(new DrawableBar(getActivity(), R.drawable.ic_fengread_tab, ScrollBar.Gravity.TOP));
        indicator.setSplitAuto(false);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                mVpFengread.setCurrentItem(select);
            }
        });
        indicator.setCurrentItem(0, true);
    }


    @Subscriber
    private void channelEvent(ChannelEvent event) {
        switch (event.eventType) {
            // 301 adds a channel, 302 deletes one, 303 moves one. Each is applied to the tab
            // adapter's list, which the pager adapter shares, and then the pages follow.
            case 301:
                mMyAdapter.addItem(event.mChannel);
                break;
            case 302:
                // Moves to the first page before removing the channel, so the selected page index
                // still falls within the shorter list.
                mVpFengread.setCurrentItem(0);
                mMyAdapter.delItem(event.mChannel);
                break;
            case 303:
                mMyAdapter.swapItems(event.fromPos, event.toPos);
                break;
            default:
                break;
        }
        // Runs for every event type, including unknown ones.
        mChannelPagerAdapter.notifyDataSetChanged();
    }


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
     * Copies into the existing lists instead of replacing them, then rebuilds both the tab adapter
     * and the pager adapter over this.myChannels. The lists must already exist, so this depends on
     * bindView having run.
     */
    @Override
    public void getChannelsResult(List<Channel> myChannels, List<Channel> otherChannels) {
        this.myChannels.clear();
        this.myChannels.addAll(myChannels);
        this.otherChannels.clear();
        this.otherChannels.addAll(otherChannels);
        set(mSivFengread, this.myChannels);
        mChannelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, this.myChannels);
        mVpFengread.setAdapter(mChannelPagerAdapter);
    }

    @Override
    public void saveChannelsResult(boolean isSucess) {

    }

    private void update(final boolean isDel) {
        // Resets the tab data to myChannels before telling the pager to refresh, as the
        // new-channel event does.
        if (mMyAdapter == null || mChannelPagerAdapter == null) {
            // Returns quietly when no channel result has built the adapters yet.
            return;
        }
        mMyAdapter.updateData(myChannels);
        mChannelPagerAdapter.notifyDataSetChanged();
        // True also selects the first tab; onViewClicked passes false.
        if (isDel) {
            mSivFengread.setCurrentItem(0);
        }
    }

    @Subscriber(tag = "setCurrentItem")
    private void setCurrentItem(int index) {
        // Jumps without a scroll animation; the page listener from bindView then moves the tab to
        // match.
        mVpFengread.setCurrentItem(index, false);
    }

    //兴趣标签保存后（FengYueTagFragment），按用户的新选择重新向服务器取频道
    @Subscriber(tag = "userSetTag")
    private void userSetTag(String tagids) {
        // Passes true, as syncChannels does when nothing is stored.
        getPresenter().getChannels(true);
    }

    @Subscriber
    private void updateChannel(NewChannelEvent event) {
        // If any part of the event is null, the current channels stay as they are.
        if (event != null && event.myChannels != null && event.otherChannels != null) {
            // Copies into the existing list objects, so the tab adapter, the pager adapter and
            // the edit dialog all keep sharing the same lists.
            List<Channel> newMyChannels = new ArrayList<>(event.myChannels);
            List<Channel> newOtherChannels = new ArrayList<>(event.otherChannels);
            myChannels.clear();
            myChannels.addAll(newMyChannels);
            otherChannels.clear();
            otherChannels.addAll(newOtherChannels);
            mMyAdapter.updateData(myChannels);
            mChannelPagerAdapter.notifyDataSetChanged();
        }
    }
    public void getJiFenDialogData(IntegralCentreBean integralCentreBean) {

            String today_isshow_tag = SpUtils.getString(MyApp.getContext(), "today_isshow_tag", "");
            // The dialog shows only when the data is non-null, its status is not 1, the stored
            // "today_isshow_tag" differs from today's getDate value, and the "isshowjfdialog" int
            // is 0, which is also its default when unset. showJiFenDialog then stores today, so
            // this path shows the dialog at most once per GMT+08 day.
            if (integralCentreBean != null && !getDate().equals(today_isshow_tag) && integralCentreBean.getStatus() != 1&&SpUtils.getInt(MyApp.getContext(),"isshowjfdialog",0)==0) {
                //未签到
                integralCentreBean.setPic(pic);
                showJiFenDialog(integralCentreBean);
            }
    }

    /**
     * Touching outside the dialog closes it. Today's date is stored only after show, and that
     * stored value is what getJiFenDialogData compares against.
     */
    private void showJiFenDialog(IntegralCentreBean integralCentreBean) {
        mJiFenDialog = new JiFenDialog(getActivity(), R.style.commentdialog, integralCentreBean);
        WindowManager wm = getActivity().getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        mJiFenDialog.setCanceledOnTouchOutside(true);
        mJiFenDialog.show();
        SpUtils.setString(MyApp.getContext(), "today_isshow_tag", getDate());
    }


    @Subscriber(tag = "jf_tc_tag")
    public void getImg(List<AdGGInfo> lGGinfoList) {
        // Only the first ad is read; an empty list leaves pic unchanged.
        if (lGGinfoList.size() > 0) {
            final AdGGInfo gGinfo = lGGinfoList.get(0);
            String adtype = gGinfo.getAdtype();
            if ("1".equals(adtype)) {
                pic = gGinfo.getPic();
            }
        }
    }

    //   获取打卡信息状态
    @Subscriber(tag = "IntegralCentre_TAG")
    public void  getQianDaoTag(IntegralCentreBean integralCentreBean){

        // Null data changes nothing; otherwise the icon is redrawn and the dialog rules are
        // checked.
        if (integralCentreBean!=null){
            qdXianShi(LeftView,"");
            getJiFenDialogData(integralCentreBean);
        }
    }







    //判断是否显示签到
    public  void qdXianShi(TextView tv,String zanNum){

        //打卡
        Drawable tv_my_left_r;

        if (tv!=null){
            // The add icon is chosen only when qiandao is "0" and yiqiandao is neither "0" nor
            // "1", which includes an empty value. Every other case uses my_left_qd_img, the same
            // icon bindView sets.
            if (MyApp.qiandao.equals("0")){
                //未签到
                if (MyApp.yiqiandao.equals("0")||MyApp.yiqiandao.equals("1")){
                    //未签到
                    tv_my_left_r = getResources().getDrawable(R.drawable.my_left_qd_img);

                }else{

                    tv_my_left_r = getResources().getDrawable(R.drawable.my_left_qd_add_img);
                }
            }else{//已签到

                tv_my_left_r = getResources().getDrawable(R.drawable.my_left_qd_img);
            }

            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            tv_my_left_r.setBounds(0, 0, tv_my_left_r.getMinimumWidth(), tv_my_left_r.getMinimumHeight());
            //使用setCompoundDrawables这个方法设置一下
            tv.setCompoundDrawables(tv_my_left_r,
                    null,null,
                    null);
            // Every caller here passes an empty string, so the icon shows without text.
            tv.setText(zanNum);
        }
    }



    @Override
    public void onDestroy() {

        // Ends the registration made in bindView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Returns today's date as yyyy-MM-dd in GMT+08, used as the once-a-day marker; at 17:00 UTC
     * the result is already the next calendar day.
     */
    public String getDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Tab adapter over a list it keeps by reference. When that list is myChannels, addItem,
     * delItem and swapItems change the fragment's own list.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {
        private List<Channel> mChannels;

        public MyAdapter(List<Channel> channels) {
            mChannels = channels;
        }

        /**
         * Replaces the held list; callers pass myChannels, so the shared reference is kept.
         */
        public void updateData(List<Channel> myChannels) {
            mChannels = myChannels;
            notifyDataSetChanged();
        }

        public void addItem(Channel channel) {
            mChannels.add(channel);
            notifyDataSetChanged();
        }

        /**
         * Removes the first channel whose tag id equals the given one; with tag ids A, B, C and a
         * channel B, index 1 is removed. When nothing matches, the list and the view are left
         * untouched.
         */
        public void delItem(Channel channel) {
            int index = -1;
            for (int i = 0; i < mChannels.size(); i++) {
                if (mChannels.get(i).getTag_id().equals(channel.getTag_id())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mChannels.remove(index);
                notifyDataSetChanged();
            }
        }

        /**
         * Exchanges the two positions instead of moving one: [A, B, C] with 0 and 2 becomes [C, B,
         * A]. Out-of-range positions throw IndexOutOfBoundsException.
         */
        public void swapItems(int fromPos, int toPos) {
            Collections.swap(mChannels, fromPos, toPos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as no tabs.
            return mChannels != null ? mChannels.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // The root of layout_tab_top is cast to TextView below, so it must stay a
                // TextView.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_tab_top, viewGroup, false);
            }
            TextView textView = (TextView) convertView;
            // Each tab is 50dp wide, converted to pixels for the current screen density.
            textView.setWidth(ContextUtils.dip2px(MyApp.getContext(), 50.0f));
            textView.setText(mChannels.get(position).getTitle());
            return convertView;
        }
    }

}

/*
 * Hosts an orders screen that holds two switchable child fragments, a VIP-status view and an
 * order-status view, inside the fl_account container, with two text tabs that choose between them.
 * bindView registers on EventBus, creates or recovers the fragments into mFragments, then sets up
 * the top bar; onDestroy unregisters. onClick and onBackToFirstFragment show one fragment and hide
 * the other, using VIPSTATUS and ORDERSTATUS as indexes into mFragments. Tagged EventBus events
 * open a book detail screen, open a list screen for a VIP entry, or close this screen.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BookList;
import com.lorribex.fyh.bean.personalbean.MyVipStatusBean;
import com.lorribex.fyh.bookstore.BookInfoActivity;
import com.lorribex.fyh.bookstore.QkListActivity;
import com.lorribex.fyh.personal.ui.fragment.myorder.OrderStatusFragment;
import com.lorribex.fyh.personal.ui.fragment.myorder.VipStatusFragment;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.ui.basefragment.BaseLazyMainFragment;
import com.lorribex.fyh.widget.TopBar;

import me.yokeyword.fragmentation.SupportFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的订购
 *
 */
public class MyOrderActivity extends BaseActivity implements BaseLazyMainFragment.OnBackToFirstListener{

    @Bind(R.id.tv_vip_status)
    TextView tvVipStatus;
    @Bind(R.id.tv_order_info)
    TextView tvOrderInfo;
    @Bind(R.id.fl_account)
    FrameLayout flAccount;
    @Bind(R.id.tv_lfet)
    TextView tvLfet;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.topbar)
    TopBar topbar;
    /**
     * Indexed by VIPSTATUS (0) and ORDERSTATUS (1), and filled in bindView before any tab click or
     * back-to-first call reads it.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered first so the @Subscriber methods below receive events while the activity
        // lives; unregister in onDestroy is its pair.
        EventBus.getDefault().register(this);
        // savedInstanceState is null only on a fresh start; after recreation the else branch looks
        // up the fragments by class instead of creating new instances.
        if (savedInstanceState == null) {
            mFragments[VIPSTATUS] = VipStatusFragment.newInstance();
            mFragments[ORDERSTATUS] = OrderStatusFragment.newInstance();

            // Both fragments are added to fl_account with index VIPSTATUS shown, so the VIP tab is
            // the one visible at first.
            loadMultipleRootFragment(R.id.fl_account, VIPSTATUS,
                    mFragments[VIPSTATUS],
                    mFragments[ORDERSTATUS]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[VIPSTATUS] = findFragment(VipStatusFragment.class);
            mFragments[ORDERSTATUS] = findFragment(OrderStatusFragment.class);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to, or
        // holding, this finished instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView() {
        topbar.setTitle("我的订购").
                setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").
                setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        MyOrderActivity.this.finish();
                    }

                    @Override
                    public void rightClick() {
                    /* 右键点击事件 */

                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_order;
    }

    public static final int VIPSTATUS = 0;
    public static final int ORDERSTATUS = 1;

    @OnClick({R.id.tv_vip_status, R.id.tv_order_info})
    public void onClick(View view) {
        // Each tab swaps which of tvLfet and tvRight is visible, highlights its own text, greys
        // the other and shows its fragment while hiding the other; for example, tapping
        // tv_order_info shows mFragments[1] and hides mFragments[0].
        switch (view.getId()) {
            case R.id.tv_vip_status:
                tvRight.setVisibility(View.GONE);
                tvLfet.setVisibility(View.VISIBLE);
                tvVipStatus.setTextColor(getResources().getColor(R.color.my_page_text_mr_color));
                tvOrderInfo.setTextColor(getResources().getColor(R.color.tab_unselect));
                showHideFragment(mFragments[VIPSTATUS], mFragments[ORDERSTATUS]);
                break;
            case R.id.tv_order_info:
                tvRight.setVisibility(View.VISIBLE);
                tvLfet.setVisibility(View.GONE);
                tvOrderInfo.setTextColor(getResources().getColor(R.color.my_page_text_mr_color));
                tvVipStatus.setTextColor(getResources().getColor(R.color.tab_unselect));
                showHideFragment(mFragments[ORDERSTATUS], mFragments[VIPSTATUS]);
                break;
        }
    }

    @Override
    public void onBackToFirstFragment() {
        // The first fragment is the VIP one; tab colors and tvLfet/tvRight visibility are not
        // updated here.
        showHideFragment(mFragments[VIPSTATUS], mFragments[ORDERSTATUS]);
    }

    @Subscriber(tag = "switchContentFragment")
    public void switchContentFragment(BookList bookInfo) {
        BookInfoActivity.newInstance(this, bookInfo);

    }

    @Subscriber(tag = "viphd_tag")
    public void getDG(MyVipStatusBean myVipStatusBean) {
        if (myVipStatusBean != null) {
            // Forwards the entry's gotid, title and type to the list screen; a null event opens
            // nothing.
            QkListActivity.newInstance(this, myVipStatusBean.getGotid(), myVipStatusBean.getTitle(), myVipStatusBean.getType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscriber(tag = "viptz_tag")
    public void getTZSC(String isSc) {
        // Any non-empty string closes this screen; an empty one is ignored.
        if (!isSc.isEmpty()) {
            finish();
        }

    }

}

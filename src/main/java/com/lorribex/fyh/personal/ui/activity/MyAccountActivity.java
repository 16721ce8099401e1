/*
 * Shows the user's account screen with two tabs, recharge and records, each backed by a fragment
 * inside fl_account. bindView creates both fragments on a fresh start, or looks up the restored
 * ones after recreation, and then sets up the top bar. A tab click swaps which fragment is shown
 * and which indicator and text colour mark the active tab. onBackToFirstFragment returns to the
 * recharge fragment.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.ui.fragment.myaccount.MyAccountChongZhiFragment;
import com.lorribex.fyh.personal.ui.fragment.myaccount.MyAccountJLFragment;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.ui.basefragment.BaseLazyMainFragment;
import com.lorribex.fyh.widget.TopBar;

import me.yokeyword.fragmentation.SupportFragment;

public class MyAccountActivity extends BaseActivity implements BaseLazyMainFragment.OnBackToFirstListener {


    @Bind(R.id.tv_account_lfet)
    TextView tvAccountLfet;
    @Bind(R.id.tv_account_right)
    TextView tvAccountRight;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_chongzhi)
    TextView tv_Chuzhi;
    @Bind(R.id.tv_jilu)
    TextView tv_Jilu;
    @Bind(R.id.fl_account)
    FrameLayout fl_Account;
    /**
     * Indexed by CHONG_ZHI (0, recharge) and JI_LU (1, records). Both slots must be filled before
     * onClick or onBackToFirstFragment calls showHideFragment.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    public static final int CHONG_ZHI = 0;
    public static final int JI_LU = 1;




    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mFragments[0] = MyAccountChongZhiFragment.newInstance();
            mFragments[1] = MyAccountJLFragment.newInstance();
            // Adds both fragments to fl_account in one call with index 0 shown, so recharge is
            // visible and records is present but hidden.
            loadMultipleRootFragment(R.id.fl_account, 0, mFragments[CHONG_ZHI], mFragments[JI_LU]);
        } else {
            // After recreation the existing fragment instances are looked up by class and reused
            // instead of being created a second time.
            mFragments[0] = findFragment(MyAccountChongZhiFragment.class);
            mFragments[1] = findFragment(MyAccountJLFragment.class);
        }
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_chongzhi, R.id.tv_jilu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chongzhi: {
                // The left and right indicators are toggled opposite each other, so exactly one is
                // visible: left for recharge, right for records.
                tvAccountRight.setVisibility(View.GONE);
                tvAccountLfet.setVisibility(View.VISIBLE);
                tv_Chuzhi.setTextColor(getResources().getColor(R.color.my_page_text_mr_color));
                tv_Jilu.setTextColor(getResources().getColor(R.color.tab_unselect));
                showHideFragment(mFragments[CHONG_ZHI], mFragments[JI_LU]);

            }
            break;
            case R.id.tv_jilu: {
                tvAccountRight.setVisibility(View.VISIBLE);
                tvAccountLfet.setVisibility(View.GONE);
                tv_Jilu.setTextColor(getResources().getColor(R.color.my_page_text_mr_color));
                tv_Chuzhi.setTextColor(getResources().getColor(R.color.tab_unselect));
                showHideFragment(mFragments[JI_LU], mFragments[CHONG_ZHI]);
            }
            break;
            default:
                break;
        }
    }

    private void initView() {
        topbar.setTitle("我的账户").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    // 回到第一个 fragment（充值页）
    @Override
    public void onBackToFirstFragment() {
        // Only switches the visible fragment. Unlike onClick, it leaves the tab indicators and
        // text colours as they were.
        showHideFragment(mFragments[CHONG_ZHI], mFragments[JI_LU]);
    }
}

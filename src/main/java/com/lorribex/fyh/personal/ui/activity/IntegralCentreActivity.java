/*
 * Shows the signed-in user's nickname, the MyApp.fengb value and avatar, plus a button that opens
 * QianDaoActivity. ButterKnife fills the view fields in onCreate. bindView registers the activity
 * with the default EventBus and fills the views from static state on MyApp, and onDestroy
 * unregisters it to balance that call. No presenter is used, since getPresenter returns null.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.customview.CircleImageView;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.widget.TopBar;

import org.simple.eventbus.EventBus;

//锋阅币中心
public class IntegralCentreActivity extends BaseActivity {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.ima_user_pic)
    CircleImageView imaUserPic;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_vip)
    TextView tvUserVip;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView() {
        tvUserName.setText(MyApp.user.necheng);
        tvUserVip.setText(MyApp.fengb);
        // If the avatar at MyApp.user.face cannot be loaded, Glide shows the user_pic drawable
        // instead.
        Glide.with(this).load(MyApp.user.face).error(R.drawable.user_pic).crossFade().into(imaUserPic);
        topbar.setTitle("锋阅币中心").setLeftBtnVisable(true).setRightBtnVisable(false)
                .setLeftBtnBackground(R.drawable.back, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {

                    @Override
                    public void leftClick() {
                        // The left button only closes the screen; the right button is hidden and
                        // its handler does nothing.
                        finish();
                    }

                    @Override
                    public void rightClick() {

                    }
                });
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_integral_centre;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The binder calls this through a debouncing listener on bt_qd, so rapid repeated taps do not
     * each start QianDaoActivity.
     */
    @OnClick({R.id.bt_qd})
    public void onViewClicked() {
        NextView.nextView(this, QianDaoActivity.class);
    }
}

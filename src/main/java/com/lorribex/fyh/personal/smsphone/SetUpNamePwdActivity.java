/*
 * Lets a newly bound user choose a username and password. Submitting validates both through
 * SMSPresenter and sends them to the server. The reply arrives on the event bus as the saved name,
 * which is stored on the app-wide user before user info is refreshed and the screen closes. The
 * eye icon toggles whether the password is shown.
 */
package com.lorribex.fyh.personal.smsphone;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.smsphone.http.SMSPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 设置用户名密码
 */
public class SetUpNamePwdActivity extends BaseActivity {

    @Bind(R.id.et_sms_nc)
    EditText etSmsNc;
    @Bind(R.id.et_sms_pwd)
    EditText etSmsPwd;
    @Bind(R.id.im_sms_password)
    ImageView imSmsPassword;
    @Bind(R.id.tv_setup)
    TextView tvSetup;
    @Bind(R.id.topbar)
    TopBar topbar;
    /**
     * False while the password is masked; the icon starts in the masked state to match.
     */
    private boolean isChecked = false;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        iniView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setupnp;
    }

    public void iniView() {
        topbar.setTitle("账户").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        imSmsPassword.setImageDrawable(getResources().getDrawable(R.drawable.sms_pwd_true));
    }

    @OnClick({R.id.im_sms_password, R.id.tv_setup})
    public void onClick(View view) {

        // Both fields are read up front on every click, though only the setup case sends them.
        String name = etSmsNc.getText().toString();
        String pwd = etSmsPwd.getText().toString();
        switch (view.getId()) {
            case R.id.im_sms_password:
                // With an empty password the toggle does nothing, leaving the visibility and the
                // icon as they were.
                if (pwd.isEmpty()) {
                    return;
                }
                if (!isChecked) {
                    etSmsPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imSmsPassword.setImageDrawable(getResources().getDrawable(R.drawable.sms_pwd_false));
                    isChecked = true;
                } else {
                    etSmsPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imSmsPassword.setImageDrawable(getResources().getDrawable(R.drawable.sms_pwd_true));
                    isChecked = false;
                }
                break;
            case R.id.tv_setup:
                // checkName returns an empty string when the trimmed values pass and an error
                // message otherwise. The same trimmed values are the ones that get sent.
                String tag = SMSPresenter.checkName(name.trim(), pwd.trim());
                if (tag.isEmpty()) {
                    SMSPresenter.getURL_fyhuser_telset(name.trim(), pwd.trim());
                } else {
                    T.showShort(this, tag);
                }
                break;
        }
    }

    @Subscriber(tag = "login_sms_set_upnp_tag")
    public void getUPNPData(String name) {
        // An empty name is ignored, so the screen stays open. For a non-empty name, the user info
        // request is made before finishing, with this activity passed in.
        if (!name.isEmpty()) {
            MyApp.user.username = name;
            T.showShort(this,"设置成功！");
            UserInfoPresenter.getURL_fyhuser_userinfo(this);
            finish();
        }

    }
}
